/*
 * Order-confirmation screen that turns a list of deposited prizes into a shipping order. intent()
 * passes the prizes as a JSON extra, and initView decodes it, shows one row per prize and keeps
 * the list in finalPrizes. The delivery address starts from the user's default address and can be
 * replaced through the address edit or choose screens, whose results come back in
 * onActivityResult. The ship button, or a DeductPostEvent, sends the prize ids and address to
 * requestCreateOrder. On success the screen posts change events and finishes. It registers with
 * EventBus in initView and unregisters in onDestroy.
 */
package com.prinonix.claw.wawamanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinonix.claw.R;
import com.prinonix.claw.address.ClawAddressChooseActivity;
import com.prinonix.claw.address.edit.ClawAddressEditActivity;
import com.prinonix.claw.base.BindableActivity;
import com.prinonix.claw.base.dialog.CommonCenterCloseDialog;
import com.prinonix.claw.databinding.ClawActivityOrderConfirmBinding;
import com.prinonix.claw.util.DpSpPxUtils;
import com.prinonix.claw.util.JsonUtil;
import com.prinonix.claw.util.ToastUtil;
import com.prinonix.claw.util.event.DeductPostEvent;
import com.prinonix.claw.util.event.PrizeNumClawEvent;
import com.prinonix.claw.util.event.PrizesChangedEvent;
import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwAddress;
import com.prinonix.lib.sdk.bean.prize.WwDepositItem;
import com.prinonix.lib.sdk.user.WwUserManager;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClawOrderConfirmActivity extends BindableActivity<ClawActivityOrderConfirmBinding>{

    /**
     * Extra key that intent() writes the prize JSON under and initView reads it back from.
     */
    private static String KEY_PRIZES = "OrderConfirmActivity:KEY_PRIZES";
    /**
     * Shared by both address screens; onActivityResult handles only results that carry this code.
     */
    private static int REQUEST_CODE = 1121;
    /**
     * Null means no address is chosen: the ship button then only shows a toast, and tapping the
     * address area opens the edit screen instead of the choose screen.
     */
    private WwAddress address;
    /**
     * Stays null when the extra is missing or does not parse; both ship paths read it.
     */
    private List<WwDepositItem> finalPrizes;  //最后申请发货的奖品

    /**
     * Prizes travel as a JSON string, so the receiving side must decode them with the matching
     * generic type.
     */
    public static Intent intent(Context context, List<WwDepositItem> prizes) {
        Intent intent = new Intent(context, ClawOrderConfirmActivity.class);
        String prizesJson = JsonUtil.toJson(prizes);
        intent.putExtra(KEY_PRIZES, prizesJson);
        return intent;
    }

    @Override
    protected boolean checkData(Bundle savedInstanceState) {
        // Always accepts, so a missing or bad extra is handled later in initView rather than
        // blocking the screen.
        return true;
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.claw_activity_order_confirm;
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        setTitle("订单确认");
        String prizesJson = getIntent().getStringExtra(KEY_PRIZES);
        List<WwDepositItem> prizes = null;
        if (prizesJson != null) {
            // The anonymous TypeToken keeps the full List<WwDepositItem> type, so the JSON parser
            // builds WwDepositItem elements instead of generic maps.
            prizes = (List<WwDepositItem>) JsonUtil.fromJson(prizesJson, new TypeToken<List<WwDepositItem>>() {
            });
        }
        // Example: 3 prizes give 3 rows, and the count string is formatted with 3; a null or empty
        // list adds no rows and shows a count of 0.
        if (prizes != null && prizes.isEmpty() == false) {
            for (WwDepositItem prize: prizes) {
                View item = buildItem(mBinding.layoutContent, prize);
                mBinding.layoutContent.addView(item);
            }
            mBinding.shipCount.setText(String.format(getString(R.string.claw_ship_count), prizes.size()));
        } else {
            mBinding.shipCount.setText(String.format(getString(R.string.claw_ship_count), 0));
        }
        finalPrizes = prizes;
        // The address is checked before the prize list, so with neither available the address
        // toast is shown.
        mBinding.ship.setOnClickListener(v ->{
            if(address==null) {
                ToastUtil.showToast(this, "请选择收货地址");
            }
            else {
                if(finalPrizes==null){
                    ToastUtil.showToast(this, "请选择收货地址");
                    return;
                }
                doShipRequest(finalPrizes);
            }
        });

        //请求用户默认地址并相应展示
        WawaClient.getManager(WwUserManager.class).requestDefaultAddress(new DataCallback<WwAddress>() {
            @Override
            public void onSuccess(WwAddress wwAddress) {
                // An id of 0 is treated the same as no address, which puts the screen in the
                // empty-address state.
                if (wwAddress != null && wwAddress.getId() != 0) {
                    setAddressItem(wwAddress);
                } else {
                    setAddressNone();
                }
            }
            @Override
            public void onError(int errCode, Throwable throwable) {
                super.onError(errCode, throwable);
                ToastUtil.showToast(ClawOrderConfirmActivity.this, "默认地址获取失败");
            }
        });

        //选择地址监听
        mBinding.addressLayout.setOnClickListener(v -> {
            if (address == null) {
                startActivityForResult(ClawAddressEditActivity.newIntent(getActivityContext(), null), REQUEST_CODE);
            } else {
                startActivityForResult(ClawAddressChooseActivity.newIntent(getActivityContext()), REQUEST_CODE);
            }
        });

        // Registration lets onEvent receive DeductPostEvent; onDestroy pairs it with unregister.
        EventBus.getDefault().register(this);
    }

    /**
     * Resends the order with the current finalPrizes and address on the main thread, without the
     * address check the ship button does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeductPostEvent event) {
        doShipRequest(finalPrizes);
    }

    private void exchangeDialog(Activity activity){
        final CommonCenterCloseDialog downloadDialog = new CommonCenterCloseDialog(activity);
        downloadDialog.setView(R.layout.claw_dialog_coin_exchange);
        View downView = downloadDialog.getContentView();
        downView.findViewById(R.id.ll_confirm).setOnClickListener(v -> downloadDialog.dismiss());
        downView.findViewById(R.id.cancel_tv).setOnClickListener(v -> downloadDialog.dismiss());
        downloadDialog.show();
    }

    /**
     * Builds the id list in the prize order and sends it with the current address and two empty
     * strings to requestCreateOrder.
     */
    private void doShipRequest(List<WwDepositItem> prizes){
        List<Integer> ids = new ArrayList<>();
        for (WwDepositItem item: prizes) {
            ids.add(item.getId());
        }

        WawaClient.getManager(WwUserManager.class).requestCreateOrder(ids, address,"","", new DataCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> map) {
                EventBus.getDefault().post(new PrizesChangedEvent()); //广播发货成功状态奖品变化
                // Type 3 makes MyPrizesClawActivity switch its pager to the second tab.
                EventBus.getDefault().post(new PrizeNumClawEvent(3)); //广播奖品数量变化
                ToastUtil.showToast(getActivityContext(), "申请发货成功");
                // The screen closes only on success; after an error it stays open so the user can
                // try shipping again.
                finish();
            }

            @Override
            public void onError(int errCode, Throwable throwable) {
                super.onError(errCode, throwable);
                // Shows the server's message when there is one, otherwise the generic failure
                // text.
                ToastUtil.showToast(getActivityContext(), throwable.getMessage() == null ? "发货失败" : throwable.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or unrelated results leave the current address unchanged.
        if(requestCode==REQUEST_CODE&&resultCode==RESULT_OK){
            WwAddress addressItem;
            // Matches the launch choice in the address click listener: the edit screen, opened
            // when address is null, returns "addressItem", and the choose screen returns
            // "address_item".
            if (address == null) {
                addressItem = (WwAddress) data.getSerializableExtra("addressItem");
            } else {
                addressItem = (WwAddress) data.getSerializableExtra("address_item");
            }
            // A result without an address extra is ignored rather than clearing the current one.
            if (addressItem != null) {
                setAddressItem(addressItem);
            }
        }
    }

    /**
     * 显示无地址状态
     */
    private void setAddressNone() {
        // Clearing the field is what makes the ship button refuse and the next address tap open
        // the edit screen.
        address = null;
        mBinding.nameTitle.setVisibility(View.GONE);
        mBinding.name.setVisibility(View.GONE);
        mBinding.number.setVisibility(View.GONE);
        // A single space keeps the title view in place while it is centred vertically with no top
        // margin.
        mBinding.addressTitle.setText(" ");
        RelativeLayout.LayoutParams addressTitleLP = (RelativeLayout.LayoutParams) mBinding.addressTitle.getLayoutParams();
        addressTitleLP.addRule(RelativeLayout.CENTER_VERTICAL);
        addressTitleLP.topMargin = 0;
        mBinding.address.setText("添加收货地址");
        RelativeLayout.LayoutParams addressLP = (RelativeLayout.LayoutParams) mBinding.address.getLayoutParams();
        // setAddressItem sets this width back to WRAP_CONTENT and moves the title below the name
        // again.
        addressLP.width = RelativeLayout.LayoutParams.MATCH_PARENT;
    }

    /**
     * 设置用户地址
     * @param addressItem
     */
    private void setAddressItem(WwAddress addressItem) {
        this.address = addressItem;
        mBinding.nameTitle.setVisibility(View.VISIBLE);
        mBinding.name.setVisibility(View.VISIBLE);
        mBinding.number.setVisibility(View.VISIBLE);
        mBinding.addressTitle.setText("收货地址：");
        RelativeLayout.LayoutParams addressTitleLP = (RelativeLayout.LayoutParams) mBinding.addressTitle.getLayoutParams();
        addressTitleLP.addRule(RelativeLayout.BELOW, R.id.name);
        // The 18dp margin is converted to pixels because layout params take pixel values.
        addressTitleLP.topMargin = DpSpPxUtils.dip2px( 18.0f);

        mBinding.name.setText(addressItem.getName());
        mBinding.number.setText(addressItem.getPhone());
        mBinding.address.setText(addressItem.getWholeAddress());
        RelativeLayout.LayoutParams addressLP = (RelativeLayout.LayoutParams) mBinding.address.getLayoutParams();
        addressLP.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Inflates with parent so the row gets the right layout params, but with attachToRoot false,
     * because initView adds the row itself.
     */
    private View buildItem(ViewGroup parent, WwDepositItem prize) {
        View view = LayoutInflater.from(getActivityContext()).inflate(R.layout.claw_item_prize, parent, false);
        ImageView img = (ImageView) view.findViewById(R.id.img);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView coin = (TextView) view.findViewById(R.id.coin);
        TextView x = (TextView) view.findViewById(R.id.x);
        title.setText(prize.getName());
        // The coin value is concatenated to a String because TextView.setText(int) would treat the
        // number as a resource id.
        coin.setText("" + prize.getCoin());
        // Each deposit item is shown as quantity one.
        x.setText("x1");
        // Glide.with(this) ties the image load to this activity's lifecycle.
        Glide.with(this).load(prize.getPic()).into(img);
        return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the destroyed activity and keep
        // delivering DeductPostEvent to it.
        EventBus.getDefault().unregister(this);
    }
}
