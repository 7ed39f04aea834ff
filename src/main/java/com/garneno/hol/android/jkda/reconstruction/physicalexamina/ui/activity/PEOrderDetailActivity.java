/*
 * Shows the detail screen for one physical-exam order and runs the actions the user can take on
 * it. `init` binds the views and click listeners, then `initData` reads the order number and
 * health-card value from the intent and starts `runSelectOrder`. That call fills the order fields
 * and picks the bottom buttons from the state codes, then chains `runSelectCombo` to load the
 * package and exam-center data. The click handlers read fields that these loads set, such as
 * `ordernum`, `wdState`, `tcId` and `examCenterId`, so they depend on the loads having finished.
 * Rescheduling first fetches a schedule through an interactor and opens a time picker; the chosen
 * time comes back as an EventBus event and goes to `runModifyAppoint`, which reloads the order
 * when the server reports success.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.butterknife.base.JZTActivityWithLogin;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.AccountUtils;
import com.garneno.hol.android.jkda.common.utils.DateUtil;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.NumberUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.DialogModel;
import com.garneno.hol.android.jkda.core.client.service.pay.PayObject;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.pe.GetScheduleByCode;
import com.garneno.hol.android.jkda.data.bean.pe.GetScheduleByCodeData;
import com.garneno.hol.android.jkda.data.bean.pe.OrderDetail2Bean;
import com.garneno.hol.android.jkda.data.bean.pe.OrderDetailBean;
import com.garneno.hol.android.jkda.data.bean.pe.PhysicalResult;
import com.garneno.hol.android.jkda.data.utils.MsgStateUtils;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.CommonH5Activity;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.event.PEChoseAgencyTimeEvent;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.event.PEPayFinishedEvent;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.interactor.impl.PEGetScheduleByCodeInteractorImpl;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.listener.PEGetScheduleByCodeListener;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.view.CalendarManager;
import com.garneno.hol.android.jkda.utils.APIErrorUtils;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.wxapi.WXPayEntryActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements both the click listener and the schedule listener, so passing `this` sends view
 * clicks to `onClick` and schedule results to `onScheduleByCodeSuccess` and
 * `onScheduleByCodeError`.
 */
public class PEOrderDetailActivity extends JZTActivityWithLogin implements View.OnClickListener, PEGetScheduleByCodeListener {

    private Button backButton;
    private Button bt_to_pay;
    private Button bt_change_day;
    private Button bt_cancel_appoint;
    private ImageView iv_pe_phone;
    private TextView titleTextView;
    private TextView rightTv;
    private TextView tv_top_name;
    private TextView tv_top_intru;
    private TextView tv_sell_total;
    private TextView tv_merchant_title;
    private TextView tv_area;
    private TextView tv_name;
    private TextView tv_sex;
    private TextView tv_birthday;
    private TextView tv_idCard;
    private TextView tv_memory;
    private TextView tv_phone;
    private TextView tv_exam_time;
    private TextView tv_combo_name;
    private TextView tv_combo_price;
    private TextView tv_combo_content;
    private TextView tv_order_num;
    private TextView tv_order_phone;
    private TextView tv_order_time;
    private TextView tv_order_total;
    private TextView tv_order_price;
    private TextView tv_order_state;
    private TextView tv_user_t1;
    private TextView tv_user_t2;
    private TextView tv_user_t3;
    private TextView tv_user_content;
    private TextView tv_pay_price;
    private TextView tv_pay_price_n2;
    private LinearLayout iv_longitude;
    private SimpleDraweeView iv_top_img;
    private LinearLayout ll_order_info;
    private LinearLayout ll_combo_info;
    private LinearLayout il_appoint_info;
    private LinearLayout ll_pay_user;
    private LinearLayout ll_pay;
    private RelativeLayout rl_all_peclass;
    private RelativeLayout pe_order_detail_pop;
    private LinearLayout ll_bottom;
    private CalendarManager manager;
    private String examCenterId;
    /**
     * Sent with both detail requests; `initData` sets it to "0" when the intent has no value.
     */
    private String healthCard;
    /**
     * Set to true only when the loaded order carries a non-empty health card and never set back to
     * false here; it decides which package-page URL is opened.
     */
    private boolean isHealthCard = false;
    /**
     * Package id taken from the loaded order; used for the package request, the pay object, the
     * submit screen and the package page URL.
     */
    private String tcId;
    private String mobile;
    private String lon;
    private String lat;
    private String centerName;
    /**
     * Order number read from the intent; used to load the order, for the message-state refresh and
     * as the pay object's trade number.
     */
    private String sysordernum;
    /**
     * Order number taken from the loaded order; sent with reschedule, cancel and refund requests
     * and passed to the submit screen.
     */
    private String ordernum;
    private String pdfUrl;
    /**
     * "0" means unpaid; `orderWriteData` checks it after the state switch and may override the
     * result of that switch.
     */
    private String payState;
    /**
     * Order state code from the server; `orderWriteData` maps it to a label and buttons, and both
     * `onClick` and `runModifyAppoint` branch on it.
     */
    private String wdState;
    private String pe_time;
    private String accountId;
    /**
     * Schedule entries from the last successful schedule request; the whole list is passed to the
     * time picker.
     */
    private ArrayList<GetScheduleByCodeData> result;
    /**
     * First and last schedule dates of `result`; `setTimeData` only opens the picker when both are
     * non-empty.
     */
    private String startTimeStr;
    private String endTimeStr;

    /**
     * The request `runModifyAppoint` picks: reschedule, cancel or refund.
     */
    private Observable<PhysicalResult> observable;
    /**
     * Holds the disposable of the most recent modify request.
     */
    protected Disposable subscription;

    @Override
    protected int getContentViewResId() {
        return R.layout.pe_order_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers after `super.onCreate` so the two `@Subscribe` methods receive events;
        // `onDestroy` pairs this with `unregister` so the bus drops its reference to the finished
        // activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * After payment finishes, reruns the whole `init`, which binds the views again and fetches the
     * order again, so the state label and buttons match the new payment state.
     */
    @Subscribe
    public void onPEPayFinishedEvent(PEPayFinishedEvent event) {
        init();
    }

    @Override
    protected void init() {
        pe_order_detail_pop = (RelativeLayout) findViewById(R.id.pe_order_detail_pop);
        backButton = (Button) findViewById(R.id.titleBackButton);
        titleTextView = (TextView) findViewById(R.id.titleBarTxtValue);
        rightTv = (TextView) findViewById(R.id.titleRightButton);
        // The title set here is set again in `initData`, and `rightTv` is made visible at the end
        // of this method but hidden again by `initData`.
        titleTextView.setText(getString(R.string.pe_order_detail_title));
        rightTv.setText(getString(R.string.pe_order_detail_user));

        tv_top_name = (TextView) findViewById(R.id.tv_top_name);
        tv_top_intru = (TextView) findViewById(R.id.tv_top_intru);
        bt_change_day = (Button) findViewById(R.id.bt_change_day);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);

        bt_cancel_appoint = (Button) findViewById(R.id.bt_cancel_appoint);
        iv_pe_phone = (ImageView) findViewById(R.id.iv_pe_phone);
        tv_sell_total = (TextView) findViewById(R.id.tv_sell_total);
        bt_to_pay = (Button) findViewById(R.id.bt_to_pay);
        iv_top_img = (SimpleDraweeView) findViewById(R.id.iv_top_img);
        rl_all_peclass = (RelativeLayout) findViewById(R.id.rl_all_peclass);
        ll_pay = (LinearLayout) findViewById(R.id.ll_pay);
        tv_pay_price = (TextView) findViewById(R.id.tv_pay_price);
        tv_pay_price_n2 = (TextView) findViewById(R.id.tv_pay_price_n2);
        tv_order_state = (TextView) findViewById(R.id.tv_order_state);
        tv_merchant_title = (TextView) findViewById(R.id.tv_merchant_title);
        iv_longitude = (LinearLayout) findViewById(R.id.iv_longitude);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tv_area = (TextView) findViewById(R.id.tv_area);

        il_appoint_info = (LinearLayout) findViewById(R.id.il_appoint_info);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        tv_idCard = (TextView) findViewById(R.id.tv_idCard);
        tv_memory = (TextView) findViewById(R.id.tv_memory);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_exam_time = (TextView) findViewById(R.id.tv_exam_time);

        ll_combo_info = (LinearLayout) findViewById(R.id.ll_combo_info);
        tv_combo_name = (TextView) findViewById(R.id.tv_combo_name);
        tv_combo_price = (TextView) findViewById(R.id.tv_combo_price);
        tv_combo_content = (TextView) findViewById(R.id.tv_combo_content);

        ll_order_info = (LinearLayout) findViewById(R.id.ll_order_info);
        tv_order_num = (TextView) findViewById(R.id.tv_order_num);
        tv_order_phone = (TextView) findViewById(R.id.tv_order_phone);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        tv_order_total = (TextView) findViewById(R.id.tv_order_total);
        tv_order_price = (TextView) findViewById(R.id.tv_order_price);

        ll_pay_user = (LinearLayout) findViewById(R.id.ll_pay_user);
        tv_user_t1 = (TextView) findViewById(R.id.tv_user_t1);
        tv_user_t2 = (TextView) findViewById(R.id.tv_user_t2);
        tv_user_t3 = (TextView) findViewById(R.id.tv_user_t3);
        tv_user_content = (TextView) findViewById(R.id.tv_user_content);

        // Every clickable view goes to the single `onClick` below, which switches on the view id.
        iv_longitude.setOnClickListener(this);
        backButton.setOnClickListener(this);
        rightTv.setOnClickListener(this);

        backButton.setVisibility(View.VISIBLE);
        rightTv.setVisibility(View.VISIBLE);
        bt_change_day.setOnClickListener(this);
        bt_cancel_appoint.setOnClickListener(this);
        iv_pe_phone.setOnClickListener(this);
        bt_to_pay.setOnClickListener(this);
        rl_all_peclass.setOnClickListener(this);

        // Starts the asynchronous order load; the calendar manager is created right after and does
        // not wait for the load.
        initData();
        manager = new CalendarManager(this);
    }

    private void initData() {
        accountId = AccountUtils.getAccountId(this);
        tv_pay_price_n2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        sysordernum = getIntent().getStringExtra("sysordernum");
        healthCard = getIntent().getStringExtra("healthCard");
        // A missing extra becomes "0", so both detail requests always send a health-card value.
        if (healthCard == null) {
            healthCard = "0";
        }
        titleTextView.setText(getString(R.string.pe_order_detail_title));
        rightTv.setVisibility(View.GONE);
        // The pay and usage-rule sections start hidden while the order loads.
        ll_pay.setVisibility(View.GONE);
        ll_pay_user.setVisibility(View.GONE);
        runSelectOrder();
    }

    /**
     * Loads the order by the intent's order number. The progress dialog shown first is hidden in
     * both the success and the error callback. `bindUntilEvent(DESTROY)` ends the subscription
     * when the activity is destroyed, so no callback runs against released views. Only the first
     * element of the returned data list is used. The method also runs again after a successful
     * modify request to refresh the screen.
     */
    private void runSelectOrder() {
        showProgressDialog();
        ApiService.pe.getOrderDetail2(sysordernum, healthCard)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<OrderDetail2Bean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<OrderDetail2Bean>() {
                    @Override
                    public void accept(@NonNull OrderDetail2Bean
                                               mdsResult) throws Exception {
                        hiddenProgressDialog();
                        if (mdsResult == null || !mdsResult.isSuccess()) {
                            ToastUtil.show(PEOrderDetailActivity.this, mdsResult.getMessage());
                        } else {
                            orderWriteData(mdsResult.getData().get(0));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        hiddenProgressDialog();
                        ToastUtil.show(PEOrderDetailActivity.this, APIErrorUtils.getMessage(throwable));
                    }
                });
    }

    /**
     * Fills the order section and sets the bottom buttons in three passes, and each later pass
     * overwrites the one before. First the state switch runs, then the unpaid check, then the
     * health-card check. For example, with state "1" and payState "0", the switch shows "已预约" with
     * both buttons, and the unpaid block then changes the label to "待支付", hides the change-day
     * button and relabels the other button "去支付". If the order also has a health card, it ends as
     * "健康卡预约" with only the change-day button shown.
     */
    private void orderWriteData(OrderDetail2Bean.DataBean dataBean) {
        examCenterId = dataBean.getExamOrder().getExamCenterId();
        tcId = dataBean.getExamOrder().getExamPackageId();
        ordernum = dataBean.getExamOrder().getOrdernum();
        pdfUrl = dataBean.getExamOrder().getPdfurl();
        payState = dataBean.getExamOrder().getPayState();
        wdState = dataBean.getExamOrder().getState();
        // States "3", "5", "6", "7" and "9" hide the whole bottom bar. An unknown code leaves the
        // label and the button visibility as they were.
        switch (wdState) {
            case "1":// 已预约
                tv_order_state.setText("订单状态：已预约");
                bt_change_day.setVisibility(View.VISIBLE);
                bt_cancel_appoint.setVisibility(View.VISIBLE);
                bt_change_day.setText("改期");
                bt_cancel_appoint.setText("取消预约");
                break;
            case "2":// 取消预约
                tv_order_state.setText("订单状态：已取消");
                bt_change_day.setVisibility(View.GONE);
                bt_cancel_appoint.setVisibility(View.VISIBLE);
                bt_cancel_appoint.setText("申请退款");
                break;
            case "3":// 已过期
                tv_order_state.setText("订单状态：已过期");
                ll_bottom.setVisibility(View.GONE);
                break;
            case "4":// 已完成
                tv_order_state.setText("订单状态：已完成");
                bt_change_day.setVisibility(View.GONE);
                bt_cancel_appoint.setVisibility(View.VISIBLE);
                bt_cancel_appoint.setText("查报告");
                break;
            case "5":// 退款中
                tv_order_state.setText("订单状态：退款中");
                ll_bottom.setVisibility(View.GONE);
                break;
            case "6":// 已退款
                tv_order_state.setText("订单状态：已退款");
                ll_bottom.setVisibility(View.GONE);
                break;
            case "7":// 已到检
                tv_order_state.setText("订单状态：已到检");
                ll_bottom.setVisibility(View.GONE);
                break;
            case "9":// 已删除
                tv_order_state.setText("订单状态：已删除");
                ll_bottom.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // 待支付时
        if (payState.equals("0")) {
            // An unpaid cancelled order hides the bottom bar and so removes the refund button that
            // case "2" added. An unpaid expired order keeps the state-3 result. Any other unpaid
            // state becomes pending payment, and `onClick` later recognises that case by the "去支付"
            // button text.
            if (wdState.equals("2")) {
                tv_order_state.setText("订单状态：已取消");
                ll_bottom.setVisibility(View.GONE);
            } else if (!wdState.equals("3")) {
                tv_order_state.setText("订单状态：待支付");
                bt_change_day.setVisibility(View.GONE);
                bt_cancel_appoint.setText("去支付");
                bt_cancel_appoint.setVisibility(View.VISIBLE);
            }
        }
        // Checked last so a health-card order shows its own label and only the change-day button,
        // whatever the state and payment checks set.
        if (!StringUtils.isEmpty(dataBean.getExamOrder().getHealthCard())) {
            isHealthCard = true;
            tv_order_state.setText("订单状态：健康卡预约");
            bt_change_day.setVisibility(View.VISIBLE);
            bt_cancel_appoint.setVisibility(View.GONE);
            bt_change_day.setText("改期");
        }
        tv_name.setText(dataBean.getExamOrder().getUserName());
        // Only the code "1" maps to male and to married; any other value shows female or
        // unmarried.
        tv_sex.setText(dataBean.getExamOrder().getExamSex().equals("1") ? "男" : "女");
        tv_birthday.setText(DateUtil.formatDatesToDate(dataBean.getExamOrder().getBirthday()));
        tv_idCard.setText(dataBean.getExamOrder().getIdcard());
        tv_memory.setText(dataBean.getExamOrder().getIsmary().equals("1") ? "已婚" : "未婚");
        tv_phone.setText(dataBean.getExamOrder().getTelephone());
        tv_exam_time.setText(DateUtil.formatDatesToDate(dataBean.getExamOrder().getExamTime()));
        tv_order_num.setText(dataBean.getExamOrder().getOrdernum());
        tv_order_phone.setText(dataBean.getExamOrder().getTel());
        tv_order_time.setText(DateUtil.formatDatesToDate(dataBean.getExamOrder().getCreateTime()));
        // The item count is always shown as 1, which matches the " x1" suffix that
        // `comboWriterData` adds to the package name.
        tv_order_total.setText("1");
        // The pay branch of `onClick` later parses this text into a `BigDecimal` as the payment
        // total, so it has to stay a plain decimal number.
        tv_order_price.setText(NumberUtils.getShowDouble(dataBean.getExamOrder().getOrderPrice()));
        MsgStateUtils.refreshMsgState(this, 12, 7, sysordernum);

        // Chained here because the package request needs the `examCenterId` and `tcId` that this
        // method has just read from the order.
        runSelectCombo();
    }

    /**
     * Loads the package and exam-center details using the ids from the order and the health-card
     * value. It follows the same dialog, lifecycle-binding and first-element rules as
     * `runSelectOrder`.
     */
    private void runSelectCombo() {
        showProgressDialog();
        ApiService.pe.getOrderDetail(examCenterId, tcId, healthCard)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<OrderDetailBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<OrderDetailBean>() {
                    @Override
                    public void accept(@NonNull OrderDetailBean mdsResult) throws Exception {
                        hiddenProgressDialog();
                        if (mdsResult == null || !mdsResult.isSuccess()) {
                            ToastUtil.show(PEOrderDetailActivity.this, mdsResult.getMessage());
                        } else {
                            comboWriterData(mdsResult.getData().get(0));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        hiddenProgressDialog();
                        ToastUtil.show(PEOrderDetailActivity.this, APIErrorUtils.getMessage(throwable));
                    }
                });
    }

    private void comboWriterData(OrderDetailBean.DataBean dataBean) {
        // imgUrl is a comma-separated list and the second entry is shown. For example,
        // "a.jpg,b.jpg" shows "b.jpg". A single entry is shown as it is.
        String[] imgUrls = dataBean.getImgUrl().split(",");
        iv_top_img.setImageURI(imgUrls.length > 1 ? imgUrls[1] : imgUrls[0]);
        tv_top_name.setText(dataBean.getExamCompany());
        tv_top_intru.setText(dataBean.getPackAgeName());
        // The merchant line reads "company(center)"; the center name alone is also kept for the
        // submit screen.
        tv_merchant_title.setText(dataBean.getExamCompany() + "(" + dataBean.getCenterName() + ")");
        centerName = dataBean.getCenterName();
        tv_area.setText(dataBean.getAddress());
        // Kept for the phone dialog that `iv_pe_phone` opens.
        mobile = dataBean.getMobile();
        tv_sell_total.setText("已售" + dataBean.getSoldNum() + "件");
        tv_combo_name.setText(dataBean.getPackAgeName() + " x1");
        tv_combo_content.setText(dataBean.getExamProcess());
        tv_combo_price.setText("￥" + NumberUtils.getShowDouble(dataBean.getDiscountPrice()));
        // Shows the validity range as the start and end dates joined by "至".
        tv_user_t1.setText(dataBean.getStartDate() + "至" + dataBean.getEndDate());
        tv_user_content.setText(dataBean.getUseRule());
        tv_user_t2.setText(dataBean.getNotUseDate());
        tv_user_t3.setText(dataBean.getOpenTime());
        // Kept as strings and converted to numbers only when the map is opened; `lon` comes from
        // `getJd` and `lat` from `getWd`.
        lon = dataBean.getJd();
        lat = dataBean.getWd();
    }

    /**
     * A non-empty time reschedules the order to that time. An empty time cancels the appointment
     * when the state is "1" and requests a refund when it is "2". The confirmation dialog passes
     * an empty string, and the time-picker event passes the chosen date with its hyphens removed.
     */
    private void runModifyAppoint(String time) {
        showProgressDialog();
        Map<String, String> bodiesMap = new HashMap<>();
        if (!StringUtils.isEmpty(time)) {
            bodiesMap.put("serviceNumber", ordernum);
            bodiesMap.put("appointmentDate", time);
            observable = ApiService.pe.modifyAppointDate(ordernum, time);
        } else {
            if (wdState.equals("1")) {
                bodiesMap.put("serviceNumber", ordernum);
                observable = ApiService.pe.postCancel(ordernum);
            } else if (wdState.equals("2")) {
                bodiesMap.put("serviceNumber", ordernum);
                observable = ApiService.pe.refund(ordernum);
            }
        }
        // Uses the same thread switch and lifecycle binding as the loads; the disposable is kept
        // in `subscription`.
        subscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<PhysicalResult>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<PhysicalResult>() {
                    @Override
                    public void accept(@NonNull PhysicalResult mdsResult) throws Exception {
                        hiddenProgressDialog();
                        if (mdsResult == null || !mdsResult.isSuccess()) {
                            ToastUtil.show(PEOrderDetailActivity.this, mdsResult.getMessage());
                        } else {
                            // On success, loads the order again so the state label and buttons
                            // show the result of the change.
                            runSelectOrder();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        hiddenProgressDialog();
                        ToastUtil.show(PEOrderDetailActivity.this, APIErrorUtils.getMessage(throwable));
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBackButton:
                finish();
                break;
            // Branches on the button text before the state code, because a pending-payment order
            // reuses this button with the text "去支付". Otherwise state "1" asks to cancel, "2" asks
            // for a refund and "4" opens the report PDF. Each branch first records its own
            // statistics event.
            case R.id.bt_cancel_appoint:
                if (bt_cancel_appoint.getText().toString().equals("去支付")) {
                    StatisticsEventDao.insert(StatisticsEventEnum.TIJIANDINGDAN_QUZHIFU_CLICK, this);
                    Intent intent = new Intent(this, WXPayEntryActivity.class);
                    Bundle bundle = new Bundle();
                    // The trade number is the intent's `sysordernum`, not the `ordernum` from the
                    // loaded order.
                    PayObject payObject = new PayObject();
                    payObject.setAccountType(PayObject.AccountType.MeiNian);
                    payObject.setOut_trade_no(sysordernum);
                    payObject.setTcId(tcId);
                    payObject.setExamCenterId(examCenterId);
                    payObject.setHealthAccount(GlobalUtil.sharedPreferencesRead(this, "healthAccount"));
                    payObject.setSubject("体检");
                    payObject.setBody("体检清单");
                    // The total is parsed from the shown order price, so any non-numeric text
                    // makes the `BigDecimal` constructor throw.
                    payObject.setTotal_fee(new BigDecimal(tv_order_price.getText().toString().trim()));
                    bundle.putSerializable("pay_object", payObject);
                    bundle.putInt("type", 1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (wdState.equals("1")) {
                    StatisticsEventDao.insert(StatisticsEventEnum.TIJIANDINGDAN_QUXIAOYUYUE_CLICK, this);
                    showDialog(getString(R.string.pe_is_change_day), getString(R.string.button_cancel), getString(R.string.button_ok));
                } else if (wdState.equals("2")) {
                    StatisticsEventDao.insert(StatisticsEventEnum.TIJIANDINGDAN_SHENQINGTUIKUAN_CLICK, this);
                    showDialog(getString(R.string.pe_apply_for_backy), getString(R.string.button_cancel), getString(R.string.button_ok));
                } else if (wdState.equals("4")) {
                    StatisticsEventDao.insert(StatisticsEventEnum.TIJIANDINGDAN_CHABAOGAO_CLICK, this);
                    Intent lr = new Intent(this, PEOpenPDFfileActivity.class);
                    lr.putExtra("title", getString(R.string.pe_physical_report));
                    lr.putExtra("url", pdfUrl);
                    startActivity(lr);
                }
                break;
            // Opens the submit screen with the order, package and center data; the price comes
            // from `tv_pay_price` and the count is fixed at "1".
            case R.id.bt_to_pay:
                Intent pay = new Intent(this, PESubmitOrderActivity.class);
                pay.putExtra("orderNum", ordernum);
                pay.putExtra("examCenterId", examCenterId);
                pay.putExtra("tcId", tcId);
                pay.putExtra("orderTitle", tv_combo_name.getText().toString().trim());
                pay.putExtra("hospital", centerName);
                pay.putExtra("price", tv_pay_price.getText().toString().trim());
                pay.putExtra("num", "1");
                startActivity(pay);
                break;
            // Opens the package's full item list as a web page built from `tcId`; health-card
            // orders add `&isHealthCard=1` to the query.
            case R.id.rl_all_peclass:
                Intent hintent = new Intent(this, CommonH5Activity.class);
                if (isHealthCard) {
                    hintent.putExtra("url", URLs.ANCHOR_HORST + "static/html/share/views/TJ_Package.html?tcId=" + tcId + "&isHealthCard=1");
                } else {
                    hintent.putExtra("url", URLs.ANCHOR_HORST + "static/html/share/views/TJ_Package.html?tcId=" + tcId);
                }
                hintent.putExtra("nextTitle", "全部体检项");
                hintent.putExtra("isShare", false);
                startActivity(hintent);
                break;
            case R.id.iv_longitude:
                // `LatLng` takes latitude first, so `lat` goes before `lon`; both strings are
                // converted by `NumberUtils.getDouble`.
                LatLng ll = new LatLng(NumberUtils.getDouble(lat), NumberUtils.getDouble(lon));
                Intent i = new Intent();
                i.setClass(this, PEMapLocationActivity.class);
                i.putExtra("latLng", ll);
                startActivity(i);
                break;
            case R.id.iv_pe_phone:
                StringUtils.showCallPhoneDialog(this, mobile, getString(R.string.button_cancel), getString(R.string.pe_call_sure));
                break;
            // Shows the progress dialog, then asks the interactor for the center's schedule with
            // this activity as listener; both schedule callbacks hide the dialog.
            case R.id.bt_change_day:
                StatisticsEventDao.insert(StatisticsEventEnum.TIJIANDINGDAN_YUYUEGAIQI_CLICK, this);
                showProgressDialog();
                PEGetScheduleByCodeInteractorImpl peGetScheduleByCodeInteractor = new PEGetScheduleByCodeInteractorImpl(this);
                peGetScheduleByCodeInteractor.getTimeData(examCenterId, this);
                break;
            case R.id.titleRightButton:
                PopupNoticeForUse menuWindow = new PopupNoticeForUse(this);
                // Shows the usage-notice popup centered over the screen's root layout.
                menuWindow.showAtLocation((View) findViewById(R.id.pe_order_detail_pop), Gravity.CENTER, 0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a confirmation dialog with the given message. `button2` only closes it. `button3`
     * closes it and calls `runModifyAppoint("")`, which cancels or refunds depending on `wdState`.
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

    private void setTimeData() {
        // Opens the picker only when a non-empty schedule and both boundary dates exist; otherwise
        // it returns without any message.
        if (result == null || result.size() == 0 || StringUtils.isEmpty(startTimeStr) || StringUtils.isEmpty(endTimeStr)) {
            return;
        }
        Intent intent = new Intent(PEOrderDetailActivity.this, PEChsoeAppointmentTimeActivity.class);
        // The picker gets the whole schedule list; its choice comes back as
        // `PEChoseAgencyTimeEvent`.
        intent.putParcelableArrayListExtra("result", result);
        startActivity(intent);
    }

    @Subscribe
    public void onPEChoseAgencyTimeEvent(PEChoseAgencyTimeEvent event) {
        // An empty time is ignored. Hyphens are removed before the request, so a yyyy-MM-dd value
        // is sent as yyyyMMdd, while `pe_time` keeps the value as it was received.
        if (!StringUtils.isEmpty(event.getTime())) {
            runModifyAppoint(event.getTime().replace("-", ""));
            pe_time = event.getTime();
        }
    }

    @Override
    public void onScheduleByCodeSuccess(GetScheduleByCode getScheduleByCode) {
        hiddenProgressDialog();
        // Accepts the response only when its state is 200. A null result or any other state ends
        // silently, with the dialog already hidden.
        if (getScheduleByCode == null || 200 != getScheduleByCode.getState()) {
            return;
        }
        result = getScheduleByCode.getResult();
        if (result == null || result.size() <= 0) {
            return;
        }
        // The boundary dates come from the first and last entries of the list as received.
        startTimeStr = result.get(0).getScheduleDate();
        endTimeStr = result.get(result.size() - 1).getScheduleDate();
        setTimeData();
    }

    @Override
    public void onScheduleByCodeError(String error) {
        // A schedule error only hides the progress dialog; no message is shown.
        hiddenProgressDialog();
    }

}
