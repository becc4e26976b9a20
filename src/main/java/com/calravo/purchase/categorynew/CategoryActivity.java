/*
 * Hosts a FrontListFragment in a bare container. The parsed query decides whether the fragment's
 * options name the keyword detail page or the category detail page. The query's categoryId is
 * stored on the APP instance before the fragment is added.
 */
package com.calravo.purchase.categorynew;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calravo.core.activity.BaseCoreActivity;
import com.calravo.purchase.APP;
import com.calravo.purchase.R;
import com.calravo.purchase.frontpage.FrontListFragment;

/**
 * The page template CATEGORY1 opens: a category's or a keyword's new products (the new category
 * page's list), titled with the item's title.
 */
public class CategoryActivity extends BaseCoreActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The container needs an id for the fragment transaction to target.
        container.setId(R.id.tabs_page_container);
        setContentView(container);
        Bundle extras = getIntent().getExtras();
        // The title is set only when textTitle is given.
        if (extras != null && extras.getString("textTitle") != null) {
            setTitle(extras.getString("textTitle"));
        }
        // Only on a first creation: after a recreation the fragment manager restores the fragment
        // itself, and adding another would duplicate it.
        if (savedInstanceState == null) {
            CategoryViewOptions options = new CategoryViewOptions();
            // A missing query becomes an empty JSONObject, so the key lookups below still work.
            JSONObject query = extras != null && extras.getString("query") != null
                    ? JSON.parseObject(extras.getString("query")) : new JSONObject();
            // A query holding a keyword key gives the keyword detail page; any other query gives
            // the category detail page.
            options.setCurrentPage(query.containsKey("keyword")
                    ? CategoryViewOptions.PAGE_KEYWORD_DETAIL_ACTIVITY : CategoryViewOptions.PAGE_CATEGORY_DETAIL_ACTIVITY);
            // Stored even when the query has no categoryId, in which case getString gives null.
            APP.getInstance().setCategoryId(query.getString("categoryId"));
            FrontListFragment fragment = new FrontListFragment();
            // The fragment gets the same extras, template and query included, as its arguments.
            fragment.setArguments(extras);
            fragment.setViewOptions(options);
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
    }
}
