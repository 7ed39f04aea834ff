/*
 * Shows the text passed in the "systemMessage" extra under a fixed "系统消息" title, and finishes when
 * the back button or its layout is tapped.
 */
package com.garneno.hol.android.jkda.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;

/**
 * 描述 系统消息
 */
public class SystemMessageActivity extends BaseActivity {
    private TextView titleTextView;
    private Button backButton;
    private LinearLayout backButtonFocusLayout;
    /**
     * Left empty; onCreate sets the layout itself.
     */
    @Override
    public void setRootView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        initView();
    }

    private void initView() {
        titleTextView = (TextView) findViewById(R.id.titleBarTxtValue);
        titleTextView.setText("系统消息");
        backButton = (Button) findViewById(R.id.titleBackButton);
        backButton.setVisibility(View.VISIBLE);
        backButtonFocusLayout = (LinearLayout) findViewById(R.id.ll_titleback);
        backButtonFocusLayout.setVisibility(View.VISIBLE);
        // Both views use this activity as their listener, and its onClick finishes the activity
        // for either id.
        backButtonFocusLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        Intent intent = getIntent();
        String systemMessage = intent.getStringExtra("systemMessage");
        TextView tv_content = (TextView) findViewById(R.id.tv_content);
        // Concatenating with "" means a missing extra shows the text "null" instead of passing
        // null to setText.
        tv_content.setText(""+systemMessage);
    }

    /**
     * Left empty because this screen sends no requests.
     */
    @Override
    public void RunBack(HttpBackResult bean) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.titleBackButton:
            case R.id.ll_titleback:
                finish();
                break;
        }
    }
}
