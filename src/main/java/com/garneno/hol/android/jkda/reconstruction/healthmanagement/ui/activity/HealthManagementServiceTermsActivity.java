/*
 * Shows a health service package's details for one account and lets the user sign up for it. init
 * reads the account id and intent extras, adjusts the bottom bar and the button text, and then
 * calls fetchData. fetchData loads the package detail on an IO thread, and handleDate fills the
 * views on the main thread, switching the ViewAnimator between its loading, failure and content
 * children. mHealthSuitDetail is set only by a successful load, and both sharing and the pay path
 * read it. Signing creates an order on the server, then opens either WXPayEntryActivity with a
 * PayObject or a chat screen, finishes, and posts HealthManagementOrderCreateEvent.
 */
package com.garneno.hol.android.jkda.reconstruction.healthmanagement.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.tabs.ShareManagement;
import com.garneno.hol.android.jkda.common.activity.JZTBaseActivity;
import com.garneno.hol.android.jkda.common.bean.HealthSuitDetail;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.AccountUtils;
import com.garneno.hol.android.jkda.common.utils.InitParamsUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.core.client.service.pay.PayObject;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.home.HealthOrderCreateResult;
import com.garneno.hol.android.jkda.data.bean.home.HealthSuitDetailResult;
import com.garneno.hol.android.jkda.eventbus.event.HealthManagementOrderCreateEvent;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.ui.SingleChatActivity;
import com.garneno.hol.android.jkda.utils.APIErrorUtils;
import com.garneno.hol.android.jkda.wxapi.WXPayEntryActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

/**
 * bindUntilEvent is inherited, since this class does not define it. It is used so that requests
 * still running at DESTROY are disposed of before their callbacks touch views.
 */
public class HealthManagementServiceTermsActivity extends JZTBaseActivity {

    @BindView(R.id.service_detail_animator)
    ViewAnimator service_detail_animator;
    @BindView(R.id.service_terms_content)
    TextView service_terms_content;
    @BindView(R.id.service_date_available)
    TextView service_date_available;
    @BindView(R.id.service_use_guide)
    TextView service_use_guide;
    @BindView(R.id.service_hearty_reminder)
    TextView service_hearty_reminder;
    @BindView(R.id.service_contract_num)
    TextView service_contract_num;
    @BindView(R.id.present_price_tv)
    TextView present_price_tv;
    @BindView(R.id.sign_tv)
    TextView sign_tv;
    /**
     * Made visible only when the type extra is 1; for any other value, it keeps the visibility set
     * by the layout.
     */
    @BindView(R.id.service_detail_bottom)
    View service_detail_bottom;
    /**
     * Made visible by handleDate after a successful load, so sharing is offered only once there is
     * detail to share.
     */
    @BindView(R.id.information_detail_share)
    View information_detail_share;
    private ShareManagement mShareManagement;
    private int type;
    private String healthAccount;
    private String packageId;
    private String operatorId;
    /**
     * Null until the first successful load. The share handler does nothing while it is null, and
     * the pay path reads its price.
     */
    private HealthSuitDetail mHealthSuitDetail;

    /**
     * 0 leads to payment after an order is created, and any other value opens the chat screen
     * instead. The value 2 also relabels the sign button.
     */
    private int packType;// 套餐类型


    /**
     * Formats with two fixed decimals and at least one integer digit. For example, 12.5 becomes
     * "￥12.50" and 0 becomes "￥0.00".
     */
    private DecimalFormat mDecimalFormat = new DecimalFormat("￥#####0.00");

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_health_management_service_terms_layout;
    }

    @Override
    protected void init() {
        //健康账号
        healthAccount = AccountUtils.getAccountId(this);
        //分享
        mShareManagement = new ShareManagement(this, information_detail_share);
        Intent intent = getIntent();
        // A missing string extra arrives as null and is passed to the API as is. The missing int
        // extras default to 0, which selects the pay path and leaves the bottom bar untouched.
        packageId = intent.getStringExtra("packageId");
        operatorId = intent.getStringExtra("operatorId");
        type = intent.getIntExtra("type", 0);

        packType = intent.getIntExtra("packType", 0);

        if (type == 1) {
            service_detail_bottom.setVisibility(View.VISIBLE);
        }

        if (packType == 2) {
            sign_tv.setText("立即绑定");
        }

        // Runs last, so the bound views and the fields read above are ready before any callback
        // can use them.
        fetchData();
    }

    /**
     * 数据请求
     */
    private void fetchData() {
        service_detail_animator.setDisplayedChild(2);// 2 数据加载中

        // The subscription runs on an IO thread and is observed on the main thread, so handleDate
        // and the error branch can safely touch views.
        ApiService.home.fetchHealthSuitDetail(this.packageId, this.healthAccount)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<HealthSuitDetailResult>() {
                @Override
                public void accept(@io.reactivex.annotations.NonNull HealthSuitDetailResult result)
                    throws Exception {
                    handleDate(result);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(@io.reactivex.annotations.NonNull Throwable throwable)
                    throws Exception {
                    // After the toast, the failure child is shown; its order_detail_error view
                    // retries through clickOrder_detail_error.
                    ToastUtil.show(HealthManagementServiceTermsActivity.this,
                        APIErrorUtils.getMessage(throwable));
                    service_detail_animator.setDisplayedChild(1);// 1 数据加载失败
                }
            });

    }

    /**
     * A result counts as loaded only when it is non-null, reports success and carries a package
     * detail. Anything else shows the failure child with no toast, and any mHealthSuitDetail kept
     * from an earlier load stays in place.
     */
    private void handleDate(HealthSuitDetailResult result) {
        if (result != null
            && result.isSuccess()
            && result.getPackageDetail() != null) {
            //设置数据，让分享的View显示
            information_detail_share.setVisibility(View.VISIBLE);
            mHealthSuitDetail = result.getPackageDetail();
            service_terms_content.setText(mHealthSuitDetail.getServiceItem());
            service_date_available.setText(mHealthSuitDetail.getLimitTime());
            service_use_guide.setText(mHealthSuitDetail.getUseRule());
            service_hearty_reminder.setText(mHealthSuitDetail.getSweetTip());
            service_contract_num.setText(mHealthSuitDetail.getServicePhoneNum());
            // The price is converted to a double for formatting; for example, a price of 99 is
            // shown as "￥99.00".
            present_price_tv.setText(mDecimalFormat.format(mHealthSuitDetail.getPrice().doubleValue()));

            service_detail_animator.setDisplayedChild(0); //0 正常
        } else {
            service_detail_animator.setDisplayedChild(1);// 1 数据加载失败
        }
    }

    /**
     * 点击重试
     */
    @OnClick(R.id.order_detail_error)
    void clickOrder_detail_error() {
        fetchData();
    }

    /**
     * 点击返回
     */
    @OnClick(R.id.top_back)
    void clickTop_back() {
        onBackPressed();

    }

    /**
     * 点击分享
     */
    @OnClick(R.id.information_detail_share)
    void clickInformation_detail_share() {
        if (mHealthSuitDetail != null) {
            // packageId and healthAccount are joined into the query without encoding, with
            // platform fixed to isShare. For example, id p1 and account a1 give
            // "?id=p1&healthCount=a1&platform=isShare".
            String share_url = URLs.ANCHOR_HORST
                + "static/html/share/views/familyHealthManagement/serverItem.html?" +
                "id=" + packageId +
                "&healthCount=" + healthAccount +
                "&platform=isShare";

            // Passes the built URL, a fixed title string and the package name to the share helper.
            mShareManagement.share(share_url, "家庭健管师", mHealthSuitDetail.getPackName());
        }

    }

    /**
     * 点击签约
     */
    @OnClick(R.id.sign_tv)
    void clickSign_tv() {
        // Disabled for the length of the request so repeat taps cannot create duplicate orders.
        // Both callbacks re-enable it. Once the detail has failed to load (child 1) there is no
        // price to pay with, so no order is made; a tap while it is loading goes ahead.
        if (packType == 0 && mHealthSuitDetail == null && service_detail_animator.getDisplayedChild() == 1) {
            return;
        }
        // A non-zero packType never reaches the guard's return, because its success path opens
        // chat and never reads the price.
        sign_tv.setEnabled(false);
        ApiService.home.createHealthOrder(this.packageId, this.healthAccount, this.operatorId)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<HealthOrderCreateResult>() {
                @Override
                public void accept(@io.reactivex.annotations.NonNull HealthOrderCreateResult result)
                    throws Exception {
                    // The button is re-enabled before the result is checked, so it is usable again
                    // on both the success path and the failure toast path.
                    sign_tv.setEnabled(true);
                    if (result.isSuccess()
                        && result.getPackageOrderInfo() != null
                        && !StringUtils.isEmpty(result.getPackageOrderInfo().getOrderNo())) {
                        String orderNo = result.getPackageOrderInfo().getOrderNo();
                        // packType 0 hands the new order number to the pay screen, while other
                        // types skip payment and open chat.
                        if (packType == 0) {
                            Intent intent = new Intent(HealthManagementServiceTermsActivity.this,
                                WXPayEntryActivity.class);
                            PayObject payObject = new PayObject();
                            // The amount is the loaded package price, and the order number becomes
                            // out_trade_no. The pay screen also receives type 1 as an extra.
                            payObject.setTotal_fee(mHealthSuitDetail.getPrice());
                            payObject.setSubject("家庭健管师");
                            payObject.setBody("家庭健管师");
                            payObject.setHealthAccount(healthAccount);
                            payObject.setOut_trade_no(orderNo);
                            payObject.setAccountType(PayObject.AccountType.Health);
                            intent.putExtra("pay_object", payObject);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(HealthManagementServiceTermsActivity.this,
                                SingleChatActivity.class);
                            startActivity(intent);
                        }
                        // The screen is closed whether payment or chat was opened, and the event
                        // is posted afterwards so that other subscribers learn an order exists.
                        finish();
                        EventBus.getDefault().post(new HealthManagementOrderCreateEvent());
                    } else {
                        // A successful call with no order info or an empty order number is treated
                        // as a failure, and the screen stays open.
                        ToastUtil.show(HealthManagementServiceTermsActivity.this, "创建订单失败");
                    }

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(@io.reactivex.annotations.NonNull Throwable throwable)
                    throws Exception {
                    sign_tv.setEnabled(true);
                    ToastUtil.show(HealthManagementServiceTermsActivity.this,
                        APIErrorUtils.getMessage(throwable));
                }
            });
    }

    /**
     * 电话对话框
     */
    @OnClick(R.id.service_contract_num)
    void clickService_contract_num() {
        // Dials through InitParamsUtils, which receives only this activity; the number shown in
        // service_contract_num is not passed to it.
        InitParamsUtils.dialPhone(this);
    }
}
