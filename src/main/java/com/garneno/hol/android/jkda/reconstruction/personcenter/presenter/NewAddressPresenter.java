/*
 * Two requests that save an address for an account id: one creates a new entry and the other edits
 * an existing one.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.presenter;

import com.garneno.hol.android.jkda.common.bean.AddressListBean;

public interface NewAddressPresenter {
    void newAddress(AddressListBean.AddressInfo addressInfo,String accountId);
    void eidtAddress(AddressListBean.AddressInfo addressInfo,String accountId);
}
