/*
 * Requests the KPI list for one health account through a KPIListTask and reports back to a
 * MyHealthKpiCallBackListener. Success hands the parsed KPIListBean to getKPIListSuccess. Failures
 * reported by the task and exceptions thrown while setting up or running it both go to fail with
 * the caller's tag.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.impl;

import android.content.Context;

import com.android.volley.task.KPIListTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.common.bean.KPIListBean;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.MyHealthKPIInteractor;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.listener.MyHealthKpiCallBackListener;

import org.json.JSONException;

public class MyHealthKPIInteractorImpl implements MyHealthKPIInteractor {
    private Context mContext;
    public MyHealthKPIInteractorImpl(Context context) {
        mContext = context;
    }

    /**
     * 描述：设备数据查询展示
     *
     * @param tag
     * @param callBackListener
     * @param healthAccount
     */
    @Override
    public void getKPIList(final int tag,
                           final MyHealthKpiCallBackListener callBackListener, String healthAccount) {

        // A new task is built on each call, so no state is shared between requests.
        KPIListTask task = new KPIListTask(mContext,
                new HttpCallback<KPIListBean>() {
                    @Override
                    public void success(KPIListBean result) {
                        callBackListener.getKPIListSuccess(result);

                    }

                    @Override
                    public void fail(Exception e) {
                        // Only the failure path carries tag back; success passes the result alone.
                        callBackListener.fail(tag,e);

                    }
                }, KPIListBean.class);
        // If setting params or starting the task throws, the exception is printed and passed
        // to the listener's fail callback.
        try {
            // Parameters and cache settings must be in place before run(), which starts the
            // request with whatever has been configured.
            task.putParams("healthAccount", healthAccount);
            task.setCacheType(CacheType.CACHE_AVAILABLE);
            task.setIsMonopolize(false);
            task.run();
        } catch (DatabaseException e) {
            e.printStackTrace();
            callBackListener.fail(tag, e);
        } catch (JSONException e) {
            e.printStackTrace();
            callBackListener.fail(tag, e);
        }
    }
}
