/*
 * Clears the cart's disabled products for a screen that implements IGoodsCartPositiveList.
 * clearGoodsCart turns each ProductModel into a ProductBaseBean, then either deletes the rows from
 * the local database for guests or posts one delete request for signed-in users. It reports the
 * result through getUi, which falls back to the hosting activity when no fragment UI is attached.
 */
package com.calravo.purchase.microshop.goodscart;

import com.android.volley.Response;
import com.calravo.core.exception.ErrorHandlerExecutor;
import com.calravo.core.exception.NetWorkError;
import com.calravo.core.network.NetWork;
import com.calravo.core.network.response.parser.FastJsonNetworkResponseParser;
import com.calravo.core.ui.BaseUI;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.account.AccountUtils;
import com.calravo.purchase.app.http.error.BasicNetWorkErrorHandler;
import com.calravo.purchase.app.model.Model;
import com.calravo.purchase.app.presenter.BasicPresenter;
import com.calravo.purchase.app.storage.db.DBUtils;
import com.calravo.purchase.app.storage.db.autogen.Product;
import com.calravo.purchase.app.storage.db.autogen.Shop;
import com.calravo.purchase.microshop.bean.ProductBaseBean;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.params.Param;

import java.util.ArrayList;
import java.util.List;

public class GoodsCartPositiveListPresenter extends
        BasicPresenter<GoodsCartPositiveListPresenter.IGoodsCartPositiveList> {

    /**
     * The no-argument form builds the presenter with isFragment false.
     */
    public GoodsCartPositiveListPresenter() {
        this(false);
    }

    public GoodsCartPositiveListPresenter(boolean isFragment) {
        super(isFragment);
    }
    
    /**
     * 清空失效宝贝
     * @param productList
     */
    public void clearGoodsCart(List<ProductModel> productList) {
        // Sign-in state is read from the activity on each call, so the choice between local and
        // server deletion follows the account at that moment.
        boolean isLogin = AccountUtils.isAuthenticated(getActivity());
        List<ProductBaseBean> delList = new ArrayList<ProductBaseBean>();
        for (ProductModel product : productList) {
            ProductBaseBean info = new ProductBaseBean();
            info.init(product);
            delList.add(info);
        }
        // Guests delete each row from the local database, and success is reported straight away
        // with no network call.
        if (!isLogin) {
            for (ProductBaseBean product : delList) {
                DBUtils.getInstance(CalravoApplication.getContext())
                        .deleteShoppingCart(product2DBProduct(product));
            }
            getUi().onDeleteComplete(true);
            return;
        }
        NetWork.netWork().post("https://api.shop.example/api.php")
                .withBody(Param.goodscartDelete(delList))
                .withTargetClass(Model.class)
                .withResponseParser(new FastJsonNetworkResponseParser())
                .withListener(new Response.Listener<Model>() {

                    @Override
                    public void onResponse(Model response) {
                        if (response.getStatus() == 0) {
                            getUi().onDeleteComplete(true);
                        } else {
                            // Only status 2 calls disableToken here; status 1 and any other
                            // non-zero status just report failure.
                            if (response.getStatus() == 2) {
                                getUi().disableToken();
                            }
                            getUi().onDeleteComplete(false);
                        }
                    }
                }).withErrorListener(new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        // Failure is reported to the UI before the error goes to the shared
                        // handler.
                        getUi().onDeleteComplete(false);
                        ErrorHandlerExecutor.execute(new BasicNetWorkErrorHandler(), error);
                    }
                }).execute();
    }

    /**
     * Builds a database row from the product's id, buy count, SKU id and version, with a Shop that
     * carries only the shop id.
     */
    private Product product2DBProduct(ProductBaseBean product) {
        Product dbProduct = new Product();
        dbProduct.setProduct_id(product.getProduct_id());
        dbProduct.setBuy_num(product.getBuy_num());
        dbProduct.setProduct_sku_id(product.getProduct_sku_id());
        dbProduct.setVersion(product.getVersion());
        Shop dbShop = new Shop();
        dbShop.setShop_id(product.getShop_id());
        dbProduct.setShop(dbShop);
        return dbProduct;
    }

    @Override
    public IGoodsCartPositiveList getUi() {
        // 如果UI没有生成，则直接获取Activity-->非Fragment情况下走这条
        IGoodsCartPositiveList ui = super.getUi();
        // Without a fragment UI, the hosting activity serves as the UI. That activity must
        // implement IGoodsCartPositiveList or the cast fails.
        return ui==null?(IGoodsCartPositiveList) getActivity():super.getUi();
    }

    /**
     * Callbacks the screen implements; onDeleteComplete gets true on success and false on a
     * non-zero server status or a network error.
     */
    public interface IGoodsCartPositiveList extends BaseUI {
        void disableToken();

        void onDeleteComplete(boolean isSuccess);
    }
}
