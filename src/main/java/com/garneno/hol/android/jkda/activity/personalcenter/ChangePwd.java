/*
 * First step of the password change: the user enters a phone number, checkInfo validates it, and
 * sure stores flags in shared preferences and opens WriterCode with the number as the jump_phone
 * extra. RunBack shows a dialog with the server message when a response reports success 0.
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.activity.loginregister.CharsType;
import com.garneno.hol.android.jkda.activity.loginregister.WriterCode;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.ToastUtil;
import com.garneno.hol.android.jkda.widget.DialogModel;

import com.garneno.hol.android.jkda.base.annotate.BindView;

/** 
 * @Description 修改密码的第一个页面
 *
 */

public class ChangePwd extends BaseActivity {

	@BindView(click = true, id = R.id.cp_getCode)
	private Button cp_getCode;

	@BindView(click = true, id = R.id.cp_phone)
	private EditText cp_phone;

	@BindView(id = R.id.titleBackButton)
	private Button titleBackButton;

	@BindView(click = true, id = R.id.titleBarTxtValue)
	private TextView titleBarTxtValue;
    
    @BindView(click = true,id = R.id.ll_titleback)
    private LinearLayout ll_titleback;

	@Override
	public void setRootView() {
		setContentView(R.layout.change_pwd);

	}

	@Override
	public void initData() {
		setTitleBar(titleBarTxtValue,getString(R.string.change_pwd),titleBackButton);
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
			// sure runs only when checkInfo returns true, so an empty or badly formed number stops
			// here with a toast and no screen change.
			if (checkInfo()) {
				sure();
			}
			break;
		default:
			break;

		}

	}

	private void sure() {
		Global.sharedPreferencesSaveOrUpdate(
				ChangePwd.this, "jumpPh", "2");
		// Trimmed the same way as in checkInfo, so the extra holds exactly the value that was
		// validated, without surrounding spaces.
		String cp_phones = cp_phone.getText().toString().trim();
		Intent intent = new Intent();
		intent.putExtra("jump_phone", cp_phones);
		// 验证码发送过来的类型
		Global.sharedPreferencesSaveOrUpdate(
				ChangePwd.this,"codeVal", "2");
		// 表示是已经获取验证码
		Global.sharedPreferencesSaveOrUpdate(ChangePwd.this,
				"is_get_code", "2");

		intent.setClass(ChangePwd.this, WriterCode.class);
		startActivity(intent);
	}

	/**
	 * The trimmed number must be non-empty and pass StringUtils.isMobile. Each failure shows its own
	 * toast and returns false.
	 */
	private boolean checkInfo() {
		boolean valid = false;
		String fp_phones = cp_phone.getText().toString().trim();
		if (fp_phones.equals("")) {
			ToastUtil.show(this, "手机号不能为空！");
		} else {
			if (!StringUtils.isMobile(fp_phones)) {
				ToastUtil.show(this, "手机号格式错误！");
			} else {
				valid = true;
			}
		}
		return valid;
	}

	@Override
	public void RunBack(HttpBackResult res) {
		// A null result or any success value other than 0 is ignored; the dialog's single button
		// only dismisses it.
		if (res != null && res.getSuccess() == 0) {
			final DialogModel dialog = new DialogModel(this, "提示",
			            res.getMsg(), "确定", null, null);
		    dialog.show();
		    dialog.button1.setOnClickListener(new View.OnClickListener() {
		      @Override
		      public void onClick(View v) {
		    	  dialog.dismiss();
		      }
		     });
		}

	}

}
