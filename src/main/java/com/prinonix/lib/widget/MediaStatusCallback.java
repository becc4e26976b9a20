package com.prinonix.lib.widget;

/**
 * 播放器状态: 0 开始出画面, 2 播放权限验证失败; right 为侧面摄像头
 */
public interface MediaStatusCallback {
    void onMediaStatus(int status, boolean right);
}
