/*
 * Shows one doctor's profile and runs the paid-consultation flow for that doctor. init reads the
 * doctor id and account, and fetchData then gets credentials into mBaseInfo from the intent, the
 * server or database row 1. fetchDetail uses them to load the doctor, and handle fills the views.
 * The ViewAnimator shows child 2 while loading, 1 on failure, 3 on an empty result and 0 once the
 * profile is shown. Tapping the ask area disables it and checks for an existing order, then by its
 * state creates an order, opens payment, or opens the question form or the chat, re-enabling the
 * area as each request ends.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.butterknife.base.JZTActivityWithLogin;
import com.garneno.hol.android.jkda.common.bean.GetMainQuestionBean;
import com.garneno.hol.android.jkda.common.green.dao.bean.BaseInfo;
import com.garneno.hol.android.jkda.common.green.dao.bean.DaoSession;
import com.garneno.hol.android.jkda.common.utils.AccountUtils;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.NumberUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.core.client.service.pay.PayObject;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.askdoctor.ChunYuDoctor;
import com.garneno.hol.android.jkda.data.bean.askdoctor.ChunYuOrderState;
import com.garneno.hol.android.jkda.data.bean.askdoctor.ChunYuOrderStateResult;
import com.garneno.hol.android.jkda.data.bean.askdoctor.CreateChunYuOrderResult;
import com.garneno.hol.android.jkda.data.utils.ResultUtil;
import com.garneno.hol.android.jkda.inquiry.consultation.quick.QuickConsultationActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.ui.ChatActivity;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.wxapi.WXPayEntryActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class DoctorCunYuDetailActivity extends JZTActivityWithLogin {

    //价格单位为分，转换为元的分母
    public static final double S_MONEY_DENOMINATOR = 100.0d;

    /**
     * Doctor id sent to the detail request, with any leading "CY_" removed; the order and question
     * requests instead build "CY_" plus the loaded doctor's id.
     */
    private String mId;
    /**
     * Credentials whose partner, sign, user_id and atime go to the detail request; null until the
     * intent, the server or the database supplies them.
     */
    private BaseInfo mBaseInfo;
    /**
     * Assigned only in handle; the order, question and pay steps read its id, name, price and
     * image from here.
     */
    private ChunYuDoctor mChunYuDoctor;
    /**
     * Account id sent with every order request; init finishes the activity when it is empty.
     */
    private String mHealthAccount;

    @BindView(R.id.doctor_detail_view_animator)
    ViewAnimator doctor_detail_view_animator;
    @BindView(R.id.doctor_detail_avatar)
    SimpleDraweeView doctor_detail_avatar;
    @BindView(R.id.doctor_detail_name_txt)
    TextView doctor_detail_name_txt;
    @BindView(R.id.doctor_detail_hospital)
    TextView doctor_detail_hospital;
    @BindView(R.id.doctor_detail_section_txt)
    TextView doctor_detail_section_txt;
    @BindView(R.id.doctor_detail_pos_txt)
    TextView doctor_detail_pos_txt;
    @BindView(R.id.doctor_detail_ask_price)
    TextView doctor_detail_ask_price;
    @BindView(R.id.doctor_detail_good_tv)
    TextView doctor_detail_good_tv;
    @BindView(R.id.doctor_detail_desc_tv)
    TextView doctor_detail_desc_tv;
    @BindView(R.id.doctor_detail_ask_ll)
    View doctor_detail_ask_ll;

    /**
     * Holds only the credential request, so fetchDetail can dispose it before the detail request
     * starts.
     */
    private Disposable mSubscription;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_doctor_chun_yu_detail_layout;
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        // Strips the prefix, e.g. "CY_123" becomes "123"; an id without the prefix passes
        // unchanged, and the empty check keeps startsWith off a null id.
        if (!StringUtils.isEmpty(mId) && mId.startsWith("CY_")) {
            mId = mId.substring("CY_".length(), mId.length());
        }
        mBaseInfo = intent.getParcelableExtra("baseInfo");
        mHealthAccount = AccountUtils.getAccountId(this);
        // With no id or no account nothing is requested and the screen closes at once.
        if (StringUtils.isEmpty(mId) || StringUtils.isEmpty(mHealthAccount)) {
            finish();
        } else {
            fetchData();
        }
    }

    private void fetchData() {
        // Child 2 stays shown until a callback switches to the profile, error or empty child.
        doctor_detail_view_animator.setDisplayedChild(2);
        // Credentials passed in the intent skip the network request entirely.
        if (mBaseInfo != null) {
            fetchDetail();
        } else {
            mSubscription = ApiService.askDoctor.getBaseInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Consumer<BaseInfo>() {
                        @Override
                        public void accept(@NonNull BaseInfo baseInfo) throws Exception {
                            // All five credential fields must be non-empty; a partial response
                            // shows the error child without trying the database copy.
                            if (StringUtils.isEmpty(baseInfo.getAtime())
                                    || StringUtils.isEmpty(baseInfo.getPartner())
                                    || StringUtils.isEmpty(baseInfo.getPassword())
                                    || StringUtils.isEmpty(baseInfo.getSign())
                                    || StringUtils.isEmpty(baseInfo.getUser_id())) {
                                ToastUtil.show(DoctorCunYuDetailActivity.this, "服务认证信息返回错误");
                                doctor_detail_view_animator.setDisplayedChild(1);
                            } else {
                                mBaseInfo = baseInfo;
                                fetchDetail();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            // A failed credential request falls back to row 1 of the BaseInfo
                            // table; with no DaoSession the error child is shown instead.
                            if (mBaseInfo == null) {
                                DaoSession daoSession = JztApplication.getInstance().getDaoSession();
                                if (daoSession == null) {
                                    doctor_detail_view_animator.setDisplayedChild(1);
                                } else {
                                    // If no row is loaded mBaseInfo stays null, and fetchDetail
                                    // then toasts and shows the error child.
                                    mBaseInfo = daoSession.getBaseInfoDao().loadByRowId(1L);
                                    fetchDetail();
                                }
                            } else {
                                doctor_detail_view_animator.setDisplayedChild(1);
                            }
                        }
                    });
        }
    }

    private void fetchDetail() {
        // Reached from the database fallback as well, so a null here means no source gave
        // credentials.
        if (mBaseInfo == null) {
            ToastUtil.show(this, "服务认证信息返回错误");
            doctor_detail_view_animator.setDisplayedChild(1);
        } else {
            // Drops the credential subscription, if still active, so the two requests never run
            // side by side under the same field.
            if (mSubscription != null && !mSubscription.isDisposed()) {
                mSubscription.dispose();
            }
            // Not stored in a field; bindUntilEvent(DESTROY) ends it when the activity is
            // destroyed.
            ApiService.askDoctor.getChunYuDoctorDetail(mId, mBaseInfo.getPartner(),
                    mBaseInfo.getSign(), mBaseInfo.getUser_id(), mBaseInfo.getAtime())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Consumer<ChunYuDoctor>() {
                        @Override
                        public void accept(@NonNull ChunYuDoctor chunYuDoctor) throws Exception {
                            // A null doctor switches to child 3 rather than the error child.
                            if (chunYuDoctor == null) {
                                doctor_detail_view_animator.setDisplayedChild(3);
                            } else {
                                handle(chunYuDoctor);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            // The message is toasted only when non-empty, but the error child is
                            // shown in every failure.
                            String msg = ResultUtil.getMessage(throwable);
                            if (!StringUtils.isEmpty(msg)) {
                                ToastUtil.show(DoctorCunYuDetailActivity.this, msg);
                            }
                            doctor_detail_view_animator.setDisplayedChild(1);
                        }
                    });
        }
    }

    private void handle(ChunYuDoctor chunYuDoctor) {
        mChunYuDoctor = chunYuDoctor;
        // Child 0 is shown before the fields are filled, so the views appear with their data in
        // the same frame.
        doctor_detail_view_animator.setDisplayedChild(0);
        doctor_detail_avatar.setImageURI(chunYuDoctor.getImage());
        doctor_detail_name_txt.setText(chunYuDoctor.getName());
        doctor_detail_section_txt.setText(chunYuDoctor.getClinic_name());
        doctor_detail_pos_txt.setText(chunYuDoctor.getTitle());
        DecimalFormat decimalFormat = NumberUtils.getPriceDecimalFormat();
        // getPrice is in fen and dividing by a double keeps the fraction, e.g. 2950 becomes 29.5,
        // which the price format renders into the doctor_item_price string.
        double price = chunYuDoctor.getPrice() / S_MONEY_DENOMINATOR;
        doctor_detail_ask_price.setText(String.format(getString(R.string.doctor_item_price), decimalFormat.format(price)));
        doctor_detail_good_tv.setText(chunYuDoctor.getGood_at());
        doctor_detail_desc_tv.setText(chunYuDoctor.getDescription());
        // The hospital view is only ever made visible here, never hidden, so an empty hospital
        // keeps the layout's own visibility.
        if (!StringUtils.isEmpty(chunYuDoctor.getHospital())) {
            doctor_detail_hospital.setVisibility(View.VISIBLE);
            doctor_detail_hospital.setText(chunYuDoctor.getHospital());
        }
    }

    @OnClick(R.id.top_back)
    void clickBack() {
        finish();
    }

    @OnClick(R.id.doctor_detail_ask_ll)
    void clickZX() {
        // The user counts as logged in only when the "login_val" preference equals "1"; otherwise
        // the login screen opens with isJustFinish set.
        if (Global.sharedPreferencesRead(this, "login_val").equals("1")) {
            // Disabled for the whole order check so further taps cannot start a second check;
            // every path below re-enables it.
            doctor_detail_ask_ll.setEnabled(false);
            doCheckChunYuOrder();
        } else {
            Intent intent = new Intent(this, LoginTabsActivity.class);
            intent.putExtra("isJustFinish", true);
            startActivity(intent);
        }
    }

    /**
     * Kept so a new check can dispose a previous one still running.
     */
    private Disposable checkChunYuOrderSubscription;

    private void doCheckChunYuOrder() {
        LoggerUtils.d("春雨视频逻辑", "查找春雨订单");
        if (checkChunYuOrderSubscription != null && !checkChunYuOrderSubscription.isDisposed()) {
            checkChunYuOrderSubscription.dispose();
        }
        // Looks up the order for this account and the "CY_"-prefixed doctor id.
        checkChunYuOrderSubscription = ApiService.askDoctor.findOrderOfChunYu(mHealthAccount, "CY_" + mChunYuDoctor.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<ChunYuOrderStateResult>() {
                    @Override
                    public void accept(@NonNull ChunYuOrderStateResult chunYuOrderStateResult) throws Exception {
                        // A failed result or missing data only re-enables the button.
                        if (ResultUtil.isSuccess(chunYuOrderStateResult, DoctorCunYuDetailActivity.this)
                                && chunYuOrderStateResult.getData() != null) {
                            ChunYuOrderState chunYuOrderState = chunYuOrderStateResult.getData();
                            // No order number means no order exists yet, so one is created at the
                            // doctor's price.
                            if (StringUtils.isEmpty(chunYuOrderState.getOrdersNum())) {
                                doCreateChunYuOrder(mChunYuDoctor.getPrice(), mChunYuDoctor.getName());
                            } else {
                                // States 3 and 4 go to the question lookup, 5 starts a fresh
                                // order, and any state not listed toasts an error and re-enables
                                // the button.
                                switch (chunYuOrderState.getState()) {
                                    case 1:
                                        //未支付
                                        doPay(chunYuOrderState.getOrdersNum());
                                        break;
                                    case 3:
                                    case 4:
                                        doCheckMainQuestionState(chunYuOrderState.getOrdersNum());
                                        break;
                                    case 5:
                                        doCreateChunYuOrder(mChunYuDoctor.getPrice(), mChunYuDoctor.getName());
                                        break;
                                    case 7:
                                        //申请退款
                                        ToastUtil.show(DoctorCunYuDetailActivity.this, "退款审核中，不能进行提问");
                                        doctor_detail_ask_ll.setEnabled(true);
                                        break;
                                    default:
                                        ToastUtil.show(DoctorCunYuDetailActivity.this, "订单状态错误");
                                        doctor_detail_ask_ll.setEnabled(true);
                                        break;
                                }
                            }
                        } else {
                            doctor_detail_ask_ll.setEnabled(true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        String msg = ResultUtil.getMessage(throwable);
                        if (!StringUtils.isEmpty(msg)) {
                            ToastUtil.show(DoctorCunYuDetailActivity.this, msg);
                        }
                        doctor_detail_ask_ll.setEnabled(true);
                    }
                });
    }

    /**
     * Kept so a repeated create can dispose an earlier one still in flight.
     */
    private Disposable createChunYuOrderSubscription;

    /**
     * ordersMoney arrives in fen and is sent in yuan, e.g. 2900 becomes 29.0; operatorName is the
     * doctor's name.
     */
    private void doCreateChunYuOrder(int ordersMoney, String operatorName) {
        LoggerUtils.d("春雨视频逻辑", "创建春雨订单");
        if (createChunYuOrderSubscription != null && !createChunYuOrderSubscription.isDisposed()) {
            createChunYuOrderSubscription.dispose();
        }
        createChunYuOrderSubscription = ApiService.askDoctor.createOrderOfChunYu(mHealthAccount, "CY_" + mChunYuDoctor.getId(),
                ((double) ordersMoney) / S_MONEY_DENOMINATOR, operatorName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<CreateChunYuOrderResult>() {
                    @Override
                    public void accept(@NonNull CreateChunYuOrderResult createChunYuOrderResult) throws Exception {
                        // Re-enabled before the result is checked, so every outcome of the create
                        // request leaves the button usable.
                        doctor_detail_ask_ll.setEnabled(true);
                        if (ResultUtil.isSuccess(createChunYuOrderResult, DoctorCunYuDetailActivity.this)) {
                            // A successful result without an order number toasts an error instead
                            // of opening payment.
                            if (StringUtils.isEmpty(createChunYuOrderResult.getOrderNum())) {
                                ToastUtil.show(DoctorCunYuDetailActivity.this, "创建订单出错");
                            } else {
                                doPay(createChunYuOrderResult.getOrderNum());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        String msg = ResultUtil.getMessage(throwable);
                        if (!StringUtils.isEmpty(msg)) {
                            ToastUtil.show(DoctorCunYuDetailActivity.this, msg);
                        }
                        doctor_detail_ask_ll.setEnabled(true);
                    }
                });
    }

    /**
     * Kept so a repeated lookup can dispose an earlier one still in flight.
     */
    private Disposable checkMainQuestionStateSubscription;

    private void doCheckMainQuestionState(String ordersNum) {
        LoggerUtils.d("春雨视频逻辑", "查询春雨主问题id");
        if (checkMainQuestionStateSubscription != null && !checkMainQuestionStateSubscription.isDisposed()) {
            checkMainQuestionStateSubscription.dispose();
        }
        // Asks for the main question of this order; an empty question id leads to the question
        // form, any other to the chat.
        checkMainQuestionStateSubscription = ApiService.askDoctor.getMsgCloseState(mHealthAccount,
                "CY_" + mChunYuDoctor.getId(),ordersNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<GetMainQuestionBean>() {
                    @Override
                    public void accept(@NonNull GetMainQuestionBean getMainQuestionBean) throws Exception {
                        if (ResultUtil.isSuccess(getMainQuestionBean, DoctorCunYuDetailActivity.this)) {
                            if (StringUtils.isEmpty(getMainQuestionBean.getQuestionId())) {
                                //提问界面
                                Intent intent = new Intent(DoctorCunYuDetailActivity.this, QuickConsultationActivity.class);
                                Bundle bundle = new Bundle();
                                // type, doctorName and isFromCunYu travel in the bundle merged by
                                // putExtras, while drType, operatorId and doctorUrl are set
                                // straight on the intent.
                                bundle.putInt("type", 10);
                                intent.putExtra("drType", 1);
                                intent.putExtra("operatorId", "CY_" + mChunYuDoctor.getId());
                                bundle.putString("doctorName", mChunYuDoctor == null || mChunYuDoctor.getName() == null ? "" : mChunYuDoctor.getName());
                                bundle.putBoolean("isFromCunYu", true);
                                intent.putExtra("doctorUrl", mChunYuDoctor.getImage());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                //问答聊天界面
                                Intent intent = new Intent(DoctorCunYuDetailActivity.this, ChatActivity.class);
                                // The question id is passed as an int, parsed from the string in
                                // the response.
                                intent.putExtra("questionId", Integer.parseInt(getMainQuestionBean.getQuestionId()));
                                intent.putExtra("userId", "CY_" + mChunYuDoctor.getId());
                                intent.putExtra("isFromCunYu", true);
                                intent.putExtra("doctorUrl", mChunYuDoctor.getImage());
                                intent.putExtra("doctorName", mChunYuDoctor.getName());
                                startActivity(intent);
                            }
                        }
                        // Runs whether or not the result was a success.
                        doctor_detail_ask_ll.setEnabled(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        String msg = ResultUtil.getMessage(throwable);
                        if (!StringUtils.isEmpty(msg)) {
                            ToastUtil.show(DoctorCunYuDetailActivity.this, msg);
                        }
                        doctor_detail_ask_ll.setEnabled(true);
                    }
                });
    }

    /**
     * 预支付，跳转到支付页面
     * @param ordersNum 订单编号
     */
    private void doPay(String ordersNum) {
        // Re-enables the ask area, then hands a PayObject built from the loaded doctor and the
        // given order number to WXPayEntryActivity with type 1.
        doctor_detail_ask_ll.setEnabled(true);
        Intent intent = new Intent(this, WXPayEntryActivity.class);
        PayObject payObject = new PayObject();
        // The fen price becomes yuan through BigDecimal.valueOf(double), e.g. 2900 gives 29.0.
        payObject.setTotal_fee(BigDecimal.valueOf(mChunYuDoctor.getPrice() / S_MONEY_DENOMINATOR));
        payObject.setSubject("春雨医生图文咨询");
        payObject.setBody(mChunYuDoctor.getName());
        payObject.setChunYuDoctor(mChunYuDoctor);
        payObject.setHealthAccount(mHealthAccount);
        payObject.setOut_trade_no(ordersNum);
        payObject.setAccountType(PayObject.AccountType.ChunYu);
        intent.putExtra("pay_object", payObject);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    @OnClick(R.id.order_detail_error)
    void clickError() {
        // Restarts from fetchData, which skips the credential request when mBaseInfo is already
        // set.
        doctor_detail_view_animator.setDisplayedChild(2);
        fetchData();
    }

}
