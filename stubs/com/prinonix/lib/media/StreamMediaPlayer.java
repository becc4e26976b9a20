package com.prinonix.lib.media;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.prinonix.lib.sdk.constants.CamareDirection;
import com.prinonix.lib.widget.MediaStatusCallback;

/**
 * Stand-in for the camera stream player: the machines' camera streams can't be had here, so no
 * video is decoded. start() reports each camera (front = master, right = slave) ready (0) on the
 * main looper, or auth failure (2) for a camera whose stream address is empty; resume() and
 * recreate() report the playing cameras ready again; pause() and release() stop all reports.
 */
public class StreamMediaPlayer implements MediaStream {
    private static final int STATUS_READY = 0;
    private static final int STATUS_AUTH_FAILED = 2;

    private final String masterUrl;
    private final String slaveUrl;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaStatusCallback callback;
    private boolean playing;
    private boolean released;

    /**
     * @param slaveUrl null for a single camera
     */
    public StreamMediaPlayer(String masterUrl, String slaveUrl) {
        this.masterUrl = masterUrl;
        this.slaveUrl = slaveUrl;
    }

    @Override
    public void setCallback(MediaStatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setSurfaceHolder(SurfaceHolder holder) {
        // no video is decoded: nothing draws on the surface
    }

    @Override
    public void start() {
        if (released || playing) {
            return;
        }
        playing = true;
        report(masterUrl, false);
        if (slaveUrl != null) {
            report(slaveUrl, true);
        }
    }

    private void report(String url, boolean right) {
        final int status = TextUtils.isEmpty(url) ? STATUS_AUTH_FAILED : STATUS_READY;
        handler.post(() -> {
            if (playing && !released && callback != null) {
                callback.onMediaStatus(status, right);
            }
        });
    }

    @Override
    public void pause() {
        playing = false;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void resume() {
        start();
    }

    @Override
    public void release() {
        pause();
        released = true;
    }

    @Override
    public void recreate() {
        released = false;
        playing = false;
        start();
    }

    @Override
    public void switchCamare(CamareDirection direction) {
        // no video is decoded: which camera shows changes nothing reported
    }
}
