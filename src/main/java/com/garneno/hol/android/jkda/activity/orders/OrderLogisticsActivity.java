/*
 * Shows a static logistics screen from the order_logistics_info layout, with its title set in
 * initWidget; the only click handled is the top back button, which runs the normal back behaviour.
 */
package com.garneno.hol.android.jkda.activity.orders;

import android.view.View;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;

public class OrderLogisticsActivity extends BaseActivity {
	
	private TextView top_title;

	@Override
	public void setRootView() {
		setContentView(R.layout.order_logistics_info);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText("物流");
		findViewById(R.id.top_back).setOnClickListener(this);
	}
	
	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			onBackPressed();
			break;

		default:
			break;
		}
	}
	
	
	

}
