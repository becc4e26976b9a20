package com.calravo.purchase.microshop.ordercomment;

import android.widget.EditText;
import android.widget.RatingBar;

import com.calravo.purchase.app.view.UploadImageView;
import com.calravo.purchase.microshop.view.ProductInfoView;

/**
 * OrderCommentItemViewHolder 订单评论使用的ViewHolder
 * 
 */
public class OrderCommentItemViewHolder { //NO_UCD

	/**
	 * 产品详细的信息部分
	 */
	ProductInfoView productInfoView;

	/**
	 * 产品的评论星级
	 */
	RatingBar productLevel;

	/**
	 * 产品评论内容
	 */
	EditText productCommentText;

	/**
	 * 上传图片1按钮
	 */
	UploadImageView upload01;

	/**
	 * 上传图片2按钮
	 */
	UploadImageView upload02;

	/**
	 * 上传图片3按钮
	 */
	UploadImageView upload03;

	/**
	 * 上传图片4按钮
	 */
	UploadImageView upload04;

	/**
	 * 上传图片5按钮
	 */
	UploadImageView upload05;

}
