/*
 * Collects a written description of the patient's condition for an appointment, with optional
 * speech dictation and up to eight attached photos, then hands the description to
 * HDFAppointmentResultActivity. Photos live in the static filesList, which is shared with
 * AppointmentGridAdapter and UploadCaseFileViewPageActivity, and those classes call back through
 * the static listener fields set in onResume. Camera and gallery actions are chained through
 * permission requests: the camera asks for code 21 and then code 22 before camera() runs, and the
 * gallery asks for code 23 before photos() runs. Gallery picks come back as a "files" extra on the
 * intent, which choisePhotosBack consumes on the next onResume. Dictated text is spliced into a
 * snapshot of the description taken when recording starts.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.UploadCaseFileViewPageActivity;
import com.garneno.hol.android.jkda.bean.FileBean;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.bean.UploadCaseList;
import com.garneno.hol.android.jkda.common.bean.AppointmentInfoBean;
import com.garneno.hol.android.jkda.common.bean.DoctorInfoBean;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.FileTools;
import com.garneno.hol.android.jkda.common.utils.FileUtil;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.reconstruction.common.CommonSheetDialog;
import com.garneno.hol.android.jkda.reconstruction.common.PermissionsActivity;
import com.garneno.hol.android.jkda.reconstruction.common.PermissionsChecker;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.CommonH5Activity;
import com.garneno.hol.android.jkda.reconstruction.registering.ui.adapter.AppointmentGridAdapter;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.utils.GalleryFinalUtils;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.utils.listener.DeleteFileListener;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListen;
import com.garneno.hol.android.jkda.voice.JsonParser;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：预约挂号--- 上传页
 */
public class HDFAppointmentUploadActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener, View.OnClickListener, DeleteFileListener, PopupWindowListen {

    /**
     * Holds the recognizer settings that setParam reads. It is only assigned in initVoice, so
     * setParam must run after initVoice.
     */
    private SharedPreferences mSharedPreferences;
    // 语音听写对象
    private SpeechRecognizer mIat;
    // 语音听写UI
    private RecognizerDialog mIatDialog;
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    /**
     * True only between startRecordAudio and StopRecordVoice. It gates both the volume messages
     * and the icon updates in handle.
     */
    private boolean isRecondVoice = false;
    private ImageView iv_voice_button;
    private static String TAG = HDFAppointmentUploadActivity.class.getSimpleName();
    /**
     * Passed to the recognizer as engine_type in setParam.
     */
    private String mEngineType = "cloud";
    private CheckBox cbox;
    private LinearLayout ll_appointment_upload;
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    int ret = 0;
    private Toast mToast;
    /**
     * The recording dialog, replaced on each recording by RecordVoiceDialog. handle looks up its
     * icon view and onEndOfSpeech dismisses it. It stays non-null after it is dismissed.
     */
    AlertDialog alertDialog = null;
    /**
     * Request code for PermissionsActivity. onActivityResult finishes this activity when that
     * screen returns PERMISSIONS_DENIED for this code.
     */
    private static final int REQUEST_CODE = 9; // 请求码

    private TopBar topBar;
    // 根据音量切换录音图标
    @SuppressLint("HandlerLeak")
    public Handler handle = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only what == 0 is handled; onVolumeChanged sends those messages with the volume in
            // arg1.
            switch (msg.what) {
                case 0:
                    try {
                        // No update happens before the dialog exists or after recording stops, and
                        // any exception during the lookup is ignored.
                        if (alertDialog != null && isRecondVoice) {
                            ImageView ImageView = (ImageView) alertDialog.findViewById(R.id.record_voice_img);
                            // Thresholds: a volume below 5 shows record_voice0, 5 to 9 shows
                            // record_voice1, 10 to 14 shows record_voice2, and 15 or more shows
                            // record_voice3. For example, volume 12 picks record_voice2.
                            if (msg.arg1 < 5) {
                                ImageView.setBackgroundResource(R.drawable.record_voice0);
                            } else if (msg.arg1 < 10) {
                                ImageView.setBackgroundResource(R.drawable.record_voice1);
                            } else if (msg.arg1 < 15) {
                                ImageView.setBackgroundResource(R.drawable.record_voice2);
                            } else {
                                ImageView.setBackgroundResource(R.drawable.record_voice3);
                            }
                        }
                    } catch (Exception ex) {
                    }
                    break;
                default:
                    break;
            }
        }
    };
    // 拍照图片路径
    private static String path = "";
    /**
     * The camera file's name, set in camera() and read by cameraAndPhotosResult. Like path, it is
     * static and also written to saved state, so it survives recreation of the activity.
     */
    private static String currentUploadFileName = "";
    /**
     * 图片集合
     */
    public static List<FileBean> filesList = new ArrayList<FileBean>();
    /**
     * Scratch bean that is filled in, added to filesList, and then reset to null.
     */
    private static FileBean fileBean = null;
    // 最多放多少张图片
    public static int maxImageNum = 8;
    private GridView gridView;
    private Button btn_submit;
    private ImageView iv_add_image;
    private Bitmap bitmap;
    private Context context;
    private EditText sendMessage;//病情描述内容
    /**
     * The text that onResume puts into the EditText. It is filled from onPause, from dictation,
     * from the intent's sendMessageTxt extra, or from saved state.
     */
    public String sendMessageTxt = "";
    /**
     * The EditText content captured at the start of recording; every dictation result is merged
     * into this base.
     */
    public String preSendMessageTxt = "";
    /**
     * Cursor position captured at the start of recording; printResult inserts the dictated text
     * here.
     */
    public int perSelectionIndex = 0;
    /**
     * Set by the dialog's go_comment_txt button. printResult then ignores further results, so the
     * restored pre-recording text is not overwritten.
     */
    public boolean isFinishRecord = false;
    // 语音监听器
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onError(SpeechError error) {
            showTip(error.getPlainDescription(true));
        }

        @Override
        public void onEndOfSpeech() {
            // Speech end closes the dialog, but isRecondVoice stays true until StopRecordVoice
            // runs.
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            Log.d(TAG, results.getResultString());
            // Results can arrive several times per session, and printResult merges each one into
            // the whole dictation.
            printResult(results);
        }
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            if(isRecondVoice){
                // The volume is passed to handle as message 0 with arg1 holding the level, so the
                // icon is changed on handle's thread.
                Message item = new Message();
                item.what = 0;
                item.arg1 = volume;
                handle.sendMessage(item);
            }

        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };
    /**
     * 初始化监听器 语音转文字
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            // A nonzero code is shown through showTip, which uses the mToast created in initVoice.
            if (code != 0) {
                showTip("初始化失败，错误码：" + code);
            }
        }
    };
    private String healthAccount;
    private DoctorInfoBean.Doctors doctor;
    private AppointmentInfoBean appointmentInfoBean;
    private TextView tv_clause;
    /**
     * Set to 1 by camera() and to 2 by photos(). cameraAndPhotosResult uses it to decide how to
     * build the new entry.
     */
    private int carmType = 0;
    /**
     * Set true when a camera or gallery option is picked. onRestoreInstanceState restores it from
     * the isDie preference.
     */
    private Boolean isDie = false;
    /**
     * Sent to the viewer by setBundle and written to saved state.
     */
    private int type = HDF_APPOINT_UPLOAD;
    public static final int HDF_APPOINT_UPLOAD = 3;
    /**
     * FileProvider URI of the camera's output file. It is not saved in the Bundle;
     * onRestoreInstanceState rebuilds it from path.
     */
    private Uri photoUri;
    //权限
    private final String[] PERMISSIONS = {"android.permission.CAMERA",};
    private AppointmentGridAdapter gridAdapter;
    private Bundle bundle;

    /**
     * The result comes back in onActivityResult under REQUEST_CODE.
     */
    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.hdf_appointment_upload_activity;
    }

    /**
     * Binds views and listeners, loads the account, and reads the doctor and appointment extras.
     * Submit later writes diseaseDesc into appointmentInfoBean, so that extra must be present. It
     * then resets the preference flags and starts the speech SDK.
     */
    @Override
    protected void initViewsAndEvents() {

        topBar = (TopBar) this.findViewById(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("病情描述", R.drawable.back, this);
        iv_voice_button = (ImageView) this.findViewById(R.id.iv_voice_button);
        iv_voice_button.setOnClickListener(this);
        ll_appointment_upload = (LinearLayout) findViewById(R.id.ll_appointment_upload);
        iv_add_image = (ImageView) this.findViewById(R.id.iv_add_image);
        iv_add_image.setOnClickListener(this);
        sendMessage = (EditText) findViewById(R.id.et_upload_value);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        tv_clause = (TextView) findViewById(R.id.tv_clause);
        tv_clause.setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.grd_view_appointment_upload);
        cbox = (CheckBox) findViewById(R.id.cbox);
        IdentityBean identity = PreferenceHelper.load(this, IdentityBean.class);
        healthAccount = identity.getHealthAccount();
        doctor = (DoctorInfoBean.Doctors) getIntent().getSerializableExtra("doctor");
        appointmentInfoBean = (AppointmentInfoBean) getIntent().getSerializableExtra("appointmentInfoBean");

        initData();
        initVoice();
    }

    private void initData() {
        // Both flags are cleared on each creation. onActivityResult later sets cameraBack to true
        // and onSaveInstanceState writes isDie as true.
        GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(this, "cameraBack", false);
        GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(this, "isDie", false);

    }

    /**
     * Replaces the static photo list with a new one, so the next instance starts with no photos,
     * and nulls the grid and adapter. onBackPressed calls it just before finish.
     */
    public void clearDatas() {
        filesList = new ArrayList<FileBean>();
        fileBean = null;
        healthAccount = null;
        sendMessageTxt = null;
        bitmap = null;
        gridAdapter = null;
        gridView = null;
        GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(this, "isDie", false);
    }

    @Override
    public void onLeftButtonClick() {
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the account, restores the description, consumes any gallery result, re-registers
        // this instance as listener, and refreshes the grid on every return to the screen.
        context = this;
        IdentityBean identity = PreferenceHelper.load(this, IdentityBean.class);
        healthAccount = identity.getHealthAccount();
        // The extras are read before choisePhotosBack replaces the intent, so the sendMessageTxt
        // extra applies only to the first resume after launch. Later resumes use the value kept by
        // onPause.
        bundle = getIntent().getExtras();
        if (bundle != null && !StringUtils.isEmpty(bundle.getString("sendMessageTxt"))) {
            sendMessageTxt = bundle.getString("sendMessageTxt");
        }

        sendMessage.setText(sendMessageTxt);
        choisePhotosBack();

        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // 监听调用该页面的时候 需要do
        AppointmentGridAdapter.listener = this;
        UploadCaseFileViewPageActivity.listener = this;
        gridviewInit();
        //注册点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                // Position equal to the list size is the cell after the last photo. For example,
                // with 3 photos, position 3 opens the camera or gallery sheet, and positions 0 to
                // 2 open the viewer at that page.
                if (position == filesList.size() && filesList.size() < maxImageNum) {
                    new CommonSheetDialog().showCameraSheetDialog(HDFAppointmentUploadActivity.this, HDFAppointmentUploadActivity.this);
                } else {
                    // The viewer gets the same static list and a Bundle with the description,
                    // doctor and appointment. This activity then finishes, so its state travels
                    // only through that Bundle and the static list.
                    UploadCaseFileViewPageActivity.listFiles = filesList;
                    UploadCaseFileViewPageActivity.currentPage = position;
                    type = HDF_APPOINT_UPLOAD;
                    Intent intent = new Intent(HDFAppointmentUploadActivity.this, UploadCaseFileViewPageActivity.class);
                    intent.putExtras(setBundle());
                    startActivity(intent);
                    HDFAppointmentUploadActivity.this.finish();
                }
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Keep the typed description so onResume restores the current text.
        sendMessageTxt = sendMessage.getText().toString();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_voice_button:
                // Recording starts only in the code-20 grant callback, requestRecordSuccess.
                MPermissions.requestPermissions(this, 20, "android.permission.RECORD_AUDIO");
                break;
            case R.id.iv_add_image:
                new CommonSheetDialog().showCameraSheetDialog(this, this);
                break;
            case R.id.tv_clause: //用户协议
                Intent startIntent = new Intent(this, CommonH5Activity.class);
                startIntent.putExtra("nextTitle", "挂号服务条款");
                startIntent.putExtra("url", "file:///android_asset/gh_yytk.html");
                startIntent.putExtra("isShare", false);
                startActivity(startIntent);
                break;
            case R.id.btn_submit: //提交
                if (StringUtils.isEmpty(sendMessage.getText().toString())) {
                    ToastUtil.show(this, "请描述您的病情！");

                } else if (sendMessage.length() < 20 || sendMessage.length() > 300) {
                    ToastUtil.show(this, "病情描述内容20-300字！");
                } else if (!cbox.isChecked()) {
                    ToastUtil.show(this, "请勾选同意《挂号服务条款》！");
                } else {
                    // The description is written into the appointment bean before the network
                    // check, so it is set even when no network is available.
                    appointmentInfoBean.diseaseDesc = sendMessage.getText().toString();
                    if (SystemUtil.checkNet(this)) {
                        StatisticsEventDao.insert(StatisticsEventEnum.GUAHAO_BINGQINGMIAOSUTIJIAO_CLICK, this);
                        Intent intent = new Intent(this, HDFAppointmentResultActivity.class);
                        intent.putExtra("doctor", doctor);
                        intent.putExtra("appointmentInfoBean", appointmentInfoBean);
                        startActivity(intent);
                        finish();
                    } else {
                        toast("网络情况异常,请重新检查网络");
                    }
                }
                break;
        }
    }

    //PopupWindow回调
    @Override
    public void popupWindowBack(int viewId, Object value) {
        // Sheet item 0 maps to the camera (option 1) and item 1 to the gallery (option 2). Other
        // ids are ignored.
        switch (viewId) {
            case 0:
                cameraOptions(1);
                break;
            case 1:
                cameraOptions(2);
                break;
        }
    }


    /**
     * Option 1 is the camera and option 2 is the gallery.
     */
    public void cameraOptions(int options) {
        isDie = true;
        switch (options) {
            case 1:
                MPermissions.requestPermissions(this, 21, "android.permission.CAMERA");
                break;
            case 2:
                // Below API 16 the gallery opens without a runtime request. Otherwise code 23 must
                // be granted, and its grant callback runs photos().
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    photos();
                } else {
                    MPermissions.requestPermissions(this, 23, "android.permission.READ_EXTERNAL_STORAGE");
                }
                break;
        }
    }


    /**
     * 调用手机拍照
     */
    public void camera() {
        if (SystemUtil.checkSDCardAndCreateFile(this)) {
            mPermissionsChecker = new PermissionsChecker(this);
            // When the camera permission is missing, the permission screen is launched, but the
            // capture intent below is still started in the same call.
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) { // 缺少权限时, 进入权限配置页面
                startPermissionsActivity();
            }

            try {
                carmType = 1;
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                openCameraIntent.addCategory(Intent.CATEGORY_DEFAULT);
                // 获取存放拍照图片的文件夹路径
                String sdpath = FileUtil.SDPATH;
                // 创建文件夹
                File filedir = new File(sdpath);
                if (!filedir.exists()) {
                    filedir.mkdirs();
                }
                // FileUtil builds the name from healthAccount. It is kept, together with path, in
                // static fields and saved state, so cameraAndPhotosResult can find the file even
                // after the activity is recreated.
                currentUploadFileName = FileUtil.getFileNameFromDate(healthAccount);
                // 生成新的文件
                File dataFile = new File(sdpath + currentUploadFileName);
                if (dataFile != null) {
                    path = dataFile.getPath();
                    // The camera app receives a content URI under the package's ".provider"
                    // authority. On result, cameraAndPhotosResult reads the image from path, not
                    // from this URI.
                    photoUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", dataFile);
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    openCameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                    // Request code 0 is handled by case 0 in onActivityResult.
                    startActivityForResult(openCameraIntent, 0);
                }
            } catch (Exception ex) {
                ToastUtil.show(this, "内存不足");
            }
        }
    }

    /**
     * Opens GalleryFinal multi-select with at most maxImageNum images. The selection is not added
     * here; the success callback stores the chosen paths as a "files" extra on the current intent,
     * and choisePhotosBack builds filesList from them on the next onResume.
     */
    public void photos() {
        if (SystemUtil.checkSDCardAndCreateFile(this)) {
            // Clears the capture path and URI, so a later save and restore has no camera file to
            // rebuild photoUri from.
            path = null;
            photoUri = null;
            carmType = 2;
            try {
                cn.finalteam.galleryfinal.FunctionConfig.Builder builder = new cn.finalteam.galleryfinal.FunctionConfig.Builder();
                builder.setMutiSelectMaxSize(maxImageNum);
                // The current files are preselected. choisePhotosBack clears filesList and
                // rebuilds it from the returned list.
                builder.setSelected(getSelectList());
                cn.finalteam.galleryfinal.FunctionConfig functionConfig = builder.build();
                GalleryFinalUtils.openGalleryWithTotal(
                        new GalleryFinal.OnHanlderResultCallback() {
                            @Override
                            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                                ArrayList<String> filelist = new ArrayList<String>();
                                filelist.clear();
                                for (PhotoInfo info : resultList) {
                                    filelist.add(info.getPhotoPath());
                                }
                                getIntent().putStringArrayListExtra("files", filelist);
                            }

                            @Override
                            public void onHanlderFailure(int requestCode, String errorMsg) {
                            }
                        }, functionConfig);

            } catch (Exception ex) {
                ToastUtil.show(this, "内存不足");
            }
        }
    }


    public Bundle setBundle() {
        Bundle bundl = new Bundle();

        int imageNum = 0;
        if (filesList != null && filesList.size() != 0) {
            imageNum = filesList.size();
        }
        bundl.putInt("imageNum", imageNum);
        bundl.putInt("type", type);
        bundl.putString("sendMessageTxt", sendMessage.getText().toString());
        bundl.putString("selectHealthAccout", healthAccount);
        bundl.putSerializable("doctor", doctor);
        bundl.putSerializable("appointmentInfoBean", appointmentInfoBean);
        GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(this, "cameraBack", false);
        return bundl;
    }

    public void choisePhotosBack() {
        // The extras are taken and the intent is replaced with an empty one before processing, so
        // each "files" extra is consumed exactly once.
        Bundle bundle = getIntent().getExtras();
        setIntent(new Intent());
        if (bundle != null && bundle.getStringArrayList("files") != null) {
            ArrayList<String> arr = bundle.getStringArrayList("files");
            filesList.clear();
            try {
                for (int i = 0; i < arr.size(); i++) {
                    // Decoding a thumbnail tests whether the path is readable. A failure shows a
                    // toast and skips that path; on success the bitmap is recycled at once because
                    // only the check is needed.
                    bitmap = FileUtil.getImageThumbnail(arr.get(i), 5, 5);
                    if (bitmap == null) {
                        ToastUtil.longShow(this, "图片" + arr.get(i) + "异常无法上传");
                    } else {
                        bitmap.recycle();
                        bitmap = null;
                        fileBean = new FileBean();
                        fileBean.setType(1);//图片
                        fileBean.setStatus(5);// 上传中
                        File file = new File(arr.get(i));
                        Double size = FileUtil.getFileSize(arr.get(i), 1);//大小
                        // A file is added only if the free SD space, as SystemUtil reports it,
                        // exceeds the size FileUtil returns. Otherwise a toast is shown and the
                        // file is skipped.
                        if (SystemUtil.getSDFreeSize() > size) {// 剩余空间足够
                            fileBean.setFileName(file.getName());// 获取文件名
                            fileBean.setFileUrl(arr.get(i));//文件路径
                            fileBean.setUuidImage(UUID.randomUUID().toString());// 获取UUID
                            // 获取图片宽高
                            try {
                                Map<String, Integer> map = FileUtil.getImageWH(this, arr.get(i));
                                // If no dimension map comes back, 0 is stored for both width and
                                // height.
                                fileBean.setWidth(map != null ? map.get("width") : 0);
                                fileBean.setHeight(map != null ? map.get("height") : 0);
                                fileBean.setFileSize(size);
                                filesList.add(fileBean);
                                fileBean = null;
                            } catch (Exception ex) {
                                ToastUtil.show(this, "内存不足！");
                                gridviewInit();
                                return;
                            }

                        } else {
                            ToastUtil.show(this, "Sdcard内存不足！");

                        }
                    }
                }
                gridviewInit();
            } catch (Exception ex) {
                ToastUtil.show(this, "内存不足！");
            }
        }
    }

    /**
     * Appends one photo from the camera or a single picked URI. For the camera (carmType 1), the
     * bean takes the saved name and path, FileUtil.correctPictureAngle adjusts the file, and the
     * image is registered in the media store. For a pick (carmType 2), the URI is resolved to a
     * file and rejected with a toast if no thumbnail decodes. Unlike choisePhotosBack, this method
     * sets width 480, height 800 and a fixed size rather than measured values.
     */
    public void cameraAndPhotosResult(Uri uri) {
        fileBean = new FileBean();
        fileBean.setType(1);//图片
        fileBean.setStatus(5);// 上传中
        if (carmType == 1) {
            fileBean.setFileName(currentUploadFileName);// 获取文件名
            fileBean.setFileUrl(path);//文件路径
            FileUtil.correctPictureAngle(path);
            refreshImagePhoto(fileBean.getFileUrl());
        } else if (carmType == 2) {
            File file = FileTools.uri2File(this, uri);
            fileBean.setFileName(file.getName());// 获取文件名
            fileBean.setFileUrl(file.getPath());//文件路径
            Bitmap bit = FileUtil.getImageThumbnail(fileBean.getFileUrl(), 5, 5);
            if (bit == null) {
                ToastUtil.longShow(this, "图片" + file.getPath() + "异常无法上传");
                return;
            }
            bit.recycle();

        }

        try {
            fileBean.setWidth(480);
            fileBean.setHeight(800);
            fileBean.setFileSize(ConvUtil.ND(100));
            fileBean.setUuidImage(UUID.randomUUID().toString());// 获取UUID
            filesList.add(fileBean);
            fileBean = null;
        } catch (Exception ex) {
            ToastUtil.show(this, "内存不足！");
        }
        gridviewInit();
    }

    @Override
    protected void onDestroy() {
        // The static fields are cleared only if they still refer to this instance, so they do not
        // keep a destroyed activity reachable.
        if (AppointmentGridAdapter.listener == this) {
            AppointmentGridAdapter.listener = null;
        }
        if (UploadCaseFileViewPageActivity.listener == this) {
            UploadCaseFileViewPageActivity.listener = null;
        }
        // The recognizer is stopped and released so it stops delivering callbacks to this
        // activity.
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // cameraBack becomes true on every result, including cancelled results and results from
        // the permission screen.
        GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(this, "cameraBack", true);
        // 权限配置页面返回拒绝时关闭
        if (requestCode == REQUEST_CODE && resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
            finish();
            return;
        }

        switch (requestCode) {
            case 0:
                // A cancelled capture adds nothing.
                if (resultCode == RESULT_OK) {//拍照
                    type = HDF_APPOINT_UPLOAD;
                    cameraAndPhotosResult(photoUri);//拍的后处理
                }
                break;
            // Request code 1 expects the picked image's URI in data; null data or a null URI adds
            // nothing.
            case 1:
                if (resultCode == RESULT_OK) {//相册选照片
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null)
                            cameraAndPhotosResult(uri);
                    }
                }
                break;

        }
    }

    public void gridviewInit() {
        // The adapter is created on the first call from the list object current at that time;
        // later calls only notify it of changes.
        if (gridAdapter == null) {
            gridAdapter = new AppointmentGridAdapter(this, filesList);
            gridView.setAdapter(gridAdapter);
        } else {
            gridAdapter.notifyDataSetChanged();
        }

        // An empty or null list shows the ll_appointment_upload placeholder and hides the grid;
        // one or more photos do the reverse.
        if (filesList != null && filesList.size() > 0) {
            ll_appointment_upload.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        } else {
            ll_appointment_upload.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }
    }

    public void refreshImagePhoto(String path) {

        // The MediaStore row is inserted only when external storage is mounted, and any failure is
        // ignored. DATE_TAKEN is the current time in milliseconds.
        boolean hasSDCard = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        if (hasSDCard) {
            try {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATE_TAKEN, new Date()
                        .getTime());
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                values.put(MediaStore.MediaColumns.DATA, path);
                ContentResolver cr = getApplication().getContentResolver();
                cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception ex) {
            }

        }
    }

    @Override
    public void deleteFilesBack(int position) {
        // Removes by index, so position must be between 0 and size-1. The list is then republished
        // to the viewer's static field and the grid is refreshed.
        FileBean ls = filesList.get(position);
        filesList.remove(position);
        UploadCaseFileViewPageActivity.listFiles = filesList;
        gridviewInit();
    }

    /**
     * 由图片集合获取文件路径集合
     *
     * @return ArrayList<String>
     */
    public ArrayList<String> getSelectList() {
        // Returns an empty list when filesList is null or empty. Otherwise it returns each file's
        // URL in order; for example, two photos give [url0, url1].
        ArrayList<String> selectList = new ArrayList<String>();
        if (filesList != null && filesList.size() > 0) {
            for (int i = 0; i < filesList.size(); i++) {
                selectList.add(filesList.get(i).getFileUrl());
            }
            return selectList;
        }
        return selectList;
    }

    /**
     * 参数设置
     */

    public void setParam() {
        // 清空参数

        mIat.setParameter("params", null);

        // 设置听写引擎

        mIat.setParameter("engine_type", mEngineType);

        // 设置返回结果格式

        mIat.setParameter("result_type", "json");

        // The language defaults to mandarin. en_us selects English without an accent; any other
        // value selects zh_cn with that value as the accent.
        String lag = mSharedPreferences.getString("iat_language_preference",

                "mandarin");

        if (lag.equals("en_us")) {

            // 设置语言

            mIat.setParameter("language", "en_us");

        } else {

            // 设置语言

            mIat.setParameter("language", "zh_cn");

            // 设置语言区域

            mIat.setParameter("accent", lag);

        }
        // 设置语音前端点

        mIat.setParameter("vad_bos", mSharedPreferences.getString(

                "iat_vadbos_preference", "10000"));

        // 设置语音后端点

        mIat.setParameter("vad_eos", mSharedPreferences.getString(

                "iat_vadeos_preference", "10000"));

        // 设置标点符号

        mIat.setParameter("asr_ptt", mSharedPreferences.getString(

                "iat_punc_preference", "1"));

        // 设置音频保存格式和路径

        mIat.setParameter("audio_format", "wav");

        // Each session's audio is written as wav to the same path, msc/iat.wav, under external
        // storage.
        mIat.setParameter("asr_audio_path", Environment

                .getExternalStorageDirectory()

                + "/msc/iat.wav");

        // Like vad_bos ("10000"), vad_eos ("10000") and asr_ptt ("1"), this value comes from the
        // settings preferences with a string default, here "0".
        mIat.setParameter("asr_dwa", mSharedPreferences.getString(

                "iat_dwa_preference", "0"));

    }

    private void printResult(RecognizerResult results) {
        // Every call rebuilds the whole text from the snapshot and all stored results rather than
        // appending. For example, base "abcd", cursor 2 and results "X" then "Y" give "abXYcd"
        // with the cursor at 4.
        if(!isFinishRecord){
            String text = JsonParser.parseIatResult(results.getResultString());
            String sn = null;
            // 读取json结果中的sn字段
            try {
                JSONObject resultJson = new JSONObject(results.getResultString());
                // If the JSON fails to parse, sn stays null and the text is stored under a null
                // key.
                sn = resultJson.optString("sn");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mIatResults.put(sn, text);

            StringBuffer resultBuffer = new StringBuffer();
            for (String key : mIatResults.keySet()) {
                resultBuffer.append(mIatResults.get(key));
            }
            // 在录音开始时的光标位置插入识别结果
            int index = perSelectionIndex;
            // A cursor at or past the end of the base appends the dictation and moves the cursor
            // to the end.
            if(index < preSendMessageTxt.length()){
                sendMessageTxt = preSendMessageTxt.substring(0,index) + resultBuffer.toString() +
                        preSendMessageTxt.substring(index,preSendMessageTxt.length());
                sendMessage.setText(sendMessageTxt);
                sendMessage.setSelection(resultBuffer.toString().length() + index);
            }else{
                sendMessageTxt = preSendMessageTxt + resultBuffer.toString();
                sendMessage.setText(sendMessageTxt);
                sendMessage.setSelection(sendMessageTxt.length());
            }
        }
    }

    private void showTip(final String str) {
        // A single Toast is reused, so each new tip replaces the text of the previous one.
        mToast.setText(str);
        mToast.show();
    }


    //初始化语音
    private void initVoice(){
        // The utility is created with the app id before the recognizer and the dialog, which
        // depend on it.
        SpeechUtility.createUtility(HDFAppointmentUploadActivity.this, "appid=" + getString(R.string.app_id));
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mIat = SpeechRecognizer.createRecognizer(HDFAppointmentUploadActivity.this, mInitListener);

        // 使用UI听写功能
        mIatDialog = new RecognizerDialog(HDFAppointmentUploadActivity.this, mInitListener);

        // The settings store that setParam reads.
        mSharedPreferences = getSharedPreferences("com.iflytek.setting",

                MODE_PRIVATE);

        // Created here so showTip has a Toast to reuse.
        mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

    }
    /**
     * Shows the recording dialog. Both buttons stop listening and close it. go_comment_txt also
     * sets isFinishRecord and puts back the pre-recording text and cursor, so the dictation is
     * discarded. un_comment_txt keeps the inserted text, and results that arrive later are still
     * merged.
     */
    private void RecordVoiceDialog(){
        View view = LayoutInflater.from(this).inflate(R.layout.inquiry_voice_dialog, null);
        alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppDialogStyle)).setView(view).create();
        alertDialog.setView(view, 0, 0, 0, 0);
        alertDialog.show();
        TextView commentTextView = (TextView) view.findViewById(R.id.go_comment_txt);
        commentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isFinishRecord = true;
                StopRecordVoice();
                if (alertDialog != null) {
                    alertDialog.show();
                    alertDialog.dismiss();
                }

                sendMessage.setText(preSendMessageTxt);
                sendMessage.setSelection(perSelectionIndex);
             }
        });
        TextView uncommentTextView = (TextView) view.findViewById(R.id.un_comment_txt);
        uncommentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StopRecordVoice();

                if (alertDialog != null) {
                    alertDialog.show();
                    alertDialog.dismiss();
                }
            }
        });
    }

    /**
     * 录音识别
     */
    private void startRecordAudio() {
        // Resets the discard flag and the stored results, so a new session does not include
        // entries from earlier sessions.
        isFinishRecord = false;
        mIatResults.clear();
        // Snapshot of the base text and cursor that recognized text is merged into. The base is
        // the EditText's current content.
        preSendMessageTxt = sendMessage.getText().toString();
        perSelectionIndex = sendMessage.getSelectionStart();
        // Parameters must be set before startListening for this session to use them.
        setParam();
        // Set before the dialog opens and listening starts, so the first volume callbacks already
        // update the icon.
        isRecondVoice = true;
        RecordVoiceDialog();
        ret = mIat.startListening(mRecognizerListener);
    }

    /**
     * 停止录音
     */
    private void StopRecordVoice() {
        // Clearing the flag first stops volume messages and icon updates before the recognizer
        // stops.
        isRecondVoice = false;
        mIat.stopListening();
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions calls the matching grant or denied method in
        // HDFAppointmentUploadActivity$$PermissionProxy for this code.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionGrant(20)
    public void requestRecordSuccess() {
        startRecordAudio();
    }

    @PermissionDenied(20)
    public void requestRecordFailed() {
        ToastUtil.show(this, "用户拒绝录音功能!");
    }

    @PermissionGrant(21)
    public void requestCameraSuccess() {
        // A camera grant does not open the camera yet; it requests write storage as code 22, and
        // that grant runs camera().
        MPermissions.requestPermissions(this, 22, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @PermissionDenied(21)
    public void requestCameraFailed() {
        ToastUtil.show(this, "用户拒绝拍照功能!");
    }

    @PermissionGrant(22)
    public void requestSdcardWriteSuccess() {
        camera();
    }

    @PermissionDenied(22)
    public void requestSdcardWriteFailed() {
        ToastUtil.show(this, "用户拒绝读写手机存储功能!");
    }

    @PermissionGrant(23)
    public void requestSdcardReadSuccess() {
        photos();
    }

    @PermissionDenied(23)
    public void requestSdcardReadFailed() {
        ToastUtil.show(this, "用户拒绝读写手机存储功能!");
    }


    /**
     * Writes the photo list as JSON wrapped in UploadCaseList, along with the capture path, both
     * types, the file name, the description, the account, the doctor and the appointment. It also
     * writes isDie as the string "true" to preferences; onRestoreInstanceState reads it back from
     * there, not from the Bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Any Date values are written in this pattern. Restore builds Gson with the same pattern.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();//Gson格式化JavaBean
        UploadCaseList caseList = new UploadCaseList();
        caseList.listFiles = filesList;
        String jsonStr = gson.toJson(caseList);
        outState.putString("listFiles", jsonStr);
        outState.putString("path", StringUtils.isNull(path) ? "" : path);
        outState.putInt("type", type);
        outState.putInt("carmType", carmType);
        GlobalUtil.sharedPreferencesSaveOrUpdate(this, "isDie", "" + true);
        outState.putString("currentUploadFileName", StringUtils.isNull(currentUploadFileName) ? "" : currentUploadFileName);
        outState.putString("sendMessageTxt", StringUtils.isNull(sendMessageTxt) ? "" : sendMessageTxt);
        outState.putString("healthAccount", healthAccount);
        outState.putSerializable("doctor", doctor);
        outState.putSerializable("appointmentInfoBean", appointmentInfoBean);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        System.out.println("onRestoreInstanceState");
        if (savedInstanceState != null) {
            String result = savedInstanceState.getString("listFiles");
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();//Gson格式化JavaBean
            UploadCaseList info = gson.fromJson(result, UploadCaseList.class);
            // A null listFiles becomes an empty list. The list object is replaced, and
            // gridviewInit in the next onResume builds the adapter from this list.
            filesList = info.listFiles != null ? info.listFiles : new ArrayList<com.garneno.hol.android.jkda.bean.FileBean>();
            sendMessageTxt = savedInstanceState.getString("sendMessageTxt");
            path = savedInstanceState.getString("path");
            type = savedInstanceState.getInt("type");
            carmType = savedInstanceState.getInt("carmType");
            doctor = (DoctorInfoBean.Doctors) savedInstanceState.getSerializable("doctor");
            appointmentInfoBean = (AppointmentInfoBean) savedInstanceState.getSerializable("appointmentInfoBean");
            String die = GlobalUtil.sharedPreferencesRead(this, "isDie");
            // Any case of "true" gives true; anything else, including a missing value, gives
            // false.
            isDie = "true".equalsIgnoreCase(die) ? true : false;
            currentUploadFileName = savedInstanceState.getString("currentUploadFileName");
            // photoUri is rebuilt from path only if the file still exists, so a camera result that
            // arrives after recreation can still be processed.
            if (!StringUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    path = file.getPath();
                    photoUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
                }
            }

            healthAccount = savedInstanceState.getString("healthAccount");
        }
    }

    @Override
    public void onBackPressed() {
        // Both the system back and the top bar's left button end here. Statics are cleared before
        // finish so the next appointment starts with no photos. Tapping a thumbnail finishes
        // without clearing, so the list stays available to the viewer.
        clearDatas();
        finish();
    }
}
