/*
 * Confirmation screen for booking a doctor's appointment slot, where the user enters or reviews
 * the patient's name, ID number, phone and SMS verification code. The doctor, appointment and
 * optional preselected patient arrive as serializable extras; initView fills the header from them,
 * and initDate adapts the form to the login state and the preselected patient, running again on
 * every onResume. Tapping next runs next, then checkInfo, then checkSecuritycode, then a
 * confirmation TipsDialog whose event 0 reaches clickSure. clickSure copies the entered values
 * into appointmentInfoBean and routes by the doctor's source type, either to another screen or to
 * the submit presenter, whose callbacks open the success, payment or error screen. The
 * verification code arrives through getAuthCodeSuccess, and the chosen patient card arrives
 * through an EventBus event registered in onCreate and unregistered in onDestroy.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.eventbus.event.ChosePatientIdCardChangeEvent;
import com.garneno.hol.android.jkda.activity.loginregister.AgreeMentActivity;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.bean.AppointmentInfoBean;
import com.garneno.hol.android.jkda.common.bean.DoctorInfoBean;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.RegisteringPeopleBean;
import com.garneno.hol.android.jkda.common.bean.SubmitApponitmentInfoBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.common.widget.dialog.AppDialogButtonListener;
import com.garneno.hol.android.jkda.reconstruction.base.interceptor.ActionType;
import com.garneno.hol.android.jkda.reconstruction.registering.bean.PatientIdCardDetailBean;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.SubmitApponitmentInfoListener;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.SureAppointmentInfoListener;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.TipDialogListener;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.SubmitApponitmentInfoPresenter;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.SureAppointmentInfoPresenter;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.impl.SubmitApponitmentInfoPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.impl.SureAppointmentInfoPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.registering.utils.AppointmentUtils;
import com.garneno.hol.android.jkda.reconstruction.registering.view.widget.TipsDialog;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.utils.TimeCount_New;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.widget.AppLoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 确认预约信息
 */

public class SureAppointmentInfoActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener,
        View.OnClickListener, AppDialogButtonListener,
        com.garneno.hol.android.jkda.utils.listener.AppDialogButtonListener, SureAppointmentInfoListener, TipDialogListener, SubmitApponitmentInfoListener {

    private static final int UPDATE_TEXTVIEW = 1;
    private TopBar topBar;
    private DoctorInfoBean.Doctors doctors;
    private TextView tv_hospital;
    private TextView tv_departments;
    private TextView tv_doctor_name;
    private TextView tv_doctor_type_name;
    private TextView tv_doctor_type;
    private TextView tv_doctor_detail;
    private LinearLayout ll_add_people;
    private TextView tv_time;
    private TextView tv_send_phone;
    private EditText et_person_name;
    private EditText et_idcard;
    private EditText et_phone;
    private EditText et_security_code;
    private ImageView iv_register;
    private TextView tv_next;
    private TextView tv_treaty;
    private LinearLayout ll_register;
    private ImageView iv_doctor_img;
    private TextView tv_doctor_department;
    private TextView tv_title;
    private TextView tv_price;
    private TipsDialog tipsDialog;
    private SureAppointmentInfoPresenter sureAppointmentInfoPresenter;
    private SubmitApponitmentInfoPresenter submitApponitmentInfoPresenter;
    private AppointmentInfoBean appointmentInfoBean;
    private RegisteringPeopleBean.RegisteringPeopleInfo registeringPeopleInfo;
    /**
     * Agreement checkbox state. It starts checked and is flipped by the iv_register tap, and next
     * refuses to continue while it is false.
     */
    boolean isCheck = true;
    /**
     * Set in initDate when the stored login flag is "1". The card-selection click uses it to
     * choose between the logged-in and logged-out routes.
     */
    boolean isLogin = false;
    /**
     * Last code delivered by getAuthCodeSuccess. It stays empty until a code arrives, so before
     * that any non-empty typed code fails the comparison in checkSecuritycode.
     */
    private String code = "";
    private LinearLayout ll_crad_tips;
    private LinearLayout ll_chose_cards;
    private TextView tv_chose_card;
    private View view_chose_card;
    /**
     * Snapshot of tv_chose_card's text, taken by getTextInfo.
     */
    private String chose_card = "";
    /**
     * Real, unmasked ID number. The EditText may show a form containing '*', and the text watcher
     * copies the field into this value only when no '*' is present.
     */
    private String patientCard = "";
    private String mPhotoPath;
    private PatientIdCardDetailBean patientIdCardDetailBean;
    private AppLoadingDialog loading;
    private LinearLayout ll_phone;
    private View view_phone;
    private View view_people;
    /**
     * phone, security_code, personName and idCard are snapshots written by getTextInfo; checkInfo
     * validates them and clickSure sends whatever the last snapshot held.
     */
    private String phone;
    private String security_code;
    private String personName;
    private String idCard;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_sure_apponitement_info;
    }

    @Override
    protected void initViewsAndEvents() {
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("预约信息", R.drawable.back, this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            doctors = (DoctorInfoBean.Doctors) bundle.getSerializable("doctor");
            appointmentInfoBean = (AppointmentInfoBean) bundle.getSerializable("appointmentInfoBean");
            registeringPeopleInfo = (RegisteringPeopleBean.RegisteringPeopleInfo) bundle.getSerializable("registeringPeopleInfo");
            doctors = (DoctorInfoBean.Doctors) getIntent().getSerializableExtra("doctor");
            appointmentInfoBean = (AppointmentInfoBean) getIntent().getSerializableExtra("appointmentInfoBean");
            registeringPeopleInfo = (RegisteringPeopleBean.RegisteringPeopleInfo) getIntent().getSerializableExtra("registeringPeopleInfo");
            initView();
            // Both presenters take this activity as context and as listener, so their results come
            // back through getAuthCodeSuccess, submitSuccess, submitError, disposeSuccess and
            // httpError.
            sureAppointmentInfoPresenter = new SureAppointmentInfoPresenterImpl(SureAppointmentInfoActivity.this, SureAppointmentInfoActivity.this);
            submitApponitmentInfoPresenter = new SubmitApponitmentInfoPresenterImpl(SureAppointmentInfoActivity.this, SureAppointmentInfoActivity.this);
        }
    }


    private void initView() {
        tv_hospital = (TextView) findView(R.id.tv_hospital);
        tv_hospital.setText(StringUtils.getText(doctors.getHospitalName()));
        tv_departments = (TextView) findView(R.id.tv_departments);
        tv_departments.setText(StringUtils.getText(doctors.getDeptName()));
        tv_doctor_name = (TextView) findView(R.id.tv_doctor_name);
        tv_doctor_name.setText(StringUtils.getText(doctors.getDoctorName()));
        tv_doctor_type = (TextView) findView(R.id.tv_doctor_type);
        tv_doctor_type.setText(StringUtils.getText(doctors.getDoctorTitle()));
        tv_doctor_type_name = (TextView) findView(R.id.tv_doctor_type_name);
        tv_doctor_type_name.setText(StringUtils.getText(doctors.getDoctorName()));
        tv_doctor_detail = (TextView) findView(R.id.tv_doctor_detail);
        ll_add_people = (LinearLayout) findView(R.id.ll_add_people);
        tv_time = (TextView) findView(R.id.tv_time);
        // The slot text is built by AppointmentUtils from the clinic date, the duration and htime
        // together.
        tv_time.setText(AppointmentUtils.getClinicDate(StringUtils.getText(appointmentInfoBean.clinicDate), appointmentInfoBean.clinicDuration, appointmentInfoBean.htime));
        tv_send_phone = (TextView) findView(R.id.tv_send_phone);
        tv_send_phone.setOnClickListener(this);
        et_person_name = (EditText) findView(R.id.et_person_name);
        et_idcard = (EditText) findView(R.id.et_idcard);
        // On each focus change the field is rebuilt from the stored real number, and the focus
        // flag is passed through so the helper decides which form to show; if the shown form
        // contains '*', the watcher below leaves patientCard untouched.
        et_idcard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                et_idcard.setText(AppointmentUtils.getPatientCardId(patientCard,hasFocus));
            }
        });
        et_idcard.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 带 * 的是脱敏显示，不覆盖真实证件号
                if (!s.toString().contains("*")) {
                    patientCard = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_phone = (EditText) findView(R.id.et_phone);
        et_security_code = (EditText) findView(R.id.et_security_code);
        iv_register = (ImageView) findView(R.id.iv_register);
        tv_next = (TextView) findView(R.id.tv_next);
        tv_treaty = (TextView) findView(R.id.tv_treaty);
        tv_treaty.setText("<<健康998软件许可协议>>");
        ll_crad_tips = (LinearLayout) findView(R.id.ll_crad_tips);
        view_phone = findView(R.id.view_phone);
        ll_phone = (LinearLayout) findView(R.id.ll_phone);
        view_people = findView(R.id.view_people);
        tv_chose_card = (TextView) findView(R.id.tv_chose_card);
        ll_chose_cards = (LinearLayout) findView(R.id.ll_chose_cards);
        view_chose_card = findView(R.id.view_chose_card);
        ll_chose_cards.setOnClickListener(this);
        tv_treaty.setOnClickListener(this);
        ll_register = (LinearLayout) findView(R.id.ll_register);
        ll_add_people.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        iv_register.setOnClickListener(this);
        ll_crad_tips.setOnClickListener(this);
        iv_doctor_img = (ImageView) findViewById(R.id.iv_doctor_img);
        ImageUtils.loadImageUrl(iv_doctor_img, doctors.getDoctorImg(), true, R.drawable.common_doctor_img1, R.drawable.common_doctor_img1);
        tv_doctor_department = (TextView) findViewById(R.id.tv_doctor_department);
        tv_doctor_department.setText(StringUtils.getText(doctors.getDeptName()));
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(StringUtils.getText(doctors.getDoctorTitle()));
        tv_price = (TextView) findViewById(R.id.tv_price);
        // Price formatting example: amount "25" shows "￥25.0", amount "25.5" shows "￥25.5", and an
        // empty amount or one containing "null" shows "￥0.0".
        tv_price.setText(StringUtils.getText("￥" + (!StringUtils.isEmpty(appointmentInfoBean.amount) && !appointmentInfoBean.amount.contains("null") ?
                (appointmentInfoBean.amount.contains(".") ? appointmentInfoBean.amount : appointmentInfoBean.amount + ".0") : "0.0")));
        // Reservation type 0 hides the card-selection row. checkSecuritycode requires a chosen
        // card only for type 1.
        if (doctors.getReservationType() == 0) {
            view_chose_card.setVisibility(View.GONE);
            ll_chose_cards.setVisibility(View.GONE);
        }
        initDate();
    }

    /**
     * Runs from initView and again from every onResume, so the login state is re-read whenever the
     * screen returns. When logged in it hides the agreement row, fills userPhone and healthAccount
     * from the saved IdentityBean and shows the add-patient row; otherwise the add-patient row is
     * hidden.
     */
    private void initDate() {
        if (GlobalUtil.sharedPreferencesRead(this, "login_val").equals("1")) {
            isLogin = true;
            ll_register.setVisibility(View.GONE);
            IdentityBean identityBean = PreferenceHelper.load(this, IdentityBean.class);
            appointmentInfoBean.userPhone = identityBean.getTelephone();
            appointmentInfoBean.healthAccount = StringUtils.getText(identityBean.getHealthAccount());
            ll_add_people.setVisibility(View.VISIBLE);
            view_people.setVisibility(View.VISIBLE);
            view_phone.setVisibility(View.INVISIBLE);
        } else {
            ll_add_people.setVisibility(View.GONE);
            view_people.setVisibility(View.VISIBLE);
        }
        // With a preselected patient, the name, ID and phone are filled and locked and the
        // phone/code row is hidden; checkSecuritycode then skips the code check for this same
        // case.
        if (registeringPeopleInfo != null && registeringPeopleInfo.isHasPeople()) {
            et_person_name.setText(StringUtils.getText(registeringPeopleInfo.getName()));
            // patientCard is assigned before setText, so the masked text written next is ignored
            // by the watcher and the real number survives.
            patientCard = StringUtils.getText(registeringPeopleInfo.getIdCard());
            et_idcard.setText(AppointmentUtils.getPatientCardId(patientCard,false));
            et_phone.setText(StringUtils.getText(registeringPeopleInfo.getPhoneNum()));
            ll_phone.setVisibility(View.GONE);
            view_phone.setVisibility(View.INVISIBLE);
            view_phone.setVisibility(View.INVISIBLE);
            et_idcard.setEnabled(false);
            et_person_name.setEnabled(false);
            et_phone.setEnabled(false);
            findViewById(R.id.v_send_phone).setVisibility(View.GONE);
            tv_send_phone.setVisibility(View.GONE);
        } else {
            view_phone.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLeftButtonClick() {
        back();
    }

    /**
     * Shared exit path for the top-bar button and the hardware back key: it closes any loading
     * dialog, removes the "registeringId" preference and finishes.
     */
    private void back() {
        hideLoading();
        GlobalUtil.sharedPreferencesRemoveVlaue(this, "registeringId");
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_phone:
                // The phone is checked first for emptiness and then for mobile format. Only a
                // valid number triggers the code request and a 60-second countdown ticking each
                // second on tv_send_phone, and the countdown starts right away, whatever the
                // request result.
                if (StringUtils.isEmpty(et_phone.getText().toString())) {
                    toast("请输入手机号码");
                } else {
                    if (StringUtils.isMobile(et_phone.getText().toString())) {
                        sureAppointmentInfoPresenter.getAuthCode(et_phone.getText().toString());
                        new TimeCount_New(60000, 1000, tv_send_phone, 60, 0).start();
                    } else {
                        toast("请输入正确的手机号码");
                    }
                }
                break;
            case R.id.iv_register:
                // Flips the agreement state and swaps the checkbox image to match.
                isCheck = !isCheck;
                if (isCheck) {
                    iv_register.setBackgroundResource(R.drawable.xuanzhong);
                } else {
                    iv_register.setBackgroundResource(R.drawable.weixianzhong);
                }
                break;
            case R.id.tv_treaty:
                startActivity(new Intent(this, AgreeMentActivity.class));
                break;
            case R.id.tv_next:
                next();

                break;
            case R.id.ll_add_people://添加就诊人

                // Opens patient management, passing along the doctor, the appointment and the
                // current patient.
                Intent intent = new Intent(this, RegisteringPeopleManagerActivity.class);
                intent.putExtra("doctor", doctors);
                intent.putExtra("appointmentInfoBean", appointmentInfoBean);
                intent.putExtra("registeringPeopleInfo", registeringPeopleInfo);
                startActivity(intent);
                break;
            case R.id.ll_chose_cards:
                // Refreshes the snapshot before building the card-detail bean, so the name, ID and
                // phone sent are the current field values; the owner phone comes from the saved
                // IdentityBean, and the city and hospital come from the doctor.
                getTextInfo();
                Bundle bundle = new Bundle();
                this.patientIdCardDetailBean = new PatientIdCardDetailBean();
                PatientIdCardDetailBean patientIdCardDetailBean = new PatientIdCardDetailBean();
                patientIdCardDetailBean.setOwnPhone(PreferenceHelper.load(this, IdentityBean.class).getTelephone());
                patientIdCardDetailBean.setCity(doctors.getCity());
                patientIdCardDetailBean.setIdCardNum(idCard);
                patientIdCardDetailBean.setName(personName);
                patientIdCardDetailBean.setHospitalId(doctors.getHospitalId());
                patientIdCardDetailBean.setOrderPhone(phone);
                patientIdCardDetailBean.setHospitalName(doctors.getHospitalName());
                patientIdCardDetailBean.setCardNum(StringUtils.getText(chose_card));
                bundle.putSerializable("patientIdCardDetailBean", patientIdCardDetailBean);
                // Logged-in users go to card selection only after checkInfo passes. Logged-out
                // users go to the ID-card manager action when the ID, name and phone are all
                // non-empty, and otherwise to the SURE_APPOINTMENT_INFO action with only the
                // doctor and the appointment.
                if (isLogin) {
                    if (checkInfo()){
                        Intent intentCard = new Intent(this, ChosePatientIDCardActivity.class);
                        intentCard.putExtras(bundle);
                        startActivity(intentCard);
                    }
                } else {
                    if (!StringUtils.isEmpty(patientIdCardDetailBean.getIdCardNum()) && !StringUtils.isEmpty(patientIdCardDetailBean.getName()) && !StringUtils.isEmpty(patientIdCardDetailBean.getOrderPhone())) {
                        startActivity(ActionType.PATIENT_IDCARD_MANGER.getValue(), bundle);
                    } else {
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("doctor", doctors);
                        bundle1.putSerializable("appointmentInfoBean", appointmentInfoBean);
                        startActivity(ActionType.SURE_APPOINTMENT_INFO.getValue(), bundle1);
                    }
                }
                break;
            case R.id.ll_crad_tips:
                // Shows the card-help tips with a custom layout and event 1. clickSure has no case
                // for 1, so confirming it does nothing further.
                showCardTips(R.layout.tips_patient_idcard_dialog, 1);

                break;
            default:
                break;
        }
    }

    /**
     * Layout 0 selects the TipsDialog default layout. The event number comes back through
     * clickSure, and the dialog cannot be dismissed by cancelling.
     */
    private void showCardTips(int layout, int event) {
        if (layout == 0) {
            tipsDialog = new TipsDialog(this, this, event);
        } else {
            tipsDialog = new TipsDialog(this, this, layout, event);
        }
        tipsDialog.setCancelable(false);
        tipsDialog.show();

    }

    /**
     * 下一步
     */
    private void next() {
        // The order is the agreement first, then field validation, then the card and code checks,
        // so only the first failing rule shows a toast.
        if (!isCheck) {
            toast("请阅读并同意软件许可协议");
            return;
        }
        if (checkInfo()) {
            checkSecuritycode();
        }
    }

    /**
     * 检查输入的信息
     *
     * @return
     */
    private boolean checkInfo() {
        // Takes a fresh snapshot first, so validation always sees the current fields rather than
        // values from an earlier call.
        getTextInfo();
        if (StringUtils.isEmpty(personName)) {
            toast("就诊人姓名不能为空");
            return false;
        }
        if (StringUtils.isEmpty(idCard)) {
            toast("身份证号码不能为空");
            return false;
        }
        // ID format is checked in every case except a preselected patient whose isChild equals 1.
        // For example, a new patient with a malformed ID fails, while a preselected child with the
        // same ID passes this step.
        if (registeringPeopleInfo == null || !registeringPeopleInfo.isHasPeople()) {
            if (StringUtils.IdCard(idCard)){
            }else{
                toast("身份证号码格式不正确");
                return false;
            }
        }else{
            if (registeringPeopleInfo.getIsChild()!=1 ){
                if (StringUtils.IdCard(idCard)){
                }else{
                    toast("身份证号码格式不正确");
                    return false;
                }
            }
        }
        // The phone must be non-empty and then pass isMobile; each failure shows its own toast and
        // returns false.
        if (StringUtils.isEmpty(phone)) {
            toast("手机号码不能为空");
            return false;
        }
        if (!StringUtils.isMobile(phone)) {
            toast("手机号码格式不正确");
            return false;
        }
        return true;
    }

    /**
     * idCard is taken from patientCard rather than from the EditText, so a masked display value
     * never reaches validation or submission.
     */
    private void getTextInfo() {
        phone = et_phone.getText().toString();
        security_code = et_security_code.getText().toString();
        personName = et_person_name.getText().toString();
        idCard = patientCard;
        chose_card = tv_chose_card.getText().toString();
    }

    /**
     * 验证码校验
     */
    private void checkSecuritycode() {
        // Only reservation type 1 requires chose_card to be non-empty; the snapshot comes from the
        // preceding checkInfo call.
        if (doctors.getReservationType() == 1) {
            if (StringUtils.isEmpty(chose_card)) {
                toast("请选择就诊卡");
                return;
            }
        }
        // When there is no preselected patient, the typed code must be non-empty and must exactly
        // equal the code received from the presenter.
        if (registeringPeopleInfo == null || !registeringPeopleInfo.isHasPeople()) {
            if ((StringUtils.isEmpty(security_code))) {
                toast("验证码不能为空");
                return;
            }
            if (!security_code.equals(code)) {
                toast("验证码错误");
                return;
            }
        }
        // All checks passed: shows the default-layout confirmation dialog with event 0, which
        // clickSure handles.
        showCardTips(0, 0);

    }

    /**信息确认框返回值**/
    @Override
    public void clickButton1(int event) {
        // Marks the agreement as accepted and shows the checked image, matching the isCheck state.
        iv_register.setBackgroundResource(R.drawable.xuanzhong);
        isCheck = true;
    }

    @Override
    public void clickButton2(int event) {

    }

    @Override
    public void getAuthCodeSuccess(String code) {
        this.code = code;
    }

    @Override
    public void submitSuccess(SubmitApponitmentInfoBean result) {
        // Acts only when the result carries at least one data item and reads only the first. A
        // payregfee of "0" opens the success screen with state "1"; any other value opens the
        // payment screen. Both paths copy regID and orderid first, and an empty result only hides
        // the loading dialog.
        hideLoading();
        if (result != null && result.getData() != null && result.getData().size() > 0) {
            if ("0".equals(result.getData().get(0).payregfee)) {//不需要支付
                appointmentInfoBean.regID = result.getData().get(0).regID;
                appointmentInfoBean.orderid = result.getData().get(0).orderid;
                Intent intent = new Intent(this, AppointmentSuccessActivity.class);
                intent.putExtra("doctor", doctors);
                intent.putExtra("appointmentInfoBean", appointmentInfoBean);
                intent.putExtra("isApponitmentRecord", getIntent().getBooleanExtra("isApponitmentRecord", false));
                intent.putExtra("successState", "1");
                intent.putExtra("message", result.getMessage());
                startActivity(intent);
            } else {//需要支付
                appointmentInfoBean.regID = result.getData().get(0).regID;
                appointmentInfoBean.orderid = result.getData().get(0).orderid;
                Intent intent = new Intent(this, AppointmentPay.class);
                intent.putExtra("doctor", doctors);
                intent.putExtra("appointmentInfoBean", appointmentInfoBean);
                intent.putExtra("registeringPeopleInfo", registeringPeopleInfo);
                startActivity(intent);
            }
        }
    }

    @Override
    public void submitError(SubmitApponitmentInfoBean result) {
        // Sends the server message and the isApponitmentRecord flag from the incoming intent on to
        // the error screen.
        hideLoading();
        Intent intent = new Intent(this, AppointmentErrorActivity.class);
        intent.putExtra("doctor", doctors);
        intent.putExtra("appointmentInfoBean", appointmentInfoBean);
        intent.putExtra("isApponitmentRecord", getIntent().getBooleanExtra("isApponitmentRecord", false));
        intent.putExtra("error_message", result.getMessage());
        startActivity(intent);
    }

    @Override
    public void disposeSuccess(SubmitApponitmentInfoBean result) {
        hideLoading();
        appointmentInfoBean.regID = result.getData().get(0).regID;
        Intent intent = new Intent(this, AppointmentSuccessActivity.class);
        intent.putExtra("doctor", doctors);
        intent.putExtra("appointmentInfoBean", appointmentInfoBean);
        intent.putExtra("isApponitmentRecord", getIntent().getBooleanExtra("isApponitmentRecord", false));
        intent.putExtra("successState", "4");
        intent.putExtra("message", result.getMessage());
        startActivity(intent);
    }

    @Override
    public void httpError(String message, int event) {
        toast(message);
    }

    @Override
    public void clickCancel() {

    }

    @Override
    public void clickSure(int event) {
        switch (event) {
            case 0:
                StatisticsEventDao.insert(StatisticsEventEnum.GUAHAO_LIJIYUYUE_CLICK, this);
                appointmentInfoBean.personName = personName;
                appointmentInfoBean.phone = phone;
                appointmentInfoBean.idCard = idCard;
                Intent intent = new Intent(this, HDFBasicInfoActivity.class);
                intent.putExtra("doctor", doctors);
                intent.putExtra("appointmentInfoBean", appointmentInfoBean);
                if (!StringUtils.isEmpty(doctors.getSourceType())) {
                    if (doctors.getSourceType().equals("1")) {
                        // setClass replaces the target given at construction, so the extras
                        // already added travel to whichever screen is chosen.
                        intent.setClass(this, SureAppointmentInfoActivity1.class);
                        startActivity(intent);
                    } else if (doctors.getSourceType().equals("2")) {
                        intent.setClass(this, HDFBasicInfoActivity.class);
                        startActivity(intent);
                    } else if (doctors.getSourceType().equals("3")) {
                        showLoading("数据提交中...");
                        submitApponitmentInfoPresenter.submit(doctors, appointmentInfoBean);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe
    public void onChosePatientIdCardChangeEvent(ChosePatientIdCardChangeEvent event) {
        if (event.isDelete()) {
            if (event.getCard().equals(tv_chose_card.getText().toString())) {
                doctors.setPatientCardNum("");
                tv_chose_card.setText("");
            }
        } else {
            doctors.setPatientCardNum(StringUtils.getText(event.getCard()));
            tv_chose_card.setText(StringUtils.getText(event.getCard()));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoading();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initDate();
    }

    @Override
    public void showLoading(String load) {
        if (loading == null) {
            loading = new AppLoadingDialog(this, load, 2);
            loading.setCancelable(true);
        }
        if (!loading.isShowing()) {
            loading.show();
        }
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, which lets back, onDestroy and
     * the submit callbacks call it freely.
     */
    public void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }
}
