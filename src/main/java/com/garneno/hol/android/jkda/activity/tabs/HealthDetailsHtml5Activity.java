/*
 * Specializes Html5Activity to choose a detail title from billType and to load one clinical record
 * by structuring id. fetchReport shows the loading dialog, reads the health account from stored
 * preferences and starts the shared task. The callback then closes the dialog and takes one of
 * three paths: it hides the web view for an empty record, keeps the record's image list in
 * listResource, or shows the server message or a timeout toast.
 */
package com.garneno.hol.android.jkda.activity.tabs;

import android.view.View;

import com.android.volley.task.ClinicreCordsAsyncTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.common.bean.ClinicreCordsBean;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.utils.db.Conv;

public class HealthDetailsHtml5Activity extends Html5Activity {
	/**
	 * A single task is created with the activity and reconfigured on every fetchReport call, so
	 * each call overwrites the previous call's account and id.
	 */
	ClinicreCordsAsyncTask clinicreCordsAsyncTask = new ClinicreCordsAsyncTask(this, new HttpCallback<ClinicreCordsBean>() {
		@Override
		public void success(ClinicreCordsBean result) {
			result.getData();
			closeDialog();
			// A success value of 1 is the only accepted result. Any other value shows the server's
			// msg instead.
			if (1 == result.getSuccess()) {
				ClinicreCordsBean.ClinicreCordsData clinicreCordsData = result.getData();
				// A record counts as empty only when bill name, bill type and course name are all
				// null. In that case the web view is hidden and the no-data image is shown.
				if(clinicreCordsData.getBillName()== null && clinicreCordsData.getBilltype()==null && clinicreCordsData.getCourseName()==null){
					h5_webview.setVisibility(View.GONE);
					noDatasImageView.setVisibility(View.VISIBLE);
				}else{
			            /**
			             * 走正常流程
			             */
						listResource = clinicreCordsData.getImageList();
				}
			} else {
				ToastUtil.show(HealthDetailsHtml5Activity.this, result.getMsg());
			}

		}
		@Override
		public void fail(Exception e) {
			closeDialog();
			ToastUtil.show(HealthDetailsHtml5Activity.this, "服务器连接超时");
			
		}
	}, ClinicreCordsBean.class);
	@Override
	protected String getTopTitle() {
		String billTypeTxt;
		// For example, billType 4 gives the report detail title. Any code other than 2, 3, 4 or 99
		// falls back to the generic record title.
		switch (billType) {
		case 3://2处方，3体检,4报告单,99病程
			billTypeTxt = "体检详情";
			break;
		case 4:
			billTypeTxt = "报告单详情";
			break;
		case 2:
			billTypeTxt = "处方详情";
			break;
		case 99://2处方，3体检,4报告单,99病程
			billTypeTxt = "病程详情";
			break;
		default:
			billTypeTxt = "病历详情";
			break;
		}
		return billTypeTxt;
	}
	@Override
	protected void fetchReport(int structuring_id) { 
		loading.show();
		IdentityBean identityBean = PreferenceHelper.load(this, IdentityBean.class);
		String healthAccount = identityBean.getHealthAccount();
		try {
			// The cache type, account and id must all be set before run, because the task reads
			// them when the request starts.
			clinicreCordsAsyncTask.setCacheType(CacheType.CACHE_AVAILABLE);
			clinicreCordsAsyncTask.setHealthAccount(healthAccount);
			clinicreCordsAsyncTask.setStructuring_id(Conv.NS(structuring_id));
			clinicreCordsAsyncTask.run();
		} catch (Exception e) {
			// An exception thrown while starting the request never reaches the callback. The
			// dialog shown above is therefore closed here and the error is shown directly.
			if(loading != null && loading.isShowing()){
				loading.dismiss();
			}
			ToastUtil.show(HealthDetailsHtml5Activity.this, VolleyErrorHelper.getMessage(e, HealthDetailsHtml5Activity.this));
			e.printStackTrace();
		}
	}
	@Override
	protected String getH5Url() {
		// share_url is not declared in this class, so the page address comes from the inherited
		// field.
		return share_url;
	}

}
