/*
 * Shows a finished doctor consultation. onCreate reads the question id and login state, stores the
 * user's display name in shared preferences, and fetches the question detail through detailTask.
 * httpBack handles the reply. If the question has no close time, it opens ChatActivity and
 * finishes; otherwise it adds a HistoryChatFragment and fills the header with the question text
 * and a one-row grid of drug, image and case thumbnails. isLockPic, set from whether the logged-in
 * account owns the question, decides whether grid taps open detail screens or only show a toast.
 * Permission results reach annotated callbacks through MPermissions, and these forward to the
 * fragment once it exists.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.im.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.task.ConsultationDetailTask;
import com.android.volley.task.IMHistoryTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.UploadCaseFileViewPageActivity;
import com.garneno.hol.android.jkda.activity.healthreport.ClinicreCords;
import com.garneno.hol.android.jkda.bean.FileBean;
import com.garneno.hol.android.jkda.common.bean.CaseBean;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.MainQueDetailResultBean;
import com.garneno.hol.android.jkda.common.bean.PictureBean;
import com.garneno.hol.android.jkda.common.bean.QuestionBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.encyclopedia.EncyclopediaWebView;
import com.garneno.hol.android.jkda.inquiry.consultation.my.detail.DetailGridViewAdapter;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.fragment.HistoryChatFragment;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.EvaluateDoctorActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.HealthMedicalDetailActivity;
import com.garneno.hol.android.jkda.utils.Global;
import com.umeng.analytics.MobclickAgent;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * History Chat Activity
 */
public class HistoryChatActivity extends FragmentActivity implements View.OnClickListener, DetailGridViewAdapter.OnGridViewItemClickListener {
	private HistoryChatActivity activityInstance;
	/**
	 * Stays null until httpBack receives a closed question, so the back handler and the permission
	 * callbacks check it before use.
	 */
	private HistoryChatFragment chatFragment = null;
	
	/**
	 * Empty unless the launching intent has "userId". onNewIntent compares against it, and
	 * httpBack prefers it over the operator id.
	 */
	String toChatUsername = "";
	private Button backButton;
	private LinearLayout backButtonFocusLayout;
    private TextView titleBarTextView;
	private TextView gotoComment;
	private Context context;
	private TextView closeTextView;
	private TextView findDoctorTextView;

	/**
	 * Passed to the fragment as "historyType"; nothing in this class changes it from 1.
	 */
	private int historyType = 1;
	
	/**
	 * Taken from the intent, 0 when absent. The same id goes to the detail request, the fragment,
	 * ChatActivity and the evaluation screen.
	 */
	private int questionId = 0;
    private String loginValue;//登录标记

	//主问题相关控件
	private LinearLayout mainQuesitonRelativeLayout;
	private TextView questionTitleTextView;
	private HorizontalScrollView hsScrollView;
	private GridView gridView;

	private DetailGridViewAdapter gridViewAdapter;
	private String healthAccount;//当前登录的帐户ID
	private QuestionBean mainQuestion;//主问题对象
    /**
     * True hides other users' content. Set in setTopViewDatas before the grid adapter is built,
     * and read on every grid tap.
     */
    private boolean isLockPic = false;//查看图片时是否模糊
    /**
     * Filled from the question's images on the first image tap only, then handed to
     * UploadCaseFileViewPageActivity through its static field.
     */
    private ArrayList<FileBean> fileList = new ArrayList<FileBean>();
	private TextView hideTexView;
	private LinearLayout hideQuestionLinearLayout;

	private IMHistoryTask imHistoryTask;

	/**
	 * success goes to httpBack and failure shows a toast. The context field it uses is assigned in
	 * onCreate, before any request runs.
	 */
	private final ConsultationDetailTask detailTask = new ConsultationDetailTask(this, new HttpCallback<MainQueDetailResultBean>() {
		@Override
		public void success(MainQueDetailResultBean response) {
			httpBack(response);
		}

		@Override
		public void fail(Exception error) {
			ToastUtil.show(context, VolleyErrorHelper.getMessage(error, context));
		}
	}, MainQueDetailResultBean.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.em_activity_chat);
		activityInstance = this;
		context = this;
		loginValue=Global.sharedPreferencesRead(this, "login_val");
		// The launching intent must carry extras or getExtras() returns null here.
		questionId = this.getIntent().getExtras().getInt("questionId", 0);
		IdentityBean identityBean = PreferenceHelper.load(this, IdentityBean.class);
		healthAccount = identityBean.getHealthAccount();

		GlobalUtil.sharedPreferencesSaveOrUpdate(context, "IMQuestionId",String.valueOf(questionId));

		// Falls back to the health account when the user name is empty.
		GlobalUtil.sharedPreferencesSaveOrUpdate(context,"IMMyName",StringUtils.isEmpty(identityBean.getUserName()) ? healthAccount : identityBean.getUserName() );
		if (getIntent().hasExtra("userId")) {
			toChatUsername = this.getIntent().getExtras().getString("userId");
		}
		initView();
		// Bypasses the cache and shows the progress dialog. The header and fragment are filled
		// only when the reply arrives in httpBack.
		getQuestionhttpRun(CacheType.NO_CACHE,true);
	}

	private void initView() {
		titleBarTextView = (TextView) findViewById(R.id.titleBarTxtValue);
		titleBarTextView.setText(getString(R.string.inquiry_consultation_title));

        backButton = (Button) findViewById(R.id.titleBackButton);
        backButton.setVisibility(View.VISIBLE);
        backButtonFocusLayout = (LinearLayout) findViewById(R.id.ll_titleback);
        backButtonFocusLayout.setOnClickListener(this);
		gotoComment = (TextView)findViewById(R.id.titleRightButton);
		gotoComment.setText(getString(R.string.inquiry_detail_goto_comment));
		gotoComment.setOnClickListener(this);
		// Stays hidden unless setTopViewDatas finds state 4 and an operator id.
		gotoComment.setVisibility(View.GONE);

		findDoctorTextView = (TextView)findViewById(R.id.find_doctor_tv);
		findDoctorTextView.setVisibility(View.GONE);
		closeTextView = (TextView)findViewById(R.id.close_tv);
		closeTextView.setVisibility(View.GONE);

		initMainQuestionView();
	}
	/**
	 * 主问题
	 *
	 */
	private void initMainQuestionView(){
		questionTitleTextView = (TextView) findViewById(R.id.tv_inquiry_detail_main_question_title);
		questionTitleTextView.setVisibility(View.GONE);
		hsScrollView = (HorizontalScrollView)findViewById(R.id.hsv_horizontal_gridview);
		gridView = (GridView)findViewById(R.id.horizontal_gridview);
		hideTexView = (TextView)findViewById(R.id.tv_inquiry_hide_image);
		hsScrollView.setVisibility(View.GONE);
		hideTexView.setVisibility(View.GONE);
        hideQuestionLinearLayout = (LinearLayout)findViewById(R.id.ll_hide_main_question);
		hideQuestionLinearLayout.setOnClickListener(this);
		// Toggled between visible and gone by taps on ll_hide_main_question in onClick.
		mainQuesitonRelativeLayout = (LinearLayout)findViewById(R.id.ll_inquiry_consultation_detail_header);
	}
	/**
	 *
	 * 初始化头部问题显示
	 */
	private void setTopViewDatas() {
        // Pictures are unlocked only when loginValue is "1" and the question's account equals the
        // logged-in one. A logged-in user viewing another person's question gets locked pictures.
        if (loginValue.equals("1") && healthAccount.equals(ConvUtil.NS(mainQuestion.getHealthAccount()))) {//用户已经登录且是当前用户发起的会话不需要模糊图片。
            isLockPic = false;
        } else {
            isLockPic = true;
		}
        if(!StringUtils.isEmpty(mainQuestion.getDocName())) {
			titleBarTextView.setText(mainQuestion.getDocName());
		}

		// The text set here is replaced at once by setQuestionMainTitle, which adds the "问："
		// prefix and makes the view visible.
		questionTitleTextView.setText(mainQuestion.getMainMsgText());
		setQuestionMainTitle(questionTitleTextView, mainQuestion);
		// The grid appears when there is at least one image, one case record or a positive drug
		// id; otherwise the scroll view stays gone.
		if((mainQuestion.getMsgImgs() != null && mainQuestion.getMsgImgs().size() > 0) || (mainQuestion.getCaseInfo() != null && mainQuestion.getCaseInfo().size() > 0) || mainQuestion.getDrugId() >0){
			hsScrollView.setVisibility(View.VISIBLE);
			setGridView(mainQuestion,getAllPictures(mainQuestion));
		}else{
			hsScrollView.setVisibility(View.GONE);
		}
		// Only state 4 changes the view, showing the close label and, if an operator id exists,
		// the comment button. States 3, 9 and any others leave everything hidden.
		if ((mainQuestion.getState() == 3)) {
		} else if ((mainQuestion.getState() == 4)) {
			closeTextView.setVisibility(View.VISIBLE);
			if (!StringUtils.isEmpty(mainQuestion.getOperatorId())) {// 有操作员id
				gotoComment.setVisibility(View.VISIBLE);
			}
		} else if (mainQuestion.getState() == 9) {
		}
	}
	/**
	 * 设置主问题文字
	 * @param tv
	 * @param mainQuestion
	 */
	public void setQuestionMainTitle(TextView tv,QuestionBean mainQuestion) {
		String text="问：" +  mainQuestion.getMainMsgText();
		tv.setText(text);
		tv.setVisibility(View.VISIBLE);
	}


	/**
	 * 显示所有图片
	 */
	public void setGridView(QuestionBean subQuestion,List<PictureBean> allPictures) {
		// A null list is treated as empty, giving a zero-width grid with zero columns.
		int size = 0 ;
		if(allPictures != null){
			size = allPictures.size();
		}
		int length = 75;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		// Each column takes 75 dp plus 4 dp of room. For example, 3 pictures at density 2 give 3 ×
		// 79 × 2 = 474 px wide, with 150 px columns.
		int gridviewWidth = (int) (size * (length + 4) * density);
		int itemWidth = (int) (length * density);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
		// Fixing the width to the total of all columns keeps every item in one row that the
		// HorizontalScrollView can scroll.
		gridView.setLayoutParams(params); // 注意本行代码不能少
		gridView.setColumnWidth(itemWidth); // 列宽： item_img_listview > item_img_margin
		gridView.setHorizontalSpacing(5); // 图片之间的间隔
		gridView.setStretchMode(GridView.NO_STRETCH);

		// One column per picture, so the grid never wraps to a second row.
		gridView.setNumColumns(size); // 列表项数量（所有的item数量）
		gridViewAdapter = new DetailGridViewAdapter(context, subQuestion,allPictures,this);
		gridViewAdapter.setLockPic(isLockPic);
		gridView.setAdapter(gridViewAdapter);
	}
	/**
	 * listener for item
	 */
	@Override
	public void onGridViewItemClick(int position,QuestionBean subQuestion,List<PictureBean> allPicture){
		// Positions follow getAllPictures order: the drug first if present, then images, then case
		// records.
		PictureBean pictureBean = allPicture.get(position);
		if(!isLockPic){
			if(pictureBean.getType() == 1){
				// Built once. Later taps reuse the list even if the question changes.
				if(fileList == null || fileList.size() == 0 ){
					getFileBeanList(subQuestion);
				}
				UploadCaseFileViewPageActivity.listFiles = fileList;
				if(subQuestion.getDrugId() >0){
					// With a drug in slot 0, tapping position 1 opens image index 0 in the pager.
					UploadCaseFileViewPageActivity.currentPage = position-1;//如果有药品信息，则减1
				}else{
					UploadCaseFileViewPageActivity.currentPage = position;
				}

				Intent intent = new Intent(this,UploadCaseFileViewPageActivity.class);
				intent.putExtra("type", 14);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}else if(pictureBean.getType() == 2){
				// Cases whose icon is jkda_tijian (type 3 and any unknown type) open the medical
				// detail screen; all other cases open ClinicreCords.
				if(pictureBean.getResourceId() == R.drawable.jkda_tijian){
					Intent intent = new Intent(this, HealthMedicalDetailActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("structuring_id",pictureBean.getPictureId());
					intent.putExtra("hideDelete",true);
					intent.putExtra("hasDel","0");
					startActivity(intent);
				}else{
					Intent intent = new Intent(this,ClinicreCords.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("structuring_id",pictureBean.getPictureId());
					intent.putExtra("hideDelete", true);
					intent.putExtra("hasDel", "0");
					startActivity(intent);
				}
			}else if(pictureBean.getType() == 3){
				//module为ypzx,直接跳转到webview
				Intent intent = new Intent();
				intent.setClass(this, EncyclopediaWebView.class);
				intent.putExtra("page", "ypzx");
				// The page address is HTML5_HEAD followed by "knowledge/7/", the drug id and
				// ".html".
				intent.putExtra("url","" + URLs.HTML5_HEAD + "knowledge/7/" + pictureBean.getPictureId() + ".html");
				startActivity(intent);
			}
		}else{
			// When locked, no screen opens; each type gets its own refusal toast, and other types
			// are ignored.
			switch (pictureBean.getType()) {
				case 1:
					ToastUtil.show(context, "不能查看别人的图片.");
					break;
				case 2:
					ToastUtil.show(context, "不能查看别人的病历.");
					break;
				case 3:
					ToastUtil.show(context, "不能查看别人的药品.");
					break;

				default:
					break;
			}
		}
	}
	/**
	 * Each FileBean gets the local path as both file and local URL, and the server URL separately.
	 * msgImgs must be non-null, which holds because type 1 items come only from that list.
	 */
	private void getFileBeanList(QuestionBean mainQuestion){
		fileList = new ArrayList<FileBean>();
		for(int i=0;i<mainQuestion.getMsgImgs().size();i++){
			FileBean fileBean = new FileBean();
			fileBean.setFileUrl(mainQuestion.getMsgImgs().get(i).getLocalURL());
			fileBean.setLocalUrl(mainQuestion.getMsgImgs().get(i).getLocalURL());
			fileBean.setServiceUrl(mainQuestion.getMsgImgs().get(i).getUrl());
			fileList.add(fileBean);
		}
	}
	/**
	 * 获取所有的图片包含caseInfo info和药品信息
	 * @param mainQuestion
	 * @return
	 */
	public static List<PictureBean> getAllPictures(QuestionBean mainQuestion){
		// The order here (drug, then images, then cases) is what onGridViewItemClick relies on for
		// its position offset.
		List<PictureBean> all = new ArrayList<PictureBean>();
		if(mainQuestion.getDrugId() >0){
			PictureBean pictureBean = new PictureBean();
			pictureBean.setType(3);//药品
			pictureBean.setPictureId(mainQuestion.getDrugId());
			pictureBean.setUrl(mainQuestion.getImagePath());
			pictureBean.setLocalURL("");
			all.add(pictureBean);
		}
		// 会话中包含的图片：localURL 本地图片路径 url 上传到服务器上的图片路径。
		// -- 若localURL文件不存在则清空localURL
		if(mainQuestion.getMsgImgs() != null){
			for(int i=0;i<mainQuestion.getMsgImgs().size();i++){
				// These are the question's own PictureBean objects, so the type and any cleared
				// local path are written back into mainQuestion.
				PictureBean pictureBean = mainQuestion.getMsgImgs().get(i);
				if(!StringUtils.isEmpty(pictureBean.getLocalURL())){
					File file = new File(pictureBean.getLocalURL());
					// A local path whose file no longer exists is blanked, leaving only the server
					// URL.
					if(!file.exists()){
						pictureBean.setLocalURL("");
					}
				}
				pictureBean.setType(1);//设置类型
				all.add(pictureBean);
			}
		}
		if(mainQuestion.getCaseInfo() != null){
			for(int i=0;i<mainQuestion.getCaseInfo().size();i++){
				CaseBean caseBean = mainQuestion.getCaseInfo().get(i);
				PictureBean pictureBean = new PictureBean();
				pictureBean.setType(2);
				pictureBean.setPictureId(caseBean.getCaseId());
				// Case types 1–4 pick their own icon, and any other type shares the type 3 icon.
				// The icon also chooses the detail screen on tap.
				if(caseBean.getCaseType() == 1){
					pictureBean.setResourceId(R.drawable.jkda_bingi);
				}else if(caseBean.getCaseType() == 2){
					pictureBean.setResourceId(R.drawable.jkda_chufang);
				}else if(caseBean.getCaseType() == 3){
					pictureBean.setResourceId(R.drawable.jkda_tijian);
				}else if(caseBean.getCaseType() == 4){
					pictureBean.setResourceId(R.drawable.jkda_huayandan);
				}else{
					pictureBean.setResourceId(R.drawable.jkda_tijian);
				}
				all.add(pictureBean);
			}
		}
		return all;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityInstance = null;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// 保证只有一个聊天页面
		String username = intent.getStringExtra("userId");
		// The same userId keeps this screen. A different or missing one finishes it and starts a
		// fresh one, so only one history chat is open.
		if (toChatUsername.equals(username))
			super.onNewIntent(intent);
		else {
			finish();
			startActivity(intent);
		}

	}

	@Override
	public void onBackPressed() {
		// super is not called, so with no fragment this does nothing; onKeyDown separately
		// finishes on the back key.
		if (chatFragment != null)
			chatFragment.onBackPressed();
	}
	public String getToChatUsername(){
		return toChatUsername;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_titleback:
				finish();
				break;
			case R.id.ll_hide_main_question:
				if (mainQuesitonRelativeLayout.getVisibility() == View.GONE) {
					mainQuesitonRelativeLayout.setVisibility(View.VISIBLE);

				} else {
					mainQuesitonRelativeLayout.setVisibility(View.GONE);
				}
				break;
			case R.id.titleRightButton:
				// Evaluation type 0, with the question id passed as a string.
				Intent gotoEvaluation = new Intent(this, EvaluateDoctorActivity.class);
				gotoEvaluation.putExtra("EVALUTE_TYPE", 0);
				gotoEvaluation.putExtra("QUESTION_ID", String.valueOf(questionId));
				startActivity(gotoEvaluation);
				break;
			default:
				break;
		}
	}
	/**
	 * http回调
	 *
	 */
	public void httpBack(MainQueDetailResultBean resultBean) {
        if (null!=resultBean) {
            // Success code 0 shows the server message, and 1 with a detail shows the chat; other
            // codes and a null reply do nothing.
            switch (resultBean.getSuccess()) {
                case 0:
					ToastUtil.show(context,resultBean.getMsg());
					break;
                case 1:
					if (resultBean!= null && resultBean.getDetail() != null) {
						mainQuestion = resultBean.getDetail();
						// The doctor's photo URL and name are saved, with the name falling back to
						// toChatUsername, and so is the asker's photo URL. Missing photos are
						// stored as an empty string.
						GlobalUtil.sharedPreferencesSaveOrUpdate(context, "IMOtherPhotoUrl", mainQuestion.getDocPhoto() != null ? ImageUtils.getImageUrl(mainQuestion.getDocPhoto(), ImageUtils.ImageOrigin.Jk) : "");
						GlobalUtil.sharedPreferencesSaveOrUpdate(context, "IMOtherName",StringUtils.isEmpty(mainQuestion.getDocName()) ? toChatUsername : mainQuestion.getDocName());
						GlobalUtil.sharedPreferencesSaveOrUpdate(context, "IMMyPhotoUrl",StringUtils.isEmpty(mainQuestion.getInquiryerPhoto()) ? "" : ImageUtils.getImageUrl(mainQuestion.getInquiryerPhoto(), ImageUtils.ImageOrigin.Jk) );

						String closetime = resultBean.getDetail().getCloseTime();
						String operatorId=resultBean.getDetail().getOperatorId();
						resultBean.getDetail().getHealthAccount();
						// An empty close time means the consultation is still open. The live
						// ChatActivity takes over, and this screen returns before creating the
						// fragment.
						if (StringUtils.isEmpty(closetime) ) {
							//会话未结束，跳转到聊天界面
							Intent chatIntent = new Intent(context, ChatActivity.class);
							chatIntent.putExtra("questionId", questionId);
							chatIntent.putExtra("userId",mainQuestion.getOperatorId());
							startActivity(chatIntent);
							finish();
							return;
						}
						chatFragment=new HistoryChatFragment();
						Bundle args = new Bundle();
						args.putInt("historyType", historyType);
						// For example, with toChatUsername empty and operatorId "123", the
						// fragment gets "op_123".
						args.putString("userId","op_"+(!StringUtils.isEmpty(toChatUsername)? toChatUsername : operatorId) );
						args.putInt("questionId", questionId);
						chatFragment.setArguments(args);
						getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
						// Needs mainQuestion, which is assigned earlier in this branch.
						setTopViewDatas();
					}
					break;
				default:
					break;
			}
		}

	}


	public void getQuestionhttpRun(CacheType cacheType, Boolean isShowDialog) {
		try {
			// The task is a single shared instance, so these settings stay for later runs.
			detailTask.setCacheType(cacheType);
			detailTask.setHealthAccount(healthAccount);
			detailTask.setId(questionId);
			if (!isShowDialog) {
				// Clearing dialogProcessor on the shared task suppresses the dialog for this and
				// all later runs.
				detailTask.dialogProcessor = null;
			}

			detailTask.run();
		} catch (Exception e) {
			// A failure thrown while starting the request is shown as a toast; request failures
			// after that go to the task's fail callback.
			ToastUtil.show(context, VolleyErrorHelper.getMessage(e, context));
			e.printStackTrace();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key finishes the activity before the default handling runs.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	/* ==================权限设置==========================*/
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// MPermissions dispatches by request code to the annotated methods below through the
		// proxy.
		MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@PermissionGrant(21)
	public void requestCameraSuccess() {
		// The camera grant leads to a storage-write request (code 22). A photo is taken only after
		// both are granted.
		MPermissions.requestPermissions(this, 22, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}
	@PermissionDenied(21)
	public void requestCameraFailed() {
		ToastUtil.show(this, "用户拒绝拍照功能!");
	}
	@PermissionGrant(22)
	public void requestSdcardWriteSuccess() {
		//必须要读写手机存储权限 拍照所需
		if (chatFragment !=  null){
			// With no fragment yet, the grant is ignored.
			chatFragment.selectPicFromCamera();
		}
	}

	@PermissionDenied(22)
	public void requestSdcardWriteFailed() {
		ToastUtil.show(this, "用户拒绝读写手机存储功能!");
	}
	@PermissionGrant(20)
	public void requestRecordSuccess() {
		if (chatFragment !=  null){
			// Opens recording only when the fragment exists.
			chatFragment.showRecordView();
		}
	}
	@PermissionDenied(20)
	public void requestRecordFailed() {
		ToastUtil.show(this, "用户拒绝录音功能!");
	}
	@PermissionGrant(23)
	public void requestSdcardReadSuccess() {
		if (chatFragment !=  null){
			// Opens the local picture picker only when the fragment exists.
			chatFragment.selectPicFromLocal();
		}
	}
	@PermissionDenied(23)
	public void requestSdcardReadFailed() {
		ToastUtil.show(this, "用户拒绝读写手机存储功能!");
	}
	/* ==================权限设置==========================*/
	@Override
	protected void onResume() {
		super.onResume();
		// Page and session tracking is started here and ended in onPause.
		MobclickAgent.onPageStart( getLocalClassName());
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd( getLocalClassName());
		MobclickAgent.onPause(this);
	}
}
