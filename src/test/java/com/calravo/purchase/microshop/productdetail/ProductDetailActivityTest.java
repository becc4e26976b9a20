/*
 * Walks a guest from product detail through SKU choice into the cart. The detail screen loads
 * product m1, its add-cart button queues SkuActivity, whose colour and size radio buttons are
 * clicked by their text before one more unit is added and the choice confirmed. The result is
 * checked in local storage through DBUtils and in the stored cart count through SettingUtils.
 */
package com.calravo.purchase.microshop.productdetail;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calravo.core.utils.setting.SettingUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.ShopStandIn;
import com.calravo.purchase.app.storage.db.DBUtils;
import com.calravo.purchase.app.storage.db.autogen.Product;
import com.calravo.purchase.microshop.OrderStandIn;
import com.calravo.purchase.microshop.sku.SkuActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ShopStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ShopStandIn.stop();
    }

    /** A guest opens a product, picks colour, size and count, and puts it in the cart. */
    @Test
    public void productToSkuToCart() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Starting from an empty cart is what lets the test expect exactly one cart row
        // afterwards.
        OrderStandIn.emptyCart(DBUtils.getInstance(ctx));
        Intent in = new Intent(ctx, ProductDetailActivity.class).putExtra("product_id", "m1").putExtra("version", "2")
                .putExtra("shop_id", "s1").putExtra("track_id", "t1");
        final ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, in).setup().get();
        // Waits until the presenter holds the loaded detail before the title is read.
        ShopStandIn.idleUntil(() -> detail.getPresenter().getDetail() != null);
        assertEquals("碎花连衣裙", ((TextView) detail.findViewById(R.id.micro_detail_title)).getText().toString());

        detail.getBottomAddCartView().performClick();
        // The SKU screen is built from the intent the add-cart tap queued on the detail screen.
        SkuActivity sku = Robolectric.buildActivity(SkuActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        click(sku.findViewById(R.id.micro_sku_types), "蓝色");
        click(sku.findViewById(R.id.micro_sku_types), "S");
        // The price is that of the blue, size S choice, which the cart shows below as SKU m1-3.
        assertEquals("¥62.00", ((TextView) sku.findViewById(R.id.micro_sku_price)).getText().toString());
        // One tap on add gives the buy_num of 2 checked below.
        sku.findViewById(R.id.micro_sku_add).performClick();
        sku.findViewById(R.id.micro_sku_confirm).performClick();

        List<List<Product>> cart = DBUtils.getInstance(ctx).getShoppingCart(0);
        assertEquals(1, cart.size());
        assertEquals("m1-3", cart.get(0).get(0).getProduct_sku_id());
        assertEquals("2", cart.get(0).get(0).getBuy_num());
        // The track_id extra given to the detail screen ends up stored against shop s1.
        assertEquals("t1", DBUtils.getInstance(ctx).getTrackIdByShopId("s1"));
        // The stored cart count, read with default 0, equals the 2 units just added.
        assertEquals(2L, SettingUtils.getSharedPreferences(ctx, "goodscartNum", 0L));
        assertTrue(sku.isFinishing());
    }

    /**
     * Depth-first walk from root that clicks every RadioButton whose text equals text; other views
     * are skipped and nothing fails when none matches.
     */
    private static void click(View root, String text) {
        if (root instanceof RadioButton && text.equals(((RadioButton) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                click(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
