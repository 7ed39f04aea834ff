/*
 * Shows the about-product screen: setRootView inflates the layout, initData fills the title bar
 * and puts ConfigUtils.VERSIONNAME into the version label, and widgetClick closes the screen on
 * either back control.
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.utils.ConfigUtils;

import com.garneno.hol.android.jkda.base.annotate.BindView;

/**
 * 关于产品
 * 
 */

public class AboutProduce extends BaseActivity {

	@BindView(id = R.id.titleBackButton)
	private Button titleBackButton;
	@BindView(click = true, id = R.id.titleBarTxtValue)
	private TextView titleBarTxtValue;
	@BindView(click = true, id = R.id.version_num)
	private TextView version_num;

	@BindView(click = true, id = R.id.ll_titleback)
	private LinearLayout ll_titleback;

	@Override
	public void setRootView() {
		setContentView(R.layout.about_produce);
	}

	@Override
	public void initData() {
		setTitleBar(titleBarTxtValue,getString(R.string.about_produce),titleBackButton);
		super.initData();
		version_num.setText(ConfigUtils.VERSIONNAME);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.ll_titleback:
		// The back layout and the back button share one branch, so a tap on either calls finish,
		// and other taps fall through to nothing.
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
