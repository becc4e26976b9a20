/*
 * Screen where the user reviews an order, while the presenter does the work. `process()` starts
 * the presenter's `init()`, and the send button calls `commit()`. The presenter reads the shop's
 * three ratings back through the getters here, and the image picker's result returns through
 * `onActivityResult` to `onImagePicked`. The list adapter is handed in from the presenter and set
 * on the list view.
 */
package com.calravo.purchase.microshop.ordercomment;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;

import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;

/**
 * The review of an order: its products with stars, text and images, the shop's three ratings and
 * the send button.
 */
public class OrderCommentActivity extends BaseMVPActivity<OrderCommentPresenter, IOrderCommentUI> implements IOrderCommentUI {

    @Override
    protected int setContentView() {
        return R.layout.orders_activity_order_comment;
    }

    @Override
    protected OrderCommentPresenter createPresenter() {
        return new OrderCommentPresenter();
    }

    @Override
    protected IOrderCommentUI getUi() {
        return this;
    }

    @Override
    protected void initViews() {
        topBarView.setTopBarTitle("评价订单");
        mViewFinder.find(R.id.orders_comment_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A text still being typed is kept when its box loses focus.
                if (getCurrentFocus() != null) {
                    getCurrentFocus().clearFocus();
                }
                // `commit()` reads each product's review text from the model, so clearing the
                // focus has to come before it.
                getPresenter().commit();
            }
        });
    }

    @Override
    protected void process() {
        getPresenter().init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code is handled here. A cancelled pick or an empty result is
        // passed on as null, and the presenter then clears the waiting tile without uploading.
        if (requestCode == OrderCommentPresenter.PICK_IMAGE) {
            getPresenter().onImagePicked(resultCode == RESULT_OK && data != null ? data.getData() : null);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        ((ListView) mViewFinder.find(R.id.orders_comment_list)).setAdapter(adapter);
    }

    @Override
    public int getDescRating() {
        return rating(R.id.orders_desc_rating);
    }

    @Override
    public int getSendRating() {
        return rating(R.id.orders_send_rating);
    }

    @Override
    public int getServiceRating() {
        return rating(R.id.orders_service_rating);
    }

    private int rating(int id) {
        // The cast drops the fraction of the bar's float rating, so 3.5 stars is sent as 3 and 0.5
        // as 0.
        return (int) ((RatingBar) mViewFinder.find(id)).getRating();
    }
}
