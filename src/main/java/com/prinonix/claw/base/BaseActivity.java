/*
 * Base screen that places each subclass layout inside a shared container with a toolbar, then
 * gates page setup on login. onCreate calls checkData first and finishes on false. It then
 * inflates the subclass layout through createContainerView, sets the container layout, and wires
 * the toolbar and status bar before running processLogin. initView, setViewData and
 * onActivityCreateEnd run from processLoadPage, either at once or after an asynchronous avatar
 * login succeeds. Toolbar navigation and the home menu item both lead to onBackPressed.
 */
package com.prinonix.claw.base;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinonix.claw.R;
import com.prinonix.claw.base.app.AvatarLoginModel;
import com.prinonix.claw.base.app.AvatarSdkManager;
import com.prinonix.claw.base.event.EventBusTop;
import com.prinonix.claw.base.handle.IActivityHandler;
import com.prinonix.claw.util.statusbar.StatusBarUtil;

/**
 * <p>
 * Activity父类
 * </p>
 **/
public abstract class BaseActivity extends AppCompatActivity implements Toolbar.OnMenuItemClickListener, IActivityHandler {

    protected View contentView = null;
    private Bundle mBundle;
    protected View mRootView;
    protected FrameLayout mContainer;
    protected Toolbar mToolbar;
    private TextView centerTitle;
    private AlertDialog mAlertDialog;

    /**
     * 布局呈现
     */
    public LayoutInflater mInflater;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so that processLoadPage can pass it to setViewData after a delayed login.
        mBundle = savedInstanceState;

        // 数据初始化
        if (!checkData(savedInstanceState)) {
            finish();
            // finish() does not stop onCreate, so this return keeps the layout from being built
            // for a finishing activity.
            return;
        }

        onActivityCreateStart();

        mInflater = this.getLayoutInflater();
        // Inflated before setContentView so that subclasses such as BindableActivity can bind it
        // inside createContainerView.
        contentView = createContainerView(mInflater, requestLayoutId());

        setContentView(R.layout.claw_base_activity_container);
        mRootView = findViewById(R.id.frame_base_root);
        mContainer = (FrameLayout) findViewById(R.id.frame_base_container);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        setupToolbar();
        mContainer.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // 需要设置状态栏文字颜色的地方接管状态栏
        if (statusbarColorMode()) {
            // The root fits system windows so that content starts below the status bar that
            // setStatusBarDarkMode colours.
            mRootView.setFitsSystemWindows(true);
            setStatusBarDarkMode(true);
        }

        // Runs last because processLoadPage may call initView, which relies on the toolbar and
        // content view already being in place.
        processLogin();
    }

    private void processLoadPage(){
        initView(contentView);
        setViewData(mBundle);
        onActivityCreateEnd();
    }

    private void processLogin(){
        if (isNeedProcessLogin()) {
            if(!AvatarSdkManager.getInstance().isAppLogin()){ //没有登录
                // When the app is not logged in, control goes to the login screen and this
                // activity closes, so initView and setViewData never run.
                AvatarSdkManager.getInstance().jumpToLogin();
                finish();
            }else {
                if(!AvatarSdkManager.getInstance().isAvatarLogin()){ //没有授权登录
                    // This call is asynchronous; the page is built only when mLoginAvatarCallback
                    // reports success.
                    AvatarSdkManager.getInstance().login(mLoginAvatarCallback);
                }else {
                    processLoadPage();
                }
            }
        }else {
            processLoadPage();
        }
    }

    private void showTipDialog(){
        // Built once and reused on later failures; it is not cancelable, so the user must pick
        // retry or cancel.
        if (mAlertDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("")
                    .setIcon(R.drawable.background_countdown)
                    .setMessage("授权登录失败，请重试")
                    .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Retry repeats the whole login check, so it may start another avatar
                            // login.
                            processLogin();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            finish();
                        }
                    }).setCancelable(false);

            mAlertDialog = builder.create();
        }
        mAlertDialog.show();
    }

    AvatarLoginModel.LoginAvatarCallback mLoginAvatarCallback = new AvatarLoginModel.LoginAvatarCallback(){
        @Override
        public void onLoginSuccess() {
            // onDestroy nulls this field, so a result that arrives after the activity is destroyed
            // fails this check and is ignored.
            if (mLoginAvatarCallback != this) {
                return;
            }
            processLoadPage();
        }

        @Override
        public void onLoginFailed() {
            if (mLoginAvatarCallback != this) {
                return;
            }
            showTipDialog();
        }
    };

    /**
     * 需要登录的时候，子类重载，返回false，则不需要登录
     * @return
     */
    protected boolean isNeedProcessLogin(){
        return true;
    }

    /**
     * 设置ToolBar<br>
     * 
     * @param mToolbar
     *            mToolbar
     */
    protected final void setToolbar(Toolbar mToolbar) {
        // Replacing the toolbar hides the old one and clears the cached title view, so setTitle
        // looks the view up in the new toolbar.
        if (this.mToolbar != mToolbar) {
            if (this.mToolbar != null) {
                this.mToolbar.setVisibility(View.GONE);
            }

            this.mToolbar = mToolbar;
            centerTitle = null;
            setupToolbar();
        }
    }

    /**
     * 初始化Toolbar<br/>
     */
    private void setupToolbar() {
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(homeAsUpEnable());
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(requestNavigationIcon());

            Drawable background = requestToolBarBackground();
            if (background != null) {
                mToolbar.setBackground(background);
            }
            // Menu clicks come back to onMenuItemClick, which subclasses override.
            mToolbar.setOnMenuItemClickListener(this);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            // The built-in title is hidden; setTitle writes to the toolbar_title view instead.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        int menuId = requestMenuId();
        // -1 is the default from requestMenuId and means no menu.
        if (-1 != menuId) {
            getMenuInflater().inflate(menuId, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 返回Menu资源id，-1表示无菜单<br/>
     * 
     * @return menu资源id
     */
    protected int requestMenuId() {
        return -1;
    }

    /**
     * RequestNavigationIcon
     */
    @DrawableRes
    protected abstract int requestNavigationIcon();

    /**
     * 返回布局<br/>
     * 
     * @return @Layout
     */
    @LayoutRes
    protected abstract int requestLayoutId();

    /**
     * 是否使用HomeAsUp<br/>
     * 
     * @return boolean
     */
    protected boolean homeAsUpEnable() {
        return true;
    }

    /**
     * 初始化Toolbar背景<br/>
     * 
     * @return {@link Drawable Drawable}
     */
    protected Drawable requestToolBarBackground() {
        return ContextCompat.getDrawable(this, R.drawable.claw_toolbar_bg);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Does nothing without a toolbar; the title view is found once and then cached.
        if (mToolbar != null) {
            if (centerTitle == null) {
                centerTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
            }
            centerTitle.setText(title);
        }
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        if (mToolbar != null) {
            if (centerTitle == null) {
                centerTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
            }
            centerTitle.setText(titleId);
        }
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    protected boolean statusbarColorMode() {
        return true;
    }

    protected void setStatusBarDarkMode(boolean dark) {
        if (dark) {
            // A positive result from setStatusBarTextColor selects a white bar, and any other
            // result a black one.
            if (StatusBarUtil.setStatusBarTextColor(this, true) > 0) {
                StatusBarUtil.setColor(this, this.getResources().getColor(R.color.white));
            } else {
                StatusBarUtil.setColor(this, Color.BLACK);
            }
        } else {
            StatusBarUtil.setColor(this, this.getResources().getColor(R.color.white));
        }
    }

    protected abstract void initView(View parentView);

    protected View createContainerView(LayoutInflater mInflater, @LayoutRes int layoutId) {
        return mInflater.inflate(layoutId, null);
    }

    protected abstract void setViewData(Bundle bundle);

    /**
     * 数据处理；<br/>
     *
     * @return 返回true继续往下执行,否则finish<br/>
     */
    protected abstract boolean checkData(Bundle bundle);

    protected void onActivityCreateStart() {
    }

    protected void onActivityCreateEnd() {

    }

    @Override
    public Activity getActivityContext() {
        return this;
    }

    @Override
    public FragmentManager getFM() {
        return getFragmentManager();
    }

    @Override
    public android.support.v4.app.FragmentManager getSupportFM() {
        return getSupportFragmentManager();
    }

    protected void registerEventBus(Object obj) {
        if (!EventBusTop.getDefault().isRegistered(obj)) {
            EventBusTop.getDefault().register(obj);
        }
    }

    protected void unregisterEventBus(Object obj) {
        if (EventBusTop.getDefault().isRegistered(obj)) {
            EventBusTop.getDefault().unregister(obj);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the home item is handled here; other ids return false so subclasses can handle
        // them.
        switch (item.getItemId()) {
        case android.R.id.home: {
            onBackPressed();
        }
            return true;
        default:
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing keeps its window from outliving the activity.
        if(mAlertDialog != null && mAlertDialog.isShowing()){
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }
        // Makes any later login callback skip its work through the identity check in
        // onLoginSuccess and onLoginFailed.
        mLoginAvatarCallback = null;
    }
}
