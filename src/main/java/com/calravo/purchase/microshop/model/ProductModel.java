/*
 * Holds one product line as loaded from JSON, together with screen state and review input.
 * Identity is the pair product_id and product_sku_id: equals compares those two fields against
 * another ProductModel or a ProductBaseBean, and hashCode joins the same two. The two selection
 * flags let the cart keep separate choices for display mode and edit mode, and PriceViewBean reads
 * them. Review images use up to five index slots, each holding an uploaded URL and a local Uri at
 * the same index.
 */
package com.calravo.purchase.microshop.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.calravo.purchase.microshop.bean.ProductBaseBean;

import java.io.Serializable;

/**
 * A product of the cart or of an order. Two are equal when they are the same SKU of the same
 * product; a ProductBaseBean of that SKU counts as equal too.
 */
public class ProductModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String product_id;
    /**
     * Exposed twice: through getVersion, and through getProduct_version, which fastjson skips when
     * writing.
     */
    private String version;
    private String shop_id;
    private String product_sku_id;
    /**
     * Counts and prices are strings. PriceViewBean and GoodsCartPresenter parse buy_num, and
     * PriceViewBean also parses sales_price.
     */
    private String buy_num;
    private String restriction_max_number;
    private String stocks;
    private String product_img_url;
    private String title;
    private String sku_values;
    private String sales_price;
    private String depreciateTag;
    private MessageTag messageTag;
    private String product_detail_url;
    private String product_count;
    private String product_price;
    private String product_title;
    private String refund_status_cn;
    private String refund_url;
    private ProductBaseBean originProductInfo;
    /**
     * The display-mode and edit-mode selections are separate fields, so changing one never alters
     * the other.
     */
    private boolean showModelSelected;
    private boolean editModelSelected;

    public String getProduct_id() { return product_id; }
    public void setProduct_id(String product_id) { this.product_id = product_id; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    @JSONField(serialize = false)
    public String getProduct_version() { return version; }
    public String getShop_id() { return shop_id; }
    public void setShop_id(String shop_id) { this.shop_id = shop_id; }
    public String getProduct_sku_id() { return product_sku_id; }
    public void setProduct_sku_id(String product_sku_id) { this.product_sku_id = product_sku_id; }
    public String getBuy_num() { return buy_num; }
    public void setBuy_num(String buy_num) { this.buy_num = buy_num; }
    public String getRestriction_max_number() { return restriction_max_number; }
    public void setRestriction_max_number(String n) { this.restriction_max_number = n; }
    public String getStocks() { return stocks; }
    public void setStocks(String stocks) { this.stocks = stocks; }
    public String getProduct_img_url() { return product_img_url; }
    public void setProduct_img_url(String product_img_url) { this.product_img_url = product_img_url; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSku_values() { return sku_values; }
    public void setSku_values(String sku_values) { this.sku_values = sku_values; }
    public String getSales_price() { return sales_price; }
    public void setSales_price(String sales_price) { this.sales_price = sales_price; }
    public String getDepreciateTag() { return depreciateTag; }
    public void setDepreciateTag(String depreciateTag) { this.depreciateTag = depreciateTag; }
    public MessageTag getMessageTag() { return messageTag; }
    public void setMessageTag(MessageTag messageTag) { this.messageTag = messageTag; }
    public String getProduct_detail_url() { return product_detail_url; }
    public void setProduct_detail_url(String url) { this.product_detail_url = url; }
    public String getProduct_count() { return product_count; }
    public void setProduct_count(String product_count) { this.product_count = product_count; }
    public String getProduct_price() { return product_price; }
    public void setProduct_price(String product_price) { this.product_price = product_price; }
    public String getProduct_title() { return product_title; }
    public void setProduct_title(String product_title) { this.product_title = product_title; }
    public String getRefund_status_cn() { return refund_status_cn; }
    public void setRefund_status_cn(String refund_status_cn) { this.refund_status_cn = refund_status_cn; }
    public String getRefund_url() { return refund_url; }
    public void setRefund_url(String refund_url) { this.refund_url = refund_url; }
    /** The product as it was when the cart was loaded or last saved. */
    @JSONField(serialize = false)
    public ProductBaseBean getOriginProductInfo() { return originProductInfo; }
    public void setOriginProductInfo(ProductBaseBean info) { this.originProductInfo = info; }
    @JSONField(serialize = false)
    public boolean isShowModelSelected() { return showModelSelected; }
    public void setShowModelSelected(boolean selected) { this.showModelSelected = selected; }
    @JSONField(serialize = false)
    public boolean isEditModelSelected() { return editModelSelected; }
    public void setEditModelSelected(boolean selected) { this.editModelSelected = selected; }

    // ---- the order review: the buyer's stars, text and up to 5 images (uploaded URL, local image)
    private int rating;
    private String review;
    /**
     * Fixed at five slots. The set and remove methods take an index from 0 to 4; any other index
     * throws ArrayIndexOutOfBoundsException.
     */
    private String[] uploadImageUrls = new String[5];
    /**
     * Transient, so Java serialisation drops these local Uris and the array comes back null;
     * setBigImageUri creates it lazily.
     */
    private transient android.net.Uri[] bigImageUris;

    public int getRating() { return rating; }
    public void setRating(int rating) { this.rating = rating; }
    public String getReview() { return review; }
    public void setReview(String review) { this.review = review; }
    @JSONField(serialize = false)
    public String[] getUploadImageUrls() { return uploadImageUrls; }
    public void setUploadImageUrl(int index, String url) { uploadImageUrls[index] = url; }
    public void removeUploadImageUrl(int index) { uploadImageUrls[index] = null; }
    /**
     * Returns null for every index until the first setBigImageUri call.
     */
    public android.net.Uri getBigImageUri(int index) { return bigImageUris == null ? null : bigImageUris[index]; }
    public void setBigImageUri(int index, android.net.Uri uri) {
        // Because creation is lazy, removing an image also allocates the array when none existed
        // yet.
        if (bigImageUris == null) bigImageUris = new android.net.Uri[5];
        bigImageUris[index] = uri;
    }
    public void removeBigImageUri(int index) { setBigImageUri(index, null); }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ProductModel) {
            ProductModel p = (ProductModel) o;
            // TextUtils.equals treats two nulls as equal, so two products with null ids match each
            // other.
            return TextUtils.equals(product_id, p.product_id) && TextUtils.equals(product_sku_id, p.product_sku_id);
        }
        if (o instanceof ProductBaseBean) {
            ProductBaseBean p = (ProductBaseBean) o;
            return TextUtils.equals(product_id, p.getProduct_id()) && TextUtils.equals(product_sku_id, p.getProduct_sku_id());
        }
        // Any other type, including null, falls through to false.
        return false;
    }

    @Override
    public int hashCode() {
        // The separator keeps id pairs apart: "12" with "3" and "1" with "23" give different keys.
        // Null ids become the text "null", which stays consistent with equals treating two nulls
        // as equal.
        return (product_id + "|" + product_sku_id).hashCode();
    }
}
