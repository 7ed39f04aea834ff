/*
 * Lets the user edit the ID-card number kept in the "idNumber" preference and save it to the local
 * database. The field is prefilled from that preference, and a clear icon is shown while it holds
 * text. Submit runs checkInfo, which checks the embedded birth date and then StringUtils.IdCard.
 * On success localSure rewrites the stored personal-info JSON, records the change as an event row,
 * sets "isCompleteID" and opens PersonalInfoActivity. RunBack answers a points reply with a popup
 * that runs the same local save after two seconds.
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.activity.loginregister.CharsType;
import com.garneno.hol.android.jkda.common.bean.PersonalInfoBean;
import com.garneno.hol.android.jkda.bean.PersonalInfoGP;
import com.garneno.hol.android.jkda.dao.AllDao;
import com.garneno.hol.android.jkda.dao.PersonalCenterDao;
import com.garneno.hol.android.jkda.common.bean.DataEvent;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.constant.Events;
import com.garneno.hol.android.jkda.service.PersonalCenterService;
import com.garneno.hol.android.jkda.service.PersonalCenterServiceImp;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.ToastUtil;
import com.garneno.hol.android.jkda.utils.db.Conv;
import com.garneno.hol.android.jkda.utils.db.DatabaseException;
import com.garneno.hol.android.jkda.widget.DialogLoading;
import com.garneno.hol.android.jkda.widget.DialogModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import com.garneno.hol.android.jkda.base.annotate.BindView;

public class PersonalInfoID  extends BaseActivity{
	@BindView(id = R.id.id_cancel, click = true)
	private TextView id_canael;
	@BindView(id = R.id.id_submit, click = true)
	private TextView id_submit;
	
	private EditText id_name;
	PersonalInfoGP infoBean;
	private ImageView id_del;
	/**
	 * Popup created in popupEx and dismissed by the timer task there.
	 */
	JifenPopupWindow menuWindow;
	DialogModel dialog;
	DialogLoading loading;
	
	
	/**
	 * The stored ID number, read in initData; checkInfo uses it to tell whether a number was saved
	 * before.
	 */
	String checkID = "";
	
	@Override
	public void setRootView() {
		this.setContentView(R.layout.personal_info_id);
		
		id_name = (EditText)this.findViewById(R.id.id_name);
		id_del = (ImageView)this.findViewById(R.id.id_del);
		id_del.setOnClickListener(this);
		
		// Prefills only when the preference is neither empty nor the literal text "null".
		if(!"".equals(Global.sharedPreferencesRead(this, "idNumber"))&&!Global.sharedPreferencesRead(this, "idNumber").equals("null")){
			id_name.setText(Global.sharedPreferencesRead(this, "idNumber"));
			id_del.setVisibility(View.VISIBLE);
		}
		// Shows the clear icon whenever the trimmed text is non-empty and hides it otherwise; this
		// also covers the field being cleared through id_del.
		id_name.addTextChangedListener(new TextWatcher(){
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {
				String id_names = id_name.getText().toString().trim();
				if(id_names.length()>0){
					id_del.setVisibility(View.VISIBLE);
				}else{
					id_del.setVisibility(View.GONE);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,int arg2, int arg3) {}
			@Override
			public void afterTextChanged(Editable arg0) {}
		});
	}
	
	@Override
	public void initData() {
		super.initData();
		checkID = Global.sharedPreferencesRead(this, "idNumber");
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
		// On ACTION_DOWN the soft keyboard is hidden, but only when a focused view with a window
		// token exists; the event is then passed on unchanged.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (PersonalInfoID.this.getCurrentFocus() != null){
				if (PersonalInfoID.this.getCurrentFocus().getWindowToken() != null) {
					manager.hideSoftInputFromWindow(PersonalInfoID.this.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
			return super.onTouchEvent(event);
	}
	
	//点击事件
	@Override
		public void widgetClick(View v) {
			super.widgetClick(v);
			switch (v.getId()) {
			case R.id.id_cancel://取消
				finish();
				break;
			case R.id.id_submit://保存
				if(checkInfo()){
					localSure();
				}
				break;
			case R.id.id_del://点击小叉
				id_name.setText("");
				break;
			}
		}
		
		
		//本地添加
		private void localSure(){
			// Today's date at midnight in seconds: formatting to yyyy-MM-dd and parsing back drops
			// the time, so 14:30 becomes 00:00 of the same day, and the result is divided by 1000.
			// If parsing fails, newDate stays 0.
			Date now = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String dtStr = sdf.format(now);
			long newDate = 0;
			try {
				newDate = sdf.parse(dtStr).getTime()/1000;
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			PersonalCenterDao pcd = new PersonalCenterDao(this);
			AllDao ad = new AllDao(this);
			DataEvent dataEvent = new DataEvent();
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			
			try {
				// The stored record holds the profile as JSON in its content. It is parsed, only
				// idNumber is replaced, and the whole object is serialized and written back, so
				// the other fields that PersonalInfoBean maps are kept.
				infoBean =pcd.queryPersonalInfoBeanInfo();
				PersonalInfoBean pib=gson.fromJson(infoBean.getContent(),PersonalInfoBean.class);
				
				pib.setIdNumber(id_name.getText().toString().trim());
				String new_entity = gson.toJson(pib);
				pcd.updatePersonalInfoBeanName(new_entity);
				
				//存储到event表中
				dataEvent.setHealthAccount(Conv.NI(Global.sharedPreferencesRead(this, "healthAccount")));
				dataEvent.setTs(Conv.NI(newDate));
				dataEvent.setEvent_rid(Conv.NI(Global.sharedPreferencesRead(this, "healthAccount")));
				dataEvent.setEvent_type(Events.EVENT_PERSON);
				dataEvent.setParm(new_entity);
				ad.addDataEvent(dataEvent); 
			} catch (DatabaseException e) {
				ToastUtil.show(this, "修改信息失败");
			}
			Global.sharedPreferencesSaveOrUpdate(this, "isCompleteID", "1");//是否完善身份证
			startActivity(new Intent(this, PersonalInfoActivity.class));
		}


		/**
		 * Requests points of type "5" for the current account with a random id from 0 to 999; this
		 * activity is passed as the callback, and RunBack handles the ADD_JIFEN reply.
		 */
		private void sure(){
			String ha = Global.sharedPreferencesRead(this, "healthAccount");
			PersonalCenterService pcs = new PersonalCenterServiceImp();
			pcs.addJifen(ha,"5",(int)(Math.random()*1000),this);
		}
		
		
		//验证身份证
		private boolean checkInfo(){
			// Empty input and caught parse or number errors set isOk to false; every other failed
			// check returns false at once, so the method returns true only when no check fails.
			boolean isOk=true;
			
			String id_names = id_name.getText().toString().trim();
			if(id_names.equals("")){
				ToastUtil.show(this, "身份证号不能为空！");
				isOk = false;
			}else{
				try {
					// In 18-character numbers the birth date sits at positions 6–13 as yyyyMMdd,
					// so the digits 19900115 become "1990-01-15". That date must not be after
					// today, the month must be 1–12 and the day 1–31.
					if(id_names.length()==18){
						String years = id_names.substring(6,10);
						String months = id_names.substring(10,12);
						String days = id_names.substring(12,14);
						String data_birth = years+"-"+months+"-"+days;
						// 出生日期必须小于当前日期
						Date now = new Date();
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						String newDate = sdf.format(now);
						Date nowDate = sdf.parse(newDate);
						Date old = sdf.parse(data_birth);
						if (nowDate.getTime() - old.getTime()<0){
							ToastUtil.show(this, "出生日期不能大于今天！");
							return false;
						}
						if(Integer.parseInt(months)>12||Integer.parseInt(months)==0){
							ToastUtil.show(this, "身份证格式不正确！");
							return false;
						}else if(Integer.parseInt(days)>31||Integer.parseInt(days)==0){
							ToastUtil.show(this, "身份证格式不正确！");
							return false;
						}
					}
					
					// 15-character numbers carry a two-digit year at positions 6–7 and the month
					// and day at 8–11; the same date and range checks follow.
					if(id_names.length()==15){
						String years = id_names.substring(6,8);
						String months = id_names.substring(8,10);
						String days = id_names.substring(10,12);
						String data_birth = years+"-"+months+"-"+days;
						Date now = new Date();
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						String newDate = sdf.format(now);
						Date nowDate = sdf.parse(newDate);
						Date old = sdf.parse(data_birth);
						if (nowDate.getTime() - old.getTime()<0){
							ToastUtil.show(this, "出生日期不能大于今天！");
							return false;
						}
						if(Integer.parseInt(months)>12||Integer.parseInt(months)==0){
							ToastUtil.show(this, "身份证格式不正确！");
							return false;
						}else if(Integer.parseInt(days)>31||Integer.parseInt(days)==0){
							ToastUtil.show(this, "身份证格式不正确！");
							return false;
						}
					}
			
					// StringUtils.IdCard has the final say on format, and it is the only check
					// that lengths other than 15 or 18 reach.
					if (!StringUtils.IdCard(id_names)){
						ToastUtil.show(this, "身份证号格式不正确！");
						return false;
					}
					
					if(checkID != null && ! "".equals(checkID) && id_names.length() < 1){
						//添加弹出框
						final DialogModel dialog = new DialogModel(this, "提示", "修改后的信息不能为空！", "确定", null,null);
						dialog.show();
						dialog.button1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								dialog.dismiss();
							}
						});
						return false;
					}
					
				
				} catch (ParseException | NumberFormatException e) {
					e.printStackTrace();
					ToastUtil.show(this, "身份证号格式不正确！");
					isOk = false;
				}
			}
			return isOk;
		}
		

		//弹出框
		public void popupEx() {
	 		//隐藏键盘
	 		InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE); 
	 		imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	 		// jifen_type and is_upload are both set to "5", the same points type that sure()
	 		// passes to addJifen.
	 		Global.sharedPreferencesSaveOrUpdate(this, "jifen_type","5");//积分类型
	 		Global.sharedPreferencesSaveOrUpdate(this, "is_upload","5");//是否上传积分
	 		Global.sharedPreferencesSaveOrUpdate(this, "edWSid","1");
			// The popup is anchored to the jifen_id view at the bottom of the window.
			menuWindow = new JifenPopupWindow(this);
	 		//显示窗口
	 		menuWindow.showAtLocation((View) this.findViewById(R.id.jifen_id), Gravity.BOTTOM | Gravity.FILL,0, 0); // 设置layout在PopupWindow中显示的位置
			//2秒后本地保存并关闭弹窗
			Timer timer = new Timer();
			// After 2000 ms, on the Timer's own thread, the task sets taskCount_id to "-1", runs
			// localSure (which also opens PersonalInfoActivity) and dismisses the popup.
			TimerTask timerTask = new TimerTask() {
				@Override
				public void run() {
					Global.sharedPreferencesSaveOrUpdate(PersonalInfoID.this, "taskCount_id", "-1");
					localSure();
					menuWindow.dismiss();
				}
			};
			timer.schedule(timerTask, 2000);
		}

		@Override
		public void RunBack(HttpBackResult result) {
			// A successful ADD_JIFEN reply shows the points popup, and other successful events are
			// ignored; any failure shows the server message in a one-button dialog kept in the
			// dialog field.
			if(result.getSuccess()==1){
				if(result.getEvent()==Events.ADD_JIFEN){
					//弹出框
					popupEx();
				}
			}else{
				dialog = new DialogModel(this, "提示", result.getMsg(), "确定", null,null);
				dialog.show();
				dialog.button1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
			}
		}

}
