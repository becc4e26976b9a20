/*
 * Holds the whole product-detail reply: the status and info message, the image list, the product,
 * its promises and shop, the attribute types, the SKUs, and rows of related products. All of it is
 * kept as plain fields behind getters and setters, so a JSON reader can fill it.
 */
package com.calravo.purchase.microshop.bean.response;

import com.calravo.purchase.microshop.bean.comm.Product;
import com.calravo.purchase.microshop.bean.comm.Promise;
import com.calravo.purchase.microshop.bean.comm.Shop;
import com.calravo.purchase.microshop.bean.comm.Sku;
import com.calravo.purchase.microshop.bean.comm.Type;
import java.util.List;

/**
 * The product detail reply as DetailJsonParser reads it (status 33: it could not be read).
 */
public class ProductDetail {
    /**
     * Defaults to 0 when the reply carries no status, because the field is an int and ints start
     * at 0.
     */
    private int status;
    private String info;
    private List<String> images;
    /**
     * Because of the single-type import, Product here means bean.comm.Product, not the Product
     * class in this same package. A single-type import takes priority over a same-package class.
     */
    private Product product;
    private Promise promise;
    private Shop shop;
    /**
     * Works together with skus: each Sku's attrs map points into these types and their values.
     */
    private List<Type> types;
    private List<Sku> skus;
    /**
     * A list of rows, each row itself a list of related products. Only a setter is offered, so
     * callers outside the class cannot read it.
     */
    private List<List<Product>> loves;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getInfo() { return info; }
    public void setInfo(String info) { this.info = info; }
    public List<String> getImages() { return images; }
    public void setImages(List<String> images) { this.images = images; }
    public Product getProduct() { return product; }
    public void setProduct(Product product) { this.product = product; }
    public Promise getPromise() { return promise; }
    public void setPromise(Promise promise) { this.promise = promise; }
    public Shop getShop() { return shop; }
    public void setShop(Shop shop) { this.shop = shop; }
    public List<Type> getTypes() { return types; }
    public void setTypes(List<Type> types) { this.types = types; }
    public List<Sku> getSkus() { return skus; }
    public void setSkus(List<Sku> skus) { this.skus = skus; }
    public void setLoves(List<List<Product>> loves) { this.loves = loves; }
}
