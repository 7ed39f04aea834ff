/*
 * Loads one month of body-indicator data for the stored health account and shows it on a chart
 * screen with a shareable top bar. init reads the url, title and share flag from the Intent and
 * then calls jumpLine with a one-month range ending today. jumpLine runs a KPIBMIHealthTask, and
 * on a success code of 1 it calls getResult and then jumpLv. getResult fills the date labels in
 * xList and sets a ChartDataAdapter on the line list. jumpLv fills the target and high, normal and
 * low counts, then binds a BMIHealthAdpater built from the chart list and xList.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.task.KPIBMIHealthTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.activity.tabs.ShareManagement;
import com.garneno.hol.android.jkda.base.annotate.BindView;
import com.garneno.hol.android.jkda.common.bean.KPIAllBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.mphealthkpi.ChartItem;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.adapter.BMIHealthAdpater;
import com.garneno.hol.android.jkda.widget.ChildListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ListViewMultiChartActivity extends BaseActivity implements TopBar.onLeftButtonClickListener, TopBar.onRightButtonClickListener {
    private TopBar topBar;
    private String xVal2;

    private List<String> xList;

    private ListView lv;


    @BindView(id = R.id.rl_startTime)
    private RelativeLayout rl_startTime;
    @BindView(id = R.id.rl_endTime)
    private RelativeLayout rl_endTime;
    @BindView(id = R.id.tv_startTime)
    private TextView tv_startTime;
    @BindView(id = R.id.tv_endTime)
    private TextView tv_endTime;
    @BindView(id = R.id.tv_targetValue)
    private TextView tv_targetValue;
    @BindView(id = R.id.tv_highNum)
    private TextView tv_highNum;
    @BindView(id = R.id.tv_normalNum)
    private TextView tv_normalNum;
    @BindView(id = R.id.tv_lowNum)
    private TextView tv_lowNum;

    private ChildListView lv_fragment_analysis;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_listview_chart);

        lv_fragment_analysis= (ChildListView) findViewById(R.id.lv_fragment_analysis);
        topBar= (TopBar) findViewById(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("", R.drawable.back, this);
        lv = (ListView) findViewById(R.id.lv_line);

        init();
    }

    /**
     * A missing Intent leaves url and title null, adds no share button and falls back to the
     * default title.
     */
    private void init() {
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
            title = intent.getStringExtra("title");

            // Sharing is on unless the Intent sets isShare to false. The right button and
            // mShareManagement are created together, so onRightButtonClick only runs when
            // mShareManagement exists.
            boolean isShare = intent.getBooleanExtra("isShare", true);
            if (isShare) {
                topBar.setRightButton(R.drawable.common_share, this);
                mShareManagement = new ShareManagement(this, topBar.getmRightBtn());
            }
        }

        if (StringUtils.isEmpty(title)) {
            topBar.setDefaultTitle("身体指标");
        } else {
            topBar.setDefaultTitle("" + title);
        }

        // The end date is today and the start is the same day one month earlier, both formatted as
        // yyyy-MM-dd. Calendar.add clamps a day the earlier month lacks to that month's last day.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar calendar = Calendar.getInstance();
        String endTime = dateFormat.format(calendar.getTime());
        calendar.add(Calendar.MONTH, -1);
        jumpLine(dateFormat.format(calendar.getTime()), endTime);

    }


    private KPIBMIHealthTask task;
    private String title;
    private ShareManagement mShareManagement;
    private String url;
    KPIAllBean allBean;
    KPIAllBean.ChartListBean chartList;
    private BMIHealthAdpater adapter;
    private float fValue;
    /**
     * Only the first chart entry feeds the summary fields. An empty or null chart list returns
     * before any view is touched.
     */
    private void jumpLv(KPIAllBean result) {
        List<KPIAllBean.ChartListBean> chartList = result.getChartList();
        if (chartList == null || chartList.isEmpty()) {
            return;
        }

        // The refer string needs at least one colon: the text after the first colon is shown as
        // the target, so "a:b" shows "b", and a string without a colon throws.
        String[] str = chartList.get(0).getRefer().split(":");
        tv_targetValue.setText("我的目标：" + str[1]);
        tv_highNum.setText(chartList.get(0).getNumMap().getHighNums() + "");
        tv_normalNum.setText(chartList.get(0).getNumMap().getNormalNums() + "");
        tv_lowNum.setText(chartList.get(0).getNumMap().getLowNums() + "");

        if (chartList == null || chartList.size() < 1) {
            return;
        } else {
            // xList comes from getResult, which the success callback runs just before this method.
            adapter = new BMIHealthAdpater(this, chartList,xList);

            lv_fragment_analysis.setAdapter(adapter);

        }
    }

    public void jumpLine(String startTime, String endTime) {
        try {

            task = new KPIBMIHealthTask(this, new HttpCallback<KPIAllBean>() {
                @Override
                public void success(KPIAllBean result) {
                    // A success code of 0 shows the server message as a toast, 1 fills the screen,
                    // and any other code is ignored.
                    switch (result.getSuccess()) {
                        case 0:
                            // 这里提示没有数据
                            ToastUtil.show(ListViewMultiChartActivity.this, result.getMsg());
                            break;

                        case 1:

						// getResult must run first because it builds xList, which jumpLv passes to
						// the list adapter.
						getResult(result);

						jumpLv(result);
						break;
                    }
                }

                @Override
                public void fail(Exception e) {
                    ToastUtil.show(ListViewMultiChartActivity.this, "服务器异常");
                }
            }, KPIAllBean.class);

            // The account comes from shared preferences, and caching is turned off with
            // CacheType.NO_CACHE.
            task.setHealthAccount(GlobalUtil.sharedPreferencesRead(this, "healthAccount"));
            task.setpCode(8);
            task.setStartTime(startTime);
            task.setEndTime(endTime);
            task.setCacheType(CacheType.NO_CACHE);
            task.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getResult(KPIAllBean result) {

        List<ChartItem> ChartItem = new ArrayList<ChartItem>();

        // 横轴日期取每条历史记录的检测时间（月-日）
        xList = new ArrayList<String>();
        // Each history record gives the check time of its first single value. Only times longer
        // than 11 characters are kept, and characters 5 to 10 of a yyyy-MM-dd… value are its MM-dd
        // part.
        for(int h=0;h<result.getHistoryList().size();h++){
            String xVal=result.getHistoryList().get(h).getSingleVoList().get(0).getCheckTime();

            if(xVal.length()>11){
                 xVal2 =xVal.substring(5,10);
                xList.add(xVal2);
            }

        }

        // The line list is bound to the ChartItem list created at the start of this method.
        ChartDataAdapter cda = new ChartDataAdapter(this, ChartItem);
        lv.setAdapter(cda);

    }


    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
        }
    }


    @Override
    public void onLeftButtonClick() {
        finish();
    }

    @Override
    public void onRightButtonClick() {

        // The stored user name is passed with the title into the share text that ShareManagement
        // formats.
        String name = GlobalUtil.sharedPreferencesRead(this, "userName");

        mShareManagement.share(url, title, mShareManagement.getFormatContent(name, title));
    }


    /**
     * Each ChartItem builds its own row view, and ListView recycles rows by the type it reports.
     */
    private class ChartDataAdapter extends ArrayAdapter<ChartItem> {

        public ChartDataAdapter(Context context, List<ChartItem> objects) {
            super(context, 0, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getItem(position).getView(position, convertView, getContext());
        }

        @Override
        public int getItemViewType(int position) {
            // return the views type
            return getItem(position).getItemType();
        }

        /**
         * Android requires each getItemType result to lie in 0 to 2 to match this count of 3.
         */
        @Override
        public int getViewTypeCount() {
            return 3; // we have 3 different item-types
        }
    }

    private ArrayList<String> getQuarters() {

        ArrayList<String> q = new ArrayList<String>();
        q.add("1st Quarter");
        q.add("2nd Quarter");
        q.add("3rd Quarter");
        q.add("4th Quarter");

        return q;
    }


    private ArrayList<String> getMonths() {

        ArrayList<String> m = new ArrayList<String>();
        m.add("1");
        m.add("5");
        m.add("6");
        m.add("8");
        m.add("11");
        m.add("15");
        m.add("20");
        m.add("23");


        return m;
    }

}
