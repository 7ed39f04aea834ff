/*
 * Shows the app-wide disease list held by JztApplication in a list view and, when the user
 * confirms, sends it through UpdateDiseaseInfoTask for the health account stored in shared
 * preferences. The task is built once as a field, and its callback hands server replies to
 * successBack and shows network failures as a toast. A success code of 1 empties the shared
 * disease list and closes the screen. Cancel and the title back button close the screen without
 * sending anything.
 */
package com.garneno.hol.android.jkda.ui.report.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.base.annotate.BindView;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.ui.report.adapter.DiseaseListAdapter;
import com.garneno.hol.android.jkda.ui.report.task.UpdateDiseaseInfoTask;

import org.json.JSONException;

/**
 * 新增检验项目-model
 * 
 */

public class AddAnalysisActivity extends BaseActivity {
	@BindView(id = R.id.lv_report_add_annalysis)
	private ListView lv_report_add_annalysis;
	@BindView(id = R.id.titleBarTxtValue)
	private TextView titleBarTxtValue;
	@BindView(id = R.id.titleBackButton, click = true)
	private Button titleBackButton;
	@BindView(id = R.id.btn_add_annalysis_cannel, click = true)
	private Button btn_cannel;
	@BindView(id = R.id.btn_add_annalysis_ok, click = true)
	private Button btn_ok;
	private DiseaseListAdapter diseaseListAdapter;
	/**
	 * One task instance is created with the activity and reused on every confirm tap. Its success
	 * callback forwards to successBack, and its failure callback logs the error and shows a
	 * readable message as a toast.
	 */
	final UpdateDiseaseInfoTask updateDiseaseInfoTask = new UpdateDiseaseInfoTask(
			this, new HttpCallback<HttpBackResult>() {
				public void success(HttpBackResult result) {
					AddAnalysisActivity.this.successBack(result);
				}

				public void fail(Exception e) {
					LoggerUtils.e(UpdateDiseaseInfoTask.class.getName(),
							"error at UpdateDiseaseInfoTask", e);
					ToastUtil.show(
							AddAnalysisActivity.this,
							VolleyErrorHelper.getMessage(e,
									AddAnalysisActivity.this));
				}
			}, new JztDialogProcessor(this), HttpBackResult.class);

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_report_add_annalysis);
	}

	@Override
	public void initData() {
		super.initData();
		setTitleBar(titleBarTxtValue, "健康报告", titleBackButton);
		// The adapter is given the list object returned by JztApplication, not a new list, so
		// successBack later clears the same list this view displays.
		diseaseListAdapter = new DiseaseListAdapter(AddAnalysisActivity.this,
				JztApplication.getInstance().getDiseaseList());
		lv_report_add_annalysis.setAdapter(diseaseListAdapter);

	}

	@Override
	public void RunBack(HttpBackResult httpResult) {

	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.btn_add_annalysis_ok:
			updateDiseaseInfo();
			break;
		case R.id.btn_add_annalysis_cannel:
		// Cancel and the title back button share this branch, so both leave without sending the
		// list.
		case R.id.titleBackButton:
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * The health account is read from shared preferences under "reportHealthAccount" on every
	 * call. Database or JSON errors are printed and shown to the user as a toast.
	 */
	private void updateDiseaseInfo() {
		try {
			updateDiseaseInfoTask
					.setHealthAccount(GlobalUtil.sharedPreferencesRead(
							AddAnalysisActivity.this, "reportHealthAccount"));
			updateDiseaseInfoTask.run();
		} catch (DatabaseException | JSONException e) {
			e.printStackTrace();
			ToastUtil.show(AddAnalysisActivity.this,
					VolleyErrorHelper.getMessage(e, AddAnalysisActivity.this));
		}
	}

	private void successBack(HttpBackResult result) {
		// A code of 0 means the server refused, and its message is shown while the screen stays
		// open. Any code other than 0 or 1 is ignored, so nothing visible happens.
		switch (result.getSuccess()) {
		case 0:
			ToastUtil.show(AddAnalysisActivity.this, result.getMsg());
			break;
		case 1:
			// The shared list is emptied before finishing, so any later reader of JztApplication's
			// disease list starts from an empty list.
			JztApplication.getInstance().getDiseaseList().clear();
			AddAnalysisActivity.this.finish();
			break;
		default:
			break;
		}
	}

}
