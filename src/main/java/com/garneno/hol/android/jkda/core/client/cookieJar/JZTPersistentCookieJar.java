/*
 * Keeps OkHttp cookies in an in-memory cache backed by a preferences persistor. The constructor
 * fills the cache from storage, and each response adds its cookies to the cache while writing the
 * persistent ones through. Each request gets the unexpired cookies matching its URL, and expired
 * ones are purged from both stores. Every method is synchronized, so iteration and removal never
 * interleave.
 */
package com.garneno.hol.android.jkda.core.client.cookieJar;

import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The cookie store of the Retrofit client: cookies the servers set are kept in the cache and
 * those with an expiry date also in the persistor, so they outlive the process; expired cookies
 * are dropped.
 */
public class JZTPersistentCookieJar implements CookieJar {

    private final SetCookieCache cache;
    private final SharedPrefsCookiePersistor persistor;

    public JZTPersistentCookieJar(SetCookieCache cache, SharedPrefsCookiePersistor persistor) {
        this.cache = cache;
        this.persistor = persistor;
        // Loading here means cookies saved in an earlier run are sent from the first request on.
        this.cache.addAll(persistor.loadAll());
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cache.addAll(cookies);
        List<Cookie> persistent = new ArrayList<Cookie>();
        for (Cookie cookie : cookies) {
            // Session cookies, which have no expiry, stay only in the cache and are lost when the
            // process ends.
            if (cookie.persistent()) {
                persistent.add(cookie);
            }
        }
        persistor.saveAll(persistent);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> expired = new ArrayList<Cookie>();
        List<Cookie> valid = new ArrayList<Cookie>();
        for (Iterator<Cookie> it = cache.iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            // A cookie whose expiry time has already passed is removed through the iterator and
            // later from storage, so it is never sent.
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                expired.add(cookie);
                it.remove();
            } else if (cookie.matches(url)) {
                valid.add(cookie);
            }
        }
        persistor.removeAll(expired);
        return valid;
    }

    public synchronized void clear() {
        cache.clear();
        persistor.clear();
    }
}
