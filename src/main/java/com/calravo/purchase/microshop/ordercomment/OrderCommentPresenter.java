/*
 * Drives the order review screen. `init()` reads the serialized order from the intent and builds
 * the list adapter over its products. `onUpload()` opens the system image picker for one tile,
 * `onImagePicked()` uploads the result through the model, and `onUploadSuccess()` stores the
 * returned URL on that product. `commit()` gathers the shop ratings from the UI and each product's
 * rating, review and stored URLs into one request map, and `onCommitOrderCommentCompleted()`
 * closes the screen when the status is 0. The order and the waiting tile are state shared by these
 * calls, so `init()` must run before the others.
 */
package com.calravo.purchase.microshop.ordercomment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calravo.core.utils.common.DeviceUtils;
import com.calravo.core.utils.notification.ToastUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.account.AccountUtils;
import com.calravo.purchase.app.utils.CalravoUtils;
import com.calravo.purchase.app.view.UploadImageView;
import com.calravo.purchase.microshop.BaseMicroPresenter;
import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.productdetail.PhotoBrowserActivity;
import com.calravo.purchase.microshop.productdetail.ProductDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reviewing an order (extra "order"): each product's stars, text and images (each uploaded as it
 * is picked), the shop's three ratings, then the review sent.
 */
public class OrderCommentPresenter extends BaseMicroPresenter<IOrderCommentUI> {

    /**
     * Request code that the activity compares in `onActivityResult` to route the picker's answer
     * to `onImagePicked`.
     */
    public static final int PICK_IMAGE = 1;

    private final OrderCommentModel model = new OrderCommentModel(this);
    private OrderModel order;
    /** The tile waiting for a picked image, its product and index. */
    private UploadImageView picking;
    /**
     * `pickPosition` indexes the order's product list and `pickIndex` the image slot within that
     * product; both matter only while `picking` is set.
     */
    private int pickPosition, pickIndex;

    public OrderCommentPresenter() {
        super(false);
    }

    /** Shows the order's products (extra "order"). */
    public void init() {
        // The extra must be present: without it `order` is null and the next line throws a
        // NullPointerException.
        order = (OrderModel) getActivity().getIntent().getSerializableExtra("order");
        getUi().setAdapter(new OrderCommentAdapter(getActivity(), this, order.getProduct_list()));
    }

    /**
     * Remembers which tile asked before opening any app offering image content, because the answer
     * arrives later through the activity's `onActivityResult`.
     */
    public void onUpload(UploadImageView view, int position, int index) {
        picking = view;
        pickPosition = position;
        pickIndex = index;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        getActivity().startActivityForResult(pick, PICK_IMAGE);
    }

    /** The image picked for the waiting tile, uploaded at once. */
    public void onImagePicked(Uri uri) {
        // Whether or not an image came back, the waiting tile is cleared afterwards, so a later
        // stray result finds `picking` null and is ignored.
        if (picking != null && uri != null) {
            model.upload(getActivity(), picking, pickPosition, pickIndex, uri);
        }
        picking = null;
    }

    public void onUploadSuccess(UploadImageView view, int position, int index, Uri uri, String imgUrl) {
        // A null URL only shows the upload-failed toast, leaving the tile blank and the product's
        // slot unchanged.
        if (imgUrl == null) {
            ToastUtils.showShort(getActivity(), "图片上传失败");
            return;
        }
        ProductModel product = order.getProduct_list().get(position);
        // The remote URL stored here is what `commit()` later sends in `img_list`; the local Uri
        // is stored alongside it and shown in the tile.
        product.setUploadImageUrl(index, imgUrl);
        product.setBigImageUri(index, uri);
        view.setImageURI(uri);
    }

    public void onDisplayBigImage(UploadImageView view) {
        // The browser gets a one-item list holding just this tile's image, so the start index is
        // always 0.
        ArrayList<String> images = new ArrayList<String>();
        images.add(view.getImageUri().toString());
        Intent intent = new Intent(getActivity(), PhotoBrowserActivity.class);
        intent.putExtra("images", images);
        intent.putExtra("index", 0);
        getActivity().startActivity(intent);
    }

    public void openProductDetail(int position) {
        // `position` indexes the same product list that the adapter was built from in `init()`.
        ProductModel product = order.getProduct_list().get(position);
        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
        intent.putExtra("product_id", product.getProduct_id());
        intent.putExtra("version", product.getProduct_version());
        intent.putExtra("shop_id", order.getShop_info().getId());
        getActivity().startActivity(intent);
    }

    /** Sends the review: the shop's ratings and each product's stars, text and image URLs. */
    public void commit() {
        HashMap<String, Object> data = new HashMap<String, Object>();
        // Common client fields come first (type, version name, device id, package and auth token),
        // then the method name and order number.
        data.put("client_type", "android");
        data.put("client_version", DeviceUtils.getVersionName(CalravoApplication.getContext()));
        data.put("imei", DeviceUtils.getImei(CalravoApplication.getContext()));
        data.put("package_name", CalravoUtils.getPackageName());
        data.put("token", AccountUtils.getAuthToken(CalravoApplication.getContext()));
        data.put("method", "order_comment");
        data.put("order_sn", order.getOrder_sn());
        data.put("desc_rating", getUi().getDescRating());
        data.put("send_rating", getUi().getSendRating());
        data.put("service_rating", getUi().getServiceRating());
        ArrayList<HashMap<String, Object>> products = new ArrayList<HashMap<String, Object>>();
        // One entry per product, in list order. Image slots never filled by an upload are null and
        // skipped, so a product with images only in slots 0 and 2 sends a two-item `img_list`.
        for (ProductModel p : order.getProduct_list()) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("product_id", p.getProduct_id());
            item.put("product_sku_id", p.getProduct_sku_id());
            item.put("rating", p.getRating());
            item.put("review", p.getReview());
            ArrayList<String> images = new ArrayList<String>();
            for (String url : p.getUploadImageUrls()) {
                if (url != null) {
                    images.add(url);
                }
            }
            item.put("img_list", images);
            products.add(item);
        }
        data.put("product_list", products);
        // The dialog stays up until `onCommitOrderCommentCompleted` dismisses it.
        showProgressDialog();
        model.commitOrderComment(data);
    }

    /** The server's answer, or null when the review was not sent. */
    public void onCommitOrderCommentCompleted(String response) {
        dismissProgressDialog();
        // A null response and a reply whose status is not 0 both keep the screen open. The first
        // shows the fixed try-later message; the second shows the server's `info` text.
        JSONObject r = response == null ? null : JSON.parseObject(response);
        if (r != null && r.getIntValue("status") == 0) {
            ToastUtils.showShort(getActivity(), "评价成功");
            // The result is set before `finish()` so that the caller receives `RESULT_OK`.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else {
            ToastUtils.showShort(getActivity(), r == null ? "评价失败，请稍后再试" : r.getString("info"));
        }
    }
}
