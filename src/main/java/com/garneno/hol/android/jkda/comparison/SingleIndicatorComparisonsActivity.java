/*
 * Shows comparisons for one health indicator: a list of project types and a line chart of the
 * selected project's values with its standard range marked. onCreate reads the project name, id,
 * comparid and member health account from shared preferences, builds the views and the category
 * labels, then runs the list request with no cache. A successful list response fills the adapter
 * and chains the chart request, whose response httpChartBack turns into x titles and y values for
 * initChartView. Tapping a row saves its project name and runs the chart request again for that
 * row, and the classify icon opens a popup of category labels.
 */
package com.garneno.hol.android.jkda.comparison;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.task.SingleIndicatorComparisonsChartTask;
import com.android.volley.task.SingleIndicatorComparisonsTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.chartview.CLineData;
import com.garneno.hol.android.jkda.chartview.ChartPointData;
import com.garneno.hol.android.jkda.chartview.LineChartView;
import com.garneno.hol.android.jkda.common.CommonActivity;
import com.garneno.hol.android.jkda.common.bean.SingleIndicatorComparisonsBean;
import com.garneno.hol.android.jkda.common.bean.SingleIndicatorComparisonsChartBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.inquiry.people.SalutationPopupWindowListener;
import com.garneno.hol.android.jkda.utils.ExitApplication;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.db.Conv;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xclcharts.renderer.XEnum;

public class SingleIndicatorComparisonsActivity extends CommonActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SalutationPopupWindowListener {
	private ImageView iv_back;
	private ListView listView;
	private LinearLayout chart, layout_no_connection;
	private ImageView iv_classify;
	private TextView tv_nodate;
	private TextView tv_project_name;
	private LineChartView scv; //线型图  
	LineChartView lineChartView;
	private int scrWidth,scrHeight;
	private SingleIndicatorComparisonsAdapter adapter;
	private BQFlowLayoutPopupWindow popupWindow;
	private List<String> list_bq;
	private String projectName;
	private String Tag = SingleIndicatorComparisonsActivity.class.getName();
	private String id;//趋势图用到的
	private String healthAccount;//趋势图用到的
	/**
	 * Read from preferences for the first chart request. Row taps pass the row's own comparid to
	 * the task and leave this field unchanged.
	 */
	private String comparid;
	private LinearLayout ll_all;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.singleidicatorcomparisons);
		ExitApplication.getInstance().addActivity(this);
		projectName = Global.sharedPreferencesReadVlaue(SingleIndicatorComparisonsActivity.this, "projectName");
		id = Global.sharedPreferencesReadVlaue(SingleIndicatorComparisonsActivity.this, "id");
		comparid = GlobalUtil.sharedPreferencesReadVlaue(SingleIndicatorComparisonsActivity.this, "comparid");
		healthAccount = GlobalUtil.sharedPreferencesReadVlaue(SingleIndicatorComparisonsActivity.this, "memberHealthAccount");
		initView();
		initDate();
		httpRun(CacheType.NO_CACHE);
	}

	/**
	 * Both request tasks are built as fields with their callbacks, and each task object is reused
	 * for every run, so settings made in an earlier run stay on the task.
	 */
	SingleIndicatorComparisonsTask singleIndicatorComparisonsTask = new SingleIndicatorComparisonsTask(SingleIndicatorComparisonsActivity.this, new HttpCallback<SingleIndicatorComparisonsBean>() {

		
		@Override
		public void success(SingleIndicatorComparisonsBean data) {
			layout_no_connection.setVisibility(View.GONE);
			ll_all.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
			httpBack(data);
		}

		@Override
		public void fail(final Exception e) {
			ll_all.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			// The error is classified by matching the exception's text. Only a Volley
			// NoConnectionError caused by UnknownHostException shows the no-connection layout, and
			// every other error is shown as a toast message from VolleyErrorHelper.
			if (e.toString().contains("com.android.volley.NoConnectionError: java.net.UnknownHostException")) {
				layout_no_connection.setVisibility(View.VISIBLE);
			} else {
				ToastUtil.show(SingleIndicatorComparisonsActivity.this, VolleyErrorHelper.getMessage(e, SingleIndicatorComparisonsActivity.this));
			}
		}
	}, SingleIndicatorComparisonsBean.class);

	SingleIndicatorComparisonsChartTask chartTask = new SingleIndicatorComparisonsChartTask(SingleIndicatorComparisonsActivity.this, new HttpCallback<SingleIndicatorComparisonsChartBean>() {

		@Override
		public void success(SingleIndicatorComparisonsChartBean data) {
			layout_no_connection.setVisibility(View.GONE);
			ll_all.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
			if (data != null && data.getProjectName() != null) {
				// Prefixes a bar, so a project named "血脂" is shown as "|血脂".
				tv_project_name.setText("|" + data.getProjectName());
			}
			if (data != null&&data.getListBZ()!=null) {
				// The chart is drawn only when at least one standard-range entry exists, which
				// guarantees the listBZ.get(0) in httpChartBack succeeds. An empty list hides the
				// chart and shows a "no data" toast, while a null bean or a null list is shown
				// like a lost connection.
				if (data.getListBZ().size() > 0) {
					scv.setVisibility(View.VISIBLE);
					httpChartBack(data);
				} else {
					scv.setVisibility(View.GONE);
					Toast.makeText(SingleIndicatorComparisonsActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
				}
			}else{
				layout_no_connection.setVisibility(View.VISIBLE);
				ll_all.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
			}
		}
	
		@Override
		public void fail(final Exception e) {
			ll_all.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			if (e.toString().contains("com.android.volley.NoConnectionError: java.net.UnknownHostException")) {
				layout_no_connection.setVisibility(View.VISIBLE);
			} else {
				ToastUtil.show(SingleIndicatorComparisonsActivity.this, VolleyErrorHelper.getMessage(e, SingleIndicatorComparisonsActivity.this));
			}
		}
	}, SingleIndicatorComparisonsChartBean.class);

	
	
	/**
	 * 加载上面一栏数据初始化
	 * @param chartCacheType
	 */
	public void httpRun(CacheType chartCacheType) {
		// Exceptions thrown while starting the request are only printed. Results and errors arrive
		// through the task's callback.
		singleIndicatorComparisonsTask.setCacheType(chartCacheType);
		try {
			singleIndicatorComparisonsTask.run();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载趋势图数据初始化
	 * @param chartBean
	 */
	public void httpChartBack(SingleIndicatorComparisonsChartBean chartBean) {
		if (chartBean != null) {
			List<Map<String, String>> listX = chartBean.getListX();
			// The bounds arrive as text and must be numeric: parseDouble throws for null or
			// non-numeric strings, and nothing here catches it.
			Double maxY = Double.parseDouble(chartBean.getMaxY());
			Double minY = Double.parseDouble(chartBean.getMinY());
			List<Map<String, String>> listValue = chartBean.getListValue();
			List<SingleIndicatorComparisonsChartBean.ListBZ> listBZ = chartBean.getListBZ();
			String[] xtitles = new String[listX.size()];
			// Each map gives one title. If a map has several entries, the last one iterated wins,
			// for example [{"x":"A"},{"x":"B"}] gives ["A","B"].
			for (int i = 0; i < listX.size(); i++) {
				Map<String, String> xTitleMap = listX.get(i);
				Iterator<Map.Entry<String, String>> iterator = xTitleMap.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, String> key = iterator.next();
					xtitles[i] = key.getValue();
				}
			}
			List<Double> yLists = new ArrayList<Double>();
			// Every entry of every map is added, so the y list can be longer than the titles. For
			// example [{"v":"5.1"},{"v":"6.3"}] gives [5.1, 6.3].
			for (int j = 0; j < listValue.size(); j++) {
				Map<String, String> valueMap = listValue.get(j);
				Iterator<Map.Entry<String, String>> Values = valueMap.entrySet().iterator();
				while (Values.hasNext()) {
					Map.Entry<String, String> valueKey = Values.next();
					yLists.add(Double.parseDouble(valueKey.getValue()));
				}
			}
			SingleIndicatorComparisonsChartBean.ListBZ listBZDate = listBZ.get(0);
			// The title passed on is the activity's projectName field, not the name in the
			// response, and only the first standard-range entry is used.
			initChartView(projectName,xtitles,yLists,maxY,minY,listBZDate, chartBean.getUnit());
		}
	}

	public void httpBack(SingleIndicatorComparisonsBean singleIndicatorComparisonsBean) {
		if (singleIndicatorComparisonsBean != null) {
			List<Map<String, String>> projectTypeList = singleIndicatorComparisonsBean.getProjectTypeList();
			setAdapter(projectTypeList);
			try {
				// The chart is requested only after the list succeeds, so the task gets the health
				// account here. Later row taps reuse the task and rely on this account already
				// being set.
				chartTask.setHealthAccount(healthAccount);
				chartTask.setProjectName(projectName);
				chartTask.setSrId(id);
				chartTask.setComparid(comparid);
				chartTask.run();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Creates the adapter on the first response and afterwards swaps in the new list and refreshes
	 * it. It then gives the adapter the current project name and scrolls to the row the adapter
	 * reports through getId.
	 */
	private void setAdapter(List<Map<String, String>> returnList) {
		if (adapter == null) {
			adapter = new SingleIndicatorComparisonsAdapter(returnList);
			listView.setAdapter(adapter);
		} else {
			adapter.setProjectTypeList(returnList);
			adapter.notifyDataSetChanged();
		}
		adapter.equalsTypeName(projectName);
		listView.setSelection(adapter.getId());
	}

	private void initView() {
		ll_all = (LinearLayout)findViewById(R.id.ll_all);
		layout_no_connection = (LinearLayout) findViewById(R.id.layout_no_connection);
		listView = (ListView) findViewById(R.id.lv_single_comparisons);
		iv_classify = (ImageView) findViewById(R.id.iv_classify);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_project_name = (TextView) findViewById(R.id.tv_project_name);
		chart = (LinearLayout) findViewById(R.id.ll_chart);
		tv_nodate = (TextView) findViewById(R.id.tv_tip_nodate);
		chart.getLayoutParams();

		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The chart takes 75% of the screen width and 60% of its height, for example 1080x1920
		// pixels gives 810x1152.
		scrWidth = (int) (dm.widthPixels * 0.75);
		scrHeight = (int) (dm.heightPixels * 0.6);
		//按屏幕比例设置图表宽高
		
		chart.getLayoutParams().width = scrWidth;
		chart.getLayoutParams().height = scrHeight;
		scv = (LineChartView) findViewById(R.id.lineChartView);

		iv_back.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		iv_classify.setOnClickListener(this);

	}

	private void initDate() {
		// The fifteen fixed category labels shown by the classify popup.
		list_bq = new ArrayList<String>();
		list_bq.add(new String("一般项目"));
		list_bq.add(new String("内科"));
		list_bq.add(new String("外科"));
		list_bq.add(new String("耳鼻喉科"));
		list_bq.add(new String("眼科"));
		list_bq.add(new String("皮肤科"));
		list_bq.add(new String("口腔科"));
		list_bq.add(new String("心电图科"));
		list_bq.add(new String("尿素c13呼吸实验"));
		list_bq.add(new String("超声影像科"));
		list_bq.add(new String("血脂"));
		list_bq.add(new String("血常规"));
		list_bq.add(new String("甲状腺功能"));
		list_bq.add(new String("肾功能"));
		list_bq.add(new String("肝功能"));
	}

	/**
	 * Draws one green series with square dots and marks the standard range taken from the entry's
	 * minimum and maximum values. The axis bounds, x titles and unit go to the chart view along
	 * with the range.
	 */
	private void initChartView(String projectName,String[] xtitles,List<Double> pList,Double yMax,Double yMin,SingleIndicatorComparisonsChartBean.ListBZ listBZ, String unit) {
		List<ChartPointData> cPoints = new ArrayList<ChartPointData>();
		ChartPointData cpd = new ChartPointData();
		cpd.setLinePList(pList);
		cpd.setLineColor(Color.GREEN);
		cpd.setLineDoStyle(XEnum.DotStyle.RECT);
		cPoints.add(cpd);

		List<CLineData> cLineDatas = new ArrayList<CLineData>();
		CLineData cld = new CLineData();
		cld.setyValue(50d);
		cld.setColor(Color.GREEN);
		cLineDatas.add(cld);
		
		CLineData mcld = new CLineData();
		mcld.setyValue(80d);
		mcld.setColor(Color.BLUE);
		cLineDatas.add(mcld);
		//标准范围的最小值和最大值
		Double[] markStep = new Double[]{Conv.ND(listBZ.getMinValue()), Conv.ND(listBZ.getMaxValue())};
		scv.setData(xtitles,yMax,yMin,cPoints,markStep, unit);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_classify:
			// A new popup is built on each tap, and the popupWindow field is what
			// SalutationPopupWindowOnclick later uses, so that callback needs the popup to have
			// been opened first.
			popupWindow = new BQFlowLayoutPopupWindow(SingleIndicatorComparisonsActivity.this, list_bq, iv_classify, SingleIndicatorComparisonsActivity.this);
			break;

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		try {
			// Saving the name to preferences lets the next onCreate reopen the same project. The
			// chart request then uses the tapped row's name and comparid.
			Global.sharedPreferencesSaveOrUpdateVlaue(SingleIndicatorComparisonsActivity.this, "projectName", adapter.getTypeValue(position));
			listView.setSelection(position);
			chartTask.setProjectName(adapter.getTypeValue(position));
			chartTask.setSrId(id);
			chartTask.setComparid(adapter.getComparid(position));
			chartTask.run();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		// Runs after the try block, so the adapter records the tapped row even if starting the
		// chart request threw.
		adapter.setId(position);
	}

	@Override
	public void SalutationPopupWindowOnclick(String s, int position) {
		// Shows the tapped label as a toast and passes its position to the popup that is currently
		// open.
		Toast.makeText(SingleIndicatorComparisonsActivity.this, s + "", Toast.LENGTH_SHORT).show();
		popupWindow.OnItemClick(position);
	}

	public void changeChar(String projectName,String[] xtitles,List<Double> pList,Double yMax,Double yMin){
		// Clears the chart container and adds the line chart view back at 95% of the screen width
		// and 55% of its height, for example 1080x1920 gives 1026x1056.
		chart.removeAllViews();
		List<ChartPointData> cPoints = new ArrayList<ChartPointData>();
		ChartPointData cpd = new ChartPointData();
		cpd.setLinePList(pList);
		cpd.setLineColor(Color.GREEN);
		cpd.setLineDoStyle(XEnum.DotStyle.RECT);
		cPoints.add(cpd);

		List<CLineData> cLineDatas = new ArrayList<CLineData>();
		CLineData cld = new CLineData();
		cld.setyValue(50d);
		cld.setColor(Color.GREEN);
		cLineDatas.add(cld);
		Double[] ds = new Double[]{140d,170d,190d};
		DisplayMetrics dm = getResources().getDisplayMetrics();
		scrWidth = (int) (dm.widthPixels * 0.95);
		scrHeight = (int) (dm.heightPixels * 0.55);
		//按屏幕比例设置图表宽高
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(scrWidth, scrHeight);
		chart.addView(scv, layoutParams);
	}

}
