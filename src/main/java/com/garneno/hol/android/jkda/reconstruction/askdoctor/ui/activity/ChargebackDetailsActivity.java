/*
 * Shows the state and details of one refund, fetched from the server by the order number in the
 * "orderId" extra. initViewsAndEvents binds the views and then calls loadData. loadData requests
 * the details off the main thread and, on a successful response, keeps the first record of the
 * returned list and calls setData. setData turns the numeric reason, status and type codes back
 * into labels, choosing the reason set and the shop name from the "charge_back_from" extra. These
 * use the same numbering the refund form uses when it submits. Tapping the phone row opens the
 * dialer with the number shown.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.refund.RefundApplicationResultBean;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *
 * 退款详情
 */
public class ChargebackDetailsActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener, View.OnClickListener {
    private TopBar topBar;
    private TextView tv_state;
    private TextView tv_state_content;
    private TextView tv_shop_name;
    private TextView tv_refund_type;
    private TextView tv_refund_amount;
    private TextView tv_refund_reason;
    private TextView tv_refund_instructions;
    private TextView tv_refund_number;
    private TextView tv_application_time;
    private String orderNum;
    /**
     * First read from the "orderInfo" extra and then replaced by the loadData result. setData does
     * nothing while it is null.
     */
    private RefundApplicationResultBean.DataBean datebean;
    private TextView tv_phone;
    private LinearLayout ll_phone;

    /**
     * Used only from setData, which runs on the main thread.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 获取性布局文件
     */
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_chargeback_details;
    }

    /**
     * 初始化布局文件
     */
    @Override
    protected void initViewsAndEvents() {
        // Not shown directly; the views are filled only after loadData succeeds, which overwrites
        // this value.
        datebean = (RefundApplicationResultBean.DataBean) getIntent().getSerializableExtra("orderInfo");

        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("退款详情", R.drawable.back, this);

        tv_state = (TextView)findViewById(R.id.tv_state);
        tv_state_content = (TextView)findViewById(R.id.tv_state_content);
        tv_shop_name = (TextView)findViewById(R.id.tv_shop_name);
        tv_refund_type = (TextView) findViewById(R.id.tv_refund_type);
        tv_refund_amount = (TextView)findViewById(R.id.tv_refund_amount);
        tv_refund_reason = (TextView) findViewById(R.id.tv_refund_reason);
        tv_refund_instructions = (TextView)findViewById(R.id.tv_refund_instructions);
        tv_refund_number = (TextView)findViewById(R.id.tv_refund_number);
        tv_application_time = (TextView)findViewById(R.id.tv_application_time);
        ll_phone = (LinearLayout)findViewById(R.id.ll_phone);
        tv_phone = (TextView)findViewById(R.id.tv_phone);

        ll_phone.setOnClickListener(this);

        orderNum =getIntent().getStringExtra("orderId");

        // Called after all views are bound, because the success callback writes straight into
        // them.
        loadData();
    }

    private void loadData() {
        // No Disposable is kept, so the request is not cancelled when the screen closes.
        ApiService.refund.getRefundDetailsByOrderNum(orderNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RefundApplicationResultBean>() {
                    @Override
                    public void accept(@NonNull RefundApplicationResultBean baseResult) throws Exception {
                        // An unsuccessful response leaves the views unfilled with no message. On
                        // success only the first record of the list is used.
                        if(baseResult.isSuccess()){
                            datebean = baseResult.getData().get(0);
                            setData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Only transport or parsing errors reach here, and they are shown as a
                        // toast.
                        ToastUtil.show(ChargebackDetailsActivity.this,throwable.getMessage());
                    }
                });
    }

    private void setData() {
        if(datebean!=null){
            String shopName;
            // This is the default for every from value; only from 1 switches it to
            // serviceName_hys.
            shopName = getResources().getString(R.string.serviceName_998);
            String reason="";//退款原因
            // Read again from the Intent; it is the value the refund form passed on.
            int from=getIntent().getIntExtra("charge_back_from",0);
            switch (from){
                case 0:
                    // An empty reason becomes 0, which matches no case, so reason stays "" and the
                    // view later shows "无".
                    int refundReason=StringUtils.isEmpty(datebean.getRefundReason())?0:Integer.parseInt(datebean.getRefundReason());
                    switch (refundReason){
                        case 1:
                            reason=getResources().getString(R.string.video_refundReason1);
                            break;
                        case 2:
                            reason=getResources().getString(R.string.video_refundReason2);
                            break;
                        case 3:
                            reason=getResources().getString(R.string.video_refundReason3);
                            break;
                    }
                    break;
                case 1:
                    // Eight 1-based reason codes, matching the eight hys options in the form,
                    // where the picker value plus 1 is sent.
                    shopName = getResources().getString(R.string.serviceName_hys);
                    int hysRefundReason=StringUtils.isEmpty(datebean.getRefundReason())?0:Integer.parseInt(datebean.getRefundReason());
                    switch (hysRefundReason){
                        case 1:
                            reason=getResources().getString(R.string.hys_refundReason1);
                            break;
                        case 2:
                            reason=getResources().getString(R.string.hys_refundReason2);
                            break;
                        case 3:
                            reason=getResources().getString(R.string.hys_refundReason3);
                            break;
                        case 4:

                            reason=getResources().getString(R.string.hys_refundReason4);
                            break;
                        case 5:
                            reason=getResources().getString(R.string.hys_refundReason5);
                            break;
                        case 6:
                            reason=getResources().getString(R.string.hys_refundReason6);
                            break;
                        case 7:
                            reason=getResources().getString(R.string.hys_refundReason7);
                            break;
                        case 8:
                            reason=getResources().getString(R.string.hys_refundReason8);
                            break;
                    }
                    break;
                case 2:
                    // Here an empty reason defaults to 1. Both 1 and the fixed code 9 sent by the
                    // form for from 2 show cy_refundReason1.
                    int cyRefundReason=StringUtils.isEmpty(datebean.getRefundReason())?1:Integer.parseInt(datebean.getRefundReason());
                    switch (cyRefundReason){
                        case 1:
                        case 9:
                            reason=getResources().getString(R.string.cy_refundReason1);
                            break;
                    }
                    break;
                }

            tv_shop_name.setText(shopName);

            String refundStatus = "";
            // Status 1 is under review, 2 is completed and 3 is refused; any other value leaves
            // the state text empty.
            switch (datebean.getOrderStatus()) {
                case 1:
                    refundStatus = "退款审核中";
                    break;
                case 2:
                    refundStatus = "退款完成";
                    break;
                case 3:
                    refundStatus = "拒绝退款";
                    break;
                default:
            }
            tv_state.setText(refundStatus);

            String refundType = "";

            // Type 0 and 1 have their own labels. Every other value, such as the 2 sent for the
            // single video option, shows the video label.
            switch (datebean.getRefundType()) {
                case 0:
                    refundType="仅退款";
                    break;
                case 1:
                    refundType="退款并退货";
                    break;
                default:
                    refundType="仅退视频一次";
            }
            tv_refund_type.setText(refundType );
            tv_refund_amount.setText(datebean.getRefundMoney() + "");
            // A reason code with no matching label is shown as "无", the same as an empty reason.
            tv_refund_reason.setText(StringUtils.isEmpty(reason)?"无":reason+"");
            tv_refund_instructions.setText(StringUtils.isEmpty(datebean.getRefundDes())?"无":datebean.getRefundDes());
            tv_refund_number.setText(StringUtils.isEmpty(datebean.getOrderNum())?"无":datebean.getOrderNum());
            // applyTime is parsed by new Date(String) (e.g. "yyyy/MM/dd HH:mm:ss") and formatted in the device time zone.
            tv_application_time.setText(sdf.format(new Date(datebean.getApplyTime())));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_phone://拨打电话
                // The number is taken from the on-screen text, trimmed, not from the fetched
                // record.
                dialPhone(tv_phone.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    @Override
    public void onLeftButtonClick() {
        goBack();
    }

    private void goBack() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // goBack finishes the activity, and the key is then still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 点击的是返回键
            goBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 通过拨打电话
     */
    private void dialPhone(String phoneNum) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user must start the
        // call there.
        Uri uri = Uri.parse("tel:" + phoneNum);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        startActivity(intent);
    }

}
