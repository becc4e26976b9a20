/*
 * Lays out categories three to a row as a fixed, non-scrolling block. A ChildCategoryGridAdapter
 * set to three columns builds each row, and each row is added to the inflated container. Grid taps
 * come back through onGridItemClicked, which opens the tapped category's template.
 */
package com.calravo.purchase.categorynew;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.view.GridViewWithHeaderBaseAdapter;
import com.calravo.purchase.category.ChildCategoryGridAdapter;

import java.util.ArrayList;

/**
 * The new category page's categories, three a row with picture and name; a tap opens the
 * category's template.
 */
public class CategoryGridFragment extends Fragment implements GridViewWithHeaderBaseAdapter.GridItemClickListener {

    /**
     * Set through setCategoryList before the view is created, since onCreateView builds the rows
     * from it.
     */
    private ArrayList<Banner> mCategoryList;

    /**
     * Gives a fresh instance; the category list is supplied separately with setCategoryList.
     */
    public static CategoryGridFragment newInstance() {
        return new CategoryGridFragment();
    }

    public void setCategoryList(ArrayList<Banner> categoryList) {
        mCategoryList = categoryList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rows = (ViewGroup) inflater.inflate(R.layout.fragment_category_grid, container, false);
        ChildCategoryGridAdapter adapter = new ChildCategoryGridAdapter(getActivity(), mCategoryList);
        // Three columns, so each view the adapter returns holds up to three categories.
        adapter.setNumColumns(3);
        adapter.setOnGridClickListener(this);
        // Each row view is built once with no convertView and added to the layout; nothing is
        // recycled.
        for (int row = 0; row < adapter.getCount(); row++) {
            rows.addView(adapter.getView(row, null, rows));
        }
        return rows;
    }

    @Override
    public void onGridItemClicked(View v, int position, long itemId) {
        // The grid listener's position indexes mCategoryList directly.
        TemplateUtils.startTemplate(getActivity(), mCategoryList.get(position));
    }
}
