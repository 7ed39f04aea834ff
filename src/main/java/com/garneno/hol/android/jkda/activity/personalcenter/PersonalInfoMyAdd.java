/*
 * Lets the user edit a phone number, an area and a detail address, and saves them as the single
 * address in the locally cached personal-info record. setRootView fills the fields from the
 * addressMobile, addressArea and addressDetail preferences and attaches a watcher that shows or
 * hides the clear icons. On submit, checkInfo validates the input, then widgetClick parses the
 * stored JSON through PersonalCenterDao, replaces its address list, writes it back and queues a
 * DataEvent through AllDao. initData loads nullphone and nullarea, which checkInfo uses to decide
 * when an empty field is refused. Cancel, back and submit all start PersonalInfoActivity.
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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.activity.loginregister.CharsType;
import com.garneno.hol.android.jkda.bean.PersonalAddBean;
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
import com.garneno.hol.android.jkda.widget.DialogModel;

import java.util.ArrayList;
import java.util.List;

import com.garneno.hol.android.jkda.base.annotate.BindView;

public class PersonalInfoMyAdd extends BaseActivity {

	@BindView(click = true,id = R.id.myadd_cancel)
	private TextView myadd_cancel;
	@BindView(click = true,id = R.id.myadd_submit)
	private TextView myadd_submit;
	/**
	 * myadd_xxa is filled from addressDetail and saved as the address detail; it has no clear icon
	 * and no watcher.
	 */
	private EditText myadd_phone,myadd_add,myadd_xxa;
	private ImageView myadd_delph,myadd_deladd;
	PersonalInfoGP infoBean;
	
	/**
	 * Filled in initData from the my_add_phone and area preferences; a non-empty value makes
	 * checkInfo refuse an empty phone or area.
	 */
	String nullphone="";
	String nullarea="";

	@Override
	public void setRootView() {
		setContentView(R.layout.personal_info_myadd);
		myadd_phone = (EditText) findViewById(R.id.myadd_phone);
		myadd_add = (EditText) findViewById(R.id.myadd_add);
		myadd_xxa = (EditText) findViewById(R.id.myadd_xxa);
		myadd_delph = (ImageView) findViewById(R.id.myadd_delph);
		myadd_deladd = (ImageView) findViewById(R.id.myadd_deladd);
		myadd_delph.setOnClickListener(this);
		myadd_deladd.setOnClickListener(this);
		
		
		// The phone is also treated as absent when the preference holds the literal text "null",
		// while area and detail are checked against a Java null instead.
		if("".equals(Global.sharedPreferencesRead(PersonalInfoMyAdd.this, "addressMobile"))){
			myadd_phone.setText("");
		}else{
			if(Global.sharedPreferencesRead(PersonalInfoMyAdd.this, "addressMobile").equals("null")){
				myadd_phone.setText("");
			}else{
				myadd_phone.setText(Global.sharedPreferencesRead(PersonalInfoMyAdd.this, "addressMobile"));
				myadd_delph.setVisibility(View.VISIBLE);
			}
			
		}
		if(("").equals(Global.sharedPreferencesRead(PersonalInfoMyAdd.this, "addressArea"))||Global.sharedPreferencesRead
				(PersonalInfoMyAdd.this,"addressArea")==null){
			
		}else{
			myadd_add.setText(Global.sharedPreferencesRead(PersonalInfoMyAdd.this, "addressArea"));
			myadd_deladd.setVisibility(View.VISIBLE);
		}
		if(("").equals(Global.sharedPreferencesRead(PersonalInfoMyAdd.this, "addressDetail"))||Global.sharedPreferencesRead
				(PersonalInfoMyAdd.this,"addressDetail")==null){
			
		}else{
			myadd_xxa.setText(Global.sharedPreferencesRead(PersonalInfoMyAdd.this, "addressDetail"));
		}
		
		// Both fields share one watcher that re-reads both of them, so a change in either one
		// updates both icons.
		myadd_phone.addTextChangedListener(watcher);
		myadd_add.addTextChangedListener(watcher);
		myadd_add.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				
			}
		});
		
	}
	
	// Shows the clear buttons only while their fields hold text
	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String myadd_phones = myadd_phone.getText().toString().trim();
			String myadd_adds = myadd_add.getText().toString().trim();
			if (myadd_phones.length() > 0) {
				myadd_delph.setVisibility(View.VISIBLE);
			} else {
				myadd_delph.setVisibility(View.GONE);
			}
			if (myadd_adds.length() > 0) {
				myadd_deladd.setVisibility(View.VISIBLE);
			} else {
				myadd_deladd.setVisibility(View.GONE);
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	@Override
	public void initData() {
		super.initData();
		nullphone=Global.sharedPreferencesRead(this, "my_add_phone");
		nullarea=Global.sharedPreferencesRead(this, "area");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			
			 startActivity(new Intent(this, PersonalInfoActivity.class));
			return true;
		}
		// Back opens PersonalInfo instead of finishing this screen; other keys get the default
		// handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.myadd_cancel:
			startActivity(new Intent(this, PersonalInfoActivity.class));
			break;
		case R.id.myadd_submit:
			if(checkInfo()){
				
				String my_phone=myadd_phone.getText().toString().trim();
				String my_area=myadd_add.getText().toString().trim();
				String my_xxadd=myadd_xxa.getText().toString().trim();
				PersonalCenterDao pcd=new PersonalCenterDao(PersonalInfoMyAdd.this);
				AllDao ad=new AllDao(this);
				DataEvent dataEvent=new DataEvent();
				Gson gson=new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
				try {
					// The stored record's content is the JSON of a PersonalInfoBean; it is parsed
					// with the same date format it is written back with.
					infoBean=pcd.queryPersonalInfoBeanInfo();
					PersonalInfoBean pib=gson.fromJson(infoBean.getContent(),PersonalInfoBean.class);
					List<PersonalAddBean> addressList = pib.getAddressList();
					PersonalAddBean pab;
					if(addressList!=null&&addressList.size()>0){
					    // The first address is copied by a JSON round trip, so fields this screen
					    // doesn't edit are kept. For example, a list of three addresses becomes
					    // one entry that carries the first address's other fields.
					    pab=gson.fromJson(gson.toJson(addressList.get(0)),PersonalAddBean.class);
					}else{
						pab=new PersonalAddBean();
					}
					
					List<PersonalAddBean> newAddressList=new ArrayList<>();
					pab.setAddressDetail(my_xxadd);
					pab.setAddressMobile(my_phone);
					pab.setAddressArea(my_area);
					// The address id always comes from the addressId preference and overwrites any
					// id in the copied address.
					pab.setAddressId(Global.sharedPreferencesRead(this, "addressId"));
					newAddressList.add(pab);
					pib.setAddressList(newAddressList);
					String new_entity=gson.toJson(pib);
					pcd.updatePersonalInfoBeanName(new_entity);
					dataEvent.setHealthAccount(Conv.NI(Global.sharedPreferencesRead(this, "healthAccount")));
					// The timestamp is built from an empty string here, while the name screen
					// passes the start of the current day.
					dataEvent.setTs(Conv.NI(""));
					dataEvent.setEvent_rid(Conv.NI(Global.sharedPreferencesRead(this, "healthAccount")));
					// This screen queues EVENT_ADDRESS, and the name screen queues EVENT_PERSON. Both carry
					// the whole updated JSON as the parameter.
					dataEvent.setEvent_type(Events.EVENT_ADDRESS);
					dataEvent.setParm(new_entity);
					ad.addDataEvent(dataEvent);
				} catch (DatabaseException e) {
					// After the toast, control still reaches the startActivity below, so the user
					// leaves the screen whether or not the save worked.
					ToastUtil.show(this, "修改信息失败");
				}
				startActivity(new Intent(this, PersonalInfoActivity.class));
			}
			break;
		// Clearing the text fires the watcher, which then hides this icon.
		case R.id.myadd_delph:
			myadd_phone.setText("");
			break;
		case R.id.myadd_deladd:
			myadd_add.setText("");
			break;
		}
	}

	@Override
	public void RunBack(HttpBackResult result) {

	}

	/**
	 * A non-empty phone must pass CharsType.isNumber and be exactly 11 characters, so a 10-digit
	 * entry is refused. An empty phone is refused when nullphone is set. Otherwise an empty area
	 * is refused when nullarea is set. The area is not checked at all when a phone is entered, so
	 * both fields may be empty when neither preference holds a value.
	 */
	private boolean checkInfo() {
		boolean valid = true;
		String myadd_phones= myadd_phone.getText().toString().trim();
		String myadd_adds = myadd_add.getText().toString().trim();
		if (myadd_phones.length() > 0) {
			if (!CharsType.isNumber(myadd_phones) || myadd_phones.length() != 11) {
				ToastUtil.show(PersonalInfoMyAdd.this, "手机号格式错误！");
				valid = false;
			}
		}else {
			if(nullphone!=null&&!"".equals(nullphone)){
				
				if (myadd_phones.length() < 1) {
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
			}else{
				if(nullarea!=null&&!"".equals(nullarea)){
					if (myadd_adds.length() < 1) {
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
		}
		
		return valid;
	}
}
