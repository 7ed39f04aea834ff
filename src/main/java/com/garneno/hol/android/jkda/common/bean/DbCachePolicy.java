/*
 * Stores HTTP response caches in a local cache table keyed by request string, through a single
 * shared instance. Writes build one parameterised DbCommand and run it through
 * DbFoundation.excute, and reads use DbFoundation.queryOne mapped to CacheBean. Most methods catch
 * exceptions themselves. A failed write therefore shows only as a printed stack trace or a false
 * return, and a failed read as null.
 */
package com.garneno.hol.android.jkda.common.bean;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garneno.hol.android.jkda.common.db.DbCommand;
import com.garneno.hol.android.jkda.common.listener.HttpCacheCallback;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DbCachePolicy implements CachePolicy {
	/**
	 * 过期时间
	 */
	public static final int CACHE_TIME = 300;
	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static final DbCachePolicy instance = new DbCachePolicy();

	public static CachePolicy getInstance() {
		return instance;
	}

	@Override
	public void addCache(Context context, CacheBean cacheBean) {
		try {
			DbCommand dbComm = new DbCommand();
			// replace into inserts a row, and where it collides with a unique key it deletes the
			// old row first, so columns not listed here, such as expired_time, come back with
			// their defaults.
			dbComm.setSql("replace into cache(request, response, update_time) values(?,?,?)");
			dbComm.setParams(new Object[] { cacheBean.getKey(), cacheBean.getValue(), cacheBean.getUpdateTime() });
			List<DbCommand> listCommand = new ArrayList<DbCommand>(1);
			listCommand.add(dbComm);
			DbFoundation.excute(context, listCommand);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void saveOrUpdateCache(Context context, CacheBean cacheBean) {
		try {
			DbCommand dbComm = new DbCommand();
			dbComm.setSql(
					"replace into cache(request, response, update_time,expired_time,detection_time) values(?,?,?,?,?)");
			dbComm.setParams(new Object[] { cacheBean.getKey(), cacheBean.getValue(), cacheBean.getUpdateTime(),
					cacheBean.getExpiredTime(), cacheBean.getDetectionTime() });
			List<DbCommand> listCommand = new ArrayList<DbCommand>(1);
			listCommand.add(dbComm);
			DbFoundation.excute(context, listCommand);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public CacheBean getCache(Context context, String request) {
		try {
			DbCommand dbCommand = new DbCommand();
			dbCommand.setSql("select * from cache where request = ?");
			dbCommand.setParams(new Object[] { request });
			// Any exception gives null; a request with no row gives whatever queryOne returns for
			// no match.
			return DbFoundation.queryOne(context, dbCommand, CacheBean.class);
		} catch (Exception ignored) {
		}
		return null;
	}

	@Override
	public <R> Boolean getCacheBack(CacheBean cacheBean, HttpCacheCallback<R> httpCacheCallback, Class<R> resultClass) {
		Boolean success = false;
		if (cacheBean != null && !StringUtils.isEmpty(cacheBean.getValue())) {
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			// Parses the cached text into resultClass, so malformed JSON throws out of this method
			// before the callback runs; the callback still receives the raw string.
			gson.fromJson(cacheBean.getValue(), resultClass);
			httpCacheCallback.success(cacheBean.getValue());
			success = true;
		} else {
			// With no cache or empty text the callback still fires, with an empty string, and the
			// method returns false.
			httpCacheCallback.success("");
		}
		return success;
	}

	@Override
	@Deprecated
	public Boolean isCacheAvailable(CacheBean cache) {
		Boolean success;
		if (cache != null && !StringUtils.isEmpty(cache.getExpiredTime()) && !"0".equals(cache.getExpiredTime())) {
			long mSecs = System.currentTimeMillis();
			// Seconds since the epoch. With now at 1000 s and expired_time "1200", 1000 > 1200 is
			// false, so the cache counts as available; "0" or an empty value is treated as
			// unavailable earlier.
			int currentTime = (int) (mSecs / 1000);
			int expiredTime = Conv.NI(cache.getExpiredTime());
			success = currentTime > expiredTime ? false : true;
		} else {
			success = false;
		}
		return success;
	}

	@Override
	public Boolean deleCacheBean(Context context, String request) {
		Boolean success = false;
		try {
			DbCommand dbComm = new DbCommand();
			dbComm.setSql("delete from cache where request = ? ");
			dbComm.setParams(new Object[] { request });
			List<DbCommand> listCommand = new ArrayList<DbCommand>(1);
			listCommand.add(dbComm);
			DbFoundation.excute(context, listCommand);
			// True means the statement ran without an exception, not that a row matched.
			success = true;
		} catch (Exception e) {
			success = false;
		}
		return success;
	}

	@Override
	public Boolean updateCacheByExpiredTime(Context context, String request, String newEtime) {
		Boolean success = false;
		try {
			DbCommand dbComm = new DbCommand();
			dbComm.setSql("update cache set expired_time = ? where request = ? ");
			dbComm.setParams(new Object[] { newEtime, request });
			List<DbCommand> listCommand = new ArrayList<DbCommand>(1);
			listCommand.add(dbComm);
			DbFoundation.excute(context, listCommand);
			success = true;
		} catch (Exception e) {
			success = false;
		}
		return success;
	}
}
