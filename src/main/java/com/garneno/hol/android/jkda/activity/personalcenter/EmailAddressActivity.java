/*
 * Lets the user enter a new email address, validates it, and submits it through ChangeEmailTask.
 * On success it shows a dialog saying a verification mail was sent, with a button that opens the
 * mailbox page. One AppLoadingDialog is shown when a request starts and dismissed by the result
 * handlers. RunBack keeps a counter that resubmits after failure results.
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

import com.android.volley.task.ChangeEmailTask;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.PersonalInfoBean;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.DialogModel;
import com.garneno.hol.android.jkda.service.PersonalCenterServiceImp;
import com.garneno.hol.android.jkda.widget.AppLoadingDialog;

/**
 * 邮箱设置
 * 
 */
public class EmailAddressActivity extends BaseActivity {

	private TextView email_cancel;
	private TextView email_submit;
	private EditText email_email;
	private ImageView email_del;
	/**
	 * Cancelable, so the user can dismiss it with back while a request runs.
	 */
	AppLoadingDialog loading;

	@Override
	public void setRootView() {
		setContentView(R.layout.email_address);
		initView();
		loading = new AppLoadingDialog(this, "正在加载...", 2);
		loading.setCancelable(true);
	}

	private void initView() {
		// 初始化头部控件
		email_cancel = (TextView) findViewById(R.id.email_cancel);
		email_submit = (TextView) findViewById(R.id.email_submit);
		email_email = (EditText) findViewById(R.id.email_email);
		email_del = (ImageView) findViewById(R.id.email_del);
		email_cancel.setOnClickListener(this);
		email_submit.setOnClickListener(this);
		email_del.setOnClickListener(this);
		email_email.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The text is trimmed, so input of only spaces hides the clear icon.
				String email_emails = email_email.getText().toString().trim();
				if (email_emails.length() > 0) {
					email_del.setVisibility(View.VISIBLE);
				} else {
					email_del.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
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
			this.finish();
			break;
		case R.id.email_submit:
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
		IdentityBean identityBean = PreferenceHelper.load(this,
				IdentityBean.class);
		new PersonalCenterServiceImp();
		String newEmail = email_email.getText().toString().trim();
		String type = "2";
		PersonalInfoBean bean = new PersonalInfoBean();
		bean.setHealthAccount(ConvUtil.NI(identityBean.getHealthAccount()));
		bean.setEmail(newEmail);
		bean.setIdType(type);
		bean.setCode("1");
		// The same task instance is reused for every submit, with its bean replaced each time.
		changeEmailTask.setInfoBean(bean);
		changeEmailTask.dialogProcessor = null;
		loading.show();
		// If run() throws, the loading dialog is closed and the error message is shown as a toast;
		// otherwise the callbacks in changeEmailTask handle the outcome.
		try {
			changeEmailTask.run();
		} catch (Exception e) {
			closeProgress();
			ToastUtil.show(this, VolleyErrorHelper.getMessage(e, this));
		}
	}

	/** 发送验证邮件 */
	private void send_sure() {
		final String nsemail = email_email.getText().toString().trim();
		final DialogModel dialog = new DialogModel(this, null, "一封验证邮件已经发送至："
				+ nsemail + "请登录您的邮箱查收并通过邮件验证", "确定", null, null);
		dialog.show();
		dialog.button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// 转向邮箱
				String toNet = StringUtils.getEmailUrl(nsemail);
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(toNet);
				intent.setData(content_url);
				startActivity(intent);
			}
		});
	}

	/** 判断填写的邮箱是否符合规范 */
	private boolean checkInfo() {
		String email_s = email_email.getText().toString().trim();
		if (StringUtils.isNull(email_s)) {// 判断邮箱号码是否为空
			// Dismisses the loading dialog if it is still showing, before reporting the error.
			if (loading.isShowing()) {
				loading.dismiss();
			}
			ToastUtil.show(this, "邮箱号不能为空！");
			return false;
		} else if (!StringUtils.isEmail(email_s)) {
			if (loading.isShowing()) {
				loading.dismiss();
			}
			ToastUtil.show(this, "邮箱格式错误！");
			return false;
		}
		return true;
	}

	/**
	 * Counts success==0 results in RunBack: the first and second trigger a resubmit, and the third
	 * shows the server message and resets the counter to 0.
	 */
	int i = 0;

	@Override
	public void RunBack(HttpBackResult result) {
		if (result != null && result.getSuccess() == 1) {
			if (loading.isShowing()) {
				loading.dismiss();
			}
			send_sure();
		} else if (result != null && result.getSuccess() == 0) {
			i++;
			if (i == 1) {

				sure();
			} else if (i == 2) {

				sure();
			} else if (i == 3) {
				if (loading.isShowing()) {
					loading.dismiss();
				}
				final DialogModel dialog = new DialogModel(this, "提示",
						result.getMsg(), "确定", null, null);
				dialog.show();
				dialog.button1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				i = 0;
			}
		}
	}

	private void closeProgress() {
		if (loading.isShowing()) {
			loading.dismiss();
		}

	}

	// 修改邮箱
	private final ChangeEmailTask changeEmailTask = new ChangeEmailTask(this,
			new HttpCallback<HttpBackResult>() {
				public void success(HttpBackResult httpBackResult) {
					infoHttpBack(httpBackResult);
				};

				public void fail(Exception error) {
					closeProgress();
					ToastUtil
							.show(EmailAddressActivity.this, VolleyErrorHelper.getMessage(error,
									EmailAddressActivity.this));
				};
			}, HttpBackResult.class);

	private void infoHttpBack(HttpBackResult infoResult) {
		if (infoResult != null) {
			try {
				// Codes 0 and 2 show the server message, and 1 shows the verification dialog; any
				// other code leaves the loading dialog open.
				switch (infoResult.getSuccess()) {
				case 0:
					closeProgress();
					ToastUtil.show(EmailAddressActivity.this, infoResult.getMsg());
					break;
				case 1:
					closeProgress();
					send_sure();
					break;
				case 2:
					closeProgress();
					ToastUtil.show(EmailAddressActivity.this, infoResult.getMsg());
					break;
				default:
					break;
				}
			} catch (Exception e) {
				closeProgress();
				ToastUtil.show(this, VolleyErrorHelper.getMessage(e, this));
			}
		}
	}

}
