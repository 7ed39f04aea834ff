/*
 * Shows one doctor's profile fetched from the server and offers follow, ask, answered questions
 * and articles. initViewsAndEvents reads operatorId, doctorId and type from the intent, wires the
 * views and clicks, then runs detailTask. Its success fills the views, replaces both ids with the
 * server's and records the follow state. Follow and ask act only once the details have arrived
 * (doctor non-null) and checkLogin passes: follow toggles through followTask, and ask runs
 * mainQuestionTask, which opens the open question's chat or a new consultation. All three tasks
 * are fields whose callbacks write back into this activity's state.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.task.DoctorFollowTask;
import com.android.volley.task.GetMainQuestionTask;
import com.android.volley.task.WYSDoctorDetailTask;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.activity.params.IParams;
import com.garneno.hol.android.jkda.common.bean.DoctorFollowBean;
import com.garneno.hol.android.jkda.common.bean.GetMainQuestionBean;
import com.garneno.hol.android.jkda.common.bean.WYSDoctorDetailResultBean;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.inquiry.consultation.quick.QuickConsultationActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.bean.WYSDoctorInfo;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.ui.ChatActivity;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.utils.Global;

/**
 * 医生主页: one doctor of the ask-doctor screens, whom the user can follow, ask a question (or go
 * on with the open one), and whose answered questions and articles it opens. Started with
 * AskDoctorInfoParam or the same extras: operatorId, doctorId, type (1 doctor, 2 pharmacist).
 */
public class AskDoctorInfoMain extends BaseSearchActivity implements TopBar.onLeftButtonClickListener, View.OnClickListener {

    /**
     * May be null at start when the caller passes only doctorId, until the detail response fills
     * it.
     */
    private String operatorId;
    /**
     * 0 when the extra is absent, until the detail response replaces it.
     */
    private int doctorId;
    /**
     * Defaults to 1. Value 2 switches the title suffix, and the value is passed on as drType and
     * docType.
     */
    private int type;
    private String healthAccount;
    /**
     * Stays null until the detail request succeeds, and follow and ask do nothing while it is
     * null.
     */
    private WYSDoctorInfo doctor;
    /**
     * 1 while the user follows the doctor.
     */
    private int isAttention;

    private TopBar topBar;
    private SimpleDraweeView iv_doctor_photo;
    private TextView tv_doctor_name, tv_doctor_section, tv_doctor_job_title, tv_doctor_brief, tv_follow;

    /**
     * A null iParams starts the screen with no extras, so doctorId 0 and type 1 apply.
     */
    public static void start(Context context, IParams iParams) {
        Intent starter = new Intent(context, AskDoctorInfoMain.class);
        if (iParams != null) {
            starter.putExtras(iParams.writeToBundle());
        }
        context.startActivity(starter);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.ask_doctor_info_main;
    }

    @Override
    protected void initViewsAndEvents() {
        operatorId = getIntent().getStringExtra("operatorId");
        doctorId = getIntent().getIntExtra("doctorId", 0);
        type = getIntent().getIntExtra("type", 1);
        // Read once here. checkLogin reads it again before any request that needs it.
        healthAccount = Global.sharedPreferencesRead(this, "healthAccount");
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setTitleAndLeftButton("医生主页", R.drawable.back, this);
        iv_doctor_photo = (SimpleDraweeView) findView(R.id.iv_doctor_photo);
        tv_doctor_name = (TextView) findView(R.id.tv_doctor_name);
        tv_doctor_section = (TextView) findView(R.id.tv_doctor_section);
        tv_doctor_job_title = (TextView) findView(R.id.tv_doctor_job_title);
        tv_doctor_brief = (TextView) findView(R.id.tv_doctor_brief);
        tv_follow = (TextView) findView(R.id.tv_follow);
        tv_follow.setOnClickListener(this);
        findViewById(R.id.ll_doctor_questions).setOnClickListener(this);
        findViewById(R.id.ll_doctor_information).setOnClickListener(this);
        findViewById(R.id.tv_begin_ask).setOnClickListener(this);
        // The details are requested right away. If run throws, a toast is shown and doctor stays
        // null, so follow and ask stay inert.
        try {
            detailTask.setHealthAccount(healthAccount);
            detailTask.setDocId(doctorId);
            detailTask.setOperatorId(operatorId);
            detailTask.run();
        } catch (Exception e) {
            toast(VolleyErrorHelper.getMessage(e, this));
        }
    }

    /**
     * Built together with the activity object, so it exists before initViewsAndEvents sets its
     * parameters and runs it.
     */
    private final WYSDoctorDetailTask detailTask = new WYSDoctorDetailTask(this, new HttpCallback<WYSDoctorDetailResultBean>() {
        @Override
        public void success(WYSDoctorDetailResultBean result) {
            // A null result, a flag other than 1 or null data all leave doctor null. The toast
            // falls back to fixed text when msg is empty.
            if (result == null || result.getSuccess() != 1 || result.getData() == null) {
                toast(result == null || StringUtils.isEmpty(result.getMsg()) ? "获取医生详情失败" : result.getMsg());
                return;
            }
            doctor = result.getData();
            // Callers that know only one of the two ids (the chat knows the operator) get the other here.
            operatorId = doctor.getOperatorId();
            doctorId = Conv.NI(doctor.getDocId());
            // The title is the name plus a suffix chosen by type: 2 gives the pharmacist suffix,
            // anything else the doctor suffix.
            topBar.setDefaultTitle(doctor.getName() + (type == 2 ? "药师" : "医生"));
            iv_doctor_photo.setImageURI(ImageUtils.getImageUrl(doctor.getHeadImgUrl(), ImageUtils.ImageOrigin.Jk));
            tv_doctor_name.setText(doctor.getName());
            tv_doctor_section.setText(doctor.getSections());
            tv_doctor_job_title.setText(doctor.getJobTitle());
            tv_doctor_brief.setText(doctor.getBrief());
            // The follow state comes from the detail response, not from the intent.
            showAttention(result.getIsAttention());
        }

        @Override
        public void fail(Exception e) {
            toast(VolleyErrorHelper.getMessage(e, AskDoctorInfoMain.this));
        }
    }, WYSDoctorDetailResultBean.class);

    private final DoctorFollowTask followTask = new DoctorFollowTask(this, new HttpCallback<DoctorFollowBean>() {
        @Override
        public void success(DoctorFollowBean result) {
            // The label changes only when the flag is 1. The server's msg is shown whenever it is
            // non-empty, even on failure.
            if (result != null && result.getSuccess() == 1) {
                showAttention(result.getIsAttention());
            }
            if (result != null && !StringUtils.isEmpty(result.getMsg())) {
                toast(result.getMsg());
            }
        }

        @Override
        public void fail(Exception e) {
            toast(VolleyErrorHelper.getMessage(e, AskDoctorInfoMain.this));
        }
    }, DoctorFollowBean.class);

    /**
     * The user's open question to this doctor goes on in the chat; without one a new question starts.
     */
    private final GetMainQuestionTask mainQuestionTask = new GetMainQuestionTask(this, new HttpCallback<GetMainQuestionBean>() {
        @Override
        public void success(GetMainQuestionBean result) {
            if (result == null || result.getSuccess() != 1) {
                toast("获取数据失败.");
            } else if (result.getQuestionId() != null && !result.getQuestionId().contains("null")) {
                Intent intent = new Intent(AskDoctorInfoMain.this, ChatActivity.class);
                intent.putExtra("questionId", Integer.parseInt(result.getQuestionId()));
                intent.putExtra("userId", operatorId);
                intent.putExtra("questionType", 2);
                startActivity(intent);
            } else {
                Intent intent = new Intent(AskDoctorInfoMain.this, QuickConsultationActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 10);
                bundle.putInt("doctorId", doctorId);
                bundle.putString("doctorName", doctor == null ? "" : doctor.getName());
                // drType and operatorId go straight onto the intent, and putExtras then adds the
                // bundle's type, doctorId and doctorName.
                intent.putExtra("drType", type);
                intent.putExtra("operatorId", operatorId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }

        @Override
        public void fail(Exception e) {
            toast(VolleyErrorHelper.getMessage(e, AskDoctorInfoMain.this));
        }
    }, GetMainQuestionBean.class);

    /**
     * The only place that sets isAttention, keeping it and the follow label in step.
     */
    private void showAttention(int attention) {
        isAttention = attention;
        tv_follow.setText(attention == 1 ? "已关注" : "关注");
    }

    /**
     * Logged in ("login_val" 1); else the login screen opens. The account is read again, since
     * the user may have logged in from this screen.
     */
    private boolean checkLogin() {
        // Logged in only when login_val is exactly "1"; a missing value counts as logged out.
        if ("1".equals(Global.sharedPreferencesRead(this, "login_val"))) {
            healthAccount = Global.sharedPreferencesRead(this, "healthAccount");
            return true;
        }
        // Returns false, so the tapped action is dropped and the user has to tap again after
        // logging in.
        startActivity(LoginTabsActivity.class);
        return false;
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.tv_follow:
                    if (doctor != null && checkLogin()) {
                        followTask.setHealthAccount(healthAccount);
                        followTask.setOperatorId(operatorId);
                        // Sends the opposite of the current state: isAttention 1 sends action 0,
                        // and anything else sends 1.
                        followTask.setAction(isAttention == 1 ? 0 : 1);
                        followTask.run();
                    }
                    break;
                case R.id.tv_begin_ask:
                    if (doctor != null && checkLogin()) {
                        mainQuestionTask.setHealthAccount(healthAccount);
                        // Sent as text. After a successful detail response this is the server's
                        // doctor id.
                        mainQuestionTask.setDocId(String.valueOf(doctorId));
                        mainQuestionTask.setOperatorId(operatorId);
                        mainQuestionTask.run();
                    }
                    break;
                // The questions and articles screens open without login or details. With doctor
                // null the name is passed as "".
                case R.id.ll_doctor_questions:
                    Intent questions = new Intent(this, AskDoctorAllQuesActivity.class);
                    questions.putExtra("user", healthAccount);
                    questions.putExtra("docId", doctorId);
                    questions.putExtra("docType", type);
                    questions.putExtra("operatorId", operatorId);
                    questions.putExtra("docName", doctor == null ? "" : doctor.getName());
                    startActivity(questions);
                    break;
                case R.id.ll_doctor_information:
                    Intent information = new Intent(this, DoctorInformationActivity.class);
                    information.putExtra("operatorId", operatorId);
                    startActivity(information);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Exceptions thrown while setting up or running a task are shown as a toast rather
            // than crashing the click.
            toast(VolleyErrorHelper.getMessage(e, this));
        }
    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }
}
