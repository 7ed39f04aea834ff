/*
 * Shows one inquiry question with its replies. onCreate reads the question and doctor details from
 * the launching Intent and builds a pull-to-refresh list. A header row for the main question
 * starts hidden. Every load goes through the single QestionDetailTask, whose success callback
 * calls httpBack; httpBack fills the header through setTopViewDatas and rebuilds the adapter from
 * the reply list. The inherited healthAccount is compared with the question owner's account to set
 * showImages, which decides whether attachments appear in a grid or are replaced by a hint.
 * Tapping a grid item opens a viewer chosen by the picture type.
 */
package com.garneno.hol.android.jkda.inquiry.question;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.task.QestionDetailTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.MainActivity;
import com.garneno.hol.android.jkda.activity.UploadCaseFileViewPageActivity;
import com.garneno.hol.android.jkda.activity.healthreport.ClinicreCords;
import com.garneno.hol.android.jkda.bean.FileBean;
import com.garneno.hol.android.jkda.common.CommonActivity;
import com.garneno.hol.android.jkda.common.PageAction;
import com.garneno.hol.android.jkda.common.bean.MainQueDetailResultBean;
import com.garneno.hol.android.jkda.common.bean.PictureBean;
import com.garneno.hol.android.jkda.common.bean.QuestionBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.DateUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.encyclopedia.EncyclopediaWebView;
import com.garneno.hol.android.jkda.inquiry.consultation.my.detail.ConsultationDetailActivity;
import com.garneno.hol.android.jkda.inquiry.consultation.my.detail.DetailGridViewAdapter;
import com.garneno.hol.android.jkda.inquiry.consultation.quick.QuickConsultationActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.HealthMedicalDetailActivity;
import com.garneno.hol.android.jkda.widget.PullToRefreshBase;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 问题详情页
 */
public class QuestionDetailActivity extends CommonActivity implements View.OnClickListener, DetailGridViewAdapter.OnGridViewItemClickListener {

	private Button backButton;// 返回按钮
	private Button submitButton;
	private QuestionDetailAdapter adapter;
	private TextView timeTopTextView;
	// 头部图片父布局
	private HorizontalScrollView hsScrollView;
	private GridView gridView;
	private PullToRefreshListView pullListView;

	private LinearLayout backButtonFocusLayout;// 返回键获得焦点的背景父布局
	private TextView titleTextView;// 标题布局

	/**
	 * Reply messages handed to the adapter. It starts empty, is replaced only by a non-empty
	 * sub-message list from a response, and is set to null in clearDatas.
	 */
	private List<QuestionBean> list = new ArrayList<QuestionBean>();

	private Bundle bundle;
	private String questionId;
	/**
	 * Sent with every request. A value of 1 makes setQuestionMainTitle show the plain title
	 * without the sex and age tag.
	 */
	private int tableType;
	private int doctorId;
	private String doctorName;

	private String inquiryHealthAccount; // 问诊主人健康账号

	private TextView questionTitleTextView; // 问诊标题
	private TextView notesTexView;
	/**
	 * 用户非本人情况下：如果有图片，隐藏图片，显示提示
	 */
	private TextView hideTexView;
	/**
	 * 图片以及病历的布局
	 */
	private RelativeLayout headLinearLayout;

	private LayoutInflater layoutInflater;
	/**
	 * 是否是在本人情况下
	 * */
	private Boolean showImages = false;

	private PageAction pageAction;

	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Built on the first tap of a type-1 picture and reused on later taps. It is passed to the
	 * viewer through a static field, not an Intent extra.
	 */
	private ArrayList<FileBean> fileList = new ArrayList<FileBean>();
	/**
	 * true:来自于通知栏
	 * */
	private Boolean first = false;

	/**
	 * One task instance serves every load, and httpRun sets its parameters before each run. On
	 * failure both refresh indicators are ended so the list stops its spinner, and the error text
	 * is shown.
	 */
	private final QestionDetailTask questionDetailTask = new QestionDetailTask(this, new HttpCallback<MainQueDetailResultBean>() {
		@Override
		public void success(MainQueDetailResultBean o) {
			httpBack(o);
		}

		@Override
		public void fail(Exception e) {
			pullListView.onPullUpRefreshComplete();
			pullListView.onPullDownRefreshComplete();
			ToastUtil.show(QuestionDetailActivity.this, VolleyErrorHelper.getMessage(e, QuestionDetailActivity.this));
		}
	}, MainQueDetailResultBean.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inquiry_question_detail);

		pageAction = new PageAction();
		pageAction.setCurrentPage(1);

		bundle = getIntent().getExtras();

		questionId = bundle.getString("questionId");
		tableType = bundle.getInt("tableType");
		doctorId = bundle.getInt("doctorId");
		doctorName = bundle.getString("doctorName");
		inquiryHealthAccount = bundle.getString("inquiryHealthAccount");

		// 此参数为boolean类型,当为true时,为从通知栏进入本页面。如从通知栏进入本页面,当返回时需进入主页。
		first = bundle.getBoolean("first");
		// 是否显示隐藏的图片或病历
		if (healthAccount.equals(inquiryHealthAccount)) {
			showImages = true;
		}

		initViews();// 初始化View

		// An empty QuestionBean gives the list an adapter before any response arrives. That also
		// gives closeVoice an adapter to stop.
		setAdapter(new QuestionBean());// 先给默认的Adapter

		// The first load shows the waiting dialog; refreshes started by pulling do not.
		httpRun(CacheType.CACHE_NETWORK_BG, true);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 初始化
	 */
	private void initViews() {

		titleTextView = (TextView) findViewById(R.id.titleBarTxtValue);
		titleTextView.setText(getString(R.string.inquiry_question_detail_title));

		backButton = (Button) findViewById(R.id.titleBackButton);
		backButton.setVisibility(View.VISIBLE);

		backButtonFocusLayout = (LinearLayout) findViewById(R.id.ll_titleback);
		backButtonFocusLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);

		// 底部提交按钮
		submitButton = (Button) findViewById(R.id.btn_question_detail_submit);
		submitButton.setOnClickListener(this);

		pullListView = (PullToRefreshListView) findViewById(R.id.lv_inquiry_question_detail);

		pullListView.setPullLoadEnabled(true);
		pullListView.setScrollLoadEnabled(false);
		pullListView.setLastUpdatedLabel(new Date().toLocaleString());

		pullListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});

		// Pulling down and pulling up run the same full reload of the detail. Neither passes a
		// page number.
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				httpRun(CacheType.NETWORK_INTO_CACHE, false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				httpRun(CacheType.NETWORK_INTO_CACHE, false);
			}
		});

		layoutInflater = LayoutInflater.from(this);

		// The layout is inflated with no parent. Only its inner RelativeLayout is kept and added
		// as the list header.
		View topView = layoutInflater.inflate(R.layout.inquiry_consultation_detail_header, null);
		headLinearLayout = (RelativeLayout) topView.findViewById(R.id.ll_inquiry_consultation_detail_header);

		initTopView(headLinearLayout); // 头部视图元素获取
		// The check keeps the header from being added a second time to the ListView.
		if (pullListView.getRefreshableView().getHeaderViewsCount() == 0) {
			pullListView.getRefreshableView().addHeaderView(headLinearLayout);
		}

	}

	/**
	 * 初始化 top--第一条问题消息
	 */
	private void initTopView(View view) {
		timeTopTextView = (TextView) view.findViewById(R.id.tv_inquiry_detail_main_question_time);
		questionTitleTextView = (TextView) view.findViewById(R.id.tv_inquiry_detail_main_question_title);
		hsScrollView = (HorizontalScrollView) view.findViewById(R.id.hsv_horizontal_gridview);
		gridView = (GridView) view.findViewById(R.id.horizontal_gridview);
		notesTexView = (TextView) view.findViewById(R.id.tv_inquiry_detail_notes_msg);
		notesTexView.setVisibility(View.GONE);
		hideTexView = (TextView) view.findViewById(R.id.tv_inquiry_hide_image);
		hsScrollView.setVisibility(View.GONE);
		hideTexView.setVisibility(View.VISIBLE);
		// The header stays hidden until setTopViewDatas makes it visible with response data.
		headLinearLayout.setVisibility(View.GONE);

	}

	/**
	 * 设置详情头部消息数据
	 * 
	 * @param mainQuestion 问诊主题(父级问诊)
	 */
	private void setTopViewDatas(QuestionBean mainQuestion) {
		headLinearLayout.setVisibility(View.VISIBLE);
		// The title text set on the next line is immediately replaced by setQuestionMainTitle,
		// which adds the "问：" prefix and possibly the styled tag.
		timeTopTextView.setText(DateUtil.formatDates(mainQuestion.getTime()));
		questionTitleTextView.setText(mainQuestion.getMainMsgText());
		setQuestionMainTitle(questionTitleTextView, mainQuestion);
		if (healthAccount.equals(mainQuestion.getHealthAccount())) {
			showImages = true;
		}
		// Because && binds tighter than ||, attachments count as present if there are message
		// images, or case info, or a drugId above 0. The result has three cases: owner with
		// attachments sees the grid, others see the hint, and no attachments hides both.
		if (mainQuestion.getMsgImgs() != null && mainQuestion.getMsgImgs().size() > 0 || mainQuestion.getCaseInfo() != null && mainQuestion.getCaseInfo().size() > 0
				|| mainQuestion.getDrugId() > 0) {
			if (showImages) {
				hideTexView.setVisibility(View.GONE);
				hsScrollView.setVisibility(View.VISIBLE);
				setGridView(mainQuestion, ConsultationDetailActivity.getAllPictures(mainQuestion));
			} else {
				hsScrollView.setVisibility(View.GONE);
				hideTexView.setVisibility(View.VISIBLE);
			}
		} else {
			hsScrollView.setVisibility(View.GONE);
			hideTexView.setVisibility(View.GONE);
		}
	}

	/**
	 * 网络请求
	 * 
	 * @param cacheType 是否缓存，和缓存类型
	 * @param showDialog 是否显示等候dialog
	 */
	public void httpRun(final CacheType cacheType, Boolean showDialog) {
		try {

			questionDetailTask.setCacheType(cacheType);
			questionDetailTask.setHealthAccount(healthAccount);
			questionDetailTask.setId(questionId);
			questionDetailTask.setTableType(tableType);
			// Clearing dialogProcessor on the shared task stays in effect for later runs, since
			// nothing here sets it back.
			if (!showDialog) {
				questionDetailTask.dialogProcessor = null;
			}
			questionDetailTask.run();

		} catch (Exception e) {
			pullListView.onPullUpRefreshComplete();
			pullListView.onPullDownRefreshComplete();
			ToastUtil.show(QuestionDetailActivity.this, VolleyErrorHelper.getMessage(e, QuestionDetailActivity.this));
			e.printStackTrace();
		}
	}

	/**
	 * 网络请求回调
	 */
	public void httpBack(MainQueDetailResultBean mainQueDetailResultBean) {
		// A success value of 0 shows the server message and 1 renders the detail; other values
		// change nothing. The refresh indicators are ended below in every case, even for a null
		// response.
		if (mainQueDetailResultBean != null) {
			switch (mainQueDetailResultBean.getSuccess()) {
			case 0:
				ToastUtil.show(QuestionDetailActivity.this, mainQueDetailResultBean.getMsg());
				break;
			case 1:
				if (mainQueDetailResultBean != null && mainQueDetailResultBean.getDetail() != null) {
					QuestionBean mainQuestion = mainQueDetailResultBean.getDetail();
					setTopViewDatas(mainQuestion);
					// With no sub messages, the previous list is kept (empty on first load), so
					// the adapter never receives null from here.
					if (mainQuestion.getSubMsg() != null && mainQuestion.getSubMsg().size() > 0) {
						list = mainQuestion.getSubMsg();
					}

					// A new adapter is built on each response so it picks up the current
					// showImages and main question.
					setAdapter(mainQuestion);
				}

				break;
			default:
				break;
			}

		}

		// Runs after every callback outcome, so a pull gesture always finishes.
		pullListView.setLastUpdatedLabel(new Date().toLocaleString());
		pullListView.onPullUpRefreshComplete();
		pullListView.onPullDownRefreshComplete();
	}

	/**
	 * 设置列表适配器
	 */
	public void setAdapter(QuestionBean mainQuestion) {
		adapter = new QuestionDetailAdapter(QuestionDetailActivity.this, mainQuestion, list, showImages);
		pullListView.getRefreshableView().setAdapter(adapter);
	}

	@Override
	protected void onPause() {
		// Stopping playback on pause keeps audio from continuing while the page is not shown.
		closeVoice();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// closeVoice must run before clearDatas, which sets the adapter to null.
		closeVoice();
		clearDatas();
	}

	// 停止语音播放
	private void closeVoice() {
		if (adapter != null)
			adapter.StopVoice();
	}

	@Override
	protected void clearDatas() {
		gridView = null;
		adapter = null;
		list = null;
		bundle = null;
		questionId = null;
		tableType = 0;
		doctorId = 0;
		doctorName = null;
	}

	/**
	 * Only Back is handled here; other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// For Back, it goes to MainActivity first when the page was opened from the notification
		// bar, then finishes. The key is consumed.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			if (first) {
				Intent intent = new Intent(QuestionDetailActivity.this, MainActivity.class);
				// Index 1 is passed to MainActivity. CLEAR_TOP is added so an existing
				// MainActivity instance in the task is brought forward.
				intent.putExtra("index", 1);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			finish();
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ll_titleback:
		case R.id.titleBackButton:
			if (first) {
				Intent intent0 = new Intent(this, MainActivity.class);
				intent0.putExtra("index", 1);
				intent0.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent0);
			}

			finish();
			break;
		case R.id.btn_question_detail_submit:
			// Starts a follow-up quick consultation with type 10 and the same doctor. A null
			// doctor name is sent as an empty string.
			Intent intent2 = new Intent(QuestionDetailActivity.this, QuickConsultationActivity.class);
			Bundle mbundle = new Bundle();
			mbundle.putInt("type", 10);
			mbundle.putInt("doctorId", doctorId);
			mbundle.putString("doctorName", doctorName != null ? doctorName : "");
			intent2.putExtras(mbundle);
			startActivity(intent2);
			break;

		default:
			break;
		}
	}

	/**
	 * 动态设置GridView
	 * 
	 * @param mainQuestion 问诊主题详情
	 * @param listImgs 图片列表
	 */
	public void setGridView(QuestionBean mainQuestion, List<PictureBean> listImgs) {

		// Makes one column per picture so all items sit in one row inside the horizontal scroll
		// view. For example, 3 pictures at density 2.0 give columnWidth 150 px and totalWidth 79 *
		// 3 * 2 = 474 px, with 5 px spacing.
		int SizeX = listImgs.size();// 图片数组的大小

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density; // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）

		// 单个图片的宽度
		int columnWidth = (int) (75 * density);
		int totalWidth = (int) ((75 + 4) * SizeX * density);// 把单位由dp转换为px
		int hsw = 5;

		// 设置GridView的参数
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(totalWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		gridView.setLayoutParams(params);
		gridView.setColumnWidth(columnWidth);
		gridView.setHorizontalSpacing(hsw); // 横向间隔设置为5像素
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setNumColumns(SizeX); // 设置列表项数

		DetailGridViewAdapter adapter = new DetailGridViewAdapter(this, mainQuestion, listImgs, this);
		gridView.setAdapter(adapter);
	}

	@Override
	public void onGridViewItemClick(int position, QuestionBean mainQuestion, List<PictureBean> allPictures) {
		// position indexes allPictures, and the picture's type chooses the target. Type 1 is
		// message images, type 2 is health records, type 3 is a drug knowledge page; other types
		// do nothing.
		PictureBean pictureBean = allPictures.get(position);
		if (pictureBean.getType() == 1) {
			// fileList is built only when empty, so later taps reuse the list from the first tap.
			if (fileList == null || fileList.size() == 0) {
				getFileBeanList(mainQuestion);
			}

			UploadCaseFileViewPageActivity.listFiles = fileList;
			// fileList holds only message images. When drugId is above 0, the position is lowered
			// by one to give the viewer page; for example, position 2 opens page 1.
			if (mainQuestion.getDrugId() > 0) {
				UploadCaseFileViewPageActivity.currentPage = position - 1;
			} else {
				UploadCaseFileViewPageActivity.currentPage = position;
			}

			Intent intent = new Intent(QuestionDetailActivity.this, UploadCaseFileViewPageActivity.class);
			intent.putExtra("type", 14);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);

		} else if (pictureBean.getType() == 2) {
			// Type 2 items are split by their drawable. jkda_tijian opens
			// HealthMedicalDetailActivity and anything else opens ClinicreCords; both get the
			// structuring_id and hasDel "0".
			if (pictureBean.getResourceId() == R.drawable.jkda_tijian) {
				Intent intent = new Intent(QuestionDetailActivity.this, HealthMedicalDetailActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("hasDel", "0");
				intent.putExtra("structuring_id", pictureBean.getPictureId());
				startActivity(intent);
			} else {
				Intent intent = new Intent(QuestionDetailActivity.this, ClinicreCords.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("structuring_id", pictureBean.getPictureId());
				intent.putExtra("hasDel", "0");

				startActivity(intent);
			}
		} else if (pictureBean.getType() == 3) {
			Intent intent = new Intent(QuestionDetailActivity.this, EncyclopediaWebView.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("page", "ypzx");
			// The page URL is HTML5_HEAD followed by "knowledge/7/", the picture id and ".html".
			intent.putExtra("url", URLs.HTML5_HEAD + "knowledge/7/" + pictureBean.getPictureId() + ".html");
			startActivity(intent);
		}
	}

	/**
	 * 获得FileBean集合
	 * 
	 * @param mainQuestion 问诊主题
	 */
	public void getFileBeanList(QuestionBean mainQuestion) {
		// Needs a non-null msgImgs list. Each image's local URL fills both the file and local
		// fields, while its server URL goes into the service field.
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
	 * 设置问题主题说明
	 * 
	 * @param q_main_title 显示主题的TextView
	 * @param mainQuestion 问诊主题
	 */
	public void setQuestionMainTitle(TextView q_main_title, QuestionBean mainQuestion) {

		// If tableType is 1, only the prefixed text is shown. Otherwise the code appends sex and
		// age and styles both: sex 1 shows 男 and any other value 女; a nonzero month is shown in
		// months, otherwise age in years.
		String str = "问：" + mainQuestion.getMainMsgText();

		if (tableType == 1) {
			q_main_title.setText(str);
		} else {
			int start = str.length();
			String sex = "";
			if (mainQuestion.getSex() == 1) {
				sex = "男";
			} else {
				sex = "女";
			}
			str = str + " " + sex + " " + (mainQuestion.getMonth() != 0 ? mainQuestion.getMonth() + "月" : mainQuestion.getAge() + "岁");

			Spannable spanStr = new SpannableString(str);
			// The offsets rely on a single space and a one-character sex value. For "问：头痛", start
			// is 4 and the result is "问：头痛 男 3月"; the sex span covers 5 to 6, and the age span
			// runs from 7 to the end.
			spanStr.setSpan(new ForegroundColorSpan(Color.WHITE), start + 1, start + 1 + sex.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanStr.setSpan(new BackgroundColorSpan(Color.parseColor("#3ed086")), start + 1, start + 1 + sex.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanStr.setSpan(new ForegroundColorSpan(Color.WHITE), start + 3, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanStr.setSpan(new BackgroundColorSpan(Color.parseColor("#3ed086")), start + 3, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			q_main_title.setText(spanStr);
		}
	}

}
