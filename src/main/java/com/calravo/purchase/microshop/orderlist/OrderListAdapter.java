/*
 * Adapts a list of OrderModel objects to an ExpandableListView. Each order is a group drawn as a
 * ShopHeaderView; its children are product rows followed by optional more and coupon rows, then a
 * totals row and an action-button row. getChildrenCount and getChildType derive that layout from
 * the product count, the order's showAll flag and whether a coupon fee is present, and
 * getChildView builds or reuses a view of that type and fills it. Selection, detail and
 * order-operation clicks go back to OrderListPagerPresenter; shop clicks and the login prompt
 * start activities directly.
 */
package com.calravo.purchase.microshop.orderlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.calravo.core.utils.debug.DebugLog;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.purchase.APP;
import com.calravo.purchase.R;
import com.calravo.purchase.account.CalravoAuthActivity;
import com.calravo.purchase.app.utils.CalravoImageLoader;
import com.calravo.purchase.app.utils.CalravoUtils;
import com.calravo.purchase.app.utils.PixelUtil;
import com.calravo.purchase.microshop.bean.ShopDetail;
import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.store.StoreActivity;
import com.calravo.purchase.microshop.view.OrderButtonGroupView;
import com.calravo.purchase.microshop.view.OrderCouponView;
import com.calravo.purchase.microshop.view.OrderInfoCountView;
import com.calravo.purchase.microshop.view.ProductInfoView;
import com.calravo.purchase.microshop.view.ProductMoreView;
import com.calravo.purchase.microshop.view.ShopHeaderView;
import com.calravo.purchase.view.TipsDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：OrderListView组件的Adapter管理器。
 */
public class OrderListAdapter extends BaseExpandableListAdapter{

	private static final String TAG = OrderListAdapter.class.getName();

    /**
     * Status labels indexed directly by getOrder_current_status(). Slot 0 is empty, so only
     * statuses 1 to 7 get text, and any value outside 0 to 7 throws; getGroupView catches and logs
     * that.
     */
    private final String[] stateName = new String[]{ "" , 
            "待付款",
            "待发货",
            "卖家已发货",
            "交易成功-待评价",
            "交易成功-已评价",
            "交易关闭",
            "交易关闭"};

    /**
     * Button captions indexed by the operation codes from OrderOperation.operations, so those
     * codes must fall in 0 to 6; the same code is what doAction passes to the presenter.
     */
    private final String[] orderOpBtnName = new String[]{ "删除订单", "取消订单", "确认收货", "付款" , "查看物流" , "提醒发货" , "评价订单"};
    /**
     * Child view type ids. They must stay within 0 to getChildTypeCount()-1 so the list's
     * recycling hands back a convertView of the matching class.
     */
    private final int PRODUCT = 0;
    private final int MORE = 1;
    private final int COUNT = 2;
    private final int BUTTONS = 3;
    private final int COUPON = 4;
	private Context context;
	private List<OrderModel> dataList;
	private OrderListPagerPresenter presenter;
	/**
	 * Fixed list mode from the constructor: 1 turns on per-order selection in the header, and 5
	 * routes most actions to a login prompt.
	 */
	private final int type;
	
	public OrderListAdapter(Context context , int type , OrderListPagerPresenter presenter){
		super();
		this.context = context;
		this.type = type;
        this.dataList = new ArrayList<OrderModel>();
        this.presenter = presenter;
	}
	
	/**
	 * Replaces the whole list and substitutes an empty list for null, so the count and lookup
	 * methods never see null. The caller's list is kept by reference, not copied.
	 */
	public void setData(List<OrderModel> list) {
        if(list == null){
            list = new ArrayList<OrderModel>();
        }
        this.dataList = list;
        this.notifyDataSetChanged();
    }
	
	public List<OrderModel> getData()
	{
        return dataList;
    }
	
	/**
	 * Appends in place to the current list, which is the caller's own list if setData supplied it;
	 * null is ignored and triggers no refresh.
	 */
	public void addData(List<OrderModel> list) {
        if(list != null){
            this.dataList.addAll(list);
            this.notifyDataSetChanged();
        }
    }
	
	@Override
	public int getGroupCount() {
		return dataList.size();
	}

	/**
	 * A collapsed order (more than three products and showAll false) shows three products plus the
	 * more, totals and button rows, which is 6. Otherwise every product is shown, plus totals and
	 * buttons. A non-empty coupon fee adds one row. For example, five collapsed products with a
	 * coupon give 7 rows, and two products without a coupon give 4. Any exception while reading
	 * the order yields 0 rows.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
        int size = 0;
        try{
            boolean isNeedCoupon = !TextUtils.isEmpty(dataList.get(groupPosition).getCoupon_fee());
            if(dataList.get(groupPosition).getProduct_list().size() > 3 && !dataList.get(groupPosition).isShowAll()){
                size = 6 + (isNeedCoupon ? 1 : 0);
            }else{
                size = dataList.get(groupPosition).getProduct_list().size() + 2 + (isNeedCoupon ? 1 : 0);
            }
        }catch(Exception e){}

        return size;
	}

	/**
	 * Returns null instead of throwing for a position outside the list.
	 */
	@Override
	public Object getGroup(int groupPosition) {
        Object obj = null;
        try{
            obj = dataList.get(groupPosition);
        }catch(Exception e){}
        
        return obj;
	}

	/**
	 * Looks the position up directly in the product list, returning null when it is past the end
	 * or the group is invalid.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
        Object obj = null;
        try{
            obj = dataList.get(groupPosition).getProduct_list().get(childPosition);
        }catch(Exception e){}
		return obj;
	}

	/**
	 * Ids are plain positions, which is why hasStableIds reports false.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public int getChildTypeCount() {
		return 5;
	}
	
	/**
	 * Maps a position to the layout counted by getChildrenCount. Collapsed: positions 0 to 2 are
	 * products, 3 is more, then come coupon (if any), totals and buttons. Expanded with n
	 * products: 0 to n-1 are products, then coupon or totals at n, and so on. For example, five
	 * collapsed products with a coupon give 4 COUPON, 5 COUNT and 6 BUTTONS; two products without
	 * a coupon give 2 COUNT and 3 BUTTONS. Unmatched positions fall back to PRODUCT.
	 */
	@Override
	public int getChildType(int groupPosition, int childPosition) {
		int type = PRODUCT;
        boolean isNeedCoupon = !TextUtils.isEmpty(dataList.get(groupPosition).getCoupon_fee());
        
        if(dataList.get(groupPosition).getProduct_list().size() > 3 && !dataList.get(groupPosition).isShowAll()){
            if(childPosition == 3){
                type = MORE;
            }else if(childPosition == 4){
                type = isNeedCoupon ? COUPON : COUNT;
            }else if(childPosition == 5){
                type = isNeedCoupon ? COUNT : BUTTONS;
            }else if (childPosition == 6) {
                type = BUTTONS;
            }
        }else{
            if(dataList.get(groupPosition).getProduct_list().size() == childPosition){
                type = isNeedCoupon ? COUPON : COUNT;
            }else if (dataList.get(groupPosition).getProduct_list().size()+1 == childPosition) {
                type = isNeedCoupon ? COUNT : BUTTONS;
            }else if(dataList.get(groupPosition).getProduct_list().size()+2 == childPosition){
                type = BUTTONS;
            }
        }
		return type;
	}

	/**
	 * Reuses the recycled header or creates one, then binds the divider, shop name, click handlers
	 * and status label for this order.
	 */
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View view,
			ViewGroup parent) {
		View v = view;
		if(v == null){
			v = new ShopHeaderView(context);
		}
		
		final ShopHeaderView shopView = (ShopHeaderView) v ;
        final OrderModel order = dataList.get(groupPosition);
        final ShopDetail shop = order.getShop_info();
        
		shopView.showDivider(true);
        shopView.setShopName(shop.getCn_name());
        
        // The click flips the model's flag before notifying the presenter, so the presenter sees
        // the new value.
        if(type == 1){
            shopView.showSelectedView(true);
            shopView.setSelected(order.isSelected());
            shopView.setSelectedClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    order.setSelected( !order.isSelected());
                    presenter.orderSelected(order);
                }
            });
        }
        
        shopView.setShopTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captured shop id; the click opens that shop through goToShop.
                goToShop(shop.getId());
            }
        });
        
        // A status outside stateName throws here; the exception is logged and the label is not
        // updated.
        try{
            shopView.setOrderState(stateName[order.getOrder_current_status()]);
        }catch(Exception e){
            DebugLog.i(e.getMessage());
        }
		
		return v ;
	}

	/**
	 * A view is created only when none is recycled, and its class is chosen from getChildType. A
	 * recycled convertView is taken as already matching, since the list recycles per getChildType.
	 * Filling then dispatches on the view's actual class.
	 */
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		View view = convertView;
		
		if(view == null){
			int viewType = getChildType(groupPosition, childPosition);
			switch(viewType){
			case PRODUCT:
				view = new ProductInfoView(context);
				break;
			case MORE:
				view = new ProductMoreView(context);
				break;
			case COUNT:
				view = new OrderInfoCountView(context);
				break;
			case BUTTONS:
				view = new OrderButtonGroupView(context);
				break;
			case COUPON:
				view = new OrderCouponView(context);
				break;
			}
		}
		
		if(view instanceof ProductInfoView){
			fillView((ProductInfoView)view, groupPosition, childPosition);
		}else if(view instanceof ProductMoreView){
			fillView((ProductMoreView)view, groupPosition, childPosition);
		}else if(view instanceof OrderInfoCountView){
			fillView((OrderInfoCountView)view, groupPosition, childPosition);
		}else if(view instanceof OrderButtonGroupView){
			fillView((OrderButtonGroupView)view, groupPosition, childPosition);
            // Only the last order's button row shows the divider; the else branch clears it on
            // recycled rows that were previously the last.
            if(groupPosition == getGroupCount() - 1){
                ((OrderButtonGroupView)view).showDivider(true);
            }else{
                ((OrderButtonGroupView)view).showDivider(false);
            }
		}else if(view instanceof OrderCouponView){
			fillView((OrderCouponView)view, groupPosition, childPosition);
		}
        
		return view;
	}

	/**
	 * Child rows are selectable only while their order's selected flag is set.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return dataList.get(groupPosition).isSelected();
	}
	
	/**
	 * childPosition indexes the product list directly. That holds because getChildType returns
	 * PRODUCT only for positions below 3 in a collapsed order or below the product count in an
	 * expanded one. The image is requested at the resource dimensions, with
	 * R.drawable.store_default passed as the default.
	 */
	private void fillView(ProductInfoView view , int groupPosition , int childPosition){
        final OrderModel order = dataList.get(groupPosition);
        final ProductModel product = order.getProduct_list().get(childPosition);
        
        view.setProductBuyNum(product.getProduct_count());
        view.setProductPrice(product.getProduct_price());
        view.setProductSku(product.getSku_values());
        view.setProductName(product.getProduct_title());

        int width = APP.getInstance().getResources().getDimensionPixelSize(R.dimen.order_product_image_width);
        int height = APP.getInstance().getResources().getDimensionPixelSize(R.dimen.order_product_image_height);
        CalravoImageLoader.getInstance().display(view.getProductImg(), product.getProduct_img_url(), R.drawable.store_default, width, height);

        view.setOnProductInfoClick(new ProductInfoView.OnProductViewClick() {
            @Override
            public void onViewClick() {
            	presenter.goToOrderDetail(order.getOrder_sn());
            }
        });

        
    }
	
	/**
	 * Shows the total quantity of the hidden products. Clicking sets showAll on the model and
	 * refreshes, so getChildrenCount and getChildType switch to the full layout.
	 */
	private void fillView(ProductMoreView view , final int groupPosition , int childPosition){
		final OrderModel order = dataList.get(groupPosition);
        
        view.setProductMore(getMoreProductCount(order.getProduct_list()));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                order.setShowAll(true);
                notifyDataSetChanged();
            }
        });
		
	}
	
	/**
	 * Totals row: the summed quantity across all products, plus the order's shipping and total fee
	 * strings.
	 */
	private void fillView(OrderInfoCountView view , int groupPosition , int childPosition){
		final OrderModel order = dataList.get(groupPosition);
        
        view.setProductCount(getProductCount(order.getProduct_list()));
        view.setShipFee(order.getShipping_fee());
        view.setTotalPrice(order.getTotal_fee());
	}
	
	private void fillView(OrderButtonGroupView view , int groupPosition , int childPosition){
		
		OrderModel order = dataList.get(groupPosition);
        buildOrderViewByType(order, view);
	}
	
	private void fillView(OrderCouponView view , int groupPosition , int childPosition){
		
		final OrderModel order = dataList.get(groupPosition);
		view.setCouponFeeText(order.getCoupon_fee());
	}
	
	 /**
	  * Sums quantities, not rows: counts "2" and "3" give 5. Each count string goes through
	  * CalravoUtils.str2Int.
	  */
	 private int getProductCount(List<ProductModel> mList) 
	 {
	        int size = 0;
	        for (ProductModel product : mList) 
	        {
	            size += CalravoUtils.str2Int(product.getProduct_count());
	        }
	        return size;    
	 }
	    
	 /**
	  * Sums quantities from index 3 on, which are the products hidden when collapsed: counts 1, 1,
	  * 1, 2, 4 give 6. Fewer than four products give 0.
	  */
	 private int getMoreProductCount(List<ProductModel> mList)
	 {
	        int size = 0;
	        for(int i = 3 ; i < mList.size() ; i++){
	            ProductModel product = mList.get(i);
	            size += CalravoUtils.str2Int(product.getProduct_count());
	        }
	        return size;
	 }
	    
	 /**
	  * Picks the style, operation and text-colour rows for the order's status from
	  * OrderOperation's parallel tables. Any exception, such as a status with no row, is caught
	  * and logged with the status.
	  */
	 private void buildOrderViewByType(OrderModel order , OrderButtonGroupView view)
	 {
		 try{
	            int type = order.getOrder_current_status();
	            int[] style = OrderOperation.styles[type];
	            int[] operation = OrderOperation.operations[type];
	            int[] textColor = OrderOperation.textColors[type];
	            initOrderButtons(view, style, textColor, operation, order);
	        }catch(Exception e){
	        	Log.d(TAG, "订单操作button初始化失败！ current_order_state : " + order.getOrder_current_status());
	        }
	        
	 }
	    
	/**
	 * Buttons are filled right to left, so ops[0] lands on the right button. Only min(ops, styles)
	 * buttons are shown; textColor must have at least that many entries, and more than three would
	 * overrun the button array. Unused buttons are hidden so a recycled row shows no leftover
	 * actions. For example, ops {1,3} fill the right and centre buttons with orderOpBtnName[1] and
	 * orderOpBtnName[3] and hide the left one.
	 */
	@SuppressLint("ResourceAsColor")
	private void initOrderButtons(OrderButtonGroupView view , 
            int[] styles, int[] textColor, int[] ops, final OrderModel order)
    {
        TextView[] buttons = new TextView[]{ view.getRightButtonView(), view.getCenterButtonView(), view.getLeftButtonView()};
        int num = Math.min(ops.length, styles.length);

        for(int i = 0 ; i < num ; i++)
        {
            ViewUtils.setGone(buttons[i], false);
            // Copied to a final local so each listener keeps its own operation code.
            final int op = ops[i];
            buttons[i].setText(orderOpBtnName[op]);
            buttons[i].setBackgroundResource(styles[i]);
            buttons[i].setTextColor(context.getResources().getColor(textColor[i]));
            // Padding is set after setBackgroundResource because applying a background can replace
            // the view's padding with the drawable's.
            buttons[i].setPadding(PixelUtil.dip2px(15), PixelUtil.dip2px(5), PixelUtil.dip2px(15), PixelUtil.dip2px(5));
            buttons[i].setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					doAction(order , op);
				}
			});
        }

        for(int i = num ; i < 3 ; i++)
        {
            ViewUtils.setGone(buttons[i], true);
        }
        
    }
	
	/**
	 * Either shows a login prompt or forwards the order and operation code to the presenter.
	 */
	private void doAction(OrderModel order , int action)
	{
        
        // local (not logged-in) orders only allow action 3; anything else asks for login
        if(type == 5 && action != 3)
        {
            TipsDialog dialog = new TipsDialog(context);
            dialog.setTitle("提示");
            dialog.setMessage("登录状态下才可以操作订单:)");
            dialog.show();
            // The commit button starts CalravoAuthActivity with auth_type and statics_id extras;
            // the cancel button gets no listener.
            dialog.setOnCommitBtnListener( "登录", new TipsDialog.MyOnClickListener()
            {
                @Override
                public void setOnClickListener(View view)
                {
                    Intent loginIntent = new Intent(context, CalravoAuthActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("auth_type", 2);
                    loginIntent.putExtras(bundle);
                    loginIntent.putExtra("statics_id", 8);
                    context.startActivity(loginIntent);
                }
            });
            dialog.setOnCancelBtnListener( "取消", null);
            
        }else{
        	presenter.orderOperation(order , action);
        }
        
    }
	
	/**
	 * Opens StoreActivity for the shop, passing the same statics_id value used by the login
	 * intent.
	 */
	private void goToShop(String shopID)
    {
        Bundle argBundle = new Bundle();
        argBundle.putString("shop_id", shopID);
        argBundle.putInt("statics_id", 8);
        Intent intent = new Intent(context, StoreActivity.class);
        intent.putExtras(argBundle);
        context.startActivity(intent);
    }
}
