/*
 * Runs the patient side of a one-to-one video call through the Agora signaling and RTC libraries.
 * onCreate reads the intent and the stored identity, logs into signaling, and joins an RTC channel
 * named after the user's health account. When the join succeeds, local audio is muted and a push
 * carrying the caller's profile and a random key goes to the doctor, and a delayed message closes
 * the screen if nobody joins within a minute. The first remote user to join swaps the layout to
 * the remote video with a small local preview and starts a per-second call timer. Hang-up, a
 * remote leave or a refusal message all end in goBack or closeActivity, which are steered by the
 * shared flags isLink, isNoLink, isClose, isMeClose and isRefuse.
 */
package com.garneno.hol.android.jkda.reconstruction.agora.ui.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.task.MyInformationTask;
import com.google.gson.Gson;
import com.io.agora.AgoraSendMsgBean;
import com.io.agora.openvcall.model.AGEventHandler;
import com.io.agora.openvcall.ui.AgoraBaseActivity;
import com.io.agora.propeller.DynamicKeyUtil;
import com.io.agora.propeller.headset.HeadsetBroadcastReceiver;
import com.io.agora.propeller.headset.HeadsetPlugManager;
import com.io.agora.propeller.headset.IHeadsetPlugListener;
import com.io.agora.propeller.headset.bluetooth.BluetoothHeadsetBroadcastReceiver;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.GetVideoPriceBean;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.DialogModel;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.anychat.BaseResultBool;
import com.garneno.hol.android.jkda.data.bean.anychat.GetVideoBean;
import com.garneno.hol.android.jkda.data.bean.anychat.PushUserInfoBean;
import com.garneno.hol.android.jkda.reconstruction.agora.presenter.AgoraChatManagementPresenter;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.anychat.presenter.AnyChatManagementPresenter;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.anychat.util.BaseMethod;
import com.garneno.hol.android.jkda.utils.ReminderUtils;

import io.agora.AgoraAPIOnlySignal;
import io.agora.NativeAgoraAPI;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Receives RTC events through AGEventHandler (join success, remote join and leave), wired and
 * Bluetooth headset changes through IHeadsetPlugListener, and presenter results through the
 * presenter listener. All of them feed the same flags and views.
 */
public class AgoraChatManagementActivity extends AgoraBaseActivity implements View.OnClickListener, AGEventHandler,
        IHeadsetPlugListener, AnyChatManagementPresenter.AnyChatManagementPresenterListener {
    private ImageView change_photo_iv, hang_up_iv, back_iv;
    private LinearLayout show_time_ll, my_name_ll;
    private SurfaceView mMyView, mOtherView;
    private RelativeLayout surface_rl;
    private String docId = "";
    private int videoIndex = 0;
    /**
     * Elapsed call seconds shown in mTxtTime. It only grows while the timer runs, one step per
     * tick.
     */
    private int videocallSeconds = 0;
    private int videoId = 0;
    private int questionId = 0;
    private TextView mTxtTime;
    private boolean isStartTime = false;
    private Handler mHandler;
    /**
     * Timeout before an unanswered call gives up: 60 * 1000 = 60000 ms, used for the delayed
     * message 4.
     */
    public static final int DELAY_TIME = 60 * 1000;
    public static final int MSG_TIMEUPDATE = 2;
    private int tag = 0;
    /**
     * Set to true when the "isCallUser" extra is present at all, whatever its value.
     */
    private boolean isCallUser = false;
    /**
     * True once a remote user has joined. It decides whether hanging up goes through goBack and
     * the price dialog or closes the screen straight away.
     */
    private boolean isLink = false;
    /**
     * Stays true until a remote user joins. The 60-second timeout only acts while it is true.
     */
    private boolean isNoLink = true;
    /**
     * Set to false only when the remote user goes offline, which changes the title of the
     * end-of-call dialog.
     */
    private boolean isMeClose = true;
    /**
     * Set when the doctor's refusal arrives over signaling. goBack then closes the screen instead
     * of waiting for a price dialog.
     */
    private boolean isRefuse = false;
    /**
     * Set when the screen is closing, so the pending timeout message does not close it a second
     * time.
     */
    private boolean isClose = false;
    private boolean isHangUp = false;
    private Context context;
    private TextView my_name_tv;
    private String channel;
    private String doctorName;
    private TextView link_state_tv;
    private String channelUid;
    /**
     * Local uid, written both by signaling login and by RTC join success. Whichever callback
     * arrives last wins, and sendMessageToDoctor sends that value.
     */
    private int myUid;
    private String vendorKey;
    /**
     * Uid of the first remote user to join. onUserOffline reacts only to this uid.
     */
    private int otherUid;
    private String signKey;
    /**
     * Signaling client. leaveChannel sets it to null after logout, so a repeated teardown skips
     * logout and signaling leave.
     */
    private AgoraAPIOnlySignal m_agoraAPI;
    /**
     * Signaling codes sent and matched in the form "code:randomKey", which ties each message to
     * this call attempt.
     */
    private static final String AGORA_SIGNALING_REFUSE = "1001";
    private static final String AGORA_SIGNALING_ACCEPT = "1002";
    private volatile boolean mVideoMuted = false;
    private volatile boolean mAudioMuted = false;
    private volatile boolean mEarpiece = false;
    private volatile boolean mWithHeadset = false;
    private BluetoothAdapter mBtAdapter;
    private BluetoothProfile mBluetoothProfile;
    private HeadsetBroadcastReceiver mHeadsetListener;
    private BluetoothHeadsetBroadcastReceiver mBluetoothHeadsetBroadcastListener;
    /**
     * Key generated by PushUserInfoBean when the doctor is notified. Refusal messages must carry
     * it to be accepted.
     */
    private String randomKey;
    private String healthCardType;
    private IdentityBean identityBean;
    private AgoraChatManagementPresenter agoraChatManagementPresenter;
    private MyInformationTask myInformationTask;
    private String healthAccount;
    private String operatorId;

    /**
     * Starts a background thread that sleeps one second and then turns the speakerphone on, unless
     * the activity is finishing. The same action runs whichever value plugged has.
     */
    private void headsetPlugged(boolean plugged) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (!isFinishing()) {
                    rtcEngine().setEnableSpeakerphone(true);
                }
            }


        }).start();
    }

    /**
     * Order matters here. InitView builds surface_rl and the layout params before initAgoraSDK,
     * because initAgora attaches the local preview with paramsBig. The handler and presenter are
     * created afterwards.
     */
    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        setContentView(R.layout.agorachat_activity);
        context = this;
        // A missing card_type defaults to 0 and is carried on as a string.
        healthCardType = ConvUtil.NS(getIntent().getIntExtra("card_type", 0));
        if (getIntent().hasExtra("isCallUser")) {
            isCallUser = true;
        }
        operatorId = getIntent().getStringExtra("operatorId");
        doctorName = getIntent().getStringExtra("doctorName");
        // The stored identity supplies healthAccount. That value serves as the RTC channel name,
        // the signaling account and, through ConvUtil.NI, the RTC uid.
        identityBean = PreferenceHelper.load(this, IdentityBean.class);
        healthAccount = identityBean.getHealthAccount();
        channel = healthAccount;

        vendorKey = context.getString(R.string.private_app_id);
        signKey = context.getString(R.string.private_sign_id);
        InitView();
        initAgoraSDK();
        // Handles two messages on the main thread: MSG_TIMEUPDATE ticks from the call timer, and
        // 4, the no-answer timeout posted by sendMessageToDoctor.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_TIMEUPDATE:
                        // The post-increment shows the current count before advancing it, so the
                        // first tick shows zero seconds.
                        mTxtTime.setText(BaseMethod.getTimeShowString(videocallSeconds++));
                        break;
                    case 4:
                        // Acts only if nobody has joined and the screen is not already closing.
                        // For example, if the doctor joined after 30 seconds, isNoLink is false
                        // and the message is ignored.
                        if (isNoLink && !isClose) {
                            ToastUtil.longShow(context, "医生正在接诊其他病人，请稍后再拨.");
                            agoraChatManagementPresenter.unLockDoctor(operatorId, healthAccount);
                            closeActivity();
                        }
                        break;
                }
            }
        };
        agoraChatManagementPresenter = new AgoraChatManagementPresenter(context, this);
        // Starts the presenter's waiting music. It is stopped when the remote video appears, in
        // goBack, on login failure and in closeActivity.
        agoraChatManagementPresenter.playHangUpMusic(context);
    }

    /**
     * Registers this activity for RTC events before joining, so that onJoinChannelSuccess and
     * onUserJoined reach it.
     */
    private void initAgora() {
        event().addEventHandler(this);
        channel = healthAccount;
        String[] encryptionKeyValues = getResources().getStringArray(R.array.encryption_mode_values);
        // The encryption mode string is looked up from the resource array at the index stored in
        // the video settings.
        String encryptionMode = encryptionKeyValues[vSettings().mEncryptionModeIndex];
        worker().configEngine(4, channel, encryptionMode);

        // The local renderer fills the whole area until a remote user joins. doRenderRemoteUi then
        // shrinks it to paramsSmall.
        mMyView = RtcEngine.CreateRendererView(getApplicationContext());
        rtcEngine().setupLocalVideo(new VideoCanvas(mMyView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        mMyView.setLayoutParams(paramsBig);
        surface_rl.addView(mMyView);
        worker().preview(true, mMyView, 0);
        // Joins with the numeric form of healthAccount as the uid. The channel name is the same
        // account.
        worker().joinChannel(channel, ConvUtil.NI(healthAccount));
        optional();
    }

    /**
     * Registers the headset listeners and receivers that optionalDestroy later releases. It also
     * routes the volume keys to the voice-call stream.
     */
    private void optional() {
        HeadsetPlugManager.getInstance().registerHeadsetPlugListener(this);

        mHeadsetListener = new HeadsetBroadcastReceiver();
        IntentFilter f = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(mHeadsetListener, f);

        mBluetoothHeadsetBroadcastListener = new BluetoothHeadsetBroadcastReceiver();
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        // Asks for the Bluetooth headset profile proxy only when a headset is already connected.
        // mBluetoothHeadsetListener then receives the proxy asynchronously.
        if (mBtAdapter != null && BluetoothAdapter.STATE_CONNECTED == mBtAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET)) {
            mBtAdapter.getProfileProxy(getBaseContext(), mBluetoothHeadsetListener, BluetoothProfile.HEADSET);
            mBtAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET);
        }

        IntentFilter i = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        i.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);
        i.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        registerReceiver(mBluetoothHeadsetBroadcastListener, i);

        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }

    /**
     * Keeps the headset proxy so optionalDestroy can close it. It counts the headset as plugged
     * when at least one device is connected.
     */
    private BluetoothProfile.ServiceListener mBluetoothHeadsetListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile headset) {
            if (profile == BluetoothProfile.HEADSET) {
                mBluetoothProfile = headset;

                List<BluetoothDevice> devices = headset.getConnectedDevices();
                boolean plugged = devices != null && devices.size() > 0;
                headsetPlugged(plugged);
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            mBluetoothProfile = null;
        }
    };

    private RelativeLayout.LayoutParams paramsBig;
    private RelativeLayout.LayoutParams paramsSmall;
    private RelativeLayout.LayoutParams paramsLimit;

    /**
     * paramsSmall is a corner preview a quarter of the screen wide with a 4:3 height plus 5 px. On
     * a 1080 px wide screen that is 270 px by (4/3)·270+5 = 365 px.
     */
    private void initLayoutParams() {
        paramsBig = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        DisplayMetrics dMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dMetrics);
        float width = dMetrics.widthPixels / 4.0f;
        float height = (4 / 3.0f) * width + 5;
        paramsSmall = new RelativeLayout.LayoutParams((int) width, (int) height);
        paramsSmall.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsSmall.topMargin = 20;
        paramsSmall.rightMargin = 10;

        paramsLimit = new RelativeLayout.LayoutParams(1, 1);
    }

    @Override
    protected void initUIandEvent() {

    }

    /**
     * Tears down the call through leaveChannel when the base activity de-initialises its UI.
     */
    @Override
    protected void deInitUIandEvent() {
        leaveChannel();
    }

    /**
     * Releases the headset receivers first, then signaling (logout and leave), then the RTC
     * channel, and finally stops receiving RTC events. The null checks let this run more than
     * once, for example from goBack and again at teardown.
     */
    private void leaveChannel() {
        optionalDestroy();
        if (m_agoraAPI != null) {
            m_agoraAPI.logout();
            m_agoraAPI.channelLeave(channel);
            m_agoraAPI = null;
        }
        doLeaveChannel();
        event().removeEventHandler(this);
    }

    /**
     * Leaves the channel recorded in the engine config and stops the local preview.
     */
    private void doLeaveChannel() {
        worker().leaveChannel(config().mChannel);
        worker().preview(false, null, 0);
    }

    /**
     * Releases each resource only if it is still held and then clears it. This matters because
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     */
    private void optionalDestroy() {
        if (mBtAdapter != null) {
            mBtAdapter.closeProfileProxy(BluetoothProfile.HEADSET, mBluetoothProfile);
            mBluetoothProfile = null;
            mBtAdapter = null;
        }

        if (mBluetoothHeadsetBroadcastListener != null) {
            unregisterReceiver(mBluetoothHeadsetBroadcastListener);
            mBluetoothHeadsetBroadcastListener = null;
        }

        if (mHeadsetListener != null) {
            unregisterReceiver(mHeadsetListener);
            mHeadsetListener = null;
        }

        HeadsetPlugManager.getInstance().unregisterHeadsetPlugListener(this);
    }

    /**
     * Wires the hang-up and camera buttons, shows the doctor's name and a calling status, then
     * builds the layout params that initAgora needs.
     */
    private void InitView() {
        surface_rl = (RelativeLayout) findViewById(R.id.surface_rl);
        mTxtTime = (TextView) findViewById(R.id.txt_time);
        hang_up_iv = (ImageView) findViewById(R.id.hang_up_iv);
        hang_up_iv.setOnClickListener(this);
        change_photo_iv = (ImageView) findViewById(R.id.change_photo_iv);
        change_photo_iv.setOnClickListener(this);
        show_time_ll = (LinearLayout) findViewById(R.id.show_time_ll);
        my_name_ll = (LinearLayout) findViewById(R.id.my_name_ll);

        my_name_tv = (TextView) findViewById(R.id.my_name_tv);
        my_name_tv.setText(doctorName);
        link_state_tv = (TextView) findViewById(R.id.link_state_tv);
        link_state_tv.setText("正在呼叫...");
        initLayoutParams();
    }

    /**
     * The isStartTime guard keeps a second call from scheduling another task. The task starts
     * after 100 ms and repeats every 1000 ms, posting to mHandler so the text changes on the main
     * thread.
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
            mTimerShowVideoTime.schedule(mVideoTimerTask, 100, 1000);
        }
    }

    /**
     * Cancels the timer and its task, and clears isStartTime.
     */
    private void stopTimes() {
        if (mTimerShowVideoTime != null) {
            mTimerShowVideoTime.cancel();
        }
        if (mVideoTimerTask != null) {
            mVideoTimerTask.cancel();
        }
        isStartTime = false;
    }

    private Timer mTimerShowVideoTime;
    private TimerTask mVideoTimerTask;

    /**
     * Removes any pending no-answer timeout so it cannot fire after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimerShowVideoTime != null) {
            mTimerShowVideoTime.cancel();
        }
        mHandler.removeMessages(4);
    }

    /**
     * Consumes the back key and shows the exit confirmation instead of finishing directly.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 功能：页面关闭
     */
    private void closeActivity() {
        // Sets isClose before finishing, so a still-queued timeout message does nothing.
        agoraChatManagementPresenter.stopHangUpMusic();
        isClose = true;
        finish();
    }

    /**
     * Can be reached from RTC and signaling callbacks, so the work is posted to the UI thread. If
     * a call was connected, it leaves the channel and requests the price while mTxtTime still
     * holds the final duration, before stopTimes. The doctor is always unlocked. The screen
     * finishes only for a refusal; otherwise it stays open for the price dialog.
     */
    private void goBack() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isLink) {
                    leaveChannel();
                    getVideoPrice();
                    videoId = 0;
                }
                isLink = false;
                agoraChatManagementPresenter.stopHangUpMusic();
                agoraChatManagementPresenter.playHangDownMusic(context);
                stopTimes();
                agoraChatManagementPresenter.unLockDoctor(operatorId, healthAccount);
                if (isRefuse) {
                    ToastUtil.show(context, "医生正在接诊其他病人，请稍后再拨.");
                    isClose = true;
                    leaveChannel();
                    finish();
                }
            }
        });
    }

    /**
     * The hang-up button marks the end as user-initiated (isMeClose, isHangUp) before asking for
     * confirmation.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hang_up_iv:
                isMeClose = true;
                isHangUp = true;
                exitDialog();
                break;
            case R.id.change_photo_iv:
                RtcEngine rtcEngine = rtcEngine();
                rtcEngine.switchCamera();
                break;
        }
    }

    /**
     * 功能：退出对话框
     */
    private void exitDialog() {
        // button2 only dismisses the dialog. button3 ends the call.
        final DialogModel dm = new DialogModel(context, "提示", "确定要退出吗?", null, getString(R.string.cancelButton), getString(R.string.okButton));
        dm.show();
        dm.button2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dm.dismiss();
            }
        });
        dm.button3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if (dm.isShowing()) {
                    dm.dismiss();
                }
                // A connected call goes through goBack and the price dialog. Before a connection,
                // the screen closes at once after unlocking the doctor.
                if (isLink) {
                    goBack();
                } else {
                    // Only after the hang-up button, not the back key, does the signaling message
                    // tagged with AGORA_SIGNALING_ACCEPT and randomKey go to operatorId.
                    if (isHangUp && !isLink) {
                        if (m_agoraAPI != null) {
                            m_agoraAPI.messageInstantSend(operatorId, 0, "" + AGORA_SIGNALING_ACCEPT + ":" + randomKey, AGORA_SIGNALING_ACCEPT);
                        }
                    }
                    agoraChatManagementPresenter.unLockDoctor(operatorId, healthAccount);
                    closeActivity();
                }
            }
        });
    }

    /**
     * 发送通知给医生
     *
     * @param cardType
     */
    private void sendMessageToDoctor(final String cardType) {
        // Builds the push request from the caller's identity, the operator and the local uid. The
        // whole PushUserInfoBean is serialised to JSON as the resource id.
        GetVideoBean bean = new GetVideoBean();
        bean.setFromUser(healthAccount);
        bean.setOperator(operatorId);
        bean.setDoctorId(docId);

        final String username = identityBean.getUserName();
        final String imageUrl = identityBean.getPhotoUrl();
        // Ages that contain "月" are sent as "0岁". For example, "5月" becomes "0岁", while "30岁" and
        // null are passed through unchanged.
        final String age = identityBean.getAge() != null && identityBean.getAge().contains("月") ? "0岁" : identityBean.getAge();
        final String sex = identityBean.getSex();

        PushUserInfoBean pushUserInfoBean = new PushUserInfoBean(username, sex, imageUrl, healthAccount, operatorId, docId, cardType, age, ConvUtil.NS(myUid), channel, channel);
        // Saves the bean's random key so that a later refusal message can be matched to this call.
        randomKey = pushUserInfoBean.getRandomKey();
        bean.setResourceId(new Gson().toJson(pushUserInfoBean));
        bean.setUserId(ConvUtil.NS(myUid));
        // The request runs on the io scheduler and reports on the main thread. Failures only show
        // a toast and do not cancel the timeout below.
        ApiService.anyChatService.anyChatMessageSend(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResultBool>() {
                    @Override
                    public void accept(@NonNull BaseResultBool baseResult) throws Exception {
                        if (!baseResult.isSuccess()) {
                            ToastUtil.show(context, baseResult.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        ToastUtil.show(context, e.getMessage());
                    }
                });
        // Starts the 60-second no-answer countdown. The handler's message 4 closes the call if no
        // remote user has joined by then.
        mHandler.sendEmptyMessageDelayed(4, DELAY_TIME);
    }

    @Override
    public void getVideoPriceBack(GetVideoPriceBean bean) {

    }

    /**
     * Sends the displayed duration text to the server. success 0 shows the server message, 1 shows
     * the summary dialog, and any other value is ignored.
     */
    private void getVideoPrice() {
        ApiService.anyChatService.getVideoPrice(operatorId, docId, healthAccount, mTxtTime.getText().toString(), "")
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
                                // The price defaults to "0". videoId and questionId are updated
                                // only when the response carries a price.
                                String price = "0";
                                if (bean.getData() != null && bean.getData().getPrice() != null) {
                                    price = bean.getData().getPrice();
                                    videoId = ConvUtil.NI(bean.getData().getvID());
                                    questionId = videoId;
                                }
                                String dialogTitle = "提示";
                                // A remote hang-up (isMeClose false) changes the title to "对方已挂断".
                                if (!isMeClose) {
                                    dialogTitle = "对方已挂断";
                                }
                                String priceStr = "";
                                // The cost is appended only for a non-empty price. For example,
                                // price "12" adds ",共计消费￥12元" after the duration.
                                if (bean.getData() != null && !StringUtils.isEmpty(bean.getData().getPrice())) {
                                    priceStr = ",共计消费￥" + price + "元";
                                }
                                final DialogModel dm = new DialogModel(context, dialogTitle, "本次通话已结束，通话时长为" + mTxtTime.getText().toString() + priceStr, "确定", "", "", "1");
                                dm.show();
                                dm.button1.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        dm.dismiss();
                                        // Confirming the dialog asks the presenter for the video
                                        // list of this call's questionId.
                                        agoraChatManagementPresenter.getVideoList(questionId);
                                    }
                                });
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        ToastUtil.show(context, e.getMessage());
                    }
                });
    }


    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {

    }


    /**
     * Runs on the UI thread and does nothing while finishing. It un-mutes the microphone that
     * joinSuccess muted and turns the speaker on. The remote view takes the full area and the
     * local preview moves to the corner. It then starts the timer and stops the waiting music.
     */
    private void doRenderRemoteUi(final int uid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                rtcEngine().muteLocalAudioStream(false);
                worker().getRtcEngine().setEnableSpeakerphone(true);
                mOtherView = RtcEngine.CreateRendererView(getApplicationContext());
                rtcEngine().setupRemoteVideo(new VideoCanvas(mOtherView, VideoCanvas.RENDER_MODE_HIDDEN, uid));

                mOtherView.setLayoutParams(paramsBig);
                surface_rl.addView(mOtherView);
                mMyView.setLayoutParams(paramsSmall);
                show_time_ll.setVisibility(View.VISIBLE);
                initTimerShowTime();
                agoraChatManagementPresenter.stopHangUpMusic();
                my_name_ll.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Replaces any uid stored by signaling login with the RTC uid before the doctor is notified.
     */
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        myUid = uid;
        joinSuccess();
    }

    /**
     * Keeps the microphone muted while waiting for the doctor, then sends the push and shows the
     * waiting status.
     */
    private void joinSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                rtcEngine().muteLocalAudioStream(true);
                sendMessageToDoctor(healthCardType);
                link_state_tv.setText("等待对方接听...");


            }
        });

    }

    @Override
    public void onUserJoined(int uid, int reason) {
        // Clears the shared reminder flag whenever any user joins.
        ReminderUtils.isCloseVideoReminder = false;
        // Only the first remote user is rendered. Clearing isNoLink also turns the pending timeout
        // into a no-op.
        if (!isLink) {
            otherUid = uid;
            isNoLink = false;
            isLink = true;
            doRenderRemoteUi(otherUid);
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        // Only the tracked remote user ends the call. isMeClose becomes false so the dialog
        // reports that the other side hung up.
        if (uid == otherUid) {
            isMeClose = false;
            goBack();
        }
    }

    /**
     * Moves extra engine callbacks to the UI thread and drops them once the activity is finishing.
     */
    @Override
    public void onExtraCallback(final int type, final Object... data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                doHandleExtraCallback(type, data);
            }
        });
    }

    private void doHandleExtraCallback(int type, Object... data) {
        switch (type) {
            default:
                break;
        }
    }

    private void operateChannelMsg(Object... data) {
        try {
            byte[] msgData = (byte[]) data[1];
            String msg = new String(msgData);
            AgoraSendMsgBean agoraSendMsgBean = new Gson().fromJson(msg, AgoraSendMsgBean.class);
            switch (agoraSendMsgBean.getState()) {
                case 1:
                    ToastUtil.show(context, "很抱歉，医生正在接诊其他病人，请稍后再拨。");
                    finish();
                    break;
                case 2:
                    doRenderRemoteUi(otherUid);
                    break;
                case 3:
                    videoId = ConvUtil.NI(agoraSendMsgBean.getvID());
                    break;
            }
        } catch (Exception e) {
        }
    }


    /**
     * Reads the device type from the first extra when one is given, then applies the speakerphone
     * change and records whether a headset is present.
     */
    @Override
    public void notifyHeadsetPlugged(final boolean plugged, Object... extraData) {
        int device_type = -1;
        if (extraData != null && extraData.length > 0) {
            device_type = (int) extraData[0];
            if (device_type == HeadsetPlugManager.BLUETOOTH) {

            }
        }

        headsetPlugged(plugged);
        mWithHeadset = plugged ? true : false;
    }

    /**
     * -------声网推送信息设置开始--------
     */
    private void initAgoraSDK() {
        // Logs into signaling with a token that expires 3600 seconds (one hour) after the current
        // time. It then sets up RTC, and only after that registers the signaling callbacks.
        m_agoraAPI = AgoraAPIOnlySignal.getInstance(this, vendorKey);
        String account = healthAccount;
        long expiredTime = System.currentTimeMillis() / 1000 + 3600;
        String token = DynamicKeyUtil.calcToken(vendorKey, signKey, account, expiredTime);
        m_agoraAPI.login(vendorKey, account, token, 0, null);
        initAgora();
        m_agoraAPI.callbackSet(new NativeAgoraAPI.CallBack() {
            @Override
            public void onLoginSuccess(int uid, int fd) {
                // Stores the signaling uid. A later RTC join success overwrites it.
                myUid = uid;
            }

            @Override
            public void onLoginFailed(int ecode) {
                Log.d("agora", "Login failed " + ecode);
                // On login failure it stops the waiting music and finishes on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        agoraChatManagementPresenter.stopHangUpMusic();
                        finish();
                    }
                });
            }

            @Override
            public void onLogout(int ecode) {
                Log.d("agora", "Logout on " + ecode);
            }

            @Override
            public void onLog(String txt) {
                Log.d("agora", "onLog " + txt);
            }

            @Override
            public void onChannelJoined(String chanID) {
                Log.d("agora", "Join channel " + chanID + " successfully");
            }

            @Override
            public void onInviteReceived(String channleID, String account, int uid) {
                Log.d("agora", "Received Invitation from " + account + ":" + uid + " to join " + channleID);

                // Accepts an invitation only when uid is 0 and refuses every other invitation.
                if (uid == 0) {
                    m_agoraAPI.channelInviteAccept(channleID, account, uid);
                } else {
                    m_agoraAPI.channelInviteRefuse(channleID, account, uid);
                }
            }

            @Override
            public void onChannelUserJoined(String account, int uid) {
                // Masking with 0xFFFFFFFFL prints the uid as unsigned 32-bit. For example, -1
                // prints as 4294967295.
                Log.d("agora", account + ":" + (uid & 0xFFFFFFFFL) + " joined");
            }

            @Override
            public void onChannelJoinFailed(String chanID, int ecode) {
                Log.d("agora", "Join " + chanID + " failed : ecode " + ecode);
            }

            @Override
            public void onChannelUserLeaved(String account, int uid) {
                Log.d("agora", account + ":" + (uid & 0xFFFFFFFFL) + " leaved");
            }

            @Override
            public void onChannelUserList(String[] accounts, int[] uids) {
                String users = "";
                // Builds a space-separated "account:uid" list from the two arrays, which are
                // assumed to be the same length.
                for (int i = 0; i < accounts.length; ++i) {
                    long uid = uids[i] & 0xFFFFFFFFL;
                    users += accounts[i] + ":" + (uid & 0xFFFFFFFFL) + "  ";
                }
                Log.d("agora", "userlist:  " + users);
            }

            @Override
            public void onInviteReceivedByPeer(String channleID, String account, int uid) {
                Log.d("agora", "Invitation received by " + account + ":" + (uid & 0xFFFFFFFFL));
            }

            @Override
            public void onInviteEndByPeer(String channelID, String account, int uid) {
                Log.d("agora", "Invitation end by " + account + ":" + (uid & 0xFFFFFFFFL));
            }

            @Override
            public void onInviteEndByMyself(String channelID, String account, int uid) {
                Log.d("agora", "Invitation end bymyself " + account + ":" + (uid & 0xFFFFFFFFL));
            }

            @Override
            public void onInviteAcceptedByPeer(String channleID, String account, int uid) {
                Log.d("agora", "Invitation accepted by " + account + ":" + (uid & 0xFFFFFFFFL));
            }

            @Override
            public void onMessageChannelReceive(String channelID, String account, int uid, String msg) {
                Log.d("agora", "recv channel msg " + channelID + " " + account + " : " + msg);
            }

            @Override
            public void onMessageInstantReceive(String account, int uid, String msg) {
                Log.d("agora", "recv inst msg " + account + " : " + (uid & 0xFFFFFFFFL) + " : " + msg);
                // A refusal counts only if the text equals "1001:" plus this call's randomKey and
                // the sender is operatorId. goBack then closes the screen.
                if ((AGORA_SIGNALING_REFUSE + ":" + randomKey).equals(msg) && account.equals(operatorId)) {
                    isRefuse = true;
                    goBack();
                }
            }

            @Override
            public void onChannelQueryUserNumResult(String channelID, int ecode, int num) {
                super.onChannelQueryUserNumResult(channelID, ecode, num);
                Log.d("agora", "channel num：" + num);


            }

            @Override
            public void onMessageSendSuccess(String messageID) {
                super.onMessageSendSuccess(messageID);
            }

            @Override
            public void onMessageSendError(String messageID, int ecode) {
                super.onMessageSendError(messageID, ecode);
            }
        });
    }
}
