/*
 * A view for a room's live video that leaves construction, lifecycle, start and the buffering view
 * entirely to EzLiveSurfaceView, adding only a camera-direction hook. Switching the camera updates
 * the view first and then the shared CameraController, so both hold the same direction.
 */
package com.prinonix.lib.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.prinonix.lib.manager.CameraController;
import com.prinonix.lib.sdk.bean.WwRoom;
import com.prinonix.lib.sdk.constants.CamareDirection;
import com.prinonix.lib.widget.EzLiveSurfaceView;

/**
 * 用来显示投屏视频的地方
 */
public class LiveSurfaceView extends EzLiveSurfaceView {

    public LiveSurfaceView(Context context) {
        super(context);
    }

    public LiveSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LiveSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /*
        Lifecycle of activity
     */

    public void onResume() {
        // Each lifecycle method only forwards to the superclass, so the hosting Activity has to
        // call them from its own onResume, onPause and onDestroy.
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * @param room         需要连接的房间信息
     */
    public void start(WwRoom room, CameraStatusListener listener) {
        super.start(room, listener);
    }

    @Override
    public void switchCamare(CamareDirection camareDirection) {
        super.switchCamare(camareDirection);
        // Runs after the super call, so the singleton controller takes the new direction once the
        // view has switched; without it CameraController keeps the old direction.
        CameraController.getInstance().switchDirection(camareDirection);
    }

    public void setLoadBufferView(View loadBufferView) {
        super.setLoadBufferView(loadBufferView);
    }
}
