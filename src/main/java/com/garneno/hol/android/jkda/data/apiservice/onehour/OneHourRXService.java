/*
 * Wraps a set of remote endpoints as RxJava Observables, one public method per endpoint, with no
 * logic beyond building and handing off the request. Each method follows the same two steps.
 * First, it builds an HttpRequest from a URL constant in URLs, an optional header map and the
 * caller's body map sent as a POST. Then it passes that request to the client's submitRequest
 * together with a Converter typed to the expected response class. The only shared state is the
 * client given to the constructor, and no method depends on another having been called first.
 */
package com.garneno.hol.android.jkda.data.apiservice.onehour;

import com.garneno.hol.android.jkda.common.bean.OrderResult;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.data.Converter;
import com.garneno.hol.android.jkda.data.apiservice.BaseService;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpClient;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpRequest;
import com.garneno.hol.android.jkda.data.bean.onehour.AddOrUpdateUserAddress;
import com.garneno.hol.android.jkda.data.bean.onehour.GoodInfomationForT;
import com.garneno.hol.android.jkda.data.bean.onehour.ListNearPharmacy;
import com.garneno.hol.android.jkda.data.bean.onehour.LoginByUserId;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSGetCart4;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSPayWX;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSPayZFB;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSResult;
import com.garneno.hol.android.jkda.data.bean.onehour.OneHourListOrder;
import com.garneno.hol.android.jkda.data.bean.onehour.OneHourOrderDetail;
import com.garneno.hol.android.jkda.data.bean.onehour.OrderCancelTexts;
import com.garneno.hol.android.jkda.data.bean.onehour.OrderLogs;
import com.garneno.hol.android.jkda.data.bean.onehour.OrderPayment;
import com.garneno.hol.android.jkda.data.bean.onehour.PaymentCfgAllByOrder;
import com.garneno.hol.android.jkda.data.bean.onehour.PrepareCart;
import com.garneno.hol.android.jkda.data.bean.onehour.SaveOrderPayment;
import com.garneno.hol.android.jkda.data.bean.onehour.ShopGoodsListByKeyword;
import com.garneno.hol.android.jkda.data.bean.onehour.SubmitOrder;
import com.garneno.hol.android.jkda.data.bean.onehour.UserAddressListF;

import io.reactivex.Observable;

import java.util.Map;

public class OneHourRXService extends BaseService {

    /**
     * The client is handed to BaseService, and every method below submits through the inherited
     * client field. Nothing in this class checks it for null, so a null client would only surface
     * as a NullPointerException when a method runs.
     */
    public OneHourRXService(HttpClient client) {
        super(client);
    }

    /**
     * Sends only the body map, with no header map, and exposes the server reply parsed as
     * LoginByUserId.
     */
    public Observable<LoginByUserId> getSessionId(Map<String, String> bodiesMap) {
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.MDS_FETCHSESSIONID)
                .post(bodiesMap)
                .build();
        // The trailing {} creates an anonymous subclass of Converter, so the full type argument is
        // recorded in that subclass's generic superclass and stays readable by reflection at
        // runtime. A plain instance would keep only the erased type. The explicit <LoginByUserId>
        // on submitRequest makes the Observable's element type match the Converter's type.
        return client.<LoginByUserId>submitRequest(request, new Converter<LoginByUserId>() {
        });

    }

    public Observable<ListNearPharmacy> getShopListByMap(Map<String, String> bodiesMap) {
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.MDS_SHOPLIST)
                .post(bodiesMap)
                .build();
        return client.<ListNearPharmacy>submitRequest(request, new Converter<ListNearPharmacy>() {
        });
    }

    /**
     * This is the first call here that attaches the caller's header map. Every method that takes
     * headers builds in the same order: url, then headers, then post, then build.
     */
    public Observable<OneHourListOrder> getOneHourOrderList(Map<String, String> headers, Map<String, String> bodiesMap) {
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.MDS_LISTORDER)
                .headers(headers)
                .post(bodiesMap)
                .build();
        // The parsed OneHourListOrder is what the returned Observable emits; the body map alone
        // decides which orders the server lists.
        return client.<OneHourListOrder>submitRequest(request, new Converter<OneHourListOrder>() {
        });
    }

    public Observable<OrderCancelTexts> newCancelOrder(Map<String, String> headers, Map<String, String> bodiesMap) {
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.MDS_CANCELORDER)
                .headers(headers)
                .post(bodiesMap)
                .build();
        return client.<OrderCancelTexts>submitRequest(request, new Converter<OrderCancelTexts>() {
        });
    }

    /**
     * Returns the general MDSResult rather than a type of its own; deleteAddr and addMDSShopCart
     * use the same result type.
     */
    public Observable<MDSResult> cancelOrderReason(Map<String, String> headers, Map<String, String> bodiesMap) {
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.MDS_CANCELORDERREASON)
                .headers(headers)
                .post(bodiesMap)
                .build();
        return client.<MDSResult>submitRequest(request, new Converter<MDSResult>() {
        });
    }


    public Observable<OneHourOrderDetail> getOrder(Map<String, String> headers, Map<String, String> bodiesMap) {
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.MDS_ORDERDETAIL)
                .headers(headers)
                .post(bodiesMap)
                .build();
        return client.<OneHourOrderDetail>submitRequest(request, new Converter<OneHourOrderDetail>() {
        });
    }

    /**
     * This method and getOrderWXPayment post to the same MDS_ORDERPAYMENT constant with the same
     * kind of inputs. The only difference is the payload type the reply is parsed into, so a
     * caller must pick the method whose payload type fits the reply it asks the server for.
     */
    public Observable<OrderPayment<MDSPayZFB>> getOrderZFBPayment(Map<String, String> headers, Map<String, String> bodiesMap) {
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.MDS_ORDERPAYMENT)
                .headers(headers)
                .post(bodiesMap)
                .build();
        // OrderPayment<MDSPayZFB> is a nested generic, which a class literal such as
        // OrderPayment.class cannot express; the anonymous Converter carries the MDSPayZFB
        // argument as well.
        return client.<OrderPayment<MDSPayZFB>>submitRequest(request, new Converter<OrderPayment<MDSPayZFB>>() {
        });
    }

    public Observable<OrderPayment<MDSPayWX>> getOrderWXPayment(Map<String, String> headers, Map<String, String> bodiesMap) {
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.MDS_ORDERPAYMENT)
                .headers(headers)
                .post(bodiesMap)
                .build();
        // Same request as getOrderZFBPayment, but the payload inside OrderPayment is read as
        // MDSPayWX.
        return client.<OrderPayment<MDSPayWX>>submitRequest(request, new Converter<OrderPayment<MDSPayWX>>() {
        });
    }

    /**
     * Posts to MDS_SAVEORDERPAYMENT with both maps and returns SaveOrderPayment, a type separate
     * from the OrderPayment results of the two calls above.
     */
    public Observable<SaveOrderPayment> getSaveOrderPayment(Map<String, String> headers, Map<String, String> bodiesMap) {
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.MDS_SAVEORDERPAYMENT)
                .headers(headers)
                .post(bodiesMap)
                .build();
        return client.<SaveOrderPayment>submitRequest(request, new Converter<SaveOrderPayment>() {
        });
    }

    public Observable<PaymentCfgAllByOrder> getPaymentCfgAllByOrder(Map<String, String> headers, Map<String, String> bodiesMap) {
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.MDS_PAYMENTCFGALLBYORDER)
                .headers(headers)
                .post(bodiesMap)
                .build();
        return client.<PaymentCfgAllByOrder>submitRequest(request, new Converter<PaymentCfgAllByOrder>() {
        });
    }

    /**
     * Follows the same header-plus-body pattern; the reply is parsed as OrderLogs.
     */
    public Observable<OrderLogs> getOrderLogs(Map<String, String> headers, Map<String, String> bodiesMap) {
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.MDS_ORDERLOGS)
                .headers(headers)
                .post(bodiesMap)
                .build();
        return client.<OrderLogs>submitRequest(request, new Converter<OrderLogs>() {
        });
    }
    //添加或修改   MDS_ADDORUPDATEUSERADDRESS

    public Observable<AddOrUpdateUserAddress> addOrUpdateUserAddress(Map<String, String> headers, Map<String, String> bodiesMap) {
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.MDS_ADDORUPDATEUSERADDRESS)
                .headers(headers)
                .post(bodiesMap)
                .build();
        // One endpoint and one result type, AddOrUpdateUserAddress, are used whether the body map
        // describes an address to add or one to change.
        return client.<AddOrUpdateUserAddress>submitRequest(request, new Converter<AddOrUpdateUserAddress>() {
        });
    }

    //获取用户地址列表
    public Observable<UserAddressListF> getUserAddressListF(Map<String, String> headers, Map<String, String> bodiesMap) {
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.MDS_ADDRESSLIST)
                .headers(headers)
                .post(bodiesMap)
                .build();
        return client.<UserAddressListF>submitRequest(request, new Converter<UserAddressListF>() {
        });
    }

    //删除地址

    public Observable<MDSResult> deleteAddr(Map<String, String> headers, Map<String, String> bodiesMap) {
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.MDS_DELETEADDR)
                .headers(headers)
                .post(bodiesMap)
                .build();
        return client.<MDSResult>submitRequest(request, new Converter<MDSResult>() {
        });
    }

    //购物车列表

    public Observable<MDSGetCart4> getMDSShopCart(Map<String, String> headers, Map<String, String> bodiesMap) {
        // Returns MDSGetCart4, the same type that the update, delete, selection and batch-delete
        // cart calls below return. A caller can therefore handle each of those results the same
        // way as a fresh cart listing.
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.MDS_SHOPCART)
                .headers(headers)
                .post(bodiesMap)
                .build();
        return client.<MDSGetCart4>submitRequest(request, new Converter<MDSGetCart4>() {
        });
    }

    //商品店铺  信息
    public Observable<GoodInfomationForT> getGoodInfomationForT(Map<String, String> bodiesMap) {
        // This method and every method after it take only a body map and set no headers. Any
        // values the server needs for them must travel in that map.
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.MDS_GOODINFORMATIONFORT)
                .post(bodiesMap)
                .build();
        return client.<GoodInfomationForT>submitRequest(request, new Converter<GoodInfomationForT>() {
        });
    }

    //添加商品到购物车   商品  MDS_ADDSHOPCART

    public Observable<MDSResult> addMDSShopCart(Map<String, String> bodiesMap) {
        // Unlike the other cart-changing calls below, this one returns MDSResult rather than
        // MDSGetCart4.
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.MDS_ADDSHOPCART)
                .post(bodiesMap)
                .build();
        return client.<MDSResult>submitRequest(request, new Converter<MDSResult>() {
        });
    }

    //改变购物车商品的价格和数量， MDS_UPDATEPRODUCTTOCART

    public Observable<MDSGetCart4> updataMDSShopCart(Map<String, String> bodiesMap) {
        // Sends the body map to MDS_UPDATEPRODUCTTOCART; the reply is parsed as a whole cart
        // (MDSGetCart4), not as a single line item.
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.MDS_UPDATEPRODUCTTOCART)
                .post(bodiesMap)
                .build();
        return client.<MDSGetCart4>submitRequest(request, new Converter<MDSGetCart4>() {
        });
    }

    //删除购物车商品  MDS_DELETECART

    public Observable<MDSGetCart4> deleteMDSShopCart(Map<String, String> bodiesMap) {
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.MDS_DELETECART)
                .post(bodiesMap)
                .build();
        return client.<MDSGetCart4>submitRequest(request, new Converter<MDSGetCart4>() {
        });
    }

    //改变购物车商品的选择状态  MDS_UPDATECARTSELECTED

    public Observable<MDSGetCart4> UpdateCartSelected(Map<String, String> bodiesMap) {
        // Same body-only request shape as the other cart calls; the reply is again read as
        // MDSGetCart4.
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.MDS_UPDATECARTSELECTED)
                .post(bodiesMap)
                .build();
        return client.<MDSGetCart4>submitRequest(request, new Converter<MDSGetCart4>() {
        });
    }

    //批量删除商品 MDS_BATCHDELETECART
    public Observable<MDSGetCart4> batchDeleteCart(Map<String, String> bodiesMap) {
        // Posts to MDS_BATCHDELETECART instead of MDS_DELETECART. How the several items are listed
        // is left entirely to the body map the caller builds.
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.MDS_BATCHDELETECART)
                .post(bodiesMap)
                .build();
        return client.<MDSGetCart4>submitRequest(request, new Converter<MDSGetCart4>() {
        });
    }

    //配送方式  PrepareCart

    public Observable<PrepareCart> PrepareCart(Map<String, String> bodiesMap) {
        // The URL constant is MDS_PREPARECART4, while the method and its result type are both
        // named PrepareCart.
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.MDS_PREPARECART4)
                .post(bodiesMap)
                .build();
        return client.<PrepareCart>submitRequest(request, new Converter<PrepareCart>() {
        });
    }

    //提交订单 SubmitOrder

    public Observable<SubmitOrder> submitOrder(Map<String, String> bodiesMap) {
        // Body-only POST to MDS_SUBMITORDER; the reply is parsed as SubmitOrder.
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.MDS_SUBMITORDER)
                .post(bodiesMap)
                .build();
        return client.<SubmitOrder>submitRequest(request, new Converter<SubmitOrder>() {
        });
    }

    //搜索商品
    public Observable<ShopGoodsListByKeyword> getShopGoodsListByKeyword(Map<String, String> bodiesMap) {
        // Searches by whatever keyword and shop fields the body map carries; the reply is parsed
        // as ShopGoodsListByKeyword.
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.MDS_SHOPGOODSLISTBYKEYWORD)
                .post(bodiesMap)
                .build();
        return client.<ShopGoodsListByKeyword>submitRequest(request, new Converter<ShopGoodsListByKeyword>() {
        });
    }

    //刷新订单  更新订单状态

    public Observable<OrderResult> updateOrderState(Map<String, String> bodiesMap) {
        // This call and saveOrder use URLs constants without the MDS_ prefix. They return
        // OrderResult from the common bean package rather than a onehour bean.
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.UPDATEORDERSTATE)
                .post(bodiesMap)
                .build();
        return client.<OrderResult>submitRequest(request, new Converter<OrderResult>() {
        });
    }

    //  保存订单
    public Observable<OrderResult> saveOrder(Map<String, String> bodiesMap) {
        // Same request shape as updateOrderState, differing only in the SAVEORDER URL constant, so
        // both replies parse into the same OrderResult type.
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.SAVEORDER)
                .post(bodiesMap)
                .build();
        return client.<OrderResult>submitRequest(request, new Converter<OrderResult>() {
        });
    }

}
