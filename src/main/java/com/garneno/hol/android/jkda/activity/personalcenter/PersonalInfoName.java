/*
 * Lets the user edit their name and stores it in the locally cached personal-info record.
 * setRootView fills the field from the userName preference and toggles the clear icon as the text
 * changes. On submit, checkInfo refuses an empty name, then localSure rewrites the stored JSON,
 * queues an EVENT_PERSON DataEvent and opens PersonalInfoActivity. RunBack handles replies to the
 * points request sent by sure: a successful ADD_JIFEN reply runs popupEx, which shows a points
 * popup and calls localSure two seconds later, and a failure shows the server message in a dialog.
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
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

public class PersonalInfoName extends BaseActivity {
	private EditText info_name;
	private ImageView info_del;
	@BindView(click = true, id = R.id.name_submit)
	private TextView name_submit;
	@BindView(click = true, id = R.id.name_cancel)
	private TextView name_canael;
	DialogLoading loading;
	DialogModel dialog;
	PersonalInfoGP infoBean;
	JifenPopupWindow menuWindow;
	/**
	 * Filled in initData from the userName preference and read by checkInfo.
	 */
	String checkName="";

	@Override
	public void setRootView() {
		setContentView(R.layout.personal_info_name);

		info_name = (EditText) findViewById(R.id.info_name);
		info_del = (ImageView) findViewById(R.id.info_del);
		info_del.setOnClickListener(this);
		// An empty value, or the literal text "null", leaves the field blank.
		if("".equals(Global.sharedPreferencesRead(PersonalInfoName.this, "userName"))){
			
		}else{
			if(Global.sharedPreferencesRead(PersonalInfoName.this, "userName").equals("null")){
				
			}else{
				info_name.setText(Global.sharedPreferencesRead(PersonalInfoName.this, "userName"));
				info_del.setVisibility(View.VISIBLE);
			}
			
		}
		
		info_name.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String info_names = info_name.getText().toString().trim();

				if (info_names.length() > 0) {
					info_del.setVisibility(View.VISIBLE);
				} else {
					info_del.setVisibility(View.GONE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		
	}

	@Override
	public void initData() {
		super.initData();
		checkName=Global.sharedPreferencesRead(this, "userName");
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		// Cancel only finishes this activity, while the address screen starts PersonalInfoActivity
		// instead.
		case R.id.name_cancel:
			finish();
			break;
		case R.id.name_submit:
			if (checkInfo()) {
				localSure();
			}
			break;
		case R.id.info_del:
			info_name.setText("");
			break;
		}
	}

	@Override
	public void RunBack(HttpBackResult result) {
		// A successful reply for any event other than ADD_JIFEN is ignored.
		if (result.getSuccess() == 1) {
			if (result.getEvent() == Events.ADD_JIFEN) {
				popupEx();
			}
		} else {
			dialog = new DialogModel(this, "提示", result.getMsg(), "确定", null, null);
			dialog.show();
			dialog.button1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
	}

	// Saves the new name locally and queues a data event carrying today's date in seconds
	private void localSure() {
		Date now = new Date();
		// Formatting to yyyy-MM-dd and parsing back drops the time of day, so 14:30 local time
		// becomes local midnight, and dividing by 1000 turns it into seconds. If parsing throws,
		// newDate stays 0.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String dtStr=sdf.format(now);
		long newDate = 0 ;
		try {
			newDate = sdf.parse(dtStr).getTime()/1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// pc_jump_name is written before the database work, so it holds the new name even when
		// that work fails.
		Global.sharedPreferencesSaveOrUpdate(this, "pc_jump_name", info_name.getText().toString().trim());
		PersonalCenterDao pcd=new PersonalCenterDao(PersonalInfoName.this);
		AllDao ad=new AllDao(this);
		DataEvent dataEvent = new DataEvent();
		Gson gson=new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		try {
			infoBean=pcd.queryPersonalInfoBeanInfo();
			PersonalInfoBean pib=gson.fromJson(infoBean.getContent(),PersonalInfoBean.class);
			// Spaces are removed only in the stored record, so "A B" is saved as "AB" there but
			// kept as "A B" in pc_jump_name.
			pib.setUserName(info_name.getText().toString().trim().replace(" ", ""));
			String new_entity=gson.toJson(pib);
			pcd.updatePersonalInfoBeanName(new_entity);
			dataEvent.setHealthAccount(Conv.NI(Global.sharedPreferencesRead(this, "healthAccount")));
			dataEvent.setTs(Conv.NI(Long.valueOf(newDate)));
			dataEvent.setEvent_rid(Conv.NI(Global.sharedPreferencesRead(this, "healthAccount")));
			dataEvent.setEvent_type(Events.EVENT_PERSON);
			dataEvent.setParm(new_entity);
			ad.addDataEvent(dataEvent);
		} catch (DatabaseException e) {
			ToastUtil.show(this, "修改信息失败");
			// Returning here skips both the isCompleteName flag and the navigation, so the user
			// stays on this screen.
			return;
		}
		
		// This flag is set only when the database write succeeded.
		Global.sharedPreferencesSaveOrUpdate(this, "isCompleteName", "1");
		startActivity(new Intent(this, PersonalInfoActivity.class));
		
	}

	private void sure() {
		String ha = Global.sharedPreferencesRead(this, "healthAccount");
		PersonalCenterService pcs = new PersonalCenterServiceImp();
		// Requests points with type "4" and a random int from 0 to 999, with this activity as the
		// callback that receives the reply in RunBack.
		pcs.addJifen(ha, "4", (int) (Math.random() * 1000), this);
	}

	private boolean checkInfo() {
		boolean valid = true;
		String info_names = info_name.getText().toString().trim();

		// Only an empty trimmed name is refused; there are no checks on length or characters.
		if (info_names.equals("")) {
			ToastUtil.show(this, "姓名不能为空！");
			valid = false;
		} else {
			if(checkName!=null&&!"".equals(checkName)){
				
				if (info_names.length() < 1) {
					final DialogModel dialog = new DialogModel(this, "提示", "修改后的信息不能为空！", "确定", null, null);
					dialog.show();
					dialog.button1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					valid = false;
				}
			}
		}
		
		return valid;
	}
	public void popupEx() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// The soft keyboard is hidden before the full-screen popup opens.
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		Global.sharedPreferencesSaveOrUpdate(this, "jifen_type", "4");
		Global.sharedPreferencesSaveOrUpdate(this, "is_upload", "4");
		Global.sharedPreferencesSaveOrUpdate(this, "edWSname", "1");
		menuWindow = new JifenPopupWindow(PersonalInfoName.this);
		// The popup is anchored to the jifen_name view with Gravity.FILL and zero offsets.
		menuWindow.showAtLocation((View) PersonalInfoName.this.findViewById(R.id.jifen_name), Gravity.FILL, 0, 0);
		Timer timer = new Timer();
		// Close the points popup after two seconds and save the name
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				// taskCount_name is set to -1 just before the name is saved.
				Global.sharedPreferencesSaveOrUpdate(PersonalInfoName.this, "taskCount_name", "-1");
				localSure();
				menuWindow.dismiss();
			}
		};
		// The task runs once, 2000 ms later, on the Timer's own background thread rather than the
		// UI thread.
		timer.schedule(timerTask, 2000);
	}
}
