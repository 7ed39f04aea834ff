/*
 * Actions for the address list screen: fetch a token, load addresses with a token and account id,
 * set a default address, and delete one by id.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.presenter;

import com.garneno.hol.android.jkda.common.bean.AddressListBean;

public interface AddressListPresenter {

    void getToken();

    void getAddressList(String token,String accountId);

    void setDefaultAddress(AddressListBean.AddressInfo addressInfo, String accountId,boolean isForHome);

    void deleteAddress(int addressId,String accountId);

}
