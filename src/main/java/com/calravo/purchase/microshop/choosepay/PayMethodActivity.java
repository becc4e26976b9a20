/*
 * Shows only the payment methods that the calling screen offers as enabled. It preselects the
 * method chosen last time and sends the selected method, with the order parameters, to
 * PayPresenter. Then it acts on the answer. Status 1 or 2 goes to AbnormalState. Any other failure
 * shows the message. An order needing no payment counts as paid. Otherwise the matching pay info
 * is handed to PayUtil, and this screen is the callback. Success returns RESULT_OK and closes the
 * screen, while an unfinished payment leaves the screen open for another try.
 */
package com.calravo.purchase.microshop.choosepay;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calravo.core.utils.notification.ToastUtils;
import com.calravo.core.utils.setting.SettingUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.model.ReqPayParam;
import com.calravo.purchase.microshop.Constant;
import com.calravo.purchase.microshop.abnormalstate.AbnormalState;
import com.calravo.purchase.microshop.bean.OrderResponseForPayBean;
import com.calravo.purchase.microshop.bean.OrderResponsePayInfosBean;
import com.calravo.purchase.microshop.bean.PaymentType;
import com.calravo.purchase.microshop.params.Param;
import com.calravo.purchase.pay.CallBackPay;
import com.calravo.purchase.pay.PayOrder;
import com.calravo.purchase.pay.PayStatus;
import com.calravo.purchase.pay.PayUtil;

import java.util.ArrayList;

/**
 * Pays orders already made ("payParams"): choose one of the offered methods ("payList"), then the
 * payment; paid ends with RESULT_OK for the screen that opened it.
 */
public class PayMethodActivity extends BaseMVPActivity<PayPresenter, PayUI> implements PayUI, CallBackPay {

    private RadioGroup methods;
    private String payMethod;

    @Override
    protected int setContentView() {
        return R.layout.micro_activity_pay_method;
    }

    @Override
    protected PayPresenter createPresenter() {
        return new PayPresenter(false, this);
    }

    @Override
    protected PayUI getUi() {
        return this;
    }

    @Override
    protected void initViews() {
        methods = (RadioGroup) mViewFinder.find(R.id.rg_pay_pop);
        // Each radio button in the group must carry a tag holding a method name. A button is
        // visible only if some offered PaymentType has that name and status "1". For example,
        // offered [A "1", B "0"] shows only button A.
        topBarView.setTopBarTitle("选择支付方式");
        ArrayList<PaymentType> offered = (ArrayList<PaymentType>) getIntent().getSerializableExtra("payList");
        // Reads the method saved when Pay was last pressed, so the same button can be preselected.
        String stored = SettingUtils.getSharedPreferences(this, Constant.PAY_METHOD, "");
        for (int i = 0; i < methods.getChildCount(); i++) {
            RadioButton button = (RadioButton) methods.getChildAt(i);
            boolean on = false;
            if (offered != null) {
                for (PaymentType type : offered) {
                    on |= button.getTag().equals(type.getPayname()) && "1".equals(type.getStatus());
                }
            }
            button.setVisibility(on ? View.VISIBLE : View.GONE);
            // A stored method is checked only if its button is visible, so a method the order no
            // longer offers is never preselected.
            if (on && button.getTag().equals(stored)) {
                button.setChecked(true);
            }
        }
    }

    @Override
    protected void setViewListener() {
        mViewFinder.find(R.id.micro_pay_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RadioGroup reports -1 when no button is checked. In that case the user is asked
                // to choose, and no request is sent.
                int checked = methods.getCheckedRadioButtonId();
                if (checked == -1) {
                    ToastUtils.showShort(PayMethodActivity.this, "请选择支付方式");
                    return;
                }
                // Kept in a field because the answer arrives later in setOrderResponseForPayBean,
                // which picks the pay info whose pay_type equals this value.
                payMethod = methods.findViewById(checked).getTag().toString();
                // Saved before the request, so the next visit preselects this method even if the
                // payment then fails.
                SettingUtils.setEditor(PayMethodActivity.this, Constant.PAY_METHOD, payMethod);
                // The order parameters come from the "payParams" extra of the opening Intent, and
                // the chosen method is sent along with them.
                getPresenter().goPay("https://wxapi.shop.example/api.php", Param.orderDetailGoPayParams(payMethod,
                        (ArrayList<ReqPayParam>) getIntent().getSerializableExtra("payParams")));
            }
        });
    }

    @Override
    public void requestPre() {
        // requestPre and requestAfter bracket the request with a progress dialog, which is shown
        // before it and dismissed once it ends, whether or not it succeeded.
        getPresenter().showProgressDialog();
    }

    @Override
    public void requestAfter() {
        getPresenter().dismissProgressDialog();
    }

    @Override
    public void setOrderResponseForPayBean(OrderResponseForPayBean bean) {
        // Statuses 1 and 2 are handed to AbnormalState rather than shown as a message.
        if (bean.getStatus() == 1 || bean.getStatus() == 2) {
            new AbnormalState(this, bean.getStatus(), false, false);
        } else if (bean.getStatus() != 0 || bean.getData() == null) {
            ToastUtils.showShort(this, bean.getInfo());
        } else if (bean.getData().isNopay()) {
            PayStatus paid = new PayStatus();
            paid.setSuccess(true);
            handPayStatus(paid);
        } else if (bean.getData().getPay_info() != null) {
            // Takes the first pay info whose pay_type equals the chosen method. If none matches,
            // the user is told to choose another method and the screen stays open.
            for (OrderResponsePayInfosBean info : bean.getData().getPay_info()) {
                if (payMethod.equals(info.getPay_type())) {
                    PayUtil.pay(this, this, new PayOrder(info.getPay_type(), info.getOrder_info()));
                    return;
                }
            }
            ToastUtils.showShort(this, "此订单不支持当前的支付方式，请选择其他支付方式");
        }
    }

    @Override
    public void handPayStatus(PayStatus payStatus) {
        // Only success sets RESULT_OK and closes the screen. After a failure the user can pick
        // another method and press Pay again.
        if (payStatus.isSuccess()) {
            ToastUtils.showShort(this, "支付成功");
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtils.showShort(this, "支付未完成");
        }
    }
}
