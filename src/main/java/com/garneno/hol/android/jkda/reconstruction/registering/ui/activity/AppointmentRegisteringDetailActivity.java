/*
 * Shows one appointment-registration order in detail and offers the actions its status allows:
 * cancel, book again, request a refund, call support, delete the record, or open the progress
 * screen. The data comes from one of two places. It is read from intent extras, or, when
 * "isFromId" is set, fetched with getAppointDetail(regId) and turned by handleResult into the same
 * fields. Both paths end in initData, which fills the doctor views and calls resetViews to map the
 * status code to text, icon and the meaning of tv_cancel. For source type "2" orders, initData
 * also queries progress through AppointmentTask and the HDF state presenter. registeringState is
 * written by resetViews and read by onClick; isCancelOrderSuccess is written after a cancel and
 * read by back().
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.garneno.hol.android.jkda.reconstruction.registering.task.AppointmentTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.eventbus.event.AppointmentRecordList;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.bean.AppointmentInfoBean;
import com.garneno.hol.android.jkda.common.bean.AppointmentRecordBean;
import com.garneno.hol.android.jkda.common.bean.CancelRegisteringBean;
import com.garneno.hol.android.jkda.common.bean.DoctorInfoBean;
import com.garneno.hol.android.jkda.common.bean.HDFAppointmentFrowBean;
import com.garneno.hol.android.jkda.common.bean.HDFAppointmentStateBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.DialogModel;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.refund.GetRefundApplicationBean;
import com.garneno.hol.android.jkda.data.bean.refund.RefundApplicationResultBean;
import com.garneno.hol.android.jkda.data.bean.registering.DeleteRecordBean;
import com.garneno.hol.android.jkda.data.utils.MsgStateUtils;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.CancelRegisteringBackListener;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.HDFAppointmentStateListener;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.CancelRegisteringPersenter;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.HDFAppointmentStatePersenter;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.impl.CancelRegisteringPersenterImpl;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.impl.HDFAppointmentStatePersenterImpl;
import com.garneno.hol.android.jkda.reconstruction.registering.utils.AppointmentUtils;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.utils.APIErrorUtils;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.utils.listener.AppDialogButtonListener;
import com.garneno.hol.android.jkda.widget.AppDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description：预约挂号详情
 */

public class AppointmentRegisteringDetailActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener, TopBar.onRightButtonClickListener, View.OnClickListener,
        CancelRegisteringBackListener, AppDialogButtonListener,HDFAppointmentStateListener {

    /**
     * Child 2 is shown while fetchData is loading, child 1 on failure (its order_detail_error view
     * retries), and child 0 once handleResult has bound the data.
     */
    private ViewAnimator order_detail_animator;
    private TopBar topBar;
    /**
     * 订单状态
     */
    private TextView tv_state;//订单状态
    /**
     * tv_left_state opens HDFAppointmentStateActivity and tv_right_state opens
     * DoctorDetailActivity to book again; resetViews and initData both set tv_right_state's
     * visibility, and initData runs last.
     */
    private TextView tv_left_state, tv_right_state;
    private LinearLayout ll_hdf_state;//好大夫订单状态栏
    private SimpleDraweeView iv_state;//订单状态icon

    /**
     * 医生信息:
     * 科室，医院，名称
     */
    private TextView tv_hospital;//医院
    private TextView tv_person_sex;//性别
    private TextView tv_departments;//科室
    private TextView tv_doctor_name;//医生名称
    private TextView tv_doctor_type;//职称
    private TextView tv_doctor_type_name;//医生名称
    private TextView tv_time;//就诊时间
    private LinearLayout ll_cancle;//取消逻辑
    private TextView tv_register_cost;//挂号费
    private TextView tv_refund;//申请退款
    private TextView tv_person_seeking_medical_service;//就诊人
    private TextView tv_idcard;//身份证号
    private TextView tv_phone;//电话号码
    private TextView tv_order;//订单号
    private TextView tv_cancel;//取消挂号

    private ImageView iv_doctor_img;//医生头像
    private TextView tv_title;//医生职称
    private TextView tv_doctor_department;//科室
    private TextView tv_patient_time;//患者就诊时间
    private LinearLayout ll_person_register_card;//挂号卡，
    private TextView tv_person_register_card;//挂号卡
    private TextView tv_order_person;//下单人
    private LinearLayout ll_order_person;//下单人view

    private LinearLayout ll_disease_info;//疾病信息
    private TextView tv_suffers_disease;//疾病
    private TextView tv_disease_state;//治疗状态
    private TextView tv_objective;//预约目的
    private TextView tv_description;//描述
    private LinearLayout ll_bottom;//删除逻辑底部总的item
    /**
     * Filled from the "doctor" extra or from the first entry of the fetched record's doctor list;
     * resetViews writes reservationType into it, and it is passed on as "doctors" when booking
     * again.
     */
    private DoctorInfoBean.Doctors doctors;//传递过来的医生信息
    private AppointmentInfoBean appointmentInfoBean;//传递过来的预约挂号成功以后的返回实体类
    /**
     * Status code "0" to "9", decoded in resetViews; getCancelRegisteringSuccess sets it to "2"
     * before redrawing.
     */
    private String isSubmitState;//预约状态
    /**
     * When false, initData hides the delete button and the bottom bar; back() also reads it to
     * pick the screen it returns to. handleResult always sets it to true.
     */
    private boolean isApponitmentRecord;
    /**
     * Built by initManagementHttp, which initData calls before ManagementListHttpRun uses it.
     */
    private AppointmentTask appTask;//查询管理
    private CancelRegisteringPersenter cancelRegisteringPersenter;//取消预约
    /**
     * Decides what a tap on tv_cancel does. Statuses "4", "6" and unknown codes leave it
     * unchanged, so it keeps the value from the start or from an earlier resetViews call.
     */
    private RegisteringState registeringState = RegisteringState.ANEW_REGISTERING;//文本状态逻辑显示

    /**
     * Set only after a confirmed cancel; back() then restarts a list screen instead of simply
     * finishing.
     */
    private boolean isCancelOrderSuccess;//判断是否成功
    /**
     * Record id sent to delRecord; when it is empty, confirming the delete dialog sends nothing.
     */
    private String id;//挂号记录id，用于删除
    /**
     * Only set from the intent extras. On the regId path handleResult writes to a local of the
     * same name, so this field stays null and initData falls back to querying progress through
     * appTask.
     */
    private AppointmentRecordBean.AppointmentRecordInfo appointmentRecordInfo;//传递过来的挂号记录数据结构

    private boolean isFromId;//判断是否是根据regId查询详情页面

    private String regId;

    /**
     * True only after appTask's last success carried non-string content; onClick uses it to choose
     * which extras tv_left_state sends.
     */
    private boolean isQuestion;

    /**
     * Progress result built in appTask's success callback; null when the content was a plain
     * string.
     */
    HDFAppointmentFrowBean mlResult;//接诊状态

    @Override
    protected int getContentViewLayoutID() {
        // Layout that holds the ViewAnimator with its content, error and loading children.
        return R.layout.act_apponitement_registering_detail;
    }

    @Override
    public void onRightButtonClick() {
        // The right button is labelled "删除" in initData, so a tap opens the delete confirmation.
        deleteOrder();
    }

    @Override
    protected void initViewsAndEvents() {
        // Views must be bound first, because both branches below end up writing into them.
        initViews();
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("预约挂号详情", R.drawable.back, this);
        // With "isFromId" only the regId is passed, and the detail is fetched from the server;
        // otherwise every field comes ready-made in the extras.
        isFromId = getIntent().getBooleanExtra("isFromId", false);
        if (isFromId){
            regId = getIntent().getStringExtra("regId");
            fetchData();
        }else {
            doctors = (DoctorInfoBean.Doctors) getIntent().getSerializableExtra("doctor");
            appointmentInfoBean = (AppointmentInfoBean) getIntent().getSerializableExtra("appointmentInfoBean");
            isSubmitState = getIntent().getStringExtra("isSubmitState");
            isApponitmentRecord = getIntent().getBooleanExtra("isApponitmentRecord", false);
            appointmentRecordInfo = (AppointmentRecordBean.AppointmentRecordInfo) getIntent().getExtras().getSerializable("appointmentRecordInfo");
            id = getIntent().getStringExtra("id");
            // initData dereferences doctors and appointmentInfoBean, so on this path the "doctor"
            // and "appointmentInfoBean" extras have to be present.
            initData();
        }
    }

    private void initViews() {
        topBar = (TopBar) findView(R.id.common_search_topbar);
        order_detail_animator = (ViewAnimator) findViewById(R.id.order_detail_animator);
        tv_state = (TextView) findView(R.id.tv_state);
        iv_state = (SimpleDraweeView) findView(R.id.iv_state);
        tv_hospital = (TextView) findView(R.id.tv_hospital);
        tv_departments = (TextView) findView(R.id.tv_departments);
        tv_doctor_name = (TextView) findView(R.id.tv_doctor_name);

        ll_cancle = (LinearLayout) findView(R.id.ll_cancle);
        tv_doctor_type = (TextView) findView(R.id.tv_doctor_type);
        tv_doctor_type_name = (TextView) findView(R.id.tv_doctor_type_name);

        tv_time = (TextView) findView(R.id.tv_time);
        tv_person_sex = (TextView) findViewById(R.id.tv_person_sex);
        tv_register_cost = (TextView) findView(R.id.tv_register_cost);
        tv_person_seeking_medical_service = (TextView) findView(R.id.tv_person_seeking_medical_service);
        tv_idcard = (TextView) findView(R.id.tv_idcard);
        tv_phone = (TextView) findView(R.id.tv_phone);
        tv_order = (TextView) findView(R.id.tv_order);
        tv_cancel = (TextView) findView(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);

        ll_person_register_card = (LinearLayout) findView(R.id.ll_person_register_card);
        tv_person_register_card = (TextView) findView(R.id.tv_person_register_card);

        tv_order_person = (TextView) findView(R.id.tv_order_person);
        ll_order_person = (LinearLayout) findView(R.id.ll_order_person);

        ll_disease_info = (LinearLayout) findView(R.id.ll_disease_info);
        tv_suffers_disease = (TextView) findView(R.id.tv_suffers_disease);
        tv_disease_state = (TextView) findView(R.id.tv_disease_state);
        tv_objective = (TextView) findView(R.id.tv_objective);
        tv_description = (TextView) findView(R.id.tv_description);
        ll_disease_info.setVisibility(View.GONE);

        ll_hdf_state = (LinearLayout) findView(R.id.ll_hdf_state);
        tv_right_state = (TextView) findView(R.id.tv_right_state);
        tv_left_state = (TextView) findView(R.id.tv_left_state);
        tv_right_state.setOnClickListener(this);
        tv_left_state.setOnClickListener(this);
        findViewById(R.id.order_detail_error).setOnClickListener(this);
        iv_doctor_img = (ImageView) findViewById(R.id.iv_doctor_img);
        tv_doctor_name = (TextView) findViewById(R.id.tv_doctor_name);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_doctor_department = (TextView) findViewById(R.id.tv_doctor_department);
        tv_patient_time = (TextView) findViewById(R.id.tv_patient_time);
        tv_refund = (TextView) findView(R.id.tv_refund);
        tv_refund.setOnClickListener(this);
        ll_bottom = (LinearLayout) findView(R.id.ll_bottom);
    }

    /**
     * 拉取数据
     */
    private void fetchData() {
        // Shows the loading child until the request answers.
        order_detail_animator.setDisplayedChild(2);
        ApiService.registering.getAppointDetail(regId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<AppointmentRecordBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<AppointmentRecordBean>() {
                    @Override
                    public void accept(@NonNull AppointmentRecordBean result) throws Exception {
                        handleResult(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        ToastUtil.show(AppointmentRegisteringDetailActivity.this, APIErrorUtils.getMessage(e));
                        // Falls back to the error child, whose retry view calls fetchData again.
                        order_detail_animator.setDisplayedChild(1);
                    }

                });
    }

    /**
     * 处理拉去的数据
     * @param result
     */
    private void handleResult(AppointmentRecordBean result) {
        // A null, unsuccessful or empty result shows the error child and leaves every field
        // unchanged.
        if (result == null || !result.isSuccess() || result.getData() == null || result.getData().isEmpty()) {
            order_detail_animator.setDisplayedChild(1);
            return;
        }
        // Only the first record and its first selected schedule are used; any further entries are
        // ignored.
        AppointmentRecordBean.AppointmentRecordInfo appointmentRecordInfo = result.getData().get(0);
        List<AppointmentRecordBean.SelectedSchedulesInfo> selectedSchedules = appointmentRecordInfo.getSelectedSchedules ();
        AppointmentInfoBean appointmentInfoBean = new AppointmentInfoBean();
        appointmentInfoBean.clinicDate = selectedSchedules.get(0).getClinicDate();
        appointmentInfoBean.clinicDuration = selectedSchedules.get(0).getClinicDuration();
        // Left blank, so back() falls back to phone when it passes "phoneNum" on.
        appointmentInfoBean.userPhone = "";
        appointmentInfoBean.hid = "1111/" + selectedSchedules.get(0).getRecordTime();
        appointmentInfoBean.amount = selectedSchedules.get(0).getAmount();
        appointmentInfoBean.idCard = appointmentRecordInfo.getId_card();
        appointmentInfoBean.personName = appointmentRecordInfo.getNAME();
        appointmentInfoBean.phone = appointmentRecordInfo.getPhone_num();
        appointmentInfoBean.regID = appointmentRecordInfo.getReg_id();
        // 患者来院目的
        appointmentInfoBean.bookingGoal = appointmentRecordInfo.getBookingGoal();
        // 预约渠道
        appointmentInfoBean.operatorId = appointmentRecordInfo.getOperatorId();
        // 渠道名称
        appointmentInfoBean.operatorName = appointmentRecordInfo.getOperatorName();
        // 患者患病情况
        appointmentInfoBean.disease = appointmentRecordInfo.getDisease();
        // 症状
        appointmentInfoBean.diseaseDesc = appointmentRecordInfo.getDiseaseDesc();

        // 是否得到过该医生的诊治 0：否
        appointmentInfoBean.isOldPatient = appointmentRecordInfo.getIsOldPatient();

        appointmentInfoBean.patientId = appointmentRecordInfo.getPatientId();
        appointmentInfoBean.phone_num = appointmentRecordInfo.getPhone_num();

        // Removes the "上午"/"下午" markers and spaces from the schedule time; for example "上午
        // 08:30-09:00" becomes "08:30-09:00", and an empty time gives "".
        appointmentInfoBean.htime = !StringUtils.isEmpty(selectedSchedules.get(0).getTime()) ? selectedSchedules.get(0).getTime().replace("上午", "").replace("下午", "").replace(" ", "").replace(" ", "") : "";

        // If the cleaned time contains the first four characters of clinicDate, htime is emptied
        // and getClinicDate gets only the date and the duration.
        if (appointmentInfoBean.htime.contains(appointmentInfoBean.clinicDate.substring(0, 4))) {
            appointmentInfoBean.htime = "";
        }
        doctors = appointmentRecordInfo.getDoctor().get(0);
        this.appointmentInfoBean = appointmentInfoBean;
        // The record's successful field becomes the status code that resetViews switches on.
        isSubmitState = appointmentRecordInfo.getSuccessful();
        isApponitmentRecord = true;
        id = appointmentRecordInfo.getId();
        // initData fills the views before child 0 is shown, so the content never appears half
        // bound.
        initData();
        order_detail_animator.setDisplayedChild(0);
    }


    private void initData() {
        // The delete button is set up here; hideAllButton just below hides it again when the
        // screen was not opened for a record.
        topBar.setRightButtonTextColor("删除", getResources().getColor(R.color.app_grey), this);
        ImageUtils.loadImageUrl(iv_doctor_img, doctors.getDoctorImg(), true, R.drawable.common_doctor_img1, R.drawable.common_doctor_img1);
        tv_doctor_name.setText(doctors.getDoctorName());
        tv_title.setText(doctors.getDoctorTitle());
        tv_doctor_department.setText(doctors.getDeptName());

        // Patient time is built by AppointmentUtils.getClinicDate from the date, the duration and
        // the cleaned htime.
        tv_patient_time.setText(AppointmentUtils.getClinicDate(StringUtils.getText(appointmentInfoBean.clinicDate), appointmentInfoBean.clinicDuration, appointmentInfoBean.htime));
        if (!isApponitmentRecord) {
            hideAllButton();
        }
        // resetViews runs before the source-type branch, so that branch can override the
        // visibilities it sets.
        resetViews();
        // The presenter must exist before the cancel dialog's confirm button calls clickButton2;
        // it is only created here.
        cancelRegisteringPersenter = new CancelRegisteringPersenterImpl(this, this);
        // Has to come before ManagementListHttpRun below, which uses the appTask built here.
        initManagementHttp();//初始化查询接诊状态
        // Source type "2" shows the disease block and the progress bar, and hides tv_cancel.
        if (StringUtils.getText(doctors.getSourceType()).equals("2")) {//好大夫订单
            ll_disease_info.setVisibility(View.VISIBLE);
            tv_cancel.setVisibility(View.GONE);//好大夫订单不显示该按钮
            // Overrides resetViews: status "3" from another source shows tv_right_state, but for a
            // source type "2" order it is hidden unless the status is "0".
            if (!"0".equals(isSubmitState)){
                tv_right_state.setVisibility(View.GONE);//只有预约失败的时候再次预约按钮才显示
            }
            ll_hdf_state.setVisibility(View.VISIBLE);
            String textObjective = "";//患者来院目的
            // Maps the visit goal codes "1", "2" and "4" to text; any other code leaves the label
            // empty.
            switch (appointmentInfoBean.bookingGoal){
                case "1":
                    textObjective = "没检查过,想找医生检查诊断";
                    break;
                case "2":
                    textObjective = "已检查过,寻求医生治疗意见";
                    break;
                case "4":
                    textObjective = "曾经治疗过,病情又有新进展";
            }
            tv_objective.setText(textObjective);
            tv_suffers_disease.setText(StringUtils.getText(appointmentInfoBean.disease));
            tv_description.setText(StringUtils.getText(appointmentInfoBean.diseaseDesc));
            // Without passed record data, progress is requested through appTask with regID and
            // patientId. With it, the title of the last orderProcess entry is shown directly.
            if (appointmentRecordInfo == null){
                ManagementListHttpRun(CacheType.NO_CACHE, true, appointmentInfoBean.regID, appointmentInfoBean.patientId);
            }else {
                tv_state.setText(StringUtils.getText(appointmentRecordInfo.getOrderProcess().get(appointmentRecordInfo.getOrderProcess().size() - 1).getTitle()));
            }
        } else {
            ll_disease_info.setVisibility(View.GONE);
            ll_hdf_state.setVisibility(View.GONE);
        }

        // tv_state can be written by resetViews, by the orderProcess title, by appTask's callback
        // and by this presenter's callback, so the last one to answer wins.
        HDFAppointmentStatePersenter hdfAppointmentStatePersenter = new HDFAppointmentStatePersenterImpl(this,this);
        // Only queried when the order is source type "2" and record data was passed in; its answer
        // comes back through getHDFAppointmentStateSuccess.
        if ("2".equals(doctors.getSourceType()) && appointmentRecordInfo != null){
            hdfAppointmentStatePersenter.getHDFAppointmentState(false, appointmentRecordInfo.getReg_id(),
                    appointmentRecordInfo.getPhone_num(),appointmentRecordInfo.getPatientId());
        }

    }

    /**
     * 隐藏所有按钮
     */
    private void hideAllButton() {
        // Hides the delete button and the bottom action bar together.
        topBar.getmRightBtn().setVisibility(View.GONE);
        ll_bottom.setVisibility(View.GONE);
    }

    /**
     * 查询管理列表
     */
    private void ManagementListHttpRun(CacheType noCache, boolean isShow, String intId, String patId) {
        // Any exception while configuring or starting the task is only printed, so tv_state keeps
        // the text resetViews gave it.
        try {
            appTask.setCacheType(noCache);
            // Clearing dialogProcessor only happens when isShow is false; the one caller passes
            // true, so the task keeps it.
            if (!isShow)
                appTask.dialogProcessor = null;
            appTask.setIntentionId(intId);
            appTask.setPatientId(patId);
            appTask.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示接诊状态
     */
    private void initManagementHttp() {
        //查询管理
        appTask = new AppointmentTask(this, new HttpCallback<HDFAppointmentFrowBean>() {

            @Override
            public void success(HDFAppointmentFrowBean result) {
                // Anything but errorCode "0" is ignored, and mlResult and isQuestion keep their
                // earlier values.
                if (result.getErrorCode().equals("0")) {//"0" 为成功
                    // A string content carries no progress, so the progress screen is later opened
                    // without a result.
                    if (result.getContent() instanceof String) {

                        mlResult = null;
                        isQuestion = false;

                    } else {
                        // Content is checked with instanceof, so it is not typed as ContentBean;
                        // it is written back to JSON and parsed as ContentBean. The whole result
                        // is copied the same way, and its content is swapped for the typed bean.
                        // Dates in that JSON use the pattern set here.
                        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                        HDFAppointmentFrowBean.ContentBean contentBean = gson.fromJson(gson.toJson(result.getContent()), HDFAppointmentFrowBean.ContentBean.class);
                        mlResult = gson.fromJson(gson.toJson(result), HDFAppointmentFrowBean.class);
                        mlResult.setContent(contentBean);
                        tv_state.setText(StringUtils.getText(contentBean.getTitle()));
                        switch (contentBean.getStatus()){//就诊状态
                            case "2":
                                break;
                            default:
                                break;
                        }
                        isQuestion = true;
                    }
                }
            }

            @Override
            public void fail(Exception e) {
                // On failure the progress screen gets no result, but mlResult keeps whatever an
                // earlier success stored.
                isQuestion = false;
            }
        }, HDFAppointmentFrowBean.class);
    }


    /**
     * 展示预约挂号订单的成功或者失败逻辑
     */
    private void resetViews() {
        // Text stays empty for unknown status codes, so tv_state is cleared in that case.
        String text = "";
        String orderId;
        // The order number prefers regID and falls back to orderid when regID is empty.
        if (!StringUtils.isEmpty(appointmentInfoBean.regID)) {
            orderId = StringUtils.getText(appointmentInfoBean.regID);
        } else {
            orderId = StringUtils.getText(StringUtils.getText(appointmentInfoBean.orderid));
        }
        tv_order.setText(orderId);//订单号
        //订单状态刷新消息,预约挂号类型传入6
        MsgStateUtils.refreshMsgState(this, 12, 6, orderId);
        //挂号卡 默认不显示.如果有卡号就显示出来
        if (StringUtils.isEmpty(doctors.getPatientCardNum())) {
            // Without a card number the card row is hidden and reservationType is 0; with one it
            // is shown and set to 1. The doctor object carries this value on when the user books
            // again.
            ll_person_register_card.setVisibility(View.GONE);
            doctors.setReservationType(0);
        } else {
            ll_person_register_card.setVisibility(View.VISIBLE);
            tv_person_register_card.setText(StringUtils.getText(doctors.getPatientCardNum()));
            doctors.setReservationType(1);
        }
        // Refund is hidden by default; only status "3" with source type "3" shows it.
        tv_refund.setVisibility(View.GONE);
        // tv_cancel's visibility is only set in some branches, so "0", "1" and "5" keep its
        // previous visibility; after a cancel, "2" hides it.
        switch (isSubmitState) {
            // 预约状态  0：预约失败，1：预约成功，2：取消预约成功，3：预约已完成，4：预约处理中，5：取消预约失败，6：取消预约处理中，7：退款处理中，8：退款成功，9：退款失败
            case "0":
                text = "预约失败";
                iv_state.setImageResource(R.drawable.gh_yysb);
                tv_cancel.setText("重新预约");
                registeringState = RegisteringState.ANEW_REGISTERING;
                tv_right_state.setVisibility(View.VISIBLE);//再次预约只在预约失败前面显示
                break;
            case "1":
                text = "预约成功";
                registeringState = RegisteringState.CANCEL_REGISTERING;
                iv_state.setImageResource(R.drawable.gh_yycg);
                tv_right_state.setVisibility(View.GONE);//预约成功隐藏
                break;
            case "2":
                text = " 取消预约成功";
                iv_state.setImageResource(R.drawable.gh_jygb);
                registeringState = RegisteringState.CANCEL_CEGISTERING_SUCCESS;
                tv_cancel.setVisibility(View.GONE);
                tv_right_state.setVisibility(View.GONE);
                break;
            case "3":
                text = "预约已完成";
                iv_state.setImageResource(R.drawable.gh_yysb);
                // Source type "3" offers a refund and rebooking through tv_cancel; other sources
                // hide tv_cancel and show tv_right_state instead.
                if ("3".equals(doctors.getSourceType())){
                    tv_refund.setVisibility(View.VISIBLE);//显示申请退款按钮
                    tv_cancel.setVisibility(View.VISIBLE);
                    tv_cancel.setText("重新预约");
                    registeringState = RegisteringState.ANEW_REGISTERING;
                }else {
                    tv_cancel.setVisibility(View.GONE);
                    tv_right_state.setVisibility(View.VISIBLE);//再次预约
                }
                break;
            case "4":
                text = "预约处理中";
                tv_cancel.setVisibility(View.GONE);
                iv_state.setImageResource(R.drawable.gh_yycg);
                tv_right_state.setVisibility(View.GONE);
                break;
            case "5":
                iv_state.setImageResource(R.drawable.gh_yysb);
                tv_cancel.setText("重新预约");
                registeringState = RegisteringState.ANEW_REGISTERING;
                text = "取消预约失败";
                tv_right_state.setVisibility(View.GONE);
                break;
            case "6":
                // No registeringState is assigned here, and tv_cancel is hidden, so no tv_cancel
                // action is offered while this status lasts.
                text = " 取消预约处理中..";
                tv_cancel.setVisibility(View.GONE);
                iv_state.setImageResource(R.drawable.gh_yycg);
                tv_right_state.setVisibility(View.GONE);
                break;
            case "7":
                text = " 退款处理中..";
                tv_cancel.setText("联系客服");
                tv_cancel.setVisibility(View.VISIBLE);
                registeringState = RegisteringState.CONTACT_PLATFORM;
                iv_state.setImageResource(R.drawable.gh_yycg);
                tv_right_state.setVisibility(View.GONE);//再次预约
                break;
            case "8":
                text = " 退款成功";
                tv_cancel.setText("再次预约");
                tv_cancel.setVisibility(View.VISIBLE);
                registeringState = RegisteringState.ANEW_REGISTERING;
                iv_state.setImageResource(R.drawable.gh_yycg);
                tv_right_state.setVisibility(View.GONE);
                break;
            case "9":
                text = " 退款失败";
                tv_cancel.setText("联系客服");
                tv_cancel.setVisibility(View.VISIBLE);
                registeringState = RegisteringState.CONTACT_PLATFORM;
                iv_state.setImageResource(R.drawable.gh_yysb);
                tv_right_state.setVisibility(View.GONE);//再次预约
                break;
            default:
                break;
        }
        tv_state.setText(text);//不同状态显示文本
        // isOldPatient "0" gives the not-treated-before sentence and any other non-empty value
        // gives the treated-before one; both name the doctor and the hospital.
        if (!StringUtils.isEmpty(appointmentInfoBean.isOldPatient)) {
            tv_disease_state.setText(appointmentInfoBean.isOldPatient.equals("0") ? "没有得到过" + doctors.getDoctorName() + "(" + doctors.getHospitalName() + ")医生的治疗" : "得到过" + doctors.getDoctorName() + "(" + doctors.getHospitalName() + ")医生的治疗");
        }
        tv_hospital.setText(StringUtils.getText(doctors.getHospitalName()));//医院名称
        tv_departments.setText(StringUtils.getText(doctors.getDeptName()));//科室名称
        tv_doctor_name.setText(StringUtils.getText(doctors.getDoctorName()));//医生姓名
        tv_doctor_type.setText(StringUtils.getText(doctors.getDoctorTitle()));
        tv_doctor_type_name.setText(StringUtils.getText(doctors.getDoctorName()));
        if (!StringUtils.isEmpty(appointmentInfoBean.idCard)) {
            // Sex is derived from the id card by StringUtils.getSexByIdCard and is left unset when
            // there is no id card.
            tv_person_sex.setText(StringUtils.getSexByIdCard(appointmentInfoBean.idCard));//通过身份证获取性别
        }
        // Amount formatting: empty gives "0元", "25" gives "25.00元", and "25.5" is kept as "25.5元".
        if (StringUtils.isEmpty(appointmentInfoBean.amount)) {
            tv_register_cost.setText("0元");
        } else if (appointmentInfoBean.amount.contains(".")) {
            tv_register_cost.setText(appointmentInfoBean.amount + "元");
        } else {
            tv_register_cost.setText(appointmentInfoBean.amount + ".00元");
        }
        tv_person_seeking_medical_service.setText(StringUtils.getText(appointmentInfoBean.personName));
        // Masks the middle of the number with "*", passing 3 and length minus 4 as bounds; for an
        // 11-digit phone on the next line that is 3 and 7.
        tv_idcard.setText(StringUtils.getText(StringUtils.getReplaceText(appointmentInfoBean.idCard, 3, appointmentInfoBean.idCard.length() - 4, "*")));
        tv_phone.setText(StringUtils.getText(StringUtils.getReplaceText(appointmentInfoBean.phone, 3, appointmentInfoBean.phone.length() - 4, "*")));
        // The doctor's operatorName wins when clientType is 1. Otherwise the order person row
        // needs a non-empty operatorId other than "0" and a non-empty operatorName, and is hidden
        // if these are missing.
        if (!StringUtils.isEmpty(doctors.getOperatorName()) && doctors.getClientType() == 1) {
            ll_order_person.setVisibility(View.VISIBLE);
            tv_order_person.setText(doctors.getOperatorName());
        } else {
            // 预约渠道不为空，不等于0 的时候显示下单人
            if (!StringUtils.isEmpty(appointmentInfoBean.operatorId) && !"0".equals(appointmentInfoBean.operatorId) && !StringUtils.isEmpty(appointmentInfoBean.operatorName)) {
                ll_order_person.setVisibility(View.VISIBLE);
                tv_order_person.setText(appointmentInfoBean.operatorName);
            } else {
                ll_order_person.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLeftButtonClick() {
        // The top-bar back button goes through the same back() as the hardware key.
        back();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel://取消预约
                // CANCEL_CEGISTERING_SUCCESS has no case; in that state tv_cancel is hidden by
                // resetViews anyway.
                switch (registeringState) {
                    case ANEW_REGISTERING://再次预约
                        // Records the rebook click, then opens the doctor page with the same
                        // doctor object and record flag.
                        StatisticsEventDao.insert(StatisticsEventEnum.GUAHAOXIANGQING_CHONGXINYUYUE_CLICK, this);
                        Intent intent = new Intent(this, DoctorDetailActivity.class);
                        intent.putExtra("doctors", doctors);
                        intent.putExtra("isApponitmentRecord", isApponitmentRecord);
                        startActivity(intent);
                        break;
                    case CANCEL_REGISTERING://取消预约
                        // Confirming the dialog's "确定" button arrives in clickButton2, which sends
                        // the cancel request.
                        AppDialog appDialog = new AppDialog(this, this, "提示", "是否取消该预约", "取消", "确定", 1);
                        appDialog.setCancelable(false);
                        appDialog.show();
                        break;
                    case CONTACT_PLATFORM://联系客服
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call.
                        Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent1);
                        break;
                }
                break;
            case R.id.tv_refund:
                doRefundApplication();
                break;
            case R.id.tv_left_state:

                // Both branches open the same screen with mlResult, regId and patientId; without
                // progress data, the passed record data is added as well, and it may be null.
                if (isQuestion){
                    Intent app = new Intent(this, HDFAppointmentStateActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("mentState", mlResult);
                    bundle.putString("regId", appointmentInfoBean.regID);
                    bundle.putString("patientId", appointmentInfoBean.patientId);
                    app.putExtras(bundle);
                    startActivity(app);
                }else {

                    Intent appDetail = new Intent(this, HDFAppointmentStateActivity.class);
                    Bundle bundleDetail = new Bundle();
                    bundleDetail.putSerializable("mentState", mlResult);
                    bundleDetail.putSerializable("appointmentRecordInfo", appointmentRecordInfo);
                    bundleDetail.putString("regId", appointmentInfoBean.regID);
                    bundleDetail.putString("patientId", appointmentInfoBean.patientId);
                    appDetail.putExtras(bundleDetail);
                    startActivity(appDetail);
                }

                break;
            case R.id.tv_right_state:
                Intent intent1 = new Intent(this, DoctorDetailActivity.class);
                intent1.putExtra("doctors", doctors);
                intent1.putExtra("isApponitmentRecord", isApponitmentRecord);
                startActivity(intent1);
                break;
            case R.id.order_detail_error:
                // Retry from the error child; it only makes sense on the regId path, since
                // fetchData needs regId.
                fetchData();
                break;
        }
    }

    @Override
    public void getCancelRegisteringSuccess(CancelRegisteringBean resulte) {
        // A successful cancel redraws the screen as status "2" and marks the flag that back()
        // checks.
        if (resulte.isSuccess()) {
            isSubmitState = "2";
            resetViews();
            isCancelOrderSuccess = true;
        }
    }

    @Override
    public void getCancelRegisteringError(String message) {

        // Cancel failures only toast; status and views stay as they were.
        toast(message);
    }

    @Override
    public void getHDFAppointmentStateSuccess(HDFAppointmentStateBean bean) {

        // Overwrites the status text with the title of the progress returned for this order.
        if (bean.getContent() != null && bean.getContent() != null){
            tv_state.setText(bean.getContent().getTitle());
        }
    }

    @Override
    public void httpError(String message, int event) {

        // Errors from the progress presenter are only shown as a toast.
        toast(message);
    }

    @Override
    public void clickButton1(int event) {

    }

    @Override
    public void clickButton2(int event) {
        StatisticsEventDao.insert(StatisticsEventEnum.GUAHAOXIANGQING_QUXIAOYUYUE_CLICK, this);
        // Sends hospital, patient name, phone, id card, regID and source type; the answer returns
        // through getCancelRegisteringSuccess or getCancelRegisteringError.
        cancelRegisteringPersenter.CancelRegistering(doctors.getHospitalId(), appointmentInfoBean.personName, appointmentInfoBean.phone, appointmentInfoBean.idCard, appointmentInfoBean.regID, doctors.getSourceType());
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through back() so a cancelled order returns to the right screen;
        // other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回处理
     */
    private void back() {
        // After a cancel, a record view restarts AppointmentRecordActivity with the phone to list;
        // a fresh booking restarts AppointmentRegisteringActivity instead. Without a cancel the
        // screen just closes.
        if (isCancelOrderSuccess && isApponitmentRecord) {
            String s = StringUtils.isEmpty(appointmentInfoBean.userPhone) ? appointmentInfoBean.phone : appointmentInfoBean.userPhone;
            Intent intent2 = new Intent(this, AppointmentRecordActivity.class);
            intent2.putExtra("phoneNum", s);
            intent2.putExtra("isDoctorClient", getIntent().getBooleanExtra("isDoctorClient", false));
            // CLEAR_TOP removes the activities above an existing instance of the target in the
            // back stack.
            intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent2);
            finish();
        } else if (isCancelOrderSuccess) {
            Intent intent = new Intent(this, AppointmentRegisteringActivity.class);
            intent.putExtra("isAppointmentDetatil", "1");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * 预约退款申请
     */
    private void doRefundApplication() {
        // Builds a refund request for this order: the account is read from shared preferences
        // "healthAccount", and the order amount is used both as the refund and as the total.
        GetRefundApplicationBean bean = new GetRefundApplicationBean();
        String user = GlobalUtil.sharedPreferencesRead(this, "healthAccount");
        bean.setHealthAccount(user);
        bean.setOrderNum(appointmentInfoBean.regID);//订单号
        bean.setOrderType("1");//订单类型
        bean.setRefundReason("1");//退款原因
        bean.setRefundMoney(appointmentInfoBean.amount);//退款金额
        bean.setRefundDes("申请预约挂号退款");//退款说明
        bean.setRefundType("1");//退款类型
        bean.setTotalMoney(appointmentInfoBean.amount);//总金额
        bean.setPayType(appointmentInfoBean + "");//支付方式
        bean.setServiceName(getResources().getString(R.string.serviceName_998));//服务名称
        ApiService.refund.refundApplicationSend(bean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RefundApplicationResultBean>() {
            @Override
            public void accept(@NonNull RefundApplicationResultBean baseResult) throws Exception {
                // The screen closes on both a success and a server-side refusal; only a thrown
                // error keeps it open, with a toast.
                if (baseResult.isSuccess()) {
                    ToastUtil.show(AppointmentRegisteringDetailActivity.this, "申请退款成功");
                    finish();
                } else {
                    ToastUtil.show(AppointmentRegisteringDetailActivity.this, baseResult.getMessage());
                    finish();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable e) throws Exception {
                ToastUtil.show(AppointmentRegisteringDetailActivity.this, e.getMessage());
            }
        });
    }

    /**
     * 删除挂号记录
     */
    public void deleteOrder() {
        // button2 only closes the dialog; button3 closes it and deletes the record.
        DialogModel dm = new DialogModel(this, "提示",
                "确定要删除吗?", null,
                getString(R.string.cancelButton), getString(R.string.okButton));
        dm.show();

        dm.button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dm.dismiss();
            }
        });

        dm.button3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (dm.isShowing())
                    dm.dismiss();
                // When there is no record id, confirming just closes the dialog.
                if (!StringUtils.isEmpty(id)) {
                    ApiService.registering.delRecord(StringUtils.getText(id))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<DeleteRecordBean>() {
                                @Override
                                public void accept(@NonNull DeleteRecordBean deleteRecordBean) throws Exception {
                                    if (deleteRecordBean.isSuccess()) {
                                        // Posts AppointmentRecordList(0) on the default EventBus
                                        // before finishing, so subscribers learn that a record was
                                        // deleted.
                                        EventBus.getDefault().post(new AppointmentRecordList(0));
                                        toast("删除成功");
                                        finish();
                                    } else {
                                        toast(StringUtils.getText(deleteRecordBean.getMessage()));
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(@NonNull Throwable e) throws Exception {
                                    // Delete errors show the throwable's text and keep the screen
                                    // open.
                                    toast(e.toString());
                                }
                            });
                }

            }
        });
    }

    /**
     * Action behind tv_cancel, chosen in resetViews from the status code and dispatched in
     * onClick.
     */
    public enum RegisteringState {
        ANEW_REGISTERING, //再次预约
        CANCEL_REGISTERING, //取消预约
        CANCEL_CEGISTERING_SUCCESS,//取消预约成功
        CONTACT_PLATFORM//联系客服
    }
}
