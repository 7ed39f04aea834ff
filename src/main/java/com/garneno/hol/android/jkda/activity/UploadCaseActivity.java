/*
 * Collects case pictures from the camera or the photo album into the shared static `filesList`,
 * lets the user pick a family member and a record type in two spinners, and sends everything in
 * one upload request. Each `onResume` rebuilds the page: it reads the intent extras, appends any
 * paths passed under "files", rebinds the grid and the spinners, and fetches the member list
 * unless the "uploadMembers" preference marks it as loaded. The camera path runs permission 21,
 * then 22, then `camera()`, then `onActivityResult` request 0, then `cameraAndPhotosResult`. The
 * album path runs permission 23, then `photos()`, whose callback relaunches this activity with the
 * chosen paths. The static fields and the preferences "cameraBack", "isDie" and "uploadMembers"
 * carry state across instances and recreation. `uploadCase` builds the parameters and runs
 * `uploadTask`, and `uploadCaseHttpBack` stores the returned rows and moves to the success page.
 */
package com.garneno.hol.android.jkda.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.android.volley.task.InquiryerListTask;
import com.android.volley.task.UploadCaseTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.adapter.GridAdapter;
import com.garneno.hol.android.jkda.base.annotate.BindView;
import com.garneno.hol.android.jkda.bean.FileBean;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.bean.UploadCaseList;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.InquiryerBean;
import com.garneno.hol.android.jkda.common.bean.InquiryerResultBean;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.FileTools;
import com.garneno.hol.android.jkda.common.utils.FileUtil;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.dao.UploadBatchDao;
import com.garneno.hol.android.jkda.domain.UploadCaseResult;
import com.garneno.hol.android.jkda.inquiry.people.AddInquiryerActivity;
import com.garneno.hol.android.jkda.reconstruction.common.CommonSheetDialog;
import com.garneno.hol.android.jkda.reconstruction.common.PermissionsActivity;
import com.garneno.hol.android.jkda.reconstruction.common.PermissionsChecker;
import com.garneno.hol.android.jkda.service.UploadCaseService;
import com.garneno.hol.android.jkda.service.UploadCaseServiceImp;
import com.garneno.hol.android.jkda.utils.DeleteCashManager;
import com.garneno.hol.android.jkda.utils.GalleryFinalUtils;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.utils.listener.DeleteFileListener;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListen;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 上传病历页
 */
public class UploadCaseActivity extends BaseActivity implements PopupWindowListen, DeleteFileListener{
	
	/**
	 * Request code handed to `PermissionsActivity`; `onActivityResult` finishes the page when this
	 * code comes back with `PERMISSIONS_DENIED`.
	 */
	private static final int REQUEST_CODE = 9; // 请求码

    // 所需的全部权限
    private final String[] PERMISSIONS = {
            Manifest.permission.CAMERA
    };
	/**
	 * Created in `camera()` each time it runs, and used only there.
	 */
	private PermissionsChecker mPermissionsChecker; // 权限检测器
	@BindView(id = R.id.ll_titleback, click = true)
	private LinearLayout ll_titleback;// 返回按钮
	@BindView(id = R.id.titleBackButton)
	private Button backButton;
	@BindView(id = R.id.replayUploadCaseImageNotesValue)
	private TextView replayUploadCaseImageNotesValue;
	@BindView(id = R.id.replayUploadCaseImageNotesLayout, click = true)
	private LinearLayout replayUploadCaseImageLayout;
	@BindView(id = R.id.titleBarTxtValue, click = true)
	private TextView titleBarTitleView;
	@BindView(id = R.id.titleRightButton, click = true)
	private TextView titleRightButton;
	@BindView(id = R.id.submitButton, click = true)
	private Button submitButton;
	@BindView(id = R.id.uploadCaseGridview)
	private GridView gridView;
	
	/**
	 * Set to 1 when the user opens a sub-page or picks from the popup, and to 2 when the page was
	 * launched straight into the camera or album through the "options" extra. In mode 2 a
	 * cancelled capture closes the page and `setDefaultMemberAndCaseType` skips the member fetch.
	 */
	private int type = 1;
	/**
	 * Name of the `Spinner` method that `packUpSpinnerPopup` looks up by reflection and invokes to
	 * close an open dropdown.
	 */
	public static final String PACK_UP_METHOD = "onDetachedFromWindow";
	private Bitmap bitmap;
	private Uri photoUri;
	/**
	 * Static, so the camera output path stays valid across instances. `onSaveInstanceState` saves
	 * it, and `onRestoreInstanceState` uses it to rebuild `photoUri`; `photos()` sets it to null.
	 */
	private static String path = ""; // 摄像头拍的照片
	/**
	 * File name produced in `camera()` and reused as the `FileBean` name once the capture returns.
	 */
	private static String currentUploadFileName = "";
	private Context context;
	/**
	 * Never reassigned in this class; it is sent as a string in the upload parameters.
	 */
	private int localBatchId = 0;
	private String healthAccount = "";
	private GridAdapter gridAdapter;
	/**
	 * 1 after `camera()` and 2 after `photos()`; `cameraAndPhotosResult` picks its branch on this
	 * value.
	 */
	private int carmType = 0;
	private static FileBean fileBean;
	private static FileBean audioFileBean;
	private UploadBatchDao uploadBatchDao;
	private UploadCaseService uploadService;
	/**
	 * Public and static, so `GridAdapter`, `UploadCaseFileViewPageActivity` and the relaunched
	 * instance made by the album callback all see the same pictures. Only `clearDatas` and
	 * `onRestoreInstanceState` replace the list object.
	 */
	public static List<FileBean> filesList = new ArrayList<FileBean>();
	public HttpBackResult backResult;
	private Boolean isDie = false;
	private Bundle bundle;
	private ArrayList<String> memberList = new ArrayList<String>();
	private ArrayList<String> caseTypeList = new ArrayList<String>();
	private ArrayAdapter<String> memberAdapter;
	private ArrayAdapter<String> caseTypeAdapter;
	private Spinner who_spinner;
	private Spinner what_spinner;
	/**
	 * One-based record type: dropdown position plus one. For example, position 2 ("报告单") gives 3,
	 * matching the mapping in `initCaseTypeList`.
	 */
	private int selectCaseTypeID = 1;
	private List<InquiryerBean> members = new ArrayList<InquiryerBean>();
	/**
	 * When there are fewer members than this, the member dropdown gets an extra trailing "add new
	 * member" row.
	 */
	private int maxMembers = 10; 
	private static String notes = "";
	private static String originalCaseId = "";
	/**
	 * Position in the member dropdown: 0 means the user's own account, and k > 0 means
	 * `members.get(k - 1)`.
	 */
	private int selectMemberID = 0;
	private UploadCaseResult caseResult;
	private String selectHealthAccout;
	public static  boolean fromMedicalRecordCatagoryFragment = false;  //判断是不是从分类页跳过来
	private boolean isBackGround = false; //判断程序是否在后台运行 独立页面无所谓，首页切换子页面需要判断

	/**
	 * Fills the record-type dropdown with five fixed labels, installs an adapter that styles both
	 * the dropdown rows and the closed spinner, and selects the stored type. The selection is
	 * converted back to `selectCaseTypeID` by the listener.
	 */
	private void initCaseTypeList() {
		caseTypeList.clear(); // 1-病历，2-体检，3-报告单，4-处方，5-其他
		caseTypeList.add("病历");
		caseTypeList.add("体检");
		caseTypeList.add("报告单");
		caseTypeList.add("处方");
		caseTypeList.add("其他");
		// UNSPECIFIED specs give the spinner an unconstrained measured width. The dropdown rows are
		// later set to that width.
		what_spinner.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		// The layout passed here is replaced by the override below, which inflates the app's own
		// `simple_spinner_item` for every row.
		caseTypeAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, caseTypeList) {

			@Override
			public View getDropDownView(final int position, View convertView,
					ViewGroup parent) {
				// Reuses a recycled row when one is offered, and inflates only on the first call
				// for each slot.
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.simple_spinner_item, parent, false);
				}
				TextView tv = (TextView) convertView
						.findViewById(R.id.simple_spinner_item_text);
				// The first row gets a top-rounded background, the last a bottom-rounded one, and
				// all others a middle piece, so the rows read as one rounded box.
				if (position == 0) {
					tv.setBackgroundResource(R.drawable.shape_top);
				} else if (position == caseTypeList.size() - 1) {
					tv.setBackgroundResource(R.drawable.shape_bottom);
				} else {
					tv.setBackgroundResource(R.drawable.shape_middle);
				}
				tv.setPadding(20, 0, 20, 0);
				tv.setTextSize(14);
				// Matches the row width to the spinner's unconstrained measured width, taken in
				// the measure call above.
				tv.setWidth(what_spinner.getMeasuredWidth());
				// The touch handler consumes every event (returns true), so the spinner's own row
				// click never fires. On `ACTION_UP` it sets the selection itself and closes the
				// popup through `packUpSpinnerPopup`; down and move turn the text green, and up
				// and cancel turn it back to black.
				tv.setOnTouchListener(new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							TextView textView = (TextView) v;
							textView.setTextColor(getResources().getColor(
									R.color.app_green));
							break;
						case MotionEvent.ACTION_UP:
							TextView tv = (TextView) v;
							tv.setTextColor(getResources().getColor(
									R.color.black));
							what_spinner.setSelection(position);
							packUpSpinnerPopup(what_spinner);
							break;
						case MotionEvent.ACTION_MOVE:
							TextView tv1 = (TextView) v;
							tv1.setTextColor(getResources().getColor(
									R.color.app_green));
							break;
						case MotionEvent.ACTION_CANCEL:
							TextView tv2 = (TextView) v;
							tv2.setTextColor(getResources().getColor(
									R.color.black));
							break;
						}
						return true;
					}
				});

				// The prepared view is passed to the base class as `convertView`, so it is reused
				// rather than inflated again.
				return super.getDropDownView(position, convertView, parent);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.simple_spinner_item, parent, false);
				}
				TextView tv = (TextView) convertView
						.findViewById(R.id.simple_spinner_item_text);
				tv.setText(caseTypeList.get(position));
				tv.setBackgroundResource(R.drawable.blc_xialakuang);
				tv.setPadding(20, 0, 20, 0);
				tv.setTextSize(14);
				tv.setTextColor(Color.argb(255, 54, 183, 153));
				return convertView;
			}
		};
		caseTypeAdapter
				.setDropDownViewResource(R.layout.simple_spinner_item);
		what_spinner.setAdapter(caseTypeAdapter);
		what_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// When the spinner reports no view, nothing is updated, including
				// `selectCaseTypeID`.
				if (view != null) {
					selectCaseTypeID = position + 1;
					TextView ctv = (TextView) view;
					ctv.setTextColor(Color.argb(255, 54, 183, 153));
					ctv.setText(caseTypeList.get(position));
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// The "recordType" preference overrides the selection when arriving from the category
		// page. For example, a stored 4 selects position 3 ("处方").
		if (fromMedicalRecordCatagoryFragment) {//如果是点击“分类”查看病历，默认选中“caseType”不为0
			selectCaseTypeID = GlobalUtil.sharedPreferencesReadVlaueInteger(UploadCaseActivity.this, "recordType");
		}
		// A stored 0 cannot map to a position, so it falls back to the first entry.
		if (selectCaseTypeID != 0) {
			what_spinner.setSelection(selectCaseTypeID - 1);
		} else {
			what_spinner.setSelection(0, true);
		}
	}

	/**
	 * Builds the member labels: "我的" first, then one entry per member, then the add row while
	 * under `maxMembers`. For example, 3 members give 5 entries, and the add row sits at index 4.
	 */
	private void initMemberList() {
		memberList.clear();
		memberList.add("我的");
		who_spinner.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		for (int i = 0; i < members.size(); i++) {
			memberList.add(members.get(i).getName());
		}
		// At `maxMembers` or more, no add row is appended, so every entry after index 0 is a real
		// member.
		if(members.size() < maxMembers){
			memberList.add(getString(R.string.common_add_new_member));
		}
		memberAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, memberList) {

			@Override
			public View getDropDownView(final int position, View convertView,
					ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.simple_spinner_item, parent, false);
				}
				TextView tv = (TextView) convertView
						.findViewById(R.id.simple_spinner_item_text);
				// Unlike the record-type adapter, this one sets the row text itself before
				// styling.
				tv.setText(memberList.get(position));
				if (position == 0) {
					tv.setBackgroundResource(R.drawable.shape_top);
				} else if (position == memberList.size() - 1) {
					tv.setBackgroundResource(R.drawable.shape_bottom);
				} else {
					tv.setBackgroundResource(R.drawable.shape_middle);
				}
				tv.setPadding(20, 0, 20, 0);
				tv.setTextSize(14);
				// Width comes from the unconstrained measure of `who_spinner` taken above.
				tv.setWidth(who_spinner.getMeasuredWidth());
				// Same consuming touch handler as the record-type dropdown; it selects the row and
				// closes the popup on `ACTION_UP`.
				tv.setOnTouchListener(new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							TextView textView = (TextView) v;
							textView.setTextColor(getResources().getColor(
									R.color.app_green));
							break;
						case MotionEvent.ACTION_UP:
							TextView tv = (TextView) v;
							tv.setTextColor(getResources().getColor(
									R.color.black));
							who_spinner.setSelection(position);
							packUpSpinnerPopup(who_spinner);
							break;
						case MotionEvent.ACTION_MOVE:
							TextView tv1 = (TextView) v;
							tv1.setTextColor(getResources().getColor(
									R.color.app_green));
							break;
						case MotionEvent.ACTION_CANCEL:
							TextView tv2 = (TextView) v;
							tv2.setTextColor(getResources().getColor(
									R.color.black));
							break;
						}
						return true;
					}
				});
				return super.getDropDownView(position, convertView, parent);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.simple_spinner_item, parent, false);
				}
				TextView tv = (TextView) convertView
						.findViewById(R.id.simple_spinner_item_text);
				tv.setText(memberList.get(position));
				// When the add row is the selected item, the closed spinner shows "我的" instead,
				// because picking that row switches the selection back to the own account. With 3
				// members, position 4 displays "我的".
				if(members!=null && members.size()<maxMembers){
					if (position + 1 == memberList.size()) {
						tv.setText(memberList.get(0));
					} 
				}
				tv.setBackgroundResource(R.drawable.blc_xialakuang);
				tv.setPadding(20, 0, 60, 0);
				tv.setTextSize(14);
				tv.setTextColor(Color.argb(255, 54, 183, 153));
				return convertView;
			}
		};
		memberAdapter.setDropDownViewResource(R.layout.simple_spinner_item);
		who_spinner.setAdapter(memberAdapter);
		who_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The catch absorbs the failure when the spinner passes no view.
				TextView ctv = (TextView) view;
				try {
					ctv.setTextColor(getResources()
							.getColor(R.color.app_green));
				} catch (Exception e) {

				}
				// Maps the position to an account: 0 is `healthAccount`, and any other position
				// takes the account of `members.get(position - 1)`.
				if (position == 0) {
					selectHealthAccout = healthAccount;
					selectMemberID = position;
				} else {
					if(members!=null && members.size()<maxMembers){
						// The last row is the add row only while under `maxMembers`. Choosing it
						// opens `AddInquiryerActivity` and first resets the selection to the own
						// account, so the bundle it carries holds member 0.
						if (position + 1 == memberList.size()) {
							Intent intent = new Intent(UploadCaseActivity.this , AddInquiryerActivity.class);
							type = 1;
							selectMemberID= 0;
							selectHealthAccout = healthAccount;
							intent.putExtras(setBundle());
							startActivity(intent);
						}else{
							selectHealthAccout = members.get(position - 1).getHealthAccount();
							selectMemberID = position;
						}
						
					}else{
						selectHealthAccout = members.get(position - 1).getHealthAccount();
						selectMemberID = position;
					
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// Setting the selection also fires the listener above, which refreshes
		// `selectHealthAccout`.
		who_spinner.setSelection(selectMemberID);
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.upload_case);
	}

	/**
	 * Looks up the two spinners, which are not bound by annotation. It also clears `isBackGround`
	 * and "cameraBack" so that the first `onResume` of a fresh instance copies the selection
	 * extras from the intent.
	 */
	@Override
	public void initData() {
		super.initData();
		setTitleBar(titleBarTitleView,
				getString(R.string.upload_case_title), backButton,
				titleRightButton, 0,
				getString(R.string.upload_case_example));
		who_spinner = (Spinner)findViewById(R.id.who_spinner);
		who_spinner.setBackgroundResource(R.drawable.blc_xialakuang);
		what_spinner = (Spinner)findViewById(R.id.what_spinner);
		what_spinner.setBackgroundResource(R.drawable.blc_xialakuang);
		
		isBackGround = false;
		GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(UploadCaseActivity.this, "cameraBack", false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		context = this;
		// 重新赋值 healthAccount
		IdentityBean identityBean = PreferenceHelper.load(this, IdentityBean.class);
		healthAccount = identityBean.getHealthAccount();
		// An empty stored account is replaced by a fixed fallback string, so later requests always
		// carry some account.
		healthAccount = StringUtils.isEmpty(healthAccount) ? "111111" : healthAccount;
		selectHealthAccout = healthAccount;
		uploadBatchDao = new UploadBatchDao(this);
		uploadService = new UploadCaseServiceImp();
		bundle = getIntent().getExtras();
		fromChart = bundle != null && bundle.getBoolean("fromChart", false);
		if (bundle != null) {
			// In mode 1 with a non-empty `originalCaseId`, a notice shows the counts of
			// recognisable and unrecognisable pictures read from the "ksbcount" and "wfsbcount"
			// preferences.
			if (bundle.getInt("type") == 1) {
				if (!StringUtils.isEmpty(originalCaseId)) {//添加图片
					replayUploadCaseImageLayout.setVisibility(View.VISIBLE);
					String value = "您当前的病历中共有可识别的图片" + GlobalUtil.sharedPreferencesRead(this, "ksbcount")
							+ "张,无法识别的图片"
							+ GlobalUtil.sharedPreferencesRead(this, "wfsbcount")
							+ "张";
					replayUploadCaseImageNotesValue.setText(value);
				} else {
					replayUploadCaseImageLayout.setVisibility(View.GONE);
				}
			}

			// Extras are copied only when not returning from a camera or album result
			// ("cameraBack" is set in `onActivityResult`) and not resuming after a pause. This
			// keeps choices made on this page from being overwritten by stale launch extras. For
			// example, a member picked before taking a photo survives the return from the camera.
			if(!GlobalUtil.sharedPreferencesReadBooleanVlaue(UploadCaseActivity.this, "cameraBack") && !isBackGround){
				// A missing or zero type in the extras becomes 1.
				selectCaseTypeID = bundle.getInt("selectCaseTypeID") != 0 ? bundle.getInt("selectCaseTypeID") : 1;
				selectMemberID = bundle.getInt("selectMemberID");
				selectHealthAccout = StringUtils.isEmpty(bundle.getString("selectHealthAccout")) ? healthAccount :  bundle.getString("selectHealthAccout");
				caseTypeList = bundle.getStringArrayList("caseTypeList") != null ? bundle.getStringArrayList("caseTypeList") : new ArrayList<String>();
				memberList = bundle.getStringArrayList("memberList") != null ? bundle.getStringArrayList("memberList") : new ArrayList<String>();
				members = (ArrayList<InquiryerBean>) (bundle.getSerializable("members") != null ? bundle.getSerializable("members") : new ArrayList<InquiryerBean>());
			}
		}
		// Appends any paths passed in the "files" extra to `filesList` before the grid is rebuilt
		// below.
		choisePhotosBack();
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// Both listeners are static, so they point to whichever instance resumed last; `onDestroy`
		// clears them only if they still refer to this one.
		GridAdapter.listener = this;
		UploadCaseFileViewPageActivity.listener = this;
		gridviewInit();
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// A tap on the position just after the last file opens the camera/album sheet; any
				// other cell opens the pager viewer at that picture.
				if (position == filesList.size()) {
					CommonSheetDialog mCommonSheetDialog = new CommonSheetDialog();
					mCommonSheetDialog.showCameraSheetDialog(UploadCaseActivity.this);
				} else {
					// The viewer receives the list and start page through its static fields, not
					// through the bundle.
					UploadCaseFileViewPageActivity.listFiles = filesList;
					UploadCaseFileViewPageActivity.currentPage = position;
					type = 1;
					showActivity(UploadCaseActivity.this, UploadCaseFileViewPageActivity.class, setBundle());
				}
			}
		});
		// 页面未被系统回收重建时，处理相机、相册选项
		String die = GlobalUtil.sharedPreferencesRead(UploadCaseActivity.this, "isDie");
		// "isDie" holds "true" after `onSaveInstanceState` and "" after `clearDatas`.
		// `cameraOptions` runs here only when the preference holds some other non-empty value.
		if (!StringUtils.isEmpty(die)) {
			isDie = false;
			isDie = "true".equalsIgnoreCase(die) ? true : false;
			if (!isDie) {
				cameraOptions();
			}
		}
		
		// Rebuilds both dropdowns from the current lists and may start the member request.
		setDefaultMemberAndCaseType();
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		// Marks that the page has been paused, so later resumes on this instance skip copying the
		// launch extras.
		isBackGround = true;
	}

	@Override
	protected void onDestroy() {
		// Cleared only when still pointing here, so a newer instance that has already registered
		// keeps its listener.
		if (GridAdapter.listener == this) {
			GridAdapter.listener = null;
		}
		if (UploadCaseFileViewPageActivity.listener == this) {
			UploadCaseFileViewPageActivity.listener = null;
		}
		super.onDestroy();
	}

	/* 获取成员列表请求任务 */
	private final InquiryerListTask memberListTask = new InquiryerListTask(this, new HttpCallback<InquiryerResultBean>() {

				@Override
				public void success(InquiryerResultBean bean) {
					memberHttpBack(bean);
				}

				@Override
				public void fail(Exception exception) {
					GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(UploadCaseActivity.this, "uploadMembers", false);
					ToastUtil.show(UploadCaseActivity.this, VolleyErrorHelper.getMessage(exception, UploadCaseActivity.this));
				}
			}, InquiryerResultBean.class);

	@Override
	public void RunBack(HttpBackResult result) {

	}

	/**
	 * Read from the "fromChart" extra in `onResume`; the back key, the back button and cancelled
	 * results check it.
	 */
	boolean fromChart;
	
	/**
	 * @Description: 设置默认成员和病历类型
	 */
	private void setDefaultMemberAndCaseType(){
		// The flag is true once a request has been started or has succeeded, which prevents a new
		// fetch on every resume. Mode 2 (launched straight into the camera or album) never fetches
		// here.
		Boolean uploadMembers = GlobalUtil.sharedPreferencesReadBooleanVlaue(UploadCaseActivity.this, "uploadMembers");
		initMemberList();
		initCaseTypeList();
		
		if(!uploadMembers && type != 2){
			if (SystemUtil.checkNet(this)) {
				memberHttpRun(CacheType.NO_CACHE, true);
			} else {
				ToastUtil.show(this, "网络异常，获取成员列表失败!");
			}

		}
	}

	/**
	 * @param mSpinner
	 * @Description: 关闭spinner弹出框
	 */
	public static void packUpSpinnerPopup(Spinner mSpinner) {
		try {
			@SuppressWarnings("unchecked")
			Class<Spinner> spinner = (Class<Spinner>) mSpinner.getClass();
			Method mDetachedFromWindow = spinner.getDeclaredMethod(PACK_UP_METHOD);
			mDetachedFromWindow.setAccessible(true);
			mDetachedFromWindow.invoke(mSpinner);
		} catch (Exception e) {
			LoggerUtils.i("info", e.toString());
		}
	}

	/**
	 * Always requests page 1 for the user's own account. "uploadMembers" is set true before
	 * running so that concurrent resumes do not start another request, and it is reset to false if
	 * starting the request throws.
	 */
	private void memberHttpRun(CacheType cacheType, Boolean showDialog) {
		try {
			GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(UploadCaseActivity.this, "uploadMembers", true);
			memberListTask.setCurrentPage(1);
			memberListTask.setHealthAccount(healthAccount);
			memberListTask.setCacheType(cacheType);
			// A null `dialogProcessor` suppresses the task's progress dialog; the only caller in
			// this class passes true.
			if (!showDialog) {
				memberListTask.dialogProcessor = null;
			}
			memberListTask.run();
		} catch (Exception e) {
			GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(UploadCaseActivity.this, "uploadMembers", false);
			ToastUtil.show(UploadCaseActivity.this, VolleyErrorHelper.getMessage(e, UploadCaseActivity.this));
		}
	}

	/**
	 * Success code 0 shows the server message and allows a retry. Code 1 rebuilds the lists. Any
	 * other code leaves "uploadMembers" true, as set when the request started.
	 */
	private void memberHttpBack(InquiryerResultBean bean) {
		if (bean != null) {
			switch (bean.getSuccess()) {
				case 0:
					GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(UploadCaseActivity.this, "uploadMembers", false);
					ToastUtil.show(this, bean.getMsg());
					break;
				case 1:
					members = new ArrayList<InquiryerBean>();
					// Cleared in place because the adapter holds this same list object;
					// `notifyDataSetChanged` then redraws it.
					memberList.clear();
					memberList.add("我的");
					List<InquiryerBean> list = bean.getList();
					if (list != null && list.size() > 0) {
						members.addAll(list);
						for (int i = 0; i < members.size(); i++) {
							memberList.add(members.get(i).getName());
						}
					}
					if(members.size() < maxMembers){
						memberList.add(getString(R.string.common_add_new_member));
					}
					memberAdapter.notifyDataSetChanged();
					if (fromMedicalRecordCatagoryFragment) {//如果是点击“分类”查看病历，默认选中“healthAccount”不为0
						// The category page stores a dropdown index under "recordHealthAccount",
						// which replaces the current member selection.
						selectMemberID = GlobalUtil.sharedPreferencesReadVlaueInteger(UploadCaseActivity.this, "recordHealthAccount");
					}
					what_spinner.setSelection(selectCaseTypeID - 1);
					// Guards against an index past the rebuilt list, for example a stored 5 when
					// the list now has 3 entries.
					if (selectMemberID < memberList.size()) {
						who_spinner.setSelection(selectMemberID);
					}
					GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(UploadCaseActivity.this, "uploadMembers", true);
					break;
			}
		} else {
			GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(UploadCaseActivity.this, "uploadMembers", false);
			ToastUtil.show(this, getString(R.string.common_http_error));
		}
	}

	/**
	 * 
	 * @Description: 相机、相册选项
	 */
	public void cameraOptions() {
		// Set before the switch, so it holds even when "options" matches neither case.
		isDie = true;
		int type = 0;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			type = bundle.getInt("options");
		}
		switch (type) {
			case 1:// 相机
  			this.type = 2;
				GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(UploadCaseActivity.this, "uploadMembers", false);
				MPermissions.requestPermissions(UploadCaseActivity.this, 21, Manifest.permission.CAMERA);
				break;
			case 2:// 相册
  			this.type = 2 ;
				GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(UploadCaseActivity.this, "uploadMembers", false);
          // Below API 16, `READ_EXTERNAL_STORAGE` is not enforced, so the album opens without a
          // request.
          if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
            photos();
          }else {
            MPermissions.requestPermissions(UploadCaseActivity.this, 23, Manifest.permission.READ_EXTERNAL_STORAGE);
          }
				break;
		}
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.ll_titleback:
		case R.id.titleBackButton:
			// Resets the static state before leaving, so the next visit starts with an empty
			// picture list.
			clearDatas();
			if (fromChart) {
				finish();
			} else {
				finish();
			}

			break;
		case R.id.titleRightButton:
			// The example page receives the same state snapshot as the other sub-pages.
			showActivity(this, UploadCaseExampleActivity.class, setBundle());
			break;
		case R.id.submitButton:
			// Records the click statistic, then submits.
			StatisticsEventDao.insert(StatisticsEventEnum.WODEJKDA_BINGLCJ_CLICK, this);
			uploadCase();
			break;
		}

	}

	/**
	 * gridview初始化
	 */
	public void gridviewInit() {
		gridAdapter = new GridAdapter(UploadCaseActivity.this, filesList);
		gridView.setAdapter(gridAdapter);
	}

	// 权限请求相关
    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
    }
	/**
	 * @Description: 摄像头拍照
	 */
	public void camera() {
		if (checkSDCard()) {	 //判断是否存在Sd卡
		    // 缺少权限时, 进入权限配置页面
		    mPermissionsChecker = new PermissionsChecker(this);
		    if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
		        startPermissionsActivity();
		    }

			try {
				carmType = 1;
				Intent openCameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				openCameraIntent.addCategory(Intent.CATEGORY_DEFAULT);
				String sdcardPathDir = FileUtil.SDPATH;
				File file = new File(sdcardPathDir);
				// Creates the picture folder on first use.
				if (!file.exists()) {
					file.mkdirs();
				}
				currentUploadFileName = FileUtil.getFileNameFromDate(healthAccount);  // 获取文件名称
				File pictrueFile = new File(sdcardPathDir + currentUploadFileName);
				if(pictrueFile != null) {
					path = pictrueFile.getPath();
					photoUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName()+".provider", pictrueFile);
					openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
					openCameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
					startActivityForResult(openCameraIntent, 0);
				}
			} catch (Exception e) {
				// Any failure while preparing the intent shows the "not enough memory" toast.
				ToastUtil.show(this, "内存不足");
			}
		}
	}

	/**
	 * @Description: 相册获 文件
	 */
	public void photos() {
		if (checkSDCard()) {
			// Clearing the camera fields keeps a later restore from rebuilding an old camera URI.
			path = null;
			photoUri = null;
			carmType = 2;
			try {
        /* 使用GalleryFinal来打开相册 */
        GalleryFinalUtils.openGallery(new GalleryFinal.OnHanlderResultCallback() {
          @Override
          public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            ArrayList<String> filelist = new ArrayList<>();
            for(PhotoInfo photoInfo : resultList) {
              filelist.add(photoInfo.getPhotoPath());
            }
            Intent intent = new Intent(UploadCaseActivity.this, UploadCaseActivity.class);
            Bundle bundle = setBundle();
            // The selection snapshot from `setBundle` travels with the paths, so the new instance
            // restores the member and type.
            bundle.putStringArrayList("files", filelist);
            bundle.putInt("type", 1);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
          }

          @Override
          public void onHanlderFailure(int requestCode, String errorMsg) {

          }
        });
        finish();

      } catch (Exception e1) {
        ToastUtil.show(this, "内存不足");
      }
    }
  }

  /**
   * Turns the "files" extra into `FileBean` entries. Paths whose thumbnail cannot be decoded are
   * reported and skipped. Paths larger than the free space on the card are rejected. A path is
   * treated as a duplicate, and skipped, when an existing entry's URL contains it.
   */
  public void choisePhotosBack() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
      if(bundle.getStringArrayList("files") != null) {
        ArrayList<String> arr = bundle.getStringArrayList("files");
        // Removed at once, so later resumes of this instance do not add the same paths again.
        getIntent().removeExtra("files");
        try {
          for (int i = 0; i < arr.size(); i++) {
            bitmap = FileUtil.getImageThumbnail(arr.get(i), 5, 5);
            if (bitmap == null) {
              ToastUtil.longShow(UploadCaseActivity.this, "图片" + arr.get(i) + "异常无法上传");
            } else {
              // The thumbnail only proves the file decodes, so it is released immediately.
              bitmap.recycle();
              bitmap = null;
              fileBean = new FileBean();
              fileBean.setType(1);
              fileBean.setStatus(5);
              File file = new File(arr.get(i));
              // 判断SD卡剩余空间是否足够
              Double size = FileUtil.getFileSize(arr.get(i), 1);
              if (getSDFreeSize() > size) {
                fileBean.setFileName(file.getName());
                fileBean.setFileUrl(arr.get(i));
                fileBean.setUuidImage(UUID.randomUUID().toString());
                try {
                  Map<String, Integer> map = FileUtil.getImageWH(this, arr.get(i));
                  // When no size map is returned, width and height are stored as 0.
                  fileBean.setWidth(map != null ? map.get("width")
                          : 0);
                  fileBean.setHeight(map != null ? map.get("height")
                          : 0);
                  fileBean.setFileSize(size);

                  // 判断图片是否重复
                  boolean iscontain = false;
                  for (FileBean fb : filesList) {
                    if (fb.fileUrl.indexOf(fileBean.fileUrl) != -1) {
                      iscontain = true;
                      break;
                    }
                  }
                  if (!iscontain)
                    filesList.add(fileBean);
                  fileBean = null;
                } catch (Exception e) {
                  ToastUtil.show(this, "内存不足！");
                  // A failure on one picture stops the loop; pictures added before it stay in the
                  // list.
                  break;
                }

              } else {
                ToastUtil.show(this, "Sdcard内存不足！");
              }
            }
          }
          gridviewInit();
        } catch (Exception e) {
          ToastUtil.show(this, "内存不足！");
        }
      }
		}
	}

	/**
	 * 
	 * @param uri
	 * @Description: 拍照获取图片 Uri
	 */
	public void cameraAndPhotosResult(Uri uri) {
		fileBean = new FileBean();
		fileBean.setType(1);
		fileBean.setStatus(5);
		if (carmType == 1) {
			fileBean.setFileName(currentUploadFileName);
			fileBean.setFileUrl(path);
			// 像摄像头拍的照片进行翻转
			FileUtil.correctPictureAngle(path);
			refreshImagePhoto(fileBean.getFileUrl());
		} else if (carmType == 2) {
			File file = FileTools.uri2File(this, uri);
			fileBean.setFileName(file.getName());
			fileBean.setFileUrl(file.getPath());
			Bitmap bitmap = FileUtil.getImageThumbnail(fileBean.getFileUrl(), 5, 5);
			if (bitmap == null) {
				ToastUtil.longShow(UploadCaseActivity.this, "图片" + file.getPath() + "异常无法上传");
				return;
			}
			bitmap.recycle();
		}
		try {

			fileBean.setWidth(480);
			fileBean.setHeight(800);
			fileBean.setFileSize(ConvUtil.ND(Integer.valueOf(100)));
			fileBean.setUuidImage(UUID.randomUUID().toString());
			filesList.add(fileBean);
			fileBean = null;
		} catch (Exception e) {
			ToastUtil.show(UploadCaseActivity.this, "内存不足！");
		}
		gridviewInit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Setting "cameraBack" first means the `onResume` that follows keeps the user's current
		// selections instead of copying the launch extras.
		super.onActivityResult(requestCode, resultCode, data);
		GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(this, "cameraBack", true);
		// 判断权限请求
        if (requestCode == REQUEST_CODE && resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
            finish();
            return;
        }
		
		// A cancelled capture closes the page when it came from the chart or was launched straight
		// into the camera or album (type 2).
		if (resultCode == RESULT_CANCELED) {
			if (fromChart) {
				finish();
				return;
			} else {
				if (type == 2) {
					finish();
					return;
				}
			}
		}
		switch (requestCode) {
		/***
		 * 相机拍照
		 */
		case 0:
			// photoUri was set in camera() or rebuilt in onRestoreInstanceState.
			if (resultCode == RESULT_OK) {
				// Back in mode 1, so a later cancelled capture on this page no longer closes it.
				type = 1;
				cameraAndPhotosResult(photoUri);
			}
			break;
		/**
		 * 相册选择
		 */
		case 1:
			// Album results carry their URI in the result intent; a missing intent or URI adds
			// nothing.
			if (resultCode == RESULT_OK && data != null) {
				Uri uri = data.getData();
				if (uri != null) {
					cameraAndPhotosResult(uri);
				}
			}
			break;

		}
	}

	@Override
	public void popupWindowBack(int viewId, Object value) {
		switch (viewId) {
		case R.id.popuFromCamera:
			if (checkImageCount()) {
				this.type = 1;
				MPermissions.requestPermissions(UploadCaseActivity.this, 21, Manifest.permission.CAMERA);
			}
			break;
		case R.id.popuFromPhoto:
			if (checkImageCount()) {
				type = 1;
      if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN){
        photos();
      }else {
        MPermissions.requestPermissions(UploadCaseActivity.this, 23, Manifest.permission.READ_EXTERNAL_STORAGE);
      }
			}
			break;
		}
	}

	@Override
	public void deleteFilesBack(int position) {
		FileBean bean = filesList.get(position);
		filesList.remove(position);
		UploadCaseFileViewPageActivity.listFiles = filesList;
		gridviewInit();
	}

	/**
	 * 上传事件
	 */
	public void uploadCase() {
		if (filesList != null && filesList.size() > 0) {
			if (SystemUtil.checkNet(this)) {
				showAppLoadingDialog("上传中");
				try {
					Map<String, String> params = uploadService.getUploaCaseMapWithType(selectHealthAccout,
							String.valueOf(localBatchId), "", "", audioFileBean, filesList, 0, originalCaseId, selectCaseTypeID);
					uploadTask.setCacheType(CacheType.NO_CACHE);
					// The task's own dialog is disabled because the "上传中" loading dialog above is
					// shown instead; an exception while preparing the request dismisses the
					// dialog.
					uploadTask.dialogProcessor = null;
					uploadTask.setUplodCaseParams(params);
					uploadTask.run();
				} catch (Exception e) {
					dismissAppDialog();
				}

			} else {
				showErrorDialog("网络异常，请连接网络！");
			}
		} else {
			ToastUtil.show(context, getString(R.string.upload_case_image_notes));
		}

	}

	/**
	 * Upload request. Success goes to `uploadCaseHttpBack`; failure closes the loading dialog and
	 * toasts the Volley error text.
	 */
	private final UploadCaseTask uploadTask = new UploadCaseTask(this, new HttpCallback<HttpBackResult>() {

						@Override
				public void success(HttpBackResult bean) {
									uploadCaseHttpBack(bean);
						}

						@Override
						public void fail(Exception exception) {
							dismissAppLoadDialog();
							ToastUtil.show(UploadCaseActivity.this,
									VolleyErrorHelper.getMessage(exception, UploadCaseActivity.this));
						}
			}, HttpBackResult.class);

	/**
	 * @Description: 上传病历回调
	 */
	private void uploadCaseHttpBack(HttpBackResult result) {
		dismissAppLoadDialog();
		if (result != null) {
			switch (result.getSuccess()) {
				case 0:
					if (!StringUtils.isEmpty(result.getMsg())) {
						if (result.getMsg().contains("SocketTimeoutException")) {
							showErrorDialog("连接服务器超时，请稍后重试!");
						} else if (result.getMsg().contains("NoConnection")) {
							showErrorDialog("连接服务器失败，请稍后重试！");
						} else {
							showErrorDialog(result.getMsg());
						}
					} else {
						showErrorDialog("服务器异常，请稍后重试！");
					}
					break;
				case 1:
					try {
						Gson gson = new GsonBuilder()
										.setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		        caseResult = gson.fromJson(ConvUtil.NS(gson.toJson(result
		                        .getObj())), UploadCaseResult.class);
						// A null case result leaves the switch without navigating.
						if (caseResult != null) {
		        	List<FileBean> imageList = gson.fromJson(gson.toJson(result.getRows()), new TypeToken<List<FileBean>>() {
							}.getType());
		        	try {
		        		//插入批次表信息
		        		uploadBatchDao.addUpload_resource(imageList);
		                String totalPeople = caseResult.getTotalPeople();
		                Bundle bundle = new Bundle();
		                bundle.putString("totalPeople", totalPeople);

		        		//清除缓存 
		                DeleteCashManager.getInstance();
		        		DeleteCashManager.upload_pics_cash(UploadCaseActivity.this);
		        	} catch (DatabaseException e) {
		        		showErrorDialog("本地数据库异常！");
		        		// A database failure shows its own dialog and stops before the image
		        		// upload and navigation.
		        		break;
		        	}
		        	startUploadImage();


		                String totalPeople = caseResult.getTotalPeople();
		                Bundle bundle = new Bundle();
		                bundle.putString("totalPeople", totalPeople);
		                clearDatas();
		                skipActivity(UploadCaseActivity.this,
		                        UploadCaseSuccessActivity.class, bundle);

		            }
		            break;
		        } catch (Exception ex) {

		            // Any other exception while parsing or moving on shows the generic server
		            // error.
		            showErrorDialog("服务器异常，请稍后重试！");
		        }
		        break;
			}
		} else {
			showErrorDialog("服务器异常，请稍后重试！");
		}
	}

	/**
	 * 
	 * @Description: 显示错误信息
	 * @param info
	 *            错误提示信息
	 */
	public void showErrorDialog(String info) {
		showAppDialog(null, info, getString(R.string.sureButton), null, 5);
	}

	@Override
	public void clearDatas() {
		filesList = new ArrayList<FileBean>();
		fileBean = null;
		audioFileBean = null;
		healthAccount = null;
		notes = null;
		bitmap = null;
		gridAdapter = null;
		gridView = null;
		originalCaseId = null;
		GlobalUtil.sharedPreferencesSaveOrUpdate(UploadCaseActivity.this, "isDie", "");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back clears the state like the title back button, then closes the page; the key is
		// consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			clearDatas();
			if (fromChart) {
				finish();
			} else {
				finish();
			}
			// The back key is consumed here.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void clickButton1(int event) {
		// Event 5 comes from `showErrorDialog` and event 7 from the picture-count dialog; both
		// only close the dialog.
		switch (event) {
		case 5:
			dismissAppDialog();
			break;
		case 7:// 图片数量超出
			dismissAppDialog();
			break;
		}
	}

	/**
	 * 
	 * @Description: 判断图片是否超过200张
	 */
	public Boolean checkImageCount() {
		Boolean flg = true;
		if (filesList.size() < 200) {
			flg = true;
		} else {
			flg = false;
			showAppDialog(null, "每次上传相片不能超过200张", getString(R.string.sureButton),
					null, 7);
		}
		return flg;
	}

	/**
	 * 
	 * @return
	 * @Description: 设置bundle
	 */
	public Bundle setBundle() {
		Bundle bundle = new Bundle();
		bundle.putInt("imageNum", filesList.size());
		bundle.putInt("type", type);
		bundle.putInt("selectCaseTypeID", selectCaseTypeID);
		bundle.putInt("selectMemberID", selectMemberID);
		bundle.putString("selectHealthAccout", selectHealthAccout);
		bundle.putStringArrayList("caseTypeList", caseTypeList);
		bundle.putStringArrayList("memberList", memberList);
		bundle.putSerializable("members", (Serializable) members);
		GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(UploadCaseActivity.this, "cameraBack", false);
		return bundle;
	}

	// 保存页面状态
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		UploadCaseList uploadCaseList = new UploadCaseList();
		uploadCaseList.listFiles = filesList;
		String gsonString = gson.toJson(uploadCaseList);
		outState.putString("listFiles", gsonString);
		outState.putString("path", StringUtils.isNull(path) ? "" : path);
		outState.putInt("type", type);
		outState.putInt("carmType", carmType);
		GlobalUtil.sharedPreferencesSaveOrUpdate(UploadCaseActivity.this, "isDie", "true");
		outState.putString("currentUploadFileName", StringUtils.isNull(currentUploadFileName) ? "" : currentUploadFileName);
		outState.putString("notes", StringUtils.isNull(notes) ? "" : notes);
		outState.putStringArrayList("caseTypeList", caseTypeList);
		outState.putStringArrayList("memberList", memberList);
		outState.putString("healthAccount", healthAccount);
		outState.putString("selectHealthAccout", selectHealthAccout);
		outState.putInt("selectCaseTypeID", selectCaseTypeID);
		outState.putInt("selectMemberID", selectMemberID);
		outState.putSerializable("members", (Serializable) members);
		outState.putBoolean("isBackGround", isBackGround);
	}

	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		System.out.println("onRestoreInstanceState");
		if (savedInstanceState != null) {
			String gsonString = savedInstanceState.getString("listFiles");
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
  			UploadCaseList uploadCaseList = gson.fromJson(gsonString, UploadCaseList.class);
			filesList = uploadCaseList.listFiles != null ? uploadCaseList.listFiles : new ArrayList<FileBean>();
			notes = savedInstanceState.getString("notes");
			path = savedInstanceState.getString("path");
			type = savedInstanceState.getInt("type");
			carmType = savedInstanceState.getInt("carmType");
			String die = GlobalUtil.sharedPreferencesRead(UploadCaseActivity.this, "isDie");
			isDie = "true".equalsIgnoreCase(die) ? true : false;
			currentUploadFileName = savedInstanceState.getString("currentUploadFileName");

			// 判断是否摄像头拍的照片
			if (!StringUtils.isEmpty(path)) {
				File pictrueFile = new File(path);
				if (pictrueFile.exists()) {
					path = pictrueFile.getPath();
					photoUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", pictrueFile);
				}
			}
			caseTypeList = savedInstanceState.getStringArrayList("caseTypeList") != null ? savedInstanceState.getStringArrayList("caseTypeList") : new ArrayList<String>();
			memberList = savedInstanceState.getStringArrayList("memberList") != null ? savedInstanceState.getStringArrayList("memberList") : new ArrayList<String>();
			healthAccount = savedInstanceState.getString("healthAccount");
			selectHealthAccout = savedInstanceState.getString("selectHealthAccout");
			selectCaseTypeID = savedInstanceState.getInt("selectCaseTypeID");
			selectMemberID = savedInstanceState.getInt("selectMemberID");
			members = (ArrayList<InquiryerBean>) (savedInstanceState.getSerializable("members") != null ? savedInstanceState.getSerializable("members") : new ArrayList<InquiryerBean>());
			isBackGround = savedInstanceState.getBoolean("isBackGround");
		}
	}

	@Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @PermissionGrant(21)
  public void requestCameraSuccess(){
    MPermissions.requestPermissions(this, 22, Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }
  @PermissionDenied(21)
  public void requestCameraFailed(){
    ToastUtil.show(this, "用户拒绝拍照功能!");
  }

  @PermissionGrant(22)
  public void requestSdcardWriteSuccess(){
    camera();
  }
  @PermissionDenied(22)
  public void requestSdcardWriteFailed(){
    ToastUtil.show(this, "用户拒绝读写手机存储功能!");
  }

  @PermissionGrant(23)
  public void requestSdcardReadSuccess(){
    photos();
  }
  @PermissionDenied(23)
  public void requestSdcardReadFailed(){
    ToastUtil.show(this, "用户拒绝读写手机存储功能!");
  }

}
