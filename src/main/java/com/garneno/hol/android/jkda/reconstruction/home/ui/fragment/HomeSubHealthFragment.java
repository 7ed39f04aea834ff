/*
 * Shows a pull-to-refresh list of information articles that loads page by page, and opens an
 * article's detail screen when a row is tapped. initWithView sets paging to page 1, wires the
 * refresh and click listeners, then calls fetchData. fetchData runs the request on an I/O thread
 * and passes successful responses to hotArticles on the main thread. pageAction is the shared
 * paging state: the refresh listeners set its current page, and hotArticles stores the server
 * total that pull-up later checks. hotArticles also sizes the list view to fit every row and
 * reports that height to the listener, if one was given.
 */
package com.garneno.hol.android.jkda.reconstruction.home.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.PageAction;
import com.garneno.hol.android.jkda.common.bean.HomeInfoBean;
import com.garneno.hol.android.jkda.common.fragment.JZTBaseFragment;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.reconstruction.healthinformation.ui.activity.InformationDetailActivity;
import com.garneno.hol.android.jkda.reconstruction.home.listener.HomeFragmentChangeLayoutListener;
import com.garneno.hol.android.jkda.reconstruction.home.ui.adapter.HomeHotAriticlesAdapter;
import com.garneno.hol.android.jkda.utils.APIErrorUtils;
import com.garneno.hol.android.jkda.widget.AppLoadingDialog;
import com.garneno.hol.android.jkda.widget.PullToRefreshBase;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.reactivestreams.Subscription;

public class HomeSubHealthFragment extends JZTBaseFragment {
    PullToRefreshListView pullListView;
    /**
     * In this class it is read only in initWithView, so a change affects only views created
     * afterwards.
     */
    public static int PAGE_SIZE = 20;
    private PageAction pageAction;
    private HomeHotAriticlesAdapter adapter;
    private AppLoadingDialog loading;
    private int sortId;
    private HomeFragmentChangeLayoutListener listener;
    /**
     * Holds the rows of every loaded page, and the adapter built in hotArticles wraps this same
     * list.
     */
    private List<HomeInfoBean.DataBean.ResultBean>list=new ArrayList<>();
    protected     Subscription subscription;
    /**
     * Keeps the latest request so onDestroyView can cancel it.
     */
    private Disposable disposable;

    public HomeSubHealthFragment(HomeFragmentChangeLayoutListener listener) {
        this.listener = listener;
    }

    /**
     * listener stays null here, so hotArticles still resizes the list but reports the height to no
     * one.
     */
    public HomeSubHealthFragment() {
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.hot_door_fragment;
    }

    @Override
    protected void initWithView(View view) {
        pullListView = (PullToRefreshListView) view.findViewById(R.id.lv_hot_door);
        pageAction = new PageAction();
        pageAction.setCurrentPage(1);
        pageAction.setPageSize(PAGE_SIZE);
        initListView();
        fetchData();
    }
    public void initListView() {

        pullListView.setPullLoadEnabled(true);
        pullListView.setScrollLoadEnabled(false);

        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullListView.setPullLoadEnabled(true);
                // Going back to page 1 makes hotArticles clear the list before adding rows, so a
                // refresh replaces the rows instead of appending to them.
                pageAction.setCurrentPage(1);
                fetchData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With page size 20, a total under 20 means one page and loading stops. With a
                // total of 45, page 1 gives 20 < 45 and loads page 2, page 2 gives 40 < 45 and
                // loads page 3, and page 3 gives 60, which is not under 45, so no more data is
                // marked.
                if (pageAction.getTotal() < pageAction.getPageSize()) {
                    pullListView.setHasMoreData(false);
                    pullListView.onPullUpRefreshComplete();
                } else if (pageAction.getCurrentPage() * pageAction.getPageSize() < pageAction.getTotal()) {
                    pageAction.setCurrentPage(pageAction.getCurrentPage() + 1);
                    fetchData();
                } else {
                    pullListView.setHasMoreData(false);
                    pullListView.onPullUpRefreshComplete();
                }

            }


        });
        pullListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
             HomeInfoBean.DataBean.ResultBean hotBean=adapter.getItem(position);
                // The title and id let the detail screen load the article, and isShare is set to
                // true.
                Intent i=new Intent();
                i.setClass(getActivity(), InformationDetailActivity.class);
                i.putExtra("isShare",true);
                i.putExtra("title",hotBean.getTitle());
                i.putExtra("newsId",hotBean.getId());
                startActivity(i);
            }
        });
    }

    public void fetchData() {
        // The last stored total is sent with the sort id, page number and page size, and results
        // come back on the main thread because the callbacks touch views.
        disposable = ApiService.healthInfo.getInfoList(sortId, pageAction.getTotal(), pageAction.getCurrentPage(), pageAction.getPageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HomeInfoBean>() {
                    @Override
                    public void accept(@NonNull HomeInfoBean mdsResult) throws Exception {
                        // Both indicators are closed because this one callback serves both
                        // pull-down and pull-up loads.
                        pullListView.onPullDownRefreshComplete();
                        pullListView.onPullUpRefreshComplete();

                        if(mdsResult!=null&&mdsResult.isSuccess()){
                            hotArticles(mdsResult);
                        }else{
                            // A non-success response shows the server's message and leaves the
                            // list unchanged.
                            ToastUtil.show(getActivity(),mdsResult.getMessage());
                        }

                    }

                }, (@NonNull Throwable e) -> {
                    // Failures also close the indicators, so the list does not stay in a loading
                    // state, and the error is shown as a readable toast.
                    pullListView.onPullDownRefreshComplete();
                    pullListView.onPullUpRefreshComplete();
                    ToastUtil.show(getActivity(), APIErrorUtils.getMessage(e));

                });
    }

    /**
     * Runs only for successful responses, and it stores the total before adding rows so the next
     * pull-up decides from the newest count.
     */
    public void hotArticles(HomeInfoBean result) {
        // Only the first data entry's result is read, so data must hold at least one entry. Rows
        // on page 1 replace those in list; later pages are added to them.
        if (pageAction.getCurrentPage() == 1) {
            list.clear();
        }
        pageAction.setTotal(result.getTotal());
        list.addAll(result.getData().get(0).getResult());

        // A new adapter is set on each load, so the view redraws from the whole accumulated list.
        adapter = new HomeHotAriticlesAdapter(getActivity(), list);
        pullListView.getRefreshableView().setAdapter(adapter);
        pullListView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        ViewGroup.LayoutParams layoutParams = pullListView.getLayoutParams(); //取控件当前的布局参数
        // Makes room for every row, e.g. 30 rows at 120 px each give a height of 3600, so the list
        // does not scroll on its own and the parent can resize through the listener.
        layoutParams.height = adapter.getItemHeight() * adapter.getCount();
        pullListView.setLayoutParams(layoutParams);
        if(listener!=null){
            listener.changeLayoutHeight(layoutParams.height);
        }
    }
    @Override
    public void onDestroyView() {
        // disposable is null before the first fetch, and disposing it keeps a late response from
        // touching views that are gone.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroyView();
    }

    public void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }
}
