/*
 * Shows the logged-in account's physical-exam orders in a paged pull-to-refresh list and carries
 * out the follow-up actions a row can ask for. Every load goes through runMyPhysical, which
 * fetches a page of ten orders and passes it to initManagementHttp. There, isPullDown decides
 * whether the page replaces or extends mlist, the list the adapter displays, and pageAction tracks
 * the page number. cancelAppoint must run before runModifyAppoint, because it stores the action
 * code in state and the target order in orderNum and examCenterId. Each successful change reloads
 * page one, and EventBus events for a finished payment or a picked date lead back into the same
 * path.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.task.MyPhysicalListTask;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.butterknife.base.JZTActivityWithLogin;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.PageAction;
import com.garneno.hol.android.jkda.common.bean.MyPhysicalListBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.AccountUtils;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.DialogModel;
import com.garneno.hol.android.jkda.core.client.service.pay.PayObject;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.pe.GetScheduleByCode;
import com.garneno.hol.android.jkda.data.bean.pe.GetScheduleByCodeData;
import com.garneno.hol.android.jkda.data.bean.pe.PhysicalResult;
import com.garneno.hol.android.jkda.data.bean.physicalexamina.PEDeleteOrderBean;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.event.PEChoseAgencyTimeEvent;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.event.PEPayFinishedEvent;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.interactor.impl.PEGetScheduleByCodeInteractorImpl;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.listener.PEGetScheduleByCodeListener;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.adapter.MyPhysicalAdapter;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.view.CalendarManager;
import com.garneno.hol.android.jkda.utils.APIErrorUtils;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.widget.PullToRefreshBase;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;
import com.garneno.hol.android.jkda.wxapi.WXPayEntryActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的体检列表
 */
public class PEMyPhysicalListActivity extends JZTActivityWithLogin implements View.OnClickListener, PEGetScheduleByCodeListener {
    /**
     * 支持下拉刷新、上拉加载的列表
     */
    private PullToRefreshListView pullListView;
    /**
     * Built on the first successful load and reused afterwards, so later loads only call
     * notifyDataSetChanged; cancelAppoint sets it to null, so the next load builds a new adapter
     * over mlist.
     */
    MyPhysicalAdapter adapter;
    private LinearLayout no_data_ll;
    private Button backButton;
    private TextView titleTextView;
    private TextView rightTv, tv_go_exam;
    /**
     * Account id read once in init and sent with every list request.
     */
    private String healthAccount;

    /**
     * Dashed date text from the last picked-date event; this class only stores it.
     */
    private String pe_time;
    /**
     * Request chosen by runModifyAppoint for the current state, then subscribed in the same call.
     */
    private Observable<PhysicalResult> observable;

    private CalendarManager manager;
    private int hasNextPage = 0;
    /**
     * Action target saved by cancelAppoint and read later by runModifyAppoint; state 1 changes the
     * appointment date, 2 posts a cancel, 3 requests a refund and 4 deletes the order.
     */
    private String orderNum;
    private String examCenterId;
    private int state = 0;
    /**
     * Web view shown in place of the list when the server reports that the account has no exam.
     */
    private WebView rl_IsHasExam;

    /**
     * 检查中心对象数组
     */
    private ArrayList<GetScheduleByCodeData> result;
    /**
     * 检查中心开始日期
     */
    private String startTimeStr;

    /**
     * Schedule date of the last entry in result; setTimeData requires it and startTimeStr to be
     * non-empty.
     */
    private String endTimeStr;
    /**
     * 修改Adapter时使用
     */
    List<MyPhysicalListBean.DataBean> mlist = new ArrayList<>();
    /**
     * 添加分页
     */
    PageAction pageAction;
    /**
     * 是否点击了下拉
     */
    boolean isPullDown;
    MyPhysicalListTask task;

    @Override
    protected int getContentViewResId() {
        return R.layout.pe_my_physical;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets onPEPayFinishedEvent and onPEChoseAgencyTimeEvent receive events;
        // the unregister in onDestroy stops the bus from delivering to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * After a payment finishes, reloads page one in replace mode and re-enables pull-up loading;
     * it uses pageAction, which is only set once onResume has run.
     */
    @Subscribe
    public void onPEPayFinishedEvent(PEPayFinishedEvent event) {
        isPullDown = true;
        pageAction.setCurrentPage(1);
        pullListView.setPullLoadEnabled(true);
        pullListView.setHasMoreData(true);
        runMyPhysical(pageAction.getCurrentPage());
    }

    @Override
    protected void onResume() {
        super.onResume();

        isPullDown = true;
        // A fresh PageAction on each resume; the pull handlers and event methods use this object,
        // so they depend on onResume having run first.
        pageAction = new PageAction();
        pageAction.setCurrentPage(1);
        // Turning pull-up loading back on undoes the end-of-data state that initManagementHttp
        // sets when a page comes back empty.
        pullListView.setPullLoadEnabled(true);
        pullListView.setHasMoreData(true);
        runMyPhysical(pageAction.getCurrentPage());
    }

    @Override
    protected void init() {

        backButton = (Button) findViewById(R.id.titleBackButton);
        titleTextView = (TextView) findViewById(R.id.titleBarTxtValue);
        rightTv = (TextView) findViewById(R.id.titleRightButton);
        titleTextView.setText(getString(R.string.pe_my_physical));
        backButton.setVisibility(View.VISIBLE);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(getString(R.string.pe_look_report));
        rightTv.setTextColor(getResources().getColor(R.color.app_green));

        backButton.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        rl_IsHasExam = (WebView) findViewById(R.id.rl_IsHasExam);
        manager = new CalendarManager(this);
        healthAccount = AccountUtils.getAccountId(this);
        no_data_ll = (LinearLayout) findViewById(R.id.ll_no_data_image_view);
        no_data_ll.setVisibility(View.GONE);
        tv_go_exam = (TextView) findViewById(R.id.tv_go_exam);
        /**
         * 添加下拉上拉刷新
         */
        pullListView = (PullToRefreshListView) findViewById(R.id.physical_list);
        pullListView.setPullLoadEnabled(true);
        pullListView.setScrollLoadEnabled(false);
        pullListView.setPullRefreshEnabled(true);
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
        tv_go_exam.setOnClickListener(this);
        pullListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used directly as an index into mlist, and the order's center,
                // package and order number go to the detail screen as extras.
                if (position >= 0) {
                    Intent ty = new Intent(PEMyPhysicalListActivity.this, PEOrderDetailActivity.class);
                    ty.putExtra("examCenterId", mlist.get(position).getExamCenterId());
                    ty.putExtra("tcId", mlist.get(position).getTcid());
                    ty.putExtra("sysordernum", mlist.get(position).getSysordernum());
                    // Passes "1" when the order has a health card value and "0" when that value is
                    // empty.
                    ty.putExtra("healthCard", StringUtils.isEmpty(mlist.get(position).getHealthCard()) ? "0" : "1");
                    ty.putExtra("listToOrder", "1");
                    PEMyPhysicalListActivity.this.startActivity(ty);
                }
            }
        });
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page one in replace mode and re-enables loading more.
                isPullDown = true;
                pageAction.setCurrentPage(1);
                pullListView.setPullLoadEnabled(true);
                pullListView.setHasMoreData(true);
                runMyPhysical(pageAction.getCurrentPage());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up switches to append mode and advances the page before the request, for
                // example from page 2 to page 3.
                isPullDown = false;
                pageAction.setCurrentPage(pageAction.getCurrentPage() + 1);
                runMyPhysical(pageAction.getCurrentPage());
            }
        });
    }

    /**
     * @param page 当前的分页数（index）
     */
    private void runMyPhysical(final int page) {
        showProgressDialog();
        // Requests ten orders for the given page, which starts at 1, on an io thread and delivers
        // the result on the main thread; the binding ends the subscription when the activity is
        // destroyed.
        ApiService.pe.myPhysicalList(page, 10, healthAccount).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<MyPhysicalListBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<MyPhysicalListBean>() {
                    @Override
                    public void accept(@NonNull MyPhysicalListBean mdsResult) throws Exception {
                        hiddenProgressDialog();
                        // A flag of 1 means the account has exams, and the data is used only if
                        // the response also reports success; any other flag hides the list, the
                        // empty view and the report button and loads a web page instead.
                        if (mdsResult.getIsHasExam() == 1) {
                            if (mdsResult.isSuccess()) {
                                initManagementHttp(mdsResult.getData());
                            }
                            // Both completion calls are made because this request may have come
                            // from either a pull-down or a pull-up.
                            pullListView.onPullUpRefreshComplete();
                            pullListView.onPullDownRefreshComplete();
                            pullListView.setLastUpdatedLabel(new Date().toLocaleString());
                        } else {
                            pullListView.setVisibility(View.GONE);
                            no_data_ll.setVisibility(View.GONE);
                            rightTv.setVisibility(View.GONE);
                            rl_IsHasExam.setVisibility(View.VISIBLE);
                            rl_IsHasExam.loadUrl(URLs.HTML5_HEAD + "html/share/views/TJ_Info.html");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // On a network or parse error the dialog is hidden, the error message is
                        // toasted and both pull states end so the list can be pulled again.
                        hiddenProgressDialog();
                        ToastUtil.show(PEMyPhysicalListActivity.this, APIErrorUtils.getMessage(e));
                        pullListView.onPullUpRefreshComplete();
                        pullListView.onPullDownRefreshComplete();
                        pullListView.setLastUpdatedLabel(new Date().toLocaleString());

                    }
                });
    }

    /**
     * 初始化Http数据
     *
     * @param result 数据
     */
    private void initManagementHttp(List<MyPhysicalListBean.DataBean> result) {

        if (result != null && result.size() >= 0) {

            // Replace mode clears the old rows first; append mode keeps them. For example, with 10
            // rows shown, a pull-up that returns 4 leaves mlist with 14.
            if (isPullDown) {
                mlist.clear();
            }
            mlist.addAll(result);
            // The no-data view appears only when mlist is still empty after merging, which in
            // append mode means nothing had been loaded before either.
            if (mlist.size() <= 0) {
                pullListView.setVisibility(View.GONE);
                no_data_ll.setVisibility(View.VISIBLE);
                rl_IsHasExam.setVisibility(View.GONE);
            } else {
                pullListView.setVisibility(View.VISIBLE);
                no_data_ll.setVisibility(View.GONE);
            }
            // 判断总数的时候注意 result.size() == 0; result 为获取当前的数据（非Adapter）
            if (mlist.size() > 0 && result.size() == 0) {
                pullListView.setPullLoadEnabled(false);
                pullListView.setHasMoreData(false);
                //保留原进度
                pullListView.onPullUpRefreshComplete();
                pullListView.setLastUpdatedLabel(new Date().toLocaleString());
            }
            //判断Adapter是否为null，如果不为空则直接刷新数据
            if (adapter == null) {
                adapter = new MyPhysicalAdapter(this, mlist);
                pullListView.getRefreshableView().setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

            /**
             * 重新定位到当前的原数据;
             * pullListView.getRefreshableView().getFirstVisiblePosition();第一项;
             * pullListView.getRefreshableView().getChildAt(0);第一条Item的视图
             */
            if (pageAction.getCurrentPage() > 1) {
                int index = pullListView.getRefreshableView().getFirstVisiblePosition();
                View v = pullListView.getRefreshableView().getChildAt(0);
                int top = (v == null) ? 0 : v.getTop() - v.getHeight();
                pullListView.getRefreshableView().setSelectionFromTop(index, top);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBackButton:
                finish();
                break;
            case R.id.titleRightButton:
                // Records a statistics click event before opening the report list.
                StatisticsEventDao.insert(StatisticsEventEnum.TIJIANDINGDAN_CHABAOGAO_CLICK, PEMyPhysicalListActivity.this);
                startActivity(new Intent(this, PEPhysicalReportListActivity.class));
                break;
            case R.id.tv_go_exam:
                Intent intent = new Intent(PEMyPhysicalListActivity.this, PEHomepageActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Saves the action code and target order, then starts the action. State 1 fetches the exam
     * center's schedule so a new date can be picked, states 2 to 4 show a confirmation dialog
     * first, and any other value only saves the fields.
     */
    public void cancelAppoint(int state, String orderNum, String examId) {
        adapter = null;
        this.state = state;
        this.orderNum = orderNum;
        this.examCenterId = examId;
        if (state == 1) {
            PEGetScheduleByCodeInteractorImpl peGetScheduleByCodeInteractor = new PEGetScheduleByCodeInteractorImpl(this);
            peGetScheduleByCodeInteractor.getTimeData(examId, this);
        } else if (state == 2) {
            showDialog(getString(R.string.pe_is_change_day), getString(R.string.button_cancel), getString(R.string.button_ok));
        } else if (state == 3) {
            showDialog(getString(R.string.pe_apply_for_backy), getString(R.string.button_cancel), getString(R.string.button_ok));
        } else if (state == 4) {
            showDialog(getString(R.string.pe_delete_order), getString(R.string.button_cancel), getString(R.string.button_ok));
        }
    }

    @Override
    public void onScheduleByCodeSuccess(GetScheduleByCode getScheduleByCode) {
        // Continues only for a non-null reply with state 200 and at least one schedule entry; the
        // dates of the first and last entries become startTimeStr and endTimeStr.
        if (getScheduleByCode != null && 200 == getScheduleByCode.getState()) {
            result = getScheduleByCode.getResult();
            if (result != null && result.size() > 0) {
                startTimeStr = result.get(0).getScheduleDate();
                endTimeStr = result.get(result.size() - 1).getScheduleDate();
                setTimeData();
            }
        }
    }

    /**
     * Schedule failures are dropped, and no date screen opens.
     */
    @Override
    public void onScheduleByCodeError(String msg) {

    }

    /**
     * Opens the appointment-time screen with the schedule list as a parcelable extra, but only
     * when the list and both boundary dates are present.
     */
    private void setTimeData() {

        if (result != null && result.size() != 0 && !StringUtils.isEmpty(startTimeStr) && !StringUtils.isEmpty(endTimeStr)) {
            Intent intent = new Intent(this, PEChsoeAppointmentTimeActivity.class);
            intent.putParcelableArrayListExtra("result", result);
            startActivity(intent);
        }
    }

    @Subscribe
    public void onPEChoseAgencyTimeEvent(PEChoseAgencyTimeEvent event) {
        // Dashes are stripped before the date is sent, so text shaped like YYYY-MM-DD goes out as
        // YYYYMMDD. runModifyAppoint still reads the state saved by cancelAppoint, which must be 1
        // for a date change.
        if (!StringUtils.isEmpty(event.getTime())) {

            runModifyAppoint(event.getTime().replace("-", ""));
            pe_time = event.getTime();
        }
    }

    /**
     * The cancel button (button2) only closes the dialog. The confirm button (button3) closes it
     * and calls runModifyAppoint with an empty date, because states 2 to 4 do not send one.
     */
    private void showDialog(String title, String cancel, String sure) {
        final DialogModel exitDialog = new DialogModel(this, getString(R.string.dialog_title_ti_shi), title, null, cancel, sure, "true");
        exitDialog.show();

        exitDialog.button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
        exitDialog.button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                runModifyAppoint("");
            }
        });
    }

    /**
     * Opens the PDF viewer; its init reads the title and url extras set here.
     */
    public void lookReport(String look_pdfUrl) {
        Intent hintent = new Intent(this, PEOpenPDFfileActivity.class);
        hintent.putExtra("title", getString(R.string.pe_physical_report));
        hintent.putExtra("url", look_pdfUrl);
        startActivity(hintent);
    }

    /**
     * Packs the order into a PayObject stored under the key pay_object, with type 1, and opens the
     * payment screen. The price is passed unchanged as the total fee, and the account id is read
     * from shared preferences rather than from healthAccount.
     */
    public void toPay(String sysordernum, BigDecimal price, String toPatExam, String toPayTcId) {
        Intent intent = new Intent(this, WXPayEntryActivity.class);
        Bundle bundle = new Bundle();
        PayObject payObject = new PayObject();
        payObject.setAccountType(PayObject.AccountType.MeiNian);
        payObject.setOut_trade_no(sysordernum);
        payObject.setExamCenterId(toPatExam);
        payObject.setTcId(toPayTcId);
        payObject.setHealthAccount(GlobalUtil.sharedPreferencesRead(this, "healthAccount"));
        payObject.setSubject("体检");
        payObject.setBody("体检清单");
        payObject.setTotal_fee(price);
        bundle.putSerializable("pay_object", payObject);
        bundle.putInt("type", 1);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Picks the request from the saved state. State 4 hands off to deleteOrder and returns before
     * the shared subscription below.
     */
    private void runModifyAppoint(String date) {
        showProgressDialog();
        Map<String, String> bodiesMap = new HashMap<>();
        if (state == 1) {
            bodiesMap.put("serviceNumber", orderNum);
            bodiesMap.put("appointmentDate", date);
            observable = ApiService.pe.modifyAppointDate(orderNum
                    , date);
        } else if (state == 2) {
            bodiesMap.put("serviceNumber", orderNum);
            observable = ApiService.pe.postCancel(orderNum);
        } else if (state == 3) {
            bodiesMap.put("serviceNumber", orderNum);
            observable = ApiService.pe.refund(orderNum);
        } else if (state == 4) {
            deleteOrder(orderNum);
            return;
        }

        // On success, reloads page one in replace mode so the changed order shows its current
        // data; otherwise the server message is toasted.
        subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PhysicalResult>() {
                    @Override
                    public void accept(@NonNull PhysicalResult mdsResult) throws Exception {
                        hiddenProgressDialog();
                        if (mdsResult != null && mdsResult.isSuccess()) {
                            isPullDown = true;
                            pageAction.setCurrentPage(1);
                            runMyPhysical(1);
                        } else {
                            ToastUtil.show(PEMyPhysicalListActivity.this, mdsResult.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        hiddenProgressDialog();
                        ToastUtil.show(PEMyPhysicalListActivity.this, APIErrorUtils.getMessage(e));

                    }
                });
    }

    /**
     * The progress dialog is hidden before the delete request starts. On success, page one reloads
     * in replace mode; on a thrown error, the exception text is toasted directly.
     */
    private void deleteOrder(String orderNum) {
        hiddenProgressDialog();
        ApiService.physicalStamina.deleteOrder(orderNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PEDeleteOrderBean>() {
                    @Override
                    public void accept(@NonNull PEDeleteOrderBean pedelete) throws Exception {


                        if (pedelete != null && pedelete.isSuccess()) {
                            isPullDown = true;
                            pageAction.setCurrentPage(1);
                            runMyPhysical(1);
                        } else {
                            ToastUtil.show(PEMyPhysicalListActivity.this, pedelete.getMessage());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        ToastUtil.show(PEMyPhysicalListActivity.this, e.toString());
                    }
                });

    }


}
