/*
 * Shows the cart's disabled products as list rows. Each row reuses a ProductInfoView and shows the
 * disabled badge, buy count, image, title, SKU text and price. Tapping a row opens the product
 * detail screen for that product.
 */
package com.calravo.purchase.microshop.goodscart;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.calravo.core.adapter.MyBaseAdapter;
import com.calravo.purchase.APP;
import com.calravo.purchase.R;
import com.calravo.purchase.app.utils.CalravoImageLoader;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.productdetail.ProductDetailActivity;
import com.calravo.purchase.microshop.view.ProductInfoView;

/** 购物车中失效宝贝 */
public class GoodsCartPositivieListAdapter extends MyBaseAdapter<ProductModel> {
    /** 宝贝类型-》购物车中失效宝贝 */
    public GoodsCartPositivieListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is created only when none is given; a recycled view is refilled, so every field
        // below must be set on each call or an earlier row's data would show.
        if (convertView == null) {
            convertView = new ProductInfoView(mContext);
        }
        fillProductView((ProductInfoView) convertView, position);
        return convertView;
    }

    private void fillProductView(ProductInfoView view, final int position) {
        final ProductModel product = mData.get(position);
        view.showPostivieImg(true);// 显示失效标
        view.setProductBuyNum(product.getBuy_num());
        // 图片加载
        int width = APP.getInstance().getResources()
                .getDimensionPixelSize(R.dimen.order_product_image_width);
        int height = APP.getInstance().getResources()
                .getDimensionPixelSize(R.dimen.order_product_image_height);
        CalravoImageLoader.getInstance().display(view.getProductImg(),
                product.getProduct_img_url(), R.drawable.store_default, width, height);
        view.setProductName(product.getTitle());
        view.setProductSku(product.getSku_values());
        view.setProductPrice(product.getSales_price());
        view.setOnProductInfoClick(new ProductInfoView.OnProductViewClick() {

            @Override
            public void onViewClick() {
                // The detail screen receives product_id, version and shop_id, plus statics_id 5.
                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                intent.putExtra("product_id", product.getProduct_id());
                intent.putExtra("version", product.getVersion());
                intent.putExtra("shop_id", product.getShop_id());
                intent.putExtra("statics_id", 5);
                mContext.startActivity(intent);
            }
        });
    }
}
