/*
 * Plays chat messages as rows that scroll across the view, with at most three rows on screen at
 * once. showDanmaku queues each message in arrival order, and checkFree hands the head of the
 * queue to the first idle row. A row counts as busy while its root view carries a tag. Each
 * Danmaku row sets its text, slides from the parent's right edge until it is past the left edge,
 * then clears its tag and calls back into checkFree, so each finished row moves one more queued
 * message out. Clicking a row's text posts an event to open the sender's user card.
 */
package com.prinonix.claw.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.support.annotation.UiThread;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinonix.claw.R;
import com.prinonix.claw.util.ClawSpannable;
import com.prinonix.claw.util.event.WwUserCardOpenEvent;
import com.prinonix.lib.sdk.bean.WwUser;
import com.prinonix.lib.sdk.bean.danmaku.WwChatMessage;

import java.util.ArrayList;
import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;

public class ClawSimpleDanmakuView extends LinearLayout {

    private static final String TAG = "SimpleDanmakuView";
    public static final String AT_USER = "@";
    public static final String AT_PLACEHOLDER = "έλ";

    /**
     * The three rows are created and attached once in init, and only these three ever display
     * messages.
     */
    private Danmaku danmaku1, danmaku2, danmaku3;

    /**
     * Messages waiting for a free row, oldest first: showDanmaku appends to the end and checkFree
     * removes from the front.
     */
    private LinkedList<WwChatMessage> danmakuList = new LinkedList<>();

    private ArrayList<WwChatMessage> tempChatList = new ArrayList<>();

    public ClawSimpleDanmakuView(Context context) {
        this(context, null);
    }

    public ClawSimpleDanmakuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClawSimpleDanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        danmaku1 = new Danmaku(getContext(), this);
        danmaku2 = new Danmaku(getContext(), this);
        danmaku3 = new Danmaku(getContext(), this);
        // All rows share finishListener, so whichever row finishes pulls the next queued message.
        danmaku1.setListener(finishListener);
        danmaku2.setListener(finishListener);
        danmaku3.setListener(finishListener);
        // The rows are attached in reverse, so danmaku3 becomes the first child of this layout and
        // danmaku1 the last; checkFree still prefers danmaku1 when several rows are idle.
        danmaku3.attach(this);
        danmaku2.attach(this);
        danmaku1.attach(this);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each row is measured again after the layout's own pass, with Integer.MAX_VALUE given as
        // both parent specs.
        measureChild(danmaku1.rootView, Integer.MAX_VALUE, Integer.MAX_VALUE);
        measureChild(danmaku2.rootView, Integer.MAX_VALUE, Integer.MAX_VALUE);
        measureChild(danmaku3.rootView, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    /**
     * Runs after a row's animation ends or is cancelled. By then the row's tag has been cleared,
     * so checkFree sees that row as idle.
     */
    private Danmaku.onDanmakuFinishListener finishListener = danmaku -> {
        checkFree();
    };

    /**
     * Hands the oldest queued message to the first idle row, trying rows 1, 2, 3 in that order. If
     * all rows are busy, the message stays at the head of the queue.
     */
    private void checkFree() {
        // Only one message leaves the queue per call. Example: five messages arrive while all rows
        // are idle; the first three calls fill rows 1 to 3, messages four and five wait, and each
        // later finish moves one of them out.
        if (danmakuList != null && danmakuList.size() > 0) {
            WwChatMessage first = danmakuList.getFirst();
            if (!danmaku1.isBusy()) {
                danmaku1.showDanmaku(first);
                // The message is removed even if the row could not display it, because a failure
                // inside Danmaku.showDanmaku is caught there, so such a message is dropped.
                danmakuList.removeFirst();
            } else if (!danmaku2.isBusy()) {
                danmaku2.showDanmaku(first);
                danmakuList.removeFirst();
            } else if (!danmaku3.isBusy()) {
                danmaku3.showDanmaku(first);
                danmakuList.removeFirst();
            }
        }
    }

    /**
     * 如果3个都在忙的话，就会缓存起来，等有空闲的再播，按插入顺序
     *
     * @param chat 消息
     */
    @UiThread
    public void showDanmaku(WwChatMessage chat) {
        // The message is always queued first and then handed out from the front, so arrival order
        // holds even when a row is free at once.
        danmakuList.add(chat);
        checkFree();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Queued messages are discarded on detach, and rows that are already playing are not
        // touched.
        tempChatList.clear();
        danmakuList.clear();
    }

    /**
     * One display row: an inflated item view with a text field, animated inside the parent it was
     * inflated for. Its busy flag is the root view's tag, which is set while a message is pending
     * or playing and cleared when the animation ends or is cancelled.
     */
    public static class Danmaku {

        private View rootView;
        private TextView content;
        private ViewGroup prent;
        private TimeInterpolator interpolator = new LinearInterpolator();

        /**
         * The last message given to this row. It is kept after playback, so a click on the text
         * still opens that sender's card.
         */
        private WwChatMessage danmaku;

        private onDanmakuFinishListener listener;

        private Context context;

        private Danmaku(Context context, ViewGroup prent) {
            this.prent = prent;
            this.context = context;
            // Inflated with the parent for its layout params but not attached; attach adds it
            // later.
            rootView = LayoutInflater.from(context).inflate(R.layout.claw_view_item_danmaku, prent, false);
            content = rootView.findViewById(R.id.content);
            // A click before any message has been shown does nothing, because danmaku is still
            // null.
            content.setOnClickListener(v -> {
                if (danmaku != null) {
                    EventBus.getDefault().post(new WwUserCardOpenEvent(new WwUser(danmaku.getFromUser().getWUid(), danmaku.getFromUser().getNickName())));
                }
            });
        }

        public void setListener(onDanmakuFinishListener listener) {
            this.listener = listener;
        }

        private void attach(ViewGroup prent) {
            prent.addView(rootView);
        }

        private boolean isBusy() {
            return rootView.getTag() != null;
        }

        private void showDanmaku(WwChatMessage danmaku) {
            this.danmaku = danmaku;
            try {
                String content = danmaku.getContent();
                // Any HTML markup in the content is parsed and reduced to plain text, and the
                // sender's nickname followed by ": " is put in front of it.
                String datas = Html.fromHtml(content).toString();
                String nickName = danmaku.getFromUser().getNickName();

                String name = nickName + ": ";
                CharSequence builder = new ClawSpannable.Builder(context).addString(name).addString(datas).build();

                this.content.setText(builder);
                //添加动画
                rootView.setTag("playing");
                prent.postDelayed(this::showDanmaku, 50);
            } catch (Exception e) {
                // 消息无法显示时忽略
            }
        }

        private void showDanmaku() {
            rootView.setVisibility(VISIBLE);
            // Starts at the parent's right edge. The target translationX below is minus the row's
            // own width, so the row travels until it is fully past the left edge.
            rootView.setTranslationX(prent.getWidth());
            rootView.animate()
                    .setListener(new AnimatorListenerAdapter() {
                        // Animator calls onAnimationEnd after onAnimationCancel as well, and this
                        // flag keeps the reset and the finish callback from running twice.
                        private boolean cancelled;

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            super.onAnimationCancel(animation);
                            cancelled = true;
                            // Returns the row to idle: hidden, with no hardware layer, parked at
                            // the right edge and with its tag cleared so isBusy returns false.
                            // Then the listener pulls the next message.
                            rootView.setVisibility(INVISIBLE);
                            rootView.setLayerType(View.LAYER_TYPE_NONE, null);
                            rootView.setTranslationX(prent.getWidth());
                            rootView.setTag(null);
                            if (listener != null) {
                                listener.onFinish(Danmaku.this);
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (cancelled) {
                                return;
                            }
                            // The same reset as the cancel path, reached only when the animation
                            // ran to its end.
                            rootView.setVisibility(INVISIBLE);
                            rootView.setLayerType(View.LAYER_TYPE_NONE, null);
                            rootView.setTranslationX(prent.getWidth());
                            rootView.setTag(null);
                            if (listener != null) {
                                listener.onFinish(Danmaku.this);
                            }
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            rootView.setVisibility(VISIBLE);
                            // The hardware layer is kept only while the row slides and is dropped
                            // in both the end and cancel paths.
                            rootView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                            rootView.setTag("playing");
                        }
                    })
                    .setInterpolator(interpolator)
                    .translationX(-rootView.getWidth())
                    .setDuration(px2dp(prent.getWidth() + rootView.getWidth()) * 15)
                    .start();
        }

        private int px2dp(int px) {
            float density = rootView.getContext().getResources().getDisplayMetrics().density;
            // The cast truncates toward zero, so fractions of a dp are lost.
            return (int) (px / density);
        }

        /**
         * Implemented by the outer view so that a row is refilled as soon as it frees up.
         */
        interface onDanmakuFinishListener {
            void onFinish(Danmaku danmaku);
        }
    }

}
