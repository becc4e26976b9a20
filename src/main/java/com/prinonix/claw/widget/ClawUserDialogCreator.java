/*
 * Builds a user-info card dialog whose width is three quarters of the screen width. Callers get a
 * DialogBuilder from with(), chain values into its DialogParams and call create(). The private
 * constructor then inflates the layout, applies each value and wires only the click listeners that
 * were set. One builder is held in a static field and reused for the same context until any card
 * is dismissed, which clears it. The close button always dismisses the card before running its
 * optional listener.
 */
package com.prinonix.claw.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinonix.claw.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ClawUserDialogCreator extends Dialog {

    private Context context;
    /**
     * Shared by every caller of with(). dismiss() sets it to null; a builder that a caller keeps
     * still creates its card.
     */
    private static DialogBuilder builder;

    private TextView tvUserName;
    private ImageView ivClose;
    private ClawCircleImageView ivUserHead;
    private TextView tvHoldCount;
    private LinearLayout layoutCallFriend;
    private TextView tvBtnReport;
    private DialogBuilder.ViewOnClickLister closeClickLister;
    /**
     * Reads params only here, so later changes to the same builder affect only the dialogs created
     * after them.
     */
    private ClawUserDialogCreator(DialogParams params) {
        super(params.context, R.style.NoTitleDialog);
        View mContentView = LayoutInflater.from(params.context).inflate(R.layout.dialog_claw_userinfo, null);
        setContentView(mContentView);
        Window window = getWindow();
        Display display = getWindow().getWindowManager().getDefaultDisplay();   // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = window.getAttributes(); //获得window窗口的属性
        // The width is 75% of the display width, truncated; for example, 1080 px gives 810 px. The
        // height is left as the window attributes already had it.
        lp.width = (int) (display.getWidth() * 0.75); //设置窗口宽度
        window.setAttributes(lp);

        tvUserName = mContentView.findViewById(R.id.profile_username);
        ivUserHead = mContentView.findViewById(R.id.iv_personal_nologin);
        tvHoldCount = mContentView.findViewById(R.id.card_displayid);

        tvBtnReport = mContentView.findViewById(R.id.card_btn_report);
        ivClose = mContentView.findViewById(R.id.card_btn_close);
        layoutCallFriend = mContentView.findViewById(R.id.usercard_btns);

        setTvUserName(params.userName);
        setIvUserHead(params.userHeadImg);
        setTvHoldCount(params.userHoldNum);
        isShowCallFriend(params.isShowCallFriend);
        setReportClickLister(params.reportClickLister);
        setCallFriendClickLister(params.callFriendClickLister);
        setHoldClickLister(params.holdClickLister);
        closeClickLister = params.closeClickLister;
        setCloseClickLister();
    }

    /**
     * Reuses the live builder if one exists for the same context; a call with another context
     * starts a new builder. Values set earlier remain until a dialog is dismissed.
     */
    public static DialogBuilder with(Context context) {
        // The contexts are compared by reference, so two different Context objects start separate
        // builders.
        if (builder == null || builder.params.context != context) {
            builder = new DialogBuilder(context);
        }
        return builder;
    }

    /**
     * A null listener is skipped, so this class sets no click listener on that view; the
     * hold-count and call-friend setters below follow the same rule.
     */
    private void setReportClickLister(DialogBuilder.ViewOnClickLister clickLister) {
        if (clickLister != null) {
            tvBtnReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickLister.onClick(ClawUserDialogCreator.this);
                }
            });
        }
    }

    private void setCloseClickLister() {
        if (ivClose !=null ) {
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss runs before the listener, so by the time closeClickLister is called
                    // the shared builder is already null.
                    dismiss();
                    if (closeClickLister != null) {
                        closeClickLister.onClick(ClawUserDialogCreator.this);
                    }
                }
            });
        }
    }

    private void setHoldClickLister(DialogBuilder.ViewOnClickLister clickLister) {
        if (clickLister != null) {
            tvHoldCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickLister.onClick(ClawUserDialogCreator.this);
                }
            });
        }
    }

    private void setCallFriendClickLister(DialogBuilder.ViewOnClickLister clickLister) {
        if (clickLister != null) {
            layoutCallFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickLister.onClick(ClawUserDialogCreator.this);
                }
            });
        }
    }

    private void setTvUserName(String userName) {
        // An empty or null name leaves the view as it was inflated, visibility included.
        if (!TextUtils.isEmpty(userName)) {
            tvUserName.setVisibility(View.VISIBLE);
            tvUserName.setText(userName);
        }
    }

    private void isShowCallFriend(boolean isShow) {
        if (isShow) {
            layoutCallFriend.setVisibility(View.VISIBLE);
        } else {
            layoutCallFriend.setVisibility(View.GONE);
        }
    }


    private void setIvUserHead(String userIcon) {
        // The same default image is shown while the picture loads and if loading fails. Any
        // exception from the load call is swallowed, so the card still opens.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.claw_pic_dispay_default);
        options.error(R.mipmap.claw_pic_dispay_default);
        try {
            Glide.with(getContext()).load(userIcon).apply(options).into(ivUserHead);
        } catch (Exception e) {
            // ignored

        }
    }

    public void setTvHoldCount(String holdCount) {
        // Empty or null input, and the literal text "null" in any letter case, both show 0. For
        // example, "12" shows 12 and "NULL" shows 0.
        if (TextUtils.isEmpty(holdCount)) {
            tvHoldCount.setText("0");
        } else {
            if (holdCount != null && !holdCount.equalsIgnoreCase("null")) {
                tvHoldCount.setText("" + holdCount);
            } else {
                tvHoldCount.setText("0");
            }
            tvHoldCount.postInvalidate();
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the builder makes the next with() call start from fresh params, whatever
        // context it passes.
        builder = null;
    }

    /**
     * A mutable, chainable builder in which each setter writes into one DialogParams and returns
     * this. create may be called more than once, and each call builds a new dialog from the
     * current values.
     */
    public static class DialogBuilder {
        private DialogParams params;

        DialogBuilder(Context context) {
            params = new DialogParams();
            params.context = context;
        }

        // 1 设置参数
        public DialogBuilder userName(String userName) {
            params.userName = userName;
            return this;
        }
        public DialogBuilder userHoldNum(String userNum) {
            params.userHoldNum = userNum;
            return this;
        }
        public DialogBuilder isShowCallFriend(boolean isShow) {
            params.isShowCallFriend = isShow;
            return this;
        }

        public DialogBuilder userHeadImg(String headImg) {
            params.userHeadImg = headImg;
            return this;
        }

        public DialogBuilder reportClickLister (ViewOnClickLister lister) {
            params.reportClickLister = lister;
            return this;
        }
        public DialogBuilder closeClickLister (ViewOnClickLister lister) {
            params.closeClickLister = lister;
            return this;
        }
        public DialogBuilder holdClickLister (ViewOnClickLister lister) {
            params.holdClickLister = lister;
            return this;
        }
        public DialogBuilder callFriendClickLister (ViewOnClickLister lister) {
            params.callFriendClickLister = lister;
            return this;
        }

        // 4 创建
        public ClawUserDialogCreator create() {
            ClawUserDialogCreator dialog = new ClawUserDialogCreator(params);
            return dialog;
        }

        /**
         * Each listener receives the dialog it fired from, so it can dismiss or inspect that
         * dialog.
         */
        public interface ViewOnClickLister {
            void onClick(ClawUserDialogCreator dialog);
        }

    }

    /**
     * A value holder filled by DialogBuilder and read once by the dialog constructor. Its context
     * also serves as the key that with() compares against.
     */
    public static class DialogParams {

        private Context context;

        private int viewId;
        private String userName;

        private String userHoldNum;

        private String userHeadImg;

        private boolean isShowCallFriend;

        private DialogBuilder.ViewOnClickLister reportClickLister;
        private DialogBuilder.ViewOnClickLister closeClickLister;
        private DialogBuilder.ViewOnClickLister holdClickLister;
        private DialogBuilder.ViewOnClickLister callFriendClickLister;

    }

}
