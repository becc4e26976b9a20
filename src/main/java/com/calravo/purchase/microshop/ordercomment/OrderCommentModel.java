/*
 * Sends comment-screen requests to the shop API and reports the results back to the presenter. An
 * upload reads the picked image, scales it down to about screen width, turns it into JPEG, encodes
 * it as Base64 and posts it in a JSON parameter set. Success and failure both end in
 * onUploadSuccess, and a failure passes a null URL. Committing a comment sends the caller's map as
 * JSON and hands the raw response, or null on error, to onCommitOrderCommentCompleted.
 */
package com.calravo.purchase.microshop.ordercomment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calravo.core.exception.NetWorkError;
import com.calravo.core.utils.common.DeviceUtils;
import com.calravo.core.utils.debug.DebugLog;
import com.calravo.core.utils.encrypt.Base64Utils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.account.AccountUtils;
import com.calravo.purchase.app.http.Http;
import com.calravo.purchase.app.utils.CalravoUtils;
import com.calravo.purchase.app.view.UploadImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * @Description 评论模块的Model
 * 
 */
public class OrderCommentModel {

	private OrderCommentPresenter mPresenter = null;

	public OrderCommentModel(OrderCommentPresenter presenter) {
		this.mPresenter = presenter;
	}

	/**
	 * 上传图片
	 * 
	 * @param context
	 * @param uploadImageView
	 * @param position
	 * @param index
	 * @param imageUri
	 */
	public void upload(final Context context,
			final UploadImageView uploadImageView, final int position,
			final int index, final Uri imageUri) {
		// The image is encoded on the calling thread before the request is queued.
		String imageBase64Data = getImageBase64String(context, imageUri);
		String url = "https://api.shop.example/api.php";
		// The JSON parameter object is URL-encoded and sent as the single form field data.
		String params = "data=" + Uri.encode(getUploadRequestParams(imageBase64Data));

		Http.getInstance().post(url, params, UploadResponse.class,
				new Response.Listener<UploadResponse>() {

					@Override
					public void onResponse(UploadResponse response) {
						// A response without data is reported like a failure, with a null URL.
						if (mPresenter != null) {
							if (response != null && response.getData() != null) {
								mPresenter.onUploadSuccess(uploadImageView,
										position, index, imageUri, response
												.getData().getImg_url());
							} else {
								mPresenter.onUploadSuccess(uploadImageView,
										position, index, imageUri, null);
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						if (mPresenter != null) {
							mPresenter.onUploadSuccess(uploadImageView,
									position, index, imageUri, null);
						}
					}
				});
	}

	/**
	 * POST参数
	 * 
	 * @param imageBase64Data
	 * @return String
	 */
	private String getUploadRequestParams(String imageBase64Data) {

		// Sends client, device and account details along with the method name; a HashMap gives the
		// JSON keys no fixed order.
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("client_type", "android");
		params.put("client_version",
				DeviceUtils.getVersionName(CalravoApplication.getContext()));
		params.put("imei", DeviceUtils.getImei(CalravoApplication.getContext()));
		params.put("package_name", CalravoUtils.getPackageName());
		params.put("token",
				AccountUtils.getAuthToken(CalravoApplication.getContext()));
		params.put("method", "img_upload");
		params.put("img_data", imageBase64Data);
		return JSON.toJSONString(params);
	}

	/**
	 * 根据大小压缩BITMAP
	 */
	public static Bitmap loadBitmapBySize(Context context, Uri url, int size) {
		if (url == null) {
			return null;
		}
		if (size <= 0) {
			return null;
		}
		Bitmap adjustedBitmap = null;
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			// The first pass reads only the dimensions and uses up its stream, so a second stream
			// is opened for the real decode.
			o.inJustDecodeBounds = true;
			// 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
			InputStream boundsStream = context.getContentResolver()
					.openInputStream(url);
			BitmapFactory.decodeStream(boundsStream, null, o);
			if (boundsStream != null) {
				boundsStream.close();
			}
			// inSampleSize is the whole-number ratio of the longer side to size. For example, a
			// 4000x3000 image with size 1080 gives 4000 / 1080 = 3, and an image no larger than
			// size keeps 1. The decoder rounds this down to a power of two, so the result can
			// still be larger than size.
			int height = o.outHeight;
			int width = o.outWidth;
			int roundSize = 1;
			int max = width > height ? width : height;
			if (max > size) {
				roundSize = max / size;
			}
			o.inSampleSize = roundSize;
			o.inJustDecodeBounds = false;
			// 第二次会图片压缩到options.inSampleSize大小，存入bitmap
			InputStream decodeStream = context.getContentResolver()
					.openInputStream(url);
			adjustedBitmap = BitmapFactory.decodeStream(decodeStream, null, o);
			if (decodeStream != null) {
				decodeStream.close();
			}
		} catch (IOException e) {
			// An I/O failure is logged and the method returns null.
			DebugLog.i(e.getMessage());
		}
		return adjustedBitmap;
	}

	/**
	 * 获取图片的BASE64String
	 * 
	 * @param context
	 * @param imageUri
	 * @return String
	 */
	public String getImageBase64String(Context context, Uri imageUri) {
		String imageBase64String = null;
		try {
			// Scales down to the screen width, then compresses at JPEG quality 100; any exception,
			// including one from a null bitmap, leads to a null return.
			Bitmap bitmap = loadBitmapBySize(context, imageUri,
					CalravoUtils.getScreenWidth());
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] imageByte = baos.toByteArray();
			baos.close();
			imageBase64String = Base64Utils.encode(imageByte);
		} catch (Exception e) {
			;
		}
		return imageBase64String;
	}

	public void commitOrderComment(HashMap<String, Object> dataMap) {
		// The map itself is the request body, unlike upload, which wraps its JSON in a data= form
		// field.
		String params = JSON.toJSONString(dataMap);
		Http.getInstance().post("https://api.shop.example/api.php", params,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						// The raw string is passed on without parsing; null here means the network
						// call failed.
						if (mPresenter != null) {
							mPresenter.onCommitOrderCommentCompleted(response);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						if (mPresenter != null) {
							mPresenter.onCommitOrderCommentCompleted(null);
						}
					}
				});
	}

}
