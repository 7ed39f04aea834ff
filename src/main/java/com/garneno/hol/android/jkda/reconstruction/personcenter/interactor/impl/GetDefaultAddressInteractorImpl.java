/*
 * Fetches a token or the user's address list and reduces the list to a single address for a
 * GetDefaultAdressPresenter. Like the other interactors here, each task is built on first use with
 * a fixed callback and then reused. The cache type, user id, token and dialog processor are set
 * again on every call. A reply whose success flag is 1 goes through getAddressFromList, so the
 * presenter may receive null when the list is null or empty. Failures, exceptions and rejected
 * replies all land in addressHttpError.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.interactor.impl;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.AddressListTask;
import com.android.volley.task.TokenTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.common.bean.AddressListBean;
import com.garneno.hol.android.jkda.common.bean.TokenBean;
import com.garneno.hol.android.jkda.reconstruction.personcenter.interactor.GetDefaultAddressInteractor;
import com.garneno.hol.android.jkda.reconstruction.personcenter.presenter.GetDefaultAdressPresenter;

import java.util.List;

public class GetDefaultAddressInteractorImpl implements GetDefaultAddressInteractor {
    private AddressListTask addressListTask;
    private GetDefaultAdressPresenter getDefaultAdressPresenter;
    /**
     * Cast to Activity when a task is built; a non-Activity context makes that cast throw inside
     * the try, and the error is reported through addressHttpError.
     */
    private Context context;
    private TokenTask tokenTask;
    public GetDefaultAddressInteractorImpl(Context context ,GetDefaultAdressPresenter getDefaultAdressPresenter) {
        this.context=context;
        this.getDefaultAdressPresenter=getDefaultAdressPresenter;
    }

    @Override
    public void getTokenttp(CacheType cacheType, boolean showDialogn) {
        try {
            if (tokenTask == null) {
                tokenTask = new TokenTask((Activity) context, new HttpCallback<TokenBean>() {
                    @Override
                    public void success(TokenBean result) {
                        // Only the token string is passed on, not the whole bean.
                        getDefaultAdressPresenter.getTokenSuccess(result.getToken());
                    }

                    @Override
                    public void fail(Exception error) {
                        getDefaultAdressPresenter.addressHttpError(VolleyErrorHelper.getMessage(error, context));
                    }
                }, TokenBean.class);
            }
            tokenTask.setCacheType(cacheType);
            if (showDialogn) {
                tokenTask.dialogProcessor = new JztDialogProcessor(context);
            } else {
                tokenTask.dialogProcessor = null;
            }
            tokenTask.run();
        } catch (Exception e) {
            getDefaultAdressPresenter.addressHttpError(VolleyErrorHelper.getMessage(e, context));
        }
    }
    @Override
    public void getDefaultAddressHttp(CacheType cacheType, boolean showDialogn, String userid, String token) {
            try {
                if (addressListTask == null) {
                    addressListTask = new AddressListTask((Activity) context, new HttpCallback<AddressListBean>() {
                        @Override
                        public void success(AddressListBean result) {
                            // This reply is judged by getSuccess()==1, whereas
                            // AddressListInteractorImpl judges the same bean type by getCode()==1.
                            if(result!=null&&result.getSuccess()==1){
                                getDefaultAdressPresenter.getDefaultAddressSuccess(getAddressFromList(result.getData()));
                            }else {
                                getDefaultAdressPresenter.addressHttpError(result != null ? result.getMsg() : "服务器异常!");
                            }
                        }
                        @Override
                        public void fail(Exception error) {
                         getDefaultAdressPresenter.addressHttpError(VolleyErrorHelper.getMessage(error, context));
                        }
                    }, AddressListBean.class);
                }
                addressListTask.setCacheType(cacheType);
                addressListTask.setUserId(userid);
                addressListTask.setAccess_token(token);

                if (showDialogn) {
                    addressListTask.dialogProcessor = new JztDialogProcessor(context);
                } else {
                    addressListTask.dialogProcessor = null;
                }
                addressListTask.run();
            } catch (Exception e) {
                getDefaultAdressPresenter.addressHttpError(VolleyErrorHelper.getMessage(e, context));
            }
    }
    // 返回标记为默认的地址，没有则取第一条
    private AddressListBean.AddressInfo getAddressFromList(List<AddressListBean.AddressInfo> list) {
        // A null or empty list gives null. Otherwise the first entry with isDefault()==1 wins;
        // e.g. flags [0,1,1] return index 1, and [0,0] falls back to index 0.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isDefault()==1) {
                    return list.get(i);
                }
            }
            return list.get(0);
        }
        return null;
    }

}
