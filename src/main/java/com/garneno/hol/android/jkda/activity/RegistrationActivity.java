/*
 * Shows the registration page with only a title bar and a way back. setRootView finds the back
 * button and back layout directly, makes the button visible, registers the activity as their click
 * listener and sets the title. widgetClick closes the screen for either of these two ids.
 */
package com.garneno.hol.android.jkda.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;

public class RegistrationActivity extends BaseActivity {

    /**
     * 返回
     */
    private LinearLayout backButtonFocusLayout;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_registration);
        Button backButton = (Button) findViewById(R.id.titleBackButton);
        backButton.setVisibility(View.VISIBLE);
        // Without this, the button would stay in its layout's default visibility and would not be
        // wired to close the screen.
        backButton.setOnClickListener(this);

        backButtonFocusLayout = (LinearLayout) findViewById(R.id.ll_titleback);
        backButtonFocusLayout.setOnClickListener(this);
        TextView tv= (TextView) findViewById(R.id.titleBarTxtValue);
        tv.setText("挂号");
    }

    @Override
    public void RunBack(HttpBackResult result) {

    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.ll_titleback:
            case R.id.titleBackButton:
                finish();
                break;
        }
    }
}
