/*
 * Shows a screen saying there is no network. The title bar takes its text from the starting
 * intent's "title" extra, and the back button is made visible and closes the screen. The message
 * text comes from a string resource.
 */
package com.garneno.hol.android.jkda.comparison;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.CommonActivity;

/**
 * 无网络时代替结果页打开：标题取自 "title"，正文提示检查网络，返回键关闭
 */
public class NoNetWorkActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_network);
        TextView titleTextView = (TextView) findViewById(R.id.titleBarTxtValue);
        // If the intent has no "title" extra, null is passed and the title stays empty.
        titleTextView.setText(getIntent().getStringExtra("title"));
        View backButton = findViewById(R.id.titleBackButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView messageTextView = (TextView) findViewById(R.id.tv_no_network);
        messageTextView.setText(R.string.no_network_message);
    }
}
