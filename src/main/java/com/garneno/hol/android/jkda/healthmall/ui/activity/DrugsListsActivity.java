/*
 * Shows a paged product list for a search key or category taken from the launching extras. A type
 * above 0 hides the search bar and adds a banner header; type 0 keeps the search bar. Every
 * request goes through search, which checks the network and then calls the presenter's mallSearch,
 * and the presenter answers through bindDatas or showError. pageAction holds the current page, a
 * page size of 20 and the total result count. Pull-down, a new typed search and the first load
 * restart at page 1, while pull-up advances the page. bindDatas replaces the list on page 1 and
 * appends on later pages, and failures step back a page that a pull-up advanced.
 */
package com.garneno.hol.android.jkda.healthmall.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.PageAction;
import com.garneno.hol.android.jkda.common.activity.params.GoodsDetailsParam;
import com.garneno.hol.android.jkda.common.bean.MallSearchBean;
import com.garneno.hol.android.jkda.common.bean.MallSearchResultBean;
import com.garneno.hol.android.jkda.common.utils.FileUtil;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.healthmall.presenter.MallSearchListPresenter;
import com.garneno.hol.android.jkda.healthmall.presenter.impl.MallSearchListPresenterImpl;
import com.garneno.hol.android.jkda.healthmall.ui.activity.adapter.Drugs_ListsAdapter;
import com.garneno.hol.android.jkda.healthmall.view.MallSearchListView;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.search.ui.widgets.EditTextWithDelete;
import com.garneno.hol.android.jkda.widget.AppLoadingDialog;
import com.garneno.hol.android.jkda.widget.PullToRefreshBase;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 商品列表
 */

public class DrugsListsActivity extends BaseSearchActivity
		implements TopBar.onLeftButtonClickListener, MallSearchListView, View.OnClickListener {
	private TopBar topBar;
	private String key;
	private String categoryId;
	// 0、正常列表 大于0、专区
	private int type = 0;
	private PageAction pageAction;
	private PullToRefreshListView pullListView;
	private MallSearchListPresenter mallSearchListPresenter;
	private Drugs_ListsAdapter adapter;
	/**
	 * The adapter is given this same list object, so it is cleared and appended in place and
	 * notifyDataSetChanged is enough to refresh the rows.
	 */
	private List<MallSearchBean> list = new ArrayList<MallSearchBean>();

	private Bundle bundle;

	private LinearLayout searchMainLayout;
	private LinearLayout searchValueLayout;
	private LinearLayout hideSearchLayout;
	private ImageView searchImage;
	private EditTextWithDelete searchValue;

	private LinearLayout mainLayout;

	private LinearLayout netWorkErrorLayout;
	private LinearLayout ll_no_data_image_view;

	private LayoutInflater layoutInflater;
	private String banner_URl;

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.drugs_lists_activity;
	}

	@Override
	protected void initViewsAndEvents() {
		// This must run before initListView, because type and banner_URl decide there whether the
		// search bar or the banner header is shown.
		getBundle();
		pageAction = new PageAction();
		pageAction.setCurrentPage(1);
		pageAction.setPageSize(20);

		topBar = (TopBar) findView(R.id.common_search_topbar);
		topBar.setVisibility(View.VISIBLE);
		topBar.setTitleAndLeftButton(getString(R.string.drug_list_title), R.drawable.back, this);

		searchMainLayout = findView(R.id.ll_search_layout);
		searchValueLayout = findView(R.id.ll_search_value_layout);
		hideSearchLayout = findView(R.id.ll_search_hide_layout);
		hideSearchLayout.setOnClickListener(this);
		searchImage = findView(R.id.iv_search_image_view);
		searchImage.setOnClickListener(this);

		mainLayout = findView(R.id.ll_main_layout);
		netWorkErrorLayout = findView(R.id.ll_no_network_image_view);
		ll_no_data_image_view = findView(R.id.ll_no_data_image_view);
		searchValue = findView(R.id.et_search);
		searchValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// A typed search drops the category filter and restarts at page 1, so
					// bindDatas will replace the list rather than append.
					if (!StringUtils.isEmpty(v.getText().toString())) {
						pageAction.setCurrentPage(1);
						key = searchValue.getText().toString();
						categoryId = null;
						showLoad("数据加载中...");
						search(key, categoryId, pageAction.getCurrentPage(), pageAction.getPageSize());
					} else {
						toast("搜索条件不能为空！");
					}
					return true;
				}
				return false;
			}
		});
		// Depends on topBar and searchMainLayout already being found above.
		initListView();

		mallSearchListPresenter = new MallSearchListPresenterImpl(this, this);
		if (SystemUtil.checkNet(this)) {
			mainLayout.setVisibility(View.VISIBLE);
			netWorkErrorLayout.setVisibility(View.GONE);
			this.showLoad("数据加载中...");
			this.search(key, categoryId, pageAction.getCurrentPage(), pageAction.getPageSize());
		} else {
			netWorkErrorLayout.setVisibility(View.VISIBLE);
			mainLayout.setVisibility(View.GONE);
		}
	}

	public void initListView() {
		pullListView = (PullToRefreshListView) findView(R.id.lv_drugs_lists);
		// Pull-up loads the next page, while automatic loading on scroll stays off.
		pullListView.setPullLoadEnabled(true);
		pullListView.setScrollLoadEnabled(false);
		pullListView.setLastUpdatedLabel(new Date().toLocaleString());
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-load is turned on again because bindDatas may have turned it off once all
				// results were loaded; this refetch shows no loading dialog.
				pullListView.setPullLoadEnabled(true);
				pageAction.setCurrentPage(1);
				search(key, categoryId, pageAction.getCurrentPage(), pageAction.getPageSize());
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Worked example with page size 20: a total of 15 stops at once. With a total of
				// 45, page 1 gives 20 < 45 and fetches page 2, page 2 gives 40 < 45 and fetches
				// page 3, and page 3 gives 60 ≥ 45 and stops.
				if (pageAction.getTotal() < pageAction.getPageSize()) {
					pullListView.setHasMoreData(false);
					pullListView.onPullUpRefreshComplete();
				} else {
					if (pageAction.getCurrentPage() * pageAction.getPageSize() < pageAction.getTotal()) {
						pageAction.setCurrentPage(pageAction.getCurrentPage() + 1);
						search(key, categoryId, pageAction.getCurrentPage(), pageAction.getPageSize());
					} else {
						pullListView.setHasMoreData(false);
						pullListView.onPullUpRefreshComplete();
					}
				}
			}
		});
		pullListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With a banner header, ListView position 0 is the header, so item i sits at
				// position i+1 and a tap on the header is ignored. The header is added for every
				// type above 0, even when its image is hidden.
				if (type > 0) {
					if (position > 0){
						int detailId = list.get(position-1).getItem_id();
						GoodsDetailsActivity.start(DrugsListsActivity.this, new GoodsDetailsParam(detailId));
					}
				} else {
					int detailId= list.get(position).getItem_id();
					GoodsDetailsActivity.start(DrugsListsActivity.this, new GoodsDetailsParam(detailId));
                }
			}
		});

		if (type == 0) {
			searchMainLayout.setVisibility(View.VISIBLE);
			topBar.setDefaultTitle(this.getStr(R.string.drug_list_title));
		} else {
			topBar.setDefaultTitle(this.getStr(R.string.drug_lsit_single_zoon));
			searchMainLayout.setVisibility(View.GONE);

			layoutInflater = LayoutInflater.from(this);
			View view = layoutInflater.inflate(R.layout.drug_list_banner, null);
			LinearLayout bannerHeaderView = (LinearLayout) view.findViewById(R.id.ll_drug_list_banner);
			ImageView iv_drug_list_banner = (ImageView) view.findViewById(R.id.iv_drug_list_banner);

			if (StringUtils.isEmpty(banner_URl)) {
				iv_drug_list_banner.setVisibility(View.GONE);
			} else {

				iv_drug_list_banner.setVisibility(View.VISIBLE);

				ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(banner_URl), iv_drug_list_banner,
						FileUtil.getModelOptions(R.drawable.ic_error, 0));
			}
			// This guard keeps the banner from being added a second time if initListView runs
			// again.
			if (pullListView.getRefreshableView().getHeaderViewsCount() == 0) {
				pullListView.getRefreshableView().addHeaderView(bannerHeaderView);
			}
		}
	}

	@Override
	public void onLeftButtonClick() {
		this.finish();
	}

	@Override
	public void bindDatas(MallSearchResultBean mallResultBeans) {
		// The list view is shown again first, since an earlier empty result may have swapped it
		// for the no-data image.
		ll_no_data_image_view.setVisibility(View.GONE);
		pullListView.setVisibility(View.VISIBLE);
		closeLoad();
		// On page 1 the list is cleared before the result is checked, so an empty first page
		// leaves no stale rows. It then shows the no-data image and returns before the total is
		// updated.
		if (pageAction.getCurrentPage() == 1) {
			list.clear();
			if (mallResultBeans == null || mallResultBeans.getSearchBaseInfo() == null
					|| mallResultBeans.getSearchBaseInfo().size() == 0) {

				if (adapter != null) {
					// 下拉刷新，清空数据，更新UI
					adapter.notifyDataSetChanged();
				}
				pullListView.onPullUpRefreshComplete();
				pullListView.onPullDownRefreshComplete();
				pullListView.setLastUpdatedLabel(new Date().toLocaleString());

				ll_no_data_image_view.setVisibility(View.VISIBLE);
				pullListView.setVisibility(View.GONE);
				return;
			}
		}
		// From here the result and its page info are dereferenced, so after page 1 the presenter
		// must pass a non-null result.
		pageAction.setTotal(mallResultBeans.getPageInfo().getTotal_result_count());
		list.addAll(mallResultBeans.getSearchBaseInfo());

		// The adapter is created on the first data and only refreshed after that, and type tells
		// it which layout mode to use.
		if (adapter == null) {
			adapter = new Drugs_ListsAdapter(this, list, type);
			pullListView.getRefreshableView().setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		// Once every result is loaded, pull-up is disabled: a total of 45 with 45 rows disables
		// it, while 40 rows keeps it enabled.
		if ((list.size() == 0 && pageAction.getTotal() == 0) || (list.size() >= pageAction.getTotal())) {
			pullListView.setPullLoadEnabled(false);
		} else {
			pullListView.setPullLoadEnabled(true);
		}
		// After an append, the list is kept near the rows being viewed by reselecting the first
		// visible index. The offset is the child's top minus its height, so a top of -10 and a
		// height of 100 gives y = -110.
		if (pageAction.getCurrentPage() > 1 && mallResultBeans.getSearchBaseInfo() != null
				&& mallResultBeans.getSearchBaseInfo().size() > 0) {
			int index = pullListView.getRefreshableView().getFirstVisiblePosition();
			View v = pullListView.getRefreshableView().getChildAt(0);
			int y = (v == null) ? 0 : (v.getTop() - v.getHeight());
			pullListView.getRefreshableView().setSelectionFromTop(index, y);
		}
		if (list.size() == 0) {
			ToastUtil.show(DrugsListsActivity.this, getString(R.string.no_data));
		}
		pullListView.onPullUpRefreshComplete();
		pullListView.onPullDownRefreshComplete();
		pullListView.setLastUpdatedLabel(new Date().toLocaleString());
	}

	@Override
	public void showError(int tag, String error) {
		closeLoad();
		toast(error);
		if (pageAction.getCurrentPage() > 1) {
			pageAction.setCurrentPage(pageAction.getCurrentPage() - 1);
		}
		pullListView.onPullUpRefreshComplete();
		pullListView.onPullDownRefreshComplete();
		pullListView.setLastUpdatedLabel(new Date().toLocaleString());
	}

	@Override
	public void getBundle() {
		// A missing or empty "key" becomes "". A missing "type" reads as 0 from getInt, and with
		// no extras at all a fixed default key is used while type stays 0 and banner_URl stays
		// null.
		bundle = this.getIntent().getExtras();
		if (bundle != null) {
			key = StringUtils.isEmpty(bundle.getString("key")) ? "" : bundle.getString("key");
			categoryId = bundle.getString("categoryId");
			type = bundle.getInt("type");
			banner_URl = bundle.getString("BANNER_URL");
		} else {
			key = "感冒";
			categoryId = null;
		}
	}

	/**
	 * Offline, the presenter is not called; a toast is shown, the pulls are completed and a page
	 * advanced by pull-up is given back.
	 */
	public void search(String key, String categoryId, int pageNum, int pageSize) {
		if (SystemUtil.checkNet(this)) {
			mallSearchListPresenter.mallSearch(key, categoryId, pageNum, pageSize);
		} else {
			toast(R.string.common_network_error);
			closeLoad();
			if (pageAction.getCurrentPage() > 1) {
				pageAction.setCurrentPage(pageAction.getCurrentPage() - 1);
			}
			pullListView.onPullUpRefreshComplete();
			pullListView.onPullDownRefreshComplete();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Like the keyboard action, the button clears the category filter, resets to page 1 and
		// shows the loading dialog before the request.
		case R.id.iv_search_image_view:
			if (!StringUtils.isEmpty(searchValue.getText().toString())) {
				showLoad("数据加载中...");
				categoryId = null;
				key = searchValue.getText().toString();
				pageAction.setCurrentPage(1);
				search(key, categoryId, pageAction.getCurrentPage(), pageAction.getPageSize());
			} else {
				toast("搜索条件不能为空！");
			}
			break;
		case R.id.ll_search_hide_layout:
			hideSearchLayout.setVisibility(View.GONE);
			searchValueLayout.setVisibility(View.VISIBLE);
			showKeyBoard(searchValue);
			break;
		}
	}

	/**
	 * Each showLoad replaces this reference, and closeLoad clears it only while the dialog is
	 * still showing.
	 */
	private AppLoadingDialog loading;

	private void showLoad(String msg) {
		loading = new AppLoadingDialog(this, msg, 2);
		loading.setCancelable(true);
		loading.show();
	}

	private void closeLoad() {
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
			loading = null;
		}
	}
}
