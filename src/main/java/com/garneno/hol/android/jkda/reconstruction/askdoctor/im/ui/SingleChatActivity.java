/*
 * Hosts a one-to-one chat with the user's health manager doctor, gated on login and on the service
 * sign status. onCreate sends the user to LoginTabsActivity unless the login_val preference is
 * exactly "1". Otherwise it builds the title bar, fills the doctor fields from the extras, calls
 * initData, and then asks HealthManageSignStatusPresenterImpl for the sign status.
 * getSignStatusSuccess may replace the doctor fields and run initData again, which swaps in a
 * fresh SingleChatFragment, or it closes the screen when the user is not signed. Camera, storage
 * and microphone steps use MPermissions request codes 20 to 25, whose results come back through
 * onRequestPermissionsResult to the annotated callbacks.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.im.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpExecuter;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.WYSSignStatusBean;
import com.garneno.hol.android.jkda.common.constant.States;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.data.utils.MsgStateUtils;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.db.DemoDBManager;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.fragment.SingleChatFragment;
import com.garneno.hol.android.jkda.reconstruction.base.interceptor.UserInterceptor;
import com.garneno.hol.android.jkda.reconstruction.common.CommonSheetDialog;
import com.garneno.hol.android.jkda.reconstruction.common.PermissionsChecker;
import com.garneno.hol.android.jkda.reconstruction.healthmanagement.presenter.HealthManageSignStatusPresenter;
import com.garneno.hol.android.jkda.reconstruction.healthmanagement.presenter.impl.HealthManageSignStatusPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.healthmanagement.presenter.impl.HealthManagerVideoRequestPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.healthmanagement.ui.activity.HealthInterveneActivity;
import com.garneno.hol.android.jkda.reconstruction.healthmanagement.ui.activity.HealthManagementServiceTermsActivity;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

public class SingleChatActivity extends RxAppCompatActivity implements View.OnClickListener, HealthManageSignStatusPresenter {
    private SingleChatActivity activityInstance;
    private String userphone = "";
    private int userId = 0;
    private String userName = "";
    private String healthAccount = "";//用户环信账号
    private String operateId = "";//医生id
    private String drName = "";//医生姓名
    private String doctorPhoto = "";
    private TextView titleTextView;
    private ImageView video_ask_iv;
    private TextView video_ask_tv;
    private LinearLayout video_ask_ll;
    private TextView titleRightButton;
    private SingleChatFragment chatFragment = null;
    private Button backButton;

    private Context context;
    // 选择摄影
    private LinearLayout l1_photo;
    /**
     * Set to 1 in videoAsk once the camera is allowed, and set to 2 just before the camera sheet
     * opens.
     */
    private int clickType = 0;//0是什么都不点，1是视频电话，2是上传照片
    private int card_type = 0;
    private UserInterceptor userInterceptor;
    /**
     * Only the camera is checked before the video and photo actions. Each action requests it under
     * its own code (24 or 25), so the grant resumes the right action.
     */
    private String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
    };
    //健教师健康干预
    private LinearLayout health_intervene_ll;
    private TextView intervene_new_tv;
    private boolean isFromIntervene = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the flag so that a recreated activity does not send the disease message a
        // second time.
        if (savedInstanceState != null) {
            isFirstTime=savedInstanceState.getBoolean("isFirstTime",true);
        }
        // These extras are read once. initData uses them only while isFromDisease is true and
        // isFirstTime is still set.
        isFromDisease=getIntent().getBooleanExtra("isFromDisease",false);
        diseaseUrl=getIntent().getStringExtra("diseaseUrl");
        disease2Name=getIntent().getStringExtra("disease2Name");
        diseaseContent=getIntent().getStringExtra("diseaseContent");
        diseaseId=getIntent().getStringExtra("diseaseId");

        // Cleared on each creation. onDestroy refreshes the message state only if the flag is set
        // back to true while this screen is alive.
        States.is_JGS_CHAT_REFRESH = false;
        setContentView(R.layout.single_chat_activity);
        userInterceptor = new UserInterceptor();
        activityInstance = this;
        context = this;

        String isLogin = Global.sharedPreferencesRead(this, "login_val");

        // Any value other than "1", including a missing preference that reads as null, counts as
        // logged out.
        if (isLogin != null && isLogin.equals("1")) {
            // 只有在登陆情况下才可以流转任意界面，否则让其切换到登陆界面
            setResult(101);

            // 初始化控件
            initView();
            // 获取传递的数据
            Bundle bundle = getIntent().getExtras();
            // Without extras, no fragment is created here. The chat can still appear later, when
            // the sign status arrives and runs initData.
            if (bundle != null) {
                //jzt的操作人id
                operateId = bundle.getString("operateId");
                // 医生姓名
                drName = bundle.getString("drName");
                //doctorPhoto
                doctorPhoto = bundle.getString("doctorPhoto");

                // 初始化数据
                initData();
            }
            // Must exist before a video tap reaches videoAsk, which calls GetHealthCard on it.
            healthManagerVideoRequestPresenter = new HealthManagerVideoRequestPresenterImpl(context);

            healthManageSignStatusPresenter = new HealthManageSignStatusPresenterImpl(context, this, 3);
            // NO_CACHE forces a fresh request. Its result comes back to this activity, passed as
            // the callback, in getSignStatusSuccess or getSignStatusFail.
            healthManageSignStatusPresenter.signStatusHttpRun(CacheType.NO_CACHE, true);
        } else {
            Intent intent = new Intent(this, LoginTabsActivity.class);
            // CLEAR_TOP drops any activities above an existing login screen in the task. finish
            // removes this screen, so pressing back does not return to the chat.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }

    }

    /**
     * Binds the views and listeners and reads healthAccount from the stored IdentityBean. It must
     * run before initData, which writes to titleTextView.
     */
    public void initView() {
        // 标题
        titleTextView = (TextView) this.findViewById(R.id.titleBarTxtValue);
        titleTextView.setText("");
        video_ask_iv = (ImageView) findViewById(R.id.video_ask_iv);
        video_ask_tv = (TextView) findViewById(R.id.video_ask_tv);

        titleRightButton = (TextView) findViewById(R.id.titleRightButton);
        titleRightButton.setText("服务详情");
        titleRightButton.setOnClickListener(this);
        backButton = (Button) this.findViewById(R.id.titleBackButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        IdentityBean identityBean = PreferenceHelper.load(context, IdentityBean.class);
        healthAccount = identityBean.getHealthAccount();
        // 视频咨询
        video_ask_ll = (LinearLayout) findViewById(R.id.video_ask_ll);
        video_ask_ll.setOnClickListener(this);

        // L1
        l1_photo = (LinearLayout) findViewById(R.id.l1_photo);
        l1_photo.setOnClickListener(this);

        //健康干预
        health_intervene_ll = (LinearLayout) findViewById(R.id.health_intervene_ll);
        health_intervene_ll.setOnClickListener(this);
        intervene_new_tv = (TextView) findViewById(R.id.intervene_new_tv);
    }

    /**
     * Can run more than once: first from onCreate with the intent extras, then again from
     * getSignStatusSuccess with the signed doctor.
     */
    public void initData() {
        //设置医生名字
        titleTextView.setText(!StringUtils.isEmpty(drName) ? drName : "");

        // An id that is null or "0" creates no chat fragment and blanks operateId, so a later
        // video request passes an empty id.
        if (operateId != null && !operateId.equals("0")) {
            chatFragment = new SingleChatFragment();
            Bundle args = new Bundle();
            // The chat peer id is the operator id with an op_ prefix. For example, operateId "57"
            // gives "op_57".
            args.putString("userId", "op_" + operateId);
            args.putInt("historyType", 0);

            args.putString("userphone", userphone);


            chatFragment.setArguments(args);
            // replace swaps out the fragment from an earlier initData call instead of stacking a
            // second one in the container.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, chatFragment).commit();

            // Called with a count of 0 for healthAccount each time a chat fragment is created.
            DemoDBManager.getInstance().UpdateUnReadMsgCount(0, healthAccount, "0");
            // isFirstTime is cleared before posting, so the second initData call from
            // getSignStatusSuccess does not send the disease message again.
            if(isFirstTime&&isFromDisease){
                isFirstTime=false;
                // commit only queues the transaction. Posting to the main looper runs the send
                // after the queued transaction, once the fragment has been added.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        chatFragment.sendDiseaseMessage(disease2Name,diseaseContent,diseaseUrl,diseaseId);
                    }
                });
            }
        } else {
            operateId = "";
        }
        // Saves the doctor's photo URL and the user's own photo URL, both resolved through
        // ImageUtils, under IMOtherPhotoUrl and IMMyPhotoUrl. This runs even when no fragment was
        // created.
        GlobalUtil.sharedPreferencesSaveOrUpdate(context, "IMOtherPhotoUrl", ImageUtils.getImageUrl(doctorPhoto, ImageUtils.ImageOrigin.Jk));

        String photo = Global.sharedPreferencesRead(context, "photoUrl");
        photo = ImageUtils.getImageUrl(photo, ImageUtils.ImageOrigin.Jk);
        GlobalUtil.sharedPreferencesSaveOrUpdate(context, "IMMyPhotoUrl", photo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityInstance = null;

        // Runs only when the flag was set during this screen's life, since onCreate reset it to
        // false.
        if (States.is_JGS_CHAT_REFRESH) {
            MsgStateUtils.refreshMsgState(this, 11, -1, null);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // 同一账号时沿用当前页面，否则重新打开
        String username = intent.getStringExtra("userId");
        // For the same account, the current screen stays and only super runs. For another account,
        // the screen finishes and restarts with the new intent, which runs onCreate again.
        if (healthAccount.equals(username))
            super.onNewIntent(intent);
        else {
            finish();
            startActivity(intent);
        }

    }

    /**
     * Returns healthAccount as read in initView from IdentityBean, or "" when initView never ran.
     */
    public String getToChatUsername() {
        return healthAccount;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleBackButton:
                goBack();
                break;
            case R.id.video_ask_ll:
                StatisticsEventDao.insert(StatisticsEventEnum.JTJGS_SPZX_CLICK, this);
                // The button stays disabled for at most three seconds. Message 1 to mHandler
                // re-enables it, and videoAsk re-enables it at once when the camera is already
                // allowed.
                video_ask_ll.setEnabled(false);//点击间隔
                videoAsk();
                mHandler.sendEmptyMessageDelayed(1, 3 * 1000);
                break;
            case R.id.l1_photo:
                StatisticsEventDao.insert(StatisticsEventEnum.JTJGS_PZSC_CLICK, this);
                MobclickAgent.onEvent(this, "dangan_cunchubingli");
                // When the camera is missing, it is requested under code 25, and the sheet opens
                // later from requestPhotoCameraSuccess.
                mPermissionsChecker = new PermissionsChecker(this);
                if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                    MPermissions.requestPermissions(this, 25, Manifest.permission.CAMERA);
                } else {
                    clickType = 2;
                    new CommonSheetDialog().showCameraSheetDialog(this);
                }
                break;
            case R.id.health_intervene_ll:
                StatisticsEventDao.insert(StatisticsEventEnum.JIANGUANSHI_GANYU_CLICK, this);
                isFromIntervene = true;
                Intent intent = new Intent(context, HealthInterveneActivity.class);
                startActivity(intent);
                break;
            case R.id.titleRightButton:
                // Opens the service terms only after a sign status has arrived with a non-empty
                // packageId. Before that, or after getSignStatusFail, a tap does nothing.
                if (bean != null && bean.getPackinfo() != null && !StringUtils.isEmpty(bean.getPackinfo().getPackageId())) {
                    Intent intent1 = new Intent(this, HealthManagementServiceTermsActivity.class);
                    intent1.putExtra("packageId", bean.getPackinfo().getPackageId());
                    intent1.putExtra("operatorId", operateId);
                    intent1.putExtra("packType", bean.getPackinfo().getPackType());
                    startActivity(intent1);
                }
                break;
        }
    }

    /**
     * Also called from requestVideoCameraSuccess after code 24 is granted. On that second pass the
     * check finds the permission and goes on to GetHealthCard.
     */
    private void videoAsk() {
        mPermissionsChecker = new PermissionsChecker(this);
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            MPermissions.requestPermissions(this, 24, Manifest.permission.CAMERA);
        } else {
            clickType = 1;
            healthManagerVideoRequestPresenter.GetHealthCard(operateId, drName, healthAccount);
            video_ask_ll.setEnabled(true);//点击间隔
        }
    }

    /**
     * This overload, which takes an action string, hands the action and extras to UserInterceptor
     * along with this activity.
     */
    public void startActivity(String action, Bundle extras) {
        userInterceptor.startActivity(this, action, extras);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs goBack, which cancels requests and finishes, before super also handles the
        // key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBack();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Created with the default constructor on the main thread, so message 1, sent three seconds
     * after a video tap, re-enables the button on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    video_ask_ll.setEnabled(true);//点击间隔
                    break;
            }
        }
    };

    private void goBack() {
        // Cancels the HttpExecuter requests for this activity before finishing the screen.
        HttpExecuter.getInstance().cancelAll(this);
        finish();
    }

    /**
     * The latest sign status, or null until getSignStatusSuccess runs. The service detail button
     * reads it.
     */
    private WYSSignStatusBean bean;

    @Override
    public void getSignStatusSuccess(WYSSignStatusBean bean) {
        this.bean = bean;
        // A null bean is stored, but nothing else changes.
        if (bean != null) {
            // Only sign state "2" keeps the screen open; any other value finishes it.
            if ("2".equals(bean.getIsSigned())) {
                if (bean.getHealthyDoctor() != null) {
                    operateId = bean.getHealthyDoctor().getOperatorId();
                    drName = bean.getHealthyDoctor().getName();
                    doctorPhoto = bean.getHealthyDoctor().getHeadImgUrl();
                } else {
                    // With no doctor in the response, the fields fall back to the intent extras
                    // operateId, title and resourceId, and a null photo becomes "".
                    operateId = getIntent().getStringExtra("operateId");
                    drName = getIntent().getStringExtra("title");
                    doctorPhoto = getIntent().getStringExtra("resourceId");
                    doctorPhoto = doctorPhoto == null ? "" : doctorPhoto;
                }
                // Video is offered when the doctor is online ("1") or videoType is "2"; otherwise
                // the entry is greyed out and disabled. A null doctor always takes the disabled
                // branch.
                if (bean.getHealthyDoctor() != null && ("1".equals(bean.getHealthyDoctor().getIsVideoOnline()) || (bean.getHealthyDoctor().getVideoType() != null && "2".equals(bean.getHealthyDoctor().getVideoType())))) {
                    video_ask_iv.setBackgroundResource(R.drawable.ysxq_spwz);
                    video_ask_tv.setTextColor(getResources().getColor(R.color.app_sqwz_tx_color));
                    video_ask_ll.setEnabled(true);
                } else {
                    video_ask_iv.setBackgroundResource(R.drawable.ysxq_spwz_hui);
                    video_ask_tv.setTextColor(getResources().getColor(R.color.app_grey));
                    video_ask_ll.setEnabled(false);
                }
                // Runs initData again with the doctor from the response, which replaces the chat
                // fragment.
                initData();
            } else {
                finish();
            }
        }
    }

    /**
     * Failures are ignored, so bean stays null and the screen keeps what onCreate set up.
     */
    @Override
    public void getSignStatusFail(String message) {

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions receives the result first and calls the matching @PermissionGrant or
        // @PermissionDenied method below.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionGrant(21)
    public void requestCameraSuccess() {
        // A camera grant under code 21 chains a storage write request under code 22. The camera
        // capture starts only from requestSdcardWriteSuccess.
        MPermissions.requestPermissions(this, 22, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @PermissionDenied(21)
    public void requestCameraFailed() {
        ToastUtil.show(this, "您的相机访问权限没有打开, 请前往设置页面打开相机访问权限");
    }

    @PermissionGrant(22)
    public void requestSdcardWriteSuccess() {
        // Does nothing when no chat fragment exists, for example when operateId was null or "0".
        if (chatFragment != null)
            chatFragment.selectPicFromCamera();
    }

    @PermissionDenied(22)
    public void requestSdcardWriteFailed() {
        ToastUtil.show(this, "您的SD卡的访问权限没有打开, 请前往设置页面打开SD卡访问权限");
    }

    @PermissionGrant(20)
    public void requestRecordSuccess() {
        if (chatFragment != null) {
            chatFragment.showRecordView();
        }
    }

    @PermissionDenied(20)
    public void requestRecordFailed() {
        ToastUtil.show(this, "您的麦克风权限没有打开, 请前往设置页面打开麦克风权限");
    }

    @PermissionGrant(23)
    public void requestSdcardReadSuccess() {
        if (chatFragment != null)
            chatFragment.selectPhotos();
    }

    @PermissionDenied(23)
    public void requestSdcardReadFailed() {
        ToastUtil.show(this, "您的SD卡的访问权限没有打开, 请前往设置页面打开SD卡访问权限");
    }

    @PermissionGrant(24)
    public void requestVideoCameraSuccess() {
        // Enters videoAsk again, which now passes the permission check.
        videoAsk();
    }

    @PermissionDenied(24)
    public void requestVideoCameraFailed() {
        requestCameraFailed();
    }

    @PermissionGrant(25)
    public void requestPhotoCameraSuccess() {
        // Takes the same steps as the photo tap does when the permission is already present.
        clickType = 2;
        new CommonSheetDialog().showCameraSheetDialog(this);
    }

    @PermissionDenied(25)
    public void requestPhotoCameraFailed() {
        requestCameraFailed();
    }

    private HealthManageSignStatusPresenterImpl healthManageSignStatusPresenter;
    private PermissionsChecker mPermissionsChecker;
    private HealthManagerVideoRequestPresenterImpl healthManagerVideoRequestPresenter;
    /**
     * The disease fields come from the intent in onCreate and are passed to sendDiseaseMessage in
     * initData.
     */
    protected boolean isFromDisease;
    protected String diseaseUrl;
    protected String disease2Name;
    protected String diseaseContent;
    protected String diseaseId;
    /**
     * Stays true until the disease message is posted. It is saved in onSaveInstanceState and
     * restored in onCreate.
     */
    private boolean isFirstTime=true;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the flag across recreation, so a rotated or restored screen does not send the
        // disease message again.
        outState.putBoolean("isFirstTime",isFirstTime);
    }
}
