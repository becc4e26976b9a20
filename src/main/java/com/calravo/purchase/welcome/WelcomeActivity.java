/*
 * Launcher screen view that shows the welcome layout and serves as its own UI for WelcomePresenter
 * through getUi. Each of the three navigation callbacks starts the chosen screen with a fade and
 * finishes this one.
 */
package com.calravo.purchase.welcome;

import android.content.Intent;
import android.os.Bundle;

import com.calravo.core.activity.BaseCoreMVPActivity;
import com.calravo.purchase.R;
import com.calravo.purchase.ad.FlashAdActivity;
import com.calravo.purchase.main.MainActivity;
import com.calravo.purchase.sexchoice.SexChoiceActivity;

/**
 * The shop's launcher screen.
 */
public class WelcomeActivity extends BaseCoreMVPActivity<WelcomePresenter, WelcomePresenter.IWelcomeView>
        implements WelcomePresenter.IWelcomeView {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
    }

    @Override
    protected WelcomePresenter createPresenter() {
        return new WelcomePresenter();
    }

    @Override
    protected WelcomePresenter.IWelcomeView getUi() {
        return this;
    }

    /**
     * Calling finish after startActivity takes the welcome screen off the back stack, so Back from
     * the next screen does not return here; the fade pair replaces the default transition.
     */
    private void enter(Class<?> screen) {
        startActivity(new Intent(this, screen));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override
    public void enterSexChoice() {
        enter(SexChoiceActivity.class);
    }

    @Override
    public void enterFlashAd() {
        enter(FlashAdActivity.class);
    }

    @Override
    public void enterMain() {
        enter(MainActivity.class);
    }
}
