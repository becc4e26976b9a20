/*
 * Describes one sellable variant of a product. It holds the variant's id, its prices and stock,
 * kept as strings exactly as received, and a map from attribute id to the chosen value id. Two
 * fastjson annotations rename properties between JSON and Java.
 */
package com.calravo.purchase.microshop.bean.comm;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Map;

/**
 * One SKU of a product: its price and stock, and its attribute values (attribute id to value id).
 */
public class Sku implements Serializable {
    private static final long serialVersionUID = 1L;
    private String sku_id;
    private String selling_price;
    private String original_price;
    private String stock;
    private Map<String, String> skuIdMap;

    public String getSku_id() { return sku_id; }
    public void setSku_id(String sku_id) { this.sku_id = sku_id; }
    /**
     * fastjson reads and writes this property under the JSON key "price". The annotation sits on
     * both the getter and the setter, so the Java name never appears in JSON.
     */
    @JSONField(name = "price")
    public String getSelling_price() { return selling_price; }
    @JSONField(name = "price")
    public void setSelling_price(String selling_price) { this.selling_price = selling_price; }
    public void setOriginal_price(String original_price) { this.original_price = original_price; }
    public String getStock() { return stock; }
    public void setStock(String stock) { this.stock = stock; }
    /**
     * The JSON key "attrs" fills this map. For example, a colour type id maps to the id of the
     * chosen colour value, and each key matches a Type.type_id.
     */
    @JSONField(name = "attrs")
    public Map<String, String> getSkuIdMap() { return skuIdMap; }
    @JSONField(name = "attrs")
    public void setSkuIdMap(Map<String, String> skuIdMap) { this.skuIdMap = skuIdMap; }
}
