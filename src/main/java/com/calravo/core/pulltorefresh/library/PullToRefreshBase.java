/*
 * Turns a downward drag at the top of a child view into a refresh request, and reports list-end
 * events. Touches pass first through onInterceptTouchEvent, which takes over the gesture once
 * startPull sees a real pull. onTouchEvent then scrolls the whole layout by half the drag to
 * reveal the header. On release, the layout either snaps back or holds the header at its full
 * height and calls whichever refresh listener is set. mRefreshing blocks further pulls until
 * onRefreshComplete, and for list children an inner scroll listener tracks the list's end before
 * passing each call on.
 */
package com.calravo.core.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.core.R;

/**
 * A vertical layout of a loading header and the refreshable view. Pulling the view down at its
 * top (unless the mode is DISABLED) past the header's height and releasing starts a refresh and
 * tells the listener; onRefreshComplete ends it. When the
 * refreshable view is a list, reaching its last item or the backward position is reported too.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Only DISABLED changes behaviour here: both touch handlers then ignore every event.
     * PULL_FROM_START is the default.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Within this class only onPullDownToRefresh is called, from release.
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /** Told once per item count when the list shows an item within the backward position of its end. */
    public interface OnBackWardPositionVisibleListener {
        void onBackWardPositionVisible();
    }

    /**
     * The drag distance is divided by this, so the header follows the finger at half speed: a 200
     * px drag scrolls 100 px.
     */
    private static final float FRICTION = 2f;

    private final T mRefreshableView;
    private final TextView mHeaderText;
    private final TextView mHeaderSubText;
    private final View mHeaderProgress;
    /**
     * The header height in pixels. The negative top padding hides exactly this much, and a pull
     * must reach it to start a refresh.
     */
    private final int mLoadingHeight;
    private final int mTouchSlop;
    /**
     * Created during field initialisation, which runs after the LinearLayout constructor, so the
     * proxy's getContext() call for the refreshing label already has a context.
     */
    private final LoadingLayoutProxy mLoadingLayoutProxy = new LoadingLayoutProxy();
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    private OnBackWardPositionVisibleListener mOnBackWardPositionVisibleListener;
    private AbsListView.OnScrollListener mOnScrollListener;
    private int mBackWardPosition;
    /**
     * Item count at which the backward-position listener was last told; -1 means none yet. Because
     * a qualifying scroll needs total > 0, the first one always fires.
     */
    private int mBackWardNotifiedCount = -1;
    /**
     * Updated on every list scroll and read when scrolling comes to rest, to decide whether to
     * tell the last-item listener.
     */
    private boolean mLastItemVisible;
    /**
     * Y of the ACTION_DOWN that began the current gesture; pull distance is measured from here.
     */
    private float mInitialY;
    /**
     * True once the current gesture has become a pull. It is cleared on a new down, on release and
     * on completion.
     */
    private boolean mPulling;
    /**
     * Set from a successful release until onRefreshComplete. While it is set, both touch handlers
     * return false, so the child gets every touch.
     */
    private boolean mRefreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLoadingHeight = getResources().getDimensionPixelSize(R.dimen.core_ptr_height);
        // Inflated with this layout as parent only to get layout params. The addView below
        // attaches it first, so it sits above the refreshable view.
        View header = LayoutInflater.from(context).inflate(R.layout.core_ptr_loading, this, false);
        mHeaderText = (TextView) header.findViewById(R.id.core_ptr_text);
        mHeaderSubText = (TextView) header.findViewById(R.id.core_ptr_sub_text);
        mHeaderProgress = header.findViewById(R.id.core_ptr_progress);
        // This calls the subclass hook during construction, so a subclass's own field initialisers
        // have not yet run when it executes.
        mRefreshableView = createRefreshableView(context, attrs);
        addView(header);
        // Height 0 with weight 1 gives the child all the space left after the header.
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        // The header sits outside the visible area until pulled in.
        setPadding(0, -mLoadingHeight, 0, 0);
        resetLabels();
        // Only list children get the scroll listener, so the last-item and backward-position
        // listeners can fire only for them.
        if (mRefreshableView instanceof AbsListView) {
            ((AbsListView) mRefreshableView).setOnScrollListener(new ListScrollListener());
        }
    }

    /** Makes the view that is pulled and refreshed. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    /**
     * Setting either kind of refresh listener clears the other, so release calls at most one.
     */
    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }

    /** How many items before the list's end the backward-position listener is told. */
    public void setBackWardPosition(int backWardPosition) {
        mBackWardPosition = backWardPosition;
    }

    public void setOnBackWardPositionVisibleListener(OnBackWardPositionVisibleListener listener) {
        mOnBackWardPositionVisibleListener = listener;
    }

    /** A list's own scroll listener, called after the pull-to-refresh view's checks. */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public LoadingLayoutProxy getLoadingLayoutProxy() {
        return mLoadingLayoutProxy;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /** Ends the refreshing state and hides the header or footer. */
    public void onRefreshComplete() {
        mRefreshing = false;
        mPulling = false;
        // Returning to scroll 0 puts the header back behind the negative top padding.
        scrollTo(0, 0);
        resetLabels();
    }

    /**
     * Watches touches on their way to the child. It returns true, taking the rest of the gesture
     * into onTouchEvent, once startPull accepts a move.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mInitialY = ev.getY();
            mPulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mPulling) {
            startPull(ev.getY());
        }
        return mPulling;
    }

    /**
     * Returning true on down keeps the gesture coming here. A move re-checks startPull because
     * this method can receive the whole gesture when no child consumes the down.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mPulling = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mPulling) {
                    startPull(ev.getY());
                }
                if (mPulling) {
                    pullTo(ev.getY());
                }
                return true;
            // Cancel is handled like up, so an interrupted pull still either snaps back or
            // refreshes.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return false;
        }
    }

    /**
     * A pull starts only when the finger has moved down by more than the touch slop and the child
     * cannot scroll further up. Example: with a 16 px slop, a move 20 px below the down point on a
     * list at its top starts a pull. A 10 px move does not, and neither does any move on a list
     * scrolled away from its top.
     */
    private void startPull(float y) {
        mPulling = y - mInitialY > mTouchSlop && !mRefreshableView.canScrollVertically(-1);
    }

    /**
     * A negative scroll moves the content down and reveals the header, and dragging above the
     * start point is clamped to 0. Example with a 60 px header: a 150 px drag gives distance 75
     * and switches to the release label, while a 100 px drag gives 50 and keeps the pull-down
     * label.
     */
    private void pullTo(float y) {
        int distance = (int) Math.max(0, (y - mInitialY) / FRICTION);
        scrollTo(0, -distance);
        mHeaderText.setText(distance >= mLoadingHeight ? R.string.core_ptr_release : R.string.core_ptr_pull_down);
    }

    /**
     * Refreshes only if a pull was in progress and the header shows by at least its full height
     * (-getScrollY() is the pulled distance); otherwise it snaps back. On refresh it holds the
     * layout at exactly the header height, shows the progress view and the refreshing label, then
     * calls the listener.
     */
    private void release() {
        boolean pulled = mPulling;
        mPulling = false;
        if (!pulled || -getScrollY() < mLoadingHeight) {
            scrollTo(0, 0);
            resetLabels();
            return;
        }
        mRefreshing = true;
        // The refresh reloads the list from its first page: its counts may be told again.
        mBackWardNotifiedCount = -1;
        scrollTo(0, -mLoadingHeight);
        mHeaderProgress.setVisibility(VISIBLE);
        mHeaderText.setText(mLoadingLayoutProxy.mRefreshingLabel);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            mOnRefreshListener2.onPullDownToRefresh(this);
        }
    }

    /**
     * Returns the header to its idle look. It does not change the scroll position or the sub text.
     */
    private void resetLabels() {
        mHeaderProgress.setVisibility(GONE);
        mHeaderText.setText(R.string.core_ptr_pull_down);
    }

    /** Sets the header's labels. */
    public class LoadingLayoutProxy {
        /**
         * release reads this each time a refresh starts, so a new label takes effect on the next
         * refresh.
         */
        private CharSequence mRefreshingLabel = getContext().getText(R.string.core_ptr_refreshing);

        public void setLastUpdatedLabel(CharSequence label) {
            mHeaderSubText.setText(label);
            // A null label hides the sub text line.
            mHeaderSubText.setVisibility(label == null ? GONE : VISIBLE);
        }

        public void setRefreshingLabel(CharSequence label) {
            mRefreshingLabel = label;
        }
    }

    /**
     * Each callback runs this view's checks first, then passes the call on unchanged to the
     * listener given to setOnScrollListener.
     */
    private class ListScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Fires on each change to the idle state while the last item is on screen, so repeated
            // stops at the end tell the listener again.
            if (scrollState == SCROLL_STATE_IDLE && mLastItemVisible && mOnLastItemVisibleListener != null) {
                mOnLastItemVisibleListener.onLastItemVisible();
            }
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int first, int visible, int total) {
            // Example: first 10, visible 5, total 15 gives 15 >= 15, so the last item counts as
            // visible.
            mLastItemVisible = total > 0 && first + visible >= total;
            // Example: with backward position 3 and 20 items, the listener fires once first +
            // visible reaches 17. It fires again only when total changes, such as when items are
            // appended, or after a refresh resets the count.
            if (mOnBackWardPositionVisibleListener != null && total > 0
                    && first + visible >= total - mBackWardPosition && total != mBackWardNotifiedCount) {
                mBackWardNotifiedCount = total;
                mOnBackWardPositionVisibleListener.onBackWardPositionVisible();
            }
            if (mOnScrollListener != null) {
                mOnScrollListener.onScroll(view, first, visible, total);
            }
        }
    }
}
