/*
 * Binds WwRoom items to item_room grid cells for the room list. BaseQuickAdapter creates the
 * nested ViewHolder and calls convert for each visible position, and convert passes the work to
 * bindData. For an available room, bindData fills the hot badge, name, state icon, text and color
 * (from RoomUtils), price and cover image. Any other room resets every one of those views.
 */
package com.prinonix.claw.main;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinonix.claw.R;
import com.prinonix.claw.util.RoomUtils;
import com.prinonix.lib.sdk.bean.WwRoom;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

class RoomAdapter extends BaseQuickAdapter<WwRoom, RoomAdapter.ViewHolder> {

    /**
     * The data list may be null according to the annotation. MainFragment passes an empty list and
     * fills it later.
     */
    RoomAdapter(@Nullable List<WwRoom> data) {
        super(R.layout.item_room, data);
    }

    @Override
    protected void convert(RoomAdapter.ViewHolder helper, WwRoom item) {
        helper.bindData(item, helper.getAdapterPosition());
    }

    /**
     * Holds the cover and status views and one RequestOptions per holder, so each bind reuses them
     * instead of looking them up again.
     */
    public class ViewHolder extends BaseViewHolder {
        private ImageView coverImg;
        private TextView statusText;
        private RequestOptions options;

        public ViewHolder(View itemView) {
            super(itemView);

            coverImg = (ImageView) itemView.findViewById(R.id.cover_img);
            statusText = (TextView) itemView.findViewById(R.id.status_txt);

            options = new RequestOptions();
            options.error(R.mipmap.claw_pic_dispay_default);
            options.placeholder(R.mipmap.claw_pic_dispay_default);

        }

        void bindData(WwRoom room, int position) {
            // A room that fails WwRoom.available has the holder's views cleared, so a
            // recycled cell does not keep its earlier content.
            if (WwRoom.available(room)) {
                setVisible(R.id.cover_hot, room.getWawa().isHot());
                setText(R.id.name, room.getWawa().getName());

                // The room state alone picks the status icon, text and color through RoomUtils.
                statusText.setCompoundDrawablesWithIntrinsicBounds(RoomUtils.getStateResId(room.getState()), 0, 0, 0);
                statusText.setText(RoomUtils.getState(room.getState()));
                statusText.setTextColor(mContext.getResources().getColor(RoomUtils.getStateColor(room.getState())));

                // The price text is the coin amount with its unit followed by "/次".
                setText(R.id.price_txt, room.getWawa().getCoinWithUnit() + "/次");
                Glide.with(mContext).load(room.getWawa().getPicUrl())
                        .apply(options)
                        .into(coverImg);
            } else {
                setVisible(R.id.cover_hot, false);
                setText(R.id.name, "");
                statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                statusText.setText("");
                setText(R.id.price_txt, "");
                // Clearing cancels any Glide load still pending for this view, so a late image
                // from an earlier room cannot land on the reused cell before the default picture
                // is set.
                Glide.with(mContext).clear(coverImg);
                coverImg.setImageResource(R.mipmap.claw_pic_dispay_default);
            }

        }

        private String getStatusTxt(int state) {
            return state == 1 ? "补货中" :
                    state == 2 ? "空闲" :
                            state > 2 ? "游戏中" :
                                    "故障中";
        }
    }
}
