/*
 * Shows the details of one course of treatment: its name, first and last time, and a nested list
 * fetched from the server. initData reads the course id from the intent and the login flag from
 * preferences. Each onResume calls httpRun, which shows a loading dialog, picks the account and
 * runs the shared task. The task callback dismisses the dialog, then either fills the views
 * through showLoginMain, finishes the screen, or shows a toast. When the flag is not "1",
 * showLoginMain first reorders every innermost Pro_list by bill type with reSort and sort.
 */
package com.garneno.hol.android.jkda.activity;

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
import com.garneno.hol.android.jkda.activity.structing.medialDetail.Lists;
import com.garneno.hol.android.jkda.activity.structing.medialDetail.M_Lists;
import com.garneno.hol.android.jkda.activity.structing.medialDetail.MedicalDetailBean;
import com.garneno.hol.android.jkda.activity.structing.medialDetail.MedicalDetailData;
import com.garneno.hol.android.jkda.activity.structing.medialDetail.Pro_list;
import com.garneno.hol.android.jkda.activity.structing.medialDetail.Y_Lists;
import com.garneno.hol.android.jkda.adapter.MedicalDetailAdapter;
import com.garneno.hol.android.jkda.adapter.MedicalDetailLoginAdapter;
import com.garneno.hol.android.jkda.base.annotate.BindView;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.dao.StructuringDao;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.widget.DialogLoading;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MedicalDetailActivity extends BaseActivity {

    @BindView(click = true, id = R.id.ll_titleback)
    private LinearLayout ll_titleback;

    @BindView(click = true, id = R.id.titleRightButton)
    private Button titleRightButton;

    @BindView(id = R.id.titleBackButton)
    private Button titleBackButton;

    @BindView(click = true, id = R.id.titleBarTxtValue)
    private TextView titleBarTxtValue;

    @BindView(id = R.id.detail_name)
    private TextView detail_name;

    @BindView(id = R.id.start_time)
    private TextView start_time;

    @BindView(id = R.id.end_time)
    private TextView end_time;

    @BindView(id = R.id.medical_detail_lv)
    private ListView medical_detail_lv;

    private MedicalDetailLoginAdapter medicalDetailLoginAdapter;

    private MedicalDetailAdapter medicalDetailAdapter;
    private List<StructuringDao.Year> yearLists;
    /**
     * Login flag read from preferences. The value "1" selects the stored identity's account and
     * keeps the server's item order. Any other value selects the fixed account and triggers
     * reSort.
     */
    private String isLogin;
    /**
     * Course whose details are requested; httpRun sends it to the task as a decimal string.
     */
    private long course_id;
    /**
     * Created on the first httpRun and reused after that. The callbacks and the error path dismiss
     * it only while it is showing.
     */
    private DialogLoading loading;

    @Override
    public void setRootView() {
        setContentView(R.layout.medical_detail);
    }

    @Override
    public void initData() {
        super.initData();
        setTitleBar(titleBarTxtValue, "病程详情", titleBackButton);
        // The starting intent must carry extras. A missing "course_id" key yields 0, because
        // Bundle.getLong defaults to 0.
        course_id = getIntent().getExtras().getLong("course_id");
        isLogin = Global.sharedPreferencesRead(this, "login_val");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StructuringDao structuringDao = new StructuringDao(this);
        IdentityBean identityBean = PreferenceHelper.load(MedicalDetailActivity.this, IdentityBean.class);
        String healthAccount = identityBean.getHealthAccount();
        // Runs on every resume, so the details are fetched again each time the screen comes back
        // to the foreground.
        httpRun();
    }

    @Override
    public void RunBack(HttpBackResult result) {

    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.titleBackButton:
            case R.id.ll_titleback:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called only from the success callback, with data whose lists are non-empty. Any reordering
     * happens in place before the adapter receives the lists.
     */
    private void showLoginMain(MedicalDetailData data) {
        if (!isLogin.equals("1")) {
            reSort(data);
        }

        detail_name.setText(data.getCourseName());
        start_time.setText("初诊时间:" + Global.getStrTime_ymd(Conv.NL(data.getFirstTime())));
        end_time.setText("结束时间:" + Global.getStrTime_ymd(Conv.NL(data.getLastTime())));
        // The adapter is built once with the device height. Later loads hand the new lists to the
        // same adapter and refresh the ListView.
        if (medicalDetailLoginAdapter == null) {
            medicalDetailLoginAdapter = new MedicalDetailLoginAdapter(this, data.getLists(), Global.getDeviceHeight(this));
            medical_detail_lv.setAdapter(medicalDetailLoginAdapter);
        } else {
            medicalDetailLoginAdapter.setListsList(data.getLists());
            medicalDetailLoginAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Walks Lists, then Y_Lists, then M_Lists, then Pro_list, skipping null or empty levels. Each
     * item gets a sort id from its bill type, and each Pro_list is then sorted on its own. Items
     * are never moved between lists.
     */
    private void reSort(MedicalDetailData data) {
        if (data != null) {
            List<Lists> lists = data.getLists();
            if (lists != null) {
                for (Lists ip : lists) {
                    if (ip != null) {
                        List<Y_Lists> y_list = ip.getY_list();
                        if (y_list != null) {
                            for (Y_Lists y : y_list) {
                                if (y != null) {
                                    List<M_Lists> m_list = y.getM_list();
                                    if (m_list != null) {
                                        for (M_Lists m : m_list) {
                                            if (m != null) {
                                                List<Pro_list> pro_list = m.getPro_list();
                                                if (pro_list != null && !pro_list.isEmpty()) {
                                                    for (Pro_list p : pro_list) {
                                                        int id;
                                                        // Bill type 1 maps to 1, 4 to 2, 2 to 3, and
                                                        // anything else to 99. For example, bill types [2,
                                                        // 4, 1, 7] get ids [3, 2, 1, 99] and end up in the
                                                        // order [1, 4, 2, 7].
                                                        switch (p.getBilltype()) {
                                                            case 1:
                                                                id = 1;
                                                                break;
                                                            case 2:
                                                                id = 3;
                                                                break;
                                                            case 4:
                                                                id = 2;
                                                                break;
                                                            default:
                                                                id = 99;
                                                                break;
                                                        }
                                                        p.setSortId(id);
                                                    }
                                                    sort(pro_list);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sorts ascending by sort id. Collections.sort is stable, so items with equal ids, such as two
     * unknown types at 99, keep their server order.
     */
    private void sort(List<Pro_list> pro_list) {
        Collections.sort(pro_list, new Comparator<Pro_list>() {
            @Override
            public int compare(Pro_list lhs, Pro_list rhs) {
                // Plain subtraction is enough here because reSort only assigns ids between 1 and
                // 99.
                return lhs.getSortId() - rhs.getSortId();
            }
        });
    }

    /**
     * One task per activity instance, built when the field is initialised and reused by every
     * httpRun. Only the account, course id and cache type change between runs.
     */
    MedicalDetailAsyncTask medicalDetailAsyncTask = new MedicalDetailAsyncTask(this, new HttpCallback<MedicalDetailBean>() {

        @Override
        public void success(MedicalDetailBean result) {
            if (null != loading && loading.isShowing()) {
                loading.dismiss();
            }
            // A success code of 1 with non-empty lists shows the data. A success code of 1 with no
            // data or no lists closes the screen.
            if (1 == result.getSuccess()) {
                if (result.getData() != null && result.getData().getLists() != null && result.getData().getLists().size() > 0) {
                    showLoginMain(result.getData());
                } else {
                    MedicalDetailActivity.this.finish();
                }
            } else if (!result.getMsg().contains("获取数据失败")) {
                ToastUtil.show(MedicalDetailActivity.this, result.getMsg());
            } else {
                MedicalDetailActivity.this.finish();
            }

        }

        @Override
        public void fail(Exception error) {
            if (null != loading && loading.isShowing()) {
                loading.dismiss();
            }
            // Any transport failure shows the same timeout toast, and the screen stays open.
            ToastUtil.show(MedicalDetailActivity.this, "服务器连接超时");
        }
    }, MedicalDetailBean.class);


    public void httpRun() {
        // The dialog is shown before the request, and the task callbacks are what hide it.
        if (loading == null) {
            loading = new DialogLoading(this, "数据获取中...");
        }
        loading.show();
        IdentityBean identityBean = PreferenceHelper.load(MedicalDetailActivity.this, IdentityBean.class);
        String healthAccount = "";
        // Logged-in users query with the stored identity's account; everyone else queries with the
        // fixed account.
        if (isLogin.equals("1")) {
            healthAccount = identityBean.getHealthAccount();
        } else {
            healthAccount = "1500123456";
        }
        try {
            // Allows a cached response to be used.
            medicalDetailAsyncTask.setCacheType(CacheType.CACHE_AVAILABLE);
            medicalDetailAsyncTask.setHealthAccount(healthAccount);
            medicalDetailAsyncTask.setCourse_id(course_id + "");
            medicalDetailAsyncTask.run();
        } catch (Exception e) {
            if (null != loading && loading.isShowing()) {
                loading.dismiss();
            }
            ToastUtil.show(MedicalDetailActivity.this, VolleyErrorHelper.getMessage(e, MedicalDetailActivity.this));
            e.printStackTrace();
        }
    }
}
