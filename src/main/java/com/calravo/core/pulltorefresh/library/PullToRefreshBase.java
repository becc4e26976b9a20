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
 * A vertical layout of a loading header, the refreshable view and a loading footer. Pulling the
 * view down at its top (or up at its end, as the mode allows) past the header's height and
 * releasing starts a refresh and tells the listener; onRefreshComplete ends it. When the
 * refreshable view is a list, reaching its last item or the backward position is reported too.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean canPullStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean canPullEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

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

    private static final float FRICTION = 2f;

    private final T mRefreshableView;
    private final View mHeader;
    private final View mFooter;
    private final int mLoadingHeight;
    private final int mTouchSlop;
    private final LoadingLayoutProxy mLoadingLayoutProxy = new LoadingLayoutProxy();
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    private OnBackWardPositionVisibleListener mOnBackWardPositionVisibleListener;
    private AbsListView.OnScrollListener mOnScrollListener;
    private int mBackWardPosition;
    private int mBackWardNotifiedCount = -1;
    private boolean mLastItemVisible;
    private float mInitialY;
    /** 1 while pulling from the start, -1 from the end, 0 otherwise. */
    private int mPullDirection;
    private boolean mRefreshing;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLoadingHeight = getResources().getDimensionPixelSize(R.dimen.core_ptr_height);
        LayoutInflater inflater = LayoutInflater.from(context);
        mHeader = inflater.inflate(R.layout.core_ptr_loading, this, false);
        mFooter = inflater.inflate(R.layout.core_ptr_loading, this, false);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeader);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mFooter);
        // Header and footer sit outside the visible area until pulled in.
        setPadding(0, -mLoadingHeight, 0, -mLoadingHeight);
        resetLabels();
        if (mRefreshableView instanceof AbsListView) {
            ((AbsListView) mRefreshableView).setOnScrollListener(new ListScrollListener());
        }
    }

    /** Makes the view that is pulled and refreshed. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected boolean isReadyForPullStart() {
        return !mRefreshableView.canScrollVertically(-1);
    }

    protected boolean isReadyForPullEnd() {
        return !mRefreshableView.canScrollVertically(1);
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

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
        mPullDirection = 0;
        scrollTo(0, 0);
        resetLabels();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mInitialY = ev.getY();
            mPullDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mPullDirection == 0) {
            startPull(ev.getY());
        }
        return mPullDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mPullDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPullDirection == 0) {
                    startPull(ev.getY());
                }
                if (mPullDirection != 0) {
                    pullTo(ev.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return false;
        }
    }

    private void startPull(float y) {
        float dy = y - mInitialY;
        if (dy > mTouchSlop && mMode.canPullStart() && isReadyForPullStart()) {
            mPullDirection = 1;
        } else if (dy < -mTouchSlop && mMode.canPullEnd() && isReadyForPullEnd()) {
            mPullDirection = -1;
        }
    }

    private void pullTo(float y) {
        int distance = (int) Math.max(0, mPullDirection * (y - mInitialY) / FRICTION);
        scrollTo(0, -mPullDirection * distance);
        setLabel(distance >= mLoadingHeight ? R.string.core_ptr_release
                : mPullDirection > 0 ? R.string.core_ptr_pull_down : R.string.core_ptr_pull_up);
    }

    private void release() {
        int direction = mPullDirection;
        mPullDirection = 0;
        if (direction == 0 || Math.abs(getScrollY()) < mLoadingHeight) {
            scrollTo(0, 0);
            resetLabels();
            return;
        }
        mRefreshing = true;
        scrollTo(0, -direction * mLoadingHeight);
        View loading = direction > 0 ? mHeader : mFooter;
        loading.findViewById(R.id.core_ptr_progress).setVisibility(VISIBLE);
        ((TextView) loading.findViewById(R.id.core_ptr_text)).setText(mLoadingLayoutProxy.mRefreshingLabel);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (direction > 0) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void setLabel(int resId) {
        ((TextView) (mPullDirection > 0 ? mHeader : mFooter).findViewById(R.id.core_ptr_text)).setText(resId);
    }

    private void resetLabels() {
        mHeader.findViewById(R.id.core_ptr_progress).setVisibility(GONE);
        mFooter.findViewById(R.id.core_ptr_progress).setVisibility(GONE);
        ((TextView) mHeader.findViewById(R.id.core_ptr_text)).setText(R.string.core_ptr_pull_down);
        ((TextView) mFooter.findViewById(R.id.core_ptr_text)).setText(R.string.core_ptr_pull_up);
    }

    /** Sets the labels of the header and footer together. */
    public class LoadingLayoutProxy {
        private CharSequence mRefreshingLabel = getContext().getText(R.string.core_ptr_refreshing);

        public void setLastUpdatedLabel(CharSequence label) {
            for (View loading : new View[] {mHeader, mFooter}) {
                TextView sub = (TextView) loading.findViewById(R.id.core_ptr_sub_text);
                sub.setText(label);
                sub.setVisibility(label == null ? GONE : VISIBLE);
            }
        }

        public void setRefreshingLabel(CharSequence label) {
            mRefreshingLabel = label;
        }
    }

    private class ListScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_IDLE && mLastItemVisible && mOnLastItemVisibleListener != null) {
                mOnLastItemVisibleListener.onLastItemVisible();
            }
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int first, int visible, int total) {
            mLastItemVisible = total > 0 && first + visible >= total - 1;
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
