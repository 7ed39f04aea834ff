package com.android.volley.task.base;

/**
 * Selects the branch in executeRequest; the blocking path supports only NO_CACHE and CACHE_FIRST.
 */
public enum CacheType {
	/**
	 * 无缓存 直接网络获取
	 */
	NO_CACHE,// 不使用缓存

	/**
	 * 只从缓存获取
	 */
	CACHE,

	/**
	 * 从网络获取 请求成功后保存到缓存
	 */
	NETWORK_INTO_CACHE,

	/**
	 * 先从缓存去 再从网络取
	 */
	CACHE_NETWORK_BG,

	/**
	 * 优先从缓存获取 缓存没有时从网络获取
	 */
	CACHE_FIRST,

	/**
	 * 优先取缓存 缓存有效不发送请求 无效根据规则发送请求 保存在网络获取到数据 保存或更新添加到缓存
	 */
	CACHE_AVAILABLE;
	
}
