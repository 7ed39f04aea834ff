/*
 * Hosts the logistics view for one order. The order id from the intent and the current account id
 * are read before super.onCreate, so they are already set for the base class's setup and for the
 * getters. The screen finishes when no order id was passed. Its only click handling is the top
 * back button.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.common.utils.AccountUtils;

public class OneHourOrderLogisticsActivity extends BaseActivity {
    private String orderId;
    private String userId;
    private TextView top_title;

    @Override
    public void setRootView() {
        setContentView(R.layout.one_hour_order_logistics_info);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fields are filled before super.onCreate so anything that runs inside the base onCreate
        // can already use getOrderId and getUserId_2.
        Intent intent = getIntent();
        orderId =intent.getStringExtra("orderId");
        userId = AccountUtils.getAccountId(this);
        super.onCreate(savedInstanceState);
        // A missing or empty orderId closes the screen. finish() does not stop the rest of
        // onCreate, so it runs after setup.
        if (TextUtils.isEmpty(orderId)) {
            finish();
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        top_title = (TextView)findViewById(R.id.top_title);
        top_title.setText("一小时购药物流");
        findViewById(R.id.top_back).setOnClickListener(this);
    }

    public String getOrderId() {
        return orderId;
    }

    public String getUserId_2() {
        return userId;
    }

    @Override
    public void widgetClick(View v) {
        // Only the top back button is handled; other clicks routed here do nothing.
        switch (v.getId()) {
            case R.id.top_back:
                onBackPressed();
                break;
        }
    }
}
