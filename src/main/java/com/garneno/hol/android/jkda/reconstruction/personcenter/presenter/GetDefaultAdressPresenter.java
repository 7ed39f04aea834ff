/*
 * Combines the requests for a token and for the default address with the callbacks that receive
 * their results, so an implementer both starts and handles the lookup.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.presenter;

import com.garneno.hol.android.jkda.common.bean.AddressListBean;

public interface GetDefaultAdressPresenter {

    void getToken();

    void getDefaultAddress(String token,String accountId);


    void getTokenSuccess(String token);

    void getDefaultAddressSuccess(AddressListBean.AddressInfo defaultAddress);

    void addressHttpError(String currentPage);

}
