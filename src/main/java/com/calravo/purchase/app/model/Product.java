/*
 * Stores one product for the shop's list pages on top of what BaseParams holds: prices, tags,
 * sales, outside ids, a checked flag, status and stock, plus the micro-shop's attribute keys,
 * SKUs, product id and version. It only keeps values. Each getter hands back its field itself, so
 * changing a list taken from a getter changes this product too.
 */
package com.calravo.purchase.app.model;

import com.calravo.purchase.microshop.bean.comm.Sku;

import java.util.List;

/**
 * A product of the shop's lists; a tap opens its template.
 */
public class Product extends BaseParams {

    private boolean isNew;
    /**
     * Prices are kept as text, so they must be parsed before any arithmetic.
     */
    private String oldPrice;
    private String newPrice;
    /**
     * This list, attr_keys and sku_array stay null until set, so callers check for null before
     * iterating.
     */
    private List<String> tagList;
    private boolean saleCountNewProduct;
    private String saleCount;
    private String chuchuId;
    private String taobaoId;
    private boolean checked;
    /**
     * As ints, status and stock read 0 when they were never set.
     */
    private int status;
    private int stock;
    private List<AttKey> attr_keys;
    private List<Sku> sku_array;

    public boolean isNew() { return isNew; }
    public void setNew(boolean isNew) { this.isNew = isNew; }
    public String getOldPrice() { return oldPrice; }
    public void setOldPrice(String oldPrice) { this.oldPrice = oldPrice; }
    public String getNewPrice() { return newPrice; }
    public void setNewPrice(String newPrice) { this.newPrice = newPrice; }
    public List<String> getTagList() { return tagList; }
    public void setTagList(List<String> tagList) { this.tagList = tagList; }
    public boolean isSaleCountNewProduct() { return saleCountNewProduct; }
    public void setSaleCountNewProduct(boolean saleCountNewProduct) { this.saleCountNewProduct = saleCountNewProduct; }
    public String getSaleCount() { return saleCount; }
    public void setSaleCount(String saleCount) { this.saleCount = saleCount; }
    public String getChuchuId() { return chuchuId; }
    public void setChuchuId(String chuchuId) { this.chuchuId = chuchuId; }
    public String getTaobaoId() { return taobaoId; }
    public void setTaobaoId(String taobaoId) { this.taobaoId = taobaoId; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getStock() { return stock; }
    public void setStock(int stock) { this.stock = stock; }
    /** A micro-shop product's SKU attributes and SKUs (product_detail). */
    public List<AttKey> getAttr_keys() { return attr_keys; }
    public void setAttr_keys(List<AttKey> attr_keys) { this.attr_keys = attr_keys; }

    // ---- a shop page's product: its micro-shop id and version
    private String product_id;
    /**
     * This version is an int, while OrderRequest and ReqCartParam carry version as a String, so it
     * has to be converted when copied into those.
     */
    private int version;

    public String getProduct_id() { return product_id; }
    public void setProduct_id(String product_id) { this.product_id = product_id; }
    public int getVersion() { return version; }
    public void setVersion(int version) { this.version = version; }
    public List<Sku> getSku_array() { return sku_array; }
    public void setSku_array(List<Sku> sku_array) { this.sku_array = sku_array; }
}
