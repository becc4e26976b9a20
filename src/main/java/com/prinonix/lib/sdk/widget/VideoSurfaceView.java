/*
 * A playback view that, like LiveSurfaceView, forwards every constructor, lifecycle call, start
 * and buffering-view setter to its superclass, here EzPlayerSurfaceView, without added logic.
 */
package com.prinonix.lib.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.prinonix.lib.widget.EzPlayerSurfaceView;

public class VideoSurfaceView extends EzPlayerSurfaceView {

    public VideoSurfaceView(Context context) {
        super(context);
    }

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VideoSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void start(String url, CameraStatusListener listener) {
        // Takes a url string instead of a room, so it needs no room data; url and listener go to
        // the superclass unchanged.
        super.start(url, listener);
    }

    public void setLoadBufferView(View loadBufferView) {
        super.setLoadBufferView(loadBufferView);
    }

}
