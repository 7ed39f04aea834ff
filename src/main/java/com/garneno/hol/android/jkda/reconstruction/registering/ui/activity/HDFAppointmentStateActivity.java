/*
 * Shows the current state of one appointment in HDFAppointmentStateFragment. If the starting
 * intent carries an appointment record, or a flow bean with content, that state is shown at once.
 * A request through AppointmentTask, keyed by the regId and patientId extras, then fetches the
 * state again without cache and replaces the fragment on success. Every display path ends in
 * getHDFAppointmentStateSuccess, which builds a new fragment from the bean and swaps it into the
 * content area. Failures only show a toast and leave the last shown state in place.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.garneno.hol.android.jkda.reconstruction.registering.task.AppointmentTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.AppointmentRecordBean;
import com.garneno.hol.android.jkda.common.bean.HDFAppointmentFrowBean;
import com.garneno.hol.android.jkda.common.bean.HDFAppointmentStateBean;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.HDFAppointmentStateListener;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.impl.HDFAppointmentStatePersenterImpl;
import com.garneno.hol.android.jkda.reconstruction.registering.ui.fragment.HDFAppointmentStateFragment;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;

import java.util.List;

public class HDFAppointmentStateActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener, HDFAppointmentStateListener {
    private TopBar topBar;
    private AppointmentRecordBean.AppointmentRecordInfo appointmentRecordInfo;
    HDFAppointmentFrowBean hdfAppointmentFrowBean;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.hdf_appointment_state_activity;
    }

    @Override
    protected void initViewsAndEvents() {
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("预约状态", R.drawable.back, this);
        // The starting intent must carry extras, though either of these two keys may be absent.
        hdfAppointmentFrowBean = (HDFAppointmentFrowBean) getIntent().getExtras().getSerializable("mentState");
        appointmentRecordInfo = (AppointmentRecordBean.AppointmentRecordInfo) getIntent().getExtras().getSerializable("appointmentRecordInfo");
        // Created before any setDate call so that the ContentBean overload always has an object to
        // fill.
        hdfAppointmentStateInfo = new HDFAppointmentStateBean.HDFAppointmentStateInfo();
        if (appointmentRecordInfo == null && (hdfAppointmentFrowBean == null || hdfAppointmentFrowBean.getContent() == null)) {
            new HDFAppointmentStatePersenterImpl(this, this);
            String[] params = new String[3];
            params[0] = regId;
            params[2] = patientId;
        } else {
            // A record takes priority over the flow bean; from its order process list, only the
            // first entry is used.
            if (appointmentRecordInfo != null) {
                setDate(appointmentRecordInfo.getOrderProcess());
            } else {
                setDate((HDFAppointmentFrowBean.ContentBean) hdfAppointmentFrowBean.getContent());
            }
        }
        // The request runs on every path, including after a state from the extras was shown, so
        // that state may be replaced when the response arrives.
        initManagementHttp();
        regId = getIntent().getStringExtra("regId");
        patientId = getIntent().getStringExtra("patientId");
        ManagementListHttpRun(CacheType.NO_CACHE, true, regId, patientId);
    }

    /**
     * Fills a new info object from the first list entry. An empty list still yields a bean with a
     * blank info object, so the fragment is shown with empty fields.
     */
    private void setDate(List<HDFAppointmentFrowBean.ContentBean> orderProcess) {
        HDFAppointmentStateBean bean = new HDFAppointmentStateBean();
        HDFAppointmentStateBean.HDFAppointmentStateInfo contentBean = new HDFAppointmentStateBean.HDFAppointmentStateInfo();
        if (orderProcess.size() > 0) {
            contentBean.setStatus(StringUtils.getText(orderProcess.get(0).getStatus()));
            contentBean.setTitle(StringUtils.getText(orderProcess.get(0).getTitle()));
            contentBean.setDesc(StringUtils.getText(orderProcess.get(0).getDesc()));
            contentBean.setDate(StringUtils.getText(orderProcess.get(0).getDate()));
        }
        bean.setContent(contentBean);
        getHDFAppointmentStateSuccess(bean);
    }

    /**
     * Unlike the list overload, this writes into the shared hdfAppointmentStateInfo field, which
     * setViewData wraps in a fresh bean.
     */
    private void setDate(HDFAppointmentFrowBean.ContentBean contentBean) {
        hdfAppointmentStateInfo.setStatus(StringUtils.getText(contentBean.getStatus()));
        hdfAppointmentStateInfo.setTitle(StringUtils.getText(contentBean.getTitle()));
        hdfAppointmentStateInfo.setDesc(StringUtils.getText(contentBean.getDesc()));
        hdfAppointmentStateInfo.setDate(StringUtils.getText(contentBean.getDate()));
        setViewData();
    }

    private void setViewData() {
        HDFAppointmentStateBean bean = new HDFAppointmentStateBean();
        bean.setContent(hdfAppointmentStateInfo);
        getHDFAppointmentStateSuccess(bean);
    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }

    @Override
    public void getHDFAppointmentStateSuccess(HDFAppointmentStateBean bean) {
        // A bean without content leaves the current fragment in place.
        if (bean.getContent()==null){
            return;
        }
        if (bean.getContent() != null) {
            HDFAppointmentStateFragment hdfAppointmentStateFragment = new HDFAppointmentStateFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("HDFAppointmentStateBean", bean);
            hdfAppointmentStateFragment.setArguments(bundle);
            // Each call makes a new fragment and replaces whatever is in R.id.content.
            // commitAllowingStateLoss lets a late network callback commit even after the activity
            // has saved its state.
            getSupportFragmentManager().beginTransaction().replace(R.id.content, hdfAppointmentStateFragment).commitAllowingStateLoss();
        }

    }

    @Override
    public void httpError(String message, int event) {
        toast(StringUtils.getText(message));
    }

    private String regId, patientId;

    HDFAppointmentStateBean.HDFAppointmentStateInfo hdfAppointmentStateInfo;
    private AppointmentTask appTask;

    private void initManagementHttp() {

        appTask = new AppointmentTask(this, new HttpCallback<HDFAppointmentFrowBean>() {


            @Override
            public void success(HDFAppointmentFrowBean result) {
                // An errorCode of "0" means success; content that is null or a String is still
                // treated as a failure.
                if (result.getErrorCode().equals("0")) {
                    if (result.getContent() == null || result.getContent() instanceof String) {
                        toast("获取信息失败");
                    } else {
                        // The content is written back to JSON and parsed as ContentBean, which
                        // turns the generic value into the typed bean; date fields use yyyy-MM-dd
                        // HH:mm:ss.
                        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                        HDFAppointmentFrowBean.ContentBean contentBean = gson.fromJson(gson.toJson(result.getContent()), HDFAppointmentFrowBean.ContentBean.class);
                        setDate(contentBean);
                    }
                } else {
                    toast("获取信息失败");
                }
            }

            @Override
            public void fail(Exception e) {
                toast("获取信息失败");
            }
        }, HDFAppointmentFrowBean.class);

    }

    /**
     * A false isHsOr clears the task's dialogProcessor; the only call passes true. Exceptions
     * while starting are only printed, so no toast appears.
     */
    private void ManagementListHttpRun(CacheType noCache, boolean isHsOr, String intentionId, String patientId) {

        try {
            this.appTask.setCacheType(noCache);
            if (!isHsOr) {
                appTask.dialogProcessor = null;
            }
            appTask.setIntentionId(intentionId);
            appTask.setPatientId(patientId);
            appTask.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
