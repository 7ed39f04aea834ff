/*
 * Handles phone-number and password login. The form is pre-filled from the lrc preferences, and
 * the login button is enabled while either field has text. A click checks the network and the
 * input before sending the request. sure posts the user id and the MD5 of the password on a
 * background thread, parses the JSON reply into backResult, and signals loginHandle, which calls
 * RunBack on the main thread. RunBack stores the profile and the login flag in shared preferences
 * and opens MainActivity on success, or shows the message in the login_toast banner otherwise;
 * five failed attempts send the user to ForgetPwdActivity.
 */
package com.garneno.hol.android.jkda.activity.loginregister;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.garneno.android.platform.util.ToastUtil;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.ui.login.LoginResultBean;
import com.garneno.hol.android.jkda.reconstruction.user.ForgetPwdActivity;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.activity.MainActivity;
import com.garneno.hol.android.jkda.backgroudwork.DXHttpUtils;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.common.utils.MD5;
import com.garneno.hol.android.jkda.utils.constant.URLs;
import com.garneno.hol.android.jkda.widget.DialogLoading;

import java.util.HashMap;
import java.util.Map;

import com.garneno.hol.android.jkda.base.annotate.BindView;
import org.kymjs.kjframe.utils.StringUtils;
import org.kymjs.kjframe.utils.SystemTool;

public class Login extends BaseActivity {

	/**
	 * Written by the request thread in sure and read by RunBack after the handler message; it is
	 * null when the reply was empty.
	 */
	public HttpBackResult backResult;

	@BindView(id = R.id.titleBackButton)
	private Button titleBackButton;

	@BindView(click = true, id = R.id.ll_titleback)
	private LinearLayout ll_titleback;
	
	@BindView(click = true, id = R.id.login_userNum)
	private EditText login_userNum;

	@BindView(click = true, id = R.id.login_pwd)
	private EditText login_pwd;

	@BindView(click = true, id = R.id.denglu)
	private Button denglu;

	@BindView(click = true, id = R.id.titleBarTxtValue)
	private TextView titleBarTxtValue;

	@BindView(click = true, id = R.id.login_forpwd)
	private TextView login_forpwd;

	@BindView(click = true, id = R.id.login_register)
	private TextView login_register;

	@BindView(click = true, id = R.id.login_toast)
	private RelativeLayout login_toast;

	@BindView(click = true, id = R.id.login_toast_a)
	private ImageView login_toast_a;

	@BindView(click = true, id = R.id.login_toast_txtv)
	private TextView login_toast_txtv;

	private LoginResultBean loginUserInfo;

	/**
	 * Counts failed attempts in this activity instance, from both checkInfo and RunBack; reaching
	 * 5 opens ForgetPwdActivity with the phone number and resets the count to 0.
	 */
	int errorCount = 0;

	DialogLoading loading;

	/**
	 * Message code the request thread posts whether or not the request worked; RunBack tells the
	 * outcomes apart.
	 */
	final int SUCCESS = 100;

	final int ERROR = 404;
	
	@Override
	public void setRootView() {
		setContentView(R.layout.login);
	}

	@Override
	public void initData() {
		super.initData();
		ToastUtil.showToast(this, "Http");
		setTitleBar(titleBarTxtValue, getString(R.string.title_activity_logregs), titleBackButton);
		// Starts disabled; the watcher enables it once either field has text.
		denglu.setClickable(false);
		denglu.setEnabled(false);
		login_userNum.addTextChangedListener(watcher);
		login_pwd.addTextChangedListener(watcher);

		//当用户名不对或未填写而直接点击密码框时，toast中提示 ：手机号码格式不对 ！
		login_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				// On gaining focus the password field is cleared, so a pre-filled password is
				// dropped as soon as the user enters the field.
				if (arg1) {
					//对密码框中 密码进行清空操作
					login_pwd.setText("");
					String np = login_userNum.getText().toString().trim();
					//当用户名不是11位或者用户名不是数字 ，则Toast中提示： 手机号码格式不对 ！
					if (np.length() == 11 && CharsType.isNumber(np)) {
						// geshi is set to "1" once a format warning has been shown; with a valid
						// 11-digit number, the banner is hidden only when that flag is "1".
						if (Global.sharedPreferencesRead(Login.this, "geshi").equals("1")) {
							login_toast.setVisibility(View.GONE);
						}
					} else {
						//手机号码格式错误
						login_toast.setVisibility(View.VISIBLE);
						login_toast_txtv.setText("手机号码格式错误！");
						Global.sharedPreferencesSaveOrUpdate(Login.this, "geshi", "1");
					}

				}
			}
		});
		// Only the user name is really remembered: RunBack writes an empty passw, so after a
		// successful login the password field starts empty.
		SharedPreferences remdname = getSharedPreferences("lrc", getApplicationContext().MODE_PRIVATE);
		String name_str = remdname.getString("uname", "");
		String pass_str = remdname.getString("passw", "");
		login_userNum.setText(name_str);
		login_pwd.setText(pass_str);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.login_forpwd:
			// Stores the jump* values before opening the forgot-password screen; the register
			// branch writes different values for jumpVa and jumpCh.
			Global.sharedPreferencesSaveOrUpdate(this, "jumpVa", "1");
			Global.sharedPreferencesSaveOrUpdate(this, "jumpPh", "2");
			Global.sharedPreferencesSaveOrUpdate(this, "jumpCh", "2");
			Global.sharedPreferencesSaveOrUpdate(this, "jumpCZ", "1");
			Intent zhIntent = new Intent(this, ForgetPwdActivity.class);
			startActivity(zhIntent);
			break;
		case R.id.denglu:
			Global.sharedPreferencesSaveOrUpdate(this, "jumpVa", "1");
			login_toast.setVisibility(View.GONE);
			// The dialog is shown before any check, so every failure path below has to dismiss it.
			loading = new DialogLoading(this, "登录中...");
			loading.show();
			// The network is checked first; input is validated only when online.
			if (SystemTool.checkNet(Login.this)) {
				if (checkInfo()) {
					sure();
				}
			} else {
				if (loading.isShowing()) {
					loading.dismiss();
				}
				login_toast.setVisibility(View.VISIBLE);
				login_toast_txtv.setText("网络异常，请检查网络!");
			}

			break;
		case R.id.login_toast:
		case R.id.login_toast_a:
		case R.id.login_toast_txtv:
			login_toast.setVisibility(View.GONE);
			break;
		case R.id.login_register:
			Global.sharedPreferencesSaveOrUpdate(this, "jumpVa", "4");
			Global.sharedPreferencesSaveOrUpdate(this, "jumpCh", "2");
			Intent zcIntent = new Intent(this, QuickRegisterActivity.class);
			startActivity(zcIntent);
			break;
		case R.id.titleBackButton:
		case R.id.ll_titleback:
			finish();
			break;
		}
	}

	/**
	 * 用户名或密码发生变化时的逻辑判断
	 */
	private TextWatcher watcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String nm = login_userNum.getText().toString().trim();
			String np = login_pwd.getText().toString().trim();
			// Uses OR, so the button lights up when either field has text; checkInfo still rejects
			// an empty field on click.
			if(nm.length() > 0||np.length()>0){
				//登录按钮亮化
				denglu.setBackgroundResource(R.drawable.byj_dl_anniu_lv);
				denglu.setClickable(true);
				denglu.setEnabled(true);
			}else{
				//登录按钮暗化
				denglu.setBackgroundResource(R.drawable.byj_dl_anniu_lv_2);
				denglu.setClickable(false);
				denglu.setEnabled(false);
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};

	private void sure() {
		// run appends Math.random() after the question mark, so each post has a different query
		// string.
		String pHurl = URLs.LOGIN + "?" + new String();
		/**
		 * 用户名
		 */
		final String userName = login_userNum.getText().toString();
		/**
		 * 密码
		 */
		String password = login_pwd.getText().toString();;
		
		/**
		 * MD5加密
		 */
		String myinfo = MD5.MD5(password);
		final Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userName);
		params.put("password", myinfo);

		// The HTTP post runs off the main thread, and the result goes back through loginHandle
		// because views may only be touched on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				DXHttpUtils httpUtils = new DXHttpUtils();
				String responsetext = httpUtils.post(pHurl + Math.random(), params);
				if (!StringUtils.isEmpty(responsetext)) {
					try {
						Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
						backResult = gson.fromJson(responsetext, new TypeToken<HttpBackResult>() {
						}.getType());
					} catch (Exception e) {
						backResult = new HttpBackResult();
						backResult.setSuccess(0);
						if(responsetext.contains("SocketTimeoutException")){
							backResult.setMsg("连接服务器超时，请稍后重试!");
						}else if (responsetext.contains("NoConnection")) {
							backResult.setMsg("连接服务器失败，请稍后重试！");
						} else {
							backResult.setMsg("服务器异常，请稍后重试！");
						}
					}

				} else {
					// An empty reply leaves backResult null, which RunBack reports with the
					// generic error text.
					backResult = null;
				}
				// SUCCESS is sent in every case, so RunBack runs once per request.
				loginHandle.sendEmptyMessage(SUCCESS);
			}
		}).start();
	}
	
	

	/**
	 * Created with the activity on the main thread, so handleMessage runs on the UI thread.
	 */
	Handler loginHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS:
				RunBack(backResult);
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * 判断用户名，密码是否符合标准
	 * 
	 * @return
	 */
	private boolean checkInfo() {
		// Checks in order: user name not empty, then 11 digits, then password not empty, then
		// length 6 to 14. The first check that fails shows its message, dismisses the dialog and
		// returns false.
		boolean isOk = false;
		String username = login_userNum.getText().toString().trim();
		String pwd = login_pwd.getText().toString().trim();
		if (username.equals("")) {
			if (loading.isShowing()) {
				loading.dismiss();
			}
			login_toast.setVisibility(View.VISIBLE);
			login_toast_txtv.setText("用户名不能为空！");
			return isOk;
		} else if (!CharsType.isNumber(username) || username.length() != 11) {
			if (loading.isShowing()) {
				loading.dismiss();
			}
			login_toast.setVisibility(View.VISIBLE);
			login_toast_txtv.setText("手机号码格式错误！");
			return isOk;
		}
		if (pwd.equals("")) {
			if (loading.isShowing()) {
				loading.dismiss();
			}
			login_toast.setVisibility(View.VISIBLE);
			login_toast_txtv.setText("密码不能为空！");
			return isOk;
		} else if (pwd.length() < 6 || pwd.length() > 14) {
			if (loading.isShowing()) {
				loading.dismiss();
			}
			login_toast.setVisibility(View.VISIBLE);
			login_toast_txtv.setText("登录失败，用户名或密码错误！");
			// A bad password length counts as a failed attempt: a 5-character password adds one to
			// errorCount without contacting the server.
			errorCount++;
			if (errorCount == 5) {
				Intent intent = new Intent();
				intent.putExtra("errorPhone", login_userNum.getText().toString().trim());
				intent.setClass(this, ForgetPwdActivity.class);
				startActivity(intent);
				errorCount = 0;
			}
			return isOk;
		} else {
			isOk = true;
		}
		return isOk;
	}

	@Override
	public void RunBack(HttpBackResult result) {

		// success 1 means logged in, and 0 means a server or parse failure with a message.
		// Anything else, including a null result, falls to the last branch.
		if (result != null && result.getSuccess() == 1) {
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			try{
				//登陆成功后，接收基本信息
			String gson_data = gson.toJson(result.getObj());
			// The obj payload is turned back into JSON and parsed into LoginResultBean; if that
			// fails, an empty bean is used so the preference writes below still run.
			loginUserInfo = gson.fromJson(String.valueOf(gson_data), new TypeToken<LoginResultBean>() {
			}.getType());
			}catch(Exception e){
				loginUserInfo = new LoginResultBean();
			}

			//存储用户名，不存密码
			SharedPreferences remdname = getSharedPreferences("lrc", getApplicationContext().MODE_PRIVATE);
			SharedPreferences.Editor edit_uname = remdname.edit();
			edit_uname.putString("uname", login_userNum.getText().toString());
			// The password entry is overwritten with an empty string, so initData will not
			// pre-fill it next time.
			edit_uname.putString("passw", "");
			edit_uname.commit();

			// 登录成功后，个人基本信息存入到sp中
			Global.sharedPreferencesSaveOrUpdate(this, "personInfo", gson.toJson(result.getObj()));
			Global.sharedPreferencesSaveOrUpdate(this, "healthAccount",
					String.valueOf(loginUserInfo.getHealthAccount()));
			// A null telephone is stored as an empty string.
			Global.sharedPreferencesSaveOrUpdate(this, "telephone", loginUserInfo.getTelephone() == null ? "" : loginUserInfo.getTelephone());
			Global.sharedPreferencesRemove(this, "password");
			Global.sharedPreferencesSaveOrUpdate(this, "jzt_principal", loginUserInfo.getJzt_principal());

			// 登录有效标志
			Global.sharedPreferencesSaveOrUpdate(this, "login_val", "1");

			if (loading.isShowing()) {
				loading.dismiss();
			}
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		} else if (result != null && result.getSuccess() == 0) {

			if (loading.isShowing()) {
				loading.dismiss();
			}
			login_toast.setVisibility(View.VISIBLE);
			login_toast_txtv.setText(result.getMsg());
			// Server-reported failures count toward the same five-attempt limit as the length
			// check in checkInfo.
			errorCount++;
			String uN = login_userNum.getText().toString().trim();
			Map<String, String> asc = new HashMap<String, String>();
			asc.put("i", uN);
			if (errorCount == 5) {
				Intent intent = new Intent();
				intent.putExtra("errorPhone", login_userNum.getText().toString().trim());
				intent.setClass(this, ForgetPwdActivity.class);
				startActivity(intent);
				errorCount = 0;
			}

		} else { // 发生异常 和未传递数据
			if (loading.isShowing()) {
				loading.dismiss();
			}
			login_toast.setVisibility(View.VISIBLE);
			login_toast_txtv.setText("登录发生异常，请稍后重试！");
		}

		// This final dismiss runs for every outcome; loading is set here because the login click
		// creates it before sure is called.
		if (loading != null) {
			loading.dismiss();
		}
	}

}
