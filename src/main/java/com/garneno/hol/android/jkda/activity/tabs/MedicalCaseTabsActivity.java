/*
 * Shows the user's medical records in a tabbed pager whose fragments read their lists back from
 * this activity through the IFetchDataFromActivity methods. A fetch picks a health account (the
 * selected family member's, the move target's after a successful move, the user's own, or empty
 * when logged out), stores it in preferences, and runs MedicalCaseAsyncTask. The success callback
 * keeps the list and posts a MedicalRecordFragmentEvent so the fragments rebuild. The shared field
 * action records which popup or flow is pending and decides how popup clicks and member-list
 * results are handled. Two broadcast receivers, registered in initWidget and unregistered in
 * onDestroy, trigger refetches.
 */
package com.garneno.hol.android.jkda.activity.tabs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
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
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.activity.MedicalOriginalPhotoCaseActivity;
import com.garneno.hol.android.jkda.activity.structing.MedicalCaseBean;
import com.garneno.hol.android.jkda.activity.structing.MedicalCaseData;
import com.garneno.hol.android.jkda.activity.structing.MedicalStructuringItemBean;
import com.garneno.hol.android.jkda.base.annotate.BindView;
import com.garneno.hol.android.jkda.bean.MedicalStructuringBean;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.InquiryerBean;
import com.garneno.hol.android.jkda.common.bean.InquiryerResultBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.dao.StructuringDao;
import com.garneno.hol.android.jkda.eventbus.event.MedicalRecordFragmentEvent;
import com.garneno.hol.android.jkda.fragments.MedicalRecordCatagoryFragment;
import com.garneno.hol.android.jkda.interfaces.IFetchDataFromActivity;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.utils.DeleteCashManager;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListListen;
import com.garneno.hol.android.jkda.widget.AppLoadingDialog;
import com.garneno.hol.android.jkda.widget.DialogLoading;
import com.garneno.hol.android.jkda.widget.TipsPopupWindow;
import com.garneno.hol.android.jkda.widget.TitlePopupWindow;
import com.garneno.hol.android.jkda.widget.tabs.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MedicalCaseTabsActivity extends BaseActivity implements PopupWindowListListen,IFetchDataFromActivity {
	
	 /**
	  * Written as the health account of every record built for the logged-out view in the
	  * medical-case success callback.
	  */
	 public static final int template_account=1500123456;
	 /**
	  * Action string the structuring receiver listens for; such a broadcast clears the
	  * medical-case cache and refetches when the network is up.
	  */
	 public static String STRUCTURING_SUCCES="STRUCTURING_SUCCES";
	 /**
	  * Label for the user's own entry, built from the member-list response as the self prefix plus
	  * the record count; after a move it is compared with selectedStr to choose the new title.
	  */
	 private String mySelf="";
	 private String currentName="";
	 /**
	  * Shown in the drop title bar; when a member is selected it holds that member's bare name,
	  * which inquiryerListTaskHttpBack matches to rebuild currentName with a fresh count.
	  */
	 private String currentTitle="我的电子病历";
	 private String selectedStr="";
	 private String srid="";
	 /**
	  * Account used by the last medical-case fetch; its previous value is kept so both caches can
	  * be cleared after a move.
	  */
	 private String healthAccounts;
	 private String memberHealthAccount="";
	 private String memberName="";
	 /**
	  * True while the fragments are in move-grouping mode; onResume skips refetching while it is
	  * set, and page changes and most clicks end the mode through hideMoveButton.
	  */
	 boolean isShowGroup=false;
	 /**
	  * Selected row of the title popup: 0 is the user's own records and n ≥ 1 maps to
	  * memBerInfoList.get(n - 1); picking the third row gives 2 and the second member's account.
	  */
	 private int indexCheck=0;
	 /**
	  * Set by a fragment before a move request and copied into indexCheck when the move succeeds,
	  * so the list then shows the member that received the records.
	  */
	 private int moveIndex=0;
	 @BindView(click = true, id = R.id.ll_titleback)
	 private LinearLayout ll_titleback;
	 @BindView(click = true, id = R.id.titleBarTxtValue)  
	 private TextView titleBarTxtValue;
	 @BindView(id = R.id.titleBackButton)
	 private Button titleBackButton;
	 @BindView(click = true, id = R.id.titleMessageCount)
	 private TextView titleMessageCount;
	 @BindView(click = true, id = R.id.iv_titleReight)
	 private ImageView iv_titleReight;
	 @BindView(click = true, id = R.id.ll_drop_title)  
	 private LinearLayout ll_drop_title;
	 @BindView(id = R.id.tv_drop_titlBarTxtValue)  
	 private TextView tv_drop_titlBarTxtValue;
	 @BindView(click = true, id = R.id.titleMessageLayout)
	 private RelativeLayout titleMessageLayout;
	 @BindView(id = R.id.titleMessageButton)
	 private TextView titleMessageButton;
	 /**
	  * Pending interaction; popupWindowOnItemClick, inquiryerListTaskHttpBack and
	  * fetchHealthAccountsAndMedicalCase branch on it, so it must be set before the call it is
	  * meant to steer.
	  */
	 private ClickAction action;
	 private PagerAdapter mPagerAdapter;
	 private PagerSlidingTabStrip medical_record_tabs;
	 private AppLoadingDialog loading1;
	 private ViewPager medical_record_viewpager;
	 private IdentityBean identityBean;
	 private DialogLoading fetchHealthAccountsAndMedicalCaseLoading;
	 private TitlePopupWindow titlePopupWindow;
	 private TipsPopupWindow tipsPopupWindow;
	 private StructuringDao structuringDao;
	 private String loginState;
	 /**
	  * Raw server list when logged in; the tab filters and the grouping entry read it directly,
	  * and it may be null.
	  */
	 private List<MedicalStructuringItemBean> medicalStructionLoginList;
	 /**
	  * Logged-out list converted to MedicalStructuringBean, cleared and refilled on each non-empty
	  * fetch and only handed to the all tab.
	  */
	 private List<MedicalStructuringBean> medicalStructionList;
	 private List<InquiryerBean> memBerInfoList;
	 
	 /**
	  * Title popup rows, the self label first and then each member with its record count, so row n
	  * lines up with memBerInfoList index n - 1.
	  */
	 private List<String> nameList;
	  private String[] fTabsName ;

	 @Override
		protected void onResume() {
			super.onResume();
			// Refetches on every resume unless grouping mode is on, rereading the login flag first
			// so a login completed in LoginTabsActivity takes effect.
			if(isShowGroup==false){
				loginState =Global.sharedPreferencesRead(this, "login_val");
				fetchData();
			}
			// Logged-out users are put back on the first tab, since selecting any later tab sends
			// them to login.
			if (!loginState.equals("1")) {
				medical_record_viewpager.setCurrentItem(0);
			}
			showDropTitleBar(R.drawable.jtx, R.drawable.sd , currentTitle);
		}
		
	/**
	 * Reloads the identity from preferences and then requests the member's records; the request
	 * itself reads the identity again.
	 */
	private void fetchData() {
		  	 identityBean = PreferenceHelper.load(this,IdentityBean.class);
		     identityBean.getHealthAccount();
		  	 //请求服务器
			 fetchHealthAccountsAndMedicalCase();
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.medical_case_tabs);
	}

	@Override
	public void initData() {
		// The pager adapter takes both its page count and its tab titles from this array, so it
		// has to be filled before the pager first asks for them.
		fTabsName= getResources().getStringArray(R.array.medical_record_tabs);
		loginState =Global.sharedPreferencesRead(this, "login_val");
		identityBean = PreferenceHelper.load(this,IdentityBean.class);
		String healthAccount=identityBean.getHealthAccount();
		// Seeds the stored member account with the user's own account; every fetch later
		// overwrites this key.
		GlobalUtil.sharedPreferencesSaveOrUpdateVlaue(this, "memberHealthAccount", healthAccount);
	}

	@Override
	public void initWidget() {
		  medical_record_tabs = (PagerSlidingTabStrip) findViewById(R.id.medical_record_tabs);  
		  medical_record_viewpager = (ViewPager) findViewById(R.id.medical_record_viewpager);   
	      mPagerAdapter = new MedicalRecordPagerAdapter(getSupportFragmentManager());
	      medical_record_viewpager.setAdapter(mPagerAdapter);   
	      medical_record_tabs.setViewPager(medical_record_viewpager);  
	      
	      medical_record_tabs.setTextSize(getResources().getDimensionPixelSize(R.dimen.tab_top_fontsize));
	      medical_record_tabs.setTextColor(getResources().getColor(R.color.app_grey));
	      medical_record_tabs.setTextColorStateList(true);
	      // The listener goes on the tab strip, which is already bound to the pager.
	      medical_record_tabs.setOnPageChangeListener(new android.support.v4.view.ViewPager.SimpleOnPageChangeListener(){

			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
				// Changing pages always leaves grouping mode.
				if (isShowGroup) {
					hideMoveButton();
				}
				// Only the first tab is open without login; later tabs launch LoginTabsActivity
				// with isJustFinish, and onResume returns to tab 0 if the user comes back still
				// logged out.
				if(position > 0 && !loginState.equals("1")){
					Intent intent =new Intent(MedicalCaseTabsActivity.this,LoginTabsActivity.class);
					intent.putExtra("isJustFinish", true);
					startActivityForResult(intent,0);
				}
			}});
	      titleMessageButton.setBackgroundResource(R.drawable.sd);
	      titleMessageButton.setTextSize(14);
	      
	      // No action pending at start, so member results neither open the title popup nor show
	      // the move picker until a click sets one.
	      action=ClickAction.noneClick;
	      
	     // Each receiver registered here is unregistered in onDestroy; the two calls must stay
	     // paired or Android reports a leaked receiver.
	     IntentFilter filter=new IntentFilter();
			filter.addAction(STRUCTURING_SUCCES);
			registerReceiver(stucturing_SUCCES_receiver, filter);
			
			IntentFilter filterRefresh = new IntentFilter("refresh");
			registerReceiver(receiverRefresh, filterRefresh);

	}
    
	 @Override
		protected void onDestroy() {
			super.onDestroy();
			// Dismissed before the window goes away so the dialog is not left attached to a
			// destroyed activity.
			if (fetchHealthAccountsAndMedicalCaseLoading != null && fetchHealthAccountsAndMedicalCaseLoading.isShowing()) {
				fetchHealthAccountsAndMedicalCaseLoading.dismiss();
			}
			unregisterReceiver(stucturing_SUCCES_receiver);
			unregisterReceiver(receiverRefresh);
		}
	   
		@Override
		public void RunBack(HttpBackResult result) {
		
		}

	 @Override
		public void popupWindowOnItemClick(int arg0) {
			// One callback serves both popups; action tells which one was opened last.
			if(action==ClickAction.RightPopupWindowClick){
			    // Row 0 opens the original photos, or the login screen when logged out.
			    if(arg0==0){
			    	if (!loginState.equals("1")) {
						startActivity(new Intent(MedicalCaseTabsActivity.this, LoginTabsActivity.class));
					}else{
						gotoMedicalOriginalPhotoCaseActivity(false);
					}
				}
			   // Row 1 exists only when the first tab has records: every check box is cleared,
			   // grouping mode starts and the fragments are told to hide the camera.
			   if(arg0==1){
				    if(medicalStructionLoginList!=null&&medicalStructionLoginList.size()>0){
				    	for(int i=0;i<medicalStructionLoginList.size();i++){
				    		medicalStructionLoginList.get(i).setIsCheckBox(false);
				    	}
				    	isShowGroup=true;
				        sendhideCameraEventBus();	
				    }else{
				    	showToast("您目前没有档案可以移动分组!");
				    }
				    
			    }
	            tipsPopupWindow.dismiss();
			}else if(action==ClickAction.titlePopupWindowClick){
				    // Row 0 returns to the user's own records; row n selects member n - 1, using
				    // the bare name as title and the name with record count as currentName.
				    indexCheck=arg0;
				    	if(indexCheck==0){
				    		currentTitle="我的电子病历";
				    		currentName=mySelf;
				    		identityBean =PreferenceHelper.load(this,IdentityBean.class);
				 		     identityBean.getHealthAccount();
				    	}else{
				    		 currentTitle=memBerInfoList.get(arg0-1).getName();
				    		currentName=memBerInfoList.get(arg0-1).getName()+"("+memBerInfoList.get(arg0-1).getBldaNum()+"份)";
				    	}
				    	titlePopupWindow.dismiss();
				    	showDropTitleBar(R.drawable.jtx, R.drawable.sd, currentTitle);
				    	// The refetch reads the indexCheck just set to pick the account.
				    	fetchHealthAccountsAndMedicalCase();
			}
		}

	 @Override
	 public void widgetClick(View v) {
		    switch (v.getId()) {
			case R.id.ll_titleback:
			case R.id.titleBackButton:
			    // Returns instead of breaking because the activity is finishing, so the grouping
			    // reset below is skipped.
			    back();
				return;
			case R.id.ll_drop_title://点击标题弹出
				// Only logged-in users can switch members; the member list loads with cache
				// allowed and progress shown, and its handler opens the popup because action is
				// titleClick.
				if ("1".equals(loginState)){
					action = ClickAction.titleClick;
					fetchMembers(CacheType.CACHE_AVAILABLE, true);
				}
				break;
			case R.id.rl_medical_unrecognized://点击查看图片档案
				// Only this entry passes true for all_or_unrecognized; the two below pass false.
				gotoMedicalOriginalPhotoCaseActivity(true);
				break;
			case R.id.rl_medical_uploading:
				gotoMedicalOriginalPhotoCaseActivity(false);
				break;
			case R.id.rl_medical_our_doing:
				gotoMedicalOriginalPhotoCaseActivity(false);
				break;
			case R.id.titleMessageLayout:
			case R.id.iv_titleReight://点击右边，查看原始图片
				showRightPopupWindow();
				break;
			default:
				break;
			}
		    // Any other handled click ends grouping mode.
		    if(isShowGroup){
		    	hideMoveButton();
		    }
		
	}

	 
	private void showRightPopupWindow() {

		// Editing groups is offered only on the first tab with at least one record, the same
		// condition popupWindowOnItemClick checks for row 1; otherwise the popup has just the
		// photos row.
		if(medical_record_viewpager.getCurrentItem() == 0 && medicalStructionLoginList!=null && medicalStructionLoginList.size()>0){
			int[] ivlists = {R.drawable.tupian,R.drawable.bianji};
			int[] ivClicklist = {R.drawable.tupian1,R.drawable.bianji1};
			String[]  tipStrings = {"原始图片","编辑分组"};
			tipsPopupWindow = new TipsPopupWindow(MedicalCaseTabsActivity.this,
					titleMessageLayout, tipStrings, ivlists, ivClicklist,
					MedicalCaseTabsActivity.this);
		}else{
			int[] ivlists = {R.drawable.tupian};
			int[] ivClicklist = {R.drawable.tupian1};
			String[]  tipStrings = {"原始图片"};
			tipsPopupWindow = new TipsPopupWindow(MedicalCaseTabsActivity.this,
					titleMessageLayout, tipStrings, ivlists, ivClicklist,
					MedicalCaseTabsActivity.this);
		}
		// Set after building the popup so its item clicks are routed to the right-popup branch.
		action=ClickAction.RightPopupWindowClick;
		
		
	}

    private void gotoMedicalOriginalPhotoCaseActivity(boolean all_or_unrecognized){
        Intent intent = new Intent(this, MedicalOriginalPhotoCaseActivity.class);
        intent.putExtra("all_or_unrecognized",all_or_unrecognized);
        startActivity(intent);
    }

	/**
	 * One task instance is reused; fetchMembers reconfigures it on each call and the callback
	 * forwards results to inquiryerListTaskHttpBack.
	 */
	private final InquiryerListTask inquiryerTask = new InquiryerListTask(this,new HttpCallback<InquiryerResultBean>() {
		@Override
		public void success(InquiryerResultBean t) {
			inquiryerListTaskHttpBack(t);
		}

		@Override
		public void fail(Exception error) {
			ToastUtil.show(MedicalCaseTabsActivity.this, VolleyErrorHelper.getMessage(error, MedicalCaseTabsActivity.this));
		}

	}, InquiryerResultBean.class);

    @Override
    public void fetchMembers(CacheType type, boolean showProgress) {
        try {
            inquiryerTask.setCacheType(type);
			inquiryerTask.setHealthAccount(identityBean.getHealthAccount());
            // Clearing dialogProcessor is how progress display is turned off; nothing in this
            // class sets it back.
            if (!showProgress) {
				inquiryerTask.dialogProcessor = null;
            }
			inquiryerTask.run();
        } catch (Exception e) {
            ToastUtil.show(this, VolleyErrorHelper.getMessage(e, this));
        }
    }

    @Override
    public void setClickAction(ClickAction action) {
        this.action = action;
    }

    private void inquiryerListTaskHttpBack(InquiryerResultBean result){
	     // A success value of 0 only shows the server message, 1 rebuilds the rows, and any other
	     // value does nothing but leaves nameList empty.
	     nameList=new ArrayList<>();
		InquiryerResultBean bean = result;
	     switch (bean.getSuccess()) {
		case 0:
			ToastUtil.show(this, bean.getMsg());
			break;
		case 1:
			// With a self count of 3 the label is the self prefix followed by "(3份)", and it
			// becomes the default currentName.
			mySelf = "自己"+  "(" + bean.getMySelfBldaNum() + "份" + ")";
			nameList.add(new String(mySelf));
			currentName = mySelf;
			List<InquiryerBean> tempList = bean.getList();
			// Replaced on every successful response so its indexes stay aligned with nameList
			// shifted by one, which indexCheck relies on.
			memBerInfoList=new ArrayList<>();
			if(tempList!=null&&tempList.size()>0) {
				memBerInfoList.addAll(tempList);
				for (int i = 0; i < tempList.size(); i++) {
					InquiryerBean  inquiryerBean = tempList.get(i);
					nameList.add(inquiryerBean.getName() + "(" + inquiryerBean.getBldaNum() + "份" + ")");
					// If the title shows a member's name, currentName takes that member's fresh
					// count; otherwise it stays the self label.
					if(currentTitle.equals(inquiryerBean.getName())){
						currentName = inquiryerBean.getName() + "(" + inquiryerBean.getBldaNum() + "份" + ")";
					}
				}
			}
			// The pending action decides the follow-up: a title click opens the member popup, a
			// move click asks the fragments to show the member picker.
			if(action == ClickAction.titleClick){
				showTtitleMember();
			}else if(action == ClickAction.moveClick){
				sendEventBus(MedicalRecordFragmentEvent.Action.showMoveMember);
			}
			break;
		default:
			break;
		}
	}
	 
 private void showTtitleMember() {
		if(nameList!=null&&nameList.size()>0){
			 // Any open popup is dismissed before a new one replaces the reference.
			 if (null != titlePopupWindow && titlePopupWindow.isShowing()) {
					titlePopupWindow.dismiss();
			}
			 titlePopupWindow = new TitlePopupWindow(this, ll_drop_title, indexCheck, nameList, this);

			 // While the popup is open the title uses the jts1 arrow; the dismiss listener below
			 // restores jtx.
			 showDropTitleBar(R.drawable.jts1, R.drawable.sd, currentTitle);
			 // From here on popup clicks are handled as member choices.
			 action=ClickAction.titlePopupWindowClick;
			 titlePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				 @Override
				 public void onDismiss() {
					 showDropTitleBar(R.drawable.jtx, R.drawable.sd, currentTitle);
				 }
			 });
		}
	}


	
    private void showDropTitleBar(int tvLeftImgId, int rightId, String title) {
		// Logged in gives the drop title and the right menu; logged out gives a fixed title with
		// neither, ignoring the arguments.
		if ("1".equals(loginState)) {
			setTitleBar(titleBarTxtValue,
					ll_drop_title, tv_drop_titlBarTxtValue, tvLeftImgId,
					title, titleBackButton,
					titleMessageLayout, iv_titleReight, rightId, titleMessageCount);
		} else {
			setTitleBar(titleBarTxtValue,
					null, null, 0,
					"电子病历", titleBackButton,
					null, null, 0, null);
		}
	}


    /**
     * Responses are parsed as InquiryerResultBean; only the success flag and message are read.
     */
    private final MoveMedicalCaseTask moveMedicalCaseTask = new MoveMedicalCaseTask(this,new HttpCallback<InquiryerResultBean>() {
 		@Override
 		public void success(InquiryerResultBean t) {
			MoveMedicalCaseTaskHttpBack(t);

 		}

 		@Override
 		public void fail(Exception error) {
 			ToastUtil.show(MedicalCaseTabsActivity.this, VolleyErrorHelper.getMessage(error,MedicalCaseTabsActivity.this));
 		}

 	}, InquiryerResultBean.class);

    @Override
    public void sendMoveRequest(CacheType type, boolean showProgress, String srIds, String healthCount, String memberHealthAccount) {
		try {
			moveMedicalCaseTask.setCacheType(type);
			if (!showProgress) {
				moveMedicalCaseTask.dialogProcessor = null;
			}
			moveMedicalCaseTask.setSrIds(srIds);
			moveMedicalCaseTask.setHealthAccount(healthCount);
			moveMedicalCaseTask.setMemberHealthAccount(memberHealthAccount);
			moveMedicalCaseTask.run();
		} catch (Exception e) {
			ToastUtil.show(this, VolleyErrorHelper.getMessage(e, this));
		}
	}

	@Override
	public int getIndexCheck() {
    	return indexCheck;
	}

	@Override
	public int getCurrentPage() {
    	// Fragments use this to tell which tab is showing.
    	return medical_record_viewpager.getCurrentItem();
	}

	private void MoveMedicalCaseTaskHttpBack(InquiryerResultBean result){
		String titleString="";
		if(result != null){
			InquiryerResultBean bean =  result;
			switch (bean.getSuccess()) {
			case 0:
				closeDialog();
				ToastUtil.show(this,bean.getMsg());
				break;
			case 1:
				// moveActionOk makes the next fetch load memberHealthAccount and clear both
				// caches, and indexCheck follows moveIndex.
				action =ClickAction.moveActionOk;
				indexCheck = moveIndex;
				// The success branch leaves loading1 open; the medical-case callback that the
				// refetch triggers closes it.
				ToastUtil.show(this,bean.getMsg()+"");
				// The member list cache is dropped so record counts are fresh on the next title
				// click.
				DeleteCashManager.member_list_cash(this);
				// Moving onto the self label brings back the default title; otherwise the title
				// becomes the target member's name.
				if(selectedStr.equals(mySelf)){
					titleString = "我的电子病历";
				}else{
					titleString = memberName;
				}
				currentTitle = titleString;
				showDropTitleBar(R.drawable.jtx, R.drawable.sd , currentTitle);
				fetchHealthAccountsAndMedicalCase();
				break;
			default:
				break;
			}
		}else{
			closeDialog();
			ToastUtil.show(this, "请求服务器失败");
		}
	}
	
	MedicalCaseAsyncTask medicalCaseAsyncTask = new MedicalCaseAsyncTask(this,new HttpCallback<MedicalCaseBean>() {
		@Override
	    public void success(MedicalCaseBean result) {
			// Both the move dialog and the fetch dialog are closed before the result is read,
			// whatever its outcome.
			closeDialog();
			if (fetchHealthAccountsAndMedicalCaseLoading != null && fetchHealthAccountsAndMedicalCaseLoading.isShowing()) {
				fetchHealthAccountsAndMedicalCaseLoading.dismiss();
			}
			if (1 == result.getSuccess()) {
				MedicalCaseData medicalCaseData = result.getData();
				List<MedicalStructuringItemBean> list = medicalCaseData.getList();
				
				// Logged in keeps the raw list as is, possibly null; logged out converts each item
				// for the template view.
				if (loginState.equals("1")) {
					medicalStructionLoginList = list;
				} else {
					// A null or empty logged-out response leaves the previous medicalStructionList
					// in place.
					if (list != null && !list.isEmpty()) {
						if(medicalStructionList==null){
							medicalStructionList=new ArrayList<>();
						}else{
							medicalStructionList.clear();
						}
						for (MedicalStructuringItemBean mediSBean : list) {
							MedicalStructuringBean medicalStructuringBean = new MedicalStructuringBean();
							medicalStructuringBean.setHealthAccount(template_account);
							// Numeric fields pass through getIntValue, so an unparsable value
							// becomes 0 instead of throwing.
							medicalStructuringBean.setCourse_id(getIntValue(mediSBean.getCourseId()));
							medicalStructuringBean.setBilltype(getIntValue(mediSBean.getBillType()));
							medicalStructuringBean.setMax_time(mediSBean.getCourseJzsjMaxLong());
							medicalStructuringBean.setMin_time(mediSBean.getCourseJzsjMinLong());
							medicalStructuringBean.setHosptial(mediSBean.getHospital());
							medicalStructuringBean.setStructuring_id(getIntValue(mediSBean.getStructuringId()));
							medicalStructuringBean.setMedical_name(mediSBean.getCourseName());
							medicalStructuringBean.setUnread_count(mediSBean.getIsReadCount());
							medicalStructuringBean.setUrl(mediSBean.getUrl());
							medicalStructuringBean.setJzsjString(mediSBean.getJzsjString());
							medicalStructionList.add(medicalStructuringBean);
						}
					}
				}
				// Reached for either login state, so the fragments always rebuild after a
				// successful response.
				showMain();

			} else {
				ToastUtil.show(MedicalCaseTabsActivity.this, result.getMsg() + "");
			}
		}

        @Override
        public void fail(Exception error) {
            closeDialog();
            if (fetchHealthAccountsAndMedicalCaseLoading != null && fetchHealthAccountsAndMedicalCaseLoading.isShowing()) {
                fetchHealthAccountsAndMedicalCaseLoading.dismiss();
            }
            ToastUtil.show(MedicalCaseTabsActivity.this, "服务器连接超时");
        }

    }, MedicalCaseBean.class);

	public void fetchHealthAccountsAndMedicalCase() {
		// Created once and reused for every fetch.
		if(fetchHealthAccountsAndMedicalCaseLoading == null){
			fetchHealthAccountsAndMedicalCaseLoading = new DialogLoading(this, "数据获取中...");
		}
		fetchHealthAccountsAndMedicalCaseLoading.show();
		IdentityBean identityBean = PreferenceHelper.load(this, IdentityBean.class);

		// The old account is kept so a completed move can clear the cache of the member the
		// records left.
		String beforeFromMember = healthAccounts;
		// Order matters: a selected member wins, then a completed move, then the user's own
		// account. With indexCheck 2 and two members, the account comes from
		// memBerInfoList.get(1).
		if(memBerInfoList!=null && memBerInfoList.size()>0 && indexCheck != 0){
	   	    healthAccounts = memBerInfoList.get(indexCheck-1).getHealthAccount();
		}else if (action == ClickAction.moveActionOk  ){
			healthAccounts = memberHealthAccount;
		}else {
			healthAccounts = identityBean.getHealthAccount();
			// Logged out fetches with an empty account.
			if(!loginState.equals("1")){
				healthAccounts="";
			}
		}
		// Stored so other screens can read which member is shown.
		GlobalUtil.sharedPreferencesSaveOrUpdateVlaue(this, "memberHealthAccount", healthAccounts);
		try {
			// action is not reset here, so later fetches keep clearing both caches until a click
			// changes it.
			if (action == ClickAction.moveActionOk  ){
				DeleteCashManager.medical_case_cash(this,healthAccounts);
				DeleteCashManager.medical_case_cash(this,beforeFromMember);
			}
			medicalCaseAsyncTask.setCacheType(CacheType.CACHE_AVAILABLE);
			medicalCaseAsyncTask.setHealthAccount(healthAccounts);
			medicalCaseAsyncTask.run();
		} catch (Exception e) {
			if(fetchHealthAccountsAndMedicalCaseLoading != null && fetchHealthAccountsAndMedicalCaseLoading.isShowing()){
				fetchHealthAccountsAndMedicalCaseLoading.dismiss();
			}
			ToastUtil.show(MedicalCaseTabsActivity.this, VolleyErrorHelper.getMessage(e, MedicalCaseTabsActivity.this));
			e.printStackTrace();
		}
	}

	@Override
	public List fetchActivityData(MedicalRecordType medicalRecordType) {
        List medicalList;
		// Logged in, each tab filters by bill type: tj is "3", hyd "4", cf "2", and bl takes
		// everything else; all returns the shared list itself.
		if (loginState.equals("1")) {
            switch (medicalRecordType) {
                case tj:
                    medicalList = filterList("3");
                    break;

                case hyd:
                    medicalList = filterList("4");
                    break;
                case cf:
                    medicalList = filterList("2");
                    break;
                case bl:
                    medicalList = filterList("bl");
                    break;
                case all:
                default:
                    medicalList = medicalStructionLoginList;
                    break;
            }
        } else {//未登录
            // Logged out, only the all tab gets data; every other tab gets null.
            medicalList = medicalRecordType == MedicalRecordType.all ? medicalStructionList:null;
        }
		return medicalList;
	}

	@Override
	public boolean isLogin() {
		return "1".equals(loginState);
	}

	private List<MedicalStructuringItemBean> filterList(String type) {
        // Returns null when there is no data, unlike the empty list returned when nothing matches.
        if(medicalStructionLoginList==null || medicalStructionLoginList.isEmpty()){
			return null;
		}
		List<MedicalStructuringItemBean> temp = new ArrayList<>();
			for(MedicalStructuringItemBean msiBean: medicalStructionLoginList){
                //病历取除“2,3,4”这三个type以外的单据
				if("bl".equals(type)){
					String billtype = msiBean.getBillType();
					if("2".equals(billtype) || "3".equals(billtype) || "4".equals(billtype)){
					}else{
						temp.add(msiBean);
					}
				}else if(type.equals(msiBean.getBillType())){
					temp.add(msiBean);
				}

			}


		return temp;
	}

    /**
     * Parses a decimal string, returning 0 on any NumberFormatException, including a null input;
     * "12" gives 12 and "x" gives 0.
     */
    private int getIntValue(String string){
        int intValue=0;
        try {
            intValue = Integer.valueOf(string);
        }catch (NumberFormatException e){}
        return intValue;
    }
	 protected void showMain() {
		 // Asks the fragments to rebuild their adapters, then leaves grouping mode if it was on.
		 sendEventBus(true);
		 if(isShowGroup){
		    	hideMoveButton();
		    }
	}
	 
	 /**
	  * Posts an event with default fields; hideMoveButton sends it after clearing isShowGroup.
	  */
	 private void sendEventBus() {
	        MedicalRecordFragmentEvent medicalRecordFragmentEvent = new MedicalRecordFragmentEvent();
	        EventBus.getDefault().post(medicalRecordFragmentEvent);
	 }
	 /**
	  * Posted when grouping starts so the fragments hide the camera entry.
	  */
	 private void sendhideCameraEventBus() {
	        MedicalRecordFragmentEvent medicalRecordFragmentEvent = new MedicalRecordFragmentEvent();
	        medicalRecordFragmentEvent.setShowCamera(false);
	        EventBus.getDefault().post(medicalRecordFragmentEvent);
	 }
	 private void sendEventBus(boolean isSetNewAdapter) {
	        MedicalRecordFragmentEvent medicalRecordFragmentEvent = new MedicalRecordFragmentEvent();
	        medicalRecordFragmentEvent.setSetNewAdapter(isSetNewAdapter);
	        EventBus.getDefault().post(medicalRecordFragmentEvent);
	 }

    /**
     * Carries a specific action, such as showing the move member picker.
     */
    private void sendEventBus(MedicalRecordFragmentEvent.Action action){
        EventBus.getDefault().post(new MedicalRecordFragmentEvent(action));
    }

	@Override
	public void hideMoveButton() {
    	// Clears the flag before posting so fragments that query isShowGroup see the new state.
    	isShowGroup = false;
    	sendEventBus();
	}

	@Override
	public StructuringDao getStructuringDao() {
		return structuringDao;
	}

	@Override
	public List<String> getNameList() {
		return nameList;
	}

	@Override
	public String getCurrentName() {
		return currentName;
	}

	@Override
	public String getHealthAccounts() {
		return healthAccounts;
	}

	@Override
	public boolean isShowGroup() {
		return isShowGroup;
	}

	@Override
	public String getCurrentTitle() {
		return currentTitle;
	}


	@Override
	public List<InquiryerBean> getMemBerInfoList() {
		return memBerInfoList;
	}

	@Override
	public void setSelectedStr(String selectedStr) {
		this.selectedStr = selectedStr;
	}

	@Override
	public String getSelectedStr() {
		return selectedStr;
	}

	@Override
	public void setMemberHealthAccount(String memberHealthAccount) {
		this.memberHealthAccount = memberHealthAccount;
	}

	@Override
	public String getMySelf() {
		return mySelf;
	}

	@Override
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	@Override
	public void setMoveIndex(int moveIndex) {
		this.moveIndex = moveIndex;
	}

	@Override
	public void back() {
		// Both dialogs are dismissed before finishing so neither outlives the window.
		if (fetchHealthAccountsAndMedicalCaseLoading != null && fetchHealthAccountsAndMedicalCaseLoading.isShowing()) {
			fetchHealthAccountsAndMedicalCaseLoading.dismiss();
		}
		if (loading1 != null && loading1.isShowing()) {
			loading1.dismiss();
		}
		finish();
	}

	/**
	 * States for the action field; moveActionOk stays in force after a successful move until a
	 * click replaces it.
	 */
	public enum ClickAction{
    	titleClick,moveClick,noneClick,titlePopupWindowClick,RightPopupWindowClick,moveActionOk
	}

	/**
	 * Tab types with their numeric codes; getMedicalRecordType maps 1 and any unknown code to bl,
	 * so 7 gives bl.
	 */
	public enum MedicalRecordType{
	    all(0), bl(1), tj(2), hyd(3), cf(4);
        private int type;
        MedicalRecordType(int type){
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public static MedicalRecordType getMedicalRecordType(int type){
            MedicalRecordType result;
            switch (type){
                case 0:
                    result =  MedicalRecordType.all;
                    break;
                case 2:
                    result = MedicalRecordType.tj;
                    break;
                case 3:
                    result =MedicalRecordType.hyd;
                    break;
                case 4:
                    result =MedicalRecordType.cf;
                    break;
                case 1:
                default:
                    result =MedicalRecordType.bl;
                    break;
            }
            return result;
        }
    }

	/**
	 * Builds one MedicalRecordCatagoryFragment per tab position, with titles and count from
	 * fTabsName.
	 */
	private class MedicalRecordPagerAdapter extends FragmentStatePagerAdapter {
		  
		   public MedicalRecordPagerAdapter(FragmentManager fm) {  
		        super(fm);  
		    }      /** 
		     * 根据索引返回对应的Fragment 
		     */   
		    @Override
		    public Fragment getItem(int position) {
		    	 // A new instance each time the pager asks; the state adapter destroys pages that
		    	 // leave the window and recreates them here.
		    	 return MedicalRecordCatagoryFragment.newInstance(position);
		    }     /** 
		     * 返回Page的标题，显示在TabsStrip上面 
		     */   
		    @Override
		    public CharSequence getPageTitle(int position) {
		        return fTabsName[position];
		    }     /** 
		     * 支持窗口的总数 
		     */
		    @Override
		    public int getCount() {
		        return fTabsName.length;
		    }  
		  
		}



	  BroadcastReceiver stucturing_SUCCES_receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context arg0, Intent intent) {
				String action = intent.getAction();
				if(STRUCTURING_SUCCES.equals(action)){
					DeleteCashManager.getInstance();
					// Drops the cached medical cases so the refetch below has to go to the server,
					// but only when the network check passes.
					DeleteCashManager.medical_case_cash(MedicalCaseTabsActivity.this);
					if(SystemUtil.checkNet(MedicalCaseTabsActivity.this)) {
						fetchHealthAccountsAndMedicalCase();
                    }
				}
				
			}
	  };

    BroadcastReceiver receiverRefresh = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context arg0, Intent intent)
        {
            String action = intent.getAction();
            if (action.equals("refresh"))
            {
                // 更新数据...
                try {
                    // Skipped while the photo screen's static flag is set; otherwise messages are
                    // fetched if the network is up.
                    if (MedicalOriginalPhotoCaseActivity.UploadCaseFileViewPageActivity_ISREFRESH == false) {
						if (SystemUtil.checkNet(MedicalCaseTabsActivity.this)) {
							fetchMsg();
						} else {
							ToastUtil.show(MedicalCaseTabsActivity.this,"网络异常，请检查网络 ");
						}
                    }
					} catch (Exception e) {
						e.printStackTrace();
					}
            }
        }
    };

	MedicalMsgAsyncTask medicalMsgAsyncTask = new MedicalMsgAsyncTask(this,new HttpCallback<MedicalCaseBean>() {
		@Override
		public void success(MedicalCaseBean result) {
			if (fetchHealthAccountsAndMedicalCaseLoading != null && fetchHealthAccountsAndMedicalCaseLoading.isShowing()) {
				fetchHealthAccountsAndMedicalCaseLoading.dismiss();
			}
			// Only the success flag drives a reaction; the data is read and not stored.
			if (1 == result.getSuccess()) {
				result.getData();
			} else {
				ToastUtil.show(MedicalCaseTabsActivity.this, "消息获取失败");
			}
		}

		@Override
		public void fail(Exception error) {
			if (fetchHealthAccountsAndMedicalCaseLoading != null && fetchHealthAccountsAndMedicalCaseLoading.isShowing()) {
				fetchHealthAccountsAndMedicalCaseLoading.dismiss();
			}
			ToastUtil.show(MedicalCaseTabsActivity.this, "消息获取失败");
		}

	}, MedicalCaseBean.class);

	public void fetchMsg() {
		String healthAccounts = "";


		IdentityBean identityBean = PreferenceHelper.load(this, IdentityBean.class);

		// Picks the member the same way as the record fetch, without the move or logged-out
		// branches.
		if(memBerInfoList!=null && memBerInfoList.size()>0 && indexCheck != 0){
			healthAccounts = memBerInfoList.get(indexCheck-1).getHealthAccount();
		}else{
			healthAccounts = identityBean.getHealthAccount();
		}
		try {
			medicalMsgAsyncTask.setCacheType(CacheType.CACHE_AVAILABLE);
			medicalMsgAsyncTask.setHealthAccount(healthAccounts);
			medicalMsgAsyncTask.run();
		} catch (Exception e) {
			ToastUtil.show(this, VolleyErrorHelper.getMessage(e, this));
			e.printStackTrace();
		}
	}

	@Override
	public void showDialog(String msg){
		// A new dialog each call replaces loading1; closeDialog dismisses and clears it.
		loading1 = new AppLoadingDialog(MedicalCaseTabsActivity.this, msg, 2);
		loading1.setCancelable(true);
		loading1.show();
	}
	@Override
	public void showToast(String toastString){
		super.showToast(toastString);
	}

	private void closeDialog(){
		// Nulling the reference makes repeated calls harmless, since both callbacks and the move
		// handler call this.
		if (loading1 != null) {
			loading1.dismiss();
			loading1 = null;
		}
	}
}
