/*
 * Checks the address chooser against addresses created through PrizesTestBase. The test expects
 * the first address added to be listed first and marked default by a tinted prefix, with the
 * second listed plainly after it. A tap on a row must end the screen with RESULT_OK and that row's
 * address in the result intent.
 */
package com.prinonix.claw.address;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.prinonix.claw.R;
import com.prinonix.claw.wawamanager.PrizesTestBase;
import com.prinonix.lib.sdk.bean.WwAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClawAddressChooseActivityTest extends PrizesTestBase {

    /**
     * Sends a down and then an up at the row's centre through the list, so the list's own touch
     * handling has to turn them into a click. Calling performClick on the row would skip that. The
     * up is stamped 50 ms after the down so the pair reads as one short tap.
     */
    private static void tap(RecyclerView list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The default address is marked with a tinted "[默认地址] " prefix; a tap chooses a row. */
    @Test
    public void marksTheDefaultAndReturnsTheChoice() throws Exception {
        loginHost("chooser");
        addAddress("甲");
        addAddress("乙");
        ClawAddressChooseActivity activity = start(ClawAddressChooseActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 2);
        // The list is measured exactly at 1080×1920 and laid out by hand so that both rows get
        // view holders. findViewHolderForAdapterPosition returns null for rows that are not laid
        // out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.address_tv);
        Spanned text = (Spanned) first.getText();
        assertEquals("[默认地址] 浙江省杭州市西湖区甲路1号", text.toString());
        // Takes the first foreground span. The next assertion checks that it covers exactly
        // "[默认地址] " and not the address text after it.
        ForegroundColorSpan tint = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(0xFF367FFF, tint.getForegroundColor());
        assertEquals("[默认地址] ", text.subSequence(text.getSpanStart(tint), text.getSpanEnd(tint)).toString());
        TextView second = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.address_tv);
        assertEquals("浙江省杭州市西湖区乙路1号", second.getText().toString());

        // Taps the second row, 乙, so the result cannot be the default row by accident.
        tap(list, list.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        WwAddress chosen = (WwAddress) shadowOf(activity).getResultIntent()
                .getSerializableExtra(ClawAddressChooseActivity.KEY_RESULT_DATA);
        assertEquals("乙", chosen.getName());
    }
}
