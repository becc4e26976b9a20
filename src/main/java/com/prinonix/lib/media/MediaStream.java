/*
 * Contract for one live stream: given a status callback and a surface, it starts, pauses, resumes,
 * switches camera direction and is finally released.
 */
package com.prinonix.lib.media;

import android.view.SurfaceHolder;

import com.prinonix.lib.sdk.constants.CamareDirection;
import com.prinonix.lib.widget.MediaStatusCallback;

/**
 * 一路直播流(正面摄像头, 可带侧面摄像头)
 */
public interface MediaStream {
    void setCallback(MediaStatusCallback callback);

    void setSurfaceHolder(SurfaceHolder holder);

    void start();

    void pause();

    void resume();

    void release();

    /**
     * 网络恢复后重新连接
     */
    void recreate();

    void switchCamare(CamareDirection direction);
}
