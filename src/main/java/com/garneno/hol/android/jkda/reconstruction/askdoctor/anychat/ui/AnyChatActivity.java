/*
 * Runs a one-to-one video call from a patient to a doctor through the AnyChat SDK, and bills the
 * call when it ends. onCreate sets up the SDK, the views, a main-thread Handler and a 100 ms
 * status timer, then connects to the server. From there each step starts from an SDK callback:
 * connect leads to login, login leads to LinkDoctor placing the call, the session-start event
 * leads to entering the room, and entering the room opens the camera and microphone and starts the
 * call clock. Hanging up locally or the doctor leaving calls goBack, which stops the timers and
 * requests the price dialog. onDestroy closes the streams, leaves the room and releases the SDK.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.anychat.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.task.MyInformationTask;
import com.bairuitech.anychat.AnyChatBaseEvent;
import com.bairuitech.anychat.AnyChatCoreSDK;
import com.bairuitech.anychat.AnyChatVideoCallEvent;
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
import com.garneno.hol.android.jkda.reconstruction.askdoctor.anychat.bussinesscenter.BussinessCenter;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.anychat.presenter.AnyChatPresenter;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.anychat.util.BaseMethod;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.anychat.util.ConfigEntity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.anychat.util.ConfigService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 描述: 视频通话Activity
 */
public class AnyChatActivity extends Activity implements
        OnClickListener, AnyChatBaseEvent, AnyChatVideoCallEvent, AnyChatPresenter.AnyChatPresenterListener {
    /**
     * Read only by Connect, together with serverPort.
     */
    private String serverIP = URLs.ANYCHAT;
    private int serverPort = 8907;
    private Context context;
    private Handler mHandler;// 处理音视频状态
    public static final int MSG_CHECKAV = 1;// 处理音视频状态
    public static final int MSG_TIMEUPDATE = 2;// 显示通话计时
    /**
     * Set to true at the end of initSdk. CloseAnyChat logs out and releases the SDK only when this
     * flag is set.
     */
    private boolean bNeedRelease = false;// 是否需要释放
    private AnyChatCoreSDK anychat;
    /**
     * Filled in by the login callback and passed as a parameter when the hang-up control is sent.
     */
    private int userId = 0; // 自己id
    /**
     * Starts as the doctor id from the intent and is used to build the lookup key in LinkDoctor.
     * It is then replaced by the resolved target user id, and the session-start event may
     * overwrite it again before it is used as the room id in EnterRoom.
     */
    private int otherId = -99;// 医生id
    private int doctorId;// 医生id
    /**
     * Stays 0 until LinkDoctor parses the server reply. Every remote camera and speak control, and
     * the leave check in OnAnyChatUserAtRoomMessage, uses this value.
     */
    private int dwTargetUserId = 0;//目标id

    private int videoIndex = 0;// 显示对方视频的index，用于控制视频显示

    private SurfaceView mOtherView; // 显示对方视频的view
    private SurfaceView mMyView; // 显示自己的视频

    private ConfigEntity configEntity;

    private Timer mTimerCheckAv, mTimerShowVideoTime;
    private TimerTask mTimerTask, mVideoTimerTask;
    private TextView mTxtTime;
    // 摄像头翻转（退出）
    private ImageView change_photo_iv, hang_up_iv, back_iv;
    /**
     * Only incremented, once per MSG_TIMEUPDATE tick, so it equals the elapsed whole seconds of
     * the call shown in mTxtTime.
     */
    private int videocallSeconds = 0;

    public static final int PROGRESSBAR_HEIGHT = 5; // 视频下面的进度条的高度
    private boolean bVideoViewLoaded = false; // SurfaceView(MyView)是否被加载完毕
    private boolean bOtherVideoOpened = false;// 对方视频是否已经打开
    /**
     * Cleared whenever local capture restarts (room entry, camera switch), so CheckVideoStatus
     * binds the local surface again on its next tick.
     */
    private boolean bSelfVideoOpened = false; // 自己视频是否已经打开

    private IdentityBean identityBean;
    /**
     * Taken from the first field of the session-start userStr. goBack bills only when it is
     * neither 0 nor 1, and it is reset to 0 afterwards so a second goBack does not bill again.
     */
    private int videoId = 0;
    private int questionId = 0;
    private Date videoStartTime = null;
    /**
     * Guards initTimerShowTime so a repeated room entry does not schedule a second clock task.
     * stopTimes clears it.
     */
    private boolean isStartTime = false;
    private int tag = 0;
    /**
     * True from the session-start event until the user hangs up or the target leaves the room.
     * exitDialog uses it to choose between sending the hang-up control and simply finishing.
     */
    private boolean isLink = false;
    private boolean isChangeCamera = false;// 是否正在切换摄像头,设标志位防止,快速点击出现闪退
    /**
     * Set when the user confirms hang-up on a live call. Afterwards LinkDoctor does nothing, and
     * reply errors no longer show a toast or finish.
     */
    private boolean isClose = false;
    private String healthAccount;
    private AnyChatPresenter anyChatPresenter;
    /**
     * Stays true unless the target user leaves the room first. The price dialog then shows the
     * "other side hung up" title instead of the neutral one.
     */
    private boolean isMeClose =true;//区分是自己挂断还是对方挂断
    private MyInformationTask myInformationTask;

    /**
     * (non-Javadoc)
     *
     * @see Activity#onCreate(Bundle)
     */
    protected void onCreate(Bundle savedInstanceState) {

        // The order matters: the SDK must exist before InitView calls into it, and mHandler must
        // exist before the check timer posts to it.
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.wys_anychat_activity);
        context = this;

        // Missing extra gives 0, which then becomes the seed for otherId.
        doctorId = getIntent().getIntExtra("doctorId", 0);
        otherId = doctorId;

        // 完成SDK的初始化
        initSdk();
        InitView();

        // healthAccount is read straight from the loaded bean. It is later sent both as part of
        // the call request and in the price request.
        identityBean = PreferenceHelper.load(this, IdentityBean.class);

        healthAccount = identityBean.getHealthAccount();

        // Created on the UI thread. Both Timer tasks only post message codes here, so all view and
        // SDK display work runs on the main thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_CHECKAV:
                        CheckVideoStatus();
                        updateVolume();
                        break;
                    case MSG_TIMEUPDATE:
                        // Post-increment, so the first tick shows 0 seconds, and a value of 65
                        // shows 65 seconds before the counter becomes 66.
                        mTxtTime.setText(BaseMethod.getTimeShowString(videocallSeconds++));
                        break;
                    // Code 3 is posted by the camera-switch click to release the switch guard.
                    case 3:
                        delayChangeCamera();
                        break;
                }
            }
        };

        // The first check runs one second later, after the views and SDK setup above are done.
        initTimerCheckAv();

        // 连接服务器
        Connect();

        // The presenter plays the hang-up sound while dialing. It is stopped when the call reply
        // arrives or in onDestroy.
        anyChatPresenter = new AnyChatPresenter(context, this);
        anyChatPresenter.playHangUpMusic(context);
    }

    /**
     * 连接服务器
     */
    private void Connect() {
        // The outcome arrives later through OnAnyChatConnectMessage, not as a return value.
        anychat.Connect(serverIP, serverPort); // 设置服务器IP地址和端口
    }

    /**
     * 完成SDK的初始化
     */
    private void initSdk() {

        // 创建SDK对象
        if (anychat == null)
            anychat = new AnyChatCoreSDK();

        // 添加回调监听
        anychat.SetBaseEvent(this);// SDK基类
        // Both event interfaces are implemented by this activity, so all SDK callbacks land in the
        // methods below.
        anychat.SetVideoCallEvent(this);// 音视频监听

        // 初始化常规操作
        anychat.InitSDK(android.os.Build.VERSION.SDK_INT, 0);

        // 如果用自己摄像头，需要初始化传感器
        anychat.mSensorHelper.InitSensor(this);

        AnyChatCoreSDK.mCameraHelper.SetContext(this);

        // From here on, CloseAnyChat will log out and release the SDK.
        bNeedRelease = true;

    }

    /**
     * Finds the views, prepares the local and remote surfaces according to the SDK options, picks
     * the front camera where possible, sizes the local window for the current orientation and asks
     * to open the local camera and microphone.
     */
    private void InitView() {
        mTxtTime = (TextView) findViewById(R.id.txt_time);

        mMyView = (SurfaceView) findViewById(R.id.surface_local);
        mOtherView = (SurfaceView) findViewById(R.id.surface_remote);
        hang_up_iv = findViewById(R.id.hang_up_iv);
        hang_up_iv.setOnClickListener(this);
        change_photo_iv = findViewById(R.id.change_photo_iv);
        change_photo_iv.setOnClickListener(this);
        mOtherView.setBackgroundColor(Color.TRANSPARENT);
        // 读取配置文件
        configEntity = ConfigService.LoadConfig(this);
        // A non-zero videoOverlay from the loaded config switches the local holder to push-buffer
        // type.
        if (configEntity.videoOverlay != 0) // 视频叠加
            mMyView.getHolder().setType(
                    SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mMyView.setZOrderOnTop(true);// 让surfaceview放到最顶层

        // With SDK option 95 equal to 3, the SDK camera helper receives the local surface
        // lifecycle callbacks directly.
        if (AnyChatCoreSDK.GetSDKOptionInt(95) == 3) {
            mMyView.getHolder().addCallback(AnyChatCoreSDK.mCameraHelper);
        }
        // 如果是核心SDK采集视频，则需要手动绑定视频
        if (AnyChatCoreSDK.GetSDKOptionInt(83) == 5) {
            videoIndex = anychat.mVideoHelper.bindVideo(mOtherView.getHolder());
            // dwTargetUserId is still 0 here. LinkDoctor sets the real user on the same videoIndex
            // once the doctor is resolved.
            anychat.mVideoHelper.SetVideoUser(videoIndex, dwTargetUserId);
        }

        View layoutLocal = findViewById(R.id.frame_local_area);
        layoutLocal.getViewTreeObserver().addOnGlobalLayoutListener(
                new OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {// 判断surfaceview(MyView是否已经加载完毕)
                        // Only records that the local frame has been laid out at least once; later
                        // layout passes leave the flag as it is.
                        if (!bVideoViewLoaded) {
                            bVideoViewLoaded = true;
                        }
                    }
                });

        // With the helper path, index 1 is selected only when more than one camera exists.
        // Otherwise the first device whose name contains "Front" is chosen, and with one or no
        // device the default capture stays.
        if (AnyChatCoreSDK.GetSDKOptionInt(95) == 3) {
            if (AnyChatCoreSDK.mCameraHelper.GetCameraNumber() > 1) {
                // 默认打开前置摄像头
                AnyChatCoreSDK.mCameraHelper.SelectVideoCapture(1);
            }
        } else {
            String[] strVideoCaptures = anychat.EnumVideoCapture();
            if (strVideoCaptures != null && strVideoCaptures.length > 1) {//大于1 则有前、后置摄像头
                // 默认打开前置摄像头
                for (String strDevices : strVideoCaptures) {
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
        // -1 addresses the local user in these controls, matching the "self" calls throughout this
        // class.
        anychat.UserCameraControl(-1, 1);
        anychat.UserSpeakControl(-1, 1);

    }

    @SuppressWarnings("deprecation")
    public void adjustLocalVideo(boolean bLandScape) {// 自己视频窗口大小(初始)
        // The width is one third of the screen width. The height follows the capture aspect from
        // SDK options 38 and 39 plus PROGRESSBAR_HEIGHT, with 4:3 or 3:4 as fallback when the
        // divisor option is 0. Example: on a 1080-px-wide portrait screen with option 39 at 0,
        // width 360 and height 360*4/3+5 = 485. In landscape with option 38 at 0, the height is
        // 360*3/4+5 = 275.
        DisplayMetrics dMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dMetrics);
        float localWidth = dMetrics.widthPixels / 3.0F;
        float localHeight = 0;
        LinearLayout layout = (LinearLayout) (this
                .findViewById(R.id.frame_local_area));
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layout
                .getLayoutParams();
        // 根据本地视频的宽高比例等计算surfaceview的宽和高
        if (bLandScape) {
            if (AnyChatCoreSDK.GetSDKOptionInt(38) != 0) {
                localHeight = AnyChatCoreSDK.GetSDKOptionInt(39) * localWidth
                        / AnyChatCoreSDK.GetSDKOptionInt(38) + PROGRESSBAR_HEIGHT;
            } else {
                localHeight = localWidth * 3 / 4 + PROGRESSBAR_HEIGHT;
            }

        } else {
            if (AnyChatCoreSDK.GetSDKOptionInt(39) != 0) {
                localHeight = AnyChatCoreSDK.GetSDKOptionInt(38) * localWidth
                        / AnyChatCoreSDK.GetSDKOptionInt(39) + PROGRESSBAR_HEIGHT;
            } else {
                localHeight = localWidth * 4 / 3 + PROGRESSBAR_HEIGHT;
            }

        }

        // 自己视频窗口大小(初始)
        lp.width = (int) localWidth;
        lp.height = (int) localHeight;
        // 40 px from the top and right edges of the parent FrameLayout.
        lp.setMargins(0, 40, 40, 0);
        layout.setLayoutParams(lp);

    }


    /**
     *  检测本地视频是否已成功打开
     */
    private void CheckVideoStatus() {
        // Runs every 100 ms but does real work only once per capture start. It waits for camera
        // state 2 and a non-zero video width, then binds the local surface and sets
        // bSelfVideoOpened to stop further attempts.
        if (!bSelfVideoOpened) {
            if (anychat.GetCameraState(-1) == 2) {// 已打开
                // 判断自己的视频的宽高是否为0
                //  视频宽为0时,surfaceview不显示
                if (anychat.GetUserVideoWidth(-1) != 0) {
                    SurfaceHolder holder = mMyView.getHolder();
                    // 如果是核心SDK采集，则不需要设置surfaceview参数
                    if (AnyChatCoreSDK.GetSDKOptionInt(83) != 5) {
                        holder.setFormat(PixelFormat.RGB_565);
                        // The fixed size matches the capture size reported by the SDK, so frames
                        // are not scaled by the holder.
                        holder.setFixedSize(anychat.GetUserVideoWidth(-1), anychat.GetUserVideoHeight(-1));
                    }
                    Surface surface = holder.getSurface();
                    // Zero position and size values are passed together with the surface itself.
                    anychat.SetVideoPos(-1, surface, 0, 0, 0, 0); // 设置本地视频显示的位置
                    bSelfVideoOpened = true;
                }

            }
        }
    }

    /**
     * 初始化音视频状态检测定时器
     */
    private void initTimerCheckAv() {
        if (mTimerCheckAv == null) {
            mTimerCheckAv = new Timer();
        }
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(MSG_CHECKAV);
            }
        };
        // First run after 1000 ms, then every 100 ms, each run posting MSG_CHECKAV.
        mTimerCheckAv.schedule(mTimerTask, 1000, 100);
    }

    /**
     * 初始化通话计时定时器
     */
    private void initTimerShowTime() {
        if (!isStartTime) {
            isStartTime = true;
            if (mTimerShowVideoTime == null) {
                mTimerShowVideoTime = new Timer();
            }
            mVideoTimerTask = new TimerTask() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(MSG_TIMEUPDATE);
                }
            };
            // First tick after 100 ms, then one per second, matching the one-second step of
            // videocallSeconds.
            mTimerShowVideoTime.schedule(mVideoTimerTask, 100, 1000);
        }
    }

    /**
     * 关闭定时器
     */
    private void stopTimes() {
        // Cancels both timers and their tasks and re-arms isStartTime, so only the check timer's
        // absence stops status polling after a hang-up.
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
        isStartTime = false;
    }

    private void updateVolume() {
    }

    /**
     * (non-Javadoc)
     *
     * @see Activity#onRestart()
     */
    protected void onRestart() {
        // The remote surface binding is redone on restart when SDK option 83 equals 5, with the
        // current dwTargetUserId.
        super.onRestart();
        // 重启时，如果使用核心SDK采集，则需要重新绑定
        if (AnyChatCoreSDK.GetSDKOptionInt(83) == 5) {
            videoIndex = anychat.mVideoHelper.bindVideo(mOtherView.getHolder());
            anychat.mVideoHelper.SetVideoUser(videoIndex, dwTargetUserId);
        }

    }

    /**
     * (non-Javadoc)
     *
     * @see Activity#onResume()
     */
    protected void onResume() {
        super.onResume();
        // Publishes this activity as the shared context in BussinessCenter each time it comes to
        // the foreground.
        BussinessCenter.mContext = this;
    }

    /**
     * 释放SDK资源
     */
    private void CloseAnyChat() {
        // Skipped when initSdk never completed, because bNeedRelease is then still false.
        if (bNeedRelease) {
            // 注销登录
            anychat.Logout();
            anychat.Release();// 释放sdk资源
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the dial sound, closes local and remote audio and video, cancels both timers,
        // leaves the room, and only then logs out and releases the SDK.
        super.onDestroy();
        anyChatPresenter.stopHangUpMusic();
        anychat.UserCameraControl(-1, 0);
        anychat.UserSpeakControl(-1, 0);
        anychat.UserSpeakControl(dwTargetUserId, 0);
        anychat.UserCameraControl(dwTargetUserId, 0);

        if (mTimerCheckAv != null) {
            mTimerCheckAv.cancel();
        }
        if (mTimerShowVideoTime != null) {
            mTimerShowVideoTime.cancel();
        }
        anychat.LeaveRoom(-1);
        CloseAnyChat();
    }

    /**
     * (non-Javadoc)
     *  点击手机上的物理按键处理操作
     * @see Activity#onKeyDown(int, KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed and routed to the same confirm dialog as the hang-up button, so it
            // never closes the call directly.
            case KeyEvent.KEYCODE_BACK:
                exitDialog();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * (non-Javadoc)
     *
     * @see Activity#onConfigurationChanged(Configuration)
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void OnAnyChatConnectMessage(boolean bSuccess) {
        // On failure the activity ends. On success it logs in with the user name, falling back to
        // the health account when the name is empty, and with an empty password.
        if (!bSuccess) {
            ToastUtil.show(this, "连接视频服务器失败!");
            finish();
        } else {
            String name = identityBean == null ? "" : identityBean.getUserName();
            if (name.length() == 0) {
                name = identityBean.getHealthAccount();
            }
            anychat.Login(name, "");
        }
    }

    /***
     * 确定登录的回调
     *
     * @param dwUserId
     * @param dwErrorCode
     */
    @Override
    public void OnAnyChatLoginMessage(int dwUserId, int dwErrorCode) {

        // Any non-zero code shows a message and ends the activity.
        if (dwErrorCode == 0) {// 登录成功
            // The self id and name are shared through BussinessCenter statics before the call is
            // placed.
            BussinessCenter.selfUserId = dwUserId;
            BussinessCenter.selfUserName = identityBean == null ? "" : identityBean
                    .getUserName();
            // 记录自己ID
            userId = dwUserId;
            LinkDoctor();

        } else {
            ToastUtil.show(this, "登录视频服务器失败!");
            finish();
        }
    }

    @Override
    public void OnAnyChatEnterRoomMessage(int dwRoomId, int dwErrorCode) {
        // Room entry opens the local streams, forces CheckVideoStatus to rebind the surface and
        // starts the call clock. A failure ends the activity.
        if (dwErrorCode == 0) {// 进入房间成功后, 打开自己摄像头, 麦克风

            anychat.UserCameraControl(-1, 1);// 打开自己摄像头
            anychat.UserSpeakControl(-1, 1);// 打开自己麦克风
            bSelfVideoOpened = false;// 重新检测自己视频
            videoStartTime = new Date();
            initTimerShowTime();

        } else {// 没有进入房间成功
            ToastUtil.show(this, "登录房间失败!");
            finish();
        }
    }

    @Override
    public void OnAnyChatOnlineUserMessage(int dwUserNum, int dwRoomId) {// 房间内有其它用户

        // Any online-user report re-requests the target's camera and audio and marks remote video
        // as not yet opened.
        anychat.UserCameraControl(dwTargetUserId, 1);
        anychat.UserSpeakControl(dwTargetUserId, 1);
        bOtherVideoOpened = false;

    }

    @Override
    public void OnAnyChatUserAtRoomMessage(int dwUserId, boolean bEnter) {
        // Runs on every enter or leave in the room. Only the target user leaving ends the call: it
        // marks the hang-up as remote, plays the hang-down sound and settles the bill through
        // goBack.
        anychat.UserCameraControl(dwTargetUserId, 1);
        anychat.UserSpeakControl(dwTargetUserId, 1);
        bOtherVideoOpened = false;
        if (!bEnter) {// 用户离开房间并且是目标用户
            if (dwUserId == dwTargetUserId) {
                isLink = false;
                isMeClose = false;

                anyChatPresenter.playHangDownMusic(context);
                goBack();
            }
        }
    }

    @Override
    public void OnAnyChatLinkCloseMessage(int dwErrorCode) {
        // The streams are closed on every link close, but the activity finishes only for a
        // non-zero error code.
        anychat.UserCameraControl(-1, 0);
        anychat.UserSpeakControl(-1, 0);
        anychat.UserSpeakControl(dwTargetUserId, 0);
        anychat.UserCameraControl(dwTargetUserId, 0);

        // 异常断开时提示并退出
        if (dwErrorCode != 0) {
            ToastUtil.show(this, "与视频服务器断开连接!");
            finish();
        }

    }

    @Override
    public void OnAnyChatVideoCallEvent(int dwEventType, int dwUserId,
                                        int dwErrorCode, int dwFlags, int dwParam, String userStr) {
        // Event types 1, 2 and 3 are handled; any other type is ignored.
        switch (dwEventType) {

            case 1: {// 收到用户的视频请求事件
                // Both buttons answer with control type 2: accept passes error 0 and reject passes
                // 100104. Both then clear the pending session item and stop the session music.
                BussinessCenter.getBussinessCenter().onVideoCallRequest(dwUserId,
                        dwFlags, dwParam, userStr);
                AlertDialog alert = new AlertDialog.Builder(new ContextThemeWrapper(context,R.style.AppDialogStyle))
                        .setTitle("提示").setMessage("是否接受请求？")
                        .setNeutralButton("接受", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                BussinessCenter.VideoCallControl(
                                        2,
                                        dwUserId, 0, 0, 0, "");// 接受请求
                                dialog.dismiss();
                                BussinessCenter.sessionItem = null;
                                BussinessCenter.getBussinessCenter().stopSessionMusic();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        BussinessCenter.VideoCallControl(
                                2,
                                dwUserId, 100104, 0, 0, "");// 拒绝请求
                        dialog.dismiss();
                        BussinessCenter.sessionItem = null;
                        BussinessCenter.getBussinessCenter().stopSessionMusic();
                    }
                }).create();
                alert.show();
                break;
            }
            case 2: {// 视频会话请求的应答
                // The ringing stops as soon as any reply arrives. A non-zero code ends the
                // activity unless the user already hung up. Codes 100103 and 100104 share the busy
                // message, and other codes finish without a toast.
                anyChatPresenter.stopHangUpMusic();
                BussinessCenter.getBussinessCenter().onVideoCallReply(dwUserId,
                        dwErrorCode, dwFlags, dwParam, userStr);

                if (dwErrorCode != 0) {

                    if (!isClose){
                        // 会话请求失败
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
            }
            case 3: {// 视频会话开始事件
                // userStr is expected as "videoId,roomId". Example: "123,456" gives videoId 123
                // and otherId 456. An empty first field gives 0 and an empty second field gives 1.
                // Without a comma both keep their previous values.
                isLink = true;
                if (userStr.length() > 0 && userStr.contains(",")) {
                    String[] str = userStr.split(",");
                    if (str.length > 1) {
                        videoId = str[0].length() > 0 ? Integer.parseInt(str[0]) : 0;
                        otherId = str[1].length() > 0 ? Integer.parseInt(str[1]) : 1;
                    }
                }

                // 连接视频房间
                anychat.EnterRoom(otherId, "");
                BussinessCenter.getBussinessCenter().onVideoCallStart(dwUserId, dwFlags, dwParam, userStr);
                break;
            }

        }
    }

    /**
     * Does not finish the activity. The price dialog's confirm button leads on to the presenter's
     * video list.
     */
    private void goBack() {

        stopTimes();

        // questionId keeps the id for getVideoList. videoId is reset only after getVideoPrice has
        // already read it into the request arguments.
        if (videoId != 0 && videoId != 1) {
            questionId = videoId;
            getVideoPrice();
            videoId = 0;
        }
    }


    /**
     * 与医生连接
     */
    private void LinkDoctor() {
        // Resolves the doctor's SDK user id by querying the key "JZT_doc:" plus otherId, so
        // otherId 57 queries "JZT_doc:57". It then places the call, sending the health account and
        // card type (default 0) joined by a comma. A reply that passes StringUtils.isEmail, or any
        // exception such as a non-numeric reply, shows a toast and finishes.
        if (!isClose) {// 没有点取消按钮
            try {
                String strUserId = "JZT_doc:" + otherId;
                // 查询医生的用户id
                String uid = anychat.QueryInfoFromServer(
                        1, strUserId, 1);
                if (StringUtils.isEmail(uid)) {
                    ToastUtil.show(this, "链接服务器失败!");
                    finish();
                } else {
                    dwTargetUserId = Integer.parseInt(uid);
                    // 拨打视频电话
                    BussinessCenter.getBussinessCenter();
                    BussinessCenter.VideoCallControl(
                            1,
                            dwTargetUserId, 0, 0, 0, healthAccount + "," + getIntent().getIntExtra("card_type", 0));
                    anychat.UserInfoControl(dwTargetUserId, 8, 8192,
                            0, "");
                    // The room id now defaults to the target user id unless the session-start
                    // event supplies another.
                    otherId = dwTargetUserId;
                    // When SDK option 83 equals 5, the remote surface is also pointed at the
                    // resolved user.
                    mOtherView.setBackgroundColor(Color.TRANSPARENT);
                    if (AnyChatCoreSDK.GetSDKOptionInt(83) == 5) {
                        anychat.mVideoHelper.SetVideoUser(videoIndex, dwTargetUserId);
                    }
                }
            } catch (Exception e) {
                ToastUtil.show(this, "链接服务器失败!");
                finish();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hang_up_iv:// 挂断视频通话
                exitDialog();
                break;
            case R.id.change_photo_iv:// 切换摄像头
                // isChangeCamera blocks further switches until delayChangeCamera clears it.
                if (!isChangeCamera) {
                    isChangeCamera = true;
                    anychat.QueryInfoFromServer(
                            1, "AnyChat5", 1);
                    if (AnyChatCoreSDK.GetSDKOptionInt(95) == 3) {
                        AnyChatCoreSDK.mCameraHelper.SwitchCamera();
                        mHandler.sendEmptyMessage(3);// 延迟重置切换标志，避免快速点击出现crash
                    } else {
                        // Picks the first device whose name differs from the current one. It stops
                        // local capture, marks the local video for rebinding, selects that device
                        // and starts capture again.
                        String[] strVideoCaptures = anychat.EnumVideoCapture();
                        String strThisVideoCapture = anychat.GetCurVideoCapture();
                        for (int i = 0; i < strVideoCaptures.length; i++) {
                            if (!strThisVideoCapture.equals(strVideoCaptures[i])) {
                                // 先关闭本地视频采集
                                anychat.UserCameraControl(-1, 0);
                                bSelfVideoOpened = false;
                                anychat.SelectVideoCapture(strVideoCaptures[i]);
                                anychat.UserCameraControl(-1, 1);
                                break;
                            }
                        }
                        mHandler.sendEmptyMessage(3);// 延迟重置切换标志，避免快速点击出现crash
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The flag is cleared on a background thread after a 3 ms sleep, and also when that sleep is
     * interrupted, so the guard is always released.
     */
    private void delayChangeCamera() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(3);
                    isChangeCamera = false;

                } catch (InterruptedException e) {
                    isChangeCamera = false;
                }
            }
        }.start();
    }


    /**
     * 退出会话
     */
    private void exitDialog() {
        // button2 only dismisses. button3 confirms: on a live call it plays the hang-down sound,
        // sends control type 4 with the own user id, leaves the room and bills through goBack;
        // before the call is linked it just finishes.
        final DialogModel dm = new DialogModel(context, "提示", "确定要退出吗?", null, getString(R.string.cancelButton), getString(R.string.okButton));
        dm.show();
        dm.button2.setOnClickListener(new OnClickListener() {// 取消按钮
            @Override
            public void onClick(View v) {
                dm.dismiss();
            }
        });
        dm.button3.setOnClickListener(new OnClickListener() {// 确定按钮
            @Override
            public void onClick(View arg0) {
                if (dm.isShowing()) {
                    dm.dismiss();
                }
                if (isLink) {// 已接通视频通话
                    anyChatPresenter.playHangDownMusic(context);// 挂断声音
                    isClose = true;
                    // 关闭视频通话
                    BussinessCenter.getBussinessCenter();
                    BussinessCenter.VideoCallControl(
                            4,
                            dwTargetUserId, 0, 0, userId, "");
                    anychat.LeaveRoom(-1);
                    isLink = false;
                    goBack();// 结算通话
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Listener callback from the presenter that builds the same summary dialog as the success
     * branch of getVideoPrice. The price defaults to "0" when data or price is null, and the
     * duration text is read from mTxtTime at this moment.
     */
    @Override
    public void getVideoPriceBack(GetVideoPriceBean bean) {
        String price = "0";
        if (bean.getData() != null) {
            if (bean.getData().getPrice() != null){
                price = bean.getData().getPrice();
            }
        }
        String title = "提示";
        if (!isMeClose){
            title = "对方已挂断";
        }
        final DialogModel dm = new DialogModel(context, title, "此次通话时长为" + mTxtTime.getText().toString() +
                ",共计消费￥" + price + "元", "确定", "", "", "1");
        dm.show();
        // 确定
        dm.button1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dm.dismiss();
                anyChatPresenter.getVideoList(questionId);
            }
        });
    }

    /**
     * Sends the doctor id, health account, displayed call duration and videoId on an io thread,
     * and handles the result on the main thread. A success value of 0 toasts the server message, 1
     * shows the summary dialog, and any other value does nothing. Errors toast the throwable's
     * message.
     */
    @SuppressLint("CheckResult")
    private void getVideoPrice() {

        // 获取价格
        ApiService.anyChatService.getVideoPrice("", ConvUtil.NS(doctorId),
                healthAccount, mTxtTime.getText().toString(),
                ConvUtil.NS(videoId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetVideoPriceBean>() {
                               @Override
                               public void accept(@NonNull GetVideoPriceBean bean) throws Exception {
                                   switch (bean.getSuccess()) {
                                       case 0:
                                           ToastUtil.show(context, bean.getMsg());
                                           break;
                                       case 1:
                                           String price = "0";
                                           if (bean.getData() != null) {
                                               if (bean.getData().getPrice() != null){
                                                   price = bean.getData().getPrice();
                                               }
                                           }
                                           String title = "提示";
                                           if (!isMeClose){
                                               title = "对方已挂断";
                                           }
                                           final DialogModel dm = new DialogModel(context, title, "此次通话时长为" + mTxtTime.getText() +
                                                   ",共计消费￥" + price + "元", "确定", "", "", "1");
                                           dm.show();
                                           // 确定
                                           dm.button1.setOnClickListener(new OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   dm.dismiss();
                                                   anyChatPresenter.getVideoList(questionId);
                                               }
                                           });

                                           break;
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                ToastUtil.show(context, throwable.getMessage());
                            }
                        });
    }

}
