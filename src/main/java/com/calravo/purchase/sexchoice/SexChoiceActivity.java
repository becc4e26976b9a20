/*
 * First-run screen where the user taps a boy or girl image. Each tap logs a Umeng event and, if a
 * presenter exists, passes the choice to SexChoicePresenter, which stores it and calls back
 * enterMain. enterMain opens MainActivity with a fade and finishes this activity, so Back does not
 * return here. The base class builds the presenter through createPresenter and binds this activity
 * as its view through getUi.
 */
package com.calravo.purchase.sexchoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.calravo.core.activity.BaseCoreMVPActivity;
import com.calravo.core.utils.debug.DebugLog;
import com.calravo.purchase.R;
import com.calravo.purchase.main.MainActivity;
import com.calravo.purchase.statistic.umengstat.UmengStat;

/**
 * 选择男女,这个界面最主要是解决用户的性别问
 */
public class SexChoiceActivity extends BaseCoreMVPActivity<SexChoicePresenter, SexChoicePresenter.ISexChoiceView> implements
        SexChoicePresenter.ISexChoiceView, View.OnClickListener {

    private ImageView mBoyImageView;

    private ImageView mGirlImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must come after setContentView, because findViewById finds no views before the
        // layout is set.
        setContentView(R.layout.activity_sex_choice);
        init();
    }

    /**
     * Init data and views.
     */
    private void init() {
        mBoyImageView = (ImageView) findViewById(R.id.sexChoiceBoy);
        mGirlImageView = (ImageView) findViewById(R.id.sexChoiceGirl);
        mBoyImageView.setOnClickListener(this);
        mGirlImageView.setOnClickListener(this);
    }
 
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.sexChoiceBoy:
            UmengStat.onEvent(this, "new_male");
            // With no presenter, the tap only records the Umeng event and nothing is saved or
            // opened.
            if (getPresenter() != null) {
                getPresenter().choiceBoy();
                DebugLog.i("choice boy");
            }
            break;
        case R.id.sexChoiceGirl:
            UmengStat.onEvent(this, "new_female");
            if (getPresenter() != null) {
                getPresenter().choiceGirl();
                DebugLog.i("choice girl");
            }
            break;
        default:
            break;
        }

    }
    

	@Override
	public void enterMain() {
		// 说明已经创建快捷方式了
	    final Intent intent = new Intent(this, MainActivity.class);
	    startActivity(intent);
	    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	    finish();
	}

	@Override
	protected SexChoicePresenter createPresenter() {
		return new SexChoicePresenter();
	}

	@Override
	protected SexChoicePresenter.ISexChoiceView getUi() {
		return this;
	}
}
