/*
 * Hosts the tab bar and the search button, and hands each tab change to MainPresenter, which shows
 * the matching fragment. The checked tab's index in TAB_IDS links the steps: it is saved in
 * onSaveInstanceState, checked again in onCreate and mapped to a presenter call in
 * onCheckedChanged. onCreate, onNewIntent and changeTheme check a tab while no change listener is
 * set, then call the presenter directly. Each of those switches therefore shows its fragment once,
 * with the extras or flag it needs.
 */
package com.calravo.purchase.main;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calravo.core.activity.BaseCoreMVPActivity;
import com.calravo.purchase.R;
import com.calravo.purchase.ad.Advertise;
import com.calravo.purchase.app.model.Sex;
import com.calravo.purchase.app.storage.sp.CalravoConfiguration;

/**
 * The shop's main screen: a tab bar over the tab fragments MainPresenter shows, and the search box.
 */
public class MainActivity extends BaseCoreMVPActivity<MainPresenter, IMainView>
        implements IMainView, RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    /** The tab buttons in the order of IMainView's tab indexes. */
    private static final int[] TAB_IDS = {R.id.main_tab_99, R.id.main_tab_buy, R.id.main_tab_brand,
            R.id.main_tab_category, R.id.main_tab_personal};

    private RadioGroup mTabBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calravo_main);
        mTabBar = (RadioGroup) findViewById(R.id.main_tab_bar);
        findViewById(R.id.main_search).setOnClickListener(this);
        // Colours the tabs from the sex stored in the configuration before any tab is checked.
        applyTheme();
        // A restored activity checks the saved tab again and lets the presenter restore its state.
        // Only a fresh start shows tab 99 with the launch extras and the ad dialog.
        if (savedInstanceState != null) {
            mTabBar.check(TAB_IDS[savedInstanceState.getInt(KEY_CHECKED_INDEX)]);
            getPresenter().onRestoreInstanceState(savedInstanceState);
        } else {
            mTabBar.check(R.id.main_tab_99);
            getPresenter().show99Fragment(getIntent().getExtras());
            new Advertise(this).showAdDialog(this);
        }
        // Set last, so that the checks above do not also trigger onCheckedChanged.
        mTabBar.setOnCheckedChangeListener(this);
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this, this);
    }

    @Override
    protected IMainView getUi() {
        return this;
    }

    public int getFragmentContainerId() {
        return R.id.main_fragment_container;
    }

    /**
     * Maps the checked button to its index in TAB_IDS. No match, such as the -1 returned when no
     * button is checked, falls back to INDEX_TAB_99.
     */
    private int checkedIndex() {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == mTabBar.getCheckedRadioButtonId()) {
                return i;
            }
        }
        return INDEX_TAB_99;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the checked index rather than checkedId; the default branch covers tab 99 and any
        // id outside TAB_IDS.
        switch (checkedIndex()) {
            case INDEX_TAB_BUY:
                getPresenter().showBuyFragment(null);
                break;
            case INDEX_TAB_BRAND:
                getPresenter().showBrandFragment(null);
                break;
            case INDEX_TAB_CATEGORY:
                getPresenter().showCategoryFragment(null);
                break;
            case INDEX_TAB_PERSONAL:
                getPresenter().showPersonalFragment(null, false);
                break;
            default:
                getPresenter().show99Fragment(null);
                break;
        }
    }

    /** A template opening the home (JKJ) brings this screen back with its 99 tab. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes getIntent return this newest intent from now on.
        setIntent(intent);
        // With the listener attached, check would also call show99Fragment(null) and show the tab
        // without this intent's extras.
        mTabBar.setOnCheckedChangeListener(null);
        mTabBar.check(R.id.main_tab_99);
        mTabBar.setOnCheckedChangeListener(this);
        getPresenter().show99Fragment(intent.getExtras());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.main_search) {
            getPresenter().openSearchUI(true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The checked tab, which MainPresenter.onRestoreInstanceState shows again.
        outState.putInt(KEY_CHECKED_INDEX, checkedIndex());
        getPresenter().onSaveInstanceState(outState);
    }

    /** After the sex (theme) changed: the tabs are built again, back on the personal tab. */
    public void changeTheme() {
        getPresenter().changeTheme();
        applyTheme();
        mTabBar.setOnCheckedChangeListener(null);
        mTabBar.check(R.id.main_tab_personal);
        mTabBar.setOnCheckedChangeListener(this);
        // Called directly while onCheckedChanged is bypassed, so the personal tab is shown once
        // with true instead of the tab bar's false.
        getPresenter().showPersonalFragment(null, true);
    }

    /** The checked tab takes the colour of the chosen sex. */
    private void applyTheme() {
        boolean girl = CalravoConfiguration.getInstance().getSex(this) == Sex.SEX_GIRL;
        int themeColor = getResources().getColor(girl ? R.color.shop_theme_girl : R.color.shop_theme_boy);
        // The first matching state set wins: checked buttons take the theme colour, and the empty
        // set matches every other state with the plain tab text colour.
        ColorStateList colors = new ColorStateList(
                new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{themeColor, getResources().getColor(R.color.shop_tab_text)});
        for (int id : TAB_IDS) {
            ((RadioButton) findViewById(id)).setTextColor(colors);
        }
    }
}
