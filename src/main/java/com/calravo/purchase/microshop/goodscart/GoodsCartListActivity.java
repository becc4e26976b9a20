/*
 * Wires the cart's views to GoodsCartListPresenter, which does all the work. Taps on the top-bar
 * button, checkout, delete and scroll-to-end become presenter calls, and activity results are
 * forwarded to it too. The presenter calls back through updateBottomBar and showEmptyCart to
 * redraw the top-bar text, the total, the checkout count, the delete button and the empty state.
 */
package com.calravo.purchase.microshop.goodscart;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.view.TopBarVeiw;

/**
 * The cart screen: the shop groups, edit/done on the top bar, the total with checkout, or delete
 * in edit mode.
 */
public class GoodsCartListActivity extends BaseMVPActivity<GoodsCartListPresenter, GoodsCartListPresenter.GoodsCartListUI>
        implements GoodsCartListPresenter.GoodsCartListUI {

    private ExpandableListView listView;
    private CartHeaderView header;
    private EmptyView emptyView;
    private TextView total;
    private TextView settle;
    private View delete;

    @Override
    protected int setContentView() {
        return R.layout.micro_activity_goodscart_list;
    }

    @Override
    protected GoodsCartListPresenter createPresenter() {
        return new GoodsCartListPresenter(false, this);
    }

    @Override
    protected GoodsCartListPresenter.GoodsCartListUI getUi() {
        return this;
    }

    @Override
    protected void initViews() {
        listView = (ExpandableListView) mViewFinder.find(R.id.micro_cart_list);
        header = (CartHeaderView) mViewFinder.find(R.id.micro_cart_header);
        emptyView = (EmptyView) mViewFinder.find(R.id.micro_cart_empty);
        total = (TextView) mViewFinder.find(R.id.micro_cart_total);
        settle = (TextView) mViewFinder.find(R.id.micro_cart_settle);
        delete = mViewFinder.find(R.id.micro_cart_delete);
        topBarView.setTopBarTitle("购物车");
        // Initial label before any data. updateBottomBar later switches it between edit and done.
        topBarView.getRightView().getTextView().setText("编辑");
    }

    @Override
    protected void setViewListener() {
        topBarView.setRightOnClickListener(new TopBarVeiw.RightOnClickListener() {
            @Override
            public void onClick(View view) {
                // The presenter decides what happens. Entering edit mode is immediate, while
                // leaving it first saves the edits.
                getPresenter().toggleEditMode();
            }
        });
        settle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().settle();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().deleteSelected();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int count) {
                // Fires when the last row is on screen. For example, count 20, first 15 and
                // visible 5 give 20 >= 20. It can fire on every scroll event; the presenter drops
                // calls while a page is loading or after the last page. count > 0 keeps an empty
                // list from asking for more.
                if (count > 0 && first + visible >= count) {
                    getPresenter().loadMore();
                }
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
        // Forwards every result so the presenter can apply a SKU change or reload after checkout
        // or after the invalid-products screen.
        getPresenter().onResult(requestCode, resultCode, data);
    }

    @Override
    public ExpandableListView getCartListView() {
        return listView;
    }

    @Override
    public CartHeaderView getCartHeader() {
        return header;
    }

    @Override
    public void updateBottomBar(GoodsCartListNewAdapter.ViewState state, double totalPrice, int totalBuyNum) {
        // In edit mode the total becomes INVISIBLE and keeps its space, checkout is GONE, and
        // delete is shown. Display mode reverses all three.
        boolean edit = state == GoodsCartListNewAdapter.ViewState.EDIT;
        topBarView.getRightView().getTextView().setText(edit ? "完成" : "编辑");
        total.setVisibility(edit ? View.INVISIBLE : View.VISIBLE);
        // Two decimals after the rmb_symbol string. For example, 12.5 is shown as that symbol
        // followed by 12.50.
        total.setText(String.format("合计：%s%.2f", getString(R.string.rmb_symbol), totalPrice));
        settle.setVisibility(edit ? View.GONE : View.VISIBLE);
        settle.setText("结算(" + totalBuyNum + ")");
        delete.setVisibility(edit ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEmptyCart(boolean empty) {
        if (empty) {
            emptyView.showEmptyView();
        } else {
            emptyView.showContent();
        }
    }

    /**
     * Returns the same ExpandableListView, which is a ListView subclass.
     */
    @Override
    public ListView getListView() {
        return listView;
    }
}
