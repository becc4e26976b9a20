/*
 * Shows a flat list of Item rows in a RecyclerView, where each row's type field picks one of four
 * layouts: a title header, a prize line, a coin-count footer or a button footer. The row list and
 * a mode value come in through setItems and setType. Only setItems triggers a redraw, so the mode
 * has to be set before it. The mode and each order's status code (0, 1 or other) decide colours,
 * texts and which buttons appear. Clicks on prize rows and footer buttons are passed to the
 * Callback, and only when one has been set.
 */
package com.prinonix.claw.wawamanager;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinonix.claw.R;
import com.prinonix.claw.util.GlideRoundTransform;
import com.prinonix.lib.sdk.bean.prize.WwExpressOrder;
import com.prinonix.lib.sdk.bean.prize.WwOrderItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class PrizesTabAdapter extends RecyclerView.Adapter {

    /**
     * One row of the list. Only the fields its type reads matter: title rows read order and time,
     * item rows read prize, count rows read coin and button rows read order.
     */
    public static class Item {

        /**
         * These constants double as RecyclerView view types: getItemViewType returns them and
         * onCreateViewHolder switches on them to choose a layout.
         */
        public static final int TYPE_TITLE        = 0;
        public static final int TYPE_ITEM         = 1;
        public static final int TYPE_BOTTOM_COUNT = 2;

        public static final int TYPE_BOTTOM_BUTTON = 3;

        /**
         * Final, so a row keeps its view type once created; the other fields are filled after
         * construction.
         */
        public final int             type;
        public        WwOrderItem    prize;
        public        WwExpressOrder order;
        public        int            coin;
        public        String         time;
        public        int            titleType;

        public Item(int type) {
            this.type = type;
        }
    }

    /**
     * Implemented by the hosting fragment. The adapter calls it from click listeners and skips the
     * call while no callback is set.
     */
    public interface Callback {

        /**
         * 兑换金币
         *
         * @param order
         */
        void onExchange(WwExpressOrder order);

        /**
         * 显示物流
         *
         * @param order
         */
        void onShowExpress(WwExpressOrder order);

        /**
         * 显示娃娃详情
         *
         * @param item
         */
        void showDollDetail(WwOrderItem item);

        /**
         * 确认收货
         */
        void confirmGoodReceived(String orderId);
    }

    /**
     * Starts empty so getItemCount returns 0 before setItems is called. setItems stores the
     * caller's list itself, not a copy.
     */
    private List<Item> items = new ArrayList<>();

    private Callback callback;
    /**
     * Display mode. A value of 1 gives title rows the three-stage shipping look and lets the
     * express button follow the order status; any other value, including the default 0, gives the
     * single exchange look.
     */
    private int      type;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Replaces the whole list and redraws every row, which is also when a new mode from setType
     * takes effect.
     */
    public void setItems(List<Item> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each case inflates with attachToRoot false, because the RecyclerView attaches the view
        // itself.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case Item.TYPE_TITLE:
                viewHolder = new TitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.claw_item_prize_title, parent, false));
                break;
            case Item.TYPE_ITEM:
                viewHolder = new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.claw_item_prize, parent, false));
                break;
            case Item.TYPE_BOTTOM_COUNT:
                viewHolder = new CountBottomHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.claw_item_prize_count, parent, false));
                break;
            case Item.TYPE_BOTTOM_BUTTON:
                viewHolder = new ButtonsBottomHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.claw_item_prize_button, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null entry leaves the holder unbound, so it keeps whatever it showed before.
        Item item = items.get(position);
        if (item != null) {
            if (holder instanceof ItemHolder) {
                ItemHolder itemHolder = (ItemHolder) holder;
                itemHolder.setData(item.prize);
                // The listener is set again on every bind, so a recycled holder reports the prize
                // of the row it now shows and not an earlier one.
                itemHolder.root.setOnClickListener(v -> {
                    if (callback != null) {
                        callback.showDollDetail(item.prize);
                    }
                });
            } else if (holder instanceof CountBottomHolder) {
                CountBottomHolder countBottomHolder = (CountBottomHolder) holder;
                countBottomHolder.setViewData(item.coin);
            } else if (holder instanceof TitleHolder) {
                TitleHolder titleHolder = (TitleHolder) holder;
                titleHolder.setTitleState(item, this.type);

            } else if (holder instanceof ButtonsBottomHolder) {

                ((ButtonsBottomHolder) holder).setBtnViewText(item, this.type);

                ((ButtonsBottomHolder) holder).buttonCoin.setOnClickListener(v -> {
                    // Status 0 asks for a coin exchange and status 1 asks to confirm receipt. Any
                    // other status does nothing, which matches setBtnViewText hiding this button
                    // for those statuses.
                    if (callback != null) {
                        if (item.order.getStatus() == 0) {
                            callback.onExchange(item.order);
                        } else if (item.order.getStatus() == 1) {
                            callback.confirmGoodReceived(item.order.getOrderId());
                        }
                    }
                });
                ((ButtonsBottomHolder) holder).buttonExpress.setOnClickListener(v -> {
                    // Forwarded for every status. In mode 1, setBtnViewText hides this button for
                    // status 0, so it can only be tapped for other statuses.
                    if (callback != null) {
                        callback.onShowExpress(item.order);
                    }
                });
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the row's stored type, so onCreateViewHolder always receives one of the
        // four Item constants.
        return items.get(position).type;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {

        WwOrderItem data;
        View        root;
        ImageView   imageView;
        TextView    title;
        TextView    coin;
        TextView    x;

        public ItemHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            imageView = itemView.findViewById(R.id.img);
            title = itemView.findViewById(R.id.title);
            coin = itemView.findViewById(R.id.coin);
            x = itemView.findViewById(R.id.x);
        }

        /**
         * With null data the views keep their previous texts and image.
         */
        public void setData(WwOrderItem data) {
            this.data = data;
            if (data != null) {
                title.setText(data.getName());
                coin.setText(data.getCoin() + "");
                // The quantity gets an "x" prefix; for example, num 3 shows as "x3".
                x.setText("x" + data.getNum());
                // Loads the picture centre-cropped with GlideRoundTransform (argument 5), and
                // shows the default image both while loading and on failure.
                Glide.with(root.getContext())
                        .load(data.getPic())
                        .apply(new RequestOptions().centerCrop()
                                .transform(new GlideRoundTransform(root.getContext(), 5))

                                .placeholder(R.mipmap.claw_pic_dispay_default).error(R.mipmap.claw_pic_dispay_default))
                        .into(imageView);
            }
        }
    }

    public static class TitleHolder extends RecyclerView.ViewHolder {
        public View     rootView;
        public TextView time;
        public ImageView img;
        public TextView title;

        public TitleHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            time = itemView.findViewById(R.id.time);
            img = itemView.findViewById(R.id.img_send_state);
            title = itemView.findViewById(R.id.title_send_tv);
        }

        /**
         * In mode 1, status 0, status 1 and any other status each select their own background,
         * icon, colour and text. Any other mode uses one exchange style and leaves the icon
         * unchanged. Mode 1 reads item.order, so the title row must carry an order.
         */
        void setTitleState(Item item, int type) {
            if (item != null) {

                if (type == 1) {
                    if (item.order.getStatus() == 0) {
                        rootView.setBackgroundResource(R.drawable.claw_bg_send_good_ready_claw);
                        img.setImageResource(R.mipmap.claw_ic_good_ready_send);
                        title.setTextColor(rootView.getContext().getResources().getColor(R.color.claw_color_59c6f7));
                        time.setTextColor(rootView.getContext().getResources().getColor(R.color.claw_color_59c6f7));
                        title.setText(R.string.claw_good_send_ready);
                    } else if (item.order.getStatus() == 1) {
                        rootView.setBackgroundResource(R.drawable.claw_bg_send_good_ing_claw);
                        img.setImageResource(R.mipmap.claw_ic_good_ready_send_ing);
                        title.setTextColor(rootView.getContext().getResources().getColor(R.color.claw_color_4bc));
                        time.setTextColor(rootView.getContext().getResources().getColor(R.color.claw_color_4bc));
                        title.setText(R.string.claw_good_sending);
                    } else {
                        rootView.setBackgroundResource(R.drawable.claw_bg_send_good_done_claw);
                        img.setImageResource(R.mipmap.claw_ic_good_ready_send_done);
                        title.setTextColor(rootView.getContext().getResources().getColor(R.color.claw_colorText_878787));
                        time.setTextColor(rootView.getContext().getResources().getColor(R.color.claw_colorText_878787));
                        title.setText(R.string.claw_good_send_done);
                    }

                } else {
                    // 兑换金币
                    rootView.setBackgroundResource(R.drawable.claw_bg_exchange_good_done_claw);
                    title.setTextColor(rootView.getContext().getResources().getColor(R.color.claw_color_f5ba1a));
                    time.setTextColor(rootView.getContext().getResources().getColor(R.color.claw_color_f5ba1a));
                    title.setText(R.string.claw_exchange_done);

                }
                // Set in every mode; the value is whatever the caller stored in the row's time
                // field.
                time.setText(item.time);
            }
        }
    }


    /**
     * Footer row that shows a coin total taken from Item.coin.
     */
    private static class CountBottomHolder extends RecyclerView.ViewHolder {

        public TextView coinTv;

        CountBottomHolder(View itemView) {
            super(itemView);
            coinTv = itemView.findViewById(R.id.string);
        }


        private void setViewData(int count) {
            // Appending "" turns the int into text; for example, 120 shows as "120".
            coinTv.setText(count + "");
        }
    }

    /**
     * Footer row with the exchange/confirm button and the express button for one order.
     */
    private static class ButtonsBottomHolder extends RecyclerView.ViewHolder {

        Button buttonCoin;
        Button buttonExpress;

        ButtonsBottomHolder(View itemView) {
            super(itemView);
            buttonCoin = itemView.findViewById(R.id.button_coin);
            buttonExpress = itemView.findViewById(R.id.button_express);
        }

        /**
         * Does nothing when the row has no order, so both buttons keep their earlier visibility.
         */
        private void setBtnViewText(Item item, int type) {
            if (item.order != null) {

                // The express button is only changed in mode 1. In other modes it keeps the
                // visibility from the layout or from an earlier bind of this holder.
                if (type == 1) {

                    // 显示查看物流
                    if (item.order.getStatus() == 0) {
                        buttonExpress.setVisibility(View.GONE);
                    } else {
                        buttonExpress.setVisibility(View.VISIBLE);
                    }
                }

                // 显示兑换或者收货确认
                if (item.order.getStatus() == 0) {
                    buttonCoin.setVisibility(View.VISIBLE);
                    buttonCoin.setText(buttonCoin.getContext().getResources().getString(R.string.claw_exchange_coin));
                } else if (item.order.getStatus() == 1) {
                    buttonCoin.setVisibility(View.VISIBLE);
                    buttonCoin.setText(buttonCoin.getContext().getResources().getString(R.string.claw_confirm_receive_good));
                } else {
                    buttonCoin.setVisibility(View.GONE);
                }
            }
        }
    }
}
