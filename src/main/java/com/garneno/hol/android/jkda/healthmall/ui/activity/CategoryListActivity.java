/*
 * Shows a two-pane category browser: when the network check passes, a loading dialog opens and the
 * presenter is asked for the category list, and the presenter answers through bindDatas or
 * showError. bindDatas passes the list through the presenter's changeCategoryList and fills the
 * left list. setDefault then selects entry 0, so the right list shows that entry's second-level
 * items; tapping a left row does the same for that row. A search from the box opens
 * DrugsListsActivity with the typed key and a null category id. The main, refresh and
 * network-error layouts are switched to show which of these states the screen is in.
 */
package com.garneno.hol.android.jkda.healthmall.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.CategoryBean;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.healthmall.presenter.CategoryListPresenter;
import com.garneno.hol.android.jkda.healthmall.presenter.impl.CategoryListPresenterImpl;
import com.garneno.hol.android.jkda.healthmall.ui.adapter.CategoryChildListAdapter;
import com.garneno.hol.android.jkda.healthmall.ui.adapter.CategoryParentListAdapter;
import com.garneno.hol.android.jkda.healthmall.view.CategoryListView;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.search.ui.widgets.EditTextWithDelete;
import com.garneno.hol.android.jkda.widget.AppLoadingDialog;

import java.util.List;

public class CategoryListActivity extends BaseSearchActivity
		implements CategoryListView, TopBar.onLeftButtonClickListener, View.OnClickListener {

	private TopBar topBar;
	// 左侧父列表
	private ListView parentListView;
	// 右侧子列表
	private ListView childListView;
	// 最后的搜索框点击搜索
	private LinearLayout searchValueLayout;
	/**
	 * Tapping this collapsed bar hides it, reveals searchValueLayout and opens the keyboard on
	 * searchValue.
	 */
	private LinearLayout hideSearchLayout;
	private ImageView searchImage;
	private EditTextWithDelete searchValue;

	private LinearLayout mainLayout;

	private LinearLayout refreshLayout;
	private TextView tvRefresh;
	private LinearLayout netWorkErrorLayout;

	private CategoryListPresenter categoryListPresenter;
	private CategoryParentListAdapter parentAdapter;
	// 用来接后台返回得到的数据
	private List<CategoryBean> parentList;

	// 点击左侧父列表，生成右侧的子类列表
	private CategoryBean categoryMainBean;

	private CategoryChildListAdapter childAdapter;

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.category_list_activity;
	}

	@Override
	protected void initViewsAndEvents() {
		topBar = (TopBar) findView(R.id.common_search_topbar);
		topBar.setVisibility(View.VISIBLE);
		topBar.setTitleAndLeftButton(getString(R.string.category_list_title), R.drawable.back, this);

		parentListView = findView(R.id.lv_category_parents);
		childListView = findView(R.id.lv_category_child);

		searchValueLayout = findView(R.id.ll_search_value_layout);
		hideSearchLayout = findView(R.id.ll_search_hide_layout);
		hideSearchLayout.setOnClickListener(this);
		searchImage = findView(R.id.iv_search_image_view);
		searchImage.setOnClickListener(this);
		searchValue = findView(R.id.et_search);
		searchValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action is handled here, and the text is passed as is,
				// even when empty; the empty-text toast belongs only to the image button path in
				// onClick.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search(searchValue.getText().toString(), null);
					return true;
				}
				return false;
			}
		});

		mainLayout = findView(R.id.ll_main_layout);
		refreshLayout = findView(R.id.ll_refresh);
		tvRefresh = findView(R.id.tv_refresh);
		tvRefresh.setOnClickListener(this);
		netWorkErrorLayout = findView(R.id.ll_no_network_image_view);

		// Both lists stay hidden until bindDatas receives a non-empty list.
		parentListView.setVisibility(View.GONE);
		childListView.setVisibility(View.GONE);

		categoryListPresenter = new CategoryListPresenterImpl(this, this);
		// Offline, no request is made and only the network-error layout is shown.
		if (SystemUtil.checkNet(this)) {
			showLoad("数据加载中...");
			categoryListPresenter.getCategoryList();
			mainLayout.setVisibility(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
			netWorkErrorLayout.setVisibility(View.GONE);
		} else {
			mainLayout.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.GONE);
			netWorkErrorLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLeftButtonClick() {
		this.finish();
	}

	@Override
	public void bindDatas(List<CategoryBean> list) {
		// The dialog is closed first so that it is dismissed on both the data and the empty
		// branch.
		closeLoad();
		parentList = list;
		if (list != null && list.size() > 0) {
			mainLayout.setVisibility(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);

			parentListView.setVisibility(View.VISIBLE);
			childListView.setVisibility(View.VISIBLE);

            // The field now holds the presenter's changed list rather than the raw list assigned
            // above, and the item listener and setDefault both index into this changed list.
            parentList= categoryListPresenter.changeCategoryList(list);
			parentAdapter = new CategoryParentListAdapter(this, parentList);
			parentListView.setAdapter(parentAdapter);
			// A new listener is set on every successful bind, replacing the previous one.
			parentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					parentAdapter.setCurSelectPosition(position);
					parentAdapter.notifyDataSetChanged();
					categoryMainBean = parentList.get(position);
					// A fresh child adapter is built for each tap, so the right list is replaced
					// rather than updated.
					childAdapter = new CategoryChildListAdapter(CategoryListActivity.this, CategoryListActivity.this,
							categoryMainBean.getSecondList());
					childListView.setAdapter(childAdapter);
				}
			});
			// 设置默认状态
			setDefault();
		} else {
			// A null or empty list is treated like a request failure: the refresh layout is shown
			// with the HTTP error toast.
			mainLayout.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
			toast(R.string.common_http_error);
		}
	}

	/**
	 * Requires parentAdapter to be set and parentList to have an element at index 0; it is called
	 * only from bindDatas after the list has been checked as non-empty.
	 */
	public void setDefault() {
		int select = 0;
		categoryMainBean = parentList.get(select);
		parentAdapter.setCurSelectPosition(select);
		parentAdapter.notifyDataSetChanged();
		parentListView.setSelection(select);
		childAdapter = new CategoryChildListAdapter(this, this, categoryMainBean.getSecondList());
		childListView.setAdapter(childAdapter);
	}

	@Override
	public void showError(int tag, String error) {
		closeLoad();
		toast(error);
		mainLayout.setVisibility(View.GONE);
		refreshLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_refresh:
			// Without network the tap does nothing; the layouts are switched back to the main view
			// only by a later successful bindDatas.
			if (SystemUtil.checkNet(this)) {
				showLoad("数据加载中...");
				categoryListPresenter.getCategoryList();
			}
			break;
		case R.id.iv_search_image_view:
			if (!StringUtils.isEmpty(searchValue.getText().toString())) {
				this.search(searchValue.getText().toString(), null);
			} else {
				toast("搜索条件不能为空");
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
	 * Holds the dialog from the latest showLoad; closeLoad clears it only while it is still
	 * showing, so a dialog the user cancelled keeps its reference until the next showLoad.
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

	@Override
	public void search(String key, String categoryId) {
		Bundle bundle = new Bundle();
		bundle.putString("key", key);
		bundle.putString("categoryId", categoryId);
		startActivity(DrugsListsActivity.class, bundle);
	}
}
