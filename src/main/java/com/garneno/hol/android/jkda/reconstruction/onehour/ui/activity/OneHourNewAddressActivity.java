/*
 * Creates or edits a one-hour delivery address and saves it to the server. init picks the mode
 * from the optional oneHourAddress extra. It fills the form fragment with that address, or with
 * the location held in TitleFragment.sAMapLocation, and wires the title bar's save view. A save
 * tap reads the form; if that yields data, sendRequest first obtains a session id, then builds the
 * request body from the form and posts it with that session in the headers. On status 0 the screen
 * returns RESULT_OK and closes; otherwise it shows the server message and stays open for another
 * try.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.butterknife.base.JZTActivityWithLogin;
import com.garneno.hol.android.jkda.bean.LocationItem;
import com.garneno.hol.android.jkda.common.utils.AccountUtils;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.core.client.service.onehour.OneHourMDSType;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.apiservice.onehour.OneHourRXService;
import com.garneno.hol.android.jkda.data.bean.onehour.AddOrUpdateUserAddress;
import com.garneno.hol.android.jkda.data.bean.onehour.LoginByUserId;
import com.garneno.hol.android.jkda.data.bean.onehour.OneHourAddress;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment.OneHourNewAddressFragment;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment.OneHourNewAddressFragment.NewAddressInfo;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment.TitleFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 1h新建地址页。
 *
 */

public class OneHourNewAddressActivity extends JZTActivityWithLogin {

    private OneHourNewAddressFragment mOneHourNewAddressFragment;
    private TitleFragment mTitleFragment;
    /**
     * Set from the caller's isFirst extra; true shows the first-address tip.
     */
    private boolean isFirst;
    private OneHourRXService mOneHourRXService = ApiService.oneHour;
    private TextView save_new_address;
    private String userId;
    /**
     * Null means create mode; otherwise this is the address being edited, and its id is sent with
     * the save.
     */
    private OneHourAddress mOneHourAddress;

    @BindView(R.id.first_tip)
    View first_tip;

    @Override
    protected int getContentViewResId() {
        return R.layout.one_hour_new_address_layout;
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        mOneHourAddress = (OneHourAddress) intent.getSerializableExtra("oneHourAddress");
        isFirst = intent.getBooleanExtra("isFirst", false);

        userId = AccountUtils.getAccountId(this);
        mTitleFragment = (TitleFragment) findFragmentById(R.id.title_fragment);
        mTitleFragment.setTitle(mOneHourAddress == null ? "新建地址" : "修改地址");


        mOneHourNewAddressFragment = (OneHourNewAddressFragment) findFragmentById(R.id.new_address_fragment);
        if (mOneHourAddress != null) {
            mOneHourNewAddressFragment.setOneHourAddress(mOneHourAddress);
        } else {
            mOneHourNewAddressFragment.setLocationItem(TitleFragment.sAMapLocation);
        }

        save_new_address = mTitleFragment.fetchNewAddressView();

        first_tip.setVisibility(isFirst ? View.VISIBLE : View.GONE);

        save_new_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewAddressInfo newAddressInfo = mOneHourNewAddressFragment.fetchNewAddressInfo();
                // A null result from the form sends nothing, so the tap simply has no effect.
                if (newAddressInfo != null) {
                    //提交 新建地址
                    sendRequest(newAddressInfo);
                }
            }
        });
    }

    public OneHourAddress getmOneHourAddress() {
        return mOneHourAddress;
    }

    private void sendRequest(final NewAddressInfo newAddressInfo) {
        // Disables the save view before the request starts, so a second tap cannot start a
        // duplicate save while this one runs.
        startWaiting();
        subscription = mOneHourRXService
                .getSessionId(OneHourMDSType.getSessionIdParams(userId, OneHourNewAddressActivity.this))
                .flatMap(new Function<LoginByUserId, ObservableSource<AddOrUpdateUserAddress>>() {
                    @Override
                    public Observable<AddOrUpdateUserAddress> apply(@NonNull LoginByUserId loginByUserId) throws Exception {
                        // The session id from the first call is needed for the headers of the
                        // second, which is why the calls are chained with flatMap rather than run
                        // side by side.
                        String sessionId = loginByUserId.getData().getSid();
                        Map<String, String> bodiesMap = OneHourMDSType
                                .getBodies(userId, OneHourNewAddressActivity.this);

                        LocationItem locationItem = newAddressInfo.getLocationItem();
                        String detail = locationItem.getDetail();

                        if (!StringUtils.isEmpty(detail)) {
                            // Optional fields such as this one and district are added only when
                            // non-empty, so otherwise the body lacks the key entirely rather than
                            // carrying an empty value.
                            bodiesMap.put("xxAddr", detail);
                        }
                        // Sends 0 when creating and the existing id when editing; for example, an
                        // edited address with id 57 sends "57".
                        bodiesMap.put("addrId", (mOneHourAddress == null ? 0 : mOneHourAddress.getAddrId()) + "");

                        // City and province are fixed strings here, whatever location was chosen.
                        bodiesMap.put("city", "武汉市");
                        String addr = locationItem.getName();

                        String consignee_address = newAddressInfo.getConsignee_address();
                        if (!StringUtils.isEmpty(consignee_address)) {
                            bodiesMap.put("detailedAddress", consignee_address);

                        } else {
                            // Unlike the optional keys, detailedAddress is always present, as an
                            // empty string when the form field is empty.
                            bodiesMap.put("detailedAddress", "");
                        }

                        bodiesMap.put("addr", addr);
                        bodiesMap.put("building", locationItem.getName());
                        if (!StringUtils.isEmpty(locationItem.getDistrict())) {
                            bodiesMap.put("district", locationItem.getDistrict());
                        }

                        // The same coordinates go out under three key pairs, with longitude as x
                        // and latitude as y; a point at longitude 114.3 and latitude 30.6 sends
                        // "114.3" for every x key and "30.6" for every y key.
                        bodiesMap.put("gdxcoord", locationItem.getLatLng().longitude + "");
                        bodiesMap.put("gdycoord", locationItem.getLatLng().latitude + "");

                        bodiesMap.put("gdXcoord", locationItem.getLatLng().longitude + "");
                        bodiesMap.put("gdYcoord", locationItem.getLatLng().latitude + "");

                        bodiesMap.put("xcoord", locationItem.getLatLng().longitude + "");
                        bodiesMap.put("ycoord", locationItem.getLatLng().latitude + "");

                        bodiesMap.put("isShipping", "1");
                        bodiesMap.put("name", newAddressInfo.getConsignee_name());
                        bodiesMap.put("mobile", newAddressInfo.getConsignee_phone());
                        bodiesMap.put("province", "湖北省");
                        LoggerUtils.i(TAG + " urlParams", "bodiesMap = " + bodiesMap);

                        return mOneHourRXService
                                .addOrUpdateUserAddress(OneHourMDSType.getHeaders(sessionId), bodiesMap);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<AddOrUpdateUserAddress>() {
                            @Override
                            public void accept(@NonNull AddOrUpdateUserAddress addOrUpdateUserAddress) throws Exception {
                                // If the activity is already closing, the result is ignored, and
                                // the save view is not re-enabled either.
                                if (!isFinishing()) {
                                    stopWaiting();
                                    LoggerUtils.i(TAG + " Subscriber", "onNext addOrUpdateUserAddress = " + addOrUpdateUserAddress);
                                    if (addOrUpdateUserAddress.getStatus() == 0) {
                                        // OneHourAddressListActivity refreshes its list only when
                                        // it gets RESULT_OK back.
                                        setResult(Activity.RESULT_OK);
                                        finish();
                                    } else {
                                        // On a non-zero status the save view is already enabled
                                        // again, so the user can correct the form and retry.
                                        ToastUtil.show(OneHourNewAddressActivity.this, addOrUpdateUserAddress.getMsg());
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable e) throws Exception {
                                // Errors from either call land here; unlike the success path, this
                                // one does not check isFinishing.
                                LoggerUtils.i(TAG + " Subscriber", "onError Throwable = " + e);
                                stopWaiting();
                                ToastUtil.show(OneHourNewAddressActivity.this, "地址保存失败");
                            }
                        });
    }

    private void startWaiting() {
        save_new_address.setEnabled(false);
        showProgressDialog();
    }

    /**
     * Undoes startWaiting: re-enables the save view and hides the progress dialog.
     */
    private void stopWaiting() {
        save_new_address.setEnabled(true);
        hiddenProgressDialog();
    }
}
