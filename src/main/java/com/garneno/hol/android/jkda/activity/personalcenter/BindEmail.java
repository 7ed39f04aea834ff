/*
 * Shows the bind-email screen: initData sets the title and, when a stored email exists, relabels
 * the submit button as a change action, and the submit button opens EmailAddress, where the
 * address is entered.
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
import com.garneno.hol.android.jkda.utils.Global;

import com.garneno.hol.android.jkda.base.annotate.BindView;

/**
 * @Description 绑定邮箱类
 *
 *
 */

public class BindEmail extends BaseActivity {

	@BindView(click = true, id = R.id.bind_submit)
	private Button bind_submit;
	@BindView(click = true, id = R.id.bind_email)
	private TextView bind_email;

	@BindView(id = R.id.titleBackButton)
	private Button titleBackButton;
	@BindView(click = true, id = R.id.titleBarTxtValue)
	private TextView titleBarTxtValue;
	
	@BindView(click = true, id = R.id.ll_titleback)
    private LinearLayout ll_titleback;
	
	@Override
	public void setRootView() {
		setContentView(R.layout.bind_email);
	}

	@Override
	public void initData() {
		super.initData();
		setTitleBar(titleBarTxtValue,getString(R.string.bind_email),titleBackButton);
		// All three checks must pass before the label changes: the stored value is not "", not
		// null, and longer than one character. A one-character value keeps the default label, the
		// same case AccountSafe shows as unbound.
		if (!"".equals(Global.sharedPreferencesRead(
				BindEmail.this, "email"))) {
			if (Global.sharedPreferencesRead(BindEmail.this,
					"email") != null) {
				if (Global.sharedPreferencesRead(
						BindEmail.this, "email").length() > 1) {
					bind_submit.setText("修改邮箱");
				}
			}
		}
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.ll_titleback:
	    case R.id.titleBackButton:
			finish();
			break;
		case R.id.bind_submit:
			// EmailAddress opens the same way for binding and for changing; no extras are passed.
			Intent it = new Intent(BindEmail.this, EmailAddress.class);
			startActivity(it);
			break;
		default:
			break;
		}

	}
	
	@Override
	public void RunBack(HttpBackResult arg0) {
		
	}
}
