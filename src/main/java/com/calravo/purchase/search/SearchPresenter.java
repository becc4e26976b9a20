/*
 * Builds the search page's keyword groups. requestData asks the API for hot keywords, and
 * onSuccess merges them with stored search records into an expandable list, with the hot group
 * first and the history group last. mView must be set through init before any callback fires.
 * clearHistorySearch and onChildClick work on the same mSearchGroupList: the first drops the
 * trailing history group and its records, and the second posts the tapped keyword as a SearchEvent
 * on the default EventBus.
 */
package com.calravo.purchase.search;

import android.view.View;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSON;
import com.calravo.core.exception.ErrorHandlerExecutor;
import com.calravo.core.exception.NetWorkError;
import com.calravo.core.utils.debug.DebugLog;
import com.calravo.purchase.APP;
import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.SearchAdapter;
import com.calravo.purchase.app.http.Params;
import com.calravo.purchase.app.http.URL;
import com.calravo.purchase.app.http.error.BasicNetWorkErrorHandler;
import com.calravo.purchase.app.model.SearchHotKeywordResponse;
import com.calravo.purchase.app.presenter.BasicNetworkPresenter;
import com.calravo.purchase.app.storage.db.DBUtils;
import com.calravo.purchase.app.storage.db.autogen.SearchRecord;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchPresenter extends BasicNetworkPresenter<ISearchUI, SearchHotKeywordResponse> {

    private ISearchUI mView = null;
    /**
     * Group order rule: hot keywords at index 0 when present, history last; clearHistorySearch
     * depends on this.
     */
    private ArrayList<SearchGroup> mSearchGroupList = new ArrayList<SearchGroup>();
    private SearchAdapter mAdapter = null;

    public SearchPresenter() {
        super(true);
    }

    public void init(ISearchUI ui) {
        this.mView = ui;
    }

    @Override
    protected void onPreExecute() {
    }

    /**
     * Sends the body {"module":"search","function":"hotkeywords"}, wrapped by Params, to URL.API;
     * the reply arrives in onSuccess or onFailure.
     */
    public void requestData() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("module", "search");
        map.put("function", "hotkeywords");
        String params = Params.getRequestParams(JSON.toJSONString(map));
        execute(URL.API, params, SearchHotKeywordResponse.class);
    }

    /**
     * Rebuilds the groups from scratch each time; the adapter is recreated even when the response
     * failed, so history alone still shows.
     */
    @Override
    public void onSuccess(SearchHotKeywordResponse response) {
        if (mSearchGroupList != null) {
            mSearchGroupList.clear();
        }

        try {
            // A database error is caught below, which just leaves out the history group.
            List<SearchRecord> list = DBUtils.getInstance(getActivity()).getClonedSearchRecords(20);
            if (list != null) {
                ArrayList<String> keyList = new ArrayList<String>();
                for (SearchRecord s : list) {
                    // Null records and blank keywords are skipped; a group is made only if at
                    // least one keyword remains.
                    if (s != null && s.getKeyword() != null && s.getKeyword().trim().length() > 0) {
                        keyList.add(s.getKeyword());
                    }
                }
                if (keyList.size() > 0) {
                    SearchGroup group = new SearchGroup();
                    group.setGroupName(getActivity().getResources().getString(R.string.search_history));
                    group.setKeywordList(keyList);
                    group.setHistory(true);
                    mSearchGroupList.add(group);
                    // The footer is added only together with a history group, and
                    // clearHistorySearch removes it again.
                    mView.addFooterView();
                }
            }
        } catch (Exception e) {
            DebugLog.i(e.getMessage());
        }

        if (response != null && response.isRequestSuccess() && response.getData() != null) {
            ArrayList<String> list = response.getData().getKeywordList();
            ArrayList<String> keyList = null;
            if (list != null) {
                keyList = new ArrayList<String>();
                for (String k : list) {
                    if (k != null && k.trim().length() > 0) {
                        keyList.add(k);
                    }
                }

                if (keyList.size() > 0) {
                    SearchGroup group = new SearchGroup();
                    group.setGroupName(APP.getInstance().getResources().getString(R.string.search_hot));
                    group.setKeywordList(keyList);
                    group.setHistory(false);
                    // Inserted at index 0 after history was appended, so hot comes first; e.g.
                    // [history] becomes [hot, history].
                    mSearchGroupList.add(0, group);
                }

            }
            mAdapter = new SearchAdapter(getActivity(), mSearchGroupList);
            mView.setAdapterAndExpandAll(mAdapter);
        } else {
            mAdapter = new SearchAdapter(getActivity(), mSearchGroupList);
            mView.setAdapterAndExpandAll(mAdapter);
        }

    }

    @Override
    public void onFailure(NetWorkError error) {
        ErrorHandlerExecutor.execute(new BasicNetWorkErrorHandler(), error);
    }

    /**
     * Relies on the history group being last: removes the footer, that group and every stored
     * record, then refreshes the existing adapter or builds one.
     */
    public void clearHistorySearch() {
        if (mSearchGroupList != null && mSearchGroupList.size() > 0 ) {
            mView.removeFooterView();
            mSearchGroupList.remove(mSearchGroupList.size() - 1);
            DBUtils.getInstance(getActivity()).deleteAllSearchRecords();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter = new SearchAdapter(getActivity(), mSearchGroupList);
                mView.setAdapterAndExpandAll(mAdapter);
            }
        }
    }

    /**
     * Indexes are bounds-checked against the current groups; e.g. group 1, child 0 with [hot,
     * history] posts the first history keyword as a SearchEvent.
     */
    public void onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (mSearchGroupList != null && groupPosition < mSearchGroupList.size()) {
            SearchGroup group = mSearchGroupList.get(groupPosition);
            if (group != null && group.getKeywordList() != null

                    && childPosition < group.getKeywordList().size()) {
                String keyword = group.getKeywordList().get(childPosition);
                SearchEvent event = new SearchEvent();
                event.setSearchString(keyword);
                EventBus.getDefault().post(event);
            }
        }
    }

}
