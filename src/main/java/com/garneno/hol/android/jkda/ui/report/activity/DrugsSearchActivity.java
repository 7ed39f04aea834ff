/*
 * Searches drugs by keyword in pages of 10 and returns the tapped entry to the calling activity.
 * pageIndex is shared state: a search-icon tap or pull-down sets it to 1, pull-up raises it, and
 * search() sends the box text with that page. successBack replaces the list on page 1 or appends
 * later pages, then bindAdapter redraws and ends both refresh indicators. searchFailed lowers the
 * page again when there is no network or the request fails. A search runs once when the screen
 * opens.
 */
package com.garneno.hol.android.jkda.ui.report.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.task.DrugsSearchTask;
import com.android.volley.task.GetDrugsDetailTask;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.base.annotate.BindView;
import com.garneno.hol.android.jkda.common.bean.DrugsSearchBean;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.ui.report.adapter.MedicineListAdapter;
import com.garneno.hol.android.jkda.widget.PullToRefreshBase;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * @description 搜索药品
 */
public class DrugsSearchActivity extends BaseActivity {

    @BindView(id = R.id.titleBarTxtValue)
    private TextView titleBarTxtValue;
    @BindView(click = true, id = R.id.titleBackButton)
    private Button titleBackButton;
    @BindView(id = R.id.search_edt)
    private EditText search_edt;
    @BindView(click = true, id = R.id.iv_search)
    private ImageView iv_search;
    @BindView(id = R.id.lv_search_list)
    private PullToRefreshListView lv_search_list;

    /**
     * 1-based number of the page last requested.
     */
    private int pageIndex = 1;
    /**
     * Backing list that is handed to the adapter by bindAdapter; page 1 replaces this reference
     * rather than clearing it.
     */
    private List<DrugsSearchBean.SearchDrugsInfo> drugsList;
    private MedicineListAdapter medicineListAdapter;


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_report_drugs_search);
    }

    @Override
    public void RunBack(HttpBackResult result) {

    }

    @Override
    public void initData() {
        super.initData();
        initView();

    }

    private void initView() {
        setTitleBar(titleBarTxtValue, "药品搜索", titleBackButton);

        drugsList = new ArrayList<DrugsSearchBean.SearchDrugsInfo>();
        medicineListAdapter = new MedicineListAdapter(this, drugsList);
        lv_search_list.getRefreshableView().setAdapter(medicineListAdapter);
        // More pages load only on an explicit pull-up, not on scrolling to the end.
        lv_search_list.setPullLoadEnabled(true);
        lv_search_list.setScrollLoadEnabled(false);
        lv_search_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 1;
                search();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raised before the request, e.g. from 2 to 3; if the request fails, searchFailed
                // lowers it back to 2.
                pageIndex++;
                search();
            }
        });
        lv_search_list.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes drugsList directly, the list last given to the adapter.
                DrugsSearchBean.SearchDrugsInfo drugsBean = drugsList.get(position);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The caller receives the entry as a Serializable extra named "drugsBean" with
                // RESULT_OK.
                bundle.putSerializable("drugsBean", drugsBean);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                DrugsSearchActivity.this.finish();
            }
        });
        // The first search uses whatever text the box holds at this point, on page 1.
        search();//显示初始时的药品数据列表
    }


    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.iv_search://搜索
                // A new search restarts at page 1, so its results replace the list instead of
                // extending it.
                pageIndex = 1;
                search();
                break;
            case R.id.titleBackButton:
                finish();
                break;
        }
    }


    /**
     * One task reused for every request; search() sets key, page and page size before each run().
     */
    DrugsSearchTask drugsSearchTask = new DrugsSearchTask(this,
            new HttpCallback<DrugsSearchBean>() {
                @Override
                public void success(DrugsSearchBean result) {
                    successBack(result);
                }

                @Override
                public void fail(Exception e) {
                    LoggerUtils.e(GetDrugsDetailTask.class.getName(), "error at GetDrugsDetailTask", e);
                    ToastUtil.show(DrugsSearchActivity.this, VolleyErrorHelper.getMessage(e, DrugsSearchActivity.this));
                    // Rolls back the page that was just requested and stops the spinners.
                    searchFailed();
                }
            }, new JztDialogProcessor(this), DrugsSearchBean.class);

    /**
     * @description 药品搜索请求
     */
    private void search() {
        // With no network nothing is sent, and searchFailed keeps pageIndex pointing at the last
        // page that loaded.
        if (!SystemUtil.checkNet(this)) {
            ToastUtil.show(DrugsSearchActivity.this, "没有网络");
            searchFailed();
            return;
        }
        try {
            // The key is sent as typed, untrimmed.
            drugsSearchTask.setKey(search_edt.getText().toString());
            drugsSearchTask.setPage(pageIndex);
            drugsSearchTask.setPageSize(10);
            drugsSearchTask.run();
        } catch (DatabaseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A request that failed or was never sent steps the page back and ends both refresh states.
     */
    private void searchFailed() {
        // Never goes below 1, so a failed first page stays on page 1.
        if (pageIndex > 1) pageIndex--;
        // Both indicators are ended because either gesture may have started the request.
        lv_search_list.onPullUpRefreshComplete();
        lv_search_list.onPullDownRefreshComplete();
    }

    private void successBack(DrugsSearchBean result) {
        if (pageIndex == 1) {
            // result.getList() becomes the backing list itself; later pages addAll into that same
            // object.
            drugsList = result.getList();
        } else {
            drugsList.addAll(result.getList());
        }
        // An empty first page shows "未搜到该药品", and an empty later page shows "暂无数据". pageIndex is
        // not lowered for an empty later page, so if page 3 is empty the next pull-up asks for
        // page 4.
        if (pageIndex == 1 && result.getList().size() == 0) {
            ToastUtil.show(DrugsSearchActivity.this, "未搜到该药品");
        } else if (result.getList().size() == 0) {
            ToastUtil.show(DrugsSearchActivity.this, "暂无数据");
        }
        bindAdapter();
    }

    private void bindAdapter() {
        // The list is passed again each time because page 1 replaces the drugsList reference.
        medicineListAdapter.setMedicineList(drugsList);
        medicineListAdapter.notifyDataSetChanged();
        lv_search_list.onPullUpRefreshComplete();
        lv_search_list.onPullDownRefreshComplete();
    }
}
