/*
 * Supplies the pager with one BrandListFragment per Banner in list order, and uses each banner's
 * title as its page title.
 */
package com.calravo.purchase.app.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.brand.BrandListFragment;

import java.util.ArrayList;

public class BrandCategoryAdapter extends FragmentPagerAdapter {

    static final String TAG = BrandCategoryAdapter.class.getName();

    private ArrayList<Banner> categorys;

    public BrandCategoryAdapter(FragmentManager fm,
            ArrayList<Banner> categorylist) {
        super(fm);
        this.categorys = categorylist;
    }

    /**
     * Only swaps the list reference; no data-change notification is sent here.
     */
    public void setData(ArrayList<Banner> categorylist) {
        this.categorys = categorylist;
    }

    public ArrayList<Banner> getData() {
        return this.categorys;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call; its arguments carry the page index as categoryId
        // plus that banner's query and template.
        BrandListFragment brandist = new BrandListFragment();
        Bundle bundle = new Bundle();
        String query = categorys.get(position).getQuery();
        bundle.putInt("categoryId", position);
        bundle.putString("query", query);
        bundle.putString("template", categorys.get(position).getTemplate());
        brandist.setArguments(bundle);
        return brandist;
    }

    @Override
    public int getCount() {
        // The page count follows the current list, so the list must not be null.
        return categorys.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categorys.get(position).getTitle();
    }

    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }

}
