/*
 * Shows the current account's service-package order and lets the user cancel it, pay for it or
 * phone for help. init reads the account id and calls fetchData, which loads the order on an io
 * thread, gets the result back on the main thread, and is disposed when the activity is destroyed.
 * A ViewAnimator switches between a loading view, an error view (tapping it retries) and the
 * filled-in order view. handleDate stores the loaded order in mHealthOrderDetail, and the cancel
 * and pay handlers read it from there.
 */
package com.garneno.hol.android.jkda.reconstruction.healthmanagement.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.activity.JZTBaseActivity;
import com.garneno.hol.android.jkda.common.bean.HealthOrderDetail;
import com.garneno.hol.android.jkda.common.bean.JZTOtherResult;
import com.garneno.hol.android.jkda.common.utils.AccountUtils;
import com.garneno.hol.android.jkda.common.utils.InitParamsUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.core.client.service.pay.PayObject;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.home.HealthOrderDetailResult;
import com.garneno.hol.android.jkda.utils.APIErrorUtils;
import com.garneno.hol.android.jkda.wxapi.WXPayEntryActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;

public class HealthManagementOrderDetailActivity extends JZTBaseActivity {

    @BindView(R.id.top_title)
    TextView top_title;

    @BindView(R.id.order_detail_animator)
    ViewAnimator order_detail_animator;

    @BindView(R.id.order_detail_add_time)
    TextView order_detail_add_time;

    @BindView(R.id.order_detail_logistics_state)
    TextView order_detail_logistics_state;

    @BindView(R.id.order_detail_logistics_num)
    TextView order_detail_logistics_num;

    @BindView(R.id.order_detail_button_cancel)
    View order_detail_button_cancel;

    @BindView(R.id.suit_item_icon)
    SimpleDraweeView suit_item_icon;

    @BindView(R.id.suit_item_name)
    TextView suit_item_name;

    @BindView(R.id.suit_item_desc)
    TextView suit_item_desc;

    @BindView(R.id.suit_item_price_num)
    TextView suit_item_price_num;

    @BindView(R.id.suit_item_price_unit)
    TextView suit_item_price_unit;

    @BindView(R.id.order_service_terms)
    TextView order_service_terms;

    @BindView(R.id.order_detail_phone_num)
    TextView order_detail_phone_num;

    @BindView(R.id.order_detail_logistics_state_image)
    ImageView order_detail_logistics_state_image;

    private String healthAccount;
    /**
     * Formats the price with a fixed currency-sign prefix, no grouping and exactly two decimals,
     * e.g. 1234.5 becomes "￥1234.50" and 0.5 becomes "￥0.50".
     */
    private DecimalFormat mDecimalFormat;
    /**
     * Set only by handleDate after a successful load; the cancel and pay handlers read it, so they
     * need that load to have happened.
     */
    private HealthOrderDetail mHealthOrderDetail;

    public HealthManagementOrderDetailActivity() {
        mDecimalFormat = new DecimalFormat("￥#####0.00");
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_health_managerment_ordet_detail_layout;
    }

    @Override
    protected void init() {
        top_title.setText("服务套餐订单详情");
        // The same account id is sent with the order fetch, the cancel request and the payment
        // object.
        healthAccount = AccountUtils.getAccountId(this);
        fetchData();
    }

    private void fetchData() {
        // Child 2 is shown while the request is running; the result then switches to child 0 or
        // child 1.
        order_detail_animator.setDisplayedChild(2);
        ApiService.home.fetchHealthSuitOrder(healthAccount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<HealthOrderDetailResult>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<HealthOrderDetailResult>() {
                    @Override
                    public void accept(@NonNull HealthOrderDetailResult result) throws Exception {
                        handleDate(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // On a network or API error, a message from APIErrorUtils is shown as a
                        // toast and the error child (1) is displayed.
                        ToastUtil.show(HealthManagementOrderDetailActivity.this, APIErrorUtils.getMessage(e));
                        order_detail_animator.setDisplayedChild(1);
                    }
                });

    }

    private void handleDate(HealthOrderDetailResult result) {
        // All three conditions must hold (non-null result, success flag, non-null package info) to
        // show the order; otherwise the error child is shown.
        if (result != null && result.isSuccess() && result.getPackageOrderInfo() != null) {
            mHealthOrderDetail = result.getPackageOrderInfo();
            suit_item_icon.setImageURI(mHealthOrderDetail.getImgUrl());
            suit_item_name.setText(mHealthOrderDetail.getPackageName());
            suit_item_desc.setText(mHealthOrderDetail.getPackageDetail());
            suit_item_price_num.setText(mDecimalFormat.format(mHealthOrderDetail.getPackagePrice()));
            order_service_terms.setText(mHealthOrderDetail.getServiceItem());
            // The phone text uses a fixed literal and is not taken from the order.
            order_detail_phone_num.setText(String.format("拨打电话：%s", "4000000000"));
            order_detail_logistics_num.setText(String.format(getString(R.string.order_detail_logistics_num), mHealthOrderDetail.getOrderNo()));
            order_detail_add_time.setText(String.format(getString(R.string.order_detail_logistics_time), mHealthOrderDetail.getSubmitTime()));
            // The unit is shown as a slash followed by the order's time name, placed after the
            // formatted price.
            suit_item_price_unit.setText("/" + mHealthOrderDetail.getTimeName());
            order_detail_animator.setDisplayedChild(0);
        } else {
            order_detail_animator.setDisplayedChild(1);
        }
    }


    @OnClick(R.id.top_back)
    void top_back() {
        onBackPressed();
    }

    @OnClick(R.id.order_detail_phone)
    void order_detail_phone() {
        InitParamsUtils.dialPhone(this);
    }

    @OnClick(R.id.order_detail_button_cancel)
    void order_detail_button_cancel() {
        // The button is disabled while the cancel request is running so repeated taps do not send
        // duplicates; both callbacks enable it again.
        order_detail_button_cancel.setEnabled(false);
        ApiService.home.cancelHealthOrder(mHealthOrderDetail.getOrderNo(), healthAccount)
                .compose(this.<JZTOtherResult>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JZTOtherResult>() {
                    @Override
                    public void accept(@NonNull JZTOtherResult result) throws Exception {
                        order_detail_button_cancel.setEnabled(true);
                        if (result.isSuccess()) {
                            // After a successful cancel this screen closes and a new consultation
                            // list screen is started; a failure leaves the screen open and only
                            // shows a toast.
                            finish();
                            ToastUtil.show(HealthManagementOrderDetailActivity.this, "取消订单成功");
                            startActivity(new Intent(HealthManagementOrderDetailActivity.this, HealthManagementListActivity.class));
                        } else {
                            ToastUtil.show(HealthManagementOrderDetailActivity.this, "取消订单失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        order_detail_button_cancel.setEnabled(true);
                        ToastUtil.show(HealthManagementOrderDetailActivity.this, APIErrorUtils.getMessage(e));

                    }
                });
    }

    @OnClick(R.id.order_detail_button_pay)
    void order_detail_button_pay() {
        // Payment is passed to WXPayEntryActivity as a PayObject built from the order's price and
        // order number and the account id, with an extra "type" of 1. This screen closes as soon
        // as the payment screen starts.
        Intent intent = new Intent(this, WXPayEntryActivity.class);
        PayObject payObject = new PayObject();
        payObject.setTotal_fee(mHealthOrderDetail.getPackagePrice());
        payObject.setSubject("家庭健管师");
        payObject.setBody("家庭健管师");
        payObject.setHealthAccount(healthAccount);
        payObject.setOut_trade_no(mHealthOrderDetail.getOrderNo());
        payObject.setAccountType(PayObject.AccountType.Health);
        intent.putExtra("pay_object", payObject);
        intent.putExtra("type", 1);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.order_detail_error)
    void clickOrder_detail_error() {
        // Tapping the error view runs the whole load again, starting from the loading child.
        fetchData();
    }
}
