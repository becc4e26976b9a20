/*
 * Adapts a list of room catch records to rows showing the catcher's nickname, time and avatar,
 * using BaseQuickAdapter with a data-bound view holder. convert hands each item to VH.setViewData,
 * which fills or clears the row. Avatars load through Glide with one shared default image for both
 * loading and failure. Tapping the right-hand area of a row opens the record's replay stream in an
 * external video player.
 */
package com.prinonix.claw.record;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.prinonix.claw.R;
import com.prinonix.claw.databinding.ClawItemListRecordBinding;
import com.prinonix.lib.sdk.bean.WwReplayVideo;
import com.prinonix.lib.sdk.bean.WwRoomCatchRecordItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ClawCatchRecordAdapter extends BaseQuickAdapter<WwRoomCatchRecordItem, ClawCatchRecordAdapter.VH> {
    /**
     * Built once in the constructor and applied to every avatar load, so all rows share the same
     * placeholder and error image.
     */
    private RequestOptions options;

    ClawCatchRecordAdapter(@Nullable List<WwRoomCatchRecordItem> data) {
        super(R.layout.claw_item_list_record, data);
        options = new RequestOptions();
        options.error(R.mipmap.claw_img_default_avatar);
        options.placeholder(R.mipmap.claw_img_default_avatar);
    }

    @Override
    protected void convert(VH helper, WwRoomCatchRecordItem item) {
        helper.setViewData(item);
    }

    class VH extends BaseViewHolder {

        ClawItemListRecordBinding binding;

        public VH(View view) {
            super(view);
            try {
                binding = DataBindingUtil.bind(view);
            } catch (Exception ex) {
            }
            binding.llRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so the item is the one the row currently
                    // shows, not the one it was first bound to.
                    WwRoomCatchRecordItem item = getItem(getAdapterPosition());
                    if (item == null) return;
                    WwReplayVideo video = item.getVideo();
                    // Rows with no replay or an empty stream URL ignore the tap.
                    if (video == null || TextUtils.isEmpty(video.getMachineStream()))
                        return;
                    // Play the replay video in an external player
                    Intent mIntent = new Intent(Intent.ACTION_VIEW);
                    Uri uri=Uri.parse(video.getMachineStream());
                    mIntent.setDataAndType(uri,"video/mp4");
                    // NEW_TASK lets the start work even when mContext is not an Activity context.
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        // When no installed app can play the stream, the exception is swallowed
                        // and the tap does nothing.
                        mContext.startActivity(mIntent);
                    } catch (ActivityNotFoundException ex) {
                    }
                }
            });
        }

        public void setViewData(WwRoomCatchRecordItem item) {
            // A row with no item or no user clears its fields and returns.
            if (item == null || item.getUser() == null) {
                binding.tvName.setText("");
                binding.tvTime.setText("");
                // Clearing the Glide request first stops an earlier load for this recycled row
                // from later overwriting the default avatar.
                Glide.with(mContext).clear(binding.avatar);
                binding.avatar.setImageResource(R.mipmap.claw_img_default_avatar);
                return;
            }
            binding.tvName.setText(item.getUser().getNickName());
            binding.tvTime.setText(item.getDateline());
            Glide.with(mContext).load(item.getUser().getPortrait()).apply(options).into(binding.avatar);
        }
    }
}
