/*
 * Callback for a send action, which receives the triggering view and the input field itself.
 */
package com.prinonix.claw.input;

import android.view.View;
import android.widget.EditText;

public interface ChatSendClickListener {

    void onClick(View view, EditText editText);

}
