/*
 * Edits a visit person received in the intent: name, sex, ID card number and, for children,
 * birthday, with the phone shown read-only. An 18-character ID card number fills in sex and
 * birthday, and the sex and birthday rows stay unclickable while the ID field is non-empty. Sex is
 * chosen in a two-radio-button popup and birthday in a DateTimePopuwindow; both dim the window
 * while open and restore it afterwards. Submitting runs checkInfo, which validates, writes the
 * values back into the same bean and passes it to the presenter. Success reopens
 * RegisteringPeopleManagerActivity with FLAG_ACTIVITY_CLEAR_TOP and the original extras; the
 * top-bar delete button only opens a dialog whose second button closes the screen.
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
import com.garneno.hol.android.jkda.common.bean.RegisteringPeopleBean;
import com.garneno.hol.android.jkda.common.utils.BitmapUtil;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.AddNewRegisteringPeopleListener;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.AddNewRegisteringPeooplePresenter;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.impl.AddNewRegisteringPeooplePresenterImpl;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.utils.listener.AppDialogButtonListener;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListen;
import com.garneno.hol.android.jkda.widget.AppDialog;
import com.garneno.hol.android.jkda.widget.datatime.DateTimePopuwindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Map;

/**
 * 修改就诊信息
 */
public class UpdateRegisteringPeopleInfoActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener, TopBar.onRightButtonClickListener, View.OnClickListener, PopupWindowListen, AppDialogButtonListener, AddNewRegisteringPeopleListener {

    private TopBar topBar;

    private EditText et_name;
    private RelativeLayout rl_sex;
    private TextView tv_sex;
    private EditText et_idcard;
    private RelativeLayout rl_birthday;
    private TextView tv_birthday;
    private TextView tv_phone;
    private LinearLayout ll_idcard_tips;
    private TextView tv_idcard_tips;
    private TextView tv_submit;

    private RadioButton rb_report_male;
    private RadioButton rb_report_female;

    private View view_birthday;

    private PopupWindow popupWindow;

    /**
     * Set only from the bean's isChild flag during setup; nothing on this screen changes it
     * afterwards, and checkInfo uses it to pick the validation rules and the saved isChild value.
     */
    private boolean isChildren = false;

    /**
     * Flipped by each click on ll_idcard_tips to show or hide the ID card tip text.
     */
    private boolean isOpenIdCardInfo = false;

    private boolean isMan = true;

    private RegisteringPeopleBean.RegisteringPeopleInfo registeringPeople;

    private AddNewRegisteringPeooplePresenter addNewRegisteringPeooplePresenter;

    /**
     * ID card numbers taken from the "listIdCard" extra and searched by isHasIdCard; it may be
     * null, which isHasIdCard allows.
     */
    private ArrayList<String> listIdCard;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_update_reigistering_people;
    }

    @Override
    protected void initViewsAndEvents() {

        // The caller must supply this extra, since it is dereferenced below without a check.
        registeringPeople = (RegisteringPeopleBean.RegisteringPeopleInfo) getIntent().getSerializableExtra("registeringPeopleInfo");
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("就诊者信息", R.drawable.back, this);
        topBar.setRightButton(R.drawable.gh_sc, this);
        topBar.getmRightBtn().setText("删除");

        et_name = (EditText) findView(R.id.et_name);
        rl_sex = (RelativeLayout) findView(R.id.rl_sex);
        tv_sex = (TextView) findView(R.id.tv_sex);
        et_idcard = (EditText) findView(R.id.et_idcard);
        rl_birthday = (RelativeLayout) findView(R.id.rl_birthday);
        tv_birthday = (TextView) findView(R.id.tv_birthday);
        tv_phone = (TextView) findView(R.id.tv_phone);
        ll_idcard_tips = (LinearLayout) findView(R.id.ll_idcard_tips);
        tv_idcard_tips = (TextView) findView(R.id.tv_idcard_tips);
        tv_submit = (TextView) findView(R.id.tv_submit);
        view_birthday = findView(R.id.view_birthday);
        rl_sex.setOnClickListener(this);
        rl_birthday.setOnClickListener(this);
        ll_idcard_tips.setOnClickListener(this);
        tv_submit.setOnClickListener(this);

        listIdCard = getIntent().getStringArrayListExtra("listIdCard");
        // A stored ID card number means sex and birthday come from it, so both rows start
        // unclickable.
        if (!StringUtils.isEmpty(registeringPeople.getIdCard())) {
            rl_sex.setClickable(false);
            rl_birthday.setClickable(false);
        }

        et_name.setText(StringUtils.getText(registeringPeople.getName()));
        // Any sex code other than 1 is shown as 女.
        tv_sex.setText(StringUtils.getText(registeringPeople.getSex() == 1 ? "男" : "女"));
        tv_phone.setText(StringUtils.getText(registeringPeople.getPhoneNum()));
        if (registeringPeople.getIsChild() == 1) {
            isChildren = true;
            rl_birthday.setVisibility(View.VISIBLE);
            view_birthday.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(registeringPeople.getBirthdayTime()))
                tv_birthday.setText(StringUtils.getText(registeringPeople.getBirthdayTime()));
        } else {
            // isChildren is still false on this branch, so both views always become GONE here.
            rl_birthday.setVisibility(isChildren ? View.VISIBLE : View.GONE);
            view_birthday.setVisibility(isChildren ? View.VISIBLE : View.GONE);
        }
        et_idcard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text makes the sex and birthday rows unclickable and clearing the field
                // makes them clickable again, so manual choice is possible only without an ID
                // number.
                String strNumber = s.toString();
                if (strNumber.length() > 0) {
                    rl_sex.setClickable(false);
                    rl_birthday.setClickable(false);
                } else {
                    rl_sex.setClickable(true);
                    rl_birthday.setClickable(true);
                }
                // At exactly 18 characters, the first 17 go through ConvUtil.NI and an even result
                // shows 女, an odd one 男. Birthday is filled only when StringUtils.IdCard accepts
                // all 18. Any exception is swallowed and leaves the fields as they were.
                if (strNumber.length() == 18) {
                    strNumber = s.toString().substring(0, strNumber.length() - 1);
                    try {
                        tv_sex.setText(ConvUtil.NI(strNumber) % 2 == 0 ? "女" : "男");
                        if (StringUtils.IdCard(s.toString())) {
                            tv_birthday.setText(StringUtils.getBirthDayByIdCard(s.toString()));
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        // Set after the watcher is attached, so a stored number fires it: the rows are locked and
        // sex and birthday are derived again from the number.
        et_idcard.setText(StringUtils.getText(registeringPeople.getIdCard()));
        addNewRegisteringPeooplePresenter = new AddNewRegisteringPeooplePresenterImpl(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_sex:
                BitmapUtil.backgroundAlpha(0.5f, this);
                showSexPopUpWindow();
                break;
            case R.id.rl_birthday:
                BitmapUtil.backgroundAlpha(0.5f, this);
                // The chosen date or a cancel comes back through popupWindowBack, which also
                // restores the window alpha.
                new DateTimePopuwindow(this, findViewById(R.id.ll_main), this, DateTimePopuwindow.DATE_POPUWINDOW, true).setTitle("出生日期");
                break;
            case R.id.tv_submit:
                checkInfo();
                break;
            case R.id.ll_idcard_tips:
                isOpenIdCardInfo = isOpenIdCardInfo ? false : true;
                tv_idcard_tips.setVisibility(isOpenIdCardInfo ? View.VISIBLE : View.GONE);
                break;
            // The sex popup's buttons share this onClick handler with the activity's own views.
            case R.id.iv_sex_cannel:
                popupWindow.dismiss();
                break;
            case R.id.iv_sex_ok:
                // If neither radio button is checked, the sex label keeps its old text.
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

    private void showSexPopUpWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.pw_report_addinfo_sex, null);
        ImageView iv_sex_cannel = (ImageView) view.findViewById(R.id.iv_sex_cannel);
        iv_sex_cannel.setOnClickListener(this);
        ImageView iv_sex_ok = (ImageView) view.findViewById(R.id.iv_sex_ok);
        iv_sex_ok.setOnClickListener(this);
        // Focusable, and with a background drawable and outside-touchable set, a tap outside
        // dismisses it; every dismissal restores the window alpha through the listener below.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BitmapUtil.backgroundAlpha(1.0f, UpdateRegisteringPeopleInfoActivity.this);

            }
        });
        popupWindow.showAtLocation((View) findViewById(R.id.ll_main), Gravity.BOTTOM, 0, 0);
        // The radio buttons come from the inflated popup view and are stored in fields so the OK
        // handler in onClick can read them.
        rb_report_male = (RadioButton) view.findViewById(R.id.rb_report_male);
        rb_report_female = (RadioButton) view.findViewById(R.id.rb_report_female);

        // Preselects the radio button that matches the current label; with any other text neither
        // is checked.
        if (tv_sex.getText().toString() != null
                && "女".equals(tv_sex.getText().toString())) {
            rb_report_male.setChecked(false);
            rb_report_female.setChecked(true);
        }
        if (tv_sex.getText().toString() != null
                && "男".equals(tv_sex.getText().toString())) {
            rb_report_male.setChecked(true);
            rb_report_female.setChecked(false);
        }
        // Checking either button unchecks the other, so at most one is checked when OK is pressed.
        rb_report_male
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            rb_report_female.setChecked(false);
                        }
                    }
                });
        rb_report_female
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            rb_report_male.setChecked(false);
                        }
                    }
                });
    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }

    @Override
    public void onRightButtonClick() {
        // Cancelable is off, so the dialog closes only through its buttons; clickButton1 does
        // nothing and clickButton2 finishes the activity.
        AppDialog dialog = new AppDialog(this, this, "提示", "该就诊者的数据将全部丢失,您是否确认删除?", "取消", "确定", 1);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void popupWindowBack(int actionTag, Object object) {
        switch (actionTag) {
            // Cancel only restores the alpha; submit also writes the date to both the label and
            // the bean.
            case R.id.cancel:
                BitmapUtil.backgroundAlpha(1.0f, this);
                break;
            case R.id.submit:
                tv_birthday.setText(object.toString());
                registeringPeople.setBirthdayTime(object.toString());
                BitmapUtil.backgroundAlpha(1.0f, this);
                break;
        }
    }

    /**
     * 校验输入信息
     */
    private void checkInfo() {
        // Fields are read from the views, not the bean; birthday and sex are the label texts set
        // by the popups or derived from the ID number.
        String name = et_name.getText().toString();
        String idNumber = et_idcard.getText().toString();
        String birthday = tv_birthday.getText().toString();
        String age = "";
        int isChildren_int = 0;
        if (isChildren) {
            isChildren_int = 1;
        } else {
            isChildren_int = 0;
        }
        String gender = tv_sex.getText().toString();
        // Checks run in order and stop at the first failure, each with its own toast.
        if (StringUtils.isEmpty(name)) {
            toast("就诊人姓名不能为空");
        } else if (StringUtils.isEmpty(gender)) {
            toast("就诊人性别不能为空");
        } else {
            // Adults need an ID number that StringUtils.IdCard accepts and that is not a
            // duplicate.
            if (!isChildren) {//没勾选儿童信息，身份证号码必填
                if (StringUtils.isEmpty(idNumber)) {
                    toast("身份证号码不能为空");
                    return;
                } else if (!StringUtils.IdCard(idNumber)) {
                    toast("身份证号码格式不正确");
                    return;
                } else if (isHasIdCard(idNumber)) {
                    toast("您以使用该身份证维护过一名就诊者,无需再次维护");
                    return;
                }
            }
            // Children also need an ID number, plus a birthday, and the duplicate check; the ID
            // format is not checked on this branch.
            if (isChildren) {
                if (StringUtils.isEmpty(idNumber)) {
                    toast("身份证号码不能为空");
                    return;
                } else if (StringUtils.isEmpty(birthday)) {
                    toast("出身日期不能为空");
                    return;
                } else if (isHasIdCard(idNumber)) {
                    toast("您以使用该身份证维护过一名就诊者,无需再次维护");
                    return;
                }
            }
            // A birthday such as "2015-06-01" is parsed as yyyy-MM-dd and its "age" entry is
            // stored as text. If parsing fails, the method returns with no toast and no request;
            // with no birthday the age stays "".
            if (!StringUtils.isEmpty(birthday)) {
                try {
                    Map<String, Integer> mp = DateUtils.getAgeMonthByBirth(new SimpleDateFormat("yyyy-MM-dd").parse(birthday));
                    age = "" + String.valueOf(mp.get("age"));
                } catch (Exception e) {
                    return;
                }
            }
            // Saves 1 for 男 and 2 for anything else; the sex display earlier reads 1 as 男 and
            // every other code as 女.
            int sex = (tv_sex.getText().toString().equals("男") ? 1 : 2);
            // The bean from the intent is changed in place before the request, so its values are
            // already overwritten if the request fails.
            registeringPeople.setAge(age);
            registeringPeople.setIdCard(idNumber);
            registeringPeople.setName(name);
            registeringPeople.setIsChild(isChildren_int);
            registeringPeople.setBirthdayTime(birthday);
            registeringPeople.setSex(sex);
            addNewRegisteringPeooplePresenter.updatePeopleInfo(registeringPeople);
        }
    }

    @Override
    public void clickButton1(int actionTag) {

    }

    @Override
    public void clickButton2(int actionTag) {
        // The confirming button of the delete dialog only closes this screen.
        finish();
    }

    @Override
    public void getAuthCodeSuccess(String imgCode) {

    }

    @Override
    public void addPeopleSuccess() {
        toast("修改成功");
        // Returns to the manager screen with the extras this activity received, and
        // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing instance of it.
        Intent intent = new Intent(this, RegisteringPeopleManagerActivity.class);
        intent.putExtra("doctor", getIntent().getSerializableExtra("doctor"));
        intent.putExtra("appointmentInfoBean", getIntent().getSerializableExtra("appointmentInfoBean"));
        intent.putExtra("registeringPeopleInfo", getIntent().getSerializableExtra("registeringPeopleInfo"));
        intent.putExtra("isUpdateregisteringPeople", getIntent().getBooleanExtra("isUpdateregisteringPeople", false));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void httpError(String toast, int action) {

    }

    /**
     * 判断输入的身份证号是否已被其他就诊者使用
     */
    public boolean isHasIdCard(String idcard) {
        // Returns true only when idcard differs from the person's stored number and appears in
        // listIdCard. For example, with a stored "A" and a list of "A" and "B", entering "A" gives
        // false and "B" gives true. The stored number is read before checkInfo overwrites it.
        if (listIdCard != null && listIdCard.size() > 0) {
            for (int i = 0; i < listIdCard.size(); i++) {
                if (!idcard.equals(registeringPeople.getIdCard())) {
                    if (idcard.equals(listIdCard.get(i))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
