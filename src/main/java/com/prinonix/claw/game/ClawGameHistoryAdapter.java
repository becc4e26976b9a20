/*
 * Binds each game record into a list row: the catch status picks success or failed styling for the
 * state label, the coin count fills a text view, and the doll picture loads through Glide. Every
 * row shares one locked set of image request options built in the constructor.
 */
package com.prinonix.claw.game;

import android.view.View;

import com.prinonix.claw.R;
import com.prinonix.claw.base.adapter.BindingListAdapter;
import com.prinonix.claw.base.adapter.BindingViewHolder;
import com.prinonix.claw.databinding.ClawItemGameRecordBinding;
import com.prinonix.lib.sdk.bean.WwGameHistory;
import com.prinonix.lib.sdk.constants.CatchStatus;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ClawGameHistoryAdapter extends BindingListAdapter<WwGameHistory, ClawGameHistoryAdapter.RecordViewHolder> {
    /**
     * Shared by every row; placeholder and error both show the same default picture, and lock()
     * then freezes the options so a later change throws instead of silently altering every row's
     * request.
     */
    private RequestOptions options = new RequestOptions();

    public ClawGameHistoryAdapter(List<WwGameHistory> dataList) {
        super(R.layout.claw_item_game_record, dataList);
        options.placeholder(R.mipmap.claw_pic_dispay_default);
        options.error(R.mipmap.claw_pic_dispay_default);
        options.lock();
    }

    class RecordViewHolder extends BindingViewHolder<WwGameHistory, ClawItemGameRecordBinding> {

        public RecordViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindViewData(WwGameHistory wwGameHistory) {
            // Only the Catch status gets the success background, colour and text; every other
            // status, whatever its value, falls to the default branch and shows as failed.
            switch (CatchStatus.valueOf(wwGameHistory.getStatus())){
                case Catch:
                    mBinding.stateTv.setBackgroundResource(R.drawable.claw_background_game_history_success);
                    mBinding.stateTv.setTextColor(mContext.getResources().getColor(R.color.claw_status_success));
                    mBinding.stateTv.setText(R.string.claw_status_success);
                    break;
                default:
                    mBinding.stateTv.setBackgroundResource(R.drawable.claw_background_game_history_failed);
                    mBinding.stateTv.setTextColor(mContext.getResources().getColor(R.color.claw_status_failed));
                    mBinding.stateTv.setText(R.string.claw_status_failed);

                    break;
            }
            // The coin number is shown with a coin-unit suffix appended directly, with no space.
            mBinding.coinCountTv.setText(wwGameHistory.getCoin() + "币");
            Glide.with(mContext).load(wwGameHistory.getWawa().getPicUrl()).apply(options).into(mBinding.dollIv);
            // The parent call runs last, after this row's own fields are set.
            super.bindViewData(wwGameHistory);
        }
    }
}
