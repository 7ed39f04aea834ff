/*
 * Shows the user's collected hospitals as a paged pull-to-refresh list, with an edit mode for
 * deleting the rows the user selects. initViewsAndEvents wires the views, sets up paging and
 * creates the presenter, which answers through bindHospitalList, deletCollect or showHttpError.
 * The shared state is list (the adapter's backing rows), pageAction (current page, page size and
 * server total) and isDelete (edit mode). Pull-down clears the list and reloads page 1, pull-up
 * requests the next page while rows remain, and each bind appends the rows it receives. onResume
 * starts over from page 1 when the "refresh" preference flag is true.
 */
package com.garneno.hol.android.jkda.search.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.PageAction;
import com.garneno.hol.android.jkda.common.bean.CollectMainResultBean;
import com.garneno.hol.android.jkda.common.bean.CollectMainResultBean.CollectBaean;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.search.presenter.CollectHospitalPresenter;
import com.garneno.hol.android.jkda.search.presenter.impl.CollectHospitalPresenterImpl;
import com.garneno.hol.android.jkda.search.ui.adpter.CollectDiseaseAdapter.SetCheckListener;
import com.garneno.hol.android.jkda.search.ui.adpter.CollectHospitalAdapter;
import com.garneno.hol.android.jkda.search.view.CollectHospitalView;
import com.garneno.hol.android.jkda.widget.PullToRefreshBase;
import com.garneno.hol.android.jkda.widget.PullToRefreshBase.OnRefreshListener;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 * 功能说明:收藏医院列表信息
 * 
 */
public class CollectHospitalActivity extends BaseSearchActivity implements CollectHospitalView, OnClickListener,SetCheckListener {
	
    /**
     * Created at the end of initViewsAndEvents; the pull listeners call it only on user gestures,
     * which come after that.
     */
    private CollectHospitalPresenter collectHospitalPresenter;
    
	private TextView titleTextView;
	private Button backButton;
	/**标题栏返回按钮区域*/
	private LinearLayout backButtonFocusLayout;
	
	private TextView rightTextView;
	private LinearLayout deleteLayout;
	private Button deleteButton;
	private Button cancelButton;
	
	private PullToRefreshListView pullListView;
	
	private View iv_no_data_image_view;
	private CollectHospitalAdapter adapter;
	/**
	 * Backing list shared with the adapter; binds append to it, and the adapter's selections are
	 * row positions into it.
	 */
	private List<CollectBaean> list = new ArrayList<CollectBaean>();
	/**
	 * True while edit mode shows the delete footer and the row check buttons.
	 */
	private Boolean isDelete = false;
	
	/**
	 * Holds the current page, the page size and the server's total count, which decide whether
	 * pull-up may load more.
	 */
	private PageAction pageAction = new PageAction();

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.collect_hospital_activity;
	}

	@Override
	protected void initViewsAndEvents() {
		
		// Resets the flag so onResume reloads only if it is set to true again later.
		GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(this, "refresh", false);
		
		iv_no_data_image_view = findView(R.id.iv_no_data_image_view);
		
		titleTextView = (TextView) findView(R.id.titleBarTxtValue);
		titleTextView.setText(getString(R.string.search_collect_hospital_title));
		backButton = (Button) findView(R.id.titleBackButton);
		backButton.setVisibility(View.VISIBLE);	
		backButtonFocusLayout = (LinearLayout) findView(R.id.ll_titleback);
		backButtonFocusLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		
		rightTextView = (TextView) findView(R.id.titleRightButton);
		rightTextView.setText(R.string.search_edit);
		rightTextView.setOnClickListener(this);
		
		deleteLayout = (LinearLayout) findView(R.id.ll_delete_foot_layout);
		deleteButton = (Button) findView(R.id.bt_delete);
		deleteButton.setOnClickListener(this);
		cancelButton = (Button) findView(R.id.bt_cancle);
		cancelButton.setOnClickListener(this);
				
		pullListView = (PullToRefreshListView) findView(R.id.lv_collect_hospital_list);
		pullListView.setPullLoadEnabled(true);
		pullListView.setScrollLoadEnabled(false);
		pullListView.setLastUpdatedLabel(new Date().toLocaleString());
		
		pullListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
		
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Re-enables pull-up, which bindHospitalList turns off once every row is loaded;
				// selections are cleared because they are positions in a list that is about to be
				// emptied.
				pullListView.setPullLoadEnabled(true);
				if(adapter != null){
					adapter.cleanSelection();
				}
				reloadFromFirstPage();
			}
		
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A total below one page means page 1 already held everything, e.g. total 7 with
				// page size 10.
				if (pageAction.getTotal() < pageAction.getPageSize()) {
					pullListView.setHasMoreData(false);
					pullListView.onPullUpRefreshComplete();
				} else if((pageAction.getCurrentPage() * pageAction.getPageSize()) < pageAction.getTotal()){			
					pageAction.setCurrentPage(pageAction.getCurrentPage() + 1);
					collectHospitalPresenter.getCollectHospitalListHttp(CacheType.NO_CACHE,false,pageAction.getCurrentPage());
				} else {
					pullListView.setHasMoreData(false);
					pullListView.onPullUpRefreshComplete();
				}
			}
		});
		
        // Paging starts at page 1 with the page size shared from CollectMainActivity, set before
        // the presenter is created and initialized.
        pageAction.setCurrentPage(1);
        pageAction.setPageSize(CollectMainActivity.PAGE_SIZE);
		
		collectHospitalPresenter = new CollectHospitalPresenterImpl(this, this); 
		collectHospitalPresenter.initialized();
	}

	/**
	 * Clears the list and returns to page 1, so the next bind fills an empty list instead of
	 * appending to the old one.
	 */
	private void reloadFromFirstPage() {
		list.clear();
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
		pageAction.setCurrentPage(1);
		collectHospitalPresenter.getCollectHospitalListHttp(CacheType.NO_CACHE,false,pageAction.getCurrentPage());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_titleback:
		case R.id.titleBackButton:
			finish();
			break;
		case R.id.titleRightButton:
			
			// Toggles edit mode: entering shows the footer and the row check buttons, while
			// leaving hides them and drops any selections.
			if(isDelete == false){
				isDelete = true;
				deleteLayout.setVisibility(View.VISIBLE);
				rightTextView.setText(R.string.search_comple);
				if(adapter != null){					
					adapter.setShowRb(isDelete);
					adapter.notifyDataSetChanged();
				}
				
			}else{
				isDelete = false;
				deleteLayout.setVisibility(View.GONE);
				rightTextView.setText(R.string.search_edit);
				if(adapter != null){					
					adapter.setShowRb(isDelete);
					adapter.notifyDataSetChanged();
					adapter.cleanSelection();
				}
			}
			
			break;
		case R.id.bt_delete:
			// Selections are row positions stored as strings; Conv.NI turns each into an index
			// into list, and the ids are joined with commas, e.g. positions "0" and "2" with ids
			// 11 and 15 give "11,15".
			List<String> idList = adapter == null ? null : adapter.getSelections();
			if(idList != null && idList.size() > 0){
				String ids = "";
				for (int i = 0; i < idList.size(); i++) {
					if(i == idList.size() - 1){
						ids += list.get(Conv.NI(idList.get(i))).getId(); 
					}else{
						ids += list.get(Conv.NI(idList.get(i))).getId() + ","; 
					}
				}
				// deletCollect reads the adapter's selections again, so they must stay unchanged
				// until the reply arrives.
				collectHospitalPresenter.deleteCollectHttp(true,ids);
				
			}
			break;
		case R.id.bt_cancle:
			isDelete = false;
			deleteLayout.setVisibility(View.GONE);
			rightTextView.setText(R.string.search_edit);
			if(adapter != null){	
				adapter.setShowRb(isDelete);
				adapter.notifyDataSetChanged();
				adapter.cleanSelection();
			}
			
			break;
		default:
			break;
			
		}
	}

	@Override
	public void bindHospitalList(CollectMainResultBean resultBean) {
		rightTextView.setVisibility(View.VISIBLE);
		pageAction.setTotal(resultBean.getCount());
		// Appends the new page; reloadFromFirstPage empties the list first so page 1 is not added
		// twice.
		this.list.addAll(resultBean.getList());
		
		// The adapter is built once over the same list object; later binds only notify it.
		if(adapter == null){
			adapter = new CollectHospitalAdapter(this, list,this);
			
			pullListView.getRefreshableView().setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
		// Pull-up is turned off once the loaded rows reach the total, e.g. 25 of 25.
		if (((list.size() == 0) && pageAction.getTotal() == 0)
				|| list.size() >= pageAction.getTotal()) {
			pullListView.setPullLoadEnabled(false);
		} else {
			pullListView.setPullLoadEnabled(true);
		}
		
		
		// After a later page loads, the list is repositioned at the first visible row, offset by
		// the first child's top minus its height.
		if (pageAction.getCurrentPage() > 1) {
			if (resultBean.getList() != null && resultBean.getList().size() > 0) {
				int index = pullListView.getRefreshableView().getFirstVisiblePosition();
				View v = pullListView.getRefreshableView().getChildAt(0);
				int top = (v == null) ? 0 : (v.getTop() - v.getHeight());
				pullListView.getRefreshableView().setSelectionFromTop(index, top);
			}
		}
		if(list.size() == 0){
			rightTextView.setVisibility(View.GONE);
			iv_no_data_image_view.setVisibility(View.VISIBLE);
		}else{
			iv_no_data_image_view.setVisibility(View.GONE);
		}
		// Both refresh states are completed, because a bind can answer either a pull-down or a
		// pull-up.
		pullListView.onPullUpRefreshComplete();
		pullListView.onPullDownRefreshComplete();
		pullListView.setLastUpdatedLabel(new Date().toLocaleString());
	
	}

	@Override
	public void deletCollect(HttpBackResult resultBean) {
		toast(resultBean.getMsg());
		// The selected rows are collected as objects first, since removing by index one at a time
		// would shift the later positions.
		List<String> idList = adapter.getSelections();
		List<CollectBaean> tempList = new ArrayList<CollectMainResultBean.CollectBaean>();
		for (int i = 0; i < idList.size(); i++) {
			tempList.add(list.get(Conv.NI(idList.get(i))));
		}
		list.removeAll(tempList);
		isDelete = false;
		deleteLayout.setVisibility(View.GONE);
		rightTextView.setText(R.string.search_edit);
		adapter.setShowRb(isDelete);
		adapter.notifyDataSetChanged();
		// With total 25, 10 rows loaded and 2 deleted, the 8 left are fewer than 23, so the list
		// reloads from page 1.
		pageAction.setTotal(pageAction.getTotal() - idList.size());
		// Server pages have shifted, so the list reloads from page 1 while more rows remain.
		if(list.size() < pageAction.getTotal()){
			reloadFromFirstPage();
		}
		// Cleared last because idList above is read from these selections.
		adapter.cleanSelection();
	}

	@Override
	public void showHttpError(String msg,int flag) {
		toast(msg);
		if(list.size() == 0){
			rightTextView.setVisibility(View.GONE);
		}
		// A failed pull-up rolls back the page that onPullUpToRefresh advanced, so the next pull
		// asks for the same page again.
		if(pullListView.isPullLoading()){
			pageAction.setCurrentPage(pageAction.getCurrentPage() - 1);
		}
		pullListView.onPullUpRefreshComplete();
		pullListView.onPullDownRefreshComplete();
	}

	@Override
	public void getCheck(String s, int i) {
		if(adapter.getSelections().size() <= 0){
			deleteButton.setBackgroundResource(R.drawable.shape_circle_gray);
		}else{
			deleteButton.setBackgroundResource(R.drawable.shape_circle_blue);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A new list and a null adapter make the next bind build a fresh adapter; the old adapter
		// stays on the ListView until then.
		if(GlobalUtil.sharedPreferencesReadBooleanVlaue(this, "refresh")){
			GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(this, "refresh", false);
			list = new ArrayList<CollectMainResultBean.CollectBaean>();
			adapter = null;
			pageAction.setCurrentPage(1);
			collectHospitalPresenter.initialized();
		}
	}

}
