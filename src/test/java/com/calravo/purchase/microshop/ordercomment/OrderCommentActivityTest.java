/*
 * Drives the order comment screen for an order that OrderStandIn has paid, shipped and confirmed
 * as received, then checks what the server stored. The order is read from MicroShopApi, turned
 * into an OrderModel and passed as the "order" extra. The test rates and writes on the first
 * product row and answers the image picker with a JPEG from a temporary folder. It then waits for
 * the upload, submits, and compares the stored ratings, text and image URL.
 */
package com.calravo.purchase.microshop.ordercomment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONObject;
import com.calravo.purchase.R;
import com.calravo.purchase.ShopStandIn;
import com.calravo.purchase.account.AccountUtils;
import com.calravo.purchase.app.view.UploadImageView;
import com.calravo.purchase.microshop.OrderStandIn;
import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.stub.shop.MicroShopApi;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderCommentActivityTest {

    /**
     * Holds the picked photo; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void startServer() throws Exception {
        ShopStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ShopStandIn.stop();
    }

    /** A received order's review (extra "order", as the list opens it): stars, text and an uploaded photo are sent, the order is reviewed. */
    @Test
    public void submitsTheReview() throws Exception {
        String sn = OrderStandIn.shipped();
        // Receipt can be confirmed only on an order that shipped() has already paid and shipped.
        OrderStandIn.act("about_cinfirm_receipt", sn);
        // The token is set before the activity is built, so its requests run as the order's owner.
        AccountUtils.setAuthToken(RuntimeEnvironment.getApplication(), OrderStandIn.TOKEN);
        // A JSON round trip turns the server's stored order into the OrderModel that the screen
        // expects as its extra.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OrderCommentActivity.class)
                .putExtra("order", com.alibaba.fastjson.JSON.parseObject(
                        MicroShopApi.of(ShopStandIn.server()).order(sn).toJSONString(), OrderModel.class));
        OrderCommentActivity review = Robolectric.buildActivity(OrderCommentActivity.class, open).setup().get();
        ListView list = review.findViewById(R.id.orders_comment_list);
        // Lays out the product rows, so child 0 is the first product.
        shadowOf(list).populateItems();
        View row = list.getChildAt(0);
        ((RatingBar) row.findViewById(R.id.order_comment_product_rate)).setRating(4);
        EditText text = row.findViewById(R.id.order_comment_text);
        text.requestFocus();
        text.setText("很好");

        // A photo picked for the first tile is uploaded at once.
        UploadImageView tile = row.findViewById(R.id.orderCommentUpload01);
        ((ViewGroup) tile).getChildAt(0).performClick();
        File jpeg = tmp.newFile("photo.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            // A blank 40 by 30 bitmap compressed as JPEG at quality 90 is enough to give the
            // picker a decodable image.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Tapping the tile started a picker for a result; its recorded intent is answered with
        // RESULT_OK and the file's URI as data.
        shadowOf(review).receiveResult(shadowOf(review).getNextStartedActivityForResult().intent,
                android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        // The upload runs when the result arrives; the tile holds an image URI only after it
        // completes.
        ShopStandIn.idleUntil(() -> tile.getImageUri() != null);

        ((RatingBar) review.findViewById(R.id.orders_desc_rating)).setRating(5);
        review.findViewById(R.id.orders_comment_commit).performClick();
        // The screen finishes after submitting, so the server's copy is read only after this wait.
        ShopStandIn.idleUntil(review::isFinishing);
        assertEquals(5, OrderStandIn.state(sn));
        JSONObject sent = MicroShopApi.of(ShopStandIn.server()).order(sn).getJSONObject("review");
        assertEquals(5, sent.getIntValue("desc_rating"));
        JSONObject product = sent.getJSONArray("product_list").getJSONObject(0);
        assertEquals(4, product.getIntValue("rating"));
        assertEquals("很好", product.getString("review"));
        // The image list must hold the URL the server gave for the upload, not the local file URI.
        assertTrue(product.getJSONArray("img_list").getString(0).startsWith("http://img.example/review/"));
    }
}
