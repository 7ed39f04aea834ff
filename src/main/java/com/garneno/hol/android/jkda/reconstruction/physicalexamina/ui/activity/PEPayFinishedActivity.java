/*
 * Shows the screen that follows a completed physical-exam payment. init reads the PayObject passed
 * in the intent and closes the screen if it is absent. One button then returns to the main
 * activity's first tab. The other opens the order detail, built from the PayObject's center id,
 * tcId and trade number.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity;

import android.content.Intent;

import butterknife.OnClick;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.butterknife.base.JZTActivityWithLogin;
import com.garneno.hol.android.jkda.core.client.service.pay.PayObject;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment.TitleFragment;

/**
 * 支付完成 界面
 */

public class PEPayFinishedActivity extends JZTActivityWithLogin {

    private TitleFragment titleFragment;
    private PayObject payObject;

    @Override
    protected int getContentViewResId() {
        return R.layout.pe_pay_finished_layout;
    }

    @Override
    protected void init() {
        titleFragment = (TitleFragment) findFragmentById(R.id.title_fragment);
        titleFragment.setTitle("体检");
        // Without a PayObject under the key "payObject" the screen closes at once, since the
        // order-detail button reads its ids.
        payObject = (PayObject) getIntent().getSerializableExtra("payObject");
        if (payObject == null) {
            finish();
            return;
        }
    }

    @OnClick(R.id.pe_pay_finish)
    void clickFinish() {
        // Selects tab 0 on the static main-activity instance before bringing that activity
        // forward.
        MainFragmentActivity.mainActivity.setTabHostByIndex(0);
        Intent intent = new Intent(this, MainFragmentActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.pe_pay_order_detail)
    void clickOrderDetail() {
        Intent intent = new Intent(this, PEOrderDetailActivity.class);
        // The trade number is passed under the key "sysordernum", together with the fixed flags
        // "listToOrder" = "1" and "healthCard" = "0".
        intent.putExtra("examCenterId", payObject.getExamCenterId());
        intent.putExtra("tcId", payObject.getTcId());
        intent.putExtra("sysordernum", payObject.getOut_trade_no());
        intent.putExtra("listToOrder", "1");
        intent.putExtra("healthCard", "0");
        // CLEAR_TOP removes any activities above an existing order-detail screen in the task, and
        // finish() also drops this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

}
