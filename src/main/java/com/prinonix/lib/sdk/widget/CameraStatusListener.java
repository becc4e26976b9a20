/*
 * Static helpers test the status code: frontReady holds for 1 and 3, rightReady for 2 and 3,
 * isAllReady only for 3, so 0 fails all three.
 */
package com.prinonix.lib.sdk.widget;

/**
 * 摄像头状态: 0 都未就绪, 1 仅正面, 2 仅侧面, 3 都就绪
 */
public interface CameraStatusListener {
    void onCameraStatusChange(int status);

    static boolean frontReady(int status) {
        return status == 1 || status == 3;
    }

    static boolean rightReady(int status) {
        return status == 2 || status == 3;
    }

    static boolean isAllReady(int status) {
        return status == 3;
    }
}
