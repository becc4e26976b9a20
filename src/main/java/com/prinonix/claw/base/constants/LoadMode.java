/*
 * Declares three load modes, Refresh, LoadMore and Normal, as plain constants with no behaviour.
 */
package com.prinonix.claw.base.constants;

public enum LoadMode {
    Refresh,
    LoadMore,
    Normal,
}
