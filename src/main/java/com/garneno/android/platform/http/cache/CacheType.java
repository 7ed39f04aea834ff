package com.garneno.android.platform.http.cache;

/**
 * CacheType 缓存方式
 */
public enum CacheType {
    //不缓存
    NO_CACHE,
    //只拿缓存
    CACHE,
    //先请求网络再缓存
    NETWORK_INTO_CACHE,
    //拿缓存，每次都会网络请求
    CACHE_NETWORK_BG,
    //先拿缓存,没有缓存在请求网络
    CACHE_FIRST
}
