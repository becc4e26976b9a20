/*
 * Presents one page of an order list, filtered by the order type given to the constructor. Loads
 * go through OrderListModel, which answers in onDataLoaded with the kind of load that finished.
 * Order actions either open another screen or run through the OrderOperation singleton, which
 * reports back in onOrderOperationEnd. A shared isLoading flag keeps at most one model request in
 * flight. Selection state (order numbers plus a running fee total) drives the bottom bar.
 * onUiReady must run before any load: it builds the adapter, sets isStarted and registers for
 * refresh events, and onUiUnready undoes the last two.
 */
package com.calravo.purchase.microshop.orderlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseExpandableListAdapter;

import com.calravo.core.activity.BaseCoreActivity;
import com.calravo.core.ui.BaseUI;
import com.calravo.core.utils.debug.DebugLog;
import com.calravo.core.utils.net.NetworkUtils;
import com.calravo.core.utils.notification.ToastUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountUtils;
import com.calravo.purchase.account.AuthHelper;
import com.calravo.purchase.app.model.ReqPayParam;
import com.calravo.purchase.app.presenter.BasicPresenter;
import com.calravo.purchase.app.storage.db.DBUtils;
import com.calravo.purchase.microshop.bean.PaymentType;
import com.calravo.purchase.microshop.choosepay.PayMethodActivity;
import com.calravo.purchase.microshop.logistics.LogisticsActivity;
import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.microshop.ordercomment.OrderCommentActivity;
import com.calravo.purchase.microshop.orderdetails.OrderDetailsActivity;
import com.calravo.purchase.statistic.umengstat.UmengStat;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class OrderListPagerPresenter extends BasicPresenter<OrderListPagerPresenter.IOrderListPager> implements OrderOperation.OrderCallBack {

    /**
     * Order type for this page, replaced by the constructor and possibly by saved state; it is
     * passed to the adapter and to every model.getData call.
     */
    private int type = 5;
    
    /**
     * Request codes given to startActivityForResult so returning screens can be told apart.
     */
    public static final int PAY_REQUEST = 101;
    
    public static final int COMMENT_REQUEST= 102;
    
    public static final int ORDER_DETAIL_REQUEST= 103;
    
    private OrderListAdapter adapter;
    
    private OrderListModel model;
    
    /**
     * Set just before each model request and cleared in onDataLoaded; while it is set, first
     * loads, load-more and pull-to-refresh requests are dropped.
     */
    private boolean isLoading;
    
    /**
     * True once a load-more came back empty, so the end-of-list toast is not repeated.
     */
    private boolean isLoadEnd;
    
    /**
     * Order numbers of the currently selected orders, kept in step with orderSelectedPrice.
     */
    private List<String> orderSelected;
    
    private double orderSelectedPrice = 0;
    
    /**
     * Last non-null payment type list from a load, forwarded to the pay screen.
     */
    private ArrayList<PaymentType> payList;
    
    /**
     * True only between init and onUiUnready, so event-driven loads never touch a missing UI.
     */
    private boolean isStarted = false;
    

    public OrderListPagerPresenter(int type) {
        super(true);
        model = new OrderListModel(this);
        orderSelected = new ArrayList<String>();
        this.type = type;
    }
    
    @Override
    public void onUiReady(IOrderListPager ui, BaseCoreActivity activity) {
        super.onUiReady(ui, activity);
        // init runs on every onUiReady, so each time the UI comes back a new adapter is built and
        // handed to the view.
        init();
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Falls back to the current type when the bundle has no "type" entry.
			type = savedInstanceState.getInt("type", type);
		}
	}
    
    private void init() {
        adapter = new OrderListAdapter(getActivity(), type, this);
        
        getUi().updateListView(adapter);
        isStarted = true;
        // Registered after isStarted is set, so a refresh event arriving at once can already load.
        EventBus.getDefault().register(this);
    }
	

    @Override
	public void onUiUnready(IOrderListPager ui) {
		super.onUiUnready(ui);
		isStarted = false;
		// Unregistering here stops refresh events from reaching a presenter whose UI is gone.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus delivers this on the main thread because of the method name; other events are
	 * ignored.
	 */
	public void onEventMainThread(OrderListRefreshEvent event) {
        if (event == OrderListRefreshEvent.REFRESH_ORDER_LIST) {
        	loadDataFirstIn();
        }
    }
	
    public void loadDataFirstIn() {
    	if (!isStarted) {
    		return;
    	}
    	if (isLoading) {
			return;
		}
    	
    	// Offline, the page shows the no-network view and isLoading stays false, so a later
    	// attempt can still run.
    	if (!NetworkUtils.isConnected(CalravoApplication.getContext())) {
    	    getUi().noNetView();
			ToastUtils.showShort(getActivity(), R.string.toast_no_network);
		} else {
			isLoading = true;
	        getUi().loadingView();
	        model.getData(type, 2);
		}
    }
    
    public void onDataLoaded(ArrayList<PaymentType> payList, List<OrderModel> data, int loadType) {
        // Late replies after the UI is gone are dropped without touching the view.
        if (getUi() == null) {
            return;
        }
        if (data == null) {
            data = new ArrayList<OrderModel>();
        }
        // A null payment list keeps the one from an earlier load.
        if (payList != null) {
            this.payList = payList;
        }
        dismissProgressDialog();
        isLoading = false;
        // Pull-to-refresh and the first load replace the whole list, so the selection and bottom
        // bar are reset with it.
        switch (loadType) {
            case OrderListModel.PULLREFRESH:
            case OrderListModel.FIRSTLOAD:
                isLoadEnd = false;
                adapter.setData(data);
                
                if (data.size() > 0) {
                    getUi().showListView();
                } else {
                    getUi().noDataView();
                }
                clearSelected();
                getUi().updateBottomBar(false, 0);
                getUi().pullRefreshEnd();
                break;
            
            case OrderListModel.LOADMORE:
                // A non-empty page is appended; an empty one means there are no more orders.
                if (data.size() > 0) {
                    adapter.addData(data);
                    getUi().showListView();
                } else {
                    // The "no more orders" toast is shown only once per list. A full reload
                    // (pull-to-refresh or first load) clears isLoadEnd again.
                    if (!isLoadEnd) {
                        ToastUtils.showShort(getActivity(), "没有更多订单");
                        isLoadEnd = true;
                    }
                }
                break;
        }
    }
    
    /**
     * Each op code is also recorded as a Umeng event.
     */
    public void orderOperation(OrderModel order, int opCode) {
        // Op codes not listed here do nothing and record no event.
        switch (opCode) {
            case OrderOperation.ORDER_PAY:
                gotoPay(order);
                UmengStat.onEvent(getActivity(), "pc_order_buy");
                break;
            
            case OrderOperation.ORDER_CANCEL:
                OrderOperation.getInstance().orderCancel(getActivity(), order, this);
                UmengStat.onEvent(getActivity(), "pc_order_quxiao");
                break;

            case OrderOperation.ORDER_CHECK_WULIU:
                gotoLogistics(order.getOrder_sn());
                UmengStat.onEvent(getActivity(), "pc_order_wuliu");
                break;
            
            case OrderOperation.ORDER_GOODS_CONFIRM:
                OrderOperation.getInstance().orderGoodsConfirm(getActivity(), order, this);
                UmengStat.onEvent(getActivity(), "pc_order_confirm");
                break;
            
            case OrderOperation.ORDER_COMMENT:
                gotoOrderComment(order);
                UmengStat.onEvent(getActivity(), "pc_order_say");
                break;
            
            case OrderOperation.ORDER_DELETE:
                OrderOperation.getInstance().orderDelete(getActivity(), order, this);
                UmengStat.onEvent(getActivity(), "pc_order_cancel");
                break;
                
            case OrderOperation.ORDER_REMIND_DELIVER:
            	OrderOperation.getInstance().orderRemindDeliver(getActivity(), order, this);
            	UmengStat.onEvent(getActivity(), "pc_order_remind");
            	break;
        }
    }
    
    /**
     * 批量支付
     */
    public void gotoPay() {
        // Hands the whole adapter list to the batch path, which keeps only the selected orders.
        List<OrderModel> orderList = adapter.getData();
        gotoPay(true, orderList);
    }
    
    /**
     * With isPayAll true only selected orders become pay params (three orders, two selected, gives
     * two params); with false every order in the list is paid.
     */
    private void gotoPay(boolean isPayAll, List<OrderModel> orderList) {
        Intent intent = new Intent(getActivity(), PayMethodActivity.class);
        ArrayList<ReqPayParam> payParams = new ArrayList<ReqPayParam>();
        for (OrderModel order : orderList) {
            if (isPayAll && !order.isSelected()) {
                continue;
            }
            ReqPayParam param = new ReqPayParam();
            param.setOrder_sn(order.getOrder_sn());
            payParams.add(param);
        }
        // The pay screen gets both the order numbers and the payment types from the last load.
        intent.putExtra("payParams", payParams);
        intent.putExtra("payList", payList);
        
        //加入统计来源
        intent.putExtra("statics_id", 8);
        getActivity().startActivityForResult(intent, PAY_REQUEST);
    }
    
    private void gotoLogistics(String orderSn) {
       Intent intent = new Intent(getActivity(), LogisticsActivity.class);
       intent.putExtra("order_sn", orderSn);
       
       //加入统计来源
       intent.putExtra("statics_id", 8);
       getActivity().startActivity(intent);
    }
    
    private void gotoPay(OrderModel order) {
        List<OrderModel> orderList = new ArrayList<OrderModel>();
        orderList.add(order);
        // A single order is sent with isPayAll false, so it is paid whether or not it is selected.
        gotoPay(false, orderList);
    }
    
    private void gotoOrderComment(OrderModel order) {
        Intent intent = new Intent(getActivity(), OrderCommentActivity.class);
        intent.putExtra("order", order);
        //加入统计来源
        intent.putExtra("statics_id", 8);
        getActivity().startActivityForResult(intent, COMMENT_REQUEST);
    }

    public void goToOrderDetail(String orderSn) {
        Bundle bundle = new Bundle();
        bundle.putString("order_sn", orderSn);
        Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
        intent.putExtra("order_sn", orderSn);
        // The verify key is looked up in the local database by order number and passed along with
        // it.
        intent.putExtra("verify_key", DBUtils.getInstance(this.getActivity()).getOrderByOrderSn(orderSn));
        //加入统计来源
        intent.putExtra("statics_id", 8);
        getActivity().startActivityForResult(intent, ORDER_DETAIL_REQUEST);
    }
    
    @Override
    public void onOrderOperationEnd(int resultCode, String resultNotice, int opCode, OrderModel order) {
        // DISABLE_TOKEN sends the user to the login prompt instead of showing the notice. All list
        // updates below happen only on OK.
        if (resultCode == DISABLE_TOKEN) {
            disableToken();
        } else {
            // Cancel and goods-confirm only redraw the list here; the order objects are not
            // changed by this method.
            switch (opCode) {
                case OrderOperation.ORDER_CANCEL:
                case OrderOperation.ORDER_GOODS_CONFIRM:
                    if (resultCode == OK) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                
                case OrderOperation.ORDER_DELETE:
                    if (resultCode == OK) {
                        // Delete removes the given object from the adapter's own list; if that
                        // empties it, the no-data view is shown.
                        adapter.getData().remove(order);
                        if (adapter.getData().size() == 0) {
                            getUi().noDataView();
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
            // The result notice is shown for every op code and result code except DISABLE_TOKEN.
            ToastUtils.showShort(getActivity(), resultNotice);
        }
    }
    
    /**
     * Keeps the running selection total in step with each order's selected flag, adding or
     * subtracting its total_fee. Selecting 12.50 and 7.50 gives 20.0, and deselecting 12.50 leaves
     * 7.50. An unparsable fee rebuilds the selection from the orders' selected flags, counting only
     * fees that parse. The finally block still runs after that
     * return, so the bottom bar and list are refreshed on every path.
     */
    public void orderSelected(OrderModel order) {
        try {
            if (order.isSelected()) {
                orderSelected.add(order.getOrder_sn());
                orderSelectedPrice += Double.parseDouble(order.getTotal_fee());
            } else {
                orderSelected.remove(order.getOrder_sn());
                orderSelectedPrice -= Double.parseDouble(order.getTotal_fee());
            }
        } catch (NumberFormatException e) {
            rebuildSelected();
            return;
        } finally {
            // With nothing selected the total is forced to 0, which also drops any tiny remainder
            // left by adding and subtracting doubles such as 0.1 and 0.2.
            if (orderSelected.size() <= 0) {
                orderSelectedPrice = 0;
                getUi().updateBottomBar(false, 0);
            } else {
                getUi().updateBottomBar(true, orderSelectedPrice);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void clearSelected() {
        orderSelected.clear();
        orderSelectedPrice = 0;
    }

    /**
     * Recomputes both the selection list and the total from the adapter's data, so earlier drift
     * from a bad fee is discarded.
     */
    private void rebuildSelected() {
        clearSelected();
        for (OrderModel item : adapter.getData()) {
            if (item.isSelected()) {
                orderSelected.add(item.getOrder_sn());
                try {
                    orderSelectedPrice += Double.parseDouble(item.getTotal_fee());
                } catch (NumberFormatException ignored) {
                    // Fee not counted.
                }
            }
        }
    }
    
    public void loadMoreData() {
    	// Unlike loadDataFirstIn, load-more checks the network before isLoading and, offline, only
    	// shows a toast.
    	if (!NetworkUtils.isConnected(CalravoApplication.getContext())) {
    	    ToastUtils.showShort(getActivity(), "没有网络连接");
    	} else {
    		if (isLoading) {
    			return;
    		}
    		isLoading = true;
    		// Load type 1 marks this request as load-more for onDataLoaded.
    		model.getData(type, 1);
    	}
    }
    
    public void pullToRefresh() {
    	// Offline, the pull indicator is ended here because no reply will come.
    	if (!NetworkUtils.isConnected(CalravoApplication.getContext())) {
    	    ToastUtils.showShort(getActivity(), "没有网络连接");
    	    getUi().pullRefreshEnd();
    	} else {
    		if (isLoading) {
    			// No reply of this pull will end its indicator.
    			getUi().pullRefreshEnd();
    			return;
    		}
    		isLoading = true;
    		// Load type 0 marks a pull-to-refresh; its reply resets the list and selection.
    		model.getData(type, 0);
    	}
    }
    
    /**
     * token过期, 处理
     */
    public void disableToken() {
        // With no activity attached, an expired token is ignored.
        if (getActivity() != null) {
            AuthHelper.showLogin(getActivity(),
                    new AuthHelper.OnAuthListener() {
                        @Override
                        public void onGoToAuth() {

                            // After opening login, the host OrderListActivity's onResume is called
                            // directly so the screen can refresh.
                            AuthHelper.gotoLogin(getActivity());

                            if (getActivity() instanceof OrderListActivity) {
                                ((OrderListActivity) getActivity()).onResume();
                            }
                        }

                        @Override
                        public void onCancelAuth() {

                            // On cancel the account is signed out and the host activity is
                            // refreshed the same way.
                            AccountUtils.signOut(getActivity());

                            if (getActivity() instanceof OrderListActivity) {
                                ((OrderListActivity) getActivity()).onResume();
                            }
                        }
                    });
        }
    }
    
    /**
     * View side of this presenter; each call switches what the page shows.
     */
    public interface IOrderListPager extends BaseUI {
        
        void updateListView(BaseExpandableListAdapter adapter);
        
        /**
         * The bottom bar is shown with the selected total when true, and hidden with 0 otherwise.
         */
        void updateBottomBar(boolean isBottomBarShow, double orderSelectedPrice);
        
        void loadingView();
        
        void noNetView();
        
        void noDataView();
        
        void showListView();
        
        
        /**
         * Ends a pull-to-refresh indicator; called on every path that will not get a pull reply.
         */
        void pullRefreshEnd();
    }

	@Override
	public void onRefreshButtonClick(View v) {
		DebugLog.d("AAA", "abc");
		// The refresh button reruns the first load, with the same started, loading and network
		// checks.
		loadDataFirstIn();
	}

}
