/*
 * Abstract base for the app's screens. onCreate stores this activity in the static currentActivity
 * and currentContext fields and registers it with ExitApplication. It then calls the subclass's
 * setRootView, the annotation view binding, initData and initWidget, in that order, and starts
 * BackgroundWork when the stored IdentityBean has a health account. The class also supplies
 * title-bar overloads, loading and prompt dialogs, list footers, storage and network checks, and
 * navigation helpers that add slide transitions. Logout runs through loginOut, which shows an
 * AppDialog with event 29. clickButton2 then runs LoginOutTask, whose success callback ends in
 * outHttpBack, and it always exits through ExitApplication afterwards.
 */
package com.garneno.hol.android.jkda.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.task.LoginOutTask;
import com.android.volley.task.LoginTask;
import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.backgroudwork.BackgroundWork;
import com.garneno.hol.android.jkda.backgroudwork.UploadFilesBackgroudWork;
import com.garneno.hol.android.jkda.base.annotate.AnnotateUtil;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.utils.FileTools;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.jpush.AliasCallback;
import com.garneno.hol.android.jkda.jpush.JPushUtil;
import com.garneno.hol.android.jkda.utils.ExitApplication;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.IntentUtils;
import com.garneno.hol.android.jkda.utils.http.Back;
import com.garneno.hol.android.jkda.utils.listener.AppDialogButtonListener;
import com.garneno.hol.android.jkda.utils.receiver.ConnectionChangeReceiver;
import com.garneno.hol.android.jkda.widget.AppDialog;
import com.garneno.hol.android.jkda.widget.AppLoadingDialog;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public abstract class BaseActivity extends RxAppCompatActivity implements Back,
		AppDialogButtonListener, View.OnClickListener {
	/**
	 * Request codes for the capture, gallery and crop image flows; the hex literal 0X000000 is
	 * simply 0.
	 */
	public static final int TAKE_PICTURE = 0X000000;// 普通拍照
	public static final int RESULT_LOAD_IMAGE = 1; // 图库拍照
	public static final int CUT_PHOTO_REQUEST_CODE = 2; // 裁剪拍照
	public static final int SELECTIMG_SEARCH = 3;

	/**
	 * Reassigned in onCreate, onResume and onPause, so they refer to whichever BaseActivity most
	 * recently went through one of those steps.
	 */
	public static Activity currentActivity;
	public static Context currentContext;
	/**
	 * Records the message-count view passed to the setTitleBar overloads that receive a message
	 * button.
	 */
	private TextView currentMessageCount;
	/**
	 * Loading dialog used by the logout flow; every use in this class checks it for null before
	 * showing or dismissing it.
	 */
	AppLoadingDialog loading;
	/**
	 * Created when the activity is constructed, with this activity as its context. Success goes to
	 * outHttpBack; failure only dismisses the loading dialog and logs the exception.
	 */
	private final LoginOutTask outTask = new LoginOutTask(this, new HttpCallback<HttpBackResult>() {
		@Override
		public void success(HttpBackResult bean) {
			outHttpBack(bean);
		}

		@Override
		public void fail(Exception e) {
			if (loading != null) {
				loading.dismiss();
			}
			LoggerUtils.e(LoginTask.class.getName(), "error at login task", e);
		}
	}, HttpBackResult.class);
	/**
	 * Shared by setListViewFootView and setListViewHeaderView, so a later call to either one
	 * replaces the views stored by the earlier call.
	 */
	public TextView searchFootMore;
	public ProgressBar searchFootProgress;
	public View searchFooter;
	/** 提示框 **/
	private AppDialog appDialog;
	/** 提示加载框 **/
	private AppLoadingDialog appLoadingDialog;

	// 网络监听
	public ConnectionChangeReceiver myReceiver;

	/**
	 * Entry point from the Back interface; it forwards to RunBack, which subclasses override and
	 * which does nothing by default.
	 */
	@Override
	public void BaseRunBack(HttpBackResult backResult) {
		this.RunBack(backResult);
	}

	/**
	 * 页面创建
	 * 
	 * @param savedInstanceState
	 */
	protected void onCreate(Bundle savedInstanceState) {
		// setRootView runs before binding and before initData and initWidget, so a subclass sets
		// its layout there before anything tries to use its views.
		super.onCreate(savedInstanceState);
		currentContext = this;
		currentActivity = this;
		ExitApplication.getInstance().addActivity(this);// 添加实例
		this.setRootView(); // 设置页面
		AnnotateUtil.initBindView(this); // 注解页面
		this.initializer();

		//如果是登录才启动服务
		IdentityBean identityBean = PreferenceHelper.load(this,IdentityBean.class);
		// Background work starts only when the loaded IdentityBean has a non-empty health account.
		// An IOException from init or start is printed, and onCreate still finishes normally.
		if (!StringUtils.isEmpty(identityBean.getHealthAccount())) {
			try {
				BackgroundWork.Instance.init(currentContext);
				BackgroundWork.Instance.start();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * initData always runs before initWidget; both are empty hooks for subclasses to fill in.
	 */
	private void initializer() {
		initData(); // 初始化数据
		initWidget(); // 初始化组件
	}

	/**
	 * 初始化数据
	 */
	public void initData() {

	}

	/**
	 * 初始化控件
	 */
	public void initWidget() {

	}

	/**
	 * 控件Click
	 * 
	 * @param v
	 */
	public void widgetClick(View v) {

	}

	/**
	 * 设置页面
	 */
	public abstract void setRootView();

	/**
	 * Every click this activity receives as a listener is routed to widgetClick, so subclasses
	 * override that method rather than onClick.
	 */
	@Override
	public void onClick(View v) {
		widgetClick(v);
	}



	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

	}

	/**
	 * The statics are refreshed here so they point at the screen that was just resumed. Analytics
	 * records the page start under the local class name, which onPause later closes.
	 */
	protected void onResume() {
		super.onResume();
		currentActivity = this;
		currentContext = this;
		MobclickAgent.onPageStart(currentActivity.getLocalClassName());
		MobclickAgent.onResume(this);
	}

	/**
	 * Ends the analytics page opened in onResume under the same local class name, so the start and
	 * end events pair up.
	 */
	protected void onPause() {
		super.onPause();
		currentActivity = this;
		currentContext = this;
		MobclickAgent.onPageEnd(currentActivity.getLocalClassName());
		MobclickAgent.onPause(this);
	}

	public void RunBack(HttpBackResult backResult) {
	}

	/**
	 * 底部绑定加载
	 * 
	 * @param listview
	 */
	public void setListViewFootView(ListView listview) {
		// The footer is inflated without a parent, attached to the list and then hidden, so it
		// shows only once a subclass makes searchFooter visible.
		searchFooter = getLayoutInflater().inflate(R.layout.listview_footer, null);
		searchFootMore = (TextView) searchFooter.findViewById(R.id.listview_foot_more);
		searchFootProgress = (ProgressBar) searchFooter.findViewById(R.id.listview_foot_progress);
		listview.addFooterView(searchFooter);
		searchFooter.setVisibility(View.GONE);
	}

	/**
	 * Uses the same footer layout and the same fields as setListViewFootView, but attaches it as a
	 * list header.
	 */
	public void setListViewHeaderView(ListView listview) {
		searchFooter = getLayoutInflater().inflate(R.layout.listview_footer, null);
		searchFootMore = (TextView) searchFooter.findViewById(R.id.listview_foot_more);
		searchFootProgress = (ProgressBar) searchFooter.findViewById(R.id.listview_foot_progress);
		listview.addHeaderView(searchFooter);
		searchFooter.setVisibility(View.GONE);
	}

	/**
	 * Activity.onTouchEvent receives only touches that no view consumed. On ACTION_DOWN it hides
	 * the soft keyboard when a focused view has a window token, and the event always continues to
	 * super.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}


	/**
	 * 设置标题栏
	 * @param titleTextView
	 * @param titleValue
	 */
	public void setTitleBar(TextView titleTextView, String titleValue) {
		// Base overload; most of the other setTitleBar overloads call it first to set the title
		// text.
		titleTextView.setText(titleValue);
	}


	public void setTitleBar(TextView titleTextView,String titleValue,Button backButton) {
		setTitleBar(titleTextView,titleValue);
		backButton.setVisibility(View.VISIBLE);
	}

	/**
	 * A non-zero righImgId becomes messageButton's background, and in that case messageButton must
	 * not be null. With righImgId 0 and a non-null messageButton, the button is shown with its
	 * existing background, and messageCount is stored.
	 */
	public void setTitleBar(TextView titleTextView, String titleValue, Button backButton, RelativeLayout titleMessageLayout, TextView messageButton,
							int righImgId, TextView messageCount) {
		setTitleBar(titleTextView,titleValue);
		if (titleMessageLayout != null) {
			titleMessageLayout.setVisibility(View.VISIBLE);
		}
		if (righImgId != 0) {
			messageButton.setVisibility(View.VISIBLE);
			messageButton.setBackgroundResource(righImgId);
		}
		if (backButton != null) {
			backButton.setVisibility(View.VISIBLE);
		}
		if (messageButton != null) {
			messageButton.setVisibility(View.VISIBLE);
			currentMessageCount = messageCount;
			currentMessageCount = messageCount;
		}
	}

	/**
	 * Same flow as the TextView variant, but the right image is set with setImageResource on an
	 * ImageView.
	 */
	public void setTitleBar(TextView titleTextView, String titleValue, Button backButton, RelativeLayout titleMessageLayout, ImageView imageMessage,
							int righImgId, TextView messageCount) {
		setTitleBar(titleTextView,titleValue);
		if (titleMessageLayout != null) {
			titleMessageLayout.setVisibility(View.VISIBLE);
		}
		if (righImgId != 0) {
			imageMessage.setVisibility(View.VISIBLE);
			imageMessage.setImageResource(righImgId);
		}
		if (backButton != null) {
			backButton.setVisibility(View.VISIBLE);
		}
		if (imageMessage != null) {
			imageMessage.setVisibility(View.VISIBLE);
			currentMessageCount = messageCount;
		}
	}


	/**
	 * Chooses between a plain title and a drop-down title. The plain title is used only when
	 * titleTextView is non-null and dropTtitleLayout is null. Otherwise the plain title is hidden,
	 * and the drop-down title gets the text, with an empty string for null, plus an optional
	 * right-side icon.
	 */
	public void setTitleBar(TextView titleTextView, LinearLayout dropTtitleLayout, TextView dropTtitleTextview,
							int rightImage, String titleValue, Button backButton, RelativeLayout titleMessageLayout, ImageView messageButton, int righImgId,
							TextView messageCount) {
		// Any exception is swallowed, so a failure part-way through keeps the visibility changes
		// already made.
		try {
			if (titleTextView != null && dropTtitleLayout == null) {
				titleTextView.setVisibility(View.VISIBLE);
				titleTextView.setText(titleValue == null ? "" : titleValue);
			} else {
				if (titleTextView != null) {
					titleTextView.setVisibility(View.GONE);
				}
				if (dropTtitleLayout != null && dropTtitleTextview != null) {
					dropTtitleLayout.setVisibility(View.VISIBLE);
					dropTtitleTextview.setText(titleValue == null ? "" : titleValue);
					if (rightImage != 0) {
						// setBounds is needed because setCompoundDrawables draws a drawable at its
						// current bounds; here the bounds are set to its minimum size.
						Drawable drawable = getResources().getDrawable(rightImage);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						dropTtitleTextview.setCompoundDrawables(null, null, drawable, null);
					}
				}
			}
			if (titleMessageLayout != null) {
				titleMessageLayout.setVisibility(View.VISIBLE);
			}
			if (righImgId != 0) {
				messageButton.setVisibility(View.VISIBLE);
				messageButton.setImageResource(righImgId);
			}
			if (backButton != null) {
				backButton.setVisibility(View.VISIBLE);
			}
			if (messageButton != null) {
				messageButton.setVisibility(View.VISIBLE);
				currentMessageCount = messageCount;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The right text button shows an empty string for a null label, and its background changes
	 * only when righImgId is non-zero.
	 */
	public void setTitleBar(TextView titleTextView, String titleValue,Button backButton,TextView rightButton,int righImgId,String rightButtonValue) {
		setTitleBar(titleTextView,titleValue);
		if (backButton != null) {
			backButton.setVisibility(View.VISIBLE);
		}
		if (rightButton != null) {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText(rightButtonValue == null?"":rightButtonValue);
			if (righImgId != 0) {
				rightButton.setBackgroundResource(righImgId);
			}
		}
	}

	/**
	 * Unlike the other overloads, this one sets the title directly, so titleTextView must be
	 * non-null. messageButton is only made visible here; no text or image is set on it.
	 */
	public void setTitleBar(TextView titleTextView, String titleValue,Button backButton,TextView leftButton,int leftImgId,String leftButtonValue,TextView messageButton,TextView messageCount,TextView rightButton,int rightImgId,String rightButtonValue) {
		titleTextView.setText(titleValue);
		if (backButton != null) {
			backButton.setVisibility(View.VISIBLE);
		}
		if (leftButton != null) {
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setText(leftButtonValue == null?"":leftButtonValue);
			if (leftImgId != 0) {
				leftButton.setBackgroundResource(leftImgId);
			}
		}
		if (rightButton != null) {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText(rightButtonValue == null?"":rightButtonValue);
			if (rightImgId != 0) {
				rightButton.setBackgroundResource(rightImgId);
			}
		}
		if (messageButton != null) {
			messageButton.setVisibility(View.VISIBLE);
			currentMessageCount = messageCount;
		}
	}

	public void setTitle(TextView titleLeft, String leftValue, TextView titleCenter, String centerValue, TextView titleRight, String rigthValue) {

		// Each view is updated only when it is non-null and its value passes StringUtils.isNull;
		// otherwise the view keeps its current text.
		if (titleLeft != null && !StringUtils.isNull(leftValue)) {
			titleLeft.setText(leftValue);
		}

		if (titleCenter != null && !StringUtils.isNull(centerValue)) {
			titleCenter.setText(centerValue);
		}
		if (titleRight != null && !StringUtils.isNull(rigthValue)) {
			titleRight.setText(rigthValue);
		}

	}

	/**
	 * 检查是否有sd卡
	 * 
	 * @return
	 */
	public boolean checkSDCard() {
		// When external storage is mounted, this creates the FileTools.SDPATH directory if it is
		// absent and returns true. Any other state shows a toast and returns false.
		String sdCardState = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(sdCardState)) {
			String sdcardPathDir = FileTools.SDPATH;
			File fileDir = new File(sdcardPathDir);
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
			return true;
		} else {
			ToastUtil.show(this, "SD card 不可用");
			return false;
		}
	}

	/**
	 * 获取可用空间
	 * 
	 * @return
	 */
	public long getSDFreeSize() {
		// Free bytes equal available blocks times block size, multiplied as longs. For example,
		// 1000 blocks of 4096 bytes give 4,096,000.
		File path = Environment.getExternalStorageDirectory();
		StatFs sf = new StatFs(path.getPath());
		long blockSize = sf.getBlockSize();
		long freeBlocks = sf.getAvailableBlocks();
		return freeBlocks * blockSize;
	}



	/**
	 * 显示加载框
	 * 
	 * @param loadingTxt
	 *            文字
	 * @param cancelListener
	 *            取消事件
	 */
	public void showAppLoadingDialog(String loadingTxt, DialogInterface.OnCancelListener cancelListener) {
		// Each call creates a new dialog and replaces the stored reference, so
		// dismissAppLoadDialog reaches only the most recent one. The dialog is cancelable, and the
		// listener, which may be null, runs on cancel.
		appLoadingDialog = new AppLoadingDialog(this, loadingTxt, 1);
		appLoadingDialog.setCancelable(true);
		appLoadingDialog.setOnCancelListener(cancelListener);
		appLoadingDialog.show();
	}

	/**
	 * 显示加载框
	 * 
	 * @param loadingTxt
	 *            文字
	 */
	public void showAppLoadingDialog(String loadingTxt) {
		showAppLoadingDialog(loadingTxt, null);
	}

	/**
	 * 显示加载框
	 * 
	 * @param cancelListener
	 *            取消事件
	 */
	public void showDefaultAppLoadingDialog(DialogInterface.OnCancelListener cancelListener) {
		showAppLoadingDialog("数据传输中...", cancelListener);
	}

	/**
	 * 显示加载框
	 */
	public void showDefaultAppLoadingDialog() {
		showAppLoadingDialog("数据传输中...", null);
	}

	/**
	 * 提示框
	 * 
	 * @param title
	 *            标题
	 * @param message
	 *            消息文字
	 * @param button1txt
	 *            按钮1
	 * @param button2txt
	 *            按钮2
	 * @param event
	 *            监听事件
	 */
	public void showAppDialog(String title, String message, String button1txt, String button2txt, int event) {
		// This activity is passed as the button listener, so button presses arrive in clickButton1
		// or clickButton2 along with the given event. The dialog cannot be cancelled.
		appDialog = new AppDialog(this,this, title, message, button1txt, button2txt, event);
		appDialog.setCancelable(false);
		appDialog.show();
	}

	/**
	 * The reference is cleared after dismissing, so repeated calls do nothing.
	 */
	public void dismissAppLoadDialog() {
		if (appLoadingDialog != null) {
			appLoadingDialog.dismiss();
			appLoadingDialog = null;
		}
	}

	public void dismissAppDialog() {
		if (appDialog != null) {
			appDialog.dismiss();
			appDialog = null;
		}
	}

	@Override
	public void clickButton1(int event) {

	}

	/**
	 * 确定触发
	 */
	@Override
	public void clickButton2(int event) {
		// Only event 29, from loginOut, is handled. The logout request and the jump to the home
		// screen run only when the login_val preference is "1". The finally block exits through
		// ExitApplication in every case, including when the user is logged out or an exception
		// occurs.
		switch (event) {

		case 29:
			try {
				if ("1".equals(Global.sharedPreferencesRead(BaseActivity.this, "login_val"))) {
					if (loading != null) {
						loading.show();
					}
					outTask.dialogProcessor = null;
					outTask.run();
					Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
					mHomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mHomeIntent.addCategory(Intent.CATEGORY_HOME);
					// This is this class's own startActivity override, so the home intent passes
					// through IntentUtils.jumpIntent and gets the slide transition before the zoom
					// animation replaces it.
					startActivity(mHomeIntent);
					overridePendingTransition(R.anim.zoom_out, 0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				ExitApplication.getInstance().exit();
			}

			break;
		default:
			break;
		}
	}

	private void cloaseProgress() {
		if (loading != null) {
			loading.dismiss();
		}
	}

	private void outHttpBack(HttpBackResult bean) {
		if (bean != null) {
			// Code 0 closes the progress dialog straight away. Code 1 sets an empty JPush alias
			// and closes it in either alias callback. Any other code matches no case and leaves
			// the dialog as it is.
			switch (bean.getSuccess()) {
				case 0:// 失败
					cloaseProgress();
					break;
				case 1:// 成功
					JPushUtil.setAlias(this, "", new AliasCallback() {
						@Override
						public void success() {
							cloaseProgress();
						}

						@Override
						public void fail() {
							cloaseProgress();
						}
					});
					break;
			}
		} else {
			cloaseProgress();
		}
	}

	/**
	 * 隐藏软键盘
	 */
	public void hideKeyBoard() {
		// Errors from hiding the keyboard are ignored.
		try {
			GlobalUtil.hideKeyBorad(this);
		} catch (Exception e) {

		}
	}

	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 登出执行
	 */
	public void loginOut() {
		// Event 29 links this dialog to the logout branch in clickButton2; the OK text is button
		// 2.
		this.showAppDialog(getString(R.string.dialog_title_ti_shi),getString(R.string.dialog_message_login_out),
				getString(R.string.cancelButton), getString(R.string.okButton),29);
	}

	/**
	 * 清理数据
	 */
	public void clearDatas() {
	}

	public void back() {
	}

	/**
	 * 注册网络监听广播
	 */
	public void registerReceiver() {
		// Each call creates a new receiver and overwrites myReceiver, so unregisterReceiver
		// reaches only the latest one.
		IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
		myReceiver = new ConnectionChangeReceiver();
		registerReceiver(myReceiver, filter);
	}

	/**
	 * 取消网络监听广播
	 */
	public void unregisterReceiver() {
		// myReceiver stays set after it is unregistered, so pair each call with one
		// registerReceiver call.
		if (myReceiver != null) {
			this.unregisterReceiver(myReceiver);
		}
	}

	/**
	 * 调用系统刷新相册
	 * 
	 * @param fileUrl
	 */
	public void refreshImagePhoto(String fileUrl) {
		// 判断SD卡是否已挂载
		boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		// Inserts a MediaStore row for fileUrl with the current time in milliseconds and a PNG
		// MIME type, whatever the file's real type. Failures are ignored, and nothing happens when
		// storage is not mounted.
		if (sdCardExist) {
			try {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, new Date().getTime());
				values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
				values.put(MediaStore.Images.ImageColumns.DATA, fileUrl);

				// 获得ContentResolver
				ContentResolver cr = getApplication().getContentResolver();
				cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

			} catch (Exception e) {
			}
		}
	}

	public int checkNetWorkType() {
		int result = 0;
		ConnectivityManager conn = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobNetInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Result is 0 for no connection, 1 for Wi-Fi and 2 for mobile only. A device with no
		// mobile network info counts as having no mobile connection.
		if ((mobNetInfo != null && mobNetInfo.isConnected()) || wifiNetInfo.isConnected()) {
			// Wi-Fi takes priority: Wi-Fi and mobile both connected gives 1, while only mobile
			// connected gives 2.
			if (wifiNetInfo.isConnected())
				result = 1;
			else if (!wifiNetInfo.isConnected() && mobNetInfo != null && mobNetInfo.isConnected())
				result = 2;
			else
				result = 1;
		}
		return result;
	}



	/**
	 * 开启上传图片服务
	 */
	public void startUploadImage() {
		// The upload singleton is initialised with this activity before it is started.
		UploadFilesBackgroudWork.INSTANCE.init(this);
		UploadFilesBackgroudWork.INSTANCE.start();
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 启动Activity进行跳转
	 * 
	 * @param intent
	 */
	public void startActivity(Intent intent) {
		// Every startActivity through a BaseActivity, including showActivity and skipActivity when
		// aty is one, is rewritten by IntentUtils.jumpIntent and gets the slide transition.
		// startActivityDefault skips both.
		super.startActivity(IntentUtils.jumpIntent(this, intent));
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * 启动Activity进行跳转
	 * 
	 * @param intent
	 */
	public void startActivityDefault(Intent intent) {
		super.startActivity(intent);
	}

	/**
	 * 全局结束方法
	 */
	public void defaultFinish() {
		// Calls Activity.finish directly.
		super.finish();
	}

	/**
	 * 注册广播
	 */
	public void registerBroadcast() {
	}

	/**
	 * 取消广播
	 */
	public void unRegisterBroadcast() {

	}

	/**
	 * Starts the target first and then finishes aty, which may be a different activity from this
	 * one.
	 */
	public void skipActivity(Activity aty, Class<?> cls) {
		showActivity(aty, cls);
		aty.finish();
	}

	public void skipActivity(Activity aty, Intent it) {
		showActivity(aty, it);
		aty.finish();
	}

	public void skipActivity(Activity aty, Class<?> cls, Bundle extras) {
		showActivity(aty, cls, extras);
		aty.finish();
	}

	public void showActivity(Activity aty, Class<?> cls) {
		Intent intent = new Intent();
		intent.setClass(aty, cls);
		aty.startActivity(intent);
	}

	public void showActivity(Activity aty, Intent it) {
		aty.startActivity(it);
	}

	/**
	 * The extras are copied into a new explicit intent that targets cls.
	 */
	public void showActivity(Activity aty, Class<?> cls, Bundle extras) {
		Intent intent = new Intent();
		intent.putExtras(extras);
		intent.setClass(aty, cls);
		aty.startActivity(intent);
	}

	/**
	 * 判断字符串是否为空
	 * 
	 * @param string
	 *            要判断的字符串
	 * @return 如果为空返回true, 有值返回false
	 */
	public boolean isEmpty(final String string) {
		// Delegates to StringUtils.isEmpty; as documented, it returns true for an empty string.
		return StringUtils.isEmpty(string);
	}

	public boolean checkNet(Context ctx) {
		return SystemUtil.checkNet(ctx);
	}



}
