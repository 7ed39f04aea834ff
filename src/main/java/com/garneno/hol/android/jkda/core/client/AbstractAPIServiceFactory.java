/*
 * Turns a subclass-supplied Retrofit call into a request governed by a cache policy: sendRequest
 * checks its arguments, gets the call from transformUrlToCall, and lets handleCall answer from the
 * local database cache, cancel matching calls and run the request, then returns the call. Every
 * reply passes through a decorating callback that first notifies the caller, then stores a usable
 * body as JSON under a key built from the URL and any healthAccount form field, then offers the
 * result to the optional ICallBackUserHandler. Cached bodies are read back with Gson using the
 * first type argument the concrete subclass gives this class, so subclasses must name T
 * concretely. The shared Retrofit instance and the cancellation helpers come from JZTApiClient.
 */
package com.garneno.hol.android.jkda.core.client;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.garneno.hol.android.jkda.common.bean.CacheBean;
import com.garneno.hol.android.jkda.common.bean.DbCachePolicy;
import com.android.volley.task.base.HttpCallback;
import com.google.gson.Gson;
import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.core.client.type.ApiType;
import com.garneno.hol.android.jkda.core.client.type.RequestPolicyType;
import com.garneno.hol.android.jkda.utils.GlobalUtil;
import com.garneno.hol.android.jkda.utils.SystemManageUtils;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public abstract class AbstractAPIServiceFactory<T, K> implements IFetchData<T> {
    /**
     * Optional handler consulted after each reply or failure; when it is absent or returns false,
     * the empty default hooks run.
     */
    private ICallBackUserHandler mICallBackUserHandler;
    private Retrofit retrofit;

    public AbstractAPIServiceFactory() {
        // Every factory shares the default Retrofit instance from JZTApiClient, so its calls are
        // the ones cancelAll and cancelWithTag can reach.
        retrofit = JZTApiClient.getRetrofit();
    }

    @Override
    public void setICallBackUserHandler(ICallBackUserHandler ICallBackUserHandler) {
        this.mICallBackUserHandler = ICallBackUserHandler;
    }

    public K buildService(Class<K> service) {
        // Retrofit.create returns a proxy implementing interface K; because JZTApiClient sets
        // validateEagerly, a malformed service method fails here rather than on first use.
        return retrofit.create(service);
    }

    /**
     * Builds the common form fields: app version name, the fixed os value, the device's OS
     * release, and the stored healthAccount and location preferences, in a fresh mutable map.
     */
    protected Map<String, String> getDefaultBodies() {
        Context context = JztApplication.getInstance();
        Map<String, String> bodiesMap = new HashMap<>();

        String appversion = SystemManageUtils.getAppVersionName(context);
        String os = "android";
        String version = Build.VERSION.RELEASE;
        String healthaccount = GlobalUtil.sharedPreferencesRead(context, "healthAccount");

        bodiesMap.put("appversion", appversion);
        bodiesMap.put("os", os);
        bodiesMap.put("version", version);
        bodiesMap.put("healthaccount", healthaccount);

        String location = GlobalUtil.sharedPreferencesRead(context, "location");
        bodiesMap.put("location", location);

        return bodiesMap;
    }

    protected Map<String, String> getRandomParams() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("random", System.currentTimeMillis() + "");

        return paramsMap;
    }

    @Override
    public Call<T> sendRequest(ApiType apiType, RequestPolicyType requestType, final Callback<T> callback) {
        checkParams(apiType, requestType, callback);
        Call<T> call = transformUrlToCall();
        // handleCall receives the decorated callback, so cached answers it delivers also pass
        // through the decorator; its return value encodes what it did.
        int multiTag = handleCall(call, apiType, requestType, getCallbackDecor(callback, requestType));
        handleMultiTag(multiTag);

        return call;
    }

    @Override
    public Call<T> sendRequest(RequestPolicyType requestType, final Callback<T> callback) {
        return sendRequest(ApiType.async, requestType, callback);
    }

    @Override
    public Call<T> sendRequestJZTCallBack(ApiType apiType, RequestPolicyType requestType, HttpCallback<T> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("httpCallback == null");
        }
        // The HttpCallback is adapted into a Retrofit Callback, which sendRequest wraps again, so
        // caching and the user handler still apply.
        return sendRequest(apiType, requestType, getCallbackDecor(callback));
    }

    @Override
    public Call<T> sendRequestJZTCallBack(RequestPolicyType requestType, HttpCallback<T> callback) {
        return sendRequestJZTCallBack(ApiType.async, requestType, callback);
    }

    private Callback<T> getCallbackDecor(final HttpCallback<T> httpCallback) {
        if (httpCallback == null) {
            throw new IllegalArgumentException("please check your getCallbackDecor()'s arguments!");
        }
        Callback<T> callbackDecor = new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // When enqueued, Retrofit calls onResponse for non-2xx replies too, so those
                // become fail with a BadResponseException holding the raw reply.
                if (response.isSuccessful()) {
                    httpCallback.success(response.body());
                } else {
                    httpCallback.fail(new BadResponseException(response == null ? null : response.raw()));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Throwables that are not Exceptions reach neither success nor fail.
                if (t instanceof Exception) {
                    httpCallback.fail((Exception) t);
                }
            }
        };

        return callbackDecor;
    }

    private Callback<T> getCallbackDecor(final Callback<T> callback, final RequestPolicyType requestPolicyType) {

        Callback<T> callbackDecor = new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // The caller is notified before caching and the user handler run; if its callback
                // throws, neither step happens.
                callback.onResponse(call, response);
                handleOnResponse(call, response, requestPolicyType);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                callback.onFailure(call, t);
                handleOnFailure(call, t, requestPolicyType);
            }
        };

        return callbackDecor;
    }

    /**
     * Stores network replies in the cache, then lets the user handler claim the result; only when
     * it is absent or returns false does the default hook run.
     */
    private void handleOnResponse(Call<T> call, Response<T> response, RequestPolicyType requestPolicyType) {
        okhttp3.Response rawResponse = response.raw();
        T responseData = response.body();
        HttpUrl calledHttpUrl = rawResponse.request().url();
        // Replies synthesized from the cache carry cacheUrl, so they are not stored again.
        if (!cacheUrl.equals(calledHttpUrl.toString())) {
            if (responseData != null) {
                cacheResponse(responseData, call.request().body(), calledHttpUrl, requestPolicyType);
            }
        }
        if (null == mICallBackUserHandler || !mICallBackUserHandler.onResponse(call, response)) {
            handleDefaultOnResponse(call, response, requestPolicyType);
        }
    }

    private void handleOnFailure(Call<T> call, Throwable t, RequestPolicyType requestPolicyType) {
        if (null == mICallBackUserHandler || !mICallBackUserHandler.onFailure(call, t)) {
            handleDefaultOnFailure(call, t, requestPolicyType);
        }
    }

    private void handleDefaultOnResponse(Call<T> call, Response<T> response, RequestPolicyType requestPolicyType) {
    }

    private void handleDefaultOnFailure(Call<T> call, Throwable t, RequestPolicyType requestPolicyType) {
    }

    private void checkParams(ApiType apiType, RequestPolicyType requestType, Callback callback) {
        if (apiType == null || requestType == null || callback == null) {
            throw new IllegalArgumentException("please check your checkParams()'s arguments!");
        }
    }

    /**
     * Returns a bit set: 2 when matching calls were cancelled, 1 when the request was started.
     * Since tag + 1 << 1 parses as (0 + 1) << 1, NETWORK_ONLY_CACHE yields 0, NETWORK_FIRST_CACHE
     * with a cache hit yields 2, and each other listed policy yields 3.
     */
    protected int handleCall(final Call<T> call, final ApiType apiType, final RequestPolicyType requestType, final Callback<T> callback) {
        if (call == null) {
            throw new IllegalArgumentException("please check your call == null!");
        }
        int tag = 0;

        okhttp3.Request request = call.request();

        RequestBody requestBody = request.body();
        String calledUrl = request.url().toString();
        calledUrl = transformToSelfUrl(requestBody, calledUrl);

        boolean isExecuteRequest = true;
        boolean isCancelledRequest = true;
        switch (requestType) {
            // A cache hit is delivered and the request is skipped; calls matching the key are
            // still cancelled.
            case NETWORK_FIRST_CACHE: {
                T cache = getLocalCache(call, calledUrl, false);
                if (cache != null) {
                    callback.onResponse(call, Response.success(cache));
                    isExecuteRequest = false;
                }
                break;
            }
            case NETWORK_SAVE_CACHE: {
                break;
            }
            // Delivers any cached copy at once and still runs the request, so the callback can
            // fire twice: cached data, then the fresh reply.
            case NETWORK_USE_CACHE: {
                T cache = getLocalCache(call, calledUrl, false);
                if (cache != null) {
                    callback.onResponse(call, Response.success(cache));
                }
                break;
            }
            // As above, but getCacheBean drops entries for which isCacheExpired returns false.
            case NETWORK_USE_AVAILABLE_CACHE: {
                T cache = getLocalCache(call, calledUrl, true);
                if (cache != null) {
                    callback.onResponse(call, Response.success(cache));
                }
                break;
            }
            case NETWORK_NO_CACHE: {
                break;
            }
            // Nothing is cancelled or sent, and on a cache miss the callback is never called.
            case NETWORK_ONLY_CACHE: {
                isExecuteRequest = false;
                isCancelledRequest = false;
                T cache = getLocalCache(call, calledUrl, false);
                if (cache != null) {
                    callback.onResponse(call, Response.success(cache));
                }
                break;
            }
        }

        if (isCancelledRequest) {
            cancelWithTag(calledUrl);
            tag = tag + 1 << 1;
        }

        if (isExecuteRequest) {
            executeRequest(call, apiType, callback);
            tag++;
        }

        return tag;
    }

    private String transformToSelfUrl(RequestBody requestBody, String calledUrl) {
        // Appends only the first healthAccount form field: URL U with healthAccount=a1 becomes
        // U&healthAccount=a1, whether or not U has a query; other bodies leave U unchanged.
        if (requestBody instanceof FormBody) {
            if (requestBody != null) {
                FormBody formBody = (FormBody) requestBody;
                int size = formBody.size();
                for (int i = 0; i < size; i++) {
                    if ("healthAccount".equals(formBody.name(i))) {
                        calledUrl = calledUrl + "&healthAccount=" + formBody.value(i);
                        break;
                    }
                }
            }
        }

        return calledUrl;
    }

    protected void handleMultiTag(int multiTag) {
    }

    /**
     * The request URL Retrofit gives the raw reply built by Response.success, which is how
     * cache-synthesized answers are recognized.
     */
    private final String cacheUrl = "http://localhost/";

    /**
     * Writes the body as Gson JSON with the current time as ISO text, keyed like handleCall's
     * lookups; NETWORK_ONLY_CACHE and NETWORK_NO_CACHE never write, and bodies failing
     * checkIsValid are dropped.
     */
    protected void cacheResponse(T responseData, RequestBody requestBody, HttpUrl calledHttpUrl, RequestPolicyType requestPolicyType) {
        switch (requestPolicyType) {
            case NETWORK_ONLY_CACHE:
            case NETWORK_NO_CACHE: {
                return;
            }
        }
        if (!checkIsValid(responseData)) {
            return;
        }
        Gson gson = JZTApiClient.getGSON();
        String value = gson.toJson(responseData);
        CacheBean cacheBean = new CacheBean();
        cacheBean.setKey(transformToSelfUrl(requestBody, calledHttpUrl.toString()));
        cacheBean.setValue(value);
        DateTime updateTime = new DateTime();
        cacheBean.setUpdateTime(updateTime.toString());
        switch (requestPolicyType) {
            case NETWORK_SAVE_CACHE:
            case NETWORK_FIRST_CACHE:
            case NETWORK_USE_CACHE: {
                break;
            }
            // These entries carry no expiry, which isCacheExpired reports as true, so getCacheBean
            // keeps them.
            case NETWORK_USE_AVAILABLE_CACHE: {
                //存儲有效期
                cacheBean.setExpiredTime(null);
                break;
            }
            default:
                return;
        }
        DbCachePolicy.getInstance().addCache(JztApplication.getInstance(), cacheBean);
    }

    /**
     * Accepts a body only if reflection finds getData() returning non-null and getList() on that
     * returning a non-empty List; a missing method or reflective failure counts as invalid.
     * responseData must not be null, which handleOnResponse ensures.
     */
    protected boolean checkIsValid(T responseData) {
        boolean result = true;
        try {
            Method getDataMethod = responseData.getClass().getMethod("getData");
            Object invoke = getDataMethod.invoke(responseData);
            if (invoke == null) {
                result = false;
            } else {
                Method getListMethod = invoke.getClass().getMethod("getList");
                List<?> invoke2 = (List<?>) getListMethod.invoke(invoke);
                if (invoke2 == null || invoke2.isEmpty()) {
                    result = false;
                }
            }
        } catch (IllegalAccessException e) {
            result = false;
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            result = false;
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses the stored JSON into T via getType; null on a miss or an empty value.
     */
    protected T getLocalCache(Call<T> call, String calledUrl, boolean isGetAvailable) {
        CacheBean cacheBean = getCacheBean(calledUrl, isGetAvailable);

        T result = null;
        if (cacheBean != null && !TextUtils.isEmpty(cacheBean.getValue())) {
            Type type = getType();
            Gson gson = JZTApiClient.getGSON();
            result = gson.fromJson(cacheBean.getValue(), type);
        }
        return result;
    }

    public static CacheBean getCacheBean(String key, boolean isGetAvailable) {
        CacheBean cacheBean = DbCachePolicy.getInstance().getCache(JztApplication.getInstance(), key);
        if (cacheBean != null) {
            if (isGetAvailable && !isCacheExpired(cacheBean)) {
                cacheBean = null;
            }
        }
        return cacheBean;
    }

    public static void putCacheBean(CacheBean cacheBean) {
        if (cacheBean != null && !TextUtils.isEmpty(cacheBean.getValue())) {
            DbCachePolicy.getInstance().addCache(JztApplication.getInstance(), cacheBean);
        }
    }

    /**
     * True when the bean has no expiry time or now is still before it; false for a null bean, a
     * past expiry or an unparsable value. Example: expiry one hour ahead gives true, one hour ago
     * gives false.
     */
    public static boolean isCacheExpired(CacheBean cacheBean) {
        boolean result = false;
        if (cacheBean != null) {
            if (TextUtils.isEmpty(cacheBean.getExpiredTime())) {
                return true;
            }
            DateTime now = new DateTime();
            try {
                DateTime expiredTime = DateTime.parse(cacheBean.getExpiredTime());
                if (now.isBefore(expiredTime)) {
                    result = true;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Reads T from the runtime class's direct superclass: a subclass declared as extends
     * AbstractAPIServiceFactory<Foo, Api> yields Foo. A non-parameterized direct superclass throws
     * IllegalArgumentException.
     */
    private Type getType() {
        Type genType = getClass().getGenericSuperclass();
        if (!(genType instanceof ParameterizedType)) {
            throw new IllegalArgumentException(getClass().getSimpleName() + "未申明范型－返回数据类型");
        }
        ParameterizedType pType = (ParameterizedType) genType;
        Type tType = pType.getActualTypeArguments()[0];
        return tType;
    }

    /**
     * syn blocks the calling thread and reports a non-2xx reply as onFailure with a
     * BadResponseException; async enqueues and lets Retrofit deliver.
     */
    private void executeRequest(final Call<T> call, ApiType apiType, final Callback<T> callback) {
        switch (apiType) {
            case syn: {
                try {
                    // execute() blocks, so syn must not run on Android's main thread.
                    Response<T> response = call.execute();
                    if (response.isSuccessful()) {
                        callback.onResponse(call, response);
                    } else {
                        callback.onFailure(call, new BadResponseException(response.raw()));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Exception myE = e;
                    callback.onFailure(call, myE);
                }
                break;
            }
            case async: {
                // On Android, Retrofit delivers the enqueued result on the main thread.
                call.enqueue(callback);
                break;
            }
        }
    }

    public void cancelAll() {
        // Cancels every call on the shared default client, including those started by other
        // factories.
        JZTApiClient.cancelAll();
    }

    public void cancelWithTag(String tag) {
        JZTApiClient.cancelWithTag(tag);
    }

    protected abstract Call<T> getCall(K service);

    /**
     * Must return a fresh, unexecuted Call, since a Retrofit Call runs only once and sendRequest
     * executes or enqueues it.
     */
    protected abstract Call<T> transformUrlToCall();

    public static class BadResponseException extends Exception {
        private static final long serialVersionUID = 3388169699696896630L;
        private okhttp3.Response response;

        public BadResponseException(okhttp3.Response response) {
            // Message example: response code = 404, or response code = null when no reply exists.
            super("response code = " + (response == null ? "null" : response.code()));
            this.response = response;
        }

        public okhttp3.Response getResponse() {
            return response;
        }
    }
}
