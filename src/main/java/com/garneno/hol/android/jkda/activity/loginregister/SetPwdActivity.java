/*
 * Lets a user who has verified a phone number choose a password and complete registration. The
 * phone number arrives in the intent extra "wc_sp_pwd". A submit click checks the network, then
 * the password rules in checkInfo, then sure() sends the registration request. The server answer
 * comes back through RunBack. On success it clears the stored password in the "lrc" preferences,
 * records a statistics event and returns to LoginTabsActivity. On failure it shows the message in
 * the inline login_toast banner.
 */
package com.garneno.hol.android.jkda.activity.loginregister;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.constant.Events;
import com.garneno.hol.android.jkda.common.utils.MD5;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemTool;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.service.RegisterLoginService;
import com.garneno.hol.android.jkda.service.RegisterLoginServiceImp;
import com.garneno.hol.android.jkda.ui.login.LoginResultBean;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.widget.AppLoadingDialog;
import com.garneno.hol.android.jkda.widget.DialogLoading;

/**
 * 
 * 设置密码界面处理
 * 
 */
public class SetPwdActivity extends BaseActivity {
	private Class targetClazz;
	private TextView titleBarTxtValue; // 标题栏标题
	private RelativeLayout login_toast;// toast提示框
	private TextView login_toast_txtv;// toast提示框内容
	private ImageView login_toast_a;// 图标
	private EditText login_pwd;// 密码
	private EditText tuijianma;// 推荐码
	private Button sp_submit;// 提交
	/**
	 * Shown by sure() before the registration request and dismissed in RunBack, either on the
	 * success path or through closeProgress.
	 */
	private DialogLoading loadDialog;
	AppLoadingDialog loading;// 加载框
	private LoginResultBean loginResultBean;

	@Override
	public void setRootView() {
		setContentView(R.layout.setpwd);
		// Must run after setContentView, because every findViewById in intiView looks up views in
		// the R.layout.setpwd layout.
		intiView();
		loading = new AppLoadingDialog(SetPwdActivity.this, "正在登录...",
				2);
		loading.setCancelable(true);
		loadDialog = new DialogLoading(SetPwdActivity.this, "加载中...");
	}

	private void intiView() {
		login_toast = (RelativeLayout) findViewById(R.id.login_toast);
		login_toast_txtv = (TextView) findViewById(R.id.login_toast_txtv);
		login_toast_a = (ImageView) findViewById(R.id.login_toast_a);
		login_pwd = (EditText) findViewById(R.id.login_pwd);
		tuijianma = (EditText) findViewById(R.id.tuijianma);
		sp_submit = (Button) findViewById(R.id.sp_submit);
		titleBarTxtValue = (TextView) findViewById(R.id.titleBarTxtValue);
		login_toast.setOnClickListener(this);
		login_toast_txtv.setOnClickListener(this);
		login_toast_a.setOnClickListener(this);
		sp_submit.setOnClickListener(this);
	}

	@Override
	public void initData() {
		super.initData();
		this.setTitleBar(titleBarTxtValue,
				getString(R.string.title_activity_setp));
	}

	/** 监听系统返回键 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here and handed to loginOut(), so the default back handling never runs
		// on this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			loginOut();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.login_toast_a:
		case R.id.login_toast:
		case R.id.login_toast_txtv:
			login_toast.setVisibility(View.GONE);
			break;
		case R.id.sp_submit:
			// Any earlier banner is hidden first, so a stale error does not stay on screen when
			// this attempt passes.
			login_toast.setVisibility(View.GONE);
			if (SystemTool.checkNet(this)) {
				if (checkInfo()) {
					sure();
				}
			} else {

				login_toast.setVisibility(View.VISIBLE);
				login_toast_txtv.setText("网络异常，请检查网络!");

			}
			break;
		default:
			break;
		}
	}

	private void sure() {
		// 加载框显示
		loadDialog.show();

		// The phone number is the one WriterCodeActivity copied from "jump_phone" into "wc_sp_pwd"
		// before starting this activity.
		String ju_phone = this.getIntent().getStringExtra(
				"wc_sp_pwd");
		String sp_pwd = login_pwd.getText().toString().trim();
		String sp_tuijianma = tuijianma.getText().toString().trim();

		// 开始登录注册

		RegisterLoginService bs = new RegisterLoginServiceImp();
		// The service receives both the MD5 hash and the raw trimmed password, in that order of
		// arguments.
		String MD5_password_1 = MD5.MD5(sp_pwd);

		// Math.random() is in [0, 1), so rand falls between 0 and 9999 inclusive.
		int rand = (int) (Math.random() * 10000);

		// The call returns without a result; the outcome is delivered later to RunBack on this
		// activity.
		bs.MobileReg(ju_phone, MD5_password_1, sp_tuijianma, sp_pwd, rand,
				SetPwdActivity.this);

	}

	/**
	 * 检测信息是否正确
	 * 
	 * @return
	 */
	private boolean checkInfo() {
		boolean checkInfo = false;

		// The text is not trimmed here, so surrounding spaces count toward the length and
		// character checks, although sure() trims before sending.
		String sp_pwd = login_pwd.getText().toString();

		if (sp_pwd.equals("")) {// 密码为空
			login_toast.setVisibility(View.VISIBLE);
			login_toast_txtv.setText("密码不能为空！");
		} else {
			// For example, "abc12" has 5 characters and shows the length message, while "abc123"
			// passes on to the character check.
			if (sp_pwd.length() >= 6 && sp_pwd.length() <= 14) {// 密码必须是6到14位

				if (StringUtils.isNumChars(sp_pwd)) {

					checkInfo = true;
				} else {
					login_toast.setVisibility(View.VISIBLE);
					login_toast_txtv.setText("请输入字母、数字组成的密码！");
				}

			} else {
				login_toast.setVisibility(View.VISIBLE);
				login_toast_txtv.setText("密码长度6~14位！");

			}

		}

		return checkInfo;
	}

	@Override
	public void RunBack(HttpBackResult result) {

		// Success code 1 acts only on the SET_PADDWORD event; other success events fall through
		// without closing the dialog or navigating.
		if (result != null && result.getSuccess() == 1) {

			if (result.getEvent() == Events.SET_PADDWORD) {// 设置密码回调，密码设置成功
				// 加载框关闭
				if (loadDialog.isShowing()) {
					loadDialog.dismiss();
				}

				SharedPreferences remdname = getSharedPreferences("lrc",
						MODE_PRIVATE);
				SharedPreferences.Editor edit = remdname.edit();
				// 清空密码
				edit.putString("passw", "");
				edit.commit();

				// 统计事件【登录注册-设置密码点击】
				StatisticsEventDao.insert(StatisticsEventEnum.LOGIN_ZHUCE_CLICK, this);

				Intent intent = new Intent(SetPwdActivity.this,LoginTabsActivity.class);
				// With FLAG_ACTIVITY_CLEAR_TOP, if LoginTabsActivity is already in the back stack,
				// the activities above it, including this one, are finished.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}

		} else if (result != null && result.getSuccess() == 0) {

			closeProgress();

			login_toast.setVisibility(View.VISIBLE);
			login_toast_txtv.setText(result.getMsg());

		} else {
			// Covers a null result and any success code other than 0 or 1.
			closeProgress();
			login_toast.setVisibility(View.VISIBLE);
			login_toast_txtv.setText("发生异常，请稍后重试！");
		}
	}

	/**
	 * Null checks let this run even if a dialog was never created, and each dialog is dismissed
	 * only while it is showing.
	 */
	private void closeProgress() {
		if (loading != null && loading.isShowing())
			loading.dismiss();
		if (loadDialog != null && loadDialog.isShowing())
			loadDialog.dismiss();
	}

}
