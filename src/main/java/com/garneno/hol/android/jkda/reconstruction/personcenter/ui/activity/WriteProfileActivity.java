/*
 * Collects sex, name and birth date on a profile form after login and passes them to
 * RegisterPresenterImpl.loginUpdateUserInfo. Along with them it sends the login result, health
 * account, phone number and password read from the launching intent's extras. The date arrives
 * from a DateTimePopuwindow through popupWindowBack, which fills the birthday field and stores the
 * raw date and a derived age label in shared preferences. The name watcher enables the next button
 * only while the name is non-blank, and checkUserInfo repeats the checks on click. The top bar's
 * back button and the hardware back key both open LoginTabsActivity and finish this screen.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.DateUtils;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.LoginCheckUserInfoData;
import com.garneno.hol.android.jkda.common.utils.BitmapUtil;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.reconstruction.personcenter.presenter.impl.RegisterPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListen;
import com.garneno.hol.android.jkda.widget.datatime.DateTimePopuwindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class WriteProfileActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener, View.OnClickListener, TextWatcher, PopupWindowListen {
    private TopBar topBar;
    private ImageView iv_man, iv_femal;
    /**
     * Selected sex: 0 means none chosen yet, 1 male, 2 female; it reaches the presenter as the
     * string "1" or "2".
     */
    private int chooseSex = 0;
    private TextView ed_name;
    private TextView tv_birthday;
    private Button bt_next;

    /**
     * Stays null when the WRITE_USER_INFO extra is absent, and is then passed to the presenter as
     * null.
     */
    private String healthAccount;
    private RegisterPresenterImpl registerPresenter;
    private HttpBackResult httpBackResult;
    /**
     * Phone number and password forwarded unchanged from the intent extras to the presenter.
     */
    private String TEMP_PHONE_NUM, TEMP_PSW;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.write_profile;
    }

    @Override
    protected void initViewsAndEvents() {
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("填写资料", R.drawable.back, this);
        iv_man = (ImageView) findView(R.id.iv_man);
        iv_femal = (ImageView) findView(R.id.iv_femal);
        iv_man.setOnClickListener(this);
        iv_femal.setOnClickListener(this);

        ed_name = (TextView) findView(R.id.ed_name);
        tv_birthday = (TextView) findView(R.id.tv_birthday);
        bt_next = (Button) findView(R.id.bt_next);
        bt_next.setOnClickListener(this);
        ed_name.addTextChangedListener(this);
        findView(R.id.ll_birthday).setOnClickListener(this);

        // All four values are plain casts of whatever the launching code put under these keys.
        LoginCheckUserInfoData loginCheckUserInfoData = (LoginCheckUserInfoData) getIntent().getExtras().get("WRITE_USER_INFO");
        httpBackResult = (HttpBackResult) getIntent().getExtras().get("LOGIN_RESULT");
        TEMP_PHONE_NUM = (String) getIntent().getExtras().get("TEMP_PHONE_NUM");
        TEMP_PSW = (String) getIntent().getExtras().get("TEMP_PSW");
        if (loginCheckUserInfoData != null) {
            healthAccount = loginCheckUserInfoData.getHealthAccount();
        }
        registerPresenter = new RegisterPresenterImpl(this);
    }

    @Override
    public void onLeftButtonClick() {
        // Goes to the login tabs rather than back to the previous screen; onKeyDown does the same
        // for the back key so both exits match.
        Intent intent = new Intent(this, LoginTabsActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Checks run in a fixed order (sex, name, birthday) and only the first failure is toasted, so
     * a user who filled in nothing is told about sex first.
     */
    private boolean checkUserInfo() {
        if (chooseSex == 0) {
            ToastUtil.show(this, "请选择您的性别!");
            return false;
        } else if (StringUtils.isEmpty(ed_name.getText().toString().trim())) {
            ToastUtil.show(this, "请输入您的姓名!");
            return false;
        } else if (StringUtils.isEmpty(tv_birthday.getText().toString().trim())) {
            ToastUtil.show(this, "请选择您的出生日期!");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_birthday:
                //获取PopupWindow视图
                BitmapUtil.backgroundAlpha(0.5f,WriteProfileActivity.this);
                // Passing this activity as the listener routes the popup's cancel and submit to
                // popupWindowBack; the popup object itself is not kept.
                DateTimePopuwindow dateTimePopuwindow = new DateTimePopuwindow(WriteProfileActivity.this, findView(R.id.ll_main),WriteProfileActivity.this, DateTimePopuwindow.DATE_POPUWINDOW, true);
                dateTimePopuwindow.setTitle("出生日期");
                break;
            case R.id.iv_man:
                //男
                chooseSex = 1;
                // Both images are reset on every tap so only one of the two looks selected.
                iv_femal.setImageResource(R.drawable.zltx_nv);
                iv_man.setImageResource(R.drawable.zltx_nan_xz);
                break;
            case R.id.iv_femal:
                //女
                chooseSex = 2;
                iv_femal.setImageResource(R.drawable.zltx_nv_xz);
                iv_man.setImageResource(R.drawable.zltx_nan);
                break;
            case R.id.bt_next:
                //登录后注册
                if (checkUserInfo()) {
                    // Values are trimmed exactly as checkUserInfo tested them, so the name is sent
                    // without surrounding spaces.
                    registerPresenter.loginUpdateUserInfo(httpBackResult, healthAccount, TEMP_PHONE_NUM, TEMP_PSW, String.valueOf(chooseSex), ed_name.getText().toString().trim(), tv_birthday.getText().toString().trim());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field and trims it rather than using s, so a name of only spaces keeps the
        // button disabled; clickability, enabled state and background change together.
        if (StringUtils.isEmpty(ed_name.getText().toString().trim())) {
            bt_next.setBackgroundResource(R.drawable.byj_dl_anniu_lv_2);
            bt_next.setClickable(false);
            bt_next.setEnabled(false);
        } else {
            bt_next.setBackgroundResource(R.drawable.byj_dl_anniu_lv);
            bt_next.setClickable(true);
            bt_next.setEnabled(true);
        }
    }

    @Override
    public void popupWindowBack(int type, Object info) {
        switch (type) {
            case R.id.cancel:
                //取消
                BitmapUtil.backgroundAlpha(1f,WriteProfileActivity.this);
                break;
            case R.id.submit:
                //确定
                GlobalUtil.sharedPreferencesSaveOrUpdate(this, "dayTime", String.valueOf(info));
                BitmapUtil.backgroundAlpha(1f,WriteProfileActivity.this);

                // Fallback label that is stored when the value is empty or cannot be parsed as
                // yyyy-MM-dd.
                String str = "0岁";
                if (!StringUtils.isEmpty(String.valueOf(info))) {
                    Date date1 = null;
                    SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
                    String dat = String.valueOf(info);
                    // The field is filled before parsing, so a date that fails to parse still
                    // shows and still passes checkUserInfo.
                    tv_birthday.setText(dat);
                    try {
                        date1 = myFormatter.parse(dat);
                        Map<String, Integer> map = DateUtils.getAgeMonthByBirth(date1);
                        // Whole years win when there is at least one; otherwise months are shown,
                        // e.g. age 0 and month 7 gives "7月", while age 3 gives "3岁".
                        if (map.get("age") > 0) {
                            str = String.valueOf(map.get("age")) + "岁";
                        } else {
                            str = String.valueOf(map.get("month")) + "月";
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                GlobalUtil.sharedPreferencesSaveOrUpdate(this, "editage", str);
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, LoginTabsActivity.class);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
