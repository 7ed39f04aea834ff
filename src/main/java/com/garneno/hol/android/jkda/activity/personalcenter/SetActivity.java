/*
 * Provides a settings screen with a two-state toggle and a cache cleaner. The toggle lives in the
 * "moreWifi" preferences under isWifistate, with a copy under isWifi, as "1" or "2". initData
 * reads it back to choose the button drawable and seeds "2" on first run. The cache size text
 * comes from ClearCacheUtil and is set to "0KB" after a successful clear. Leaving by the back key
 * or a back widget stores isRequestJifen as "1" through Global before finishing.
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.utils.ClearCacheUtil;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.ToastUtil;
import com.garneno.hol.android.jkda.widget.DialogLoading;

/**
  * 
  * @ClassName:    SetActivity
  * @Description:  设置
 */
public class SetActivity extends BaseActivity {	
	private Button titleBackButton;
	private TextView titleBarTxtValue;
	private ImageView set_wifi;
	/**
	 * Both fields hold only 1 or 2. numstate is the current toggle state, and wifistate is the
	 * copy written under isWifi; the click handler always sets them together.
	 */
	private int wifistate = 0;
	private int numstate = 0;
	private RelativeLayout set_lin;
	private TextView set_txt;
	private TextView set_con;
	
	private LinearLayout ll_titleback;
	DialogLoading loading ;
	@Override
	public void setRootView() {
		setContentView(R.layout.pc_set);
		initView();
	}
	
	private void initView() {
		titleBarTxtValue=(TextView) findViewById(R.id.titleBarTxtValue);
		titleBackButton=(Button) findViewById(R.id.titleBackButton);
		ll_titleback=(LinearLayout) findViewById(R.id.ll_titleback);
		set_wifi=(ImageView) findViewById(R.id.set_wifi);
		set_lin=(RelativeLayout) findViewById(R.id.set_lin);
		set_txt=(TextView) findViewById(R.id.set_txt);
		set_con=(TextView) findViewById(R.id.set_con);
		titleBackButton.setOnClickListener(this);
		ll_titleback.setOnClickListener(this);
		set_wifi.setOnClickListener(this);
		set_lin.setOnClickListener(this);
		set_txt.setOnClickListener(this);
		set_con.setOnClickListener(this);
	}

	@Override
	public void initData() {
		super.initData();
		setTitleBar(titleBarTxtValue, getString(R.string.my_set), titleBackButton);
		//判断wifi文件
		SharedPreferences isf = getSharedPreferences("moreWifi",MODE_PRIVATE);
		// With no stored value, "2" is committed and used, so the default state shows anniu1.
		if (isf.getString("isWifistate", "") == null || "".equals(isf.getString("isWifistate",""))) {
			SharedPreferences.Editor edit = isf.edit();
			edit.putString("isWifistate", "2");
			edit.commit();
			numstate = 2;
			set_wifi.setBackgroundResource(R.drawable.anniu1);
		} else {
			// A stored value other than 1 or 2 sets numstate but changes no drawable. A later
			// click on set_wifi then does nothing, because neither branch matches.
			numstate = Integer.valueOf(isf.getString("isWifistate", ""));
			if (numstate == 1) {
				set_wifi.setBackgroundResource(R.drawable.anniu2);
			} else if (numstate == 2) {
				set_wifi.setBackgroundResource(R.drawable.anniu1);
			}
		}
		//清理缓存
	try {
		// If the size lookup throws, set_con keeps whatever text it already had.
		set_con.setText(ClearCacheUtil.getTotalCacheSize(SetActivity.this));
	} catch (Exception e) {
		e.printStackTrace();
	}
		
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		Global.sharedPreferencesSaveOrUpdate(SetActivity.this,
				"isRequestJifen","1");
		finish();
		return true;
	}
	
	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.set_wifi:
			
			// Flips 2 to 1 or 1 to 2 and commits both keys. It then calls initData, which re-reads
			// the value just written, sets the same drawable again, and also repeats setTitleBar
			// and the cache size lookup.
			if (numstate == 2) {
				set_wifi.setBackgroundResource(R.drawable.anniu2);
				wifistate = 1;
				numstate = 1;
				SharedPreferences remdname = getSharedPreferences("moreWifi",MODE_PRIVATE);
				SharedPreferences.Editor edit = remdname.edit();
				edit.putString("isWifi", String.valueOf(wifistate));
				edit.putString("isWifistate", String.valueOf(numstate));
				edit.commit();
				ToastUtil.show(SetActivity.this, "已关闭仅WIFI下上传图片");
				initData();
				
			} else if (numstate == 1) {
				set_wifi.setBackgroundResource(R.drawable.anniu1);
				wifistate = 2;
				numstate = 2;
				SharedPreferences remdname = getSharedPreferences("moreWifi",MODE_PRIVATE);
				SharedPreferences.Editor edit = remdname.edit();
				edit.putString("isWifi", String.valueOf(wifistate));
				edit.putString("isWifistate", String.valueOf(numstate));
				edit.commit();
				ToastUtil.show(SetActivity.this, "已打开仅WIFI下上传图片");
				initData();
			}
			break;
		case R.id.ll_titleback:
		case R.id.titleBackButton:
			// Writes the same flag as the back key handler, so every exit path from this screen
			// leaves isRequestJifen at "1".
			Global.sharedPreferencesSaveOrUpdate(SetActivity.this,
					"isRequestJifen","1");
			finish();
			break;
		case R.id.set_lin:
		case R.id.set_txt:
		case R.id.set_con:	
		   loading = new DialogLoading(SetActivity.this,"正在清空缓存");
		   loading.show();
			// Only the exact text "0KB", as set below after a successful clear, takes this early
			// exit with its own toast.
			if(("0KB").equals(set_con.getText().toString().trim())){
				  if(loading.isShowing()){
					  loading.dismiss();
				  }
				  ToastUtil.show(SetActivity.this, "已经很干净了");
				 return;
			}
		
			Boolean isTrue=false;
			// When clearAllCache returns false, the toast and the "0KB" update are skipped, but
			// the dialog is still dismissed.
			isTrue = ClearCacheUtil.clearAllCache(SetActivity.this);
			if(isTrue){
		  ToastUtil.show(SetActivity.this, "清理完成");
		  set_con.setText("0KB");
			}
			if(loading.isShowing()){
				loading.dismiss();
			}
			break;
		default:
			break;
		}
	
	}
	@Override
	public void RunBack(HttpBackResult backresult) {
		
	}

	
}
