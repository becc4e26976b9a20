/*
 * Shows the user's deposited prize items in a list, shown at the bottom of the screen through
 * CommonDialogHelper, where the user can select items and then exchange them for coins or open an
 * order screen to ship them. The selection lives in selectedSet, which the row checkboxes, the
 * select-all box, the coin total and both exchange paths all read and change. loadData fills the
 * adapter from page 1 of the user's list and posts the item count. A successful exchange posts
 * PrizesChangedEvent, which this fragment also receives, so it clears the selection and reloads.
 * The isShowTop argument switches to a variant with a title bar, a direct coin-exchange row and a
 * fixed-height list.
 */
package com.prinonix.claw.wawamanager;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinonix.claw.R;
import com.prinonix.claw.base.BindableFragment;
import com.prinonix.claw.base.dialog.CommonCenterCloseDialog;
import com.prinonix.claw.base.dialog.CommonDialogHelper;
import com.prinonix.claw.databinding.ClawFragmentMpT1Binding;
import com.prinonix.claw.detail.ClawDollDetailsFragment;
import com.prinonix.claw.util.DividerDecorationClaw;
import com.prinonix.claw.util.ScreenUtil;
import com.prinonix.claw.util.ToastUtil;
import com.prinonix.claw.util.event.ExchangeCoinsEvent;
import com.prinonix.claw.util.event.PrizeNumClawEvent;
import com.prinonix.claw.util.event.PrizesChangedEvent;
import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwEmptyResponse;
import com.prinonix.lib.sdk.bean.prize.WwDepositItem;
import com.prinonix.lib.sdk.bean.prize.WwUserWawaModel;
import com.prinonix.lib.sdk.user.WwUserManager;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class T1FragmentClaw extends BindableFragment<ClawFragmentMpT1Binding> {

    /**
     * Bundle key that newInstance writes and initData reads.
     */
    private static final String SHOW_TOP_DOLL_DETAIL = "show_top_doll_detail";
    private static final String TAG = T1FragmentClaw.class.getSimpleName();
    /**
     * Shared selection state: onBindViewHolder restores each checkbox from it, updateCoinNum and
     * exchange sum its coins, and the ship button copies it into a list.
     */
    private Set<WwDepositItem> selectedSet = new HashSet<>();
    private VAdapter adapter;
    /**
     * Chooses the layout variant in initView and disables the image and remain-day clicks in
     * VHolder.
     */
    private boolean isShowTop;

    public static void showDialog(FragmentManager fm, boolean isShowTop) {
        CommonDialogHelper.showDialog(fm, T1FragmentClaw.newInstance(isShowTop), R.style.ClawBottomViewWhiteWithDim, Gravity.BOTTOM);
    }

    public static T1FragmentClaw newInstance(boolean isShowTop) {
        Bundle args = new Bundle();
        args.putBoolean(SHOW_TOP_DOLL_DETAIL, isShowTop);
        T1FragmentClaw fragment = new T1FragmentClaw();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.claw_fragment_mp_t1;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A fragment created without newInstance keeps isShowTop false and uses the normal layout.
        if (getArguments() != null) {
            isShowTop = getArguments().getBoolean(SHOW_TOP_DOLL_DETAIL, false);
        }
    }

    @Override
    protected void setViewData(final Bundle savedInstanceState) {

    }

    /**
     * Runs on the main thread, including for the event this fragment posts itself in exchange, so
     * every successful exchange resets the selection before the list is reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PrizesChangedEvent event) {
        // 兑换值后,直接恢复没用选中未选中的状态并刷新接口
        selectedSet.clear();
        // The size is 0 here, so the label resets, and allSelect is checked only if the adapter
        // currently has no rows.
        updateAllSelectedStatus(selectedSet.size());
        loadData();
    }


    /**
     * 固定recyclerView高度
     */
    private void setRecyclerViewParams() {
        ViewGroup.LayoutParams params = mBinding.flLayout.getLayoutParams();
        // Fixes the list container at three quarters of the screen height, e.g. 1920 px gives 1440
        // px.
        params.height = (int) (ScreenUtil.getScreenHeight() * 0.75);
        mBinding.flLayout.setLayoutParams(params);
    }

    @Override
    protected void initView(View root) {
        adapter = new VAdapter();
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
        mBinding.recyclerView.addItemDecoration(new DividerDecorationClaw(getContext(), 11));
        mBinding.recyclerView.setAdapter(adapter);
        // 顶部弹窗处理
        if (isShowTop) {
            mBinding.titleBarClaw.setVisibility(View.VISIBLE);
            mBinding.llExchangeCoin.setVisibility(View.VISIBLE);
            mBinding.llOriginalLayout.setVisibility(View.GONE);
            setRecyclerViewParams();
        }
        mBinding.closeBtn.setOnClickListener(v -> CommonDialogHelper.dismiss(T1FragmentClaw.this));
        // Checking copies every adapter row into the selection. Unchecking clears only when all
        // rows were selected, because updateAllSelectedStatus also unchecks this box when one row
        // is deselected: with 5 of 5 selected, deselecting one leaves size 4, not 5, so the other
        // four stay selected.
        mBinding.allSelect.setOnCheckedChangeListener((button, isChecked) -> {
            if (isChecked) {
                selectedSet.clear();
                selectedSet.addAll(adapter.data);
            } else {
                if (selectedSet.size() == adapter.getItemCount()) {
                    selectedSet.clear();
                }
            }
            // Rebinds every row so each checkbox redraws from selectedSet.
            adapter.notifyDataSetChanged();
            updateCoinNum();
        });
        // Normal path: a confirmation dialog, then exchange(false), which ends with a toast.
        mBinding.buttonExchange.setOnClickListener(v -> {
            if (selectedSet == null || selectedSet.isEmpty()) {
                ToastUtil.showToast(getActivityContext(), "请至少选择一个娃娃");
            } else {
                exchangeConfigDialog(R.string.claw_exchange_dialog_confirm);
            }
        });
        // Top variant: exchanges at once and shows the success dialog instead of a toast.
        mBinding.llExchangeCoin.setOnClickListener(v -> {
            if (selectedSet == null || selectedSet.isEmpty()) {
                ToastUtil.showToast(getActivityContext(), "请至少选择一个娃娃");
            } else {
                exchange(true);
            }
        });
        mBinding.buttonShip.setOnClickListener(v -> {
            if (selectedSet.size() <= 0) {
                ToastUtil.showToast("请至少选择一个娃娃");
            } else {
                // Copies the set into a list for the intent.
                startActivity(ClawOrderConfirmActivity.intent(getActivityContext(), new ArrayList<>(selectedSet)));
            }
        });
        loadData();
        // Registers after the first load starts; events posted before this point are not received.
        EventBus.getDefault().register(T1FragmentClaw.this);
    }

    /**
     * Sends the selected ids as strings and adds up their coins, e.g. two items worth 10 and 25
     * give a total of 35.
     */
    private void exchange(boolean isInLiveing) {
        List<String> ids = new ArrayList<>();
        int tempTotalExchangeCoin = 0;
        for (WwDepositItem item : selectedSet) {
            ids.add("" + item.getId());
            tempTotalExchangeCoin += item.getCoin();
        }

        // Captured in a final copy because the callback runs later, after onEvent may already have
        // cleared selectedSet.
        final int finalTempTotalExchangeCoin = tempTotalExchangeCoin;
        WawaClient.getManager(WwUserManager.class).requestExchangeWawa(ids, null, new DataCallback<WwEmptyResponse>() {
            @Override
            public void onSuccess(WwEmptyResponse response) {
                // Triggers onEvent here and in any other subscriber; the second event carries the
                // coin total.
                EventBus.getDefault().post(new PrizesChangedEvent());
                EventBus.getDefault().post(new ExchangeCoinsEvent(finalTempTotalExchangeCoin));
                if (!isInLiveing) {
                    ToastUtil.showToast(getActivityContext(), "兑换成功");
                }
                if (isInLiveing) {
                    exchangeSuccessDialog(finalTempTotalExchangeCoin);
                }
            }

            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                ToastUtil.showToast(getActivityContext(), "兑换失败");
            }
        });
    }


    /**
     * 兑换确认框
     *
     * @param tipsMessage 提示文字
     */
    private void exchangeConfigDialog(final @StringRes int tipsMessage) {
        // The dialog is shown only when its content view is available; otherwise the click has no
        // effect.
        final CommonCenterCloseDialog dialog = new CommonCenterCloseDialog(getActivityContext());

        dialog.setView(R.layout.claw_dialog_wawa_exchange);
        View contentView = dialog.getContentView();

        if (contentView != null) {
            TextView contentTv = contentView.findViewById(R.id.content_tv);
            contentTv.setText(tipsMessage);
            contentView.findViewById(R.id.cancel_tv).setOnClickListener(v -> dialog.dismiss());
            contentView.findViewById(R.id.confirm_tv).setOnClickListener(v -> {
                dialog.dismiss();
                exchange(false);
            });
            dialog.show();
        }

    }

    /**
     * 兑换成功弹窗
     * coinNum 兑换成功后的直播币的数量
     */
    public void exchangeSuccessDialog(int coinNum) {
        CommonCenterCloseDialog dialog = new CommonCenterCloseDialog(getActivity());

        dialog.setView(R.layout.claw_dialog_exchange_success);
        View contentView = dialog.getContentView();
        TextView textView = contentView.findViewById(R.id.wawa_coin_tv);
        // Shows the total with an "x" prefix, e.g. "x35".
        textView.setText("x" + coinNum);
        contentView.findViewById(R.id.img_close).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    private void loadData() {
        WawaClient.getManager(WwUserManager.class).requestMyWawaList(1, new DataCallback<WwUserWawaModel>() {
            @Override
            public void onSuccess(WwUserWawaModel model) {
                // Replaces the whole adapter list with page 1 of the deposit list.
                adapter.setData(model.getDepositList());
                updateEmptyView(model.getDepositList());
                // The constructor gets 0, and tOneNum is then set to the deposit count from the
                // server.
                PrizeNumClawEvent event = new PrizeNumClawEvent(0);
                event.tOneNum = model.getDepositCount();
                EventBus.getDefault().post(event);
            }

            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                // On failure the adapter keeps its old rows and the empty view gets the same type
                // as an empty list.
                updateEmptyView(null);
            }
        });
    }

    private void updateEmptyView(List<WwDepositItem> items) {
        if (items == null || items.isEmpty()) {
            // Type 2 covers both an empty list and a failed load; type 3 covers a list with items.
            mBinding.emptyViewClaw.setErrorType(2);
        } else {
            mBinding.emptyViewClaw.setErrorType(3);
        }
    }

    class VAdapter extends RecyclerView.Adapter<VHolder> {
        /**
         * The adapter keeps its own list; setData copies items into it instead of keeping the
         * caller's list.
         */
        private List<WwDepositItem> data = new ArrayList<>();

        private VAdapter() {
        }

        public void setData(List<WwDepositItem> data) {
            this.data.clear();
            this.data.addAll(data);
            notifyDataSetChanged();
        }


        @Override
        public VHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.claw_item_prize_select, parent, false));
        }

        @Override
        public void onBindViewHolder(VHolder holder, int position) {
            final WwDepositItem item = data.get(position);
            // Stores the bound item in the holder so its click listeners act on the row's current
            // item after recycling.
            holder.setData(item);

            holder.coin.setText("" + item.getCoin());
            holder.title.setText(item.getName());

            holder.remainDay.setText("" + item.getExpTime());
            Glide.with(holder.imageView.getContext()).load(item.getPic()).into(holder.imageView);

            holder.checkBox.setOnCheckedChangeListener(null);
            // This listener is attached before the state is restored at the end of this method.
            // When a recycled checkbox changes state there, add or remove runs with a value taken
            // from selectedSet, so the set stays the same and only the label and total refresh.
            holder.checkBox.setOnCheckedChangeListener((button, isChecked) -> {
                if (isChecked) {
                    addSelected(holder.data);
                } else {
                    removeSelected(holder.data);
                }
            });

            // Toggling the checkbox already fires its listener, so the add or remove below runs a
            // second time; the set ignores the repeat, and the label and total are refreshed
            // again.
            holder.llClick.setOnClickListener(v -> {
                boolean selected;
                if (!holder.checkBox.isChecked()) {
                    holder.checkBox.setChecked(true);
                    selected = true;
                } else {
                    holder.checkBox.setChecked(false);
                    selected = false;
                }

                if (selected) {
                    addSelected(holder.data);
                } else {
                    removeSelected(holder.data);
                }
            });

            // Recycled holders keep old check states, so each bind restores the state from
            // selectedSet.
            holder.checkBox.setChecked(selectedSet.contains(item));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    class VHolder extends RecyclerView.ViewHolder {
        LinearLayout llClick;
        CheckBox checkBox;
        ImageView imageView;
        TextView title, coin, remainDay;

        WwDepositItem data;
        public void setData(WwDepositItem data) {
            this.data = data;
        }

        private VHolder(View itemView) {
            super(itemView);
            llClick = itemView.findViewById(R.id.ll_click);
            checkBox = itemView.findViewById(R.id.checkbox);
            imageView = itemView.findViewById(R.id.img);
            title = itemView.findViewById(R.id.title);
            coin = itemView.findViewById(R.id.coin);
            remainDay = itemView.findViewById(R.id.tv_remain_day);
            // 打开娃娃详情
            imageView.setOnClickListener(item -> {
                // In the top variant, and before the first bind, the tap does nothing.
                if (data == null || isShowTop) {
                    return;
                }
                ClawDollDetailsFragment.showDialog(
                        getSupportFM(),
                        data.getWid(), true);
            });
            // 寄存时间
            remainDay.setOnClickListener(item -> {
                if (data == null || isShowTop) {
                    return;
                }
                ToastUtil.showToast(getActivity(), "寄存时间还剩" + data.getExpTime() + "天");
            });
        }
    }

    /**
     * Each change refreshes the select-all label and check state and the coin total.
     */
    public void addSelected(WwDepositItem item) {
        selectedSet.add(item);
        updateAllSelectedStatus(selectedSet.size());
        updateCoinNum();
    }

    public void removeSelected(WwDepositItem item) {
        selectedSet.remove(item);
        updateAllSelectedStatus(selectedSet.size());
        updateCoinNum();
    }

    private void updateCoinNum() {
        int coinCount = 0;
        for (WwDepositItem item : selectedSet) {
            coinCount += item.getCoin();
        }
        // Shows the sum of the coins of all selected items, or 0 when nothing is selected.
        mBinding.exchangeCoinTv.setText(coinCount + "");
    }

    private void updateAllSelectedStatus(int selectedCount) {
        // With 3 of 5 rows selected, the label is the selected-count string with 3. With none or
        // all selected, it is the plain select-all text.
        if (selectedCount <= 0 || selectedCount == adapter.getItemCount()) {
            mBinding.allSelect.setText(R.string.claw_all_select);
        } else {
            mBinding.allSelect.setText(String.format(getString(R.string.claw_selected_count), selectedCount));
        }
        // An empty list counts as fully selected because 0 equals 0. A change here fires the
        // select-all listener.
        mBinding.allSelect.setChecked(selectedCount == adapter.getItemCount());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call at the end of initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Image loads resume and pause with the fragment, matching onPause below.
        Glide.with(this).resumeRequests();
    }

    @Override
    public void onPause() {
        super.onPause();
        Glide.with(this).pauseRequests();
    }
}
