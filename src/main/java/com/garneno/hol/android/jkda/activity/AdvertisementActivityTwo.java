/*
 * Second advertisement page, with the same behaviour as the first but a different layout and
 * images. It sizes two image views to the screen width with proportional heights and lets the back
 * button or back key close the page.
 */
package com.garneno.hol.android.jkda.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.utils.FileUtil;

/**
 * 广告页
 */
public class AdvertisementActivityTwo extends BaseActivity {

	/** 图片 */
	private ImageView imageView1;
	private ImageView imageView2;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advertisement_info_2);
		initView();
	}

	@Override
	public void setRootView() {
		
	}


	/**
	 * Called from onCreate once the layout is inflated, because the views it looks up must already
	 * exist.
	 */
	private void initView() {
		imageView1=(ImageView) this.findViewById(R.id.advertisement1);
		imageView2=(ImageView) this.findViewById(R.id.advertisement2);
		
		DisplayMetrics dm = getResources().getDisplayMetrics(); //获取屏幕分辨率
		int scrWidth = dm.widthPixels; 
		//设置第一张图片
		Bitmap bm = FileUtil.readBitMap(this, R.drawable.advertisement_info_21);
		ViewGroup.LayoutParams params=imageView1.getLayoutParams();
		// Integer division truncates. For example, a 750x1334 image on a 720 px wide screen gives
		// 1334*720/750 = 1280.64, stored as 1280 px.
		int scrHeight =bm.getHeight()*scrWidth/bm.getWidth(); //设置图片高度所占像素
		params.height=scrHeight;
		// Only the width and height were needed, so the decoded bitmap is recycled right away.
		bm.recycle();
		//设置第二张图片
		Bitmap bm2 = FileUtil.readBitMap(this, R.drawable.advertisement_info_22);
		ViewGroup.LayoutParams params2=imageView2.getLayoutParams();
		int scrHeight2 =bm2.getHeight()*scrWidth/bm2.getWidth(); //设置图片高度所占像素
		params2.height=scrHeight2;
		bm2.recycle();
		
		Button title_btnLeft = (Button) findViewById(R.id.titleBackButton);
		TextView title_ctv = (TextView) findViewById(R.id.titleBarTxtValue);
		setTitleBar(title_ctv, "健康管家", title_btnLeft);
		title_btnLeft.setVisibility(View.VISIBLE);
		title_btnLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}

	@Override
	public void RunBack(HttpBackResult result) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Handles the back key by finishing and returning true so the system does not process it
		// again. Any other key is left to the superclass.
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
