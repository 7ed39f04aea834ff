/*
 * Drives a health-examination-report detail screen. It binds views from the hosting Activity,
 * fills a personal-info header through HealthFilePersonalTask, and shows the report body in a
 * WebView whose link taps open a comparison screen or a text screen. It also handles a popup menu
 * that either views original images or deletes the report. The context is cast to Activity
 * throughout, so it must be one. initVariable and initView need to run before initPersonalView and
 * initWebView, because those read structuring_id, healthAccount, ll_web, noDatasImageView and
 * pb_tj. The network tasks and the loading dialog are created lazily once and then reused, with
 * their parameters reset on every call.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.task.HealthFilePersonalTask;
import com.android.volley.task.HealthReportAsyncTask;
import com.android.volley.task.HealthReportOrClinicreCordsDeleteAsyncTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.UploadCaseFileViewPageActivity;
import com.garneno.hol.android.jkda.activity.healthreport.AnchorTextActivity;
import com.garneno.hol.android.jkda.bean.FileBean;
import com.garneno.hol.android.jkda.common.bean.HealthFilePersonalBean;
import com.garneno.hol.android.jkda.common.bean.HealthNewReportBean;
import com.garneno.hol.android.jkda.common.bean.HealthReportData;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.PicsBean;
import com.garneno.hol.android.jkda.common.bean.ResourceInfoBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.SystemTool;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.widget.DialogModel;
import com.garneno.hol.android.jkda.comparison.NoNetWorkActivity;
import com.garneno.hol.android.jkda.comparison.SingleIndicatorComparisonsActivity;
import com.garneno.hol.android.jkda.dao.HealthReportDao;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.MedicalDetailInteractor;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.MedicalDetailPresenter;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.utils.DeleteCashManager;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.db.Conv;
import com.garneno.hol.android.jkda.widget.DialogLoading;
import com.garneno.hol.android.jkda.widget.JztWebView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class MedicalDetailInteractorImpl implements MedicalDetailInteractor{
	/**
	 * 上下文
	 */
    private Context context;
    private JztWebView webView;
    /**
     * MedicalDetailPresenter
     */
    private MedicalDetailPresenter medicalDetailPresenter;
    /**
     * 该变量判断用户是否登录
     */
    private String isLogin;
    private LinearLayout ll_web;
    private ImageView noDatasImageView; // 暂无数据图片
    private DialogLoading loading;
    private TextView hospitalTextView;
    private TextView sexTextView;
    private ImageView myPhotoImageView;
    private TextView nameTextView;
    private TextView ageTextVeiw;
    private TextView timeTextView;
    private TextView doctorTextView;
    private Button titleBackButton;
    private TextView titleBarTxtValue;
    private ProgressBar pb_tj;
    private String comparisonUrl; // 指标对比
    private String id; // 指标vo列表的id
	private String projectName; // 指标vo列表的名字
    /**
     * 传递此界面需要此变量
     */
    private String healthAccount;
    private String structuring_id; //上个页面传递而来
    private String course_id;
    private List<FileBean> lists;  //查看原图的集合
    
    /**
     * Kept only so isCorrelationCroid can return it to the previous screen, together with
     * listFiles, isXiangguan and isDelete.
     */
    private int currentPage;

	private String listFiles;

	private boolean isDelete;

	private boolean isXiangguan;
	/**
	 * true makes initWebView load the personal report page; false makes it load
	 * URLs.DEMONSTRINE_BOPS_HOST.
	 */
	private boolean isDemonstrationRecords=true; //是否是概念之证明
    //数据库
	private HealthReportDao hrd;
	
	/**
	 * After a successful delete, 17 finishes the Activity without setting a result; any other
	 * value goes through isCorrelationCroid first.
	 */
	private int type=0;
	
	private int messageId ;

	private HealthReportAsyncTask healthReportAsyncTask;

	private HealthReportData healthReportData;

	private HealthFilePersonalTask healthFilePersonalTask;

	private HealthReportOrClinicreCordsDeleteAsyncTask healthReportDeleteAsyncTask;
    
    public MedicalDetailInteractorImpl(Context context,MedicalDetailPresenter medicalDetailPresenter)
    {
      this.context = context;
      this.medicalDetailPresenter = medicalDetailPresenter;
      // The login flag is read only here, so a login that happens after construction does not
      // change the "1" checks in popupWindowOnItemClick.
      isLogin = Global.sharedPreferencesRead(context, "login_val");
      hrd = new HealthReportDao(context);
    }
    public void setTitleBar(TextView title, String message) {
        title.setText(message);
    }

    /**
     * Same as the two-argument form, but also makes the back button visible.
     */
    public void setTitleBar(TextView title, String message, Button left) {
        setTitleBar(title, message);
        left.setVisibility(View.VISIBLE);
    }
	
	@Override
	public void initPersonalView() {
		//个人信息部分
				myPhotoImageView = (ImageView) ((Activity)this.context).findViewById(R.id.drug_photo_iv); // 头像
				nameTextView = (TextView) ((Activity)this.context).findViewById(R.id.name_tv); // 姓名
				sexTextView = (TextView) ((Activity)this.context).findViewById(R.id.sex_tv); // 性别
				ageTextVeiw= (TextView) ((Activity)this.context).findViewById(R.id.age_tv); // 年龄
				timeTextView= (TextView) ((Activity)this.context).findViewById(R.id.time_tv); // 就诊时间
				hospitalTextView= (TextView) ((Activity)this.context).findViewById(R.id.hospital_tv); // 医院名称
				doctorTextView= (TextView) ((Activity)this.context).findViewById(R.id.doctor_tv); // 医生名字
				// Requests the header with no cache, no progress dialog and formal "1", using the
				// structuring_id stored by initVariable.
				getPersonalData(CacheType.NO_CACHE,false,"1",healthAccount, structuring_id);
 
		
	}
	
	
	

	/**
	 * 获取体检报告个人信息
	 * 
	 * @param cacheType 缓存类型
	 * @param showDialog 是否显示对话框状态
	 * @param formal 正式数据标志
	 * @param healthAccount 账号
	 * @param srId 结构化id
	 */
	private void getPersonalData(CacheType cacheType,Boolean showDialog,String formal,String healthAccount, String srId) {
		//访问结构化个人信息数据
		try {
			// The callback is built only on the first call and then reused, so it keeps writing
			// into the header views bound above; later calls only reset the task's parameters.
			if (healthFilePersonalTask == null) {
				healthFilePersonalTask = new HealthFilePersonalTask(
						(Activity) context,
						new HttpCallback<HealthFilePersonalBean>() {
							@Override
							public void success(HealthFilePersonalBean result) {
								// Only a non-null result with success == 1 fills the header;
								// otherwise the server message, or "服务器异常!" when the result is
								// null, goes to the presenter.
								if (result != null
										&& result.getSuccess() == 1) {
									HealthFilePersonalBean.HealthPersonalInfoBean healthPersonalInfoBean=result.getData();
									DisplayImageOptions options = new DisplayImageOptions.Builder()
									.showImageOnLoading(R.drawable.touxiang) // 设置图片在下载期间显示的图片
									.showImageForEmptyUri(R.drawable.touxiang)// 设置图片Uri为空或是错误的时候显示的图片
									.showImageOnFail(R.drawable.touxiang) // 设置图片加载/解码过程中错误时候显示的图片
									.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
									.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
									.considerExifParams(true)
									.build();
									
							        ImageLoader.getInstance().displayImage(
							        		ImageUtils.getImageUrl(healthPersonalInfoBean.getImgUrl(), ImageUtils.ImageOrigin.Jk_handled), myPhotoImageView, options);
							        
									nameTextView.setText(healthPersonalInfoBean.getName()); //姓名
									// The value "1" shows "男"; any other value, null included,
									// shows "女".
									sexTextView.setText("1".equals(healthPersonalInfoBean.getSex())?"男":"女"); //性别
									ageTextVeiw.setText(healthPersonalInfoBean.getAge()); //年龄
									// Removes the zone suffix and the ISO "T", so a value like
									// <day>T08:30:00.000+0000 shows as "<day> 08:30:00".
									timeTextView.setText(healthPersonalInfoBean.getVisitTime().replace(".000+0000", "").replace("T", " ")); //体检时间
									hospitalTextView.setText(healthPersonalInfoBean.getYy()); //医院名称
									doctorTextView.setText(healthPersonalInfoBean.getYs()); //医生名称
																		
								} else {
									
									//加载个人信息为空 
									medicalDetailPresenter.httpEror(result!= null ? result.getMsg() : "服务器异常!", 0);
								}
							}

							@Override
							public void fail(Exception e) {
								medicalDetailPresenter.httpEror(VolleyErrorHelper.getMessage(e, context), 0);
							}

						}, HealthFilePersonalBean.class);
			}
			// The account comes from the stored "healthAccount" preference, not from this method's
			// healthAccount argument.
			healthFilePersonalTask.setHealthAccount(GlobalUtil.sharedPreferencesRead(context, "healthAccount"));
			healthFilePersonalTask.setFormal(formal);
			healthFilePersonalTask.setSrId(srId);
			healthFilePersonalTask.setCacheType(cacheType);
			// Because the task is reused, the dialog processor is set or cleared on every call so
			// a setting left from an earlier call does not carry over.
			if(showDialog){
				healthFilePersonalTask.dialogProcessor = new JztDialogProcessor(context);
			} else {
				healthFilePersonalTask.dialogProcessor = null;
			}
			healthFilePersonalTask.run();
		} catch (Exception e) {
			medicalDetailPresenter.httpEror(VolleyErrorHelper.getMessage(e, context), 0);
		}
		
	}
	/**
	 * Stores the navigation arguments that the other methods read; messageId is only stored.
	 */
	@Override
	public void initVariable(String healthAccount,String structuring_id,String course_id,boolean isDelete,int currentPage,boolean isXiangguan,String listFiles,int type,int messageId) {
		this.healthAccount=healthAccount;
		this.structuring_id=structuring_id;
		this.course_id=course_id;
		this.isDelete=isDelete;
		this.currentPage=currentPage;
		this.isXiangguan=isXiangguan;
		this.listFiles=listFiles;
		this.type=type;
		this.messageId=messageId;
	}
	@Override
	public void initView(Button titleBackButton,TextView titleBarTxtValue,LinearLayout ll_web,
			ImageView noDatasImageView,
			ProgressBar pb_tj) {
    this.titleBackButton=titleBackButton;
	this.titleBarTxtValue=titleBarTxtValue;
    this.ll_web=ll_web;
    this.noDatasImageView=noDatasImageView;
    this.pb_tj=pb_tj;
	// Sets the fixed title "体检报告" and shows the back button.
	this.setTitleBar(titleBarTxtValue,"体检报告",titleBackButton);
	}
	@Override
	public void initWebView(JztWebView webView) {
		this.webView=webView;
		webView.setBackgroundResource(R.color.white);
		
		WebSettings webseting = webView.getSettings();
		webseting.setJavaScriptEnabled(true);// 启用js

		// 启用app的cache
		webseting.setDomStorageEnabled(true);
		// 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MB app cache.
		webseting.setAppCacheMaxSize(1024 * 1024 * 8);
		String appCachePath = context.getApplicationContext()
				.getDir("cache", Context.MODE_PRIVATE).getPath();

		// 要求启用cache
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setSupportZoom(false); // 不支持缩放

		// The cache mode is chosen once, at setup. Offline, LOAD_CACHE_ONLY means the page appears
		// only if it was cached on an earlier visit.
		if (SystemTool.checkNet(context)) {
			// 当有网络连接时
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			// 当没有网络连接时
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
		}

		webseting.setAppCacheEnabled(true);

		webseting.setAppCachePath(appCachePath);
		webView.setCookieHost(URLs.HOST_JKDA_H5);
		
		String url="";
		if(!isDemonstrationRecords){  //若是概念验证
			url =URLs.DEMONSTRINE_BOPS_HOST;
		}else{
			// For structuring_id "42" this gives MEDICAL_DETAIL_PERSONAL_HTML +
			// "?srId=42&formal=1".
			url = URLs.MEDICAL_DETAIL_PERSONAL_HTML + "?srId="
					+ structuring_id + "&formal=1";
		}
		// Shows the web area and hides the no-data image. getHealthReport may reverse this later
		// if the report has no structuring id.
		ll_web.setVisibility(View.VISIBLE);
		noDatasImageView.setVisibility(View.GONE);
	
		webView.loadUrl(url);
		// WebViewClient here is the inner class below, which extends WebChromeClient and drives
		// pb_tj. That is why the next line spells out android.webkit.WebViewClient in full.
		webView.setWebChromeClient(new WebViewClient());
		webView.setWebViewClient(new android.webkit.WebViewClient() {

			// Returns true for every link, so the WebView never navigates by itself; each tap
			// opens another Activity instead.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {// 不跳网页直接调url
				
				comparisonUrl = null;

				//点击评分弹出的链接
				if (url.contains("https://report.htm")) {
					comparisonUrl = url.substring(0, url.indexOf("="));

				     id = url.substring(url.indexOf("=") + 1, url.indexOf("&"));
				     String utf_8 =url.substring(url.indexOf("projectName") + 12, url.length());
					
				     try {
						projectName = URLDecoder.decode(utf_8, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				if (comparisonUrl != null
						&& comparisonUrl.equals("https://report.htm/?srId")) {
					Intent it = new Intent();
					
					// With a network, the indicator id, indicator name and member account are
					// written to preferences, where the comparison screen can read them. Without a
					// network, NoNetWorkActivity opens instead.
					if (SystemTool.checkNet(context)) {

						it.setClass(context,
								SingleIndicatorComparisonsActivity.class);  

						// 指标ID
						GlobalUtil.sharedPreferencesSaveOrUpdateVlaue(context,
								"id", id.trim().toString());
						// 指标名称
						GlobalUtil.sharedPreferencesSaveOrUpdateVlaue(context,
								"projectName", projectName.trim().toString());
						// 使用者的账号
						GlobalUtil.sharedPreferencesSaveOrUpdateVlaue(context,
								"memberHealthAccount", healthAccount);
					} else {
						it.setClass(context, NoNetWorkActivity.class);
					}
					context.startActivity(it);
				} else {
					// 链接click后跳转到文本activity
					Intent it = new Intent(context,
							AnchorTextActivity.class);
					it.putExtra("tj_url", url);
					it.putExtra("structuring_id", structuring_id);
					context.startActivity(it);
				}
				return true;
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
		
	

	}
	 /**
	  * Shows pb_tj while loading and hides it when progress reaches 100.
	  */
	 private class WebViewClient extends WebChromeClient {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				pb_tj.setProgress(newProgress);
				if (newProgress == 100) {
					pb_tj.setVisibility(View.GONE);
				} else {
					pb_tj.setVisibility(View.VISIBLE);
				}

				super.onProgressChanged(view, newProgress);
			}
		}
	
	@Override
	public void popupWindowOnItemClick(int position) {
		switch(position)
		{
		case 0: //查看原图
		{
			try {
				List list;
				// A logged-in user ("1") gets PicsBean items from healthReportData, which
				// getHealthReport fills. Otherwise ResourceInfoBean rows for structuring_id come
				// from the local database. If healthReportData is still null, the exception is
				// caught below and a loading-error dialog appears.
				if (isLogin.equals("1")) {
					list = healthReportData.getList();
				} else {
					list=hrd.selectOriginalImages(structuring_id);
				}
				if (list != null && list.size() != 0) {
					lists = new ArrayList<FileBean>();
					for (int i = 0; i < list.size(); i++) {
						FileBean f = new FileBean();
						if (isLogin.equals("1")) {
							PicsBean picsBean=(PicsBean)list.get(i);
							f.setLocalUrl(picsBean.getLocationUrl());

							f.setServiceUrl(picsBean.getServerUrl());

							f.setStatus(Conv.NI(picsBean.getState()));
							
							f.setUuidImage(picsBean.getResourceUuid());
						} else {
							ResourceInfoBean ri =(ResourceInfoBean)list.get(i);
							f.setLocalUrl(ri.location_url);

							f.setServiceUrl(ri.server_url);

							f.setStatus(ri.state);
							
							f.setUuidImage(ri.resource_uuid);
						}
						// Every image in the list is marked "已结构化".
						f.setReson("已结构化");
						lists.add(f);
					}

					// The image list and start page go to the viewer through its static fields,
					// not the intent; page 0 opens the first image.
					UploadCaseFileViewPageActivity.listFiles = lists;
					UploadCaseFileViewPageActivity.currentPage = 0;
					Intent intent = new Intent(context,
							UploadCaseFileViewPageActivity.class);
					intent.putExtra("medicalOriginal", true);
					intent.putExtra("unrecognized", false);
					intent.putExtra("healthReportSaveToPhone", true);
					intent.putExtra("structuring_id", structuring_id);
					/*
					
					 * true代表从医疗记录原始详情页查看
					 */
					context.startActivity(intent);
				} else {
					// An empty or null list shows the no-picture message in a plain dialog that
					// only closes.
					alertDialog(context.getString(R.string.no_pic),0);
				}
			} catch (Exception e) {
				e.printStackTrace();
				alertDialog(context.getString(R.string.loading_error_service),0);
			}
			
		}
		break;
		case 1: //删除体检报告
		{
			 final DialogModel	dm = new DialogModel(context,
						"您确定要删除该体检报告吗?", "将此份体检报告删除，同时删除该体检报告的原始图片。",
						null, context.getString(R.string.cancelButton),
						context.getString(R.string.okButton));
				dm.show();
				
				// button2 only closes the dialog; button3 carries out the choice.
				dm.button2.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						dm.dismiss();
					}
				});
				
				dm.button3.setOnClickListener(new View.OnClickListener() {

		            @Override
		            public void onClick(View arg0) {
		                // Logged in and online, the delete request runs. Logged in but offline, an
		                // error message is shown. Not logged in, the login screen opens. The
		                // dialog is closed in every case.
		                if (isLogin.equals("1")) { // 已经登陆

		                    //调用删除上个页面该条数据的方法
		                	
		                	if(SystemUtil.checkNet(context)){
		                		deleteHealthReport(CacheType.NO_CACHE,false); //删除体检报告的后台方法
		                	}else{
		                		medicalDetailPresenter.httpEror("网络异常，请检查网络",0);
		                	}
		                		

		                } else { 
		                    //跳转到登陆界面                 
		                    context.startActivity(new Intent(context, LoginTabsActivity.class));
		                }
		                if (dm.isShowing()) {
		                    dm.dismiss();
		                }
		            }
		        });
			
		}
		break;
		}
	}
	/**
	 * 删除体检报告
	 */
	@Override
	public void deleteHealthReport(CacheType cacheType,Boolean showDialog){
		
		if (healthReportDeleteAsyncTask == null) {

			healthReportDeleteAsyncTask = new HealthReportOrClinicreCordsDeleteAsyncTask(
					context, new HttpCallback<HealthNewReportBean>() {

						@Override
						public void success(HealthNewReportBean result) {
							
							//隐藏Loading动画
							 if (loading != null && loading.isShowing()){
									loading.dismiss();
								}
							
							// Only success == 1 counts as deleted. Cached data keyed by course_id
							// and the healthAccount field is then cleared, along with the message
							// list cache, before the Activity closes.
							if(1==result.getSuccess()){
								medicalDetailPresenter.httpEror("删除成功",0);
								
								//删除对应的缓存数据
								 DeleteCashManager
					             .getInstance();
								DeleteCashManager.delete_bingli_tijian_cash(context,course_id);
								
								DeleteCashManager
					             .getInstance();
								DeleteCashManager.contrastiveAnalysis_case(context,healthAccount);
								
								DeleteCashManager
					             .getInstance();
								DeleteCashManager.healthReport_case(context,healthAccount);
								//刷新消息列表的缓存
								DeleteCashManager
					             .getInstance();
								DeleteCashManager.message_list_cash(context);
								
								if(type==17){
								((Activity) context).finish();
								}else{
									// Set before isCorrelationCroid so the result intent carries
									// isDelete = true.
									isDelete=true;

									//判断返回的时候是否刷新之前的界面
									isCorrelationCroid();
									//删除之后关闭自己
									((Activity) context).finish();
								}
							
							}else{
								medicalDetailPresenter.httpEror("删除失败",0);
							}
							
						}

						@Override
						public void fail(Exception e) {
							//隐藏Loading动画
							 if (loading != null && loading.isShowing()){
									loading.dismiss();
								}
							
						  medicalDetailPresenter.httpEror("删除失败",0);
						}
					}, HealthNewReportBean.class);								
		}
		
		//初始化参数
		if(loading==null){
			loading = new DialogLoading(context, "删除中...");
		}
		
		loading.show();
		
		// The callback above reads the healthAccount field, because this local is declared after
		// the anonymous class.
		IdentityBean identityBean=PreferenceHelper.load(context,IdentityBean.class);
		String healthAccount=identityBean.getHealthAccount();
		
		try {
			healthReportDeleteAsyncTask.setCacheType(CacheType.NO_CACHE);
			healthReportDeleteAsyncTask.setHealthAccount(healthAccount); //健康账号
			healthReportDeleteAsyncTask.setStructuringId(structuring_id); //记录的ID
			healthReportDeleteAsyncTask.run();
		} catch (Exception e) {
			if (loading != null && loading.isShowing()){
				loading.dismiss();
			}
			medicalDetailPresenter.httpEror(VolleyErrorHelper.getMessage(e, context), 0);
			e.printStackTrace();
		}
				
	}

	@Override
	public void getHealthReport(CacheType cacheType,Boolean showDialog) {
		// Shares loading with deleteHealthReport and reuses its task after the first call. A
		// success only stores healthReportData and may switch the screen to the no-data image.
		if (healthReportAsyncTask == null) {

			healthReportAsyncTask = new HealthReportAsyncTask(
					context, new HttpCallback<HealthNewReportBean>() {

						@Override
						public void success(HealthNewReportBean result) {
							
							//隐藏Loading动画
							 if (loading != null && loading.isShowing()){
									loading.dismiss();
								}
							
							if(1==result.getSuccess()){
								
								healthReportData = result.getData(); //健康档案实体内容数据
								// A report without a structuring id hides the web area and shows
								// the no-data image, with the title reset.
								if(healthReportData.getStructuring_id()==null){  //得不到结构化id时显示暂无数据
									setTitleBar(titleBarTxtValue, "体检报告",titleBackButton);
									ll_web.setVisibility(View.GONE);
									noDatasImageView.setVisibility(View.VISIBLE);
								}
							
							}else{
								medicalDetailPresenter.httpEror("服务器连接超时",0);
							}
							
						}

						@Override
						public void fail(Exception e) {
							//隐藏Loading动画
							 if (loading != null && loading.isShowing()){
									loading.dismiss();
								}
							medicalDetailPresenter.httpEror("服务器连接超时",0);
						}
					}, HealthNewReportBean.class);								
		}
		

		
		//初始化参数
		if(loading==null){
			loading = new DialogLoading(context, "数据获取中...");
			// The dialog is shown only when a new one is created, so a call that finds an existing
			// dialog does not show it again.
			loading.show();
		}
		
		IdentityBean identityBean=PreferenceHelper.load(context,IdentityBean.class);
		String healthAccount=identityBean.getHealthAccount();
		try {
			// Unlike deletion, this request may be answered from the cache.
			healthReportAsyncTask.setCacheType(CacheType.CACHE_AVAILABLE);
			healthReportAsyncTask.setHealthAccount(healthAccount); //健康账号
			healthReportAsyncTask.setStructuring_id(structuring_id); //记录的ID
			healthReportAsyncTask.setIsMonopolize(false);
			healthReportAsyncTask.run();
		} catch (Exception e) {
			// closeDialog also clears loading, so the next call builds and shows a fresh dialog.
			closeDialog();
			medicalDetailPresenter.httpEror(VolleyErrorHelper.getMessage(e, context), 0);
			e.printStackTrace();
		}
				
	}
	/**
	 * 关闭加载对话框
	 */
	private void closeDialog() {

		if (loading != null && loading.isShowing()) {
			loading.dismiss();
			loading = null;
		}
	}
	 /**
     * 
      * 用来提示操作是否成功
     */
    private void alertDialog(String string,final int type) {
        final DialogModel dm = new DialogModel(context,
                "提示", string, "确定", null,
                null);
        dm.show();
        dm.button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
              switch(type){
              case 0://普通的提示方法
              {
          	   dm.dismiss();
              }
              break;
              case 1://点击提示后关闭当前Activity
              {
            	  dm.dismiss();
            	  ((Activity) context).finish();
              }
              break;
              }
          }
            
        });

    }
	/**
	 * 是否刷新前一个界面的内容
	 */
	private void isCorrelationCroid(){
		
		if(isXiangguan){
			Intent intent=new Intent();
			intent.putExtra("listFiles", listFiles);
			intent.putExtra("currentPage",currentPage);
			intent.putExtra("isXiangguan",isXiangguan);
			intent.putExtra("isDelete",isDelete);
			((Activity) context).setResult(Activity.RESULT_OK, intent);
			
		}	
	}
}
