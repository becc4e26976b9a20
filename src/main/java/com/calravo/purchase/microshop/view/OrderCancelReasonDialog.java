package com.calravo.purchase.microshop.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.utils.notification.ToastUtils;
import com.calravo.purchase.R;

/**
 * Dialog asking for a cancel reason from a RadioGroup. Both button callbacks receive the checked
 * radio button's view id, not an index, and a commit click does nothing while no OnButtonClick
 * is set.
 */
public class OrderCancelReasonDialog extends Dialog {
    private Context context;

    private TextView titleTextView;
    private RadioGroup selectGroup;
    private RelativeLayout contentView;
    private TextView rightTextView;
    private TextView leftTextView;
    private OnButtonClick onButtonClick;
    private String notice;
    /** Whether a reason was confirmed (set by the caller before it dismisses the dialog). */
    private boolean confirm;


    public interface OnButtonClick {
        void OnLeftButtonClick(int v);

        void OnRightButtonClick(int v);
    }

    public OrderCancelReasonDialog(Context context) {
        super(context, R.style.dialog);
        // The reason prompt; setNotice replaces it.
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

    public boolean isConfirm() {
        return confirm;
    }

    public void setConfirm(boolean confirm) {
        this.confirm = confirm;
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
                // The cancel button closes the dialog; it needs no reason (-1 when none is checked).
                dismiss();
                if (onButtonClick != null) {
                    onButtonClick.OnRightButtonClick(selectGroup.getCheckedRadioButtonId());
                }
            }
        });
        leftTextView = (TextView) view.findViewById(R.id.tv_dialog_commit);
        leftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onButtonClick != null){
                    int pos = selectGroup.getCheckedRadioButtonId();
                    // The left button never reports -1: it shows the notice and skips the callback.
                    if(pos == -1) {
                        ToastUtils.showShort(context,notice);
                    } else {
                        onButtonClick.OnLeftButtonClick(pos);
                    }
                }
            }
        });
    }
}
