/*
 * Runs the phone verification-code step shared by registration, password reset and phone-number
 * change. On entry it masks the phone from "jump_phone" and starts a 60-second resend countdown on
 * the get-code button. The preferences "codeVal", "jumpCh", "jumpPh", "is_get_code" and
 * "isChangeCode" choose which service call is made and where the screen goes next. Every request
 * answers through RunBack. There, GET_CODE_GP restarts the countdown, CHECK_CODE_GP opens
 * SetPwdActivity or ResetPwdActivity, and CHANGE_EMAIL stores the new phone number and opens
 * AccountSafeActivity.
 */
package com.garneno.hol.android.jkda.activity.loginregister;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.activity.personalcenter.AccountSafeActivity;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.constant.Events;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemTool;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.reconstruction.user.ResetPwdActivity;
import com.garneno.hol.android.jkda.service.PersonalCenterService;
import com.garneno.hol.android.jkda.service.PersonalCenterServiceImp;
import com.garneno.hol.android.jkda.service.RegisterLoginService;
import com.garneno.hol.android.jkda.service.RegisterLoginServiceImp;
import com.garneno.hol.android.jkda.utils.TimeCount;
import com.garneno.hol.android.jkda.widget.DialogLoading;

/**
 * 
 * 获取验证码界面处理
 * 
 */
public class WriterCodeActivity extends BaseActivity {
	private TextView titleBarTxtValue; // 标题栏标题
	private Button titleBackButton;// 返回
	private LinearLayout ll_titleback;// 返回
	private RelativeLayout login_toast;// toast提示框
	private TextView login_toast_txtv;// toast提示框内容
	private ImageView login_toast_a;// 图标
	private TextView wc_phone;// 账号
	private EditText wc_code;// 验证码
	private Button wc_getid;// 获取验证码
	private Button wc_submit;// 提交
	/**
	 * Replaced by a new dialog on each get-code or submit click, so RunBack and checkInfo always
	 * act on the most recently created one.
	 */
	DialogLoading loading;// 加载框
	/**
	 * Drives the resend countdown on wc_getid; it is recreated after each successful code request
	 * and cancelled in onResume when "is_get_code" is "1".
	 */
	private TimeCount time;

	@Override
	public void setRootView() {
		setContentView(R.layout.writercode);
		intiView();
	}

	private void intiView() {
		login_toast = (RelativeLayout) findViewById(R.id.login_toast);
		login_toast_txtv = (TextView) findViewById(R.id.login_toast_txtv);
		login_toast_a = (ImageView) findViewById(R.id.login_toast_a);
		wc_phone = (TextView) findViewById(R.id.wc_phone);
		wc_code = (EditText) findViewById(R.id.wc_code);
		wc_getid = (Button) findViewById(R.id.wc_getid);
		wc_submit = (Button) findViewById(R.id.wc_submit);

		titleBarTxtValue = (TextView) findViewById(R.id.titleBarTxtValue);
		titleBackButton = (Button) findViewById(R.id.titleBackButton);
		ll_titleback = (LinearLayout) findViewById(R.id.ll_titleback);

		login_toast.setOnClickListener(this);
		login_toast_txtv.setOnClickListener(this);
		login_toast_a.setOnClickListener(this);
		wc_getid.setOnClickListener(this);
		wc_submit.setOnClickListener(this);
		titleBackButton.setOnClickListener(this);
		ll_titleback.setOnClickListener(this);
	}

	@Override
	public void initData() {
		super.initData();
		this.setTitleBar(titleBarTxtValue,
				getString(R.string.title_activity_writerc), titleBackButton);
		String ju_phone = this.getIntent().getStringExtra("jump_phone");
		// The "jump_phone" extra must be present and at least three characters long; otherwise the
		// StringBuffer constructor or replace throws.
		StringBuffer sb=new StringBuffer(ju_phone);

		// 隐藏手机号中间四位
		sb.replace(3, 7, "****");
		
		wc_phone.setText(sb.toString());

		// Runs 60000 ms with a tick every 1000 ms, driving the wc_getid button.
		time = new TimeCount(60000, 1000, wc_getid, 60, 0);// 构造CountDownTimer对象
		time.start();// 开始计时

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read on every resume, so the countdown is also stopped when returning from another
		// screen with "is_get_code" set to "1".
		if (GlobalUtil.sharedPreferencesRead(WriterCodeActivity.this,
				"is_get_code").equals("1")) {

			time.cancel();
			time.onFinish2();

		}

	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.titleBackButton:
		case R.id.ll_titleback:
			finish();
			break;
		case R.id.login_toast_a:
		case R.id.login_toast:
		case R.id.login_toast_txtv:
			login_toast.setVisibility(View.GONE);
			break;
		case R.id.wc_getid:
			login_toast.setVisibility(View.GONE);

			// Any old code is cleared because a new one is being requested.
			wc_code.setText("");
			loading = new DialogLoading(WriterCodeActivity.this, "加载中...");
			loading.show();
			if (SystemTool.checkNet(this)) {
				codeSure();
			} else {
				if (loading.isShowing())
					loading.dismiss();
				login_toast.setVisibility(View.VISIBLE);
				login_toast_txtv.setText("网络异常，请检查网络!");
			}
			break;
		case R.id.wc_submit:
			login_toast.setVisibility(View.GONE);
			// The dialog is shown before validation; checkInfo dismisses it on each failed check
			// and leaves it up when the request goes ahead.
			loading = new DialogLoading(WriterCodeActivity.this, "加载中...");
			loading.show();
			if (SystemTool.checkNet(this)) {
				if (checkInfo()) {
					// Only a "jumpCh" value of exactly "1" routes to the phone-change request; an
					// empty value or any other value takes the verify-code path in sure().
					if (StringUtils.isEmpty(GlobalUtil
							.sharedPreferencesRead(WriterCodeActivity.this, "jumpCh"))) {
						sure();
					} else if (GlobalUtil.sharedPreferencesRead(
							WriterCodeActivity.this, "jumpCh").equals("1")) {
						sure_changephone();
					} else {
						sure();

					}
				}
			} else {
				if (loading.isShowing())
					loading.dismiss();
				login_toast.setVisibility(View.VISIBLE);
				login_toast_txtv.setText("网络异常，请检查网络!");
			}
			break;
		default:
			break;
		}
	}

	private void sure_changephone() {
		// 取得唯一标识常量
		IdentityBean identityBean = PreferenceHelper.load(
				WriterCodeActivity.this, IdentityBean.class);

		// The account id comes from the IdentityBean stored through PreferenceHelper; the request
		// carries the fixed type "1" and the trimmed code.
		String user_ha = identityBean.getHealthAccount();

		String ju_phone = getIntent().getStringExtra("jump_phone");
		String code_txt = wc_code.getText().toString().trim();
		PersonalCenterService pcs = new PersonalCenterServiceImp();
		pcs.changePhoneEamil(user_ha, ju_phone, "1", code_txt,
				(int) (Math.random() * 10000), WriterCodeActivity.this);

	}

	private void codeSure() {
		String ju_phone = getIntent().getStringExtra("jump_phone");
		RegisterLoginService bs = new RegisterLoginServiceImp();

		String codeVal_s = GlobalUtil.sharedPreferencesRead(
				WriterCodeActivity.this, "codeVal");

		// Only "codeVal" values "1" and "2" send a request, each passing its own value as the code
		// type; any other value sends nothing.
		if (codeVal_s.equals("1")) {
			bs.GetCode(ju_phone, "1", (int) (Math.random() * 10000),
					WriterCodeActivity.this);
		} else if (codeVal_s.equals("2")) {
			bs.GetCode(ju_phone, "2", (int) (Math.random() * 10000),
					WriterCodeActivity.this);
		}
	}

	/**
	 * 业务逻辑方法
	 */
	private void sure() {

		String ju_phone = this.getIntent().getStringExtra(
				"jump_phone");
		String wc_codes = wc_code.getText().toString().trim();

		RegisterLoginService bs = new RegisterLoginServiceImp();

		String codeVal_s = GlobalUtil.sharedPreferencesRead(
				WriterCodeActivity.this, "codeVal");

		// Uses the same "codeVal" switch as codeSure, so the code is checked under the same type
		// it was requested with.
		if (codeVal_s.equals("1")) {
			bs.MoblieChangePwd(ju_phone, wc_codes, "1",
					(int) (Math.random() * 10000), WriterCodeActivity.this);

		} else if (codeVal_s.equals("2")) {
			bs.MoblieChangePwd(ju_phone, wc_codes, "2",
					(int) (Math.random() * 10000), WriterCodeActivity.this);

		}

	}

	/**
	 * 检测信息是否正确
	 * 
	 * @return
	 */
	private boolean checkInfo() {
		boolean checkInfo = false;

		String codeValue = wc_code.getText().toString().trim();

		String isGetCode = GlobalUtil.sharedPreferencesRead(
				WriterCodeActivity.this, "is_get_code");
		// Checks run in order: empty, then length, then the "is_get_code" state; for example,
		// "12345" fails at the length step with the wrong-code message.
		if (codeValue.equals("")) {// 验证码为空
			if (loading.isShowing())
				loading.dismiss();
			login_toast.setVisibility(View.VISIBLE);
			login_toast_txtv.setText("验证码不能为空！");

		} else if (codeValue.length() != 6) {
			if (loading.isShowing())
				loading.dismiss();
			login_toast.setVisibility(View.VISIBLE);
			login_toast_txtv.setText("验证码错误！");

		}

		else {
			// When "is_get_code" is "1", even a well-formed code is refused. It is reported as
			// expired only if it equals the code saved in "isChangeCode" during a previous reset.
			if (isGetCode.equals("1")) {
				if (loading.isShowing())
					loading.dismiss();
				if (GlobalUtil.sharedPreferencesRead(WriterCodeActivity.this,
						"isChangeCode").equals(wc_code.getText().toString()
						.trim())) {
					login_toast.setVisibility(View.VISIBLE);
					login_toast_txtv.setText("验证码已过期，请重新获取！");
				} else {
					login_toast.setVisibility(View.VISIBLE);
					login_toast_txtv.setText("验证码错误！");
				}

			} else {

				checkInfo = true;

			}

		}

		return checkInfo;
	}

	@Override
	public void RunBack(HttpBackResult result) {

		if (result != null && result.getSuccess() == 1) {

			if (result.getEvent() == Events.GET_CODE_GP) {
				if (loading.isShowing())
					loading.dismiss();

				// Marks that a fresh code was issued, which keeps checkInfo from refusing codes
				// and keeps onResume from stopping the timer.
				GlobalUtil.sharedPreferencesSaveOrUpdate(
						WriterCodeActivity.this, "is_get_code", "2");
				time = new TimeCount(60000, 1000, wc_getid, 60, 0);// 构造CountDownTimer对象
				time.start();// 开始计时
			} else if (result.getEvent() == Events.CHECK_CODE_GP) {
				// 根据跳转标识跳转到设置密码或重置密码界面
				String vn = GlobalUtil.sharedPreferencesRead(
						WriterCodeActivity.this, "jumpPh");

				// "jumpPh" "1" leads to registration and "2" to password reset; the incoming
				// intent is reused, so all its extras go along with the added "wc_sp_pwd".
				if (vn.equals("1")) {
					Intent intent = getIntent();
					String ju_phone = intent.getStringExtra("jump_phone");
					intent.putExtra("wc_sp_pwd", ju_phone);
					intent.setClass(WriterCodeActivity.this, SetPwdActivity.class);

					// 跳转之前，加载框隐藏
					if (loading.isShowing())
						loading.dismiss();

					startActivity(intent);

				} else if (vn.equals("2")) {

					Intent intent = getIntent();
					String ju_phone = intent.getStringExtra("jump_phone");
					intent.putExtra("wc_sp_pwd", ju_phone);
					intent.setClass(WriterCodeActivity.this,
							ResetPwdActivity.class);
					// 记录下正在修改的验证码
					GlobalUtil.sharedPreferencesSaveOrUpdate(
							WriterCodeActivity.this, "isChangeCode", wc_code
									.getText().toString().trim());

					// 跳转之前，加载框隐藏
					if (loading.isShowing())
						loading.dismiss();

					startActivity(intent);
				}

			} else if (result.getEvent() == Events.CHANGE_EMAIL) {
				if (loading.isShowing())
					loading.dismiss();

				Intent intent = getIntent();

				String ju_phone = intent.getStringExtra("jump_phone");
				// 准备存到本地的手机号码
				GlobalUtil.sharedPreferencesSaveOrUpdate(WriterCodeActivity.this,
						"telephone", ju_phone);

				intent.setClass(WriterCodeActivity.this,
						AccountSafeActivity.class);

				startActivity(intent);
				ToastUtil.show(WriterCodeActivity.this, "手机号码修改成功");

			}

		} else if (result != null && result.getSuccess() == 0) {
			if (loading.isShowing())
				loading.dismiss();

			login_toast.setVisibility(View.VISIBLE);
			login_toast_txtv.setText(result.getMsg());
		} else {
			if (loading.isShowing())
				loading.dismiss();

			login_toast.setVisibility(View.VISIBLE);
			login_toast_txtv.setText("发生异常，请稍后重试！");
		}
		// Runs after every branch, so the dialog is closed on all outcomes as long as one was
		// created.
		if (loading != null)
			loading.dismiss();
	}

}
