/*
 * Plays one stream URL on this SurfaceView with a fading loading overlay. start creates a single
 * StreamMediaPlayer with no second stream and binds the surface if it already exists, and the
 * surface callbacks later rebind or unbind it. The host's onPause, onResume and onDestroy pause,
 * resume or release the player. Its status reports hide the loader and report the front camera as
 * ready, and once a status has arrived, connectivity broadcasts recreate or pause it.
 */
package com.prinonix.lib.widget;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.prinonix.lib.AppInfo;
import com.prinonix.lib.media.MediaStream;
import com.prinonix.lib.media.StreamMediaPlayer;
import com.prinonix.lib.sdk.util.LogUtil;
import com.prinonix.lib.sdk.widget.CameraStatusListener;

public class EzPlayerSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	private static final String TAG = "EZSDK";

	private SurfaceHolder mSurfaceHolder;
	private MediaStream mMedia;
	private CameraStatusListener mCameraStatusListener = null;
	private PlayerNetReceiver mNetReceiver = null;
	boolean init = false;
	boolean onPause = false;

	private MediaStatusCallback mediaCallback = new MediaStatusCallback() {

		@Override
		public void onMediaStatus(int status, boolean right) {
			// Any status report clears netOnce, which lets the network receiver act.
			netOnce = false;
			switch (status) {
			case 0:
				hideLoadingView();
				// The one stream is the front camera.
				if (mCameraStatusListener != null)
					mCameraStatusListener.onCameraStatusChange(1);
				break;
			case 2:
				// 播放器权限验证失败
				AppInfo.error(-8, "mediaPlayer auth err, please restart and retry", null);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 加载进度
	 */
	private View loadBufferView;

	public void setLoadBufferView(View loadBufferView) {
		this.loadBufferView = loadBufferView;
	}

	/**
	 * Stays true until the first player status, and the receiver ignores broadcasts until then.
	 */
	boolean netOnce = true;

	public EzPlayerSurfaceView(Context context) {
		super(context);
		init(context);
	}

	public EzPlayerSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public EzPlayerSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);

	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public EzPlayerSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	private void hideLoadingView() {
		if (loadBufferView != null && loadBufferView.getVisibility() == View.VISIBLE) {
			// Fades over 300 ms, then sets GONE; a view that is not VISIBLE is skipped, so no
			// second fade starts.
			loadBufferView.animate().alpha(0f).setDuration(300).withEndAction(new Runnable() {
				@Override
				public void run() {
					loadBufferView.setVisibility(View.GONE);
				}
			}).start();
		}
	}

	/**
	 * @Description:初始化
	 * @param context
	 */
	private void init(Context context) {
		LogUtil.i(TAG, "init");
		mNetReceiver = new PlayerNetReceiver();
		registerNetworkReceiver();
		mSurfaceHolder = getHolder();
		mSurfaceHolder.addCallback(this);
	}

	/**
	 * Has no effect after release, because release clears mMedia.
	 */
	private void reCreate() {
		if (mMedia != null)
			mMedia.recreate();
	}

	private void registerNetworkReceiver() {
		IntentFilter mFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		this.getContext().registerReceiver(mNetReceiver, mFilter);
	}

	private void release() {
		LogUtil.i(TAG, "release");
		if (mMedia != null) {
			mMedia.pause();
			mMedia.release();
			// Clearing mMedia keeps repeated calls from detach or onDestroy from
			// releasing the same player twice.
			mMedia = null;
		}
	}

	private void showLoadingView() {
		if (this.loadBufferView != null && this.loadBufferView.getVisibility() != View.VISIBLE) {
			// Alpha is reset because a completed fade leaves the view at 0.
			loadBufferView.setAlpha(1f);
			loadBufferView.setVisibility(VISIBLE);
		}
	}

	private void unRegisterNetworkReceiver() {
		if (mNetReceiver != null) {
			this.getContext().unregisterReceiver(mNetReceiver);
			mNetReceiver = null;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	/**
	 * Called by the host: it unregisters the receiver, then releases the player; after a detach,
	 * only the unregister has any effect, because mMedia is already null.
	 */
	public void onDestroy() {
		LogUtil.i(TAG, "onDestroy");
		unRegisterNetworkReceiver();
		release();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Detach releases the player but leaves init true, so a later start on this view is
		// ignored.
		release();
		super.onDetachedFromWindow();
	}

	public void onPause() {
		LogUtil.i(TAG, "onpause");
		showLoadingView();
		onPause = true;
		if (mMedia != null)
			mMedia.pause();
	}

	public void onResume() {
		LogUtil.i(TAG, "onResume");

		// Resumes only after a pause of this view; a bare onResume call does nothing.
		if (onPause) {
			onPause = false;

			if (mMedia != null)
				mMedia.resume();
		}
	}

	public void start(String url, CameraStatusListener listener) {
		LogUtil.i(TAG, "start");
		// Only one start per view is allowed; any later call, whatever its URL, is ignored.
		if (init) {
			LogUtil.i(TAG, "can not init muti times");
			return;
		}
		this.mCameraStatusListener = listener;
		// The second stream is null, so this player carries a single camera.
		mMedia = new StreamMediaPlayer(url, null);
		mMedia.setCallback(mediaCallback);
		// If the surface is not yet valid, the player starts without one, and surfaceCreated binds
		// it later.
		if (mSurfaceHolder != null && mSurfaceHolder.getSurface().isValid())
			mMedia.setSurfaceHolder(mSurfaceHolder);
		mMedia.start();
		init = true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
		LogUtil.i(TAG, "surfaceChanged");
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		LogUtil.i(TAG, "surfaceCreated");
		this.mSurfaceHolder = surfaceHolder;
		if (mMedia != null) {
			// The holder is cleared before it is set so that the player is rebound to the new
			// surface.
			mMedia.setSurfaceHolder((SurfaceHolder) null);
			mMedia.setSurfaceHolder(surfaceHolder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		LogUtil.i(TAG, "surfaceDestroyed");
		if (mMedia != null)
			mMedia.setSurfaceHolder((SurfaceHolder) null);
		// Until the next surfaceCreated, the player has no surface.
		this.mSurfaceHolder = null;
	}

	/**
	 * 网络监听
	 */
	private class PlayerNetReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.d(TAG, "onReceive net");
			// Broadcasts are skipped until the player has reported a status.
			if (netOnce) {
				return;
			}
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {

				Bundle bundle = intent.getExtras();
				if (bundle != null) {

					NetworkInfo mNetWorkInfo = (NetworkInfo) bundle.get(ConnectivityManager.EXTRA_NETWORK_INFO);
					// A connected network recreates the player. Loss of connection shows the
					// loader and pauses the player.
					if (mNetWorkInfo != null && mNetWorkInfo.isConnected()) {
						LogUtil.d(TAG, "net isConnected  reCreate");
						reCreate();
					} else {
						showLoadingView();
						if (mMedia != null)
							mMedia.pause();
					}
				}
			}
		}
	}

}
