/*
 * Shows a game countdown as a number over a circular progress ring, driven by callbacks from the
 * SDK's game manager. The callback is registered during construction and unregistered on detach,
 * and the view stays hidden until onStartTick makes it visible. onPlayTick updates the number on
 * each tick, switches the ring to a second color pair at 10 and bounces the number at 5 and below.
 * waitResult replaces the number with a waiting message, and endCountdown or the ring's own
 * dismiss callback hides the view again.
 */
package com.prinonix.claw.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;

import com.prinonix.claw.R;
import com.prinonix.claw.databinding.ClawViewCountdownBinding;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.game.CountDownPlayCallback;
import com.prinonix.lib.sdk.game.WwGameManager;

public class CountdownView extends FrameLayout {

    private ClawViewCountdownBinding binding;

    /**
     * The default ring colors are applied at each start, and the second pair takes over when the
     * count reaches 10.
     */
    private int[] mGradientColorsDef = {0xFF36D7FF, 0xFF367FFF};
    private int[] mGradientColors = {0xFFFB6A43, 0xFFEF313A};

    public CountdownView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CountdownView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CountdownView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        binding = ClawViewCountdownBinding.inflate(LayoutInflater.from(context), this, true);
        binding.circleProgress.setGradientColors(mGradientColorsDef);
        // The ring reports when it is dismissed, and the whole view hides along with it.
        binding.circleProgress.setDismissListener(dismissed -> setVisibility(GONE));
        setVisibility(GONE);
        // Passing true registers the callback; onDetachedFromWindow passes false with the same
        // callback object to remove it.
        WawaClient.getManager(WwGameManager.class).regist(countDownCallback, true);
    }

    public void waitResult() {
        binding.circleProgress.reset();
        binding.circleProgress.setVisibility(GONE);
        // Uses 11 sp, down from the 14 sp that onStartTick sets for the countdown digits.
        binding.time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        binding.time.setText(R.string.claw_wait_result);
    }

    public void endCountdown() {
        binding.circleProgress.reset();
        setVisibility(GONE);
    }

    private BounceInterpolator bounceInterpolator = new BounceInterpolator();

    private void doAnimator(View child) {
        ViewCompat.setTranslationX(child, 0);
        ViewCompat.setTranslationY(child, 0);
        // Each call restarts from 2.5 times the normal scale, so at 5, 4, 3 and below the number
        // pops and bounces back to normal size over 900 ms.
        ViewCompat.setScaleX(child, 2.5f);
        ViewCompat.setScaleY(child, 2.5f);
        ViewCompat.animate(child)
                .setInterpolator(bounceInterpolator)
                .scaleX(1)
                .scaleY(1)
                .setDuration(900)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        super.onAnimationEnd(view);
                        clearAnimation();
                    }
                })
                .start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        WawaClient.getManager(WwGameManager.class).regist(countDownCallback, false);
        super.onDetachedFromWindow();
    }

    private CountDownPlayCallback countDownCallback = new CountDownPlayCallback() {
        @Override
        public void onStartTick(long startSeconds) {
            setVisibility(VISIBLE);
            binding.circleProgress.setVisibility(VISIBLE);
            binding.circleProgress.setGradientColors(mGradientColorsDef);
            binding.time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Displays startSeconds divided by 1000 with integer division, so 30000 shows 30 and
            // 30999 still shows 30. The undivided value goes to the ring's animation time.
            binding.time.setText("" + startSeconds / 1000);
            binding.circleProgress.setAnimTime(startSeconds);
            binding.circleProgress.startCountDown(1);
        }

        @Override
        public void onPlayTick(long ticks) {
            // Integer division truncates, so 10999 gives 10 and triggers the color switch, while
            // 5000 gives 5 and starts a bounce.
            int countdown = (int) (ticks / 1000);
            binding.time.setText("" + countdown);
            // The colors change only on the exact value 10, so a tick sequence that skips 10 keeps
            // the default colors.
            if (countdown == 10) {
                binding.circleProgress.setGradientColors(mGradientColors);
            } else if (countdown <= 5) {
                doAnimator(binding.time);
            }
            binding.time.setText("" + countdown);
        }
    };
}
