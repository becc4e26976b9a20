/*
 * Pager adapter that builds one fragment per Banner in the list it is given, passing each fragment
 * that banner's template and query as arguments. Three specific template values get a
 * TwoColumsFragment. Every other template, including a null or empty one, gets a
 * ZdmModuleFragment. Page titles are the banner titles cut to at most four characters.
 */
package com.calravo.purchase.buy;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;

import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.buy.module.ZdmModuleFragment;
import com.calravo.purchase.buy.picked.TwoColumsFragment;

import java.util.ArrayList;
import java.util.List;

public class ZdmModuleAdapter extends FragmentPagerAdapter {

    /**
     * The constructor replaces this empty list with the one passed in and keeps that reference, so
     * getCount reports its size.
     */
    private List<Banner> tabTitles = new ArrayList<>();

    public ZdmModuleAdapter(FragmentManager fm, List<Banner> page) {
        super(fm);
        this.tabTitles = page;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment f = null;
        // The two branches build the same arguments and differ only in the fragment class.
        if (isZdmXiaoPianPicked(tabTitles.get(position).getTemplate())) {
            TwoColumsFragment pickedFragment = new TwoColumsFragment();
            f = pickedFragment;
            Bundle bundle = new Bundle();
            bundle.putString("template", tabTitles.get(position).getTemplate());
            bundle.putString("query", tabTitles.get(position).getQuery());
            pickedFragment.setArguments(bundle);
        } else {
            ZdmModuleFragment pickedFragment = new ZdmModuleFragment();
            f = pickedFragment;
            Bundle bundle = new Bundle();
            bundle.putString("template", tabTitles.get(position).getTemplate());
            bundle.putString("query", tabTitles.get(position).getQuery());
            pickedFragment.setArguments(bundle);
        }

        return f;
    }

    private boolean isZdmXiaoPianPicked(String template) {
        boolean result = false;
        // A null or empty template yields false, so that tab gets a ZdmModuleFragment.
        if (!TextUtils.isEmpty(template)) {

            if (template.equals("ZDMPICKEDBANNERS") ||
                    template.equals("ZDMPICKEDLIST1") ||
                    template.equals("ZDMPICKEDLIST2")) {
                result = true;
            }
        }

        return result;
    }

    @Override
    public int getCount() {
        return tabTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles longer than four characters keep their first four; for example, a six-character
        // title shows only its first four. Shorter titles are returned unchanged.
        return tabTitles.get(position).getTitle().length() > 4 ? tabTitles
                .get(position).getTitle().substring(0, 4) : tabTitles
                .get(position).getTitle();
    }

    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }
}
