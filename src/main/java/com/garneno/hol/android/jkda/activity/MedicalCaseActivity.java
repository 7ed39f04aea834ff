/*
 * Shows a user's medical case records in a pull-to-refresh list, fetched from the server when the
 * stored login flag is "1" and read from a local database otherwise. In server mode, the record
 * task fills the list and four status banners, and a five-tab bar filters the list by bill type. A
 * title drop-down, filled by the inquirer-list task, switches between the user's own records and a
 * family member's. An edit mode lets the user check records and move them to another member
 * through the move task, after which the page reloads for that member. Shared fields such as
 * action, indexCheck, listName, listMemBerInfo and srid carry state between these asynchronous
 * steps, so the order in which clicks, requests and callbacks happen decides what each step does.
 */
package com.garneno.hol.android.jkda.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.task.InquiryerListTask;
import com.android.volley.task.MedicalCaseAsyncTask;
import com.android.volley.task.MedicalMsgAsyncTask;
import com.android.volley.task.MoveMedicalCaseTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.healthreport.ClinicreCords;
import com.garneno.hol.android.jkda.activity.structing.MedicalCaseBean;
import com.garneno.hol.android.jkda.activity.structing.MedicalCaseData;
import com.garneno.hol.android.jkda.activity.structing.MedicalStructuringItemBean;
import com.garneno.hol.android.jkda.adapter.MedicalCaseAdapter;
import com.garneno.hol.android.jkda.adapter.MedicalCaseLoginAdapter;
import com.garneno.hol.android.jkda.base.annotate.BindView;
import com.garneno.hol.android.jkda.bean.MedicalStructuringBean;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.InquiryerBean;
import com.garneno.hol.android.jkda.common.bean.InquiryerResultBean;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.PickerView;
import com.garneno.hol.android.jkda.dao.StructuringDao;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.HealthMedicalDetailActivity;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.utils.DeleteCashManager;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListListen;
import com.garneno.hol.android.jkda.widget.AppLoadingDialog;
import com.garneno.hol.android.jkda.widget.DialogLoading;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;
import com.garneno.hol.android.jkda.widget.TipsPopupWindow;
import com.garneno.hol.android.jkda.widget.TitlePopupWindow;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 诊疗档案(查询我的档案件列表)
 */
public class MedicalCaseActivity extends BaseActivity implements PopupWindowListListen{
	/**
	 * True while the list shows checkboxes for regrouping. While it is set, onResume does not
	 * reload, so the checked state survives. widgetClick ends the mode after handling any click
	 * except back.
	 */
	boolean isShowGroup = false;
	@BindView(id=R.id.medical_tips)
	private View medical_tips;
	@BindView(id=R.id.medical_case_prlv)
	private PullToRefreshListView medical_case_prlv;
	@BindView(id=R.id.rl_medical_unrecognized,click=true)
	private RelativeLayout rl_medical_unrecognized;	//未识别分组
	@BindView(id=R.id.tv_unrecognized)
	private TextView tv_unrecognized;
	@BindView(id=R.id.rl_medical_uploading,click=true)
	private RelativeLayout rl_medical_uploading;		//传输中分组
	@BindView(id=R.id.tv_uploading)
	private TextView tv_uploading;
	@BindView(id=R.id.rl_medical_our_doing,click=true)
	private RelativeLayout rl_medical_our_doing;		//正在整理中分组
	@BindView(id=R.id.tv_doing)
	private TextView tv_doing;
	@BindView(id=R.id.rl_medical_uploading_fail,click=true)
	private RelativeLayout rl_medical_uploading_fail;
	@BindView(id=R.id.tv_uploading_fail)
	private TextView tv_uploading_fail;
	@BindView(id=R.id.rl_medical_upload_will,click=true)
	private RelativeLayout rl_medical_upload_will;
	@BindView(id=R.id.tv_will)
	private TextView tv_will;
	@BindView(id=R.id.ll_buttom,click=true)
	private LinearLayout ll_buttom;
	@BindView(id=R.id.iv_no_date)
	private ImageView iv_no_date;
	@BindView(id=R.id.iv_move,click=true)
	private TextView iv_move;
	@BindView(id=R.id.iv_cancel,click=true)
	private TextView iv_cancel;
	/**
	 * Progress dialog for record fetches. httpRun creates it lazily and reuses it; onDestroy
	 * dismisses it and sets it to null.
	 */
	private DialogLoading loading;
	/**
	 * Separate "moving" dialog opened by showDialog in sureMove. It stays up until closeDialog
	 * runs in the record or move callbacks.
	 */
	private AppLoadingDialog loading1;
	/**
	 * Names the UI path that started the pending request or popup, so shared callbacks know how to
	 * continue.
	 */
	enum clickAction {titleClick,moveClick,noneClick,titlePopupWindowClick,RightPopupWindowClick,moveActionOk}
	/**
	 * Click handlers set this before asynchronous calls. httpBack reads it to choose between the
	 * title popup and the move picker, popupWindowOnItemClick reads it to tell the two popups
	 * apart, and httpRun reads it to choose which cache entry to clear. initData resets it to
	 * noneClick.
	 */
	private clickAction action;
	private StructuringDao structuringDao;
	private TipsPopupWindow tipsPopupWindow;	//右上方弹出窗 
	@BindView(id=R.id.iv_titleReight,click=true)
	private ImageView iv_titleReight;
	@BindView(id=R.id.tv_drop_titlBarTxtValue)
	private TextView tv_drop_titlBarTxtValue;
	@BindView(id=R.id.ll_drop_title,click=true)
	private LinearLayout ll_drop_title;
	@BindView(id=R.id.titleBarTxtValue,click=true)
	private TextView titleBarTxtValue;
	@BindView(id=R.id.titleMessageCount,click=true)
	private TextView titleMessageCount;
	@BindView(id=R.id.ll_titleback,click=true)
	private LinearLayout ll_titleback;
	@BindView(id=R.id.titleBackButton)
	private Button titleBackButton;
	@BindView(id=R.id.titleMessageButton)
	private TextView titleMessageButton;
	@BindView(id=R.id.titleMessageLayout,click=true)
	private RelativeLayout titleMessageLayout;
	private TitlePopupWindow titlePopupWindow;
	private PopupWindow popupWindow;
	private ImageView iv_move_ok;
	private PickerView pv_move;
	@BindView(id=R.id.lv_tips_row)
	private ImageView lv_tips_row;
	@BindView(id=R.id.lv_tips_row1)
	private ImageView lv_tips_row1;
	@BindView(id=R.id.lv_tips_row2)
	private ImageView lv_tips_row2;
	@BindView(id=R.id.rl_overall_layout)
	private RelativeLayout rl_overall_layout;
	
	private MedicalCaseAdapter medicalCaseAdapter;
	private MedicalCaseLoginAdapter medicalCaseLoginAdapter;
	/**
	 * Local database rows, used only when the user is not logged in.
	 */
	private List<MedicalStructuringBean> medicalStuructringLists;
	
	/**
	 * Title text. The literal self title is compared in sureMove and httpMoveBack; any other value
	 * is a member name, which httpBack matches against the member list.
	 */
	private String cureentTitle = "我的病历档案";
	private String mySelf = ""; 		//自己
	private List<String> listName; 		//成员名称列表
	
	private List<InquiryerBean> listMemBerInfo;	 //问诊人信息列表
	/**
	 * Title selection. 0 means the user's own archive, and k > 0 means listMemBerInfo.get(k - 1);
	 * for example, 2 selects the second member.
	 */
	private int indexCheck = 0; 	//标题弹框,当前选中项角标
	/**
	 * Uses the same encoding as indexCheck. sureMove sets it, and httpMoveBack copies it into
	 * indexCheck when a move succeeds.
	 */
	private int moveIndex = 0; 	//移动目标成员角标
	private String memberName = "";	//移动后当前成员
	private String cureentName = "";//移动前当前成员
	private IdentityBean identityBean;
	/**
	 * Read in initData from shared preferences. Comparisons against "1" throughout choose between
	 * server mode and local mode.
	 */
	private String isLogin;	//判断是否登录
	/**
	 * Full server list from the last record fetch. Tab filters build checkedTypeList from it, and
	 * edit mode keeps each item's checkbox state on its elements.
	 */
	private List<MedicalStructuringItemBean> medicalStructuringItemBeans; //全部病历列表
	
	/**
	 * Account used by the last httpRun. It is passed on to HealthMedicalDetailActivity when an
	 * item is opened.
	 */
	String healthAccounts;
	private View contentView;//移动成员布局
	
	private ImageView cursor;
	/**
	 * One fifth of the screen width, matching the five tabs; for example, 1080 px gives 216 px.
	 */
	private int cursorWidth;	//游标的宽度
	private TextView tv_type_all;//全部
	private TextView tv_tijian;//体检
	private TextView tv_huayandan;//化验单
	private TextView tv_chufang;//处方
	private TextView tv_qita;//其他
	/**
	 * Index 0 to 4 of the selected tab. The next cursor animation starts from this position.
	 */
	private int currentPage = 0;//当前页，默认0
	
	/**
	 * Filtered list, reused across tab changes. changeList clears and refills it, then hands it to
	 * the adapter.
	 */
	private List<MedicalStructuringItemBean> checkedTypeList; //分类列表
	
	// 加载病案结构化信息
	MedicalCaseAsyncTask medicalCaseAsyncTask = new MedicalCaseAsyncTask(this, new HttpCallback<MedicalCaseBean>() {
		
		// Closes both dialogs first. On success flag 1, the four counts update their banners and
		// the list replaces medicalStructuringItemBeans; any other flag shows the server message.
		@Override
		public void success(MedicalCaseBean result) {
			closeDialog();
			if(loading!=null&&loading.isShowing()){loading.dismiss();}
			if (1 == result.getSuccess()){
				MedicalCaseData medicalCaseData = result.getData();
				// 传输中
				showUploading(medicalCaseData.getUpLoadCount());

				// 正在整理中
				showDoing(medicalCaseData.getDoingCount());
				// 未识别
				showUnrecognized(medicalCaseData.getUnrecognizedCount());
				
				// 上传失败
				showUploadingFail(medicalCaseData.getUpLoadFailCount());
				
				// 病案结构化信息
				medicalStructuringItemBeans = medicalCaseData.getList();
				// showMain runs only for a non-empty list. With an empty list, the adapter keeps
				// its old rows but the list view is hidden behind the empty-state image.
				if(medicalCaseData.getList()!=null && medicalCaseData.getList().size()>0) {
					medical_case_prlv.setVisibility(View.VISIBLE);
					iv_no_date.setVisibility(View.GONE);
					showMain();
				}else {
					medical_case_prlv.setVisibility(View.GONE);
					iv_no_date.setVisibility(View.VISIBLE);
				}
			}else {
				ToastUtil.show(MedicalCaseActivity.this, "" + result.getMsg());
			}
		}
		
		// Any transport error closes both dialogs and shows the same timeout toast, whatever the
		// exception.
		@Override
		public void fail(Exception e) {
			closeDialog();
			if(loading!=null&&loading.isShowing()){loading.dismiss();}
			ToastUtil.show(MedicalCaseActivity.this, "服务器连接超时");
		}
	}, MedicalCaseBean.class);
	
	// 刷新各分组的图片数量
	MedicalMsgAsyncTask medicalMsgAsyncTask = new MedicalMsgAsyncTask(this, new HttpCallback<MedicalCaseBean>() {
		
		// Updates only the four banner counts and leaves the list untouched. The refresh broadcast
		// triggers it, so it does not close loading1.
		@Override
		public void success(MedicalCaseBean result) {
			if(loading!=null&&loading.isShowing()){loading.dismiss();}
			if (1 == result.getSuccess()){
				MedicalCaseData medicalCaseData = result.getData();
				// 传输中
				showUploading(medicalCaseData.getUpLoadCount());
				// 正在整理中
				showDoing(medicalCaseData.getDoingCount());
				// 未识别
				showUnrecognized(medicalCaseData.getUnrecognizedCount());
				// 上传失败
				showUploadingFail(medicalCaseData.getUpLoadFailCount());
			}else {
				ToastUtil.show(MedicalCaseActivity.this, "消息获取失败");
			}
		}
		
		@Override
		public void fail(Exception e) {
			if(loading!=null&&loading.isShowing()){loading.dismiss();}
			ToastUtil.show(MedicalCaseActivity.this, "消息获取失败");
		}
	}, MedicalCaseBean.class);
	
	/**
	 * Chooses the account to load. A member picked in the title comes first (indexCheck > 0 with
	 * the list loaded); next, after a successful move, the move target; otherwise the user's own
	 * account. For example, indexCheck 1 loads listMemBerInfo.get(0).
	 */
	public void httpRun() {
		if (loading == null) {
			loading = new DialogLoading(this, "数据获取中...");
		}
		loading.show();
		IdentityBean identityBean = PreferenceHelper.load(this, IdentityBean.class);
		if (listMemBerInfo != null && listMemBerInfo.size() > 0 && indexCheck != 0) {
			healthAccounts = listMemBerInfo.get(indexCheck - 1).getHealthAccount();
		}else if (action==clickAction.moveActionOk){
			healthAccounts = memberHealthAccount;
		} else {
			healthAccounts = identityBean.getHealthAccount();
		}
		// Clears a cache entry before fetching. After a move, it clears the target account's entry
		// so new counts and rows appear; after a title switch, it clears the last move target's
		// entry if a move was ever made. The fetch itself then allows the cache.
		try {
			if(action==clickAction.moveActionOk){
				DeleteCashManager.medical_case_cash(this,healthAccounts);
			}else if(action == clickAction.titlePopupWindowClick){
				if(moveMedicalCaseTask.getMemberHealthAccount()!=null){
					DeleteCashManager.medical_case_cash(this,moveMedicalCaseTask.getMemberHealthAccount());
				}
			}
			medicalCaseAsyncTask.setCacheType(CacheType.CACHE_AVAILABLE);
			medicalCaseAsyncTask.setHealthAccount(healthAccounts);
			medicalCaseAsyncTask.run();
		}catch(Exception e) {
			if(loading!=null&&loading.isShowing()){loading.dismiss();}
			ToastUtil.show(this,VolleyErrorHelper.getMessage(e,this));
			e.printStackTrace();
		}
	}
	
	/**
	 * Picks the account the same way httpRun does, but ignores the move state. It shows no loading
	 * dialog, because it only refreshes banner counts.
	 */
	public void httpMsgRun() {
		IdentityBean identityBean = PreferenceHelper.load(this, IdentityBean.class);
		String myHealthAccount;
		if (listMemBerInfo != null && listMemBerInfo.size() > 0 && indexCheck != 0) {
			myHealthAccount = listMemBerInfo.get(indexCheck - 1).getHealthAccount();
		} else {
			myHealthAccount = identityBean.getHealthAccount();
		}
		try {
			medicalMsgAsyncTask.setCacheType(CacheType.CACHE_AVAILABLE);
			medicalMsgAsyncTask.setHealthAccount(myHealthAccount);
			medicalMsgAsyncTask.run();
		}catch(Exception e) {
			ToastUtil.show(this,VolleyErrorHelper.getMessage(e,this));
			e.printStackTrace();
		}
	}
	
	/**
	 * Fetches the member list for the logged-in account and passes the result to httpBack. It is
	 * shared by the title drop-down and the move picker.
	 */
	private final InquiryerListTask inquiryerTask = new InquiryerListTask(this,new HttpCallback<InquiryerResultBean>() {
		@Override
		public void success(InquiryerResultBean bean) {
			httpBack(bean);
		}
		@Override
		public void fail(Exception e) {
			ToastUtil.show(MedicalCaseActivity.this,VolleyErrorHelper.getMessage(e,MedicalCaseActivity.this));
		}
	}, InquiryerResultBean.class);
	
	// 调用命令读取问诊人列表
	private void doHttp(CacheType cacheType, boolean isShowProgressDialog){
		try {
			inquiryerTask.setCacheType(cacheType);
			inquiryerTask.setHealthAccount(identityBean.getHealthAccount());
			// Nulls the progress-dialog processor on the shared task object itself. The change is
			// not undone here, so it carries over to later runs of the same task.
			if(!isShowProgressDialog){
				inquiryerTask.dialogProcessor = null;
			}
			inquiryerTask.run();
		} catch (Exception e) {
			ToastUtil.show(this, VolleyErrorHelper.getMessage(e, this));
		}
	}
	
	/**
	 * The move result goes to httpBack's counterpart, httpMoveBack. httpRun also reads this task's
	 * stored target account to clear that member's cache.
	 */
	private final MoveMedicalCaseTask moveMedicalCaseTask = new MoveMedicalCaseTask(this,new HttpCallback<InquiryerResultBean>() {
		@Override
		public void success(InquiryerResultBean bean) {
			httpMoveBack(bean);
		}
		@Override
		public void fail(Exception e) {
			ToastUtil.show(MedicalCaseActivity.this, VolleyErrorHelper.getMessage(e, MedicalCaseActivity.this));
		}
	}, InquiryerResultBean.class);
	
	// 调用命令移动病案
	private void doMoveHttp(CacheType CacheType,boolean isShowProgressDialog, String srIds, String healthAccount,String memberHealthAccount) {
		// srIds is the comma-joined list of structuring ids. healthAccount owns the records now,
		// and memberHealthAccount receives them.
		try {
			moveMedicalCaseTask.setCacheType(CacheType);
			// sureMove always passes false here, because it shows its own loading1 dialog instead.
			if (!isShowProgressDialog) {moveMedicalCaseTask.dialogProcessor = null;  }
			moveMedicalCaseTask.setSrIds(srIds);
			moveMedicalCaseTask.setHealthAccount(healthAccount);
			moveMedicalCaseTask.setMemberHealthAccount(memberHealthAccount);
			moveMedicalCaseTask.run();
		} catch (Exception e) {
			ToastUtil.show(MedicalCaseActivity.this, VolleyErrorHelper.getMessage(e, MedicalCaseActivity.this));
		}
	}
	
	/**
	 * On flag 1, it marks the move as done, selects the target in the title and clears the cached
	 * member list, since record counts changed. It then retitles and reloads through httpRun.
	 * loading1 stays open until the record callback closes it.
	 */
	private void httpMoveBack(InquiryerResultBean bean) {
		if (bean != null) {
			switch (bean.getSuccess()) {
			case 1:
				action = clickAction.moveActionOk;
				indexCheck = moveIndex;
				ToastUtil.show(MedicalCaseActivity.this,""+ bean.getMsg());
				DeleteCashManager.member_list_cash(this);
				// The fixed self title is used when the target was the user's own label; otherwise
				// memberName is used.
				cureentTitle = selectedStr.equals(mySelf)?"我的病历档案":memberName;
				showDropTitleBar(R.drawable.jtx, R.drawable.sd,cureentTitle);
				httpRun();
				break;
			case 0:
				closeDialog();
				ToastUtil.show(MedicalCaseActivity.this, bean.getMsg());
				break;
			}
		} else {
			closeDialog();
			ToastUtil.show(MedicalCaseActivity.this,"请求服务器失败");
		}
	}
	
	/**
	 * Builds the label list, with self at index 0 and one entry per member after it. For example,
	 * self with 3 records and member A with 2 gives ["自己(3份)", "A(2份)"]. cureentName defaults to
	 * the self label and is replaced by the member label whose name equals the current title.
	 */
	private void httpBack(InquiryerResultBean bean) {
		listName = new ArrayList<String>();
		switch (bean.getSuccess()) {
		case 1:
			mySelf = "自己" + "(" + bean.getMySelfBldaNum() + "份)";
			listName.add(new String(mySelf));
			cureentName = mySelf;
			List<InquiryerBean> tempList = bean.getList();
			listMemBerInfo = new ArrayList<InquiryerBean>();
			if (tempList != null && tempList.size() > 0) {
				listMemBerInfo.addAll(tempList);
				for (int i = 0; i < tempList.size(); i++) {
					InquiryerBean inquiryerBean = tempList.get(i);
					listName.add(inquiryerBean.getName()+"("+inquiryerBean.getBldaNum()+"份)");
					if(cureentTitle.equals(inquiryerBean.getName())){
						cureentName = inquiryerBean.getName()+"("+inquiryerBean.getBldaNum()+"份)";
					}
				}
			}
			// Only titleClick and moveClick open a popup. For any other action value, the
			// refreshed list is simply stored.
			if(action == clickAction.titleClick){
				showTtitleMember();
			}else if (action == clickAction.moveClick){
				showMoveMember();
			}
			break;
		case 0:
			ToastUtil.show(this, bean.getMsg());
			break;
		}
	}
	
	//移动诊疗档案的资源
	String srid = "";
	String memberHealthAccount = "";
	String selectedStr ="";
	/**
	 * Registers two receivers after setting the layout. onDestroy unregisters both, so the
	 * registrations stay paired with the activity's lifetime.
	 */
	@Override
	public void setRootView() {
		setContentView(R.layout.medical_case);
		//注册广播
		IntentFilter filter = new IntentFilter();
		filter.addAction(STRUCTURING_SUCCES);
		registerReceiver(stucturing_SUCCES_receiver,filter);
		
		IntentFilter filterRefresh = new IntentFilter("refresh");
		registerReceiver(receiverRefresh, filterRefresh);
	}
	/**
	 * Broadcast action that makes this page clear its record cache and refetch.
	 */
	static public String STRUCTURING_SUCCES = "STRUCTURING_SUCCES";
	/**
	 * Sets up state that later lifecycle steps depend on: isLogin must be set before onResume
	 * calls Data. Pull-to-refresh is disabled, so reloads come only from onResume, the broadcasts
	 * and user actions.
	 */
	@Override
	public void initData() {
		super.initData();
		isLogin = Global.sharedPreferencesRead(this,"login_val");
		titleMessageButton.setBackgroundResource(R.drawable.sd);
		titleMessageButton.setTextSize(14);
		showTipsView();
		medical_case_prlv.setPullRefreshEnabled(false);	//禁用下拉刷新
		action = clickAction.noneClick;
	}
	/**
	 * Looks up the five tab views and attaches the shared listener. showMain calls it on every
	 * reload, so checkedTypeList is recreated and the current tab filter is applied again each
	 * time.
	 */
	private void initType() {
		checkedTypeList = new ArrayList<>();
		tv_type_all = (TextView) findViewById(R.id.tv_type_all);
		tv_type_all.setOnClickListener(typeClick);
		tv_tijian = (TextView) findViewById(R.id.tv_tijian);
		tv_tijian.setOnClickListener(typeClick);
		tv_huayandan = (TextView) findViewById(R.id.tv_huayandan);
		tv_huayandan.setOnClickListener(typeClick);
		tv_chufang = (TextView) findViewById(R.id.tv_chufang);
		tv_chufang.setOnClickListener(typeClick);
		tv_qita = (TextView) findViewById(R.id.tv_qita);
		tv_qita.setOnClickListener(typeClick);
		
		initCursor();
	}
	/**
	 * 初始化游标
	 */
	private void initCursor(){
		// Sizes the cursor to one tab width from the display metrics.
		cursor = (ImageView) findViewById(R.id.cursor);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int windowWidth = dm.widthPixels;
		int tabWidth = windowWidth / 5;
		cursor.getLayoutParams().width = tabWidth;//设置宽度
		cursorWidth = tabWidth;
		// Reapplies the current tab after a reload, so the list keeps the chosen category.
		pageTypeChanged(currentPage);
	}
	
	/**
	 * Maps each tab view to its index: all 0, physical exam 1, lab sheet 2, prescription 3, other
	 * 4.
	 */
	View.OnClickListener typeClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.tv_type_all: onPageSelected(0); break;
				case R.id.tv_tijian: onPageSelected(1); break;
				case R.id.tv_huayandan: onPageSelected(2); break;
				case R.id.tv_chufang: onPageSelected(3); break;
				case R.id.tv_qita: onPageSelected(4); break;
				default: break;
			}
		}
	};
	
	/**
	 * 当页面选中的时候，进行动画和选中文字颜色设置
	 * @param i
	 */
	private void onPageSelected(int i) {
		tv_type_all.setTextColor(i==0 ? Color.parseColor("#22bba7") : Color.parseColor("#000000"));
		tv_tijian.setTextColor(1==i ? Color.parseColor("#22bba7") : Color.parseColor("#000000"));
		tv_huayandan.setTextColor(2==i ? Color.parseColor("#22bba7") : Color.parseColor("#000000"));
		tv_chufang.setTextColor(3==i ? Color.parseColor("#22bba7") : Color.parseColor("#000000"));
		tv_qita.setTextColor(4==i ? Color.parseColor("#22bba7") : Color.parseColor("#000000"));
		// The cursor slides from the old tab offset to the new one. For example, with cursorWidth
		// 216, moving from tab 1 to tab 3 animates from 216 to 648 px. Fill-after keeps it at the
		// end position, because the animation does not move the view itself.
		int current = cursorWidth* currentPage;//当前的位置
		int pageTo = cursorWidth*i;//所要到的位置
		Animation animation = new TranslateAnimation(current, pageTo, 0, 0);
		animation.setDuration(300L); //设置动画时间
		animation.setFillAfter(true); //是否维持在动画结束的状态
		cursor.startAnimation(animation); //开始动画
		// Saved so the next animation starts from this tab.
		currentPage = i;
		pageTypeChanged(i);
	}
	/**
	 * 根据选择的类型进行切换list中的数据源
	 * @param i
	 */
	private void pageTypeChanged(int i) {
		// Maps tab index to a bill-type code; any index outside 0 to 4 falls back to all. Nothing
		// happens in local mode, where the list has no tab filtering.
		if(isLogin.equals("1")){
			if (i == 0) {//全部
				changeList("all");
			} else if (i == 1) {//体检
				changeList("3");
			} else if (i == 2) {//化验单
				changeList("4");
			} else if (i == 3) {//处方
				changeList("2");
			} else if (i == 4) {//其他
				changeList("qita");
			} else {
				changeList("all");
			}
		}
	}
	/**
	 * 根据类型来改变list中的数据
	 */
	private void changeList(String type) {
			// "all" shows the full server list. Adapter updates are posted to the list view, so
			// they run later on the UI thread.
			if (type.equals("all")) {//所有
				medical_case_prlv.getRefreshableView().post(new Runnable() {
					@Override
					public void run() {
						medicalCaseLoginAdapter.setMedicalStuructringLists(medicalStructuringItemBeans,false);
						medicalCaseLoginAdapter.notifyDataSetChanged();
					}
				});
			} else {
				// "qita" keeps items whose bill type is not 2, 3 or 4; any other code keeps exact
				// matches. For example, types [3, 4, 99, 2] filtered with "qita" leave only the 99
				// item.
				checkedTypeList.clear();
				for (MedicalStructuringItemBean itemBean : medicalStructuringItemBeans) {
					if (type.equals("qita")) {
						if (!itemBean.getBillType().equals("3") && !itemBean.getBillType().equals("4") && !itemBean.getBillType().equals("2")) {
							checkedTypeList.add(itemBean);
						}
					} else if (type.equals(itemBean.getBillType())) {
						checkedTypeList.add(itemBean);
					}
				}
				medical_case_prlv.getRefreshableView().post(new Runnable() {
					@Override
					public void run() {
						medicalCaseLoginAdapter.setMedicalStuructringLists(checkedTypeList,false);
						medicalCaseLoginAdapter.notifyDataSetChanged();
					}
				});
			}
	}
	@Override
	protected void onResume() {
		// Skips the reload while in edit mode, so checked rows are not reset. The title is
		// refreshed on every resume.
		super.onResume();
		if(!isShowGroup){
			Data();
		}
		showDropTitleBar(R.drawable.jtx,R.drawable.sd,cureentTitle);
	}
	//根据登录情况显示标题栏的信息
	private void showDropTitleBar(int tvLeftImgId, int rightId,String text) {
		// Logged-in users get the drop-down title, the member name and the right-side menu.
		// Otherwise the title is a fixed plain text with those parts passed as null or 0.
		if("1".equals(isLogin)){
			setTitleBar(titleBarTxtValue, ll_drop_title,tv_drop_titlBarTxtValue,tvLeftImgId,text,titleBackButton,titleMessageLayout,iv_titleReight,rightId,titleMessageCount);
		}else {
			setTitleBar(titleBarTxtValue, null,null, 0,"病历档案", titleBackButton, null,null,0,null);
		}
	}
	
	/**
	 * In server mode, it shows the tips and fetches through httpRun. In local mode, it queries the
	 * database for the user's own account and renders directly. The DAO is created once and reused
	 * by item clicks to clear unread counts.
	 */
	private void Data() {
		identityBean = PreferenceHelper.load(this, IdentityBean.class);
		String healthAccount = identityBean.getHealthAccount();
		try {
			if (isLogin.equals("1")) {// 用户已登录
				medical_tips.setVisibility(View.VISIBLE);
				httpRun();
			} else{ // 用户未登录
				medical_tips.setVisibility(View.GONE);
				if (structuringDao == null) {
					structuringDao = new StructuringDao(this);
				}
				medicalStuructringLists = structuringDao.queryMedicalStructuAll(false,healthAccount);
				showMain();
			}
		} catch (DatabaseException e) {
			e.printStackTrace();
		}
	}
	
	/**读取更新病案消息广播事件*/
	BroadcastReceiver stucturing_SUCCES_receiver = new BroadcastReceiver() {
		
		// Drops the cached record data and refetches when the network is available. Without a
		// network, the broadcast is ignored.
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(STRUCTURING_SUCCES.equals(action)) {
				DeleteCashManager.getInstance();
				DeleteCashManager.medical_case_cash(MedicalCaseActivity.this);
				if(SystemUtil.checkNet(MedicalCaseActivity.this)){
					httpRun();
				}
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		// Dismisses the loading dialog before the activity is destroyed, then unregisters both
		// receivers registered in setRootView.
		if(loading!=null&&loading.isShowing()){loading.dismiss();}
		loading = null;
		super.onDestroy();
		unregisterReceiver(stucturing_SUCCES_receiver);
		unregisterReceiver(receiverRefresh);
	}

	/**原始图片处理刷新广播事件*/
	BroadcastReceiver receiverRefresh = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Ignored while MedicalOriginalPhotoCaseActivity's static refresh flag is true;
			// otherwise only the banner counts are refetched.
			if (intent.getAction().equals("refresh")) {
				try {
					if(!MedicalOriginalPhotoCaseActivity.UploadCaseFileViewPageActivity_ISREFRESH){
						if(SystemUtil.checkNet(MedicalCaseActivity.this)){
							httpMsgRun();
						}else {
							ToastUtil.show(MedicalCaseActivity.this, "网络异常，请检查网络 ");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	//展示未识别的原始图片
	protected void showUnrecognized(int count_0) {
		// A count of 0 hides the banner. Any other count shows it with the number, for example 5
		// becomes "有5张图片，无法识别，请处理...".
		if (count_0==0) {
			rl_medical_unrecognized.setVisibility(View.GONE);
		}else {
			rl_medical_unrecognized.setVisibility(View.VISIBLE);
			tv_unrecognized.setText("有"+String.valueOf(count_0)+"张图片，无法识别，请处理...");
		}
	}

	/**传输中*/
	protected void showUploading(int upLoadCount) {
		// A count of 0 hides the uploading banner; otherwise the banner shows the count.
		if (upLoadCount==0) {
			rl_medical_uploading.setVisibility(View.GONE);
		}else {
			rl_medical_uploading.setVisibility(View.VISIBLE);
			tv_uploading.setText("还有"+String.valueOf(upLoadCount)+"张图片,正在传输中...");
		}		
	}
	
	/**我们正在做的*/
	protected void showDoing(int doingCount) {
		// A count of 0 hides the in-progress banner; otherwise the banner shows the count.
		if (doingCount==0) {
			rl_medical_our_doing.setVisibility(View.GONE);
		}else {
			rl_medical_our_doing.setVisibility(View.VISIBLE);
			tv_doing.setText("还有"+String.valueOf(doingCount)+"张图片,我们正在整理中...");
		}
	}
	
	/**上传失败*/
	protected void showUploadingFail(int upLoadFailCount) {
		// A count of 0 hides the failure banner; otherwise the banner shows the count.
		if (upLoadFailCount==0) {
			rl_medical_uploading_fail.setVisibility(View.GONE);
		}else {
			rl_medical_uploading_fail.setVisibility(View.VISIBLE);
			tv_uploading_fail.setText("您有"+String.valueOf(upLoadFailCount)+"张图片,上传失败...");
		}
	}
	
	protected void showMain() {
			// Each mode creates its adapter once and then only swaps data. The check listener and
			// the item click listener are set again on every call, replacing the earlier ones.
			if (isLogin.equals("1")) {
				if(medicalCaseLoginAdapter==null) {
					medicalCaseLoginAdapter = new MedicalCaseLoginAdapter(MedicalCaseActivity.this,medicalStructuringItemBeans, false);
					medical_case_prlv.getRefreshableView().setAdapter(medicalCaseLoginAdapter);
				}else {
					medicalCaseLoginAdapter.setMedicalStuructringLists(medicalStructuringItemBeans,false);
					medicalCaseLoginAdapter.notifyDataSetChanged();
				}
				medicalCaseLoginAdapter.setItemCheck(new MedicalCaseLoginAdapter.setCheckListener() {
					
					@Override
					public void getCheck(String check,int CheckCount) {
						// Visibility of the bottom move bar follows the adapter's own checked
						// count rather than the callback arguments.
						if(medicalCaseLoginAdapter.getCheckCount()>0){
							ll_buttom.setVisibility(View.VISIBLE);
						}else {
							ll_buttom.setVisibility(View.GONE);
						}
					}
				});
			}else {
				if(medicalCaseAdapter ==null){
					medicalCaseAdapter = new MedicalCaseAdapter(this,medicalStuructringLists);
					medical_case_prlv.getRefreshableView().setAdapter(medicalCaseAdapter);
				}else {
					medicalCaseAdapter.setMedicalStuructringLists(medicalStuructringLists);
					medicalCaseAdapter.notifyDataSetChanged();
				}
			}
			medical_case_prlv.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					long course_id;
					int billtype;
					int structuring_id;
					int isReadCount;
					// Reads the ids from the adapter that matches the current mode. Local items
					// get -1 as the read count, so the cache clearing below always runs for them.
					if (isLogin.equals("1")) {
						MedicalStructuringItemBean medicalStructuringItemBean = medicalCaseLoginAdapter.getItem(position);
						course_id = Conv.NL(medicalStructuringItemBean.getCourseId());
						billtype = Conv.NI(medicalStructuringItemBean.getBillType());
						structuring_id = Conv.NI(medicalStructuringItemBean.getStructuringId());
						isReadCount = medicalStructuringItemBean.getIsReadCount();
						// Opening a record in server mode leaves edit mode and unchecks every
						// item.
						goneMoveButton();
					} else {
						MedicalStructuringBean medicalDocument = medicalCaseAdapter.getItem(position);
						course_id = medicalDocument.getCourse_id();
						billtype = medicalDocument.getBilltype();
						structuring_id = medicalDocument.getStructuring_id();
						isReadCount = -1;		//如果是isReadCount参数为  “-1”非登陆
						// Clears the unread count in the local database before opening the record;
						// a failure there is only logged.
						if(medicalDocument.getUnread_count()!=0){		//根据实际维护是否更新消息内容
							//更新数据库中的消息字段值
							try {
								structuringDao.updateUnread_MsgSQL(medicalDocument.getStructuring_id());
							} catch (DatabaseException e) {
								e.printStackTrace();
							}
						}
					}
					// Bill type 99 opens the original-photo detail with only the course id. Type 3
					// opens the health detail with the current account, and all other types open
					// ClinicreCords.
					if (billtype==99) {
						/**原始图片*/
						Intent intent = new Intent(MedicalCaseActivity.this, MedicalDetailActivity.class);
						intent.putExtra("course_id", course_id);
						startActivity(intent);
					}else {
						// Any non-zero read count, including the local -1, clears the read-count
						// cache.
						if(isReadCount!=0){	//判断(登录状态)进入该条目是否需要刷新首页
							DeleteCashManager.getInstance();
							DeleteCashManager.isReadCount_cash(MedicalCaseActivity.this);
						}
						if(3==billtype){
							Intent intent = new Intent(MedicalCaseActivity.this, HealthMedicalDetailActivity.class);
							intent.putExtra("structuring_id", structuring_id);
							intent.putExtra("course_id", course_id);
							intent.putExtra("healthAccount", healthAccounts);
							startActivity(intent);
						}else {
							Intent intent = new Intent(MedicalCaseActivity.this,ClinicreCords.class);
							intent.putExtra("structuring_id", structuring_id);
							intent.putExtra("course_id", course_id);
							startActivity(intent);
						}
					}
				}
			});
			// Rebuilds the tab bar and reapplies the current tab filter to the new data.
			initType(); //分类
	}

	//----------------------------------泡泡提示内容-----------------------------//
	private void showTipsView() {
		// Shows all three tip arrows when the page is set up.
		lv_tips_row.setVisibility(View.VISIBLE);
		lv_tips_row1.setVisibility(View.VISIBLE);
		lv_tips_row2.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void widgetClick(View v) {
		// back returns early, so only other clicks reach the edit-mode exit at the end. For the
		// move button, moveMedicalCase starts the member fetch and then goneMoveButton collects
		// the checked ids into srid, before the picker's confirm runs sureMove.
		super.widgetClick(v);
		switch (v.getId()) {
	    case R.id.ll_titleback:
		case R.id.titleBackButton:
			back();
			return;
		case R.id.ll_drop_title:
			// The member drop-down works only in server mode.
			if ("1".equals(isLogin)) {
				action = clickAction.titleClick;
				doHttp(CacheType.CACHE_AVAILABLE, true);
			}
			break;
		case R.id.iv_move:
			moveMedicalCase();
			break;
		case R.id.iv_cancel:
			// Redraws the list without checkboxes; the edit-mode exit below also clears the
			// checks.
			if(medicalStructuringItemBeans!=null&&medicalStructuringItemBeans.size()>0){
				medicalCaseLoginAdapter.setMedicalStuructringLists(medicalStructuringItemBeans, false);
				medicalCaseLoginAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.rl_medical_unrecognized:
			gotoMedicalOriginalPhotoCaseActivity(true);
			break;
		case R.id.rl_medical_uploading:
			gotoMedicalOriginalPhotoCaseActivity(false);
			break;
		case R.id.rl_medical_our_doing:
			gotoMedicalOriginalPhotoCaseActivity(false);
			break;
			
		// The cancel and confirm buttons belong to the move popup's content view. moveMedicalCase
		// wires them to this activity.
		case R.id.iv_move_cannel:
			popupWindow.dismiss();
			break;
		case R.id.iv_move_ok:
			if (SystemUtil.checkNet(this)) {
				sureMove();
			}else {
				ToastUtil.show(MedicalCaseActivity.this, getString(R.string.common_network_error));
			}
			break;	
		case R.id.titleMessageLayout:
		case R.id.iv_titleReight:
			showRightPopupWindow();
			break;
		default:
			break;
		}
		if(isShowGroup){
			goneMoveButton();
		}
	}
	/**
	 * Joins the ids of checked items, in list order, into srid, for example "12,15,", and unchecks
	 * each one. It then redraws the list in normal mode and ends edit mode. sureMove trims the
	 * trailing comma.
	 */
	private void goneMoveButton() {
		ll_buttom.setVisibility(View.GONE);
		srid = "";
		if(medicalStructuringItemBeans!=null&&medicalStructuringItemBeans.size()>0){
			for(int i = 0;i<medicalStructuringItemBeans.size(); i++){
				if(medicalStructuringItemBeans.get(i).isCheckBox()){
					srid += medicalStructuringItemBeans.get(i).getStructuringId()+",";
					medicalStructuringItemBeans.get(i).setIsCheckBox(false);
				}
			}
		}
		medicalCaseLoginAdapter.setMedicalStuructringLists(medicalStructuringItemBeans,false);
		medicalCaseLoginAdapter.notifyDataSetChanged();
		isShowGroup = false;
	}
	private void sureMove() {
		// Rejects a move to the member already shown, including choosing the self label while
		// viewing the self archive.
		if(!cureentName.equals(selectedStr)&&!("我的病历档案".equals(cureentTitle)&&mySelf.equals(selectedStr))){
			showDialog("正在移动...");
			String healthCount = "";
			memberHealthAccount = "";
			// Trims the trailing separator, turning "12,15," into "12,15". An empty srid stays
			// empty.
			if(srid.contains(",")){
				srid = srid.substring(0, srid.lastIndexOf(","));
			}
			IdentityBean identityBean = PreferenceHelper.load(this, IdentityBean.class);
			// The source account is the user's own only for the self title. Otherwise the loop
			// finds it by matching cureentName in listName; for example, "A(2份)" at index 1
			// resolves to listMemBerInfo.get(0).
			if(cureentTitle.equals("我的病历档案")){
				healthCount = identityBean.getHealthAccount();
			}
			// Choosing self targets the logged-in account and moves the title selection to index
			// 0 once the move succeeds.
			if(selectedStr.equals(mySelf)){
				memberHealthAccount = identityBean.getHealthAccount();
				memberName = identityBean.getUserName();
				moveIndex = 0;
			}
			try {
				// listName holds self at index 0 and member k at index k+1, so a list index i maps
				// to listMemBerInfo index i-1. Any exception cancels the move.
				for(int i = 0; i<listName.size();i++){
					if (StringUtils.isEmpty(healthCount)&&cureentName.equals(listName.get(i))) {
						healthCount = listMemBerInfo.get(i-1).getHealthAccount();
					}
					if (StringUtils.isEmpty(memberHealthAccount)&&selectedStr.equals(listName.get(i))) {
						memberHealthAccount = listMemBerInfo.get(i-1).getHealthAccount();
						moveIndex = i;
						memberName = listMemBerInfo.get(i-1).getName();
					}
				}
			} catch (Exception e) {
				closeDialog();
				showToast("移动失败");
				srid = "";
				popupWindow.dismiss();
				return;
			}
			// NO_CACHE forces the move to reach the server. srid is cleared once handed off, so
			// the next move collects fresh ids.
			doMoveHttp(CacheType.NO_CACHE,false, srid, healthCount, memberHealthAccount);
			srid = "";
		}else{
			showToast("您已经在此成员中了");
		}
		// Closes the picker whether or not a move was sent.
		popupWindow.dismiss();
	}
	
	/**
	 * 弹出标题栏的成员列表
	 */
	private void showTtitleMember() {
		// Replaces any open title popup with a new one that highlights indexCheck. The arrow icon
		// shows open while it is up and closed on dismiss. Setting action routes taps to the title
		// branch of popupWindowOnItemClick.
		if(listName!=null && listName.size()>0){
			if(titlePopupWindow!=null&&titlePopupWindow.isShowing()){
				titlePopupWindow.dismiss();
			}
			titlePopupWindow = new TitlePopupWindow(MedicalCaseActivity.this,ll_drop_title,indexCheck,listName,this);
			showDropTitleBar(R.drawable.jts1, R.drawable.sd,cureentTitle);
			action = clickAction.titlePopupWindowClick;
			titlePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					showDropTitleBar(R.drawable.jtx, R.drawable.sd,cureentTitle);
				}
			});
		}
	}
	private void moveMedicalCase() {
		// Inflates the picker layout once and reuses it. The buttons are looked up and wired again
		// on each call, and the member list is fetched with moveClick so httpBack opens the
		// picker.
		if (contentView == null) {
			contentView = LayoutInflater.from(MedicalCaseActivity.this).inflate(R.layout.medicalcase_relationship, null);
		}
		ImageView iv_move_cannel = (ImageView) contentView.findViewById(R.id.iv_move_cannel);
		iv_move_cannel.setOnClickListener(this);
		iv_move_ok = (ImageView) contentView.findViewById(R.id.iv_move_ok);
		iv_move_ok.setOnClickListener(this);
		pv_move = (PickerView) contentView.findViewById(R.id.pv_move);
		action = clickAction.moveClick;
		doHttp(CacheType.CACHE_AVAILABLE, true);
	}
	private void showMoveMember() {
		// Copies listName, so the picker does not share the list that sureMove indexes.
		List<String> data = new ArrayList<String>();
		data.addAll(listName);
		if(data!=null && data.size()>0){
			// selectedStr starts at the entry the picker shows first and then follows its
			// selections.
			pv_move.setData(data, 0,22f,15f);
			selectedStr = data.get(0);
			pv_move.setOnSelectListener(new PickerView.onSelectListener() {
				@Override
				public void onSelect(String text) {
					selectedStr = text;
				}
			});
			if(popupWindow!=null&&popupWindow.isShowing()){
				popupWindow.dismiss();
			}
			// Leaves action as titlePopupWindowClick, which later httpRun calls read to clear the
			// last move target's cache.
			action = clickAction.titlePopupWindowClick;
			// Opens a full-screen, focusable popup at the bottom. The transparent background,
			// together with outside touch, lets a touch outside close it.
			popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			popupWindow.setOutsideTouchable(true);
			ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);    
	        popupWindow.setBackgroundDrawable(dw);   
			popupWindow.showAtLocation((View) findViewById(R.id.rl_overall_layout), Gravity.BOTTOM, 0, 0);
		}
	}
	
	/**右上方弹出popupWindow*/
	private void showRightPopupWindow() {
		// Two menu entries: index 0 for original photos and index 1 for editing groups. Setting
		// action routes the tap to the right-menu branch.
		String[] tipStrings = { "原始图片","编辑分组"};
		int[] ivlists= {R.drawable.tupian,R.drawable.bianji};
		int[] ivClicklist= {R.drawable.tupian1,R.drawable.bianji1};
		tipsPopupWindow = new TipsPopupWindow(MedicalCaseActivity.this,titleMessageLayout,tipStrings,ivlists,ivClicklist,this);
		action = clickAction.RightPopupWindowClick;
	}

	
	/***
	 * 展示未识别的，和传输中的
	 * @param is_into  true,未识别的；false传输中
	 */
	private void gotoMedicalOriginalPhotoCaseActivity( boolean is_into) {
		// Passes true to show unrecognized photos and false for the transferring and in-progress
		// view.
		Intent intent = new Intent(MedicalCaseActivity.this,MedicalOriginalPhotoCaseActivity.class);
		intent.putExtra("all_or_unrecognized", is_into); 
		startActivity(intent);
	}
	
	@Override public void RunBack(HttpBackResult result) {
	}
	
	// -----------------------------返回键点击事件----------------------------//
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		// Only back is consumed here; other keys go to the default handling.
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void back() {
		// Drops references to adapters, lists and popups, and dismisses any visible dialogs before
		// finishing.
		popupWindow = null;
		medicalCaseAdapter = null;
		medicalCaseLoginAdapter = null;
		listMemBerInfo = null;
		listName = null;
		titlePopupWindow = null;
		medicalStructuringItemBeans = null;
		if(loading!=null&&loading.isShowing()){
			loading.dismiss();loading = null;
		}
		if(loading1!=null&&loading1.isShowing()){
			loading1.dismiss();;
		}
		this.finish();
	}
	
	//------------------------------点击popupWindow部分条目，进行对应事件------------------------//
	@Override
	public void popupWindowOnItemClick(int position) {
		// One callback serves both popups, and action tells which one was tapped. In the right
		// menu, entry 0 opens original photos, or the login screen when logged out; entry 1 enters
		// edit mode with every item unchecked, and only when records exist.
		if(action == clickAction.RightPopupWindowClick){
			if (position==0) {
				if(isLogin.equals("1")){	//原始图片
					gotoMedicalOriginalPhotoCaseActivity(false);	// all_or_unrecognized：true,未识别的菜单；false传输中 菜单
				}else {
					startActivity(new Intent(this, LoginTabsActivity.class));
				}
			}else if(position==1){
				if(medicalStructuringItemBeans!=null && medicalStructuringItemBeans.size()>0){
					for(int i = 0; i< medicalStructuringItemBeans.size(); i++){
						medicalStructuringItemBeans.get(i).setIsCheckBox(false);
					}
					medicalCaseLoginAdapter.setMedicalStuructringLists(medicalStructuringItemBeans, true);
					medicalCaseLoginAdapter.notifyDataSetChanged();
					isShowGroup = true;
				}else{
					showToast("您目前没有档案可以移动分组!");
				}
			}
			tipsPopupWindow.dismiss();
		}else if(action == clickAction.titlePopupWindowClick){
			// The position uses the same encoding as indexCheck. For example, position 2 with a
			// member B holding 4 records gives the title "B" and cureentName "B(4份)", then reloads
			// for that member.
			indexCheck = position;
			if(indexCheck ==0){
				cureentTitle = "我的病历档案";
				cureentName = mySelf;
			}else{
				cureentTitle = listMemBerInfo.get(position-1).getName();
				cureentName = listMemBerInfo.get(position-1).getName()+"("+listMemBerInfo.get(position-1).getBldaNum()+"份)";
			}
			titlePopupWindow.dismiss();
			showDropTitleBar(R.drawable.jtx, R.drawable.sd,cureentTitle);
			httpRun(); //重新加载页面信息
		}
	}
	private void showDialog(String hint) {
		// Creates a new cancelable dialog on each call and overwrites the field.
		loading1 = new AppLoadingDialog(this, hint, 2);
		loading1.setCancelable(true);
		loading1.show();
	}

	private void closeDialog() {
		// Does nothing when no dialog is open. Both record callbacks call it, so a move's dialog
		// closes only after the reload answers.
		if (loading1 != null) { loading1.dismiss(); loading1=null;}
	}
}
