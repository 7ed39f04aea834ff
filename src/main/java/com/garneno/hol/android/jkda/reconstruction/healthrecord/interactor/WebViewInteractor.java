/*
 * Declares setup of a web view that loads a given URL, with a progress bar passed in.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor;

import android.widget.ProgressBar;

import com.garneno.hol.android.jkda.widget.JztWebView;

public interface WebViewInteractor {
    void initWebview(JztWebView webView, ProgressBar progressBar, String url);
}
