/*
 * Shows the cart products handed in through the launching intent and reacts to the presenter's
 * login and delete callbacks. The base activity's hooks are filled in here: initViews looks up the
 * list and the clear button, setViewListener wires the clicks, and process attaches the adapter to
 * that list, so initViews must run before process. The same-package helper reduceGoodsCartNumFor
 * lowers the cart count kept in shared preferences.
 */
package com.calravo.purchase.microshop.goodscart;

import android.widget.ListView;
import android.widget.TextView;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.ui.BaseUi;
import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.account.LoginChecker;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.microshop.model.ProductModel;

import java.util.List;

/**
 * 购物车列表页
 */
public class GoodsCartPositiveListActivity extends BaseMVPActivity implements GoodsCartPresenter.GoodsCartView {

    private ListView listView;
    GoodsCartAdapter adapter;
    private TextView clearButton;
    
    /**
     * Filled from the "product_list" intent extra in process; it stays null when the extra is
     * absent.
     */
    private List<ProductModel> productList;

    // 供同包的回调类更新购物车商品数量
    static void reduceGoodsCartNumFor(GoodsCartPositiveListActivity activity, int num) {
        // Passes num through unchanged; the lower bound of zero is applied in reduceGoodsCartNum,
        // not here.
        activity.reduceGoodsCartNum(num);
    }
    
    @Override
    protected BasePresenter createPresenter() {
        // Goes through the protected factory newPresenter, so a subclass can supply a different
        // presenter without overriding this hook.
        return newPresenter();
    }

    @Override
    protected BaseUi getUi() {
        return getGoodsCartView();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_goodscart_positive;
    }

    @Override
    protected void initViews() {
        listView = (ListView) mViewFinder.findView(R.id.goodscartListView);
        clearButton = (TextView) mViewFinder.findView(R.id.clear_goodscart);
        
        // 头部
        topBarView.setTopBarStyle(TopBarStyle.DEFAULT_STYLE);
        topBarView.getMiddleView().setTopBarTitle(getResources().getString(R.string.goodscart_positive_title));
    }

    @Override
    protected void setViewListener() {
        clearButton.setOnClickListener(new ClearClickListener(this));
        // 返回
        topBarView.getLeftView().setOnLeftTextViewClickListener(new BackClickListener(this));
    }

    /**
     * 更新全局变量：购物车商品数量，结果不小于0
     * 
     * @param num
     *            需要减去的数量
     */
    private void reduceGoodsCartNum(int num) {
        // A missing key reads as 0. Example: stored 3, num 5 gives 3 - 5 = -2, which is stored as
        // 0. A negative num raises the count instead.
        long sum = PrefsUtils.getLong(CalravoApplication.getContext(), "goodscartNum", 0L);
        sum = sum - num;
        sum = sum < 0 ? 0 : sum;
        PrefsUtils.putLong(CalravoApplication.getContext(), "goodscartNum", sum);
    }

    @Override
    protected void process() {
        // 初始化购物车列表
        adapter = new GoodsCartAdapter(this);
        
        // 初始化数据
        productList = (List<ProductModel>) getIntent().getSerializableExtra("product_list");
        // Without the extra the adapter keeps no products, but it is still attached below, so the
        // list shows empty rather than failing.
        if (productList != null) {
            adapter.setProducts(productList);
        }
        listView.setAdapter(adapter);
    }

    protected GoodsCartPresenter newPresenter() {
        return new GoodsCartPresenter();
    }

    protected GoodsCartPresenter.GoodsCartView getGoodsCartView() {
        return this;
    }

    @Override
    public void onLoginRequired() {
        // 需要先做登录检查
        LoginChecker.checkLogin(this, new LoginCallback(this));
    }

    /**
     * 删除反馈
     * @param isSuccess 是否删除成功
     */
    @Override
    public void onDeleteResult(boolean isSuccess) {
        if(isSuccess) {
            ToastUtils.show(this, "删除成功");
            // The starting activity receives result code 1 only on a successful delete, and the
            // page closes right after. A failed delete leaves the page open.
            setResult(1);
            finish();
        } else {
            ToastUtils.show(this, "删除失败");
        }
    }
    
}
