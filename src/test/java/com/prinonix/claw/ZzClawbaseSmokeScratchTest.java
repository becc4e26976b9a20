package com.prinonix.claw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinonix.claw.address.AddressManagerActivity;
import com.prinonix.claw.game.ClawGameHistoryActivity;
import com.prinonix.claw.live.ClawLiveActivity;
import com.prinonix.claw.main.MainActivity;
import com.prinonix.claw.personal.PersonalActivity;
import com.prinonix.claw.wawamanager.MyPrizesClawActivity;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwRoom;
import com.prinonix.lib.sdk.room.WwRoomManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Scratch (clawbase): opens claw screens and prints their texts. Not for the tree. */
@RunWith(RobolectricTestRunner.class)
public class ZzClawbaseSmokeScratchTest extends ClawScreenTest {

    static void dump(String label, View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append('[').append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(label, ((ViewGroup) v).getChildAt(i), sb);
    }

    void show(String label, Activity a) throws Exception {
        for (int i = 0; i < 50; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
        StringBuilder sb = new StringBuilder();
        dump(label, a.getWindow().getDecorView(), sb);
        System.out.println("SCREEN " + label + ": " + sb);
    }

    @Test
    public void screens() throws Exception {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(500, 0));
        loginHost("smoke");
        server.db.put("catchPercent", 100);
        playRound(1);
        show("prizes", start(MyPrizesClawActivity.class, null));
        com.prinonix.lib.sdk.user.WwUserManager um = WawaClient.getManager(com.prinonix.lib.sdk.user.WwUserManager.class);
        server.db.put("catchPercent", 100);
        playRound(2);
        com.prinonix.lib.sdk.bean.prize.WwUserWawaModel m = this.<com.prinonix.lib.sdk.bean.prize.WwUserWawaModel>call(cb -> um.requestMyWawaList(1, cb));
        com.prinonix.lib.sdk.bean.WwAddress ad = new com.prinonix.lib.sdk.bean.WwAddress();
        ad.setName("n"); ad.setPhone("13800138000"); ad.setProvince("p"); ad.setCity("c"); ad.setDistrict("d"); ad.setAddress("a");
        com.prinonix.lib.sdk.bean.WwAddress saved = this.<com.prinonix.lib.sdk.bean.WwAddress>call(cb -> um.requestAddAddress(ad, cb));
        java.util.List<Integer> ids = new java.util.ArrayList<>();
        ids.add(m.getDepositList().get(0).getId());
        Object o = this.<Object>call(cb -> um.requestCreateOrder(ids, saved, "", "", (com.prinonix.lib.sdk.DataCallback) cb));
        Thread.sleep(3500);
        MyPrizesClawActivity p = start(MyPrizesClawActivity.class, null);
        show("prizes2", p);
        com.prinonix.lib.sdk.bean.prize.WwUserWawaModel m2 = this.<com.prinonix.lib.sdk.bean.prize.WwUserWawaModel>call(cb -> um.requestMyWawaList(2, cb));
        com.prinonix.claw.express.ClawExpressInfoFragment.showDialog(p.getSupportFragmentManager(), m2.getExpressList().get(0));
        for (int i = 0; i < 50; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        StringBuilder sb = new StringBuilder(); dump("x", d.getWindow().getDecorView(), sb); System.out.println("SCREEN express: " + sb);
        com.prinonix.claw.detail.ClawDollDetailsFragment.showDialog(p.getSupportFragmentManager(), 101, true);
        for (int i = 0; i < 50; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
        d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        sb = new StringBuilder(); dump("x", d.getWindow().getDecorView(), sb); System.out.println("SCREEN detail: " + sb);
        com.prinonix.claw.wawamanager.T1FragmentClaw.showDialog(p.getSupportFragmentManager(), true);
        for (int i = 0; i < 50; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
        d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        sb = new StringBuilder(); dump("x", d.getWindow().getDecorView(), sb); System.out.println("SCREEN t1dialog: " + sb);
        show("history", start(ClawGameHistoryActivity.class, null));
        com.prinonix.lib.sdk.bean.WwGameHistory gh = this.<java.util.List<com.prinonix.lib.sdk.bean.WwGameHistory>>call(cb -> um.requestGameHistory(20, cb)).get(0);
        Intent gd = new Intent(RuntimeEnvironment.getApplication(), com.prinonix.claw.game.ClawGameDetailActivity.class);
        gd.putExtra("item_info", com.prinonix.claw.util.JsonUtil.toJson(gh));
        show("gamedetail", start(com.prinonix.claw.game.ClawGameDetailActivity.class, gd));
        Intent fb = new Intent(RuntimeEnvironment.getApplication(), com.prinonix.claw.game.FeedBackActivity.class);
        fb.putExtra("order_id", gh.getOrderId());
        show("feedback", start(com.prinonix.claw.game.FeedBackActivity.class, fb));
        show("addresses", start(AddressManagerActivity.class, null));
    }
}
