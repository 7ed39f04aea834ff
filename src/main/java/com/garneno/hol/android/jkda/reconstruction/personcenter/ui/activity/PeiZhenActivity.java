/*
 * Shows a web page inside a screen built entirely in code: a coloured title bar whose back text
 * finishes the activity, and a WebView filling the rest. start packs optional parameters into the
 * intent. initData then loads the URL that getPageUrl builds from URLs.HOST_PEIZHEN, the stored
 * IdentityBean and two boolean extras. initData uses the webView created in setRootView, so it
 * must not run before it.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.common.activity.params.IParams;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;

/**
 * The escort (陪诊) service: its H5 page (URLs.HOST_PEIZHEN) for the logged-in account, told which
 * entry opened it (isHome: home or health card; isPersonalCenter: the Me tab or a push).
 */
public class PeiZhenActivity extends BaseActivity {

    private WebView webView;

    /**
     * getPageUrl later reads the booleans isHome and isPersonalCenter from this intent's extras,
     * and each is false when absent.
     */
    public static void start(Context context, IParams iParams) {
        Intent starter = new Intent(context, PeiZhenActivity.class);
        if (iParams != null) {
            starter.putExtras(iParams.writeToBundle());
        }
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    public void setRootView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Padding below is dp times density: 12 dp on a density-2 screen is 24 px.
        float density = getResources().getDisplayMetrics().density;

        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setBackgroundColor(Color.parseColor("#00b3a1"));
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = new TextView(this);
        back.setText("返回");
        back.setTextColor(Color.WHITE);
        back.setPadding((int) (12 * density), (int) (12 * density), (int) (12 * density), (int) (12 * density));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = new TextView(this);
        title.setText("陪诊服务");
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleBar.addView(back);
        titleBar.addView(title);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        // Height 0 with weight 1 makes the WebView take all the height left under the title bar.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    @Override
    public void initData() {
        super.initData();
        webView.loadUrl(getPageUrl());
    }

    /** The escort page with the account and the entry that opened it. */
    String getPageUrl() {
        IdentityBean identityBean = PreferenceHelper.load(this, IdentityBean.class);
        Uri.Builder builder = Uri.parse(URLs.HOST_PEIZHEN).buildUpon();
        // Without a stored identity or health account, the URL carries only the two entry flags.
        if (identityBean != null && identityBean.getHealthAccount() != null) {
            builder.appendQueryParameter("healthAccount", identityBean.getHealthAccount());
            builder.appendQueryParameter("telephone", identityBean.getTelephone());
        }
        // The flags are appended after any query already in HOST_PEIZHEN. With isHome true and no
        // identity, the URL ends in isHome=true&isPersonalCenter=false.
        builder.appendQueryParameter("isHome", String.valueOf(getIntent().getBooleanExtra("isHome", false)));
        builder.appendQueryParameter("isPersonalCenter", String.valueOf(getIntent().getBooleanExtra("isPersonalCenter", false)));
        return builder.build().toString();
    }
}
