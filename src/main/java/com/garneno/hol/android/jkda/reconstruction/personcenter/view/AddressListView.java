/*
 * Contract for a screen that shows a user's address list. It receives a token and the address
 * entries, and reports default-address, delete and edit actions by list position.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.view;

import com.garneno.hol.android.jkda.common.bean.AddressListBean;
import com.garneno.hol.android.jkda.search.view.base.BaseView;

import java.util.List;

public interface AddressListView extends BaseView {
    void setToken(String token);
    void setAddressListInfo(List<AddressListBean.AddressInfo> addressList);
    void setAddNewAddresGone();
    void setDefaultAddressSuccess();
    void setDefaultAddress(int position);
    void DeleteAddress(int position);
    void editAddress(int position);
    void setDeleteAddressSuccess();
}
