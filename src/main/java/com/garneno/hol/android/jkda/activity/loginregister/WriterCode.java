/*
 * Runs the verification-code step of password setup, password reset and phone change, for the
 * phone or email passed in the "jump_phone" extra. Opening shows the masked target and starts a
 * countdown on the get-code button. Submitting a 6-character code goes either to the phone-change
 * service or to the code-check service, chosen by the "jumpCh" preference. RunBack then restarts
 * the timer, forwards to SetPwdActivity or ResetPwd, or records the new phone. The shared
 * "is_get_code" flag, which ResetPwd sets to "1" on exit, blocks resubmission until a new code has
 * been fetched.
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
import com.garneno.hol.android.jkda.activity.personalcenter.AccountSafe;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.constant.Events;
import com.garneno.hol.android.jkda.service.PersonalCenterService;
import com.garneno.hol.android.jkda.service.PersonalCenterServiceImp;
import com.garneno.hol.android.jkda.service.RegisterLoginService;
import com.garneno.hol.android.jkda.service.RegisterLoginServiceImp;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.TimeCount;
import com.garneno.hol.android.jkda.utils.ToastUtil;
import com.garneno.hol.android.jkda.utils.db.PersonalCenterManager;
import com.garneno.hol.android.jkda.widget.DialogLoading;

import com.garneno.hol.android.jkda.base.annotate.BindView;
import org.kymjs.kjframe.utils.SystemTool;

public class WriterCode extends BaseActivity {
	@BindView(id = R.id.titleBackButton)
	private Button titleBackButton;
	@BindView(id = R.id.ll_titleback, click = true)
	private LinearLayout ll_titleback;
	@BindView(id = R.id.titleBarTxtValue, click = true)
	private TextView titleBarTxtValue;
	@BindView(id = R.id.wc_phone, click = true)
	private TextView wc_phone;
	@BindView(id = R.id.wc_getid, click = true)
	private Button wc_getid;
	@BindView(id = R.id.wc_code, click = true)
	private EditText wc_code;
	@BindView(id = R.id.wc_submit, click = true)
	private Button wc_submit;
	
	@BindView(id = R.id.login_toast,click = true)
	private RelativeLayout login_toast;
	@BindView(id = R.id.login_toast_a,click = true)
	private ImageView login_toast_a;
	@BindView(id = R.id.login_toast_txtv,click = true)
	private TextView login_toast_txtv;
	
	/**
	 * Each button click creates a new dialog, and checkInfo and RunBack dereference the latest
	 * one.
	 */
	DialogLoading loading;
	/**
	 * Set in initData and replaced after each successful code request; onResume cancels whichever
	 * instance is current.
	 */
	private TimeCount time;// 计时器
	
	@Override
	public void setRootView() {
		setContentView(R.layout.writercode);
	}
	
	
	
	@Override
	public void initData() {
		super.initData();
		setTitleBar(titleBarTxtValue, getString(R.string.title_activity_writerc), titleBackButton);
		// Masks characters 3 to 6, so "12345678901" shows as "123****8901". The extra must be
		// non-null and at least 3 characters long, or the StringBuffer calls throw.
		String ju_phone = getIntent().getStringExtra("jump_phone");
		StringBuffer sb = new StringBuffer(ju_phone);
		sb.replace(3, 7, "****");
		
		wc_phone.setText(sb.toString());
		
		time=new TimeCount(60000, 1000, wc_getid, 60, 0);
		time.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When the flag is "1", for example after returning from ResetPwd, the running countdown
		// is cancelled and onFinish2 is called on it.
		if(Global.sharedPreferencesRead(this, "is_get_code").equals("1")){
			time.cancel();
			time.onFinish2();
		}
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
		case R.id.titleBackButton://回到登陆页面
			finish();
			break;
		case R.id.wc_getid://获取验证码
			login_toast.setVisibility(View.GONE);
			// Clears the field before requesting, so the user must type the newly sent code.
			wc_code.setText("");//清空验证码
			loading = new DialogLoading(this, "加载中...");// 进度条
			loading.show();
			if (SystemTool.checkNet(this)) {
				codeSure();
			} else {
				if (loading.isShowing()) {
					loading.dismiss();
				}
				login_toast.setVisibility(View.VISIBLE);
				login_toast_txtv.setText("网络异常，请检查网络!");
			}
			break;
		case R.id.wc_submit://确定
			login_toast.setVisibility(View.GONE);
			loading = new DialogLoading(this, "加载中...");// 进度条
			loading.show();
			if (SystemTool.checkNet(this)) {
				if (checkInfo()) {
					// Both a null and an empty "jumpCh" fall to sure(); only "1" sends the
					// phone-change request.
					if(!"".equals(Global.sharedPreferencesRead(this,"jumpCh"))&&Global.sharedPreferencesRead(this,"jumpCh")!=null){
						if(Global.sharedPreferencesRead(this,"jumpCh").equals("1")){//更换手机号 1
							sure_changephone();
						}else{
							sure();
						}
					}else{
						sure();
					}
					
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
//更换手机号	
	private void sure_changephone(){
		// Sends the stored health account, the target from "jump_phone", a fixed "1", the typed
		// code and a random id from 0 to 9999; the reply arrives as Events.CHANGE_EMAIL.
		String user_ha = Global.sharedPreferencesRead(this, "healthAccount");//健康号
		String ju_phone = getIntent().getStringExtra("jump_phone");// 新手机号
		String code_txt = wc_code.getText().toString().trim();// 验证码
		PersonalCenterService pcs = new PersonalCenterServiceImp();
		pcs.changePhoneEamil(user_ha, ju_phone, "1", code_txt, (int)(Math.random()*10000), this);
	}
	
	
//获取短信验证码	
	private void codeSure(){
		String ju_phone = getIntent().getStringExtra("jump_phone");
		RegisterLoginService bs = new RegisterLoginServiceImp();
		// Only "1" (phone) and "2" (email) send a request; any other value sends nothing.
		String codeVal_s=Global.sharedPreferencesRead(this, "codeVal");
		if(codeVal_s.equals("1")){//手机验证码
			String codeVal="1";
			bs.GetCode(ju_phone, codeVal, (int)(Math.random()*10000),this);
		}else if(codeVal_s.equals("2")){//邮箱验证码
			String codeVal="2";
			bs.GetCode(ju_phone, codeVal,(int)(Math.random()*10000),this);
		}
		
	}
	private void sure() {
		// Sends the target and the typed code with the same "codeVal" channel used to fetch it;
		// success comes back as Events.CHECK_CODE_GP.
		String ju_phone = getIntent().getStringExtra("jump_phone");// 获取页面跳转得到的手机或邮箱号
		String wc_codes = wc_code.getText().toString().trim();// 验证码
		RegisterLoginService bs = new RegisterLoginServiceImp();
		String codeVal_s=Global.sharedPreferencesRead(this, "codeVal");
		if(codeVal_s.equals("1")){//手机验证码
			String codeVal="1";
			bs.MoblieChangePwd(ju_phone, wc_codes,codeVal, (int)(Math.random()*10000),this);
		}else if(codeVal_s.equals("2")){//邮箱验证码
			String codeVal="2";
			bs.MoblieChangePwd(ju_phone, wc_codes,codeVal, (int)(Math.random()*10000),this);
		}
		
	}

	private boolean checkInfo() {
		boolean flag = false;
		String codeValue = wc_code.getText().toString().trim();
		// "1" is written by ResetPwd when it is left, and "2" after a successful code fetch in
		// RunBack.
		String isGetCode=Global.sharedPreferencesRead(this, "is_get_code");
		if (codeValue.equals("")) {
			if (loading.isShowing()) {
				loading.dismiss();
			}
			login_toast.setVisibility(View.VISIBLE);
			login_toast_txtv.setText("验证码不能为空！");
			return flag;
		}
		// An entry of any length other than 6 is rejected locally, before any request is sent.
		if(codeValue.length()!=6){
			if (loading.isShowing()) {
				loading.dismiss();
			}
			login_toast.setVisibility(View.VISIBLE);
			login_toast_txtv.setText("验证码错误！");
			return flag;
		}
		
		// While the flag is "1", no code passes until a new one is fetched.
		if(isGetCode.equals("1")){
			if (loading.isShowing()) {
				loading.dismiss();
			}
			// "isChangeCode" holds the last code accepted for a reset. If the user verified
			// "123456", backed out of ResetPwd and resubmits "123456", the expired message is
			// shown; any other code shows the wrong-code message.
			if(Global.sharedPreferencesRead(this, "isChangeCode").equals(wc_code.getText().toString().trim())){
				login_toast.setVisibility(View.VISIBLE);
				login_toast_txtv.setText("验证码已过期，请重新获取！");
				
			}else{
			login_toast.setVisibility(View.VISIBLE);
			login_toast_txtv.setText("验证码错误！");
			}
			return flag;
		}
		return true;
	}

	// 请求回调
	@Override
	public void RunBack(HttpBackResult result) {
		if (result != null && result.getSuccess() == 1) {
			// Setting the flag to "2" lets checkInfo accept codes again, and a new countdown
			// replaces the old one.
			if (result.getEvent() == Events.GET_CODE_GP ) {
				if (loading.isShowing()) {
					loading.dismiss();
				}
				Global.sharedPreferencesSaveOrUpdate(this, "is_get_code", "2");
				time=new TimeCount(60000, 1000, wc_getid, 60, 0);
				time.start();
			}
//提交验证码成功
			if (result.getEvent() == Events.CHECK_CODE_GP ) {
				// Values other than "1" and "2" navigate nowhere.
				String vn = Global.sharedPreferencesRead(this, "jumpPh");//1为设置密码，2为重置密码
				if(vn.equals("1")){
					// Reuses the incoming intent, so every original extra is carried forward along
					// with "wc_sp_pwd", which SetPwdActivity or ResetPwd reads as the target.
					Intent intent = getIntent();
					String ju_phone = intent.getStringExtra("jump_phone");
					intent.putExtra("wc_sp_pwd", ju_phone);
					intent.setClass(this, SetPwdActivity.class);
					if (loading.isShowing()) {
						loading.dismiss();
					}
					startActivity(intent);
				}else if (vn.equals("2")){//找回密码页面跳转2
					Intent intent = getIntent();
					String ju_phone = intent.getStringExtra("jump_phone");
					intent.putExtra("wc_sp_pwd", ju_phone);
					intent.setClass(this, ResetPwd.class);
					// Remembers the accepted code so checkInfo can recognise it as expired if the
					// user comes back and resubmits it.
					Global.sharedPreferencesSaveOrUpdate(this, "isChangeCode", wc_code.getText().toString().trim());
					if (loading.isShowing()) {
						loading.dismiss();
					}
					startActivity(intent);
				}
				
			}
			
			// Saves the target as "new_phone" before calling UD_tel, then opens AccountSafe.
			if (result.getEvent() == Events.CHANGE_EMAIL ) {
				String ju_phone = getIntent().getStringExtra("jump_phone");
				Global.sharedPreferencesSaveOrUpdate(this,"new_phone", ju_phone);
				PersonalCenterManager pcm = new PersonalCenterManager(this, this);
				pcm.UD_tel();
				if (loading.isShowing()) {
					loading.dismiss();
				}
				ToastUtil.show(this, "手机号码修改成功");
				Intent intent = new Intent(this, AccountSafe.class);
				startActivity(intent);
			}
			
		} else if (result!= null && result.getSuccess() == 0) {
			// Success code 0 shows the message returned by the service.
			if (loading.isShowing()) {
				loading.dismiss();
			}
			login_toast.setVisibility(View.VISIBLE);
			login_toast_txtv.setText(result.getMsg());
		} else {
			if (loading.isShowing()) {
				loading.dismiss();
			}
			login_toast.setVisibility(View.VISIBLE);
			login_toast_txtv.setText("发生异常，请稍后重试！");
		}
		// Runs after every branch, so a successful event with no dismiss of its own still closes
		// the dialog.
		if (loading != null) {
			loading.dismiss();
		}
	}
	
}
