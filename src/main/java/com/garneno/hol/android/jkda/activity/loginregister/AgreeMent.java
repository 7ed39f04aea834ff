/*
 * Shows a static agreement screen. It sets the layout and gives the title bar the agreement title
 * and its back button. A tap on either back control closes the activity, and server callbacks are
 * ignored.
 */
package com.garneno.hol.android.jkda.activity.loginregister;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;

import com.garneno.hol.android.jkda.base.annotate.BindView;

public class AgreeMent extends BaseActivity {
    
	@BindView(click = true, id = R.id.ll_titleback)
	private LinearLayout ll_titleback;
	@BindView(id = R.id.titleBackButton)
	private Button titleBackButton;
	@BindView(click = true, id = R.id.titleBarTxtValue)
	private TextView titleBarTxtValue;
	
	
	/**
	 * 加载布局文件
	 */
	@Override
	public void setRootView() {
		setContentView(R.layout.agreement);
		
	}
	
	@Override
	public void initData() {
		super.initData();
		setTitleBar(titleBarTxtValue, getString(R.string.title_activity_xieyi), titleBackButton);
	}
	
	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		// Both the title-back row and the back button call finish(), so either one returns to the
		// screen that opened this one.
		switch (v.getId()) {
		case R.id.ll_titleback:
		case R.id.titleBackButton:
			finish();
			break;
		}
	}
	
	@Override
	public void RunBack(HttpBackResult result) {
		
	}
	
}
