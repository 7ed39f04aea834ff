/*
 * Updates and deletes a patient card record over HTTP, each through its own task that is created
 * on first use and reused on later calls, and reports outcomes to one
 * EditPatientIdCardBackListener. Both methods take their request fields as positional string
 * arguments and set them on the task together with the cache type and dialog choice, then run it.
 * A response counts as success only when it is non-null and isSuccess is true; otherwise the
 * server's message, or a fixed fallback text for a null response, goes to httpError with code 2.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.interactor.impl;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.DelPatientIdCardTask;
import com.android.volley.task.UpdatePatientIdCardTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.common.bean.PatientIdCardBean;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.EditPatientIdCardInteractor;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.EditPatientIdCardBackListener;

public class EditPatientIdCardInteractorImpl implements
		EditPatientIdCardInteractor {

	/**
	 * Must be an Activity, because both task constructors cast it.
	 */
	private Context context;

	private EditPatientIdCardBackListener listener;

	public EditPatientIdCardInteractorImpl(Context context,
			EditPatientIdCardBackListener listener) {
		super();
		this.context = context;
		this.listener = listener;
	}

	private DelPatientIdCardTask delPatidentIdCardTask;

	private UpdatePatientIdCardTask updatePatientIdCardTask;

	@Override
	public void updatePatientIdCardHttp(CacheType cacheType,
			boolean showDialogn, String... params) {
		try {
			// The callback is attached only when the task is created, so every later update call
			// shares it.
			if (updatePatientIdCardTask == null) {
				updatePatientIdCardTask = new UpdatePatientIdCardTask(
						(Activity) context,
						new HttpCallback<PatientIdCardBean>() {
							@Override
							public void success(PatientIdCardBean result) {
								if (result != null && result.isSuccess()) {
									listener.updatePatientIdCarSuccess();
								} else {
									// A response that arrived but failed passes on the server's
									// own message; only a null response gets the fixed text.
									if (result != null) {
										listener.httpError(
												result.getMessage(),
												2);
									}else{
										listener.httpError(
												"服务器异常!", 2);
									}
								}
							}

							@Override
							public void fail(Exception e) {
								listener.httpError(VolleyErrorHelper
										.getMessage(e, context),
										2);
							}
						}, PatientIdCardBean.class);
			}

			updatePatientIdCardTask.setCacheType(cacheType);
			// params must hold at least six values in this order: card id, card number, hospital
			// id, id card number, name, order phone. A shorter array throws inside the try after
			// the task already exists, so the error reaches the listener through the catch.
			updatePatientIdCardTask.setCardId(StringUtils.getText(params[0]));
			updatePatientIdCardTask.setCardNum(StringUtils.getText(params[1]));
			updatePatientIdCardTask.setHospitalId(StringUtils.getText(params[2]));
			updatePatientIdCardTask.setIdCardNum(StringUtils.getText(params[3]));
			updatePatientIdCardTask.setName(StringUtils.getText(params[4]));
			updatePatientIdCardTask.setOrderPhone(StringUtils.getText(params[5]));

			// The task is reused, so the dialog processor is set or cleared on every call;
			// otherwise a processor from an earlier call would stay attached.
			if (showDialogn) {
				updatePatientIdCardTask.dialogProcessor = new JztDialogProcessor(context);
			} else {
				updatePatientIdCardTask.dialogProcessor = null;
			}

			updatePatientIdCardTask.run();
		} catch (Exception e) {
            listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);
            if(updatePatientIdCardTask.dialogProcessor != null){
                updatePatientIdCardTask.dialogProcessor.hidDialog();
            }
        }
	}

	@Override
	public void deletePatientIdCardHttp(CacheType cacheType,
			boolean showDialogn, String... params) {
		try {
			if (delPatidentIdCardTask == null) {
				delPatidentIdCardTask = new DelPatientIdCardTask(
						(Activity) context,
						new HttpCallback<PatientIdCardBean>() {
							@Override
							public void success(PatientIdCardBean result) {
								if (result != null && result.isSuccess()) {
									listener.deletePatientIdCarSuccess();
								} else {
									if (result != null) {
										listener.httpError(
												result.getMessage(),
												2);
									}else{
										listener.httpError(
												"服务器异常!", 2);
									}
								}
							}

							@Override
							public void fail(Exception e) {
								listener.httpError(VolleyErrorHelper
										.getMessage(e, context),
										2);
							}
						}, PatientIdCardBean.class);
			}
			delPatidentIdCardTask.setCacheType(cacheType);
			// Only params[0], the card id, is read, and extra values are ignored; an empty array
			// throws here and is reported through the catch.
			delPatidentIdCardTask.setCardId(StringUtils.getText(params[0]));

			if (showDialogn) {
				delPatidentIdCardTask.dialogProcessor = new JztDialogProcessor(context);
			} else {
				delPatidentIdCardTask.dialogProcessor = null;
			}

			delPatidentIdCardTask.run();
		} catch (Exception e) {
            listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);
            if(delPatidentIdCardTask.dialogProcessor != null){
            	delPatidentIdCardTask.dialogProcessor.hidDialog();
            }
		}
	}

}
