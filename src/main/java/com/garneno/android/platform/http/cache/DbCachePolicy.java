/*
 * Stores and reads HTTP response text in a "cache" table with request, response and update_time
 * columns, using DbFoundation with parameterized SQL. Database errors are caught inside, so
 * addCache quietly does nothing and getCache yields null when a query fails. getCacheBack hands
 * cached text to a callback synchronously, and isCacheAvailable judges freshness against a
 * 300-second window.
 */
package com.garneno.android.platform.http.cache;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garneno.android.platform.db.DatabaseException;
import com.garneno.android.platform.db.DbCommand;
import com.garneno.android.platform.db.DbFoundation;
import com.garneno.android.platform.http.task.HttpCacheCallback;
import com.garneno.android.platform.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存策略
 */

public class DbCachePolicy implements CachePolicy {

	private static final DbCachePolicy instance = new DbCachePolicy();

	/**
	 * Returned as the CachePolicy interface, so callers only see the interface methods.
	 */
	public static CachePolicy getInstance() {
		return instance;
	}

	public static final int CACHE_TIME = 300; // 缓存时间，单位秒

    // 添加缓存
	@Override
	public void addCache(Context context, CacheBean cacheBean) {
		try {
			DbCommand dbCommand = new DbCommand();
			// SQLite's REPLACE inserts a new row, or overwrites a row that conflicts on a unique
			// column, so a repeated key can be refreshed.
			dbCommand.setSql("replace into cache(request, response, update_time) values(?,?,?)");
			dbCommand.setParams(new Object[] { cacheBean.getKey(), cacheBean.getValue(), cacheBean.getUpdateTime() });
			List<DbCommand> listCommand = new ArrayList<DbCommand>(1);
			listCommand.add(dbCommand);
			DbFoundation.excute(context, listCommand);
		} catch (DatabaseException e) {
			e.printStackTrace();
		}
	}

	// 获取缓存
	@Override
	public CacheBean getCache(Context context, String request) {
		// Stays null when the query throws DatabaseException.
		CacheBean cacheBean = null;
		try {
			DbCommand dbCommand = new DbCommand();
			dbCommand.setSql("select * from cache where request = ?");
			dbCommand.setParams(new Object[] { request });
			cacheBean = DbFoundation.queryOne(context, dbCommand, CacheBean.class);
		} catch (DatabaseException e) {
		}
		return cacheBean;
	}

	// 回调缓存
	@Override
	public <R> Boolean getCacheBack(CacheBean cacheBean, HttpCacheCallback<R> httpCacheCallback, Class<R> resultClass) {
		Boolean success = false;
		// Calls success once before returning, with either the cached text or "", and the returned
		// flag tells which case happened.
		if (cacheBean != null && !StringUtil.isEmpty(cacheBean.getValue())) {
			success = true;
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			R resultBean = gson.fromJson(cacheBean.getValue(), resultClass);
			httpCacheCallback.success(cacheBean.getValue());
		} else {
			// 没有缓存时回调空字符串
			httpCacheCallback.success("");
		}
		return success;

	}

	// 判断缓存是否有效
	@Override
	public Boolean isCacheAvailable(CacheBean cacheBean) {

		Boolean isCacheAvailable = false;

		if (cacheBean == null) {
			isCacheAvailable = false;
			return isCacheAvailable;
		}

		if (cacheBean.getUpdateTime() == 0) {
			return false;
		}

		// Ages are counted in whole seconds. For example, update_time 1000 with now 1300 gives
		// 300, which is fresh; now 1301 gives 301, which is stale. An update time of 0 always
		// counts as unavailable.
		int nowTime = (int) (System.currentTimeMillis() / 1000);
		int cacheTime = nowTime - cacheBean.getUpdateTime();

		if (cacheTime > CACHE_TIME) {
			isCacheAvailable = false;
		} else {
			isCacheAvailable = true;
		}
		return isCacheAvailable;
	}


}
