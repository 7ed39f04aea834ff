/*
 * Shows one category of health information in a pull-to-refresh ListView and picks between two
 * modes by sortId. When sortId equals HealthInformationActivity.JKZX_ZHUANTI, fetchDataSubject
 * loads one unpaged list of subjects into a SubjectFragAdapter, and a tap opens HISubjectActivity.
 * For any other sortId, fetchDataHot records a statistics event and requests one page of articles;
 * hotArticles appends them to a HotAriticlesAdapter, and a tap opens InformationDetailActivity.
 * pageAction holds the page number and the total field holds the server's total, and both the
 * pull-up handler and the next request read them. The same sortId test chooses the fetch in
 * initWithView and in both pull handlers, and chooses the adapter in the click handler.
 */
package com.garneno.hol.android.jkda.reconstruction.healthinformation.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.PageAction;
import com.garneno.hol.android.jkda.common.bean.HISubjectBean;
import com.garneno.hol.android.jkda.common.bean.HomeInfoBean;
import com.garneno.hol.android.jkda.common.fragment.JZTBaseFragment;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.reconstruction.healthinformation.ui.activity.HISubjectActivity;
import com.garneno.hol.android.jkda.reconstruction.healthinformation.ui.activity.HealthInformationActivity;
import com.garneno.hol.android.jkda.reconstruction.healthinformation.ui.activity.InformationDetailActivity;
import com.garneno.hol.android.jkda.reconstruction.healthinformation.ui.adapter.SubjectFragAdapter;
import com.garneno.hol.android.jkda.reconstruction.home.ui.adapter.HotAriticlesAdapter;
import com.garneno.hol.android.jkda.utils.APIErrorUtils;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.widget.AppLoadingDialog;
import com.garneno.hol.android.jkda.widget.PullToRefreshBase;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.reactivestreams.Subscription;

/**
 * 健康资讯页面
 */
public class HotDoorFragment extends JZTBaseFragment {
    PullToRefreshListView pullListView;
    private HotAriticlesAdapter adapter;
    private LinearLayout ll_no_data_image_view;
    private SubjectFragAdapter subjectFragAdapter;
    private HealthInformationActivity healthInformationActivity;
    /**
     * Read in initWithView. It is static and not final, so a change affects only fragments whose
     * view is set up later.
     */
    public static int PAGE_SIZE = 20;
    private PageAction pageAction;
    private AppLoadingDialog loading;
    protected Subscription subscription;
    private List<HISubjectBean.DataBean.ResultBean> subList = new ArrayList<>();
    private List<HomeInfoBean.DataBean.ResultBean> list = new ArrayList<>();
    /**
     * Starts at -1 until a hot-list response arrives, and is sent with every getInfoList call.
     * Subject mode never sets it, so a pull-up there always finds -1 < page size and reports no
     * more data.
     */
    private int total = -1;

    /**
     * Set only by the one-argument constructor. The no-argument constructor leaves it 0, which
     * selects the paged article mode unless JKZX_ZHUANTI is 0.
     */
    private int sortId;

    public HotDoorFragment() {

    }


    public HotDoorFragment(int sortId) {
        this.sortId = sortId;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.hot_door_fragment;
    }

    @Override
    protected void initWithView(View view) {
        ll_no_data_image_view = (LinearLayout) view.findViewById(R.id.ll_no_data_image_view);
        pullListView = (PullToRefreshListView) view.findViewById(R.id.lv_hot_door);
        pageAction = new PageAction();
        pageAction.setCurrentPage(1);
        pageAction.setPageSize(PAGE_SIZE);
        initListView();
        if (sortId == HealthInformationActivity.JKZX_ZHUANTI) {
            fetchDataSubject();
        } else {
            fetchDataHot();
        }
    }

    public void initListView() {
        pullListView.setPullLoadEnabled(true);
        pullListView.setScrollLoadEnabled(false);
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down turns pull-up back on and restarts at page 1. In subject mode the page
                // number is not part of the request.
                pullListView.setPullLoadEnabled(true);
                pageAction.setCurrentPage(1);
                if (sortId == HealthInformationActivity.JKZX_ZHUANTI) {
                    fetchDataSubject();
                } else {
                    fetchDataHot();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With 20 per page, a total of 12 stops at once. A total of 45 loads page 2 (20 <
                // 45) and then page 3 (40 < 45), and stops after that because 60 ≥ 45.
                if (total < pageAction.getPageSize()) {
                    pullListView.setHasMoreData(false);
                    pullListView.onPullUpRefreshComplete();
                } else {
                    if (pageAction.getCurrentPage() * pageAction.getPageSize() < total) {
                        pageAction.setCurrentPage(pageAction.getCurrentPage() + 1);
                        if (sortId == HealthInformationActivity.JKZX_ZHUANTI) {
                            fetchDataSubject();
                        } else {
                            fetchDataHot();
                        }
                    } else {
                        pullListView.setHasMoreData(false);
                        pullListView.onPullUpRefreshComplete();
                    }
                }
            }

        });
        pullListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The item is read from whichever adapter the current mode installed, using the
                // click position directly as the list index.
                if (sortId == HealthInformationActivity.JKZX_ZHUANTI) {//专题
                    HISubjectBean.DataBean.ResultBean hotBean = subjectFragAdapter.getItem(position);
                    Intent i = new Intent();
                    i.setClass(getActivity(), HISubjectActivity.class);
                    i.putExtra("id", hotBean.getId());
                    i.putExtra("title", hotBean.getName());
                    startActivity(i);
                } else {
                    HomeInfoBean.DataBean.ResultBean hotBean = adapter.getItem(position);
                    Intent i = new Intent();
                    i.setClass(getActivity(), InformationDetailActivity.class);
                    i.putExtra("isShare", true);
                    i.putExtra("title", hotBean.getTitle());
                    i.putExtra("newsId", hotBean.getId());
                    startActivity(i);
                }
            }
        });

    }

    public void fetchDataSubject() {

        // getHomeInfoListNew takes no page arguments, so each subject fetch brings back the whole
        // list, which replaces the old one.
        ApiService.healthInfo.getHomeInfoListNew().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<HISubjectBean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<HISubjectBean>() {
                    @Override
                    public void accept(@NonNull HISubjectBean result) throws Exception {
                        if (result != null && result.isSuccess()) {
                            SubArticles(result);
                        } else {
                            // An unsuccessful response still closes both refresh indicators, so
                            // the pull gesture does not stay pending.
                            ToastUtil.show(getContext(), result.getMessage());
                            pullListView.onPullUpRefreshComplete();
                            pullListView.onPullDownRefreshComplete();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        ToastUtil.show(getContext(), APIErrorUtils.getMessage(e));
                        pullListView.onPullUpRefreshComplete();
                        pullListView.onPullDownRefreshComplete();
                    }
                });
    }

    public void SubArticles(HISubjectBean result) {
        // The list is cleared and refilled from the first data element, and a new adapter is set
        // on every call. The ListView therefore starts over instead of appending.
        subList.clear();
        subList.addAll(result.getData().get(0).getResult());
        subjectFragAdapter = new SubjectFragAdapter(getActivity(), subList);
        pullListView.getRefreshableView().setAdapter(subjectFragAdapter);
        pullListView.onPullUpRefreshComplete();
        pullListView.onPullDownRefreshComplete();
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
    }

    public void fetchDataHot() {
        // One statistics event is stored per fetch, chosen by sortId from four constants; any
        // other value stores none. Pull-up also calls this method, so each extra page records
        // another event.
        if (sortId == HealthInformationActivity.JKZX_ZHUANTI) {
            StatisticsEventDao.insert(StatisticsEventEnum.SHOUYE_JKZX_ZHUANTI_CLICK, getActivity());
        } else if (sortId == HealthInformationActivity.JKZX_REMEN) {
            StatisticsEventDao.insert(StatisticsEventEnum.SHOUYE_JKZX_REMEN_CLICK, getActivity());
        } else if (sortId == HealthInformationActivity.JKZX_YAOSHISHUO) {
            StatisticsEventDao.insert(StatisticsEventEnum.SHOUYE_JKZX_YAOSHIBA_CLICK, getActivity());
        } else if (sortId == HealthInformationActivity.JKZX_MUYINBA) {
            StatisticsEventDao.insert(StatisticsEventEnum.SHOUYE_JKZX_MUYINBA_CLICK, getActivity());
        }

        // Sends sortId, the last known total, and the current page and size. The result arrives on
        // the main thread, and the subscription ends when the fragment's view is destroyed.
        ApiService.healthInfo.getInfoList(sortId, total, pageAction.getCurrentPage(), pageAction.getPageSize()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<HomeInfoBean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<HomeInfoBean>() {
                    @Override
                    public void accept(@NonNull HomeInfoBean result) throws Exception {
                        if (result != null && result.isSuccess()) {
                            hotArticles(result);
                        } else {
                            ToastUtil.show(getActivity(), result.getMessage());
                            pullListView.onPullUpRefreshComplete();
                            pullListView.onPullDownRefreshComplete();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // The page number stays as advanced. After a failed page 3, the next
                        // pull-up starts from 3 × 20 when it decides whether to load page 4.
                        ToastUtil.show(getContext(), APIErrorUtils.getMessage(e));
                        pullListView.onPullUpRefreshComplete();
                        pullListView.onPullDownRefreshComplete();
                    }
                });
    }

    public void hotArticles(HomeInfoBean result) {
        hideLoading();
        // Only page 1 clears the list and returns early on an empty response. On later pages an
        // empty response leaves the list and total as they were, but still refreshes the adapter
        // and the pull-up state below.
        if (pageAction.getCurrentPage() == 1) {
            list.clear();
            if (result == null || result.getData() == null || result.getData().size() == 0) {
                pullListView.onPullUpRefreshComplete();
                pullListView.onPullDownRefreshComplete();
                pullListView.setLastUpdatedLabel(new Date().toLocaleString());
                return;
            }
        }

        if (result.getData() != null && result.getData().size() > 0) {
            // total is replaced with each response's value and is sent back with the next request.
            total = result.getTotal();
            list.addAll(result.getData().get(0).getResult());
        }

        // The adapter is created once and then given the same list instance on every update.
        if (adapter == null) {
            adapter = new HotAriticlesAdapter(getActivity(), list);
            pullListView.getRefreshableView().setAdapter(adapter);
        } else {
            adapter.setHotBeanList(list);
        }
        // Pull-up stays on only while fewer rows are loaded than total. For example, 40 of 45
        // keeps it on, while 45 of 45 turns it off, and so does a total of 0 with no rows.
        if ((list.size() == 0 && total == 0) || list.size() >= total) {
            pullListView.setPullLoadEnabled(false);
        } else {
            pullListView.setPullLoadEnabled(true);
        }

        // Repositioning runs only for later pages that brought data. The first visible row is
        // placed at its top minus its height, so a row at 0 that is 100 tall moves to -100.
        if (pageAction.getCurrentPage() > 1) {
            if (result.getData() != null && result.getData().size() > 0) {
                int index = pullListView.getRefreshableView().getFirstVisiblePosition();
                View v = pullListView.getRefreshableView().getChildAt(0);
                int top = (v == null) ? 0 : (v.getTop() - v.getHeight());
                pullListView.getRefreshableView().setSelectionFromTop(index, top);
            }
        }
        // Both indicators close because this path serves pull-down and pull-up alike. The label
        // then shows the time of this update.
        pullListView.onPullUpRefreshComplete();
        pullListView.onPullDownRefreshComplete();
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
    }

    public void hideLoading() {
        // The dialog is dismissed only when it exists and is showing, so a call with no dialog
        // does nothing.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

}
