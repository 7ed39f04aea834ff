/*
 * Builds HTTP requests for the order, category, goods, logistics and freight calls and hands them
 * to the HttpClient given to the constructor, which returns an RxJava Observable of the decoded
 * response. Most calls wrap a target api_uri and its params in an EHaoYaoBody, POST it as JSON to
 * the route endpoint and go through addToken, which attaches an access_token query parameter at
 * subscription time. Two tokens are kept in storage through SPUtils and the Context: one for
 * routed calls and one for the freight call. When a response fails with HTTP 401, TokenOperator or
 * ETokenOperator fetches a fresh token, stores it and emits HttpRetryException, so the retry
 * predicate resubscribes once.
 */
package com.garneno.hol.android.jkda.data.apiservice;

import android.content.Context;

import com.garneno.hol.android.jkda.common.api.ApiConfig;
import com.garneno.hol.android.jkda.common.bean.CategoryMainBean;
import com.garneno.hol.android.jkda.common.bean.GoodsDetailBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.SPUtils;
import com.garneno.hol.android.jkda.data.Converter;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpClient;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpException;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpRequest;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpRetryException;
import com.garneno.hol.android.jkda.data.bean.ehaoyao.EHaoYaoBody;
import com.garneno.hol.android.jkda.data.bean.ehaoyao.EHaoYaoExpressDetailResponse;
import com.garneno.hol.android.jkda.data.bean.ehaoyao.EHaoYaoOrderDetailResponse;
import com.garneno.hol.android.jkda.data.bean.ehaoyao.EHaoYaoOrderItemResponse;
import com.garneno.hol.android.jkda.data.bean.ehaoyao.EHaoYaoOrderResult;
import com.garneno.hol.android.jkda.data.bean.ehaoyao.EHaoYaoToken;
import com.garneno.hol.android.jkda.data.bean.ehaoyao.ExpressResult;
import com.garneno.hol.android.jkda.data.bean.ehaoyao.FreightParam;
import com.garneno.hol.android.jkda.data.bean.ehaoyao.FreightResult;

import io.reactivex.Observable;
import io.reactivex.ObservableOperator;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiPredicate;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DefaultObserver;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.joda.time.DateTime;

public class EHaoYaoService {

    /**
     * Storage keys for the two tokens: KEY_TOKEN is read by addToken and refreshed by
     * TokenOperator, while E_KEY_TOKEN is read by the freight call and refreshed by
     * ETokenOperator.
     */
    public static final String KEY_TOKEN = "ehaoyao_token";
    public static final String E_KEY_TOKEN = "e_ehaoyao_token";
    private final HttpClient client;
    /**
     * Used at subscription time and when a refreshed token is saved, not only in the constructor,
     * because every SPUtils read and write goes through it.
     */
    private Context cxt;


    public EHaoYaoService( HttpClient client,Context cxt) {
        this.client = client;
        this.cxt=cxt;
    }

    /**
     * 通过 haoyao_route 提交给定的 api_uri 和参数
     * @param api_uri
     * @param params
     * @return
     */
    public Observable<EHaoYaoOrderResult<EHaoYaoOrderItemResponse>> getEHaoYaoOrderListService(String api_uri, String params) {
        // Builds the route body from the caller's api_uri and params; the overload below takes a
        // prepared body instead, and both use the same route URL and token handling.
        String url = URLs.FHYS_HOST + "/haoyao_route/context";

        EHaoYaoBody eHaoYaoBody = new EHaoYaoBody();
        eHaoYaoBody.setApi_uri(api_uri);
        eHaoYaoBody.setParams(params);

        // The trailing braces make an anonymous subclass, so addToken can read
        // EHaoYaoOrderResult<EHaoYaoOrderItemResponse> from its generic superclass to choose the
        // response type; a plain new Builder<...>() would give it no type argument to read.
        Builder<EHaoYaoOrderResult<EHaoYaoOrderItemResponse>> builder
                = new Builder<EHaoYaoOrderResult<EHaoYaoOrderItemResponse>>() {};

        builder.url(url).postJsonBody(eHaoYaoBody);

        return addToken(builder);
    }

    /**
     * 获取api对应的响应体
     * @param eHaoYaoBody
     * @return
     */
    public Observable<EHaoYaoOrderResult<EHaoYaoOrderItemResponse>> getEHaoYaoOrderListService(final EHaoYaoBody eHaoYaoBody) {
        // Same as the overload above, except the caller supplies the whole body, including api_uri
        // and params.
        String url = URLs.FHYS_HOST + "/haoyao_route/context";

        Builder<EHaoYaoOrderResult<EHaoYaoOrderItemResponse>> builder
                = new Builder<EHaoYaoOrderResult<EHaoYaoOrderItemResponse>>() {};

        builder.url(url).postJsonBody(eHaoYaoBody);

        return addToken(builder);
    }

    /**
     * 获取 category/list.jsonp 分类顶层目录
     * @param params
     * @return
     */
    public Observable<EHaoYaoOrderResult<CategoryMainBean>> getEHaoYaoCategoryListService(String params){
        String url = URLs.FHYS_HOST + "/haoyao_route/context";

        EHaoYaoBody eHaoYaoBody = new EHaoYaoBody();
        // The target api_uri is fixed here, so callers pass only the params string.
        eHaoYaoBody.setApi_uri("http://api.mall.ehaoyao.com/v1/category/list.jsonp");
        eHaoYaoBody.setParams(params);

        Builder<EHaoYaoOrderResult<CategoryMainBean>> builder
                = new Builder<EHaoYaoOrderResult<CategoryMainBean>>() {};

        builder.url(url).postJsonBody(eHaoYaoBody);

        return addToken(builder);
    }

    /**
     * Same routing as the category call but with a fixed goods-detail api_uri, and the response is
     * decoded straight into GoodsDetailBean rather than into an EHaoYaoOrderResult wrapper.
     */
    public Observable<GoodsDetailBean> getEHaoYaoGoodDetailService(String params){
        String url = URLs.FHYS_HOST + "/haoyao_route/context";

        EHaoYaoBody eHaoYaoBody = new EHaoYaoBody();
        eHaoYaoBody.setApi_uri("http://api.mall.ehaoyao.com/v1/meal/getMealById.jsonp");
        eHaoYaoBody.setParams(params);

        Builder<GoodsDetailBean> builder
                = new Builder<GoodsDetailBean>() {};

        builder.url(url).postJsonBody(eHaoYaoBody);

        return addToken(builder);
    }

    /**
     * Unlike the routed calls, this posts the FreightParam as JSON directly to the freight URL,
     * uses the token stored under E_KEY_TOKEN and refreshes it through ETokenOperator; it does not
     * go through addToken.
     */
    public Observable<FreightResult> getFreightCostService(final FreightParam freightParam){
        String url = URLs.EHAOYAOCOST_FREIGHT;

        HttpRequest.Builder builder = new HttpRequest.Builder().url(url).postJsonBody(freightParam);
        return  Observable.just(builder)
                .flatMap(new Function<HttpRequest.Builder, Observable<FreightResult>>() {
                    @Override public Observable<FreightResult> apply(@NonNull HttpRequest.Builder builder) throws Exception {
                        // Read inside flatMap, so each subscription, including the resubscription
                        // made by retry, picks up the latest stored token rather than the value at
                        // the time of the call.
                        String access_token = SPUtils.read(cxt, E_KEY_TOKEN);
                        HttpRequest request = builder
                                .query("access_token",access_token)
                                .build();
                        return client.submitRequest(request, new Converter<FreightResult>() {
                        });
                    }
                })
                .lift(new ETokenOperator<>(this,cxt))
                .retry(new BiPredicate<Integer, Throwable>() {
                    @Override public boolean test(@NonNull Integer integer, @NonNull Throwable throwable)
                            throws Exception {
                        // RxJava passes the retry count starting at 1, so this resubscribes only
                        // after the first failure: a 401 leads to one refresh and a second
                        // attempt, and if that also fails with 401 the second HttpRetryException
                        // gets count 2 and reaches the subscriber.
                        return integer < 2 && throwable instanceof HttpRetryException;
                    }
                });
    }

    /**
     * Stream operator for the freight call: it passes items, completion and non-401 errors through
     * and turns a 401 into a token refresh against the E token endpoint. The type bound limits it
     * to FreightResult streams.
     */
    static class ETokenOperator<T extends FreightResult> implements ObservableOperator<T, T> {
        private final EHaoYaoService service;
        private final Context cxt;

        public ETokenOperator(EHaoYaoService service, Context cxt) {
            this.service = service;
            this.cxt = cxt;
        }

        @Override public Observer<? super T> apply(final Observer<? super T> observer) throws Exception {
            return new Observer<T>() {
                @Override public void onSubscribe(Disposable d) {
                    observer.onSubscribe(d);
                }

                @Override public void onNext(T t) {
                    observer.onNext(t);
                }

                @Override public void onError(Throwable e) {
                    // Only HTTP status 401 starts a refresh. Any other error is passed downstream
                    // unchanged, and another HTTP code is not retried.
                    if (e instanceof HttpException && ((HttpException) e).getCode() == 401) {
                        // The refresh runs as a separate subscription whose Disposable is not
                        // kept, so disposing the outer stream does not cancel it; the downstream
                        // error is sent only when this refresh finishes.
                        service.getEHaoYaoTokenE().subscribe(new Consumer<EHaoYaoToken>() {
                            @Override public void accept(@NonNull EHaoYaoToken yaoToken) throws Exception {
                                SPUtils.saveOrUpdate(cxt, E_KEY_TOKEN, yaoToken.getToken());
                                // The token is saved before the error is raised, because retry
                                // resubscribes at once and the flatMap reads storage again on that
                                // new attempt.
                                observer.onError(new HttpRetryException());
                            }
                        }, new Consumer<Throwable>() {
                            @Override public void accept(@NonNull Throwable throwable) throws Exception {
                                // A failed refresh ends the stream with its own error; that error
                                // is not an HttpRetryException, so no retry happens.
                                observer.onError(throwable);
                            }
                        });
                    } else {
                        observer.onError(e);
                    }
                }

                @Override public void onComplete() {
                    observer.onComplete();
                }
            };
        }
    }

    /**
     * Same as ETokenOperator, but for any response type: on 401 it refreshes through
     * getEHaoYaoToken and stores the result under KEY_TOKEN, which addToken reads.
     */
    static class TokenOperator<T> implements ObservableOperator<T, T> {
        private final EHaoYaoService service;
        private final Context cxt;

        public TokenOperator(EHaoYaoService service, Context cxt) {
            this.service = service;
            this.cxt = cxt;
        }

        @Override public Observer<? super T> apply(final Observer<? super T> observer) throws Exception {
            return new Observer<T>() {
                @Override public void onSubscribe(Disposable d) {
                    observer.onSubscribe(d);
                }

                @Override public void onNext(T t) {
                    observer.onNext(t);
                }

                @Override public void onError(Throwable e) {
                    if (e instanceof HttpException && ((HttpException) e).getCode() == 401) {
                        service.getEHaoYaoToken().subscribe(new Consumer<EHaoYaoToken>() {
                            @Override public void accept(@NonNull EHaoYaoToken yaoToken) throws Exception {
                                SPUtils.saveOrUpdate(cxt, KEY_TOKEN, yaoToken.getToken());
                                observer.onError(new HttpRetryException());
                            }
                        }, new Consumer<Throwable>() {
                            @Override public void accept(@NonNull Throwable throwable) throws Exception {
                                observer.onError(throwable);
                            }
                        });
                    } else {
                        observer.onError(e);
                    }
                }

                @Override public void onComplete() {
                    observer.onComplete();
                }
            };
        }
    }
    /**
     * Turns a typed route Builder into an Observable: it derives the converter type from the
     * builder's anonymous subclass, adds the token at subscription time, submits through client,
     * and applies TokenOperator plus a single retry on HttpRetryException.
     */
    private <T> Observable<T> addToken(Builder<T> builder) {
        // For new Builder<GoodsDetailBean>() {} the generic superclass is
        // Builder<GoodsDetailBean>, so index 0 yields GoodsDetailBean; a builder that is not such
        // an anonymous subclass carries no such argument.
        Type type = ((ParameterizedType) builder.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // The type is passed explicitly because, inside this generic method, an anonymous
        // Converter<T> subclass would only record the type variable T and not the concrete
        // response type.
        final Converter<T> converter = new Converter<T>(type) {
        };
        // Wrapping the builder in just plus flatMap defers building and sending until
        // subscription, so each retry runs the flatMap again and re-reads the token.
        return Observable.just(builder)
                .flatMap(new Function<Builder<T>, Observable<T>>() {
                    @Override public Observable<T> apply(@NonNull Builder<T> builder) throws Exception {
                        String access_token = SPUtils.read(cxt, KEY_TOKEN);
                        // POST 请求经 haoyao_route 转发时使用固定的 token
                        if(builder.getUrl().contains("haoyao_route") && "POST".equals(builder.getMethod())){
                            access_token = "YOUR_ROUTE_ACCESS_TOKEN";
                        }

                        HttpRequest request = builder.query("access_token", access_token).build();
                        return client.submitRequest(request, converter);
                    }
                })
                .lift(new TokenOperator<T>(this, cxt))
                .retry(new BiPredicate<Integer, Throwable>() {
                    @Override public boolean test(@NonNull Integer integer, @NonNull Throwable throwable) throws Exception {
                        return integer < 2 && throwable instanceof HttpRetryException;
                    }
                });
    }


    /**
     *  /order/express.jsonp  获取物流信息
     * @param params
     * @return
     */
    public Observable<EHaoYaoOrderResult<EHaoYaoExpressDetailResponse>> getEHaoYaoExpressDetailService(String params) {
        // Routed like the other calls, with the order-logistics api_uri fixed and only params
        // taken from the caller.
        String url = URLs.FHYS_HOST + "/haoyao_route/context";

        EHaoYaoBody eHaoYaoBody = new EHaoYaoBody();
        eHaoYaoBody.setApi_uri("http://api.mall.ehaoyao.com/v1/order/express.jsonp");
        eHaoYaoBody.setParams(params);


        Builder<EHaoYaoOrderResult<EHaoYaoExpressDetailResponse>> builder
                = new Builder<EHaoYaoOrderResult<EHaoYaoExpressDetailResponse>>() {};

        builder.url(url).postJsonBody(eHaoYaoBody);

        return addToken(builder);

    }

    /**
     * A plain GET to the external tracking page with no token and no retry; the response body is
     * decoded as a String.
     */
    public Observable<String> get100Express(String expressName, String shipNo) {
        String url = "http://wap.kuaidi100.com/wap_result.jsp?id={id}&postid={postid}&rand={rand}";
        // The {id}, {postid} and {rand} placeholders are filled by replace; rand gets the current
        // time in epoch milliseconds, so calls made at different moments produce different URLs.
        HttpRequest httpRequest = new HttpRequest.Builder()
                .url(url)
                .get()
                .replace("id", expressName)
                .replace("postid", shipNo)
                .replace("rand",new DateTime().getMillis())
                .build();
        //无对象提交的情况
        return client.submitRequest(httpRequest, new Converter<String>() {
        });
    }


    /**
     * @param eHaoYaoBody
     * @return
     */
    public Observable<EHaoYaoOrderResult<EHaoYaoOrderDetailResponse>> getEHaoYaoOrderDetailService(EHaoYaoBody eHaoYaoBody) {
        // Unlike the other routed calls, this takes its host from ApiConfig rather than URLs and
        // submits without addToken, so it sends no access_token and gets no 401 refresh or retry.
        String url = ApiConfig.getInstance().getfHys_HOST() + "/haoyao_route/context";
        HttpRequest httpRequest = new HttpRequest.Builder()
                .postJsonBody(eHaoYaoBody)
                .url(url)
                .build();
        //有对象提交的情况
        return client.submitRequest(httpRequest, new Converter<EHaoYaoOrderResult<EHaoYaoOrderDetailResponse>>() {
        });
    }

    public Observable<ExpressResult> getExpressFromMyServer(String html) {
        String url = URLs.FHYS_HOST + "/mobile/wys/expressInfo.json";
        // Sends the given html as the html parameter of a POST, with no token.
        HttpRequest httpRequest = new HttpRequest.Builder()
                .url(url)
                .post("html", html)
                .build();
        //无对象提交的情况
        return client.submitRequest(httpRequest, new Converter<ExpressResult>() {
        });
    }

    /**
     * Fetched from the app's own host with a plain GET and no token operator, so a refresh never
     * triggers another refresh; TokenOperator stores the value of EHaoYaoToken.getToken().
     */
    public Observable<EHaoYaoToken> getEHaoYaoToken(){
        String url = URLs.HOST_JKDA + "/mobile/extend/getToken.json";
        HttpRequest httpRequest = new HttpRequest.Builder()
                .url(url)
                .get()
                .build();
        return client.submitRequest(httpRequest, new Converter<EHaoYaoToken>() {
        });
    }
    /**
     * The E token counterpart, used by ETokenOperator; its result ends up under E_KEY_TOKEN.
     */
    public Observable<EHaoYaoToken> getEHaoYaoTokenE(){
        String url = URLs.HOST_JKDA + "/mobile/extend/getTokenE.json";
        HttpRequest httpRequest = new HttpRequest.Builder()
                .url(url)
                .get()
                .build();
        return client.submitRequest(httpRequest, new Converter<EHaoYaoToken>() {
        });
    }

    // 以匿名子类创建，addToken 据此读取泛型参数
    public static class Builder<T> extends HttpRequest.Builder {

    }
}
