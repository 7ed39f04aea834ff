/*
 * Builds paged OrderService calls and, after each response, reads the previous and next page links
 * from the response body and hands them to a shared IPager. transformUrlToCall builds the service
 * and asks the subclass for a call through the two-argument getCall, which also receives the
 * pager. handleCall wraps the caller's callback so the pager update runs after every successful
 * response. Link extraction relies on reflection, so response types need no common interface.
 */
package com.garneno.hol.android.jkda.core.pager;

import android.support.v4.util.Pair;

import com.garneno.hol.android.jkda.core.client.AbstractAPIServiceFactory;
import com.garneno.hol.android.jkda.core.client.service.order.OrderService;
import com.garneno.hol.android.jkda.core.client.type.ApiType;
import com.garneno.hol.android.jkda.core.client.type.RequestPolicyType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class PagerItemsAPIServiceFactoryBK<T> extends AbstractAPIServiceFactory<T ,OrderService> implements IPagerIterator {

    /**
     * Required at construction, and read by transformUrlToCall and by every proxied response.
     */
    private IPager iPager;

    public PagerItemsAPIServiceFactoryBK(IPager iPager) {
        super();
        if (iPager == null) {
            throw new IllegalArgumentException("iPager == null");
        }
        this.iPager = iPager;
    }

    @Override
    protected Call<T> transformUrlToCall() {
        OrderService service = this.buildService(OrderService.class);
        return this.getCall(service, iPager);
    }

    /**
     * Sealed so that subclasses implement the pager-aware overload, which is the one
     * transformUrlToCall uses.
     */
    @Override
    protected final Call<T> getCall(OrderService service) {
        return null;
    }

    /**
     * 扩展处理retrofit2.Callback,用以处理分页器参数
     * @param call Call
     * @param apiType ApiType
     * @param requestPolicyType RequestPolicyType
     * @param callback Callback
     * @return int
     */
    @Override
    protected int handleCall(Call<T> call, ApiType apiType, RequestPolicyType requestPolicyType, final Callback<T> callback) {
        // The caller's callback runs first, so it sees the response before the pager changes. An
        // invalid link pair is printed and not passed on, so a bad pair never reaches the caller.
        // A null pair from parsePagerUrl is still passed to handlePagerUrl.
        Callback<T> proxyCallback = new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                callback.onResponse(call, response);
                // 获取下一页信息并处理
                Pair<String,String> pair = parsePagerUrl(response);
                try {
                    iPager.handlePagerUrl(pair);
                } catch (PageUrlPairInvalidException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                callback.onFailure(call, t);
            }
        };
        return super.handleCall(call, apiType, requestPolicyType, proxyCallback);
    }

    /**
     * Returns null when the body is null or lacks public no-argument getPrev and getNext methods.
     * Both methods must return String (or null), because the cast on their result is not guarded.
     */
    protected Pair<String,String> parsePagerUrl(Response<T> response) {
        final T body = response.body();
        if (body == null) {
            return null;
        }
        try {
            final Class<?> bodyType = body.getClass();
            final Method prevMethod = bodyType.getMethod("getPrev");
            String prev = (String) prevMethod.invoke(body, (Object[]) null);
            final Method getnextMethod = bodyType.getMethod("getNext");
            String next = (String) getnextMethod.invoke(body, (Object[]) null);
            return new Pair<>(prev, next);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void next() {

    }

    protected abstract Call<T> getCall(OrderService service, IPager iPager);

}
