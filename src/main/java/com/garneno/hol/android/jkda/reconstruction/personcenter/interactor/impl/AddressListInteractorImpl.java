/*
 * Runs the address-list screen's HTTP calls (token fetch, list load, set-default and delete) and
 * reports each outcome to an AddressListBackListener. Each operation owns one task object, built
 * on first use with a callback that stays fixed from then on. Every later call only resets the
 * cache type, request fields and dialog processor, then calls run again. List, set-default and
 * delete replies count as success only with code 1, while the token reply is forwarded as is. A
 * rejected or null reply, a failed request or an exception while preparing a task ends in
 * httpError with 2 as its second argument.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.interactor.impl;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.AddressListTask;
import com.android.volley.task.DeleteAddressListTask;
import com.android.volley.task.TokenTask;
import com.android.volley.task.UpdataAddressask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.common.bean.AddressListBean;
import com.garneno.hol.android.jkda.common.bean.TokenBean;
import com.garneno.hol.android.jkda.reconstruction.personcenter.interactor.AddressListInteractor;
import com.garneno.hol.android.jkda.reconstruction.personcenter.listener.AddressListBackListener;
import com.garneno.hol.android.jkda.reconstruction.personcenter.view.AddressListView;

public class AddressListInteractorImpl implements AddressListInteractor {

    /**
     * Receives every result and error; set once in the constructor and used from all four
     * callbacks.
     */
    private AddressListBackListener listener;
    private AddressListTask addressListTask;
    private DeleteAddressListTask deleteAddressListTask;
    private UpdataAddressask updataAddressask;
    /**
     * Shared by all set-default calls: written before each run and read when a reply arrives, so
     * if calls overlap, a reply is judged by the flag of the latest call, not the one that sent
     * it.
     */
    private boolean updataIsLast;
    /**
     * Each task constructor casts this to Activity inside the try, so a non-Activity context
     * raises a ClassCastException that is caught and reported through httpError.
     */
    private Context context;
    private TokenTask  tokenTask;

    public AddressListInteractorImpl(Context context, AddressListBackListener listener, AddressListView addressListView) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void getTokenttp(CacheType cacheType, boolean showDialogn) {
        try {
            if (tokenTask == null) {
                tokenTask = new TokenTask((Activity) context, new HttpCallback<TokenBean>() {
                    @Override
                    public void success(TokenBean result) {
                        // The token result is handed over without a code check, unlike the other
                        // three operations.
                        listener.tokenSuccess(result);
                    }

                    @Override
                    public void fail(Exception error) {
                        listener.httpError(VolleyErrorHelper.getMessage(error, context), 2);
                    }
                }, TokenBean.class);
            }
            tokenTask.setCacheType(cacheType);
            // The processor is replaced on every call; assigning null clears one left behind by an
            // earlier call that asked for the dialog.
            if (showDialogn) {
                tokenTask.dialogProcessor = new JztDialogProcessor(context);
            } else {
                tokenTask.dialogProcessor = null;
            }
            tokenTask.run();
        } catch (Exception e) {
            listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);
        }
    }
    @Override
    public void getAddressListHttp(CacheType cacheType, boolean showDialogn,String userid,String token) {
        try {
            if (addressListTask == null) {
                addressListTask = new AddressListTask((Activity) context, new HttpCallback<AddressListBean>() {
                    @Override
                    public void success(AddressListBean result) {
                        // A null reply gets a fixed message because there is no getMsg to read
                        // from it.
                        if (result != null && result.getCode() == 1) {
                            listener.addressListSuccess(result.getData());
                        } else {
                            listener.httpError(result != null ? result.getMsg() : "服务器异常!", 2);
                        }
                    }

                    @Override
                    public void fail(Exception error) {
                        listener.httpError(VolleyErrorHelper.getMessage(error, context), 2);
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
            listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);
        }
    }

    /**
     * isLast decides whether the reply is reported at all: with false, both a successful and a
     * rejected reply are dropped without notice, while a network failure still reaches httpError
     * because fail ignores the flag.
     */
    @Override
    public void setDefaultAddressHttp(final AddressListBean.AddressInfo addressInfo, String token, CacheType cacheType, boolean showDialog, final boolean isLast) {
        try {
            if (updataAddressask == null) {
                updataAddressask = new UpdataAddressask((Activity) context, new HttpCallback<AddressListBean>() {
                    @Override
                    public void success(AddressListBean result) {
                        // Read at reply time from the shared field, not captured per call.
                        if (updataIsLast) {
                            if (result != null && result.getCode() == 1) {

                                listener.setDefaultAddressSuccess(result);
                            } else {
                                listener.httpError(result != null ? result.getMsg() : "服务器异常!", 2);
                            }

                        }
                    }

                    @Override
                    public void fail(Exception error) {
                        listener.httpError(VolleyErrorHelper.getMessage(error, context), 2);
                    }
                }, AddressListBean.class);
            }
            updataAddressask.setCacheType(cacheType);
            updataAddressask.setAddressInfo(addressInfo);
            // Written before run so that the reply to this very call sees the matching flag.
            updataIsLast = isLast;
            if (showDialog) {
                updataAddressask.dialogProcessor = new JztDialogProcessor(context);
            } else {
                updataAddressask.dialogProcessor = null;
            }
            updataAddressask.run();
        } catch (Exception e) {
            listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);
        }
    }

    @Override
    public void deleteAddressHttp(int typeId, String token, CacheType cacheType, boolean showDialog) {
        try {
            if (deleteAddressListTask == null) {
                deleteAddressListTask = new DeleteAddressListTask((Activity) context, new HttpCallback<AddressListBean>() {
                    @Override
                    public void success(AddressListBean result) {
                        if (result != null && result.getCode() == 1) {
                            listener.deleteSuccess(result);
                        } else {
                            listener.httpError(result != null ? result.getMsg() : "服务器异常!", 2);
                        }
                    }

                    @Override
                    public void fail(Exception error) {
                        listener.httpError(VolleyErrorHelper.getMessage(error, context), 2);
                    }
                }, AddressListBean.class);
            }
            deleteAddressListTask.setCacheType(cacheType);
            // The int id is sent as its decimal string, e.g. 42 becomes "42".
            deleteAddressListTask.setId(typeId+"");
            deleteAddressListTask.setAccess_token(token);
            if (showDialog) {
                deleteAddressListTask.dialogProcessor = new JztDialogProcessor(context);
            } else {
                deleteAddressListTask.dialogProcessor = null;
            }
            deleteAddressListTask.run();
        } catch (Exception e) {
            listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);
        }
    }
}
