/*
 * Bit-flag check that is true only when every bit of the mask is set, so a zero mask always
 * passes.
 */
package com.prinonix.lib.util;

public class FlagUtils {
    /**
     * 是否含有全部 mask 位
     */
    public static boolean hasFlag(int flags, int mask) {
        return (flags & mask) == mask;
    }
}
