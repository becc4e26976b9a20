/*
 * Backs the personal center screen: it opens the order, cart, favorites, about, settings,
 * user-info and app recommendation screens, starts login and registration for a result, flips the
 * stored theme between boy and girl, loads the user's avatar and fetches a hot app list. The
 * navigation methods start an activity and run the same transition animation, and order, cart and
 * favorites also record an analytics event. The app list request goes through the base presenter's
 * execute; a non-empty list reaches the UI through showAppWall, while failures go to the basic
 * network error handler with no UI change. Request codes 2, 3 and 4 tell the calling activity
 * which screen returned.
 */
package com.calravo.purchase.personal.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.calravo.core.exception.ErrorHandlerExecutor;
import com.calravo.core.exception.NetWorkError;
import com.calravo.core.ui.BaseUI;
import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountUtils;
import com.calravo.purchase.account.CommentUtils;
import com.calravo.purchase.account.CalravoAuthActivity;
import com.calravo.purchase.account.SettingsActivity;
import com.calravo.purchase.account.UserInfoActivity;
import com.calravo.purchase.app.http.Params;
import com.calravo.purchase.app.http.URL;
import com.calravo.purchase.app.http.error.BasicNetWorkErrorHandler;
import com.calravo.purchase.app.model.App;
import com.calravo.purchase.app.model.AppListResponse;
import com.calravo.purchase.app.model.Sex;
import com.calravo.purchase.app.presenter.BasicTemplatePresenter;
import com.calravo.purchase.app.storage.sp.CalravoConfiguration;
import com.calravo.purchase.app.utils.CalravoImageLoader;
import com.calravo.purchase.app.utils.CalravoUtils;
import com.calravo.purchase.favorite.FavoriteActivity;
import com.calravo.purchase.microshop.goodscart.GoodsCartListActivity;
import com.calravo.purchase.microshop.orderlist.OrderListActivity;
import com.calravo.purchase.personal.aboutus.AboutUsActivity;
import com.calravo.purchase.personal.downloadapp.DownLoadActivity;
import com.calravo.purchase.statistic.umengstat.UmengStat;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.fb.FeedbackAgent;

import java.util.HashMap;
import java.util.List;

/**
 * @Description: 个人中心有关业务处理
 */
public class PersonalPresenter extends BasicTemplatePresenter<PersonalPresenter.PersonalUI, AppListResponse> {

	/**
	 * Identifiers 1 to 3 for the order, cart and favorites entries.
	 */
	public static final int MYORDER = 1;
	public static final int MYCART = 2;
	public static final int MYFAV = 3;

	/**
	 * Receiver of UI callbacks; shouldShow, updateUserInfo and onSuccess forward to it.
	 */
	private PersonalUI mPersonalUI;

	public PersonalPresenter(PersonalUI pUI) {
		super(false);
		this.mPersonalUI = pUI;
	}

	public void shouldShow() {
		mPersonalUI.shouldShow();
	}

	/**
	 * 跳转到我的订单列表页面
	 */
	public void goMyOrderPage() {
		// Each go method follows this order: start the screen, play the transition, then, for
		// order, cart and favorites, log an analytics event.
		Intent orderListIntent = new Intent(getActivity(), OrderListActivity.class);
		getActivity().startActivity(orderListIntent);
		CalravoUtils.runActivityAnim(getActivity(), false);
		UmengStat.onEvent(getActivity(), "pc_order");
	}

	/**
	 * 跳转到我的购物车页面
	 */
	public void goMyShoppingCartPage() {
		Intent goodsCartListIntent = new Intent(getActivity(), GoodsCartListActivity.class);
		getActivity().startActivity(goodsCartListIntent);
		CalravoUtils.runActivityAnim(getActivity(), false);
		UmengStat.onEvent(getActivity(), "pc_cart");
	}

	/**
	 * 跳转到我的收藏页面
	 */
	public void goMyFavPage() {
		Intent intent = new Intent(getActivity(), FavoriteActivity.class);
		getActivity().startActivity(intent);
		CalravoUtils.runActivityAnim(getActivity(), false);
		UmengStat.onEvent(getActivity(), "pc_collect_chuchu");
	}

	/**
	 * 切换App主题
	 */
	public void switchTheme() {
		// Reads the stored sex and writes the other one with a matching analytics event; any value
		// other than boy or girl is left unchanged and logs nothing.
		Sex sex = CalravoConfiguration.getInstance().getSex(getActivity());
		CalravoConfiguration model = CalravoConfiguration.getInstance();
		if (sex == Sex.SEX_BOY) {
			model.setSex(getActivity(), Sex.SEX_GIRL);
			UmengStat.onEvent(getActivity(), "pc_female");
		} else if (sex == Sex.SEX_GIRL) {
			model.setSex(getActivity(), Sex.SEX_BOY);
			UmengStat.onEvent(getActivity(), "pc_male");
		}
	}

	/**
	 * 目前App的主题
	 */
	public Sex getTheme() {
		// Normalises the stored value: girl stays girl, and anything else, including null, is
		// reported as boy.
		Sex theme = CalravoConfiguration.getInstance().getSex(getActivity());
		if (theme == Sex.SEX_GIRL) {
			theme = Sex.SEX_GIRL;
		} else {
			theme = Sex.SEX_BOY;
		}
		return theme;
	}

	/**
	 * 意见反馈
	 */
	public void uMengFeedBack() {
		// Opens the feedback screen provided by the feedback SDK.
		FeedbackAgent agent = new FeedbackAgent(getActivity());
		agent.startFeedbackActivity();
	}

	/**
	 * 关于我们页面
	 */
	public void goAboutUsActivity() {
		Intent authIntent = new Intent(getActivity(), AboutUsActivity.class);
		getActivity().startActivity(authIntent);
		CalravoUtils.runActivityAnim(getActivity(), false);
	}

	/**
	 * 登陆
	 */
	public void login(Activity context) {
		// The auth screen learns its mode from the auth_type extra, and request code 2 marks the
		// result as a login in the given activity's onActivityResult.
		Intent intent = new Intent(context, CalravoAuthActivity.class);
		Bundle b = new Bundle();
		b.putInt("auth_type", CalravoAuthActivity.AUTH_LOGIN);
		intent.putExtras(b);
		context.startActivityForResult(intent, 2);
		CalravoUtils.runActivityAnim(context, false);
	}

	/**
	 * 退出登录
	 */
	public void logOut() {

	}

	/**
	 * Same flow as login but with AUTH_REGISTER and request code 3.
	 */
	public void register(Activity context) {
		Intent authIntent = new Intent(context, CalravoAuthActivity.class);
		Bundle b = new Bundle();
		b.putInt("auth_type", CalravoAuthActivity.AUTH_REGISTER);
		authIntent.putExtras(b);
		context.startActivityForResult(authIntent, 3);
		CalravoUtils.runActivityAnim(context, false);
	}

	public void updateUserInfo()
	{
		mPersonalUI.updateUserInfo();
	}
	
	public void goUserInfoActivity(final Activity context)
	{
		Intent userInfoActivity = new Intent(context, UserInfoActivity.class);
		// Request code 4 tells the user-info result apart from the login and register results.
		context.startActivityForResult(userInfoActivity, 4);
		CalravoUtils.runActivityAnim(context, false);
	}
	
	public void goSettingsActivity(final Activity context) {
		// Unlike login, register and user info, settings is started without asking for a result.
		Intent settingsIntent = new Intent();
		settingsIntent.setClass(context, SettingsActivity.class);
		context.startActivity(settingsIntent);
		CalravoUtils.runActivityAnim(context, false);
	}
	
	/**
     * 跳转到应用推荐页面
     */
    public void goAppWall() {
        // Opens the app recommendation download screen from the current activity.
        Intent intent = new Intent(getActivity(), DownLoadActivity.class);
        getActivity().startActivity(intent);
        CalravoUtils.runActivityAnim(getActivity(), false);
    }
    
    /**
     * @Title: displayAvator
     * @Description: 显示头像
     * @param context
     * @param sex
     * @param image
     */
    public void displayAvator(final Context context, Sex sex, final ImageView image) {
        // Picks the rounded placeholder by sex, with anything but girl falling back to the boy
        // image, then loads the head image URL stored for the account.
        DisplayImageOptions options;
        if (sex == Sex.SEX_GIRL) {
            options = CalravoImageLoader.getInstance().getRoundedOptions(R.drawable.personal_girl);
        } else {
            options = CalravoImageLoader.getInstance().getRoundedOptions(R.drawable.personal_boy);
        }
        ImageLoader.getInstance().displayImage(AccountUtils.getHeadImageUrl(context), image, options,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // When loading completes, sizes the view from the loaded bitmap with a
                        // factor of 6 and a fixed left margin of 32 pixels; new RelativeLayout
                        // params replace the view's existing ones.
                        float[] cons = CommentUtils.getBitmapConfiguration(context, loadedImage, image, 6f);
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) cons[0], (int) cons[1]);
                        lp.leftMargin = 32;
                        image.setLayoutParams(lp);
                    }
                });
    }
    
    /**
     * 显示hot APP Wall
     * @param page 请求页
     */
    public void showHotApp(int page) {
        // The page comes from the caller rather than from a stored counter.
        execute(URL.API, Params.getRequestParams(getQuery(), page), AppListResponse.class);
    }
    
    /**
     * Same applist module query as the download screen.
     */
    public String getReQuestQuery() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("module", "applist");
        return JSON.toJSONString(params);
    }
    
    @Override
    public String getDefaultQuery() {
        return getReQuestQuery();
    }
 
    @Override
    public String getDefaultTemplate() {
        return "APPLIST";
    }

    /**
     * Left empty so the hot app request runs without a progress dialog or empty view change.
     */
    @Override
    protected void onPreExecute() {
    }

    @Override
    public void onSuccess(AppListResponse result) {
        // Only a non-null, non-empty list is forwarded; null or empty results are dropped without
        // telling the UI.
        if (result != null && result.getData() != null && result.getData().getAppList() != null
                && result.getData().getAppList().size() > 0) {
            mPersonalUI.showAppWall(result.getData().getAppList());
        }
    }

    @Override
    public void onFailure(NetWorkError error) {
        // Failures are only reported through the network error handler; the UI is not told.
        ErrorHandlerExecutor.execute(new BasicNetWorkErrorHandler(), error);
    }

    public interface PersonalUI extends BaseUI {

        public void shouldShow();
        
        public void updateUserInfo();
        
        public void showAppWall(List<App> appList);

    }
}
