/*
 * Lists the patients registered under the signed-in user for an appointment, and lets the user
 * pick, edit, add or delete one. initViewsAndEvents reads the previously chosen patient from the
 * intent and asks the presenter for the list, using the phone number stored in IdentityBean. The
 * presenter answers through the listener callbacks, which fill the ListView and rebuild the
 * ID-card list passed to the add and edit screens. Deleting takes two steps: the target is stored
 * in registeringPeople, and the dialog's confirm button then deletes it and reloads the list.
 * Picking a patient, and leaving under some conditions, returns to SureAppointmentInfoActivity
 * with FLAG_ACTIVITY_CLEAR_TOP and passes the doctor and appointment extras on unchanged.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.AppointmentInfoBean;
import com.garneno.hol.android.jkda.common.bean.DoctorInfoBean;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.RegisteringPeopleBean;
import com.garneno.hol.android.jkda.common.bean.RegisteringPeopleBean.RegisteringPeopleInfo;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.common.widget.TopBar.onLeftButtonClickListener;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.RegisteringPeopleManagerBackListener;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.RegisteringPeopleManagerPersenter;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.impl.RegisteringPeopleManagerPersenterImpl;
import com.garneno.hol.android.jkda.reconstruction.registering.ui.adapter.AdaPeopleManager;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.utils.listener.AppDialogButtonListener;
import com.garneno.hol.android.jkda.widget.AppDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约挂号--就诊人管理
 */
public class RegisteringPeopleManagerActivity extends BaseSearchActivity implements onLeftButtonClickListener,AppDialogButtonListener,RegisteringPeopleManagerBackListener,OnClickListener {

	private TopBar topBar;
	private TextView tv_add_people;
	private TextView tv_not_people;
	private ListView lv_peopel_list;
	private TextView tv_add_new_people;
	private LinearLayout ll_title_top;
	private LinearLayout ll_tips;
	private RegisteringPeopleManagerPersenter registeringPeopleManagerPersenter;
	private DoctorInfoBean.Doctors doctors;
	private AppointmentInfoBean appointmentInfoBean;
	/**
	 * Patient last passed to setEditRegisteringPeople or setDeleterRegisteringPeople. clickButton2
	 * and deleterRegisteringPeopleManagerSuccess read it, so the delete request targets the most
	 * recently stored one. It starts as an empty instance rather than null.
	 */
	RegisteringPeopleBean.RegisteringPeopleInfo registeringPeople=new RegisteringPeopleBean.RegisteringPeopleInfo();
	/**
	 * ID cards of the loaded patients, handed to the add and edit screens. It is created as an
	 * ArrayList and getListCard refills this same instance, which is why the later ArrayList casts
	 * hold.
	 */
	private List<String> listIdCard=new ArrayList<>();
	/**
	 * Patient received in the registeringPeopleInfo extra, possibly null. It is compared by id
	 * with edited or deleted patients and sent back by back().
	 */
	private RegisteringPeopleBean.RegisteringPeopleInfo registerInfo;
	@Override
	protected int getContentViewLayoutID() {
		return R.layout.act_registering_people_manager;
	}

	@Override
	protected void initViewsAndEvents() {
		topBar = (TopBar) findView(R.id.common_search_topbar);
		topBar.setVisibility(View.VISIBLE);
		topBar.setTitleAndLeftButton("就诊人管理", R.drawable.back, this);
		tv_add_people=(TextView)findView(R.id.tv_add_people);
		tv_not_people=(TextView)findView(R.id.tv_not_people);
		lv_peopel_list=(ListView)findView(R.id.lv_peopel_list);
		tv_add_new_people=(TextView)findView(R.id.tv_add_new_people);
		ll_title_top=(LinearLayout)findView(R.id.ll_title_top);
		ll_tips=(LinearLayout)findView(R.id.ll_tips);
		tv_add_new_people.setOnClickListener(this);


		initLoadView(lv_peopel_list);
		registerInfo=(RegisteringPeopleBean.RegisteringPeopleInfo)getIntent().getSerializableExtra("registeringPeopleInfo");
		registeringPeopleManagerPersenter=new RegisteringPeopleManagerPersenterImpl(this,this);
		// A stored IdentityBean is needed here, since getTelephone() is called on the loaded
		// value. Results arrive in getRegisteringPeopleManagerSuccess or httpError.
		registeringPeopleManagerPersenter.getRegisteringPeopleManager(PreferenceHelper.load(this, IdentityBean.class).getTelephone());
		
	}

	@Override
	public void onLeftButtonClick() {
		back();
	}


	public void setCurrentRegisteringPeople(RegisteringPeopleInfo registeringPeople) {
		// Saves the chosen id under registeringId; getRegisteringPeopleManagerSuccess reads the
		// same key to mark the default row on the next load.
		GlobalUtil.sharedPreferencesSaveOrUpdateIntergerVlaue(RegisteringPeopleManagerActivity.this, "registeringId", registeringPeople.getId());
		registeringPeople.setHasPeople(true);
		Bundle bundle=new Bundle();
		Intent intent=new Intent(this,SureAppointmentInfoActivity.class);
		bundle.putSerializable("doctor", getIntent().getSerializableExtra("doctor"));
		bundle.putSerializable("appointmentInfoBean", getIntent().getSerializableExtra("appointmentInfoBean"));
		bundle.putSerializable("registeringPeopleInfo",registeringPeople);
		intent.putExtras(bundle);
		// CLEAR_TOP returns to an existing SureAppointmentInfoActivity in the task, if there is
		// one, instead of stacking a new copy; finish() then removes this screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	public void setEditRegisteringPeople(RegisteringPeopleInfo registeringPeople) {
		this.registeringPeople=registeringPeople;
		Intent intent=new Intent(this,UpdateRegisteringPeopleInfoActivity.class);
		intent.putExtra("doctor", getIntent().getSerializableExtra("doctor"));
		intent.putExtra("appointmentInfoBean", getIntent().getSerializableExtra("appointmentInfoBean"));
		intent.putStringArrayListExtra("listIdCard", (ArrayList<String>)listIdCard);
		// If the edited patient has the same id as the one passed in, the incoming object is sent
		// with isUpdateregisteringPeople set to true. Otherwise the list item is sent without the
		// flag.
		if(registerInfo!=null && registerInfo.getId()==registeringPeople.getId()){
			intent.putExtra("registeringPeopleInfo",registerInfo);
			intent.putExtra("isUpdateregisteringPeople", true);
		}else{
			intent.putExtra("registeringPeopleInfo",registeringPeople);
		}
		startActivity(intent);
	}

	public void setDeleterRegisteringPeople(RegisteringPeopleInfo registeringPeople) {
		this.registeringPeople=registeringPeople;
		AppDialog dialog = new AppDialog(this, this, "提示", "该就诊者的数据将全部丢失,您是否确认删除?", "取消", "确定", 1);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Cancel button: nothing is deleted, and registeringPeople keeps the last target until another
	 * edit or delete replaces it.
	 */
	@Override
	public void clickButton1(int event) {

		
	}

	@Override
	public void clickButton2(int event) {
		// Deletes the patient that setDeleterRegisteringPeople stored last; success comes back
		// through deleterRegisteringPeopleManagerSuccess.
		registeringPeopleManagerPersenter.deleterRegisteringPeopleManager(registeringPeople);
	}

	@Override
	public void getRegisteringPeopleManagerSuccess(List<RegisteringPeopleInfo> registeringPeopleList) {
		int people=0;
		// A null list leaves the screen and listIdCard untouched. An empty list hides the tips,
		// shows the no-data view and sets the count label to 0.
		if(registeringPeopleList!=null){
			people=registeringPeopleList.size();
			listIdCard=getListCard(registeringPeopleList);
			
			if(people<=0){
				ll_tips.setVisibility(View.INVISIBLE);
				tv_add_new_people.setVisibility(View.VISIBLE);
				showNoDate(R.drawable.wsj_4, "暂无就诊人");
			}else{
				ll_tips.setVisibility(View.VISIBLE);
				tv_add_new_people.setVisibility(View.VISIBLE);
				AdaPeopleManager adaPeopleManager=new AdaPeopleManager(registeringPeopleList, this);
				lv_peopel_list.setAdapter(adaPeopleManager);
				// Marks the row whose id matches the one saved by setCurrentRegisteringPeople.
				adaPeopleManager.setDefaultPeople(GlobalUtil.sharedPreferencesReadVlaueInteger(RegisteringPeopleManagerActivity.this, "registeringId"));
				
			}
			tv_add_people.setText(""+people);
		}
	}

	/**
	 * 收集就诊人的身份证号
	 * @param registeringPeopleList
	 */
	private List<String> getListCard(List<RegisteringPeopleInfo> registeringPeopleList) {
		// Clears and refills the field in place and returns it, so the caller's result and the
		// field are the same list.
		listIdCard.clear();
		if(registeringPeopleList!=null && registeringPeopleList.size()>0){
			for (int i = 0; i < registeringPeopleList.size(); i++) {
				listIdCard.add(registeringPeopleList.get(i).getIdCard());
			}
		}
		return listIdCard;
	}

	@Override
	public void setCurrentRegisteringPeopleManagerSuccess() {

		
	}

	@Override
	public void deleterRegisteringPeopleManagerSuccess() {
		// If the deleted patient is the one on the pending appointment, it is marked as having no
		// patient, so back() returns to the confirmation screen with that state. The list is then
		// reloaded.
		if(registerInfo!=null && registerInfo.getId()==registeringPeople.getId()){
			registerInfo.setHasPeople(false);
		 }
		
		registeringPeopleManagerPersenter.getRegisteringPeopleManager(PreferenceHelper.load(this, IdentityBean.class).getTelephone());
	}

	@Override
	public void httpError(String message, int event) {
		toast(message);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_add_new_people:
			Intent intent=new Intent(this,AddNewRegisteringPeopleActivity.class);
			intent.putExtra("doctor", getIntent().getSerializableExtra("doctor"));
			intent.putExtra("appointmentInfoBean", getIntent().getSerializableExtra("appointmentInfoBean"));
			// Forwards the incoming patient and update flag unchanged, so the add screen gets the
			// same context this screen received.
			intent.putExtra("registeringPeopleInfo",getIntent().getSerializableExtra("registeringPeopleInfo"));
			intent.putExtra("isUpdateregisteringPeople", getIntent().getBooleanExtra("isUpdateregisteringPeople", false));
			
			intent.putStringArrayListExtra("listIdCard", (ArrayList<String>)listIdCard);
			startActivity(intent);
			break;
		default:
			break;
		}
		
	}

	/**
	 * Back is routed through back(); other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 判断是否为后退键
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void back() {
		// Goes back to the confirmation screen when this screen was opened with the update flag,
		// or when the incoming patient has hasPeople false (for example after it was deleted).
		// With no flag and a null registerInfo, it simply finishes.
		if(getIntent().getBooleanExtra("isUpdateregisteringPeople", false) || (registerInfo!=null && !registerInfo.isHasPeople())){
			Bundle bundle=new Bundle();
			Intent intent=new Intent(this,SureAppointmentInfoActivity.class);
			bundle.putSerializable("doctor", getIntent().getSerializableExtra("doctor"));
			bundle.putSerializable("appointmentInfoBean", getIntent().getSerializableExtra("appointmentInfoBean"));
			bundle.putSerializable("registeringPeopleInfo",registerInfo);
			intent.putExtras(bundle);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}else{
			finish();
		}
	}

	/**
	 * These lifecycle overrides only call the superclass.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
