package com.calravo.purchase.buy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter of a template page's items: the items added so far, and the template they were
 * asked for, which may style the cells.
 */
public abstract class BaseTemplateAdatper<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> datas;
    private String mTemplate = "";

    public BaseTemplateAdatper(Context context) {
        mContext = context;
    }

    /** Appends a page of items. */
    public void addData(List<T> list) {
        if (datas == null) {
            datas = new ArrayList<T>();
        }
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public String getTemplate() {
        return mTemplate;
    }

    public void setTemplate(String template) {
        mTemplate = template;
    }

    protected abstract View getItemView(int position, View convertView, ViewGroup parent);

    /** Styles the cell v1 (v2 is a neighbour cell, or null). */
    protected void setPaddingAndMargin(View v1, View v2, int culumn) {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = getItemView(position, convertView, parent);
        setPaddingAndMargin(v, null, 1);
        return v;
    }
}
