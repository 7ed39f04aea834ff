/*
 * Shows the personal-center "more" screen, a list of rows that each open another activity, and
 * handles leaving it. Each row binds its container, icon and label with click = true, so
 * widgetClick maps all three ids of a row to the same target screen. Leaving by the hardware back
 * key or the title-bar back control writes "isRequestJifen" = "1" to shared preferences and then
 * finishes.
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.activity.JztTestActivity;
import com.garneno.hol.android.jkda.activity.loginregister.AgreeMent;
import com.garneno.hol.android.jkda.activity.loginregister.IpageActivity;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.utils.Global;

import com.garneno.hol.android.jkda.base.annotate.BindView;

public class More extends BaseActivity{
	/**
	 * Views marked click = true are the ones whose ids widgetClick handles; titleBackButton has no
	 * click flag here and is only passed to setTitleBar.
	 */
	@BindView(id = R.id.ll_titleback, click = true)
	private LinearLayout ll_titleback;
	@BindView(id = R.id.titleBarTxtValue, click = true)
	private TextView titleBarTxtValue;
	@BindView(id = R.id.titleBackButton)
	private Button titleBackButton;
	
	@BindView(id = R.id.topfen, click = true)
	private TextView topfen;
	@BindView(id = R.id.kefu, click = true)
	private RelativeLayout kefu;
	@BindView(id = R.id.kefu_image, click = true)
	private ImageView kefu_image;
	@BindView(id = R.id.kefu_txt, click = true)
	private TextView kefu_txt;
	@BindView(id = R.id.more_lin, click = true)
	private RelativeLayout more_lin;
	
	@BindView(id = R.id.page_image, click = true)
	private ImageView page_image;
	@BindView(id = R.id.page_txt, click = true)
	private TextView page_txt;
	@BindView(id = R.id.more_page, click = true)
	private RelativeLayout more_page;
	
	@BindView(id = R.id.xieyi_txt, click = true)
	private TextView xieyi_txt;
	@BindView(id = R.id.xieyi_image, click = true)
	private ImageView xieyi_image;
	@BindView(id = R.id.xieyi, click = true)
	private RelativeLayout xieyi;
	
	
	@BindView(id = R.id.about_txt, click = true)
	private TextView about_txt;
	@BindView(id = R.id.about_image, click = true)
	private ImageView about_image;
	@BindView(id = R.id.about, click = true)
	private RelativeLayout about;
	
	
	@BindView(id = R.id.toimage, click = true)
	private ImageView toimage;
	
	
	
	

	@Override
	public void setRootView() {
		this.setContentView(R.layout.pc_more);
	}
	@Override
	public void initData() {
		// 抬头
		setTitleBar(titleBarTxtValue, getString(R.string.my_more), titleBackButton);
		super.initData();
	}
	@Override
	public void RunBack(HttpBackResult result) {}
	
	//物理按键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Other keys get default handling; back is consumed here so the same preference write as
		// the title-bar back happens before closing.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		Global.sharedPreferencesSaveOrUpdate(this, "isRequestJifen","1");//是否请求积分
		finish();
		return true;
	}
	//点击事件
	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		// Each group of cases lists a row's container, icon and label, so a tap anywhere on the
		// row opens the same screen.
		case R.id.ll_titleback:
		case R.id.titleBackButton://返回键
			Global.sharedPreferencesSaveOrUpdate(this, "isRequestJifen","1");//是否请求积分
			finish();
			break;
		case R.id.kefu_image:
		case R.id.kefu_txt:
		case R.id.kefu:
			startActivity(new Intent(this, ConnectService.class));
			break;
		case R.id.page_image:
		case R.id.page_txt:
		case R.id.more_page:
			startActivity(new Intent(this, IpageActivity.class));
			break;
		case R.id.about_image:
		case R.id.about_txt:
		case R.id.about:
			startActivity(new Intent(this, AboutProduce.class));
			break;
		case R.id.topfen:
		case R.id.toimage:
		case R.id.more_lin:
			// The topfen label, the toimage arrow and the more_lin container all lead to
			// JztTestActivity through the base showActivity helper.
			showActivity(More.this, JztTestActivity.class);
			
			break;
			
		case R.id.xieyi_image:
		case R.id.xieyi_txt:
		case R.id.xieyi:
			startActivity(new Intent(this, AgreeMent.class));
			break;
		}
	}
}
