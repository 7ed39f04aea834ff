/*
 * Loads doctor lists in two ways, by keyword with paging and by hospital and department, each
 * through its own task that is created on first use and then reused. Both tasks decode into
 * DoctorInfoBean and report to the same listener method, getDoctorSuccess, so the listener cannot
 * tell from the call which request produced the list. Failed or null responses and exceptions
 * raised while preparing a request all go to httpError with code 2.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.interactor.impl;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.GetMoreDoctorTask;
import com.android.volley.task.SeachDoctorTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.common.bean.DoctorInfoBean;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.MoreDoctorInteractor;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.MoreDoctorListBackListener;

public class MoreDoctorInteractorImpl implements MoreDoctorInteractor {

    /**
     * Must be an Activity, because both task constructors cast it.
     */
    Context context;
    
    MoreDoctorListBackListener listener;
    
    public MoreDoctorInteractorImpl(Context context,
    		MoreDoctorListBackListener listener) {
        this.context = context;
        this.listener = listener;
    }
    
    GetMoreDoctorTask getMoreDoctorTask;
    
    SeachDoctorTask seachDoctorTask;
    
    @Override
    public void getMoreDoctorHttp(CacheType cacheType,
    		boolean showDialogn,
    		String keyword,
    		int page,
    		int length) {
    	
        try {
            if(getMoreDoctorTask == null) {
            	getMoreDoctorTask = new GetMoreDoctorTask((Activity) context,
                        new HttpCallback<DoctorInfoBean>() {
                    @Override
                    public void success(DoctorInfoBean result) {
                    	
                    	// Only a non-null response with isSuccess true passes its data on; a
                    	// failed response forwards its own message and a null one a fixed fallback
                    	// text.
                    	if(result != null && result.isSuccess()){
                            listener.getDoctorSuccess(result.getData());
                        }else{
                            listener.httpError(result != null ? result.getMessage():"服务器异常!", 2);
                        }
                    	
                    }

                    @Override
                    public void fail(Exception e) {
                        listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);                        
                    }
                }, DoctorInfoBean.class);
            }
            
            getMoreDoctorTask.setCacheType(cacheType);
            getMoreDoctorTask.setKeyword(keyword);
            // page and length are set as given, with no range check here, and length becomes the
            // page size.
            getMoreDoctorTask.setPage(page);
            getMoreDoctorTask.setPageSize(length);
            
            // The reused task keeps its dialog processor between calls, so it is replaced or
            // cleared every time.
            if(showDialogn){
            	getMoreDoctorTask.dialogProcessor = new JztDialogProcessor(context);
            }else{
            	getMoreDoctorTask.dialogProcessor = null;
            }
            
            getMoreDoctorTask.run();
        } catch (Exception e) {
            // Exceptions from setup or run are reported like network failures, and any attached
            // dialog is hidden.
            listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);
            if(getMoreDoctorTask.dialogProcessor != null){
            	getMoreDoctorTask.dialogProcessor.hidDialog();
            }
        }
        
    }
    
    @Override
    public void getDoctorByDepartmentHttp(CacheType cacheType,
    	    boolean showDialogn,
    	    final String hospitalId,
    	    String deptCode){
        try {
            // Kept separate from getMoreDoctorTask, so a keyword search and a department listing
            // each keep their own settings between calls.
            if(seachDoctorTask == null) {
            	seachDoctorTask = new SeachDoctorTask((Activity) context,
                        new HttpCallback<DoctorInfoBean>() {
                    @Override
                    public void success(DoctorInfoBean result) {
                    	
                    	if(result != null && result.isSuccess()){
                            listener.getDoctorSuccess(result.getData());
                        }else{
                            listener.httpError(result != null ? result.getMessage():"服务器异常!", 2);
                        }
                    	
                    }

                    @Override
                    public void fail(Exception e) {
                        listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);                        
                    }
                }, DoctorInfoBean.class);
            }
            
            seachDoctorTask.setCacheType(cacheType);
            // Only hospital and department are set on this task; no keyword or page values are set
            // here.
            seachDoctorTask.setHospitalId(hospitalId);
            seachDoctorTask.setDeptCode(deptCode);
            
            if(showDialogn){
            	seachDoctorTask.dialogProcessor = new JztDialogProcessor(context);
            }else{
            	seachDoctorTask.dialogProcessor = null;
            }
            
            seachDoctorTask.run();
        } catch (Exception e) {
            // Reported with code 2 like the keyword path, and any attached dialog is hidden.
            listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);
            if(seachDoctorTask.dialogProcessor != null){
            	seachDoctorTask.dialogProcessor.hidDialog();
            }
        }
    	
    }
}
