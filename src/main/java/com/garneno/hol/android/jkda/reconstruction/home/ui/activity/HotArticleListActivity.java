/*
 * Screen that loads a paged list of hot articles through HotArticleListPresenterImpl, which
 * reports back through the HotArticleListView methods. On setup it sets page 1 and a size of
 * PAGE_SIZE. If SystemUtil.checkNet passes, it shows a loading dialog and requests that page;
 * otherwise it shows the no-network layout in place of the list. showError closes the dialog,
 * toasts the message, ends both pull refreshes and stamps the update label. A flag-2 error on page
 * 1 also swaps the list for the no-data layout.
 */
package com.garneno.hol.android.jkda.reconstruction.home.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.PageAction;
import com.garneno.hol.android.jkda.common.bean.HotArticlesMoreResultBean;
import com.garneno.hol.android.jkda.common.bean.HotBean;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.reconstruction.home.presenter.HotArticleListPresenter;
import com.garneno.hol.android.jkda.reconstruction.home.presenter.impl.HotArticleListPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.home.ui.adapter.HotAriticlesAdapter;
import com.garneno.hol.android.jkda.reconstruction.home.view.HotArticleListView;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.widget.AppLoadingDialog;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HotArticleListActivity extends BaseSearchActivity implements HotArticleListView, TopBar.onLeftButtonClickListener {

    private TopBar topBar;
    /**
     * This value is copied into pageAction during setup and sent with each request; it is static
     * and not final, so changing it affects every later instance.
     */
    public static int PAGE_SIZE = 20;
    private AppLoadingDialog loading;
    private PullToRefreshListView pullListView;
    private HotArticleListPresenter hotArticleListPresenter;
    private LinearLayout ll_no_network_image_view;//无网络布局
    private LinearLayout ll_no_data_image_view;//无数据布局

    /**
     * Holds the current page and page size; showError reads the page to decide whether the no-data
     * layout applies.
     */
    private PageAction pageAction;
    private HotAriticlesAdapter adapter;
    private List<HotBean> list = new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.home_article_list_activity;
    }

    @Override
    protected void initViewsAndEvents() {
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("热门文章", R.drawable.back, this);
        pageAction = new PageAction();
        pageAction.setCurrentPage(1);
        pageAction.setPageSize(PAGE_SIZE);

        initListView();
        ll_no_network_image_view = (LinearLayout) findViewById(R.id.ll_no_network_image_view);
        ll_no_data_image_view = (LinearLayout) findViewById(R.id.ll_no_data_image_view);

        // The presenter is created only when the network check passes, so without a network no
        // request is made and no loading dialog appears.
        if (SystemUtil.checkNet(this)) {
            ll_no_network_image_view.setVisibility(View.GONE);
            pullListView.setVisibility(View.VISIBLE);
            hotArticleListPresenter = new HotArticleListPresenterImpl(HotArticleListActivity.this, this);
            // The dialog is shown before the request so that showError's hideLoading has something
            // to close when the result arrives.
            showLoading("获取数据中...");
            hotArticleListPresenter.getHotList(pageAction.getCurrentPage(), pageAction.getPageSize());

        } else {
            ll_no_network_image_view.setVisibility(View.VISIBLE);
            pullListView.setVisibility(View.GONE);

        }

    }

    public void initListView() {
    }

    @Override
    public void onLeftButtonClick() {
        onBackPressed();
    }

    @Override
    public void hotArticles(HotArticlesMoreResultBean.HotArticlesMoreBean result) {
    }

    @Override
    public void showError(String msg,int flag) {
        hideLoading();
        ToastUtil.show(this, msg);
        pullListView.onPullUpRefreshComplete();
        pullListView.onPullDownRefreshComplete();
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
        // An empty first page means there is nothing to show, so the list is hidden; an empty page
        // 3 only produces the toast.
        if (flag == 2 && pageAction.getCurrentPage() == 1 ) {
            ll_no_data_image_view.setVisibility(View.VISIBLE);
            pullListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading(String load) {
        // The dialog is built once with the first message; later calls reuse it, so a different
        // load text passed later is not applied.
        if (null == loading) {
            loading = new AppLoadingDialog(this, load, 2);
            loading.setCancelable(true);
        }
        // The dialog is shown only when hidden, so repeated requests do not call show on a dialog
        // that is already visible.
        if (!loading.isShowing()) {
            loading.show();
        }

    }

    public void hideLoading() {
        // Does nothing when no dialog was ever created or when it is already hidden.
        if (null != loading && loading.isShowing()) {
            loading.dismiss();
        }
    }

}
