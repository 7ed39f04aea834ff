/*
 * Lets the user edit and save an ID card number. setRootView binds the fields, pre-fills the
 * stored idNumber preference and prepares a cancelable loading dialog; initData keeps the same
 * stored value in checkID. Tapping save runs checkInfo, and only if it passes does sure() send the
 * trimmed number through idNumTask while the loading dialog shows. The task callback hands results
 * to infoHttpBack, which on success stores the number, drops the cached personal-info response and
 * returns to PersonalInfoActivity. On a request error the dialog is closed and an error toast is
 * shown.
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.HttpExecuter;
import com.android.volley.task.idNumTask;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.bean.PersonalInfoGP;
import com.garneno.hol.android.jkda.common.bean.DbCachePolicy;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.PersonalInfoBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.DialogModel;
import com.garneno.hol.android.jkda.widget.AppLoadingDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息 ，身份证
 */
public class PersonalInfoIDActivity extends BaseActivity {

    DialogModel dialog;
    String checkID = "";
    private EditText id_name;
    private ImageView id_del;
    private TextView id_title, id_canael, id_submit;
    PersonalInfoGP infoBean;
    JifenPopupWindow menuWindow;
    AppLoadingDialog loading;

    /**
     * Query parameters used to rebuild the MY_INFO cache key; the map is reused across responses,
     * so each success overwrites its healthAccount entry.
     */
    Map<String, String> params = new HashMap<String, String>();

    /**
     * Built with this activity as its context; success goes to infoHttpBack, while a failed
     * request closes the loading dialog and toasts the message that VolleyErrorHelper derives from
     * the exception.
     */
    private final idNumTask idNumTask = new idNumTask(this,
            new HttpCallback<HttpBackResult>() {

                @Override
                public void success(HttpBackResult result) {
                    infoHttpBack(result);
                }

                @Override
                public void fail(Exception e) {
                    closeProgress();
                    ToastUtil.show(
                            PersonalInfoIDActivity.this,
                            VolleyErrorHelper
                                    .getMessage(e, PersonalInfoIDActivity.this));
                }
            }, HttpBackResult.class);

    private void infoHttpBack(HttpBackResult result) {
        if (result != null) {
            try {
                // Branches on the server's success code: 0 shows the server message and keeps the
                // user on this screen, and 1 commits the change.
                switch (result.getSuccess()) {
                    case 0:
                        closeProgress();
                        ToastUtil.show(PersonalInfoIDActivity.this,
                                result.getMsg());
                        break;

                    case 1:
                        closeProgress();
                        // Stores the field's trimmed text as the new idNumber, so the next visit
                        // pre-fills it and initData reads it into checkID.
                        GlobalUtil.sharedPreferencesSaveOrUpdate(PersonalInfoIDActivity.this, "idNumber",
                                id_name.getText().toString().trim());
                        IdentityBean identityBean = PreferenceHelper.load(this, IdentityBean.class);
                        params.put("healthAccount", identityBean.getHealthAccount());
                        // Removes the cached entry keyed by the MY_INFO URL with the user's
                        // healthAccount appended as a parameter, so a later read of that entry no
                        // longer finds the old data.
                        DbCachePolicy.getInstance().deleCacheBean(this, HttpExecuter.AppendParamToUrl(URLs.MY_INFO, params));

                        Intent gnIntent = new Intent(this, PersonalInfoActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP brings an existing PersonalInfoActivity in the
                        // task to the front and closes the screens above it, and finish() also
                        // ends this one.
                        gnIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(gnIntent);
                        finish();
                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
                // Any exception while handling the result closes the dialog and is reported
                // through VolleyErrorHelper, the same way as a request error.
                closeProgress();
                ToastUtil.show(this,
                        VolleyErrorHelper.getMessage(e, this));
            }
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.personal_info_id);
        initView();
        // 网络请求Loading
        loading = new AppLoadingDialog(this, "正在加载...", 2);
        // Cancelable, so a back press can close the dialog while the request is still running.
        loading.setCancelable(true);
    }

    private void initView() {
        id_canael = (TextView) findViewById(R.id.my_cancel);
        id_submit = (TextView) findViewById(R.id.my_submit);
        id_title = (TextView) findViewById(R.id.my_title);
        setTitle(id_canael, "取消", id_title, "身份证号", id_submit, "保存");

        id_name = (EditText) findViewById(R.id.id_name);
        id_del = (ImageView) findViewById(R.id.id_del);

        id_canael.setOnClickListener(this);
        id_submit.setOnClickListener(this);
        id_del.setOnClickListener(this);
        // Pre-fills the saved number and shows the delete icon directly, because the text watcher
        // is added only afterwards and does not see this setText.
        if (!StringUtils.isEmpty(GlobalUtil.sharedPreferencesRead(PersonalInfoIDActivity.this, "idNumber"))) {
            id_name.setText(GlobalUtil.sharedPreferencesRead(PersonalInfoIDActivity.this, "idNumber"));
            id_del.setVisibility(View.VISIBLE);
        }
        id_name.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                // The delete icon is shown only while the trimmed text is non-empty, so a field
                // holding only spaces hides it.
                String id_names = id_name.getText().toString().trim();
                if (id_names.length() > 0) {
                    id_del.setVisibility(View.VISIBLE);
                } else {
                    id_del.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        checkID = GlobalUtil.sharedPreferencesRead(
                PersonalInfoIDActivity.this, "idNumber");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager m = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.getCurrentFocus() != null
                    && this.getCurrentFocus().getWindowToken() != null) {
                m.hideSoftInputFromWindow(this.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);

    }

    @Override
    public void RunBack(HttpBackResult result) {

    }

    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {

            case R.id.id_del:
                // Clearing the text fires the watcher, which hides this icon again.
                id_name.setText("");
                break;

            case R.id.my_cancel:
                finish();
                break;
            case R.id.my_submit:
                // Nothing is sent unless checkInfo passes; checkInfo shows its own toast on
                // failure.
                if (checkInfo()) {
                    sure();
                }
                break;

            default:
                break;
        }
    }

    private void sure() {
        // Sends only the trimmed ID number in a new PersonalInfoBean; dialogProcessor is set to
        // null before the run, and this screen's loading dialog is shown instead.
        String newName = id_name.getText().toString().trim();

        PersonalInfoBean bean = new PersonalInfoBean();
        bean.setIdNumber(newName);
        idNumTask.setInfoBean(bean);
        idNumTask.dialogProcessor = null;
        loading.show();
        try {
            // If run() throws, the dialog shown just above is closed and the error is toasted
            // here.
            idNumTask.run();
        } catch (Exception e) {
            closeProgress();
            ToastUtil.show(this,
                    VolleyErrorHelper.getMessage(e, this));
        }
    }

    /**
     * Returns true only when the text is non-empty and passes StringUtils.IdCard. For 15- or
     * 18-character numbers, the birth date must also be no later than today, with a month from 1
     * to 12 and a day from 1 to 31. Each failed check shows its own toast.
     */
    private boolean checkInfo() {
        boolean ok = true;
        String id_names = id_name.getText().toString().trim();

        if (StringUtils.isNull(id_names)) {
            ToastUtil.show(this, "身份证号不能为空！");
            ok = false;
        } else if (StringUtils.IdCard(id_names) == false) {
            ToastUtil.show(this, "身份证号格式不正确！");
            ok = false;
        } else {
            try {
                // An 18-character number holds the birth date as yyyyMMdd at positions 6 to 13;
                // for example, digits 19900215 there become 1990-02-15.
                if (id_names.length() == 18) {
                    String years = id_names.substring(6, 10);
                    String months = id_names.substring(10, 12);
                    String days = id_names.substring(12, 14);
                    String data_birth = years + "-" + months + "-" + days;

                    // Today is formatted and parsed back so that it becomes midnight, letting a
                    // birth date of today give diff 0 and pass.
                    Date now = new Date();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String newDate = sdf.format(now);
                    Date nowDate = sdf.parse(newDate);
                    // SimpleDateFormat parses leniently by default, so an impossible month or day
                    // such as 1990-13-01 still parses, rolled into the next year; the explicit
                    // range checks below catch it after the future-date test.
                    Date old = sdf.parse(data_birth);
                    long diff = nowDate.getTime() - old.getTime();
                    if (diff < 0) {

                        ToastUtil.show(this, "出生日期不能大于今天！");
                        return false;
                    } else {
                        if (Integer.parseInt(months) > 12
                                || Integer.parseInt(months) == 0) {
                            ToastUtil.show(this, "身份证格式不正确！");
                            return false;
                        }

                        if (Integer.parseInt(days) > 31
                                || Integer.parseInt(days) == 0) {
                            ToastUtil.show(this, "身份证格式不正确！");
                            return false;
                        }
                    }
                }
                // A 15-character number holds a two-digit year at positions 6 and 7, followed by
                // month and day, and goes through the same checks.
                if (id_names.length() == 15) {

                    String years = id_names.substring(6, 8);
                    String months = id_names.substring(8, 10);
                    String days = id_names.substring(10, 12);
                    String data_birth = years + "-" + months + "-" + days; // 身份证出生时期
                    // yyyy-MM-dd
                    Date now = new Date();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String newDate = sdf.format(now);
                    Date nowDate = sdf.parse(newDate);
                    Date old = sdf.parse(data_birth);
                    long diff = nowDate.getTime() - old.getTime();
                    if (diff < 0) {
                        ToastUtil.show(this, "出生日期不能大于今天！");
                        return false;
                    } else {
                        if (Integer.parseInt(months) > 12
                                || Integer.parseInt(months) == 0) {
                            ToastUtil.show(this, "身份证格式不正确！");
                            return false;
                        }

                        if (Integer.parseInt(days) > 31
                                || Integer.parseInt(days) == 0) {
                            ToastUtil.show(this, "身份证格式不正确！");
                            return false;
                        }
                    }
                }
            } catch (ParseException e1) {
                // A date that cannot be parsed is only logged here, so ok stays true and the
                // number is accepted.
                e1.printStackTrace();

            }

            if (checkID != null && !"".equals(checkID)
                    && id_names.length() < 1) {
                final DialogModel dialog = new DialogModel(this, "提示",
                        "修改后的信息不能为空！", "确定", null, null);
                dialog.show();
                dialog.button1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                });
                ok = false;

            }
        }
        return ok;
    }

    private void closeProgress() {
        // Closes the loading dialog if it exists; the failure, server-message, success and
        // exception paths all call it.
        if (loading != null) {
            loading.dismiss();
        }
    }

}
