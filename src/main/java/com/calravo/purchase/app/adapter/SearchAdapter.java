/*
 * Feeds an expandable list with the search groups. Each SearchGroup becomes a header row showing
 * its group name, and its keyword list supplies that group's child rows. Both kinds of row are a
 * single TextView, inflated from a layout and filled by text. mGroups is read on every call and is
 * never copied, so changes to the caller's list show once the list redraws.
 */
package com.calravo.purchase.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.search.SearchGroup;

import java.util.ArrayList;

/**
 * The search page: each group (hot keywords, history) with its keywords.
 */
public class SearchAdapter extends BaseExpandableListAdapter {

    private final Activity mActivity;
    private final ArrayList<SearchGroup> mGroups;

    public SearchAdapter(Activity activity, ArrayList<SearchGroup> groups) {
        mActivity = activity;
        mGroups = groups;
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The count is the size of this group's keyword list, so a group with an empty list shows
        // a header with no children.
        return mGroups.get(groupPosition).getKeywordList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mGroups.get(groupPosition).getKeywordList().get(childPosition);
    }

    /**
     * Group and child ids are just their positions, so an id moves with its item whenever the
     * lists change. hasStableIds answers false to match that.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return text(R.layout.item_search_group, convertView, parent, mGroups.get(groupPosition).getGroupName());
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return text(R.layout.item_search_keyword, convertView, parent, (String) getChild(groupPosition, childPosition));
    }

    /**
     * A given convertView is reused as a TextView, which holds as long as the list passes back a
     * row built from the same layout. Otherwise the layout is inflated against parent with
     * attachToRoot false, and the list attaches the row itself.
     */
    private View text(int layout, View convertView, ViewGroup parent, String text) {
        TextView view = (TextView) (convertView != null ? convertView
                : mActivity.getLayoutInflater().inflate(layout, parent, false));
        view.setText(text);
        return view;
    }

    /**
     * Every keyword row is selectable, so a tap on any child reaches the list's child-click
     * handling.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
