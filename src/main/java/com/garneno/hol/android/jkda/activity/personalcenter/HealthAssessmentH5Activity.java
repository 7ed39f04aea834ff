/*
 * Runs a health assessment questionnaire as a web page inside a ProgressWebView, for either the
 * signed-in user or a family member passed in the intent. initView builds userInfoUrl from that
 * person's details, then setpersonalInfoUrl appends login state and question ID to form
 * personalInfoUrl, which initWebView loads. Tapping the title fetches the member list through
 * inquiryerTask; httpBack fills listName and listMemBerInfo and opens a TitlePopupWindow. Picking
 * an entry rebuilds both URLs and reloads the page. Intercepted page URLs and the JavaScript
 * bridge toggle isBack and whether the title dropdown can be used.
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.task.InquiryerListTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.InquiryerBean;
import com.garneno.hol.android.jkda.common.bean.InquiryerResultBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.ui.report.view.ProgressWebView;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListListen;
import com.garneno.hol.android.jkda.widget.TitlePopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康评估H5
 */
public class HealthAssessmentH5Activity extends BaseActivity implements PopupWindowListListen {
	private String assessmentId;
	private IdentityBean identityBean;
	private TextView titleBarTxtValue;
	private ProgressWebView webView;
	private LinearLayout ll_drop_title;
	private TextView tv_drop_titlBarTxtValue;
	private TitlePopupWindow titlePopupWindow;
	private boolean isShowPopupWindow = false;
	/**
	 * Set to the "self" label in httpBack, which always puts it at index 0 of listName.
	 */
	private String mySelf = "";
	/**
	 * Popup index of the current person: 0 is the user, n is listMemBerInfo entry n-1.
	 */
	private int indexCheck = 0;
	private List<String> listName;
	private List<InquiryerBean> listMemBerInfo;
	/**
	 * Name shown in the title bar; a member's name replaces the default when one is passed in the
	 * intent.
	 */
	private String cureentTitle = "我的健康评测";
	private String userInfoUrl;
	private String healthAccount;
	/**
	 * True means back leaves at once; false, set while the questionnaire list page is shown, makes
	 * back ask for confirmation first.
	 */
	private boolean isBack = true;
	@Override
	public void setRootView() {
		setContentView(R.layout.activity_health_assessment_h5);
		initView();
	}
	
	private final InquiryerListTask inquiryerTask = new InquiryerListTask(this, new HttpCallback<InquiryerResultBean>() {
		@Override
		public void success(InquiryerResultBean result) {
			httpBack(result);
		}

		@Override
		public void fail(Exception e) {
			ToastUtil.show(HealthAssessmentH5Activity.this, VolleyErrorHelper.getMessage(e, HealthAssessmentH5Activity.this));
		}
	}, InquiryerResultBean.class);

	/**
	 * Rebuilds listName on every response, with the user first and members after, so popup
	 * positions line up with listMemBerInfo shifted by one. Success 0 only toasts the message, and
	 * other codes do nothing.
	 */
	private void httpBack(InquiryerResultBean result2) {
		listName = new ArrayList<String>();
		mySelf = "自己";
		listName.add(new String(mySelf));
		switch (result2.getSuccess()) {
		case 0:
			ToastUtil.show(this, result2.getMsg());
			break;
		case 1:
			List<InquiryerBean> tempList = result2.getList();
			listMemBerInfo = new ArrayList<InquiryerBean>();
			if (tempList != null && tempList.size() > 0) {
				listMemBerInfo.addAll(tempList);
				for (int i = 0; i < tempList.size(); i++) {
					InquiryerBean bean = tempList.get(i);
					listName.add(bean.getName());
					// A member whose name contains the current title becomes the preselected
					// entry; if several match, the last one wins. For example, a match at i = 2
					// gives indexCheck 3.
					if (bean.getName().contains(cureentTitle)) {
						indexCheck = i + 1;
					}
				}
			}
			// The popup opens only when the request came from a title tap; showTtitleMember then
			// clears the flag, so a later response does not reopen it.
			if (isShowPopupWindow) {
				showTtitleMember();
			}
			break;
		}

	}
	
	/**
	 * Any exception from configuring or running the task is shown as a toast rather than thrown.
	 */
	private void doHttp(CacheType cacheType, boolean showDialog) {
		try {
			inquiryerTask.setCacheType(cacheType);
			inquiryerTask.setHealthAccount(identityBean.getHealthAccount());
			if (!showDialog) {
				inquiryerTask.dialogProcessor = null;
			}
			inquiryerTask.run();
		} catch (Exception e) {
			ToastUtil.show(this, VolleyErrorHelper.getMessage(e, this));
		}
	}
	
	private void initView() {
		// userInfoUrl has to be built before setpersonalInfoUrl, which concatenates it, and that
		// must run before initWebView loads personalInfoUrl.
		assessmentId = getIntent().getStringExtra("questionID");
		identityBean = PreferenceHelper.load(HealthAssessmentH5Activity.this, IdentityBean.class);
		healthAccount=identityBean.getHealthAccount();
		if(getIntent().hasExtra("memberInquiryerBean")){
			InquiryerBean memberInquiryerBean =(InquiryerBean)getIntent().getExtras().getSerializable("memberInquiryerBean");
			if(memberInquiryerBean!=null){
				userInfoUrl = "?name=" + memberInquiryerBean.getName() + "&sex=" + memberInquiryerBean.getSex() + "&age="
						+ memberInquiryerBean.getAge() + "&healthAccountReal=" + memberInquiryerBean.getHealthAccount() + "&weight=" + memberInquiryerBean.getWeight()
						+ "&height=" + memberInquiryerBean.getHeight();
				cureentTitle=memberInquiryerBean.getName();
			}
		}else{
			// With no member extra, the page gets the user's own profile, with weight and height
			// left empty.
			userInfoUrl = "?name=" + identityBean.getUserName() + "&sex=" + getSex(identityBean.getSex()) + "&age="
					+ getAge(identityBean.getAge()) + "&healthAccountReal=" + identityBean.getHealthAccount() + "&weight=" + "" + "&height="
					+ "";
		}
		
		Button titleBackButton = (Button) findViewById(R.id.titleBackButton);
		titleBackButton.setVisibility(View.VISIBLE);
		titleBackButton.setOnClickListener(this);
		LinearLayout backButtonFocusLayout = (LinearLayout) findViewById(R.id.ll_titleback);
		backButtonFocusLayout.setOnClickListener(this);
		titleBarTxtValue = (TextView) findViewById(R.id.titleBarTxtValue);
		ll_drop_title = (LinearLayout) findViewById(R.id.ll_drop_title);
		ll_drop_title.setVisibility(View.VISIBLE);
		ll_drop_title.setOnClickListener(this);
		titleBarTxtValue.setVisibility(View.GONE);
		tv_drop_titlBarTxtValue = (TextView) findViewById(R.id.tv_drop_titlBarTxtValue);
		tv_drop_titlBarTxtValue.setText(cureentTitle);
		showDropRightImage(1, R.drawable.jtx);
		webView = (ProgressWebView) findViewById(R.id.HealthInfo_jkpg);
		setpersonalInfoUrl(identityBean.getHealthAccount());
		initWebView();
	}

	/**
	 * isClick 0 gives the arrow zero bounds so it is not drawn and makes the title unclickable.
	 * Any other value shows it at its minimum size and makes the title clickable again.
	 */
	private void showDropRightImage(int isClick, int icon) {
		Drawable drawable = getResources().getDrawable(icon);
		if (isClick == 0) {
			ll_drop_title.setClickable(false);
			drawable.setBounds(0, 0, 0, 0);
		} else {
			ll_drop_title.setClickable(true);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		}
		tv_drop_titlBarTxtValue.setCompoundDrawables(null, null, drawable, null);
	}

	private void initWebView() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setSupportZoom(false);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				view.getSettings().setJavaScriptEnabled(true);
				super.onPageFinished(view, url);

			}
		});
		
		// The bridge object is registered as "client" before loadUrl, so page scripts can call
		// client.Notice.
		webView.setCookieHost(URLs.HOST_JKDA_H5);
		webView.loadData(personalInfoUrl, "text/html", "utf-8");
		webView.addJavascriptInterface(new JavaScriptInterface(), "client");
		webView.loadUrl(personalInfoUrl);
		// Returning true here stops the WebView from navigating to the matched URL. The list URL
		// locks the dropdown and turns on the back confirmation. The reload URL instead reloads
		// personalInfoUrl with "&secondReload=1" and lets back leave directly.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean flag = false;
				if (url.contains("/question/views/index.html?isShowList=1")) {
					flag = true;
					isBack = false;
					showDropRightImage(0, R.drawable.jtx);
				} else if (url.contains("/question/views/index.html?isReload=1")) {
					flag = true;
					showDropRightImage(1, R.drawable.jtx);
					webView.loadUrl(personalInfoUrl+"&secondReload=1");
					isBack = true;
				} else {
					flag = super.shouldOverrideUrlLoading(view, url);
				}
				return flag;
			}
		});

	}

	/**
	 * While the popup is open the arrow uses the jts1 icon; the dismiss listener restores jtx.
	 */
	private void showTtitleMember() {
		titlePopupWindow = new TitlePopupWindow(this, ll_drop_title, indexCheck, listName, this);
		showDropRightImage(1, R.drawable.jts1);
		titlePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				showDropRightImage(1, R.drawable.jtx);
			}
		});
		isShowPopupWindow = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_titleback:
		case R.id.titleBackButton:
			// The dialog uses event type 1; its confirm button finishes the activity through
			// clickButton1, and the other button only dismisses it.
			if (isBack) {
				finish();
			} else {
				showAppDialog("","是否退出健康评测?", "是", "否",1);
			}
			break;
		case R.id.ll_drop_title:
			// The flag tells httpBack to open the popup once the member list arrives.
			// CACHE_AVAILABLE lets the task answer from cache.
			isShowPopupWindow = true;
			doHttp(CacheType.CACHE_AVAILABLE, true);
			break;
		}

	}

	@Override
	public void RunBack(HttpBackResult backMessage) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isBack) {
				finish();
			} else {
				showAppDialog("","是否退出健康评测?", "是", "否",1);
			}
			// Always consumes the back key, so the activity never falls through to the default
			// finish.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void clickButton1(int eventType) {
		super.clickButton1(eventType);
		dismissAppDialog();
		finish();
	}

	@Override
	public void clickButton2(int eventType) {
		super.clickButton2(eventType);
		dismissAppDialog();
	}

	@Override
	public void popupWindowOnItemClick(int position) {
		indexCheck = position;
		if (indexCheck == 0) {
			cureentTitle = "我的健康评测";
			userInfoUrl = "?name=" + identityBean.getUserName() + "&sex=" + getSex(identityBean.getSex()) + "&age="
					+ getAge(identityBean.getAge()) + "&healthAccountReal=" + identityBean.getHealthAccount() + "&weight=" + "" + "&height="
					+ "";
		} else {
			cureentTitle = listMemBerInfo.get(position - 1).getName();
			InquiryerBean bean = listMemBerInfo.get(position - 1);
			// The member's sex is joined to an empty string before getSex, which takes a String.
			userInfoUrl = "?name=" + bean.getName() + "&sex=" + getSex("" + bean.getSex()) + "&age="
					+ getAge(bean.getAge()) + "&healthAccountReal=" + bean.getHealthAccount() + "&weight=" + bean.getWeight() +
					"&height=" + bean.getHeight();
		}
		tv_drop_titlBarTxtValue.setText(cureentTitle);
		titlePopupWindow.dismiss();
		if(indexCheck==0){
			setpersonalInfoUrl(identityBean.getHealthAccount());
		}else{
			setpersonalInfoUrl(listMemBerInfo.get(position-1).getHealthAccount());
		}
		
		webView.loadUrl(personalInfoUrl);
	}
	
	public class JavaScriptInterface {
		@JavascriptInterface
		public void Notice(int isIndex) {
			setTtile(isIndex, R.drawable.jtx);
		}
	}
	
	String personalInfoUrl = "";
	public void setpersonalInfoUrl(String healthAccount) {
		final String val_e = GlobalUtil.sharedPreferencesRead(HealthAssessmentH5Activity.this, "login_val");
		int  login = 0;
		// isLogin is 1 only when the stored "login_val" is exactly "1"; any other value gives 0.
		// The result looks like HEALTH_ASSESSMENT_H5 + "?name=…&height=…" +
		// "&isLogin=1&questionID=" + assessmentId.
		if (val_e.equals("1")) {
			login=1;
		}
		personalInfoUrl = URLs.HEALTH_ASSESSMENT_H5 + userInfoUrl + "&isLogin=" + login+ "&questionID=" + assessmentId;
	}
	
	/**
	 * Drops everything from the first dot onward, so "1.0" becomes "1"; a value without a dot is
	 * returned unchanged.
	 */
	public String getSex(String lastCodeNum){
		 if (lastCodeNum.contains(".")) {
			 lastCodeNum=lastCodeNum.substring(0, lastCodeNum.indexOf("."));
	        }
		return lastCodeNum;
	}

	/**
	 * 从年龄描述中取出岁数
	 * 
	 * @param dateTime
	 * @return
	 */
	public String getAge(String dateTime) {
		String age = "0";
		try {
			// "5岁" gives "5", "3岁2月" gives "3", "8月" gives "0", and any other text such as "12" is
			// returned as is. A thrown exception, such as from null input, also gives "0".
			if (dateTime.contains("岁") && !dateTime.contains("月")) {
				age = dateTime.replace("岁", "");
			} else if (!dateTime.contains("岁") && dateTime.contains("月")) {
				age = "0";
			} else if (dateTime.contains("岁") && dateTime.contains("月")) {
				age = dateTime.substring(0, dateTime.indexOf("岁"));
			} else {
				age = dateTime;
			}
		} catch (Exception e) {
			age = "0";
		}
		return age;
	}
	
	public void setTtile(int isINdex, int icon) {
		if (isINdex == 1) {
			showDropRightImage(0, R.drawable.jtx);
			ll_drop_title.setClickable(false);
		} else {
			showDropRightImage(1, R.drawable.jtx);
			ll_drop_title.setClickable(true);
		}
		tv_drop_titlBarTxtValue.setText(cureentTitle + "的健康评测");
	}
}
