/*
 * Collects a phone number, which may sit behind an agreement checkbox, and always requests a
 * verification code of type "1" for it. A get-code tap shows a loading dialog, checks the network
 * and the number, and then calls GetCode with this activity as callback. RunBack opens WriterCode
 * for a successful GET_CODE_GP event or shows the server message. xieVal keeps the checkbox image
 * in step with whether the get-code button is enabled, and the "jumpVa" preference sets the title
 * and hint.
 */
package com.garneno.hol.android.jkda.activity.loginregister;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.constant.Events;
import com.garneno.hol.android.jkda.service.RegisterLoginService;
import com.garneno.hol.android.jkda.service.RegisterLoginServiceImp;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.http.Back;
import com.garneno.hol.android.jkda.widget.DialogLoading;

import com.garneno.hol.android.jkda.base.annotate.BindView;
import org.kymjs.kjframe.utils.SystemTool;

public class QuickRegister extends BaseActivity implements Back {
	@BindView(click = true, id = R.id.qr_phone)
	private EditText qr_phone;
	@BindView(click = true, id = R.id.getCode)
	private Button getCode;
	@BindView(click = true, id = R.id.login_toast)
	private RelativeLayout login_toast;
	@BindView(click = true, id = R.id.login_toast_a)
	private ImageView login_toast_a;
	@BindView(click = true, id = R.id.login_toast_txtv)
	private TextView login_toast_txtv;
	@BindView(click = true, id = R.id.xieyi)
	private ImageView xieyi;
	@BindView(click = true, id = R.id.ll_titleback)
	private LinearLayout ll_titleback;
	@BindView(click = true, id = R.id.xieyi_txt)
	private TextView xieyi_txt;
	@BindView(click = true, id = R.id.lin_xieyi)
	private RelativeLayout lin_xieyi;
	@BindView(id = R.id.titleBackButton)
	private Button titleBackButton;
	@BindView(click = true, id = R.id.titleBarTxtValue)
	private TextView titleBarTxtValue;

	DialogLoading loading;

	/**
	 * The value 1 means agreed, with the get-code button enabled. The value 2 means unchecked,
	 * with the button disabled. initData sets it to 1, and each checkbox tap flips it.
	 */
	private int xieVal = 0;
	
	/**
	 * 加载布局文件
	 */
	@Override
	public void setRootView() {
		setContentView(R.layout.quickregister);
	}
	
	@Override
	public void initData() {
		super.initData();
		String toVa = Global.sharedPreferencesRead(QuickRegister.this, "jumpVa");
		// Only "4" and "2" set a title. "2" also shows the new-phone hint and hides the agreement
		// row, and any other value leaves the title as the layout has it.
		if(toVa.equals("4"))
			setTitleBar(titleBarTxtValue, getString(R.string.title_activity_quickr), titleBackButton);
		else if(toVa.equals("2")){
			setTitleBar(titleBarTxtValue, getString(R.string.change_phone), titleBackButton);
			qr_phone.setHint("输入新手机号");
			lin_xieyi.setVisibility(View.GONE);
		}
		
		xieVal = 1;
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.xieyi:
			// Unchecking swaps both images and disables getCode, so no code request can start
			// until the box is ticked again.
			if (xieVal == 1) {
				xieyi.setBackgroundResource(R.drawable.byj_dl_gouxuan_3);
				getCode.setBackgroundResource(R.drawable.byj_dl_anniu_lv_2);
				getCode.setEnabled(false);
				xieVal = 2;
			} else {
				if (xieVal == 2) {
					xieyi.setBackgroundResource(R.drawable.byj_dl_gouxuan);
					getCode.setBackgroundResource(R.drawable.byj_dl_anniu_lv);
					getCode.setEnabled(true);
					xieVal = 1;
				}
			}
			break;
		case R.id.xieyi_txt:
			Intent intent = new Intent(QuickRegister.this,
					AgreeMent.class);
			startActivity(intent);
			break;
		case R.id.getCode:
			login_toast.setVisibility(View.GONE);
			
			// The dialog must exist before checkInfo runs, because checkInfo dismisses it on each
			// failing branch. After a request is sent, the dialog stays up until RunBack.
			loading = new DialogLoading(this, "加载中...");
			loading.show();
			
			if (SystemTool.checkNet(this)) {
				if (checkInfo()) {
					sure();
				}
			}else{
				if (loading.isShowing()) {
					loading.dismiss();
				}
				login_toast.setVisibility(View.VISIBLE);
				login_toast_txtv.setText("网络异常，请检查网络!");
			}
			
			break;
		case R.id.ll_titleback:
		case R.id.titleBackButton:
			finish();
			break;
		case R.id.login_toast:
		case R.id.login_toast_a:
		case R.id.login_toast_txtv:
			login_toast.setVisibility(View.GONE);
			break;
		}
	}
	private void sure() {
		final String qr_phones = qr_phone.getText().toString().trim();
		RegisterLoginService bs = new RegisterLoginServiceImp();
		// The third argument is a random int from 0 to 9999.
		bs.GetCode(qr_phones, "1", (int) (Math.random() * 10000), this);
	}

	private boolean checkInfo() {
		final String qr_phones = qr_phone.getText().toString().trim();
		// The checks run in order: empty, then CharsType.isNumber, then length 11. The first
		// failure sets the toast text and leaves the result false. For example, a ten-digit entry
		// that passes the digit check still fails on length.
		boolean isCheckInfo = false;

		if (qr_phones.equals("")) {
			if (loading.isShowing()) {
				loading.dismiss();
			}
			login_toast.setVisibility(View.VISIBLE);
			login_toast_txtv.setText("手机号不能为空！");

		} else {
			if (!CharsType.isNumber(qr_phones)) {
				if (loading.isShowing()) {
					loading.dismiss();
				}
				login_toast.setVisibility(View.VISIBLE);
				login_toast_txtv.setText("手机号格式错误！");
				
			} else {
				if (qr_phones.length() != 11) {
					if (loading.isShowing()) {
						loading.dismiss();
					}
					login_toast.setVisibility(View.VISIBLE);
					login_toast_txtv.setText("手机号格式错误！");
				} else {
					isCheckInfo = true;
				}
			}
		}
		return isCheckInfo;

	}

	@Override
	public void RunBack(HttpBackResult callBackResult) {
		if (callBackResult != null && callBackResult.getSuccess() == 1) {
			// On success only GET_CODE_GP is handled, and any other event leaves the loading
			// dialog and the screen as they are.
			switch (callBackResult.getEvent()) {
			case Events.GET_CODE_GP:
				final String qr_phones = qr_phone.getText().toString().trim();
				Intent intent = new Intent();
				intent.putExtra("jump_phone", qr_phones);
				// Stores "jumpPh" and "codeVal" as "1" and "is_get_code" as "2", and passes the
				// number as "jump_phone". The forgot-password screen stores "codeVal" as "2"
				// instead.
				Global.sharedPreferencesSaveOrUpdate(QuickRegister.this,
						"jumpPh", "1");
				Global.sharedPreferencesSaveOrUpdate(QuickRegister.this,
						"codeVal", "1");
				Global.sharedPreferencesSaveOrUpdate(QuickRegister.this,
						"is_get_code", "2");

				intent.setClass(QuickRegister.this, WriterCode.class);
				if (loading.isShowing()) {
					loading.dismiss();
				}

				startActivity(intent);				
				break;
			}
		} else if (callBackResult != null && callBackResult.getSuccess() == 0) {
			if (loading.isShowing()) {
				loading.dismiss();
			}
			login_toast.setVisibility(View.VISIBLE);
			login_toast_txtv.setText(callBackResult.getMsg());
		}
	}

}
