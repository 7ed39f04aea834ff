/*
 * Phone number entry screen that requests a verification code, used both for new registration and
 * for changing the phone number. The stored "jumpVa" value picks the mode. Tapping get-code shows
 * a loading dialog, checks the network, validates the number, and sends the code request. RunBack
 * closes the dialog; on success it saves three preference flags and opens WriterCodeActivity with
 * the phone number, otherwise it shows the error in the inline toast bar. The agreement checkbox
 * state in xieVal enables or disables the get-code button.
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
import com.garneno.hol.android.jkda.common.constant.Events;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemTool;
import com.garneno.hol.android.jkda.service.RegisterLoginService;
import com.garneno.hol.android.jkda.service.RegisterLoginServiceImp;
import com.garneno.hol.android.jkda.utils.http.Back;
import com.garneno.hol.android.jkda.widget.DialogLoading;

/**
 * 描 述：注册
 * <p/>
 */
public class QuickRegisterActivity extends BaseActivity implements Back {
	private EditText qr_phone;
	private TextView titleBarTxtValue;
	private Button titleBackButton;
	private ImageView xieyi;
	private TextView xieyi_txt;
	private Button getCode;
	/**
	 * Agreement checkbox state: 0 until initData sets it to 1 (ticked). Tapping xieyi switches
	 * between 1 and 2, and the get-code button is disabled while the value is 2.
	 */
	private int xieVal=0;
	DialogLoading loading;
	private TextView login_toast_txtv;
	private RelativeLayout login_toast;
	private ImageView login_toast_a;
	private LinearLayout ll_titleback;
	private RelativeLayout lin_xieyi;
	@Override
	public void setRootView() {
		setContentView(R.layout.quickregister);
		initView();
	}
	
	private void initView() { //初始化注册界面控件
		login_toast=(RelativeLayout) findViewById(R.id.login_toast);
		login_toast_txtv=(TextView) findViewById(R.id.login_toast_txtv);
		login_toast_a=(ImageView) findViewById(R.id.login_toast_a);
		qr_phone=(EditText) findViewById(R.id.qr_phone);
		xieyi=(ImageView) findViewById(R.id.xieyi);
		xieyi_txt=(TextView) findViewById(R.id.xieyi_txt);
		getCode=(Button) findViewById(R.id.getCode);
		titleBackButton=(Button) findViewById(R.id.titleBackButton);
		titleBarTxtValue=(TextView) findViewById(R.id.titleBarTxtValue);
		ll_titleback=(LinearLayout)findViewById(R.id.ll_titleback);
		lin_xieyi=(RelativeLayout)findViewById(R.id.lin_xieyi);
		login_toast.setOnClickListener(this);
		login_toast_txtv.setOnClickListener(this);
		login_toast_a.setOnClickListener(this);
		xieyi.setOnClickListener(this);
		xieyi_txt.setOnClickListener(this);
		getCode.setOnClickListener(this);
		titleBackButton.setOnClickListener(this);
		ll_titleback.setOnClickListener(this);
	}
	
	 @Override
   public void initData() {
       super.initData();
       String toVa=GlobalUtil.sharedPreferencesRead(QuickRegisterActivity.this,"jumpVa");
        // "4" shows the register title and "2" shows the change-phone title, new hint and hidden
        // agreement row; any other value leaves the title bar unset.
        if(toVa.equals("4")){	
       setTitleBar(titleBarTxtValue, getString(R.string.title_activity_quickr), titleBackButton);
        }else if(toVa.equals("2")){
        	setTitleBar(titleBarTxtValue, getString(R.string.change_phone), titleBackButton);
        	qr_phone.setHint("输入新手机号");
        	lin_xieyi.setVisibility(View.GONE);
        }
       xieVal=1;
   }
	
	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		
	case R.id.ll_titleback:
		case R.id.titleBackButton:
			finish();
			break;
		case R.id.login_toast:
		case R.id.login_toast_a:
		case R.id.login_toast_txtv:
			login_toast.setVisibility(View.GONE);
			break;
		case R.id.xieyi:
			// Unticking greys the button and disables it; ticking again restores the normal
			// button. While xieVal is still 0, the tap is ignored.
			if(xieVal==1){
			xieyi.setBackgroundResource(R.drawable.byj_dl_gouxuan_3);
			getCode.setBackgroundResource(R.drawable.byj_dl_anniu_lv_2);
			getCode.setEnabled(false);
			xieVal=2;
			}else if(xieVal==2){
				xieyi.setBackgroundResource(R.drawable.byj_dl_gouxuan);
				getCode.setBackgroundResource(R.drawable.byj_dl_anniu_lv);
				getCode.setEnabled(true);
				xieVal=1;
			}
			break;
		case R.id.xieyi_txt:
			Intent i=new Intent(QuickRegisterActivity.this, AgreeMentActivity.class);
			startActivity(i);
			break;
		case R.id.getCode:
			login_toast.setVisibility(View.GONE);
			// The loading dialog is created on each tap. Every failed check below must dismiss it,
			// because only a sent request leads to RunBack closing it.
			loading=new DialogLoading(QuickRegisterActivity.this, "加载中...");
			loading.show();
			if(SystemTool.checkNet(QuickRegisterActivity.this)){
			boolean b=checkInfo();
				if(b){
					sure();
				}
			}else{
				if(loading.isShowing()){
				loading.dismiss();
				}
				login_toast.setVisibility(View.VISIBLE);
				login_toast_txtv.setText("网络异常，请检查网络!");
			}
			break;
		}
	}
	
	private void sure(){
		String qr_phones=qr_phone.getText().toString().trim();
		RegisterLoginService bs = new RegisterLoginServiceImp();
		// Math.random() * 10000 cast to int gives a whole number from 0 to 9999, passed with "1"
		// to GetCode; results arrive through this activity's RunBack.
		int val = (int) (Math.random() * 10000);
		bs.GetCode(qr_phones, "1", val, QuickRegisterActivity.this);
	}
	
	private boolean checkInfo(){
		String qr_phones=qr_phone.getText().toString().trim();
		boolean reVal=false;
		// An empty number after trimming is reported before the format check, so whitespace alone
		// counts as empty.
		if(qr_phones.equals("")){
			if(loading.isShowing()){
			loading.dismiss();
			}
			login_toast.setVisibility(View.VISIBLE);
			login_toast_txtv.setText("手机号不能为空！");
		}else{
			boolean isPhone =StringUtils.idMobleNum(qr_phones);
			if (!isPhone) {
				if(loading.isShowing()){
				loading.dismiss();
				}
				login_toast.setVisibility(View.VISIBLE);
				login_toast_txtv.setText("手机号格式错误！");
			}else{
				reVal=true;
			}
		}
		return reVal;
	}
	
	@Override
	public void RunBack(HttpBackResult result) {	//结果处理
		// loading is null until the first get-code tap, hence the null check before dismissing.
		if(loading!=null && loading.isShowing()){
			loading.dismiss();
		}
		if (result != null && result.getSuccess() == 1) {
			// Only the get-code event leads onward. A successful result for any other event just
			// closes the loading dialog.
			if(result.getEvent()==Events.GET_CODE_GP){
				String qr_phones=qr_phone.getText().toString().trim();
				Intent intent=new Intent();
				intent.putExtra("jump_phone", qr_phones);
	  			GlobalUtil.sharedPreferencesSaveOrUpdate(QuickRegisterActivity.this, "jumpPh", "1");
	  			GlobalUtil.sharedPreferencesSaveOrUpdate(QuickRegisterActivity.this, "codeVal", "1");
	  			GlobalUtil.sharedPreferencesSaveOrUpdate(QuickRegisterActivity.this, "is_get_code", "2");
				intent.setClass(QuickRegisterActivity.this, WriterCodeActivity.class);
				startActivity(intent);
			}
		} else if (result != null && result.getSuccess() == 0) {
			login_toast.setVisibility(View.VISIBLE);
			login_toast_txtv.setText(result.getMsg());
		} else if (result == null) {
			login_toast.setVisibility(View.VISIBLE);
			login_toast_txtv.setText("网络异常，请检查网络!");
		}
	}
}
