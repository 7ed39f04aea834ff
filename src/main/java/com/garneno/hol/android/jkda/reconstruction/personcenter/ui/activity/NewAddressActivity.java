/*
 * Creates or edits a delivery address. The int extra "type" picks the mode: 1 means add, and any
 * other value means edit. The "addressInfo" extra prefills the form and is then kept as the object
 * whose fields are sent to the server. On save, submitAddress copies the form into addressInfo,
 * validates it and calls the add or update service on an IO thread. On success it reopens
 * AddressListActivity with CLEAR_TOP and finishes. Tapping the city row first copies the form into
 * addressInfo, then passes it to ChoseProvinceAddressActivity.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.personalcenter.ChoseProvinceAddressActivity;
import com.garneno.hol.android.jkda.common.bean.AddressBaseBean;
import com.garneno.hol.android.jkda.common.bean.AddressListBean;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.widget.AppLoadingDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class NewAddressActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener,
        TopBar.onRightButtonClickListener, View.OnClickListener {
    private TopBar topBar;
    private String token;
    private int type;
    private String consignee_name, consignee_phone, consignee_city, cityName,
            consignee_address;
    private EditText ed_consignee_name;
    private EditText et_consignee_phone;
    private TextView tv_consignee_city;
    private EditText et_consignee_address;
    private ImageView iv_consignee_city;
    private AppLoadingDialog loading;
    private String userId;
    /**
     * Holds the address being edited. getAddressInfo and submitAddress write the form values into
     * it, and getObservable reads every request field from it.
     */
    private AddressListBean.AddressInfo addressInfo;
    private AddressListBean.AddressInfo chosenAddressInfo;

    /**
     * With type 1 this calls addAdrress with seven text fields. Any other type calls updateAdrress
     * with the same seven plus getId() as a string.
     */
    Observable<AddressBaseBean> getObservable() {
        return type == 1 ? ApiService.volleyService.addAdrress(StringUtils.getText(addressInfo.getCity()),
                StringUtils.getText(addressInfo.getContactNumber()), StringUtils.getText(addressInfo.getContacts()),
                StringUtils.getText(addressInfo.getDistrict()), StringUtils.getText(addressInfo.getDistrictId()), StringUtils.getText(addressInfo.getProvince()),
                StringUtils.getText(addressInfo.getStreet()))
                : ApiService.volleyService.updateAdrress(StringUtils.getText(addressInfo.getCity()),
                StringUtils.getText(addressInfo.getContactNumber()), StringUtils.getText(addressInfo.getContacts()),
                StringUtils.getText(addressInfo.getDistrict()), StringUtils.getText(addressInfo.getDistrictId()), StringUtils.getText(addressInfo.getProvince()),
                StringUtils.getText(addressInfo.getStreet()),
                String.valueOf(addressInfo.getId()));
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_new_address;
    }

    @Override
    protected void initViewsAndEvents() {
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        // A missing extra gives 0, which takes the edit path throughout.
        type = getIntent().getIntExtra("type", 0);
        topBar.setTitleForBothButton(type == 1 ? "新建地址" : "地址编辑", R.drawable.back, " 保存", this,
                this);
        topBar.getmRightBtn().setTextColor(getResources().getColor(R.color.app_grey));
        topBar.getmRightBtn().setTextSize(17);
        ed_consignee_name = (EditText) findView(R.id.ed_consignee_name);
        et_consignee_phone = (EditText) findView(R.id.et_consignee_phone);
        tv_consignee_city = (TextView) findView(R.id.tv_consignee_city);
        et_consignee_address = (EditText) findView(R.id.et_consignee_address);
        iv_consignee_city = (ImageView) findView(R.id.iv_consignee_city);
        iv_consignee_city.setOnClickListener(this);
        tv_consignee_city.setOnClickListener(this);
        addressInfo = (AddressListBean.AddressInfo) getIntent().getSerializableExtra(
                "addressInfo");
        userId = addressInfo.getUserId();
        // Each form field is filled only when its value is non-empty, so an empty value leaves the
        // layout's own text in place. The city line joins province, city and district with no
        // separator.
        String person_consignee_name = addressInfo == null ? "" : addressInfo.getContacts();
        String person_consignee_phone = addressInfo == null ? "" : addressInfo.getContactNumber();
        String person_consignee_address = addressInfo == null ? "" : addressInfo.getStreet();
        String cityAddress = addressInfo == null ? "" : StringUtils.getText(addressInfo.getProvince()) + StringUtils.getText(addressInfo.getCity()) + StringUtils.getText(addressInfo.getDistrict());
        if (!StringUtils.isNull(person_consignee_name)) {
            ed_consignee_name.setText(person_consignee_name);
        }
        if (!StringUtils.isEmpty(person_consignee_phone)) {
            et_consignee_phone.setText(person_consignee_phone);
        }
        if (!StringUtils.isEmpty(person_consignee_address)) {
            et_consignee_address.setText(person_consignee_address);
        }
        if (!StringUtils.isEmpty(cityAddress)) {
            tv_consignee_city.setText(cityAddress);
        }

    }


    @Override
    public void onLeftButtonClick() {
        finish();
    }

    @Override
    public void onRightButtonClick() {

        submitAddress();

    }

    private void submitAddress() {

        // This runs first so the checks below see the current trimmed text.
        getAddressInfo();
        // The checks run in this order and only the first failure is shown. The mobile format
        // check comes last, so an empty phone reports the empty message rather than a format
        // error.
        if (StringUtils.isNull(consignee_name)) {
            toast(" 收货人不能为空 ");
        } else if (StringUtils.isNull(consignee_phone)) {
            toast(" 收货电话不能为空 ");
        } else if (StringUtils.isNull(consignee_city)) {
            toast(" 所在城市不能为空 ");
        } else if (StringUtils.isNull(consignee_address)) {
            toast(" 收货地址不能为空 ");
        } else if (!StringUtils.isMobile(consignee_phone)) {
            toast(" 收货电话格式不正确 ");
        } else {
            if (type == 1) {
                chosenAddressInfo = (AddressListBean.AddressInfo) getIntent().getSerializableExtra(
                        "addressInfo");
                addressInfo.setContacts(consignee_name);
                addressInfo.setContactNumber(consignee_phone);
                addressInfo.setTel(consignee_phone);
                addressInfo.setUserId(userId);
                addressInfo.setStreet(consignee_address);
            } else {
                chosenAddressInfo = (AddressListBean.AddressInfo) getIntent().getSerializableExtra("addressInfo");
                addressInfo.setContacts(consignee_name);
                addressInfo.setContactNumber(consignee_phone);
                addressInfo.setTel(consignee_phone);
                addressInfo.setUserId(userId);
                addressInfo.setStreet(consignee_address);
            }
            showLoad("数据保存中...");
            // The request runs on an IO thread and its callbacks run on the main thread.
            // bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed, so
            // neither callback runs after that.
            getObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<AddressBaseBean>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<AddressBaseBean>() {
                @Override
                public void accept(@NonNull AddressBaseBean result) throws Exception {
                    closeLoad();
                    // A null result, or any success value other than 1, is reported as a failure
                    // and the screen stays open for another try.
                    if (result != null && result.getSuccess() == 1) {
                        String msg = type == 1 ? "添加成功." : "修改成功.";
                        toast(msg);
                        Intent intent = new Intent(NewAddressActivity.this, AddressListActivity.class);
                        // With CLEAR_TOP, if AddressListActivity is already in the task, the
                        // activities above it are removed and that instance is brought to the
                        // front.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        toast(type == 1 ? "添加失败." : "修改失败.");
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(@NonNull Throwable e) throws Exception {
                    closeLoad();
                    // VolleyErrorHelper turns the throwable into the message shown to the user.
                    toast(VolleyErrorHelper.getMessage(e, NewAddressActivity.this));
                }
            });
        }
    }

    /**
     * Reads the four inputs, trimmed, into fields and writes name, phone and street back into
     * addressInfo. The city text is read only for validation.
     */
    private void getAddressInfo() {
        consignee_name = ed_consignee_name.getText().toString().trim();
        consignee_phone = et_consignee_phone.getText().toString().trim();
        consignee_city = tv_consignee_city.getText().toString().trim();
        consignee_address = et_consignee_address.getText().toString().trim();
        addressInfo.setUserId(userId);
        addressInfo.setContacts(consignee_name);
        addressInfo.setContactNumber(consignee_phone);
        addressInfo.setStreet(consignee_address);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_consignee_city:
            case R.id.iv_consignee_city:
                // Copies the current edits into addressInfo before it is passed on, so text typed
                // so far goes along with the picker request.
                getAddressInfo();
                intent = new Intent(this, ChoseProvinceAddressActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("token", token);
                intent.putExtra("addressInfo", addressInfo);
                startActivity(intent);
                break;
        }
    }

    private void showLoad(String message) {
        // A new dialog is made only when none is showing, so repeated saves do not stack dialogs.
        // Because it is cancelable, the user can dismiss it while the request continues.
        if (null == loading || !loading.isShowing()) {
            loading = new AppLoadingDialog(this, message, 2);
            loading.setCancelable(true);
            loading.show();
        }
    }

    private void closeLoad() {
        if (null != loading && loading.isShowing()) {
            loading.dismiss();
            // Cleared so the next showLoad builds a fresh dialog.
            loading = null;
        }
    }
}
