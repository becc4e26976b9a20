/*
 * Drives a fragment through a real activity's lifecycle and records, in a static list, each
 * presenter callback it receives. Screen uses itself as the UI, so the presenter gets the fragment
 * both as UI and as the activity's child. The expected sequence is ready, create, resume, hidden,
 * unready, destroy; ready comes before create, and the activity is still set when unready runs.
 */
package com.calravo.core.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calravo.core.activity.BaseCoreActivity;
import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.ui.BaseUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The order in which a fragment hands its presenter the UI, the activity and its lifecycle. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseCoreMVPFragmentTest {

    /**
     * Static, so it outlives a single test; the test clears it first.
     */
    static final List<String> calls = new ArrayList<>();

    public static class Presenter extends BasePresenter<BaseUI> {
        @Override
        public void onUiReady(BaseUI ui, BaseCoreActivity activity) {
            super.onUiReady(ui, activity);
            // Records whether super.onUiReady stored the UI and the activity the presenter reads
            // back.
            calls.add("ready " + (getUi() != null) + " " + (getActivity() != null));
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            calls.add("create");
        }

        @Override
        public void onResume() {
            calls.add("resume");
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            calls.add("hidden " + hidden);
        }

        @Override
        public void onUiUnready(BaseUI ui) {
            super.onUiUnready(ui);
            // Records that the activity reference is still present after super.onUiUnready.
            calls.add("unready " + (getActivity() != null));
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            calls.add("destroy");
        }
    }

    /**
     * The fragment returns itself as the UI and shows a plain FrameLayout as its view.
     */
    public static class Screen extends BaseCoreMVPFragment<Presenter, BaseUI> implements BaseUI {
        @Override
        protected Presenter createPresenter() {
            return new Presenter();
        }

        @Override
        protected BaseUI getUi() {
            return this;
        }

        @Override
        protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }
    }

    @Test
    public void presenterFollowsTheFragment() {
        calls.clear();
        // setup() takes the activity through create, start and resume before the fragment is
        // added.
        ActivityController<BaseCoreActivity> controller = Robolectric.buildActivity(BaseCoreActivity.class).setup();
        BaseCoreActivity activity = controller.get();
        Screen screen = new Screen();
        // commitNow runs the transaction at once, so the view and presenter can be checked on the
        // next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        assertNotNull(screen.rootView);
        assertSame(activity, screen.getPresenter().getActivity());
        activity.getSupportFragmentManager().beginTransaction().hide(screen).commitNow();
        // No pause or stop entries are expected, since Presenter records only the callbacks it
        // overrides.
        controller.pause().stop().destroy();
        assertEquals("[ready true true, create, resume, hidden true, unready true, destroy]", calls.toString());
    }
}
