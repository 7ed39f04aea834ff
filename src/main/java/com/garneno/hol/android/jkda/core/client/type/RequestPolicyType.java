/*
 * Lists six policies that combine a network request with reading or writing a local cache.
 */
package com.garneno.hol.android.jkda.core.client.type;

public enum RequestPolicyType {
    NETWORK_NO_CACHE, //不读缓存,不写缓存
    NETWORK_SAVE_CACHE, //只写缓存
    NETWORK_ONLY_CACHE, //只读缓存
    NETWORK_FIRST_CACHE, //网络优先,不读缓存,加载后缓存(保存缓存或者更新缓存)
    NETWORK_USE_CACHE, //优先读缓存,后网络,不写缓存
    NETWORK_USE_AVAILABLE_CACHE,//优先网络,如果网络挂啦,读取有效缓存,不写缓存
}
