/*
 * Hosts a PersonalFragment in the content container of its own layout, replacing the base toolbar
 * with a back image that closes the activity. initView wires the back button, then setViewData
 * finds or creates the fragment.
 */
package com.prinonix.claw.personal;

import android.os.Bundle;
import android.view.View;

import com.prinonix.claw.R;
import com.prinonix.claw.base.BaseActivity;
import com.prinonix.claw.main.PersonalFragment;

public class PersonalActivity extends BaseActivity {
    private PersonalFragment personalFragment;

    @Override
    protected int requestNavigationIcon() {
        return 0;
    }

    @Override
    protected boolean checkData(Bundle bundle) {
        return true;
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.layout_of_personal;
    }

    @Override
    protected void initView(View rootView) {
        setToolbar(null);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    public void back() {
        finish();
    }

    @Override
    protected void setViewData(Bundle bundle) {
        // Reusing a fragment already attached to R.id.content, as after the activity is recreated,
        // keeps a second copy from being added on top of it.
        if (personalFragment == null) {
            personalFragment = (PersonalFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        }
        if (personalFragment == null) {
            // Only reached when no attached fragment was found, so the add happens at most once
            // per fragment manager.
            personalFragment = new PersonalFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.content, personalFragment).commit();
        }
    }
}
