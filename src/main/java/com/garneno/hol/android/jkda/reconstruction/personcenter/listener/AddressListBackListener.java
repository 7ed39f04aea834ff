/*
 * Callbacks that report address-list results: a fetched token, the address list, set-default and
 * delete outcomes, and an error message with an int page value.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.listener;

import com.garneno.hol.android.jkda.common.bean.AddressListBean;
import com.garneno.hol.android.jkda.common.bean.TokenBean;

import java.util.List;

public interface AddressListBackListener {
    void tokenSuccess(TokenBean tokenBean);

    void addressListSuccess(List<AddressListBean.AddressInfo> infos);

    void setDefaultAddressSuccess(AddressListBean bean);

    void deleteSuccess(AddressListBean bean);

    void httpError(String error, int currentPage);

}
