/*
 * Fetches doctor detail data and doctor mark-source data over HTTP and reports each outcome to one
 * DoctorDetailListBackListener. Each request type has one task that is created on first use and
 * then reused, so its callback is built once and later calls only reset the parameters, cache type
 * and dialog before running it again. getDoctorMarkSourceHttp and getDoctorMarkSourceHttpByBean
 * share the same GetDoctorMarkSourceTask field, so whichever runs first creates it, and values set
 * by one stay on the task for the other. Failures, including exceptions thrown while preparing a
 * request, reach the listener through httpError with code 2.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.interactor.impl;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.GetDoctorDetailTask;
import com.android.volley.task.GetDoctorMarkSourceTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.common.bean.DoctorDetailBean;
import com.garneno.hol.android.jkda.common.bean.DoctorMarkSourceBean;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.reconstruction.registering.bean.DoctorMarkRequestBean;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.DoctorDetailInteractor;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.DoctorDetailListBackListener;

public class DoctorDetailInteractorImpl implements DoctorDetailInteractor {

    /**
     * Must be an Activity, because every task constructor below casts it.
     */
    Context context;
    	
    DoctorDetailListBackListener listener;
    
    public DoctorDetailInteractorImpl(Context context,
    		DoctorDetailListBackListener listener) {
        this.context = context;
        this.listener = listener;
    }
    
    
    /**
     * Kept for the life of this interactor; later calls change its settings and run it again
     * instead of building a new task.
     */
    GetDoctorDetailTask getDoctorDetailTask;
    
    @Override
    public void getDoctorDetailHttp(CacheType cacheType,
    		boolean showDialogn,
    		String hospitalId,
    		String deptCode,
    		String doctorCode,
    		String sourceType) {
        try {
            // The callback is attached only here, so the same callback object handles every later
            // call.
            if(getDoctorDetailTask == null) {
            	getDoctorDetailTask = new GetDoctorDetailTask((Activity) context,
                        new HttpCallback<DoctorDetailBean>() {
                    @Override
                    public void success(DoctorDetailBean result) {
                    	// Only the rows of the first element of the data list are forwarded; if
                    	// the data list has two entries, the second one is ignored.
                    	if(result != null && result.isSuccess()
                    			&& result.getData() != null && !result.getData().isEmpty()){
                    		listener.getDoctorDetailSuccess(result.getData().get(0).getRows());
                    	}else{
                    		// A null body, a response that is not successful, or one with no data
                    		// all get the same fixed message.
                    		listener.httpError("获取医生排班失败", 2);
                    	}
                    }

                    @Override
                    public void fail(Exception e) {
                        // VolleyErrorHelper turns the exception into a message using the context,
                        // and the code 2 matches every other error path.
                        listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);                        
                    }
                }, DoctorDetailBean.class);
            }
            getDoctorDetailTask.setCacheType(cacheType);
            // Unlike the mark-source requests, each string argument here goes through
            // StringUtils.getText before it is set.
            getDoctorDetailTask.setHospitalId(StringUtils.getText(hospitalId));
            getDoctorDetailTask.setDeptCode(StringUtils.getText(deptCode));
            getDoctorDetailTask.setDoctorCode(StringUtils.getText(doctorCode));
            getDoctorDetailTask.setSourceType(StringUtils.getText(sourceType));
            
            // Because the task is reused, the dialog processor is replaced on each call and
            // cleared when no dialog is wanted; otherwise a processor from an earlier call with
            // showDialogn true would stay attached.
            if(showDialogn){
            	getDoctorDetailTask.dialogProcessor = new JztDialogProcessor(context);
            }else{
            	getDoctorDetailTask.dialogProcessor = null;
            }
            
            getDoctorDetailTask.run();
        } catch (Exception e) {
            // An exception from a setter or from run is reported the same way as a network
            // failure, and then the attached dialog, if any, is hidden.
            listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);
            if(getDoctorDetailTask.dialogProcessor != null){
            	getDoctorDetailTask.dialogProcessor.hidDialog();
            }
        }
    }
    
    GetDoctorMarkSourceTask getDoctorMarkSourceTask;
    
	@Override
	public void getDoctorMarkSourceHttp(CacheType cacheType, boolean showDialogn, String hospitalId,
			String deptCode, String doctorCode, String clinicDate,
			String clinicDuration) {
		try {
            // This field is also created by getDoctorMarkSourceHttpByBean, and both build the same
            // callback, so it does not matter which method runs first for how results are
            // reported.
            if(getDoctorMarkSourceTask == null) {
            	getDoctorMarkSourceTask = new GetDoctorMarkSourceTask((Activity) context,
                        new HttpCallback<DoctorMarkSourceBean>() {
                    @Override
                    public void success(DoctorMarkSourceBean result) {
                    	// A null result is reported as an error, like the detail request.
                    	if(result != null){
                    		// The whole result is passed on without checking a success flag,
                    		// unlike the detail request.
                    		listener.getDoctorMarkSourceSucess(result);
                    	}else{
                    		listener.httpError("获取号源失败", 2);
                    	}
                    }

                    @Override
                    public void fail(Exception e) {
                        listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);                        
                    }
                }, DoctorMarkSourceBean.class);
            }
            getDoctorMarkSourceTask.setCacheType(cacheType);
            // These values are set unchanged. sourceType and hisScheduleId are not set here, so
            // any values left by an earlier getDoctorMarkSourceHttpByBean call remain on the
            // shared task.
            getDoctorMarkSourceTask.setHospitalId(hospitalId);
            getDoctorMarkSourceTask.setDeptCode(deptCode);
            getDoctorMarkSourceTask.setClinicDate(clinicDate);
            getDoctorMarkSourceTask.setClinicDuration(clinicDuration);
            getDoctorMarkSourceTask.setDoctorCode(doctorCode);
            
            if(showDialogn){
            	getDoctorMarkSourceTask.dialogProcessor = new JztDialogProcessor(context);
            }else{
            	getDoctorMarkSourceTask.dialogProcessor = null;
            }
            
            getDoctorMarkSourceTask.run();
        } catch (Exception e) {
            listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);
            if(getDoctorMarkSourceTask.dialogProcessor != null){
            	getDoctorMarkSourceTask.dialogProcessor.hidDialog();
            }
        }
	}
	
	@Override
    public void getDoctorMarkSourceHttpByBean(CacheType cacheType, boolean showDialogn, DoctorMarkRequestBean bean) {
        try {
            if(getDoctorMarkSourceTask == null) {
                getDoctorMarkSourceTask = new GetDoctorMarkSourceTask((Activity) context,
                        new HttpCallback<DoctorMarkSourceBean>() {
                    @Override
                    public void success(DoctorMarkSourceBean result) {
                        if(result != null){
                            listener.getDoctorMarkSourceSucess(result);
                        }else{
                            listener.httpError("获取号源失败", 2);
                        }
                    }

                    @Override
                    public void fail(Exception e) {
                        listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);
                    }
                }, DoctorMarkSourceBean.class);
            }
            
            // With a null bean nothing is set or run and the listener gets no call at all,
            // although the task may already have been created above.
            if(bean != null){
                getDoctorMarkSourceTask.setCacheType(cacheType);
                getDoctorMarkSourceTask.setHospitalId(bean.getHospitalId());
                getDoctorMarkSourceTask.setDeptCode(bean.getDeptCode());
                getDoctorMarkSourceTask.setClinicDate(bean.getClinicDate());
                getDoctorMarkSourceTask.setClinicDuration(bean.getClinicDuration());
                getDoctorMarkSourceTask.setDoctorCode(bean.getDoctorCode());
                // This is the only path that sets sourceType and hisScheduleId on the shared
                // mark-source task.
                getDoctorMarkSourceTask.setSourceType(bean.getSourceType());
                getDoctorMarkSourceTask.setHisScheduleId(bean.getHisScheduleId());
                
                if(showDialogn){
                    getDoctorMarkSourceTask.dialogProcessor = new JztDialogProcessor(context);
                }else{
                    getDoctorMarkSourceTask.dialogProcessor = null;
                }
                
                getDoctorMarkSourceTask.run();
            }
        } catch (Exception e) {
            // Reported with code 2 like the other paths, and any attached dialog is hidden.
            listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);
            if(getDoctorMarkSourceTask.dialogProcessor != null){
                getDoctorMarkSourceTask.dialogProcessor.hidDialog();
            }
        }
    }
}
