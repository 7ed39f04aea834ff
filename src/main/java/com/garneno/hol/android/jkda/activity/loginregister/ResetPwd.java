/*
 * Runs the set-new-password step: the user types a new password, checkInfo validates it, and
 * sure() sends it for the phone or email passed in the "wc_sp_pwd" extra. Replies come back
 * through RunBack, because this activity is passed as the callback. A successful reset triggers
 * sure_login() with the same credentials. A successful reply with event 23 stores the returned
 * account fields in shared preferences and opens a follow-up screen. The loading dialog is shared
 * across widgetClick, checkInfo and RunBack, and each ending path dismisses it.
 */
package com.garneno.hol.android.jkda.activity.loginregister;

import android.content.Intent;
import android.view.KeyEvent;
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
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.ui.login.LoginResultBean;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.activity.MedicalMainActivity;
import com.garneno.hol.android.jkda.activity.personalcenter.AccountSafe;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.constant.Events;
import com.garneno.hol.android.jkda.service.RegisterLoginService;
import com.garneno.hol.android.jkda.service.RegisterLoginServiceImp;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.common.utils.MD5;
import com.garneno.hol.android.jkda.utils.ToastUtil;
import com.garneno.hol.android.jkda.widget.DialogLoading;

import com.garneno.hol.android.jkda.base.annotate.BindView;
import org.kymjs.kjframe.utils.SystemTool;

public class ResetPwd extends BaseActivity {
	@BindView(id = R.id.titleBackButton)
	private Button titleBackButton;
	@BindView(id = R.id.ll_titleback,click = true)
	private LinearLayout ll_titleback;
	@BindView(id = R.id.titleBarTxtValue,click = true)
	private TextView titleBarTxtValue;
	@BindView(id = R.id.rp_pwd,click = true)
	private EditText rp_pwd;
	@BindView(id = R.id.rp_submit,click = true)
	private EditText rp_submit;
	
	@BindView(id = R.id.login_toast,click = true)
	private RelativeLayout login_toast;
	@BindView(id = R.id.login_toast_a,click = true)
	private ImageView login_toast_a;
	@BindView(id = R.id.login_toast_txtv,click = true)
	private TextView login_toast_txtv;
	
	/**
	 * Filled in RunBack from the event-23 reply; if parsing throws, it becomes an empty
	 * LoginResultBean so the preference writes below still have an object to read.
	 */
	private LoginResultBean loginUserInfo ;
	/**
	 * A new dialog is created on each submit click; checkInfo and RunBack call isShowing on it, so
	 * they depend on a submit click having created it first.
	 */
	DialogLoading loading;
	
	String com_pwd="123456";
	
	
	@Override
	public void setRootView() {
		setContentView(R.layout.resetpwd);
	}
	
	@Override
	public void initData() {
		super.initData();
		setTitleBar(titleBarTxtValue, getString(R.string.title_activity_rsp), titleBackButton);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key does the same as the title back button: it sets "is_get_code" to
		// "1" before finishing. WriterCode checks that flag in onResume to end its countdown, and
		// in checkInfo to refuse a resubmitted code.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			Global.sharedPreferencesSaveOrUpdate(this, "is_get_code", "1");
			finish();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.login_toast:
		case R.id.login_toast_txtv:
		case R.id.login_toast_a:
			login_toast.setVisibility(View.GONE);
			break;
		case R.id.ll_titleback:
		case R.id.titleBackButton://返回登陆页面
			Global.sharedPreferencesSaveOrUpdate(this, "is_get_code", "1");
			finish();
			break;
		case R.id.rp_submit://确定
			login_toast.setVisibility(View.GONE);
			// The dialog is shown before the network check, so the offline branch, every checkInfo
			// failure and RunBack must each dismiss it.
			loading = new DialogLoading(this, "加载中...");// 进度条
			loading.show();
			if (SystemTool.checkNet(this)) {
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
		case R.id.titleBarTxtValue:
			break;
		default:
			break;
		}
	}
	
//设置新密码
	private void sure(){
		// Sends the trimmed password both as an MD5 digest and as plain text, plus a request id
		// from 0 to 9999; success returns to RunBack as Events.RESET_PADDWORD.
		String rp_pwds = rp_pwd.getText().toString().trim();// 新密码
		String ju_phone = getIntent().getStringExtra("wc_sp_pwd");// 手机号
		RegisterLoginService bs = new RegisterLoginServiceImp();
		String MD5_password_1 = MD5.MD5(rp_pwds);// md5加密
		bs.SetEmailPwd(ju_phone, MD5_password_1, rp_pwds, (int)(Math.random()*10000),this);
	}
	
//登陆	
	private void sure_login(){
		// Reads the same field and extra as sure(), so the login uses exactly the credentials just
		// set, provided the field was not edited in between; RunBack calls it only after a
		// successful reset.
		String rp_pwds = rp_pwd.getText().toString().trim();// 新密码
		String ju_phone = getIntent().getStringExtra("wc_sp_pwd");// 手机号
		RegisterLoginService bs = new RegisterLoginServiceImp();
		String MD5_password_1 = MD5.MD5(rp_pwds);// md5加密
		bs.UserLogin(ju_phone, MD5_password_1,(int)(Math.random()*10000),this);
	}
	
	
	
	
	private boolean checkInfo() {
		boolean flag = false;
		// Validation uses the untrimmed text, while sure() and sure_login() send the trimmed text.
		String rp_pwds = rp_pwd.getText().toString();
		String MD5_pwds1 = MD5.MD5(rp_pwds);
		String MD5_pwds2 = MD5.MD5(MD5_pwds1);
		
		com_pwd=Global.sharedPreferencesRead(this, "password");
		
		if (rp_pwds.equals("")) {
			if (loading.isShowing()) {
				loading.dismiss();
			}
			login_toast.setVisibility(View.VISIBLE);
			login_toast_txtv.setText("密码不能为空！");
			return flag;
		}
		// Both bounds are inclusive: 6 and 14 characters pass, while 5 or 15 show the length
		// message and return false.
		if(rp_pwds.length()<6||rp_pwds.length()>14){
			if (loading.isShowing()) {
				loading.dismiss();
			}
			login_toast.setVisibility(View.VISIBLE);
			login_toast_txtv.setText("密码长度6~14位！");
			return flag;
		}
		
		// The character-set check runs last, so an empty or wrongly sized entry gets its own
		// message first.
		if(!StringUtils.isNumChars(rp_pwds)){
			if (loading.isShowing()) {
				loading.dismiss();
			}
			login_toast.setVisibility(View.VISIBLE);
			login_toast_txtv.setText("请输入字母、数字组成的密码！");
			return flag;
		}
		

		return true;
	}

	
	@Override
	public void RunBack(HttpBackResult result) {
		// Only success code 1 goes on to the event checks; a reset success and the reply handled
		// below arrive as separate callbacks.
		if (result != null && result.getSuccess() == 1) {
//			密码设置成功后登陆
			if (result.getEvent() == Events.RESET_PADDWORD ) {
				sure_login();
			}
//登陆			
			if (result.getEvent() == 23 ) {
				
				// The date format applies to any date fields while the reply object is mapped to a
				// bean.
				Gson gson = new GsonBuilder().setDateFormat(
						"yyyy-MM-dd HH:mm:ss").create();
				try {
					// Serialising getObj() back to JSON and parsing it as LoginResultBean turns
					// whatever structure the service returned into a typed bean.
					loginUserInfo = gson.fromJson(gson.toJson(result.getObj()),
							new TypeToken<LoginResultBean>(){}.getType());
				} catch (Exception e) {
					loginUserInfo = new LoginResultBean();
				}
				
				// The health account is concatenated with "" to store it as a string, and a null
				// telephone is saved as "" instead.
				Global.sharedPreferencesSaveOrUpdate(this, "healthAccount", loginUserInfo.getHealthAccount()+"");//健康号
				Global.sharedPreferencesSaveOrUpdate(this, "telephone", loginUserInfo.getTelephone() == null? "" :loginUserInfo.getTelephone());//电话
				// Removes the stored "password" entry; checkInfo reads that key into com_pwd on
				// each validation.
				Global.sharedPreferencesRemove(this, "password");
				Global.sharedPreferencesSaveOrUpdate(this, "jzt_principal", loginUserInfo.getJzt_principal());//票据
			    
			    Global.sharedPreferencesSaveOrUpdate(this, "login_val", "1");//1 已登录
			    // Both null and "" for "jumpCZ" fall to the outer else. Only "1" opens
			    // MedicalMainActivity with the reset message; any other value opens AccountSafe.
			    if(!"".equals(Global.sharedPreferencesRead(this,"jumpCZ"))&&Global.sharedPreferencesRead(this,"jumpCZ")!=null){
				    if(Global.sharedPreferencesRead(this,"jumpCZ").equals("1")){
				    	if (loading.isShowing()) {
					    	loading.dismiss();
				    	}
					ToastUtil.show(this, "密码重置成功");
				    Intent intent = new Intent(this, MedicalMainActivity.class);	
				    startActivity(intent);
				    
				    }else{
				    	if (loading.isShowing()) {
					    	loading.dismiss();
				    	}
						ToastUtil.show(this, "密码修改成功");
				        Intent intent=new Intent(this, AccountSafe.class);
				        startActivity(intent);
				    }
			    }else{
			    	if (loading.isShowing()) {
				    	loading.dismiss();
			    	}
					ToastUtil.show(this, "密码修改成功");
			        Intent intent=new Intent(this, AccountSafe.class);
			        startActivity(intent);
			    }
			}
			
		} else if (result!= null && result.getSuccess() == 0) {
			// Success code 0 shows the message the service sent.
			if (loading.isShowing()) {
				loading.dismiss();
			}
			login_toast.setVisibility(View.VISIBLE);
			login_toast_txtv.setText(result.getMsg());
		} else {
			// Covers a null result or any success code other than 0 or 1.
			if (loading.isShowing()) {
				loading.dismiss();
			}
			login_toast.setVisibility(View.VISIBLE);
			login_toast_txtv.setText("发生异常，请稍后重试！");
		}
		// Runs after every branch, including successful events that have no dismiss of their own.
		if (loading != null) {
			loading.dismiss();
		}
	}
	
}
