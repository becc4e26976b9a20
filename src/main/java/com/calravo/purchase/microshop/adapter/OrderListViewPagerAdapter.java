/*
 * Supplies the order-list pager with one OrderListPagerFragment per tab, five tabs in all, titled
 * from titleList. Each page's fragment receives its position as "type".
 */
package com.calravo.purchase.microshop.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calravo.purchase.microshop.orderlist.OrderListPagerFragment;

/**
 * 订单列表页适配器
 */
public class OrderListViewPagerAdapter extends FragmentPagerAdapter
{
    private final String[] titleList = {"全部", "待付款", "待发货", "待收货", "待评价"};

    public OrderListViewPagerAdapter(FragmentManager fm)
    {
        super(fm);
    }

    @Override
    public Fragment getItem(int position)
    {
        // FragmentPagerAdapter calls getItem only when it holds no fragment for that position. Tab
        // index 0 to 4 becomes "type" 0 to 4, passed through onComeIn rather than setArguments.
        OrderListPagerFragment fragmentOrderPager = new OrderListPagerFragment();
        Bundle args = new Bundle();
        args.putInt("type", position);
        fragmentOrderPager.onComeIn(args);
        return fragmentOrderPager;
    }

    @Override
    public int getCount()
    {
        // The page count is tied to the title array, so adding a title also adds a page and a new
        // type value.
        return titleList.length;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return titleList[position];
    }
}
