/*
 * Collects a new patient's name, sex, ID card number, birthday, phone number and SMS verification
 * code, checks them, and passes a filled RegisteringPeopleInfo to the presenter for submission.
 * Typing an 18-character ID number fills in sex and birthday, and any non-empty ID locks those two
 * rows. The child toggle shows the birthday row and makes the ID optional. The send button asks
 * the presenter for a code; getAuthCodeSuccess stores it, and checkInfo compares the typed code
 * against it. On success the screen returns to RegisteringPeopleManagerActivity and passes on the
 * extras it was started with.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.DateUtils;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.RegisteringPeopleBean;
import com.garneno.hol.android.jkda.common.utils.BitmapUtil;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.AddNewRegisteringPeopleListener;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.AddNewRegisteringPeooplePresenter;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.impl.AddNewRegisteringPeooplePresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.registering.utils.AppointmentUtils;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.utils.TimeCount_New;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListen;
import com.garneno.hol.android.jkda.widget.datatime.DateTimePopuwindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

/**
 * Description: 新增就诊者
 * FileName:    AddNewRegisteringPeopleActivity.java
 */
public class AddNewRegisteringPeopleActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener, View.OnClickListener, PopupWindowListen, AddNewRegisteringPeopleListener {

    private TopBar topBar;
    private EditText et_name, et_idcard, et_phone, et_security_code;
    private RelativeLayout rl_sex, rl_birthday;
    private TextView tv_sex, tv_birthday, tv_send_phone, tv_submit;
    private AddNewRegisteringPeooplePresenter addNewRegisteringPeooplePresenter;
    /**
     * Toggled by ll_child_register. When true, the ID number may be empty but the birthday must be
     * set.
     */
    private boolean isChildren;
    private LinearLayout ll_register, ll_child_register;
    private ImageView iv_register;
    private View view_birthday;
    private PopupWindow popupWindow;
    private RadioButton rb_report_male, rb_report_female;
    private boolean isMan = true;
    /**
     * ID numbers passed in the starting intent, used by isHasIdCard to refuse duplicates. It may
     * be null when the extra is absent.
     */
    private ArrayList<String> listIdCard;
    private RegisteringPeopleBean.RegisteringPeopleInfo registeringPeopleInfo;
    /**
     * Null until getAuthCodeSuccess runs, so a typed code cannot match before a code has been
     * received.
     */
    private String code;
    private IdentityBean identityBean;
    /**
     * Holds the unmasked ID text typed by the user, which et_idcard may not be showing. Starts
     * empty, so getPatientCardId and checkInfo never receive null from it.
     */
    private String patientCard = "";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_add_new_reigistering_people;
    }

    @Override
    protected void initViewsAndEvents() {
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("新增就诊者", R.drawable.back, this);
        registeringPeopleInfo = new RegisteringPeopleBean.RegisteringPeopleInfo();
        listIdCard = getIntent().getStringArrayListExtra("listIdCard");
        identityBean = PreferenceHelper.load(this, IdentityBean.class);
        et_name = (EditText) findView(R.id.et_name);
        rl_sex = (RelativeLayout) findView(R.id.rl_sex);
        tv_sex = (TextView) findView(R.id.tv_sex);
        et_idcard = (EditText) findView(R.id.et_idcard);
        et_idcard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Rewrites the field on every focus change using the stored patientCard, not the
                // current text. This is why the watcher below must not copy masked text back into
                // patientCard.
                et_idcard.setText(AppointmentUtils.getPatientCardId(patientCard, hasFocus));
            }
        });
        rl_birthday = (RelativeLayout) findView(R.id.rl_birthday);
        tv_birthday = (TextView) findView(R.id.tv_birthday);
        et_phone = (EditText) findView(R.id.et_phone);
        tv_send_phone = (TextView) findView(R.id.tv_send_phone);
        et_security_code = (EditText) findView(R.id.et_security_code);
        ll_register = (LinearLayout) findView(R.id.ll_register);
        iv_register = (ImageView) findView(R.id.iv_register);
        tv_submit = (TextView) findView(R.id.tv_submit);
        ll_child_register = (LinearLayout) findView(R.id.ll_child_register);
        view_birthday = findView(R.id.view_birthday);
        rl_sex.setOnClickListener(this);
        rl_birthday.setOnClickListener(this);
        tv_send_phone.setOnClickListener(this);
        ll_register.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        ll_child_register.setOnClickListener(this);
        // The presenter reports back through getAuthCodeSuccess, addPeopleSuccess and httpError,
        // which this activity implements.
        addNewRegisteringPeooplePresenter = new AddNewRegisteringPeooplePresenterImpl(this, this);
        et_idcard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // masked text (shown while unfocused) is not the real card number
                if (!s.toString().contains("*")) {
                    patientCard = s.toString();
                    String mIdNum = s.toString();
                    // Once any ID text exists, the sex and birthday rows stop accepting clicks, so
                    // hand-picked values cannot override the ones taken from the ID. Clearing the
                    // field unlocks them.
                    if (mIdNum.length() > 0) {
                        rl_sex.setClickable(false);
                        rl_birthday.setClickable(false);
                    } else {
                        rl_sex.setClickable(true);
                        rl_birthday.setClickable(true);
                    }
                    // Only a full 18-character number triggers auto-fill. The last character is
                    // dropped before ConvUtil.NL is applied.
                    if (mIdNum.length() == 18) {
                        String su = mIdNum.substring(0, mIdNum.length() - 1);
                        try {
                            // The parity of ConvUtil.NL's result picks the sex: an even value
                            // gives 女, otherwise 男. Any exception here is swallowed, leaving the
                            // earlier text in place.
                            tv_sex.setText(ConvUtil.NL(su) % 2 == 0 ? "女" : "男");
                            // The birthday is filled only when StringUtils.IdCard accepts the
                            // whole 18-character value.
                            if (StringUtils.IdCard(s.toString())) {
                                tv_birthday.setText(StringUtils.getBirthDayByIdCard(s.toString()));
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_sex:
                // Dims the screen to half opacity while the popup is open. Full opacity comes back
                // in the sex popup's dismiss listener or in popupWindowBack.
                BitmapUtil.backgroundAlpha(0.5f, this);
                showSexPopUpWindow();
                break;
            case R.id.rl_birthday:
                BitmapUtil.backgroundAlpha(0.5f, this);
                // This activity is passed as the picker's PopupWindowListen, and popupWindowBack
                // receives its cancel and submit results.
                DateTimePopuwindow dateTimePopuwindow = new DateTimePopuwindow(this, findViewById(R.id.ll_main), this, DateTimePopuwindow.DATE_POPUWINDOW, true);
                dateTimePopuwindow.setTitle("出生日期");
                break;
            case R.id.tv_send_phone:
                if (StringUtils.isEmpty(et_phone.getText().toString())) {
                    toast("请输入手机号码");
                } else if (!StringUtils.isMobile(et_phone.getText().toString())) {
                    toast("请输入正确的手机号码");
                } else {
                    addNewRegisteringPeooplePresenter.getAuthCode(et_phone.getText().toString());
                    // A countdown of 60000 ms in 1000 ms steps runs on the send button. It starts
                    // as soon as the request is made, whatever the request's outcome.
                    TimeCount_New timer = new TimeCount_New(60000, 1000, tv_send_phone, 60, 0);
                    timer.start();
                }
                break;
            case R.id.ll_child_register:
                // Flips the child mode. The checkbox image, the birthday row and its divider all
                // follow the new value.
                isChildren = isChildren ? false : true;
                iv_register.setBackgroundResource(isChildren ? R.drawable.grzx_gx_1 : R.drawable.grzx_gx_2);
                rl_birthday.setVisibility(isChildren ? View.VISIBLE : View.GONE);
                view_birthday.setVisibility(isChildren ? View.VISIBLE : View.GONE);
                break;
            case R.id.tv_submit:
                checkInfo();
                break;
            // These two ids belong to the sex popup, whose buttons register this activity as their
            // click listener.
            case R.id.iv_sex_cannel:
                popupWindow.dismiss();
                break;
            case R.id.iv_sex_ok:
                // If neither radio button is checked, tv_sex is left unchanged and the popup
                // simply closes.
                if (rb_report_male.isChecked()) {
                    tv_sex.setText("男");
                }
                if (rb_report_female.isChecked()) {
                    tv_sex.setText("女");
                }
                popupWindow.dismiss();
                break;
        }
    }

    /**
     * Builds a focusable popup, full width and anchored to the bottom of ll_main, and pre-selects
     * a radio button to match tv_sex.
     */
    private void showSexPopUpWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pw_report_addinfo_sex, null);
        ImageView iv_sex_cannel = (ImageView) contentView.findViewById(R.id.iv_sex_cannel);
        iv_sex_cannel.setOnClickListener(this);
        ImageView iv_sex_ok = (ImageView) contentView.findViewById(R.id.iv_sex_ok);
        iv_sex_ok.setOnClickListener(this);
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // Gives the popup a background, which older Android versions need before a touch outside
        // will dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Every way of closing the popup (cancel, OK or touching outside) passes through
                // here, so the dimming is always undone.
                BitmapUtil.backgroundAlpha(1f, AddNewRegisteringPeopleActivity.this);
            }
        });
        popupWindow.showAtLocation((View) findViewById(R.id.ll_main), Gravity.BOTTOM, 0, 0);
        rb_report_male = (RadioButton) contentView.findViewById(R.id.rb_report_male);
        rb_report_female = (RadioButton) contentView.findViewById(R.id.rb_report_female);
        // toString never returns null, so each test reduces to an exact match on 男 or 女. Any other
        // text leaves the layout's default check state.
        if (tv_sex.getText().toString() == null ? false : "女".equals(tv_sex.getText().toString())) {
            rb_report_male.setChecked(false);
            rb_report_female.setChecked(true);
        }
        if (tv_sex.getText().toString() == null ? false : "男".equals(tv_sex.getText().toString())) {
            rb_report_male.setChecked(true);
            rb_report_female.setChecked(false);
        }
        // Each button unchecks the other when it becomes checked, so at most one is selected at a
        // time.
        rb_report_male.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rb_report_female.setChecked(false);
                }
            }
        });
        rb_report_female.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rb_report_male.setChecked(false);
                }
            }
        });
    }

    @Override
    public void popupWindowBack(int type, Object obj) {
        switch (type) {
            case R.id.cancel:
                BitmapUtil.backgroundAlpha(1f, this);
                break;
            case R.id.submit:
                tv_birthday.setText(obj.toString());
                BitmapUtil.backgroundAlpha(1f, this);
                break;
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast and stops. Submission
     * happens only when every check passes and the typed code equals the stored code.
     */
    private void checkInfo() {
        String name = et_name.getText().toString();
        String sex = tv_sex.getText().toString();
        // Uses patientCard rather than et_idcard's text, since the field may be showing masked
        // text.
        String idcard = patientCard;
        int isChild = isChildren ? 1 : 0;
        String birthday = tv_birthday.getText().toString();
        String phone = et_phone.getText().toString();
        String scode = et_security_code.getText().toString();
        if (StringUtils.isEmpty(name)) {
            toast("就诊人姓名不能为空");
        } else if (StringUtils.isEmpty(sex)) {
            toast("就诊人性别不能为空");
        } else {
            int sex_flag = 0;
            String age_str = null;
            // For adults the ID must be present, valid according to StringUtils.IdCard, and absent
            // from listIdCard.
            if (!isChildren) {
                if (StringUtils.isEmpty(idcard)) {
                    toast("身份证号码不能为空");
                    return;
                } else if (!StringUtils.IdCard(idcard)) {
                    toast("身份证号码格式不正确");
                    return;
                } else if (isHasIdCard(idcard)) {
                    toast("您以使用该身份证维护过一名就诊者,无需再次维护");
                    return;
                }
            }
            if (isChildren) {
                // For children an ID is optional, but one that is given gets the same format and
                // duplicate checks.
                if (!StringUtils.isEmpty(idcard)) {
                    if (!StringUtils.IdCard(idcard)) {
                        toast("身份证号码格式不正确");
                        return;
                    } else if (isHasIdCard(idcard)) {
                        toast("您以使用该身份证维护过一名就诊者,无需再次维护");
                        return;
                    }
                }
                if (StringUtils.isEmpty(birthday)) {
                    toast("出身日期不能为空");
                    return;
                }
            }
            // The birthday is parsed as yyyy-MM-dd for adults and children alike, and only the
            // "age" entry is kept, as text. An adult's birthday comes only from an ID-filled
            // tv_birthday, because the picker row is hidden in adult mode. If parsing or the age
            // lookup throws, the method returns without a message.
            try {
                SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
                Date date = sd.parse(birthday);
                Map<String, Integer> map = DateUtils.getAgeMonthByBirth(date);
                age_str = map.get("age") + "";
            } catch (Exception e) {
                return;
            }
            // 男 maps to 1. Any other sex text maps to 2.
            if (tv_sex.getText().toString().equals("男")) {
                sex_flag = 1;
            } else {
                sex_flag = 2;
            }
            if (StringUtils.isEmpty(phone)) {
                toast("手机号码不能为空");
                return;
            } else if (!StringUtils.isMobile(phone)) {
                toast("手机号码格式不正确");
                return;
            } else if (StringUtils.isEmpty(scode)) {
                // An empty code ends the else-if chain here, so no return is needed.
                toast("验证码不能为空");
            } else if (scode.equals(code)) {
                // The same registeringPeopleInfo instance is refilled on every attempt. Its owner
                // phone comes from the IdentityBean loaded from preferences, which is separate
                // from the patient's phone.
                registeringPeopleInfo.setAge(age_str);
                registeringPeopleInfo.setBirthdayTime(birthday);
                registeringPeopleInfo.setIdCard(idcard);
                registeringPeopleInfo.setName(name);
                registeringPeopleInfo.setOwnPhoneNum(identityBean.getTelephone());
                registeringPeopleInfo.setIsChild(isChild);
                registeringPeopleInfo.setSex(sex_flag);
                registeringPeopleInfo.setPhoneNum(phone);
                addNewRegisteringPeooplePresenter.submitPeopleInfo(registeringPeopleInfo);
            } else {
                toast("验证码错误");
            }
        }

    }

    @Override
    public void getAuthCodeSuccess(String code) {
        // Replaces any earlier code, so only the most recently received code is accepted.
        this.code = code;
    }

    @Override
    public void addPeopleSuccess() {
        toast("添加成功");
        // Copies the four extras this screen was started with onto the new intent.
        Intent intent = new Intent(this, RegisteringPeopleManagerActivity.class);
        intent.putExtra("doctor", getIntent().getSerializableExtra("doctor"));
        intent.putExtra("appointmentInfoBean", getIntent().getSerializableExtra("appointmentInfoBean"));
        intent.putExtra("registeringPeopleInfo", getIntent().getSerializableExtra("registeringPeopleInfo"));
        intent.putExtra("isUpdateregisteringPeople", getIntent().getBooleanExtra("isUpdateregisteringPeople", false));
        // FLAG_ACTIVITY_CLEAR_TOP returns to an existing manager instance in the task, if there is
        // one, and closes the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void httpError(String errorMsg, int what) {
        toast(errorMsg);
    }

    public boolean isHasIdCard(String idCard) {
        // Does a linear, case-sensitive exact comparison against each stored ID number. A null or
        // empty list always yields false.
        boolean bool = false;
        if (null != listIdCard && listIdCard.size() > 0) {
            for (int i = 0; i < listIdCard.size(); i++) {
                if (idCard.equals(listIdCard.get(i))) {
                    bool = true;
                    break;
                }
            }
        }
        return bool;
    }
}
