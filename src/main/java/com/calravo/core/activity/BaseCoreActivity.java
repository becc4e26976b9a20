package com.calravo.core.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's activities: the activity a presenter is handed (BasePresenter.onUiReady).
 */
public class BaseCoreActivity extends AppCompatActivity {
}
