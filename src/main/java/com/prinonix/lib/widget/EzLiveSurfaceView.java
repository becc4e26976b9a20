/*
 * Plays a room's live video from two cameras, front and right, on this SurfaceView, and swaps
 * between two stream sources as the game changes state. start picks the V2 pair (held in
 * mCDNMedia) when the room has both V2 addresses, and otherwise the master/slave pair (mEzMedia).
 * With both V2 addresses set, a game turning Playing starts the master/slave pair as mTempMedia,
 * and Idle or Over starts the V2 pair. A delayed handler message then promotes that candidate and
 * releases the player it replaces. Status callbacks record which cameras play, report this and
 * hide the loader, while lifecycle, surface and network callbacks pause, rebind, recreate or
 * release players.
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
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.prinonix.lib.AppInfo;
import com.prinonix.lib.controller.CameraController;
import com.prinonix.lib.media.MediaStream;
import com.prinonix.lib.media.StreamMediaPlayer;
import com.prinonix.lib.sdk.bean.WwRoom;
import com.prinonix.lib.sdk.constants.CamareDirection;
import com.prinonix.lib.sdk.constants.GameState;
import com.prinonix.lib.sdk.constants.GameStatus;
import com.prinonix.lib.sdk.game.GameStatusListener;
import com.prinonix.lib.sdk.util.LogUtil;
import com.prinonix.lib.sdk.widget.CameraStatusListener;

public class EzLiveSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	private static final String TAG = "EZSDK";

	private SurfaceHolder mSurfaceHolder;
	private MediaStream mCDNMedia;
	private MediaStream mEzMedia;
	private CameraStatusListener mCameraStatusListener = null;
	private WwRoom room;
	private LiveNetReceiver mNetReceiver = null;
	boolean init = false;
	boolean onPause = false;
	private boolean detached = false;

	/**
	 * Handler message codes that settle a pending switch; each promotes mTempMedia into the slot
	 * it names and releases the player that slot held.
	 */
	private static final int MSG_CHECK_EZ = 0x3001;
	private static final int MSG_CHECK_CDN = 0x3002;

	/**
	 * 游戏状态变化监听
	 */
	private GameStatusListener gameStatusListener = new GameStatusListener() {

		@Override
		public void onStatusChange(GameStatus status) {
			switch (status) {
			case Playing:
				startPlayGame();
				break;
			case Idle:
			case Over:
				stopPlayGame();
				break;
			}
		}

		@Override
		public void onStageChange(GameState stage) {

		}

		@Override
		public void onErr(int code, String msg) {

		}
	};

	/**
	 * Each flag is set once a player of that source reports status 0 for that camera, and both
	 * flags of a source are cleared just before a new candidate of that source starts.
	 */
	private boolean CDNFrontCamareReady = false;
	private boolean CDNRightCamareReady = false;
	private boolean EZFrontCamareReady = false;
	private boolean EZRightCamareReady = false;
	/**
	 * Candidate player started by startPlayGame or stopPlayGame; it gets no surface holder until
	 * the handler promotes it.
	 */
	private MediaStream mTempMedia;
	private MediaStatusCallback cdnCallback = new MediaStatusCallback() {

		@Override
		public void onMediaStatus(int status, boolean right) {
			// Any status report clears netOnce, so connectivity broadcasts are acted on only after
			// some player has reported.
			netOnce = false;
			switch (status) {
			case 0:
				// 新播放：将旧的media停止，替换成mTemp
				if (right) {
					CDNRightCamareReady = true;
				} else {
					CDNFrontCamareReady = true;
					hideLoadingView();
				}
				// When both V2 cameras are ready before the 10000 ms timeout, the queued check is
				// replaced with an immediate one, so the switch happens now instead of waiting out
				// the delay.
				if (CDNFrontCamareReady && CDNRightCamareReady && mHandler.hasMessages(MSG_CHECK_CDN)) {
					mHandler.removeMessages(MSG_CHECK_CDN);
					mHandler.sendEmptyMessage(MSG_CHECK_CDN);
				}
				invokeMediaStatusCallback(CDNFrontCamareReady, CDNRightCamareReady);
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
	private MediaStatusCallback ezCallback = new MediaStatusCallback() {

		@Override
		public void onMediaStatus(int status, boolean right) {
			netOnce = false;
			switch (status) {
			case 0:
				// 旧播放：切换新的media
				if (right) {
					EZRightCamareReady = true;
				} else {
					EZFrontCamareReady = true;
					hideLoadingView();
				}
				// Same early trigger for the 2000 ms master/slave check; without a queued check
				// the flags change but no switch is run.
				if (EZFrontCamareReady && EZRightCamareReady && mHandler.hasMessages(MSG_CHECK_EZ)) {
					mHandler.removeMessages(MSG_CHECK_EZ);
					mHandler.sendEmptyMessage(MSG_CHECK_EZ);
				}
				invokeMediaStatusCallback(EZFrontCamareReady, EZRightCamareReady);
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
	 * Bound to the main looper, so promotion and release run on the same thread as the surface and
	 * view callbacks.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_CHECK_EZ:
				// Example: Playing at t=0 starts the candidate; if by t=2000 ms only the front
				// camera has reported status 0, the candidate is released and the V2 player keeps
				// playing.
				if (EZFrontCamareReady && EZRightCamareReady) {
					// 停止cdn流
					LogUtil.i(TAG, "停止CDN流，播放EZ流");
					if (mCDNMedia != null) {
						mCDNMedia.pause();
						mCDNMedia.release();
						mCDNMedia = null;
					}
					if (mTempMedia != null) {
						mEzMedia = mTempMedia;
						// The holder is cleared before it is set so that the promoted player is
						// rebound to the current surface; mSurfaceHolder is null if the surface
						// was destroyed in the meantime.
						mEzMedia.setSurfaceHolder((SurfaceHolder) null);
						mEzMedia.setSurfaceHolder(mSurfaceHolder);
						mTempMedia = null;
					}
				} else {
					if (mTempMedia != null) {
						mTempMedia.pause();
						mTempMedia.release();
						mTempMedia = null;
					}
				}
				break;
			// This branch has no readiness test: at timeout the master/slave player is released
			// and the candidate takes its place even if neither V2 camera has reported.
			case MSG_CHECK_CDN:
				// 停止ez流
				LogUtil.i(TAG, "停止EZ流，播放CDN流");
				if (mEzMedia != null) {
					mEzMedia.pause();
					mEzMedia.release();
					mEzMedia = null;
				}
				if (mTempMedia != null) {
					mCDNMedia = mTempMedia;
					mCDNMedia.setSurfaceHolder((SurfaceHolder) null);
					mCDNMedia.setSurfaceHolder(mSurfaceHolder);
					mTempMedia = null;
				}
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

	/**
	 * A view set after the front camera is ready (the first entry starts the streams before the
	 * room's login gate has loaded the page) is hidden at once.
	 */
	public void setLoadBufferView(View loadBufferView) {
		this.loadBufferView = loadBufferView;
		if (CDNFrontCamareReady || EZFrontCamareReady) {
			hideLoadingView();
		}
	}

	/**
	 * Stays true until the first status callback from any player, and the receiver ignores every
	 * broadcast while it is true.
	 */
	boolean netOnce = true;

	public EzLiveSurfaceView(Context context) {
		super(context);
		init(context);
	}

	public EzLiveSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public EzLiveSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);

	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public EzLiveSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	private void hideLoadingView() {
		// Fades over 300 ms and only then sets GONE; a view that is not VISIBLE is left alone, so
		// repeated status reports start no second fade.
		if (loadBufferView != null && loadBufferView.getVisibility() == View.VISIBLE) {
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
		mNetReceiver = new LiveNetReceiver();
		registerNetworkReceiver();
		mSurfaceHolder = getHolder();
		mSurfaceHolder.addCallback(this);
		// Passing true registers the listener; onDetachedFromWindow passes false to remove it.
		CameraController.getInstance().regist(gameStatusListener, true);
	}

	/**
	 * @Description:分发状态
	 * @param front
	 * @param right
	 */
	private void invokeMediaStatusCallback(boolean front, boolean right) {
		// Codes sent: 3 for both cameras, 1 for front only, 2 for right only, 0 for neither.
		if (mCameraStatusListener != null) {
			if (front && right) {
				this.mCameraStatusListener.onCameraStatusChange(3);
			} else if (front) {
				this.mCameraStatusListener.onCameraStatusChange(1);
			} else if (right) {
				this.mCameraStatusListener.onCameraStatusChange(2);
			} else {
				this.mCameraStatusListener.onCameraStatusChange(0);
			}
		}
	}

	/**
	 * @Description:是否使用新后台的房间
	 */
	private boolean isStreamSwitch() {
		// Both V2 addresses must be non-empty; with either one missing, only the master/slave pair
		// plays and game status changes start nothing.
		return room != null && (!TextUtils.isEmpty(room.getStreamMasterV2()) && !TextUtils.isEmpty(room.getStreamSlaveV2()));
	}

	private void reCreate() {
		if (mCDNMedia != null)
			mCDNMedia.recreate();
		if (mEzMedia != null)
			mEzMedia.recreate();
	}

	private void registerNetworkReceiver() {
		IntentFilter mFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		this.getContext().registerReceiver(mNetReceiver, mFilter);
	}

	/**
	 * Players are paused and released, but the fields keep their references, so a later reCreate
	 * on reattach or reconnect acts on them.
	 */
	private void release() {
		if (mCDNMedia != null) {
			mCDNMedia.pause();
			mCDNMedia.release();
		}
		if (mEzMedia != null) {
			mEzMedia.pause();
			mEzMedia.release();
		}
	}

	/**
	 * The queued checks are dropped first, so no later message can promote the candidate that is
	 * then released.
	 */
	private void cancelPendingSwitch() {
		mHandler.removeMessages(MSG_CHECK_EZ);
		mHandler.removeMessages(MSG_CHECK_CDN);
		releaseTempMedia();
	}

	private void releaseTempMedia() {
		if (mTempMedia != null) {
			mTempMedia.pause();
			mTempMedia.release();
			mTempMedia = null;
		}
	}

	private void showLoadingView() {
		if (this.loadBufferView != null && this.loadBufferView.getVisibility() != View.VISIBLE) {
			// Alpha is reset because a finished fade leaves the view at 0.
			loadBufferView.setAlpha(1f);
			loadBufferView.setVisibility(VISIBLE);
		}
	}

	/**
	 * @Description:进入战斗
	 */
	private void startPlayGame() {
		// 如果是走新流，切换到EZ流
		LogUtil.i(TAG, "startPlayGame");
		if (isStreamSwitch()) {
			// A queued CDN check means mTempMedia still holds the V2 candidate; it is released
			// before the field is overwritten, and its check is removed.
			if (mHandler.hasMessages(MSG_CHECK_CDN)) {
				releaseTempMedia();
			}
			mHandler.removeMessages(MSG_CHECK_CDN);
			// 播放ez流
			if (mEzMedia == null) {
				EZFrontCamareReady = false;
				EZRightCamareReady = false;
				mTempMedia = new StreamMediaPlayer(room.getStreamMaster(), room.getStreamSlave());
				mTempMedia.setCallback(ezCallback);
				mTempMedia.start();
				mHandler.sendEmptyMessageDelayed(MSG_CHECK_EZ, 2000L);
			}
		}
	}

	/**
	 * @Description:结束战斗
	 */
	private void stopPlayGame() {
		// 如果是走新流，切换到CDN流
		LogUtil.i(TAG, "stopPlayGame");
		if (isStreamSwitch()) {
			// 播放cdn流
			if (mCDNMedia == null) {
				CDNFrontCamareReady = false;
				CDNRightCamareReady = false;
				mTempMedia = new StreamMediaPlayer(room.getStreamMasterV2(), room.getStreamSlaveV2());
				mTempMedia.setCallback(cdnCallback);
				mTempMedia.start();
				mHandler.sendEmptyMessageDelayed(MSG_CHECK_CDN, 10000L);
			}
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
		// Only a view that was detached earlier re-registers and recreates; the first attach
		// follows init, which has already registered.
		if (detached) {
			detached = false;
			CameraController.getInstance().regist(gameStatusListener, true);
			reCreate();
		}
	}

	/**
	 * Called by the host: it unregisters the receiver, drops any pending switch and its candidate,
	 * then releases the active players.
	 */
	public void onDestroy() {
		LogUtil.i(TAG, "onDestroy");
		unRegisterNetworkReceiver();
		cancelPendingSwitch();
		release();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Unregistering comes first, so no status change can start a candidate after the players
		// are released.
		CameraController.getInstance().regist(gameStatusListener, false);
		detached = true;
		release();
		super.onDetachedFromWindow();
	}

	public void onPause() {
		LogUtil.i(TAG, "onpause");
		showLoadingView();
		onPause = true;
		if (mCDNMedia != null)
			mCDNMedia.pause();
		if (mEzMedia != null) {
			mEzMedia.pause();
		}
	}

	public void onResume() {
		LogUtil.i(TAG, "onResume");

		// Resumes only after a pause of this view; a bare onResume call does nothing.
		if (onPause) {
			onPause = false;

			if (mCDNMedia != null)
				mCDNMedia.resume();
			if (mEzMedia != null)
				mEzMedia.resume();
		}
	}

	/**
	 * @Description:开始播放
	 * @param room	
	 * @param listener
	 */
	public void start(WwRoom room, CameraStatusListener listener) {
		LogUtil.i(TAG, "start");
		// A second start is ignored, even with another room; a null room leaves init false, so a
		// later call can still start.
		if (init) {
			LogUtil.i(TAG, "can not init muti times");
			return;
		}
		if (room == null) {
			LogUtil.i(TAG, "room is null");
			return;
		}
		this.room = room;
		this.mCameraStatusListener = listener;
		// 判断使用ez流还是cdn流
		if (isStreamSwitch()) {
			LogUtil.i(TAG, "开启CDN流");
			mCDNMedia = new StreamMediaPlayer(room.getStreamMasterV2(), room.getStreamSlaveV2());
			mCDNMedia.setCallback(cdnCallback);
			mCDNMedia.start();
		} else {
			LogUtil.i(TAG, "开启默认萤石流");
			mEzMedia = new StreamMediaPlayer(room.getStreamMaster(), room.getStreamSlave());
			mEzMedia.setCallback(ezCallback);
			mEzMedia.start();

		}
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
		// Each active player is rebound to the new surface; mTempMedia is not, and gets the holder
		// only when it is promoted.
		if (mCDNMedia != null) {
			mCDNMedia.setSurfaceHolder((SurfaceHolder) null);
			mCDNMedia.setSurfaceHolder(surfaceHolder);
		}
		if (mEzMedia != null) {
			mEzMedia.setSurfaceHolder((SurfaceHolder) null);
			mEzMedia.setSurfaceHolder(surfaceHolder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		LogUtil.i(TAG, "surfaceDestroyed");
		if (mCDNMedia != null)
			mCDNMedia.setSurfaceHolder((SurfaceHolder) null);
		if (mEzMedia != null)
			mEzMedia.setSurfaceHolder((SurfaceHolder) null);
		// With a null holder, a player promoted now gets no surface until the next surfaceCreated.
		this.mSurfaceHolder = null;
	}

	/**
	 * 切换摄像头
	 */
	public void switchCamare(CamareDirection direction) {
		LogUtil.i(TAG, "switchCamare:" + direction);
		if (mCDNMedia != null) {
			mCDNMedia.switchCamare(direction);
			// The loader is toggled only while the right camera plays and the front has not:
			// choosing Right hides it, and any other direction shows it again at full alpha.
			if (loadBufferView != null && !CDNFrontCamareReady && CDNRightCamareReady) {
				if (direction == CamareDirection.Right) {
					this.loadBufferView.setVisibility(View.GONE);
				} else {
					this.loadBufferView.setAlpha(1f);
					this.loadBufferView.setVisibility(View.VISIBLE);
				}
			}
		}
		if (mEzMedia != null) {
			mEzMedia.switchCamare(direction);
			if (loadBufferView != null && !EZFrontCamareReady && EZRightCamareReady) {
				if (direction == CamareDirection.Right) {
					this.loadBufferView.setVisibility(View.GONE);
				} else {
					this.loadBufferView.setAlpha(1f);
					this.loadBufferView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * 网络监听
	 */
	private class LiveNetReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.d(TAG, "onReceive net");
			// Broadcasts are skipped until a player has reported status; after that a reconnect
			// recreates the players, and a loss shows the loader and releases them.
			if (netOnce) {
				return;
			}
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {

				Bundle bundle = intent.getExtras();
				if (bundle != null) {

					NetworkInfo mNetWorkInfo = (NetworkInfo) bundle.get(ConnectivityManager.EXTRA_NETWORK_INFO);
					if (mNetWorkInfo != null && mNetWorkInfo.isConnected()) {
						LogUtil.d(TAG, "net isConnected  reCreate");
						reCreate();
					} else {
						showLoadingView();
						release();
					}
				}
			}
		}
	}

}
