package com.calravo.core.activity;

import android.support.v7.app.AppCompatActivity;

import com.calravo.purchase.app.template.TemplateUtils;

/**
 * Base of the app's activities: the activity a presenter is handed (BasePresenter.onUiReady).
 */
public class BaseCoreActivity extends AppCompatActivity {

    /** Back from a screen a push opened goes to the back path the push left, if one is left. */
    @Override
    public void onBackPressed() {
        if (!getIntent().getBooleanExtra("push", false) || !TemplateUtils.onKeyBack(this)) {
            super.onBackPressed();
        }
    }
}
