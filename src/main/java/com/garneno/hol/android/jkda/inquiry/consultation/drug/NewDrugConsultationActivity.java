/*
 * Drives a screen for composing a consultation question about one drug. It sends users who are not
 * logged in to the login screen, reads a drug id from the launching bundle, and loads the drug's
 * details from the network or from a drug bean already held, showing them in a card the user can
 * tap. Voice input, picture picking and case picking each run as a separate screen, and their
 * results come back through onActivityResult keyed by result code. Submitting checks the message
 * and the network, then sends the consultation either to a set doctor or tied to the drug id.
 */
package com.garneno.hol.android.jkda.inquiry.consultation.drug;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.task.DrugInfoTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.MainActivity;
import com.garneno.hol.android.jkda.common.bean.DrugInfoResultBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.FileUtil;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.encyclopedia.EncyclopediaWebView;
import com.garneno.hol.android.jkda.inquiry.consultation.CommonConsultationActivity;
import com.garneno.hol.android.jkda.inquiry.consultation.quick.NewQuickConsultationActivity;
import com.garneno.hol.android.jkda.inquiry.mulcase.MulCaseActivity;
import com.garneno.hol.android.jkda.inquiry.mulpicture.MulPictureActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.VoiceToTextActivity;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.utils.Global;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class NewDrugConsultationActivity extends CommonConsultationActivity implements View.OnClickListener {

	private static String TAG = NewQuickConsultationActivity.class.getSimpleName();
	private Button backButton;
	private TextView titleTextView; //标题
	private TextView submitTv;
	private RelativeLayout messageRelativeLayout;
	private EditText sendMessage;
	
	private LinearLayout voiceImageView; //语音

	private ImageLoader imageLoader = ImageLoader.getInstance();
    private LinearLayout backButtonFocusLayout;

    private ImageView drugImageView;//药品图片
	private TextView drugNameTextView;//药品名字
	private TextView drugComptyTextView;//药品生产商
	private LinearLayout drugInfoLayout;//药品信息
	/**
	 * Zero means no drug id came with the launch; a positive value makes onCreate fetch the drug's
	 * details.
	 */
	private int drugId = 0;//药品ID
    
    //图片、病例
 	private LinearLayout selectPictureLayout;//"上传图片"
 	private LinearLayout selectCaseLayout;//"选择病例"
 	private TextView uploadPicturesTextView;
    
    //语音输入框
 	// 语音听写对象
 	private SpeechRecognizer mIat;
 	// 语音听写UI
 	private RecognizerDialog mIatDialog;
 	// 用HashMap存储听写结果
 	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

 	private SharedPreferences mSharedPreferences;

 	private Toast mToast;

 	// 引擎类型
 	private String mEngineType = "cloud";
 	int ret = 0;
 	AlertDialog alertDialog = null;
    private boolean isRecondVoice=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inquiry_drug_consultation_new);
		// Only a stored value that is present and not "1" redirects to login; a null read falls
		// through and the screen stays open.
		String isLogin= Global.sharedPreferencesRead(this,"login_val");
		if(isLogin!=null&&!isLogin.equals("1")){//未登陆
			Intent i= new Intent(this, LoginTabsActivity.class);
			startActivity(i);
			finish();
			// Returning here keeps the view setup and the network fetch from running on an
			// activity that is already finishing.
			return;
		}
		// getBundle must run before the drug check below, because it fills drugId from the launch
		// extras.
		getBundle();
		type=12;
		initViews();
		// InitData also sets healthAccount, which httpRun needs, so it has to run before the fetch
		// further down.
		InitData();
		setGridView();
		// On screens at most 800 pixels tall the message area is fixed at 150 pixels and the text
		// drops to 14sp to save room.
		if (GlobalUtil.getDeviceHeight(this) <= 800) {
			sendMessage.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) messageRelativeLayout
					.getLayoutParams();
			lp.height = 150; 
			messageRelativeLayout.setLayoutParams(lp);
			sendMessage.setBackgroundResource(R.color.white);
			sendMessage.setTextSize(14);
		}

		// Example: extra "37" gives drugId 37 and a fetch that skips the cache and shows a
		// progress dialog. With no extra, a held drugBean with id 37 is shown directly, with no
		// network call.
		if(drugId>0){
			httpRun(CacheType.NO_CACHE,true);
		}else{
			if(drugBean!=null&& drugBean.getId()>0){
				drugId=drugBean.getId();
				setDrugInfo();
			}
		}
	}

	private void initViews() {
		titleTextView = (TextView) findViewById(R.id.titleBarTxtValue);
		titleTextView.setText(getString(R.string.drug_consultation_title));
		
		backButton = (Button) findViewById(R.id.titleBackButton);
		backButton.setVisibility(View.VISIBLE);
        backButtonFocusLayout = (LinearLayout) findViewById(R.id.ll_titleback);
        backButtonFocusLayout.setVisibility(View.VISIBLE);
        backButtonFocusLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
		
		submitTv = (TextView) findViewById(R.id.titleRightButton);
		submitTv.setText(getString(R.string.common_submit));
		submitTv.setVisibility(View.VISIBLE);
		submitTv.setOnClickListener(this);
		
		messageRelativeLayout = (RelativeLayout) findViewById(R.id.rl_after_consulation_message);
		sendMessage = (EditText) findViewById(R.id.et_after_consulation_message);
		sendMessage.setText(sendMessageTxt);
		// Places the cursor after any prefilled text.
		sendMessage.setSelection(sendMessageTxt.length());
		sendMessage.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
				// Mirrors every edit into the shared message field, so other code reads the
				// current text without asking the view.
				sendMessageTxt = s.toString();
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});

		voiceImageView=(LinearLayout) findViewById(R.id.img_quick_consulation_voice);
		voiceImageView.setOnClickListener(this);
		
		gridView = (GridView) findViewById(R.id.horizontal_gridview);

		drugInfoLayout=(LinearLayout) findViewById(R.id.ll_drug_consultation_drug_info);
		drugImageView=(ImageView) findViewById(R.id.iv_drug_consultation_drug_img);
		drugNameTextView=(TextView) findViewById(R.id.tv_drug_consultation_drug_name);
		drugComptyTextView=(TextView) findViewById(R.id.tv_drug_consultation_drug_compty);
		// The drug card stays hidden until setDrugInfo has data to show.
		drugInfoLayout.setVisibility(View.GONE);
		drugInfoLayout.setOnClickListener(this);

		selectPictureLayout=(LinearLayout) findViewById(R.id.ll_inquiry_foot_select_picture);
		selectCaseLayout=(LinearLayout) findViewById(R.id.ll_inquiry_foot_select_case);
		selectPictureLayout.setOnClickListener(this);
		selectCaseLayout.setOnClickListener(this);
		selectImageNum = (TextView) findViewById(R.id.tv_inquiry_select_image_num);
		selectCaseNum = (TextView) findViewById(R.id.tv_inquiry_select_case_num);
		setSelectNum();
		// the upload label is never bound to a view here
		if (uploadPicturesTextView != null) {
			uploadPicturesTextView.setText(getString(R.string.common_upload_case_drug));
		}
	}
	private void InitData(){
		audioSize = "0";
		diaHospital = "";
		diaSection = "";
		fileType = "0";// 默认没有图片
	
		isDiagnostic = "0";
		healthAccount=inquiryer.getHealthAccount();
		// Clearing the field here does not lose what is on screen; onClick reads the edit text
		// again before every action.
		sendMessageTxt = "";
		preSendMessageTxt = "";
		perSelectionIndex = 0;
	}
	private void setDrugInfo(){
		drugInfoLayout.setVisibility(View.VISIBLE);
		// Loads the picture only when there is a path; the drug placeholder drawable is passed in
		// the loader options.
		if (!StringUtils.isEmpty(drugBean.getImagePath())) {
			imageLoader.displayImage(ImageUtils.getImageUrl(
							drugBean.getImagePath(), ImageUtils.ImageOrigin.Jk_handled),
							drugImageView, FileUtil.getModelOptions(
									R.drawable.common_drug_bg, 0));
		}
		// Example: standard "10mg" and name "Aspirin" give "Aspirin/10mg". When isNull reports the
		// name missing, only "/10mg" shows, and with both absent the label is empty.
		String standard=StringUtils.isEmpty(drugBean.getStandard())?"":"/"+drugBean.getStandard();
		String drugName=StringUtils.isNull(drugBean.getDrugName())?standard:(drugBean.getDrugName()+standard);
		drugNameTextView.setText(drugName);
		drugComptyTextView.setText(drugBean.getCompany());
        drugInfoLayout.setOnClickListener(this);
	}

    @Override
    public void getBundle() {
        super.getBundle();
        if (bundle != null) {
            // A missing or empty extra gives 0, and anything else is parsed by ConvUtil.NI. This
            // also runs after a picker returns, so a drugId in the returned extras is read again.
            drugId = StringUtils.isEmpty(bundle.getString("drugId")) ? 0 : ConvUtil.NI(bundle.getString("drugId"));
        }
    }

	@Override
	protected void onResume() {
		// Refreshes the picture and case counters when the user comes back from another screen.
		setSelectNum();
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after the parent's teardown and drops the picture lists, intent and bundle
		// references.
		clearDatas();
	}

	@Override
	protected void clearDatas() {
		allPictures=null;
		pictures=null;
		casePictures=null;
		intent = null;
		bundle = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Does the same as the title back button: if first is set, it returns to MainActivity at
		// index 1 with clear-top before closing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (first) {
				Intent intent = new Intent(this, MainActivity.class);
				intent.putExtra("index", 1);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View view) {
		// Reads the edit text before any branch, so submit and the voice screen always get the
		// current text.
		sendMessageTxt = sendMessage.getText().toString();
		switch (view.getId()) {
        case R.id.ll_titleback:
		case R.id.titleBackButton:
			if (first) {
				Intent intent = new Intent(this, MainActivity.class);
				intent.putExtra("index", 1);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			finish();
			break;
		case R.id.img_quick_consulation_voice:
			// Saves the text and cursor so the voice screen can insert at the cursor; it reports
			// back with result code 102.
			preSendMessageTxt = sendMessageTxt;
			perSelectionIndex = sendMessage.getSelectionStart();
			Intent intentToText=new Intent(this, VoiceToTextActivity.class);
			intentToText.putExtra("index", perSelectionIndex);
			intentToText.putExtra("text", preSendMessageTxt);
			startActivityForResult(intentToText, 102);
			break;
		case R.id.ll_inquiry_foot_select_picture:
			// At most nine pictures in total. Example: with 6 chosen, 3 more are allowed and
			// passed as imageNum; with 9 chosen, a toast is shown instead.
			int size = 9 - pictures.size();
			if(size > 0){
				Intent intentPicture = new Intent(this, MulPictureActivity.class);
				bundle = setBundle();
				bundle.putInt("imageNum", size);
				intentPicture.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intentPicture.putExtras(bundle);
				// The id goes out as a string, so getBundle can parse it again when the picker
				// returns.
				intentPicture.putExtra("drugId", String.valueOf(drugId));
				startActivityForResult(intentPicture, 101);
			}else{
				ToastUtil.show(this, getString(R.string.common_inquriy_picture_choose));
			}
			break;
		case R.id.ll_inquiry_foot_select_case:
			Intent intentCase = new Intent(this, MulCaseActivity.class);
			intentCase.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intentCase.putExtras(setBundle());
			intentCase.putExtra("drugId", String.valueOf(drugId));
			startActivityForResult(intentCase, 101);
			break;
		case R.id.ll_drug_consultation_drug_info:
			// The page address is the encyclopedia base plus the drug id plus ".html".
			String url= URLs.ENCYCLOPEDIA_H5+drugId+".html";
			Intent it = new Intent(this,EncyclopediaWebView.class);
			it.putExtra("page", "ypzx");
			it.putExtra("url", url);
			startActivity(it);
			break;
		case R.id.titleRightButton:
			if (checkSubmitValue()) {
				// When pictures are attached the file type becomes "1"; otherwise it keeps the "0"
				// set in InitData.
				if (pictures != null && pictures.size() > 0) {
					fileType = "1";
				}
				// A nonzero doctorId sends with mode 2; otherwise mode 4 is used with the drug id.
				if (doctorId != 0) {// 定向医生
					sendMessages(this, 2);
				} else {
					sendMessages(this, 4, drugId);
				}
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on resultCode rather than requestCode. Both pickers are started with request
		// 101 and must return result code 101 for their choices to be applied.
		if (resultCode == 101) {
			// Swaps in the returned intent so getBundle, setGridView and setSelectNum read the
			// picker's extras.
			setIntent(data);
			getBundle();
			setGridView();
			setSelectNum();
			healthAccount=inquiryer.getHealthAccount();
		}else if(resultCode == 102){
			// The voice screen returns the full text and the cursor position, which defaults to 0.
			int index=data.getIntExtra("index", 0);
			String text=data.getStringExtra("text");
			sendMessage.setText(text);
			sendMessage.setSelection(index);
		} 
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 发表咨询信息提交前验证
	 */
	public boolean checkSubmitValue() {
		boolean result = false;
		// Counts characters: 9 is rejected as too short, 1000 passes, and 1001 is rejected. The
		// network is checked only after the length passes.
		if (sendMessage.getText().toString().length() < 10) {
			ToastUtil.show(this, getString(R.string.common_send_message_notes1));
		} else if (sendMessage.getText().toString().length() > 1000) {//图文问诊大于1000
			ToastUtil.show(this, getString(R.string.common_send_message_notes2));
		}else if (!SystemUtil.checkNet(this)) {
			ToastUtil.show(this, getString(R.string.common_network_error));
		} else {
			result = true;
		}
		return result;
	}
	/**
	 * A single task is built along with the activity and set up again on each httpRun call.
	 */
	private final DrugInfoTask drugInfoTask=new DrugInfoTask(this, new HttpCallback<DrugInfoResultBean>() {
		@Override
		public void success(DrugInfoResultBean t) {
			httpBack(t);

		}

		@Override
		public void fail(Exception e) {
		}
	}, DrugInfoResultBean.class);
	public void httpRun(CacheType cacheType,Boolean isShow) {
		try {
			drugInfoTask.setCacheType(cacheType);
			drugInfoTask.setHealthAccount(healthAccount);
			drugInfoTask.setDrugId(drugId);
			// Clearing dialogProcessor changes the shared task, so later runs also lack the
			// progress dialog.
			if(!isShow){
				drugInfoTask.dialogProcessor=null;
			}
			drugInfoTask.run();
		} catch (Exception e) {
			ToastUtil.show(this, VolleyErrorHelper.getMessage(e, this));
			e.printStackTrace();
		}
	}
	public void httpBack(DrugInfoResultBean drugInfoResultBean) {
		if(drugInfoResultBean!=null){
			// A success of 0 shows the server's message and 1 carries the drug; any other value is
			// ignored without feedback.
			switch (drugInfoResultBean.getSuccess()) {
			case 0:
				ToastUtil.show(this, drugInfoResultBean.getMsg());
				break;
			case 1:
				drugBean=drugInfoResultBean.getDrug();
				// A missing drug, or one with id 0 or less, gets the same fixed failure toast as a
				// null response.
				if(drugBean != null&& drugBean.getId()>0){
				setDrugInfo();
				}else{
					ToastUtil.show(this,"获取药品信息失败");
				}
				break;
			default:
				break;
			}
		}else{
			ToastUtil.show(this,"获取药品信息失败");
		}
	}
	
	@SuppressLint("HandlerLeak")
    public Handler handle = new Handler() {
        // Message 0 maps arg1 to a level image: 3 gives record_voice0, 7 gives record_voice1, 12
        // gives record_voice2, and 15 or more gives record_voice3. It does this only while
        // alertDialog exists and isRecondVoice is true, and it swallows any exception.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 0:
                try {
                    if (alertDialog != null&&isRecondVoice) {
                        ImageView iv = (ImageView) alertDialog
                                .findViewById(R.id.record_voice_img);
                        if (msg.arg1 < 5) {
                            iv.setBackgroundResource(R.drawable.record_voice0);
                        } else if (msg.arg1 < 10) {
                            iv.setBackgroundResource(R.drawable.record_voice1);
                        } else if (msg.arg1 < 15) {
                            iv.setBackgroundResource(R.drawable.record_voice2);
                        } else {
                            iv.setBackgroundResource(R.drawable.record_voice3);
                        }
                    }
                } catch (Exception e) {
                }
                break;
            }
        };
    };
}
