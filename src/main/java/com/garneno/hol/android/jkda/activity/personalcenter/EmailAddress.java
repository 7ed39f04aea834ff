/*
 * Collects an email address and asks the server to send a verification mail to it. Submit shows a
 * loading dialog, checkInfo validates the address, and sure calls changePhoneEamil with the stored
 * health account; the reply arrives in RunBack, which may call sure again or show send_sure's
 * dialog. The loading dialog is created in widgetClick and dismissed in checkInfo or RunBack, so
 * both rely on submit having been tapped first.
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.activity.loginregister.CharsType;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.service.PersonalCenterService;
import com.garneno.hol.android.jkda.service.PersonalCenterServiceImp;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.ToastUtil;
import com.garneno.hol.android.jkda.widget.DialogLoading;
import com.garneno.hol.android.jkda.widget.DialogModel;

import com.garneno.hol.android.jkda.base.annotate.BindView;

/**
 * @Description 绑定邮箱验证类
 *
 *
 */

public class EmailAddress extends BaseActivity {

	/**
	 * Not bound by annotation but looked up in setRootView right after the layout is set, so the
	 * text watcher can be attached there.
	 */
	private EditText email_email;
	@BindView(click = true, id = R.id.email_del)
	private ImageView email_del;
	@BindView(click = true, id = R.id.email_submit)
	private TextView email_submit;
	@BindView(click = true, id = R.id.email_cancel)
	private TextView email_cancel;
	DialogLoading loading;
	/**
	 * Counts consecutive failed responses. It goes back to 0 after a success or after the third
	 * failure shows its dialog.
	 */
	int retryCount = 0;
	@Override
	public void setRootView() {
		setContentView(R.layout.email_address);
		email_email = (EditText) findViewById(R.id.email_email);
		email_email.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String email_emails = email_email.getText().toString()
						.trim();
				// The clear icon follows the trimmed text: it shows when any non-space character
				// is present and hides when the field is empty or holds only spaces.
				if (email_emails.length() > 0) {
					email_del.setVisibility(View.VISIBLE);
				} else {
					email_del.setVisibility(View.GONE);
				}
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void initData() {
		super.initData();
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.email_cancel:
			finish();
			break;
		case R.id.email_submit:
			//显示进度框
			loading = new DialogLoading(this, "加载中...");
			loading.show();
			if (checkInfo()) {
				sure();
			}
			break;
		case R.id.email_del:
			email_email.setText("");
			break;
		default:
			break;
		}

	}

	private void sure() {
		String user_ha = Global.sharedPreferencesRead(
				EmailAddress.this, "healthAccount");
		String ju_email = email_email.getText().toString().trim();
		PersonalCenterService pcs = new PersonalCenterServiceImp();
		// Sends the health account from shared preferences, the trimmed email, type "2", an empty
		// string and a random int from 0 to 9999 (Math.random() is in [0,1), times 10000,
		// truncated), with this activity passed as the callback.
		pcs.changePhoneEamil(user_ha, ju_email,
				"2", "", (int) (Math.random() * 10000),EmailAddress.this);

	}

	/**
	 * Confirms that the mail was sent. OK opens the mailbox web page that StringUtils.getEmailUrl
	 * gives for the entered address.
	 */
	private void send_sure() {
		final String nsemail = email_email.getText().toString().trim();
		final DialogModel dialog = new DialogModel(this, 
				 null,
				"一封验证邮件已经发送至："
				+ nsemail + "请登录您的邮箱查收并通过邮件验证",
	            "确定", null, null);

	    dialog.show();
	    dialog.button1.setOnClickListener(new View.OnClickListener() {
	      @Override
	      public void onClick(View v) {
	    	  dialog.dismiss();
	    	  // 打开对应邮箱的网页
				String toNet = StringUtils.getEmailUrl(nsemail);
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse(toNet);
				intent.setData(content_url);
				startActivity(intent);
	      }
	     });
	}

	private boolean checkInfo() {
		boolean valid = false;
		String email_s = email_email.getText().toString().trim();
		if (email_s.equals("")) {
			if(loading.isShowing()){
				loading.dismiss();
			}
			ToastUtil.show(this, "邮箱号不能为空！");
		} else {
			if (!StringUtils.isEmail(email_s)) {
				if(loading.isShowing()){
					loading.dismiss();
				}
				ToastUtil.show(this, "邮箱格式错误！");
			} else {
				valid = true;
			}
		}
		return valid;
	}

	@Override
	public void RunBack(HttpBackResult res) {
		// A result of 1 resets the count and shows the sent dialog. For 0, the first and second
		// failures resend through sure while the loading dialog stays up, and the third shows the
		// server message and resets the count: three failures in a row give two resends and one
		// dialog. A null result or any other value only closes the loading dialog.
		if (res != null && res.getSuccess() == 1) {
			if(loading.isShowing()){
				loading.dismiss();
			}
			retryCount = 0;
			send_sure();
		} else if(res != null && res.getSuccess() == 0){
			retryCount++;
			if(retryCount == 1 || retryCount == 2){
				sure();
			}else if(retryCount == 3){
				if(loading.isShowing()){
					loading.dismiss();
				}
				final DialogModel dialog = new DialogModel(this, "提示",
			            res.getMsg(), "确定", null, null);
			    dialog.show();
			    dialog.button1.setOnClickListener(new View.OnClickListener() {
			      @Override
			      public void onClick(View v) {
			    	  dialog.dismiss();
			      }
			     });
				retryCount = 0;
			}
		} else {
			if(loading.isShowing()){
				loading.dismiss();
			}
		}

	}

}
