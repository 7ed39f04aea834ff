package com.garneno.android.platform.http.cache;

import android.content.Context;

import com.garneno.android.platform.db.DatabaseException;
import com.garneno.android.platform.http.task.HttpCacheCallback;

/**
 * 缓存策略接口
 */
public interface CachePolicy {

    /**
     * 拿出缓存
     */
    CacheBean getCache(Context context, String request) throws DatabaseException;

    /**
     * 添加缓存
     */
    void addCache(Context context, CacheBean httpCache) throws DatabaseException;

    /**
     * 回调缓存
     */
    <R> Boolean getCacheBack(CacheBean cacheBean,HttpCacheCallback<R> httpCacheCallback,Class<R> resultClass);

    /**
     * 判断缓存是否有效
     */
    Boolean isCacheAvailable(CacheBean cacheBean);
}
