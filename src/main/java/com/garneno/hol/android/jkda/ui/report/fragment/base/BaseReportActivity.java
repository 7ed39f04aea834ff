/*
 * Base for full-screen activities. `onCreate` takes the layout id from the subclass, sets it as
 * content, calls `initViewsAndEvents`, then registers the activity with `ExitApplication`.
 * Loading, error and retry overlays are delegated to a `LoadViewHelper` that `initLoadView` must
 * create first. These methods do not check for null, unlike the fragment base. Resume and pause
 * report page and session timing to `MobclickAgent`. Small `startActivity` overloads build
 * explicit or action intents, with optional extras.
 */
package com.garneno.hol.android.jkda.ui.report.fragment.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.search.ui.widgets.LoadViewHelper;
import com.garneno.hol.android.jkda.utils.ExitApplication;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseReportActivity extends FragmentActivity {
	private LoadViewHelper loadViewHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 提供这个布局的layoutID
		if (getContentViewLayoutID() == 0) {
			// A zero layout id is rejected before `setContentView`, so a subclass that forgets to
			// return a layout fails at once.
			throw new IllegalArgumentException(
					"You must return a right contentView layout resource Id");
		}
		setContentView(getContentViewLayoutID());

		// Runs after the content view is set, so subclasses can look up their views here.
		initViewsAndEvents();

		// The activity is registered only after initialisation returns; if `initViewsAndEvents`
		// throws, it is never added.
		ExitApplication.getInstance().addActivity(this);
	}

	public void initLoadView(View target) {
		loadViewHelper = new LoadViewHelper(target);
	}

	public void showError(String errorIcoText, String buttonText,
			View.OnClickListener clickListener) {
		loadViewHelper.showError(errorIcoText, buttonText, clickListener);
	}

	public void restore() {
		loadViewHelper.restore();
	}

	public void showLoading(String loadingIcoText) {
		// The keyboard is hidden first, so it does not cover the loading overlay.
		hideKeyBoard();
		loadViewHelper.showLoading(loadingIcoText);
	}

	public void showRetry(String errorIcoText, String buttonText,
			View.OnClickListener clickListener) {
		loadViewHelper.showRetry(errorIcoText, buttonText, clickListener);
	}

	public void showMallError() {
		loadViewHelper.showMallError();
	}

	public void hideKeyBoard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 隐藏软键盘
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		}
	}

	public void startActivity(Class<?> className) {
		Intent intent = new Intent();
		intent.setClass(this, className);
		startActivity(intent);
	}

	public void startActivity(Class<?> className, Bundle bundle) {
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(this, className);
		startActivity(intent);
	}

	public void startActivity(String action) {
		Intent intent = new Intent();
		intent.setAction(action);
		startActivity(intent);
	}

	public void startActivity(String action, Bundle bundle) {
		Intent intent = new Intent();
		intent.setAction(action);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@SuppressWarnings("unchecked")
	protected final <E extends View> E findView(int id) {
		try {
			return (E) findViewById(id);
		} catch (ClassCastException ex) {
			LoggerUtils.e("BaseSearchActivity",
					"Could not cast View to concrete class.", ex);
			throw ex;
		}
	}

	protected abstract int getContentViewLayoutID();

	protected abstract void initViewsAndEvents();

	@Override
	protected void onResume() {
		super.onResume();
		// The page start and page end calls are paired by the same local class name in `onResume`
		// and `onPause`.
		MobclickAgent.onPageStart(getLocalClassName()); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getLocalClassName());
		MobclickAgent.onPause(this);
	}
}
