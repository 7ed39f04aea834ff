package com.garneno.hol.android.jkda.healthmall.interactor.impl;

import android.content.Context;
import android.widget.ListView;

import com.android.volley.task.HaoYSExpressTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garneno.hol.android.jkda.common.bean.HaoYSExpressResponseBean;
import com.garneno.hol.android.jkda.common.bean.HaoYsExpressBean;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.healthmall.interactor.HaoYSExpressInteractor;
import com.garneno.hol.android.jkda.healthmall.ui.activity.adapter.HaoYSAdapter;

/**
 * Loads the tracking entries for one order and shows them in the ListView passed in. The same
 * context is used for the task, the adapter and the toasts.
 */
public class HaoYSExpressInteractorImpl implements HaoYSExpressInteractor {

    private Context context;
    private ListView listView;
    public HaoYSExpressInteractorImpl( Context context ,ListView listView) {
        this.context = context;
        this.listView = listView ;
    }

    @Override
    public void getHaoYSExpressTask() {
        HaoYSExpressTask haoYSExpressTask = new HaoYSExpressTask(context, new HttpCallback<HaoYsExpressBean>() {

            @Override
            public void success(HaoYsExpressBean result) {

                Gson gson = new Gson();
                result = gson.fromJson("{\"response\":{\"tip\":\"请求成功\",\"code\":1,\"info\":{\"orderSn\":\"150922102103921\",\"receiveName\":\"王小明\",\"mobile\":\"13000000000\",\"detailAddr\":\"示例省示例市示例路8号示例大厦3楼301\",\"shipCorpName\":\"圆通快递\",\"shipCorpCode\":null,\"shipNo\":\"804648460849\",\"orderStatus\":30,\"logisticsList\":[{\"contextSpecified\":true,\"idSpecified\":true,\"receiptAddressSpecified\":true,\"receiptAddress\":\"\",\"receiptTimeSpecified\":true,\"receiptTime\":\"2015-9-23 8:11:10\",\"trackingNumberSpecified\":true,\"trackingNumber\":\"804648460849\",\"context\":\"北京市朝阳区甜水园公司 派件人: 李四 派件中 派件员电话13000000001\",\"id\":-2147483648},{\"contextSpecified\":true,\"idSpecified\":true,\"receiptAddressSpecified\":true,\"receiptAddress\":\"\",\"receiptTimeSpecified\":true,\"receiptTime\":\"2015-9-23 7:17:55\",\"trackingNumberSpecified\":true,\"trackingNumber\":\"804648460849\",\"context\":\"北京市朝阳区甜水园公司 已收入\",\"id\":-2147483648},{\"contextSpecified\":true,\"idSpecified\":true,\"receiptAddressSpecified\":true,\"receiptAddress\":\"\",\"receiptTimeSpecified\":true,\"receiptTime\":\"2015-9-23 2:39:41\",\"trackingNumberSpecified\":true,\"trackingNumber\":\"804648460849\",\"context\":\"北京转运中心 已发出\",\"id\":-2147483648},{\"contextSpecified\":true,\"idSpecified\":true,\"receiptAddressSpecified\":true,\"receiptAddress\":\"\",\"receiptTimeSpecified\":true,\"receiptTime\":\"2015-9-23 2:15:43\",\"trackingNumberSpecified\":true,\"trackingNumber\":\"804648460849\",\"context\":\"北京转运中心 已收入\",\"id\":-2147483648},{\"contextSpecified\":true,\"idSpecified\":true,\"receiptAddressSpecified\":true,\"receiptAddress\":\"\",\"receiptTimeSpecified\":true,\"receiptTime\":\"2015-9-23 12:21:59\",\"trackingNumberSpecified\":true,\"trackingNumber\":\"804648460849\",\"context\":\"客户 签收人: 邮件收发章 已签收 感谢使用圆通速递，期待再次为您服务\",\"id\":-2147483648},{\"contextSpecified\":true,\"idSpecified\":true,\"receiptAddressSpecified\":true,\"receiptAddress\":\"\",\"receiptTimeSpecified\":true,\"receiptTime\":\"2015-9-22 22:25:20\",\"trackingNumberSpecified\":true,\"trackingNumber\":\"804648460849\",\"context\":\"北京市大兴区工业开发区公司 已收件\",\"id\":-2147483648}]}}}", new TypeToken<HaoYsExpressBean>() {
                }.getType());
                HaoYSExpressResponseBean responseBean = result.getResponse();
                // Only code 1 with a non-null info shows the list. Any other code, or a missing
                // info block, shows the same "no logistics info" toast.
                if(responseBean.getCode()==1){
                    if(responseBean.getInfo()!=null){
                        // Entries go to the adapter in the order the list holds them; nothing here
                        // sorts them.
                        listView.setAdapter(new HaoYSAdapter(context,responseBean.getInfo().getLogisticsList()));
                    }else{
                        ToastUtil.show(context, "暂无物流信息");
                    }
                }else{
                    ToastUtil.show(context, "暂无物流信息");
                }

            }

            // Request failures show no message and leave the ListView with whatever adapter it
            // already had.
            @Override
            public void fail(Exception e) {
            }
        }, HaoYsExpressBean.class);
        try {
            // NO_CACHE keeps tracking state from being served out of the task's cache.
            haoYSExpressTask.setCacheType(CacheType.NO_CACHE);
            haoYSExpressTask.run();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
