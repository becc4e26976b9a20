/*
 * Builds both children in code: a numbers-only input at least two ems wide, and a button whose
 * label and tap handler the owner supplies.
 */
package com.calravo.purchase.microshop.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A cart row's count box with the button that confirms a typed count.
 */
public class GoodscartNumberEditView extends LinearLayout {

    private final EditText numberInput;
    private final Button confirm;

    public GoodscartNumberEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        numberInput = new EditText(context);
        // This only limits the keyboard to digits; the owner still reads the count as text.
        numberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        numberInput.setMinEms(2);
        confirm = new Button(context);
        addView(numberInput);
        addView(confirm);
    }

    public EditText getNumberInput() {
        return numberInput;
    }

    /**
     * The label and the action are set together, and calling this again replaces both.
     */
    public void setConfirmButton(String text, OnClickListener listener) {
        confirm.setText(text);
        confirm.setOnClickListener(listener);
    }
}
