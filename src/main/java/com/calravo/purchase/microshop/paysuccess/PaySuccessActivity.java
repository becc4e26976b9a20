/*
 * Shows the payment-success screen: it inflates the payment_success layout, titles the top bar and
 * wires three taps. The back arrow only closes the screen, the order-search text opens
 * OrderListActivity through the presenter and then closes this screen, and the other text is
 * passed to the presenter's onGoMainButtonClick.
 */
package com.calravo.purchase.microshop.paysuccess;

import android.view.View;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.view.TopBarVeiw;
import com.calravo.purchase.microshop.orderlist.OrderListActivity;

public class PaySuccessActivity extends BaseMVPActivity<PaySuccessPresenter, PaySuccessUI> implements PaySuccessUI{

	private TextView tv_search_order;
	private TextView tv_going_other;
	
	@Override
	protected int setContentView() {
		return R.layout.payment_success;
	}
	/**必须调用父类的initViews()方法*/
	@Override
	protected void initViews() {
		super.initViews();
		tv_search_order = (TextView)mViewFinder.find(R.id.tv_search_order);
		tv_going_other = (TextView)mViewFinder.find(R.id.tv_going_other);
	}
	/**必须调用父类的process()方法*/
	@Override
	protected void process() {
		super.process();
		topBarView.setTopBarTitle("付款成功");
        topBarView.setLeftOnClickListener(new TopBarVeiw.LeftOnClickListener() {
            @Override
            public void onClick(View view) {
            	finish();
            }
        });
        tv_search_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getPresenter().startActivity(OrderListActivity.class, true, null);
				// Finishing right after the launch removes this screen, so Back from the order
				// list does not come back here.
				finish();
			}
		});
        tv_going_other.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getPresenter().onGoMainButtonClick(v);
			}
		});
	}
	@Override
	protected PaySuccessPresenter createPresenter() {
		// Passes false for isFragment because this presenter is bound to an activity.
		return new PaySuccessPresenter(false);
	}
	@Override
	protected PaySuccessUI getUi() {
		return this;
	}
}
