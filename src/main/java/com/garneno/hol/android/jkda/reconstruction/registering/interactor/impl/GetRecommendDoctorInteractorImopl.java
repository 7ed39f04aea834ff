/*
 * Requests recommended doctors for a hospital, department and doctor code, and passes the returned
 * data, or an error message with code 2, to a GetRecommendDoctorListener. One task is created with
 * its callback on the first call and reused after that; before each run only the cache type, the
 * three codes and the dialog choice are reset.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.interactor.impl;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.GetRecommendDoctorTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.common.bean.RecommendDoctorBean;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.GetRecommendDoctorInteractor;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.GetRecommendDoctorListener;

public class GetRecommendDoctorInteractorImopl implements GetRecommendDoctorInteractor {

    /**
     * Must be an Activity, because the task constructor casts it.
     */
    Context context;
    
    GetRecommendDoctorListener listener;
    
    public GetRecommendDoctorInteractorImopl(Context context,
    		GetRecommendDoctorListener listener) {
        this.context = context;
        this.listener = listener;
    }
    
    GetRecommendDoctorTask getRecommendDoctorTask;

	@Override
	public void getRecommendDoctoHttp(CacheType cacheType,
			boolean showDialogn, String hospitalId, String deptCode,
			String doctorCode) {
		try {
            if(getRecommendDoctorTask == null) {
            	getRecommendDoctorTask = new GetRecommendDoctorTask((Activity) context,
                        new HttpCallback<RecommendDoctorBean>() {
                    @Override
                    public void success(RecommendDoctorBean result) {
                    	if(result != null && result.isSuccess()){
                            listener.getRecommendDoctorSuccess(result.getData());
                        }else{
                            // A failed response supplies its own message; a null response gets a
                            // fixed fallback text.
                            listener.httpError(result != null ? result.getMessage():"服务器异常!", 2);
                        }
                    }

                    @Override
                    public void fail(Exception e) {
                        listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);
                    }
                }, RecommendDoctorBean.class);
            }
            getRecommendDoctorTask.setCacheType(cacheType);
            // The three strings are set as given, with no StringUtils.getText step as in the
            // doctor detail request.
            getRecommendDoctorTask.setHospitalId(hospitalId);
            getRecommendDoctorTask.setDeptCode(deptCode);
            getRecommendDoctorTask.setDoctorCode(doctorCode);
            
            // Cleared when no dialog is wanted, so that a processor from an earlier call on the
            // reused task is not kept.
            if(showDialogn){
            	getRecommendDoctorTask.dialogProcessor = new JztDialogProcessor(context);
            }else{
            	getRecommendDoctorTask.dialogProcessor = null;
            }
            
            getRecommendDoctorTask.run();
        } catch (Exception e) {
            // Exceptions raised while configuring or running the task are reported like network
            // failures, and any attached dialog is hidden.
            listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);
            if(getRecommendDoctorTask.dialogProcessor != null){
            	getRecommendDoctorTask.dialogProcessor.hidDialog();
            }
        }
	}
}
