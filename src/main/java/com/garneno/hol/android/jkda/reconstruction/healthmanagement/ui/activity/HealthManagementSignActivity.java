/*
 * Signing screen that sends a sign request for the operator id passed in the intent, through a
 * WYSSignTask with an HttpCallback. Setup configures the top bar and sign button and creates the
 * task once; each tap reruns that same task without cache and with its progress dialog. A reply
 * with success 1 returns result code 100 with success set to true; any other reply shows the
 * server message or a default toast. Both reply cases close the screen.
 */
package com.garneno.hol.android.jkda.reconstruction.healthmanagement.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.volley.task.WYSSignTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.WYSSignBean;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;

public class HealthManagementSignActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener, View.OnClickListener {

	private TextView sign_tv;
	private TopBar topBar;
	private Context context;
	private WYSSignTask wysSignTask;
	private String operateId;

	@Override protected int getContentViewLayoutID() {
		return R.layout.wys_management_sign;
	}

	@Override protected void initViewsAndEvents() {
		context = this;
		operateId = getIntent().getStringExtra("operateId");
		topBar = (TopBar) findView(R.id.common_search_topbar);
		topBar.setVisibility(View.VISIBLE);
		topBar.setTitleAndLeftButton("签约", R.drawable.back, this);
		sign_tv = (TextView) findViewById(R.id.sign_tv);

		sign_tv.setOnClickListener(this);

		// Creates the task before any tap can reach signHttpRun, which uses it.
		initSignHttp();
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.sign_tv:
				signHttpRun(CacheType.NO_CACHE,true);
				break;
		}
	}


	@Override public void onLeftButtonClick() {
		finish();
	}

	private void initSignHttp() {
		wysSignTask = new WYSSignTask(context,new HttpCallback<WYSSignBean>(){


			@Override public void success(WYSSignBean bean) {
				// Only a success value of 1 counts, and the result is set only in that case.
				if (bean.getSuccess() == 1){
					goResult(true);
				}else{
					toast(!StringUtils.isEmpty(bean.getMsg())?bean.getMsg():"签约失败!");
				}
				finish();
			}

			// A network failure is logged and shown to the user. The screen stays open and no result is set.
			@Override public void fail(Exception e) {
				Log.e(HealthManagementListActivity.class.getName(), "error at EaseChatFragment "
					, e);
				toast("签约失败!");
			}
		},WYSSignBean.class);
	}

	private void goResult(boolean success) {
		Intent intent = new Intent();
		intent.putExtra("success", success);
		// The caller receives result code 100 with the boolean success extra.
		setResult(100, intent);
		finish();
	}

	public void signHttpRun(CacheType cacheType,Boolean isShow) {
		try {
			wysSignTask.setCacheType(cacheType);
			// Passing false removes the dialog from this task instance for all later runs, because
			// it is never restored.
			if(!isShow){
				wysSignTask.dialogProcessor = null;
			}
			wysSignTask.setDocOperatorId(operateId);
			// Exceptions thrown during run are printed and swallowed, so no failure toast appears
			// for them.
			wysSignTask.run();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
