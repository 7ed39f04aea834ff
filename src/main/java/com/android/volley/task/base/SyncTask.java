/*
 * Base for a blocking request: a subclass fills url, method and params, and run hands the task to
 * CachePolicyExecuter, calling its executeSyncRequest under the chosen CacheType, NO_CACHE unless
 * set.
 */
package com.android.volley.task.base;

import android.content.Context;

import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;

/**
 * 同步任务管理
 * 
 * @param <R>
 */
public abstract class SyncTask<R> {

	public final Map<String, String> params = new HashMap<String, String>();

	public final Context context;
	public final HttpCallback<R> httpCallback;

	public String url;
	public Class resultClass;
	public JztHttpMethod method;

	private CacheType cacheType = CacheType.NO_CACHE;

	public SyncTask(Context context, HttpCallback<R> httpCallback, Class resultClass) {
		this.context = context;
		this.httpCallback = httpCallback;
		this.resultClass = resultClass;
	}

	/**
	 * 执行请求
	 * 
	 * @throws DatabaseException
	 * @throws JSONException
	 * @throws ExecutionException
	 * @throws InterruptedException
	 */
	public void run() throws DatabaseException, JSONException,
			ExecutionException, InterruptedException {
		// Cancels every pending request tagged with this context first, so earlier async requests
		// from the same context are dropped before this one runs.
		HttpExecuter.getInstance().cancelAll(context);
		CachePolicyExecuter<R> policyexecute = new CachePolicyExecuter<R>(this);
		policyexecute.executeSyncRequest();
	}

	public CacheType getCacheType() {
		return cacheType;
	}

	public void setCacheType(CacheType cacheType) {
		this.cacheType = cacheType;
	}

}
