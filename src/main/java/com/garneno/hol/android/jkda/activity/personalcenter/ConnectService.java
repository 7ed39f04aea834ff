/*
 * Shows the contact-service screen from its layout, sets its title and closes on either back
 * control; it sends no requests, so RunBack is empty.
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;

import com.garneno.hol.android.jkda.base.annotate.BindView;

public class ConnectService extends BaseActivity {

	@BindView(id = R.id.titleBackButton)
	private Button titleBackButton;
	@BindView(click = true, id = R.id.titleBarTxtValue)
	private TextView titleBarTxtValue;
	@BindView(click = true, id = R.id.ll_titleback)
    private LinearLayout ll_titleback;
	
	@Override
	public void setRootView() {
		setContentView(R.layout.connect_service);

	}

	@Override
	public void initData() {
		// The title comes from the connect_ser string resource and is set before super.initData.
		setTitleBar(titleBarTxtValue,getString(R.string.connect_ser),titleBackButton);
		super.initData();

	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.ll_titleback:
	    // The back layout and back button share one branch, so a tap on either calls finish.
	    case R.id.titleBackButton:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void RunBack(HttpBackResult arg0) {
		
	}
}
