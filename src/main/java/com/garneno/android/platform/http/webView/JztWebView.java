/*
 * A WebView that copies the app's current cookie map into the shared WebView cookie store before
 * each page load. The cookies are written under the host set by setCookieHost, so the page it
 * loads receives them.
 */
package com.garneno.android.platform.http.webView;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.android.volley.task.base.HttpCookieManager;

import java.util.Map;

public class JztWebView extends WebView {
    /**
     * Serves as both the URL and the Domain attribute of every cookie written in loadUrl, so set
     * it before calling loadUrl.
     */
    private String cookieHost;

    public String getCookieHost() {
        return cookieHost;
    }

    public void setCookieHost(String cookieHost) {
        this.cookieHost = cookieHost;
    }

    public JztWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JztWebView(Context context) {
        super(context);
    }

    @Override
    public void loadUrl(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Session cookies are cleared first and then replaced by the set written below.
        cookieManager.removeSessionCookie();

        Map<String, ?> cookieMap = HttpCookieManager.getCurrentCookieMap(getContext());
        for (String key : cookieMap.keySet()) {
            String cookieValue = (String) cookieMap.get(key);
            // Each entry becomes, for example, "sid=abc;Max-Age=3600;Domain=host;Path=/", which
            // lasts one hour across the whole host. Map values must be Strings, or the cast above
            // throws ClassCastException.
            cookieManager.setCookie(getCookieHost(), key + "=" + cookieValue + ";Max-Age=3600;Domain=" + getCookieHost() + ";Path=/");
        }
        cookieManager.setCookie(getCookieHost(), "immune=immune;Max-Age=3600;Domain=" + getCookieHost() + ";Path=/");
        // Flushes the cookie store before the page request goes out.
        CookieSyncManager.getInstance().sync();
        super.loadUrl(url);
    }
}
