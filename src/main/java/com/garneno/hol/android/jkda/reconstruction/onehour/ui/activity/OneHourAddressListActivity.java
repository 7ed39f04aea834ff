/*
 * Hosts the one-hour address list fragment and a title fragment, and opens
 * OneHourNewAddressActivity to create or edit an address. init stores the pharmacy id and shipping
 * id from the intent, and getters expose them along with the account id. When the address screen
 * returns RESULT_OK for REQUEST_CODE_NEW_ADDRESS, the list fragment is told to refresh itself. Any
 * other result leaves the list as it is.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.butterknife.base.JZTActivityWithLogin;
import com.garneno.hol.android.jkda.common.utils.AccountUtils;
import com.garneno.hol.android.jkda.data.bean.onehour.OneHourAddress;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment.OneHourAddressListFragment;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment.TitleFragment;

public class OneHourAddressListActivity extends JZTActivityWithLogin {
    public static final int REQUEST_CODE_NEW_ADDRESS = 0x22;
    private TitleFragment titleFragment;
    @BindView(R.id.add_new_address)
    View add_new_address;

    private OneHourAddressListFragment oneHourAddressListFragment;
    private String pharmacyId;
    private String userId;
    private String chooise_id_shipping;

    @Override
    protected int getContentViewResId() {
        return R.layout.one_hour_address_list_layout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so that getUserId_2 already has a value for any code the base
        // class runs during creation.
        userId = AccountUtils.getAccountId(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        pharmacyId = intent.getStringExtra("pharmacyId");
        chooise_id_shipping = intent.getStringExtra("shippingId");

        titleFragment = (TitleFragment) findFragmentById(R.id.title_fragment);
        oneHourAddressListFragment = (OneHourAddressListFragment) findFragmentById(R.id.address_list);

        titleFragment.setTitle("选择地址");

    }

    public String getPharmacyId() {
        return pharmacyId;
    }

    public String getChooise_id_shipping() {
        return chooise_id_shipping;
    }

    /**
     * GONE, unlike INVISIBLE, also frees the button's space in the layout.
     */
    public void setNewAddressVisible(boolean visible) {
        add_new_address.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public String getUserId_2() {
        return userId;
    }

    @OnClick(R.id.add_new_address)
    public void onNewAddress(){
        startNewAddressActivity(null);
    }

    /**
     * A null address opens the screen in create mode and a non-null one opens it to edit that
     * address; isFirst tells that screen whether the list is currently empty.
     */
    public void startNewAddressActivity(OneHourAddress oneHourAddress) {
        Intent intent = new Intent(OneHourAddressListActivity.this, OneHourNewAddressActivity.class);
        intent.putExtra("isFirst", oneHourAddressListFragment.isEmpty());
        intent.putExtra("oneHourAddress", oneHourAddress);
        startActivityForResult(intent, REQUEST_CODE_NEW_ADDRESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match: a cancelled edit, or any resultCode other than RESULT_OK, leaves
        // the list untouched.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CODE_NEW_ADDRESS:
                        oneHourAddressListFragment.refreshSelf();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }
}
