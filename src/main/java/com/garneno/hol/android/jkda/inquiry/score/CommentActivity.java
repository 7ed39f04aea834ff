/*
 * An Android screen that loads the doctor linked to a question, lets the user pick one of three
 * satisfaction levels with optional text, and submits the rating. onCreate builds the views, reads
 * questionId from the launching intent and starts commentInfoTask. The task's result goes to
 * infoHttpBack, which fills in the doctor details through initDoctorInfo. Rating clicks set
 * commentType, which the text watcher also reads; together they decide whether submit is enabled.
 * Submitting runs commentSubmitTask, and submitHttpBack then opens ConsultationDetailActivity with
 * the same questionId and closes this screen.
 */
package com.garneno.hol.android.jkda.inquiry.score;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.task.CommentSubmitTask;
import com.android.volley.task.CommentTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.CommonActivity;
import com.garneno.hol.android.jkda.common.bean.CommentResultBean;
import com.garneno.hol.android.jkda.common.bean.DoctorBean;
import com.garneno.hol.android.jkda.common.utils.FileUtil;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.DialogModel;
import com.garneno.hol.android.jkda.inquiry.consultation.my.detail.ConsultationDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 评价页面
 * 
 */
public class CommentActivity extends CommonActivity implements View.OnClickListener {

	private TextView titleTextView;//标题
	private Button backButton;
	private LinearLayout backButtonFocusLayout;

	private ImageView doctorImage;//医生头像
	private TextView doctorName;//医生姓名
	private TextView doctorDepartment;//医生科室
	private TextView doctorRecommend;//医生简介
	private TextView doctorInfoMessageMore;//展开收起
	private ImageView doctorInfoMessageMoreImg;//展开收起图片
	private LinearLayout doctorInfoMessageMoreLinearLayout;//展开收起布局

	//评价等级 1 满意 2一般 3 不满意
	private ImageView commentSatisfy;//满意
	private ImageView commentCommonly;//一般
	private ImageView commentResentful;//不满意

	private Button submitButton;//提交
	private EditText commentEditText;//评价内容
	//评论类型 
	int commentType = 1;
	//问题编号 
	private int questionId;
	//医生
	private DoctorBean doctorBean = new DoctorBean();
	//评论详情布局
	private LinearLayout commentLayout;

	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Holds the doctor brief's full line count once layout has measured it; expanding the brief
	 * uses this value, and it stays 2 until then.
	 */
	private int maxInfoLines = 2;

	/**
	 * True while the doctor brief is expanded; the toggle click flips it.
	 */
	private Boolean openInfoFlag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inquiry_score_main);

		initViews();

		//问题ID
		questionId = getIntent().getExtras().getInt("questionId");

		// The load starts only after questionId is set, because infoHttpRun copies it into the
		// request.
		infoHttpRun(CacheType.CACHE_NETWORK_BG);

	}

	/**
	 * 初始化页面元素
	 */
	private void initViews() {
		titleTextView = (TextView) findViewById(R.id.titleBarTxtValue);
		titleTextView.setText(getString(R.string.score_title));

		backButton = (Button) findViewById(R.id.titleBackButton);
		backButton.setVisibility(View.VISIBLE);
		backButtonFocusLayout = (LinearLayout) findViewById(R.id.ll_titleback);
		backButtonFocusLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);

		/*********医生信息 *************/
		doctorImage = (ImageView) findViewById(R.id.iv_comment_doctor_photo);
		doctorName = (TextView) findViewById(R.id.tv_comment_doctor_name);
		doctorDepartment = (TextView) findViewById(R.id.tv_comment_doctor_department);
		doctorRecommend = (TextView) findViewById(R.id.tv_comment_doctor_recommend);
		/********** 评价等级 ************/
		commentSatisfy = (ImageView) findViewById(R.id.iv_comment_satisfy);
		commentSatisfy.setOnClickListener(this);
		commentCommonly = (ImageView) findViewById(R.id.iv_comment_commonly);
		commentCommonly.setOnClickListener(this);
		commentResentful = (ImageView) findViewById(R.id.iv_comment_resentful);
		commentResentful.setOnClickListener(this);

		/********** 评价内容 ************/
		commentEditText = (EditText) findViewById(R.id.et_comment_value);
		submitButton = (Button) findViewById(R.id.btn_comment_submit);
		submitButton.setOnClickListener(this);

		// The watcher only controls the button while "dissatisfied" (3) is selected; for 1 and 2
		// the button stays enabled whatever the text.
		commentEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (commentType == 3) {
					if (StringUtils.isNull(s.toString())) {
						submitButton.setEnabled(false);
						submitButton.setBackgroundResource(R.drawable.button_grey);
					} else {
						submitButton.setEnabled(true);
						submitButton.setBackgroundResource(R.drawable.button_orange);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// The starting icons show "satisfied" selected, matching commentType = 1.
		commentSatisfy.setImageBitmap(FileUtil.readBitMap(this, R.drawable.score_satisfy_yes));
		commentCommonly.setImageBitmap(FileUtil.readBitMap(this, R.drawable.score_commonly_no));
		commentResentful.setImageBitmap(FileUtil.readBitMap(this, R.drawable.score_resentful_no));

		commentLayout = (LinearLayout) findViewById(R.id.ll_comment_layout);
		// INVISIBLE keeps the layout's space while hiding the details until initDoctorInfo shows
		// them after a successful load.
		commentLayout.setVisibility(View.INVISIBLE);

		////////////////医生信息////////////////////////
		doctorInfoMessageMoreLinearLayout = (LinearLayout) findViewById(R.id.ll_detail_doctor_info_msg_more);
		doctorInfoMessageMoreImg = (ImageView) findViewById(R.id.iv_doctor_info_msg_more);
		doctorInfoMessageMore = (TextView) findViewById(R.id.tv_doctor_info_msg_more);
		doctorInfoMessageMoreLinearLayout.setOnClickListener(this);

	}

	/**
	 * 初始化医生信息
	 * 
	 */
	private void initDoctorInfo() {
		// Called only from infoHttpBack, and only when the response contains a doctor.
		commentLayout.setVisibility(View.VISIBLE);

		doctorName.setText(doctorBean.getName());//设置医生姓名
		// Department and rank are joined with "|" into one line of text.
		doctorDepartment.setText(doctorBean.getDepartment() + "|" + doctorBean.getRank());//设置医生的科室和等级信息

		//医生简介的文字处理
		doctorRecommend.setText(doctorBean.getBrief());
		ViewTreeObserver viewTreeObserverInfo = doctorRecommend.getViewTreeObserver();
		// The line count is known only after layout, so it is read in a global layout listener
		// that removes itself on its first call and runs once. Example: a brief that wraps to 5
		// lines sets maxInfoLines to 5, is clipped to 2 and shows the toggle; expanding later
		// restores all 5.
		viewTreeObserverInfo.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				doctorRecommend.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				maxInfoLines = doctorRecommend.getLineCount();
				if (maxInfoLines > 2) {
					doctorRecommend.setMaxLines(2);
					doctorInfoMessageMoreLinearLayout.setVisibility(View.VISIBLE);
					doctorInfoMessageMoreLinearLayout.setOnClickListener(CommentActivity.this);
				} else {
					doctorInfoMessageMoreLinearLayout.setVisibility(View.GONE);
				}
			}
		});

		// The photo is requested only for a non-empty path; otherwise the view keeps its layout
		// image.
		if (!StringUtils.isEmpty(doctorBean.getPhoto())) {
			imageLoader.displayImage(ImageUtils.getImageUrl(doctorBean.getPhoto()), doctorImage,
					FileUtil.getRoundOptions(R.drawable.common_doctor_img1, 360));
		}

	}

	/**
	 * One task instance per activity; success goes to infoHttpBack, and failure shows a toast with
	 * the message from VolleyErrorHelper.
	 */
	private final CommentTask commentInfoTask = new CommentTask(this, new HttpCallback<CommentResultBean>() {
		@Override
		public void success(CommentResultBean bean) {
			infoHttpBack(bean);
		}

		@Override
		public void fail(Exception error) {
			ToastUtil.show(CommentActivity.this, VolleyErrorHelper.getMessage(error, CommentActivity.this));
		}
	}, CommentResultBean.class);

	/**
	 * @param cacheType
	 * 网络访问获取评论对应的医生信息  -----RUNING
	 */
	private void infoHttpRun(CacheType cacheType) {
		try {
			// healthAccount is not declared in this class, so it comes from the superclass;
			// onCreate passes CACHE_NETWORK_BG.
			commentInfoTask.setCacheType(cacheType);
			commentInfoTask.setHealthAccount(healthAccount);
			commentInfoTask.setId(questionId);
			commentInfoTask.run();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * One submit task per activity; success goes to submitHttpBack, and failure shows a toast.
	 */
	private final CommentSubmitTask commentSubmitTask = new CommentSubmitTask(this, new HttpCallback<CommentResultBean>() {
		@Override
		public void success(CommentResultBean bean) {
			submitHttpBack(bean);
		}

		@Override
		public void fail(Exception error) {
			ToastUtil.show(CommentActivity.this, VolleyErrorHelper.getMessage(error, CommentActivity.this));
		}
	}, CommentResultBean.class);

	/**
	 * 网络访问提交评价满意度 ----RUNING
	 * 
	 */
	private void submitHttpRun() {
		try {
			commentSubmitTask.setHealthAccount(healthAccount);
			commentSubmitTask.setQuestionId(questionId);
			commentSubmitTask.setEvaluate(commentType);
			// The text is sent as entered and may be empty for levels 1 and 2.
			commentSubmitTask.setEvaluateContent(commentEditText.getText().toString());
			commentSubmitTask.run();
		} catch (Exception e) {

		}
	}

	/**
	 * 点击事件
	 */
	public void onClick(View v) {
		// The back button and its surrounding layout both close the screen; the rating icons and
		// submit share this handler.
		switch (v.getId()) {
		case R.id.ll_titleback:
		case R.id.titleBackButton:
			finish();
			break;
		case R.id.ll_detail_doctor_info_msg_more:
			// Collapsing clips the brief back to two lines; expanding uses the line count measured
			// after layout.
			if (openInfoFlag) {//医生信息  展开 -- 收起
				openInfoFlag = false;
				doctorRecommend.setMaxLines(2);
				doctorInfoMessageMore.setText("展开");
				doctorInfoMessageMoreImg.setBackgroundResource(R.drawable.common_zhankai);
			} else { //医生信息 收起--展开
				openInfoFlag = true;
				doctorRecommend.setMaxLines(maxInfoLines);
				doctorRecommend.setMaxLines(maxInfoLines);
				doctorInfoMessageMore.setText("收起");
				doctorInfoMessageMoreImg.setBackgroundResource(R.drawable.common_shouqi);
			}
			break;
		// Each rating case sets commentType and swaps all three icons so that only the tapped one
		// shows its selected image.
		case R.id.iv_comment_satisfy: //满意
			commentType = 1;
			commentSatisfy.setImageBitmap(FileUtil.readBitMap(this, R.drawable.score_satisfy_yes));
			commentCommonly.setImageBitmap(FileUtil.readBitMap(this, R.drawable.score_commonly_no));
			commentResentful.setImageBitmap(FileUtil.readBitMap(this, R.drawable.score_resentful_no));
			submitButton.setEnabled(true);
			submitButton.setBackgroundResource(R.drawable.button_orange);
			break;
		case R.id.iv_comment_commonly://一般
			commentType = 2;
			commentSatisfy.setImageBitmap(FileUtil.readBitMap(this, R.drawable.score_satisfy_no));
			commentCommonly.setImageBitmap(FileUtil.readBitMap(this, R.drawable.score_commonly_yes));
			commentResentful.setImageBitmap(FileUtil.readBitMap(this, R.drawable.score_resentful_no));
			submitButton.setEnabled(true);
			submitButton.setBackgroundResource(R.drawable.button_orange);
			break;
		case R.id.iv_comment_resentful: //不满意
			commentType = 3;
			commentSatisfy.setImageBitmap(FileUtil.readBitMap(this, R.drawable.score_satisfy_no));
			commentCommonly.setImageBitmap(FileUtil.readBitMap(this, R.drawable.score_commonly_no));
			commentResentful.setImageBitmap(FileUtil.readBitMap(this, R.drawable.score_resentful_yes));
			// The text is checked right away because the watcher fires only on edits, not when the
			// level changes.
			if (StringUtils.isNull(commentEditText.getText().toString())) {
				submitButton.setEnabled(false);
				submitButton.setBackgroundResource(R.drawable.button_grey);
			} else {
				submitButton.setEnabled(true);
				submitButton.setBackgroundResource(R.drawable.button_orange);
			}
			break;
		case R.id.btn_comment_submit:
			// Without a network connection no request is made and only a toast is shown.
			if (SystemUtil.checkNet(this)) {
				submitHttpRun();
			} else {
				ToastUtil.show(this, getString(R.string.common_network_error));
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 处理医生信息回参数
	 * @param bean
	 */
	private void infoHttpBack(CommentResultBean bean) {
		if (bean != null) {
			// 0 shows the server message, 1 loads the doctor, and any other code is ignored.
			switch (bean.getSuccess()) {
			case 0: // 服务器端错
				ToastUtil.show(CommentActivity.this, bean.getMsg());
				break;
			case 1: // 成功
				doctorBean = bean.getDoc();
				if (doctorBean != null) {
					initDoctorInfo();
				} else {
					ToastUtil.show(CommentActivity.this, "服务器返回数据为空，查询失败");
				}
				break;
			default:
				break;
			}
		} else {
			ToastUtil.show(CommentActivity.this, "请求服务器失败");
		}

	}

	/**
	 * 处理提交答案回参数
	 * @param bean
	 */
	private void submitHttpBack(CommentResultBean bean) {
		if (bean != null) {
			// 0 shows the server message, 1 goes straight to the detail screen, and 2 shows the
			// server message in a dialog before going there; other codes do nothing.
			switch (bean.getSuccess()) {
			case 0: // 服务器端错
				ToastUtil.show(CommentActivity.this, bean.getMsg());
				break;
			case 1: // 成功
				Intent intent = new Intent(CommentActivity.this, ConsultationDetailActivity.class);
				intent.putExtra("questionId", questionId);
				startActivity(intent);
				finish();
				break;
			case 2:
				//弹出框
				final DialogModel exitDialog = new DialogModel(CommentActivity.this, getString(R.string.dialog_title_ti_shi), bean.getMsg(),
						getString(R.string.okButton), null, null);
				exitDialog.show();
				// The detail screen opens only after the user confirms the dialog; dismissing it
				// first closes it before this activity finishes.
				exitDialog.button1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						exitDialog.dismiss();
						Intent intent = new Intent(CommentActivity.this, ConsultationDetailActivity.class);
						intent.putExtra("questionId", questionId);
						startActivity(intent);
						finish();
					}
				});
				break;
			default:
				break;
			}
		} else {
			ToastUtil.show(CommentActivity.this, "提交失败");
		}

	}

	@Override
	protected void clearDatas() {
		commentSatisfy = null;
		commentCommonly = null;
		commentResentful = null;
		doctorImage = null;
		doctorBean = null;

	}

}
