/*
 * A WebView that, before each load, copies the cookies held by HttpCookieManager into the platform
 * CookieManager, only for URLs whose host is cookieHost or a subdomain of it, then persists them
 * and loads the page.
 */
package com.garneno.hol.android.jkda.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.android.volley.task.base.HttpCookieManager;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

@SuppressLint("NewApi")
public class JztWebView extends WebView{

	/**
	 * Host or URL whose pages receive the copied cookies; while it is null no cookies are copied.
	 */
	private String cookieHost;

	public String getCookieHost() {
		return cookieHost;
	}

	public void setCookieHost(String cookieHost) {
		this.cookieHost = cookieHost;
	}

	public JztWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public JztWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public JztWebView(Context context) {
		super(context);
	}

	@Override
	public void loadUrl(String url) {
		CookieManager cookieManager=CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// Session cookies are cleared on every load, even when nothing is copied afterwards.
		cookieManager.removeSessionCookie();//移除
		Map<String,?> inCookieMap = HttpCookieManager.getCurrentCookieMap(getContext());
		Set<String> keySet = inCookieMap.keySet();
		Iterator<String> iterator = keySet.iterator();
		boolean matchesCookieHost = isCookieHost(url);
		// The host check gates the whole loop; each entry is set for this URL as a key=value
		// cookie, with the value cast to String.
		while (matchesCookieHost && iterator.hasNext()){
			String key = iterator.next();
			String value = (String) inCookieMap.get(key);
			cookieManager.setCookie(url, key+"="+value);//cookies是在HttpClient中获得的cookie
		}


		// Older platforms persist cookies through CookieSyncManager, Lollipop and later through
		// flush.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
			CookieSyncManager.getInstance().sync();
		else
			CookieManager.getInstance().flush();

		super.loadUrl(url);

	}

	private boolean isCookieHost(String url) {
		if (cookieHost == null || url == null) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		String expected = cookieHost.contains("://")
				? Uri.parse(cookieHost).getHost()
				: Uri.parse("http://" + cookieHost).getHost();
		if (host == null || expected == null || expected.length() == 0) {
			return false;
		}
		host = host.toLowerCase(Locale.ROOT);
		expected = expected.toLowerCase(Locale.ROOT);
		return host.equals(expected) || host.endsWith("." + expected);
	}

}
