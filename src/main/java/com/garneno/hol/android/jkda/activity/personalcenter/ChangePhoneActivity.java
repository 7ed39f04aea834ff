/*
 * Shows the stored "telephone" value as the current number. Submit writes four preference flags
 * and then opens QuickRegisterActivity. The back controls finish the screen, and RunBack ignores
 * results.
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.activity.loginregister.QuickRegisterActivity;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;

/**
 * 更换手机号码
 */
public class ChangePhoneActivity extends BaseActivity {

	private TextView titleBarTxtValue;
	private LinearLayout ll_titleback;// 头部返回布局
	private Button titleBackButton, change_submit;// 返回按钮/提交按钮
	private TextView change_pnohe;// 现在的手机号
	
	@Override
	public void setRootView() {
		setContentView(R.layout.change_phone);
		initView();
	}

	private void initView() {
		// 头部
		titleBarTxtValue = (TextView) findViewById(R.id.titleBarTxtValue);
		titleBackButton = (Button) findViewById(R.id.titleBackButton);
		ll_titleback = (LinearLayout) findViewById(R.id.ll_titleback);
		// 内容
		change_pnohe = (TextView) findViewById(R.id.change_pnohe);
		change_submit = (Button) findViewById(R.id.change_submit);

		titleBackButton.setOnClickListener(this);
		ll_titleback.setOnClickListener(this);
		change_submit.setOnClickListener(this);
	}

	@Override
	public void initData() {
		super.initData();
		setTitleBar(this.titleBarTxtValue, getString(R.string.cphone),this.titleBackButton);
		// 加载当前手机号
		change_pnohe.setText(GlobalUtil.sharedPreferencesRead(ChangePhoneActivity.this, "telephone"));
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.ll_titleback:
		case R.id.titleBackButton:
			finish();
			break;
		case R.id.change_submit:
			// These keys overlap with the ones AccountSafeActivity and ChangePwdActivity write
			// with other values; writing them right before startActivity keeps them set to this
			// screen's values when QuickRegisterActivity opens.
			GlobalUtil.sharedPreferencesSaveOrUpdate(ChangePhoneActivity.this, "jumpVa", "2");
			GlobalUtil.sharedPreferencesSaveOrUpdate(ChangePhoneActivity.this, "jumpPh", "3");
			GlobalUtil.sharedPreferencesSaveOrUpdate(ChangePhoneActivity.this, "jumpCh", "1");
			GlobalUtil.sharedPreferencesSaveOrUpdate(ChangePhoneActivity.this, "codeVal", "1");
			startActivity(new Intent(ChangePhoneActivity.this,QuickRegisterActivity.class));
			break;

		default:
			break;
		}
	}

	@Override
	public void RunBack(HttpBackResult httpBackResult) {
	}
}
