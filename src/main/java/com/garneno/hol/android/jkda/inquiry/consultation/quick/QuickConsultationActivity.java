/*
 * Screen for a logged-in user to write a consultation question and submit it, optionally addressed
 * to a chosen doctor or operator. The text can be typed or dictated. Dictation asks for microphone
 * permission, then runs the speech recognizer, and printResult splices each partial result into
 * the text at the cursor saved when dictation began. Pictures, cases, the department and disease
 * details come back through onActivityResult. Submit validates them in checkSubmitValue and picks
 * a send type for the inherited sendMessages. When no doctor is named, a horizontal list of online
 * doctors is loaded, and each item opens that doctor's page. Much of the state is held in fields
 * inherited from CommonConsultationActivity. It is filled by getBundle, kept in step with the
 * inputs by text watchers, and saved and restored across recreation.
 */
package com.garneno.hol.android.jkda.inquiry.consultation.quick;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.MainActivity;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.activity.params.DiseaseDetailParam;
import com.garneno.hol.android.jkda.common.bean.InquiryerBean;
import com.garneno.hol.android.jkda.common.utils.AccountUtils;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.DialogModel;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.askdoctor.OnlineDoctor;
import com.garneno.hol.android.jkda.data.bean.askdoctor.OnlineDoctorsResult;
import com.garneno.hol.android.jkda.data.utils.ResultUtil;
import com.garneno.hol.android.jkda.inquiry.consultation.CommonConsultationActivity;
import com.garneno.hol.android.jkda.inquiry.doctor.department.DepartMentActivity;
import com.garneno.hol.android.jkda.inquiry.doctor.department.DepartmentData;
import com.garneno.hol.android.jkda.inquiry.mulcase.MulCaseActivity;
import com.garneno.hol.android.jkda.inquiry.mulpicture.MulPictureActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.AskDoctorInfoMain;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.reconstruction.wiki.activity.DiseaseDetailActivity;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.ReminderUtils;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.voice.JsonParser;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickConsultationActivity extends CommonConsultationActivity implements View.OnClickListener {
    /**
     * Log tag used for recognizer init codes and raw recognition results.
     */
    private static String TAG = QuickConsultationActivity.class.getSimpleName();
    private Button backButton;
    private LinearLayout selectPictureLayout;
    private LinearLayout selectCaseLayout;
    private LinearLayout backButtonFocusLayout;
    private LinearLayout voiceImageLinearLayout;
    private RelativeLayout messageRelativeLayout;
    private TextView titleTextView;
    private TextView submitTv;
    private EditText sendMessage;
    private LinearLayout visitPeopleInfoLinearLayout;
    private EditText hospitalEditText;
    private EditText diseaseEditText;
    private RelativeLayout officeRelativeLayout;
    private TextView officeTextView;
    private TextView disease_name;
    private TextView disease_desc;
    private View disease_layout;
    private int drType;


    private TextView noTextView;
    private TextView yesTextView;
    /**
     * Passed as the recognizer's engine_type in setParam on every dictation.
     */
    private String mEngineType = "cloud";
    private Toast mToast;
    private SharedPreferences mSharedPreferences;
    /**
     * Partial dictation results keyed by their "sn" field. The LinkedHashMap keeps arrival order,
     * so concatenating the values in printResult gives the text in the order it was recognized.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    // 声明听写 UI 对象
    private RecognizerDialog mIatDialog;
    // 语音听写对象
    private SpeechRecognizer mIat;
    /**
     * Return code of the last startListening call. It is stored but never inspected.
     */
    int ret = 0;
    private DepartmentData selectDepartment;
    private DialogModel dialogModel;
    /**
     * True only between startRecordAudio and StopRecordVoice. The volume callback and the handler
     * use it to decide whether to animate the dialog.
     */
    private boolean isRecondVoice = false;
    //语音识别弹框
    AlertDialog alertDialog = null;
    public static final int RECORD_AUDIO = 20;

    private View ll_quick_consultation_hospital_gone;


    /**
     * 在线医生
     */
    private int mDutyDoctorWidth;
    /**
     * Container for the online-doctor list, shown only when the fetch returns at least one doctor.
     */
    private View doctor_face_layout;
    private DutyDoctorsAdapter mDutyDoctorsAdapter;
    private RecyclerView doctor_face_recycler_view;
    /**
     * Current online doctors, read by the adapter. It stays null until a successful, non-empty
     * fetch, and getItemCount treats null as 0.
     */
    private List<OnlineDoctor> mOnlineDoctors;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Once the user is confirmed as logged in, the order below matters: getBundle fills the
        // inherited fields, initViews reads sendMessageTxt, isFromCunYu, isFromDisease and
        // doctorName, and InitData then resets the form fields and reads inquiryer.
        super.onCreate(savedInstanceState);
        //软键盘弹出时平移界面
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.inquiry_quick_consultation);

        String isLogin = Global.sharedPreferencesRead(QuickConsultationActivity.this, "login_val");
        // A missing "login_val" (null) also redirects to login, and the rest of onCreate is
        // skipped.
        if (!"1".equals(isLogin)) {
            Intent intent = new Intent(QuickConsultationActivity.this, LoginTabsActivity.class);
            intent.putExtra("isJustFinish", true);
            startActivity(intent);
            this.finish();
            return;
        }
        // Reads the inherited state (pictures, doctor, inquiryer and so on) from the launching
        // intent.
        getBundle();
        initViews();

        // Creates the recognizer before any dictation can be started from the voice button.
        InitVoice();//初始化语音识别

        InitData();

        // An explicit operatorId extra replaces whatever getBundle set. Submit uses it to choose
        // between a public and a private question.
        if (getIntent().hasExtra("operatorId")) {
            operatorId = getIntent().getStringExtra("operatorId");
        }

        // type is set before the picture grid is built and is saved with the instance state.
        type = 10;
        setGridView();


        // Starts with an empty department. The department picker receives its values and replaces
        // them on return.
        selectDepartment = new DepartmentData();

        // On short screens (device height of 800 or less) the message area is fixed to 150 px
        // high, with a white background and 14-size text.
        if (GlobalUtil.getDeviceHeight(QuickConsultationActivity.this) <= 800) {
            messageRelativeLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) messageRelativeLayout.getLayoutParams();
            params.height = 150;
            messageRelativeLayout.setLayoutParams(params);
            sendMessage.setBackgroundResource(R.color.white);
            sendMessage.setTextSize(14);

        }

    }

    /**
     * Resets the form fields to their defaults: no audio, no hospital or section, file type "0",
     * not a post-visit question, and empty text. It dereferences inquiryer, so inquiryer must be
     * non-null by the time onCreate gets here.
     */
    private void InitData() {
        audioSize = "0";
        diaHospital = "";
        diaSection = "";
        fileType = "0";
        isDiagnostic = "0";
        diseaseName = "";
        healthAccount = inquiryer.getHealthAccount();
        sendMessageTxt = "";
        preSendMessageTxt = "";
        // perSelectionIndex and preSendMessageTxt are the dictation snapshot that printResult
        // splices into. They start at cursor 0 and empty text.
        perSelectionIndex = 0;
    }

    @Override
    protected void onResume() {

        // Once the video reminder has been closed, it stays hidden on every return to this screen.
        if (ReminderUtils.isCloseVideoReminder) {
            tip_top_layout.setVisibility(View.GONE);
        }

        // Refreshes the picture and case counters, which may have changed in a child screen.
        setSelectNum();
        // Closes the leave-confirmation dialog left open from onBackPressed, so it is not visible
        // when the screen is shown again.
        if (dialogModel != null && dialogModel.isShowing()) {
            dialogModel.dismiss();
        }

        super.onResume();
    }


    /**
     * Views of the unpaid-video reminder banner. They are handed to ReminderUtils, which fills
     * them and wires the close button.
     */
    private SimpleDraweeView tip_top_icon;
    private View tip_top_layout;
    private SimpleDraweeView tip_top_close;
    private TextView tip_top_text;

    private void initViews() {
        // Card width for the online-doctor list: screen width minus the doctor_duty_padding
        // dimension. It applies only when there is more than one doctor.
        mDutyDoctorWidth = ImageUtils.getScreenWidth(QuickConsultationActivity.this) - getResources().getDimensionPixelSize(R.dimen.doctor_duty_padding);

        // drType defaults to 1. Only 2 switches the title wording from doctor to pharmacist.
        drType = getIntent().getIntExtra("drType", 1);
        String drTypeName;

        if (drType == 2) {
            drTypeName = "药师";
        } else {
            drTypeName = "医生";
        }

        tip_top_layout = findViewById(R.id.tip_top_layout);
        tip_top_icon = (SimpleDraweeView) findViewById(R.id.tip_top_icon);
        tip_top_close = (SimpleDraweeView) findViewById(R.id.tip_top_close);
        tip_top_text = (TextView) findViewById(R.id.tip_top_text);
        ll_quick_consultation_hospital_gone = findViewById(R.id.ll_quick_consultation_hospital_gone);
        ll_quick_consultation_hospital_gone.setVisibility(View.GONE);

        doctor_face_layout = findViewById(R.id.doctor_face_layout);
        doctor_face_recycler_view = (RecyclerView) findViewById(R.id.doctor_face_recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        doctor_face_recycler_view.setLayoutManager(layoutManager);
        doctor_face_recycler_view.setAdapter(mDutyDoctorsAdapter = new DutyDoctorsAdapter());

        titleTextView = (TextView) findViewById(R.id.titleBarTxtValue);

        // With no doctor name, the generic title is shown and online doctors are offered.
        // Otherwise the title addresses the named doctor, e.g. "向" + name + "医生提问", and the doctor
        // list is not fetched.
        if (StringUtils.isEmpty(doctorName)) {
            titleTextView.setText(getString(R.string.quick_consultation_title));

            fetchOnlineDoctors();

        } else {
            titleTextView.setText("向" + doctorName + drTypeName + "提问");
        }

        fetchVideoReminder();

        backButton = (Button) findViewById(R.id.titleBackButton);
        backButton.setVisibility(View.VISIBLE);
        backButtonFocusLayout = (LinearLayout) findViewById(R.id.ll_titleback);
        backButtonFocusLayout.setVisibility(View.VISIBLE);
        backButtonFocusLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        submitTv = (TextView) findViewById(R.id.titleRightButton);
        submitTv.setText(getString(R.string.common_submit));
        submitTv.setTextColor(getResources().getColor(R.color.app_green));
        submitTv.setVisibility(View.VISIBLE);
        submitTv.setOnClickListener(this);
        messageRelativeLayout = (RelativeLayout) findViewById(R.id.rl_quick_consulation_message);
        sendMessage = (EditText) findViewById(R.id.et_quick_consulation_message);
        sendMessage.setHint(getResources().getString(R.string.quick_consulation_message_hint));

        // sendMessageTxt must already be non-null here, because its length sets the cursor
        // position.
        sendMessage.setText(sendMessageTxt);
        sendMessage.setSelection(sendMessageTxt.length());
        // Keeps sendMessageTxt equal to the field on every edit, including programmatic setText
        // from dictation and cancel, so the spliced text and the stored text stay the same.
        sendMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                sendMessageTxt = s.toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        gridView = (GridView) findViewById(R.id.horizontal_gridview);
        selectPictureLayout = (LinearLayout) findViewById(R.id.ll_inquiry_foot_select_picture);
        selectCaseLayout = (LinearLayout) findViewById(R.id.ll_inquiry_foot_select_case);

        // Screens opened with isFromCunYu cannot attach cases. The picture button remains.
        if (isFromCunYu) {
            selectCaseLayout.setVisibility(View.GONE);
        }
        selectPictureLayout.setOnClickListener(this);
        selectCaseLayout.setOnClickListener(this);
        voiceImageLinearLayout = (LinearLayout) findViewById(R.id.img_quick_consulation_voice);
        voiceImageLinearLayout.setOnClickListener(this);
        selectImageNum = (TextView) findViewById(R.id.tv_inquiry_select_image_num);
        selectCaseNum = (TextView) findViewById(R.id.tv_inquiry_select_case_num);
        setSelectNum();
        yesTextView = (TextView) findViewById(R.id.tv_quick_consultation_yes_txt);
        yesTextView.setOnClickListener(this);
        noTextView = (TextView) findViewById(R.id.tv_quick_consultation_no_txt);
        noTextView.setOnClickListener(this);
        visitPeopleInfoLinearLayout = (LinearLayout) findViewById(R.id.ll_quick_consultation_people_info);
        // Hospital, department and disease inputs stay hidden until "yes" is tapped for the
        // post-visit question.
        visitPeopleInfoLinearLayout.setVisibility(View.GONE);
        hospitalEditText = (EditText) findViewById(R.id.et_quick_hospital);
        // Mirrors the hospital text into diaHospital, which is saved in the instance state.
        hospitalEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                diaHospital = s.toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // officeTextView is only filled by the department picker or by restore. checkSubmitValue
        // requires it for post-visit questions.
        officeTextView = (TextView) findViewById(R.id.txt_quick_office);
        officeRelativeLayout = (RelativeLayout) findViewById(R.id.rl_office);
        officeRelativeLayout.setOnClickListener(this);
        diseaseEditText = (EditText) findViewById(R.id.et_quick_disease);
        // Mirrors the disease text into diseaseName, which is saved in the instance state.
        diseaseEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                diseaseName = s.toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        //从疾病详情里面回过来，产生 重新提问 【简单问题、疾病问题、图片问题】
        disease_layout = findViewById(R.id.disease_layout);
        disease_name = (TextView) findViewById(R.id.disease_name);
        disease_desc = (TextView) findViewById(R.id.disease_desc);

        // When opened from a disease page, a card shows that disease. Tapping it reopens the
        // disease detail with the stored URL and name.
        if (isFromDisease) {
            disease_layout.setVisibility(View.VISIBLE);
            disease_name.setText(disease2Name);
            disease_desc.setText(diseaseContent);
            disease_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = diseaseUrl;
                    String title = disease2Name;
                    DiseaseDetailActivity.start(QuickConsultationActivity.this, new DiseaseDetailParam(url, title));
                }
            });
        }
    }

    /**
     * Holds only the video-reminder request. The online-doctor request ends on DESTROY through
     * bindUntilEvent instead.
     */
    private Disposable mSubscription;


    private void fetchOnlineDoctors() {


        // The network call runs on the io scheduler and its result is delivered on the main
        // thread, because the handler touches views. bindUntilEvent(DESTROY) drops the
        // subscription when the screen is destroyed.
        ApiService.askDoctor.getVideoDoctors()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(QuickConsultationActivity.this.<OnlineDoctorsResult>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<OnlineDoctorsResult>() {
                               @Override
                               public void accept(@NonNull OnlineDoctorsResult onlineDoctorsResult) throws Exception {
                                   // Results that ResultUtil does not judge successful are dropped
                                   // here. Any message for them is left to ResultUtil.
                                   if (ResultUtil.isSuccess(onlineDoctorsResult, QuickConsultationActivity.this)) {
                                       handleOnlineDoctorsResult(onlineDoctorsResult);
                                   }
                               }
                           },

                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // Errors show a toast only when ResultUtil yields a non-empty
                                // message. Otherwise they are silent.
                                String msg = ResultUtil.getMessage(throwable);
                                if (!StringUtils.isEmpty(msg)) {
                                    ToastUtil.show(QuickConsultationActivity.this, msg);
                                }
                            }
                        }
                );

    }


    /**
     * Shows the unpaid-video reminder for a logged-in user unless it was closed earlier.
     */
    private void fetchVideoReminder() {
        if ("1".equals(Global.sharedPreferencesRead(this, "login_val"))) {
            //如果已登陆，请求
            if (!ReminderUtils.isCloseVideoReminder) {
                // Disposes any earlier reminder request first, so at most one is live. The new one
                // is kept for onDestroy to dispose.
                if (mSubscription != null && !mSubscription.isDisposed()) {
                    mSubscription.dispose();
                }

                String healthAccount = AccountUtils.getAccountId(QuickConsultationActivity.this);

                mSubscription = ReminderUtils.handleVideoNoPayReminder(this, tip_top_layout, tip_top_text, tip_top_close, healthAccount);
            }

        }
    }


    /**
     * A null or empty list hides the whole section. Otherwise the list replaces mOnlineDoctors and
     * the adapter redraws from it.
     */
    private void handleOnlineDoctorsResult(OnlineDoctorsResult onlineDoctorsResult) {

        if (onlineDoctorsResult.getData() != null && !onlineDoctorsResult.getData().isEmpty()) {
            doctor_face_layout.setVisibility(View.VISIBLE);
            mOnlineDoctors = onlineDoctorsResult.getData();
            mDutyDoctorsAdapter.notifyDataSetChanged();

        } else {
            doctor_face_layout.setVisibility(View.GONE);
        }

    }


    @Override
    protected void onDestroy() {
        // Cancels any running dictation and releases the recognizer before the screen goes away.
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
        if (mSubscription != null && !mSubscription.isDisposed()) {
            mSubscription.dispose();
        }
        super.onDestroy();
        // Runs after super.onDestroy, nulling the picture lists and the intent and bundle held in
        // inherited fields.
        clearDatas();
    }

    @Override
    protected void clearDatas() {
        allPictures = null;
        pictures = null;
        casePictures = null;
        intent = null;
        bundle = null;
    }

    @Override
    public void onBackPressed() {
        // When this screen was the first one opened, the main screen is launched on index 1 with
        // CLEAR_TOP. The checks below still run afterwards.
        if (first) {
            Intent intent = new Intent(QuickConsultationActivity.this,
                    MainActivity.class);
            intent.putExtra("index", 1);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        // For isFromCunYu the user is asked to confirm. Only button2 really leaves, through
        // super.onBackPressed, so this override is not called again. button3 just closes the
        // dialog.
        if (isFromCunYu) {
            dialogModel = new DialogModel(QuickConsultationActivity.this, "提示",
                    " 您还未向医生提出您的咨询问题?", null, "下次再提", "现在就提", false);
            dialogModel.show();
            dialogModel.button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogModel.dismiss();
                    QuickConsultationActivity.super.onBackPressed();
                }
            });
            dialogModel.button3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogModel.dismiss();
                }
            });

        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View v) {
        // Every click first copies the field into sendMessageTxt, so sendMessages and child
        // screens see the latest text.
        sendMessageTxt = sendMessage.getText().toString();

        switch (v.getId()) {
            case R.id.ll_titleback:
            case R.id.titleBackButton:
                onBackPressed();
                break;
            case R.id.img_quick_consulation_voice://语音
                // The result comes back through onRequestPermissionsResult to requestRecordSuccess
                // or requestRecordFailed.
                MPermissions.requestPermissions(this, RECORD_AUDIO, "android.permission.RECORD_AUDIO");
                break;
            case R.id.ll_inquiry_foot_select_picture://从相册中选择

                // At most 9 pictures can be attached. For example, with 3 already chosen the
                // picker is allowed 6 more. With 9 or more, only a toast is shown.
                int choose = 9 - pictures.size();
                if (choose > 0) {
                    // From API 16 up, storage read permission is requested first, and
                    // requestSdcardReadSuccess opens the picker. Older systems open it directly
                    // with request code 101.
                    if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.JELLY_BEAN) {
                        MPermissions.requestPermissions(this, 23, "android.permission.READ_EXTERNAL_STORAGE");

                    }else{
                        intent = new Intent(QuickConsultationActivity.this, MulPictureActivity.class);
                        bundle = setBundle();
                        bundle.putInt("imageNum", choose);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 101);
                    }
                } else {
                    ToastUtil.show(this, getString(R.string.common_inquriy_picture_choose));
                }
                break;
            case R.id.ll_inquiry_foot_select_case://从病例中选择
                // The case picker gets the current selections through setBundle. The chosen cases
                // come back through onActivityResult as result code 101.
                intent = new Intent(QuickConsultationActivity.this, MulCaseActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtras(setBundle());
                startActivityForResult(intent, 101);

                break;
            // "Yes" for the post-visit question: swaps the check icons, reveals the visit inputs,
            // sets isDiagnostic to "1" and moves focus to the hospital field.
            // onRestoreInstanceState replays this click to rebuild the screen.
            case R.id.tv_quick_consultation_yes_txt://就诊时看的
                Drawable yesdrawable = getResources().getDrawable(R.drawable.check_ok);
                yesdrawable.setBounds(0, 0, yesdrawable.getMinimumWidth(), yesdrawable.getMinimumHeight());
                yesTextView.setCompoundDrawables(yesdrawable, null, null, null);
                Drawable nodrawable = getResources().getDrawable(R.drawable.check_no);
                nodrawable.setBounds(0, 0, nodrawable.getMinimumWidth(),
                        nodrawable.getMinimumHeight());
                noTextView.setCompoundDrawables(nodrawable, null, null, null);
                visitPeopleInfoLinearLayout.setVisibility(View.VISIBLE);
                isDiagnostic = "1";
                hospitalEditText.setFocusable(true);
                hospitalEditText.requestFocus();

                break;
            // "No" reverses the "yes" branch: hides the visit inputs, sets isDiagnostic back to
            // "0" and returns focus to the message.
            case R.id.tv_quick_consultation_no_txt:
                Drawable checkdrawable = getResources().getDrawable(R.drawable.check_ok);
                checkdrawable.setBounds(0, 0, checkdrawable.getMinimumWidth(), checkdrawable.getMinimumHeight());
                noTextView.setCompoundDrawables(checkdrawable, null, null, null);
                Drawable uncheckdrawable = getResources().getDrawable(R.drawable.check_no);
                uncheckdrawable.setBounds(0, 0, uncheckdrawable.getMinimumWidth(), uncheckdrawable.getMinimumHeight());
                yesTextView.setCompoundDrawables(uncheckdrawable, null, null, null);
                visitPeopleInfoLinearLayout.setVisibility(View.GONE);
                isDiagnostic = "0";
                sendMessage.setFocusable(true);
                sendMessage.requestFocus();
                break;
            case R.id.rl_office:
                // The current department is passed on. The choice comes back under RESULT_DEPARTMENT.
                Intent intent = new Intent(QuickConsultationActivity.this, DepartMentActivity.class);
                intent.putExtra("DepartId", selectDepartment.getDepartId());
                intent.putExtra("ParentId", selectDepartment.getParentId());
                intent.putExtra("DepartName", selectDepartment.getDepartName());
                startActivityForResult(intent, 100);
                break;
            case R.id.titleRightButton:
                // Nothing is sent and no event is recorded unless validation passes.
                // checkSubmitValue shows its own toast on failure.
                if (checkSubmitValue()) {
                    StatisticsEventDao.insert(StatisticsEventEnum.SHOUYE_ZIXUNTIJIAO_CLICK, this);
                    // Any attached picture marks the submission with file type "1".
                    if (pictures.size() > 0) {
                        fileType = "1";
                    }
                    // Picks the send type. 3 is a post-visit question: no doctor or operator, "yes"
                    // selected and hospital text present. 1 is a public question. 2 is a private
                    // message to a doctor or operator.
                    if (doctorId == 0 && (StringUtils.isEmpty(operatorId) || "0".equals(operatorId))) {
                        // Example: doctorId 0, operatorId "0", "yes" tapped and hospital "X" gives
                        // type 3. The same with the hospital left empty gives type 1.
                        if (isDiagnostic.equals("1") && hospitalEditText.getText().toString().length() > 0) {
                            sendMessages(QuickConsultationActivity.this, 3);//诊后咨询
                        } else {
                            sendMessages(QuickConsultationActivity.this, 1);//快速公共咨询
                        }
                    } else {
                        sendMessages(QuickConsultationActivity.this, 2);//快速私信
                    }


                }
                break;
        }

    }

    /**
     * 开始听写
     */
    private void startRecordAudio() {
        isFinishRecord = false;
        preSendMessageTxt = sendMessageTxt;
        perSelectionIndex = sendMessage.getSelectionStart();
        // 清除上一次的听写结果
        mIatResults.clear();

        // 设置参数
        setParam();
        // Set before the dialog and listening start, so the first volume callbacks already animate
        // the dialog.
        isRecondVoice = true;
        RecordVoiceDialog();
        // 不显示听写对话框
        ret = mIat.startListening(mRecognizerListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatched on resultCode, not requestCode. RESULT_DEPARTMENT is a department choice. 101
        // is new picture or case selections.
        if (resultCode == DepartMentActivity.RESULT_DEPARTMENT) {
            // Any exception, such as from a null data intent, is ignored, and the department stays
            // as it was.
            try {
                selectDepartment.setDepartId(data.getExtras().getInt("DepartId"));
                selectDepartment.setParentId(data.getExtras().getInt("ParentId"));
                selectDepartment.setDepartName(data.getExtras().getString("DepartName"));
                officeTextView.setText(selectDepartment.getDepartName());
                // diaSection carries the department name into the submission and the saved state.
                diaSection = selectDepartment.getDepartName();
            } catch (Exception ex) {
            }
        } else if (resultCode == 101) {
            // The returned data replaces the activity intent, so getBundle rereads the picture and
            // case selection from it before the grid and counters are redrawn.
            setIntent(data);
            getBundle();
            setGridView();
            setSelectNum();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns at the first failing check, after showing its toast. The message must be 10 to 1000
     * characters: 9 fails, 10 and 1000 pass, 1001 fails. Post-visit questions also need hospital,
     * department and disease. Last, the network must be reachable.
     */
    public boolean checkSubmitValue() {
        if (StringUtils.isNull(sendMessage.getText().toString()) || sendMessage.getText().toString().length() < 10) {
            ToastUtil.show(this, getString(R.string.common_send_message_notes1));
            return false;
        } else if (sendMessage.getText().toString().length() > 1000) {
            ToastUtil.show(this, getString(R.string.common_send_message_notes2));
            return false;
        } else {
            if (isDiagnostic.equals("1")) {
                if (StringUtils.isNull(hospitalEditText.getText().toString())) {
                    ToastUtil.show(this, "请输入就诊医院.");
                    return false;

                } else if (StringUtils.isNull(officeTextView.getText().toString())) {
                    ToastUtil.show(this, "请输入就诊科室.");
                    return false;

                } else if (StringUtils.isNull(diseaseEditText.getText().toString())) {
                    ToastUtil.show(this, "请输入诊断疾病名称.");
                    return false;

                }

            }
            // Connectivity is checked last, so input errors are reported before a network error.
            if (!SystemUtil.checkNet(this)) {
                ToastUtil.show(this, getString(R.string.common_network_error));
                return false;
            }
            return true;

        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("type", type);
        // The casts require the list implementations in these fields to be Serializable, or saving
        // the state throws.
        outState.putSerializable("allPictures", (Serializable) allPictures);
        outState.putSerializable("pictures", (Serializable) pictures);
        outState.putSerializable("casePictures", (Serializable) casePictures);
        outState.putSerializable("inquiryer", inquiryer);
        outState.putString("inquiryerValue", inquiryerValue);
        outState.putString("sendMessageTxt", sendMessageTxt);
        outState.putInt("doctorId", doctorId);
        outState.putString("doctorName", doctorName);
        outState.putBoolean("first", first);
        outState.putString("audioSize", audioSize);
        outState.putString("diaHospital", diaHospital);
        outState.putString("diaSection", diaSection);
        outState.putString("fileType", fileType);
        outState.putString("isDiagnostic", isDiagnostic);
        outState.putString("diseaseName", diseaseName);
        outState.putBoolean("isFromDisease", isFromDisease);
        outState.putString("diseaseUrl", diseaseUrl);
        outState.putString("disease2Name", disease2Name);
        outState.putString("diseaseContent", diseaseContent);
        outState.putString("diseaseId", diseaseId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            first = savedInstanceState.getBoolean("first");
            type = savedInstanceState.getInt("type");
            // Lists that were absent in the saved state become empty lists rather than null, so
            // later size() calls work.
            allPictures = (List) savedInstanceState.getSerializable("allPictures") != null ? (List) savedInstanceState.getSerializable("allPictures") : new ArrayList<>();
            pictures = (List) savedInstanceState.getSerializable("pictures") != null ? (List) savedInstanceState.getSerializable("pictures") : new ArrayList<>();
            casePictures = (List) savedInstanceState.getSerializable("casePictures") != null ? (List) savedInstanceState.getSerializable("casePictures") : new ArrayList<>();
            sendMessageTxt = savedInstanceState.getString("sendMessageTxt") != null ? savedInstanceState.getString("sendMessageTxt") : "";
            inquiryer = (InquiryerBean) savedInstanceState.getSerializable("inquiryer");
            inquiryerValue = savedInstanceState.getString("inquiryerValue");
            doctorId = savedInstanceState.getInt("doctorId");
            doctorName = savedInstanceState.getString("doctorName") != null ? savedInstanceState.getString("doctorName") : "";
            // String fields fall back to the same defaults that InitData uses when a key is
            // absent.
            audioSize = savedInstanceState.getString("audioSize", "0");
            diaHospital = savedInstanceState.getString("diaHospital", "");
            diaSection = savedInstanceState.getString("diaSection", "");
            fileType = savedInstanceState.getString("fileType", "0");
            isDiagnostic = savedInstanceState.getString("isDiagnostic", "0");
            diseaseName = savedInstanceState.getString("diseaseName", "");
            // A saved "yes" is replayed through the click handler to restore the icons, visible
            // inputs and focus. The department label is then filled from diaSection.
            if ("1".equals(isDiagnostic)) {
                onClick(yesTextView);
                officeTextView.setText(diaSection);
            }
            if (inquiryer != null) {
                healthAccount = inquiryer.getHealthAccount();
            }
            if (identityBean != null) {
                myPhotoUrl = identityBean.getPhotoUrl();
            }
            isLogin = GlobalUtil.sharedPreferencesRead(this, "login_val");
        }

    }

    /**
     * Reads doctorId and doctorName from a "jkda" scheme link's query parameters. A missing or
     * empty id becomes 0. Other intents leave both fields untouched.
     */
    protected void getWebParmeras() {
        Intent intent = getIntent();
        String action = intent.getScheme();
        Uri uri = intent.getData();
        if (uri != null && "jkda".equals(action)) {
            String doctorIdStr = uri.getQueryParameter("doctorId");
            String doctorNameStr = uri.getQueryParameter("doctorName");
            doctorId = StringUtils.isEmpty(doctorIdStr) ? 0 : ConvUtil.NI(doctorIdStr);
            doctorName = doctorNameStr;
        }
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

        // The language comes from the "com.iflytek.setting" preferences, default "mandarin". Only
        // "en_us" selects English, with no accent. Any other value becomes the accent under zh_cn,
        // so the default gives zh_cn with accent mandarin.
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

        // 设置音频保存格式和路径
        mIat.setParameter("audio_format", "wav");
        // Audio of each dictation is written to msc/iat.wav under external storage.
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");

        // asr_dwa also comes from the preferences, default "0".
        mIat.setParameter("asr_dwa", mSharedPreferences.getString("iat_dwa_preference", "0"));

    }

    /**
     * Builds the message text from the snapshot taken in startRecordAudio plus every result so
     * far. Each call rewrites the whole insertion instead of appending to the last one.
     */
    private void printResult(RecognizerResult results) {
        // After Cancel sets isFinishRecord, late results are ignored, so the restored text is not
        // overwritten.
        if (!isFinishRecord) {
            String text = JsonParser.parseIatResult(results.getResultString());

            String sn = null;
            // 读取json结果中的sn字段
            try {
                JSONObject resultJson = new JSONObject(results.getResultString());
                // If the JSON cannot be parsed, sn stays null and the text is stored under a null
                // key, which LinkedHashMap allows.
                sn = resultJson.optString("sn");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A result with an sn already seen replaces that entry, so a revised chunk does not
            // appear twice.
            mIatResults.put(sn, text);

            StringBuffer resultBuffer = new StringBuffer();
            for (String key : mIatResults.keySet()) {
                resultBuffer.append(mIatResults.get(key));
            }

            //光标定位位置
            int index = perSelectionIndex;
            // Example: snapshot "abcdef", cursor 2, results "XY" gives "abXYcdef" with the cursor
            // at 4. A cursor at or past the end appends instead, and the cursor goes to the end.
            if (index < preSendMessageTxt.length()) {
                sendMessageTxt = preSendMessageTxt.substring(0, index) + resultBuffer.toString() + preSendMessageTxt.substring(index, preSendMessageTxt.length());
                //赋值
                sendMessage.setText(sendMessageTxt);
                //设置光标
                sendMessage.setSelection(resultBuffer.toString().length() + index);
            } else {
                sendMessageTxt = preSendMessageTxt + resultBuffer.toString();
                //赋值
                sendMessage.setText(sendMessageTxt);
                //设置光标位置
                sendMessage.setSelection(sendMessageTxt.length());
            }
        }
    }

    /**
     * One Toast instance is reused, so a new tip replaces the text of one still on screen instead
     * of queueing behind it.
     */
    private void showTip(final String str) {
        mToast.setText(str);
        mToast.show();
    }

    /**
     * 语音识别初始化
     */
    private void InitVoice() {

        // 设置你申请的应用appid
        SpeechUtility.createUtility(QuickConsultationActivity.this, "appid=" + getString(R.string.app_id));

        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mIat = SpeechRecognizer.createRecognizer(QuickConsultationActivity.this, mInitListener);
        // The dialog recognizer is created with the same init listener, although dictation here
        // uses mIat with the custom dialog.
        mIatDialog = new RecognizerDialog(QuickConsultationActivity.this, mInitListener);
        // These preferences supply the language, silence timeouts, punctuation and asr_dwa values
        // that setParam reads.
        mSharedPreferences = getSharedPreferences("com.iflytek.setting", MODE_PRIVATE);
        mToast = Toast.makeText(QuickConsultationActivity.this, "", Toast.LENGTH_SHORT);

    }

    /**
     * 语音识别返回结果
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onError(SpeechError error) {
            // Recognizer errors are shown as a tip. The recording dialog stays open.
            showTip(error.getPlainDescription(true));
        }

        @Override
        public void onEndOfSpeech() {
            // Closes the recording dialog when the recognizer detects the end of speech.
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            Log.d(TAG, results.getResultString());

            // Every result, partial or last, goes to printResult, which rebuilds the text from all
            // results so far. isLast is not used.
            printResult(results);

        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Volume reaches the dialog through the handler as what 0 with the level in arg1, and
            // only while recording is active.
            if (isRecondVoice) {
                Message msg = new Message();
                msg.what = 0;
                msg.arg1 = volume;
                handle.sendMessage(msg);
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * 语音识别语音状态监听
     */
    @SuppressLint("HandlerLeak")
    public Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Maps the volume to one of four images: below 5 gives record_voice0, below 10
            // record_voice1, below 15 record_voice2, and anything else record_voice3. For example,
            // 12 shows record_voice2. Failures while updating, such as a missing image view, are
            // ignored.
            switch (msg.what) {
                case 0:
                    try {
                        if ((alertDialog != null) && isRecondVoice) {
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
                    } catch (Exception ex) {

                    }

                    break;
                default:
                    break;
            }
        }
    };

    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            // A non-zero init code is shown to the user with the code attached.
            if (code != 0) {
                showTip("初始化失败，错误码：" + code);
            }
        }
    };

    /**
     * 语音识别过程中dialog
     */
    private void RecordVoiceDialog() {
        // Builds a new recording dialog for each dictation and stores it in alertDialog, where the
        // listener and handler find it.
        View view = LayoutInflater.from(this).inflate(R.layout.inquiry_voice_dialog, null);
        alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(QuickConsultationActivity.this, R.style.AppDialogStyle)).setView(view).create();
        alertDialog.setView(view, 0, 0, 0, 0);
        alertDialog.show();

        TextView commentTextView = (TextView) view.findViewById(R.id.go_comment_txt);
        commentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel: isFinishRecord makes printResult drop any later results, and the text
                // and cursor are put back to the snapshot, so the dictated words are discarded.
                isFinishRecord = true;
                StopRecordVoice();//点击停止录音
                if (alertDialog != null) {
                    alertDialog.show();
                    alertDialog.dismiss();
                }

                // The setText also runs the message text watcher, so sendMessageTxt returns to the
                // snapshot too.
                sendMessage.setText(preSendMessageTxt);
                sendMessage.setSelection(perSelectionIndex);
            }
        });

        TextView uncommentTextView = (TextView) view.findViewById(R.id.un_comment_txt);
        uncommentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done: listening stops but isFinishRecord stays false, so results that still
                // arrive are inserted and the dictated text is kept.
                StopRecordVoice();
                if (alertDialog != null) {
                    alertDialog.show();
                    alertDialog.dismiss();
                }
            }
        });
    }

    /**
     * 停止录音
     */
    private void StopRecordVoice() {

        // Clearing the flag first stops volume updates from redrawing the closing dialog.
        isRecondVoice = false;
        mIat.stopListening();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions passes the result through the generated permission proxy to the
        // @PermissionGrant or @PermissionDenied method for the request code.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionGrant(RECORD_AUDIO)
    public void requestRecordSuccess() {
        // Dictation starts only after microphone access is granted.
        startRecordAudio();//录音
    }

    @PermissionDenied(RECORD_AUDIO)
    public void requestRecordFailed() {
        ToastUtil.show(QuickConsultationActivity.this,
                "您的麦克风权限没有打开, 请前往设置页面打开麦克风权限");
    }

    @PermissionGrant(23)
    public void requestSdcardReadSuccess() {
        // The allowance is recomputed here with the same 9-picture rule. The onClick check that it
        // is above zero came before the permission request.
        int choose = 9 - pictures.size();
        intent = new Intent(QuickConsultationActivity.this, MulPictureActivity.class);
        bundle = setBundle();
        bundle.putInt("imageNum", choose);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(bundle);
        // Request code 101. The selection returns to onActivityResult as result code 101.
        startActivityForResult(intent, 101);

    }

    @PermissionDenied(23)
    public void requestSdcardReadFailed() {
        ToastUtil.show(QuickConsultationActivity.this,
                "您的SD卡的访问权限没有打开, 请前往设置页面打开SD卡访问权限");

    }


    /**
     * View holder for one online doctor. ButterKnife.bind fills the package-visible fields through
     * the generated DutyDoctorsHolder_ViewBinding.
     */
    protected class DutyDoctorsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.doctor_face_item_name)
        TextView doctor_face_item_name;
        @BindView(R.id.doctor_face_item_section)
        TextView doctor_face_item_section;
        @BindView(R.id.doctor_face_item_level)
        TextView doctor_face_item_level;

        @BindView(R.id.doctor_face_item_img)
        SimpleDraweeView doctor_face_item_img;

        public DutyDoctorsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Horizontal list of online doctors backed by mOnlineDoctors. handleOnlineDoctorsResult
     * replaces the list and calls notifyDataSetChanged.
     */
    private class DutyDoctorsAdapter extends RecyclerView.Adapter<DutyDoctorsHolder> {


        @Override
        public DutyDoctorsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_doctor_face_layout, parent, false);

            return new DutyDoctorsHolder(view);
        }

        @Override
        public void onBindViewHolder(DutyDoctorsHolder holder, int position) {
            final OnlineDoctor onlineDoctor = mOnlineDoctors.get(position);

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            // With several doctors each card gets the fixed mDutyDoctorWidth. A single doctor
            // fills the row.
            if (getItemCount() > 1) {
                layoutParams.width = mDutyDoctorWidth;
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            int margin = getResources().getDimensionPixelOffset(R.dimen.doctor_face_padding);
            int marginTop = getResources().getDimensionPixelOffset(R.dimen.doctor_face_margin);
            // Every card gets a left and top margin. Only the last one also gets a right margin.
            // For example, with 3 doctors only position 2 has margins on both sides.
            if (getItemCount() - 1 == position) {
                layoutParams.setMargins(margin, marginTop, margin, 0);
            } else {
                layoutParams.setMargins(margin, marginTop, 0, 0);
            }


            holder.itemView.setLayoutParams(layoutParams);

            // The head image URL is resolved through ImageUtils before being loaded into the image
            // view.
            String url = ImageUtils.getImageUrl(onlineDoctor.getHeadImgUrl(), ImageUtils.ImageOrigin.Jk);
            holder.doctor_face_item_img.setImageURI(url);
            holder.doctor_face_item_name.setText(onlineDoctor.getName());
            holder.doctor_face_item_section.setText(onlineDoctor.getSections());
            holder.doctor_face_item_level.setText(onlineDoctor.getJobTitle());

            // A tap records a statistics event and opens the doctor page with the doctor's id,
            // type and operator id. first is false, so that page is not treated as the first
            // screen opened.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsEventDao.insert(StatisticsEventEnum.YISHENG_SHIPINWENYI_CLICK, QuickConsultationActivity.this);
                    Intent intent = new Intent(QuickConsultationActivity.this, AskDoctorInfoMain.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("doctorId", onlineDoctor.getDocId());
                    intent.putExtra("type", onlineDoctor.getDocType());
                    intent.putExtra("operatorId", onlineDoctor.getOperatorId());
                    intent.putExtra("first", false);
                    QuickConsultationActivity.this.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A list not yet loaded counts as empty, so nothing is bound before the first
            // successful fetch.
            return mOnlineDoctors == null ? 0 : mOnlineDoctors.size();
        }
    }
}
