/*
 * Shows the current phone number and starts the phone-change flow: initData reads the telephone
 * value from shared preferences into the label, and the submit button writes jump and code flags
 * to shared preferences and then opens QuickRegister.
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.activity.loginregister.QuickRegister;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.utils.Global;

import com.garneno.hol.android.jkda.base.annotate.BindView;

/** 
 * @Description 修改手机类
 *
 */

public class ChangePhone extends BaseActivity {

    @BindView(click = true,id = R.id.change_pnohe)
    private TextView change_pnohe;

    @BindView(click = true,id = R.id.change_submit)
    private Button change_submit;
    @BindView(id = R.id.titleBackButton)
	private Button titleBackButton;

	@BindView(click = true, id = R.id.titleBarTxtValue)
	private TextView titleBarTxtValue;
    
    @BindView(click = true,id = R.id.ll_titleback)
    private LinearLayout ll_titleback;
    
    @Override
	public void setRootView() {
		setContentView(R.layout.change_phone);
	}

    @Override
    public void initData() {
    	super.initData();
		setTitleBar(titleBarTxtValue,getString(R.string.cphone),titleBackButton);
    	// The number is read from the telephone key in shared preferences; this screen makes no
    	// network request.
    	change_pnohe.setText(Global.sharedPreferencesRead(
        		ChangePhone.this,"telephone"));
    }

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.ll_titleback:
	    case R.id.titleBackButton:
			finish();
			break;
		case R.id.change_submit:
			// 设置跳转标识
			Global.sharedPreferencesSaveOrUpdate(
					ChangePhone.this, "jumpVa", "2");
			Global.sharedPreferencesSaveOrUpdate(
					ChangePhone.this, "jumpPh", "3");
			Global.sharedPreferencesSaveOrUpdate(
					ChangePhone.this, "jumpCh", "1");

			// 处理注册和修改手机号共用一个页面
			Global.sharedPreferencesSaveOrUpdate(
					ChangePhone.this,"codeVal", "1");
            Intent it = new Intent(ChangePhone.this,QuickRegister.class);
            startActivity(it);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void RunBack(HttpBackResult arg0) {
		
	}
}
