/*
 * Sends a new address together with a token to a NewAddressInteractorImpl. The results go straight
 * to the NewAddressBackListener given to the constructor, not back through this class.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.presenter.impl;

import android.content.Context;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.common.bean.AddressListBean;
import com.garneno.hol.android.jkda.reconstruction.personcenter.interactor.NewAddressInteractor;
import com.garneno.hol.android.jkda.reconstruction.personcenter.interactor.impl.NewAddressInteractorImpl;
import com.garneno.hol.android.jkda.reconstruction.personcenter.listener.NewAddressBackListener;
import com.garneno.hol.android.jkda.reconstruction.personcenter.presenter.NewAddressPresenter;

/**
 * 新增地址
 */
public class NewAddressPresenterImpl implements NewAddressPresenter {

    private Context context;

    private NewAddressInteractor newAddressInteractor;

    public NewAddressPresenterImpl(Context context,NewAddressBackListener newAddressBackListener) {
        this.context = context;
        // The caller's listener is handed to the interactor directly, so this object never sees
        // the responses.
        newAddressInteractor=new NewAddressInteractorImpl(context,newAddressBackListener);
    }

    @Override
    public void eidtAddress(AddressListBean.AddressInfo addressinfo, String token) {
    }

    @Override
    public void newAddress(AddressListBean.AddressInfo addressinfo, String token) {
        // The address bean is sent as given; no field is checked or filled in here, and the
        // request uses NO_CACHE with the final flag set to true.
        newAddressInteractor.addAddress(addressinfo,token,CacheType.NO_CACHE,true);
    }

}
