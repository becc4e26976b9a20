/*
 * Shows a horizontally scrolling row of text tabs, one per page of a ViewPager's adapter, and
 * draws a bar that slides from the current tab toward the next as the pager scrolls. setViewPager
 * registers a listener that records the position and offset, scrolls the strip to keep that tab
 * centred, redraws, and then forwards each callback to the optional delegate. notifyDataSetChanged
 * rebuilds the TextViews, and updateTabStyles applies text size, colour, scale and an optional
 * shared width. onDraw then places the bar by reading the recorded position and offset.
 * notifyDataSetChanged reads mPager without a null check, so setViewPager must come first.
 */
package com.calravo.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.core.R;

/**
 * A row of tabs, one per page of a ViewPager (its page titles), with a line under the selected
 * tab that follows the pager's scrolling. A tap on a tab opens its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /** FIXED_WIDTH gives every tab the width of the widest one. */
    public enum Mode {
        WRAP_CONTENT, FIXED_WIDTH
    }

    /**
     * Sole child of the scroll view. Child index equals page position, which scrollToTab, onDraw
     * and the click listeners rely on.
     */
    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mIndicatorHeight;
    private final int mTabPadding;
    /**
     * Null until setViewPager. While it is null, the setters only store their values, and those
     * values apply when the tabs are built.
     */
    private ViewPager mPager;
    /**
     * Receives each pager callback after the strip's own handling. Null means there is no
     * delegate.
     */
    private ViewPager.OnPageChangeListener mDelegateListener;
    private Mode mMode = Mode.WRAP_CONTENT;
    /**
     * When true, it overrides FIXED_WIDTH mode, because weighted widths and fixed widths can't
     * both hold.
     */
    private boolean mShouldExpand;
    private boolean mShouldScale;
    private int mTextSizeSp = 14;
    private int mTextColor = 0xFF666666;
    /**
     * Used for the selected tab's text and, through mIndicatorPaint, for the bar.
     */
    private int mSelectTextColor;
    /**
     * The page at the left of the current scroll, and the fraction (0 to just under 1) already
     * moved toward the next page, as last reported by onPageScrolled.
     */
    private int mCurrentPosition;
    private float mCurrentOffset;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes the container at least as wide as the strip, so weighted tabs in expand mode have
        // width to share.
        setFillViewport(true);
        // ViewGroups skip onDraw by default. Without this line the indicator would never be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        // The values are truncated to whole pixels. At density 2.0 the bar is 4 px high and each
        // side of a tab is padded by 24 px.
        mIndicatorHeight = (int) (2 * density);
        mTabPadding = (int) (12 * density);
        mSelectTextColor = getResources().getColor(R.color.core_tab_indicator);
        mIndicatorPaint.setColor(mSelectTextColor);
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                mCurrentPosition = position;
                mCurrentOffset = offset;
                // Keeps the tab under the moving bar centred in the strip while the page slides.
                scrollToTab(position, offset);
                invalidate();
                if (mDelegateListener != null) {
                    mDelegateListener.onPageScrolled(position, offset, offsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Restyles from mPager.getCurrentItem(), so the colour and scale switch only when
                // a page is selected, not during the drag.
                updateTabStyles();
                if (mDelegateListener != null) {
                    mDelegateListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mDelegateListener != null) {
                    mDelegateListener.onPageScrollStateChanged(state);
                }
            }
        });
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        // A null adapter leaves zero tabs, because the container was just emptied.
        int count = mPager.getAdapter() == null ? 0 : mPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(mPager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            // In expand mode, a width of 0 with weight 1 splits the strip equally. Otherwise each
            // tab wraps its title.
            mTabsContainer.addView(tab, mShouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Puts the bar under the current page before any scroll callback arrives.
        mCurrentPosition = mPager.getCurrentItem();
        updateTabStyles();
    }

    private void updateTabStyles() {
        if (mPager == null) {
            return;
        }
        int selected = mPager.getCurrentItem();
        // Example with natural widths of 80, 120 and 96 px: every tab becomes 120 px wide.
        boolean fixedWidth = mMode == Mode.FIXED_WIDTH && !mShouldExpand;
        int widest = 0;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSizeSp);
            tab.setTextColor(i == selected ? mSelectTextColor : mTextColor);
            // Scaling is about the view's centre and leaves its layout width unchanged, so
            // neighbours don't move.
            float scale = mShouldScale && i == selected ? 1.15f : 1f;
            tab.setScaleX(scale);
            tab.setScaleY(scale);
            if (fixedWidth) {
                // An unspecified measure gives the tab's natural width, padding included, before
                // any width is forced on it.
                tab.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                widest = Math.max(widest, tab.getMeasuredWidth());
            }
        }
        if (fixedWidth) {
            for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
                mTabsContainer.getChildAt(i).getLayoutParams().width = widest;
            }
            mTabsContainer.requestLayout();
        }
        invalidate();
    }

    /**
     * The scroll target is the tab's left edge plus its share of the offset, minus half the spare
     * width. For a tab at 300 px that is 100 px wide, offset 0.5 and a 400 px strip: 300 + 50 −
     * 150 = 200. HorizontalScrollView clamps the result to its scroll range.
     */
    private void scrollToTab(int position, float offset) {
        View tab = mTabsContainer.getChildAt(position);
        if (tab != null) {
            scrollTo(tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Null when there are no tabs or the position is out of range, in which case nothing is
        // drawn.
        View tab = mTabsContainer.getChildAt(mCurrentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
        if (next != null && mCurrentOffset > 0) {
            // With the current tab at 0 to 100, the next at 100 to 250 and an offset of 0.4, the
            // bar spans 40 to 160.
            left += mCurrentOffset * (next.getLeft() - left);
            right += mCurrentOffset * (next.getRight() - right);
        }
        canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mIndicatorPaint);
    }

    /**
     * Replaces any earlier delegate, so only one is kept.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mDelegateListener = listener;
    }

    /**
     * Rebuilding gives fresh layout params. This matters because FIXED_WIDTH overwrote each tab's
     * width, and returning to WRAP_CONTENT needs new params.
     */
    public void setMode(Mode mode) {
        mMode = mode;
        if (mPager != null) {
            notifyDataSetChanged();
        }
    }

    /** Tabs share the strip's width equally. */
    public void setShouldExpand(boolean shouldExpand) {
        // The kind of layout params is chosen when a tab is created, so a change here needs a
        // rebuild.
        mShouldExpand = shouldExpand;
        if (mPager != null) {
            notifyDataSetChanged();
        }
    }

    /** The selected tab's text is drawn larger. */
    public void setShouldScale(boolean shouldScale) {
        mShouldScale = shouldScale;
        updateTabStyles();
    }

    /** Text size in sp. */
    public void setTextSize(int textSizeSp) {
        mTextSizeSp = textSizeSp;
        updateTabStyles();
    }

    public void setTextColor(int color) {
        mTextColor = color;
        updateTabStyles();
    }

    public void setTextColorResource(int resId) {
        setTextColor(getResources().getColor(resId));
    }

    /** Colour of the selected tab's text and of the line under it. */
    public void setSelectTextColor(int color) {
        mSelectTextColor = color;
        // Keeps the bar's colour in step with the selected text.
        mIndicatorPaint.setColor(color);
        updateTabStyles();
    }

    public void setSelectTextColorResource(int resId) {
        setSelectTextColor(getResources().getColor(resId));
    }
}
