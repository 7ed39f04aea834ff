/*
 * Shows background task progress in a list that refreshes once a second. A worker thread loops
 * forever. On each pass, if reportProgress is set, it turns every ProgressStatus into a
 * JztTestBean and swaps that into the static list, then posts SUCCESS. The handler runs on the
 * main thread and rebuilds the adapter from the list. onDestroy stops the loop by interrupting the
 * worker and drops any queued message.
 */
package com.garneno.hol.android.jkda.activity;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.adapter.JztTestAdapter;
import com.garneno.hol.android.jkda.backgroudwork.ProgressStatus;
import com.garneno.hol.android.jkda.backgroudwork.ReportProgress;
import com.garneno.hol.android.jkda.base.annotate.BindView;
import com.garneno.hol.android.jkda.bean.JztTestBean;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class JztTestActivity extends BaseActivity {

	@BindView(click = true, id = R.id.titleBackButton)
	private Button titleBackButton;
	@BindView(click = true, id = R.id.titleBarTxtValue)
	private TextView titleBarTitleView;
	@BindView(click = true, id = R.id.titleRightButton)
	private TextView refreshButton;
	@BindView(id = R.id.jztListView)
	private ListView jztListView;
	private JztTestAdapter adapter;
	private ReportProgress reportProgress;
	private Thread progressThread;
	/**
	 * Swapped for a new list rather than changed in place, so an adapter built from the old list
	 * keeps a stable collection.
	 */
	private static List<JztTestBean> list = new ArrayList<JztTestBean>();

	final int SUCCESS = 100;
	final int ERROR = 404;
	/**
	 * Created on the main thread during field setup, so handleMessage and thus initListView run on
	 * the UI thread.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS:
				// 正常
				initListView();
				break;
			default:
				break;
			}
		}

	};

	@Override
	public void setRootView() {
		setContentView(R.layout.jzt_test_activity);
	}

	@Override
	public void initData() {
		setTitleBar(titleBarTitleView, "网络状况", titleBackButton, refreshButton, 0, "刷新");
		initListView();
		
		// 每秒把后台进度刷新到列表
		progressThread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					while (true) {
						if (reportProgress != null) {
							Collection<ProgressStatus> psList = reportProgress.getProgressStatus();
							List<JztTestBean> tempBeanList = new ArrayList<JztTestBean>();
							// An empty status collection yields an empty list, which clears the
							// rows.
							if (psList.size() == 0) {
								list = new ArrayList<JztTestBean>();
							} else {
								for (ProgressStatus ps : psList) {
									JztTestBean bean = new JztTestBean();
									bean.setTitle(ps.getName());
									bean.setMessage(ps.getStatus());
									// Each status maps to a bean with title = name, message =
									// status, progress = percent and type 1.
									bean.setType(1);
									bean.setProgress(ps.getPercent());
									tempBeanList.add(bean);
								}
								list = tempBeanList;
							}
						}
						// Posted on every pass, even when reportProgress is null, so the adapter
						// is rebuilt each second.
						handler.sendEmptyMessage(SUCCESS);
						Thread.sleep(1000);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		progressThread.start();
		

	}

	public void initListView() {
		adapter = new JztTestAdapter(this, list);
		jztListView.setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		if (progressThread != null) {
			// The interrupt makes Thread.sleep throw, and the catch outside the loop ends the
			// thread.
			progressThread.interrupt();
		}
		// Removes a SUCCESS that is already queued so that initListView does not run after
		// destroy.
		handler.removeMessages(SUCCESS);
		super.onDestroy();
	}

	/**
	 * Builds five sample beans: messages 进度1 to 进度5, progress 0, 10, 20, 30 and 40, all of type 1.
	 */
	public List<JztTestBean> getTestList() {
		List<JztTestBean> listss = new ArrayList<JztTestBean>();
		for (int i = 0; i < 5; i++) {
			JztTestBean bean = new JztTestBean();
			bean.setMessage("进度" + (i + 1));
			bean.setProgress(i * 10);
			bean.setType(1);
			listss.add(bean);
		}
		return listss;
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		// Only the back button is handled here; a refresh tap falls to the default branch.
		switch (v.getId()) {
		case R.id.titleBackButton:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void RunBack(HttpBackResult result) {
	}

}
