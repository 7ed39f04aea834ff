/*
 * Shows one doctor consultation: it reads the question id and chat partner from the launching
 * intent, fetches the question detail without cache on every resume, and from that detail fills a
 * header (title, question text, a strip of drug, image and case-record thumbnails) and decides
 * which action buttons are visible. The detail response also picks the body: a live ChatFragment
 * when the question has an operator and no close time, or a HistoryChatFragment when a close time
 * exists. While a live chat is shown, a timer polls the IM online flag each second and posts to a
 * main-thread handler that toggles the disconnect banner and the input bar and logs in again.
 * Runtime permission results for recording, camera and storage arrive through MPermissions and are
 * handed to the live chat fragment.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.im.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.task.ConsultationDetailTask;
import com.android.volley.task.GetMainQuestionTask;
import com.android.volley.task.IMHistoryTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.UploadCaseFileViewPageActivity;
import com.garneno.hol.android.jkda.bean.FileBean;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.bean.CaseBean;
import com.garneno.hol.android.jkda.common.bean.GetMainQuestionBean;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.MainQueDetailResultBean;
import com.garneno.hol.android.jkda.common.bean.PictureBean;
import com.garneno.hol.android.jkda.common.bean.QuestionBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.listener.ChatChangeListener;
import com.garneno.hol.android.jkda.common.utils.BadgeUtil;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.InitParamsUtils;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.inquiry.consultation.my.detail.DetailGridViewAdapter;
import com.garneno.hol.android.jkda.inquiry.consultation.quick.QuickConsultationActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.DemoHelper;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.LoginIM;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.fragment.ChatFragment;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.fragment.HistoryChatFragment;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.EvaluateDoctorActivity;
import com.garneno.hol.android.jkda.search.bean.SearchDetailParameter;
import com.garneno.hol.android.jkda.search.ui.activity.SearchDetailActivity;
import com.garneno.hol.android.jkda.search.ui.activity.SearchDetailTwoPagesActivity;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.widget.banner.HTML5Activity;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ChatActivity extends RxAppCompatActivity implements View.OnClickListener, DetailGridViewAdapter.OnGridViewItemClickListener , ChatChangeListener  {
	private ChatActivity activityInstance;
	private Context context;
	private ChatFragment chatFragment = null;
	private TextView titleTextView;
	protected String diseaseUrl;
	protected String disease2Name;
	protected String diseaseContent;
	protected String diseaseId;
	protected boolean isFromDisease;
	private Button backButton;
	private LinearLayout backButtonFocusLayout;
	private TextView gotoComment;
	private TextView findDoctorTextView;
	private View ll_contract;
	private TextView tv_disconnect;
	private TextView tv_re_submit;

	private String healthAccount;
	private IMHistoryTask imHistoryTask;

	private boolean isShowButton;

	/**
	 * Chat partner id from the "userId" extra; stays "" when that extra is absent, and onNewIntent
	 * compares new intents against it.
	 */
	String toChatUsername = "";
	/**
	 * 0 for a live chat and 1 once a history fragment is loaded; only these two values are ever
	 * assigned, and setTopViewDatas shows the comment and find-doctor buttons only while it is 0.
	 */
	private int historyType = 0;
	private int questionId = 0;
	private boolean isFromCunYu;
	private String doctorName;
	private boolean isCommended;
	private String doctorUrl;

	private TextView questionTitleTextView;
	private HorizontalScrollView hsScrollView;
	private GridView gridView;
	private TextView hideTexView;
	private LinearLayout hideQuestionLinearLayout,mainQuesitonRelativeLayout;
	private DetailGridViewAdapter gridViewAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.em_activity_chat);
		activityInstance = this;
		context=this;
		val_e=Global.sharedPreferencesRead(this,"login_val");
		// getExtras() must be non-null here, so the activity must be started with at least one
		// extra; the id defaults to 0.
		questionId=getIntent().getExtras().getInt("questionId",0);
		isFromCunYu = getIntent().getBooleanExtra("isFromCunYu", false);
		isCommended = getIntent().getBooleanExtra("isCommended", false);
		doctorName=getIntent().getStringExtra("doctorName");
		// Expects a stored IdentityBean; its health account names the current user in every
		// request and in the picture-lock check.
		IdentityBean identityBean = PreferenceHelper.load(this, IdentityBean.class);
		healthAccount=identityBean.getHealthAccount();
		doctorUrl = getIntent().getStringExtra("doctorUrl");

		// These IM* preferences are written before any chat fragment exists; httpBack later
		// overwrites IMOtherPhotoUrl with the server's doctor photo, and again from the intent in
		// the CunYu flow.
		GlobalUtil.sharedPreferencesSaveOrUpdate(context,"IMQuestionId",String.valueOf(questionId));
		GlobalUtil.sharedPreferencesSaveOrUpdate(context,"IMOtherPhotoUrl",doctorUrl!=null? ImageUtils.getImageUrl(doctorUrl, ImageUtils.ImageOrigin.Jk):"");
		GlobalUtil.sharedPreferencesSaveOrUpdate(context,"IMMyName",StringUtils.isEmpty(identityBean.getUserName())?healthAccount:identityBean.getUserName());
		isFromDisease=getIntent().getBooleanExtra("isFromDisease",false);
		diseaseUrl=getIntent().getStringExtra("diseaseUrl");
		disease2Name=getIntent().getStringExtra("disease2Name");
		diseaseContent=getIntent().getStringExtra("diseaseContent");
		diseaseId=getIntent().getStringExtra("diseaseId");
		if (getIntent().hasExtra("userId")) {
			toChatUsername=getIntent().getExtras().getString("userId");
			if(!StringUtils.isEmpty(toChatUsername)&&getIntent().hasExtra("isHistory")){
				int state = getIntent().getExtras().getInt("isHistory");
				// States 3 and 4 open the history view at once with no question bean; the detail
				// fetch started in onResume can replace it later through httpBack.
				if(state == 3 || state ==4) {
					// 历史聊天
					loadHistoryChat(toChatUsername,null);
					isShowButton = true;
				}
			}
		}

		initView();
		BadgeUtil.resetBadgeCount(getApplicationContext());

	}

	private QuestionBean mainQuestion;
	private String val_e;

	/**
	 * Binds the title bar and action views; the comment and find-doctor buttons and the disconnect
	 * banner start hidden and are revealed only by setTopViewDatas, the handlers or the IM status
	 * poll.
	 */
	private void initView(){
		titleTextView=(TextView) findViewById(R.id.titleBarTxtValue);
		titleTextView.setText(getString(R.string.inquiry_consultation_title));
		backButton=(Button) findViewById(R.id.titleBackButton);
		ll_contract = findViewById(R.id.ll_contract);
		backButton.setVisibility(View.VISIBLE);
		backButtonFocusLayout=(LinearLayout) findViewById(R.id.ll_titleback);
		backButtonFocusLayout.setOnClickListener(this);
		gotoComment=(TextView) findViewById(R.id.titleRightButton);
		gotoComment.setText(getString(R.string.inquiry_detail_goto_comment));
		gotoComment.setOnClickListener(this);
		gotoComment.setVisibility(View.GONE);
		findDoctorTextView = (TextView) findViewById(R.id.find_doctor_tv);
		findDoctorTextView.setVisibility(View.GONE);
		tv_disconnect = (TextView) findViewById(R.id.tv_disconnect);
		tv_disconnect.setVisibility(View.GONE);
		tv_re_submit = (TextView) findViewById(R.id.tv_re_submit);
		tv_re_submit.setOnClickListener(this);
		findViewById(R.id.tv_contract).setOnClickListener(this);
		// fromDetail == 1 changes only the button label; a click runs the same re-ask request
		// either way.
		if(getIntent().getIntExtra("fromDetail",0)==1){
			tv_re_submit.setText("我要向他提问");
		}
		else {
			tv_re_submit.setText("再次提问");
		}
		initMainQuestionView();
	}

	private void initMainQuestionView(){
		questionTitleTextView = (TextView) findViewById(R.id.tv_inquiry_detail_main_question_title);
		questionTitleTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
		hsScrollView = (HorizontalScrollView) findViewById(R.id.hsv_horizontal_gridview);
		gridView = (GridView) findViewById(R.id.horizontal_gridview);
		hideTexView = (TextView) findViewById(R.id.tv_inquiry_hide_image);
		// The thumbnail strip starts hidden; setTopViewDatas shows it only when the question has
		// something to show.
		hsScrollView.setVisibility(View.GONE);
		hideTexView.setVisibility(View.GONE);

		hideQuestionLinearLayout = (LinearLayout) findViewById(R.id.ll_hide_main_question);
		hideQuestionLinearLayout.setOnClickListener(this);

		mainQuesitonRelativeLayout = (LinearLayout) findViewById(R.id.ll_inquiry_consultation_detail_header);
	}

	/**
	 * <br>功能简述:设置头部的标题
	 */
	private void setTopViewDatas(){
		//当前账号与上次登录环信的账号不同时，重新登录环信
		String beforeHa = Global.sharedPreferencesRead(context,"IMHealthAccount");
		// An empty stored account skips the re-login. Only an exactly equal stored value counts
		// as the same account.
		if(!StringUtils.isEmpty(beforeHa) && !beforeHa.equals(healthAccount)){
			LoginIM.loginIMBeforeLogout(context, healthAccount);
		}
		// Pictures are unlocked only when the login flag is "1" and the question's account, passed
		// through ConvUtil.NS, equals the current health account; every other case locks them. The
		// lock goes to the grid adapter and is checked on each thumbnail tap.
		if(val_e.equals("1") && healthAccount.equals(ConvUtil.NS(mainQuestion.getHealthAccount()))){
			if(mainQuestion.getHealthAccount().equals(healthAccount)){
				isLockPic=false;
			}else {
				isLockPic=true;
			}
		}else{
			isLockPic=true;
		}
		if(!StringUtils.isEmpty(mainQuestion.getDocName())) {
			titleTextView.setText(mainQuestion.getDocName());
		}
		// Runs after the server-name check, so in the CunYu flow a non-empty doctorName from the
		// intent wins.
		if(isFromCunYu && !StringUtils.isEmpty(doctorName)){
			titleTextView.setText(doctorName);
		}

		// This plain text is replaced at once by setQuestionMainTitle with the prefixed version.
		questionTitleTextView.setText(mainQuestion.getMainMsgText());
		setQuestionMainTitle(questionTitleTextView,mainQuestion);
		if (historyType == 0 && mainQuestion.isWhetherEvaluate() && !isLockPic) {
			gotoComment.setVisibility(View.VISIBLE);
		} else {
			gotoComment.setVisibility(View.GONE);
		}

		if (historyType == 0 && StringUtils.isEmpty(mainQuestion.getOperatorId())) {
			findDoctorTextView.setVisibility(View.VISIBLE);
		} else {
			findDoctorTextView.setVisibility(View.GONE);
		}

		// The strip appears when any of images, case records or a drug id exists; e.g. no images,
		// one case record and drugId 0 gives a one-item strip.
		if ((mainQuestion.getMsgImgs() != null && mainQuestion.getMsgImgs().size() > 0)
				|| (mainQuestion.getCaseInfo() != null && mainQuestion.getCaseInfo().size() > 0)
				|| mainQuestion.getDrugId() > 0) {
			hsScrollView.setVisibility(View.VISIBLE);
			setGridView(mainQuestion, getAllPictures(mainQuestion));
		} else {
			hsScrollView.setVisibility(View.GONE);
		}

		// These state branches run after the general rules and override them: state 3 marks the
		// question as commented and hides find-doctor, state 4 can re-show the comment button,
		// state 9 only hides find-doctor.
		if(mainQuestion.getState() == 3) {//已评论
			isCommended = true;
			findDoctorTextView.setVisibility(View.GONE);
			// The contact row shows for CunYu, or when an operator is assigned and the viewer's
			// pictures are unlocked.
			if(isFromCunYu || (!StringUtils.isEmpty(mainQuestion.getOperatorId()) && !isLockPic)){
				ll_contract.setVisibility(View.VISIBLE);
			}else{
				ll_contract.setVisibility(View.GONE);
			}
		}else if(mainQuestion.getState() == 4){
			findDoctorTextView.setVisibility(View.GONE);
			if(isFromCunYu || (!StringUtils.isEmpty(mainQuestion.getOperatorId()) && !isLockPic)) {
				findDoctorTextView.setVisibility(View.GONE);
				gotoComment.setVisibility(View.VISIBLE);
				ll_contract.setVisibility(View.VISIBLE);
			} else {
				findDoctorTextView.setVisibility(View.GONE);
				gotoComment.setVisibility(View.GONE);
				ll_contract.setVisibility(View.GONE);
			}
		}else if (mainQuestion.getState() == 9) {
			findDoctorTextView.setVisibility(View.GONE);
		}

		// Applied last, so in the CunYu flow the re-ask and find-doctor buttons stay hidden
		// whatever the state.
		if(isFromCunYu){
			tv_re_submit.setVisibility(View.GONE);
			findDoctorTextView.setVisibility(View.GONE);
		}
	}

	/**
	 * Replaces any text on tv with the question prefixed by "问：" and makes tv visible.
	 */
	public void setQuestionMainTitle(TextView tv, QuestionBean questionBean){
		String question = "问：" + questionBean.getMainMsgText();
		tv.setText(question);
		tv.setVisibility(View.VISIBLE);
	}

	public void setGridView(QuestionBean mainQuestion, List<PictureBean> pictureList){
		int count = 0;
		if(pictureList != null) {
			count = pictureList.size();
		}
		// 75 is the cell width in dp, and each column reserves 4 dp more. With 3 pictures at
		// density 2.0 the grid is 3 × 79 × 2 = 474 px wide and each column 150 px; with no
		// pictures both width and column count are 0.
		int c = 75;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		// 表格所有宽度总和
		int gridviewWidth = (int) (count * (c + 4) * density);
		// 每一个网格的宽度
		int itemWidth = (int) (c * density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth,
				LinearLayout.LayoutParams.FILL_PARENT);
		gridView.setLayoutParams(params); // 重点
		gridView.setColumnWidth(itemWidth); // 重点
		gridView.setHorizontalSpacing(5); // 间距
		gridView.setStretchMode(GridView.NO_STRETCH);
		// A single row with one column per picture, so the surrounding horizontal scroll view does
		// the scrolling.
		gridView.setNumColumns(count); // 重点
		//设置adapter数据
		gridViewAdapter = new DetailGridViewAdapter(context, mainQuestion, pictureList, this);
		// The adapter takes the lock flag computed in setTopViewDatas, so this must run after
		// isLockPic is set.
		gridViewAdapter.setLockPic(isLockPic);
		gridView.setAdapter(gridViewAdapter);
	}

	/**
	 * GridView点击事件
	 * @param position，列表中选中条目索引值
	 * @param mainQuestion,问题的主体部分
	 * @param pictureList,图集列表
	 */
	@Override
	public void onGridViewItemClick(int position, QuestionBean mainQuestion, List<PictureBean> pictureList) {
		// position indexes the list from getAllPictures: a drug entry first when present, then
		// images (type 1), then case records (type 2).
		PictureBean picture = pictureList.get(position);
		switch (picture.getType()) {
			case 1:
				if (isLockPic) {
					ToastUtil.show(context,"不能查看别人的图片.");
					return ;
				}
				// fileList is built once from the question's images and reused on later taps.
				if (fileList == null || fileList.size() == 0) {
					getFileBeanList(mainQuestion);
				}
				// The viewer reads its file list and start page from static fields, so both are
				// set before it starts.
				UploadCaseFileViewPageActivity.listFiles = fileList;
				// With a drug entry first, images sit one place later, so the page shifts back by
				// one: tapping position 1 opens page 0.
				if (mainQuestion.getDrugId() > 0) {
					UploadCaseFileViewPageActivity.currentPage = position - 1;
				} else {
					UploadCaseFileViewPageActivity.currentPage = position;
				}
				Intent intent1 = new Intent(this, UploadCaseFileViewPageActivity.class);
				intent1.putExtra("type", 14);
				intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent1);
				break;
			case 2:
				if (isLockPic) {
					ToastUtil.show(context,"不能查看别人的病历.");
					return ;
				}
				if (!StringUtils.isEmpty(picture.getUrl())) {
					Intent intent = new Intent(this, HTML5Activity.class);
					intent.putExtra("url", picture.getUrl());
					intent.putExtra("title",picture.getTitle());
					startActivity(intent);
				} else {
					ToastUtil.show(ChatActivity.this,"url地址为空!");
				}
				break;
			case 3:
				// Drug entries carry the drug id as pictureId, and the detail page URL is the
				// search host plus "13/" plus that id; these entries are not locked.
				String url_ = URLs.SEARCH_HTML_HOST + "13/" + picture.getPictureId() + ".html";
				SearchDetailParameter parameter = new SearchDetailParameter();
				parameter.setType(SearchDetailActivity.SEARCH_DRUG);
				parameter.setDetailId(picture.getPictureId());
				parameter.setHtmlUrl(url_);
				parameter.setTitle(picture.getTitle());
				parameter.setHospitalName("");
				parameter.setDepartmentName("");
				parameter.setNoCollectValue(true);
				Intent intent3 = new Intent(this, SearchDetailTwoPagesActivity.class);
				intent3.putExtra("searchDetailParameter", parameter);
				startActivity(intent3);
				break;
			default:
				break;
		}
	}

	/**
	 * False until the first detail response; setTopViewDatas recomputes it from the account check.
	 */
	private boolean isLockPic = false;
	private ArrayList<FileBean> fileList = new ArrayList<FileBean>();

	/**
	 * Replaces fileList; each FileBean takes the image's local path as both file and local URL and
	 * its server URL as service URL. getMsgImgs() must be non-null.
	 */
	private void getFileBeanList(QuestionBean mainQuestion) {
		fileList = new ArrayList<FileBean>();
		for (int i = 0; i < mainQuestion.getMsgImgs().size(); i++) {
			FileBean fileBean = new FileBean();
			fileBean.setFileUrl(mainQuestion.getMsgImgs().get(i).getLocalURL());
			fileBean.setLocalUrl(mainQuestion.getMsgImgs().get(i).getLocalURL());
			fileBean.setServiceUrl(mainQuestion.getMsgImgs().get(i).getUrl());
			fileList.add(fileBean);
		}
	}

	/**
	 * Builds the strip items in display order: the drug (type 3) first if drugId > 0, then each
	 * message image as type 1, then each case record as type 2.
	 */
	public static List<PictureBean> getAllPictures(QuestionBean mainQuestion){
		List<PictureBean> list =new ArrayList<PictureBean>();
		if(mainQuestion.getDrugId()>0){
			PictureBean picture=new PictureBean();
			picture.setType(3);
			picture.setPictureId(mainQuestion.getDrugId());
			picture.setUrl(mainQuestion.getImagePath());
			picture.setLocalURL("");
			list.add(picture);
		}
		if (mainQuestion.getMsgImgs() != null) {
			for (int i = 0; i < mainQuestion.getMsgImgs().size(); i++) {
				// The question's own image beans are added as they are: their type is set to 1,
				// and a local path pointing to a missing file is cleared to "".
				PictureBean picture = mainQuestion.getMsgImgs().get(i);
				if (!StringUtils.isEmpty(picture.getLocalURL())) {
					File fileTemp = new File(picture.getLocalURL());
					if (!fileTemp.exists()) {
						picture.setLocalURL("");
					}
				}
				picture.setType(1);
				list.add(picture);
			}
		}
		if(mainQuestion.getCaseInfo()!=null){
			for (int i = 0; i < mainQuestion.getCaseInfo().size(); i++) {
				CaseBean bean=mainQuestion.getCaseInfo().get(i);
				PictureBean picture=new PictureBean();
				picture.setType(2);
				picture.setPictureId(bean.getCaseId());
				// A case URL without "http" is taken as relative and prefixed with the H5 host;
				// getUrl() must be non-null.
				picture.setUrl(bean.getUrl().contains("http") ? bean.getUrl() : URLs.HOST_JKDA_J_H5 + bean.getUrl());
				// caseType 1 to 4 each pick their own icon; any other value falls back to the
				// type-3 icon.
				if(bean.getCaseType()==1){
					picture.setResourceId(R.drawable.jkda_bingi);
				}else if(bean.getCaseType()==2){
					picture.setResourceId(R.drawable.jkda_chufang);
				}else if(bean.getCaseType()==3){
					picture.setResourceId(R.drawable.jkda_tijian);
				}else if(bean.getCaseType()==4){
					picture.setResourceId(R.drawable.jkda_huayandan);
				}else{
					picture.setResourceId(R.drawable.jkda_tijian);
				}
				list.add(picture);
			}
		}
		return list;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the connection poll so no more status messages are produced after the screen is
		// destroyed.
		stopTimes();
		activityInstance = null;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// make sure only one chat activity is opened
		String username = intent.getStringExtra("userId");
		// A null or different userId finishes this screen and starts a fresh one with the new
		// intent; only the same partner reuses it.
		if (toChatUsername.equals(username))
			super.onNewIntent(intent);
		else {
			finish();
			startActivity(intent);
		}

	}

	/**
	 * Empty body, so the default back action does not run here; onKeyDown finishes the activity
	 * for the back key instead.
	 */
	@Override
	public void onBackPressed() {
	}

	public String getToChatUsername(){
		return toChatUsername;
	}

	private boolean isExit =false;
	private boolean isLoginIM = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_contract:
				InitParamsUtils.dialPhone(ChatActivity.this);
				break;
			case R.id.tv_re_submit:
				// Records the tap, then asks the server whether this doctor already has an open
				// question; the callback of getMainQuestionTask decides where to go.
				StatisticsEventDao.insert(StatisticsEventEnum.WENTIXINAGQING_TIWEN_CLICK,this);//问题详情-提问
				QuestionHttpRun(CacheType.NO_CACHE, false);
				break;
			case R.id.ll_titleback:
				// isExit makes mHandler ignore any poll results still queued after this.
				isExit=true;
				finish();
			break;
			case R.id.ll_hide_main_question:
				// Toggles the question header between shown and hidden.
				mainQuesitonRelativeLayout.setVisibility(
						mainQuesitonRelativeLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
			break;
			case R.id.titleRightButton://跳转至评论页面
				Intent intent=new Intent(this, EvaluateDoctorActivity.class);
				intent.putExtra("EVALUTE_TYPE",0);//跳转至评论页面
				intent.putExtra("QUESTION_ID",String.valueOf(questionId));
				intent.putExtra("FROM","CHAT");
				if(isFromCunYu){
					intent.putExtra("userId", toChatUsername);
					intent.putExtra("doctorName", doctorName);
					intent.putExtra("isFromCunYu", isFromCunYu);
					intent.putExtra("doctorUrl", doctorUrl);
				}
				startActivity(intent);
				// Finishing after opening the evaluation page means returning from it does not
				// land back here.
				finish();

				break;
		}

	}

	/**
	 * <br>功能简述:处理问题详情请求的返回
	 * @param result
	 */
	public void httpBack(MainQueDetailResultBean result) {
		// success 0 shows the server message, 1 with a detail updates the screen; a null result or
		// any other code is ignored.
		if (result != null) {
			switch (result.getSuccess()) {
				case 0:
					ToastUtil.show(this, result.getMsg());
					break;
				case 1:
					if (result != null && result.getDetail() != null) {
						// mainQuestion must be assigned before setTopViewDatas, which reads it
						// throughout.
						mainQuestion = result.getDetail();
						setTopViewDatas();
						GlobalUtil.sharedPreferencesSaveOrUpdate(context,"IMOtherPhotoUrl",mainQuestion.getDocPhoto()!=null? ImageUtils.getImageUrl(mainQuestion.getDocPhoto(), ImageUtils.ImageOrigin.Jk):"");
						GlobalUtil.sharedPreferencesSaveOrUpdate(context,"IMOtherName",StringUtils.isEmpty(mainQuestion.getDocName())?toChatUsername:mainQuestion.getDocName());
						GlobalUtil.sharedPreferencesSaveOrUpdate(context,"IMMyPhotoUrl",StringUtils.isEmpty(mainQuestion.getInquiryerPhoto())? "":ImageUtils.getImageUrl(mainQuestion.getInquiryerPhoto(), ImageUtils.ImageOrigin.Jk));

						// In the CunYu flow the intent's partner and doctor name replace the
						// server's operator and doctor name; this runs after setTopViewDatas, so
						// later calls such as QuestionHttpRun see these values.
						if(isFromCunYu){
							mainQuestion.setOperatorId(toChatUsername);
							mainQuestion.setDocName(doctorName);
							GlobalUtil.sharedPreferencesSaveOrUpdate(context,"IMOtherPhotoUrl",doctorUrl!=null? ImageUtils.getImageUrl(doctorUrl, ImageUtils.ImageOrigin.Jk):"");
						}
						String closetime=result.getDetail().getCloseTime();
						String to=result.getDetail().getOperatorId();
						// No operator means no chat body is loaded. Without a close time the chat
						// is live; with one it is shown as history, and since historyType is only
						// 0 or 1 that branch always runs.
						if(!StringUtils.isEmpty(to)){
							if(StringUtils.isEmpty(closetime)){
								loadChat(to,mainQuestion);
							}else if(historyType == 0
									|| historyType == 1){
								loadHistoryChat(to,mainQuestion);
							}
						}
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * <br>功能简述:加载环信聊天
	 * @param to 聊天对象
	 */
	private void loadChat(String to, QuestionBean questionBean){
		// Does nothing once the activity is finishing.
		if(!isFinishing()) {
			historyType = 0;
			chatFragment = new ChatFragment();
			if(isFromCunYu && !isCommended) {
				chatFragment.setChatChangeListener(this);
			}
			//pass parameters to chat fragment
			Bundle bundle = new Bundle();
			bundle.putInt("historyType",0);
			// Non-CunYu operators are addressed in the IM layer with an "op_" prefix; e.g.
			// operator 123 becomes "op_123".
			bundle.putString("userId", isFromCunYu ? to : "op_" + to);
			bundle.putSerializable("questionBean", questionBean);
			bundle.putInt("questionId",questionId);
			bundle.putBoolean("isFromCunYu", isFromCunYu);
			bundle.putInt("state", mainQuestion != null ? mainQuestion.getState() : 0);
			chatFragment.setArguments(bundle);
			// commitAllowingStateLoss avoids the exception a plain commit throws after state is
			// saved, which can happen because this runs from a network callback.
			getSupportFragmentManager().beginTransaction().replace(R.id.container, chatFragment).commitAllowingStateLoss();
			// Set again unconditionally, so the live chat always reports to this activity whatever
			// the CunYu check above decided.
			chatFragment.setChatChangeListener(this);
			// Each call schedules one more polling task on the shared timer.
			checkIMDisconnect(); //判断环信是否断开
		}
	}

	/**
	 * <br>功能简述:加载环信聊天记录
	 * @param to 聊天对象
	 */
	private void loadHistoryChat(String to, QuestionBean questionBean){
		if(!isFinishing()) {
			historyType = 1;
			// chatFragment is not updated here, so the permission handlers keep using any earlier
			// live fragment, or do nothing when it is null.
			HistoryChatFragment historyChatFragment = new HistoryChatFragment();
			// The history fragment gets the listener only in the CunYu flow before a comment
			// exists, and no disconnect polling is started for it.
			if(isFromCunYu && !isCommended) {
				historyChatFragment.setChatChangeListener(this);
			}
			Bundle bundle = new Bundle();
			bundle.putInt("historyType",1);
			bundle.putString("userId", isFromCunYu ? to : "op_" + to);
			bundle.putInt("questionId",questionId);
			bundle.putBoolean("isFromCunYu", isFromCunYu);
			bundle.putSerializable("questionBean", questionBean);
			bundle.putInt("state", mainQuestion != null ? mainQuestion.getState() : 0);
			historyChatFragment.setArguments(bundle);
			if(!isFinishing()) {
				getSupportFragmentManager().beginTransaction().replace(R.id.container, historyChatFragment).commitAllowingStateLoss();
			}
		}
	}

	public void getQuestionhttpRun(CacheType type, Boolean isneedProcessor){
		try {
			// One task instance serves every fetch; once dialogProcessor is set to null it stays
			// null for later runs.
			detailTask.setCacheType(type);
			detailTask.setHealthAccount(healthAccount);
			detailTask.setId(questionId);
			if(!isneedProcessor) {
				detailTask.dialogProcessor = null;
			}
			detailTask.setIsMonopolize(true);
			detailTask.run();
		} catch (Exception e) {
			ToastUtil.show(this, VolleyErrorHelper.getMessage(e, this));
			e.printStackTrace();
		}
	}

	/**
	 * Built during field initialization, before onCreate; the callbacks read context only when
	 * they fire, after onCreate has set it.
	 */
	private final ConsultationDetailTask detailTask = new ConsultationDetailTask(this,new HttpCallback<MainQueDetailResultBean>() {

		@Override
		public void success(MainQueDetailResultBean result) {
			httpBack(result);
		}

		@Override
		public void fail(Exception error) {
			ToastUtil.show(context, VolleyErrorHelper.getMessage(error, context));
		}
	} , MainQueDetailResultBean.class);

	@Override
	protected void onResume() {
		super.onResume();
		if(!isFinishing()){
			// Runs on every resume without cache, so coming back from another screen refreshes the
			// header and reloads the chat body through httpBack.
			getQuestionhttpRun(CacheType.NO_CACHE, false);
			MobclickAgent.onPageStart(this.getLocalClassName());
			MobclickAgent.onResume(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getLocalClassName());
		MobclickAgent.onPause(this);
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
	                                       int[] grantResults) {
		// MPermissions dispatches by request code to the @PermissionGrant and @PermissionDenied
		// methods below.
		MPermissions.onRequestPermissionsResult(this, requestCode,permissions, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@PermissionGrant(21)
	public void requestCameraSuccess(){
		// A camera grant (21) chains a storage-write request (22); the camera opens only when that
		// second grant also arrives.
		MPermissions.requestPermissions(this, 22,Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	@PermissionDenied(21)
	public void requestCameraFailed(){
		ToastUtil.show(this,"您的相机访问权限没有打开, 请前往设置页面打开相机访问权限");
	}

	@PermissionGrant(22)
	public void requestSdcardWriteSuccess(){
		// The camera, recorder and photo picker all go through the live chat fragment; with none
		// loaded the grant does nothing.
		if(chatFragment != null) {
			chatFragment.selectPicFromCamera();
		}
	}

	@PermissionDenied(22)
	public void requestSdcardWriteFailed(){
		ToastUtil.show(this,"您的SD卡的访问权限没有打开, 请前往设置页面打开SD卡访问权限");
	}

	@PermissionGrant(20)
	public void requestRecordSuccess(){
		if(chatFragment != null) {
			chatFragment.showRecordView();
		}
	}

	@PermissionDenied(20)
	public void requestRecordFailed(){
		ToastUtil.show(this,"您的麦克风权限没有打开, 请前往设置页面打开麦克风权限");
	}

	@PermissionGrant(23)
	public void requestSdcardReadSuccess(){
		if(chatFragment != null) {
			chatFragment.selectPhotos();
		}
	}

	@PermissionDenied(23)
	public void requestSdcardReadFailed(){
		ToastUtil.show(this,"您的SD卡的访问权限没有打开, 请前往设置页面打开SD卡访问权限");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key finishes here because onBackPressed has an empty body.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void notifyCommendShow() {
		// Posts to the handler instead of touching the view directly, so the button change runs on
		// the handler's thread.
		handler.sendEmptyMessage(0);

	}

	@Override
	public void notifyListFinished() {
		// Sends the disease card at most once per activity, and only for entries from a disease
		// page; isFirstTime blocks repeats when the list finishes again.
		if(isFromDisease && isFirstTime) {
			isFirstTime = false;
			chatFragment.sendDiseaseMessage(disease2Name, diseaseContent, diseaseUrl, diseaseId);
		}
	}

	/**
	 * Created while the activity is built, so its messages run on that thread; message 0 reveals
	 * the comment button.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					gotoComment.setVisibility(View.VISIBLE);
					break;

				default:
					break;
			}
		}

	};


	/**
	 * 请求再次提问
	 * @param type
	 * @param isneedProcessor
	 */
	public void QuestionHttpRun(CacheType type, Boolean isneedProcessor){
		try {
			getMainQuestionTask.setCacheType(type);
			getMainQuestionTask.setHealthAccount(healthAccount);
			// Needs mainQuestion from a detail response; before one arrives, reading the doctor id
			// throws and lands in the catch below.
			getMainQuestionTask.setDocId(String.valueOf(mainQuestion.getDocId()));
			getMainQuestionTask.setOperatorId(mainQuestion.getOperatorId());
			if(!isneedProcessor) {
				getMainQuestionTask.dialogProcessor = null;
			}
			getMainQuestionTask.run();
		} catch (Exception e) {
			ToastUtil.show(this, VolleyErrorHelper.getMessage(e, this));
			e.printStackTrace();
		}
	}
	/**
	 * 再次提问
	 */
	private final GetMainQuestionTask getMainQuestionTask = new GetMainQuestionTask(this,
			new HttpCallback<GetMainQuestionBean>() {
				@Override
				public void success(GetMainQuestionBean result) {
					// A returned id without "null" means an open question exists, and its chat
					// opens with the same operator; otherwise a quick consultation of type 10
					// starts for this doctor. Either way this screen finishes.
					if (result.getSuccess() == 1) {//success
						if(result.getQuestionId()!=null&&!result.getQuestionId().contains("null")){
							Intent intent = new Intent(context, ChatActivity.class);
							intent.putExtra("questionId", Integer.parseInt(result.getQuestionId()));
							intent.putExtra("userId", mainQuestion.getOperatorId());
							intent.putExtra("questionType",2);
							startActivity(intent);
						}else {
							Intent intent = new Intent(context, QuickConsultationActivity.class);
							Bundle bundle = new Bundle();
							// 给快速咨询类传入当前类型、医生ID、医生姓名
							bundle.putInt("type", 10);
							bundle.putInt("doctorId", mainQuestion.getDocId());
							intent.putExtra("operatorId", mainQuestion.getOperatorId());
							bundle.putString("doctorName", mainQuestion.getDocName() == null ? "" : mainQuestion.getDocName());
							intent.putExtras(bundle);
							startActivity(intent);
						}
						finish();
					} else {
						ToastUtil.show(context, result.getMsg() != null ? result.getMsg() : "获取数据失败.");
					}
				}

				@Override
				public void fail(Exception error) {
					ToastUtil.show(context, VolleyErrorHelper.getMessage(error, context));
				}
			}, GetMainQuestionBean.class);
	private boolean isFirstTime = true;

	/**
	 * Applies the IM status posted by the polling task: 0 means online, 1 offline.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if(isExit)
				return;
			switch (msg.what) {
				case 0:// 连接正常
					tv_disconnect.setVisibility(View.GONE);
					if(chatFragment != null) {
						chatFragment.showInputMenu(View.VISIBLE);
					}
					isLoginIM = false;
					break;
				case 1:// 连接断开
					tv_disconnect.setVisibility(View.VISIBLE);
					if(chatFragment != null) {
						chatFragment.showInputMenu(View.GONE);
					}
					// isLoginIM allows one re-login per outage: offline ticks 1, 1, 1 log in once,
					// and the next online tick re-arms it.
					if(!isLoginIM){
						isLoginIM = true;
						// 连接错误时，再次登录环信
						LoginIM.loginIMBeforeLogout(context,healthAccount);
					}
					break;

				default:
					break;
			}
		}
	};
	private Timer mTimer;
	private TimerTask mTimerTask;

	/**
	 * Checks DemoHelper's online flag every second after a one-second delay on the timer thread
	 * and forwards the result to mHandler, which makes the view changes.
	 */
	private void checkIMDisconnect(){
		if(mTimer == null){
			mTimer = new Timer();
		}
		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				if(DemoHelper.getInstance().isUserOnLine) {
					mHandler.sendEmptyMessage(0);
				}else {
					mHandler.sendEmptyMessage(1);
				}
			}
		};
		mTimer.schedule(mTimerTask, 1000, 1000);
	}

	private void stopTimes() {
		if(mTimer != null) {
			// Timer.cancel drops every task scheduled on this timer; the latest task is cancelled
			// as well.
			mTimer.cancel();
		}
		if(mTimerTask != null) {
			mTimerTask.cancel();
		}
	}
}
