/*
 * Configures a shared list screen for category content. It picks the response type, default query
 * and template, builds a list header once from the first usable response, and fills that header's
 * containers with tab and event fragments as those lists arrive. mCurrentPage, set through
 * setCurrentPage, steers whether the new-arrivals block shows, whether the keyword fragment shows
 * its "what is hot" part, and which click-statistics tag is used. Because the header is built only
 * once, setCurrentPage must run before the first response for the header to see the page. Product
 * items use a grid adapter whose clicks go to the presenter's onItemClick.
 */
package com.calravo.purchase.categorynew;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSON;
import com.calravo.purchase.APP;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.IBaseParams;
import com.calravo.purchase.app.model.IResponse;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.view.GridViewWithHeaderBaseAdapter;
import com.calravo.purchase.frontpage.viewoptions.ViewOptions;
import com.calravo.purchase.home.list.HomeGridProductAdapter;
import com.calravo.purchase.statistic.umengstat.UmengStat;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryViewOptions extends ViewOptions {

    /**
     * MainActivity分类tab页面
     */
    public static final int PAGE_MAIN_ACTIVITY_CATEGORY_TAB = 1001;

    /**
     * 分类专题页(CategoryActivity)
     */
    public static final int PAGE_CATEGORY_DETAIL_ACTIVITY = 2001;

    /**
     * 关键词详情页
     */
    public static final int PAGE_KEYWORD_DETAIL_ACTIVITY = 3001;

    /**
     * Holds one of the PAGE_ constants. It stays -1 until setCurrentPage is called, and -1 falls
     * into the category-id branch of the statistics switch.
     */
    public int mCurrentPage = -1;

    /**
     * Built once. Non-null means addHeaderView has already run, and later responses will not
     * rebuild the header.
     */
    private View mHeaderView;

    private View mNewArrivalsView;


    @Override
    public Class<? extends IResponse> getResponseClazz() {
        return CategoryResponse.class;
    }


    @Override
    public void onExtraView(IResponse iResponse) {

        super.onExtraView(iResponse);

        setDividerHeight(0);

        // A response of any other type, or one without data or an activity, leaves the list
        // without a header and the title unchanged.
        if (iResponse == null || !(iResponse instanceof CategoryResponse)) {
            return;
        }

        CategoryResponse response = (CategoryResponse) iResponse;
        CategoryResponse.Data data = response.getData();
        if (data == null || getPresenter().getActivity() == null) {
            return;
        }

        addHeaderView(data);
        if (data.getTitle() != null
        ) {
            getPresenter().getActivity().setTitle(data.getTitle());
        }

    }

    public void setCurrentPage(int currentPage) {

        mCurrentPage = currentPage;
    }

    private void addHeaderView(CategoryResponse.Data data) {
        // Runs only while no header exists, so the new-arrivals visibility is decided from the
        // first response's data and is not revisited.
        if (getListUi() != null && mHeaderView == null) {

            //获取LayoutInflater对象
            LayoutInflater layoutInflater = (LayoutInflater)APP.getInstance().getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //创建头部视图
            mHeaderView = layoutInflater.inflate(R.layout.header_category_new,getListUi().getListView(), false);
            mNewArrivalsView = mHeaderView.findViewById(R.id.categoryNewArrivals);
            if (mNewArrivalsView != null) {
                // Example: a response with a tab list and a product list shows the block on the
                // category tab or detail page but hides it on the keyword page. With products but
                // no banner, tab or event list, the block is hidden on every page.
                if ((data.hasBannerList() || data.hasTabList() || data.hasEventList()) && data.hasProductList() && mCurrentPage != PAGE_KEYWORD_DETAIL_ACTIVITY) {
                    mNewArrivalsView.setVisibility(View.VISIBLE);
                } else {
                    mNewArrivalsView.setVisibility(View.GONE);
                }
            }

            getListUi().setHeaderView(mHeaderView);
            if (getListUi().getListView() != null) {
                // The list view's adapter is cleared right after the header is installed, so any
                // adapter set later is attached with the header already present.
                getListUi().getListView().setAdapter(null);
            }
        }

    }


    @Override
    protected int getBannerContainerId() {
        return R.id.categoryBannerContainer;
    }

    @Override
    public void onTabList(ArrayList<Banner> tabList) {
        super.onTabList(tabList);
        // Each call replaces whatever fragment was in the categories container.
        // commitAllowingStateLoss lets the commit run even after the activity's state has been
        // saved, but that change is then not kept in the saved state.
        FragmentTransaction transaction = getListUi().getListFragmentManager().beginTransaction();
        CategoryGridFragment categoryFragment = CategoryGridFragment.newInstance();
        categoryFragment.setCategoryList(tabList);
        transaction.replace(R.id.categoryCategoriesContainer, categoryFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onEventList(ArrayList<Banner> eventList) {
        super.onEventList(eventList);
        FragmentTransaction transaction = getListUi().getListFragmentManager().beginTransaction();
        KeywordsGridFragment keywordFragment = KeywordsGridFragment.newInstance();
        keywordFragment.setKeywordList(eventList);
        // The "what is hot" part is enabled only on the main activity's category tab.
        keywordFragment.setNeedShowWhatIsHot(mCurrentPage == PAGE_MAIN_ACTIVITY_CATEGORY_TAB);
        keywordFragment.setCurrentPage(mCurrentPage);
        transaction.replace(R.id.categoryKeywordsContainer, keywordFragment);
        transaction.commitAllowingStateLoss();
    }


    @Override
    protected BaseAdapter getProductListAdatper(ArrayList<Product> list) {
        HomeGridProductAdapter productListAdatper = new HomeGridProductAdapter(
                getContext(), list);
        // The list view's own item listener is removed so that a tap reaches the presenter only
        // through the grid adapter's listener. That listener passes the grid position to
        // getPresenter().onItemClick.
        getListUi().getListView().setOnItemClickListener(null);
        productListAdatper.setOnGridClickListener(new GridViewWithHeaderBaseAdapter.GridItemClickListener() {

            @Override
            public void onGridItemClicked(View view, int position, long id) {
                if (CategoryViewOptions.this.getPresenter() != null) {
                    CategoryViewOptions.this.getPresenter().onItemClick(position);
                }
            }
        });

        return productListAdatper;
    }


    @Override
    public String getDefaultQuery() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("module", "search");
        map.put("function", "new");
        // Serialized with fastjson as a JSON object holding the two pairs module=search and
        // function=new.
        return JSON.toJSONString(map);
    }


    @Override
    public String getDefaultTemplate() {
        return "CATEGORY1";
    }

    @Override
    public ArrayList<String> getUmengStatClickEventList(IBaseParams params) {
        ArrayList<String> clickEventList = null;
        // Only the main category tab uses a fixed tag. The detail page, the keyword page and the
        // unset value -1 all build the tag from the category id held by APP.
        switch (mCurrentPage) {
            case PAGE_MAIN_ACTIVITY_CATEGORY_TAB:
                clickEventList = UmengStat.genPageProductClickList("category_buy_newlist");
                break;
            case PAGE_CATEGORY_DETAIL_ACTIVITY:
                clickEventList = UmengStat.genPageProductClickList("category_buy_" + APP.getInstance().getCategoryId());
                break;
            default:
                clickEventList = UmengStat.genPageProductClickList("category_buy_" + APP.getInstance().getCategoryId());
                break;

        }
        return clickEventList;
    }
}
