/*
 * Shows the account and security screen and routes its rows to other screens. Each time it comes
 * to the foreground, onResume refills the health account, phone and email labels from shared
 * preferences, so values changed on the screens it opens show up on return. Taps on the phone or
 * email rows open ChangePhone or BindEmail only when SystemTool.checkNet reports a connection;
 * otherwise an inline banner shows the error until it is tapped. The password row writes jump
 * flags and opens ForgetPwd, while the back key and back controls start MainFragmentActivity
 * instead of finishing.
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.activity.loginregister.ForgetPwd;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.utils.Global;

import com.garneno.hol.android.jkda.base.annotate.BindView;
import org.kymjs.kjframe.utils.StringUtils;
import org.kymjs.kjframe.utils.SystemTool;

/** 
 * @Description 帐户与安全类
 *
 */

public class AccountSafe extends BaseActivity {

	@BindView(click = true, id = R.id.acc_phone)
	private RelativeLayout acc_phone;

	@BindView(click = true, id = R.id.phone_txt)
	private TextView phone_txt;

	@BindView(click = true, id = R.id.phone_heal)
	private TextView phone_heal;

	@BindView(click = true, id = R.id.phone_to)
	private ImageView phone_to;

	@BindView(click = true, id = R.id.acc_email)
	private RelativeLayout acc_email;

	@BindView(click = true, id = R.id.email_txt)
	private TextView email_txt;

	@BindView(click = true, id = R.id.email_email)
	private TextView email_email;

	@BindView(click = true, id = R.id.email_to)
	private ImageView email_to;

	@BindView(click = true, id = R.id.acc_pwd)
	private RelativeLayout acc_pwd;

	@BindView(click = true, id = R.id.email_txt)
	private TextView pwd_txt;

	@BindView(click = true, id = R.id.email_to)
	private ImageView pwd_to;

	@BindView(click = true, id = R.id.health_heal)
	private TextView health_heal;

	@BindView(click = true, id = R.id.login_toast)
	private RelativeLayout login_toast;
	@BindView(click = true, id = R.id.ll_titleback)
	private LinearLayout ll_titleback;

	@BindView(click = true, id = R.id.login_toast_txtv)
	private TextView login_toast_txtv;
	@BindView(click = true, id = R.id.login_toast_a)
	private ImageView login_toast_a;
	@BindView(id = R.id.titleBackButton)
	private Button titleBackButton;
	@BindView(click = true, id = R.id.titleBarTxtValue)
	private TextView titleBarTxtValue;

	@Override
	public void setRootView() {
		setContentView(R.layout.account_safe);
	}

	@Override
	public void initData() {
		setTitleBar(titleBarTxtValue,getString(R.string.account_safe),titleBackButton);
		super.initData();

	}

	@Override
	protected void onResume() {
		super.onResume();
		health_heal.setText(Global.sharedPreferencesRead(
				AccountSafe.this, "healthAccount")); 
		phone_heal.setText(Global.sharedPreferencesRead(
				AccountSafe.this, "telephone"));
		// 邮箱地址
		String isBindVal = Global.sharedPreferencesRead(
				AccountSafe.this, "email");
		if (StringUtils.isEmpty(isBindVal)) {
			email_email.setText("未绑定");
			email_email.setTextColor(Color.RED);
		} else {
			if (isBindVal.length() > 1) {
				email_email.setText(isBindVal);
				email_email.setTextColor(Color.BLACK);
			} else {
				email_email.setText("未绑定");
				email_email.setTextColor(Color.RED);
			}
		}
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			// Clears the isRequestJifen flag before starting the main screen; the on-screen back
			// controls in widgetClick run the same two steps.
			Global.sharedPreferencesSaveOrUpdate(AccountSafe.this, "isRequestJifen", "");  
			Intent it = new Intent(AccountSafe.this, MainFragmentActivity.class);
			startActivity(it);
			// Returning true consumes the back key, so the default back handling, which would
			// finish this activity, does not run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.ll_titleback:
	    case R.id.titleBackButton:
	    	Global.sharedPreferencesSaveOrUpdate(AccountSafe.this, "isRequestJifen", "");  
			Intent it = new Intent(AccountSafe.this, MainFragmentActivity.class);
			startActivity(it);
			break;
			
		case R.id.acc_phone:
		case R.id.phone_txt:
		case R.id.phone_to:
		case R.id.phone_heal:
			// The network check comes before the phone screen opens; without a connection the
			// login_toast banner is made visible with the error text instead.
			if (SystemTool.checkNet(AccountSafe.this)) {
				Intent it1 = new Intent(AccountSafe.this,ChangePhone.class);
				startActivity(it1);
			} else {
				// 网络异常
				login_toast.setVisibility(View.VISIBLE);
				login_toast_txtv.setText("网络异常，请检查网络!");
			}
			break;
		case R.id.acc_email:
		case R.id.email_txt:
		case R.id.email_to:
		case R.id.email_email:
			if (SystemTool.checkNet(AccountSafe.this)) {
				Intent it2 = new Intent(AccountSafe.this,BindEmail.class);
				startActivity(it2);
			} else {
				// 网络异常
				login_toast.setVisibility(View.VISIBLE);
				login_toast_txtv.setText("网络异常，请检查网络!");
			}
			break;
		case R.id.acc_pwd:
		case R.id.pwd_txt:
		case R.id.pwd_to:
			// 换成修改密码
			Global.sharedPreferencesSaveOrUpdate(AccountSafe.this, "jumpVa", "3");
			Global.sharedPreferencesSaveOrUpdate(AccountSafe.this, "jumpCh", "2");
			Global.sharedPreferencesSaveOrUpdate(AccountSafe.this, "jumpPh", "2");
			Global.sharedPreferencesSaveOrUpdate(AccountSafe.this, "jumpCZ", "2");
			Intent it3 = new Intent(AccountSafe.this, ForgetPwd.class);
			startActivity(it3);
			break;
		case R.id.login_toast:
		case R.id.login_toast_txtv:
		case R.id.login_toast_a:
			// A tap on the banner, its text or its icon hides it with GONE, so it takes no layout
			// space again.
			login_toast.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void RunBack(HttpBackResult arg0) {
		
	}

}
