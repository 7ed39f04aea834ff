/*
 * Shows the bind-email screen. initData picks the submit label from the stored "email" preference,
 * and the submit button always opens EmailAddressActivity. The back controls finish this screen.
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

/**
 * 绑定邮箱界面
 */
public class BindEmailActivity extends BaseActivity{
	private TextView titleBarTxtValue;
	private LinearLayout ll_titleback;// 头部返回布局
	private Button titleBackButton;// 返回按钮
	private TextView bind_email;
	private Button bind_submit;

	@Override
	public void setRootView() {
		setContentView(R.layout.bind_email);
		intiView();
	}
	
	private void intiView(){
		// 头部
		titleBarTxtValue = (TextView) findViewById(R.id.titleBarTxtValue);
		titleBackButton = (Button) findViewById(R.id.titleBackButton);
		ll_titleback = (LinearLayout) findViewById(R.id.ll_titleback);
		
		bind_email = (TextView)findViewById(R.id.bind_email);
		bind_submit = (Button)findViewById(R.id.bind_submit);
		titleBackButton.setOnClickListener(this);
		ll_titleback.setOnClickListener(this);
		bind_submit.setOnClickListener(this);
	}

	@Override
	public void initData() {
		super.initData();
		setTitleBar(this.titleBarTxtValue, getString(R.string.bind_email), this.titleBackButton);
		// The same rule as AccountSafeActivity applies: an empty or one-character stored email
		// keeps the layout's label, and a longer one switches it to 修改邮箱.
		if(StringUtils.isEmpty(GlobalUtil.sharedPreferencesRead(BindEmailActivity.this, "email"))){
		}else{
			if(GlobalUtil.sharedPreferencesRead(BindEmailActivity.this, "email").length()>1){
				bind_submit.setText("修改邮箱");
			}
		}
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.ll_titleback:
		case R.id.titleBackButton:
			this.finish();
			break;
		case R.id.bind_submit:
			// Opens the address screen whatever the label says; this screen stays on the back
			// stack underneath it.
			startActivity(new Intent(BindEmailActivity.this,EmailAddressActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void RunBack(HttpBackResult httpBackResult) {
	}

}
