/*
 * Shows two entry tiles that open AskDoctorMainActivity with a doctorType of 1 or 2, and a list of
 * hot departments loaded from ApiService.askDoctor.getHotDepartmentAsk. initWithView wires the
 * clicks and starts the first load. getHotDepartmentAskHttp checks the network, shows a loading
 * dialog and fetches off the main thread, then setHotDepartmentAskdata fills or refreshes the
 * adapter. Every failure path hides the list and shows the refresh panel, whose tv_refresh button
 * repeats the load.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.fragment.JZTBaseFragment;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.askdoctor.GetHotDepartmentAskBean;
import com.garneno.hol.android.jkda.data.bean.askdoctor.GetHotDepartmentAskDataBean;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.AskDoctorMainActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.SectionQuestionActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.adpter.GetHotDepartmentAskAdapter;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.widget.AppLoadingDialog;
import com.garneno.hol.android.jkda.widget.MedicalListView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AskDoctorMainFragment3 extends JZTBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Host activity captured in onCreate and used as the Context for intents, the adapter, the
     * network check and the dialog.
     */
    private Activity activity;

    /**
     * Assigned by AskDoctorMainFragment3_ViewBinding; null before binding and after unbind.
     */
    @BindView(R.id.ll_yswz)
    LinearLayout ll_yswz;
    @BindView(R.id.ll_ypzx)
    LinearLayout ll_ypzx;

    @BindView(R.id.lv_hot_department)
    MedicalListView lv_hot_department;
    /**
     * Created on the first successful load and then kept; later loads pass new rows through
     * setData instead of replacing the adapter.
     */
    private GetHotDepartmentAskAdapter getHotDepartmentAskAdapter;

    private TextView tv_msg;
    private LinearLayout refreshLayout;
    private TextView tvRefresh;
    /**
     * Current loading dialog, or null when none was shown or closeLoad has dismissed it.
     */
    private AppLoadingDialog loading;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();

    }

    @Override
    public void onDestroy() {
        // Dismisses a still-visible dialog here because the request subscription is disposed at
        // DESTROY, so its callbacks can no longer close it.
        closeLoad();
        super.onDestroy();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.wys_main3;
    }

    @Override
    protected void initWithView(View view) {
        super.initWithView(view);
        ll_yswz.setOnClickListener(this);
        ll_ypzx.setOnClickListener(this);

        lv_hot_department.setOnItemClickListener(this);

        refreshLayout = (LinearLayout) view.findViewById(R.id.ll_refresh);
        tvRefresh = (TextView) view.findViewById(R.id.tv_refresh);
        tvRefresh.setOnClickListener(this);
        tv_msg = view.findViewById(R.id.tv_msg);


        // Loads the departments as soon as the views exist; the tv_refresh click repeats this same
        // call.
        getHotDepartmentAskHttp();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_refresh:
                getHotDepartmentAskHttp();
                break;
            // The two tiles differ only in the doctorType extra: 1 for ll_yswz and 2 for ll_ypzx.
            case R.id.ll_yswz:
                Intent intent = new Intent(activity, AskDoctorMainActivity.class);
                intent.putExtra("doctorType", 1);
                startActivity(intent);
                break;
            case R.id.ll_ypzx:
                Intent intent1 = new Intent(activity, AskDoctorMainActivity.class);
                intent1.putExtra("doctorType", 2);
                startActivity(intent1);
                break;
        }
    }

    /**
     * 获取科室提问
     */
    private void getHotDepartmentAskHttp() {

        // Without a network the request is never sent. The list is hidden and the refresh panel
        // shows the connection-failure text, leaving tv_refresh as the way to retry.
        if (!SystemUtil.checkNet(activity)) {
            lv_hot_department.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            tv_msg.setText("当前网络连接失败");
        } else {

            lv_hot_department.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);

            // A new dialog is created on each load. Both callbacks call closeLoad, so the dialog
            // is dismissed whether the request succeeds or fails.
            showLoad("数据加载中...");
            // The request runs on the io scheduler and results arrive on the main thread, because
            // both callbacks touch views. bindUntilEvent disposes the subscription when the
            // fragment is destroyed.
            ApiService.askDoctor.getHotDepartmentAsk()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<GetHotDepartmentAskBean>bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new Consumer<GetHotDepartmentAskBean>() {
                        @Override
                        public void accept(@NonNull GetHotDepartmentAskBean getHotDepartmentAskBean) throws Exception {
                            closeLoad();
                            setHotDepartmentAskdata(getHotDepartmentAskBean);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            // A request error hides the list and shows the retry panel with the
                            // try-again text.
                            lv_hot_department.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                            tv_msg.setText("请再试一次!");
                            closeLoad();
                        }
                    });
        }
    }

    /**
     * 渲染科室提问
     */
    private void setHotDepartmentAskdata(GetHotDepartmentAskBean getHotDepartmentAskBean) {


        // The list is made visible first. Each of the three failure branches below reverses that:
        // a null response, a success flag other than 1, or a null data list.
        lv_hot_department.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);

        if (getHotDepartmentAskBean != null) {
            if (1 == getHotDepartmentAskBean.getSuccess()) {
                List<GetHotDepartmentAskDataBean> data = getHotDepartmentAskBean.getData();
                if (data != null) {
                    // An empty but non-null list still counts as success and leaves the list shown
                    // with no rows.
                    if (getHotDepartmentAskAdapter == null) {
                        getHotDepartmentAskAdapter = new GetHotDepartmentAskAdapter(activity, data);
                        lv_hot_department.setAdapter(getHotDepartmentAskAdapter);
                    } else {
                        getHotDepartmentAskAdapter.setData(data);
                    }

                } else {
                    lv_hot_department.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    tv_msg.setText("请再试一次!");
                }
            } else {
                lv_hot_department.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                tv_msg.setText("请再试一次!");
            }
        } else {
            lv_hot_department.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            tv_msg.setText("请再试一次!");
        }
    }

    /**
     * The adapter is set only by a successful load, so rows exist to click only after one. The
     * click is logged as a REMENWENTI_KESHI_CLICK statistics event before SectionQuestionActivity
     * opens with the row's department id and name.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GetHotDepartmentAskDataBean getHotDepartmentAskDataBean = getHotDepartmentAskAdapter.getItem(position);
        StatisticsEventDao.insert(StatisticsEventEnum.REMENWENTI_KESHI_CLICK, activity);
        Intent intent = new Intent(activity, SectionQuestionActivity.class);
        intent.putExtra("sectionId", getHotDepartmentAskDataBean.getDepartmentId());
        intent.putExtra("sectionName", getHotDepartmentAskDataBean.getDepartmentName());
        startActivity(intent);
    }


    private void showLoad(String msg) {
        // The dialog is cancelable, so the user can close it with back; closeLoad then sees
        // isShowing as false.
        loading = new AppLoadingDialog(activity, msg, 2);
        loading.setCancelable(true);
        loading.show();
    }

    private void closeLoad() {
        // Only a showing dialog is dismissed and cleared, so a later call, such as the one in
        // onDestroy after a callback has already closed it, does nothing.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
            loading = null;
        }
    }

}
