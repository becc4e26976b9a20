package com.calravo.purchase.ad;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.calravo.core.utils.debug.DebugLog;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseActivity;
import com.calravo.purchase.main.MainActivity;
import com.calravo.purchase.statistic.umengstat.UmengStat;

/***
 * FlashAd Activity
 * 
 * 
 */
public class FlashAdActivity extends BaseActivity implements View.OnClickListener {
    private Advertise ad;// 广告类
    private Button adCheckDetail;// 广告详情按钮
    private Button adIgnored;// 忽略广告按钮
    private ImageView adFlashImage = null;
    private final Handler handler = new Handler();
    private TimeTask task;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_ad);
        // task is always null on a new instance, so this always creates the auto-skip runnable.
        if (task == null) {
            task = new TimeTask();
        }
        findView();
        setListener();
        process();

    }

    private void findView() {
        adFlashImage = (ImageView) mViewFinder.find(R.id.ad_flash_image);
        adCheckDetail = (Button) mViewFinder.find(R.id.ad_detail_check);
        adIgnored = (Button) mViewFinder.find(R.id.ad_detail_ignored);
    }

    private void setListener() {
        adCheckDetail.setOnClickListener(this);
        adIgnored.setOnClickListener(this);
    }

    private void process() {
        ad = new Advertise(this);
        // If no launch ad is stored, the image keeps its layout content.
        ad.showAd(Advertise.KEY_FLASH_ID, adFlashImage);
    }

    @Override
    public void onClick(View v) {
        // 已做出选择，取消自动跳过
        if (task != null) {
            // This cancels the pending auto-skip so it cannot fire after the user has chosen.
            handler.removeCallbacks(task);
        }
        switch (v.getId()) {
            case R.id.ad_detail_check:
                // 友盟并发统计广告打开
                umengStatAD("navigation_big_ad_see");
                // 查看广告详情
                ad.action(ad.getAdId(Advertise.KEY_FLASH_ID));
                overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                this.finish();
                break;

            case R.id.ad_detail_ignored:
                // 友盟统计忽略广告
                umengStatAD("navigation_big_ad_pass");
                Intent intent = new Intent();
                intent.setClass(FlashAdActivity.this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                this.finish();
                break;

            default:
                break;
        }
        // Runs after every branch, so the launch ad is shown at most once. It must follow action,
        // which needs the stored id.
        ad.removeAd(Advertise.KEY_FLASH_ID);
    }

    /**
     * 统计开屏大广告位的查看与忽略
     * 
     * @param eventName
     */
    private void umengStatAD(String eventName) {
        UmengStat.onEvent(this, eventName);
        UmengStat.onEvent(this, "navigation_big_ad");
    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugLog.i("ad", "onResume");
        // If no choice is made within 30000 ms, the task clicks "ignore" and moves on to
        // MainActivity. It is posted again on every resume.
        handler.postDelayed(task, 30000);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (task != null) {
            handler.removeCallbacks(task);
        }
    }

    class TimeTask implements Runnable {

        @Override
        public void run() {
            DebugLog.i("ad", "int");
            // Going through performClick runs the same stats, navigation and ad removal as a real
            // tap.
            adIgnored.performClick();
        }

    }

}
