/*
 * Shows the registration agreement from the bundled asset page jzt.htm in a WebView, with
 * JavaScript enabled, under a fixed title. Both the back button and the title back area close the
 * screen. setRootView is left empty, and onCreate sets the layout instead, then wires the views.
 * RunBack ignores all results, since the screen makes no requests.
 */
package com.garneno.hol.android.jkda.activity.loginregister;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;

/**
 * 描 述：注册界面-注册协议
 * <p/>
 */
public class AgreeMentActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleBarTxtValue;
    private Button titleBackButton;
    private WebView webView;
    private LinearLayout ll_titleback;

    @Override
    public void setRootView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set after super.onCreate, and initDatas runs after it because every lookup
        // in initDatas needs this layout.
        setContentView(R.layout.agreement);
        initDatas();
    }

    @Override
    public void RunBack(HttpBackResult result) {
    }


    private void initDatas() {
        titleBarTxtValue = (TextView) findViewById(R.id.titleBarTxtValue);
        titleBackButton = (Button) findViewById(R.id.titleBackButton);
        ll_titleback = (LinearLayout) findViewById(R.id.ll_titleback);
        titleBarTxtValue.setText(getString(R.string.title_activity_xieyi));
        titleBackButton.setVisibility(View.VISIBLE);
        titleBackButton.setOnClickListener(this);
        ll_titleback.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.agreement_webview);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.loadUrl("file:///android_asset/jzt.htm");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBackButton:
            case R.id.ll_titleback:
                finish();
                break;
        }
    }
}
