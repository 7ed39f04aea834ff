/*
 * Shows a paged list of appointment records for one phone number and lets the user re-book, view
 * the doctor, delete a record or open its state screen. Requests go through the presenter, which
 * calls back into getAppointmentRecordSuccess or httpError. PageAction holds the current page:
 * pull-down resets it to 1, pull-up advances it, and the result handler either replaces or extends
 * the shared list that the adapter displays. The row actions read that list by position. A
 * successful delete, or an EventBus list event of type 0, reloads from page 1. The EventBus
 * registration made in initViewsAndEvents is undone in onDestroy.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.eventbus.event.AppointmentRecordList;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.PageAction;
import com.garneno.hol.android.jkda.common.bean.AppointmentInfoBean;
import com.garneno.hol.android.jkda.common.bean.AppointmentRecordBean;
import com.garneno.hol.android.jkda.common.bean.DoctorInfoBean;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.registering.DeleteRecordBean;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.AppointmentRecordListBackListener;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.AppointmentRecordPersenter;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.impl.AppointmentRecordPersenterImpl;
import com.garneno.hol.android.jkda.reconstruction.registering.ui.adapter.AdaRecordInfo;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.utils.listener.AppDialogButtonListener;
import com.garneno.hol.android.jkda.widget.AppDialog;
import com.garneno.hol.android.jkda.widget.AppLoadingDialog;
import com.garneno.hol.android.jkda.widget.PullToRefreshBase;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AppointmentRecordActivity extends BaseSearchActivity implements AppointmentRecordListBackListener, TopBar.onLeftButtonClickListener, AppDialogButtonListener {
    private TopBar topBar;
    private PullToRefreshListView lv_record;
    private AppointmentRecordPersenter appointmentRecordPersenter;
    /**
     * The adapter is built on this same list instance, so clearing or appending here and then
     * calling notifyDataSetChanged is how the rows on screen change.
     */
    List<AppointmentRecordBean.AppointmentRecordInfo> list = new ArrayList<>();
    private AdaRecordInfo adaRecoomendDoctor;
    private PageAction pageAction;
    private String phoneNum;
    private List<AppointmentRecordBean.AppointmentRecordInfo> data;
    private String id;
    private AppLoadingDialog loading;
    /**
     * Becomes true once any non-empty page arrives. It decides whether an empty result shows the
     * empty-data page or only ends paging. clickButton2 resets it after a delete, so a list
     * emptied by deletion shows the empty page again.
     */
    private boolean isHasDate = false;

    protected int getContentViewLayoutID() {
        return R.layout.act_appiontment_record;
    }

    @Override
    protected void initViewsAndEvents() {
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("预约记录", R.drawable.back, this);
        lv_record = (PullToRefreshListView) findView(R.id.lv_record);
        pageAction = new PageAction();
        pageAction.setCurrentPage(1);
        // Each request asks for five records per page.
        pageAction.setPageSize(5);
        initLoadView(lv_record);
        initListView();
        // An explicit phoneNum extra wins; otherwise the number comes from the saved IdentityBean.
        phoneNum = getIntent().getStringExtra("phoneNum");
        if (StringUtils.isEmpty(phoneNum)) {
            IdentityBean identityBean = PreferenceHelper.load(this, IdentityBean.class);
            phoneNum = identityBean.getTelephone();
        }
        // The activity is passed both as context and as the AppointmentRecordListBackListener that
        // receives results and errors.
        appointmentRecordPersenter = new AppointmentRecordPersenterImpl(this, this);
        appointmentRecordPersenter.getAppointmentRecord(phoneNum, pageAction.getCurrentPage(), pageAction.getPageSize());
        // Registration makes onAppointmentRecordListEvent reachable; it must stay paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);//订阅事件
    }

    private void initListView() {
        lv_record.setPullLoadEnabled(true);
        // More pages load only through the pull-up gesture, not by scrolling to the end.
        lv_record.setScrollLoadEnabled(false);
        lv_record.setLastUpdatedLabel(new Date().toLocaleString());
        lv_record.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up is switched back on because an empty page disables it in
                // getAppointmentRecordSuccess.
                lv_record.setPullLoadEnabled(true);
                pageAction.setCurrentPage(1);
                appointmentRecordPersenter.getAppointmentRecord(phoneNum, pageAction.getCurrentPage(), pageAction.getPageSize());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number advances before the request is sent. httpError steps it back
                // if the request fails.
                pageAction.setCurrentPage(pageAction.getCurrentPage() + 1);
                appointmentRecordPersenter.getAppointmentRecord(phoneNum, pageAction.getCurrentPage(), pageAction.getPageSize());
            }
        });
    }

    @Override
    public void getAppointmentRecordSuccess(List<AppointmentRecordBean.AppointmentRecordInfo> data) {
        this.data = data;
        //首次加载没有数据时显示空数据页面
        if (data != null && data.size() <= 0 && !isHasDate) {
            showNoDate(R.drawable.wsj_4, "暂无预约记录", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击统计
                    StatisticsEventDao.insert(StatisticsEventEnum.SHOUYE_YUYUEGUAHAO_CLICK, AppointmentRecordActivity.this);
                    startActivity(AppointmentRegisteringActivity.class);
                }
            }, "userCenter");
        } else if (data != null && data.size() <= 0 && isHasDate) {
            // An empty page 1 after data had been seen (for example a reload from a list event)
            // must clear the stale rows. The adapter exists here because isHasDate only becomes
            // true in the branch that creates it.
            if (pageAction.getCurrentPage() == 1) {
                list.clear();
                adaRecoomendDoctor.notifyDataSetChanged();
            }
            lv_record.setHasMoreData(false);
            lv_record.onPullUpRefreshComplete();
            lv_record.onPullDownRefreshComplete();
            // Pull-up stays off until a pull-down turns it back on.
            lv_record.setPullLoadEnabled(false);
        } else {//有数据情况下
            // Page 1 replaces the contents; later pages are appended.
            if (pageAction.getCurrentPage() == 1) {
                list.clear();
            }
            isHasDate = true;
            list.addAll(data);
            // The adapter is created lazily on the first non-empty page and reused after that.
            if (adaRecoomendDoctor == null) {
                adaRecoomendDoctor = new AdaRecordInfo(this, list);
                lv_record.getRefreshableView().setAdapter(adaRecoomendDoctor);
            } else {
                adaRecoomendDoctor.notifyDataSetChanged();
            }
            //保持刷新前的位置
            if (pageAction.getCurrentPage() > 1) {
                // Keeps the view near where it was before the append. The offset is the first
                // child's top minus its height, so the restored position sits one row height above
                // that child's current top.
                int index = lv_record.getRefreshableView().getFirstVisiblePosition();
                View v = lv_record.getRefreshableView().getChildAt(0);
                int top = (v == null) ? 0 : v.getTop() - v.getHeight();
                lv_record.getRefreshableView().setSelectionFromTop(index, top);
            }
            lv_record.onPullUpRefreshComplete();
            lv_record.onPullDownRefreshComplete();
            lv_record.setLastUpdatedLabel(new Date().toLocaleString());
        }
    }

    @Override
    public void httpError(String message, int event) {
        toast(message);
        // The page only steps back above page 1, so it never drops below 1. Example: a pull-up to
        // page 3 fails, the page returns to 2, and the next pull-up asks for page 3 again.
        if (pageAction.getCurrentPage() > 1) {
            pageAction.setCurrentPage(pageAction.getCurrentPage() - 1);
        }
        lv_record.onPullUpRefreshComplete();
        lv_record.onPullDownRefreshComplete();
        lv_record.setLastUpdatedLabel(new Date().toLocaleString());
    }

    @Override
    public void onLeftButtonClick() {
        back();
    }

    /**
     * 再次挂号
     */
    public void clickOrder(int i) {
        // Re-booking needs at least one schedule and one doctor; only the first entry of each is
        // used.
        if (list.get(i).getSelectedSchedules() != null && list.get(i).getSelectedSchedules().size() > 0
                && list.get(i).getDoctor() != null && list.get(i).getDoctor().size() > 0) {
            List<AppointmentRecordBean.SelectedSchedulesInfo> selectedSchedules = list.get(i).getSelectedSchedules();
            AppointmentInfoBean appointmentInfoBean = new AppointmentInfoBean();
            appointmentInfoBean.clinicDate = selectedSchedules.get(0).getClinicDate();
            appointmentInfoBean.clinicDuration = selectedSchedules.get(0).getClinicDuration();
            appointmentInfoBean.userPhone = phoneNum;
            // Joins a fixed prefix with the first schedule's record time.
            appointmentInfoBean.hid = "1111/" + selectedSchedules.get(0).getRecordTime();
            appointmentInfoBean.amount = selectedSchedules.get(0).getAmount();
            appointmentInfoBean.idCard = list.get(i).getId_card();
            appointmentInfoBean.personName = list.get(i).getNAME();
            appointmentInfoBean.phone = list.get(i).getPhone_num();
            appointmentInfoBean.regID = list.get(i).getReg_id();
            appointmentInfoBean.bookingGoal = list.get(i).getBookingGoal();
            appointmentInfoBean.operatorId = list.get(i).getOperatorId();
            appointmentInfoBean.operatorName = list.get(i).getOperatorName();
            appointmentInfoBean.disease = list.get(i).getDisease();
            appointmentInfoBean.diseaseDesc = list.get(i).getDiseaseDesc();
            appointmentInfoBean.isOldPatient = list.get(i).getIsOldPatient();
            appointmentInfoBean.patientId = list.get(i).getPatientId();
            appointmentInfoBean.phone_num = list.get(i).getPhone_num();
            // Removes the morning and afternoon markers and spaces from the schedule time; an
            // empty time gives an empty string.
            appointmentInfoBean.htime = !StringUtils.isEmpty(selectedSchedules.get(0).getTime()) ? selectedSchedules.get(0).getTime().replace("上午", "").replace("下午", "").replace(" ", "").replace(" ", "") : "";
            // If the stripped time still contains the first four characters of clinicDate, htime
            // is cleared. clinicDate must be non-null and at least four characters long, or this
            // line throws.
            if(appointmentInfoBean.htime.contains(appointmentInfoBean.clinicDate.substring(0, 4))){
                appointmentInfoBean.htime = "";
            }
            DoctorInfoBean.Doctors doctors = list.get(i).getDoctor().get(0);
            // This writes the operator name onto the doctor object held in the list entry itself.
            doctors.setOperatorName(list.get(i).getOperatorName());
            Intent intent = new Intent(this, AppointmentRegisteringDetailActivity.class);
            intent.putExtra("isSubmitState", list.get(i).getSuccessful());
            intent.putExtra("doctor", doctors);
            intent.putExtra("appointmentInfoBean", appointmentInfoBean);
            intent.putExtra("isApponitmentRecord", true);
            intent.putExtra("isDoctorClient", getIntent().getBooleanExtra("isDoctorClient", false));
            intent.putExtra("id", list.get(i).getId());
            // The whole record goes along only when it has order-process steps.
            if (list.get(i).getOrderProcess() != null && list.get(i).getOrderProcess().size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("appointmentRecordInfo", list.get(i));
                intent.putExtras(bundle);
            }
            intent.putExtra("isFromList", true);
            startActivity(intent);
        } else {
            toast("医生信息不全");
        }
    }

    /**
     * 进入医生详情页面
     */
    public void clickDetail(int i) {
        if (list.get(i).getDoctor() != null && list.get(i).getDoctor().size() > 0) {
            StatisticsEventDao.insert(StatisticsEventEnum.GUAHAOXIANGQING_ZAICIGUAHAO_CLICK, this);
            DoctorInfoBean.Doctors doctors = list.get(i).getDoctor().get(0);
            Intent intent = new Intent(this, DoctorDetailActivity.class);
            intent.putExtra("doctors", doctors);
            // isApponitmentRecord is false when this screen was opened from the booking result
            // page and true otherwise.
            if (getIntent().getBooleanExtra("isResultPage", false)) {//从提交预约结果后点击记录，是否有再次挂号
                intent.putExtra("isApponitmentRecord", false);
            } else {//从预约记录中点击是否有再次挂号
                intent.putExtra("isApponitmentRecord", true);
            }
            startActivity(intent);
        } else {
            toast("医生信息不全");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through back(); other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /***
     * 返回时判断是否到达结果页的初始状态
     */
    private void back() {
        // Opened from the result page, back leaves for a fixed screen instead of returning to the
        // previous one. Doctor clients go to the registering screen; everyone else goes to the
        // main screen at index 0. Otherwise back only finishes this activity.
        if (getIntent().getBooleanExtra("isResultPage", false)) {
            Intent intent = null;
            if (getIntent().getBooleanExtra("isDoctorClient", false)) {
                intent = new Intent(this, AppointmentRegisteringActivity.class);//返回到原始状态挂号主页面
                intent.putExtra("isAppointmentDetatil", "1");
                //进入首页
            } else {
                intent = new Intent(this, MainFragmentActivity.class);
                intent.putExtra("index", 0);
            }
            // CLEAR_TOP removes any activities above the target if it is already in the task, so
            // the result page is not returned to.
            intent.setFlags(Intent
                    .FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * 删除订单
     */
    public void clickDelete(int i) {
        // The record id is kept in a field because the delete runs later, from clickButton2. The
        // dialog cannot be cancelled, so the user must press one of its buttons.
        id = list.get(i).getId();
        AppDialog appDialog = new AppDialog(this, this, "", "确认删除订单？", "取消", "确定", 1);
        appDialog.setCancelable(false);
        appDialog.show();
    }

    @Override
    public void clickButton1(int event) {

    }

    @Override
    public void clickButton2(int event) {
        showLoading("正在删除中");
        // The delete request runs on the io scheduler and its result is handled on the main
        // thread. Both the success and error paths hide the loading dialog first.
        ApiService.registering.delRecord(StringUtils.getText(id)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DeleteRecordBean>() {
            @Override
            public void accept(@NonNull DeleteRecordBean deleteRecordBean) throws Exception {
                hideLoading();
                if (deleteRecordBean.isSuccess()) {
                    toast("删除成功");
                    // After a delete, the list reloads from page 1 with isHasDate cleared, so an
                    // emptied list shows the empty page.
                    pageAction.setCurrentPage(1);
                    isHasDate = false;
                    appointmentRecordPersenter.getAppointmentRecord(phoneNum, pageAction.getCurrentPage(), pageAction.getPageSize());
                } else {
                    toast(StringUtils.getText(deleteRecordBean.getMessage()));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                hideLoading();
                toast(throwable.toString());
            }
        });
    }

    @Override
    public void showLoading(String load) {
        // The dialog is created once, with the text from the first call. Later calls reuse it, so
        // a different message passed later is not shown.
        if (loading == null) {
            loading = new AppLoadingDialog(this, load, 2);
            loading.setCancelable(true);
        }
        if (!loading.isShowing())
            loading.show();
    }

    public void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    /**
     * HDF状态
     */
    public void clickState(int i) {
        // 进入子功能页面

        Intent app = new Intent(this, HDFAppointmentStateActivity.class);
        // Both branches pass regId and patientId. The serialized record is added only when it has
        // order-process steps.
        if (list.get(i).getOrderProcess() != null && list.get(i).getOrderProcess().size() > 0) {
            AppointmentRecordBean.AppointmentRecordInfo appointmentRecordInfo = list.get(i);
            Bundle bundle = new Bundle();
            bundle.putSerializable("appointmentRecordInfo", appointmentRecordInfo);
            bundle.putString("regId", list.get(i).getReg_id());
            bundle.putString("patientId", list.get(i).getPatientId());
            app.putExtras(bundle);
            startActivity(app);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("regId", list.get(i).getReg_id());
            bundle.putString("patientId", list.get(i).getPatientId());
            app.putExtras(bundle);
            startActivity(app);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscription made in initViewsAndEvents.
        EventBus.getDefault().unregister(this);//解除订阅
    }

    /**
     * 收到列表事件后重新请求列表
     */
    @Subscribe
    public void onAppointmentRecordListEvent(AppointmentRecordList appointmentRecordList) {
        // Only events of type 0 trigger a reload. The reload restarts at page 1, which replaces
        // the list contents.
        if (appointmentRecordList != null && appointmentRecordList.getType() == 0 && appointmentRecordPersenter != null) {
            pageAction.setCurrentPage(1);
            appointmentRecordPersenter.getAppointmentRecord(phoneNum, pageAction.getCurrentPage(), pageAction.getPageSize());
        }
    }

}
