/*
 * Loads a top list, requested with the fixed id 16, into a pull-to-refresh list and passes the
 * resulting list height to the listener's changeLayoutHeight. The request runs on the io scheduler
 * and results arrive on the main thread. There, hotArticles refills list, sets the adapter and
 * sets the list view's height to the adapter's row count times its measured row height. pageAction
 * keeps the page number and total that the pull gestures use. Pull-down resets to page 1 and
 * reloads, and pull-up calls fetchData again only while pages remain.
 */
package com.garneno.hol.android.jkda.reconstruction.home.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.PageAction;
import com.garneno.hol.android.jkda.common.bean.TopListV2Bean;
import com.garneno.hol.android.jkda.common.fragment.JZTBaseFragment;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.reconstruction.home.listener.HomeFragmentChangeLayoutListener;
import com.garneno.hol.android.jkda.reconstruction.home.ui.adapter.HomeHotAriticlesAdapter;
import com.garneno.hol.android.jkda.utils.APIErrorUtils;
import com.garneno.hol.android.jkda.widget.AppLoadingDialog;
import com.garneno.hol.android.jkda.widget.PullToRefreshBase;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.reactivestreams.Subscription;

public class HomeSexFragment extends JZTBaseFragment {
    /**
     * This is copied into pageAction in initWithView, and because it is static, every instance
     * shares it.
     */
    public static int PAGE_SIZE = 20;
    PullToRefreshListView pullListView;
    private HomeHotAriticlesAdapter adapter;
    private List<TopListV2Bean.DataBean> list = new ArrayList<TopListV2Bean.DataBean>();
    private AppLoadingDialog loading;
    protected Subscription subscription;
    private PageAction pageAction;
    private HomeFragmentChangeLayoutListener listener;

    /**
     * The listener arrives only through this constructor, so the no-argument constructor leaves it
     * null and no height is reported.
     */
    public HomeSexFragment(HomeFragmentChangeLayoutListener listener) {
        this.listener = listener;
    }

    public HomeSexFragment() {
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.hot_door_fragment;
    }

    @Override
    protected void initWithView(View v) {
        pullListView = (PullToRefreshListView) v.findViewById(R.id.lv_hot_door);
        pageAction = new PageAction();
        // Paging starts at page 1.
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
                // Resetting to page 1 makes the next pull-up check start over.
                pageAction.setCurrentPage(1);
                fetchData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // There is no more data when the total is below one page. With pageSize 20 and a
                // total of 50, pages move from 1 to 2 to 3 (20 and 40 are below 50), and page 3
                // stops because 60 is not.
                if (pageAction.getTotal() < pageAction.getPageSize()) {
                    //total 小于 limit 没有更多
                    pullListView.setHasMoreData(false);
                    pullListView.onPullUpRefreshComplete();
                } else if ((pageAction.getCurrentPage()) * pageAction.getPageSize() < pageAction.getTotal()) {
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    public void fetchData() {
        // The top-list id is fixed at 16, and no page number is sent.
        ApiService.healthInfo.getTopList(16)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TopListV2Bean>() {
                    @Override
                    public void accept(@NonNull TopListV2Bean mdsResult) throws Exception {
                        if (mdsResult != null && mdsResult.isSuccess()) {
                            hotArticles(mdsResult);
                        } else {
                            // Messages use the hosting activity as the context, because this
                            // fragment keeps no context field of its own.
                            ToastUtil.show(getActivity(),mdsResult.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // Any request error becomes a toast with the text from APIErrorUtils.
                        ToastUtil.show(getActivity(), APIErrorUtils.getMessage(e));
                    }
                });
    }

    public void hotArticles(TopListV2Bean result) {
        // The same fixed list comes back on every load, so its rows replace what is already there.
        list.clear();
        list.addAll((Collection) result.getData().get(0));
        pullListView.getRefreshableView().setAdapter(adapter);
        pullListView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        ViewGroup.LayoutParams layoutParams = pullListView.getLayoutParams();
        int itemHeight = adapter.getItemHeight();
        // The total height is the row count times the first measured row height, with no divider
        // term. For example, 10 rows of 120 px give 1200.
        int totalHeight = adapter.getCount() * itemHeight;
        layoutParams.height = totalHeight;
        pullListView.setLayoutParams(layoutParams);
        if (listener != null) {
            // The exact height is reported, with no extra margin.
            listener.changeLayoutHeight(layoutParams.height);
        }
    }


    /**
     * The dialog is dismissed only when one exists and is showing.
     */
    public void hideLoading() {
        if (loading != null) {
            if (loading.isShowing()) {
                loading.dismiss();
            }
        }
    }

}
