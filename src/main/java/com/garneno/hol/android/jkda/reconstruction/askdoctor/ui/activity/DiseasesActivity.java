/*
 * Shows the detail of one disease course. On every resume it shows a loading dialog and asks
 * MedicalDetailAsyncTask for the course whose id came as the "course_id" intent extra. The task
 * callback closes the dialog, then either fills the name, the first and last visit dates and the
 * ListView adapter, or closes the screen, or shows a toast. When the login flag read in initData
 * is not "1", a fixed account is queried and each month's project list is reordered by bill type
 * before display. initData runs before onResume, and httpRun relies on that because it reads
 * isLogin.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.task.MedicalDetailAsyncTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.activity.structing.medialDetail.Lists;
import com.garneno.hol.android.jkda.activity.structing.medialDetail.M_Lists;
import com.garneno.hol.android.jkda.activity.structing.medialDetail.MedicalDetailBean;
import com.garneno.hol.android.jkda.activity.structing.medialDetail.MedicalDetailData;
import com.garneno.hol.android.jkda.activity.structing.medialDetail.Pro_list;
import com.garneno.hol.android.jkda.activity.structing.medialDetail.Y_Lists;
import com.garneno.hol.android.jkda.base.annotate.BindView;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.dao.StructuringDao;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.adpter.WysDiseasesAdapter;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.widget.DialogLoading;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DiseasesActivity extends BaseActivity {

    @BindView(id = R.id.detail_name) private TextView detail_name;
    @BindView(id = R.id.start_time) private TextView start_time;
    @BindView(id = R.id.end_time) private TextView end_time;

    @BindView(id = R.id.medical_detail_lv) private ListView medical_detail_lv;
    private WysDiseasesAdapter wysDiseasesAdapter;

    @BindView(id = R.id.titleBackButton)
    private Button titleBackButton;
    @BindView(id = R.id.titleBarTxtValue, click = true)
    private TextView titleBarTxtValue;
    @BindView(id = R.id.ll_titleback, click = true)
    private LinearLayout ll_titleback;
    @BindView(id = R.id.titleRightButton, click = true)

    private Button titleRightButton;


    /**
     * Parsed from the string extra with ConvUtil.NL, then turned back into a string when the
     * request is set up in httpRun.
     */
    private long course_id;

    private List<StructuringDao.Year> yearLists;

    /**
     * Read from the shared-preferences key "login_val"; httpRun and showLoginMain call equals on
     * it, so it has to be set in initData before they run.
     */
    private String isLogin;

    @Override
    public void setRootView() {
        setContentView(R.layout.medical_detail);
    }

    @Override
    public void initData() {
        super.initData();
        setTitleBar(titleBarTxtValue, "病程详情", titleBackButton);

        course_id = ConvUtil.NL(getIntent().getExtras().getString("course_id"));

        isLogin = Global.sharedPreferencesRead(this, "login_val");


    }

    @Override
    protected void onResume() {
        super.onResume();
        StructuringDao structuringDao = new StructuringDao(this);

        IdentityBean identityBean = PreferenceHelper.load(this, IdentityBean.class);
        identityBean.getHealthAccount();


        // A new request goes out each time the activity comes back to the foreground, which is why
        // showLoginMain reuses the existing adapter.
        httpRun();
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.ll_titleback:
            case R.id.titleBackButton:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here by finishing; all other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void RunBack(HttpBackResult result) {

    }

    /**
     * Reordering happens only for users who are not logged in; logged-in users see the projects in
     * server order.
     */
    private void showLoginMain(MedicalDetailData data) {

        if (!isLogin.equals("1")) {
            reSort(data);
        }



        detail_name.setText(data.getCourseName());
        // The server sends timestamps as strings; Conv.NL turns them into longs for the
        // year-month-day formatter.
        start_time.setText("初诊时间:" + Global.getStrTime_ymd(Conv.NL(data.getFirstTime())));
        end_time.setText("结束时间:" + Global.getStrTime_ymd(Conv.NL(data.getLastTime())));

        // The adapter is created on the first response only; later responses swap in the new lists
        // and notify, so repeated resumes refresh the same ListView.
        if(wysDiseasesAdapter == null){
            wysDiseasesAdapter = new WysDiseasesAdapter(this,data.getLists(), Global.getDeviceHeight(this));
            medical_detail_lv.setAdapter(wysDiseasesAdapter);
        }else{
            wysDiseasesAdapter.setListsList(data.getLists());
            wysDiseasesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Walks Lists, then Y_Lists, then M_Lists, then Pro_list, skipping null entries at each level,
     * and sorts each month's project list in place.
     */
    private void reSort(MedicalDetailData data){

        if (data == null) {
            return;
        }
        List<Lists> lists = data.getLists();
        if (lists == null) {
            return;
        }

        for (Lists item : lists) {
            if (item == null)
                continue;
            List<Y_Lists> y_list = item.getY_list();
            if (y_list == null)
                continue;

            for (Y_Lists year : y_list) {
                if (year == null)
                    continue;
                List<M_Lists> m_list = year.getM_list();
                if (m_list == null)
                    continue;

                for (M_Lists month : m_list) {
                    if (month == null)
                        continue;

                    List<Pro_list> pro_list = month.getPro_list();
                    if (pro_list == null || pro_list.isEmpty())
                        continue;

                    // map each bill type to its display order
                    for (Pro_list pro : pro_list) {
                        int sortId ;
                        // Bill type 1 goes first, then 4, then 2, and any other type last; for
                        // example, types [2, 1, 9, 4] get sortIds [3, 1, 99, 2] and end up ordered
                        // 1, 4, 2, 9.
                        switch (pro.getBilltype()) {
                            case 4:
                                sortId = 2;
                                break;
                            case 2:
                                sortId = 3;
                                break;
                            case 1:
                                sortId = 1;
                                break;
                            default:
                                sortId = 99;
                                break;
                        }
                        pro.setSortId(sortId);
                    }

                    sort(pro_list);
                }
            }
        }
    }

    /**
     * Sorts in ascending sortId order. sortIds are between 1 and 99, so the subtraction cannot
     * overflow. Collections.sort is stable, so items with equal ids, such as several unknown types
     * at 99, keep their server order.
     */
    private void sort(List<Pro_list> pro_list){
        Collections.sort(pro_list, new Comparator<Pro_list>() {
            @Override
            public int compare(Pro_list lhs, Pro_list rhs) {
                return lhs.getSortId()-rhs.getSortId();
            }
        });
    }

    /**
     * One task and callback object is created with the activity and reused by every httpRun call.
     */
    private MedicalDetailAsyncTask medicalDetailAsyncTask = new MedicalDetailAsyncTask(this, new HttpCallback<MedicalDetailBean>() {
        @Override
        public void success(MedicalDetailBean result) {
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }

            // A success flag of 1 with at least one list entry is displayed; null data or an empty
            // list closes the screen.
            if (1 == result.getSuccess()) {

                if (result.getData() != null && result.getData().getLists().size() > 0) {
                    showLoginMain(result.getData());
                } else {
                    finish();
                }
            } else {

                // If the message contains the data-fetch-failure text the screen closes; any other
                // server message is only toasted and the screen stays open.
                if (!result.getMsg().contains("获取数据失败")) {
                    ToastUtil.show(DiseasesActivity.this, result.getMsg());
                } else {
                    finish();
                }
            }
        }

        @Override
        public void fail(Exception e) {

            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
            ToastUtil.show(DiseasesActivity.this, "服务器连接超时");

        }
    }, MedicalDetailBean.class);
    private DialogLoading loading;

    /**
     * The dialog is created once and shown on each call; it is closed by the callback or by the
     * catch block below.
     */
    public void httpRun() {
        if (loading == null) {
            loading = new DialogLoading(this, "数据获取中...");
        }
        loading.show();
        IdentityBean identityBean = PreferenceHelper.load(this, IdentityBean.class);
        String healthAccount;
        // A logged-in user queries the stored health account; everyone else queries a fixed
        // account string.
        if (isLogin.equals("1")) {
            healthAccount = identityBean.getHealthAccount();
        } else {
            healthAccount = "1500123456";
        }
        try {
            // All task parameters are set again before each run because the task object is shared
            // across calls.
            medicalDetailAsyncTask.setCacheType(CacheType.CACHE_AVAILABLE);
            medicalDetailAsyncTask.setHealthAccount(healthAccount);
            medicalDetailAsyncTask.setCourse_id("" + course_id);
            medicalDetailAsyncTask.run();

        } catch (Exception e) {

            // If starting the request throws, the callback will not close the dialog, so it is
            // closed here and VolleyErrorHelper supplies the toast text.
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
            ToastUtil.show(this, VolleyErrorHelper.getMessage(e, this));
            e.printStackTrace();

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
