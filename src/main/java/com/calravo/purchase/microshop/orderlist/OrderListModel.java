/*
 * Loads pages of orders for OrderListPagerPresenter and reports each outcome through onDataLoaded
 * with the caller's loadType. For type 5 the page comes from the local database and those orders
 * are sent as the request body. For other types a page cursor asks the server for the next page of
 * ten until the server's reported total is reached. currentPage and totalPage persist between
 * calls, so refresh and first load reset them before load-more can continue.
 */
package com.calravo.purchase.microshop.orderlist;

import com.android.volley.Response;
import com.calravo.core.exception.ErrorHandlerExecutor;
import com.calravo.core.exception.NetWorkError;
import com.calravo.core.network.NetWork;
import com.calravo.core.network.response.parser.FastJsonNetworkResponseParser;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.http.error.BasicNetWorkErrorHandler;
import com.calravo.purchase.app.storage.db.DBUtils;
import com.calravo.purchase.app.storage.db.autogen.Order;
import com.calravo.purchase.microshop.bean.OrderListRequstBean;
import com.calravo.purchase.microshop.params.Param;

import java.util.List;

/**
 * 管理网络请求，获取数据，然后交由Presenter处理
 *
 */
public class OrderListModel {
    /**
     * Load kinds are passed straight back to the presenter; only PULLREFRESH and FIRSTLOAD reset
     * paging.
     */
    public static final int PULLREFRESH = 0;
    public static final int LOADMORE = 1;
    public static final int FIRSTLOAD = 2;
    private OrderListPagerPresenter presenter;
    /**
     * For remote lists this is the last page loaded (0 means none yet), and totalPage is the count
     * the server reported. For type 5 it is the next database page to read.
     */
    private int currentPage = 0 ;
    private int totalPage = 1 ;
    
    public OrderListModel(OrderListPagerPresenter presenter)
    {
        this.presenter = presenter;
    }
    
    public void getData(final int type , final int loadType)
    {
        
        if(loadType == PULLREFRESH || loadType == FIRSTLOAD){
            currentPage = 0;
            totalPage = 1;
        }
        
        String param = "";
        // type 5: orders stored locally in the database
        if(type == 5){
        	// An empty or null database page ends loading with a null report and sends no request.
        	List<Order> dataList = DBUtils.getInstance(CalravoApplication.getContext()).getOrders(currentPage);
        	
        	if(dataList == null || dataList.isEmpty()){
        		presenter.onDataLoaded(null , null , loadType);
        		return ;
        	}
        	
        	// Advanced before the request, so the next call reads the following database page
        	// however this request ends.
        	currentPage++;
        	param = Param.orderListNativeParams(dataList);
        	
        }else{
        	
        	// Remote paging: a first load requests page 1. If the response says page 1 of 3,
        	// load-more requests page 2 and then page 3. Once currentPage equals totalPage, no
        	// request is made and the presenter gets nulls.
        	if(currentPage < totalPage){
        		param = Param.orderListParams(type , currentPage + 1 , 10);
        	}else{
        		 presenter.onDataLoaded(null , null , loadType);
                 return ;
        	}
        	
        }

        NetWork.netWork().post("https://api.shop.example/api.php").withBody(param)
                .withTargetClass(OrderListRequstBean.class)
                .withResponseParser(new FastJsonNetworkResponseParser())
                .withListener(new Response.Listener<OrderListRequstBean>() {
                    @Override
                    public void onResponse(OrderListRequstBean response) {
                        // Status 0 is success. The server's page numbers update the cursor only
                        // for remote lists, since type 5 counts database pages itself. Status 1 or
                        // 2 also calls disableToken, and every non-zero status reports nulls.
                        if(response.getStatus() == 0){
                        	if(type != 5){
                            	currentPage = response.getData().getPage();
                                totalPage = response.getData().getTotal_page();
                            }
                            presenter.onDataLoaded(response.getData().getPay_list(), response.getData().getOrder_list() 
                            		, loadType);
                        }else{
                        	if(response.getStatus() == 1 || response.getStatus() == 2)
                        		presenter.disableToken();
                        	presenter.onDataLoaded(null , null , loadType);
                        }
                        
                    }
                }).withErrorListener(new Response.ErrorListener() {

                    // Paging state is left unchanged on a network error, so a remote load-more
                    // retries the same page.
                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        presenter.onDataLoaded(null , null , loadType);
                        ErrorHandlerExecutor.execute(new BasicNetWorkErrorHandler(), error);
                    }
                   
                }).execute();
    }

}
