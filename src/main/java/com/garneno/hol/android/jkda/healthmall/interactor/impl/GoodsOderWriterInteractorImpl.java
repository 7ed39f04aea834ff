/*
 * Backs the order-writing screen with data kept in shared preferences and with order submission
 * tasks. getList reads the selected cart items saved as JSON under selectCartJson. updateCartDatas
 * copies the value saved under unSelectCartJson over mallCartListJson, so the selected goods drop
 * out of the stored cart. getTotalNum sums quantities. submitOrder and submitVideoOrder each build
 * one SubmitOrderTask on first use and then reuse it, reporting to the listener; both need an
 * Activity context and the listener from the two-argument constructor.
 */
package com.garneno.hol.android.jkda.healthmall.interactor.impl;

import android.app.Activity;
import android.content.Context;

import com.android.volley.TimeoutError;
import com.android.volley.task.SubmitOrderTask;
import com.android.volley.task.base.HttpCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garneno.hol.android.jkda.common.bean.SubmitOrderBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.healthmall.bean.CartListBean;
import com.garneno.hol.android.jkda.healthmall.interactor.GoodsOderWriterInteractor;
import com.garneno.hol.android.jkda.healthmall.listener.SubmitOrderListener;
import com.garneno.hol.android.jkda.utils.Global;

import java.util.List;

public class GoodsOderWriterInteractorImpl implements GoodsOderWriterInteractor {
    /**
     * Normal-order task, created on the first submitOrder call; its callback stays bound to the
     * listener held at that time.
     */
    private SubmitOrderTask task;
    /**
     * Video-order task, kept separate so its type, address and inquiry id never mix with normal
     * orders.
     */
    private SubmitOrderTask videoTask;
    private Context context;
    private SubmitOrderListener listener;

    public GoodsOderWriterInteractorImpl(Context context,SubmitOrderListener submitOrderListener) {
        this.context = context;
        this.listener = submitOrderListener;
    }
    /**
     * With this constructor the listener stays null. The submit methods report only through the
     * listener, so they need the two-argument constructor.
     */
    public GoodsOderWriterInteractorImpl(Context context) {
        this.context = context;
    }

    @Override
    public List<CartListBean.CartBean> getList() {
        String cartListBeanJson = GlobalUtil.sharedPreferencesRead(context, "selectCartJson");
        CartListBean selectList = new CartListBean();
        // Missing or empty JSON leaves the new CartListBean in place, so the list returned is
        // whatever a fresh bean holds.
        if (!StringUtils.isEmpty(cartListBeanJson)) {
            // The date pattern tells Gson how to parse date fields inside the stored JSON.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            selectList = gson.fromJson(cartListBeanJson, CartListBean.class);

            // Gson can return null, for example for the literal JSON null, so a fresh bean is used
            // instead.
            if (selectList == null) {
                selectList = new CartListBean();
            }
        }

        return selectList.getList();
    }

    @Override
    public void updateCartDatas() {
        //当前商品从购物车中删除
        String unSelectCartJson = GlobalUtil.sharedPreferencesRead(context, "unSelectCartJson");
        // The unselected snapshot must have been saved under unSelectCartJson before this call,
        // because the whole stored cart is replaced by whatever that read returns.
        ShoppingCartInteractorImpl.sharedPreferencesSaveOrUpdate(context, "mallCartListJson", unSelectCartJson);
    }

    @Override
    public int getTotalNum(List<CartListBean.CartBean> selectedList) {
        // Adds up each item's count, so items with counts 2 and 3 give 5. A null or empty list
        // gives 0.
        int total = 0;
        if (selectedList != null) {
            for (int i = 0; i < selectedList.size(); i++) {
                total = total + selectedList.get(i).getCount();
            }
        }

        return total;
    }

    @Override
    public void submitOrder(final SubmitOrderBean b) {
        try {
            // The task and its callback are built once and reused by later calls of submitOrder.
            // submitVideoOrder uses its own task.
            if (task == null) {
                task = new SubmitOrderTask((Activity) context, new HttpCallback<SubmitOrderBean>() {
                    @Override
                    public void success(SubmitOrderBean result) {
                        // A result counts as placed only when it carries a non-empty order id.
                        // Otherwise the listener gets the server's msg, or a generic text when the
                        // result is null.
                        if (result != null && !StringUtils.isEmpty(result.getOrdersId())) {
                            listener.submitOrderSuccess(result);
                        } else {
                            listener.fail(0, result!=null? result.getMsg():"服务器异常,提交失败");
                        }
                    }

                    @Override
                    public void fail(Exception e) {
                        // Timeouts get a connection message; every other failure gets one generic
                        // submit-failed text.
                        if (e instanceof TimeoutError) {
                            listener.fail(0, "网络异常，连接超时！");
                        } else {
                            listener.fail(0, "服务器异常,提交失败！");
                        }
                    }
                }, SubmitOrderBean.class);
            }

            //普通咨询to购物
            String operateId = Global.sharedPreferencesRead(context, "fromDoctorOperateId");
            // A stored fromDoctorOperateId, when non-empty, is written into the bean that was
            // passed in, so the caller's object is changed.
            if(operateId!=null && operateId.length()>0){
                b.setOperateId(operateId);
            }

            // The shared task takes the new bean on every run, replacing the bean from the
            // previous call.
            task.setSubmitOrderBean(b);
            task.dialogProcessor = null;
            task.run();
        } catch (Exception e) {
            // Any exception here, including a ClassCastException when the context is not an
            // Activity, becomes one generic failure.
            listener.fail(0, "提交失败!");
        }
    }

    @Override
    public void submitVideoOrder(final String addressId, String inquiryId) {
        try {
            if (videoTask == null) {
                videoTask = new SubmitOrderTask((Activity) context, new HttpCallback<SubmitOrderBean>() {
                    @Override
                    public void success(SubmitOrderBean result) {
                        // Unlike submitOrder, the result is passed straight on without checking
                        // for an order id.
                        listener.submitOrderSuccess(result);
                    }

                    @Override
                    public void fail(Exception e) {
                        // Timeouts first, then the exception's own message when it is non-empty,
                        // then a generic server message.
                        if (e instanceof TimeoutError) {
                            listener.fail(0, "网络异常，连接超时！");
                        } else if (e != null && !StringUtils.isEmpty(e.getMessage())) {
                            listener.fail(0, e.getMessage());
                        } else {
                            listener.fail(0, "服务器异常！");
                        }

                    }
                }, SubmitOrderBean.class);
            }

            // The type, address and inquiry id stay set on the video task after this call.
            videoTask.setType(2);
            videoTask.setAddressId(addressId);
            videoTask.setInquiryId(inquiryId);
            videoTask.dialogProcessor = null;
            videoTask.run();
        }catch (Exception e){
            // A failure while building or starting the video task reports the exception's own
            // message to the listener.
            listener.fail(0, e!=null?e.getMessage():"异常");
        }
    }
}
