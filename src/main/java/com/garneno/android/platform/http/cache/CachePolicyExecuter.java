/*
 * Runs one request, described by an AsyncTask or a SyncTask, under one of the CacheType policies,
 * using HttpExecuter for network calls and DbCachePolicy for the cache table. The constructors
 * copy the task's context, callback, URL, parameters and result class into fields. executeRequest
 * then chooses a private executer for the policy, and each executer wraps the caller's callback in
 * its own HttpCallback or HttpCacheCallback. These wrappers parse response text with
 * parseResponse, hide the task's waiting dialog and forward the result to the caller. Network
 * successes are stored under AppendParamToUrl(url, params). Offline and empty-cache conditions
 * reach the caller as a synthetic JSON result through success, not through fail.
 */
package com.garneno.android.platform.http.cache;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garneno.android.platform.db.DatabaseException;
import com.garneno.android.platform.dialog.DialogProcessor;
import com.garneno.android.platform.enums.JztHttpMethod;
import com.garneno.android.platform.http.HttpExecuter;
import com.garneno.android.platform.http.task.AsyncTask;
import com.garneno.android.platform.http.task.HttpCacheCallback;
import com.garneno.android.platform.http.task.HttpCallback;
import com.garneno.android.platform.http.task.SyncTask;
import com.garneno.android.platform.util.StringUtil;
import com.garneno.android.platform.util.SystemUtil;

import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缓存策略执行器
 */
public class CachePolicyExecuter<R> {


    /**
     * Either code selects the message that getErrorCallBack puts into its synthetic result; any
     * other value gets the generic message.
     */
    private static final int CACHE_ERROR = 2;
    private static final int NETWORK_ERROR = 1;
    // 要使用的上下文
    private Context context;
    // 回调
    private HttpCallback callback;
    // 返回值类型
    private Class<? extends R> resultClass;
    // url
    private String url;
    // 请求方式
    private JztHttpMethod method;
    // 参数
    private Map<String, String> params;
    private HttpExecuter httpExecuter;
    /**
     * May stay null, because the SyncTask constructor never sets it; hideDialog then does nothing.
     */
    private DialogProcessor dialogProcessor;
    // 缓存方式
    private CacheType cacheType;
    /**
     * Filled by executeRequest for the CACHE_FIRST, CACHE and CACHE_NETWORK_BG policies before the
     * matching executer is called.
     */
    private CacheBean cacheBean;

    /**
     * The constructor's own <R> shadows the class parameter. cacheType comes from the task's
     * getCacheType() rather than from a field.
     */
    public <R> CachePolicyExecuter(AsyncTask asyncTask) {
        context = asyncTask.context;
        callback = asyncTask.httpCallback;
        resultClass = asyncTask.resultClass;
        dialogProcessor = asyncTask.dialogProcessor;
        httpExecuter = HttpExecuter.getInstance();
        method = asyncTask.method;
        params = asyncTask.params;
        url = asyncTask.url;
        cacheType = asyncTask.getCacheType();
    }

    public <R> CachePolicyExecuter(SyncTask syncTask) {
        context = syncTask.context;
        callback = syncTask.httpCallback;
        resultClass = syncTask.resultClass;
        httpExecuter = HttpExecuter.getInstance();
        method = syncTask.method;
        params = syncTask.params;
        url = syncTask.url;
        cacheType = syncTask.getCacheType();
    }

    /**
     * 在子线程执行
     *
     * @throws com.garneno.android.platform.db.DatabaseException
     * @throws InterruptedException
     * @throws ExecutionException
     */
    public void executeSyncRequest() throws DatabaseException, ExecutionException, InterruptedException {

        // NO_CACHE falls through to CACHE_FIRST but skips the cached value. CACHE, NETWORK_INTO_CACHE
        // and CACHE_NETWORK_BG do nothing.
        switch (cacheType) {
            case NO_CACHE: // 不缓存
            case CACHE_FIRST:// 先拿缓存,没有缓存在请求网络
                // The key is the parameterized URL without a random value, the same format used
                // when entries are stored. This local variable shadows the cacheBean field.
                CacheBean cacheBean = DbCachePolicy.getInstance().getCache(context,
                        HttpExecuter.AppendParamToUrl(url, params));
                if (cacheType != CacheType.NO_CACHE && cacheBean != null && !StringUtil.isEmpty(cacheBean.getValue())) {
                    String resultString = cacheBean.getValue();
                    R result = httpExecuter.parseResponse(resultString, resultClass);
                    callback.success(result);
                } else {
                    try {
                        // A blocking request with no network check, and its text is not written to
                        // the cache. A Volley error (ExecutionException) or an interruption goes
                        // to callback.fail instead of propagating.
                        String resultString = httpExecuter.doSyncHttp(method, context, url, params);
                        R result = httpExecuter.parseResponse(resultString, resultClass);
                        callback.success(result);
                    } catch (ExecutionException e) {
                        callback.fail(e);
                    } catch (InterruptedException e) {
                        callback.fail(e);
                    }

                }

                break;
            case CACHE:
                break;
            case NETWORK_INTO_CACHE:
                break;
            case CACHE_NETWORK_BG:
                break;
        }
    }

    /**
     * 在主线程执行 异步执行
     *
     * @throws com.garneno.android.platform.db.DatabaseException
     */
    public <R> void executeRequest() throws DatabaseException {
        // 如果是post 方式,直接走网络
        if (method == JztHttpMethod.POST) {
            // Assigning the field makes POST always skip the cache, and the change persists if
            // executeRequest runs again on this instance.
            cacheType = CacheType.NO_CACHE;
        }
        switch (cacheType) {
            case NO_CACHE: // 不缓存
                noCacheExecuter();
                break;
            case CACHE_FIRST:// 先拿缓存,没有缓存在请求网络
                cacheBean = DbCachePolicy.getInstance().getCache(context,
                        HttpExecuter.AppendParamToUrl(url, params));

                cacheFirst(cacheBean);
                break;

            case NETWORK_INTO_CACHE: // 先请求网络再缓存
                netWorkIntoCacheExecuter();

                break;
            case CACHE: // 只拿缓存
                cacheBean = DbCachePolicy.getInstance().getCache(context,
                        HttpExecuter.AppendParamToUrl(url, params));
                cacheExecuter(cacheBean);

                break;
            case CACHE_NETWORK_BG: // 拿缓存，每次都会网络请求
                cacheBean = DbCachePolicy.getInstance().getCache(context,
                        HttpExecuter.AppendParamToUrl(url, params));
                cacheNetWorkBgExecuter(cacheBean);

                break;
            default:
                noCacheExecuter();
                break;
        }
    }

    /**
     * 解决网络异常和缓存异常
     *
     * @throws org.json.JSONException
     */
    private <R> void getErrorCallBack(HttpCallback<R> httpCallback, Class<R> resultClass, int type) throws JSONException {
        // Builds {"success":"0","msg":...} and parses it into resultClass, so the caller gets a
        // result object through success rather than fail. The result class needs "success" and
        // "msg" fields to carry the message. For example, type 1 (NETWORK_ERROR) selects the
        // network message. The dialog is hidden before delivery.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("success", "0");
        if (type == NETWORK_ERROR) {
            jsonObject.put("msg", "网络异常，请检查网络!");
        } else if (type == CACHE_ERROR) {
            jsonObject.put("msg", "获取数据失败!");
        } else {
            jsonObject.put("msg", "未知错误!");
        }
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        R resultBean = gson.fromJson(jsonObject.toString(), resultClass);
        hideDialog();
        httpCallback.success(resultBean);
    }

    /**
     * 不使用缓存
     */
    private void noCacheExecuter() {
        // 当前网络请求回调
        HttpCallback httpCallback = new HttpCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void success(Object result) {
                try {
                    // The cast relies on HttpExecuter passing String text. hideDialog sits in
                    // finally, so the dialog closes even if parsing or the caller's handler
                    // throws.
                    R resultBean = httpExecuter.parseResponse((String) result, resultClass);
                    callback.success(resultBean);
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
        // 判断用户的网络
        if (SystemUtil.checkNet(context)) {
            // Called only when SystemUtil.checkNet reports a connection; otherwise the caller
            // receives a NETWORK_ERROR result.
            httpExecuter.doHttp(method, context, url, params, httpCallback, resultClass);

        } else { // 返回网络异常提示
            try {
                // If building the error result throws JSONException, the caller receives nothing
                // and only the dialog is closed.
                getErrorCallBack(callback, resultClass, NETWORK_ERROR);
            } catch (JSONException e) {
                e.printStackTrace();
                // 异常捕获，隐藏dialog
                hideDialog();
            }
        }
    }

    /**
     * 只拿缓存
     */
    private void cacheExecuter(CacheBean cacheBean) {

        // DbCachePolicy.getCacheBack calls this synchronously with the cached text, or with ""
        // when there is no usable entry. An empty string becomes a CACHE_ERROR result. The entry's
        // age is not checked.
        HttpCacheCallback cacheCallback = new HttpCacheCallback() {

            public void success(String result) {
                try {
                    if (!StringUtil.isEmpty(result)) {
                        R resultBean = httpExecuter.parseResponse(result, resultClass);
                        // 隐藏Dialog
                        hideDialog();
                        callback.success(resultBean);
                    } else {
                        getErrorCallBack(callback, resultClass, CACHE_ERROR);
                    }
                } catch (Exception e) {
                    // A parse or error-building exception closes the dialog and is passed to fail.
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
        // 使用缓存工具拿缓存
        DbCachePolicy.getInstance().getCacheBack(cacheBean, cacheCallback, resultClass);
    }

    /**
     * 先请求网络，成功后更新缓存
     */
    private void netWorkIntoCacheExecuter() {
        HttpCallback httpCallback = new HttpCallback() {
            @Override
            public void success(Object result) {
                try {
                    // Only a response whose raw text contains exactly "\"success\":1" (a number,
                    // no space after the colon) is stored; other bodies are still delivered but
                    // not cached. HttpExecuter has already decoded any "v2/" response, so the
                    // cache holds the decoded text.
                    if (!StringUtil.isEmpty(result.toString()) && result.toString().contains("\"success\":1")) {
                        // The update time is in whole seconds, the same unit that isCacheAvailable
                        // compares against.
                        DbCachePolicy.getInstance().addCache(
                                context,
                                new CacheBean(HttpExecuter.AppendParamToUrl(url, params), result.toString(),
                                        (int) (System.currentTimeMillis() / 1000)));
                    }
                    @SuppressWarnings("unchecked")
                    R resultBean = httpExecuter.parseResponse((String) result, resultClass);
                    hideDialog();
                    callback.success(resultBean);
                } catch (DatabaseException e) {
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
        // 判断用户的网络
        if (SystemUtil.checkNet(context)) {
            // The request goes out only when online. When offline, the caller gets the
            // NETWORK_ERROR result and nothing is stored.
            httpExecuter.doHttp(method, context, url, params, httpCallback, resultClass);
        } else { // 返回网络异常提示
            try {
                getErrorCallBack(callback, resultClass, NETWORK_ERROR);
            } catch (JSONException e) {
                e.printStackTrace();
                // 异常捕获，隐藏dialog
                hideDialog();
            }
        }
    }

    /**
     * 拿缓存，每次都会网络请求
     */
    private void cacheNetWorkBgExecuter(CacheBean cacheBean) {
        // 当前网络请求回调
        HttpCallback httpCallback = new HttpCallback() {
            @Override
            public void success(Object result) {
                try {
                    // Uses the same storage rule as netWorkIntoCacheExecuter, so the fresh text
                    // replaces the entry only when it carries "\"success\":1".
                    if (!StringUtil.isEmpty(result.toString()) && result.toString().contains("\"success\":1")) {
                        DbCachePolicy.getInstance().addCache(
                                context,
                                new CacheBean(HttpExecuter.AppendParamToUrl(url, params), result.toString(),
                                        (int) (System.currentTimeMillis() / 1000)));
                    }

                    @SuppressWarnings("unchecked")
                    R resultBean = httpExecuter.parseResponse((String) result, resultClass);
                    hideDialog();
                    // This delivers the fresh result after any cached one, so one request can
                    // produce two success calls.
                    callback.success(resultBean);
                } catch (DatabaseException e) {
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
        // 当前缓存工作回调
        HttpCacheCallback cacheCallback = new HttpCacheCallback() {

            public void success(String result) {
                try {
                    // Cached text is delivered first and the dialog is hidden, even though the
                    // network request below may still be running.
                    if (!StringUtil.isEmpty(result)) {
                        R resultBean = httpExecuter.parseResponse(result, resultClass);
                        hideDialog();
                        callback.success(resultBean);
                    }
                    // 判断用户的网络
                    if (SystemUtil.checkNet(context)) {
                        httpExecuter.doHttp(method, context, url, params, httpCallback, resultClass);
                    } else if (!(cacheBean != null && !StringUtil.isEmpty(result))) {
                        getErrorCallBack(callback, resultClass, NETWORK_ERROR);
                    } else {
                        hideDialog();
                    }
                } catch (Exception e) {
                    // A parse or error-building exception is routed to fail, which closes the
                    // dialog and reports it.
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
        // 使用缓存工具拿缓存
        DbCachePolicy.getInstance().getCacheBack(cacheBean, cacheCallback, resultClass);
    }

    /**
     * 先拿缓存,没有缓存再请求网络
     */
    private void cacheFirst(CacheBean cacheBean) {
        HttpCallback httpCallback = new HttpCallback() {

            @Override
            public void success(Object result) {
                try {
                    @SuppressWarnings("unchecked")
                    R resultBean = httpExecuter.parseResponse((String) result, resultClass);
                    // Here the caller's success runs before hideDialog. If parsing or the caller
                    // throws, fail closes the dialog and passes the exception on.
                    callback.success(resultBean);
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

            public void success(String result) {

                // Non-empty cached text is used regardless of its stored update time. Only an
                // empty string (no entry, or an empty value) leads to the network, or to a
                // NETWORK_ERROR result when offline.
                if (!StringUtil.isEmpty(result)) {
                    R resultBean = httpExecuter.parseResponse(result, resultClass);
                    hideDialog();
                    callback.success(resultBean);

                } else if (SystemUtil.checkNet(context)) {
                    httpExecuter.doHttp(method, context, url, params, httpCallback, resultClass);
                } else {
                    try {
                        getErrorCallBack(callback, resultClass, NETWORK_ERROR);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // 异常捕获，隐藏dialog
                        hideDialog();
                    }
                }

            }

            @Override
            public void fail(Exception e) {
                hideDialog();
                callback.fail(e);
            }
        };
        // 使用缓存工具拿缓存
        DbCachePolicy.getInstance().getCacheBack(cacheBean, cacheCallback, resultClass);
    }

    // 隐藏等待dialog
    public void hideDialog() {
        // The null check covers instances built from a SyncTask, which have no dialog.
        if (dialogProcessor != null) {
            dialogProcessor.hidDialog();
        }
    }

}
