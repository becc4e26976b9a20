/*
 * Picks the first screen after launch only once two independent signals have arrived: a
 * main-thread post delayed by VIEW_WAIT_MS and the end of the model's init on a background thread.
 * Both arrive as WelcomeEvent posts on the default EventBus and are handled on the main thread,
 * where each sets one flag. Whichever comes second unregisters the presenter and navigates.
 * onDestroy cancels the pending delay and unregisters if still registered.
 */
package com.calravo.purchase.welcome;

import android.os.Handler;
import android.os.Looper;

import com.calravo.core.activity.BaseCoreActivity;
import com.calravo.core.ui.BaseUI;
import com.calravo.purchase.ad.Advertise;
import com.calravo.purchase.app.presenter.BasicPresenter;
import com.calravo.purchase.app.storage.sp.CalravoConfiguration;

import de.greenrobot.event.EventBus;

/**
 * The launch screen: waits for both the view's minimum stay and the model's async init (one
 * WelcomeEvent each), then opens the first-run sex choice, the stored flash ad or the main screen.
 */
public class WelcomePresenter extends BasicPresenter<WelcomePresenter.IWelcomeView> {

    public interface IWelcomeView extends BaseUI {
        void enterSexChoice();

        void enterFlashAd();

        void enterMain();
    }

    public interface IWelcomeModel {
        void asyncInit();
    }

    /** How long the welcome view stays at least. */
    static final long VIEW_WAIT_MS = 1500;

    private final IWelcomeModel mModel = new WelcomeModel();
    /**
     * Bound to the main looper, so the delayed post and its removal in onDestroy use the same
     * queue whatever thread creates the presenter.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Both flags are written only in onEventMainThread, which runs on the main thread, so they
     * need no locking.
     */
    private boolean mViewWaitCompleted;
    private boolean mAsyncInitCompleted;

    public WelcomePresenter() {
        super(false);
    }

    @Override
    public void onUiReady(IWelcomeView ui, BaseCoreActivity activity) {
        super.onUiReady(ui, activity);
        EventBus.getDefault().register(this);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(WelcomeEvent.EVENT_VIEW_WAIT_COMPLETED);
            }
        }, VIEW_WAIT_MS);
        // Init runs off the main thread. If it takes longer than VIEW_WAIT_MS, its completion
        // event is the one that triggers navigation.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mModel.asyncInit();
                EventBus.getDefault().post(WelcomeEvent.EVENT_ASYNC_INIT_COMPLETED);
            }
        }).start();
    }

    /**
     * Example: the timer fires at 1500 ms and init ends at 2300 ms. The first call only sets
     * mViewWaitCompleted; the second sets mAsyncInitCompleted and navigates.
     */
    public void onEventMainThread(WelcomeEvent event) {
        if (event == WelcomeEvent.EVENT_VIEW_WAIT_COMPLETED) {
            mViewWaitCompleted = true;
        } else if (event == WelcomeEvent.EVENT_ASYNC_INIT_COMPLETED) {
            mAsyncInitCompleted = true;
        }
        // Unregistering before enter stops a repeated event from navigating twice. With no UI
        // attached, the flags stay set and nothing happens.
        if (mViewWaitCompleted && mAsyncInitCompleted && getUi() != null) {
            EventBus.getDefault().unregister(this);
            enter();
        }
    }

    private void enter() {
        // When isAPPUsed is false, sex choice wins. Otherwise the flash ad is shown only if an ad
        // is stored under KEY_FLASH_ID and its id passes checkAdisValid; in every other case the
        // main screen opens.
        if (!CalravoConfiguration.getInstance().isAPPUsed(getActivity())) {
            getUi().enterSexChoice();
            return;
        }
        Advertise ad = new Advertise(getActivity());
        if (ad.checkAdIsExists(Advertise.KEY_FLASH_ID) && ad.checkAdisValid(ad.getAdId(Advertise.KEY_FLASH_ID))) {
            getUi().enterFlashAd();
        } else {
            getUi().enterMain();
        }
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback and message on this handler, including the
        // view-wait post, so it cannot fire after destroy.
        mHandler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
