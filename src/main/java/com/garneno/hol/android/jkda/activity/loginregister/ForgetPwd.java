/*
 * Asks for a phone number, requests a verification code for it, and then hands the number to
 * WriterCode. The stored preference "jumpVa" picks the mode: it sets the title and hint in
 * initData and adds an extra match rule in checkInfo. The preference "jumpCh" picks which code
 * type the request uses. A tap on the get-code view shows a loading dialog, checks the network,
 * validates the number and sends the request with this activity as callback. RunBack then opens
 * WriterCode or shows the server message in the toast bar, dismissing the dialog in both cases.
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
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.service.RegisterLoginService;
import com.garneno.hol.android.jkda.service.RegisterLoginServiceImp;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.widget.DialogLoading;

import com.garneno.hol.android.jkda.base.annotate.BindView;
import org.kymjs.kjframe.utils.SystemTool;

public class ForgetPwd extends BaseActivity {
	@BindView(click = true, id = R.id.fp_phone)
	private EditText fp_phone;	//账号
	@BindView(click = true, id = R.id.fp_getCode)
	private EditText fp_getCode;//请求验证码
	@BindView(click = true, id = R.id.login_toast)
	private RelativeLayout login_toast;
	@BindView(click = true, id = R.id.login_toast_a)
	private ImageView login_toast_a;
	@BindView(click = true, id = R.id.login_toast_txtv)
	private TextView login_toast_txtv;	
	
	@BindView(click = true, id = R.id.ll_titleback)
	private LinearLayout ll_titleback;
	@BindView(id = R.id.titleBackButton)
	private Button titleBackButton;
	@BindView(click = true, id = R.id.titleBarTxtValue)
	private TextView titleBarTxtValue;
	
	/**
	 * A new dialog is created on each get-code tap, and checkInfo and RunBack both read it, so it
	 * must exist before either of them runs.
	 */
	DialogLoading loading;
	
	
	/**
	 * 加载布局文件
	 */
	@Override
	public void setRootView() {
		setContentView(R.layout.forpwd);
		
	}
	
	
	
	@Override
	public void initData() {
		super.initData();
		
		String toVa = Global.sharedPreferencesRead(ForgetPwd.this, "jumpVa");
		// Mode "1" fills in the number from the "errorPhone" intent extra. Mode "2" changes only
		// the title and hint, and any other value gets the change-password title.
		if(toVa.equals("1")){		
			setTitleBar(titleBarTxtValue, getString(R.string.title_activity_forpwd), titleBackButton);
			String pa = this.getIntent().getStringExtra("errorPhone");
			fp_phone.setText(pa);
			
		}
			
		else if(toVa.equals("2")){
			setTitleBar(titleBarTxtValue, getString(R.string.change_phone), titleBackButton);
			fp_phone.setHint("输入新手机号");
		}
			else {
				setTitleBar(titleBarTxtValue, getString(R.string.change_pwd), titleBackButton);
				fp_phone.setHint("请输入您的手机号");
			}
			
		
		
	}
	
	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.fp_getCode:
			login_toast.setVisibility(View.GONE);
			// The dialog is shown before validation. Each failing branch below dismisses it, and
			// after a request is sent it stays up until RunBack.
			loading = new DialogLoading(this,
					"加载中...");
			loading.show();
			if(SystemTool.checkNet(this)){
				if (checkInfo()) {
					// The code type follows "jumpCh": only the value "1" reaches sure_change_ph,
					// which sends type "1". An empty or null value, or any other value, goes to
					// sure, which sends type "2".
					if("".equals(Global.sharedPreferencesRead(ForgetPwd.this, "jumpCh"))||Global.sharedPreferencesRead(ForgetPwd.this, "jumpCh") == null){
						sure();}
					else if("".equals(Global.sharedPreferencesRead(ForgetPwd.this, "jumpCh"))||!Global.sharedPreferencesRead(ForgetPwd.this, "jumpCh").equals("1")){
							sure();
					}
					else {
						sure_change_ph();
					}
				}
				
		    } else {
		    	if(loading.isShowing()){
		    		loading.dismiss();
		    	}
				login_toast.setVisibility(View.VISIBLE);				
				login_toast_txtv.setText("网络异常，请检查网络!");
			}
			break;
		case R.id.ll_titleback:
		case R.id.titleBackButton:			
			finish();
			break;
		case R.id.login_toast:
		case R.id.login_toast_a:
		case R.id.login_toast_txtv:
			login_toast.setVisibility(View.GONE);
			break;
		}
	}
	
	
	private void sure_change_ph() {
		final String fp_phones = fp_phone.getText().toString().trim();
		RegisterLoginService bs = new RegisterLoginServiceImp();
		// The third argument is a random int from 0 to 9999, because Math.random() is always below
		// 1.
		bs.GetCode(fp_phones,"1", (int)(Math.random()*10000),
				this);		
	}
	

	private void sure(){
		final String fp_phones = fp_phone.getText().toString().trim();
		RegisterLoginService bs = new RegisterLoginServiceImp();
		bs.GetCode(fp_phones,"2", (int)(Math.random()*10000),
				this);
	}
	
	private boolean checkInfo(){
		final String fp_phones = fp_phone.getText().toString().trim();
		
		boolean isCheckInfo = false;
		if(fp_phones.equals("")){
			if(loading.isShowing()){
	    		loading.dismiss();
	    	}
			login_toast.setVisibility(View.VISIBLE);				
			login_toast_txtv.setText("手机号不能为空！");	
		}else if(!CharsType.isNumber(fp_phones) || fp_phones.length() != 11){
			if(loading.isShowing()){
	    		loading.dismiss();
	    	}
			login_toast.setVisibility(View.VISIBLE);				
			login_toast_txtv.setText("手机号格式错误！");
		}else if(Global.sharedPreferencesRead(ForgetPwd.this, "jumpVa").equals("3")){
			String ha = Global.sharedPreferencesRead(ForgetPwd.this, "telephone");
			if (fp_phones.equals(ha)) {
				isCheckInfo = true;
			}else {
				if(loading.isShowing()){
		    		loading.dismiss();
		    	}
				login_toast.setVisibility(View.VISIBLE);				
				login_toast_txtv.setText("与当前登录账号不一致！");
			}
		}
			else {
				isCheckInfo = true;
			}	
		return isCheckInfo;		
	}
	
	@Override
	public void RunBack(HttpBackResult callBackResult) {
		if(callBackResult !=null && callBackResult.getSuccess() ==1){
			
				final String fp_phones = fp_phone.getText().toString().trim();
				Intent intent = new Intent();
				intent.putExtra("jump_phone", fp_phones);
				// On success, "codeVal" and "is_get_code" are both stored as "2", and the trimmed
				// number travels as "jump_phone" to WriterCode.
				Global.sharedPreferencesSaveOrUpdate(ForgetPwd.this, "codeVal", "2");

				Global.sharedPreferencesSaveOrUpdate(ForgetPwd.this, "is_get_code", "2");

				intent.setClass(ForgetPwd.this, WriterCode.class);
				if(loading.isShowing()){
		    		loading.dismiss();
		    	}
				startActivity(intent);
			

		}else if(callBackResult !=null && callBackResult.getSuccess() ==0){
			if(loading.isShowing()){
	    		loading.dismiss();
	    	}
			login_toast.setVisibility(View.VISIBLE);				
			login_toast_txtv.setText(callBackResult.getMsg());
		}
	}

}
