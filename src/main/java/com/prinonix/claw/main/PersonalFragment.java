/*
 * Shows the user's profile (name, avatar, gender, reward and coin balance) and a menu that opens
 * the prize, game-history, address and recharge screens. On view creation it fills the header from
 * UserCache and asks the server for the current reward. On every resume it asks for the coin
 * balance. Tapping the avatar logs in, and this works only while logged out. The header checks
 * login through WwUserManager, while the two server requests check it through UserCache.
 */
package com.prinonix.claw.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prinonix.claw.R;
import com.prinonix.claw.UserCache;
import com.prinonix.claw.address.AddressManagerActivity;
import com.prinonix.claw.base.app.AvatarSdkManager;
import com.prinonix.claw.game.ClawGameHistoryActivity;
import com.prinonix.claw.wawamanager.MyPrizesClawActivity;
import com.prinonix.claw.widget.ClawCircleImageView;
import com.prinonix.claw.widget.CustomItemView;
import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwRich;
import com.prinonix.lib.sdk.user.UserInfoProvider;
import com.prinonix.lib.sdk.user.WwUserManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class PersonalFragment extends Fragment implements View.OnClickListener{
    private ClawCircleImageView avatarIv;
    private TextView nameTv;
    private TextView rewardTv;
    private ImageView genderIv;
    private CustomItemView myDollBtn;
    private CustomItemView historyBtn;
    private ImageView addressBtn;
    private CustomItemView profile_my_address;
    /**
     * 剩余余额
     */
    private TextView remain_balance;
    /**
     * 点击充值
     */
    private TextView person_go_to_pay;

    /**
     * One set of options shared by every avatar load: the default avatar is shown while loading
     * and on failure.
     */
    private RequestOptions options;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_presonal, null);
        avatarIv = (ClawCircleImageView) view.findViewById(R.id.avatar_iv);
        avatarIv.setOnClickListener(this);
        nameTv = (TextView) view.findViewById(R.id.name_tv);
        genderIv = (ImageView) view.findViewById(R.id.gender_iv);
        rewardTv = (TextView) view.findViewById(R.id.reward_tv);
        myDollBtn = (CustomItemView) view.findViewById(R.id.profile_my_doll);
        myDollBtn.setOnClickListener(this);
        historyBtn = (CustomItemView) view.findViewById(R.id.profile_game_record);
        historyBtn.setOnClickListener(this);
        addressBtn = (ImageView) view.findViewById(R.id.img_edit);
        addressBtn.setOnClickListener(this);
        profile_my_address = (CustomItemView)view.findViewById(R.id.profile_my_address);
        profile_my_address.setOnClickListener(this);
        remain_balance = (TextView)view.findViewById(R.id.remain_balance);
        person_go_to_pay = (TextView)view.findViewById(R.id.person_go_to_pay);
        person_go_to_pay.setOnClickListener(this);
        // Built before updateLogin, which uses it for the avatar load.
        options = new RequestOptions();
        options.placeholder(R.mipmap.claw_img_default_avatar);
        options.error(R.mipmap.claw_img_default_avatar);
        // getSpoils asks the server for the reward, while updateLogin writes the cached reward.
        // Whichever writes to rewardTv last is what the user sees.
        getSpoils();
        updateLogin();
        return view;
    }

    /**
     * When logged in, the avatar is disabled so tapping it cannot start a second login, and name,
     * portrait, gender and reward come from UserCache, which must then hold user info. When logged
     * out, the avatar is enabled, a not-logged-in label replaces the name, gender is hidden and
     * the reward shows 0.
     */
    private void updateLogin(){


        if (WawaClient.getManager(WwUserManager.class).hasLogin()) {
            avatarIv.setEnabled(false);
            nameTv.setText(UserCache.getUserInfo().getNickName());
            Glide.with(this)
                    .load(UserCache.getUserInfo().getPortrait())
                    .apply(options)
                    .into(avatarIv);

            genderIv.setVisibility(View.VISIBLE);
            // A gender value of 2 selects the male icon, and any other value selects the female
            // icon.
            if (UserCache.getUserInfo().getGender() == 2) {
                genderIv.setImageResource(R.mipmap.ic_profile_male);
            } else {
                genderIv.setImageResource(R.mipmap.ic_profile_female);
            }
            //奖励金
            rewardTv.setText("" + UserCache.getUserInfo().getSpoils());
        } else {
            avatarIv.setEnabled(true);
            nameTv.setText("未登录");
            genderIv.setVisibility(View.GONE);
            rewardTv.setText("0");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar_iv:
                WawaClient.getManager(WwUserManager.class).
                        login(new DataCallback<UserInfoProvider.UserInfo>() {
                            @Override
                            public void onSuccess(UserInfoProvider.UserInfo info) {
                                UserCache.setUserInfo(info);
                                Toast.makeText(getActivity(),"登录成功",Toast.LENGTH_SHORT).show();
                                updateLogin();
                            }
                        });
                break;
            case R.id.profile_my_doll:
                //我的战利品
                MyPrizesClawActivity.launch(getContext());
                break;
            case R.id.profile_game_record:
                //游戏记录
                ClawGameHistoryActivity.open(getContext());
                break;
            case R.id.profile_my_address:
                //我的地址
                AddressManagerActivity.open(getContext());
                break;
            case R.id.person_go_to_pay:
                // Opens the charge URL in a web page titled "充值". The last argument is passed as
                // true.
                AvatarSdkManager.getInstance().jumpToWeb(getActivity(), AvatarSdkManager.getInstance().getChargeUrl(), "充值", true);
                break;
            default:
                break;
        }
    }


    /**
     * Skipped for a logged-out user. The reply is shown only if it is non-null and the balance
     * view exists, prefixed with "余额：".
     */
    public void getRemainCoins(){
        if (UserCache.hasLogin()) {
            WawaClient.getManager(WwUserManager.class)
                    .requestMyRichInfo(new DataCallback<WwRich>() {
                        @Override
                        public void onSuccess(WwRich rich) {
                            if (rich != null && remain_balance != null) {
                                remain_balance.setText("余额：" + rich.getCoin());
                            }
                        }
                    });
        }
    }

    public void getSpoils() {
        // Needs both the login flag and cached user info before it asks. The reply updates only
        // the reward text, not UserCache.
        if (UserCache.hasLogin()) {
            if(UserCache.getUserInfo() != null) {
                WawaClient.getManager(WwUserManager.class).
                        requestMyUserInfo(new DataCallback<UserInfoProvider.UserInfo>() {
                            @Override
                            public void onSuccess(UserInfoProvider.UserInfo info) {
                                if (rewardTv != null && info != null) {
                                    rewardTv.setText("" + info.getSpoils());
                                }
                            }
                        });
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The balance is refreshed on every resume, while the reward is fetched only when the view
        // is created.
        getRemainCoins();
    }
}
