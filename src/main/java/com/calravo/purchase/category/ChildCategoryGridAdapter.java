/*
 * Grid adapter over child categories. Each cell is newly inflated and shows the category's image
 * and title. The image side is a square derived from the screen width. changeDataList swaps the
 * list and notifies the grid to redraw.
 */
package com.calravo.purchase.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.utils.CalravoImageLoader;
import com.calravo.purchase.app.utils.CalravoUtils;
import com.calravo.purchase.app.utils.PixelUtil;
import com.calravo.purchase.app.view.GridViewWithHeaderBaseAdapter;

import java.util.ArrayList;

/**
 * Grid类型的adapter
 */
public class ChildCategoryGridAdapter extends GridViewWithHeaderBaseAdapter {

    private Context mContext;
    private ArrayList<Banner> mCategoryList = null; // Banner 集合

    /**
     * 构造函数
     * 
     * @param context
     */
    public ChildCategoryGridAdapter(Context context, ArrayList<Banner> list) {
        super(context);
        mContext = context;
        mCategoryList = list;
    }

    /**
     * 改变数据列表
     * 
     * @param list 列表
     */
    public void changeDataList(ArrayList<Banner> list) {
        // Keeps the given reference rather than a copy.
        mCategoryList = list;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        if (null != mCategoryList) {
            // Returns null only when no list is set; a position out of range throws from
            // ArrayList.get.
            return mCategoryList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取item数量
     * 
     * @return 返回的数量
     */

    @Override
    public int getItemCount() {
        // A null list gives zero cells.
        return mCategoryList != null ? mCategoryList.size() : 0;
    }

    /*
     * Grid里面Item获取View方法
     */

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new view is inflated on every call; convertView is not used.
        View v = inflater.inflate(R.layout.item_category_child, parent, false);
        // The side is three quarters of the screen width, less two 12dp gaps, split three ways.
        // For example, a width of 1080 px with 12dp = 36 px gives (810 - 72) / 3 = 246 px.
        ImageView imageView = (ImageView) v.findViewById(R.id.categoryChildImg);
        // 计算Imageview大小
        int size = (CalravoUtils.getScreenWidth() * 3 / 4 - PixelUtil.dip2px(12f) * 2) / 3;
        // 设置图片大小
        if (imageView.getLayoutParams() != null) {
            // The cast requires the image's parent in the item layout to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // A non-positive size keeps the layout's own dimensions.
            if (size > 0) {
                params.width = size;
                params.height = size;
                imageView.setLayoutParams(params);
            }
        }

        TextView textView = (TextView) v.findViewById(R.id.categoryChildTitle);

        Banner category = mCategoryList.get(position);
        // A null entry leaves the cell's image and title as inflated. Otherwise the image is
        // loaded at size by size, with a loading placeholder.
        if (category != null) {
            // display the image
            CalravoImageLoader.getInstance().display(imageView, category.getImgUrl(), R.drawable.loading_product, size,
                    size);

            textView.setText(category.getTitle());

        }

        return v;
    }

}
