package com.garneno.hol.android.jkda.ui.report.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garneno.hol.android.jkda.widget.JztWebView;

/**
 * A web view with a thin loading bar along its top that fills as the page loads and goes away when
 * it has loaded.
 */
public class ProgressWebView extends JztWebView {

    private final ProgressBar progressBar;
    private TextView title;
    private boolean isBack;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        progressBar.setMax(100);
        addView(progressBar);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (title != null) {
                    title.setText(pageTitle);
                }
            }
        });
    }

    /** The page titles show in this view. */
    public void setTitle(TextView title) {
        this.title = title;
    }

    /** With true, the back key goes back in the page history before it leaves the page. */
    public void setIsBack(boolean isBack) {
        this.isBack = isBack;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isBack && keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
