/*
 * Pins three behaviours of StringUtil: isEmptyString is true for null but false for a single
 * space, isEquals treats " a " and "a" as equal, and setTextView given null replaces a TextView's
 * old text with an empty one.
 */
package com.calravo.purchase.microshop.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

    @Test
    public void emptyIsOnlyNullOrBlankAndTextViewShowsEmptyForIt() {
        assertTrue(StringUtil.isEmptyString(null));
        assertFalse(StringUtil.isEmptyString(" "));
        assertTrue(StringUtil.isEquals(" a ", "a"));
        TextView tv = new TextView(RuntimeEnvironment.getApplication());
        tv.setText("old");
        StringUtil.setTextView(tv, null);
        assertEquals("", tv.getText().toString());
        StringUtil.setTextView(tv, "x");
        assertEquals("x", tv.getText().toString());
    }
}
