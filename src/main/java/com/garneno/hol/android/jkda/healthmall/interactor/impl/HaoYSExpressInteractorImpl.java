/*
 * Fetches logistics tracking data through an HTTP task and, when the reply is usable, fills the
 * ListView given at construction with an adapter built from the returned logistics list. The
 * Context and ListView are kept as fields because the asynchronous success callback uses them
 * later. A response code other than 1, or a missing info block, shows a toast instead of filling
 * the list.
 */
package com.garneno.hol.android.jkda.healthmall.interactor.impl;

import android.content.Context;
import android.widget.ListView;

import com.android.volley.task.HaoYSExpressTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.common.bean.HaoYSExpressResponseBean;
import com.garneno.hol.android.jkda.common.bean.HaoYsExpressBean;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.healthmall.interactor.HaoYSExpressInteractor;
import com.garneno.hol.android.jkda.healthmall.ui.activity.adapter.HaoYSAdapter;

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
                HaoYSExpressResponseBean responseBean = result.getResponse();
                // Only code 1 counts as success; the info block is checked next because a success
                // code can still arrive without data.
                if(responseBean.getCode()==1){
                    if(responseBean.getInfo()!=null){
                        listView.setAdapter(new HaoYSAdapter(context,responseBean.getInfo().getLogisticsList()));
                    }else{
                        ToastUtil.show(context, "暂无物流信息");
                    }
                }else{
                    ToastUtil.show(context, "暂无物流信息");
                }

            }

            // Failures are ignored here, so on a network error the list keeps whatever adapter it
            // had and no message is shown.
            @Override
            public void fail(Exception e) {
            }
        }, HaoYsExpressBean.class);
        try {
            // The cache type is set before run so that it applies to this request.
            haoYSExpressTask.setCacheType(CacheType.NO_CACHE);
            haoYSExpressTask.run();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
