/*
 * Shows an empty-report screen whose title depends on the caseType extra. Both the title back
 * button and the hardware back key go through goBack. goBack only finishes when the type extra is
 * 17; for any other value it opens MainActivity first, then finishes.
 */
package com.garneno.hol.android.jkda.ui.report.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.activity.MainActivity;
import com.garneno.hol.android.jkda.base.annotate.BindView;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;

/**
 * 无报告类
 *
 */

public class NoReportActivity extends BaseActivity {

	@BindView(id = R.id.titleBarTxtValue) private  TextView titleBarTxtValue;
	@BindView(click = true, id = R.id.titleBackButton) private  Button titleBackButton;

	private String title;
	private int type = 0;
	
	//类型，1是病例2是处方3是健康4是化验单
	private int caseType = 0;
	
	@Override
	public void RunBack(HttpBackResult result) {
		
	}
	@Override
	public void setRootView() {
		setContentView(R.layout.activity_report_no);
	}
	
	@Override
	public void initData() {
		super.initData();
		
		Bundle bundle = getIntent().getExtras();

		if(bundle!=null){

			// Without extras both values stay 0, so the general health report title is used.
			// getInt also yields 0 for a missing key.
			this.caseType = bundle.getInt("caseType");
			type = bundle.getInt("type");
		}
		
		//处理title的问题
		if(caseType==1){
			title = getString(R.string.common_case_title);
		}
		else if(caseType==2){
			title = getString(R.string.common_prescription_title);
		}
		else if(caseType == 3){
			title = getString(R.string.common_health_title);		}
		else if( caseType == 4) {

			title = getString(R.string.common_laboratory_sheet_title);
		}

		else{
			title = getString(R.string.common_health_report_title);
		}

		setTitleBar(titleBarTxtValue, title, titleBackButton);		
	}
	
	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.titleBackButton:
			goBack();
			break;
		default:
			break;
		}

	}
	
	private void goBack() {
		// For example, type 17 only closes this screen, while type 0 opens MainActivity before
		// closing.
		if(type == 17){
			finish();
		}else{
			startActivity(new Intent(this, MainActivity.class));
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { // 响应返回键盘响应--防止点击返回
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			// Returning true consumes the key, so the default back handling does not also run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
