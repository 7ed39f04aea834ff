/*
 * Shows the member's health indicator tiles. Tapping an indicator opens an input dialog for it,
 * and tapping the assessment tile starts a health assessment flow. initViewsAndEvents binds every
 * tile to this activity as its click listener and fetches the indicators. onResume fetches them
 * again through the same retrieveIndicatorsTask, using the health account from the stored
 * IdentityBean. The assessment tile first checks the stored login flag, then runs
 * choseHealthAssessTask, whose callback starts the H5 page for a single survey or a chooser for
 * several. Both tasks are created once per activity and reused on every call.
 */
package com.garneno.hol.android.jkda.ui.report.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.task.ChoseHealthAssessTask;
import com.android.volley.task.RetrieveIndicatorsTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.personalcenter.ChoseHealthAssessmentActivity;
import com.garneno.hol.android.jkda.activity.personalcenter.HealthAssessmentH5Activity;
import com.garneno.hol.android.jkda.common.bean.ChoseHealthAssessmentBean;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.IndicatorDataSet;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.impl.MyHealthKPIPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.ui.report.base.BaseReportActivity;
import com.garneno.hol.android.jkda.ui.report.view.IndicatorInputDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 健康报告界面
 *
 *
 */
public class MemberReportActivity extends BaseReportActivity implements View.OnClickListener {

    private TextView titleBarTxtValue;
    private Button titleBackButton;

    private TextView tv_bmi;
    private TextView tv_tc;
    private TextView tv_whr;
    private TextView tv_tg;
    private TextView tv_bloodpressure;
    private TextView tv_high;
    private TextView tv_bloodglucose;
    private TextView tv_low;
    private TextView tv_uricacid;

    private TextView tv_bmi_bk;
    private TextView tv_whr_bk;
    private TextView tv_low_bk;
    private TextView tv_high_bk;
    private TextView tv_bloodpressure_bk;
    private TextView tv_bloodglucose_bk;
    private TextView tv_tg_bk;
    private TextView tv_tc_bk;
    private TextView tv_uricacid_bk;

    private ArrayList<String> proNames;
    private MyHealthKPIPresenterImpl myHealthKPIPresenter;

    /**
     * Holds the most recently created dialog; onClick builds a new one on every indicator tap.
     */
    private IndicatorInputDialog indicatorInputDialog = null;


    private TextView tv_health_assess;//健康测评

    @Override
    protected void onResume() {
        super.onResume();
        retrieveData();
    }

    void retrieveData() {
        // The identity is read again on every call, so the account sent matches what is stored at
        // that moment.
        IdentityBean identityBean = PreferenceHelper.load(this, IdentityBean.class);
        retrieveIndicatorsTask.setHealthAccount(identityBean.getHealthAccount());
        try {
            retrieveIndicatorsTask.run();
        } catch (DatabaseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created once with the activity; retrieveData sets the account on it before each run.
     */
    private RetrieveIndicatorsTask retrieveIndicatorsTask = new RetrieveIndicatorsTask(this,
            new HttpCallback<IndicatorDataSet>() {

                // Owned by the callback, so its contents persist across every response to this
                // task instead of resetting per call.
                private StringBuffer sb = new StringBuffer();

                @Override
                public void success(IndicatorDataSet result) {

                    // A null result or a success other than 1 leaves every field unchanged. fail
                    // shows the error message.
                    if (result != null && result.getSuccess() == 1) {
                        // When success is 1, the data and its list are read without null checks,
                        // so the server must send both.
                        IndicatorDataSet.Data data = result.getData();
                        List<IndicatorDataSet.IndicatorList> dataSets = data.getList();

                        // An empty list skips the loop and leaves every tile as it was.
                        for (IndicatorDataSet.IndicatorList list : dataSets) {

                            // The blood pressure tile is overwritten only when the buffer is
                            // non-empty. It is then made non-clickable, so taps no longer open the
                            // input dialog for it.
                            if (!sb.toString().equals("")) {
                                tv_bloodpressure.setText(sb.toString());
                                tv_bloodpressure.setClickable(false);
                            }

                        }
                    }
                }

                @Override
                public void fail(Exception e) {
                    ToastUtil.show(MemberReportActivity.this, VolleyErrorHelper.getMessage(e, MemberReportActivity.this));
                }
            },
            IndicatorDataSet.class);


    /**
     * Run only from GoealthAssessment; its callback decides which screen follows.
     */
    ChoseHealthAssessTask choseHealthAssessTask = new ChoseHealthAssessTask(this, new HttpCallback<ChoseHealthAssessmentBean>() {
        @Override
        public void success(ChoseHealthAssessmentBean result) {
            httpBack(result);
        }

        private void httpBack(ChoseHealthAssessmentBean result) {
            // Success 0 shows the server message, 1 opens a survey screen, and any other value
            // does nothing.
            switch (result.getSuccess()) {
                case 0:
                    ToastUtil.show(MemberReportActivity.this, result.getMsg());
                    break;
                case 1:
                    // A missing date block or an empty survey list shows a fixed notice and starts
                    // nothing.
                    if (result.getDate() == null || result.getDate().getQuestionSurveyList().size() <= 0) {
                        ToastUtil.show(MemberReportActivity.this, "敬请期待!");
                        return;
                    }
                    List<ChoseHealthAssessmentBean.ChoseHealthAssessmentDate.ChoseHealthAssessmentInfo> questionSurveyList = result.getDate().getQuestionSurveyList();
                    Intent intent = new Intent();
                    // The full list is stored on the application instance before either screen
                    // starts, in both branches below.
                    JztApplication.getInstance().setQuestionSurveyList(questionSurveyList);
                    // A single survey goes straight to the H5 page with its id. For example, a
                    // list of three opens ChoseHealthAssessmentActivity instead.
                    if (questionSurveyList.size() == 1) {
                        intent.setClass(MemberReportActivity.this, HealthAssessmentH5Activity.class);
                        intent.putExtra("questionID", questionSurveyList.get(0).id);
                    } else {
                        intent.setClass(MemberReportActivity.this, ChoseHealthAssessmentActivity.class);
                    }
                    startActivity(intent);
                    break;
            }
        }

        @Override
        public void fail(Exception e) {
            ToastUtil.show(MemberReportActivity.this, VolleyErrorHelper.getMessage(e, MemberReportActivity.this));
        }
    }, ChoseHealthAssessmentBean.class);

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_report_main2;
    }

    @Override
    protected void initViewsAndEvents() {
        // Every tile is looked up and wired before the retrieveData call at the end, because the
        // success callback writes to tv_bloodpressure.
        tv_bmi = (TextView) findView(R.id.tv_bmi);
        tv_tc = (TextView) findView(R.id.tv_tc);
        tv_whr = (TextView) findView(R.id.tv_whr);
        tv_tg = (TextView) findView(R.id.tv_tg);
        tv_bloodpressure = (TextView) findView(R.id.tv_bloodpressure);
        tv_high = (TextView) findView(R.id.tv_high);
        tv_bloodglucose = (TextView) findView(R.id.tv_bloodglucose);
        tv_uricacid = (TextView) findView(R.id.tv_uricacid);
        tv_low = (TextView) findView(R.id.tv_low);

        tv_bmi_bk = (TextView) findView(R.id.tv_bmi_bk);
        tv_whr_bk = (TextView) findView(R.id.tv_whr_bk);
        tv_low_bk = (TextView) findView(R.id.tv_low_bk);
        tv_high_bk = (TextView) findView(R.id.tv_high_bk);
        tv_bloodpressure_bk = (TextView) findView(R.id.tv_bloodpressure_bk);
        tv_bloodglucose_bk = (TextView) findView(R.id.tv_bloodglucose_bk);
        tv_tg_bk = (TextView) findView(R.id.tv_tg_bk);
        tv_tc_bk = (TextView) findView(R.id.tv_tc_bk);
        tv_uricacid_bk = (TextView) findView(R.id.tv_uricacid_bk);

        tv_health_assess = (TextView) findView(R.id.tv_health_assess);
        tv_health_assess.setOnClickListener(this);

        tv_bmi.setOnClickListener(this);
        tv_tc.setOnClickListener(this);
        tv_whr.setOnClickListener(this);
        tv_tg.setOnClickListener(this);
        tv_bloodpressure.setOnClickListener(this);
        tv_high.setOnClickListener(this);
        tv_bloodglucose.setOnClickListener(this);
        tv_low.setOnClickListener(this);
        tv_uricacid.setOnClickListener(this);
        titleBackButton = (Button) findView(R.id.titleBackButton);
        // The back button shares this listener; onClick finishes for it and returns before any
        // dialog.
        titleBackButton.setOnClickListener(this);

        retrieveData();
    }

    @Override
    public void onClick(View view) {

        // The index sent to IndicatorInputDialog is the case its getCurrentView shows: bmi 0,
        // blood pressure 1, whr 2, glucose 3, uric acid 4, tc 5, tg 6, high 7, low 8. An
        // unmatched id keeps 0.
        int which = 0;
        switch (view.getId()) {

            case R.id.tv_health_assess:
                // The assessment needs the stored value "1" under login_val. Otherwise the login
                // screen opens with isMedicalLookActivity set to true.
                if (GlobalUtil.sharedPreferencesRead(this, "login_val").equals("1")) {
                    // Requests without cache and keeps the progress dialog.
                    GoealthAssessment(CacheType.NO_CACHE, true);
                } else {
                    Intent intent = new Intent(this, LoginTabsActivity.class);
                    intent.putExtra("isMedicalLookActivity", true);
                    startActivity(intent);
                }
                // Returns so neither the assessment nor the login path also opens an indicator
                // dialog.
                return;
            case R.id.tv_bmi:
                which = 0;
                break;
            case R.id.tv_whr:
                which = 2;
                break;
            case R.id.tv_bloodpressure:
                which = 1;
                break;
            case R.id.tv_bloodglucose:
                which = 3;
                break;
            case R.id.tv_uricacid:
                which = 4;
                break;
            case R.id.tv_tc:
                which = 5;
                break;
            case R.id.tv_tg:
                which = 6;
                break;
            case R.id.tv_high:
                which = 7;
                break;
            case R.id.tv_low:
                which = 8;
                break;
            case R.id.titleBackButton:
                finish();
                // Returns so finishing does not also open a dialog.
                return;
            default:
                break;
        }

        // For example, tapping tv_tg sets which to 6, and the dialog is built for index 6.
        indicatorInputDialog = new IndicatorInputDialog(this, which, R.style.AppDialogStyle);
        if (!indicatorInputDialog.isShowing())
            indicatorInputDialog.show();
    }

    /**
     * 健康测评
     */
    private void GoealthAssessment(CacheType cacheType, boolean ifShowDialog) {
        // Sets the cache mode, then clears the dialog processor only when ifShowDialog is false.
        // The clear is never undone, so after one call with false every later run of this shared
        // task goes without a dialog. The only call here passes true.
        choseHealthAssessTask.setCacheType(cacheType);
        if (!ifShowDialog) {
            choseHealthAssessTask.dialogProcessor = null;
        }
        try {
            choseHealthAssessTask.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initProName() {
        // Builds a fresh list of five display names, replacing any list already held.
        proNames = new ArrayList<>();
        proNames.add("BMI");
        proNames.add("腰臀比");
        proNames.add("血压");
        proNames.add("血糖");
        proNames.add("尿酸");
    }

}
