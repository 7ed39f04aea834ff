/*
 * Declares cache operations over CacheBean entries, keyed by an HTTP URL string, with each storage
 * call taking an Android Context; the Boolean results, and the generic getCacheBack that pairs a
 * CacheBean with an HttpCacheCallback typed by a Class token, are left to implementers.
 */
package com.garneno.hol.android.jkda.common.bean;

import android.content.Context;

import com.garneno.hol.android.jkda.common.listener.HttpCacheCallback;

public interface CachePolicy {

    /**
     * 存缓存
     */
    void addCache(Context context, CacheBean catchBean);

    /**
     * 更新缓存 无则存
     */
    void saveOrUpdateCache(Context context, CacheBean catchBean);

    /**
     * 获取缓存
     */
    CacheBean getCache(Context context, String httpUrl);

    /**
     * 删除缓存
     */
    Boolean deleCacheBean(Context context, String httpUrl);

    /**
     * 更新缓存过期时间
     */
    Boolean updateCacheByExpiredTime(Context context, String httUrl, String value);

    Boolean isCacheAvailable(CacheBean cacheBean);

    <R> Boolean getCacheBack(CacheBean cacheBean, HttpCacheCallback<R> httpCacheCallback, Class<R> momo);
}
