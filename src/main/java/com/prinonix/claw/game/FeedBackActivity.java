/*
 * Lets a player file a complaint about one game order. open() starts it with an order id, and
 * checkData refuses to start without one. On start the SDK's reason list is fetched and shown as
 * tappable rows; a tap stores the chosen index and highlights that row. Confirm combines the
 * chosen reason with any typed text and sends it with the order id, then the screen closes once
 * the SDK answers.
 */
package com.prinonix.claw.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinonix.claw.R;
import com.prinonix.claw.base.BindableActivity;
import com.prinonix.claw.databinding.LayoutOfFeedbackBinding;
import com.prinonix.claw.util.ToastUtil;
import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwComplainReason;
import com.prinonix.lib.sdk.bean.WwEmptyResponse;
import com.prinonix.lib.sdk.user.WwUserManager;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.text.StringUtils;

import java.util.List;

public class FeedBackActivity extends BindableActivity<LayoutOfFeedbackBinding> {
    /**
     * Read from the "order_id" extra in checkData; null makes checkData return false.
     */
    private String mOrderId;
    /**
     * Null until the reason request succeeds; until then confirm clicks return at once.
     */
    public List<WwComplainReason> reasonList;

    /**
     * -1 means no reason chosen yet; notifyItemChanged overwrites it on each tap.
     */
    private int mSelectIndex = -1;

    private String TAG = FeedBackActivity.class.getSimpleName();

    public static void open(Context context, String orderId) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        intent.putExtra("order_id", orderId);
        context.startActivity(intent);
    }

    @Override
    protected boolean checkData(Bundle savedInstanceState) {
        mOrderId = getIntent().getStringExtra("order_id");
        return mOrderId != null;
    }


    @Override
    protected int requestLayoutId() {
        return R.layout.layout_of_feedback;
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        setTitle("申诉原因");
        // The reason request is asynchronous, so the confirm listener set next can fire before any
        // reasons arrive.
        getReasonList();
        setListener();
    }

    private void setListener() {
        mBinding.confirmFeedback.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                if (reasonList == null ||
                        mBinding.confirmFeedback == null ||
                        mOrderId == null ||
                        reasonList == null ||
                        mBinding.editText == null
                        ) {
                    return;
                }
                // Defaults sent when no reason row is chosen: id 0 and no reason text.
                int reasonId = 0;
                String detailReason = "";

                // An index outside the list means nothing was chosen, so typed text is then
                // required; without it a toast is shown and nothing is sent.
                if (mSelectIndex < 0 || mSelectIndex >= reasonList.size()) {
                    if (mBinding.editText.getText() == null || StringUtils.isEmpty(mBinding.editText.getText().toString())) {
                        ToastUtil.showToast("请选择原因类型 或者 填写具体原因");
                        return;
                    }
                } else {
                    reasonId = reasonList.get(mSelectIndex).getId();
                    detailReason = (StringUtils.isEmpty(reasonList.get(mSelectIndex).getReson()) ? "" : reasonList.get(mSelectIndex).getReson());
                }
                // Typed text is appended after a colon, e.g. reason "A" with typed "B" sends
                // "A:B", and typed "B" alone sends ":B".
                if (mBinding.editText.getText() != null && !StringUtils.isEmpty(mBinding.editText.getText().toString())) {
                    detailReason += ":" + mBinding.editText.getText().toString();
                }
                Logger.debug(TAG, "detail reason is:" + (StringUtils.isEmpty(detailReason) ? "" : detailReason) + "|| reasonId:" + reasonId);
                WawaClient.getManager(WwUserManager.class).requestComplainGame(mOrderId, reasonId, StringUtils.isEmpty(detailReason) ? "" : detailReason, new DataCallback<WwEmptyResponse>() {
                    @Override
                    public void onSuccess(WwEmptyResponse wwEmptyResponse) {
                        ToastUtil.showToast("申诉已提交");
                        finish();
                    }

                    @Override
                    public void onError(int code, Throwable throwable) {
                        super.onError(code, throwable);
                        Logger.error(TAG, "feedback failed ；error code：" + code);
                        // Error code 1 still shows the submitted toast; any error closes the
                        // screen.
                        if (code == 1) {
                            ToastUtil.showToast("申诉已提交");
                        }
                        finish();
                    }
                });
            }
        });
    }


    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
    }

    public void getReasonList() {
        // Only success is handled, so on failure reasonList stays null and confirm keeps returning
        // early.
        WawaClient.getManager(WwUserManager.class).requestComplainReasonList(new DataCallback<List<WwComplainReason>>() {
            @Override
            public void onSuccess(List<WwComplainReason> wwComplainReasons) {
                reasonList = wwComplainReasons;
                fillReasonList(wwComplainReasons);
            }
        });
    }

    private void fillReasonList(final List<WwComplainReason> wwComplainReasons) {
        if (mBinding.reasonContainer != null) {
            // Old rows are cleared first so a repeat call does not duplicate them.
            mBinding.reasonContainer.removeAllViews();
            if (wwComplainReasons == null || wwComplainReasons.size() == 0) {
                return;
            }
            for (int i = 0; i < wwComplainReasons.size(); i++) {
                final WwComplainReason wwComplainReason = wwComplainReasons.get(i);
                ViewGroup view = (ViewGroup) LayoutInflater.from(getActivityContext()).inflate(R.layout.claw_item_of_feedback, null);
                TextView title = (TextView) view.findViewById(R.id.tv_title);
                // Reasons with null text get no row, so a row's position can differ from its list
                // index; the tag set below carries the list index instead.
                if (wwComplainReason.getReson() != null) {
                    title.setText(wwComplainReason.getReson());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    mBinding.reasonContainer.addView(view, params);
                    // A final copy is needed for the anonymous listener to capture the loop index.
                    final int finalI = i;
                    view.setTag(i);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            notifyItemChanged(finalI, wwComplainReasons);
                        }
                    });
                }
            }
        }
    }

    /**
     * The index is stored before any check, so it is kept even when the early returns below skip
     * the highlighting.
     */
    private void notifyItemChanged(int selectIndex, List<WwComplainReason> wwComplainReasons) {
        mSelectIndex = selectIndex;
        if (mBinding.reasonContainer == null || wwComplainReasons == null) {
            return;
        }
        int count = mBinding.reasonContainer.getChildCount();
        if (selectIndex < 0 || selectIndex >= wwComplainReasons.size()) {
            return;
        }
        for (int i = 0; i < count; i++) {
            // Rows are matched by tag, not position: if list index 1 had no text, tapping list
            // index 2 greys child 1, whose tag is 2, and whitens the rest.
            if (Integer.valueOf(selectIndex).equals(mBinding.reasonContainer.getChildAt(i).getTag())) {
                mBinding.reasonContainer.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.gray));
            } else {
                mBinding.reasonContainer.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.white));
            }
        }
    }
}
