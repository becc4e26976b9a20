/*
 * Removes a list of cart products, either locally or through a server request, then reports the
 * outcome to the view. clearGoodsCart first copies each ProductModel into a ProductBaseBean. For a
 * guest it deletes the matching local shopping-cart rows by product and SKU id. For a signed-in
 * user it posts the list and waits for the parsed Model. Both success paths end in onCleared,
 * which subtracts the removed units from the hosting GoodsCartPositiveListActivity's cart count
 * and then tells the view; the presenter must therefore be attached to that activity, because
 * onCleared casts getActivity() to it.
 */
package com.calravo.purchase.microshop.goodscart;

import com.android.volley.Response;
import com.calravo.core.exception.ErrorHandlerExecutor;
import com.calravo.core.exception.NetWorkError;
import com.calravo.core.network.NetWork;
import com.calravo.core.network.response.parser.FastJsonNetworkResponseParser;
import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.ui.BaseUi;
import com.calravo.purchase.account.AccountUtils;
import com.calravo.purchase.app.helper.ActivityTransitions;
import com.calravo.purchase.app.http.error.BasicNetWorkErrorHandler;
import com.calravo.purchase.app.model.Model;
import com.calravo.purchase.app.storage.db.DBUtils;
import com.calravo.purchase.app.storage.db.autogen.Product;
import com.calravo.purchase.microshop.bean.ProductBaseBean;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.params.Param;

import java.util.ArrayList;
import java.util.List;

/**
 * Clears the invalid products of the cart: guests' from the database, users' on the server (an
 * expired login is dropped and a new one asked for). The cart count drops by their units.
 */
public class GoodsCartPresenter extends BasePresenter<GoodsCartPresenter.GoodsCartView> {

    /**
     * The presenter calls onLoginRequired after a server status of 1 or 2. It calls onDeleteResult
     * with true after a removal, and with false on any other status or on a network error.
     */
    public interface GoodsCartView extends BaseUi {
        void onLoginRequired();

        void onDeleteResult(boolean isSuccess);
    }

    public void clearGoodsCart(List<ProductModel> products) {
        // Built once and captured by the response listener, so the server branch reports exactly
        // the products that were sent.
        final List<ProductBaseBean> delList = new ArrayList<ProductBaseBean>();
        for (ProductModel p : products) {
            ProductBaseBean info = new ProductBaseBean();
            info.init(p);
            delList.add(info);
        }
        // Guests finish the deletion synchronously without any network call; the early return
        // keeps the request below from running.
        if (!AccountUtils.isAuthenticated(getActivity())) {
            DBUtils db = DBUtils.getInstance(getActivity());
            for (ProductBaseBean p : delList) {
                Product row = new Product();
                row.setProduct_id(p.getProduct_id());
                row.setProduct_sku_id(p.getProduct_sku_id());
                db.deleteShoppingCart(row);
            }
            onCleared(delList);
            return;
        }
        NetWork.netWork().post("https://api.shop.example/api.php")
                .withBody(Param.goodscartDelete(delList))
                .withTargetClass(Model.class)
                .withResponseParser(new FastJsonNetworkResponseParser())
                .withListener(new Response.Listener<Model>() {
                    @Override
                    public void onResponse(Model response) {
                        // Status 0 is the only success; every other result leaves the cart count
                        // unchanged.
                        if (response.getStatus() == 0) {
                            onCleared(delList);
                        } else if (response.getStatus() == 1 || response.getStatus() == 2) {
                            AccountUtils.signOut(getActivity());
                            getUi().onLoginRequired();
                        } else {
                            getUi().onDeleteResult(false);
                        }
                    }
                }).withErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        // The view is told of the failure first, and the shared handler then deals
                        // with the error itself.
                        getUi().onDeleteResult(false);
                        ErrorHandlerExecutor.execute(new BasicNetWorkErrorHandler(), error);
                    }
                }).execute();
    }

    /**
     * Example: two removed products with buy_num "2" and "3" reduce the cart count by 5.
     */
    private void onCleared(List<ProductBaseBean> cleared) {
        int units = 0;
        for (ProductBaseBean p : cleared) {
            units += ActivityTransitions.toInt(p.getBuy_num());
        }
        GoodsCartPositiveListActivity.reduceGoodsCartNumFor((GoodsCartPositiveListActivity) getActivity(), units);
        getUi().onDeleteResult(true);
    }
}
