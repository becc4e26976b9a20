/*
 * Shows one claw game record passed in as JSON: picture and name, time, coin cost, result, order
 * id and a replay thumbnail. open serializes the record into the intent, and checkData parses it
 * back before setViewData fills the views. The complaint button's label and enabled state come
 * from a status request that runs again on every resume. The replay opens in an external video
 * player.
 */
package com.prinonix.claw.game;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.prinonix.claw.R;
import com.prinonix.claw.base.BindableActivity;
import com.prinonix.claw.databinding.ClawActivityGameDetailBinding;
import com.prinonix.claw.util.JsonUtil;
import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwComplainResult;
import com.prinonix.lib.sdk.bean.WwGameHistory;
import com.prinonix.lib.sdk.bean.WwReplayVideo;
import com.prinonix.lib.sdk.constants.CatchStatus;
import com.prinonix.lib.sdk.user.WwUserManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calravo.core.utils.log.Logger;

public class ClawGameDetailActivity extends BindableActivity<ClawActivityGameDetailBinding> {

    private String TAG = ClawGameDetailActivity.class.getSimpleName();
    WwGameHistory gameHistoryBean;

    public static void open(Context context, WwGameHistory gameHistoryBean) {
        Intent intent = new Intent(context, ClawGameDetailActivity.class);
        // The record travels as a JSON string under "item_info", the same key checkData reads.
        intent.putExtra("item_info", JsonUtil.toJson(gameHistoryBean));
        context.startActivity(intent);
    }

    @Override
    protected int requestNavigationIcon() {
        return R.mipmap.claw_ic_back;
    }

    @Override
    protected boolean checkData(Bundle savedInstanceState) {
        // Returns false when the extra is missing, empty or parses to null.
        String content = getIntent().getStringExtra("item_info");
        if (!TextUtils.isEmpty(content)) {
            gameHistoryBean = JsonUtil.fromJson(content, WwGameHistory.class);
            return gameHistoryBean != null;
        }
        return false;
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.claw_activity_game_detail;
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        setTitle("游戏详情");

        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.claw_pic_dispay_default);
        options.error(R.mipmap.claw_pic_dispay_default);
        // Both getWawa() calls assume the record carries its item; the placeholder and error image
        // cover a slow or failed image load.
        Glide.with(this).load(gameHistoryBean.getWawa().getPicUrl()).apply(options).into(mBinding.dollIv);
        mBinding.dollNameTv.setText(gameHistoryBean.getWawa().getName());
        mBinding.timeTv.setText(gameHistoryBean.getDateline());
        mBinding.coinCountTv.setText(gameHistoryBean.getCoin() + "币");

        // Only CatchStatus.Catch counts as success; every other status gets the failure
        // background, color and label.
        switch (CatchStatus.valueOf(gameHistoryBean.getStatus())) {
            case Catch:
                // 抓取成功
                mBinding.stateTv.setBackgroundResource(R.drawable.claw_background_game_history_success);
                mBinding.stateTv.setTextColor(getResources().getColor(R.color.claw_status_success));
                mBinding.stateTv.setText("成功");
                break;
            default:
                // 抓取失败
                mBinding.stateTv.setBackgroundResource(R.drawable.claw_background_game_history_failed);
                mBinding.stateTv.setTextColor(getResources().getColor(R.color.claw_status_failed));
                mBinding.stateTv.setText("失败");
                break;
        }

        mBinding.gameIdTv.setText(gameHistoryBean.getOrderId());
        Glide.with(this).load(gameHistoryBean.getWawa().getPicUrl()).into(mBinding.gameVideoFaceIv);
        mBinding.gameVideoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVideo();
            }
        });

        updateFeedStatus();
    }

    private void updateFeedStatus() {
        WawaClient.getManager(WwUserManager.class).requestComplainResult(gameHistoryBean.getOrderId(), new DataCallback<WwComplainResult>() {
            @Override
            public void onSuccess(WwComplainResult complainResult) {
                if (complainResult != null) {
                    Logger.info(TAG, "feedback result state: " + complainResult.getState());
                }

                // A null result or state -1001 leaves the button as it is; any other state
                // disables it and sets a label, with unlisted values taking the default one. A
                // later -1001 does not re-enable a button disabled earlier.
                if (complainResult == null || complainResult.getState() == -1001) {
                    return;
                }
                mBinding.complainBtn.setEnabled(false);
                switch (complainResult.getState()) {
                    case -1: // 审核失败
                        mBinding.complainBtn.setText("拒绝");
                        break;
                    case 1: // 审核中
                        mBinding.complainBtn.setText("审核中");
                        break;
                    case 2: // 审核通过
                        mBinding.complainBtn.setText("审核通过");
                        break;
                    case 3: // 已退款
                        mBinding.complainBtn.setText("已退款");
                        break;
                    default: // 已申诉
                        mBinding.complainBtn.setText("已申诉");
                        break;
                }
            }
        });
        // The listener is replaced on each call and only fires while the button is still enabled,
        // opening FeedBackActivity with the order id.
        mBinding.complainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gameHistoryBean != null && gameHistoryBean.getOrderId() != null) {
                    FeedBackActivity.open(ClawGameDetailActivity.this, gameHistoryBean.getOrderId());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the complaint status whenever the activity returns to the foreground, such as
        // after FeedBackActivity closes, so the button shows a newly filed complaint.
        updateFeedStatus();
    }

    /**
     * Does nothing without a replay stream URL. Otherwise it asks the system for an app that plays
     * the stream as video/mp4 in a new task, and does nothing when no app can handle it.
     */
    public void openVideo() {
        WwReplayVideo video = gameHistoryBean.getVideo();
        if (video == null || TextUtils.isEmpty(video.getMachineStream())) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(video.getMachineStream());
        intent.setDataAndType(uri, "video/mp4");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
