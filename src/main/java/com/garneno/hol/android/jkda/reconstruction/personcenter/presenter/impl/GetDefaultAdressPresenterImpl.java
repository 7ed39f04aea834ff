/*
 * Starts token and default-address requests through a GetDefaultAddressInteractorImpl that is
 * built with this object as its callback target. Token, address and error results from the
 * interactor come back through the override methods below, and both requests are made with
 * CacheType.NO_CACHE.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.presenter.impl;

import android.content.Context;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.common.bean.AddressListBean;
import com.garneno.hol.android.jkda.reconstruction.personcenter.interactor.GetDefaultAddressInteractor;
import com.garneno.hol.android.jkda.reconstruction.personcenter.interactor.impl.GetDefaultAddressInteractorImpl;
import com.garneno.hol.android.jkda.reconstruction.personcenter.presenter.GetDefaultAdressPresenter;

public class GetDefaultAdressPresenterImpl implements GetDefaultAdressPresenter{
    private Context context;
    private GetDefaultAddressInteractor getDefaultAddressInteractor;
    public GetDefaultAdressPresenterImpl(Context context) {
        this.context = context;
        // Passing this makes this object the receiver of the interactor's token, address and error
        // callbacks.
        getDefaultAddressInteractor=new GetDefaultAddressInteractorImpl(context,this);
    }

    @Override
    public void getToken() {
        // Both requests in this class pass NO_CACHE with the second flag set to false.
        getDefaultAddressInteractor.getTokenttp(CacheType.NO_CACHE, false);
    }

    @Override
    public void getTokenSuccess(String token) {

    }

    @Override
    public void getDefaultAddress(String id, String token) {
        // The id and token are passed through unchanged, so the caller must obtain the token
        // first, for example through getToken.
        getDefaultAddressInteractor.getDefaultAddressHttp(CacheType.NO_CACHE,false,id,token);
    }

    @Override
    public void getDefaultAddressSuccess(AddressListBean.AddressInfo bean) {

    }

    @Override
    public void addressHttpError(String result) {

    }
}
