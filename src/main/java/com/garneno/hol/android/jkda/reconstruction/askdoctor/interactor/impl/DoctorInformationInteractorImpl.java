/*
 * Loads one page of doctor information through a lazily created DoctorInformationTask and reports
 * the outcome to the DoctorInformationListener supplied at construction. The task and its callback
 * are built on the first getDatas call and reused afterwards, so later calls only change the
 * paging and id parameters before running the task again. Each outcome reaches the listener
 * through either getDataSuccess or fail with code 0, whether it is a server reply, a transport
 * error or an exception thrown during setup.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.interactor.impl;

import android.content.Context;

import com.android.volley.TimeoutError;
import com.android.volley.task.DoctorInformationTask;
import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.common.bean.DoctorInformationMainBean;
import com.garneno.hol.android.jkda.common.bean.DoctorInformationResultBean;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.interactor.DoctorInformationInteractor;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.listener.DoctorInformationListener;

public class DoctorInformationInteractorImpl implements DoctorInformationInteractor {
    private Context context;
    private DoctorInformationTask task;

    //专门负责将数据回调到Presenter
    private DoctorInformationListener listener;

    public DoctorInformationInteractorImpl(Context context, DoctorInformationListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void getDatas(int page, int pageSize, String  operateId) {

        try {
            // Only the first call creates the task; later calls reconfigure and rerun the same
            // object.
            if (task == null) {
                task = new DoctorInformationTask(context, new HttpCallback<DoctorInformationResultBean>() {
                    @Override
                    public void success(DoctorInformationResultBean result) {
                        // A reply counts as success only when its success field is the string
                        // "true". Only the first data element is delivered: a data list of three
                        // entries passes entry 0, and a null or empty list passes a new
                        // DoctorInformationMainBean instead of failing.
                        if (result != null && "true".equals(result.getSuccess())) {
                            listener.getDataSuccess(result.getData() != null && !result.getData().isEmpty() ? result.getData().get(0) : new DoctorInformationMainBean());
                        } else {
                            // A null result reports the generic request-failed text. A non-null
                            // result with an empty message gets the no-related-information text,
                            // and any other result shows the server's own message.
                            listener.fail(0, result != null ? StringUtils.isEmpty(result.getMsg()) ? "暂无相关资讯" : result.getMsg() : "请求失败!");
                        }
                    }

                    @Override
                    public void fail(Exception e) {
                        // Timeouts get a connection-timeout message; any other transport error
                        // gets a server-error message.
                        if (e instanceof TimeoutError) {
                            listener.fail(0, "网络异常，连接超时！");
                        } else {
                            listener.fail(0, "服务器异常，请求失败！");
                        }

                    }
                }, DoctorInformationResultBean.class);

            }
            // These values are set on every call because the task instance is shared across calls
            // and would otherwise keep the previous call's settings.
            task.dialogProcessor = null;
            task.setPage(page);
            task.setPagesize(pageSize);
            task.setDocId( operateId);
            task.setSortId(1);
            task.run();
        } catch (Exception e) {
            listener.fail(0, e!=null? e.getMessage():"请求失败！");
        }
    }
}
