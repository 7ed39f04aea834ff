/*
 * Static help screen that binds the back button and a support-phone row; tapping the row opens a
 * call confirmation dialog for a fixed number, and back finishes the activity.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;

/**
 * 体检 常见问题
 */
public class PEHelpActivity extends BaseSearchActivity implements View.OnClickListener {

    private Button backButton;
    private TextView titleTextView;
    private LinearLayout ll_call_phone;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.pe_help;
    }

    @Override
    protected void initViewsAndEvents() {
        // All setup runs through initView, which looks up the views and registers this activity as
        // their click listener.
        initView();
    }

    private void initView() {
        backButton = (Button) findViewById(R.id.titleBackButton);
        titleTextView = (TextView) findViewById(R.id.titleBarTxtValue);
        ll_call_phone = (LinearLayout) findViewById(R.id.ll_call_phone);
        titleTextView.setText(getString(R.string.pe_physical_report_help));
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        ll_call_phone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.titleBackButton:
                finish();
                break;
            case R.id.ll_call_phone://呼叫客服电话
                // The number is a fixed literal, unlike the package screen, which dials the number
                // loaded from the server.
                StringUtils.showCallPhoneDialog(this, "400-000-0000",getString(R.string.button_cancel), getString(R.string.pe_call_sure));
                break;
        }
    }
}
