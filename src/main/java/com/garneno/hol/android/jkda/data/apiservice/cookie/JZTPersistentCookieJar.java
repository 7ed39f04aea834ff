package com.garneno.hol.android.jkda.data.apiservice.cookie;

import android.content.Context;

import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

/**
 * The OkHttp cookie store of the app's services: the same persistent store as the Retrofit
 * clients' ({@link com.garneno.hol.android.jkda.core.client.cookieJar.JZTPersistentCookieJar}),
 * kept in the app's preferences.
 */
public class JZTPersistentCookieJar extends com.garneno.hol.android.jkda.core.client.cookieJar.JZTPersistentCookieJar {

    public JZTPersistentCookieJar(Context context) {
        super(new SetCookieCache(), new SharedPrefsCookiePersistor(context));
    }
}
