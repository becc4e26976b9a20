/*
 * Chat input panel: a FrameLayout that inflates its layout, owns its presenter and tracks the soft
 * keyboard through ClawKeyboardStateHelper. It starts hidden. openInputPanel shows it and raises
 * the keyboard, and cancelInputPanel hides both. setAt prefills an "@nickname" mention and widens
 * the length limit, and a TextWatcher drops the mention once that prefix is edited away. A send
 * passes the field to ChatSendClickListener unless the text is blank or only the mention. The
 * presenter is attached and detached together with the window.
 */
package com.prinonix.claw.input;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prinonix.claw.base.handle.IActivityHandler;
import com.prinonix.claw.databinding.ClawIncludeLivePanelInputBinding;
import com.prinonix.claw.util.ClawKeyboardStateHelper;
import com.prinonix.lib.sdk.user.UserInfoProvider;

public class ClawInputView extends FrameLayout implements IContact.IView {

    private EditText inputView;

    private View sendButton;

    private int roomId;

    private ChatSendClickListener chatSendListener;

    private ClawInputPresenter presenter;

    private InputMethodManager inputMethodManager;

    /**
     * This is the user being mentioned, and it is also stored as the EditText's tag. While it is
     * non-null, the text is expected to begin with "@" plus the nickname.
     */
    private UserInfoProvider.UserInfo userAt;

    private static final int MAX_LENGTH = 20 ;

    private ClawKeyboardStateHelper keyboardStateHelper;

    ClawIncludeLivePanelInputBinding binding ;

    private OnShowFlowListener showFlowListener ;

    public ClawInputView(Context context) {
        super(context);
        init(context) ;
    }

    public ClawInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context) ;
    }

    public ClawInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context) ;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ClawInputView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context) ;
    }

    private void init (Context context) {
        // The panel stays hidden until openInputPanel makes it visible.
        setVisibility(GONE);
        binding = ClawIncludeLivePanelInputBinding.inflate(LayoutInflater.from(context),this,true);

        // The presenter only gets this view as its view in onAttachedToWindow.
        presenter = new ClawInputPresenter() ;
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // This must follow the inflate, since initEditView reads the fields from binding.
        initEditView(context);
        initKeyHelper() ;
    }

    private void initKeyHelper () {
        if (keyboardStateHelper == null) {
            keyboardStateHelper = new ClawKeyboardStateHelper(this);
        }
        keyboardStateHelper.addSoftKeyboardStateListener(new ClawKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                // When the keyboard opens, switchState(false) is sent.
                if (presenter!=null){
                    presenter.switchState(false);
                }

            }

            @Override
            public void onSoftKeyboardClosed() {
                if (presenter!=null){
                    presenter.switchState(true);
                }
                // A closed keyboard also reaches cancelInputByHotWord, which calls cancelInput
                // only while the panel is visible.
                cancelInputByHotWord();
            }
        });
    }

    public void setUpWithId (int roomid) {
        this.roomId = roomid ;
    }

    private void initEditView(Context context){
        inputView = binding.dollLivePanelInput.edtContent;
        sendButton = binding.dollLivePanelInput.tvSend;
        sendButton.setOnClickListener(v-> sendInput(v));
        // ACTION_DOWN tells showFlowListener onShow(false). Returning false leaves the touch
        // unconsumed, so the EditText still gets focus and cursor handling.
        inputView.setOnTouchListener((v,e)->{
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                if (showFlowListener != null) {
                    showFlowListener.onShow(false);
                }
            }
           return false;

        });

        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (userAt != null) {
                    // Deleting any character of the "@nickname" prefix drops the mention, clears
                    // the text and tag, and restores the MAX_LENGTH filter. userAt is nulled
                    // before clear(), so the watcher call triggered by clear() skips this branch.
                    if (!editable.toString().startsWith("@" + userAt.getNickName())) {
                        userAt = null ;
                        editable.clear();
                        inputView.setTag(null);

                        // reset filter
                        int maxLen = MAX_LENGTH ;
                        final InputFilter[] FilterArray = new InputFilter[1];
                        FilterArray[0] = new InputFilter.LengthFilter(maxLen);
                        inputView.setFilters(FilterArray);
                    }
                }
            }
        });

        // Every editor action sends the text and is consumed.
        inputView.setOnEditorActionListener((textView, actionId, event)-> {
            sendInput(textView);
            return true;
        });

    }

    public ClawInputPresenter getPresenter() {
        return presenter;
    }

    /**
     * The event's getX and getY are compared with the view's on-screen rectangle, with the edges
     * counted as inside. For a view at (100, 200) that is 50 wide, x from 100 to 150 passes.
     */
    public boolean inRangeOfView (View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        if (ev.getX() < x || ev.getX() > (x + view.getWidth()) || ev.getY() < y || ev.getY() > (y + view.getHeight())) {
            return false;
        }
        return true;
    }

    /**
     * This hides the panel by setting it to GONE. Unlike cancelInputPanel, it leaves the keyboard
     * alone.
     */
    public void setInputViewVisiable(){
        setVisibility(GONE);
    }

    private void sendInput(View view){
        if (inputView != null){
            String s = inputView.getEditableText().toString().trim();
            // When no one is mentioned, the concatenation yields the literal "@null".
            String prefix = "@" + (userAt == null ? null : userAt.getNickName());

            // "@Ann  " trims to "@Ann", which equals the prefix, so a bare mention is not sent.
            if (TextUtils.isEmpty(s) || s.equals(prefix)) {
                return;
            }
            // 发送输入的内容
            if (chatSendListener != null){
                // The listener gets the EditText itself and reads the text from it.
                chatSendListener.onClick(view,inputView);
            }
        }
    }

    public void cancelInput(){
        if (inputMethodManager != null){
            inputMethodManager.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        }
    }

    public void showInput (){
        if (inputView != null){
            if (inputMethodManager != null) {
                // Focus is requested before the keyboard, so the keyboard targets this field.
                inputView.requestFocus();
                inputMethodManager.showSoftInput(inputView, 0);
                inputMethodManager.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
            }
            if (inputView.getTag() == null) {
                String text = inputView.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    inputView.setText("");
                }
            }
        }
    }

    public void setAt(UserInfoProvider.UserInfo role) {
        userAt = role ;
        // role must be non-null, because getNickName is called on it directly. The text is "@"
        // plus the nickname plus two spaces.
        final String text = "@" + role.getNickName() + "  ";
        // userAt is set before setText, so the TextWatcher sees the matching prefix and keeps the
        // text.
        inputView.setTag(role);
        // The limit is widened before setText so that a long prefix is not cut by the previous
        // limit of 20.
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(text.length() + MAX_LENGTH)});
        inputView.setText(text);
        try {
            // This places the cursor after the mention, and any exception from doing so is
            // ignored.
            inputView.setSelection(text.length());
        } catch (Exception e) {

        }

        int maxLen = text.length() + MAX_LENGTH ;
        final InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(maxLen);
        inputView.setFilters(FilterArray);

    }

    @Override
    public void openInputPanel() {

        // The panel becomes visible at once. Focus and the keyboard are requested 120 ms later,
        // through the view's message queue.
        setVisibility(VISIBLE);

        postDelayed(()->{
            showInput() ;
        }, 120);

    }

    @Override
    public void cancelInputPanel() {
        // An already hidden panel returns early, so repeated cancels do nothing.
        if (getVisibility() == GONE){
            return;

        }
        setVisibility(GONE);
        cancelInput();
    }

    @Override
    public void cancelInputByHotWord() {
        // This hides only the keyboard and leaves the panel visible.
        if (getVisibility() == VISIBLE){
            cancelInput();
        }
    }

    @Override
    public IActivityHandler getActivityHandler() {
        // The view's own context must implement IActivityHandler, or IllegalArgumentException is
        // thrown. A wrapper around such a context does not pass this check.
        if (!(getContext() instanceof IActivityHandler)){
            throw new IllegalArgumentException("you must implement IActivityHandler");
        }else {
                return (IActivityHandler) getContext();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The presenter reaches this view through its view reference only from here until
        // onDetachedFromWindow.
        presenter.attach(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        if(keyboardStateHelper != null){
            // The keyboard helper is detached before the presenter, and both happen before super.
            keyboardStateHelper.detach();
        }
        presenter.detach();
        super.onDetachedFromWindow();
    }

    public void setChatSendListener(ChatSendClickListener sendListener) {
        this.chatSendListener = sendListener;
    }

    public void setShowFlowListener(OnShowFlowListener showFlowListener) {
        this.showFlowListener = showFlowListener;
    }

    public interface OnShowFlowListener{
        void onShow(boolean isShow);
    }

}
