/*
 * Shows the current user's delivery addresses and lets them be added, edited, deleted or marked
 * default. The account id comes from the stored IdentityBean. The list is fetched through
 * ApiService on an io thread, observed on the main thread and bound until DESTROY, so no callback
 * reaches a destroyed screen. The loaded list is kept in the list field, which the adapter, the
 * add button, editing and deletion read by index. Adding and editing open NewAddressActivity with
 * an AddressInfo extra, and a successful delete reloads the whole list from the server.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.AddressBaseBean;
import com.garneno.hol.android.jkda.common.bean.AddressListBean;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpException;
import com.garneno.hol.android.jkda.reconstruction.personcenter.ui.adapter.AddresssListAdapter;
import com.garneno.hol.android.jkda.reconstruction.personcenter.view.AddressListView;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.widget.AppLoadingDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AddressListActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener, View.OnClickListener, AddressListView {
    private TopBar topBar;
    private ListView lv_address_list;
    private LinearLayout ll_no_data;
    private TextView tv_add_new_address;
    private AppLoadingDialog loading;
    private String userId;
    private String gettokenStr;
    /**
     * Position of the entry being deleted, set by DeleteAddress and read again by
     * setDeleteAddressSuccess.
     */
    private int delIndex = 0;
    private int defaultIndex = 0;
    private AddresssListAdapter adapter;

    private enum AddressApiType {
        Update,
        Delete,
    }

    private AddressApiType addressApiType;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_addroess_list;
    }


    @Override
    protected void initViewsAndEvents() {
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("添加新地址", R.drawable.back, this);
        lv_address_list = (ListView) findView(R.id.lv_address_list);
        ll_no_data = (LinearLayout) findView(R.id.ll_no_data);
        tv_add_new_address = (TextView) findView(R.id.tv_add_new_address);
        tv_add_new_address.setOnClickListener(this);
        // userId must be set before the first request below, which is made with it.
        IdentityBean identityBean = PreferenceHelper.load(this, IdentityBean.class);
        userId = identityBean.getHealthAccount();
        initLoadView(lv_address_list);
        tv_add_new_address.setVisibility(View.VISIBLE);
        showLoading("正在获取地址...");
        getAdddressListHttp();

    }


    private void getAdddressListHttp() {
        ApiService.volleyService.getAdrressList(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<AddressListBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<AddressListBean>() {
                    @Override
                    public void accept(@NonNull AddressListBean addressListBean) throws Exception {
                        // success must equal 1. A null body or any other code goes to handleError,
                        // and a null body ends up with the generic message.
                        if (addressListBean != null && addressListBean.getSuccess() == 1) {
                            hideLoading();
                            setAddressListInfo(addressListBean.getData());
                        } else {
                            handleError(addressListBean, null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (throwable instanceof HttpException) {
                            // A 404 is read as no addresses yet: the list is set to null, which
                            // hides loading and shows the empty view instead of an error toast.
                            if (((HttpException) throwable).getCode() == 404) {
                                setAddressListInfo(null);
                            } else {
                                handleError(null, throwable);
                            }
                        } else {
                            handleError(null, throwable);
                        }

                    }
                });
    }

    @Override
    public void onLeftButtonClick() {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_new_address:
                Intent intent = new Intent(this, NewAddressActivity.class);
                // Type 1 is sent for adding and type 2 from editAddress.
                intent.putExtra("type", 1);
                intent.putExtra("token", gettokenStr);
                AddressListBean.AddressInfo addressInfo = new AddressListBean.AddressInfo();
                addressInfo.setUserId(userId);
                addressInfo.setToken(gettokenStr);
                //如果新增时没有一条地址时，则设为默认
                if (list == null || list.size() == 0) {
                    addressInfo.setDefault(1);
                }
                intent.putExtra("addressInfo", addressInfo);
                startActivity(intent);
                break;
        }
    }

    private void handleError(AddressBaseBean addressBaseBean, Throwable th) {
        hideLoading();
        // The server message wins over the throwable, which wins over the generic fallback, so
        // handleError(null, null) shows 其它错误.
        if (addressBaseBean != null) {
            showError(addressBaseBean.getMsg());
        } else if (th != null) {
            showError(VolleyErrorHelper.getMessage(th, this));
        } else {
            showError("其它错误");
        }
    }

    @Override
    public void setToken(String tokenStr) {
    }

    /**
     * Null before the first load and after a 404; otherwise the server's list, shared by reference
     * with the current adapter.
     */
    private List<AddressListBean.AddressInfo> list;

    @Override
    public void setAddressListInfo(List<AddressListBean.AddressInfo> infos) {
        list = infos;
        // A successful load with no default entry marks the first entry as default before binding.
        // The loader is not hidden here, because the caller's success path already hid it.
        if (list != null && list.size() > 0) {
            adapter = new AddresssListAdapter(list, this);
            setDefaultAddressForEmpty();
            lv_address_list.setAdapter(adapter);
        } else {
            hideLoading();
            tv_add_new_address.setVisibility(View.VISIBLE);
            showNoDate(R.drawable.wsj_4, "没有可显示的结果");
        }
    }

    /**
     * Skips the refresh when no list has been bound yet.
     */
    private void notifyDataChanged() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void setDefaultAddress(int index) {
        if (list != null && list.size() > 0) {
            // Only the entry at index gets 1 and all others get 0, so index 2 in four entries
            // leaves entries 0, 1 and 3 at 0. An index outside the list clears every default, and
            // the change is local only.
            for (int i = 0; i < list.size(); i++) {
                if (index == i) {
                    list.get(i).setDefault(1);
                } else {
                    list.get(i).setDefault(0);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void DeleteAddress(int index) {
        delIndex = index;
        showLoading("正在删除选中地址...");
        // The id is taken from the cached list at delIndex, so index must fall within the list
        // loaded last.
        ApiService.volleyService.delAdrress(String.valueOf(list.get(delIndex).getId())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<AddressBaseBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<AddressBaseBean>() {
                    @Override
                    public void accept(@NonNull AddressBaseBean addressBaseBean) throws Exception {
                        // Delete success is code == 1, unlike the list call's success field; on
                        // success the list is refetched instead of edited locally.
                        if (addressBaseBean != null && addressBaseBean.getCode() == 1) {
                            hideLoading();
                            getAdddressListHttp();
                        } else {
                            handleError(addressBaseBean, null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        handleError(null, throwable);
                    }
                });
    }

    @Override
    public void editAddress(int index) {
        // The list's own entry is passed on after its userId and token are overwritten, and the
        // field keeps it as the last edited entry.
        addressInfo = list.get(index);
        Intent intent0 = new Intent(AddressListActivity.this, NewAddressActivity.class);
        intent0.putExtra("type", 2);
        addressInfo.setUserId(userId);
        addressInfo.setToken(gettokenStr);
        intent0.putExtra("addressInfo", addressInfo);
        startActivity(intent0);
    }

    private AddressListBean.AddressInfo addressInfo;

    @Override
    public void setAddNewAddresGone() {
        tv_add_new_address.setVisibility(View.GONE);
    }

    @Override
    public void setDeleteAddressSuccess() {
        // Drops the entry at delIndex from the cached list and binds a new adapter over it.
        list.remove(delIndex);
        lv_address_list.setAdapter(new AddresssListAdapter(list, this));
    }

    @Override
    public void setDefaultAddressSuccess() {
        // Reloads from the server instead of changing local flags.
        getAdddressListHttp();
    }


    @Override
    public void hideLoading() {
        // Does nothing when no dialog exists or it is no longer showing.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    @Override
    public void showError(String msg) {
        toast(msg);
    }

    @Override
    public void showRetry(String msg) {
    }

    @Override
    public void showLoading(String msg) {
        // A new dialog is built with the given message whenever none is showing. It is cancelable,
        // so back dismisses it.
        if (loading == null || !loading.isShowing()) {
            // While a dialog is already showing, a later call keeps the earlier message.
            loading = new AppLoadingDialog(this, msg, 2);
            loading.setCancelable(true);
            loading.show();
        }
    }


    /**
     * 获取用户编号
     *
     * @return
     */
    public String getUserId_2() {
        // Null until initViewsAndEvents has read the stored identity.
        return userId;
    }

    /**
     * 设置地址默认状态
     */
    public void setDefaultAddressForEmpty() {
        // The list must not be empty. Within this class it is called only after the size check in
        // setAddressListInfo. The server's default entry, when there is one, is kept.
        for (AddressListBean.AddressInfo info : list) {
            // Defaults [0, 1, 0] return at the second entry unchanged, while [0, 0] set the first
            // entry to 1.
            if (info.isDefault() == 1) {
                return;
            }
        }
        list.get(0).setDefault(1);
    }
}
