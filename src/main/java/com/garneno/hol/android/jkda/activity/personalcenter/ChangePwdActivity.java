/*
 * Collects a phone number for the forgotten-password flow. A tap on cp_getCode runs checkInfo, and
 * only a number that passes reaches sure. sure stores preference flags and passes the trimmed
 * number to WriterCodeActivity as the "jump_phone" extra. RunBack shows the server message in a
 * dialog when success is 0 and ignores other values.
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.activity.loginregister.WriterCodeActivity;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.DialogModel;

/**
 * 忘记密码更改密码时 的手机号填写页面
 */
public class ChangePwdActivity extends BaseActivity {
	private TextView titleBarTxtValue;
	private LinearLayout ll_titleback;// 头部返回布局
	private Button titleBackButton,cp_getCode;
	private EditText cp_phone;
	@Override
	public void setRootView() {
		setContentView(R.layout.change_pwd);
		intiView();
	}
	
	private void intiView(){
		// 头部
		titleBarTxtValue = (TextView) findViewById(R.id.titleBarTxtValue);
		titleBackButton = (Button) findViewById(R.id.titleBackButton);
		ll_titleback = (LinearLayout) findViewById(R.id.ll_titleback);
		// 内容
		cp_phone = (EditText) findViewById(R.id.cp_phone);
		cp_getCode = (Button) findViewById(R.id.cp_getCode);
		
		titleBackButton.setOnClickListener(this);
		ll_titleback.setOnClickListener(this);
		cp_getCode.setOnClickListener(this);
	}

	@Override
	public void initData() {
		setTitleBar(this.titleBarTxtValue, getString(R.string.change_pwd), this.titleBackButton);
		super.initData();
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.ll_titleback:
		case R.id.titleBackButton:
			finish();
			break;
		case R.id.cp_getCode:
			// Validation comes first, so the flags are written and the next screen opened only for
			// a number that passed.
			if(this.checkInfo()){
				this.sure();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 确定
	 */
	private void sure() {
		GlobalUtil.sharedPreferencesSaveOrUpdate(ChangePwdActivity.this, "jumpPh", "2");
		// The input is trimmed the same way as in checkInfo, so the number passed on is the one
		// that was validated.
		String cp_phones = cp_phone.getText().toString().trim();
		Intent intent = new Intent();// 创建Intent对象
		intent.putExtra("jump_phone", cp_phones);
		GlobalUtil.sharedPreferencesSaveOrUpdate(ChangePwdActivity.this, "codeVal", "2");
		/* 标示用户是否再次获取了验证码 */
		GlobalUtil.sharedPreferencesSaveOrUpdate(this, "is_get_code", "2");
		intent.setClass(ChangePwdActivity.this, WriterCodeActivity.class);
		startActivity(intent);
	}
	/**
	 * 校验用户手机号填写是否正确
	 */
	private boolean checkInfo() {
		// The empty check runs before isMobile, so input of only spaces trims to "" and shows
		// 手机号不能为空 instead of the format error; a non-empty number that fails StringUtils.isMobile
		// shows 手机号格式错误.
		boolean flag = false;
		String fp_phones = cp_phone.getText().toString().trim();
		if (StringUtils.isEmpty(fp_phones)) {
			ToastUtil.show(ChangePwdActivity.this, "手机号不能为空！");
			flag = false;
		} else if (!StringUtils.isMobile(fp_phones)) {
			ToastUtil.show(ChangePwdActivity.this, "手机号格式错误！");
			flag = false;
		} else {
			flag = true;
		}
		return flag;
	}
	@Override
	public void RunBack(HttpBackResult httpBackResult) {
		if (httpBackResult == null) {
			return;
		}
		switch (httpBackResult.getSuccess()) {
		case 0:
			// dialog is used inside its own button listener, so it must stay effectively final;
			// button1 only dismisses it.
			DialogModel dialog = new DialogModel(ChangePwdActivity.this,
	    			"提示", httpBackResult.getMsg(), "确定",null, null);
	    		dialog.show();
	    		dialog.button1.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
	    		});
			break;
		case 1:
			break;

		default:
			break;
		}
	}

	
}
