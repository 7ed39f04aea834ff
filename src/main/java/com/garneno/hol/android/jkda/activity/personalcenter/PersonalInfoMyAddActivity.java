/*
 * Edits the user's delivery phone, area and detail address, prefilled from the SharedPreferences
 * keys addressMobile, addressArea and addressDetail. Save runs checkInfo and then saveAddress.
 * saveAddress packs the trimmed fields and the stored addressId into a PersonalInfoBean and runs
 * MyAddressTask while the loading dialog shows. The task's callback routes to infoHttpBack. On
 * code 1 it writes the fields back to preferences, drops the cached MY_INFO response for the
 * current healthAccount and opens PersonalInfoActivity. On code 0 it shows the server message.
 * Cancel and Back also open PersonalInfoActivity without finishing this screen.
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.task.MyAddressTask;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.HttpExecuter;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.bean.PersonalInfoGP;
import com.garneno.hol.android.jkda.common.bean.DbCachePolicy;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.PersonalInfoBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.DialogModel;
import com.garneno.hol.android.jkda.widget.AppLoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class PersonalInfoMyAddActivity extends BaseActivity {
	private TextView myadd_cancel,myadd_submit;
	private EditText  myadd_phone, myadd_add,myadd_xxa;
	private ImageView myadd_delph,myadd_deladd;
	private TextView id_title;
	PersonalInfoGP infoBean;
	AppLoadingDialog	loading;
	String nullphone="";
	String nullarea="";
	/**
	 * Query parameters for building the cached MY_INFO URL; put replaces the healthAccount entry
	 * on each success, so repeated saves keep a single key.
	 */
	Map<String, String> params = new HashMap<String, String>();
	@Override
	public void setRootView() {
		setContentView(R.layout.personal_info_myadd);
		initView();
		// Created right after initView, so the dialog exists before any Save click can reach
		// saveAddress and call loading.show.
		loading=new AppLoadingDialog(this,"正在加载...",2);
		loading.setCancelable(true);

	}
	
	
	/**
	 * Built once per activity instance and reused for every save; setInfoBean replaces the payload
	 * before each run.
	 */
	private final MyAddressTask myAddressTask = new MyAddressTask(this,
			new HttpCallback<HttpBackResult>() {
				@Override
				public void success(HttpBackResult result) {
					infoHttpBack(result);
				}

				@Override
				public void fail(Exception e) {
					// Network failures end here: the dialog is dismissed and VolleyErrorHelper
					// turns the exception into a message for the toast.
					closeProgress();
					ToastUtil.show(PersonalInfoMyAddActivity.this, VolleyErrorHelper.getMessage(e,PersonalInfoMyAddActivity.this));
				}
			}, HttpBackResult.class);
	
	private void infoHttpBack(HttpBackResult result) {
		
		if(result!=null){
			try {
				// Code 1 is handled as success and code 0 as a rejection whose message comes from
				// the server.
				switch (result.getSuccess()) {
				case 1:
					closeProgress();
					// The saved values are read from the edit fields when the response arrives,
					// trimmed the same way saveAddress trimmed them before sending.
					String my_phone = myadd_phone.getText().toString().trim();
					String my_area = myadd_add.getText().toString().trim();
					String my_xxadd=myadd_xxa.getText().toString().trim();
					// 保存地址等信息，并清除个人信息缓存
					GlobalUtil.sharedPreferencesSaveOrUpdate(PersonalInfoMyAddActivity.this, "addressMobile", my_phone);
					GlobalUtil.sharedPreferencesSaveOrUpdate(PersonalInfoMyAddActivity.this, "addressArea", my_area);
					GlobalUtil.sharedPreferencesSaveOrUpdate(PersonalInfoMyAddActivity.this, "addressDetail", my_xxadd);
					
					IdentityBean identityBean = PreferenceHelper.load(PersonalInfoMyAddActivity.this, IdentityBean.class);
					// The cache key is the MY_INFO URL with healthAccount appended, so deleting it
					// removes the entry stored under that URL and a later read under that key
					// cannot return the old address.
					params.put("healthAccount", identityBean.getHealthAccount());
					DbCachePolicy.getInstance().deleCacheBean(PersonalInfoMyAddActivity.this, HttpExecuter.AppendParamToUrl(URLs.MY_INFO, params));
			       // 跳转到个人信息界面
				   startActivity(new Intent(PersonalInfoMyAddActivity.this,PersonalInfoActivity.class));
				    break;
				case 0:
					closeProgress();
					ToastUtil.show(PersonalInfoMyAddActivity.this, result.getMsg());
				    break;
				}
			} catch (Exception e) {
				closeProgress();
				ToastUtil.show(PersonalInfoMyAddActivity.this, VolleyErrorHelper.getMessage(e,PersonalInfoMyAddActivity.this));
			}
		}
		
	}

	private void initView() {
		// 取消，标题，提交
		myadd_cancel = (TextView) findViewById(R.id.my_cancel);
		myadd_submit = (TextView) findViewById(R.id.my_submit);
		TextView id_title = (TextView) findViewById(R.id.my_title);
		setTitle(myadd_cancel, "取消",id_title, "地址",myadd_submit, "保存");
		
		// 地址
		myadd_phone = (EditText) findViewById(R.id.myadd_phone);
		myadd_add=(EditText) findViewById(R.id.myadd_add);
		myadd_xxa=(EditText) findViewById(R.id.myadd_xxa);
		
		// 删除按钮
		myadd_delph = (ImageView) findViewById(R.id.myadd_delph);
		myadd_deladd=(ImageView) findViewById(R.id.myadd_deladd);
		
	
		// The activity itself is the click listener for all four views; widgetClick switches on
		// the view id.
		myadd_cancel.setOnClickListener(this);
		myadd_submit.setOnClickListener(this);
		myadd_delph.setOnClickListener(this);
		myadd_deladd.setOnClickListener(this);

        //初始化值
        String am = GlobalUtil.sharedPreferencesRead(this, "addressMobile");
        // The delete icons stay hidden unless a stored value is prefilled; after that the watcher
        // keeps them in step with the text.
        if (!StringUtils.isEmpty(am)) {
        	myadd_phone.setText(am);
        	myadd_delph.setVisibility(View.VISIBLE);
        }

        String aArea = GlobalUtil.sharedPreferencesRead(this, "addressArea");
        if (!StringUtils.isNull(aArea)) {
        	myadd_add.setText(aArea);
        	myadd_deladd.setVisibility(View.VISIBLE);
        }

        String ad = GlobalUtil.sharedPreferencesRead(this, "addressDetail");
        if (!StringUtils.isNull(ad)) {
        	myadd_xxa.setText(ad);
        }

		// 绑定事件
			myadd_phone.addTextChangedListener(watcher);
			myadd_add.addTextChangedListener(watcher);
		

		myadd_add.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			


			}
		});
		
		
	}
	
	@Override
	public void initData() {
		super.initData();
		// Read once at start; nullarea is consulted by checkInfo.
		nullphone=GlobalUtil.sharedPreferencesRead(this, "my_add_phone");
		nullarea=GlobalUtil.sharedPreferencesRead(this, "area");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private	TextWatcher watcher=new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Both fields are re-read on every change because one watcher serves both and
				// cannot tell which fired; e.g. typing '1' into the phone field shows its icon and
				// recomputes the area icon from that field's current text.
				String myadd_phones = myadd_phone.getText().toString().trim();
				String myadd_adds=myadd_add.getText().toString().trim();
				if (myadd_phones.length() > 0) {
					myadd_delph.setVisibility(View.VISIBLE);
				} else {
					myadd_delph.setVisibility(View.GONE);
				}
				if(myadd_adds.length()>0){
					myadd_deladd.setVisibility(View.VISIBLE);
				}else{
					myadd_deladd.setVisibility(View.GONE);
				}
		}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

				
			}

			@Override
			public void afterTextChanged(Editable s) {


				
			
			}
			
	};
	
	/**
	 * Back opens the info screen instead of finishing this screen; other keys get the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(PersonalInfoMyAddActivity.this,PersonalInfoActivity.class));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		// 手机号后边的删除按钮
		case R.id.myadd_delph:
			// Clearing the text fires the watcher, which then hides this icon.
			myadd_phone.setText("");
			break;
		// 地址后边的删除按钮
		case R.id.myadd_deladd:
			myadd_add.setText("");
			break;
		// 取消按钮
		case R.id.my_cancel:
			// Opens the info screen without finishing this one, the same as the Back key.
			startActivity(new Intent(PersonalInfoMyAddActivity.this,PersonalInfoActivity.class));
			break;
		// 确定按钮
		case R.id.my_submit:
			// saveAddress runs only when checkInfo passes; checkInfo has already shown its own
			// message otherwise.
			if(checkInfo()){
				saveAddress();
			}

			break;

		}
	}

	private void saveAddress() {
		// 手机号
		String newMobile = myadd_phone.getText().toString().trim();
		// 地址
		String newArea = myadd_add.getText().toString().trim();
        // 详细地址
		String newDetail = myadd_xxa.getText().toString().trim();
		
		PersonalInfoBean bean = new PersonalInfoBean();

		// addressId is taken from preferences as stored earlier, and the three edited fields are
		// sent trimmed.
		bean.setAddressId(GlobalUtil.sharedPreferencesRead(this, "addressId"));
		bean.setAddressMobile(newMobile);
        bean.setAddressArea(newArea);
        bean.setAddressDetail(newDetail);
		myAddressTask.setInfoBean(bean);
		// Progress is shown through this screen's loading dialog instead; closeProgress dismisses
		// it on codes 1 and 0 and on every failure path.
		myAddressTask.dialogProcessor = null;
        loading.show();
		try {
			// This catch only covers exceptions thrown while starting the request; later failures
			// arrive through the callback's fail.
			myAddressTask.run();
		} catch (Exception e) {
			closeProgress();
			ToastUtil.show(PersonalInfoMyAddActivity.this,VolleyErrorHelper.getMessage(e, this));
		}
	}
	
	private boolean checkInfo() {
		boolean valid=true;
		String myadd_phones= myadd_phone.getText().toString().trim();
		String myadd_adds=	myadd_add.getText().toString().trim();
		// An empty phone is rejected first; a non-empty one must pass StringUtils.idMobleNum or a
		// format error toast is shown.
		if(StringUtils.isEmpty(myadd_phones)){
			ToastUtil.show(this, "手机号不能为空！");
			valid=false;
		}else{
			if(myadd_phones.length() > 0){
            	if(!StringUtils.idMobleNum(myadd_phones)){
            		ToastUtil.show(this, "手机号格式错误！");
            		valid=false;
            	}
			}else{
				if(!StringUtils.isNull(nullarea)&&myadd_adds.length()<1){
					final DialogModel dialog=new DialogModel(this, "提示", "修改后的信息不能为空！", "确定", null, null);
					dialog.show();
					dialog.button1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
								dialog.dismiss();
						
						}
					});
					valid=false;
				}
				
			}
			
				
		}
		
		return valid;

	}
	
	@Override
	public void RunBack(HttpBackResult result) {
	}
	private void closeProgress(){
		if (loading!=null) {
			loading.dismiss();	
		}
	}

}
