/*
 * Shows one consultation question with its follow-up messages, and lets the user send text or
 * voice follow-ups, view attachments, and go on to re-ask or rate. A single ConsultationDetailTask
 * loads the detail; httpBack stores the counters and main question, setTopViewDatas picks which
 * header, progress and footer views show for the question's state, and setAdapter fills the list.
 * Voice capture is driven by the microphone touch listener, with two timers. One counts seconds
 * for recording or preview playback, and the other samples amplitude every 100 ms for the level
 * bars. Sending runs on a worker thread and reports back through a Handler, which reloads the
 * detail. A broadcast carrying this question's id also triggers a delayed reload.
 */
package com.garneno.hol.android.jkda.inquiry.consultation.my.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.task.ConsultationDetailTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.UploadCaseFileViewPageActivity;
import com.garneno.hol.android.jkda.activity.healthreport.ClinicreCords;
import com.garneno.hol.android.jkda.bean.FileBean;
import com.garneno.hol.android.jkda.common.CommonActivity;
import com.garneno.hol.android.jkda.common.bean.CaseBean;
import com.garneno.hol.android.jkda.common.bean.MainQueDetailResultBean;
import com.garneno.hol.android.jkda.common.bean.PictureBean;
import com.garneno.hol.android.jkda.common.bean.QuestionBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.DateUtil;
import com.garneno.hol.android.jkda.common.utils.FileTools;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.encyclopedia.EncyclopediaWebView;
import com.garneno.hol.android.jkda.inquiry.SendMessageResultBean;
import com.garneno.hol.android.jkda.inquiry.apothecary.VoiceView;
import com.garneno.hol.android.jkda.inquiry.consultation.CommonSendQuestionsTask;
import com.garneno.hol.android.jkda.inquiry.consultation.drug.DrugConsultationActivity;
import com.garneno.hol.android.jkda.inquiry.consultation.my.MyConsultationActivity;
import com.garneno.hol.android.jkda.inquiry.consultation.my.detail.DetailGridViewAdapter.OnGridViewItemClickListener;
import com.garneno.hol.android.jkda.inquiry.consultation.quick.QuickConsultationActivity;
import com.garneno.hol.android.jkda.inquiry.mulpicture.MulPictureActivity;
import com.garneno.hol.android.jkda.inquiry.score.CommentActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.HealthMedicalDetailActivity;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.widget.AppLoadingDialog;
import com.garneno.hol.android.jkda.widget.PullToRefreshBase;
import com.garneno.hol.android.jkda.widget.PullToRefreshBase.OnRefreshListener;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Most views and the recording state live in fields because the touch listeners, timers, Handler
 * and network callback all read and change them from separate callbacks. This screen acts as the
 * click listener for its own buttons and for the attachment strip.
 */
public class ConsultationDetailActivity extends CommonActivity implements OnClickListener,OnGridViewItemClickListener {


	/**
	 * Broadcast action listened for by MessageReceiver. A sender must put an int extra
	 * "resourceId" equal to this screen's questionId, or the broadcast is ignored.
	 */
	public final static String CONSULTATION_DETAIL_ACTION = "com.garneno.hol.android.jkda.ConsultationDetailActivity";
	
	private TextView titleTextView,gotoComment,notesTexView;
	private ImageView triageImageView,askImageView,commentImageView;
	private TextView triageTextView,askTextView,commentTextView,triageLineTextView,askLineTextView;
	private PullToRefreshListView pullListView;
	private ConsultationDetailAdapter adapter;
	private RelativeLayout headLinearLayout;
	private LinearLayout triageLinearLayout,replayAndCommentLinearLayout;
	private LayoutInflater layoutInflater;
	private List<QuestionBean> list = new ArrayList<QuestionBean>();
	private Button backButton,cancelButton,sendButton,commentSubmit,subQuestionSubmit;
	private LinearLayout backButtonFocusLayout;
	private ImageView photoTopImageView,voiceTopImageView,keyboardTopImageView,voiceBottomImageView,playBottomImageView,delButtomImageView,playImageView,stopImageView;
	private EditText contentEditText;
	private TextView timeTopTextView,questionTitleTextView,hideTexView;
	private HorizontalScrollView hsScrollView;
	private GridView gridView;
	private DetailGridViewAdapter gridViewAdapter;
	private LinearLayout bottomMainLinearLayout,speedLinearLayout,replayLinearLayout;
	private RelativeLayout  bottomRelativeLayout,playBottomRelativeLayout,bottomTopRelativeLayout;
	private LinearLayout bottomVoiceLeftLinearLayout,bottomVoiceRightLinearLayout;
	private TextView actionTextView,playTimeTextView,freeQuestionNum,closeOrFinishTextView;
	private View  linkLineView;
	private VoiceView leftVoiceView,rightVoiceView;
	private TextView  endMessage1,endMessage2;
	private LinearLayout endConsultationLinearLayout;
	private Button reSubmitButton,reSubmitOnlyButton;
	/**
	 * actionDBs holds the last ten bar heights, newest at index 0. Both VoiceViews are given this
	 * same array, so one shift in updateActionTimeTextView changes both.
	 */
	private int actionTextViewCount = 10,actionDBs[] = new int[actionTextViewCount];
	/**
	 * voiceStatus is set while the finger moves and read when it lifts: 0 sends the recording, 1
	 * keeps it for preview, 2 deletes it. inquiryerId and questionType are copied from the main
	 * question in setTopViewDatas.
	 */
	private int voiceStatus = 0,inquiryerId,questionType;
	/**
	 * While true, the per-second tick still counts but stops rewriting the hold-to-talk text and
	 * showing the level bars. It is set when the finger is over the play or delete target, or
	 * after release.
	 */
	private boolean  isPauseActionTime = false;
	private AppLoadingDialog dialog;


	
	private MediaRecorder mRecorder = null;
	/**
	 * timer and task drive the one-second tick, and actiontimer and actiontask drive the 100 ms
	 * amplitude sample. Each pair is nulled on stop so the next start builds fresh objects,
	 * because a cancelled java.util.Timer can't be scheduled again.
	 */
	private Timer timer,actiontimer;
	private MyTimerTask task;
	private ActionTimerTask actiontask;
	private MediaPlayer mPlayer = null;
	/**
	 * second counts recorded seconds and is also the audio length that is sent. playVoiceSecond
	 * counts preview playback. showSecondType tells MyTimerTask which one to advance: 0 for
	 * recording, 1 for playback.
	 */
	private int second = 0,playVoiceSecond = 0,showSecondType = 0;
	/**
	 * Set by startVoice to a new file for each press, and reset to "" after a send or cancel.
	 */
	private String voiceFilePath;
	private MessageReceiver mMessageReceiver;
	/**
	 * questionId comes from the launching intent and identifies both the detail request and the
	 * follow-ups. type is the caller's code; 17 makes back just finish, and any other value
	 * returns to MyConsultationActivity.
	 */
	private int questionId,type;
	private QuestionBean mainQuestion;
	/**
	 * replayTimes is the response's num value, the number of follow-ups left, which chooses the
	 * footer. waitTime is inserted into the waiting notes as minutes.
	 */
	private int replayTimes,waitTime;
	/**
	 * BASE divides the raw recorder amplitude before it is turned into decibels. SPACE is the
	 * delay in milliseconds between amplitude samples.
	 */
	private int BASE = 600,SPACE = 100; 
	/**
	 * 60 000 ms limit handed to MediaRecorder.setMaxDuration. MyTimerTask also ends recording on
	 * its own once 60 seconds are counted.
	 */
	private static final int MAX_LENGTH = 1000 * 60;
	/**
	 * Built from the message images on the first image tap, then handed to
	 * UploadCaseFileViewPageActivity through its static listFiles field.
	 */
	private ArrayList<FileBean> fileList = new ArrayList<FileBean>();
	/**
	 * Extra fields sent with every follow-up. InitData gives their defaults, and SendMessage
	 * overwrites audioSize and fileType before each send.
	 */
	private String audioSize,diaHospital,diaSection,fileType,isDiagnostic;
	public String diseaseName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inquiry_consultation_detail);
		// Continues only when the stored "login_val" preference is "1". Otherwise it opens the
		// login screen with type 14 and finishes, and none of the views are bound.
		if("1".equals(GlobalUtil.sharedPreferencesRead(this, "login_val"))){
			questionId = getIntent().getExtras().getInt("questionId");
			type = getIntent().getExtras().getInt("type");
			initViews();
			InitBottomView();
			InitData();
			// The loading dialog is dismissed by httpBack or by the failure paths of httpRun and
			// detailTask through closeDialog.
			showDialog("正在操作, 请等待...");
			httpRun(CacheType.CACHE_NETWORK_BG,false);
		}else{
			Intent intent = new Intent(this, LoginTabsActivity.class);
			intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);  
			intent.putExtra("type",14);
			startActivity(intent);
			finish();
		}
		// Registered in both branches, so onDestroy's unregisterReceiver always has a receiver to
		// remove.
		registerMessageReceiver();
	}
	
	/**
	 * Defaults for a text follow-up with no audio. SendMessage changes fileType to "0" or "2" and
	 * sets audioSize from second.
	 */
	private void InitData() {
		audioSize = "0";
		diaHospital = "";
		diaSection = "";
		fileType = "1";
		isDiagnostic = "0";
		diseaseName = "";
	}

	/**
	 * stopVoice(1) must run first: it stops and releases the recorder and deletes the unfinished
	 * file, which it can only do while mRecorder is still set. Then the local preview player and
	 * any playback in the list adapter are stopped, and the player is released so the next
	 * PlayVoice creates a new one.
	 */
	private void closeVoice(){
		stopVoice(1);
		StopVoice();

		if(adapter!=null){
			adapter.StopVoice();
		}
		mRecorder = null;
		if(mPlayer!=null){
			mPlayer.release();
		}
		mPlayer = null;
	}
	@Override
	protected void onResume() {
			// Reloads without cache every time the screen comes to the front. On first launch this
			// follows the request started in onCreate, so two loads are issued.
			httpRun(CacheType.NO_CACHE,false);
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		// Releases the microphone and the player whenever the screen leaves the foreground, and
		// discards any recording in progress.
		closeVoice();
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// playImageView is set only when the logged-in branch of onCreate bound the bottom views.
		// closeVoice touches those views, so it is skipped after the login redirect.
		if(playImageView != null){
			closeVoice();
		}
		// clearDatas nulls list, which makes any response arriving after this point skip the data
		// update in httpBack.
		clearDatas();
		unregisterReceiver(mMessageReceiver);
	}
	
	private void initViews() {
		titleTextView = (TextView) findViewById(R.id.titleBarTxtValue);
		titleTextView.setText(getString(R.string.inquiry_consultation_title));
		
		backButton = (Button) findViewById(R.id.titleBackButton);
		backButton.setVisibility(View.VISIBLE);
		backButtonFocusLayout = (LinearLayout) findViewById(R.id.ll_titleback); 
		backButtonFocusLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		
		gotoComment = (TextView) findViewById(R.id.titleRightButton);
		gotoComment.setText(getString(R.string.inquiry_detail_goto_comment));
		gotoComment.setVisibility(View.VISIBLE);
		gotoComment.setOnClickListener(this);
		
		// Hidden right after setup; setTopViewDatas shows it only in the state branch that allows
		// commenting.
		gotoComment.setVisibility(View.GONE);
		speedLinearLayout = (LinearLayout)findViewById(R.id.ll_consultation_detail_speed);
		speedLinearLayout.setVisibility(View.GONE);
		triageLinearLayout = (LinearLayout) findViewById(R.id.ll_inquiry_detail_header_second);
		triageImageView = (ImageView) findViewById(R.id.iv_inquiry_detail_header_second);
		triageTextView = (TextView) findViewById(R.id.tv_inquiry_detail_header_second);
		triageLineTextView = (TextView) findViewById(R.id.tv_inquiry_detail_header_second_line);
		askImageView = (ImageView) findViewById(R.id.iv_inquiry_detail_header_three);
		askTextView = (TextView) findViewById(R.id.tv_inquiry_detail_header_three);
		askLineTextView = (TextView) findViewById(R.id.tv_inquiry_detail_header_three_line);
		commentImageView = (ImageView) findViewById(R.id.iv_inquiry_detail_header_four);
		commentTextView = (TextView) findViewById(R.id.tv_inquiry_detail_header_four);
		pullListView = (PullToRefreshListView) findViewById(R.id.lv_consultation_detail_list);
		// Pull down and pull up both reload the whole detail with NETWORK_INTO_CACHE. There is no
		// paging, and httpBack ends both refresh indicators.
		pullListView.setPullLoadEnabled(true);
		pullListView.setScrollLoadEnabled(false);
		pullListView.getRefreshableView().setOnItemClickListener(new OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

					}
				});
		
		pullListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				httpRun(CacheType.NETWORK_INTO_CACHE,false);
			}

			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				httpRun(CacheType.NETWORK_INTO_CACHE,false);
			}
		});
		layoutInflater = LayoutInflater.from(this);
		// The header is inflated without a parent, and its inner RelativeLayout becomes the list
		// header. The count check keeps it from being added twice.
		View oldview = layoutInflater.inflate(R.layout.inquiry_consultation_detail_header, null);
		headLinearLayout = (RelativeLayout) oldview.findViewById(R.id.ll_inquiry_consultation_detail_header);
		initTopView(headLinearLayout);
		if (pullListView.getRefreshableView().getHeaderViewsCount() == 0) {
			pullListView.getRefreshableView().addHeaderView(headLinearLayout);
		}
	    // Binds the footer views that setTopViewDatas writes to, so it has to run before the first
	    // response arrives.
	    initFootviews();
	}

	private void InitBottomView() {
		photoTopImageView =(ImageView)findViewById(R.id.bottom_photo_top_img);
		photoTopImageView.setOnClickListener(this);
		voiceTopImageView =(ImageView)findViewById(R.id.bottom_voice_top_img);
		voiceTopImageView.setOnClickListener(this);
		keyboardTopImageView =(ImageView)findViewById(R.id.bottom_keyboard_top_img);
		keyboardTopImageView.setVisibility(View.GONE);
		keyboardTopImageView.setOnClickListener(this);
		contentEditText =(EditText)findViewById(R.id.bottom_content_top_edt);
		contentEditText.addTextChangedListener(new TextWatcher() {  
		       @Override    
		       public void onTextChanged(CharSequence s, int start,    
		               int before, int count) {  
		    	   // Space characters are removed before the length check, so text made only of
		    	   // spaces still counts as empty and keeps the submit button hidden.
		    	   String content = s.toString().replaceAll(" ", "").replaceAll(" ", "");
		    	  if(content.length()>0){
		    		  subQuestionSubmit.setVisibility(View.VISIBLE);
		    		  voiceTopImageView.setVisibility(View.GONE);
		    	  }else{
		    		  subQuestionSubmit.setVisibility(View.GONE); 
		    		  // The voice button comes back only in text mode, where the keyboard toggle
		    		  // is hidden. In voice mode that toggle is visible and takes its place.
		    		  if(keyboardTopImageView.getVisibility()==View.GONE){
		    			  voiceTopImageView.setVisibility(View.VISIBLE);
		    		  }
		    	  }
		       }    
		       
		       @Override    
		       public void beforeTextChanged(CharSequence s, int start, int count,    
		               int after) {   
		           
		       }    
		       
		       @Override    
		       public void afterTextChanged(Editable s) {    
		            
		       }    
		   }); 
		subQuestionSubmit =(Button)findViewById(R.id.btn_sub_question_submit);
		subQuestionSubmit.setOnClickListener(this);
		actionTextView = (TextView)findViewById(R.id.bottom_action_txt);
		actionTextView.setText("按住说话");
		bottomMainLinearLayout = (LinearLayout)findViewById(R.id.bottom_main_rl);
		bottomRelativeLayout = (RelativeLayout)findViewById(R.id.bottom_bottom_rl);
		playBottomRelativeLayout = (RelativeLayout)findViewById(R.id.bottom_play_voice_rl);
		voiceBottomImageView = (ImageView)findViewById(R.id.bottom_voice_middle_img);
		voiceBottomImageView.setOnTouchListener(new OnTouchListener() {
			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// DOWN starts recording and level sampling. MOVE records in voiceStatus whether
				// the finger is over the play or delete target. UP acts on voiceStatus. CANCEL
				// stops the recording and leaves the file in place.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					isPauseActionTime = false;
					StartActionTime();
					voiceBottomImageView.setBackgroundResource(R.drawable.voice_big_gray);
					// Cleared here and again in startVoice after prepare, so a failed prepare
					// still leaves the counter at zero.
					second = 0;	
					startVoice();
					ShowVoiceDown(View.VISIBLE);
					leftVoiceView.setVisibility(View.VISIBLE);
					rightVoiceView.setVisibility(View.VISIBLE);
					break;
				case MotionEvent.ACTION_UP:
					isPauseActionTime = true;
					// For example, after a drag onto the play target, voiceStatus is 1. The file
					// is kept and the preview panel shows the recorded length. A drag onto delete
					// gives 2, and stopVoice(1) removes the file.
					switch (voiceStatus) {
					case 0:
						stopVoice(0);
						SendMessage();
						break;
					case 1:
						stopVoice(0);
						ShowBottomPlay();
						break;
					case 2:
						stopVoice(1);
						break;
					}
					voiceBottomImageView.setBackgroundResource(R.drawable.voice_big_light);
					playBottomImageView.setBackgroundResource(R.drawable.voice_play_white);
					delButtomImageView.setBackgroundResource(R.drawable.voice_del_white);
					ShowVoiceDown(View.GONE);
					actionTextView.setText("按住说话");
					leftVoiceView.setVisibility(View.GONE);
					rightVoiceView.setVisibility(View.GONE);
					break;
				case MotionEvent.ACTION_MOVE:
					// Raw coordinates are on-screen values, so they can be compared with
					// getLocationOnScreen. The location array is reused: it holds the play icon's
					// corner first, then the delete icon's. For example, a play icon at (40, 900)
					// sized 80×80 and a finger at (100, 950) falls inside, giving voiceStatus 1.
					float x = event.getRawX();
				    float y = event.getRawY();  
					int [] location = new int[2];
					playBottomImageView.getLocationOnScreen(location);
					int playx = location[0];
					int playy = location[1];
					delButtomImageView.getLocationOnScreen(location);
					int delx = location[0];
					int dely = location[1];
					
					if(x > playx && x < playx + playBottomImageView.getWidth() && y > playy && y < playy + playBottomImageView.getHeight()){
						playBottomImageView.setBackgroundResource(R.drawable.voice_play_gray);
						actionTextView.setText("松手开始试听");
						leftVoiceView.setVisibility(View.GONE);
						rightVoiceView.setVisibility(View.GONE);
						isPauseActionTime = true;
						delButtomImageView.setBackgroundResource(R.drawable.voice_del_white);
						voiceStatus = 1;
					}else if(x > delx && x < delx + delButtomImageView.getWidth() && y > dely  && y < dely + delButtomImageView.getHeight() ){
						delButtomImageView.setBackgroundResource(R.drawable.voice_del_gray);
						actionTextView.setText("松手取消发送");
						leftVoiceView.setVisibility(View.GONE);
						rightVoiceView.setVisibility(View.GONE);
						isPauseActionTime = true;
						playBottomImageView.setBackgroundResource(R.drawable.voice_play_white);
						voiceStatus = 2;
					}else{
						// Outside both targets the tick may update the text and bars again, and a
						// release will send.
						isPauseActionTime = false;
						playBottomImageView.setBackgroundResource(R.drawable.voice_play_white);
						delButtomImageView.setBackgroundResource(R.drawable.voice_del_white);
						voiceStatus = 0;
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					// Type 0 keeps the file, but nothing is sent or previewed, and voiceStatus
					// keeps its last value.
					stopVoice(0);
					voiceBottomImageView.setBackgroundResource(R.drawable.voice_big_light);
					ShowVoiceDown(View.GONE);
					leftVoiceView.setVisibility(View.GONE);
					rightVoiceView.setVisibility(View.GONE);
					isPauseActionTime = false;
					break;
				default:
					break;
				}
				// Consuming every event keeps MOVE and UP coming to this listener for the whole
				// gesture.
				return true;
			}
		});
		playBottomImageView = (ImageView)findViewById(R.id.bottom_play_left_img);
		delButtomImageView = (ImageView)findViewById(R.id.bottom_del_right_img);
		playTimeTextView =(TextView)findViewById(R.id.bottom_play_time_txt);
		playImageView = (ImageView)findViewById(R.id.bottom_play_img);
		playImageView.setVisibility(View.VISIBLE);
		playImageView.setOnClickListener(this);
		stopImageView = (ImageView)findViewById(R.id.bottom_stop_img);
		stopImageView.setVisibility(View.GONE);
		stopImageView.setOnClickListener(this);
	 	cancelButton =(Button)findViewById(R.id.bottom_cancel_btn);
	 	cancelButton.setOnClickListener(this);
	 	// Only recolors the text while the button is pressed. Returning false lets the normal
	 	// click reach onClick.
	 	cancelButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					cancelButton.setTextColor(getResources().getColor(R.color.white));
					break;
				case MotionEvent.ACTION_UP:
					cancelButton.setTextColor(getResources().getColor(R.color.gray));
					break;
				case MotionEvent.ACTION_CANCEL:
					cancelButton.setTextColor(getResources().getColor(R.color.gray));
					break;
				default:
					break;
				}
				// Returning false leaves the event unconsumed, so onClick still receives the click
				// after the color change.
				return false;
			}
		});
		sendButton =(Button)findViewById(R.id.bottom_send_btn);
		sendButton.setOnClickListener(this);
		sendButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					sendButton.setTextColor(getResources().getColor(R.color.white));
					break;
				case MotionEvent.ACTION_UP:
					sendButton.setTextColor(getResources().getColor(R.color.gray));
					break;
				case MotionEvent.ACTION_CANCEL:
					sendButton.setTextColor(getResources().getColor(R.color.gray));
					break;
				default:
					break;
				}
				return false;
			}
		});
		linkLineView= findViewById(R.id.bottom_link_line_v);
		bottomVoiceLeftLinearLayout = (LinearLayout)findViewById(R.id.bottom_play_left_ll);
		bottomVoiceRightLinearLayout = (LinearLayout)findViewById(R.id.bottom_del_right_ll);
		bottomTopRelativeLayout = (RelativeLayout)findViewById(R.id.bottom_top_rl);
		// The play and delete targets stay hidden until the microphone is pressed.
		ShowVoiceDown(View.GONE);
		
		leftVoiceView  = (VoiceView)findViewById(R.id.bottom_time_action_left_vv);
		// Both bar views draw the same array, one anchored right and one left, so they mirror each
		// other on either side of the text.
		leftVoiceView.SetData(actionDBs, VoiceView.GRAVITY_RIGHT);
		leftVoiceView.setVisibility(View.GONE);

		rightVoiceView  = (VoiceView)findViewById(R.id.bottom_time_action_right_vv);
		rightVoiceView.SetData(actionDBs, VoiceView.GRAVITY_LEFT);
		rightVoiceView.setVisibility(View.GONE);

	}

	/**
	 * Shows or hides the link line and both side targets together, because they appear only while
	 * a recording is held.
	 */
	private void ShowVoiceDown(int show) {
		linkLineView.setVisibility(show);
		bottomVoiceLeftLinearLayout.setVisibility(show);
		bottomVoiceRightLinearLayout.setVisibility(show);
	}

	/**
	 * Binds the header views and hides all of them. The header stays hidden until setTopViewDatas
	 * has a main question to show.
	 */
	private void initTopView(View view) {
		timeTopTextView = (TextView)view.findViewById(R.id.tv_inquiry_detail_main_question_time);
		questionTitleTextView = (TextView)view.findViewById(R.id.tv_inquiry_detail_main_question_title);
		hsScrollView = (HorizontalScrollView)view.findViewById(R.id.hsv_horizontal_gridview);
		gridView = (GridView)view.findViewById(R.id.horizontal_gridview);
		notesTexView = (TextView)view.findViewById(R.id.tv_inquiry_detail_notes_msg);
		notesTexView.setVisibility(View.GONE);
		hideTexView = (TextView)view.findViewById(R.id.tv_inquiry_hide_image);
		hsScrollView.setVisibility(View.GONE);
		hideTexView.setVisibility(View.GONE);
		headLinearLayout.setVisibility(View.GONE);
	}

	/**
	 * Needs mainQuestion, replayTimes and waitTime already set, as httpBack does before calling
	 * it. The Handler also calls it again after changing the question's state locally.
	 */
	private void setTopViewDatas() {
		inquiryerId = mainQuestion.getInquiryerId();
		questionType = mainQuestion.getType();
		// Type 2 questions have no triage step, so the triage stage is hidden and the later steps
		// use the earlier step icons. Both branches hide the input bar; only the last state branch
		// can show it again.
		if(questionType == 2){
			bottomMainLinearLayout.setVisibility(View.GONE);
			triageLinearLayout.setVisibility(View.GONE);
			askImageView.setBackgroundResource(R.drawable.common_question_state2_2);
			commentImageView.setBackgroundResource(R.drawable.common_question_state3_2);
			notesTexView.setText("提交成功，将预约"+mainQuestion.getDocName()+"医生给您解答，大约需要"+waitTime+"分钟左右，请耐心等待...");
		}else{
			bottomMainLinearLayout.setVisibility(View.GONE);
			triageLinearLayout.setVisibility(View.VISIBLE);
			askImageView.setBackgroundResource(R.drawable.common_question_state3_2);
			commentImageView.setBackgroundResource(R.drawable.common_question_state4_2);
			notesTexView.setText("提交成功，正在分诊，将安排合适的医生为您解答，预计"+waitTime+"分钟左右，请耐心等待...");
		}
		speedLinearLayout.setVisibility(View.VISIBLE);
		freeQuestionNum.setVisibility(View.VISIBLE);
		headLinearLayout.setVisibility(View.VISIBLE);
		timeTopTextView.setText(DateUtil.formatDates(mainQuestion.getTime()));
		questionTitleTextView.setText(mainQuestion.getMainMsgText());
		setQuestionMainTitle(questionTitleTextView, mainQuestion);
		// The attachment strip shows when there is at least one image, one case record, or a drug
		// id above 0.
		if((mainQuestion.getMsgImgs() != null && mainQuestion.getMsgImgs().size()>0) || (mainQuestion.getCaseInfo() != null && mainQuestion.getCaseInfo().size()>0) || (mainQuestion.getDrugId() > 0)){
			hsScrollView.setVisibility(View.VISIBLE);
			setGridView(mainQuestion,getAllPictures(mainQuestion));
			
		}else{
			hsScrollView.setVisibility(View.GONE);
		}
		
		
		// The branches are tested in order: state 3 (rated), state 4 with follow-ups left, state
		// 9, replayTimes 6, then everything else. For example, state 4 with replayTimes 0 fails
		// the second test and reaches the last branch, which shows the finish-and-rate footer.
		if(mainQuestion.getState() == 3){
			gotoComment.setVisibility(View.GONE);
			notesTexView.setVisibility(View.GONE);
			replayAndCommentLinearLayout.setVisibility(View.GONE);
			setInquirySpeed(3);
			
			// Evaluate state 2 shows the automatic-rating notice; any other value names the doctor
			// and the chosen rating.
			if(mainQuestion.getEvaluateState() == 2){
				endMessage1.setText("由于您未及时做出评价，系统在48小时后默认为好评！");
				endMessage2.setVisibility(View.GONE);
				endConsultationLinearLayout.setVisibility(View.VISIBLE);
				bottomMainLinearLayout.setVisibility(View.GONE);
			}else{
				// setCommentValue returns "" for any rating code outside 1–3, so the sentence then
				// has no rating word.
				endMessage1.setText("已给"+(mainQuestion.getDocName() != null ? mainQuestion.getDocName() : "")+"医生做出"+setCommentValue(mainQuestion.getEvaluate())+"评价");
				endConsultationLinearLayout.setVisibility(View.VISIBLE);
				bottomMainLinearLayout.setVisibility(View.GONE);
			}
			
		}else if (mainQuestion.getState()==4&&replayTimes != 0) {
			setInquirySpeed(2);
			endConsultationLinearLayout.setVisibility(View.GONE);
			replayAndCommentLinearLayout.setVisibility(View.VISIBLE);
			bottomMainLinearLayout.setVisibility(View.GONE);
			closeOrFinishTextView.setText(getString(R.string.inquiry_detail_close_question_txt));
			closeOrFinishTextView.setGravity(Gravity.LEFT);
		} else if (mainQuestion.getState()==9) {
			replayLinearLayout.setVisibility(View.VISIBLE);
			bottomMainLinearLayout.setVisibility(View.GONE);
			replayAndCommentLinearLayout.setVisibility(View.GONE);
			endConsultationLinearLayout.setVisibility(View.GONE);
		}else if(replayTimes == 6){
			gotoComment.setVisibility(View.GONE);
			notesTexView.setVisibility(View.VISIBLE);
			replayAndCommentLinearLayout.setVisibility(View.GONE);
			endConsultationLinearLayout.setVisibility(View.GONE);
		}else{
			setInquirySpeed(2);
			gotoComment.setVisibility(View.VISIBLE);
			notesTexView.setVisibility(View.GONE);
			endConsultationLinearLayout.setVisibility(View.GONE);
			closeOrFinishTextView.setGravity(Gravity.CENTER);
			bottomMainLinearLayout.setVisibility(View.VISIBLE);
			// With no follow-ups left, the input bar gives way to the finish footer. Otherwise,
			// for example with 3 left, the counter text reports the 3 remaining chances.
			if (replayTimes==0) {
				bottomMainLinearLayout.setVisibility(View.GONE);
				replayAndCommentLinearLayout.setVisibility(View.VISIBLE);
				closeOrFinishTextView.setText(getString(R.string.inquiry_detail_finish_question_txt));
			}else {
				freeQuestionNum.setText("您还有" + replayTimes + "次追问的机会");
				replayAndCommentLinearLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The footer views live in the activity layout, not in the list header. All three footer
	 * groups start hidden.
	 */
	private void initFootviews() {
		freeQuestionNum = (TextView)findViewById(R.id.tv_free_submit_question_num);
		replayAndCommentLinearLayout = (LinearLayout)findViewById(R.id.ll_consultation_detail_resubmit_comment);
		closeOrFinishTextView = (TextView)findViewById(R.id.tv_free_submit_question_finish);
		reSubmitButton = (Button)findViewById(R.id.btn_replay_submit_question);
		reSubmitButton.setOnClickListener(this);
		commentSubmit = (Button)findViewById(R.id.btn_go_to_comment);
		commentSubmit.setOnClickListener(this);
		replayAndCommentLinearLayout.setVisibility(View.GONE);
		endConsultationLinearLayout = (LinearLayout)findViewById(R.id.ll_consultation_detail_finish_all);
		endMessage1 = (TextView)findViewById(R.id.tv_free_submit_question_finish_all_message1);
		endMessage2 = (TextView)findViewById(R.id.tv_free_submit_question_finish_all__message2);
		endConsultationLinearLayout.setVisibility(View.GONE);
		replayLinearLayout = (LinearLayout)findViewById(R.id.ll_consultation_detail_resubmit);
		replayLinearLayout.setVisibility(View.GONE);
		reSubmitOnlyButton = (Button)findViewById(R.id.btn_replay_submit_only_question);
		reSubmitOnlyButton.setOnClickListener(this);
	}

	/**
	 * Reconfigures and runs the one shared detailTask on every call. When showDialog is false its
	 * dialogProcessor is set to null, and nothing here sets it back. A synchronous exception is
	 * handled the same way as the fail callback.
	 */
	public void httpRun(CacheType cacheType,Boolean showDialog) {
		try {
			detailTask.setCacheType(cacheType);
			detailTask.setHealthAccount(healthAccount);
			detailTask.setId(questionId);
			if(!showDialog)detailTask.dialogProcessor = null;
			detailTask.run();
		} catch (Exception e) {
			closeDialog();
			pullListView.onPullUpRefreshComplete();
			pullListView.onPullDownRefreshComplete();
			ToastUtil.show(ConsultationDetailActivity.this, VolleyErrorHelper.getMessage(e, ConsultationDetailActivity.this));
			e.printStackTrace();
		}
	}

	/**
	 * Built once with the activity. Success goes to httpBack; failure closes the dialog, ends both
	 * refresh indicators and shows the error as a toast.
	 */
	private final ConsultationDetailTask detailTask = new ConsultationDetailTask(
			this, new HttpCallback<MainQueDetailResultBean>() {

				@Override
				public void success(MainQueDetailResultBean response) {
					httpBack(response);
				}

				@Override
				public void fail(Exception error) {
					closeDialog();
					pullListView.onPullUpRefreshComplete();
					pullListView.onPullDownRefreshComplete();
					ToastUtil.show(ConsultationDetailActivity.this, VolleyErrorHelper.getMessage(error, ConsultationDetailActivity.this));
				}
			}, MainQueDetailResultBean.class);

	/**
	 * success 0 shows the server's message, 1 refreshes the screen, and any other code changes
	 * nothing. Whatever the result, the dialog is closed, both refresh indicators end, and the
	 * update label gets the current time.
	 */
	public void httpBack(MainQueDetailResultBean loadingBean) {
		if(loadingBean != null){
			switch(loadingBean.getSuccess()){
			case 0:
				ToastUtil.show(this, loadingBean.getMsg());
				break;
			case 1:
				// list is null only after clearDatas, so a response that arrives after onDestroy
				// leaves the views alone.
				if (loadingBean != null && loadingBean.getDetail() != null && list != null) {
					replayTimes = loadingBean.getNum();
					waitTime = loadingBean.getWaitTime();
					mainQuestion = loadingBean.getDetail();
					setTopViewDatas();
					// The list is replaced only when sub-messages come back. Otherwise it keeps
					// its earlier contents, which start as an empty list.
					if (mainQuestion.getSubMsg() != null&& mainQuestion.getSubMsg().size() > 0) {
						list = mainQuestion.getSubMsg();
					}
					setAdapter();
				}
				break;
			default:

				break;
			}
		}
		closeDialog();
		pullListView.onPullUpRefreshComplete();
		pullListView.onPullDownRefreshComplete();
		pullListView.setLastUpdatedLabel(new Date().toLocaleString());
	}

	/**
	 * A new adapter is built on each load, and the list is moved to the last sub-message so the
	 * newest reply is in view.
	 */
	public void setAdapter() {
		adapter = new ConsultationDetailAdapter(this,mainQuestion,list);
		pullListView.getRefreshableView().setAdapter(adapter);
		if (list.size() > 0) {
			pullListView.getRefreshableView().setSelection(list.size() - 1);
		}
	}
	
  @Override
	protected void clearDatas() {
		adapter = null;
		list = null;
		gridViewAdapter = null;
		triageLinearLayout = null;
		triageImageView = null;
		triageTextView = null;
		triageLineTextView = null;
		askImageView = null;
		askTextView = null;
		askLineTextView = null;
		commentImageView = null;
		commentTextView = null;
		
	}
	@Override
	public void onClick(View v) {
		// One intent serves every branch, and CLEAR_TOP is added before the switch so each started
		// screen gets it.
		Intent intent = new Intent();
		intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );  
		switch (v.getId()) {
		case R.id.titleBackButton:
		case R.id.ll_titleback:
			closeDialog();
			// Launch type 17 just finishes. Any other type reopens the consultation list and
			// finishes this screen.
			if (type == 17) {
				finish();
			}else{
				intent.setClass(this,MyConsultationActivity.class);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.bottom_photo_top_img:
			// Opens the picture picker for this question with type 13, imageNum 9, and the
			// question and inquirer ids.
			intent.setClass(this,MulPictureActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("type", 13);
			bundle.putInt("imageNum", 9);
			bundle.putInt("questionId", questionId);
			bundle.putInt("inquiryerId", inquiryerId);
			intent.putExtras(bundle);
			startActivity(intent);
		    break;
		 case R.id.bottom_keyboard_top_img:
			 contentEditText.setVisibility(View.VISIBLE);	
			 bottomRelativeLayout.setVisibility(View.GONE);
			 keyboardTopImageView.setVisibility(View.GONE);
	    	 subQuestionSubmit.setVisibility(View.GONE);
	    	 voiceTopImageView.setVisibility(View.VISIBLE);
			 contentEditText.setText("");
			 ShowVoiceDown(View.GONE);
         break;
		 // SendMessage finishes by switching the bar to voice mode. The lines after it switch
		 // straight back to text mode, so their order after the send matters.
		 case R.id.btn_sub_question_submit:
			 SendMessage();
			 contentEditText.setVisibility(View.VISIBLE);	
			 bottomRelativeLayout.setVisibility(View.GONE);
	    	 keyboardTopImageView.setVisibility(View.GONE);
	    	 subQuestionSubmit.setVisibility(View.GONE);
	    	 voiceTopImageView.setVisibility(View.VISIBLE);
         break;
		 case R.id.bottom_voice_top_img:
			 contentEditText.setVisibility(View.GONE);	
			 bottomRelativeLayout.setVisibility(View.VISIBLE);
	    	 keyboardTopImageView.setVisibility(View.VISIBLE);
	    	 subQuestionSubmit.setVisibility(View.GONE);
	    	 voiceTopImageView.setVisibility(View.GONE);
			 contentEditText.setText("");
         break;
		 // showSecondType 1 makes each tick advance playVoiceSecond from 0 instead of the
		 // recording counter.
		 case R.id.bottom_play_img:
			 showSecondType = 1;
			 playVoiceSecond = 0;
			 playImageView.setVisibility(View.GONE);
			 stopImageView.setVisibility(View.VISIBLE);
			 PlayVoice();
         break;
		 case R.id.bottom_stop_img:
			StopVoice();
			 playImageView.setVisibility(View.VISIBLE);
			 stopImageView.setVisibility(View.GONE);
         break;
		 // Resets second and the path so a later SendMessage has no recording to send.
		 case R.id.bottom_cancel_btn:
			 ShowBottomMain();
			 StopVoice();
			 second = 0;
			 voiceFilePath = "";
         break;
		 // StopVoice only stops preview playback. second and voiceFilePath are still set, so
		 // SendMessage uploads the kept recording.
		 case R.id.bottom_send_btn:
			 ShowBottomMain();
			 StopVoice();
			 SendMessage();
         break;
		 case R.id.btn_go_to_comment:
		 case R.id.titleRightButton:
			// Questions in state 2 first get a reminder dialog that offers to rate. Other states
			// go straight to the rating screen.
			if(mainQuestion.getState() == 2){
				ReminderDialog();
			}else{
				GotoComment();
			}
		 break;

		 case R.id.btn_replay_submit_question:
		 case R.id.btn_replay_submit_only_question:
			 Bundle reBundle = new Bundle();
			 // A doctor id of -9 is passed as 0, and a missing name as "". Type 4 questions reopen
			 // the drug consultation with type 12; all others reopen the quick consultation with
			 // type 10.
			 reBundle.putInt("doctorId", mainQuestion.getDocId() != -9 ? mainQuestion.getDocId() : 0);
			 reBundle.putString("doctorName", mainQuestion.getDocName() != null ? mainQuestion.getDocName() : "");
			 if(mainQuestion.getType() == 4){
				intent.setClass(this, DrugConsultationActivity.class);	
				reBundle.putInt("type", 12);	
				intent.putExtras(reBundle);
				startActivity(intent);
			}else{
				intent.setClass(this, QuickConsultationActivity.class);	
				reBundle.putInt("type", 10);	
				intent.putExtras(reBundle);
				startActivity(intent);
				
			}
		 break;
		 }
	}
	
	 /**
	  * Text wins over voice: if the field has text, only the text is sent. For example, with an
	  * empty field and second = 7, fileType becomes "2" and one PictureBean of type 4 with
	  * audioSize "7" is sent. If checkSubmitValue fails, nothing is sent, but the counter, path
	  * and voice-mode layout are still reset.
	  */
	 private void SendMessage() {
		  if(checkSubmitValue()){
			  // audioSize is taken from second even for a text send, where it is usually "0".
			  audioSize = String.valueOf(second);
			  if(contentEditText.getText().toString().length()>0){
				  fileType = "0";
				  sendMessages(ConsultationDetailActivity.this, 5,questionId, contentEditText.getText().toString(), null);
				  contentEditText.setText("");
			  }else if(second>0){
				  fileType = "2";
				  List<PictureBean> list = new ArrayList<PictureBean>();
			      PictureBean pictureBean = new PictureBean();
			      pictureBean.setPictureId(1);
			      pictureBean.setLocalURL(voiceFilePath);
			      pictureBean.setType(4);
			      pictureBean.setPictureId(questionId);
			      pictureBean.setAudioSize(String.valueOf(second));
				  list.add(pictureBean);
				  sendMessages(ConsultationDetailActivity.this, 5,questionId, contentEditText.getText().toString(), list);
			  }
		   }
		  second = 0;
		  voiceFilePath = "";
		  contentEditText.setVisibility(View.GONE);	
		  bottomRelativeLayout.setVisibility(View.VISIBLE);
    	  keyboardTopImageView.setVisibility(View.VISIBLE);
    	  subQuestionSubmit.setVisibility(View.GONE);
    	  voiceTopImageView.setVisibility(View.GONE);
	}

	/**
	 * Colors the progress steps green up to the given stage. Stage 1 marks triage. Stage 2 marks
	 * ask, plus triage for non-type-2 questions. Stage 3 also marks comment. Any other value
	 * changes nothing.
	 */
	public void setInquirySpeed(int which){
		 switch (which) {
		case 1:
			notesTexView.setVisibility(View.VISIBLE);
			triageImageView.setBackgroundResource(R.drawable.common_question_state2_1);
		    triageTextView.setTextColor(getResources().getColor(R.color.app_green));
		    triageLineTextView.setBackgroundColor(getResources().getColor(R.color.app_green));
			break;
		case 2:
		    if(questionType == 2){
		        askImageView.setBackgroundResource(R.drawable.common_question_state2_1);
			    askTextView.setTextColor(getResources().getColor(R.color.app_green));
			    askLineTextView.setBackgroundColor(getResources().getColor(R.color.app_green));
		    }else{
				triageImageView.setBackgroundResource(R.drawable.common_question_state2_1);
			    triageTextView.setTextColor(getResources().getColor(R.color.app_green));
			    triageLineTextView.setBackgroundColor(getResources().getColor(R.color.app_green));
			    askImageView.setBackgroundResource(R.drawable.common_question_state3_1);
			    askTextView.setTextColor(getResources().getColor(R.color.app_green));
			    askLineTextView.setBackgroundColor(getResources().getColor(R.color.app_green));
		    }
			break;
		case 3:
		    if(questionType == 2){
		        askImageView.setBackgroundResource(R.drawable.common_question_state2_1);
			    askTextView.setTextColor(getResources().getColor(R.color.app_green));
			    askLineTextView.setBackgroundColor(getResources().getColor(R.color.app_green));
			    commentImageView.setBackgroundResource(R.drawable.common_question_state3_1);
			    commentTextView.setTextColor(getResources().getColor(R.color.app_green));
		    }else{
		        triageImageView.setBackgroundResource(R.drawable.common_question_state2_1);
			    triageTextView.setTextColor(getResources().getColor(R.color.app_green));
			    triageLineTextView.setBackgroundColor(getResources().getColor(R.color.app_green));
			    askImageView.setBackgroundResource(R.drawable.common_question_state3_1);
			    askTextView.setTextColor(getResources().getColor(R.color.app_green));
			    askLineTextView.setBackgroundColor(getResources().getColor(R.color.app_green));
			    commentImageView.setBackgroundResource(R.drawable.common_question_state4_1);
			    commentTextView.setTextColor(getResources().getColor(R.color.app_green));
		    }
			break;
					
		}
	}
	
	 /**
	  * Sizes the grid to one row with one column per tile so the HorizontalScrollView can scroll
	  * it. For example, 3 tiles at density 2.0 give a grid 3 × 79 × 2 = 474 px wide and columns
	  * 150 px wide.
	  */
	 public void setGridView(QuestionBean subQuestion,List<PictureBean> allPictures) {
		int size = allPictures!=null? allPictures.size(): 0;
		int length = 75;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		int gridviewWidth = (int) (size * (length + 4) * density);
		int itemWidth = (int) (length * density);

		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
				gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		gridView.setLayoutParams(params);
		gridView.setColumnWidth(itemWidth);
		gridView.setHorizontalSpacing(5);
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setNumColumns(size);
		
		gridViewAdapter = new DetailGridViewAdapter(this,subQuestion,allPictures,this);
		gridView.setAdapter(gridViewAdapter);
	 }
	
	/**
	 * Acts on the type that getAllPictures gave each tile: 1 opens the image viewer, 2 opens a
	 * case record, 3 opens the drug page.
	 */
	@Override
	public void onGridViewItemClick(int position, QuestionBean subQuestion,List<PictureBean> allPicture) {
		PictureBean pictureBean = allPicture.get(position);
		if(pictureBean.getType() == 1){
			// The file list is built only on the first image tap and reused for later taps.
			if (fileList == null || fileList.size() == 0) {
			     getFileBeanList(subQuestion);
			 }
			UploadCaseFileViewPageActivity.listFiles = fileList;
			// When a drug tile exists it takes position 0 and fileList holds only images, so the
			// page index is shifted down by one. For example, with a drug and two images, tapping
			// position 2 opens page 1.
			if(subQuestion.getDrugId()>0){
				UploadCaseFileViewPageActivity.currentPage = position-1;
			}else{
				UploadCaseFileViewPageActivity.currentPage = position;
			}
			Intent intent = new Intent(this, UploadCaseFileViewPageActivity.class);
			intent.putExtra("type", 14);
			intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );  
            startActivity(intent);
		}else if(pictureBean.getType() == 2){
			// getAllPictures gives case type 3 and any unknown case type the same icon, so both
			// open HealthMedicalDetailActivity. Types 1, 2 and 4 open ClinicreCords.
			if(pictureBean.getResourceId() ==  R.drawable.jkda_tijian ){
				Intent intent = new Intent(this,HealthMedicalDetailActivity.class);
				intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );  
				intent.putExtra("structuring_id", pictureBean.getPictureId());
				intent.putExtra("hideDelete",true);
				intent.putExtra("hasDel", "0");
				startActivity(intent);
			}else{
				Intent intent = new Intent(this,ClinicreCords.class);
				intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );  
				intent.putExtra("structuring_id", pictureBean.getPictureId());
				intent.putExtra("hideDelete",true);
				intent.putExtra("hasDel", "0");
				startActivity(intent);
			}
		}else if(pictureBean.getType() == 3){
          	Intent intent = new Intent(this, EncyclopediaWebView.class);
          	intent.putExtra("page", "ypzx");
			// The drug page URL is the HTML5 base, then "knowledge/7/", then the drug id with
			// ".html".
			intent.putExtra("url",URLs.HTML5_HEAD + "knowledge/7/" +pictureBean.getPictureId()+".html");
			startActivity(intent);
		}
	}

	/**
	 * Builds the tiles in a fixed order: the drug (if drugId > 0), then the message images, then
	 * the case records. onGridViewItemClick's index arithmetic depends on this order. Each image
	 * bean is given type 1, and its localURL is cleared when it names a file that doesn't exist.
	 */
	public static List<PictureBean> getAllPictures(QuestionBean mainQuestion) {
		List<PictureBean> all = new ArrayList<PictureBean>();
		if(mainQuestion.getDrugId()>0){
			PictureBean pictureBean = new PictureBean();
			pictureBean.setType(3);
			pictureBean.setPictureId(mainQuestion.getDrugId());
			pictureBean.setUrl(mainQuestion.getImagePath());
			pictureBean.setLocalURL("");
			all.add(pictureBean);
		}
		
		if(mainQuestion.getMsgImgs()!=null){
			for (int i = 0; i < mainQuestion.getMsgImgs().size(); i++) {
				PictureBean pictureBean = mainQuestion.getMsgImgs().get(i);
				if(!StringUtils.isEmpty(pictureBean.getLocalURL())){
					File file  = new File(pictureBean.getLocalURL());
					if(!file.exists()){
						pictureBean.setLocalURL("");
					}
				}
				pictureBean.setType(1);
				all.add(pictureBean);
			}
		}
		
		if(mainQuestion.getCaseInfo()!=null){
			for (int i = 0; i < mainQuestion.getCaseInfo().size(); i++) {
				CaseBean caseBean = mainQuestion.getCaseInfo().get(i);
				PictureBean pictureBean = new PictureBean();
				pictureBean.setType(2);
				pictureBean.setPictureId(caseBean.getCaseId());
				// Case types 1–4 each get their own icon, and any other value falls back to the
				// icon used for type 3.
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
	
	/**
	 * Rejects text longer than 1000 characters, then rejects sending without a network, showing a
	 * toast for each. For example, 1001 characters gives the notes2 toast and false, with no
	 * network check.
	 */
	public boolean checkSubmitValue(){
		boolean check = false;
		if (contentEditText.getText().toString().length() >1000) {
			ToastUtil.show(this, getString(R.string.common_send_message_notes2));
		} else if (!SystemUtil.checkNet(this)) {
			ToastUtil.show(this, getString(R.string.common_network_error));
		} else {
			check = true;
		}
		return check;
	}
	
	/**
	 * Shows the sending dialog on the calling thread, then runs the upload on a new thread and
	 * passes a result code to handler. A new Message has what 0, so a null result or an unknown
	 * failure both reach the failure branch.
	 */
	public void sendMessages(final Activity activity,final int sendType,final int mainQuestionId, final String message, final List<PictureBean> picturess) {
		showDialog("发送中....");
		new Thread(new Runnable() {
					@Override
					public void run() {
						CommonSendQuestionsTask sendTask = new CommonSendQuestionsTask();
						SendMessageResultBean result = sendTask.sendQuickQestion(
								sendType,
								mainQuestionId,
								message,
								"",
								inquiryerId+"",
								"",
								0,
								"",
								"",
								"",
								"",
								"",
								0,
								picturess,
								null,audioSize,diaHospital,
								diaSection,fileType,
								isDiagnostic);
						Message message = new Message();
						if(result != null){
							// Tested in order: success, then question closed (isClose "1"), then
							// already rated (isEvaluate "1").
							if(result.getSuccess() == 1){
								message.what = 1;
							}else if("1".equals(result.getIsClose())){
								message.obj = "问题已关闭!";
								message.what = 2;
							}else if("1".equals(result.getIsEvaluate())){
								message.obj = "问题已评价!";
								message.what = 3;
							}else{
								message.what = 0;
							}
						}
						handler.sendMessage(message);
					}
		}).start();
	}
	
	 /**
	  * Created during construction on the main thread, so handleMessage runs there and can touch
	  * views. Success doesn't close the dialog itself; the reload closes it in httpBack. Codes 2
	  * and 3 change the state locally and redraw without a reload.
	  */
	 private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					closeDialog();
					ToastUtil.show(ConsultationDetailActivity.this, "发送失败");
					httpRun(CacheType.NETWORK_INTO_CACHE,false);
					break;
				case 1:
					contentEditText.setText("");
					httpRun(CacheType.NETWORK_INTO_CACHE,false);
					break;
				case 2:
					closeDialog();
					ToastUtil.show(ConsultationDetailActivity.this, msg.obj.toString());
					// Marks the question closed. setTopViewDatas then shows the closed footer if
					// follow-ups remain, or the last branch's footer if none remain.
					mainQuestion.setState(4);
					setTopViewDatas();
					break;
				case 3:
					closeDialog();
					ToastUtil.show(ConsultationDetailActivity.this, msg.obj.toString());
					mainQuestion.setState(3);
					setTopViewDatas();
					break;
				}
			}
	 };
	 
	 /**
	  * The back key behaves like the title back button. Other keys get the default handling.
	  */
	 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Returning true consumes the back key, so the default finish never runs on top of the
			// navigation here.
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
				closeDialog();
				Intent intent = new Intent();
				intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );  
				if(type == 17){
					finish();
				}else{
					intent.setClass(this,MyConsultationActivity.class);
					startActivity(intent);
					finish();
				}
				return true;
			}
			return super.onKeyDown(keyCode, event);
	}

     /**
      * Reads getMsgImgs without a null check. It is reached only from an image tile, and
      * getAllPictures makes those only when the list exists. Both the file URL and the local URL
      * take the bean's localURL; the service URL takes its remote url.
      */
     public void getFileBeanList(QuestionBean mainQuestion){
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
      * Builds the question text, then the sex and age tags, each highlighted in white on green.
      * Because the sex text is one character, the age span starts at start + 3. For example, with
      * text "头痛", start = 4 and the string is "问：头痛 男 30岁": sex covers [5,6) and age covers
      * [7,end). Age 0 shows months instead of years. Any sex value other than 1 gives the female
      * label.
      */
     public void setQuestionMainTitle(TextView tv,QuestionBean bean) {
			String mainQuestion = "问：" + bean.getMainMsgText();
			int start = mainQuestion.length();
			String sexStr = "";
			if(bean.getSex() == 1){
				sexStr = "男";
			}else{
				sexStr = "女";
			}
			String allStr = mainQuestion + " " + sexStr +" " +(bean.getAge() == 0 ? bean.getMonth()+"月" : bean.getAge()+"岁");
			
			Spannable span = new SpannableString(allStr);
			span.setSpan(new ForegroundColorSpan(Color.WHITE), start + 1, start + 1 + sexStr.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(new BackgroundColorSpan(Color.parseColor("#3ed086")), start + 1, start + 1 + sexStr.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(new ForegroundColorSpan(Color.WHITE), start + 3, allStr.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(new BackgroundColorSpan(Color.parseColor("#3ed086")), start + 3, allStr.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv.setText(span);
		}
     
     /**
      * Maps rating codes 1–3 to their labels. Any other code gives "".
      */
     private String setCommentValue(int number){
    	 String str = "";
    	 switch (number) {
		case 1:
			str = "满意";
			break;
		case 2:
			str = "一般";
			break;
		case 3:
			str = "不满";
			break;
    	 }
    	return str;
     }
     /**
      * The most recently created loading dialog; closeDialog acts only on this one.
      */
     AppLoadingDialog loading;
 	private void showDialog(String content){
 		loading = new AppLoadingDialog(this, content, 2);
 		// Cancelable, so the user can close it with back before the request finishes.
 		loading.setCancelable(true);
 		loading.show();
 	}
 	private void closeDialog(){
 		if(loading != null && loading.isShowing()){
 			loading.dismiss();
 		}
 	}
 	
 	/**
 	 * The layout is set with zero padding. "Go comment" opens the rating screen and closes the
 	 * dialog; the other choice only closes it.
 	 */
 	private void ReminderDialog(){
	    final View view = LayoutInflater.from(this).inflate(R.layout.inquiry_reminder_dialog, null);
	    final AlertDialog alertDialog = new AlertDialog.Builder(this).setView(view).create();
	    alertDialog.setView(view, 0, 0, 0, 0);
		alertDialog.show();
		
		TextView commentTextView = (TextView)view.findViewById(R.id.go_comment_txt);
		commentTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GotoComment();
				alertDialog.dismiss();
			}
		});
		
		TextView uncommentTextView = (TextView)view.findViewById(R.id.un_comment_txt);
		uncommentTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
     }
 	
 	/**
 	 * Opens the rating screen for this question, with CLEAR_TOP set.
 	 */
 	private void GotoComment(){
 		Intent intent = new Intent();
 		intent.setClass(this, CommentActivity.class);
 		intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );  
 		intent.putExtra("questionId", questionId);
 		startActivity(intent);
 	}
 	
 	/**
 	 * Back to the normal input bar: top and bottom rows shown, preview row hidden.
 	 */
 	private void ShowBottomMain()  
    {  
		bottomTopRelativeLayout.setVisibility(View.VISIBLE);
		bottomRelativeLayout.setVisibility(View.VISIBLE);
		playBottomRelativeLayout.setVisibility(View.GONE);
    }  
	/**
	 * Switches to the preview row with the play icon ready, and shows the recorded length. For
	 * example, second = 75 shows "01:15".
	 */
	private void ShowBottomPlay()  
    {  
		bottomTopRelativeLayout.setVisibility(View.GONE);
		bottomRelativeLayout.setVisibility(View.GONE);
		playBottomRelativeLayout.setVisibility(View.VISIBLE);
	    playImageView.setVisibility(View.VISIBLE);
		stopImageView.setVisibility(View.GONE);	    
        String timerString = String.format("%02d:%02d", second / 60, second % 60);
        playTimeTextView.setText(timerString);
        ShowVoiceDown(View.GONE);
    }  
	
	/**
	 * Records AMR_NB audio from the microphone to SDPATH/VOICE/<current millis>.amr, creating the
	 * folder first. If prepare fails, the recorder is released and nulled, the tick is not
	 * started, and later stopVoice calls do nothing. On success the counter resets and the tick
	 * starts before recording begins.
	 */
	private void startVoice() {
		if (!android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
		}
		voiceFilePath = FileTools.SDPATH+"VOICE/"+ String.valueOf(new Date().getTime())+".amr";
		File myRecAudioFile = new File(voiceFilePath);
		File recAudioDir = myRecAudioFile.getParentFile();
		if (!recAudioDir.exists()) {
			if (!recAudioDir.mkdirs()) {
			}
		}
		mRecorder = new MediaRecorder();
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		mRecorder.setOutputFile(voiceFilePath);
		mRecorder.setMaxDuration(MAX_LENGTH);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
		try {
			mRecorder.prepare();
			showSecondType = 0;
			second = 0;
			updateMicStatus();
			StartTime();
		} catch (IOException e) {
			mRecorder.release();
			mRecorder = null;
			return;
		}
		mRecorder.start();
	}

	/**
	 * Does nothing when no recorder is active, so it can be called again. stop can throw a
	 * RuntimeException when little or no audio was captured; that is ignored so release still
	 * runs. Type 1 also deletes the file. Once mRecorder is null, the amplitude loop stops on its
	 * next sample.
	 */
	private void stopVoice(int type) {
		if (mRecorder != null) {
			try {
				mRecorder.stop();
			} catch (RuntimeException e) {
			}
			mRecorder.release();
			mRecorder = null;
			StopTime();
			if(type == 1){
				File file = new File(voiceFilePath);
		        if (file.exists()){
		        	file.delete();
		        }
			}
		}
	}

	/**
	 * Reuses one player and resets it before setting the source, so the same file can be previewed
	 * again. On completion the tick stops and the play icon returns. An IOException restores the
	 * icons and shows the playback-failed toast.
	 */
	private void PlayVoice() {
		try {
			if (mPlayer == null) {
				mPlayer = new MediaPlayer();
			}
			mPlayer.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					StopTime();
				    playImageView.setVisibility(View.VISIBLE);
					stopImageView.setVisibility(View.GONE);	
				}
			});
			mPlayer.reset();
			mPlayer.setDataSource(voiceFilePath);
			mPlayer.prepare();
			mPlayer.start();
			StartTime();
		} catch (IOException e) {
			playImageView.setVisibility(View.VISIBLE);
			stopImageView.setVisibility(View.GONE);
			ToastUtil.show(this, "播放失败");
		}
	}

	/**
	 * Stops the player without releasing it, so PlayVoice can reset and reuse it. The tick stops
	 * and the play icon returns.
	 */
	private void StopVoice(){  
		 playImageView.setVisibility(View.VISIBLE);
		 stopImageView.setVisibility(View.GONE);	
		 if (mPlayer != null) {
		     mPlayer.stop();
		 }
		 StopTime();
    }  
	
	/**
	 * The first tick comes one second after the start and then every second. Existing objects are
	 * reused only until StopTime nulls them.
	 */
	private void StartTime(){
		if (timer == null) {
			timer = new Timer();
		}
		if (task == null) {
			task = new MyTimerTask();
		}
		timer.schedule(task,1000,1000);
	}
	private void StopTime(){
	    if (timer != null) {
	    	timer.cancel();
		}
		if (task != null) {
			task.cancel();
		}
		timer = null;
		task = null;
	}
	/**
	 * Cancels any pending sample, then schedules a single run after SPACE ms.
	 * updateActionTimeTextView calls this again after each sample, which makes the 100 ms loop.
	 */
	private void StartActionTime(){
		StopActionTime();
		if (actiontimer == null) {
			actiontimer = new Timer();
		}
		if (actiontask == null) {
			actiontask = new ActionTimerTask();
		}
		actiontimer.schedule(actiontask,SPACE);
	}
	private void StopActionTime(){
		if (actiontimer != null) {
			actiontimer.cancel();
		}
		if (actiontask != null) {
			actiontask.cancel();
		}
		actiontimer = null;
		actiontask = null;
	}
	
	/**
	 * Runs on the timer's thread and moves each tick onto the UI thread. In recording mode it
	 * counts seconds and auto-sends at 60. For example, at tick 60 the recording is stopped and
	 * sent, and SendMessage resets second to 0. A later finger release with status 0 then finds no
	 * text and second 0, so nothing more is sent.
	 */
	class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(showSecondType == 0){
						second = second+1;
						if (!isPauseActionTime) {
							String timerString = String.format("%02d:%02d 松手发送", second / 60, second % 60);
							actionTextView.setText(timerString);
							leftVoiceView.setVisibility(View.VISIBLE);
							rightVoiceView.setVisibility(View.VISIBLE);
						}
						if (second >=60) {
							stopVoice(0);
							ToastUtil.show(ConsultationDetailActivity.this,"对讲时间超长！");
							SendMessage();
						}
					}else{
						playVoiceSecond = playVoiceSecond+1;
						String timerString = String.format("%02d:%02d", playVoiceSecond / 60, playVoiceSecond % 60);
						playTimeTextView.setText(timerString);
					}
				}
			});
		}
	}
	
	/**
	 * Each run takes one amplitude sample on the timer thread, and the next sample is scheduled
	 * from inside that call.
	 */
	class ActionTimerTask extends TimerTask {
		@Override
		public void run() {
			updateMicStatus();
		}
	}
	
    /**
     * Works out the level from the peak amplitude since the previous call. For example, an
     * amplitude of 6000 gives ratio 10 and 20 dB. A ratio of 1 or less gives 0. Exceptions from
     * the recorder are ignored, so no bar is added for that sample.
     */
    private void updateMicStatus() {  
        if (mRecorder != null) {  
            try{
	            double ratio = (double)mRecorder.getMaxAmplitude()/BASE;  
	            double db = 0;
	            if (ratio > 1)  
	                db = 20 * Math.log10(ratio);  
	            updateActionTimeTextView((int) db);
            }catch(Exception e){
            	
            }
        }  
    }  
	
	/**
	 * Scales the level to a bar height: db / 90.3 times the span between the maximum line height
	 * and the line width. For example, 20 dB uses about 22% of that span. Older values shift one
	 * place toward the end, and the oldest is dropped.
	 */
	private void updateActionTimeTextView(int db){
		double ldb = ((double)db/90.3)*(VoiceView.LINE_HEIGHT_MAX-VoiceView.LINE_WITH);
		for (int i = actionTextViewCount-1; i >= 1 ; i--) {
			actionDBs[i] = actionDBs[i-1];
		}
		actionDBs[0] = (int)ldb;
		
		leftVoiceView.SetData(actionDBs, VoiceView.GRAVITY_RIGHT);
		rightVoiceView.SetData(actionDBs, VoiceView.GRAVITY_LEFT);
		StartActionTime();
	}
	

	/**
	 * Registered at runtime with priority 1000, and only for the consultation-detail action.
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(1000);
		filter.addAction(CONSULTATION_DETAIL_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}


	/**
	 * For a broadcast about this question, waits two seconds on a new thread, then reloads without
	 * cache. Broadcasts about other questions are ignored.
	 */
	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(CONSULTATION_DETAIL_ACTION)) {
				int id = intent.getExtras().getInt("resourceId");
				if (id == questionId) {
					new Thread() {
						@Override
						public void run() {
							try {
								sleep(2000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							httpRun(CacheType.NO_CACHE,false);
							super.run();
						}
					}.start();
				}

			}
		}
	}
}
