/*
 * Hosts the app's two main tabs, a room list and a personal page, in one content container and
 * switches between them from a bottom radio group. Each tab fragment is created on first use, kept
 * in the fragment manager under a fixed tag, and afterwards only hidden or shown, so each tab
 * keeps its state while the other is visible. The tag lookup runs before every switch, so
 * fragments the system restored after recreation are reused instead of added a second time. Quick
 * start and the personal page first check login and send a logged-out user to the login flow.
 * Glide requests are paused and resumed with the activity.
 */
package com.prinonix.claw.main;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.prinonix.claw.R;
import com.prinonix.claw.base.BindableActivity;
import com.prinonix.claw.base.app.AvatarSdkManager;
import com.prinonix.claw.databinding.ActivityMainBinding;
import com.prinonix.claw.live.ClawLiveActivity;
import com.prinonix.claw.personal.PersonalActivity;
import com.prinonix.claw.widget.CenterRadioButton;
import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwRoom;
import com.prinonix.lib.sdk.room.WwRoomManager;
import com.bumptech.glide.Glide;

public class MainActivity extends BindableActivity<ActivityMainBinding> {
    private MainFragment mainFragment;
    private PersonalFragment personalFragment;
    /**
     * Each tag is used both to add its fragment and to find it again after restore, so the two
     * values must stay distinct.
     */
    private static final String TAG_MAIN = "main_fragment";
    private static final String TAG_PERSONAL = "personal_fragment";


    @Override
    protected int requestNavigationIcon() {
        return 0;
    }

    @Override
    protected boolean checkData(Bundle data) {
        return true;
    }

    @Override
    protected Drawable requestToolBarBackground() {
        return null;
    }

    @Override
    protected boolean isNeedProcessLogin() {
        return false;
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean statusbarColorMode() {
        return false;
    }

    @Override
    protected void initView(View rootView) {
        setToolbar(null);
        // Hands this activity to the root binding and to the bottom bar's own binding as their
        // self variable.
        mBinding.setSelf(this);
        mBinding.bottomBar.setSelf(this);
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        init();
    }

    private void init() {
        // The radio group sits inside the included bottom_bar view, so it is looked up through
        // that view. Any checked id other than main_tab shows the personal fragment.
        RadioGroup bottomBar = (RadioGroup) findViewById(R.id.bottom_bar).findViewById(R.id.bottom_bar_group);
        bottomBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.main_tab) {
                    switchMainFragment();
                } else {
                    switchPersonalFragment();
                }

            }
        });

        //primary selected state at startup
        CenterRadioButton mainTab = (CenterRadioButton) findViewById(R.id.main_tab);
        // This runs after the listener is attached, so the change of checked id reaches
        // onCheckedChanged and the main fragment is the first one shown.
        mainTab.setChecked(true);

    }



    /**
     * A logged-out user is sent to login and no room is requested. Otherwise the room manager
     * picks a room, and a successful reply opens the live screen with it.
     */
    public void quickStart() {
        if (!AvatarSdkManager.getInstance().isAppLogin()) {
            AvatarSdkManager.getInstance().jumpToLogin();
        } else {
            WawaClient.getManager(WwRoomManager.class).quickStart(new DataCallback<WwRoom>() {
                @Override
                public void onSuccess(WwRoom wwRoom) {
                    ClawLiveActivity.open(MainActivity.this, wwRoom);
                }

                @Override
                public void onError(int code, Throwable error) {
                    super.onError(code, error);
                }
            });
        }
    }

    /**
     * The fragment is added, the other one hidden and this one shown in a single transaction. For
     * example, on a fresh start with mainFragment null, the main fragment is added and shown, and
     * the hide is skipped because personalFragment is still null.
     */
    private void switchMainFragment() {
        findRestoredFragments();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mainFragment == null) {
            mainFragment = new MainFragment();
            transaction.add(R.id.content, mainFragment, TAG_MAIN);
        }
        if (personalFragment != null) {
            transaction.hide(personalFragment);
        }
        transaction.show(mainFragment).commit();
    }

    /**
     * Mirrors switchMainFragment. On the first switch to this tab the personal fragment is added,
     * and the main fragment is hidden rather than removed.
     */
    private void switchPersonalFragment() {
        findRestoredFragments();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (personalFragment == null) {
            personalFragment = new PersonalFragment();
            transaction.add(R.id.content, personalFragment, TAG_PERSONAL);
        }
        if (mainFragment != null) {
            transaction.hide(mainFragment);
        }
        transaction.show(personalFragment).commit();
    }

    /**
     * Fields start null after recreation while the fragment manager may still hold the fragments.
     * Looking them up by tag, only while a field is null, stops a second copy from being added.
     * findFragmentByTag gives null for a tab never opened, which leaves that field null.
     */
    private void findRestoredFragments() {
        if (mainFragment == null) {
            mainFragment = (MainFragment) getSupportFragmentManager().findFragmentByTag(TAG_MAIN);
        }
        if (personalFragment == null) {
            personalFragment = (PersonalFragment) getSupportFragmentManager().findFragmentByTag(TAG_PERSONAL);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumeRequests() runs on every resume and is paired with pauseRequests() in onPause.
        // Keep the two calls together.
        Glide.with(this).resumeRequests();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Glide.with(this).pauseRequests();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Finishes the activity.
     */
    public void back() {
        finish();
    }

    /**
     * Opens the personal page as a separate activity, not as the personal tab, once login is
     * confirmed.
     */
    public void goToPersonal() {
        if (!AvatarSdkManager.getInstance().isAppLogin()) {
            AvatarSdkManager.getInstance().jumpToLogin();
        } else {
            startActivity(new Intent(getApplicationContext(), PersonalActivity.class));
        }
    }

}
