/*
 * Binds each ProductModel to a recycled comment row and writes user edits back into those same
 * model objects. A row holds product info, a rating bar, a comment box and five image-upload
 * slots. Listeners keyed by row position save the rating and the text, and delete clears an image
 * from the model directly. Upload, large-image and product clicks go to the presenter. isScrolling
 * marks the binding phase, so rating callbacks caused by the code's own updates are not stored.
 */
package com.calravo.purchase.microshop.ordercomment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.calravo.core.adapter.MyBaseAdapter;
import com.calravo.core.utils.view.ViewFinder;
import com.calravo.purchase.APP;
import com.calravo.purchase.R;
import com.calravo.purchase.app.utils.CalravoImageLoader;
import com.calravo.purchase.app.utils.CalravoUtils;
import com.calravo.purchase.app.utils.PixelUtil;
import com.calravo.purchase.app.view.UploadImageView;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.view.ProductInfoView;

import java.util.ArrayList;

/**
 * @Description 评论List
 * 
 */
public class OrderCommentAdapter extends MyBaseAdapter<ProductModel> { //NO_UCD

	/**
	 * May be null; every listener that forwards to it checks first and does nothing if it is null.
	 */
	private OrderCommentPresenter mPresenter;

	/**
	 * True only while fillViewWithData rebinds a row; the rating listener reads it.
	 */
	private boolean isScrolling = false;

	public OrderCommentAdapter(Context mContext,
			OrderCommentPresenter mPresenter, ArrayList<ProductModel> mData) {
		super(mContext);
		this.mPresenter = mPresenter;
		this.mData = mData;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderCommentItemViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_order_comment, parent,
					false);
			holder = initHolder(position, convertView);
			convertView.setTag(holder);
		} else {
			holder = (OrderCommentItemViewHolder) convertView.getTag();
		}
		fillViewWithData(position, holder);
		return convertView;
	}

	/**
	 * Sizes all five slots to a fifth of the screen width after taking 10dp off each side. For
	 * example, a 1080px screen where 10dp is 30px gives (1080 - 60) / 5 = 204px squares. The size
	 * is set once per inflated view and is kept when the view is recycled.
	 */
	private OrderCommentItemViewHolder initHolder(int position, View convertView) {
		OrderCommentItemViewHolder holder = new OrderCommentItemViewHolder();

		ViewFinder viewFinder = new ViewFinder(convertView);
		holder.productInfoView = (ProductInfoView) viewFinder.find(R.id.order_comment_productinfo);
		holder.productLevel = (RatingBar) viewFinder.find(R.id.order_comment_product_rate);
		holder.productCommentText = (EditText) viewFinder.find(R.id.order_comment_text);
		// 初始化图片的大小,间隔是10dp，整个图片占用的长度，从10dp开始
		int width = (CalravoUtils.getScreenWidth() - PixelUtil.dip2px(10f) * 2) / 5;
		holder.upload01 = (UploadImageView) viewFinder.find(R.id.orderCommentUpload01);
		holder.upload01.setSize(width, width);
		holder.upload02 = (UploadImageView) viewFinder.find(R.id.orderCommentUpload02);
		holder.upload02.setSize(width, width);
		holder.upload03 = (UploadImageView) viewFinder.find(R.id.orderCommentUpload03);
		holder.upload03.setSize(width, width);
		holder.upload04 = (UploadImageView) viewFinder.find(R.id.orderCommentUpload04);
		holder.upload04.setSize(width, width);
		holder.upload05 = (UploadImageView) viewFinder.find(R.id.orderCommentUpload05);
		holder.upload05.setSize(width, width);

		return holder;
	}

	/**
	 * 填充数据
	 * 
	 * @param position
	 * @param holder
	 */
	private void fillViewWithData(int position, OrderCommentItemViewHolder holder) {

		// Set before any setter, because the rating listener from the view's previous row is still
		// attached; the flag makes it ignore the setRating below instead of writing it into that
		// row's model.
		isScrolling = true;
		
		// An out-of-range position returns early, so the row keeps its old content and its old
		// listeners.
		if (mData == null || mData.size() <= position) {
			return;
		}
		ProductModel model = mData.get(position);
		if (model != null) {
			int productIconHeight = APP.getInstance().getResources().getDimensionPixelSize(R.dimen.order_product_image_height);
			int productIconWidth = APP.getInstance().getResources().getDimensionPixelSize(R.dimen.order_product_image_width);
			CalravoImageLoader.getInstance().display(holder.productInfoView.getProductImg(), model.getProduct_img_url(),
					R.drawable.store_default,productIconWidth, productIconHeight);
			holder.productInfoView.setProductName(model.getProduct_title());
			holder.productInfoView.setProductSku(model.getSku_values());
			holder.productInfoView.setProductBuyNum(model.getProduct_count());
			holder.productInfoView.setProductPrice(model.getProduct_price());
			holder.productLevel.setRating((float) model.getRating());
			// clearFocus runs before setText so that a focused box fires its still-attached focus
			// listener and saves its text to the row it belonged to before that text is replaced.
			holder.productCommentText.clearFocus();
			holder.productCommentText.setText(model.getReview());
			holder.upload01.setImageURI(model.getBigImageUri(0));
			holder.upload02.setImageURI(model.getBigImageUri(1));
			holder.upload03.setImageURI(model.getBigImageUri(2));
			holder.upload04.setImageURI(model.getBigImageUri(3));
			holder.upload05.setImageURI(model.getBigImageUri(4));
		}

		// New listeners are made on every bind so each one carries the current position and the
		// slot index (0 to 4) that matches getBigImageUri above.
		holder.upload01.setOnUploadEventListener(new MyOnUploadEventListener( position,0));
		holder.upload02.setOnUploadEventListener(new MyOnUploadEventListener(position,1));
		holder.upload03.setOnUploadEventListener(new MyOnUploadEventListener(position,2));
		holder.upload04.setOnUploadEventListener(new MyOnUploadEventListener(position,3));
		holder.upload05.setOnUploadEventListener(new MyOnUploadEventListener(position,4));

		holder.productInfoView.setOnClickListener(new ProductInfoClickListener(position));
		holder.productLevel.setOnRatingBarChangeListener(new MyOnRatingBarChangeListener(position));
		holder.productCommentText.setOnFocusChangeListener(new MyOnFocusChangeListener(position));
		
		isScrolling = false;
		
	}

	private class MyOnFocusChangeListener implements View.OnFocusChangeListener {

		private int position = 0;

		public MyOnFocusChangeListener(int position) {
			this.position = position;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {

			// The listener outlives the bind that made it, so the position is checked against the
			// current list and for a null model.
			if (mData != null && position < mData.size() && mData.get(position) != null) {

				if (v instanceof EditText) {
					// 失去焦点时保存评论内容
					if (!v.hasFocus()) {
						mData.get(position).setReview(((EditText) v).getText().toString());
					}
				}
			}
		}
	}

	private class MyOnRatingBarChangeListener implements
			RatingBar.OnRatingBarChangeListener {
		private int position = 0;

		public MyOnRatingBarChangeListener(int position) {
			this.position = position;
		}

		@Override
		public void onRatingChanged(RatingBar ratingBar, float rating,
				boolean fromUser) {
			// The float rating is cut to an int when stored, so 3.5 is saved as 3.
			if (mData != null && position < mData.size()
					&& mData.get(position) != null) {
				// 填充数据时触发的回调不保存
				if (!isScrolling) {
					mData.get(position).setRating((int) rating);
				}
			}
		}
	}

	private class MyOnUploadEventListener implements UploadImageView.OnUploadEventListener {

		private int position;

		private int index;

		public MyOnUploadEventListener(int position, int index) {
			this.position = position;
			this.index = index;
		}

		@Override
		public void onUpload(UploadImageView uploadImageView) {
			// Both the row position and the slot index are passed so the presenter can store the
			// result in the right model slot.
			if (mPresenter != null) {
				mPresenter.onUpload(uploadImageView, position, index);
			}
		}

		@Override
		public void onDelete(UploadImageView uploadImageView) {
			// Needs no presenter: it removes the slot's uploaded URL and local image URI from the
			// model and resets the view itself.
			if (mData != null && mData.size() > position && position >= 0) {
				mData.get(position).removeUploadImageUrl(index);
				mData.get(position).removeBigImageUri(index);
				uploadImageView.reset();
			}
		}

		@Override
		public void onDisplayBigImage(UploadImageView uploadImageView) {
			if (mPresenter != null) {
				mPresenter.onDisplayBigImage(uploadImageView);
			}
		}

	}

	private class ProductInfoClickListener implements View.OnClickListener {

		private int position;

		public ProductInfoClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (mPresenter != null) {
				mPresenter.openProductDetail(position);
			}
		}
	}
}
