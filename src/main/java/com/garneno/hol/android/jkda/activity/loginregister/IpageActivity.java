/*
 * Runs a swipeable intro of four pages, each a WebView loading a local HTML asset, with a row of
 * dots that tracks and selects the current page. Pages load lazily: init loads only the first, and
 * onPageSelected loads each other page the first time it is shown, using isLoad to remember which
 * pages are done. The skip button, and a start button shown only on the last page, both lead to
 * GoToMainActivity. It sends the user to GuidePageActivity until the isAccessGuide preference is
 * set, and to MainActivity after that. The back key is routed to loginOut instead of the default
 * handling.
 */
package com.garneno.hol.android.jkda.activity.loginregister;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.activity.MainActivity;
import com.garneno.hol.android.jkda.doctor.ViewPagerAdapter;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.utils.Global;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IpageActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	private boolean isFirstIn = true;
	/** ViewPager */
	private ViewPager vp;
	/** 适配器 */
	private ViewPagerAdapter vpAdapter;
	private List<View> views;
	private ImageButton tg;

	// 底部小点图片
	private ImageView[] dots;

	// 记录当前选中位置
	private int currentIndex;
	/**
	 * Page numbers that serve both as the page count and to build each asset name nav_<n>.html;
	 * here pics[i] is i + 1.
	 */
	private int[] pics = null;
	private Button btn;

	/**
	 * Keys are 1-based page numbers as strings. A key's presence means that page's WebView has
	 * already been given its URL.
	 */
	private Map<String, String> isLoad;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ipage);
		btn = (Button) findViewById(R.id.start);
		// Created before init because init records page 1 as loaded.
		isLoad = new HashMap<String, String>();
		init();
	}

	private void init() {
		views = new ArrayList<View>();

		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

		// 初始化引导页视图列表
		pics = new int[] { 1, 2, 3, 4 };
		// Only index 0 loads now. The other WebViews stay blank until first selected; for example,
		// swiping to index 2 loads nav_3.html.
		for (int i = 0; i < pics.length; i++) {
			WebView iv = new WebView(this);
			iv.setLayoutParams(mParams);
			if (i == 0)
				iv.loadUrl("file:///android_asset/views/nav_1.html");
			views.add(iv);
		}
		// Marks page 1 so that onPageSelected(0) does not load nav_1.html a second time.
		isLoad.put("1", "1");
		vp = (ViewPager) findViewById(R.id.viewpager);
		// 初始化adapter
		vpAdapter = new ViewPagerAdapter(views);
		vp.setAdapter(vpAdapter);
		// 绑定回调
		vp.setOnPageChangeListener(this);
		tg = (ImageButton) findViewById(R.id.tiaoguo);
		tg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				GoToMainActivity();
			}
		});

		initDots();
	}

	// 初始化底部小点
	private void initDots() {
		LinearLayout ll = (LinearLayout) findViewById(R.id.ll);
		dots = new ImageView[pics.length];
		// 循环取得小点图片
		for (int i = 0; i < pics.length; i++) {
			// Dots are the first children of the ll layout, so that layout must hold at least as
			// many children as pics has entries, in page order.
			dots[i] = (ImageView) ll.getChildAt(i); 
			dots[i].setEnabled(true);// 都设为灰色
			dots[i].setOnClickListener(this);
			dots[i].setTag(i);// 设置位置tag，方便取出与当前位置对应
		}

		currentIndex = 0;
		dots[currentIndex].setEnabled(false);// 设置为白色，即选中状态
	}

	/**
	 * 设置当前view
	 * 
	 * @param position
	 */
	private void setCurView(int position) {
		if (position < 0 || position >= pics.length) {
			return;
		}

		vp.setCurrentItem(position);
	}

	/**
	 * 设置当前的小点的位置
	 */
	private void setCurDot(int positon) {
		// Ignores out-of-range indices and reselection of the current dot. This makes a second
		// call for the same page, from onClick after onPageSelected, do nothing.
		if (positon < 0 || positon > pics.length - 1 || currentIndex == positon) {
			return;
		}

		dots[positon].setEnabled(false);
		dots[currentIndex].setEnabled(true);

		currentIndex = positon;
	}

	// 当滑动状态改变时调用
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	// 当当前页面被滑动时调用
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	// 当新的页面被选中时调用
	@Override
	public void onPageSelected(int arg0) {

		// 设置底部小点选中状态
		setCurDot(arg0);
		// Page numbers are 1-based to match the isLoad keys and asset names: selecting index 1
		// checks key "2" and loads nav_2.html.
		int pageNumber = arg0 + 1;
		if (!isLoad.containsKey("" + pageNumber)) {
			isLoad.put("" + pageNumber, "" + pageNumber);
			((WebView) views.get(arg0))
					.loadUrl("file:///android_asset/views/nav_"
							+ pics[arg0] + ".html");
		}
		// On the last index (3) the start button replaces the skip button; its listener is
		// attached again on each arrival at that page.
		if (arg0 == pics.length - 1) {
			btn.setVisibility(View.VISIBLE);
			tg.setVisibility(View.INVISIBLE);
			btn.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					GoToMainActivity();
				}
			});
		} else {
			btn.setVisibility(View.INVISIBLE);
			tg.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 跳转 Activity 前判断是否已看过引导页
	 * */
	void GoToMainActivity() {
		if (isFirstIn) {
			// Reads the isAccessGuide flag that GuidePageActivity writes on its third tap.
			boolean isAccessGuide = Global.sharedPreferencesReadBooleanVlaue(
					IpageActivity.this, "isAccessGuide");
			if (!isAccessGuide) {
				startActivity(new Intent(this, GuidePageActivity.class));
				finish();
			} else {
				// Drops the pager, adapter, dot and view references before leaving for
				// MainActivity.
				clearDatas();
				Intent intent = new Intent(IpageActivity.this,
						MainActivity.class);
				startActivity(intent);
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Every dot gets its index as an Integer tag in initDots, so this cast holds for dot
		// clicks.
		int position = (Integer) v.getTag();
		// Moves the pager first; if the page change has already updated the dot, the setCurDot
		// call that follows returns early.
		setCurView(position);
		setCurDot(position);
	}

	@Override
	public void RunBack(HttpBackResult result) {

	}

	@Override
	public void clearDatas() {
		vp = null;
		vpAdapter = null;
		pics = null;
		dots = null;
		views = null;
		tg = null;
	}

	@Override
	public void setRootView() {
	}

	/**
	 * 返回键调用 loginOut()，其余按键交给默认处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			loginOut();
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}
}
