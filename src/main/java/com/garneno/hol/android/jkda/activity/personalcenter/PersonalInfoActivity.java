/*
 * Shows and edits the signed-in user's profile: avatar, sex and birth date, plus links to the
 * name, ID number, city, address and disease-history screens. Every resume re-reads the displayed
 * values from stored preferences and the saved IdentityBean, not from the server. A sex or
 * birth-date change is written to preferences first and then sent through one of two reusable
 * tasks. On success the callbacks rewrite the stored IdentityBean and remove the cache entry keyed
 * by the profile URL; a sex change also posts a MemberInfoChangeEvent. The avatar flow runs
 * permission requests, then the camera or gallery, then a system crop into a fixed file, then a
 * background upload that stores the new URL and relaunches this screen. The static path and
 * currentUploadFileName carry file locations between those steps and across recreation.
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.task.BirthdayInfoTask;
import com.android.volley.task.SexInfoTask;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.HttpExecuter;
import com.android.volley.utils.VolleyErrorHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.activity.PhotoActivity;
import com.garneno.hol.android.jkda.bean.FileBean;
import com.garneno.hol.android.jkda.bean.PersonalInfoGP;
import com.garneno.hol.android.jkda.common.DateUtils;
import com.garneno.hol.android.jkda.common.bean.DbCachePolicy;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.PersonalInfoBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.BitmapUtil;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.FileUtil;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.SDCardUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.healthrecord.DiseaseInfoActivity;
import com.garneno.hol.android.jkda.inquiry.SendMessageResultBean;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.event.MemberInfoChangeEvent;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment.HealthRecordHomeFragment;
import com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity.AddressListActivity;
import com.garneno.hol.android.jkda.ui.myinfo.task.UpPhotoTask;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListen;
import com.garneno.hol.android.jkda.widget.AppLoadingDialog;
import com.garneno.hol.android.jkda.widget.datatime.DateTimePopuwindow;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人信息管理
 */
public class PersonalInfoActivity extends BaseActivity implements PopupWindowListen {

	private RelativeLayout photo_lin, name_lin, sex_lin, date_lin, idnum_lin,
			diseases_history_lin,
			city_lin, address_lin;
	private TextView titleBarTxtValue;
	private Button titleBackButton;
	private LinearLayout ll_titleback;
	private ImageView photo_photo;
	private TextView info_health,name_name, sex_sex, date_date, idnum_idnum,
			city_city, address_address;
	PersonalInfoBean bean;
	PersonalInfoGP infoBean;
	private RadioButton rb_report_male;

	private RadioButton rb_report_female;
	private String sexVal;
	private PopupWindow popupWindow;


	/**
	 * Date-based file name from FileUtil.getFileNameFromDate, under FileUtil.SDPATH, where
	 * camera() has the raw shot written; onActivityResult corrects and refreshes that same file.
	 */
	private String currentUploadFileName;
	/**
	 * Crop output file: download folder plus health account plus "_TX.jpg". camera() and photos()
	 * set it, startPhotoZoom creates it, and the crop result loads the bitmap from it.
	 */
	private static String path = "";
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * File URI of the camera's output file; it is handed to the crop step after a successful shot.
	 */
	private Uri photoUri;
	private FileBean fileBean;
	public Intent intent;
	/**
	 * FileProvider URI for the crop output file at path, given to the crop intent as EXTRA_OUTPUT.
	 */
	Uri imageUri;

	/**
	 * 1 when the male button is checked on OK, otherwise 2; numstate_sex always gets the same
	 * value.
	 */
	private int sexstate;
	
	/**
	 * Reused for each cache-key build. put replaces the previous healthAccount, so the map holds
	 * one entry.
	 */
	Map<String,String> params = new HashMap<>();

	/**
	 * Built once with the activity and reused by clickValue for every birthday change. Success
	 * goes to infoHttpBack; a failure closes the loading dialog and toasts the Volley error text.
	 */
	private final BirthdayInfoTask birthInfoTask = new BirthdayInfoTask(this,new HttpCallback<HttpBackResult>() {
		@Override
		public void success(HttpBackResult result) {
			infoHttpBack(result);
		}

		@Override
		public void fail(Exception ex) {
			closeProgress();
			ToastUtil.show(PersonalInfoActivity.this,VolleyErrorHelper.getMessage(ex,PersonalInfoActivity.this));
		}
	}, HttpBackResult.class);

	/**
	 * Reused by clickMan for every sex change. Success goes to infoHttpBackSex; a failure closes
	 * the loading dialog and shows the error message.
	 */
	private final SexInfoTask sexInfoTask = new SexInfoTask(this,new HttpCallback<HttpBackResult>() {
		@Override
		public void success(HttpBackResult results) {
			infoHttpBackSex(results);
		}

		@Override
		public void fail(Exception ex) {
			closeProgress();
			ToastUtil.show(PersonalInfoActivity.this,VolleyErrorHelper.getMessage(ex,PersonalInfoActivity.this));
		}
	},HttpBackResult.class);

	Gson gson;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Nulls are stored as empty strings, and onRestoreInstanceState treats empty as unset.
		outState.putString("path", path!=null?path:"");
		outState.putString("currentUploadFileName", currentUploadFileName!=null?currentUploadFileName:"");
	}

	/**
	 * path is static, so it already survives recreation inside one process. The bundle copy covers
	 * a restarted process. photoUri is rebuilt as camera() built it, from the camera's file, which
	 * the returning shot is cropped from.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		System.out.println("onRestoreInstanceState");
		if(savedInstanceState!=null){
			path = savedInstanceState.getString("path");
			currentUploadFileName = savedInstanceState.getString("currentUploadFileName");
			if(!StringUtils.isEmpty(path)){
				File file = new File(path);
				if(file.exists()){
					path = file.getPath();
				}
			}
			if(!StringUtils.isEmpty(currentUploadFileName)){
				photoUri = Uri.fromFile(new File(FileUtil.SDPATH + currentUploadFileName));
			}
		}
	}

	/**
	 * Result 0 shows the server message. Result 1 persists the sex that updateUserSex stored,
	 * clears the profile cache entry, updates the label and notifies listeners. A null result is
	 * ignored, and a thrown exception closes the dialog and toasts.
	 */
	private void infoHttpBackSex(HttpBackResult result) {
		if (result != null) {
			try {
				switch (result.getSuccess()) {
				case 0:
					closeProgress();
					ToastUtil.show(PersonalInfoActivity.this, result.getMsg());

					break;

				case 1:
					closeProgress();
					// This local shadows the sexVal field; "isSex" holds the value updateUserSex
					// wrote before the request.
					String sexVal = GlobalUtil.sharedPreferencesRead(PersonalInfoActivity.this, "isSex");
					if(sexVal!=null&&!"".equals(sexVal)){
						IdentityBean	identityBean = PreferenceHelper.load(PersonalInfoActivity.this, IdentityBean.class);
						params.put("healthAccount",identityBean.getHealthAccount());
						// Removes the cached entry whose key is MY_INFO with healthAccount
						// appended, so that entry no longer holds the old sex.
						DbCachePolicy.getInstance().deleCacheBean(PersonalInfoActivity.this,
								HttpExecuter.AppendParamToUrl(URLs.MY_INFO, params));
						SaveInfo2(identityBean,sexVal);
					}
					if(!StringUtils.isEmpty(sexVal)){
						String sexnum = StringUtils.substring(sexVal, 1, "");

						HealthRecordHomeFragment.Member member = new HealthRecordHomeFragment.Member();
						// A sexnum of "1" means male; any other value is shown as female, matching
						// setInfo.
						if(sexnum.equals("1")) {
							sex_sex.setText("男");
							member.isFemale = false;
						}else{
							sex_sex.setText("女");
							member.isFemale = true;
						}
						// Listeners receive only the isFemale flag, tagged with the sex type.
						EventBus.getDefault().post(new MemberInfoChangeEvent(member, MemberInfoChangeEvent.MemberInfoType.sex));
					}

					break;
				}
			} catch (Exception e) {
				closeProgress();
				ToastUtil.show(PersonalInfoActivity.this, VolleyErrorHelper.getMessage(e,this));
			}
		}
	}

	SelectPopupWindow_p menuWindow;
	JifenPopupWindow menuWindow_jfien; // 弹出框

	// 为弹出窗口实现监听类
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		// The menu is dismissed before acting. Taking a photo starts a permission chain at code
		// 21, choosing from the gallery uses code 23, and the third item only shows a toast.
		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.info_upphoto:
				// Granting 21 requests storage write as 22, and only granting 22 reaches camera().
				MPermissions.requestPermissions(PersonalInfoActivity.this,21, Manifest.permission.CAMERA);
				break;
			case R.id.info_uppic:
				// READ_EXTERNAL_STORAGE exists only from API 16, so older devices go straight to
				// the gallery.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
					photos();
				} else {
					MPermissions.requestPermissions(PersonalInfoActivity.this,23, Manifest.permission.READ_EXTERNAL_STORAGE);
				}
				break;
			case R.id.info_upmoren:
				ToastUtil.show(PersonalInfoActivity.this, "功能暂未开放！");
				break;
			default:
				break;
			}
		}

	};

	@Override
	public void setRootView() {
		setContentView(R.layout.personal_info);
		initView();
		// Default loading dialog, shown by clickMan and clickValue; sendPhoto replaces it with its
		// own.
		loading = new AppLoadingDialog(this, "正在加载...",2);
		loading.setCancelable(true);
	}

	/**
	 * Binds the views once; all row clicks go to this activity and are dispatched by widgetClick.
	 */
	private void initView() {
		titleBarTxtValue = (TextView) findViewById(R.id.titleBarTxtValue);
		titleBackButton = (Button) findViewById(R.id.titleBackButton);
		ll_titleback = (LinearLayout) findViewById(R.id.ll_titleback);

		photo_lin = (RelativeLayout) findViewById(R.id.photo_lin);
		photo_photo = (ImageView) findViewById(R.id.photo_photo);
		name_lin = (RelativeLayout) findViewById(R.id.name_lin);
		name_name = (TextView) findViewById(R.id.name_name);
		sex_lin = (RelativeLayout) findViewById(R.id.sex_lin);
		sex_sex = (TextView) findViewById(R.id.sex_sex);
		date_lin = (RelativeLayout) findViewById(R.id.date_lin);
		date_date = (TextView) findViewById(R.id.date_date);
		idnum_lin = (RelativeLayout) findViewById(R.id.idnum_lin);
		idnum_idnum = (TextView) findViewById(R.id.idnum_idnum);
		city_lin = (RelativeLayout) findViewById(R.id.city_lin);
		city_city = (TextView) findViewById(R.id.city_city);
		address_lin = (RelativeLayout) findViewById(R.id.address_lin);
		info_health = (TextView) findViewById(R.id.info_health);
		address_address = (TextView) findViewById(R.id.address_address);
		diseases_history_lin= (RelativeLayout) findViewById(R.id.diseases_history_lin);

		address_lin.setOnClickListener(this);
		city_lin.setOnClickListener(this);
		idnum_lin.setOnClickListener(this);
		date_lin.setOnClickListener(this);
		sex_lin.setOnClickListener(this);
		name_lin.setOnClickListener(this);
		photo_lin.setOnClickListener(this);
		titleBackButton.setOnClickListener(this);
		ll_titleback.setOnClickListener(this);
		diseases_history_lin.setOnClickListener(this);

	}

	@Override
	public void initData() {
		super.initData();
		setTitleBar(titleBarTxtValue,getString(R.string.personal_info), titleBackButton);
		gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing here lets values changed while another screen was open show on return.
		setInfo();
	}

	/**
	 * Every field except sex is read and set back to itself, so the saved bean differs only in
	 * sex. The identityBean argument is not read; the bean is reloaded instead.
	 */
	private void SaveInfo2(IdentityBean identityBean,String Sexstate) {
		IdentityBean IdentityBean = PreferenceHelper.load(this, IdentityBean.class);
		String pinfo = IdentityBean.getPersonInfo();
		String un = IdentityBean.getUserName();
		String ha = IdentityBean.getHealthAccount();
		String pw = IdentityBean.getPassword();
		String tp = IdentityBean.getTelephone();
		String pr = IdentityBean.getPrincipal();
		String pu = IdentityBean.getPhotoUrl();
		String iu = IdentityBean.getIdNumber();
		String birt = IdentityBean.getBirthdayTime();
		String ag = IdentityBean.getAge();

		IdentityBean.setAge(ag);
		IdentityBean.setPersonInfo(pinfo);
		IdentityBean.setHealthAccount(ha);
		IdentityBean.setTelephone(tp);
		IdentityBean.setPassword(pw);
		IdentityBean.setUserName(un);
		IdentityBean.setPrincipal(pr);

			IdentityBean.setSex(Sexstate);

		IdentityBean.setPhotoUrl(pu);
		IdentityBean.setIdNumber(iu);
		IdentityBean.setBirthdayTime(birt);
		PreferenceHelper.save(this, IdentityBean);

		// The same value is also kept under "sex", which setInfo and showSexPopUpWindow read, and
		// under "isSex".
		GlobalUtil.sharedPreferencesSaveOrUpdate(this,"sex",Sexstate);
		GlobalUtil.sharedPreferencesSaveOrUpdate(this,"isSex",Sexstate);
	}


	/**
	 * Fills the labels from preferences and the stored IdentityBean. Each label is left unchanged
	 * when its stored value is empty.
	 */
	private void setInfo() {

		IdentityBean identityBean = PreferenceHelper.load(PersonalInfoActivity.this, IdentityBean.class);

		info_health.setText(identityBean.getHealthAccount());

		
		String name = GlobalUtil.sharedPreferencesRead(this, "userName");
		if (!StringUtils.isNull(name)) {
			name_name.setText(GlobalUtil.sharedPreferencesRead(this, "userName"));
		}

		String idNum = GlobalUtil.sharedPreferencesRead(this, "idNumber");
		if(!StringUtils.isEmpty(idNum)) {
			// An 18-character value keeps its first six characters and the rest becomes "****".
			// Any other length has characters 6 through 14 replaced, so a 15-character value also
			// ends as six characters plus "****".
			StringBuffer sb = new StringBuffer(GlobalUtil.sharedPreferencesRead(this, "idNumber"));
			if(sb.length()==18) {
				sb.replace(6, 18, "****");
				idnum_idnum.setText(sb.toString());
			}else {
				sb.replace(6, 15, "****");
				idnum_idnum.setText(sb.toString());
			}
		}
		
		String birTime = GlobalUtil.sharedPreferencesRead(this, "birthdayTime");

		if (!StringUtils.isEmpty(birTime)) {
			date_date.setText(birTime);
		}

		sexVal = GlobalUtil.sharedPreferencesRead(this, "sex");

		if(!StringUtils.isEmpty(sexVal)){
			// Same rule as the sex callback: "1" shows 男, anything else 女.
			String sexnum = StringUtils.substring(sexVal, 1, "");
			if(sexnum.equals("1")){
				sex_sex.setText("男");
			}else {
				sex_sex.setText("女");
			}
		}

		String la = GlobalUtil.sharedPreferencesRead(this, "addressArea");
		if (!StringUtils.isEmpty(la)) {
			city_city.setText(la);
		}


		String ad = GlobalUtil.sharedPreferencesRead(this, "addressDetail");
		if (!StringUtils.isNull(ad)) {
		}
		
		// Loaded by ImageLoader from the stored photo URL converted by ImageUtils, with
		// R.drawable.touxiang passed in the display options.
		if(!StringUtils.isEmpty(identityBean.getPhotoUrl())) {
			imageLoader.displayImage(ImageUtils.getImageUrl(identityBean.getPhotoUrl(), ImageUtils.ImageOrigin.Jk), photo_photo,
					FileUtil.getRoundOptions(R.drawable.touxiang,360));
		}

	}

	AppLoadingDialog loading;
	/**
	 * Created on the thread that builds the activity, so messages from sendPhoto's worker thread
	 * are handled there. what 0 dismisses the dialog and toasts msg.obj as text; what 1 only
	 * dismisses.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if (loading != null) {
					loading.dismiss();
				}
				ToastUtil.show(PersonalInfoActivity.this, ConvUtil.NS(msg.obj));
				break;
			case 1:
				if (loading != null) {
					loading.dismiss();
				}
				break;

			default:
				break;
			}
		}

	};


	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		// 修改头像
		case R.id.photo_lin:
			// A new menu is built on each tap; its items go to itemsOnClick, and it is shown at
			// the bottom of R.id.main.
			menuWindow = new SelectPopupWindow_p(PersonalInfoActivity.this,itemsOnClick);
			// 显示窗口
			menuWindow.showAtLocation((View) this.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置

			break;
		case R.id.ll_titleback:
		case R.id.titleBackButton:
			finish();
			break;
		case R.id.name_lin:
			startActivity(new Intent(this, PersonalInfoNameActivity.class));
			break;
		case R.id.sex_lin:
			// The window is dimmed to half alpha here, and the popup's dismiss listener restores
			// it.
			BitmapUtil.backgroundAlpha(0.5f, PersonalInfoActivity.this);
			showSexPopUpWindow();
			break;
		case R.id.date_lin:
			BitmapUtil.backgroundAlpha(0.5f, PersonalInfoActivity.this);
			// The activity is passed in as the popup's PopupWindowListen; popupWindowBack handles
			// its cancel and submit ids.
			DateTimePopuwindow pwwindo = new DateTimePopuwindow(PersonalInfoActivity.this,
					findViewById(R.id.main), PersonalInfoActivity.this,
					DateTimePopuwindow.DATE_POPUWINDOW,true);
			pwwindo.setTitle("出生日期");
			break;
		case R.id.idnum_lin:
			startActivity(new Intent(this, PersonalInfoIDActivity.class));
			break;

		case R.id.address_lin:
			startActivity(new Intent(this, AddressListActivity.class));
			break;
		case R.id.city_lin:
			GlobalUtil.sharedPreferencesSaveOrUpdate(PersonalInfoActivity.this,
					"chose_add", "2");
			startActivity(new Intent(this, LocationCityActivity.class));
			break;
		case R.id.diseases_history_lin:
			Intent diseaseIntent = new Intent(this,DiseaseInfoActivity.class);
			// The result arrives with DISEASE_REQUEST, which onActivityResult has no case for.
			diseaseIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			diseaseIntent.putExtra("healthAccount", PreferenceHelper.load(this, IdentityBean.class).getHealthAccount());
			startActivityForResult(diseaseIntent,DISEASE_REQUEST);
			break;
		case R.id.iv_sex_cannel:
			popupWindow.dismiss();
			break;
		case R.id.iv_sex_ok:

			// The popup is read before it is dismissed; male maps to 1, anything else to 2.
			if (rb_report_male.isChecked()) {
				sexstate = 1;
				numstate_sex = 1;
			} else {
				sexstate = 2;
				numstate_sex = 2;
			}

			// Dismissing first restores the background alpha before the request starts.
			popupWindow.dismiss();
			updateUserSex(sexstate);
			break;
		default:
			break;
		}
	}

	/**
	 * Writes the choice to the "moreSex" preference file and to four GlobalUtil keys before
	 * sending it. infoHttpBackSex later reads "isSex" from these.
	 */
	private void updateUserSex(int sexstate) {
		//保存性别
		SharedPreferences remdname = getSharedPreferences("moreSex", MODE_PRIVATE);
		SharedPreferences.Editor edit = remdname.edit();
		edit.putString("isSex", String.valueOf(sexstate));
		edit.putString("isSexstate", String.valueOf(numstate_sex));
		edit.commit();
		GlobalUtil.sharedPreferencesSaveOrUpdate(PersonalInfoActivity.this, "sex",String.valueOf(sexstate));
				GlobalUtil.sharedPreferencesSaveOrUpdate(PersonalInfoActivity.this, "isSex",String.valueOf(sexstate));
		GlobalUtil.sharedPreferencesSaveOrUpdate(PersonalInfoActivity.this, "isSexstate",String.valueOf(numstate_sex));
		GlobalUtil.sharedPreferencesSaveOrUpdate(PersonalInfoActivity.this, "editsex",String.valueOf(sexstate));

		clickMan(sexstate);

	}
	
	/**
	 * Sends only the sex code in a fresh PersonalInfoBean. A synchronous exception from run() is
	 * shown the same way as a request failure.
	 */
	private void clickMan(int sexstate) {
		PersonalInfoBean bean = new PersonalInfoBean();
		bean.setSex(sexstate+"");
		sexInfoTask.setInfoBean(bean);
		// The task's own dialog processor is cleared and this screen's loading dialog is shown
		// instead; the callbacks close it through closeProgress.
		sexInfoTask.dialogProcessor = null;
		loading.show();

		try {
			sexInfoTask.run();
		} catch (Exception ex) {
			closeProgress();
			ToastUtil.show(PersonalInfoActivity.this,VolleyErrorHelper.getMessage(ex,PersonalInfoActivity.this));
		}
	}
	private int numstate_sex;
	/**
	 * Request codes for onActivityResult. They must stay distinct from each other; the disease
	 * screen's result is not handled here.
	 */
	private static final int PHOTO_REQUEST_TAKEPHOTO = 0;// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 1;// 从相册中选择
	private static final int PHOTO_REQUEST_CUT = 2;// 结果
	private static final int DISEASE_REQUEST = 3;// 疾病史
	/**
	 * Builds the sex picker each time it opens. Both icons click through to widgetClick, and which
	 * radio button starts checked comes from the current label and the stored "sex" value.
	 */
	private void showSexPopUpWindow() {
		View contentView = LayoutInflater.from(PersonalInfoActivity.this).inflate(
				R.layout.pw_report_addinfo_sex, null);

		ImageView iv_sex_cannel = (ImageView) contentView
				.findViewById(R.id.iv_sex_cannel);
		iv_sex_cannel.setOnClickListener(this);
		ImageView iv_sex_ok = (ImageView) contentView.findViewById(R.id.iv_sex_ok);
		iv_sex_ok.setOnClickListener(this);
		
		// Passing true makes the popup focusable. Together with the outside-touchable flag and the
		// background drawable below, a tap outside dismisses it, which also runs the alpha
		// restore.
		popupWindow = new PopupWindow(contentView, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				BitmapUtil.backgroundAlpha(1f, PersonalInfoActivity.this);
			}
		});
		popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
		rb_report_male = (RadioButton) contentView
				.findViewById(R.id.rb_report_male);
		rb_report_female = (RadioButton) contentView
				.findViewById(R.id.rb_report_female);

		sexVal = GlobalUtil.sharedPreferencesRead(this, "sex");
		String sexnum = StringUtils.substring(sexVal, 1, "");
		if(null != sex_sex.getText().toString()){
			// Female is preselected when the label reads 女 or the stored code is not "1";
			// otherwise the layout's default check stays.
			if("女".equals(sex_sex.getText().toString())||!sexnum.equals("1")){
				rb_report_male.setChecked(false);
				rb_report_female.setChecked(true);
			}
		}

		// These two listeners keep the pair exclusive: checking one unchecks the other.
		rb_report_male
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							rb_report_female.setChecked(false);
						}
					}
				});

		rb_report_female
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							rb_report_male.setChecked(false);
						}
					}
				});
	}

	/**
	 * Sets the crop target in path, picks a new date-based name for the raw shot, creates SDPATH
	 * if needed and asks the camera to write there. Any exception is shown as a low-memory toast,
	 * and an unavailable card gets its own toast.
	 */
	public void camera() {
		IdentityBean identityBean = PreferenceHelper.load(PersonalInfoActivity.this,IdentityBean.class);
		if (SDCardUtil.isSDCardEnable()) {
			try {
				path = FileUtil.getDownPath() + ConvUtil.NS(identityBean.getHealthAccount()) + "_TX.jpg";

				Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				String s = FileUtil.getDownPath()+ ConvUtil.NS(identityBean.getHealthAccount()) + "_TX.jpg";
				currentUploadFileName = FileUtil.getFileNameFromDate(identityBean.getHealthAccount());
				// This local File named path shadows the static field, so the field keeps the crop
				// target set above.
				File path = new File(FileUtil.SDPATH);
				if (!path.exists())
					path.mkdirs();

				File file = new File(FileUtil.SDPATH + currentUploadFileName);

				if (file != null) {
					file.getAbsoluteFile();

					// Kept in the field because onActivityResult crops from it, and
					// onRestoreInstanceState rebuilds it the same way.
					photoUri = Uri.fromFile(file);
					openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
					startActivityForResult(openCameraIntent, PHOTO_REQUEST_TAKEPHOTO);
				}
			} catch (Exception e) {
				ToastUtil.show(PersonalInfoActivity.this, "内存不足");
			}
		} else {
			ToastUtil.show(PersonalInfoActivity.this, "SD Card不可用");
		}
	}

	/**
	 * Opens the gallery picker. With no SD card it does nothing. The file fields are set after
	 * launching, but the pick result only arrives later, so they are ready by then.
	 */
	public void photos() {
		IdentityBean identityBean = PreferenceHelper.load(PersonalInfoActivity.this,IdentityBean.class);
		if (SDCardUtil.isSDCardEnable()) {

			Intent photosIntent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

			startActivityForResult(photosIntent, PHOTO_REQUEST_GALLERY);

			currentUploadFileName = FileUtil.getFileNameFromDate(identityBean.getHealthAccount());
			path = FileUtil.getDownPath()+ConvUtil.NS(identityBean.getHealthAccount())+"_TX.jpg";
		}
	}

	private void startPhotoZoom(Uri uri) {
		// The current raw file name is also kept in preferences under "info_to_photo".
		GlobalUtil.sharedPreferencesSaveOrUpdate(this,"info_to_photo",currentUploadFileName);

		try {

			File filePath = new File(FileUtil.getDownPath());
			if (!filePath.exists()) {
				filePath.mkdirs();
			}
			// The crop target file and its folder are created in advance so FileProvider can
			// produce a URI for it.
			File file = new File(path);
			if (!file.exists()) {
				file.createNewFile();
			}
			imageUri = FileProvider.getUriForFile(PersonalInfoActivity.this,getApplicationContext().getPackageName()+".provider",file);

			// Requests a square 1:1 crop scaled to 120 by 120 JPEG, written to imageUri instead of
			// being returned in the intent.
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 120);
			intent.putExtra("outputY", 120);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			intent.putExtra("outputFormat",Bitmap.CompressFormat.JPEG.toString());
			intent.putExtra("noFaceDetection", false);
			intent.putExtra("return-data", false);
			intent.putExtra("scale", true); // 黑边
			intent.putExtra("scaleUpIfNeeded", true); // 黑边

			grantPermission(intent,file);
			// Any exception in this method is swallowed, so on failure no crop screen opens and no
			// message is shown.
			startActivityForResult(intent, PHOTO_REQUEST_CUT);
		} catch (Exception e) {
		}
	}

	/**
	 * Grants write access on the file's content URI to every package that can handle the intent,
	 * then sets that URI as EXTRA_OUTPUT again. With no handler it only toasts and grants nothing.
	 */
	private void grantPermission(Intent intent,final File file){
		Uri imgUri = FileProvider.getUriForFile(PersonalInfoActivity.this,getApplicationContext().getPackageName()+".provider",file);

		List<ResolveInfo> resInfoList = getPackageManager()
				.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		if(resInfoList.size()==0){
			ToastUtil.show(PersonalInfoActivity.this,"没有合适的相机应用程序");
		} else {
			for (ResolveInfo resolveInfo : resInfoList) {
				String packageName = resolveInfo.activityInfo.packageName;
				grantUriPermission(packageName, imgUri,
						Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
		}
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// The crop starts only on RESULT_OK, but the angle correction and refreshImagePhoto below
		// run for every result code, on the file named by currentUploadFileName.
		case PHOTO_REQUEST_TAKEPHOTO://相机
			if (resultCode == RESULT_OK) {// 拍照成功，执行裁剪
				this.startPhotoZoom(photoUri);
			}
			/**
			 * 判断图片是否翻转，如果翻转则校正
			 */
			FileUtil.correctPictureAngle(FileUtil.SDPATH + currentUploadFileName);
			refreshImagePhoto(FileUtil.SDPATH + currentUploadFileName);
			break;
		case PHOTO_REQUEST_GALLERY://相册
			// A cancelled pick or a result without a data URI skips the crop.
			if (resultCode == RESULT_OK && data != null) {
				Uri uri = data.getData();
				if (uri != null) {
					startPhotoZoom(uri);
				}
			}
			break;
		case PHOTO_REQUEST_CUT://裁剪
			// The bitmap work below needs both RESULT_OK and a non-null intent.
			IdentityBean IdentityBean = PreferenceHelper.load(PersonalInfoActivity.this, IdentityBean.class);
			/**
			 * 判断图片是否翻转，如果翻转则校正
			 */

			FileUtil.correctPictureAngle(ConvUtil.NS(photoUri));
			if (resultCode == RESULT_OK && data != null) {
				try {
					// The cropped image is read from path, where the crop intent was told to
					// write.
					Bitmap bitmap = BitmapUtil.getLoacalBitmap(path);
					// The full bitmap is appended to PhotoActivity's static list, and a 120 by 120
					// framed copy is made for fileBean.
					PhotoActivity.bitmap.add(bitmap);
					Bitmap smallbitmap = BitmapUtil.createFramedPhoto(
							120, 120, bitmap, 0);
					fileBean = new FileBean();
					fileBean.setFileUrl(path);
					fileBean.setBitmapOriginal(bitmap);
					fileBean.setBitmapSmall(smallbitmap);

				} catch (Exception e) {
					ToastUtil.show(PersonalInfoActivity.this, "内存不足！");
				}
			}
			// The upload runs only when the crop returned RESULT_OK; after a cancel the file at path is empty or stale.
			if (resultCode == RESULT_OK) {
				sendPhoto();
			}
			break;
		case R.id.cancel:
			BitmapUtil.backgroundAlpha(1f, PersonalInfoActivity.this);
			break;
		}
	}

	/**
	 * Replaces the loading dialog with a "submitting" one, then uploads on a new thread. Success 1
	 * shows and stores the returned URL, posts the URL change and relaunches the screen. Success 0
	 * shows the server message or a default, and anything else, including an exception, shows the
	 * default failure text.
	 */
	public void sendPhoto() {
		loading = new AppLoadingDialog(this, "提交中...",
				2);
		loading.setCancelable(true);
		loading.show();
		new Thread(new Runnable() {

			public void run() {
				try {

					UpPhotoTask upPhotoTask = new UpPhotoTask();

					SendMessageResultBean result = upPhotoTask
							.SendMessageResultBean(PersonalInfoActivity.this);

					// An empty returned URL skips the display but is still posted and saved.
					if (result != null && result.getSuccess() == 1) {
						String imagleUrl = ConvUtil.NS(result.getData());
						if (!StringUtils.isEmpty(imagleUrl)) {
							imageLoader.displayImage(
									ImageUtils.getImageUrl(imagleUrl, ImageUtils.ImageOrigin.Jk), photo_photo);
						}
						HealthRecordHomeFragment.Member member = new HealthRecordHomeFragment.Member();
						member.imgUrl = imagleUrl;

						EventBus.getDefault().post(new MemberInfoChangeEvent(member, MemberInfoChangeEvent.MemberInfoType.url));

						saveGorPhoto(imagleUrl);
						GlobalUtil.sharedPreferencesReadBooleanVlaue(PersonalInfoActivity.this, "isTure");
						// With FLAG_ACTIVITY_CLEAR_TOP this launches a fresh copy of the screen,
						// and finish() closes the current one, so the new screen reads the updated
						// bean.
						intent = new Intent(PersonalInfoActivity.this, PersonalInfoActivity.class);

						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					} else if (result != null && result.getSuccess() == 0) {
						// The message reaches the main thread through the handler with what 0.
						sendHandle(PersonalInfoActivity.this, StringUtils
								.isEmpty(result.getMsg()) ? "提交失败!" : result.getMsg(), 0);
					} else {
						sendHandle(PersonalInfoActivity.this, "提交失败!", 0);
					}

				} catch (Exception e) {
					sendHandle(PersonalInfoActivity.this, "提交失败!", 0);
				} finally {
					// Runs after every outcome, including the success path that has already called
					// finish().
					if (loading != null) {
						loading.dismiss();
					}
				}
			}
		}).start();
	}

	/**
	 * Every stored field is set back to itself except photoUrl, which takes the uploaded URL, and
	 * sex, which is refreshed from preferences.
	 */
	private void saveGorPhoto(String pu) {
		IdentityBean identityBean = PreferenceHelper.load(this, IdentityBean.class);
		String pinfo = identityBean.getPersonInfo();
		String un = identityBean.getUserName();
		String ha = identityBean.getHealthAccount();
		String pw = identityBean.getPassword();
		String tp = identityBean.getTelephone();
		String pr = identityBean.getPrincipal();
		String iu = identityBean.getIdNumber();
		String dt = identityBean.getBirthdayTime();
		String ag = identityBean.getAge();

		try {
			identityBean.setAge(ag);
			identityBean.setPersonInfo(pinfo);
			identityBean.setHealthAccount(ha);
			identityBean.setTelephone(tp);
			identityBean.setPassword(pw);
			identityBean.setUserName(un);
			identityBean.setPrincipal(pr);

			String jumpsex = GlobalUtil.sharedPreferencesRead(this, "isSex");
			String sex = GlobalUtil.sharedPreferencesRead(this, "sex");

			// "isSex" wins when it is non-empty, otherwise "sex" is used; the last branch also
			// stores "sex", even when it is empty or null.
			if (jumpsex != null && !"".equals(jumpsex)) {
				identityBean.setSex(jumpsex);
			} else if (sex != null && !"".equals(sex)) {
				identityBean.setSex(sex);
			} else {
				identityBean.setSex(sex);
			}

			identityBean.setPhotoUrl(pu);
			identityBean.setIdNumber(iu);
			identityBean.setBirthdayTime(dt);
			PreferenceHelper.save(this, identityBean);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Posts a message to the main-thread handler from a worker thread.
	 */
	public void sendHandle(Context context, String message, int success) {
		Message msg = new Message();
		msg.what = success;
		msg.obj = message;
		handler.sendMessage(msg);
	}

	@Override
	public void RunBack(HttpBackResult httpResp) {

	}
	
	/**
	 * Sends only the birthday string, and uses the same dialog handling as clickMan.
	 */
	private void clickValue(String state){
		PersonalInfoBean bean = new PersonalInfoBean();
		bean.setBirthday(state);
		birthInfoTask.setInfoBean(bean);
		birthInfoTask.dialogProcessor = null;
		loading.show();

		try {
			birthInfoTask.run();
		} catch (Exception ex) {
			closeProgress();
			ToastUtil.show(PersonalInfoActivity.this,VolleyErrorHelper.getMessage(ex,PersonalInfoActivity.this));
		}
	}

	@Override
	public void popupWindowBack(int viewId, Object value) {
		
		switch (viewId) {
		
		case R.id.cancel:
			BitmapUtil.backgroundAlpha(1f, PersonalInfoActivity.this);
			break;
		case R.id.submit:
			
			// Stored under "dayTime" before the request, because infoHttpBack reads it from there
			// on success.
			GlobalUtil.sharedPreferencesSaveOrUpdate(PersonalInfoActivity.this,"dayTime",String.valueOf(value));
			clickValue(String.valueOf(value));

			BitmapUtil.backgroundAlpha(1f, PersonalInfoActivity.this);
			String str = String.valueOf(value);
			// If the value is empty or fails to parse as yyyy-MM-dd, "0岁" is what gets stored.
			String age = "0岁";
			if(!StringUtils.isEmpty(str)){

				SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
				String date = String.valueOf(value);
				Date mydate = null;
				try {
					mydate = myFormatter.parse(date);
					Map<String, Integer> map = DateUtils
							.getAgeMonthByBirth(mydate);
					// A positive age gives years, for example 24 gives "24岁"; an age of 0 falls
					// back to months, so month 7 gives "7月".
					if(map.get("age") > 0) {
						age = map.get("age") + "岁";
					} else {
						age = map.get("month") + "月";
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

			// "editage" is written here whatever the request's outcome.
			GlobalUtil.sharedPreferencesSaveOrUpdate(PersonalInfoActivity.this, "editage", age);

			break;

		default:
			break;
		}
	}


	/**
	 * 生日提交结果回调
	 */
	private void infoHttpBack(HttpBackResult result) {
		// Mirrors infoHttpBackSex. On success 1 with a stored "dayTime", it updates the label,
		// clears the profile cache entry and rebuilds the stored bean. Other codes do nothing.
		if (result != null) {
			try {
				switch (result.getSuccess()) {
					case 0:
						closeProgress();
						ToastUtil.show(PersonalInfoActivity.this, result.getMsg());
						break;
					case 1:
						closeProgress();
						String dt = GlobalUtil.sharedPreferencesRead(PersonalInfoActivity.this, "dayTime");
						if(dt!=null&&!"".equals(dt)){
							date_date.setText(dt);
							IdentityBean identityBean = PreferenceHelper.load(this, IdentityBean.class);
							params.put("healthAccount",identityBean.getHealthAccount());
							DbCachePolicy.getInstance().deleCacheBean(PersonalInfoActivity.this,
									HttpExecuter.AppendParamToUrl(URLs.MY_INFO, params));
							saveIdentityBean(dt);
						}
						break;
					default:
						break;
				}
			} catch (Exception e) {
				closeProgress();
				ToastUtil.show(PersonalInfoActivity.this, VolleyErrorHelper.getMessage(e,this));
			}
		}
	}

	/**
	 * Rebuilds the stored IdentityBean with the new birthday and its derived age, then writes
	 * "infoBirthday" and redraws the page.
	 */
	private void  saveIdentityBean(String dt){
		IdentityBean identityBean = PreferenceHelper.load(PersonalInfoActivity.this, IdentityBean.class);
		String pinfo = identityBean.getPersonInfo();
		String un = identityBean.getUserName();
		String ha = identityBean.getHealthAccount();
		String pw = identityBean.getPassword();
		String tp = identityBean.getTelephone();
		String pr = identityBean.getPrincipal();
		String pu = identityBean.getPhotoUrl();
		String iu = identityBean.getIdNumber();
		try {
			// Unlike SaveInfo2 and saveGorPhoto, this fills a new IdentityBean instead of the
			// loaded one, copying the listed fields across.
			IdentityBean identityBean1= new IdentityBean();
			if (dt!= null&&!"".equals(dt)) {

				SimpleDateFormat myFormatter = new SimpleDateFormat(
						"yyyy-MM-dd");
				Date mydate = myFormatter.parse(dt);
				Map<String,Integer> map = DateUtils.getAgeMonthByBirth(mydate);
				// Same years-or-months rule as popupWindowBack. A parse failure jumps to the
				// catch, so nothing is saved.
				if(map.get("age") > 0) {
					identityBean1.setAge(map.get("age")+ "岁");
				} else {
					identityBean1.setAge(map.get("month")+ "月");
				}
			}
			identityBean1.setPersonInfo(pinfo);
			identityBean1.setHealthAccount(ha);
			identityBean1.setTelephone(tp);
			identityBean1.setPassword(pw);
			identityBean1.setUserName(un);
			identityBean1.setPrincipal(pr);
			String jumpsex = GlobalUtil.sharedPreferencesRead(PersonalInfoActivity.this, "isSex");
			String sex = GlobalUtil.sharedPreferencesRead(PersonalInfoActivity.this, "sex");

			if (jumpsex != null && !"".equals(jumpsex)) {
				identityBean1.setSex(jumpsex);
			} else if (sex != null && !"".equals(sex)) {
				identityBean1.setSex(sex);
			} else {
				identityBean1.setSex(sex);
			}
			identityBean1.setPhotoUrl(pu);
			identityBean1.setIdNumber(iu);
			identityBean1.setBirthdayTime(String.valueOf(dt));
			PreferenceHelper.save(this, identityBean1);
			GlobalUtil.sharedPreferencesSaveOrUpdate(PersonalInfoActivity.this,"infoBirthday",String.valueOf(dt));
			// Redraws the labels from the freshly saved values.
			setInfo();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dismisses whichever dialog is current, which after sendPhoto is the submitting one.
	 */
	private void closeProgress() {
		if (loading != null) {
			loading.dismiss();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// MPermissions routes the result to the @PermissionGrant or @PermissionDenied method with
		// the same request code.
		MPermissions.onRequestPermissionsResult(this,requestCode, permissions, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Camera access alone is not enough: storage write (22) must also be granted before camera()
	 * runs.
	 */
	@PermissionGrant(21)
	public void requestCameraSuccess() {
		MPermissions.requestPermissions(PersonalInfoActivity.this,22, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	@PermissionDenied(21)
	public void requestCameraFailed() {
		ToastUtil.show(PersonalInfoActivity.this,"您的相机访问权限没有打开, 请前往设置页面打开相机访问权限");

	}

	/**
	 * Last step of the camera chain that starts at code 21.
	 */
	@PermissionGrant(22)
	public void requestSdcardWriteSuccess() {
		camera();
	}


	@PermissionDenied(22)
	public void requestSdcardWriteFailed() {
		ToastUtil.show(PersonalInfoActivity.this,"您的SD卡的访问权限没有打开, 请前往设置页面打开SD卡访问权限");

	}

	/**
	 * Gallery permission granted on API 16 and above.
	 */
	@PermissionGrant(23)
	public void requestSdcardReadSuccess() {
		photos();
	}


	@PermissionDenied(23)
	public void requestSdcardReadFailed() {
		ToastUtil.show(PersonalInfoActivity.this,"您的SD卡的访问权限没有打开, 请前往设置页面打开SD卡访问权限");

	}
}
