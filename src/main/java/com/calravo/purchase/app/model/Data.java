package com.calravo.purchase.app.model;

import com.calravo.purchase.microshop.address.bean.AddressTemp;
import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.microshop.model.ProductModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The data of a shop API reply: a page of the cart, a product, or an order to confirm (with the
 * user's default address).
 */
public class Data extends OrderConfirm {
    private String page;
    private String total_page;
    private long goodscart_num;
    private List<OrderModel> order_list;
    private List<ProductModel> disable_products;
    private HashMap<String, String> shop_track_list;
    private Product product;
    private AddressTemp address;

    public String getPage() { return page; }
    public void setPage(String page) { this.page = page; }
    public String getTotal_page() { return total_page; }
    public void setTotal_page(String total_page) { this.total_page = total_page; }
    public long getGoodscart_num() { return goodscart_num; }
    public void setGoodscart_num(long goodscart_num) { this.goodscart_num = goodscart_num; }
    public List<OrderModel> getOrder_list() { return order_list; }
    public void setOrder_list(List<OrderModel> order_list) { this.order_list = order_list; }
    public List<ProductModel> getDisable_products() { return disable_products; }
    public void setDisable_products(List<ProductModel> disable_products) { this.disable_products = disable_products; }
    /** Shop id to the track id its products were added under. */
    public HashMap<String, String> getShop_track_list() { return shop_track_list; }
    public void setShop_track_list(HashMap<String, String> shop_track_list) { this.shop_track_list = shop_track_list; }
    public Product getProduct() { return product; }
    public void setProduct(Product product) { this.product = product; }
    public AddressTemp getAddress() { return address; }
    public void setAddress(AddressTemp address) { this.address = address; }

    // ---- a shop page: the shop, and a page of its products
    private ShopInfo shop;
    private ArrayList<Product> product_list;

    public ShopInfo getShop() { return shop; }
    public void setShop(ShopInfo shop) { this.shop = shop; }
    public ArrayList<Product> getProduct_list() { return product_list; }
    public void setProduct_list(ArrayList<Product> product_list) { this.product_list = product_list; }
}
