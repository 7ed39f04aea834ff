/*
 * Queries an appointment state by intention id, mobile phone and patient id, and reports the
 * result to an HDFAppointmentStateListener. The task is built once with its callback and then
 * reused. Success is decided by the error code string rather than by an isSuccess flag.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.interactor.impl;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.GetHDFAppointmentStateTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.common.bean.HDFAppointmentStateBean;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.HDFAppointmentStateInteractor;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.HDFAppointmentStateListener;

public class HDFAppointmentStateInteractorImpl implements
		HDFAppointmentStateInteractor {

	private Context context;

	private HDFAppointmentStateListener listener;

	public HDFAppointmentStateInteractorImpl(Context context,
			HDFAppointmentStateListener listener) {
		super();
		this.context = context;
		this.listener = listener;
	}

	private GetHDFAppointmentStateTask getHDFAppointmentStateTask;

	@Override
	public void hdfAppointmentStateHttp(CacheType cacheType,
			boolean showDialogn, String... params) {
		try {
			if (getHDFAppointmentStateTask == null) {
				getHDFAppointmentStateTask = new GetHDFAppointmentStateTask(
						(Activity) context,
						new HttpCallback<HDFAppointmentStateBean>() {
							@Override
							public void success(HDFAppointmentStateBean result) {
								// Success means getErrorCode equals the string "0". Any other
								// code, for example "1", sends getMsg to httpError, and a null
								// response sends a fixed fallback text.
								if (result != null && result.getErrorCode().equals("0")) {
									listener.getHDFAppointmentStateSuccess(result);
								} else {
									listener.httpError(
											result != null ? result.getMsg()
													: "服务器异常!",
											2);
								}
							}

							@Override
							public void fail(Exception e) {
								listener.httpError(VolleyErrorHelper
										.getMessage(e, context),
										2);
							}
						}, HDFAppointmentStateBean.class);
			}

			getHDFAppointmentStateTask.setCacheType(cacheType);
			// params needs at least three values in this order: intention id, mobile phone,
			// patient id. A shorter array throws inside the try and is reported through the catch.
			getHDFAppointmentStateTask.setIntentionId(params[0]);
			getHDFAppointmentStateTask.setMoblePhone(params[1]);
			getHDFAppointmentStateTask.setPatientId(params[2]);
			// Reset on every call because the task object is reused, so an earlier call's
			// processor is not carried over.
			if (showDialogn) {
				getHDFAppointmentStateTask.dialogProcessor = new JztDialogProcessor(context);
			} else {
				getHDFAppointmentStateTask.dialogProcessor = null;
			}

			getHDFAppointmentStateTask.run();
		} catch (Exception e) {
			listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);
			if (getHDFAppointmentStateTask.dialogProcessor != null) {
				getHDFAppointmentStateTask.dialogProcessor.hidDialog();
			}
		}
	}

}
