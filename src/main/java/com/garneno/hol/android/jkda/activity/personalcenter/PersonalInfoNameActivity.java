/*
 * Edits the user's name, prefilled from the userName preference. Save runs checkInfo and then
 * sure, which records the trimmed name in sentName and sends it through NameInfoTask while the
 * loading dialog shows. On code 1, infoHttpBack stores sentName as userName and posts a
 * MemberInfoChangeEvent on the default EventBus. It also drops the cached MY_INFO response for the
 * current healthAccount and rewrites the stored IdentityBean through saveIdentityBean. It then
 * returns to PersonalInfoActivity with CLEAR_TOP before finishing. Code 0 shows the server
 * message, and Cancel just finishes.
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.task.NameInfoTask;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.HttpExecuter;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.base.annotate.BindView;
import com.garneno.hol.android.jkda.bean.PersonalInfoGP;
import com.garneno.hol.android.jkda.common.bean.DbCachePolicy;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.PersonalInfoBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.DialogModel;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.event.MemberInfoChangeEvent;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment.HealthRecordHomeFragment;
import com.garneno.hol.android.jkda.widget.AppLoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PersonalInfoNameActivity extends BaseActivity {
	@BindView(id = R.id.my_cancel, click = true)
	private TextView name_canael;
	@BindView(id = R.id.my_submit, click = true)
	private TextView name_submit;
	private EditText info_name;
	private ImageView info_del;
	PersonalInfoGP infoBean;
	AppLoadingDialog loading;
	JifenPopupWindow menuWindow;
	/**
	 * Holds the name stored when the screen opened, read in initData and consulted by checkInfo.
	 */
	String checkName = "";
	/** 最近一次提交给服务器的姓名 **/
	String sentName = "";
	/** 验证信息弹窗 **/
	DialogModel dialog;

	Map<String, String> params = new HashMap<String, String>();

	@Override
	public void setRootView() {
		setContentView(R.layout.personal_info_name);
		initView();
		loading = new AppLoadingDialog(this, "正在加载...", 2);
		loading.setCancelable(true);

		String birthdayTime = GlobalUtil.sharedPreferencesRead(this,
				"birthdayTime");
		String id = GlobalUtil.sharedPreferencesRead(this, "idNumber");

	}

	/**
	 * Built once per activity instance and reused for each save with a fresh bean from sure.
	 */
	private final NameInfoTask dateInfoTask = new NameInfoTask(this,
			new HttpCallback<HttpBackResult>() {
				@Override
				public void success(HttpBackResult result) {
					infoHttpBack(result);
				}

				@Override
				public void fail(Exception e) {
					closeProgress();
					ToastUtil.show(PersonalInfoNameActivity.this,
							VolleyErrorHelper.getMessage(e,
									PersonalInfoNameActivity.this));
				}
			}, HttpBackResult.class);

	private void infoHttpBack(HttpBackResult result) {

		if (result != null) {
			try {
				switch (result.getSuccess()) {
					case 1:
						closeProgress();
						// The name is the one sent with the request. saveIdentityBean
						// uses the same value.
						String name = sentName;
						// 保存更新后的用户名称
						GlobalUtil.sharedPreferencesSaveOrUpdate(
								PersonalInfoNameActivity.this, "userName", name);
						//通知刷新界面
						HealthRecordHomeFragment.Member m = new HealthRecordHomeFragment.Member();
						// The Member carries only the name, and the event is tagged
						// MemberInfoType.name to mark which field it holds.
						m.name = name;
						EventBus.getDefault().post(new MemberInfoChangeEvent(m, MemberInfoChangeEvent.MemberInfoType.name));
						// Loaded before saveIdentityBean rewrites the bean; that rewrite keeps
						// healthAccount as read, so the cache key matches either way.
						IdentityBean identityBean = PreferenceHelper.load(
								PersonalInfoNameActivity.this, IdentityBean.class);
						params.put("healthAccount",
								identityBean.getHealthAccount());
						// Removes the cached MY_INFO entry keyed by the URL with healthAccount
						// appended, so a later read under that key cannot return the old name.
						DbCachePolicy.getInstance().deleCacheBean(
								PersonalInfoNameActivity.this,
								HttpExecuter.AppendParamToUrl(URLs.MY_INFO,
										params));
						// 保存成功后更新本地保存的身份信息
						saveIdentityBean();
						Intent intent = new Intent(PersonalInfoNameActivity.this, PersonalInfoActivity.class);
						// CLEAR_TOP brings back an existing PersonalInfoActivity and closes
						// screens above it; finish then closes this one in case it was not among
						// them.
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						PersonalInfoNameActivity.this.startActivity(intent);
						this.finish();

						break;
					case 0:
						closeProgress();
						ToastUtil.show(PersonalInfoNameActivity.this,
								result.getMsg());
						break;
				}
			} catch (Exception e) {
				// Exceptions from preferences, the event post or navigation are shown as toasts
				// and do not propagate out of the callback.
				closeProgress();
				ToastUtil.show(PersonalInfoNameActivity.this,
						VolleyErrorHelper.getMessage(e,
								PersonalInfoNameActivity.this));
			}
		}

	}

	private void initView() {
		// 取消，标题，提交
		name_canael = (TextView) findViewById(R.id.my_cancel);
		name_submit = (TextView) findViewById(R.id.my_submit);
		TextView id_title = (TextView) findViewById(R.id.my_title);
		setTitle(name_canael, "取消", id_title, "姓名", name_submit, "保存");

		// 用户名
		info_name = (EditText) findViewById(R.id.info_name);
		// 删除按钮
		info_del = (ImageView) findViewById(R.id.info_del);
		// The activity is the click listener for cancel, submit and delete; widgetClick dispatches
		// on the view id.
		name_canael.setOnClickListener(this);
		name_submit.setOnClickListener(this);
		info_del.setOnClickListener(this);

		// 初始化值
		if (!StringUtils.isNull(GlobalUtil.sharedPreferencesRead(this,
				"userName"))) {
			info_name.setText(GlobalUtil.sharedPreferencesRead(this, "userName"));
			info_del.setVisibility(View.VISIBLE);
		}

		// 绑定事件
		info_name.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Shows the delete icon only while the trimmed text is non-empty; e.g. a lone
				// space hides it.
				String info_names = info_name.getText().toString().trim();
				if (info_names.length() > 0) {
					info_del.setVisibility(View.VISIBLE);
				} else {
					info_del.setVisibility(View.GONE);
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

	private void closeProgress() {
		if (loading != null) {
			loading.dismiss();
		}
	}

	@Override
	public void initData() {
		super.initData();
		checkName = GlobalUtil.sharedPreferencesRead(this, "userName");
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
			// 删除按钮
			case R.id.info_del:
				// Clearing the text fires the watcher, which hides the delete icon.
				info_name.setText("");
				break;
			// 取消按钮
			case R.id.my_cancel:
				// Cancel only finishes, with no request and no preference change.
				this.finish();
				break;
			// 确定按钮
			case R.id.my_submit:
				if (checkInfo()) {
					sure();
				}

				break;

		}
	}

	private void sure() {
		String newName = info_name.getText().toString().trim();

		PersonalInfoBean bean = new PersonalInfoBean();

		bean.setUserName(newName);
		// Set before run so the callback and saveIdentityBean store exactly the name sent, even if
		// the field is edited while the request is pending.
		sentName = newName;

		dateInfoTask.setInfoBean(bean);
		dateInfoTask.dialogProcessor = null;
		loading.show();
		try {
			// Only synchronous failures while starting the request land in this catch; results and
			// network errors come back through the callback.
			dateInfoTask.run();
		} catch (Exception e) {
			closeProgress();
			ToastUtil.show(PersonalInfoNameActivity.this,
					VolleyErrorHelper.getMessage(e, PersonalInfoNameActivity.this));
		}
	}

	/**
	 * Loads the stored IdentityBean and writes every field back as read, except userName as sent
	 * and sex from prefs. Any exception in the save block is only printed, so navigation
	 * still proceeds.
	 */
	private void saveIdentityBean() {
		IdentityBean identityBean = PreferenceHelper.load(this, IdentityBean.class);
        String pinfo=identityBean.getPersonInfo();
		// 帐号
		String ha=identityBean.getHealthAccount();
		String pw=identityBean.getPassword();
		// 电话号码
		String tp=identityBean.getTelephone();

		String pr=identityBean.getPrincipal();
		// 头像
		String pu=identityBean.getPhotoUrl();
		// 身份证号
		String iu=identityBean.getIdNumber();
		
		String birt =identityBean.getBirthdayTime();
        String ag=identityBean.getAge();

		try {
			identityBean.setAge(ag);
		    identityBean.setPersonInfo(pinfo);
			identityBean.setHealthAccount(ha);
			identityBean.setTelephone(tp);
			identityBean.setPassword(pw);
			
			identityBean.setUserName(sentName);
			identityBean.setPrincipal(pr);
			identityBean.setSex(GlobalUtil.sharedPreferencesRead(this, "sex"));
			identityBean.setPhotoUrl(pu);
			identityBean.setIdNumber(iu);
			identityBean.setBirthdayTime(birt);
			PreferenceHelper.save(PersonalInfoNameActivity.this, identityBean);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private boolean checkInfo() {
		boolean valid = true;

		String info_names = info_name.getText().toString().trim();
		// A blank name is rejected with a toast, so sure is not called and no request is sent.
		if (StringUtils.isNull(info_names)) {
			ToastUtil.show(this, "姓名不能为空！");
			valid = false;
		} else if (!StringUtils.isNull(checkName)
				&& info_names.length() < 1) {
			final DialogModel dialog = new DialogModel(this, "提示", "修改后的信息不能为空！",
					"确定", null, null);
			dialog.show();
			dialog.button1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();

				}
			});
			valid = false;
		}
		return valid;

	}

	@Override
	public void RunBack(HttpBackResult result) {

	}
}
