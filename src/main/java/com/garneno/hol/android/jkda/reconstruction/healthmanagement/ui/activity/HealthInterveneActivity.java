/*
 * Shows a read-only list of health intervention records for the current user: a single request for
 * page 1 (10 items) is sent when the screen opens, and the result decides whether the list or the
 * empty placeholder is visible. initViewsAndEvents configures the views, creates the request task
 * in initInterveneHttp and only then runs it through InterveneListHttpRun. The task's success
 * callback stores the returned items in list and hands them to setListAdapter.
 */
package com.garneno.hol.android.jkda.reconstruction.healthmanagement.ui.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.task.WYSInterveneListTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.WYSInterveneBean;
import com.garneno.hol.android.jkda.common.bean.WYSInterveneInfo;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.reconstruction.healthmanagement.ui.adapter.HealthInterveneAdapter;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.widget.PullToRefreshBase;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;

import java.util.Date;
import java.util.List;

/**  
 *   
 * Description: 健康干预界面
 *
 */
public class HealthInterveneActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener{
	
	private TopBar topBar; //标题栏
	private Context context;
	private LinearLayout no_data_ll;
	private TextView no_data_tv;
	
	private PullToRefreshListView pullListView;
	private HealthInterveneAdapter adapter;
	
	
	private WYSInterveneListTask wysInterveneListTask;
	
	private List<WYSInterveneInfo> list; 
	
	@Override
	protected int getContentViewLayoutID() {
		return R.layout.wys_management_intervene; 
	}

	@Override
	protected void initViewsAndEvents() {
		context=this;
		// An intent extra "notification" equal to 1 writes "1" under the "isResume"
		// shared-preference key; any other value, or no extra (default 0), writes nothing.
		int i = getIntent().getIntExtra("notification",0);
		if (i == 1){
			GlobalUtil.sharedPreferencesSaveOrUpdateVlaue(context, "isResume","1");
		}
		topBar=(TopBar) this.findView(R.id.common_search_topbar);
		topBar.setVisibility(View.VISIBLE);
		topBar.setTitleAndLeftButton("健康干预", R.drawable.back,this);
	
		no_data_ll=(LinearLayout) findViewById(R.id.ll_no_data_image_view);
		no_data_ll.setVisibility(View.GONE);
		no_data_tv=(TextView) findViewById(R.id.tv_content);
		no_data_tv.setText("暂无健康干预");
		
		pullListView = (PullToRefreshListView) findViewById(R.id.problem_list);
		// Pull-up, scroll and pull-down loading are all switched off, so the empty refresh
		// listener below does no work, and this screen only changes its contents through the
		// request started at the end of this method.
		pullListView.setPullLoadEnabled(false);
		pullListView.setScrollLoadEnabled(false);
		pullListView.setPullRefreshEnabled(false);
		pullListView.setLastUpdatedLabel(new Date().toLocaleString());
		pullListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {				
			}
		});		
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				
			}
		});
		// The result code is set before any loading, so the caller receives it however this screen
		// is closed.
		setResult(102);
		// Order matters: InterveneListHttpRun calls methods on the task that initInterveneHttp
		// creates.
		initInterveneHttp();
		InterveneListHttpRun(CacheType.NO_CACHE, true);
	}
	

	@Override
	public void onLeftButtonClick() {
		finish();
	}
	private void initInterveneHttp() {
		wysInterveneListTask = new WYSInterveneListTask(context, new HttpCallback<WYSInterveneBean>() {
			@Override
			public void success(WYSInterveneBean response) {
				// Responses whose success flag is not 1 leave the screen as it is; neither the
				// list nor the placeholder is updated.
				if (response.getSuccess() == 1) {
					list = response.getData().getList();
					setListAdapter();
				}
			}

			@Override
			public void fail(Exception error) {
				Log.e(HealthInterveneActivity.class.getName(), "error at HealthInterveneActivity ", error);
				// On a failed request the list is hidden and the "no data" placeholder is shown in
				// its place.
				pullListView.setVisibility(View.GONE);
				no_data_ll.setVisibility(View.VISIBLE);
			}
		}, WYSInterveneBean.class);
	}

	/**
	 * 开始请求健康干预列表
	 */
	public void InterveneListHttpRun(CacheType cacheType,Boolean isShow) {
		// Always asks for page 1 with a page size of 10. Passing isShow false clears the task's
		// dialogProcessor, which stays cleared for later runs of the same task. Exceptions are
		// printed and swallowed, so the caller is never told about a failure here.
		try {
			wysInterveneListTask.setCacheType(cacheType);
			if(!isShow)
				wysInterveneListTask.dialogProcessor = null;
			wysInterveneListTask.setCurrentPage(1);
			wysInterveneListTask.setPageSize(10);
			wysInterveneListTask.run();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	private void setListAdapter() {
		// A null or empty list shows the placeholder; one or more items shows the list.
		if(list!=null&&list.size()>0){
			pullListView.setVisibility(View.VISIBLE);
			no_data_ll.setVisibility(View.GONE);
		}
		else{
			pullListView.setVisibility(View.GONE);
			no_data_ll.setVisibility(View.VISIBLE);
		}
		// The adapter is built only on the first call, using the list held at that moment; later
		// calls only notify it of changes.
		if (adapter == null) {
			adapter = new HealthInterveneAdapter(context, list);
			pullListView.getRefreshableView().setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
}
