/*
 * Lets the user edit the customer name in the application's shared UserInfo and save it to the
 * server. Tapping the right title button stores the current name in previousCustName, writes the
 * typed text into UserInfo, and passes that object with a health account from shared preferences
 * to updateBaseInfoTask before running it. On success the screen closes. Every other outcome calls
 * restoreCustName, including exceptions thrown by run().
 */
package com.garneno.hol.android.jkda.ui.report.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.task.ReportStateTask;
import com.android.volley.task.UpdateBaseInfoTask;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.base.annotate.BindView;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.UserInfo;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;

import org.json.JSONException;

/**
 * @description:补充信息页面
 */
public class ChangeBaseInfoActivity extends BaseActivity {

	@BindView(id = R.id.titleBarTxtValue)
	private TextView titleBarTxtValue;
	@BindView(click = true, id = R.id.titleLeftButton)
	private TextView titleLeftButton;
	@BindView(click = true, id = R.id.titleRightButton)
	private TextView titleRightButton;

	@BindView(id = R.id.info_name)
	private EditText info_name;
	@BindView(click = true, id = R.id.info_del)
	private ImageView info_del;

	/**
	 * Set only in the save branch of widgetClick, just before UserInfo is overwritten;
	 * restoreCustName writes it back.
	 */
	private String previousCustName;

	/**
	 * Built once and reused for every save tap; each tap sets its inputs again before calling
	 * run().
	 */
	final UpdateBaseInfoTask updateBaseInfoTask = new UpdateBaseInfoTask(this, new HttpCallback<HttpBackResult>() {
		@Override
		public void success(HttpBackResult result) {
			// Only a success code of 1 closes the screen. Any other code leaves it open, shows
			// no message and puts the previous name back.
			if(result.getSuccess()==1){
				// Writes the field's current text. This is the value already set before sending,
				// unless the field was edited while the request was pending.
				JztApplication.getInstance().getUserInfo().setCustName(info_name.getText().toString());
				finish();
			} else {
				restoreCustName();
			}
		}

		@Override
		public void fail(Exception e) {
			// The name is put back before the error is logged and shown as a toast built by
			// VolleyErrorHelper.
			restoreCustName();
			LoggerUtils.e(ReportStateTask.class.getName(), "error at ReportStateTask", e);
			ToastUtil.show(ChangeBaseInfoActivity.this, VolleyErrorHelper.getMessage(e, ChangeBaseInfoActivity.this));
		}
	}, new JztDialogProcessor(this), HttpBackResult.class);

	private void restoreCustName() {
		JztApplication.getInstance().getUserInfo().setCustName(previousCustName);
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_change_baseinfo);
	}

	@Override
	public void RunBack(HttpBackResult result) {
	}

	@Override
	public void initData() {
		super.initData();
		setTitleBar(titleBarTxtValue, "信息补充",null, titleLeftButton, 0, "取消", null, null, titleRightButton, 0, "保存");

		initView();
	}

	private void initView() {
		info_name.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
				// The text is trimmed, so a field holding only spaces such as "  " counts as
				// length 0 and hides the delete icon.
				String info_names = info_name.getText().toString().trim();
				if (info_names.length() > 0) {
					info_del.setVisibility(View.VISIBLE);
				} else {
					info_del.setVisibility(View.GONE);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.titleLeftButton:
			finish();
			break;
		case R.id.info_del:
			// Clearing the field fires onTextChanged, which hides the delete icon.
			info_name.setText("");
			break;
		case R.id.titleRightButton:
			updateBaseInfoTask.setIndex(4);
			// The shared UserInfo gets the new name before the request is sent; the previous name
			// is put back if the server does not accept it.
			UserInfo userInfo = JztApplication.getInstance().getUserInfo();
			// Must come before the write on the next line; in the other order, restore would put
			// back the new name.
			previousCustName = userInfo.getCustName();
			userInfo.setCustName(info_name.getText().toString());
			updateBaseInfoTask.setUserInfo(userInfo);
			// The health account comes from the "reportHealthAccount" shared preference, not from
			// UserInfo.
			updateBaseInfoTask.setHealthAccount(GlobalUtil.sharedPreferencesRead(this,"reportHealthAccount"));
			try {
				updateBaseInfoTask.run();
			} catch (DatabaseException e) {
				restoreCustName();
				e.printStackTrace();
			} catch (JSONException e) {
				restoreCustName();
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
}
