/*
 * Lets the user pick one of two sex options and saves the choice. setRootView reads the stored
 * "sex" preference to show the matching check mark and to set numstate_sex to 1, 2, or 0 when
 * nothing is stored. When a click changes the selection, widgetClick writes the new value to
 * preferences. On every option click it then rewrites the sex field in the stored personal-info
 * JSON, queues a DataEvent carrying that JSON, and closes the screen.
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.ToastUtil;
import com.garneno.hol.android.jkda.utils.db.Conv;
import com.garneno.hol.android.jkda.utils.db.DatabaseException;
import com.garneno.hol.android.jkda.utils.db.PersonalCenterManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.garneno.hol.android.jkda.base.annotate.BindView;

@SuppressLint("SimpleDateFormat")
public class PersonalInfoSex extends BaseActivity{
	@BindView(id = R.id.titleBackButton)
	private Button titleBackButton;
	@BindView(id = R.id.titleBarTxtValue, click = true)
	private TextView titleBarTxtValue;
	@BindView(id = R.id.sex_man ,click = true)
	private RelativeLayout sex_man;
	@BindView(id=R.id.sex_mantxt, click=true)
	private TextView sex_mantxt;
	@BindView(id=R.id.sex_woman, click=true)
	private RelativeLayout sex_woman;
	@BindView(id=R.id.sex_womantxt, click=true)
	private TextView sex_womantxt;
	/**
	 * Value written into the stored record: 1 for the sex_man views, 2 for the sex_woman views.
	 */
	private int Sexstate=0;
	/**
	 * Current on-screen selection: 0 means nothing was stored, so neither preference-updating
	 * branch in widgetClick runs, but the record is still rewritten.
	 */
	private int numstate_sex=0;
	private ImageView sex_selman;
	private ImageView sex_selwoman;
	PersonalCenterManager pcm;
	@BindView(id =R.id.ll_titleback,click=true)
	private LinearLayout ll_titleback;
	PersonalInfoGP infoBean;
	@Override
	public void setRootView() {
		setContentView(R.layout.personal_info_sex);
		sex_selwoman=(ImageView) findViewById(R.id.sex_selwoman);
		sex_selman=(ImageView) findViewById(R.id.sex_selman);
		// A stored "1" selects sex_man; any other non-empty value, such as "2", selects sex_woman.
		if (!"".equals(Global.sharedPreferencesRead(PersonalInfoSex.this,"sex")) && Global.sharedPreferencesRead(PersonalInfoSex.this,"sex")!=null) {
			if(Global.sharedPreferencesRead(PersonalInfoSex.this,"sex").equals("1")){
				sex_selwoman.setVisibility(View.GONE);
				sex_selman.setVisibility(View.VISIBLE);
				numstate_sex=1;
			}else{
				sex_selwoman.setVisibility(View.VISIBLE);
				sex_selman.setVisibility(View.GONE);
				numstate_sex=2;
			}
		}	
		
	}
	

	@Override
	public void initData() {
		setTitleBar(titleBarTxtValue, "性      别", titleBackButton);
		super.initData();
	}
	@Override
	public void RunBack(HttpBackResult result) {
	}
	@Override
	public void widgetClick(View v){
		super.widgetClick(v);
		// Formatting today as yyyy-MM-dd and parsing it back drops the time of day. A click at
		// 14:30 gives the epoch seconds of local midnight of that day. If parsing failed, newDate
		// would stay 0.
		Date now = new Date();
		SimpleDateFormat dateFormatNow = new SimpleDateFormat("yyyy-MM-dd"); // 取时间
		String timeNow = dateFormatNow.format(now);
		java.util.Date mDateNow2 = null;
		long newDate=0;
		try {
			mDateNow2 = dateFormatNow.parse(timeNow);
			newDate = (mDateNow2.getTime() / 1000);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	
		switch(v.getId()){
		case R.id.sex_man:
		case R.id.sex_mantxt:
			// Runs only when switching from the other option. If sex_man is already selected, or
			// numstate_sex is 0, the preferences are left as they are.
			if(numstate_sex==2){
				sex_selwoman.setVisibility(View.INVISIBLE);
				sex_selman.setVisibility(View.VISIBLE);
				Sexstate=1;
				numstate_sex=1;
				// The choice goes both to the private "moreSex" file and to Global preferences.
				// The "sex" key is the one setRootView reads next time.
				SharedPreferences remdname=getSharedPreferences("moreSex", MODE_PRIVATE);
				SharedPreferences.Editor edit=remdname.edit();
				edit.putString("isSex", String.valueOf(Sexstate));
				edit.putString("isSexstate", String.valueOf(numstate_sex));
				edit.commit();
				Global.sharedPreferencesSaveOrUpdate(PersonalInfoSex.this,"isSex", String.valueOf(Sexstate));
				Global.sharedPreferencesSaveOrUpdate(PersonalInfoSex.this,"sex", String.valueOf(Sexstate));
				Global.sharedPreferencesSaveOrUpdate(PersonalInfoSex.this,"isSexstate", String.valueOf(numstate_sex));				
				// Re-runs the title-bar setup and the base class initData.
				initData();
			}
			// the stored record always gets the chosen sex, also when it was already selected
			Sexstate=1;
			PersonalCenterDao pcd = new PersonalCenterDao(PersonalInfoSex.this);
			AllDao ad = new AllDao(PersonalInfoSex.this);
			DataEvent dataEvent = new DataEvent();
			// The date format must match the one used for the stored JSON, so that date fields
			// survive the parse and re-serialize round trip.
			Gson gson = new GsonBuilder().setDateFormat( "yyyy-MM-dd HH:mm:ss" ).create();
			try {
				
				// Loads the saved personal-info record, parses its JSON content, sets only the sex
				// field, and saves the re-serialized JSON back.
				infoBean = pcd.queryPersonalInfoBeanInfo();
				PersonalInfoBean pib = gson.fromJson(infoBean.getContent(), PersonalInfoBean.class);
				pib.setSex(Sexstate);
				String new_entity = gson.toJson(pib);
				pcd.updatePersonalInfoBeanName(new_entity);
				// The healthAccount preference fills both the account and the event record id. The
				// event's parameter is the full updated JSON, not just the sex value.
				dataEvent.setHealthAccount(Conv.NI(Global.sharedPreferencesRead(this, "healthAccount")));
				dataEvent.setTs(Conv.NI((newDate)));
				dataEvent.setEvent_rid(Conv.NI(Global.sharedPreferencesRead(this, "healthAccount")));
				dataEvent.setEvent_type(Events.EVENT_PERSON);
				dataEvent.setParm(new_entity);
				ad.addDataEvent(dataEvent);
			} catch (DatabaseException e) {
				ToastUtil.show(PersonalInfoSex.this, "修改信息失败");
			}
			// Closes the screen whether or not the save succeeded.
			finish();
			break;
		// Mirrors the sex_man branch with value 2, switching only when numstate_sex is 1.
		case R.id.sex_woman:
		case R.id.sex_womantxt:
			if(numstate_sex==1){
				sex_selwoman.setVisibility(View.VISIBLE);
				sex_selman.setVisibility(View.INVISIBLE);   
				Sexstate=2;
				numstate_sex=2;
				SharedPreferences remdname=getSharedPreferences("moreSex", MODE_PRIVATE);
				SharedPreferences.Editor edit=remdname.edit();
				edit.putString("isSex", String.valueOf(Sexstate));
				edit.putString("isSexstate", String.valueOf(numstate_sex));
				edit.commit();
				Global.sharedPreferencesSaveOrUpdate(this,"isSex", String.valueOf(Sexstate));
				Global.sharedPreferencesSaveOrUpdate(this,"sex", String.valueOf(Sexstate));
				Global.sharedPreferencesSaveOrUpdate(this,"isSexstate", String.valueOf(numstate_sex));
				initData();
			}
			// the stored record always gets the chosen sex, also when it was already selected
			Sexstate=2;
			PersonalCenterDao pcd2 = new PersonalCenterDao(PersonalInfoSex.this);
			AllDao ad2 = new AllDao(PersonalInfoSex.this);
			DataEvent dataEvent2 = new DataEvent();
			Gson gson2 = new GsonBuilder().setDateFormat( "yyyy-MM-dd HH:mm:ss" ).create();
			try {
				
				infoBean = pcd2.queryPersonalInfoBeanInfo();
				PersonalInfoBean pib2 = gson2.fromJson(infoBean.getContent(), PersonalInfoBean.class);
				pib2.setSex(Sexstate);
				String new_entity2 = gson2.toJson(pib2);
				pcd2.updatePersonalInfoBeanName(new_entity2);
				dataEvent2.setHealthAccount(Conv.NI(Global.sharedPreferencesRead(this, "healthAccount")));
				dataEvent2.setTs(Conv.NI((newDate)));
				dataEvent2.setEvent_rid(Conv.NI(Global.sharedPreferencesRead(this, "healthAccount")));
				dataEvent2.setEvent_type(Events.EVENT_PERSON);
				dataEvent2.setParm(new_entity2);
				ad2.addDataEvent(dataEvent2);
			} catch (DatabaseException e) {
				ToastUtil.show(PersonalInfoSex.this, "修改信息失败");
			}
			finish();
			break;
		// The back controls close the screen without saving anything.
		case R.id.titleBackButton:
		case R.id.ll_titleback:
			finish();
			break;
		default:
			break;
		}	
	}	
}
