/*
 * Lists the player's game records in a paged list whose adapter belongs to the presenter.
 * setViewData fetches the first page, and each further page is fetched when the list reaches its
 * end. The view callbacks updateEmpty, loadComplete and loadEnd drive the empty state and the
 * load-more footer. Tapping a row opens ClawGameDetailActivity for that record.
 */
package com.prinonix.claw.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.prinonix.claw.R;
import com.prinonix.claw.base.mvp.BaseBindMvpActivity;
import com.prinonix.claw.databinding.ClawActivityGameHistoryBinding;
import com.prinonix.claw.widget.DividerDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class ClawGameHistoryActivity extends BaseBindMvpActivity<ClawGameHistoryPresenter, ClawActivityGameHistoryBinding>
        implements IContract.IView {

    public static void open(Context context) {
        Intent intent = new Intent(context, ClawGameHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.claw_activity_game_history;
    }

    @Override
    protected void initView(View rootView) {
        setTitle("游戏记录");

        mBinding.content.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.content.recyclerView.addItemDecoration(new DividerDecoration(this, 8));
        mBinding.content.recyclerView.setHasFixedSize(true);
        mBinding.content.recyclerView.setAdapter(presenter.getAdapter());
        mBinding.content.recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ClawGameDetailActivity.open(ClawGameHistoryActivity.this, presenter.getAdapter().getItem(position));
            }
        });
        // Load-more reuses fetchGameHistory, the same call setViewData makes for the first load.
        presenter.getAdapter().setOnLoadMoreListener(() -> presenter.fetchGameHistory(), mBinding.content.recyclerView);
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        presenter.fetchGameHistory();
    }

    @Override
    public void updateEmpty(boolean isError) {
        // An error takes precedence over the empty check, so a failed request shows type 4 even
        // when earlier pages are loaded; otherwise type 2 marks an empty list and 3 a list with
        // data.
        boolean empty = presenter.getAdapter().getData().isEmpty();
        if (isError) {
            mBinding.content.emptyView.setErrorType(4);
        } else if (empty) {
            mBinding.content.emptyView.setErrorType(2);
        } else {
            mBinding.content.emptyView.setErrorType(3);
        }
    }

    @Override
    public void loadEnd() {
        // Marks loading as finished for good and turns load-more off, so scrolling to the bottom
        // triggers no further requests.
        presenter.getAdapter().loadMoreEnd();
        presenter.getAdapter().setEnableLoadMore(false);
    }

    @Override
    public void loadComplete() {
        // Finishes the current page load and re-enables load-more, undoing an earlier loadEnd.
        presenter.getAdapter().loadMoreComplete();
        presenter.getAdapter().setEnableLoadMore(true);
    }
}
