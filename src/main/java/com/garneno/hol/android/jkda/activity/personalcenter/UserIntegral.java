/*
 * Shows a static points-rules page under a title bar whose only behaviour is closing the page
 * through either back control. Its views come from @BindView fields, and it sends no request.
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.base.annotate.BindView;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;

/**
 * 积分规则
 */
public class UserIntegral extends BaseActivity {

    @BindView(id = R.id.titleBarTxtValue, click = true)
    private TextView titleBarTxtValue;

    @BindView(id = R.id.titleBackButton)
    private Button titleBackButton;

    @BindView(id = R.id.ll_titleback, click = true)
    private LinearLayout ll_titleback;

    @Override
    public void setRootView() {
        setContentView(R.layout.user_integral);
    }

    @Override
    public void initData() {
        super.initData();
        setTitleBar(titleBarTxtValue, "积分规则", titleBackButton);
    }

    /**
     * Both back ids finish the page; clicks on any other id, including the title text, fall
     * through without effect.
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.ll_titleback:
            case R.id.titleBackButton:
                this.finish();
                break;

        }
    }

    /**
     * Left empty because this page sends no request whose result would arrive here.
     */
    @Override
    public void RunBack(HttpBackResult response) {

    }
}
