/*
 * Runs the cart screen. init creates GoodsCartModel and the adapter and starts the first load.
 * Replies come back through onDataLoadEnd, setShowMode, onDeleteComplete and startSkuActivity. The
 * adapter's rows report through GoodsCartCallback. viewState picks which selection flag a tap
 * changes and whether count changes are saved at once or when done is pressed. positiveProducts,
 * trackIds and the pending count are kept across pages and requests.
 */
package com.calravo.purchase.microshop.goodscart;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.calravo.core.ui.BaseUI;
import com.calravo.core.utils.notification.ToastUtils;
import com.calravo.core.utils.number.NumberUtils;
import com.calravo.purchase.account.AccountUtils;
import com.calravo.purchase.app.model.OrderRequest;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.microshop.BaseMicroPresenter;
import com.calravo.purchase.microshop.Constant;
import com.calravo.purchase.microshop.abnormalstate.AbnormalState;
import com.calravo.purchase.microshop.goodscart.viewbean.BuyGiveViewBean;
import com.calravo.purchase.microshop.goodscart.viewbean.ProductViewBean;
import com.calravo.purchase.microshop.goodscart.viewbean.ShopViewBean;
import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.orderconfirm.OrderConfirmActivity;
import com.calravo.purchase.microshop.productdetail.ProductDetailActivity;
import com.calravo.purchase.microshop.sku.SkuActivity;
import com.calravo.purchase.microshop.store.StoreActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The cart: loads it (pages), shows it in display or edit mode, changes counts, SKUs and
 * selections, deletes, and checks the selection out.
 */
public class GoodsCartListPresenter extends BaseMicroPresenter<GoodsCartListPresenter.GoodsCartListUI>
        implements GoodsCartCallback {

    /**
     * Request codes for the SKU picker, order confirmation and invalid-products screens, matched
     * in onResult.
     */
    public static final int REQUEST_SKU = 1;
    public static final int REQUEST_CONFIRM = 2;
    public static final int REQUEST_POSITIVE = 3;

    public interface GoodsCartListUI extends BaseUI {
        ExpandableListView getCartListView();

        CartHeaderView getCartHeader();

        /** Totals, mode and emptiness changed. */
        void updateBottomBar(GoodsCartListNewAdapter.ViewState state, double totalPrice, int totalBuyNum);

        void showEmptyCart(boolean empty);
    }

    private final GoodsCartListUI ui;
    private GoodsCartModel model;
    private GoodsCartListNewAdapter adapter;
    /**
     * The invalid products collected over all loaded pages. They are sent to
     * GoodsCartPositiveListActivity and decide whether the adapter shows its extra entry group.
     */
    private final ArrayList<ProductModel> positiveProducts = new ArrayList<ProductModel>();
    /**
     * Track ids merged from every page, later keys overwriting earlier ones, and passed to
     * checkout as "trackIdMap".
     */
    private final HashMap<String, String> trackIds = new HashMap<String, String>();
    /**
     * True from the moment a request is sent until onDataLoadEnd, so overlapping loads are
     * dropped.
     */
    private boolean loading;
    private boolean isEnd;
    /**
     * The row whose SKU is being changed. It is set in onSkuClick and read when the SKU info and
     * the picker's result come back.
     */
    private ProductViewBean skuProduct;
    /**
     * Holds the row whose count was changed in display mode, with its previous count, so a failed
     * save can put the old value back. Only the latest change is held.
     */
    private ProductModel pendingProduct;
    private String pendingBuyNum;

    public GoodsCartListPresenter(boolean isFragment, GoodsCartListUI ui) {
        super(isFragment);
        this.ui = ui;
    }

    public void init() {
        model = new GoodsCartModel(this);
        // The adapter needs the model to exist first, because its callbacks can lead to model
        // calls.
        adapter = new GoodsCartListNewAdapter(getActivity(), false, this);
        adapter.setPositiveGoodsListener(new GoodsCartListNewAdapter.PositiveGoodsListener() {
            @Override
            public void onPositiveGoodsClick() {
                Intent intent = new Intent(getActivity(), GoodsCartPositiveListActivity.class);
                intent.putExtra("product_list", positiveProducts);
                getActivity().startActivityForResult(intent, REQUEST_POSITIVE);
            }
        });
        ui.getCartListView().setAdapter(adapter);
        ui.getCartListView().setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so groups cannot be collapsed; onDataLoadEnd
                // expands them all.
                return true;
            }
        });
        load(GoodsCartModel.FIRSTLOAD);
    }

    private boolean isLogin() {
        return AccountUtils.isAuthenticated(getActivity());
    }

    public void load(int loadType) {
        // Drops a call while a request is running, and drops LOADMORE after the last page. A
        // FIRSTLOAD still runs after the end, because it starts over.
        if (loading || (loadType == GoodsCartModel.LOADMORE && isEnd)) {
            return;
        }
        loading = true;
        model.getData(isLogin(), loadType);
    }

    /** The list was scrolled to its end. */
    public void loadMore() {
        load(GoodsCartModel.LOADMORE);
    }

    /**
     * A first load or reload replaces the orders and invalid products; LOADMORE appends both. For
     * example, 3 shops with 2 invalid products followed by a page of 1 shop and none gives 4 shops
     * and 2 invalid products.
     */
    public void onDataLoadEnd(boolean isEnd, List<ProductModel> positive, List<OrderModel> orders,
                              HashMap<String, String> trackIdMap, int loadType) {
        loading = false;
        this.isEnd = isEnd;
        if (trackIdMap != null) {
            trackIds.putAll(trackIdMap);
        }
        // A null list counts as empty, so the adapter and positiveProducts never receive null.
        List<ProductModel> newPositive = positive == null ? new ArrayList<ProductModel>() : positive;
        if (loadType != GoodsCartModel.LOADMORE) {
            positiveProducts.clear();
            positiveProducts.addAll(newPositive);
            adapter.setOrderData(orders, newPositive);
        } else {
            positiveProducts.addAll(newPositive);
            adapter.addOrderData(orders, newPositive);
        }
        adapter.setExtraGroupEnabled(!positiveProducts.isEmpty());
        // Expands every group again, because new or replaced data would otherwise show collapsed
        // groups.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            ui.getCartListView().expandGroup(i);
        }
        // Empty only when there are no orders and no invalid products.
        ui.showEmptyCart(adapter.getOrderModels().isEmpty() && positiveProducts.isEmpty());
        refreshTotals();
    }

    private void refreshTotals() {
        // The adapter computes the totals from the current rows; this only passes them on with the
        // current mode.
        ui.updateBottomBar(viewState, adapter.getTotalPrice(), adapter.getTotalBuyNum());
    }

    /**
     * Starts in display mode. Only toggleEditMode enters edit mode, and only a successful
     * setShowMode leaves it.
     */
    private GoodsCartListNewAdapter.ViewState viewState = GoodsCartListNewAdapter.ViewState.DISPLAY;

    public boolean inEditMode() {
        return viewState == GoodsCartListNewAdapter.ViewState.EDIT;
    }

    /** The top bar's edit/done button: done saves the edits first. */
    public void toggleEditMode() {
        // Leaving edit mode is not immediate. The edited orders are saved first, and setShowMode
        // switches back to display once the save answers.
        if (inEditMode()) {
            model.updateGoodsCartData(isLogin(), adapter.getOrderModels());
        } else {
            viewState = GoodsCartListNewAdapter.ViewState.EDIT;
            adapter.setViewState(viewState);
            refreshTotals();
        }
    }

    /** The edits were saved (or not): back to display mode with the cart as it is now. */
    public void setShowMode(boolean ok) {
        // On failure in edit mode the screen stays in edit mode with the edits kept. In display
        // mode the pending row gets its old count back and the pending slot is cleared.
        if (!ok) {
            ToastUtils.showShort(getActivity(), "修改购物车失败");
            if (!inEditMode() && pendingProduct != null) {
                pendingProduct.setBuy_num(pendingBuyNum);
                pendingProduct = null;
            }
            return;
        }
        // A successful save of edit-mode changes returns to display mode and reloads from the
        // first page, so the rows match the server.
        if (inEditMode()) {
            viewState = GoodsCartListNewAdapter.ViewState.DISPLAY;
            adapter.setViewState(viewState);
            load(GoodsCartModel.FIRSTLOAD);
        } else {
            // A successful display-mode save keeps the new count; the old value is no longer
            // needed.
            pendingProduct = null;
            adapter.notifyDataSetChanged();
            refreshTotals();
        }
    }

    /** Deletes the rows selected in edit mode. */
    public void deleteSelected() {
        // Hands the whole order list to the model, and the answer arrives in onDeleteComplete.
        model.deleteProduct(isLogin(), adapter.getOrderModels());
    }

    public void onDeleteComplete(boolean ok) {
        ToastUtils.showShort(getActivity(), ok ? "删除成功" : "删除失败");
        if (ok) {
            // Only a successful delete reloads from the first page; after a failure the rows stay
            // as they are.
            load(GoodsCartModel.FIRSTLOAD);
        }
    }

    public void disableToken() {
        // Uses status 1, the same status PayMethodActivity passes to AbnormalState.
        new AbnormalState(getActivity(), 1, false, true);
    }

    /** Checks out the products selected in display mode. */
    public void settle() {
        // Builds one OrderRequest per product whose display-mode flag is set, across all shops.
        // Edit-mode flags are ignored. For example, 2 selected in one shop and 1 in another give 3
        // requests.
        ArrayList<OrderRequest> requests = new ArrayList<OrderRequest>();
        for (OrderModel order : adapter.getOrderModels()) {
            for (ProductModel p : order.getProduct_list()) {
                if (p.isShowModelSelected()) {
                    OrderRequest r = new OrderRequest();
                    r.setProduct_id(p.getProduct_id());
                    r.setSku_id(p.getProduct_sku_id());
                    r.setVersion(p.getVersion());
                    r.setCount(p.getBuy_num());
                    requests.add(r);
                }
            }
        }
        // With nothing selected, the user is told to choose and checkout does not open.
        if (requests.isEmpty()) {
            ToastUtils.showShort(getActivity(), "请选择要结算的商品");
            return;
        }
        Intent intent = new Intent(getActivity(), OrderConfirmActivity.class);
        intent.putExtra("orderConfirmRequest", requests);
        // Marks the cart as the origin and passes the collected track ids to confirmation.
        intent.putExtra(Constant.STATICS_ID, Constant.fromCartPageId);
        intent.putExtra("isFromGoodsCart", true);
        intent.putExtra("trackIdMap", trackIds);
        getActivity().startActivityForResult(intent, REQUEST_CONFIRM);
    }

    public void onResult(int requestCode, int resultCode, Intent data) {
        // Runs only with SKU result code and a row still remembered. The new SKU id, values, price
        // and stock are written into that row locally; the change is not sent to the server here.
        if (requestCode == REQUEST_SKU && resultCode == SkuActivity.RESULT_SKU && skuProduct != null) {
            ProductModel p = skuProduct.getProduct();
            p.setProduct_sku_id(data.getStringExtra("sku_id"));
            p.setSku_values(data.getStringExtra("sku_values"));
            p.setSales_price(data.getStringExtra("price"));
            p.setStocks(data.getStringExtra("stock"));
            adapter.notifyDataSetChanged();
            refreshTotals();
        } else if ((requestCode == REQUEST_CONFIRM || requestCode == REQUEST_POSITIVE) && resultCode == 1) {
            load(GoodsCartModel.FIRSTLOAD);
        }
    }

    public void startSkuActivity(boolean ok, Product product) {
        // Called when the model's SKU request answers. It needs the row stored by onSkuClick;
        // without it, or on failure, only a message is shown.
        if (!ok || skuProduct == null) {
            ToastUtils.showShort(getActivity(), "获取商品规格失败");
            return;
        }
        Intent intent = SkuActivity.changeSkuIntent(getActivity(), product, skuProduct.getProduct());
        getActivity().startActivityForResult(intent, REQUEST_SKU);
    }

    // ---- GoodsCartCallback

    @Override
    public void onShopSelected(boolean selected, ShopViewBean shop) {
        // Sets the flag of the current mode on every product of the shop. Display and edit
        // selections are kept apart.
        for (ProductViewBean bean : shop.getProducts()) {
            if (inEditMode()) {
                bean.getProduct().setEditModelSelected(selected);
            } else {
                bean.getProduct().setShowModelSelected(selected);
            }
        }
        adapter.notifyDataSetChanged();
        refreshTotals();
    }

    @Override
    public void onProductSelected(boolean selected, ProductViewBean product) {
        // Recomputes the shop's all-selected flag from its products in the current mode. For
        // example, 2 of 3 selected gives false, and selecting the third gives true. A shop with no
        // products counts as all selected, because the flag starts true.
        boolean all = true;
        for (ProductViewBean bean : product.getShop().getProducts()) {
            all &= inEditMode() ? bean.getProduct().isEditModelSelected() : bean.getProduct().isShowModelSelected();
        }
        if (inEditMode()) {
            product.getShop().getShop().setEditModelSelected(all);
        } else {
            product.getShop().getShop().setShowModelSelected(all);
        }
        adapter.notifyDataSetChanged();
        refreshTotals();
    }

    @Override
    public void onProductAdd(ProductViewBean product, String maxBuyNum, View view, int number) {
        // A count that does not parse counts as 0. For example, "4" plus 1 with a maximum of "5"
        // is allowed, while "5" plus 1 gives 6 and is refused with a message.
        int num = NumberUtils.parseInt(product.getProduct().getBuy_num(), 0) + number;
        if (num > NumberUtils.toInt(maxBuyNum)) {
            ToastUtils.showShort(getActivity(), "已达到最大购买数量");
            return;
        }
        changeBuyNum(product.getProduct(), num);
    }

    @Override
    public void onProductSub(ProductViewBean product, View view, int number) {
        int num = NumberUtils.parseInt(product.getProduct().getBuy_num(), 0) - number;
        // A result below 1 is ignored without a message. For example, "1" minus 1 gives 0, and
        // nothing changes.
        if (num < 1) {
            return;
        }
        changeBuyNum(product.getProduct(), num);
    }

    /** In display mode a new count is saved at once; in edit mode when done. */
    private void changeBuyNum(ProductModel product, int num) {
        String oldBuyNum = product.getBuy_num();
        // The new count is shown right away. In display mode the old value is stored so
        // setShowMode(false) can restore it.
        product.setBuy_num(String.valueOf(num));
        if (inEditMode()) {
            adapter.notifyDataSetChanged();
            refreshTotals();
        } else {
            pendingProduct = product;
            pendingBuyNum = oldBuyNum;
            // Sends the whole cart, not just the changed row, and the answer returns through
            // setShowMode.
            model.updateGoodsCartData(isLogin(), adapter.getOrderModels());
        }
    }

    @Override
    public void onBuyNumConfirmed() {
        adapter.notifyDataSetChanged();
        refreshTotals();
    }

    @Override
    public void onSkuClick(ProductViewBean product) {
        // The row is remembered before the request, because startSkuActivity receives only the
        // product.
        skuProduct = product;
        model.loadProductSkuInfo(product.getProduct().getProduct_id(), product.getProduct().getVersion());
    }

    @Override
    public void onProductClick(String productId, String version, String shopId, String skuId, String detailUrl) {
        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
        intent.putExtra("product_id", productId);
        intent.putExtra("version", version);
        intent.putExtra("shop_id", shopId);
        intent.putExtra(Constant.STATICS_ID, Constant.fromCartPageId);
        getActivity().startActivity(intent);
    }

    @Override
    public void onShopClick(String shopId) {
        Intent intent = new Intent(getActivity(), StoreActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra(Constant.STATICS_ID, Constant.fromCartPageId);
        getActivity().startActivity(intent);
    }

    @Override
    public void onGetCouponClick(String shopId) {
    }

    @Override
    public void onBuyGiveClick(BuyGiveViewBean buyGive) {
    }

    @Override
    public CartHeaderView getCartHeader() {
        // Rows ask for the header through the callback, and the activity's own view is returned.
        return ui.getCartHeader();
    }
}
