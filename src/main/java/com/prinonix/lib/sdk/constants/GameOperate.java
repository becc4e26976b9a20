/*
 * Values passed to WwOperateManager; Claw triggers the drop when clicked.
 */
package com.prinonix.lib.sdk.constants;

/**
 * 娃娃机操作: 方向和下爪
 */
public enum GameOperate {
    Up, Down, Left, Right, Claw, None
}
