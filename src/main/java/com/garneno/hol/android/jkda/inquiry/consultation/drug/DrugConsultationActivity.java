/*
 * Runs the drug-consultation screen. It checks the login flag, reads an optional drug id from the
 * launching bundle, builds the form, and then either fetches drug details over the network or
 * shows a drug bean the parent class already holds. The user types or dictates a question,
 * attaches pictures or cases through child screens that return with result code 101, and submits
 * through the parent's sendMessages. Voice input and, from Jelly Bean on, picture selection wait
 * for a runtime permission; the result reaches the annotated callbacks through MPermissions and
 * the generated proxy. Dictation fragments are merged by their sn key and spliced into the text at
 * the cursor saved when recording began, while volume callbacks drive the recording animation
 * through a Handler.
 */
package com.garneno.hol.android.jkda.inquiry.consultation.drug;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.task.DrugInfoTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.MainActivity;
import com.garneno.hol.android.jkda.common.bean.DrugInfoResultBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.FileUtil;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.inquiry.consultation.CommonConsultationActivity;
import com.garneno.hol.android.jkda.inquiry.consultation.quick.QuickConsultationActivity;
import com.garneno.hol.android.jkda.inquiry.mulcase.MulCaseActivity;
import com.garneno.hol.android.jkda.inquiry.mulpicture.MulPictureActivity;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.search.bean.SearchDetailParameter;
import com.garneno.hol.android.jkda.search.ui.activity.SearchDetailActivity;
import com.garneno.hol.android.jkda.search.ui.activity.SearchDetailTwoPagesActivity;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.voice.JsonParser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用药咨询
 */
public class DrugConsultationActivity extends CommonConsultationActivity implements View.OnClickListener {
    /**
     * Log tag for the recognizer callbacks; it holds the simple name of the quick-consultation
     * class, so log lines from this screen appear under that name.
     */
    private static String TAG = QuickConsultationActivity.class.getSimpleName();
    public static final int RECORD_AUDIO = 20;
    private TextView titleTextView;  //标题view

    private Button backButton;  //返回按钮
    private TextView submitTv;//提交

    private RelativeLayout messageRelativeLayout;  //输入框底部的view
    private EditText sendMessage;  //输入框

    private LinearLayout voiceImageView;  //语音Image

    private LinearLayout backButtonFocusLayout; //返回按钮点击范围

    private LinearLayout selectPictureLayout;
    private LinearLayout selectCaseLayout;

    private LinearLayout drugInfoLayout; //用药信息
    private ImageView drugImageView;    //药图标
    private TextView drugNameTextView;  //药名
    private TextView drugComptyTextView;    //药品厂家

    private TextView uploadPicturesTextView; //选择图片的数量

    /**
     * Drug being asked about; 0 means no id came in the bundle, and onCreate then falls back to
     * drugBean.
     */
    private int drugId = 0;

    private ImageLoader imageLoader = ImageLoader.getInstance();

    private SpeechRecognizer mIat;  //语音识别类
    private RecognizerDialog mIatDialog;    //语音识别弹出层的类
    private SharedPreferences mSharedPreferences; //语音转换的配置
    private String mEngineType = "cloud"; //sdk的类型
    private Toast mToast;   //提示信息
    /**
     * Dictation fragments keyed by each result's sn field. The LinkedHashMap keeps first-insertion
     * order, so joining its values rebuilds the sentence, and a repeated sn replaces its fragment
     * without moving it.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();  //语音转换的缓存
    /**
     * Holds the value returned by the last mIat.startListening call.
     */
    int ret = 0; // 函数调用返回值
    AlertDialog alertDialog = null;  //展示语音动画的布局
    /**
     * True from startRecordAudio until StopRecordVoice; while it is false, volume callbacks post
     * nothing and the Handler changes no image.
     */
    private boolean isRecondVoice = false;   //当前是否在录制语音


    /**
     * 改变语音录制的动画界面
     */
    @SuppressLint("HandlerLeak")
    public Handler handle = new Handler() {

        // Maps the volume in arg1 to one of four frames: below 5, 5 to 9, 10 to 14, and 15 or
        // more. For example, volume 12 selects record_voice2. Any exception raised while updating
        // the image is swallowed, so the animation cannot interrupt recording.
        @SuppressWarnings("deprecation")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    try {
                        // Only the latest dialog is updated, and only while recording, so volume
                        // messages that arrive after StopRecordVoice change nothing.
                        if (alertDialog != null && isRecondVoice) {
                            ImageView imageView = (ImageView) alertDialog.findViewById(R.id.record_voice_img);
                            if (msg.arg1 < 5) {
                                imageView.setBackgroundResource(R.drawable.record_voice0);
                            } else if (msg.arg1 < 10) {
                                imageView.setBackgroundResource(R.drawable.record_voice1);
                            } else if (msg.arg1 < 15) {
                                imageView.setBackgroundResource(R.drawable.record_voice2);
                            } else {
                                imageView.setBackgroundResource(R.drawable.record_voice3);
                            }
                        }
                    } catch (Exception e) {
                    }
                    break;
                default:
                    break;
            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inquiry_drug_consultation);

        String login_val = Global.sharedPreferencesRead(DrugConsultationActivity.this, "login_val");
        // A stored login_val other than "1" opens the login screen and finishes this one, while
        // null lets the screen continue. finish() does not return, so the setup below still runs
        // in both cases.
        if (login_val != null && !login_val.equals("1")) {
            startActivity(new Intent(this, LoginTabsActivity.class));
            finish();
        }

        // Must come before the drug checks because it sets drugId from the bundle, after the
        // parent's getBundle has run.
        getBundle();//获取传递过来的数据

        type = 12;

        //初始化界面组件
        initViews();

        //初始化数据
        InitData();

        //初始化声音类
        InitVoice();

        //展示照片或病例的列表框
        setGridView();

        //屏幕小的是时，对输入框的界面稍作调整
        if (GlobalUtil.getDeviceHeight(this) <= 800) {
            // A device height of 800 or less fixes the message area at 150 pixels, sets a white
            // background and uses 14sp text so the form fits.
            sendMessage.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            LinearLayout.LayoutParams ps = (android.widget.LinearLayout.LayoutParams) messageRelativeLayout.getLayoutParams();
            ps.height = 150;
            messageRelativeLayout.setLayoutParams(ps);
            sendMessage.setBackgroundResource(R.color.white);
            sendMessage.setTextSize(14);
        }

        //初始化是否传过来了药品ID,需要值显示的时候
        if (drugId > 0) {
            // An id from the bundle takes precedence: details are fetched with no cache and with a
            // progress dialog. Otherwise, a drugBean the parent already holds with a positive id
            // is shown directly and its id is adopted.
            httpRun(CacheType.NO_CACHE, true);
        } else if (drugBean != null && drugBean.getId() > 0) {
            drugId = drugBean.getId();
            setDrugInfo();
        }
    }

    /**
     * 初始化界面组件
     */
    private void initViews() {

        titleTextView = (TextView) findViewById(R.id.titleBarTxtValue);
        titleTextView.setText(getString(R.string.drug_consultation_title));

        backButton = (Button) findViewById(R.id.titleBackButton);
        backButton.setVisibility(View.VISIBLE);
        backButtonFocusLayout = (LinearLayout) findViewById(R.id.ll_titleback);
        backButtonFocusLayout.setVisibility(View.VISIBLE);
        backButtonFocusLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);

        submitTv = (TextView) findViewById(R.id.titleRightButton);
        submitTv.setText(getString(R.string.common_submit));
        submitTv.setVisibility(View.VISIBLE);
        submitTv.setOnClickListener(this);

        messageRelativeLayout = (RelativeLayout) findViewById(R.id.rl_after_consulation_message);
        sendMessage = (EditText) findViewById(R.id.et_after_consulation_message);
        // initViews runs before InitData resets sendMessageTxt, so this restores whatever text the
        // parent holds at this point. The value must be non-null, and the cursor goes to its end.
        sendMessage.setText(sendMessageTxt);
        sendMessage.setSelection(sendMessageTxt.length());
        // Keeps sendMessageTxt in step with every edit, including the setText calls made by
        // dictation, so submission and the next recording see the current text.
        sendMessage.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                sendMessageTxt = s.toString();
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        voiceImageView = (LinearLayout) findViewById(R.id.img_quick_consulation_voice);
        voiceImageView.setOnClickListener(this);

        gridView = (GridView) findViewById(R.id.horizontal_gridview);

        drugInfoLayout = (LinearLayout) findViewById(R.id.ll_drug_consultation_drug_info);
        drugImageView = (ImageView) findViewById(R.id.iv_drug_consultation_drug_img);
        drugNameTextView = (TextView) findViewById(R.id.tv_drug_consultation_drug_name);
        drugComptyTextView = (TextView) findViewById(R.id.tv_drug_consultation_drug_compty);
        // Stays hidden until setDrugInfo has a drug to show.
        drugInfoLayout.setVisibility(View.GONE);
        drugInfoLayout.setOnClickListener(this);

        selectPictureLayout = (LinearLayout) findViewById(R.id.ll_inquiry_foot_select_picture);
        selectCaseLayout = (LinearLayout) findViewById(R.id.ll_inquiry_foot_select_case);
        selectPictureLayout.setOnClickListener(this);
        selectCaseLayout.setOnClickListener(this);

        selectImageNum = (TextView) findViewById(R.id.tv_inquiry_select_image_num);
        selectCaseNum = (TextView) findViewById(R.id.tv_inquiry_select_case_num);
        setSelectNum();
    }

    /**
     * 初始化各参数
     */
    private void InitData() {
        // Resets the parent's submission fields to defaults for a new consultation. inquiryer must
        // be non-null here, because healthAccount is read from it.
        audioSize = "0";
        diaHospital = "";
        diaSection = "";
        fileType = "0";
        isDiagnostic = "0";
        healthAccount = inquiryer.getHealthAccount();
        sendMessageTxt = "";
        preSendMessageTxt = "";
        perSelectionIndex = 0;
    }

    /**
     * 设置药信息
     */
    private void setDrugInfo() {
        drugInfoLayout.setVisibility(View.VISIBLE);
        // The image loads only when a path exists; otherwise the view keeps whatever the layout
        // shows.
        if (!StringUtils.isEmpty(drugBean.getImagePath())) {
            imageLoader.displayImage(ImageUtils.getImageUrl(drugBean.getImagePath()), drugImageView, FileUtil.getModelOptions(R.drawable.common_drug_bg, 0));
        }
        // Name "A" with standard "10mg" becomes "A/10mg". An empty standard gives just "A", and a
        // name for which isNull holds gives just "/10mg".
        String standard = StringUtils.isEmpty(drugBean.getStandard()) ? "" : "/" + drugBean.getStandard();
        String name = StringUtils.isNull(drugBean.getDrugName()) ? standard : drugBean.getDrugName() + standard;
        drugNameTextView.setText(name);
        drugComptyTextView.setText(drugBean.getCompany());
        drugInfoLayout.setOnClickListener(this);
    }

    @Override
    public void getBundle() {
        super.getBundle();
        if (bundle != null) {
            // A missing or empty "drugId" extra leaves 0, and otherwise ConvUtil.NI converts it.
            // This also runs from onActivityResult, so a child screen's returned bundle can
            // replace drugId.
            drugId = StringUtils.isEmpty(bundle.getString("drugId")) ? 0 : ConvUtil.NI(bundle.getString("drugId"));
        }
    }

    @Override
    protected void onResume() {
        // Refreshes the selection counts each time the screen returns to the foreground, for
        // example after a picker closes.
        setSelectNum();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any dictation in progress before releasing the recognizer that InitVoice
        // created.
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
        clearDatas();
    }

    /**
     * 清空数据
     */
    @Override
    protected void clearDatas() {
        // Drops the references to the picture lists, intent and bundle held in the parent, so any
        // later use of these fields sees null.
        this.allPictures = null;
        this.pictures = null;
        this.casePictures = null;
        this.intent = null;
        this.bundle = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When first is set, back returns to MainActivity at index 1, clearing the activities
            // above it, instead of only closing this screen.
            if (first) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("index", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Captures the current text before any branch, so launched screens and submission work
        // with it.
        sendMessageTxt = sendMessage.getText().toString();
        switch (v.getId()) {
            case R.id.ll_titleback:
            case R.id.titleBackButton:
                if (first) {
                    intent = new Intent(this, MainActivity.class);
                    intent.putExtra("index", 1);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                finish();
                break;

            case R.id.img_quick_consulation_voice: //语音
                // Dictation does not start here; it starts in requestRecordSuccess once the
                // permission result comes back through MPermissions.
                MPermissions.requestPermissions(DrugConsultationActivity.this, RECORD_AUDIO, Manifest.permission.RECORD_AUDIO);
                break;

            case R.id.ll_inquiry_foot_select_picture:
                // The limit is 9 pictures, so size is how many more may be chosen. For example, 3
                // already picked leaves 6, and 9 picked gives 0 and shows the limit tip. pictures
                // must be non-null.
                int size = 9 - pictures.size();
                if (size > 0) {
                    // Below Jelly Bean the picker opens directly. From Jelly Bean on, storage read
                    // permission is requested first with code 23, and requestSdcardReadSuccess
                    // opens the same picker.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        intent = new Intent(this, MulPictureActivity.class);
                        bundle = setBundle();
                        bundle.putInt("imageNum", size);
                        bundle.putString("drugId", String.valueOf(drugId));
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 101);
                    } else {
                        MPermissions.requestPermissions(DrugConsultationActivity.this, 23, Manifest.permission.READ_EXTERNAL_STORAGE);
                        break;
                    }
                } else {
                    ToastUtil.show(this, getString(R.string.common_inquriy_picture_choose));
                }
                break;
            case R.id.ll_inquiry_foot_select_case:
                // Cases open with no count check; the selection returns through onActivityResult
                // with result code 101.
                intent = new Intent(this, MulCaseActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtras(setBundle());
                intent.putExtra("drugId", String.valueOf(drugId));
                startActivityForResult(intent, 101);

                break;
            case R.id.ll_drug_consultation_drug_info:
                if (drugBean != null) {
                    // The detail page is the search host plus "13/" and the drug id, so id 57
                    // gives host + "13/57.html".
                    String url = URLs.SEARCH_HTML_HOST + "13/" + drugId + ".html";
                    SearchDetailParameter detailParameter = new SearchDetailParameter();
                    detailParameter.setType(SearchDetailActivity.SEARCH_DRUG);
                    detailParameter.setDetailId(drugBean.getId());
                    detailParameter.setHtmlUrl(url);
                    detailParameter.setTitle(drugBean.getDrugName());
                    detailParameter.setHospitalName(drugBean.getCompany());
                    detailParameter.setDepartmentName("");
                    detailParameter.setNoCollectValue(true);

                    Intent intent = new Intent(this, SearchDetailTwoPagesActivity.class);
                    intent.putExtra("searchDetailParameter", detailParameter);
                    startActivity(intent);
                }
                break;
            case R.id.titleRightButton:
                // fileType becomes "1" only when pictures are attached, and otherwise keeps its
                // earlier value ("0" from InitData). sendMessages gets 2 when doctorId is set, or
                // 4 plus the drug id when it is not.
                if (checkSubmitValue()) {
                    if (pictures != null && pictures.size() > 0) {
                        fileType = "1";
                    }
                    if (doctorId != 0) {
                        sendMessages(this, 2);
                    } else {
                        sendMessages(this, 4, drugId);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 开始说话——并标识状态方便其它处理
     */
    private void startRecordAudio() {
        // Saves the text and cursor so printResult can insert recognized speech at the cursor and
        // the cancel button can restore both. Old fragments are then cleared and parameters
        // reapplied before listening.
        isFinishRecord = false;
        preSendMessageTxt = sendMessageTxt;
        perSelectionIndex = sendMessage.getSelectionStart();
        // 清除上一次听写的结果
        mIatResults.clear();
        setParam();

        // The flag must be true before listening starts, or the first volume callbacks would post
        // nothing.
        isRecondVoice = true; // 设置正在录音
        RecordVoiceDialog(); //弹出录音的背景

        ret = mIat.startListening(mRecognizerListener); // 带录音机显示画面
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Child screens report a selection with result code 101, not RESULT_OK. Their data becomes
        // this activity's intent, so getBundle rereads it before the grid and counts refresh.
        if (resultCode == 101) {
            this.setIntent(data);
            getBundle();
            setGridView();
            setSelectNum();
            healthAccount = inquiryer.getHealthAccount();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 输入值得检测
     */
    public boolean checkSubmitValue() {
        // The checks run in order: 10 to 1000 characters inclusive, then a network connection. For
        // example, 9 characters shows the too-short tip and returns false.
        if (this.sendMessage.getText().toString().length() < 10) {
            ToastUtil.show(this, getString(R.string.common_send_message_notes1));
        } else if (this.sendMessage.getText().toString().length() > 1000) {
            ToastUtil.show(this, getString(R.string.common_send_message_notes2));
        } else if (!SystemUtil.checkNet(this)) {
            ToastUtil.show(this, getString(R.string.common_network_error));
        } else {
            return true;
        }
        return false;
    }

    //药信息的异步请求
    private final DrugInfoTask drugInfoTask = new DrugInfoTask(this, new HttpCallback<DrugInfoResultBean>() {
        @Override
        public void success(DrugInfoResultBean response) {
            // Successful responses go to httpBack; fail shows nothing.
            httpBack(response);
        }

        @Override
        public void fail(Exception error) {
        }
    }, DrugInfoResultBean.class);

    /**
     * Configures the single shared task with cache mode, account and drugId, then runs it. Passing
     * false sets the task's dialogProcessor to null for this run and for any later run of the same
     * object. An exception thrown while starting becomes a toast.
     */
    public void httpRun(CacheType cacheType, Boolean isDialog) {
        try {
            drugInfoTask.setCacheType(cacheType);
            drugInfoTask.setHealthAccount(healthAccount);
            drugInfoTask.setDrugId(drugId);
            if (!isDialog) {
                drugInfoTask.dialogProcessor = null;
            }
            drugInfoTask.run();
        } catch (Exception e) {
            ToastUtil.show(this, VolleyErrorHelper.getMessage(e, this));
            e.printStackTrace();
        }
    }

    /**
     * A success value of 0 shows the server's message, and 1 stores the drug in drugBean and shows
     * it only when its id is positive; any other value does nothing. A null response shows a fixed
     * failure toast.
     */
    public void httpBack(DrugInfoResultBean drugInfoResultBean) {
        if (drugInfoResultBean != null) {
            switch (drugInfoResultBean.getSuccess()) {
                case 0:
                    ToastUtil.show(this, drugInfoResultBean.getMsg());
                    break;
                case 1:
                    drugBean = drugInfoResultBean.getDrug();
                    if (drugBean != null && drugBean.getId() > 0) {
                        setDrugInfo();
                    } else {
                        ToastUtil.show(this, "获取药品信息失败");
                    }
                    break;
                default:
                    break;
            }
        } else {
            ToastUtil.show(this, "获取药品信息失败");
        }
    }

    /**
     * 显示录音的动画界面
     */
    private void RecordVoiceDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View myDialog = inflater.inflate(R.layout.inquiry_voice_dialog, null);
        // A new dialog is built for every recording, and the field points to the latest one, which
        // the Handler and onEndOfSpeech use.
        alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppDialogStyle))
                .setView(myDialog).create();
        // The zero spacing places the custom view flush against the dialog's edges.
        alertDialog.setView(myDialog, 0, 0, 0, 0);
        alertDialog.show();

        TextView commentTextView = (TextView) myDialog.findViewById(R.id.go_comment_txt);
        commentTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Setting isFinishRecord first makes printResult ignore results still arriving;
                // the text and cursor saved at start are then restored.
                isFinishRecord = true;
                StopRecordVoice();
                if (alertDialog != null) {
                    alertDialog.show();
                    alertDialog.dismiss();
                }
                // 还原到声音之前的状态
                sendMessage.setText(preSendMessageTxt);
                sendMessage.setSelection(perSelectionIndex);
            }
        });

        TextView uncommentTextView = (TextView) myDialog.findViewById(R.id.un_comment_txt);
        uncommentTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Stops listening but leaves isFinishRecord false, so results that still arrive
                // are inserted into the text.
                StopRecordVoice();
                if (alertDialog != null) {
                    alertDialog.show();
                    alertDialog.dismiss();
                }
            }
        });
    }

    /**
     * Clears the recording flag before stopping, so volume callbacks stop updating the animation;
     * mIat must already exist.
     */
    private void StopRecordVoice() {
        isRecondVoice = false;

        // 停止听写
        mIat.stopListening();
    }

    /**
     * 初始各参数
     */
    private void InitVoice() {
        // 请勿在“=”与appid之间添加任务空字符或者转义符
        SpeechUtility.createUtility(DrugConsultationActivity.this, "appid="
                + getString(R.string.app_id));

        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mIat = SpeechRecognizer.createRecognizer(DrugConsultationActivity.this, mInitListener);

        // 听写对话框
        mIatDialog = new RecognizerDialog(DrugConsultationActivity.this, mInitListener);

        // setParam reads this file for language, endpoint timeouts, punctuation and dynamic
        // correction, and falls back to its defaults when a key is absent.
        mSharedPreferences = getSharedPreferences("com.iflytek.setting",
                Activity.MODE_PRIVATE);
        // A single reusable toast, so showTip replaces the text instead of queuing new toasts.
        mToast = Toast.makeText(DrugConsultationActivity.this, "", Toast.LENGTH_SHORT);
    }

    /**
     * Called before each dictation, so changed preferences take effect on the next recording;
     * every parameter is cleared first and then set again.
     */
    @SuppressWarnings("deprecation")
    public void setParam() {
        // 清空参数
        mIat.setParameter("params", null);

        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");

        String lag = mSharedPreferences.getString("iat_language_preference",
                "mandarin");
        // "en_us" selects English with no accent. Any other value, such as the default "mandarin",
        // selects Chinese and is passed as the accent.
        if (lag.equals("en_us")) {
            // 设置语言
            mIat.setParameter("language", "en_us");
        } else {
            // 设置语言
            mIat.setParameter("language", "zh_cn");
            // 设置语言区域
            mIat.setParameter("accent", lag);
        }

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos",
                mSharedPreferences.getString("iat_vadbos_preference", "10000"));

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
        // 自动停止录音
        mIat.setParameter("vad_eos",
                mSharedPreferences.getString("iat_vadeos_preference", "10000"));

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt",
                mSharedPreferences.getString("iat_punc_preference", "1"));

        // 设置音频保存路径，保存音频格式为wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter("audio_format", "wav");
        mIat.setParameter("asr_audio_path", Environment
                .getExternalStorageDirectory() + "/msc/iat.wav");

        // 设置听写结果是否结果动态修正，为“1”则在听写过程中动态递增地返回结果，否则只在听写结束之后返回最终结果
        mIat.setParameter("asr_dwa",
                mSharedPreferences.getString("iat_dwa_preference", "0"));
    }

    /**
     * 声音监听实现类
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {// 无界面

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onError(SpeechError error) {
            // The SDK's error text is shown as a toast; the recording dialog and isRecondVoice are
            // left unchanged.
            showTip(error.getPlainDescription(true));
        }

        @Override
        public void onEndOfSpeech() {
            // Closes the dialog when the SDK reports end of speech; isRecondVoice stays true until
            // StopRecordVoice runs.
            if (alertDialog != null && alertDialog.isShowing())
                alertDialog.dismiss();
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            Log.d(TAG, results.getResultString());
            // Each result is merged the same way whether or not isLast is set.
            printResult(results);
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Posting through handle moves the image change onto the thread that built the
            // Handler, which is the one that constructed the activity.
            if (isRecondVoice) {
                Message message = new Message();
                message.what = 0;
                message.arg1 = volume;
                handle.sendMessage(message);
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * Does nothing after cancel. Otherwise each result's text is stored under its sn, all
     * fragments are joined in order, and the join is inserted into the text saved when recording
     * started.
     */
    private void printResult(RecognizerResult results) {
        if (!isFinishRecord) {
            String text = JsonParser.parseIatResult(results.getResultString());

            String sn = null;
            // 读取json结果中的sn字段
            try {
                JSONObject resultJson = new JSONObject(results.getResultString());
                sn = resultJson.optString("sn");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // If the JSON fails to parse, sn stays null and the fragment is stored under the null
            // key, which the LinkedHashMap accepts.
            mIatResults.put(sn, text);

            StringBuffer resultBuffer = new StringBuffer();
            for (String key : mIatResults.keySet()) {
                resultBuffer.append(mIatResults.get(key));
            }

            int index = perSelectionIndex;
            // With saved text "abcd", cursor 2 and fragments "X" and "Y", the result is "abXYcd"
            // with the cursor at 4. A cursor at or past the end appends and moves the cursor to
            // the end.
            if (index < preSendMessageTxt.length()) {
                sendMessageTxt = preSendMessageTxt.substring(0, index) + resultBuffer.toString() + preSendMessageTxt.substring(index, preSendMessageTxt.length());
                sendMessage.setText(sendMessageTxt);
                sendMessage.setSelection(resultBuffer.toString().length() + index);
            } else {
                sendMessageTxt = preSendMessageTxt + resultBuffer.toString();
                sendMessage.setText(sendMessageTxt);
                sendMessage.setSelection(sendMessageTxt.length());
            }
        }
    }

    private InitListener mInitListener = new InitListener() {// 无界面

        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            // A nonzero init code is shown as a toast that includes the code.
            if (code != 0) {
                showTip("初始化失败，错误码：" + code);
            }
        }
    };

    private void showTip(String showStr) {
        mToast.setText(showStr);
        mToast.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to MPermissions, which calls the generated proxy and through it the
        // annotated methods below.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * RECORD_AUDIO is the code used in onClick and in the proxy.
     */
    @PermissionGrant(RECORD_AUDIO)
    public void requestRecordSuccess() {
        startRecordAudio();
    }


    @PermissionDenied(RECORD_AUDIO)
    public void requestRecordFailed() {
        ToastUtil.show(this, "您的麦克风权限没有打开, 请前往设置页面打开麦克风权限");
    }

    @PermissionGrant(23)
    public void requestSdcardReadSuccess() {
        // The remaining slots are recomputed with no zero check, because onClick requests this
        // permission only when at least one slot remains.
        int size = 9 - pictures.size();
        intent = new Intent(this, MulPictureActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        bundle = setBundle();
        bundle.putInt("imageNum", size);
        bundle.putString("drugId", String.valueOf(drugId));
        intent.putExtras(bundle);
        startActivityForResult(intent, 101);
    }

    @PermissionDenied(23)
    public void requestSdcardReadFailed() {
        ToastUtil.show(this, "您的SD卡的访问权限没有打开, 请前往设置页面打开SD卡访问权限");
    }
}
