/*
 * Loads, edits and deletes shopping-cart lines for a presenter, using the server cart for
 * signed-in users and a local database cart for guests. getData pages through the cart with
 * currentPage and totalPage, which this instance keeps between calls, so FIRSTLOAD or PULLREFRESH
 * must come before LOADMORE. For guests the list parameters are built from a page read out of the
 * local database and are still posted to the server, whose answer fills the list. Edits and
 * deletes either rewrite local rows or post a server request, then report through the presenter
 * and keep the stored "goodscartNum" count in step.
 */
package com.calravo.purchase.microshop.goodscart;

import com.android.volley.Response;
import com.calravo.core.exception.ErrorHandlerExecutor;
import com.calravo.core.exception.NetWorkError;
import com.calravo.core.network.NetWork;
import com.calravo.core.network.response.parser.FastJsonNetworkResponseParser;
import com.calravo.core.utils.setting.SettingUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.http.error.BasicNetWorkErrorHandler;
import com.calravo.purchase.app.model.AttKey;
import com.calravo.purchase.app.model.AttrValue;
import com.calravo.purchase.app.model.Model;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.storage.db.DBUtils;
import com.calravo.purchase.app.storage.db.autogen.Shop;
import com.calravo.purchase.app.utils.CalravoUtils;
import com.calravo.purchase.microshop.bean.ProductBaseBean;
import com.calravo.purchase.microshop.bean.ShopDetail;
import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.params.Param;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps only paging state between calls; each public method returns nothing and hands its result
 * back through a presenter callback instead.
 */
public class GoodsCartModel {

    /**
     * Load types passed to getData and handed back unchanged to onDataLoadEnd; FIRSTLOAD and
     * PULLREFRESH both reset paging, while LOADMORE continues from currentPage.
     */
    public static final int FIRSTLOAD = 0;

    public static final int PULLREFRESH = 1;

    public static final int LOADMORE = 2;

    /**
     * Receives every callback; it is set once in the constructor.
     */
    private GoodsCartListPresenter presenter;

    /**
     * Number of pages already loaded, where 0 means none. For signed-in users it is the page
     * number the server last returned; for guests it is counted up locally after each database
     * page is read.
     */
    private int currentPage = 0;

    /**
     * Starts at 1 so the first request is always made, because getGoodsCartListParams stops only
     * when currentPage >= totalPage.
     */
    private int totalPage = 1;

    public GoodsCartModel(GoodsCartListPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 加载数据
     * @param isLogin
     * @param loadType
     */
    public void getData(final boolean isLogin, final int loadType) {
        // Resetting to 0 of 1 makes the next request fetch the first page again; LOADMORE skips
        // this and asks for currentPage + 1.
        if (loadType == PULLREFRESH || loadType == FIRSTLOAD) {
            // 刷新，还原当前页码
            currentPage = 0;
            totalPage = 1;
        }
        // For guests this call also reads the local page and advances currentPage before any
        // network call is made.
        String param = getGoodsCartListParams(isLogin, loadType);
        // 已全部加载完毕
        if (param == null) {
            // A null parameter means there is no further page; reporting the end with null lists
            // stops the list from asking again.
            presenter.onDataLoadEnd(true, null, null, null, loadType);
            return;
        }
        // 数据请求
        NetWork.netWork().post("https://api.shop.example/api.php")
                .withBody(param)
                .withTargetClass(Model.class)
                .withResponseParser(new FastJsonNetworkResponseParser())
                .withListener(new Response.Listener<Model>() {

                    @Override
                    public void onResponse(Model response) {
                        // Status 0 is success; any other status ends loading with no data.
                        if (response.getStatus() == 0) {
                            if (isLogin) {
                                // 登陆用户的当前页数和包含总数
                                currentPage = CalravoUtils.str2Int(response.getData().getPage());
                                totalPage = CalravoUtils.str2Int(response.getData().getTotal_page());
                                // A negative cart count from the server is stored as 0.
                                long count = response.getData().getGoodscart_num() < 0 ? 0 : response
                                        .getData().getGoodscart_num();
                                SettingUtils.setEditor(CalravoApplication.getContext(),
                                        "goodscartNum", count);
                            }
                            List<OrderModel> dataList = response.getData().getOrder_list();
                            List<ProductModel> positiveList = response.getData()
                                    .getDisable_products();
                            HashMap<String, String> mapTrackId = response.getData()
                                    .getShop_track_list();
                            // Example: with totalPage 3, the load that sets currentPage to 3
                            // passes true as the end flag, while pages 1 and 2 pass false.
                            presenter.onDataLoadEnd(
                                    currentPage == totalPage ? true : false, 
                                    positiveList, dataList, mapTrackId, loadType);
                        } else {
                            // Status 1 or 2 also tells the presenter to drop its token before the
                            // failed load is reported.
                            if (response.getStatus() == 2 || response.getStatus() == 1) {
                                presenter.disableToken();
                            }
                            presenter.onDataLoadEnd(true, null, null, null, loadType);
                        }
                    }
                }).withErrorListener(new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        // Network errors also end loading, and the error goes to the shared
                        // handler after the presenter is told.
                        presenter.onDataLoadEnd(true, null, null, null, loadType);
                        ErrorHandlerExecutor.execute(new BasicNetWorkErrorHandler(), error);
                    }
                }).execute();
    }

    /**
     * 加载SKU信息
     * @param productId
     * @param version
     */
    public void loadProductSkuInfo(String productId, String version) {
        // Requests product detail with first argument 5 and, on success, hands the product to the
        // SKU screen; a non-zero status or a network error calls startSkuActivity(false, null).
        NetWork.netWork().post("https://api.shop.example/api.php")
                .withBody(Param.productDetailParams(5, productId, version))
                .withTargetClass(Model.class)
                .withResponseParser(new FastJsonNetworkResponseParser())
                .withListener(new Response.Listener<Model>() {

                    @Override
                    public void onResponse(Model response) {
                        if (response.getStatus() == 0) {
                            Product product = response.getData().getProduct();
                            // 为每个属性值关联其所属的属性键
                            List<AttKey> attr_keys = product.getAttr_keys();
                            if (attr_keys != null) {
                                // Each value gets a link back to its key, so a chosen value can
                                // tell which attribute it belongs to; every value of a key is set
                                // to that same key object.
                                for (AttKey sku : attr_keys) {
                                    List<AttrValue> attr_values = sku.getAttr_values();
                                    for (AttrValue attr : attr_values) {
                                        attr.setAttKey(sku);
                                    }
                                }
                            }
                            presenter.startSkuActivity(true, product);
                        } else {
                            presenter.startSkuActivity(false, null);
                        }
                    }
                }).withErrorListener(new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        presenter.startSkuActivity(false, null);
                        ErrorHandlerExecutor.execute(new BasicNetWorkErrorHandler(), error);
                    }
                }).execute();
    }

    // 组织更新商品的列表，每项为原商品信息与修改后的商品信息
    private List<List<ProductBaseBean>> getUpdateList(List<OrderModel> orderList) {
        List<List<ProductBaseBean>> updateList = new ArrayList<List<ProductBaseBean>>();
        for (OrderModel order : orderList) {
            List<ProductModel> productList = order.getProduct_list();
            if (productList != null) {
                for (ProductModel product : productList) {
                    // A line counts as changed when it is not equal to its origin snapshot under
                    // ProductModel.equals, or when its buy_num string differs. Every product here
                    // must carry origin info.
                    if (!product.equals(product.getOriginProductInfo())
                            || !product.getBuy_num().equals(
                                    product.getOriginProductInfo().getBuy_num())) {
                        // Each pair is [origin, changed]; updateGoodsCartDB reads index 0 as the
                        // stored line and index 1 as the edited one.
                        List<ProductBaseBean> pairList = new ArrayList<ProductBaseBean>();
                        pairList.add(product.getOriginProductInfo());
                        ProductBaseBean changedInfo = new ProductBaseBean();
                        changedInfo.init(product);
                        pairList.add(changedInfo);
                        updateList.add(pairList);
                    }
                }
            }
        }
        return updateList;
    }

    /**
     * 更新购物车数据
     * @param isLogin
     * @param orderList
     */
    public void updateGoodsCartData(final boolean isLogin, final List<OrderModel> orderList) {
        // setShowMode gets true when nothing changed or the update succeeded, and false otherwise.
        final List<List<ProductBaseBean>> updateList = getUpdateList(orderList);
        if (updateList.isEmpty()) {
            presenter.setShowMode(true);
        } else {
            // 若果是非登陆用户，则更新本地购物车数据
            if (!isLogin) {
                // The local update runs synchronously, and its boolean result goes straight to
                // setShowMode.
                presenter.setShowMode(updateGoodsCartDB(updateList));
            } else {
                // 如果是登陆用户，则更新服务器购物车数据
                String param = Param.goodscartUpdateProductInfo(updateList);
                NetWork.netWork().post("https://api.shop.example/api.php")
                        .withBody(param)
                        .withTargetClass(Model.class)
                        .withResponseParser(new FastJsonNetworkResponseParser())
                        .withListener(new Response.Listener<Model>() {

                            @Override
                            public void onResponse(Model response) {
                                if (response.getStatus() == 0) {
                                    presenter.setShowMode(true);
                                } else {
                                    if (response.getStatus() == 2 || response.getStatus() == 1) {
                                        presenter.disableToken();
                                    }
                                    presenter.setShowMode(false);
                                }
                            }
                        }).withErrorListener(new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(NetWorkError error) {
                                presenter.setShowMode(false);
                                ErrorHandlerExecutor.execute(new BasicNetWorkErrorHandler(), error);
                            }
                        }).execute();
            }
        }
    }

    /**
     * 购物车删除多件商品
     * @param isLogin
     * @param dataList
     */
    public void deleteProduct(final boolean isLogin, final List<OrderModel> dataList) {
        // Deletion uses each selected line's origin info, so the request names the line as it was
        // stored, not any unsaved edit.
        final ArrayList<ProductBaseBean> productList = new ArrayList<ProductBaseBean>();
        if (dataList != null && !dataList.isEmpty()) {
            for (OrderModel shop : dataList) {
                for (ProductModel product : shop.getProduct_list()) {
                    if (product.isEditModelSelected()) {
                        productList.add(product.getOriginProductInfo());
                    }
                }
            }
        }
        // Guests delete row by row in the local database; the count drops by the number of
        // selected lines, and success is reported even when nothing was selected.
        if (!isLogin) {
            for (ProductBaseBean product : productList) {
                DBUtils.getInstance(CalravoApplication.getContext())
                        .deleteShoppingCart(product2DBProduct(product));
            }
            subtractGoodCardNumber(productList.size());
            presenter.onDeleteComplete(true);
            return;
        }
        NetWork.netWork().post("https://api.shop.example/api.php")
                .withBody(Param.goodscartDelete(productList))
                .withTargetClass(Model.class)
                .withResponseParser(new FastJsonNetworkResponseParser())
                .withListener(new Response.Listener<Model>() {

                    @Override
                    public void onResponse(Model response) {
                        if (response.getStatus() == 0) {
                            // The stored count is lowered only after the server confirms; failures
                            // leave it unchanged.
                            subtractGoodCardNumber(productList.size());
                            presenter.onDeleteComplete(true);
                        } else {
                            if (response.getStatus() == 2 || response.getStatus() == 1) {
                                presenter.disableToken();
                            }
                            presenter.onDeleteComplete(false);
                        }
                    }
                }).withErrorListener(new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        presenter.onDeleteComplete(false);
                        ErrorHandlerExecutor.execute(new BasicNetWorkErrorHandler(), error);
                    }
                }).execute();
    }

    /**
     * Subtracts from the stored "goodscartNum" value, which defaults to 0 when unset, and clamps
     * at 0; for example, a stored 2 minus 3 deleted lines is saved as 0.
     */
    private void subtractGoodCardNumber(int size) {
        long productCount = SettingUtils.getSharedPreferences(CalravoApplication.getContext(),
                "goodscartNum", 0L);
        productCount -= size;
        if (productCount < 0) {
            productCount = 0;
        }
        SettingUtils.setEditor(CalravoApplication.getContext(), "goodscartNum",
                productCount);
    }

    /**
     * Applies [origin, changed] pairs to the local cart: every origin row is deleted, and changed
     * rows are inserted after merging those that now share a product and SKU. Example: two lines
     * edited to the same SKU with buy_num "2" and "3" become one inserted row with "5". Any
     * exception, such as a buy_num that isn't an integer, makes it return false.
     */
    private boolean updateGoodsCartDB(List<List<ProductBaseBean>> delList) {
        boolean success = false;
        try {
            List<com.calravo.purchase.app.storage.db.autogen.Product> delProList = new ArrayList<com.calravo.purchase.app.storage.db.autogen.Product>();
            List<com.calravo.purchase.app.storage.db.autogen.Product> addProList = new ArrayList<com.calravo.purchase.app.storage.db.autogen.Product>();
            Map<String, com.calravo.purchase.app.storage.db.autogen.Product> addMap = new HashMap<String, com.calravo.purchase.app.storage.db.autogen.Product>();
            for (List<ProductBaseBean> pairList : delList) {
                ProductBaseBean originProduct = pairList.get(0);
                ProductBaseBean changedProduct = pairList.get(1);
                com.calravo.purchase.app.storage.db.autogen.Product dbChangedProduct = product2DBProduct(changedProduct);
                com.calravo.purchase.app.storage.db.autogen.Product dbProduct = product2DBProduct(originProduct);
                // The merge key is the product id, a separator, then the SKU id.
                String key = "" + dbChangedProduct.getProduct_id() + "_"
                        + dbChangedProduct.getProduct_sku_id();
                // The merged row is the same object already in addProList, so raising its buy_num
                // here also changes the row to be inserted.
                if (addMap.containsKey(key)) {
                    com.calravo.purchase.app.storage.db.autogen.Product product = addMap.get(key);
                    int buyNumPro = Integer.parseInt(product.getBuy_num());
                    int buyNumDBPro = Integer.parseInt(dbChangedProduct.getBuy_num());
                    product.setBuy_num(buyNumPro + buyNumDBPro + "");
                } else {
                    addMap.put(key, dbChangedProduct);
                    addProList.add(dbChangedProduct);
                }
                delProList.add(dbProduct);
            }
            // Deletes run before inserts, and afterwards the stored count is refreshed from the
            // database.
            DBUtils.getInstance(CalravoApplication.getContext()).deleteShoppingCart(delProList);
            DBUtils.getInstance(CalravoApplication.getContext()).insertShoppingCart(addProList);
            updateGoodscartNum(0);
            success = true;
        } catch (Exception e) {
        }
        return success;
    }

    /**
     * Builds a database row holding product id, buy count, SKU id and version, plus a Shop
     * carrying only the shop id.
     */
    private com.calravo.purchase.app.storage.db.autogen.Product product2DBProduct(ProductBaseBean product) {
        com.calravo.purchase.app.storage.db.autogen.Product dbProduct = new com.calravo.purchase.app.storage.db.autogen.Product();
        dbProduct.setProduct_id(product.getProduct_id());
        dbProduct.setBuy_num(product.getBuy_num());
        dbProduct.setProduct_sku_id(product.getProduct_sku_id());
        dbProduct.setVersion(product.getVersion());
        Shop dbShop = new Shop();
        dbShop.setShop_id(product.getShop_id());
        dbProduct.setShop(dbShop);
        return dbProduct;
    }

    /**
     * Turns database pages into OrderModels, one per inner list, and skips null or empty groups;
     * the shop id of a group's first row is used for every product in it. Example: [[a, b], [],
     * [c]] yields two orders.
     */
    private List<OrderModel> convertOrderModel(
            List<List<com.calravo.purchase.app.storage.db.autogen.Product>> list) {
        List<OrderModel> orderList = new ArrayList<OrderModel>();
        if (list != null && !list.isEmpty()) {
            for (List<com.calravo.purchase.app.storage.db.autogen.Product> dbProductList : list) {
                if (dbProductList == null || dbProductList.isEmpty()) {
                    continue;
                }
                ShopDetail shop = new ShopDetail();
                shop.setId(dbProductList.get(0).getShop_id());
                ArrayList<ProductModel> productList = new ArrayList<ProductModel>();
                for (com.calravo.purchase.app.storage.db.autogen.Product dbProduct : dbProductList) {
                    ProductModel product = new ProductModel();
                    product.setBuy_num(dbProduct.getBuy_num());
                    product.setProduct_id(dbProduct.getProduct_id());
                    product.setVersion(dbProduct.getVersion());
                    product.setProduct_sku_id(dbProduct.getProduct_sku_id());
                    product.setShop_id(shop.getId());
                    productList.add(product);
                }
                OrderModel order = new OrderModel();
                order.setShop_info(shop);
                order.setProduct_list(productList);
                orderList.add(order);
            }
        }
        return orderList;
    }

    /**
     * 获得参数
     * @param isLogin
     * @param loadType
     * @return
     */
    private String getGoodsCartListParams(boolean isLogin, int loadType) {
        // Returns null once every page has been read, so getData reports the end. Signed-in users
        // request page currentPage + 1 with 10 items from the server.
        String s = null;
        if (currentPage >= totalPage) {
            s = null;
        } else if (isLogin) {
            s = Param.goodscartListParams(currentPage + 1, 10);
        } else {
            // Guests recompute totalPage from the database on each call by rounding count /
            // pageSize up: count 25 with pageSize 10 gives (25 + 10) / 10 = 3, count 20 gives 2,
            // and count 0 gives 0.
            int pageSize = DBUtils.getInstance(CalravoApplication.getContext())
                    .getShoppingCartPageSize();
            int count = (int) DBUtils.getInstance(CalravoApplication.getContext())
                    .shoppingCartCount();
            totalPage = count % pageSize == 0 ? count / pageSize : (count + pageSize) / pageSize;
            // The database page is read at index currentPage before that value is incremented, so
            // the first call reads page 0; an empty page leaves s null and paging unchanged.
            List<List<com.calravo.purchase.app.storage.db.autogen.Product>> dataList = DBUtils.getInstance(CalravoApplication.getContext())
                    .getShoppingCart(currentPage);
            // Refreshes the stored count from the database product count on every guest load.
            updateGoodscartNum(0);
            if (dataList != null && !dataList.isEmpty()) {
                currentPage++;
                List<OrderModel> data = convertOrderModel(dataList);
                s = Param.goodscartListNativeParams(data);
            }
        }
        return s;
    }


    /**
     * Stores the database product count plus num, clamped at 0, under "goodscartNum"; both callers
     * here pass 0.
     */
    private void updateGoodscartNum(int num) {
        long productCount = DBUtils.getInstance(CalravoApplication.getContext())
                .shoppingCartProductCount();
        productCount += num;
        if (productCount < 0) {
            productCount = 0;
        }
        SettingUtils.setEditor(CalravoApplication.getContext(), "goodscartNum",
                productCount);
    }
}
