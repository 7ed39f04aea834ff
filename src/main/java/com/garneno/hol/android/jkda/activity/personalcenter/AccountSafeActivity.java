/*
 * Shows the account security screen and sends each row tap to another screen. On every resume it
 * fills the health account from the stored IdentityBean and the phone from the "telephone"
 * preference. The password row writes shared flags and opens ModifyPWDActivity. The email row
 * opens BindEmailActivity only when SystemUtil.checkNet passes. The logout row asks for
 * confirmation before calling ExitAPP(false). getInfo runs myInfoNewTask with the stored account,
 * and its callback hands results to infoHttpBack, which decodes a PersonalInfoBean and fills the
 * email row. Every outcome closes the loading dialog that getInfo opened.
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

import com.android.volley.task.MyInfoNewTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.PersonalInfoBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.DialogModel;
import com.garneno.hol.android.jkda.reconstruction.personcenter.presenter.impl.RegisterPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.user.ModifyPWDActivity;
import com.garneno.hol.android.jkda.reconstruction.user.ResetPwdActivity;
import com.garneno.hol.android.jkda.widget.AppLoadingDialog;

/**
 * 账号安全页面
 */
public class AccountSafeActivity extends BaseActivity {
	/**
	 * The login_toast banner, its text and its icon form an in-page notice; the email row shows it
	 * when there is no connection, and tapping any of the three hides it.
	 */
	private RelativeLayout login_toast;
	private TextView login_toast_txtv;
	private ImageView login_toast_a;
	private TextView titleBarTxtValue;
	private LinearLayout ll_titleback;// 头部返回布局
	private Button titleBackButton;// 返回按钮
	private RelativeLayout acc_phone, acc_email, acc_pwd, log_out;
	private TextView phone_heal, email_email, pwd_txt, health_heal;
	private ImageView pwd_to;
	/**
	 * Created in setRootView, so getInfo needs setRootView to have run; the null checks in
	 * cloaseProgress and infoHttpBack only guard the dismissal.
	 */
	AppLoadingDialog loading;
	
	@Override
	public void setRootView() {
		setContentView(R.layout.account_safe);
		intiView();
		loading = new AppLoadingDialog(this, "正在加载...", 2);
		loading.setCancelable(true);
		
	}

	private void intiView() {
		// 头部
		login_toast = (RelativeLayout) findViewById(R.id.login_toast);
		login_toast_txtv = (TextView) findViewById(R.id.login_toast_txtv);
		login_toast_a = (ImageView) findViewById(R.id.login_toast_a);
		titleBarTxtValue = (TextView) findViewById(R.id.titleBarTxtValue);
		titleBackButton = (Button) findViewById(R.id.titleBackButton);
		ll_titleback = (LinearLayout) findViewById(R.id.ll_titleback);
		// 内容
		acc_phone = (RelativeLayout) findViewById(R.id.acc_phone);
		phone_heal = (TextView) findViewById(R.id.phone_heal);
		acc_email = (RelativeLayout)findViewById(R.id.acc_email);
		email_email = (TextView)findViewById(R.id.email_email);
		acc_pwd = (RelativeLayout)findViewById(R.id.acc_pwd);
		pwd_to = (ImageView)findViewById(R.id.pwd_to);
		pwd_txt = (TextView)findViewById(R.id.pwd_txt);
		health_heal = (TextView)findViewById(R.id.health_heal);
		log_out = (RelativeLayout)findViewById(R.id.log_out);
		
		login_toast.setOnClickListener(this);
		login_toast_txtv.setOnClickListener(this);
		login_toast_a.setOnClickListener(this);
		titleBackButton.setOnClickListener(this);
		ll_titleback.setOnClickListener(this);
		acc_phone.setOnClickListener(this);
		// 绑定邮箱
		acc_email.setOnClickListener(this);
		//修改密码
		acc_pwd.setOnClickListener(this);
		pwd_to.setOnClickListener(this);
		pwd_txt.setOnClickListener(this);
		//退出登录
		log_out.setOnClickListener(this);
	}
	
	/**
	 * 向后台获取个人信息
	 */
	 private void getInfo(CacheType cacheType) {
		 // The account sent with the request comes from the same stored IdentityBean that onResume
		 // uses for the health account text.
		 IdentityBean ib = PreferenceHelper.load(this, IdentityBean.class);
		    this.myInfoNewTask.setHealthAccount(ib.getHealthAccount());//根据身份登录信息取值
		    myInfoNewTask.setCacheType(cacheType);
		    myInfoNewTask.setIsMonopolize(false);
		    myInfoNewTask.dialogProcessor = null;
		    // Shown before the task runs; cloaseProgress closes it on failure, and the finally
		    // block of infoHttpBack closes it on any success callback.
		    loading.show();
		    try{
		      this.myInfoNewTask.run();
		    } catch (Exception e){
		    	ToastUtil.show(this, VolleyErrorHelper.getMessage(e, this));
		    }
	 }
	/**
	 * 消息返回
	 */
	 private final MyInfoNewTask myInfoNewTask = new MyInfoNewTask(this,  new HttpCallback<HttpBackResult>(){
		    @Override
		    public void success(HttpBackResult result){
		    	infoHttpBack(result);
		    }
		    
		    @Override
		    public void fail(Exception exception){
		    	cloaseProgress();
		    	ToastUtil.show(AccountSafeActivity.this, com.android.volley.utils.VolleyErrorHelper.getMessage(exception, AccountSafeActivity.this));
		    }
		  }, HttpBackResult.class);
	@Override
	public void RunBack(HttpBackResult httpBackResult) {
	}
	 PersonalInfoBean listInfo;
	  
	@Override
	  public void initData(){
	    setTitleBar(this.titleBarTxtValue, getString(R.string.account_safe), this.titleBackButton);
	    super.initData();
	  }
	  
	@Override
	protected void onResume() {
		// Both values are reread on every resume, so coming back from another screen shows
		// whatever is stored at that moment.
		super.onResume();
		IdentityBean ib = PreferenceHelper.load(this, IdentityBean.class);
		health_heal.setText(ib.getHealthAccount());
		health_heal.setTextColor(Color.BLACK);
		String phone = GlobalUtil.sharedPreferencesRead(this, "telephone");
		phone_heal.setText(phone);
		phone_heal.setTextColor(Color.BLACK);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens MoreActivity with CLEAR_TOP instead of finishing this page. Every other key
		// goes to the default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Intent intent =  new Intent(this,MoreActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		default:
			return super.onKeyDown(keyCode, event);
		
		}
		return true;
	}
	@Override
	public void widgetClick(View v) {
		// Ids with no case, such as acc_phone, pwd_to and pwd_txt, fall to default and get only
		// what super.widgetClick does.
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.ll_titleback:
		case R.id.titleBackButton:
			Intent intent =  new Intent(this,MoreActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		//修改登录密码
		case R.id.acc_pwd:
			// ChangePhoneActivity and ChangePwdActivity write other values under these same keys,
			// so the last screen to write one decides what a later reader sees; the static
			// ResetPwdActivity.FORGETPSW is also cleared before the launch.
			GlobalUtil.sharedPreferencesSaveOrUpdate(AccountSafeActivity.this, "jumpVa", "3");
			GlobalUtil.sharedPreferencesSaveOrUpdate(AccountSafeActivity.this, "jumpCh", "2");
			GlobalUtil.sharedPreferencesSaveOrUpdate(AccountSafeActivity.this, "jumpPh", "2");
			GlobalUtil.sharedPreferencesSaveOrUpdate(AccountSafeActivity.this, "jumpCZ", "2");
			ResetPwdActivity.FORGETPSW=false;
			startActivity(new Intent(this,ModifyPWDActivity.class));
			break;
		case R.id.acc_email:
			// With no connection the email screen is not opened; the banner stays visible until
			// one of its three views is tapped.
			if (SystemUtil.checkNet(this)) {
				startActivity(new Intent(this,BindEmailActivity.class));
			}else {
				login_toast.setVisibility(View.VISIBLE);
	    		login_toast_txtv.setText("网络异常，请检查网络!");
			}
			break;
		case R.id.login_toast:
		case R.id.login_toast_a:
		case R.id.login_toast_txtv:
			login_toast.setVisibility(View.GONE);
			break;
		case R.id.log_out:
			// Both listeners use ExitDialog, so it must stay effectively final; button2 only
			// closes it, and button3 closes it and then calls ExitAPP(false) on a new
			// RegisterPresenterImpl.
			DialogModel ExitDialog = new DialogModel(AccountSafeActivity.this, getString(R.string.dialog_title_ti_shi), getString(R.string.dialog_message_login_out), null, getString(R.string.cancelButton),getString(R.string.okButton));
			ExitDialog.show();
			ExitDialog.button2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ExitDialog.dismiss();
				}
			});
			ExitDialog.button3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ExitDialog.dismiss();
					RegisterPresenterImpl impl = new RegisterPresenterImpl(AccountSafeActivity.this);
					impl.ExitAPP(false);
				}
			});

			break;

		default:
			break;
		}
	}
	  
	  /**
	   * 消息返回
	   */
	  private void infoHttpBack(HttpBackResult hb){
	    try{
	      // Returning inside try still runs finally, so a null result also closes the loading
	      // dialog.
	      if (hb == null)
	        return;
	      // A value of 0 shows the server message and 1 decodes the profile; any other value only
	      // reaches the dismissal in finally.
	      switch (hb.getSuccess()){
	        case 0:
	          cloaseProgress();
	          ToastUtil.show(this, hb.getMsg());
	          break;
	        case 1:
	          // The data is written back to JSON and parsed again as PersonalInfoBean, with dates
	          // in the yyyy-MM-dd HH:mm:ss pattern.
	          Gson gsonlist = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
	          try
	          {
	            this.listInfo = ((PersonalInfoBean)gsonlist.fromJson(
	              String.valueOf(gsonlist.toJson(hb.getData())), new TypeToken<PersonalInfoBean>(){
	              }.getType()));
	          } catch (Exception e){
	            // When parsing fails, setPersonInfo still runs, with an empty bean instead of
	            // null.
	            this.listInfo = new PersonalInfoBean();
	          }
	          
	          setPersonInfo(this.listInfo);
	          break;
	      }
	    } catch (Exception e){
	      ToastUtil.show(this, "系统异常，请重试！");
	    } finally {
	    	if(loading!=null){
	    		loading.dismiss();
	    	}
	    }
	  }
	  
	  private void setPersonInfo(PersonalInfoBean listInfo){
	    String email_value = listInfo.getEmail();
	    if (StringUtils.isEmpty(email_value)){
	    	email_email.setText("未绑定");
    		email_email.setTextColor(Color.RED);
	    }else{
	    	if(email_value.length()>1){
	    		email_email.setText(email_value);
	    		email_email.setTextColor(Color.BLACK);
	    	}else{
	    		email_email.setText("未绑定");
	    		email_email.setTextColor(Color.RED);
	    	}
	    }
	  }
	  
	/**
	 * 关闭等待进度条
	 */
	private void cloaseProgress() {
		if (loading != null) {
			loading.dismiss();
		}
	}
}
