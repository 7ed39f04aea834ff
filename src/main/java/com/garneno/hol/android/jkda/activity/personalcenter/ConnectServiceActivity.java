/*
 * Customer-service contact screen. It shows the app's version name and lets the user dial the
 * service number or compose an email to the service address; both back views close it.
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.utils.DeviceUtils;

public class ConnectServiceActivity extends BaseActivity {
	private TextView versionNum;
	private Button titleBackButton;
	private TextView titleBarTxtValue;
	private LinearLayout ll_titleback;


	@Override
	public void setRootView() {
		// initData reads titleBarTxtValue and titleBackButton, which are only assigned in initView
		// called here.
		setContentView(R.layout.connect_service);
		initView();
	}

	private void initView() {
		titleBarTxtValue = (TextView) findViewById(R.id.titleBarTxtValue);
		titleBackButton = (Button) findViewById(R.id.titleBackButton);
		ll_titleback = (LinearLayout) findViewById(R.id.ll_titleback);
		findViewById(R.id.kf_phone).setOnClickListener(this);
		findViewById(R.id.kf_email).setOnClickListener(this);
		titleBackButton.setOnClickListener(this);
		ll_titleback.setOnClickListener(this);
		versionNum=(TextView)findViewById(R.id.tv_version_num);
		// The version text is a fixed prefix followed by the version name from DeviceUtils.
		versionNum.setText("健康998  V"+getAppInfo());
	}

	/**
	 * 获取应用信息
	 */
	private String getAppInfo() {
		return DeviceUtils.getVersionName(this);
	}
	@Override
	public void initData() {
		setTitleBar(titleBarTxtValue, getString(R.string.connect_ser), titleBackButton);
		super.initData();
		
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);

		switch (v.getId()) {
		case R.id.ll_phone:
		case R.id.kf_phone:
			// ACTION_DIAL only fills the dialer with the number; the user still has to place the
			// call.
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:4000000000"));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		case R.id.kf_email:
			Uri uri = Uri.parse("mailto:service@example.com");
			// SENDTO with a mailto URI limits the choices to email apps, and createChooser shows
			// the picker on every tap.
			startActivity(Intent.createChooser(
					new Intent(Intent.ACTION_SENDTO, uri), "请选择邮件类应用"));
			break;

		case R.id.ll_titleback:
		case R.id.titleBackButton:
			this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void RunBack(HttpBackResult result) {
	
		
	}

}
