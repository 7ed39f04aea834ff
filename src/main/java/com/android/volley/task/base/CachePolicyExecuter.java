/*
 * Runs one HTTP request under a per-request cache policy and delivers the parsed result, or an
 * error, to a single callback. A constructor copies the request fields from an async or sync task.
 * executeRequest then switches on the cache type and builds inner HttpCallback and
 * HttpCacheCallback objects that chain the database lookup (DbCachePolicy.getCacheBack) and the
 * network call (HttpExecuter.doHttp). executeSyncRequest covers only NO_CACHE and CACHE_FIRST,
 * with blocking calls. When the device is offline, a failure JSON with success "0" is parsed into
 * the result class and passed to success rather than fail.
 */
package com.android.volley.task.base;

import android.content.Context;

import com.android.volley.task.AsyncTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garneno.hol.android.jkda.common.bean.CacheBean;
import com.garneno.hol.android.jkda.common.bean.DbCachePolicy;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.listener.DialogProcessor;
import com.garneno.hol.android.jkda.common.listener.HttpCacheCallback;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;

import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缓存策略执行处理类
 *
 */
public class CachePolicyExecuter<R> {
    private Context context;
    /**
     * Sink for every outcome; all paths end in callback.success or callback.fail, and some
     * policies call success twice.
     */
    private HttpCallback callback;
    private JztHttpMethod method;
    private String url;
    private Map<String, String> params;
    private CacheType cacheType;
    private DialogProcessor dialogProcessor;
    /**
     * Target type handed to both HttpExecuter.parseResponse and the Gson error object in
     * getErrorCallBack.
     */
    private Class<? extends R> resultClass;
    private HttpExecuter httpExecuter;
    /**
     * Set by executeRequest for the cache-reading policies, then passed on as a parameter to the
     * handler method.
     */
    private CacheBean cacheBean;
    /**
     * Copied only by the async constructor and passed to doHttp only in noCacheExecuter; it stays
     * false for sync tasks.
     */
    private boolean isDelRetry;

    /**
     * Selects the message text in getErrorCallBack; any other value yields the unknown-error
     * message.
     */
    private final static int NETWORK_ERROR = 1;
    private final static int CACHE_ERROR = 2;

    /**
     * The wrapper callback reads asyncExecutor.isCancel at each delivery, not once here, so
     * cancelling after the request has started still suppresses the result.
     */
    public <R> CachePolicyExecuter(AsyncTask asyncExecutor) {
        this.context = asyncExecutor.context;
        // A task cancelled by setCancel(true) drops its callback.
        this.callback = new HttpCallback() {
            public void success(Object data) { if (!asyncExecutor.isCancel) asyncExecutor.httpCallback.success(data); }
            public void fail(Exception e) { if (!asyncExecutor.isCancel) asyncExecutor.httpCallback.fail(e); }
        };
        this.resultClass = asyncExecutor.resultClass;
        this.dialogProcessor = asyncExecutor.dialogProcessor;
        // Shared singleton executor; every network call and response parse in this class goes
        // through it.
        this.httpExecuter = HttpExecuter.getInstance();
        // 请求参数\
        this.method = asyncExecutor.method;
        this.params = asyncExecutor.params;
        this.url = asyncExecutor.url;
        this.cacheType = asyncExecutor.getCacheType();
        this.isDelRetry = asyncExecutor.isDelRetry();
    }


    /**
     * Only the callback and the request fields are copied here. dialogProcessor stays null, so
     * hideDialog does nothing on this path.
     */
    public <R> CachePolicyExecuter(SyncTask syncTask) {
        this.context = syncTask.context;
        this.callback = syncTask.httpCallback;
        this.resultClass = syncTask.resultClass;
        this.httpExecuter = HttpExecuter.getInstance();
        // 请求参数\
        this.method = syncTask.method;
        this.params = syncTask.params;
        this.url = syncTask.url;
        // isDelRetry is not copied here, so it keeps its default false.
        this.cacheType = syncTask.getCacheType();
    }

    /**
     * Blocks the calling thread and never touches the dialog. ExecutionException and
     * InterruptedException from doSyncHttp are delivered through callback.fail rather than thrown.
     * Cache types other than NO_CACHE and CACHE_FIRST fall to default, so no callback method is
     * called for them.
     */
    public void executeSyncRequest() throws DatabaseException, ExecutionException, InterruptedException {

        switch (cacheType) {
            case NO_CACHE:
                // 无缓存，直接从网络获取
                try {
                    String result = httpExecuter.doSyncHttp(method, context, url, params);
                    R data = httpExecuter.parseResponse(result, resultClass);
                    callback.success(data);
                } catch (ExecutionException e) {
                    callback.fail(e);
                } catch (InterruptedException e) {
                    callback.fail(e);
                }
                break;
            case CACHE_FIRST:
                // 优先获取缓存,缓存没有时,从网络获取
                CacheBean cacheBean = DbCachePolicy.getInstance().getCache(context, HttpExecuter.AppendParamToUrl(
                    url, params));
                // A missing bean or an empty value sends the request to the network. Any non-empty
                // cached string is used as is, without an age check.
                if (cacheBean == null || StringUtils.isEmpty(cacheBean.getValue())) {
                    try {
                        String result = httpExecuter.doSyncHttp(method, context, url, params);
                        R data = httpExecuter.parseResponse(result, resultClass);
                        callback.success(data);
                    } catch (ExecutionException e) {
                        callback.fail(e);
                    } catch (InterruptedException e) {
                        callback.fail(e);
                    }
                } else {
                    String result = cacheBean.getValue();
                    R data = httpExecuter.parseResponse(result, resultClass);
                    callback.success(data);
                }
                break;
            default:
                break;


        }

    }

    @SuppressWarnings("unchecked")
    public <R> void executeRequest() throws DatabaseException {
        switch (cacheType) {
            case NO_CACHE:
                // 无缓存，直接从网络获取
                noCacheExecuter();
                break;
            case CACHE_FIRST:
                // 优先获取缓存,缓存没有时,从网络获取
                cacheBean = DbCachePolicy.getInstance().getCache(context, HttpExecuter.AppendParamToUrl(url, params));
                cacheFirst(cacheBean);

                break;
            case NETWORK_INTO_CACHE:
                // 无论如何都网络上获取，并请求成功后保存到缓存
                netWorkIntoCacheExecuter();
                break;
            case CACHE:
                // 只从缓存获取，缓存没有时返回获取数据失败
                cacheBean = DbCachePolicy.getInstance().getCache(context, HttpExecuter.AppendParamToUrl(url, params));
                cacheExecuter(cacheBean);
                break;
            case CACHE_NETWORK_BG:
                // 从后台获取数据，但优先取出本地缓存比如从网络获取，则先保存到本地缓存
                cacheBean = DbCachePolicy.getInstance().getCache(context, HttpExecuter.AppendParamToUrl(url, params));
                cacheNetWorkBgExecuter(cacheBean);
                break;

            case CACHE_AVAILABLE:
                // 优先从缓存获取，如果缓存有效，则不从网络获取,否则从网络获取,保存到本地缓存
                cacheBean = DbCachePolicy.getInstance().getCache(context, HttpExecuter.AppendParamToUrl(url, params));
                cacheAvailable(cacheBean);
                break;
            default:
                noCacheExecuter();
                break;
        }
    }

    /**
     * Builds {"success":"0","msg":...} and parses it with Gson into resultClass, so callers must
     * inspect the success field to tell this apart from real data. For example, NETWORK_ERROR
     * gives the network message and CACHE_ERROR gives the fetch-failed message. The dialog is
     * hidden before delivery. A JSONException propagates to the caller, and every caller only
     * prints it and hides the dialog.
     */
    private <R> void getErrorCallBack(final HttpCallback<R> httpCallback, Class<R> resultClass, int type)
        throws JSONException {
        JSONObject json = new JSONObject();
        json.put("success", "0");
        if (type == NETWORK_ERROR) {
            json.put("msg", "网络异常，请检查网络!");
        } else if (type == CACHE_ERROR) {
            json.put("msg", "获取数据失败!");
        } else {
            json.put("msg", "未知错误!");
        }
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        R t = gson.fromJson(json.toString(), resultClass);
        hideDialog();
        httpCallback.success(t);
    }

    /**
     * Network only, with no cache read or write, and the only path that passes isDelRetry to
     * doHttp.
     */
    private void noCacheExecuter() {
        HttpCallback httpCallback = new HttpCallback() {

            @Override
            public void success(Object result) {
                try {
                    // hideDialog runs both before parsing and in finally, so the dialog closes
                    // even if parseResponse throws. That exception is not caught here.
                    hideDialog();
                    R data = httpExecuter.parseResponse((String) result, resultClass);
                    callback.success(data);
                } finally {
                    hideDialog();
                }
            }

            @Override
            public void fail(Exception e) {

                hideDialog();
                callback.fail(e);
            }
        };

        // When offline, no request is sent and the error object goes out immediately through
        // success.
        if (SystemUtil.checkNet(context)) {
            httpExecuter.doHttp(method, context, url, params, httpCallback, resultClass, isDelRetry);
        } else {
            try {
                getErrorCallBack(callback, resultClass, NETWORK_ERROR);
            } catch (JSONException e) {
                e.printStackTrace();
                hideDialog();
            }
        }

    }

    /**
     * Cache only. An empty or missing cached value becomes a CACHE_ERROR object delivered through
     * success, and parse exceptions are routed to fail.
     */
    private void cacheExecuter(CacheBean cacheBean) {
        HttpCacheCallback cacheCallback = new HttpCacheCallback() {

            @Override
            public void success(String result) {
                try {
                    if (!StringUtils.isEmpty(result)) {
                        R data = httpExecuter.parseResponse(result, resultClass);
                        hideDialog();
                        callback.success(data);
                    } else {
                        getErrorCallBack(callback, resultClass, CACHE_ERROR);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    fail(e);
                }
            }

            @Override
            public void fail(Exception e) {
                hideDialog();
                callback.fail(e);
            }
        };
        DbCachePolicy.getInstance().getCacheBack(cacheBean, cacheCallback, resultClass);
    }

    /**
     * Always goes to the network. A successful body is stored in the cache with the current time
     * in seconds; for example, 5000 ms becomes "5".
     */
    private void netWorkIntoCacheExecuter() {
        HttpCallback httpCallback = new HttpCallback() {

            @Override
            public void success(Object result) {
                try {
                    if (!StringUtils.isEmpty(result.toString())) {
                        // This is a plain substring test, so only the exact text "success":1 with
                        // no space qualifies for caching.
                        if (result.toString().contains("\"success\":1")) {
                            DbCachePolicy.getInstance().addCache(
                                context,
                                new CacheBean(HttpExecuter.AppendParamToUrl(url, params), result.toString(), Conv
                                    .NS(System.currentTimeMillis() / 1000)));
                        }
                    }
                    // Parsing runs whether or not the body was cached. Exceptions from addCache or
                    // from parsing both end in fail.
                    R data = httpExecuter.parseResponse((String) result, resultClass);
                    hideDialog();
                    callback.success(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    fail(e);
                }
            }

            @Override
            public void fail(Exception e) {
                hideDialog();
                callback.fail(e);
            }
        };
        if (SystemUtil.checkNet(context)) {
            httpExecuter.doHttp(method, context, url, params, httpCallback, resultClass);
        } else {
            try {
                getErrorCallBack(callback, resultClass, NETWORK_ERROR);
            } catch (JSONException e) {
                e.printStackTrace();
                hideDialog();
            }
        }
    }



    /**
     * Delivers any cached value first, then refreshes from the network when online and stores a
     * successful body. The caller can therefore receive success twice: once from the cache and
     * once from the network.
     */
    private void cacheNetWorkBgExecuter(final CacheBean cacheBean) {
        final HttpCallback httpCallback = new HttpCallback() {

            @Override
            public void success(Object result) {
                try {
                    if (!StringUtils.isEmpty(result.toString())) {
                        if (result.toString().contains("\"success\":1")) {
                            DbCachePolicy.getInstance().addCache(
                                context,
                                new CacheBean(HttpExecuter.AppendParamToUrl(url, params), result.toString(), Conv
                                    .NS(System.currentTimeMillis() / 1000)));
                        }
                    }
                    R data = httpExecuter.parseResponse((String) result, resultClass);
                    hideDialog();
                    callback.success(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    fail(e);
                }
            }

            @Override
            public void fail(Exception e) {
                hideDialog();
                callback.fail(e);
            }
        };
        HttpCacheCallback cacheCallback = new HttpCacheCallback() {

            @Override
            public void success(String result) {
                try {
                    if (!StringUtils.isEmpty(result)) {
                        R data = httpExecuter.parseResponse(result, resultClass);
                        hideDialog();
                        callback.success(data);
                    }

                    // This check runs even after cached data was delivered, which is what triggers
                    // the background refresh.
                    if (SystemUtil.checkNet(context)) {
                        httpExecuter.doHttp(method, context, url, params, httpCallback, resultClass);
                    } else if (cacheBean == null || StringUtils.isEmpty(result)) {

                        getErrorCallBack(callback, resultClass, NETWORK_ERROR);
                    } else {
                        hideDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    fail(e);
                }
            }

            @Override
            public void fail(Exception e) {
                hideDialog();
                callback.fail(e);
            }
        };

        DbCachePolicy.getInstance().getCacheBack(cacheBean, cacheCallback, resultClass);

    }

    /**
     * The cached value wins. The network is contacted only when the cache callback reports an
     * empty result.
     */
    private void cacheFirst(final CacheBean cacheBean) {
        final HttpCallback httpCallback = new HttpCallback() {

            @Override
            public void success(Object result) {
                try {
                    R data = httpExecuter.parseResponse((String) result, resultClass);
                    callback.success(data);
                    hideDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    fail(e);
                }
            }

            @Override
            public void fail(Exception e) {
                hideDialog();
                callback.fail(e);
            }
        };
        HttpCacheCallback cacheCallback = new HttpCacheCallback() {

            @Override
            public void success(String result) {
                // Unlike the other cache callbacks, this one has no try/catch around parsing, so
                // exceptions are not routed to fail.
                if (!StringUtils.isEmpty(result)) {
                    R data = httpExecuter.parseResponse(result, resultClass);
                    hideDialog();
                    callback.success(data);
                } else {
                    if (SystemUtil.checkNet(context)) {
                        httpExecuter.doHttp(method, context, url, params, httpCallback, resultClass);
                    } else {
                        try {
                            getErrorCallBack(callback, resultClass, NETWORK_ERROR);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            hideDialog();
                        }
                    }
                }
            }

            @Override
            public void fail(Exception e) {
                hideDialog();
                callback.fail(e);
            }
        };
        DbCachePolicy.getInstance().getCacheBack(cacheBean, cacheCallback, resultClass);

    }



    /**
     * Server-driven caching. A cached value is shown first, and the network is used only when
     * DbCachePolicy.isCacheAvailable rejects the bean. Each successful response may carry an
     * appCacheRule object that updates or removes the stored entry.
     */
    private void cacheAvailable(final CacheBean cacheBean) {
        final HttpCallback httpCallback = new HttpCallback() {

            @Override
            public void success(Object result) {
                if (!StringUtils.isEmpty(result.toString())) {
                    if (result.toString().contains("\"success\":1")) {
                        try {
                            CacheBean appCacheRule = null;
                            Gson gson = new Gson();
                            // optString returns an empty string when appCacheRule is absent, which
                            // sends control to the delete branch.
                            String appCacheRuleStr = new JSONObject(result.toString()).optString("appCacheRule");
                            if (!StringUtils.isEmpty(appCacheRuleStr)) {
                                appCacheRule = gson.fromJson(appCacheRuleStr, CacheBean.class);
                                appCacheRule = updateAppCacheRule(appCacheRule, HttpExecuter.AppendParamToUrl(url,
                                    params), result.toString());
                                // updateAppCacheRule returns null when the rule has no
                                // expiredTime, and in that case nothing is saved.
                                if (appCacheRule != null) {
                                    DbCachePolicy.getInstance().saveOrUpdateCache(context, appCacheRule);
                                }
                            } else {
                                // A successful response without a rule removes any entry stored
                                // under this key.
                                DbCachePolicy.getInstance().deleCacheBean(context,
                                    HttpExecuter.AppendParamToUrl(url, params));
                            }

                        } catch (JSONException e) {
                            // JSON errors are only logged. Execution continues to parse and
                            // deliver the response.
                            LoggerUtils.e(url, e.getMessage());
                        }
                    }
                }
                // This sits outside the caching block, so the data is delivered even when the body
                // was not cached.
                R data = httpExecuter.parseResponse((String) result, resultClass);
                hideDialog();
                callback.success(data);

            }

            @Override
            public void fail(Exception e) {
                hideDialog();
                callback.fail(e);
            }
        };
        HttpCacheCallback cacheCallback = new HttpCacheCallback() {

            @Override
            public void success(String result) {
                try {
                    if (!StringUtils.isEmpty(result)) {
                        R data = httpExecuter.parseResponse(result, resultClass);
                        hideDialog();
                        callback.success(data);
                    }
                    // Runs after any cached delivery. When the cache is judged stale, a network
                    // success or an offline error can follow the cached result.
                    if (!DbCachePolicy.getInstance().isCacheAvailable(cacheBean)) {
                        if (SystemUtil.checkNet(context)) {
                            httpExecuter.doHttp(method, context, url, params, httpCallback, resultClass);
                        } else {
                            getErrorCallBack(callback, resultClass, NETWORK_ERROR);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    fail(e);
                }

            }

            @Override
            public void fail(Exception e) {
                hideDialog();
                callback.fail(e);
            }
        };
        DbCachePolicy.getInstance().getCacheBack(cacheBean, cacheCallback, resultClass);

    }

    /**
     * Converts the server's relative seconds into absolute epoch seconds. With currentTime 1000,
     * expiredTime "300" becomes "1300", detectionTime "60" becomes "1060", and serverTimes "5000"
     * (milliseconds) sets updateTime "5". Non-positive values become "0". An empty expiredTime
     * returns null.
     */
    protected CacheBean updateAppCacheRule(CacheBean appCacheRule, String key, String value) {
        // 当前系统时间
        int currentTime = (int) (System.currentTimeMillis() / 1000);

        if (StringUtils.isEmpty(appCacheRule.getExpiredTime())) {
            appCacheRule = null;
        } else {
            // 过期时间
            int expiredTime = Conv.NI(appCacheRule.getExpiredTime());
            // Conv.NI is applied to the raw string; the result decides between an absolute time
            // and "0".
            appCacheRule.setExpiredTime((expiredTime > 0 ? Conv.NS(currentTime + expiredTime) : "0"));

            // 探测时间
            int detectionTime = StringUtils.isEmpty(appCacheRule.getDetectionTime()) ? 0 : Conv.NI(appCacheRule
                .getDetectionTime());

            appCacheRule.setDetectionTime(detectionTime > 0 ? Conv.NS(currentTime + detectionTime) : "0");

            // 服务器时间
            Long serverTimes = StringUtils.isEmpty(appCacheRule.getServerTimes()) ? 0 : Conv.NL(appCacheRule
                .getServerTimes());

            appCacheRule.setUpdateTime(serverTimes > 0 ? Conv.NS(serverTimes / 1000) : "0");

            // Key and value are set last, so the saved bean holds both the rule and the full
            // response body.
            appCacheRule.setKey(key);
            appCacheRule.setValue(value);
        }
        return appCacheRule;
    }


	/**
	 * Null-safe. Several paths call it more than once per request; noCacheExecuter, for example,
	 * hides before parsing and again in finally.
	 */
	public void hideDialog() {
		if (dialogProcessor != null) {
			dialogProcessor.hidDialog();
		}
	}
}
