/*
 * Shows an order's summary row, with item count, shipping fee and total price each in its own
 * TextView inflated into this FrameLayout. Every constructor runs initViews, which caches those
 * views and the divider for the public setters to write to. Each String setter parses its input
 * with str2Int or str2Double, which fall back to 0 instead of throwing, then renders exactly as
 * the numeric overload does. The fee and the total both go through setMoneyView, so they share one
 * format.
 */
package com.calravo.purchase.microshop.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calravo.core.utils.debug.DebugLog;
import com.calravo.core.utils.view.ViewFinder;
import com.calravo.purchase.R;
import com.calravo.purchase.app.utils.CalravoUtils;
import com.calravo.purchase.app.utils.PixelUtil;

/**
 *  订单中的商品共计行，显示商品件数、运费和总价
 */
public class OrderInfoCountView extends FrameLayout {

    private TextView productCount;
    private TextView shipFeeLabel;
    private TextView productShipFee;
    private TextView totalPriceLabel;
    private TextView orderTotalPrice;
    private View divider;

    public OrderInfoCountView(Context context) {
        super(context);
        initViews(context);
    }

    public OrderInfoCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public OrderInfoCountView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        setPadding(PixelUtil.dip2px(10f), 0, PixelUtil.dip2px(10f), 0);
        // Inflating with this as root attaches the layout's children to this view, and the
        // returned rootView is this view, so the lookups below search the inflated children.
        View rootView = View.inflate(context, R.layout.order_info_count_view, this);

        ViewFinder viewFinder = new ViewFinder(rootView);
        productCount = (TextView) viewFinder.find(R.id.productCount);
        shipFeeLabel = (TextView) viewFinder.find(R.id.shipFeeLabel);
        productShipFee = (TextView) viewFinder.find(R.id.productShipFee);
        totalPriceLabel = (TextView) viewFinder.find(R.id.totalPriceLabel);
        orderTotalPrice = (TextView) viewFinder.find(R.id.orderTotalPrice);
        divider = viewFinder.find(R.id.orderDivier);
    }

    /**
     * 设置 共计产品几件
     * 
     * @param numInt
     *            ：产品件数
     */
    @SuppressLint("SetTextI18n")
    public void setProductCount(int numInt) {
        // Count and selected count share the productCount TextView, so whichever setter runs last
        // decides its text; e.g. 3 gives "共3件商品".
        productCount.setText("共" + numInt + "件商品");
    }

    /**
     * 设置 共计产品几件
     * 
     * @param numStr
     *            ：产品件数
     */
    public void setProductCount(String numStr) {
        // Unparsable text such as "abc" or "2.5" becomes 0 in str2Int, so the row reads "共0件商品"
        // instead of failing.
        int numInt = str2Int(numStr);
        setProductCount(numInt);
    }

    /**
     * 设置 已选产品几件
     * 
     * @param numInt
     *            ：产品件数
     */
    @SuppressLint("SetTextI18n")
    public void setProductSelectedCount(int numInt) {
        productCount.setText("已选" + numInt + "件商品");
    }

    /**
     * 设置 已选产品几件
     * 
     * @param numStr
     *            ：产品件数
     */
    public void setProductSelectedCount(String numStr) {
        int numInt = str2Int(numStr);
        setProductSelectedCount(numInt);
    }

    /**
     * 设置运费
     * 
     * @param shipFeeInt
     *            ：运费
     */
    public void setShipFee(double shipFeeInt) {
        setMoneyView(productShipFee, shipFeeInt);
    }

    /**
     * 设置运费
     * 
     * @param shipFeeStr
     *            ：String 类型运费，方便调用
     */
    public void setShipFee(String shipFeeStr) {
        // A null or unparsable string becomes 0.0, which setMoneyView then renders with the ¥
        // prefix.
        double shipFeeDouble = str2Double(shipFeeStr);
        setMoneyView(productShipFee, shipFeeDouble);
    }

    /**
     * 设置订单需支付的总价
     * 
     * @param totalPriceDouble
     *            ：订单需支付的总价
     */
    public void setTotalPrice(double totalPriceDouble) {
        setMoneyView(orderTotalPrice, totalPriceDouble);
    }

    /**
     * 设置订单需支付的总价
     * 
     * @param totalPriceStr
     *            ：String类型的订单需支付的总价，方便调用
     */
    public void setTotalPrice(String totalPriceStr) {
        final Double totalPriceDouble = str2Double(totalPriceStr);
        setMoneyView(orderTotalPrice, totalPriceDouble);
    }

    /**
     * 隐藏运费部分
     */
    public void hideShipInfo() {
        // Only the text is cleared; both views stay visible and keep their space in the layout,
        // and a later setShipFee refills the fee but not the label.
        shipFeeLabel.setText("");
        productShipFee.setText("");
    }

    /**
     * 展示或隐藏分割线
     * 
     * @param flag
     *            展示或隐藏
     */
    public void showDivider(boolean flag) {
        if (flag) {
            divider.setVisibility(View.VISIBLE);
        } else {
            // GONE takes the divider out of the layout, so it no longer occupies space, unlike
            // INVISIBLE.
            divider.setVisibility(View.GONE);
        }
    }

    /**
     * 改变 共计：的 TextView的内容
     */
    public void setTotalPriceLabel(String string) {
        // Null or empty input is ignored, leaving whatever label text the view already shows.
        if (!TextUtils.isEmpty(string)) {
            totalPriceLabel.setText(string);
        }
    }

    /**
     * 设置一个带有人民币符号的数字的TextView
     * 
     * @param textView
     *            被设置的TextView
     * @param doubleNum
     *            需要设置的Double类型数字
     */
    @SuppressLint("SetTextI18n")
    private void setMoneyView(TextView textView, double doubleNum) {
        // Every amount gets the same "¥" prefix; the digits come from
        // CalravoUtils.formatDoubleToString.
        textView.setText("¥" + CalravoUtils.formatDoubleToString(doubleNum));
    }

    /**
     * 从String 转为int
     * 
     * @param s
     *            需要转换的String 字符串
     * @return int 值
     */
    private int str2Int(String s) {
        int intValue = 0;
        // A malformed number or a null string is only logged; intValue keeps its 0 default, which
        // the caller then displays.
        try {
            intValue = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            DebugLog.i(e.getMessage());
        } catch (NullPointerException e) {
            DebugLog.i(e.getMessage());
        }
        return intValue;
    }

    /**
     * 从String 转为Double
     * 
     * @param s
     *            需要转换的String 字符串
     * @return double 值
     */
    private double str2Double(String s) {
        double doubleValue = 0.0;
        try {
            // E.g. "12.5" returns 12.5, while null or "free" is logged and returns 0.0.
            doubleValue = Double.parseDouble(s);
        } catch (NumberFormatException e) {
            DebugLog.i(e.getMessage());
        } catch (NullPointerException e) {
            DebugLog.i(e.getMessage());
        }
        return doubleValue;
    }

}
