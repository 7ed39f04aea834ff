/*
 * Drives the order-writing screen. Cart reads, counts, cart updates and order submission go to an
 * interactor, which reports submission outcomes back through this object as SubmitOrderListener.
 * The default address is fetched straight from the API service and sent to the view. The chosen
 * address is kept as JSON in shared preferences under the key crAddress, so getAddressInfo can
 * rebuild it later.
 */
package com.garneno.hol.android.jkda.healthmall.presenter.impl;

import android.content.Context;

import com.android.volley.utils.VolleyErrorHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garneno.hol.android.jkda.common.bean.AddressListBean;
import com.garneno.hol.android.jkda.common.bean.SubmitOrderBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpException;
import com.garneno.hol.android.jkda.healthmall.bean.CartListBean;
import com.garneno.hol.android.jkda.healthmall.interactor.GoodsOderWriterInteractor;
import com.garneno.hol.android.jkda.healthmall.interactor.impl.GoodsOderWriterInteractorImpl;
import com.garneno.hol.android.jkda.healthmall.listener.SubmitOrderListener;
import com.garneno.hol.android.jkda.healthmall.presenter.GoodsOderWriterPresenter;
import com.garneno.hol.android.jkda.healthmall.view.GoodsOderWriterView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GoodsOderWriterPresenterImpl implements GoodsOderWriterPresenter, SubmitOrderListener {
    private GoodsOderWriterView mGoodsOderWriterView;
    private GoodsOderWriterInteractor mGoodsOderWriterInteractor;
    private Context context;

    /**
     * Leaves the view null and gives the interactor no listener; only the two-argument constructor
     * sets the view that the address and submission callbacks write to.
     */
    public GoodsOderWriterPresenterImpl(Context context) {
        this.context = context;
        mGoodsOderWriterInteractor = new GoodsOderWriterInteractorImpl(context);
    }

    public GoodsOderWriterPresenterImpl(Context context, GoodsOderWriterView mGoodsOderWriterView) {
        this.context = context;
        this.mGoodsOderWriterView = mGoodsOderWriterView;
        // Registers this object as the interactor's SubmitOrderListener, so submitOrderSuccess and
        // fail are reached from the interactor.
        mGoodsOderWriterInteractor = new GoodsOderWriterInteractorImpl(context, this);
    }

    @Override
    public List<CartListBean.CartBean> getList() {
        // Returns the interactor's cart item list directly, with no view involved.
        return mGoodsOderWriterInteractor.getList();
    }

    @Override
    public void updateCartDatas() {
        mGoodsOderWriterInteractor.updateCartDatas();
    }

    @Override
    public int getTotalNum(List<CartListBean.CartBean> list) {
        // The count is computed by the interactor from the list passed in.
        return mGoodsOderWriterInteractor.getTotalNum(list);
    }

    @Override
    public void submitOrder(SubmitOrderBean submitOrderBean) {
        mGoodsOderWriterInteractor.submitOrder(submitOrderBean);
    }

    @Override
    public void getDefaultAddressList(String userId) {

        // The request runs on the IO scheduler and both consumers run on the Android main thread,
        // where the view may be updated.
        ApiService.volleyService.getAdrressList(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddressListBean>() {
                    @Override
                    public void accept(@NonNull AddressListBean result) throws Exception {
                        // Only success code 1 counts as success and hands the address data to the
                        // view.
                        if (result != null && result.getSuccess() == 1) {
                            mGoodsOderWriterView.initAddress(result.getData());
                        } else if (result != null && result.getSuccess() == 0) {
                            // Code 0 shows the server's message, or the fixed fallback text when
                            // that message is empty; for example, success 0 with an empty msg
                            // shows the fallback.
                            mGoodsOderWriterView.showError(0, StringUtils.isEmpty(result.getMsg()) ?
                                    "服务器异常，获取地址失败" : result.getMsg());
                        } else {
                            // Reached for a null result or any code other than 0 or 1, such as 2.
                            mGoodsOderWriterView.showError(0, "服务器异常，获取地址失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // An HTTP 404 means there is no address yet: the view is initialised with
                        // null instead of being shown an error. Other failures are turned into a
                        // message by VolleyErrorHelper and shown on the view.
                        if (e instanceof HttpException && ((HttpException) e).getCode() == 404) {
                            mGoodsOderWriterView.initAddress(null);
                        } else {
                            mGoodsOderWriterView.showError(0, VolleyErrorHelper.getMessage(e, context));
                        }
                    }
                });
    }

    @Override
    public void submitOrderSuccess(SubmitOrderBean submitOrderSuccess) {
        // Forwards the interactor's submission result to the view unchanged.
        mGoodsOderWriterView.submitOrderBack(submitOrderSuccess);
    }

    @Override
    public void fail(int tag, String msg) {
        // Passes the interactor's failure tag and message through to the view.
        mGoodsOderWriterView.showError(tag, msg);
    }

    @Override
    public void saveCurrentAddress(AddressListBean.AddressInfo addressInfo) {
        // A non-null address replaces the stored JSON; null overwrites it with an empty string
        // under the same key rather than removing the key.
        if (addressInfo!=null){
            // Pretty printing only adds whitespace, and disabled HTML escaping keeps characters
            // such as < or & literal; neither stops getAddressInfo from parsing the text back.
            Gson gs = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
            GlobalUtil.sharedPreferencesSaveOrUpdate(context, "crAddress", gs.toJson(addressInfo));
        }else{
            GlobalUtil.sharedPreferencesSaveOrUpdate(context, "crAddress", "");
        }
    }

    @Override
    public AddressListBean.AddressInfo getAddressInfo() {
        // Stays null unless a non-empty string is stored under crAddress, so callers must handle a
        // null return.
        AddressListBean.AddressInfo addressInfo = null;
        String json = GlobalUtil.sharedPreferencesRead(context, "crAddress");
        if(!StringUtils.isEmpty(json)){
            // The date pattern governs how any date fields in the stored JSON are parsed.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            addressInfo = gson.fromJson(json, AddressListBean.AddressInfo.class);
        }
        return addressInfo;
    }
}
