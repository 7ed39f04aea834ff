// Stand-in for PersistentCookieJar (not served by the registry): the in-memory cookie set; a cookie with the same
// name, domain and path replaces the one held.
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

public class SetCookieCache implements Iterable<Cookie> {

    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            cookies.put(cookie.name() + "|" + cookie.domain() + "|" + cookie.path(), cookie);
        }
    }

    public void clear() {
        cookies.clear();
    }

    /** Supports remove(), e.g. to drop expired cookies. */
    @Override
    public Iterator<Cookie> iterator() {
        return cookies.values().iterator();
    }
}
