/*
 * Forwards address actions to an AddressListInteractorImpl and relays what comes back to the
 * AddressListView: fetching a token, loading the list, setting a default address and deleting one.
 * The interactor is given this object as its callback target, so each request started here returns
 * through one of the success methods or httpError below. Every request is made with
 * CacheType.NO_CACHE.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.presenter.impl;

import android.content.Context;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.common.bean.AddressListBean;
import com.garneno.hol.android.jkda.common.bean.TokenBean;
import com.garneno.hol.android.jkda.reconstruction.personcenter.interactor.AddressListInteractor;
import com.garneno.hol.android.jkda.reconstruction.personcenter.interactor.impl.AddressListInteractorImpl;
import com.garneno.hol.android.jkda.reconstruction.personcenter.listener.AddressListBackListener;
import com.garneno.hol.android.jkda.reconstruction.personcenter.presenter.AddressListPresenter;
import com.garneno.hol.android.jkda.reconstruction.personcenter.view.AddressListView;

import java.util.List;

/**
 * 我的地址列表
 */
public class AddressListPresenterImpl implements AddressListPresenter, AddressListBackListener{

    private Context context;
    /**
     * Created once in the constructor and used for every request below.
     */
    private AddressListInteractor messageListInteractor;

    private AddressListView addressListView;

    public AddressListPresenterImpl(Context context,AddressListView addressListView) {
        this.context = context;
        this.addressListView=addressListView;
        // Passing this as the listener ties the interactor's results to the callback methods of
        // this class; the view is handed to the interactor as well.
        messageListInteractor=new AddressListInteractorImpl(context,this, addressListView);
    }
    //获取校验码
    @Override
    public void getToken() {
        // The token request passes false as the second flag, while the list, default and delete
        // requests pass true.
        messageListInteractor.getTokenttp(CacheType.NO_CACHE, false);
    }

    @Override
    public void getAddressList(String id,String token) {
        messageListInteractor.getAddressListHttp(CacheType.NO_CACHE,true,id,token);
    }

    @Override
    public void setDefaultAddress(AddressListBean.AddressInfo addressinfo, String token, boolean isLast) {
        messageListInteractor.setDefaultAddressHttp(addressinfo,token,CacheType.NO_CACHE,true,isLast);
    }

    @Override
    public void deleteAddress(int id, String token) {
        messageListInteractor.deleteAddressHttp(id,token,CacheType.NO_CACHE,true);
    }

    @Override
    public void tokenSuccess(TokenBean tokenBean) {//获取校验码成功
        // A null bean is ignored, so the view keeps whatever token it already had and is not told
        // that the request came back empty.
        if (tokenBean!=null){
            addressListView.setToken(tokenBean.getToken());
        }
    }

    @Override
    public void addressListSuccess(List<AddressListBean.AddressInfo> bean) {
        addressListView.setAddressListInfo(bean);
    }

    @Override
    public void deleteSuccess(AddressListBean bean) {//删除地址成功
        addressListView.setDeleteAddressSuccess();
    }

    @Override
    public void setDefaultAddressSuccess(AddressListBean bean) {
        // The response bean is not read; the view always receives 0.
        addressListView.setDefaultAddress(0);
    }



    @Override
    public void httpError(String result, int statusCode) {//请求异常
        // The loading indicator is hidden before the message is shown, so a failed request does
        // not leave it on screen.
        addressListView.hideLoading();
        addressListView.showError(result);
    }
}
