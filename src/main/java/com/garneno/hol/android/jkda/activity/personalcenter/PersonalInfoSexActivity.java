/*
 * Lets the user pick male or female, shows a check mark on the choice, stores it in shared
 * preferences and sends it to the server through a SexInfoTask. widgetClick writes the choice
 * under "isSex" and "isSexstate", then clickMan builds a PersonalInfoBean holding only the sex
 * code and runs the task while the loading dialog shows. When the result has success code 1,
 * infoHttpBack reads "isSex" back and deletes the cached MY_INFO response for the current health
 * account. It then updates the saved IdentityBean and the "sex" preference through SaveInfo and
 * returns to PersonalInfoActivity. The codes are 1 for male and 2 for female.
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.task.SexInfoTask;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.HttpExecuter;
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
import com.garneno.hol.android.jkda.utils.db.PersonalCenterManager;
import com.garneno.hol.android.jkda.widget.AppLoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息页面-性别设置
 */
public class PersonalInfoSexActivity extends BaseActivity {
    private TextView titleBarTxtValue;
    private Button titleBackButton;
    private LinearLayout ll_titleback;
    private RelativeLayout sex_man, sex_woman;
    private TextView sex_mantxt, sex_womantxt;
    private ImageView sex_selwoman, sex_selman;
    /**
     * Sexstate is the code sent to the server and is 0 until a choice is clicked; numstate_sex
     * tracks which mark is shown and starts from the stored "sex" value in initView.
     */
    private int Sexstate = 0, numstate_sex = 0;
    PersonalInfoGP infoBean;
    PersonalCenterManager pcm;
    IdentityBean identityBean;
    /**
     * Reused across requests; each successful save puts "healthAccount" again, overwriting the
     * earlier value under that key.
     */
    Map<String, String> params = new HashMap<String, String>();
    AppLoadingDialog loading;
    /**
     * Built once for the activity: success goes to infoHttpBack, and a network failure closes the
     * loading dialog and shows the message that VolleyErrorHelper builds from the error.
     */
    private final SexInfoTask sexInfoTask = new SexInfoTask(this, new HttpCallback<HttpBackResult>() {
        @Override
        public void success(HttpBackResult response) {
            infoHttpBack(response);
        }

        @Override
        public void fail(Exception err) {
            closeProgress();
            ToastUtil.show(PersonalInfoSexActivity.this, VolleyErrorHelper.getMessage(err,
                    PersonalInfoSexActivity.this));
        }
    }, HttpBackResult.class);

    /**
     * Branches on result.getSuccess(): 1 saves the choice locally and leaves the page, 0 closes
     * the dialog and shows the server's message, and a null result or any other code does nothing
     * here.
     */
    private void infoHttpBack(HttpBackResult result) {
        try {
            if (result != null) {
                switch (result.getSuccess()) {
                    case 1: {
                        closeProgress();

                        // widgetClick wrote "isSex" just before the request, so this is the code
                        // that was sent; if it is null or empty the local copies are left alone,
                        // but the page still returns to the info screen.
                        String sexVal = GlobalUtil.sharedPreferencesRead(PersonalInfoSexActivity.this,
                                "isSex");
                        if (sexVal != null && !"".equals(sexVal)) {
                            IdentityBean identityBean = PreferenceHelper
                                    .load(PersonalInfoSexActivity.this, IdentityBean.class);
                            params.put("healthAccount", identityBean.getHealthAccount());
                            // Deletes the cache entry keyed by the MY_INFO URL with healthAccount
                            // appended, so the info page cannot show the profile as it was before
                            // the change.
                            DbCachePolicy.getInstance().deleCacheBean(this,
                                    HttpExecuter.AppendParamToUrl(URLs.MY_INFO, params));
                            SaveInfo(identityBean, sexVal);
                        }

                        // The info page below is cleared and reopened with fresh data, and this
                        // page is finished so it does not stay on the back stack.
                        Intent intent = new Intent(PersonalInfoSexActivity.this, PersonalInfoActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        break;
                    }
                    case 0:
                        closeProgress();
                        ToastUtil.show(PersonalInfoSexActivity.this, result.getMsg());
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception err) {
            closeProgress();
            ToastUtil.show(PersonalInfoSexActivity.this, VolleyErrorHelper.getMessage(err, PersonalInfoSexActivity.this));
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.personal_info_sex);
        initView();
        // The dialog is built after the views are bound and can be cancelled by the user while the
        // request is running.
        loading = new AppLoadingDialog(this, "正在加载...", 2);
        loading.setCancelable(true);
    }

    private void initView() {
        titleBarTxtValue = (TextView) findViewById(R.id.titleBarTxtValue);
        titleBackButton = (Button) findViewById(R.id.titleBackButton);
        ll_titleback = (LinearLayout) findViewById(R.id.ll_titleback);
        sex_selwoman = (ImageView) findViewById(R.id.sex_selwoman);
        sex_selman = (ImageView) findViewById(R.id.sex_selman);
        sex_man = (RelativeLayout) findViewById(R.id.sex_man);
        sex_mantxt = (TextView) findViewById(R.id.sex_mantxt);
        sex_woman = (RelativeLayout) findViewById(R.id.sex_woman);
        sex_womantxt = (TextView) findViewById(R.id.sex_womantxt);
        sex_man.setOnClickListener(this);
        sex_mantxt.setOnClickListener(this);
        sex_woman.setOnClickListener(this);
        sex_womantxt.setOnClickListener(this);
        titleBackButton.setOnClickListener(this);
        ll_titleback.setOnClickListener(this);
        // The initial mark comes only from the stored "sex" value: if sexnum, derived from it by
        // StringUtils.substring, equals "1", the male mark shows and numstate_sex becomes 1. Any
        // other non-empty value shows the female mark and sets it to 2.
        String sexVal = GlobalUtil.sharedPreferencesRead(this, "sex");
        String sexnum = StringUtils.substring(sexVal, 1, "");
        // Emptiness is checked on sexVal, not sexnum; with nothing stored, the layout's default
        // visibility stays and numstate_sex stays 0.
        if (!StringUtils.isEmpty(sexVal)) {
            if (sexnum.equals("1")) {
                sex_selwoman.setVisibility(View.GONE);
                sex_selman.setVisibility(View.VISIBLE);
                numstate_sex = 1;
            } else {
                sex_selwoman.setVisibility(View.VISIBLE);
                sex_selman.setVisibility(View.GONE);
                numstate_sex = 2;
            }
        }

    }

    @Override
    public void initData() {
        setTitleBar(titleBarTxtValue, "性      别", titleBackButton);
        super.initData();
    }

    /**
     * The two title back controls close the page without saving. The male and female branches
     * differ only in the code (1 or 2) and which mark shows; they use INVISIBLE rather than GONE,
     * so the hidden image keeps its space.
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.ll_titleback:
            case R.id.titleBackButton:
                this.finish();
                break;
            case R.id.sex_man:
            case R.id.sex_mantxt:// 男
                sex_selwoman.setVisibility(View.INVISIBLE);
                sex_selman.setVisibility(View.VISIBLE);
                Sexstate = 1;
                numstate_sex = 1;
                // The choice is written twice under the same keys: to the "moreSex" file with
                // commit(), which writes synchronously, and through GlobalUtil, which is where
                // infoHttpBack later reads "isSex".
                SharedPreferences remdname = getSharedPreferences("moreSex", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = remdname.edit();
                edit.putString("isSex", String.valueOf(Sexstate));
                edit.putString("isSexstate", String.valueOf(numstate_sex));
                edit.commit();
                GlobalUtil.sharedPreferencesSaveOrUpdate(PersonalInfoSexActivity.this, "isSex",
                        String.valueOf(Sexstate));
                GlobalUtil.sharedPreferencesSaveOrUpdate(PersonalInfoSexActivity.this, "isSexstate",
                        String.valueOf(numstate_sex));
                // Runs initData again, which sets the title bar again, before the request starts.
                initData();

                clickMan(Sexstate);
                break;
            case R.id.sex_woman:
            case R.id.sex_womantxt:// 女
                sex_selwoman.setVisibility(View.VISIBLE);
                sex_selman.setVisibility(View.INVISIBLE);
                Sexstate = 2;
                numstate_sex = 2;
                SharedPreferences remdname2 = getSharedPreferences("moreSex", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit2 = remdname2.edit();
                edit2.putString("isSex", String.valueOf(Sexstate));
                edit2.putString("isSexstate", String.valueOf(numstate_sex));
                edit2.commit();
                GlobalUtil.sharedPreferencesSaveOrUpdate(PersonalInfoSexActivity.this, "isSex",
                        String.valueOf(Sexstate));
                GlobalUtil.sharedPreferencesSaveOrUpdate(PersonalInfoSexActivity.this, "isSexstate",
                        String.valueOf(numstate_sex));
                initData();
                clickMan(Sexstate);

                break;
        }
    }

    /**
     * Sends the code as its decimal string, so 2 becomes "2". The task's dialogProcessor is
     * cleared and the activity's own loading dialog is shown, and the callbacks dismiss it through
     * closeProgress.
     */
    private void clickMan(int state) {

        PersonalInfoBean bean = new PersonalInfoBean();
        bean.setSex(state + "");
        sexInfoTask.setInfoBean(bean);
        sexInfoTask.dialogProcessor = null;
        loading.show();
        try {
            // An exception thrown directly by run() closes the dialog and shows a toast here;
            // failures reported later arrive through the callback's fail method.
            sexInfoTask.run();
        } catch (Exception err) {
            closeProgress();
            ToastUtil.show(this, VolleyErrorHelper.getMessage(err, this));
        }

    }

    @Override
    public void RunBack(HttpBackResult response) {

    }

    /**
     * Loads the saved IdentityBean again, sets each field back to the value just read from it,
     * replaces only the sex, and saves it. The plain "sex" preference is updated too, so the next
     * initView selects the new choice.
     */
    private void SaveInfo(IdentityBean identityBean, String Sexstate) {
        IdentityBean identityBean1 = PreferenceHelper.load(this, IdentityBean.class);
        String pinfo = identityBean1.getPersonInfo();
        String un = identityBean1.getUserName();
        String healthAccountId = identityBean1.getHealthAccount();
        String pw = identityBean1.getPassword();
        String tp = identityBean1.getTelephone();
        String pr = identityBean1.getPrincipal();
        String pu = identityBean1.getPhotoUrl();
        String iu = identityBean1.getIdNumber();
        String birt = identityBean1.getBirthdayTime();
        String ag = identityBean1.getAge();
        identityBean1.setAge(ag);
        identityBean1.setPersonInfo(pinfo);
        identityBean1.setHealthAccount(healthAccountId);
        identityBean1.setTelephone(tp);
        identityBean1.setPassword(pw);
        identityBean1.setUserName(un);
        identityBean1.setPrincipal(pr);
        identityBean1.setSex(Sexstate);
        identityBean1.setPhotoUrl(pu);
        identityBean1.setIdNumber(iu);
        identityBean1.setBirthdayTime(birt);
        PreferenceHelper.save(PersonalInfoSexActivity.this, identityBean1);
        GlobalUtil.sharedPreferencesSaveOrUpdate(PersonalInfoSexActivity.this, "sex", Sexstate);

    }

    /**
     * loading is null until setRootView creates it, and dismiss runs only when it exists.
     */
    private void closeProgress() {
        if (loading != null) {
            loading.dismiss();
        }
    }
}
