/*
 * Adapter for a single-row line grid of event banners. Each call to getView inflates a fresh item
 * view, then sizes the item and its image so that getCount() items plus their gaps span the screen
 * width, then loads the banner image and title. Widths depend on the total item count, so every
 * item in the row comes out equally wide.
 */
package com.calravo.purchase.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.core.utils.view.ViewFinder;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.utils.CalravoImageLoader;
import com.calravo.purchase.app.utils.CalravoUtils;
import com.calravo.purchase.app.utils.PixelUtil;
import com.calravo.purchase.app.view.ILineGridViewAdapter;

import java.util.ArrayList;

/**
 * 推荐品牌适配器
 */
public class EventAdapter implements ILineGridViewAdapter {
	/**
	 * May be null, in which case getCount reports 0 and getItem returns null.
	 */
	private ArrayList<Banner> items = null;
	private Context context = null;

	public EventAdapter(Context context, ArrayList<Banner> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


    @Override
    public View getView(int position, ViewGroup parent) {
        // No view is recycled, so each position inflates its own layout.
        View v = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.item_event, parent, false);

        resize(v);
        ViewFinder vf = new ViewFinder(v);

        ImageView imgTmp = (ImageView)vf.find(R.id.itemEventImageView);
        resizeImageView(imgTmp);
        TextView tvTmp = (TextView)vf.find(R.id.itemEventTextView);

        // Reads items directly, so this relies on being called only for positions below a non-zero
        // getCount.
        Banner event = items.get(position);

		if (event != null) {

            //品牌图片
			String imageUrl = event.getImgUrl();
            CalravoImageLoader.getInstance().display(imgTmp, imageUrl, R.drawable.loading_product);

            tvTmp.setText(event.getTitle());

		}

        return v;
    }

	/**
	 * 根据getCount()重适配grid 的Layout大小
	 * 
	 * @param v
	 */
	private void resize(View v) {
		int screenWidth = CalravoUtils.getScreenWidth();
		int count = getCount();
		// Example: if screenWidth is 1080 and dip2px(4.0F) gives 12 px, three items leave 1080 -
		// 4*12 = 1032 px, so each item is 344 px wide. A zero count or a non-positive width leaves
		// the layout untouched.
		if (count != 0) {
			int verLineSpace = PixelUtil.dip2px(4.0F);
			int itemSize = screenWidth - (count + 1) * verLineSpace;
			int mItemSize = (int) (itemSize / (float) count);
			if (mItemSize > 0 && v != null
					&& v.getLayoutParams() != null) {
                v.getLayoutParams().width = mItemSize;
				v.setLayoutParams(v.getLayoutParams());
			}
		}
	}

	/**
	 * 根据 每个item 的宽度重设 商品图片的大小
	 * 
	 * @param v
	 */
	private void resizeImageView(View v) {
		int screenWidth = CalravoUtils.getScreenWidth();
		int count = getCount();
		if (count != 0) {
			int verLineSpace = PixelUtil.dip2px(4.0F);
			int itemSize = screenWidth - (count + 1) * verLineSpace;
			// The image is square and 2 dp narrower on each side than its item. With the numbers
			// above and 6 px per 2 dp, it becomes 344 - 12 = 332 px wide and high.
			int mItemSize = (int) (itemSize / (float) count)
					- PixelUtil.dip2px(2.0F) * 2;
			if (mItemSize > 0 && v != null && v.getLayoutParams() != null) {
				// The cast requires the image's parent in item_event to be a LinearLayout, since a
				// view's layout params match its parent type.
				LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) v
						.getLayoutParams();
				lParams.width = mItemSize;
				lParams.height = mItemSize;
				v.setLayoutParams(lParams);
			}
		}
	}
}
