/*
 * Acts as PersonalPresenter's view for the personal tab. createView wires this fragment as the
 * click listener of every entry, onActivityCreated subscribes to the EventBus and does the first
 * refresh, and onDestroyView unsubscribes. The UI methods shouldShow, updateUserInfo and
 * showAppWall fill the account block, the theme label and the hot-app row. onClick routes each tap
 * by view id to a presenter call; the avatar and the name choose between the profile and sign-in
 * by the current account state.
 */
package com.calravo.purchase.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.core.fragment.BaseCoreMVPFragment;
import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountUtils;
import com.calravo.purchase.account.PersonalEvent;
import com.calravo.purchase.app.model.App;
import com.calravo.purchase.app.model.Sex;
import com.calravo.purchase.main.MainActivity;
import com.calravo.purchase.personal.presenter.PersonalPresenter;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The personal tab (PersonalPresenter): the account (avatar and name, or sign-in and register),
 * the entries to orders, cart, favourites, the app wall with its hot apps, feedback, the theme (sex)
 * switch, about us and settings. Each time the tab is shown, and when the account changes
 * (PersonalEvent.UPDATE_USER_INFO), it is brought up to date.
 */
public class PersonalFragment extends BaseCoreMVPFragment<PersonalPresenter, PersonalPresenter.PersonalUI>
        implements PersonalPresenter.PersonalUI, View.OnClickListener {

    /**
     * Every id here must exist in fragment_personal_center, because createView calls findViewById
     * on each one and sets a listener without a null check.
     */
    private static final int[] CLICKABLE = {R.id.personalAvatar, R.id.personalNickName, R.id.personalLogin,
            R.id.personalRegister, R.id.personalOrders, R.id.personalCart, R.id.personalFavorites,
            R.id.personalAppWall, R.id.personalFeedback, R.id.personalTheme, R.id.personalAboutUs,
            R.id.personalSettings};

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_center, container, false);
        for (int id : CLICKABLE) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so PersonalEvent is only received
        // while the view exists.
        EventBus.getDefault().register(this);
        getPresenter().shouldShow();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /** Shown again by the tab bar (before its view exists the first time). */
    @Override
    public void onComeIn(Bundle data) {
        // rootView is null until the view has been created, and the presenter's UI is null until
        // it is attached. A tab switch that arrives earlier is therefore ignored, and
        // onActivityCreated does the first refresh instead.
        if (rootView != null && getPresenter().getUi() != null) {
            getPresenter().shouldShow();
        }
    }

    public void onEventMainThread(PersonalEvent event) {
        // Any other PersonalEvent value is ignored here.
        if (event == PersonalEvent.UPDATE_USER_INFO) {
            getPresenter().updateUserInfo();
        }
    }

    @Override
    protected PersonalPresenter createPresenter() {
        return new PersonalPresenter(this);
    }

    @Override
    protected PersonalPresenter.PersonalUI getUi() {
        return this;
    }

    @Override
    public void shouldShow() {
        updateUserInfo();
        // Refreshes the account block first, then asks the presenter for the hot-app row.
        getPresenter().showHotApp(1);
    }

    @Override
    public void updateUserInfo() {
        // Read once so the name text and the sign-in buttons agree. When signed out, the
        // placeholder name and the login and register buttons are shown; when signed in, those
        // buttons are hidden.
        boolean signedIn = AccountUtils.isAuthenticated(getActivity());
        ((TextView) mViewFinder.find(R.id.personalNickName)).setText(
                signedIn ? AccountUtils.getAccountNickName(getActivity()) : getString(R.string.personal_signed_out));
        mViewFinder.find(R.id.personalAuthButtons).setVisibility(signedIn ? View.GONE : View.VISIBLE);
        // Any theme other than SEX_GIRL is labelled as the boy theme.
        Sex theme = getPresenter().getTheme();
        getPresenter().displayAvator(getActivity(), theme, (ImageView) mViewFinder.find(R.id.personalAvatar));
        ((TextView) mViewFinder.find(R.id.personalTheme)).setText(
                theme == Sex.SEX_GIRL ? R.string.personal_theme_girl : R.string.personal_theme_boy);
    }

    @Override
    public void showAppWall(List<App> appList) {
        LinearLayout hotApps = mViewFinder.find(R.id.personalHotApps);
        // Cleared first so that each refresh replaces the row instead of appending duplicate
        // names.
        hotApps.removeAllViews();
        for (App app : appList) {
            TextView name = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_personal_hot_app, hotApps, false);
            name.setText(app.getName());
            // Every item shares this fragment's onClick. The item leads to the app wall only if
            // its id is personalHotApp, and the chosen app itself is not passed along.
            name.setOnClickListener(this);
            hotApps.addView(name);
        }
    }

    @Override
    public void onClick(View v) {
        PersonalPresenter presenter = getPresenter();
        int id = v.getId();
        if (id == R.id.personalLogin) {
            presenter.login(getActivity());
        } else if (id == R.id.personalRegister) {
            presenter.register(getActivity());
        } else if (id == R.id.personalAvatar || id == R.id.personalNickName) {
            // Checked at tap time rather than cached, so a sign-in or sign-out since the last
            // refresh is taken into account.
            if (AccountUtils.isAuthenticated(getActivity())) {
                presenter.goUserInfoActivity(getActivity());
            } else {
                presenter.login(getActivity());
            }
        } else if (id == R.id.personalOrders) {
            presenter.goMyOrderPage();
        } else if (id == R.id.personalCart) {
            presenter.goMyShoppingCartPage();
        } else if (id == R.id.personalFavorites) {
            presenter.goMyFavPage();
        } else if (id == R.id.personalAppWall || id == R.id.personalHotApp) {
            presenter.goAppWall();
        } else if (id == R.id.personalFeedback) {
            presenter.uMengFeedBack();
        } else if (id == R.id.personalTheme) {
            presenter.switchTheme();
            // The main screen builds its tabs again in the new theme.
            ((MainActivity) getActivity()).changeTheme();
        } else if (id == R.id.personalAboutUs) {
            presenter.goAboutUsActivity();
        } else if (id == R.id.personalSettings) {
            presenter.goSettingsActivity(getActivity());
        }
    }
}
