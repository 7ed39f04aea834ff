/*
 * Runs a one-to-one AnyChat video call between the signed-in user and a doctor, from connecting to
 * the video server through to showing the call's duration and price. onCreate sets up the SDK and
 * views, starts a 100 ms polling timer and connects. The SDK callbacks then drive the call in
 * order: connect, login, then either a direct call request or a server push to the doctor, then
 * the call-start event, then room entry, which starts the call clock. Hanging up, whether by this
 * user or by the doctor leaving, ends in goBack, which stops the timers and requests the price. A
 * Handler on the main thread receives all timer ticks and the delayed no-answer timeout.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.anychat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.task.MyInformationTask;
import com.bairuitech.anychat.AnyChatBaseEvent;
import com.bairuitech.anychat.AnyChatCameraHelper;
import com.bairuitech.anychat.AnyChatCoreSDK;
import com.bairuitech.anychat.AnyChatVideoCallEvent;
import com.google.gson.Gson;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.GetVideoPriceBean;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.DialogModel;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.anychat.BaseResultBool;
import com.garneno.hol.android.jkda.data.bean.anychat.GetVideoBean;
import com.garneno.hol.android.jkda.data.bean.anychat.PushUserInfoBean;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.anychat.bussinesscenter.BussinessCenter;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.anychat.presenter.AnyChatManagementPresenter;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.anychat.util.BaseMethod;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.anychat.util.ConfigEntity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.anychat.util.ConfigService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class AnyChatManagementActivity extends Activity implements View.OnClickListener, AnyChatBaseEvent, AnyChatVideoCallEvent,
		AnyChatManagementPresenter.AnyChatManagementPresenterListener {

	/* AnyChat SDK类对象 */
	private AnyChatCoreSDK anychat;
	/**
	 * Only assigned in the reply and call-start branches of OnAnyChatVideoCallEvent; the other
	 * branches use locals of the same name.
	 */
	private BussinessCenter bussinessCenter;
	/* 变量 */
	private Context context;
	private String serverIP = URLs.ANYCHAT;
	private int serverPort = 8907;
	private boolean bNeedRelease = false;
	private int userId = 0;
	/**
	 * Holds the intent's doctor id until LinkDoctor replaces it with the AnyChat user id that the
	 * server lookup returns.
	 */
	private int otherId = -99;
	/**
	 * Remote AnyChat user whose audio and video are opened and closed; it stays 0 until LinkDoctor
	 * resolves it or the call-start event sets it.
	 */
	private int dwTargetUserId = 0;
	/**
	 * Display slot returned by mVideoHelper.bindVideo for the remote surface; it is reused when
	 * the target user changes.
	 */
	private int videoIndex = 0;
	/**
	 * Call clock in seconds, incremented once per MSG_TIMEUPDATE tick.
	 */
	private int videocallSeconds = 0;
	private boolean bVideoViewLoaded = false;
	private boolean bOtherVideoOpened = false;
	/**
	 * Reset to false whenever the local surface must be bound again, so that CheckVideoStatus
	 * binds it on its next poll.
	 */
	private boolean bSelfVideoOpened = false;
	/* End */
	/* 布局控件 */
	private SurfaceView mMyView;
	private SurfaceView mOtherView;
	private ImageView hang_up_iv;
	private ImageView change_photo_iv;
	private TextView mTxtTime;

	private ConfigEntity configEntity;

	/**
	 * 获取价格接口的参数 视频通话的id
	 */
	private int videoId = 0;
	private int questionId = 0;

	private AnyChatManagementPresenter anyChatManagementPresenter;

	private Date videoStartTime = null;

	/**
	 * Guards initTimerShowTime so that a second room entry does not schedule a second clock task;
	 * stopTimes clears it.
	 */
	private boolean isStartTime = false;

	private IdentityBean identityBean;

	private MyInformationTask myInformationTask;

	private String healthAccount;

	private String operatorId;

	private String healthCardType;

	private String docId;

	private int tag = 0;

	/**
	 * True only between the call-start event and a hang-up; exitDialog uses it to choose between
	 * ending the call and simply finishing.
	 */
	private boolean isLink = false;

	/**
	 * Cleared by the call-start event; while it is still true, the delayed message 4 treats the
	 * doctor as not having answered.
	 */
	private boolean isNoLink = true;

	private ImageView back_iv;

	// 正在切换摄像头
	private boolean isChangeCamera = false;
	// 聊天结束情况
	private boolean isClose = false;
	// true标志自己挂断，false表示对方挂断
	private boolean isMeClose = true;

	private boolean isCallUser = false;

	private Timer mTimerCheckAv, mTimerShowVideoTime;   //计时器
	private Handler mHandler;//处理显示视频内容的Handler
	public static final int MSG_CHECKAV = 1;
	public static final int MSG_TIMEUPDATE = 2;
	/**
	 * No-answer timeout in milliseconds (30 s) for message 4, scheduled by sendMessageToDoctor.
	 */
	public static final int DELAY_TIME = 30000;
	public static final int PROGRESSBAR_HEIGHT = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The call UI has no other user input while the video runs, so the screen is kept on for
		// the call.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.wys_anychat_activity);
		context = this;

		// An intent without isCallUser takes the push path in OnAnyChatLoginMessage; one with it,
		// whatever its value, calls the doctor directly.
		otherId = getIntent().getIntExtra("doctorId", 0);
		healthCardType = ConvUtil.NS(getIntent().getIntExtra("card_type", 0));
		if (getIntent().hasExtra("isCallUser"))
			isCallUser = true;
		operatorId = getIntent().getStringExtra("operatorId");
		docId = getIntent().getStringExtra("docId");
		// 获取控件，并调用以下方法实例化SDK
		initSdk();
		InitView();

		// identityBean must be loaded before the login callback, which reads its account and
		// profile fields.
		identityBean = PreferenceHelper.load(this, IdentityBean.class);
		healthAccount = identityBean.getHealthAccount();

		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				switch (msg.what) {
					case MSG_CHECKAV:
						CheckVideoStatus();//定时检测视频显示状态
						updateVolume();
						break;
					case MSG_TIMEUPDATE:
						// The post-increment shows the current value first, so the first tick
						// displays 0 seconds.
						mTxtTime.setText(BaseMethod.getTimeShowString(videocallSeconds++));
						break;
					case 3:
						// Message 3 follows a camera switch and releases the isChangeCamera guard.
						delayChangeCamera();
						break;
					case 4:
						// Finishes only if no call has started and the user has not already closed
						// it, so a late timeout after the call is connected does nothing.
						if (isNoLink && !isClose) {
							ToastUtil.longShow(context, "医生繁忙,请稍候再试.");
							AnyChatManagementActivity.this.finish();
						}
						break;
					default:
						break;
				}
			}
		};

		//开启检测
		initTimerCheckAv();

		Connect();

		// The presenter is created after Connect, but before any callback can run on the main
		// thread, so the callbacks can use it.
		anyChatManagementPresenter = new AnyChatManagementPresenter(context, this);
		anyChatManagementPresenter.playHangUpMusic(context);
	}

	/**
	 * @Title: Connect
	 * @Description: 连接服务器
	 * @param
	 * @return void
	 */
	private void Connect() {

		anychat.Connect(serverIP, serverPort);
	}

	/**
	 * @Title: initSdk
	 * @Description: 实例化SDK
	 * @param
	 * @return void
	 */
	private void initSdk() {

		if (anychat == null) {
			anychat = new AnyChatCoreSDK();
		}

		// Both event sinks must be registered before Connect, or the connect and call callbacks
		// would not reach this activity.
		anychat.SetBaseEvent(this);
		anychat.SetVideoCallEvent(this);
		// 初始化Android SDK，底层会自动适配是否使用OpenGL渲染（前提条件是OpenGL编译选项选上了，底层JNI也存在且UI层也进行了相应的调用）
		anychat.InitSDK(android.os.Build.VERSION.SDK_INT, 0);
		// 求解屏幕方向问题
		anychat.mSensorHelper.InitSensor(this);
		AnyChatCoreSDK.mCameraHelper.SetContext(this);

		// Tells CloseAnyChat that the SDK was initialised and must be logged out and released.
		bNeedRelease = true;
	}

	/**
	 * @Title: InitView
	 * @Description: 初始化界面，实例化控件
	 * @param
	 * @return void
	 */
	private void InitView() {

		mTxtTime = (TextView) findViewById(R.id.txt_time);
		mMyView = (SurfaceView) findViewById(R.id.surface_local);
		mOtherView = (SurfaceView) findViewById(R.id.surface_remote);
		hang_up_iv = ((ImageView) findViewById(R.id.hang_up_iv));
		hang_up_iv.setOnClickListener(this);
		change_photo_iv = ((ImageView) findViewById(R.id.change_photo_iv));
		change_photo_iv.setOnClickListener(this);

		mOtherView.setBackgroundColor(Color.TRANSPARENT);
		// When the loaded config's videoOverlay is nonzero, the local surface uses push buffers;
		// the local view is then drawn on top of the remote one.
		configEntity = ConfigService.LoadConfig(this);

		if (configEntity.videoOverlay != 0) {
			mMyView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		mMyView.setZOrderOnTop(true);

		// 判断本地视频采集是否使用Java采集(仅适用于Android平台)
		if (AnyChatCoreSDK.GetSDKOptionInt(95) == 3) {
			// 设置本地视频显示Surface，由SDK内部自动处理Surface底层的相关初始化操作，最后通过mMyVideo回调显示视频数据
			mMyView.getHolder().addCallback(AnyChatCoreSDK.mCameraHelper);
		}

		// 判断视频解码方式
		if (AnyChatCoreSDK.GetSDKOptionInt(83) == 5) {
			// 设置视频显示场景
			videoIndex = anychat.mVideoHelper.bindVideo(mOtherView.getHolder());
			// dwTargetUserId is still 0 here; LinkDoctor and the call-start event bind the real
			// user to the same videoIndex later.
			anychat.mVideoHelper.SetVideoUser(videoIndex, dwTargetUserId);
		}

		final View layoutLocal = findViewById(R.id.frame_local_area);
		// The listener only flips bVideoViewLoaded once; later layouts leave it set.
		layoutLocal.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						if (!bVideoViewLoaded) {
							bVideoViewLoaded = true;
						}
					}
				});

		// 判断系统中是否有多个视频采集设备，如果有，则切换到前置摄像头
		if (AnyChatCoreSDK.GetSDKOptionInt(95) == 3) {
			// 获取系统提供的视频设备数量
			if (AnyChatCoreSDK.mCameraHelper.GetCameraNumber() > 1) {
				// 选择使用前置摄像头
				AnyChatCameraHelper mCameraHelper = AnyChatCoreSDK.mCameraHelper;
				mCameraHelper.SelectVideoCapture(1);
			}
		} else {
			// 获取视频采集设备列表（返回的是一个字符串数组）
			String[] strVideoCaptures = anychat.EnumVideoCapture();
			// 判断本地是否有多个摄像头，如果有，优先切换到前置摄像头
			if (strVideoCaptures != null && strVideoCaptures.length > 1) {
				for ( String strDevices : strVideoCaptures ) {
					// Selects the first device whose name contains "Front"; with one or no devices
					// the default capture device is kept.
					if (strDevices.indexOf("Front") >= 0) {
						anychat.SelectVideoCapture(strDevices);
						break;
					}
				}
			}
		}
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			adjustLocalVideo(true);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			adjustLocalVideo(false);
		}
		// 开始本地视频采集
		anychat.UserCameraControl(-1, 1);
		// 开启本地音频采集
		anychat.UserSpeakControl(-1, 1);
	}

	/**
	 * @param
	 * @Title: adjustLocalVideo
	 * @Description: 调整本地show video显示界面
	 * @return void
	 */
	public void adjustLocalVideo(boolean bLandScape) {
		// 预览窗口宽度为屏幕宽度的1/3，高度按本地视频宽高比计算，默认 3：4
		DisplayMetrics dMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dMetrics);
		// The preview is a third of the screen width; with a 1080 px wide screen this gives 360
		// px.
		float widthPixels = dMetrics.widthPixels / 3.0f;
		LinearLayout layoutLocal = (LinearLayout) findViewById(R.id.frame_local_area);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutLocal.getLayoutParams();
		float h;

		if (bLandScape) {// 横屏
			if (AnyChatCoreSDK.GetSDKOptionInt(38) != 0) {// 当前宽度的情况下的高度
				h = (widthPixels * AnyChatCoreSDK.GetSDKOptionInt(39)
						/ AnyChatCoreSDK.GetSDKOptionInt(38) + 5);
			} else {
				// Without SDK size options 38 and 39, the 3:4 default applies: in landscape 360 *
				// 3 / 4 + 5 = 275 px high, and in portrait 360 * 4 / 3 + 5 = 485 px.
				h = (widthPixels * 3 / 4 + 5);
			}
		} else {// 竖屏
			if (AnyChatCoreSDK.GetSDKOptionInt(39) != 0) {
				h = (widthPixels * AnyChatCoreSDK.GetSDKOptionInt(38)
						/ AnyChatCoreSDK.GetSDKOptionInt(39) + 5);
			} else {
				h = ((widthPixels * 4 / 3) + 5);
			}
		}
		params.width = (int) widthPixels;
		params.height = (int) h;
		// The top and right margins are 5 * 8 = 40 px, keeping the preview off the corner.
		params.setMargins(0, PROGRESSBAR_HEIGHT * 8, PROGRESSBAR_HEIGHT * 8, 0);
		layoutLocal.setLayoutParams(params);
	}

	private void CheckVideoStatus() {

		// Polled every 100 ms, this binds the local surface once, when camera state is 2 and the
		// SDK reports a nonzero width; bSelfVideoOpened then stops repeat binding.
		if (!bSelfVideoOpened && anychat.GetCameraState(-1) == 2 && anychat.GetUserVideoWidth(-1) != 0) {

			SurfaceHolder holder = mMyView.getHolder();
			if (AnyChatCoreSDK.GetSDKOptionInt(83) != 5) {
				// 设置本地视频显示Surface的格式
				holder.setFormat(PixelFormat.RGB_565);
				// The fixed size matches the SDK's reported capture size, so frames are not scaled
				// by the surface.
				holder.setFixedSize(anychat.GetUserVideoWidth(-1),
						anychat.GetUserVideoHeight(-1));
			}
			Surface s = holder.getSurface();

			anychat.SetVideoPos(-1, s, 0, 0, 0, 0);
			bSelfVideoOpened = true;
		}
	}


	private TimerTask mTimerTask, mVideoTimerTask;

	private void initTimerCheckAv() {
		if (mTimerCheckAv == null) {
			mTimerCheckAv = new Timer();
		}
		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				if (null != mHandler) {
					mHandler.sendEmptyMessage(MSG_CHECKAV);
				}
			}
		};
		// First tick after 1 s, then every 100 ms; ticks are posted to mHandler so the view work
		// runs on the main thread.
		mTimerCheckAv.schedule(mTimerTask, 1000, 100);
	}

	private void initTimerShowTime() {
		if (!isStartTime) {
			isStartTime = true;
			if (mTimerShowVideoTime == null) {
				mTimerShowVideoTime = new Timer();
			}
			mVideoTimerTask = new TimerTask() {
				@Override
				public void run() {
					// Copies the field once so that onDestroy nulling mHandler between the check
					// and the send cannot cause a null dereference.
					Handler handler = mHandler;
					if (null != handler) {
						handler.sendEmptyMessage(MSG_TIMEUPDATE);
					}
				}
			};
			// First tick after 100 ms, then one per second, driving the call clock.
			mTimerShowVideoTime.schedule(mVideoTimerTask, 100, 1000);
		}
	}

	private void stopTimes() {
		if (mTimerCheckAv != null) {
			mTimerCheckAv.cancel();
		}
		if (mTimerTask != null) {
			mTimerTask.cancel();
		}
		if (mTimerShowVideoTime != null) {
			mTimerShowVideoTime.cancel();
		}
		if (mVideoTimerTask != null) {
			mVideoTimerTask.cancel();
		}
		// Cleared so that a later room entry could start the clock again; the cancelled Timer
		// objects themselves are not recreated.
		isStartTime = false;
	}

	private void updateVolume() {

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (AnyChatCoreSDK.GetSDKOptionInt(83) == 5) {
			// Rebinds the remote surface after the activity returns from the background, mirroring
			// the binding done in InitView.
			videoIndex = anychat.mVideoHelper.bindVideo(mOtherView.getHolder());
			anychat.mVideoHelper.SetVideoUser(videoIndex, dwTargetUserId);


		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Points BussinessCenter's static context at this activity each time it resumes.
		BussinessCenter.mContext = this;
	}


	/**
	 * @param
	 * @Title: CloseAnyChat
	 * @Description: 关闭SDK，退出系统
	 * @return void
	 */
	private void CloseAnyChat() {
		if (bNeedRelease) {
			anychat.Logout();
			anychat.Release();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The pending no-answer timeout is removed before the handler is nulled, so it cannot
		// finish a destroyed activity.
		mHandler.removeMessages(4);
		mHandler = null;

		anyChatManagementPresenter.stopHangUpMusic();


		// 停止本地视频采集
		anychat.UserCameraControl(-1, 0);
		// 停止本地音频采集
		anychat.UserSpeakControl(-1, 0);
		// 关闭目标用户音频
		anychat.UserSpeakControl(dwTargetUserId, 0);
		// 关闭目标用户视频
		anychat.UserCameraControl(dwTargetUserId, 0);
		if (mTimerCheckAv != null) {
			mTimerCheckAv.cancel();
		}
		if (mTimerShowVideoTime != null) {
			mTimerShowVideoTime.cancel();
		}
		// Leaving the room comes before CloseAnyChat, which logs out and releases the SDK.
		anychat.LeaveRoom(-1);
		CloseAnyChat();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed and routed through the same confirmation as the hang-up button.
			exitDialog();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void OnAnyChatConnectMessage(boolean bSuccess) {
		if (!bSuccess) {
			ToastUtil.show(AnyChatManagementActivity.this, "连接视频服务器失败!");
			AnyChatManagementActivity.this.finish();
		} else {
			// Login uses the health account with an empty password; the result arrives in
			// OnAnyChatLoginMessage.
			anychat.Login(healthAccount, "");//用户名，密码
		}
	}


	@Override
	public void OnAnyChatLoginMessage(int dwUserId, int dwErrorCode) {
		// Any non-zero code shows a message and ends the activity.
		if (dwErrorCode == 0) {
			// The self id is stored for BussinessCenter and kept in userId, which the push request
			// and the hang-up control call send.
			BussinessCenter.selfUserId = dwUserId;
			BussinessCenter.selfUserName = identityBean == null ? "" : identityBean.getUserName();
			userId = dwUserId;
			if (isCallUser) {
				LinkDoctor();
			} else {
				sendMessageToDoctor(healthCardType);
			}
		} else {
			ToastUtil.show(AnyChatManagementActivity.this, "登录视频服务器失败!");
			AnyChatManagementActivity.this.finish();
		}
	}

	@Override
	public void OnAnyChatEnterRoomMessage(int dwRoomId, int dwErrorCode) {
		if (dwErrorCode == 0) {
			// 开始本地视频采集
			anychat.UserCameraControl(-1, 1);
			// 开启本地音频采集
			anychat.UserSpeakControl(-1, 1);
			// Capture restarts on entry to the room, so the local surface is marked for rebinding
			// by CheckVideoStatus.
			bSelfVideoOpened = false;

			videoStartTime = new Date();
			initTimerShowTime();
		} else {

			ToastUtil.show(AnyChatManagementActivity.this, "登录房间失败!");
			AnyChatManagementActivity.this.finish();
		}
	}

	@Override
	public void OnAnyChatOnlineUserMessage(int dwUserNum, int dwRoomId) {

		// Any change to the online list reopens the target's audio and video; with dwTargetUserId
		// still 0 this targets user 0.
		anychat.UserCameraControl(dwTargetUserId, 1);// 打开对方视频
		anychat.UserSpeakControl(dwTargetUserId, 1);// 打开对方声音
		bOtherVideoOpened = false;
	}

	@Override
	public void OnAnyChatUserAtRoomMessage(int dwUserId, boolean bEnter) {

		anychat.UserCameraControl(dwTargetUserId, 1);// 打开对方视频
		anychat.UserSpeakControl(dwTargetUserId, 1);// 打开对方声音
		bOtherVideoOpened = false;

		// Only the target leaving counts as the doctor hanging up; isMeClose false makes the price
		// dialog title say the other side hung up.
		if (!bEnter) {
			if (dwUserId == dwTargetUserId) {
				isLink = false;
				isMeClose = false;
				anyChatManagementPresenter.playHangDownMusic(context);
				goBack();
			}
		}
	}

	@Override
	public void OnAnyChatLinkCloseMessage(int dwErrorCode) {
		// 停止本地视频采集
		anychat.UserCameraControl(-1, 0);
		// 停止本地音频采集
		anychat.UserSpeakControl(-1, 0);
		// 关闭目标用户音频
		anychat.UserSpeakControl(dwTargetUserId, 0);
		// 关闭目标用户视频
		anychat.UserCameraControl(dwTargetUserId, 0);

		// Local and remote streams are stopped for any close, but the activity only finishes when
		// the error code is nonzero.
		if (dwErrorCode != 0) {
			ToastUtil.show(this, "与视频服务器断开连接!");
			AnyChatManagementActivity.this.finish();
		}
	}


	@Override
	public void OnAnyChatVideoCallEvent(int dwEventType, int dwUserId, int dwErrorCode, int dwFlags,
			int dwParam, String userStr) {
		switch (dwEventType) {
			case 1:// 请求事件
				// Request with code 100104 in dwParam or dwFlags ends the call at once as busy;
				// any other request is accepted with control code 2, and its userStr is parsed as
				// the call id that the price and list lookups use.
				if (dwParam == 100104 || dwFlags == 100104) {
					isLink = false;
					isMeClose = false;
					isClose = true;
					anyChatManagementPresenter.playHangUpMusic(context);
					ToastUtil.show(context, "很抱歉，医生正在接诊其他病人，请稍后再拨。");
					finish();
				} else {
					videoId = ConvUtil.NI(userStr);
					questionId = videoId;
					BussinessCenter bussinessCenter = BussinessCenter
							.getBussinessCenter();
					bussinessCenter.onVideoCallRequest(dwUserId, dwFlags,
							dwParam, userStr);
					// 同意
					BussinessCenter.VideoCallControl(
							2, dwUserId, 0, 0,
							0, "");
				}
				// Runs for both branches of the request event.
				anyChatManagementPresenter.stopHangUpMusic();
				break;
			case 2:// 回复事件
				bussinessCenter = BussinessCenter.getBussinessCenter();
				bussinessCenter.onVideoCallReply(dwUserId, dwErrorCode, dwFlags,
						dwParam, userStr);
				// A nonzero reply error shows a message for the codes listed, and for any nonzero
				// code finishes unless the user already closed the call.
				if (dwErrorCode != 0) {
					if (!isClose) {
						if (dwErrorCode == 100103) {
							ToastUtil.show(context, "很抱歉，医生正在接诊其他病人，请稍后再拨。");
						} else if (dwErrorCode == 100104) {
							ToastUtil.show(context, "很抱歉，医生正在接诊其他病人，请稍后再拨。");
						} else if (dwErrorCode == 100105) {
							ToastUtil.show(context, "会话请求超时.");
						} else if (dwErrorCode == 100106) {
							ToastUtil.show(context, "网络断线.");
						}
						finish();
					}
				}
				break;

			case 3:// 会话开始事件
				isLink = true;
				isNoLink = false;
				// The room number is the absolute value of the caller's user id; entering it leads
				// to OnAnyChatEnterRoomMessage, which starts the clock.
				anychat.EnterRoom(ConvUtil.NI(Math.abs(dwUserId)), "");
				bussinessCenter = BussinessCenter.getBussinessCenter();
				bussinessCenter.onVideoCallStart(dwUserId, dwFlags, dwParam,
						"");
				dwTargetUserId = dwUserId;
				anychat.mVideoHelper.SetVideoUser(videoIndex, dwTargetUserId);

				break;
			default:
				break;
		}
	}

	/**
	 * 停止计时,根据情况获取通话价格
	 */
	private void goBack() {
		stopTimes();
		// Ids 0 and 1 skip the price request; resetting to 0 makes a later goBack in the same call
		// skip it too.
		if (videoId != 0 && videoId != 1) {
			getVideoPrice();
			videoId = 0;
		}
	}

	/**
	 * @Title: LinkDoctor
	 * @Description: 连接对方，通知对方自己的相关信息
	 * @return void
	 */
	private void LinkDoctor() {

		if (!isClose) {
			int doctorUserId;
			try {
				// The local docId and otherId shadow the fields; this.otherId still holds the
				// intent's doctor id here and is replaced below.
				String docId = "JZT_doc:" + this.otherId;
				String otherId = anychat.QueryInfoFromServer(1, docId, 1);
				if (!StringUtils.isEmail(otherId)) {
					doctorUserId = Integer.parseInt(otherId);
					dwTargetUserId = doctorUserId;

					BussinessCenter bussinessCenter = BussinessCenter.getBussinessCenter();
					// Control code 1 sends the call request with the health account as its text;
					// acceptance arrives as event 3 in OnAnyChatVideoCallEvent.
					bussinessCenter.VideoCallControl(
							1,
							doctorUserId, 0, 0, 0, healthAccount);

					anychat.UserInfoControl(
							doctorUserId,
							8,
							8192, 0, "");

					this.otherId = doctorUserId;

					mOtherView.setBackgroundColor(Color.TRANSPARENT);

					// 判断是否使用Java显示视频，如果使用，则需要设置对方视频显示
					if (AnyChatCoreSDK.GetSDKOptionInt(83) == 5) {
						anychat.mVideoHelper.SetVideoUser(videoIndex,
								dwTargetUserId);
					}
				} else {
					ToastUtil.show(AnyChatManagementActivity.this, "链接服务器失败!");
					AnyChatManagementActivity.this.finish();
				}
			} catch (Exception e) {
				ToastUtil.show(AnyChatManagementActivity.this, "链接服务器失败!");
				AnyChatManagementActivity.this.finish();
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

			case R.id.hang_up_iv:// 退出
				exitDialog();
				break;
			case R.id.change_photo_iv:// 摄像头转换

				// isChangeCamera blocks repeated taps until message 3 and delayChangeCamera
				// release it.
				if (!isChangeCamera) {
					isChangeCamera = true;
					anychat.QueryInfoFromServer(1, "AnyChat5", 1);

					if (AnyChatCoreSDK.GetSDKOptionInt(95) == 3) {// 如果是使用Java本地视频采集
						AnyChatCoreSDK.mCameraHelper.SwitchCamera();
						mHandler.sendEmptyMessage(3);
					} else {// 其他视频采集
						String[] strVideoCaptures = anychat.EnumVideoCapture();// 枚举视频设备
						String temp = anychat.GetCurVideoCapture();// 获取当前视频设备
						int i;
						// Picks the first enumerated device that differs from the current one;
						// capture is stopped around the switch and the surface marked for
						// rebinding, and with a single device nothing changes.
						for (i = 0; i < strVideoCaptures.length; i++) {
							if (temp.equals(strVideoCaptures[i])) {
								continue;
							} else {
								anychat.UserCameraControl(-1, 0);
								bSelfVideoOpened = false;
								anychat.SelectVideoCapture(strVideoCaptures[i]);// 重新选择视频设备
								anychat.UserCameraControl(-1, 1);
								break;
							}
						}

						mHandler.sendEmptyMessage(3);
					}
				}

				break;
			default:
				break;
		}

	}

	/**
	 * @Title: delayChangeCamera
	 * @Description: 延时切换摄像头
	 * @param
	 * @return void
	 */
	private void delayChangeCamera() {
		new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					// Runs on its own thread, so the flag is cleared off the main thread after a
					// short sleep.
					Thread.sleep(3);
					isChangeCamera = false;
				} catch (InterruptedException e) {

					isChangeCamera = false;
				}
			}
		}.start();
	}

	/**
	 * @param
	 * @Title: exitDialog
	 * @Description: 退出对话框界面
	 * @return void
	 */
	private void exitDialog() {
		final DialogModel dm = new DialogModel(context, "提示", "确定要退出吗?", null,
				getString(R.string.cancelButton),
				getString(R.string.okButton));

		dm.show();

		dm.button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dm.dismiss();
			}
		});
		dm.button3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (dm.isShowing()) {
					dm.dismiss();
				}

				// A connected call sends control code 4 with this user's id, leaves the room and
				// goes to goBack for the price; before the call connects, confirming only
				// finishes.
				if (isLink) {
					anyChatManagementPresenter.playHangDownMusic(context);
					isClose = true;
					BussinessCenter bussinessCenter = BussinessCenter.getBussinessCenter();
					bussinessCenter.VideoCallControl(4, dwTargetUserId, 0, 0, userId, "");
					anychat.LeaveRoom(-1);
					isLink = false;

					goBack();
				} else {
					AnyChatManagementActivity.this.finish();
				}
			}
		});
	}


	private void sendMessageToDoctor(String healthCardType) {
		GetVideoBean bean = new GetVideoBean();
		bean.setFromUser(healthAccount);
		bean.setOperator(operatorId);
		bean.setDoctorId(docId);
		String username = identityBean.getUserName();
		String imageUrl = identityBean.getPhotoUrl();
		// An age containing "月" is sent as "0岁"; a null age is passed through unchanged.
		String age = ((identityBean.getAge() != null && identityBean.getAge().contains("月")) ? "0岁" : identityBean.getAge());
		String sex = identityBean.getSex();

		PushUserInfoBean pushUserInfoBean = new PushUserInfoBean(username, sex, imageUrl, healthAccount, operatorId,
				healthCardType, age);
		// The doctor receives the user's profile as JSON in the resource id field.
		bean.setResourceId(new Gson().toJson(pushUserInfoBean));
		bean.setUserId(ConvUtil.NS(userId));

		ApiService.anyChatService.anyChatMessageSend(bean)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<BaseResultBool>() {
					@Override
					public void accept(@io.reactivex.annotations.NonNull BaseResultBool baseResult) throws Exception {
						if (!baseResult.isSuccess()) {
							ToastUtil.show(context, baseResult.getMsg());
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
						ToastUtil.show(context, throwable.getMessage());
					}
				});
		// 医生超时未接通则提示并退出
		mHandler.sendEmptyMessageDelayed(4, DELAY_TIME);
	}

	@Override
	public void getVideoPriceBack(GetVideoPriceBean bean) {

	}


	private void getVideoPrice() {
		// Sends the displayed clock text as the duration and the call id from the request event.
		ApiService.anyChatService.getVideoPrice("", docId, healthAccount, mTxtTime.getText().toString(), ConvUtil.NS(videoId))
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<GetVideoPriceBean>() {
			@Override
			public void accept(@io.reactivex.annotations.NonNull GetVideoPriceBean bean) throws Exception {
				// Success 0 only shows the server message, 1 shows the summary dialog, and other
				// values do nothing.
				switch (bean.getSuccess()) {
					case 0:
						ToastUtil.show(context, bean.getMsg());
						break;
					case 1:
						String price = "0";
						if (bean.getData() != null && bean.getData().getPrice() != null) {
							price = bean.getData().getPrice();
						}
						String dialogTitle = "提示";
						if (!isMeClose)
							dialogTitle = "对方已挂断";

						String priceStr = "";

						// The cost is only appended when the price is non-empty; for example, a
						// price of "20" adds ",共计消费￥20元" after the duration.
						if (bean.getData() != null && !StringUtils.isEmpty(bean.getData().getPrice())) {
							priceStr = ",共计消费￥" + price + "元";
						}

						final DialogModel dm = new DialogModel(context, dialogTitle,
								"此次通话时长为" + mTxtTime.getText().toString() + priceStr, "确定", "", "", "1");
						dm.show();
						dm.button1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dm.dismiss();
								// Closing the summary asks the presenter for the video list of the
								// question id taken from the call request.
								anyChatManagementPresenter.getVideoList(questionId);
							}
						});
						break;
				}
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
				ToastUtil.show(context, throwable.getMessage());
			}
		});
	}
}
