package com.calravo.purchase.microshop.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.utils.notification.ToastUtils;
import com.calravo.purchase.R;

/**
 * Dialog asking for a cancel reason from a RadioGroup. Both button callbacks receive the checked
 * radio button's view id, not an index, and nothing happens on a click while no OnButtonClick is
 * set.
 */
public class OrderCancelReasonDialog extends Dialog {
    private Activity context;

    private TextView titleTextView;
    private RadioGroup selectGroup;
    private RelativeLayout contentView;
    private TextView rightTextView;
    private TextView leftTextView;
    private OnButtonClick onButtonClick;
    private String notice;


    public interface OnButtonClick {
        void OnLeftButtonClick(int v);

        void OnRightButtonClick(int v);
    }

    public OrderCancelReasonDialog(Activity context) {
        super(context, R.style.dialog);
        // Default toast for the right button when nothing is checked; setNotice replaces it.
        this.notice = "请选择原因";
        this.context = context;
        // init runs after the fields are set because the click handlers read context.
        init();
    }

    public void setOnButtonClick(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
    }

    public void setLeftButtonText(String text) {
        if(leftTextView != null) {
            leftTextView.setText(text);
        }
    }

    public void setRightButtonText(String text) {
        if(rightTextView != null) {
            rightTextView.setText(text);
        }
    }

    public void setTitleText(String text) {
        if(titleTextView != null) {
            titleTextView.setText(text);
        }
    }

    public void addSelectedView(View view) {
        // No null check here, unlike the text setters; the layout must contain tv_dialog_content.
        contentView.addView(view);
    }

    public void clearContentViews() {
        contentView.removeAllViews();
    }
    
    public void setNotice(String notice) {
        this.notice = notice;
    }

    private void init () {
        View view = android.view.View.inflate(context,R.layout.cancel_reason_dialog, null);
        setContentView(view);
        titleTextView = (TextView) view.findViewById(R.id.tv_dialog_title);
        selectGroup = (RadioGroup) view.findViewById(R.id.reason_select);
        contentView = (RelativeLayout) view.findViewById(R.id.tv_dialog_content);

        rightTextView = (TextView) view.findViewById(R.id.tv_dialog_cancel);
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClick != null) {
                    int pos = selectGroup.getCheckedRadioButtonId();
                    // RadioGroup reports -1 when no button is checked.
                    if(pos == -1) {
                        ToastUtils.showShort(context,notice);
                    }
                    // Runs even when pos is -1, right after the toast, so the listener must handle
                    // -1 itself.
                    onButtonClick.OnRightButtonClick(pos);
                }
            }
        });
        leftTextView = (TextView) view.findViewById(R.id.tv_dialog_commit);
        leftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onButtonClick != null){
                    int pos = selectGroup.getCheckedRadioButtonId();
                    // The left button never reports -1: it shows the fixed default text, not the
                    // notice, and skips the callback.
                    if(pos == -1) {
                        ToastUtils.showShort(context,"请选择原因");
                    } else {
                        onButtonClick.OnLeftButtonClick(pos);
                    }
                }
            }
        });
    }
}
