package com.calravo.core.utils.number;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Cart counts: unparsable counts count as 0, so "2" and "x" merge into 2. */
public class NumberUtilsTest {

    @Test
    public void unparsableIsDefault() {
        assertEquals(5, NumberUtils.parseInt("2", 0) + NumberUtils.parseInt("3", 0));
        assertEquals(2, NumberUtils.parseInt("2", 0) + NumberUtils.parseInt("x", 0));
        assertEquals(0, NumberUtils.toInt(null));
        assertEquals(7, NumberUtils.toInt(" 7 "));
    }
}
