/*
 * Runs the user actions on an order and reports each outcome through OrderCallBack. Cancel, goods
 * confirmation and delete each show a dialog, post to the server once confirmed, and map the
 * returned status to a result code and message. Remind-deliver only updates a local counter. A
 * shared set of order numbers blocks a second operation on an order while one is still pending.
 * Three parallel static tables list, per row, the operation buttons and the drawable and text
 * color for each position.
 */
package com.calravo.purchase.microshop.orderlist;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.android.volley.Response;
import com.calravo.core.exception.ErrorHandlerExecutor;
import com.calravo.core.exception.NetWorkError;
import com.calravo.core.network.NetWork;
import com.calravo.core.network.response.parser.FastJsonNetworkResponseParser;
import com.calravo.purchase.R;
import com.calravo.purchase.app.http.error.BasicNetWorkErrorHandler;
import com.calravo.purchase.app.storage.sp.SPOrderCache;
import com.calravo.purchase.microshop.bean.OrderOperationBean;
import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.microshop.params.Param;
import com.calravo.purchase.microshop.view.OrderCancelReasonDialog;
import com.calravo.purchase.view.TipsDialog;

import java.util.HashSet;
import java.util.Set;

/**
 * Kept as a single shared instance so that every caller sees the same pending-order set.
 */
public class OrderOperation {
    /**
     * These values match OrderOperationType. They are passed back as operationType in the callback
     * and fill the operations table below.
     */
    public static final int ORDER_DELETE = 0;
    public static final int ORDER_CANCEL = 1;
    public static final int ORDER_GOODS_CONFIRM = 2;
    public static final int ORDER_PAY = 3;
    public static final int ORDER_CHECK_WULIU = 4;
    public static final int ORDER_REMIND_DELIVER = 5;
    public static final int ORDER_COMMENT = 6;

    private static OrderOperation instance;

    private OrderOperation() {
    }

    /**
     * Lazily creates the instance on the first call. The inner null check stops two threads that
     * both passed the outer check from each creating an instance.
     */
    public static OrderOperation getInstance() {
        if (null == instance) {
            synchronized (OrderOperation.class) {
                if (null == instance) {
                    instance = new OrderOperation();
                }
            }
        }
        return instance;
    }

    /**
     * Holds the order numbers of orders with an operation in progress. Entries are added when a
     * dialog opens. They are removed on dismissal without confirmation, or when the network
     * response or error arrives.
     */
    private Set<String> operatingOrder = new HashSet<String>();

    /**
     * Asks for a cancel reason, then posts the cancellation. Success updates the order's current
     * status in place before the callback.
     */
    public void orderCancel(Context context, final OrderModel order, final OrderCallBack callBack) {
        // Null arguments return silently, with no callback.
        if(order == null || context == null || callBack == null){
            return;
        }
        // A repeat request for an order that is already pending gets an immediate ERROR with an
        // in-progress message, and no dialog is shown.
        if(operatingOrder.contains(order.getOrder_sn())){
            callBack.onOrderOperationEnd(OrderCallBack.ERROR, "正在处理...", ORDER_CANCEL, order);
            return;
        }
        operatingOrder.add(order.getOrder_sn());
        final OrderCancelReasonDialog cancelDialog = new OrderCancelReasonDialog(context);
        // If the dialog closes without confirmation, the lock is released here. After
        // confirmation, the lock stays held until a network listener releases it.
        cancelDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(!cancelDialog.isConfirm()){
                    operatingOrder.remove(order.getOrder_sn());
                }
            }
        });
        cancelDialog.setOnButtonClick(new OrderCancelReasonDialog.OnButtonClick() {
            @Override
            public void OnRightButtonClick(int radioId) {

            }

            // The left button is the submit action. The right button's handler above does nothing.
            @Override
            public void OnLeftButtonClick(int radioId) {
                final int cancelReason;
                // Maps the selected radio id to a reason code of 1, 2, 4 or 8. For example,
                // reason_cancel_4 sends 4; any other id gives 0.
                switch (radioId) {
                    case R.id.reason_cancel_1:
                        cancelReason = 1;
                        break;
                    case R.id.reason_cancel_2:
                        cancelReason = 2;
                        break;
                    case R.id.reason_cancel_4:
                        cancelReason = 4;
                        break;
                    case R.id.reason_cancel_8:
                        cancelReason = 8;
                        break;
                    default:
                        cancelReason = 0;
                        break;
                }
                // A reason of 0 means nothing was chosen: the caller gets an ERROR, the dialog
                // stays open and the lock stays held.
                if(cancelReason == 0){
                    callBack.onOrderOperationEnd(OrderCallBack.ERROR, "请选择原因", ORDER_CANCEL, order);
                }else{
                    // Must be set before the dismiss below, or the dismiss listener would free the
                    // lock while the request is still in flight.
                    cancelDialog.setConfirm(true);
                    NetWork.netWork().post("https://api.shop.example/api.php").withBody(Param.orderCancelParams(order.getOrder_sn(), cancelReason)).withTargetClass(OrderOperationBean.class).withResponseParser(new FastJsonNetworkResponseParser()).withListener(new Response.Listener<OrderOperationBean>() {
                        @Override
                        public void onResponse(OrderOperationBean response) {
                            // The lock is released before the callback runs, so the callback can
                            // start another operation on the same order.
                            operatingOrder.remove(order.getOrder_sn());
                            int code = OrderCallBack.ERROR;
                            String msg = null;
                            // Status 0 is success and copies the new status from the response
                            // data. Statuses 1 and 2 mean the login has expired. Statuses 18 to 20
                            // are failures, with 19 carrying no message. Any other status stays
                            // ERROR with a null message.
                            switch (response.getStatus()) {
                                case 0:
                                    code = OrderCallBack.OK;
                                    msg = "取消成功，交易关闭";
                                    order.setOrder_current_status(response.getData().getOrder_current_status());
                                    break;
                                case 1:
                                case 2:
                                    code = OrderCallBack.DISABLE_TOKEN;
                                    msg = "登陆超时，请重新登录!";
                                    break;
                                case 18:
                                    code = OrderCallBack.ERROR;
                                    msg = "取消失败:(";
                                    break;
                                case 19:
                                    code = OrderCallBack.ERROR;
                                    msg = null;
                                    break;
                                case 20:
                                    code = OrderCallBack.ERROR;
                                    msg = "不具有操作权限，操作失败:";
                                    break;
                                default:
                                    break;
                            }
                            callBack.onOrderOperationEnd(code, msg, ORDER_CANCEL, order);
                        }
                    }).withErrorListener(new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(NetWorkError error) {
                            // A transport or parse failure releases the lock and reports ERROR
                            // with no message. The error is then passed to the shared handler for
                            // display.
                            operatingOrder.remove(order.getOrder_sn());
                            callBack.onOrderOperationEnd(OrderCallBack.ERROR, null, ORDER_CANCEL, order);
                            ErrorHandlerExecutor.execute(new BasicNetWorkErrorHandler(), error);
                        }
                    }).execute();

                    // The request runs asynchronously, so the dialog closes without waiting for
                    // the reply.
                    cancelDialog.dismiss();
                }
            }
        });
        cancelDialog.show();
    }

    /**
     * Confirms receipt after a warning dialog, using the same lock and dismiss pattern as
     * cancellation.
     */
    public void orderGoodsConfirm(Context context, final OrderModel order, final OrderCallBack callBack) {
        if(order == null || context == null || callBack == null){
            return;
        }
        if(operatingOrder.contains(order.getOrder_sn())){
            callBack.onOrderOperationEnd(OrderCallBack.ERROR, "正在处理...", ORDER_GOODS_CONFIRM, order);
            return;
        }

        operatingOrder.add(order.getOrder_sn());
        final TipsDialog dialog = new TipsDialog(context);
        dialog.setTitle("提示");
        dialog.setMessage("一定要收到货之后再点哦，亲！");
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface area) {
                if(!dialog.isConfirm()){
                    operatingOrder.remove(order.getOrder_sn());
                }
            }
        });
        dialog.setOnCommitBtnListener("确定", new TipsDialog.MyOnClickListener() {
            @Override
            public void setOnClickListener(View view) {
                // Marks the dialog as confirmed so that any later dismissal leaves the lock to the
                // network listeners.
                dialog.setConfirm(true);
                NetWork.netWork().post("https://api.shop.example/api.php").withBody(Param.orderConfirmGoodsParams(order.getOrder_sn())).withTargetClass(OrderOperationBean.class).withResponseParser(new FastJsonNetworkResponseParser()).withListener(new Response.Listener<OrderOperationBean>() {
                    @Override
                    public void onResponse(OrderOperationBean response) {
                        operatingOrder.remove(order.getOrder_sn());
                        // Starts at -1 rather than ERROR, so a status not listed below reaches the
                        // callback with code -1. Cancel and delete send ERROR in that case.
                        int code = -1;
                        String msg = null;
                        switch (response.getStatus()) {
                            case 0:
                                code = OrderCallBack.OK;
                                msg = "确认收货成功！";
                                order.setOrder_current_status(response.getData().getOrder_current_status());
                                break;
                            case 1:
                            case 2:
                                code = OrderCallBack.DISABLE_TOKEN;
                                msg = "登陆超时，请重新登录！";
                                break;
                            case 15:
                                code = OrderCallBack.ERROR;
                                msg = null;
                                break;
                            // Status 16 means receipt was already confirmed. It is still reported
                            // as ERROR, with a message saying so.
                            case 16:
                                code = OrderCallBack.ERROR;
                                msg = "您已确认收货:)";
                                break;
                            default:
                                break;
                        }
                        callBack.onOrderOperationEnd(code, msg, ORDER_GOODS_CONFIRM, order);
                    }
                }).withErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        operatingOrder.remove(order.getOrder_sn());
                        callBack.onOrderOperationEnd(OrderCallBack.ERROR, null, ORDER_GOODS_CONFIRM, order);
                        ErrorHandlerExecutor.execute(new BasicNetWorkErrorHandler(), error);
                    }
                }).execute();
            }
        });
        // A null listener gives the cancel button no extra action. Any dismissal it causes is
        // handled by the dismiss listener above.
        dialog.setOnCancelBtnListener("取消", null);
        dialog.show();
    }

    /**
     * Deletes the order after a confirmation dialog, using the same lock and dismiss pattern as
     * the other dialog operations.
     */
    public void orderDelete(Context context, final OrderModel order, final OrderCallBack callBack) {
        if(order == null || context == null || callBack == null){
            return;
        }
        if(operatingOrder.contains(order.getOrder_sn())){
            callBack.onOrderOperationEnd(OrderCallBack.ERROR, "正在处理...", ORDER_DELETE, order);
            return;
        }
        operatingOrder.add(order.getOrder_sn());
        final TipsDialog dialog = new TipsDialog(context);
        dialog.setTitle("提示");
        dialog.setMessage("确认要删除该订单？");
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface area) {
                if(!dialog.isConfirm()){
                    operatingOrder.remove(order.getOrder_sn());
                }
            }
        });
        dialog.setOnCommitBtnListener("确定", new TipsDialog.MyOnClickListener() {
            @Override
            public void setOnClickListener(View view) {
                dialog.setConfirm(true);
                NetWork.netWork().post("https://api.shop.example/api.php").withBody(Param.orderDeleteParams(order.getOrder_sn())).withTargetClass(OrderOperationBean.class).withResponseParser(new FastJsonNetworkResponseParser()).withListener(new Response.Listener<OrderOperationBean>() {
                    @Override
                    public void onResponse(OrderOperationBean response) {
                        operatingOrder.remove(order.getOrder_sn());
                        int code = OrderCallBack.ERROR;
                        String msg = null;
                        switch (response.getStatus()) {
                            // Both 0 and 21 count as success and update the order's status from
                            // the response data.
                            case 0:
                            case 21: //订单已成功删除
                                code = OrderCallBack.OK;
                                msg = "删除成功!";
                                order.setOrder_current_status(response.getData().getOrder_current_status());
                                break;
                            case 1:
                            case 2:
                                code = OrderCallBack.DISABLE_TOKEN;
                                msg = "登陆超时，请重新登录!";
                                break;
                            // Statuses 18, 20 and 22 keep the ERROR code set above and change only
                            // the message. Status 22 sends an empty string rather than null.
                            case 18:
                                msg = "删除失败:(";
                                break;
                            case 20:
                                msg = "不具有操作权限，操作失败:(";
                                break;
                            case 22:
                                msg = "";
                                break;
                            default:
                                break;
                        }
                        callBack.onOrderOperationEnd(code, msg, ORDER_DELETE, order);
                    }
                }).withErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        operatingOrder.remove(order.getOrder_sn());
                        callBack.onOrderOperationEnd(OrderCallBack.ERROR, null, ORDER_DELETE, order);
                        ErrorHandlerExecutor.execute(new BasicNetWorkErrorHandler(), error);
                    }
                }).execute();
            }
        });
        dialog.setOnCancelBtnListener("取消", null);
        dialog.show();
    }

    /**
     * Makes no server call: it limits reminders per order using a count stored through
     * SPOrderCache.
     */
    public void orderRemindDeliver(Context context, OrderModel order, OrderCallBack callBack) {
        if(order == null || context == null || callBack == null){
            return;
        }
        // Unlike the dialog operations, a repeat request while the order is pending returns
        // without calling back.
        if(operatingOrder.contains(order.getOrder_sn())){
            return;
        }
        operatingOrder.add(order.getOrder_sn());
        String msg;
        int callBackType;
        int count = SPOrderCache.getOrderMind(order.getOrder_sn());
        // A stored count above 2 refuses the reminder. Counts 0, 1 and 2 succeed and store count +
        // 1, so the fourth attempt, which reads 3, is refused.
        if(count > 2){
            msg = "您今日提醒次数过多，明天再提醒他吧:)";
            callBackType = OrderCallBack.ERROR;
        }else{
            SPOrderCache.setOrderMind(order.getOrder_sn(), ++count);

            msg = "提醒卖家成功";
            callBackType = OrderCallBack.OK;
        }
        // Everything above runs synchronously, so the lock is released at once, before the
        // callback.
        operatingOrder.remove(order.getOrder_sn());
        callBack.onOrderOperationEnd(callBackType, msg, ORDER_REMIND_DELIVER, order);
    }

    /**
     * resultCode is OK, ERROR or DISABLE_TOKEN, except that goods confirmation can send -1. msg
     * may be null or empty, in which case the caller has no text to show.
     */
    public interface OrderCallBack{
        int OK = 0;
        int ERROR = 1;
        int DISABLE_TOKEN = 2;

        void onOrderOperationEnd(int resultCode, String msg, int operationType, OrderModel order);
    }

    /**
     * Each row lists operation codes in button order. Row 0 has no operations. Rows 6 and 7 both
     * offer only delete.
     */
    public static final int[][] operations = new int[][]{
            new int[]{},
            new int[]{ORDER_PAY, ORDER_CANCEL},
            new int[]{ORDER_REMIND_DELIVER},
            new int[]{ORDER_GOODS_CONFIRM, ORDER_CHECK_WULIU},
            new int[]{ORDER_COMMENT, ORDER_CHECK_WULIU, ORDER_DELETE},
            new int[]{ORDER_DELETE, ORDER_CHECK_WULIU},
            new int[]{ORDER_DELETE},
            new int[]{ORDER_DELETE}};

    /**
     * Has the same shape as operations: the drawable at [i][j] styles the button for
     * operations[i][j]. For example, in row 1, pay uses the red drawable and cancel uses the black
     * one.
     */
    public static final int[][] styles = new int[][]{
            new int[]{},

            new int[]{R.drawable.order_list_red_btn, R.drawable.order_list_black_btn},
            new int[]{R.drawable.order_list_black_btn},
            new int[]{R.drawable.order_list_red_btn, R.drawable.order_list_black_btn},
            new int[]{R.drawable.order_list_black_btn, R.drawable.order_list_black_btn, R.drawable.order_list_black_btn},
            new int[]{R.drawable.order_list_black_btn, R.drawable.order_list_black_btn},
            new int[]{R.drawable.order_list_black_btn},
            new int[]{R.drawable.order_list_black_btn}};

    /**
     * Has the same shape again: the text color at [i][j] belongs to operations[i][j]. Red text is
     * paired with each red drawable above.
     */
    public static final int[][] textColors = new int[][]{
            new int[]{},
            new int[]{R.color.native_font_color_red, R.color.native_font_color_deep_gray},
            new int[]{R.color.native_font_color_deep_gray},
            new int[]{R.color.native_font_color_red, R.color.native_font_color_deep_gray},
            new int[]{R.color.native_font_color_deep_gray, R.color.native_font_color_deep_gray, R.color.native_font_color_deep_gray},
            new int[]{R.color.native_font_color_deep_gray, R.color.native_font_color_deep_gray},
            new int[]{R.color.native_font_color_deep_gray},
            new int[]{R.color.native_font_color_deep_gray}};
}
