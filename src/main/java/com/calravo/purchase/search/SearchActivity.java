/*
 * Keeps two lists on one screen and switches between them by visibility. The keyword list is
 * driven by SearchPresenter; the result list is driven by a SearchResultPresenter created here.
 * search is the one path for a query, reached from the search button or from a SearchEvent on the
 * EventBus. It fills the edit box, records the keyword in the database and hands it to the result
 * presenter. SearchPresenter calls back through ISearchUI to set the adapter and the history
 * footer, and the result presenter calls back through ISearchResultUI to set the result adapter
 * and empty view.
 */
package com.calravo.purchase.search;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calravo.core.activity.BaseCoreMVPActivity;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.storage.db.DBUtils;

import de.greenrobot.event.EventBus;

/**
 * Search: hot keywords and the history (SearchPresenter); a tapped or typed keyword is stored and
 * its products are shown (SearchResultPresenter). Back from the results returns to the keywords.
 */
public class SearchActivity extends BaseCoreMVPActivity<SearchPresenter, ISearchUI> implements ISearchUI, ISearchResultUI {

    private EditText mSearchEdit;
    private ExpandableListView mKeywordList;
    private ListView mResultList;
    private View mHistoryFooter;
    private SearchResultPresenter mResultPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        mSearchEdit = findViewById(R.id.searchEditText);
        mKeywordList = findViewById(R.id.searchKeywordList);
        mResultList = findViewById(R.id.searchResultList);
        // Inflated once and reused, so addFooterView and removeFooterView always act on the same
        // instance.
        mHistoryFooter = getLayoutInflater().inflate(R.layout.footer_search_history, mKeywordList, false);
        mHistoryFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().clearHistorySearch();
            }
        });
        mKeywordList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int group, int child, long id) {
                getPresenter().onChildClick(parent, v, group, child, id);
                // Returning true marks the child click as handled by the list.
                return true;
            }
        });
        findViewById(R.id.searchButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so that whitespace-only input becomes empty and search ignores it.
                search(mSearchEdit.getText().toString().trim());
            }
        });
        // Created here rather than through createPresenter, so it is attached in onCreate and must
        // be detached and destroyed in onDestroy.
        mResultPresenter = new SearchResultPresenter();
        mResultPresenter.onUiReady(this, this);
        mResultPresenter.setEmptyView((EmptyView) findViewById(R.id.emptyView));
        mResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mResultPresenter.onItemClick(position);
            }
        });
        // The starting intent's keyOpenKeyboard flag, false when absent, asks for the soft
        // keyboard to show on entry.
        if (getIntent().getBooleanExtra("keyOpenKeyboard", false)) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        EventBus.getDefault().register(this);
        getPresenter().init(this);
        getPresenter().requestData();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes first so that no SearchEvent reaches search while the result presenter is
        // being torn down.
        EventBus.getDefault().unregister(this);
        mResultPresenter.onUiUnready(this);
        mResultPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    @Override
    protected ISearchUI getUi() {
        return this;
    }

    /** A keyword tapped on the search page. */
    public void onEventMainThread(SearchEvent event) {
        search(event.getSearchString());
    }

    private void search(String keyword) {
        // An empty keyword is dropped before anything is stored or shown.
        if (keyword.isEmpty()) {
            return;
        }
        // The edit box is filled even for a keyword that came from an event, so it always shows
        // what the results are for.
        mSearchEdit.setText(keyword);
        DBUtils.getInstance(this).insertSearchRecord(keyword);
        mKeywordList.setVisibility(View.GONE);
        mResultList.setVisibility(View.VISIBLE);
        mResultPresenter.search(keyword);
    }

    @Override
    public void onBackPressed() {
        if (mResultList.getVisibility() == View.VISIBLE) {
            // The empty view is detached and then hidden explicitly, because while attached the
            // list would keep showing it whenever the results are empty.
            mResultList.setEmptyView(null);
            mResultList.setVisibility(View.GONE);
            findViewById(R.id.emptyView).setVisibility(View.GONE);
            mKeywordList.setVisibility(View.VISIBLE);
            // Keywords are fetched again on return, so the list reflects the searches just made.
            getPresenter().requestData();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setAdapterAndExpandAll(ExpandableListAdapter adapter) {
        mKeywordList.setAdapter(adapter);
        // Each group is expanded after the adapter is set, since a new adapter starts with all
        // groups collapsed.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            mKeywordList.expandGroup(i);
        }
    }

    @Override
    public void removeFooterView() {
        mKeywordList.removeFooterView(mHistoryFooter);
    }

    @Override
    public void addFooterView() {
        // Guarded so that repeated calls add the footer only once. The check counts all footers,
        // and the history footer is the only one this class adds.
        if (mKeywordList.getFooterViewsCount() == 0) {
            mKeywordList.addFooterView(mHistoryFooter);
        }
    }

    @Override
    public void setEmptyView(View v) {
        mResultList.setEmptyView(v);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mResultList.setAdapter(adapter);
    }
}
