/*
 * The screen for FavoritePresenter. The presenter owns the list data and the adapter, while this
 * activity forwards refresh, near-end, item, select-all and delete events to it and carries out
 * the UI changes it asks for. Edit mode is tracked here in mEditing. setEditing resets select-all
 * and the delete count, then tells the presenter whether to show the check boxes. A page scroll
 * listener reports visible rows with header rows taken off, and is resumed and paused with the
 * activity.
 */
package com.calravo.purchase.favorite;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calravo.core.activity.BaseCoreMVPActivity;
import com.calravo.core.pulltorefresh.library.PullToRefreshBase;
import com.calravo.core.pulltorefresh.library.PullToRefreshListView;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.R;
import com.calravo.purchase.statistic.PageScrollListener;

/**
 * My favourites (FavoritePresenter): a paged list with pull to refresh; the edit button shows the
 * check boxes with select all and delete below; a tap opens the product.
 */
public class FavoriteActivity extends BaseCoreMVPActivity<FavoritePresenter, FavoritePresenter.FavoriteUI>
        implements FavoritePresenter.FavoriteUI {

    private PullToRefreshListView mRefreshView;
    private ListView mListView;
    private TextView mEditButton;
    private View mFooter;
    private CheckBox mSelectAll;
    private TextView mDeleteButton;
    /**
     * Toggled by the edit button; changeToNodataStatus turns it off.
     */
    private boolean mEditing;
    /**
     * Subtracts the header count so the presenter sees data indices. With one header and
     * firstVisibleItem 3, it gets 2.
     */
    private final PageScrollListener mScrollListener = new PageScrollListener() {
        @Override
        public String getCalravoStatPvInfo(int firstVisibleItem, int visibleItemCount) {
            return getPresenter().getCalravoStatPvInfo(firstVisibleItem - getHeadViewCount(), visibleItemCount);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        mRefreshView = findViewById(R.id.favoriteListView);
        mListView = mRefreshView.getRefreshableView();
        mEditButton = findViewById(R.id.favoriteEdit);
        mFooter = findViewById(R.id.favoriteFooter);
        mSelectAll = findViewById(R.id.favoriteSelectAll);
        mDeleteButton = findViewById(R.id.favoriteDelete);
        // The presenter manages the empty view.
        getPresenter().setEmptyView((EmptyView) findViewById(R.id.emptyView));
        mRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getPresenter().onRefreshFavoriteList();
            }
        });
        // The near-end callback is handed to the presenter, which decides whether to load more.
        mRefreshView.setBackWardPosition(1);
        mRefreshView.setOnBackWardPositionVisibleListener(new PullToRefreshBase.OnBackWardPositionVisibleListener() {
            @Override
            public void onBackWardPositionVisible() {
                getPresenter().onBackWardPositionVisible();
            }
        });
        // Prefix for the stat events the scroll listener sends.
        mScrollListener.setUmengStatEvent("pc_collect_");
        mRefreshView.setOnScrollListener(mScrollListener);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The raw list position, headers included, goes to the presenter.
                getPresenter().onItemClick(position);
            }
        });
        mEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEditing(!mEditing);
            }
        });
        mSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox has already toggled when its click listener runs, so isChecked is the
                // new state.
                if (mSelectAll.isChecked()) {
                    getPresenter().selectAllFavorites();
                } else {
                    getPresenter().cancelAllFavorites();
                }
                // The delete label is recounted after every select-all change.
                getPresenter().changeDeleteCount();
            }
        });
        mDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().deleteFavorite();
            }
        });
        // First load of the list.
        getPresenter().getFavouriteList();
    }

    private void setEditing(boolean editing) {
        mEditing = editing;
        // The button shows "done" while editing and "edit" otherwise.
        mEditButton.setText(editing ? R.string.favorite_done : R.string.favorite_edit);
        mFooter.setVisibility(editing ? View.VISIBLE : View.GONE);
        // Leaving or entering edit mode always starts with select-all unchecked and the delete
        // label at 0.
        resetSeleteAllStatu();
        changeDeleteCount(0);
        // The presenter is told last, to show or hide the row check boxes.
        getPresenter().changeCheckBoxStatus(editing);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scroll stats resume with the screen and are paused in onPause.
        mScrollListener.onResumeHandle();
    }

    @Override
    protected void onPause() {
        mScrollListener.onPauseHandle();
        super.onPause();
    }

    @Override
    protected FavoritePresenter createPresenter() {
        return new FavoritePresenter(this);
    }

    @Override
    protected FavoritePresenter.FavoriteUI getUi() {
        return this;
    }

    @Override
    public ListView getListView() {
        return mListView;
    }

    @Override
    public void changeEditStatus(boolean isEdited) {
        // Shows or hides the edit button only; edit mode itself is unchanged.
        mEditButton.setVisibility(isEdited ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideFooterDeleteButton() {
        mFooter.setVisibility(View.GONE);
    }

    @Override
    public void changeDeleteCount(int count) {
        // The count is formatted into the delete label string.
        mDeleteButton.setText(getString(R.string.favorite_delete, count));
    }

    @Override
    public void onRefreshComplete() {
        mRefreshView.onRefreshComplete();
    }

    @Override
    public void setAdapter(ProductAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    @Override
    public void setEmptyView(FrameLayout frameLayout) {
        mListView.setEmptyView(frameLayout);
    }

    @Override
    public void resetSeleteAllStatu() {
        mSelectAll.setChecked(false);
    }

    @Override
    public int getHeadViewCount() {
        return mListView.getHeaderViewsCount();
    }

    @Override
    public void changeToNodataStatus() {
        // With no data, edit mode is dropped and the edit button hidden. The footer is hidden
        // separately through hideFooterDeleteButton.
        mEditing = false;
        mEditButton.setText(R.string.favorite_edit);
        mEditButton.setVisibility(View.GONE);
    }
}
