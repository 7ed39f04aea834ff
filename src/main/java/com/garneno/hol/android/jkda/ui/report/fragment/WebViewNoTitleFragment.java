/*
 * Shows a drug detail page in an embedded web view, taking the page address from the host
 * activity's `url` intent extra. If the extra is missing, it hides the web view, shows a no-data
 * image and writes a fixed title into the host's title bar. Otherwise the web view gets
 * JavaScript, DOM storage, app cache and zoom. It also gets a client that turns one consultation
 * link into a `DrugConsultationActivity` launch. Other links load in the web view as usual.
 */
package com.garneno.hol.android.jkda.ui.report.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.inquiry.consultation.drug.DrugConsultationActivity;
import com.garneno.hol.android.jkda.ui.report.view.ProgressWebView;

/**
 * 描述：内嵌webView
 *
 */
public class WebViewNoTitleFragment extends Fragment {
    private ProgressWebView webView;
    /**
     * Found in the host activity, not in this fragment's layout, so the host must provide a view
     * with this id before `onCreateView` runs.
     */
    private TextView titleBarTxtValue;
    private ImageView iv_report_no_data;

    public ProgressWebView getWebView() {
        return webView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saved) {
        super.onCreateView(inflater, container, saved);
        View rootView = inflater.inflate(R.layout.fragment_report_webview, null);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        titleBarTxtValue = (TextView) getActivity().findViewById(R.id.titleBarTxtValue);
        webView = (ProgressWebView) rootView.findViewById(R.id.webview);
        iv_report_no_data = (ImageView) rootView.findViewById(R.id.iv_report_no_data);
        String reportTemplate = getActivity().getIntent().getStringExtra("url");
        // A null, blank or literal "null" extra all count as missing; for example " " or "null"
        // shows the no-data image.
        if (reportTemplate != null && reportTemplate.trim().length() != 0 && !"null".equals(reportTemplate)) {
            initData();
        } else {
            iv_report_no_data.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            titleBarTxtValue.setText("药品详情");
        }
    }

    private void initData() {
        initWebView();
    }

    private void initWebView() {
        // The progress web view is handed the host's title view, so the page can write into it.
        webView.setTitle(titleBarTxtValue);
        webView.setIsBack(true);
        webView.getSettings().setJavaScriptEnabled(true);// 设置允许操作JS
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        // Cached content is used whenever present, even if stale, and the network is used only
        // when nothing is cached.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean flag = true;
                String urlx = url;
                // Only the part before the first "?" is compared, so any query string still
                // matches the consultation link.
                if ("https://mconsult.htm/".equals(urlx.split("\\?")[0])) {
                    Intent intent = new Intent(getActivity(), DrugConsultationActivity.class);
                    String doctorId = urlx.split("\\?")[1].split("=")[1];
                    intent.putExtra("drugId", doctorId);
                    startActivity(intent);

                } else {
                    flag = super.shouldOverrideUrlLoading(view, url);
                }
                return flag;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                view.getSettings().setJavaScriptEnabled(true);
                super.onPageFinished(view, url);
            }
        });

        webView.setCookieHost(URLs.HOST_JKDA_H5);
        // Re-read from the intent; `initViews` has already checked it is present before this
        // method runs.
        String reportTemplate = getActivity().getIntent().getStringExtra("url");
        webView.loadUrl(reportTemplate);

    }

    final class JSInterface {
        public void callDoctor(int doctorId) {
            Intent intent = new Intent(getActivity(), DrugConsultationActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }
}
