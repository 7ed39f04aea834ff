/*
 * Shows one of two feeds in a pull-to-refresh list, chosen by cateId: 13 loads subjects into a
 * SubjectFragAdapter, and any other id loads articles into a HomeHotAriticlesAdapter. Each fetch
 * runs on the io scheduler, delivers on the main thread and is dropped when the fragment is
 * destroyed. A successful result replaces the list contents, installs a new adapter and ends both
 * refresh indicators. It then sets the list view's height from the adapter's row count and
 * measured row height and passes that height to the listener's changeLayoutHeight. pageAction
 * holds the page state that pull-down resets and pull-up advances.
 */
package com.garneno.hol.android.jkda.reconstruction.home.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.PageAction;
import com.garneno.hol.android.jkda.common.bean.HISubjectBean;
import com.garneno.hol.android.jkda.common.bean.HomeInfoBean;
import com.garneno.hol.android.jkda.common.fragment.JZTBaseFragment;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.reconstruction.healthinformation.ui.activity.HISubjectActivity;
import com.garneno.hol.android.jkda.reconstruction.healthinformation.ui.activity.InformationDetailActivity;
import com.garneno.hol.android.jkda.reconstruction.healthinformation.ui.adapter.SubjectFragAdapter;
import com.garneno.hol.android.jkda.reconstruction.home.listener.HomeFragmentChangeLayoutListener;
import com.garneno.hol.android.jkda.reconstruction.home.ui.adapter.HomeHotAriticlesAdapter;
import com.garneno.hol.android.jkda.utils.APIErrorUtils;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.reactivestreams.Subscription;

public class HomeHotFragment extends JZTBaseFragment {
    /**
     * This is static and public, so a change here affects every instance set up afterwards. It
     * becomes pageAction's page size in initWithView.
     */
    public static int PAGE_SIZE = 20;
    PullToRefreshListView pullListView;
    private HomeHotAriticlesAdapter adapter;
    private SubjectFragAdapter subjectFragAdapter;
    private List<HomeInfoBean.DataBean.ResultBean> list = new ArrayList<HomeInfoBean.DataBean.ResultBean>();
    private List<HISubjectBean.DataBean.ResultBean> subList = new ArrayList<HISubjectBean.DataBean.ResultBean>();
    /**
     * Set by the three-argument constructor and by selectPosition. Toasts and new adapters use it.
     */
    Context context;
    private AppLoadingDialog loading;
    protected Subscription subscription;
    private PageAction pageAction;
    private HomeFragmentChangeLayoutListener listener;
    /**
     * The no-argument constructor leaves this at 0, which takes the article branch.
     */
    private int cateId;//菜单id

    /**
     * Values come in through the constructor rather than fragment arguments, so an instance built
     * with the no-argument constructor has a null context and listener.
     */
    public HomeHotFragment(Context context, HomeFragmentChangeLayoutListener listener, int cateId) {
        this.context = context;
        this.listener = listener;
        this.cateId = cateId;
    }

    public HomeHotFragment() {

    }

    @Override
    protected int getContentViewResId() {
        return R.layout.hot_door_fragment;
    }

    @Override
    protected void initWithView(View v) {
        pullListView = (PullToRefreshListView) v.findViewById(R.id.lv_hot_door);
        pageAction = new PageAction();
        // Pages count from 1, and pull-down resets to this value.
        pageAction.setCurrentPage(1);
        pageAction.setPageSize(PAGE_SIZE);
        initListView();
        // cateId 13 selects the subject feed and every other id loads articles. The same test
        // appears in initWithView, selectPosition and both refresh callbacks, and all four must
        // agree.
        if (cateId == 13) {
            homeSubFetchData();//主题
        } else {
            fetchDataHot();// 热门
        }
    }

    /**
     * This needs initWithView to have run first, because both fetch paths write into pullListView.
     * The page number is not reset here.
     */
    public void selectPosition(Context context, int cateId) {
        this.context = context;
        this.cateId = cateId;
        if (cateId == 13) {
            homeSubFetchData();//主题
        } else {//列表
            fetchDataHot();// 热门
        }
    }

    public void initListView() {
        pullListView.setPullLoadEnabled(true);
        pullListView.setScrollLoadEnabled(false);
        // The label shows the time this method ran.
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullListView.setPullLoadEnabled(true);
                // Going back to page 1 makes the following pull-up checks start from the first
                // page.
                pageAction.setCurrentPage(1);
                if (cateId == 13) {
                    homeSubFetchData();//主题
                } else {//列表
                    fetchDataHot();// 热门
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With pageSize 20, a total of 12 stops at once. A total of 45 moves page 1 to 2
                // (20 < 45) and page 2 to 3 (40 < 45), then page 3 stops because 60 is not below
                // 45.
                if (pageAction.getTotal() < pageAction.getPageSize()) {
                    //total 小于 limit 没有更多
                    pullListView.setHasMoreData(false);
                    pullListView.onPullUpRefreshComplete();
                } else if ((pageAction.getCurrentPage()) * pageAction.getPageSize() < pageAction.getTotal()) {
                    pageAction.setCurrentPage(pageAction.getCurrentPage() + 1);
                    if (cateId == 13) {
                        homeSubFetchData();//主题
                    } else {//列表
                        fetchDataHot();// 热门
                    }
                } else {
                    pullListView.setHasMoreData(false);
                    pullListView.onPullUpRefreshComplete();
                }
            }
        });
        pullListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter last set on the list, so its type decides
                // which screen opens.
                Object item = parent.getItemAtPosition(position);
                // Subject rows open HISubjectActivity with the subject id, and the subject's name
                // as the title.
                if (item instanceof HISubjectBean.DataBean.ResultBean) {
                    HISubjectBean.DataBean.ResultBean hotBean = (HISubjectBean.DataBean.ResultBean) item;
                    Intent i = new Intent();
                    i.setClass(view.getContext(), HISubjectActivity.class);
                    i.putExtra("id", hotBean.getId());
                    i.putExtra("title", hotBean.getName());

                    startActivity(i);
                } else if (item instanceof HomeInfoBean.DataBean.ResultBean) {//列表
                    HomeInfoBean.DataBean.ResultBean hotBean = (HomeInfoBean.DataBean.ResultBean) item;
                    Intent i = new Intent();
                    i.setClass(view.getContext(), InformationDetailActivity.class);
                    i.putExtra("isShare", true);
                    i.putExtra("title", hotBean.getTitle());
                    i.putExtra("newsId", hotBean.getId());
                    startActivity(i);
                }
            }
        });
    }

    public void homeSubFetchData() {
        // Subjects use the integer cateId, while the article request below passes it as a string.
        ApiService.healthInfo.getHomeInfoList(cateId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<HISubjectBean>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<HISubjectBean>() {
                    @Override
                    public void accept(@NonNull HISubjectBean result) throws Exception {
                        if (result != null && result.isSuccess()) {
                            subArticles(result);
                        } else {
                            ToastUtil.show(context,result.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // Any error from the request is turned into a message by APIErrorUtils and
                        // shown as a toast.
                        ToastUtil.show(context, APIErrorUtils.getMessage(e));
                    }
                });
    }

    /**
     * Only the first data entry's result list is shown, and an empty data list makes get(0) throw
     * IndexOutOfBoundsException. The rows replace the old ones and a fresh adapter is made each
     * time, so a later page is shown instead of, not after, the earlier ones.
     */
    public void subArticles(HISubjectBean result) {
        subList.clear();
        subList.addAll(result.getData().get(0).getResult());
        subjectFragAdapter = new SubjectFragAdapter(context, subList);
        pullListView.getRefreshableView().setAdapter(subjectFragAdapter);
        // Both indicators are ended because this method serves pull-down and pull-up loads alike.
        pullListView.onPullDownRefreshComplete();
        pullListView.onPullUpRefreshComplete();
        pullListView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        ViewGroup.LayoutParams layoutParams = pullListView.getLayoutParams();
        int itemHeight = subjectFragAdapter.getItemHeight();
        int totalHeight = subjectFragAdapter.getCount() * itemHeight;
        // The height is rows times row height, plus one divider between each pair of rows. For
        // example, 5 rows of 120 px with 2 px dividers give 600 + 8 = 608.
        layoutParams.height = totalHeight
                + (pullListView.getRefreshableView().getDividerHeight() * (subjectFragAdapter.getCount() - 1));
        pullListView.setLayoutParams(layoutParams);
        if (listener != null) {
            // The subject feed reports 10 extra pixels to the listener, while the article feed
            // below reports the exact height.
            listener.changeLayoutHeight(layoutParams.height + 10);
        }
    }

    public void fetchDataHot() {

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("", "");
        // The request takes only the category id.
        ApiService.healthInfo.getHomeInfoList2(String.valueOf(cateId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<HomeInfoBean>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<HomeInfoBean>() {
                    @Override
                    public void accept(@NonNull HomeInfoBean mdsResult) throws Exception {
                        if (mdsResult != null && mdsResult.isSuccess()) {
                            hotArticles(mdsResult);
                        } else {
                            ToastUtil.show(context,mdsResult.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        ToastUtil.show(context, APIErrorUtils.getMessage(e));
                    }
                });
    }

    /**
     * This follows the same flow as subArticles but for articles: the first data entry's results
     * replace the list and a new adapter is installed.
     */
    public void hotArticles(HomeInfoBean result) {
        list.clear();
        list.addAll(result.getData().get(0).getResult());
        adapter = new HomeHotAriticlesAdapter(context, list);
        pullListView.getRefreshableView().setAdapter(adapter);
        pullListView.onPullDownRefreshComplete();
        pullListView.onPullUpRefreshComplete();
        pullListView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        ViewGroup.LayoutParams layoutParams = pullListView.getLayoutParams();
        // The adapter is new, so this is 0 unless its getView has already laid out a row.
        // Otherwise it holds that first row's height.
        int itemHeight = adapter.getItemHeight();
        int totalHeight = adapter.getCount() * itemHeight;
        // Unlike subArticles, no divider height is added. For example, 20 rows of 120 px give
        // 2400.
        layoutParams.height = totalHeight;
        pullListView.setLayoutParams(layoutParams);
        if (listener != null) {
            listener.changeLayoutHeight(layoutParams.height);
        }
    }


    /**
     * The dialog is dismissed only when one exists and is still showing.
     */
    public void hideLoading() {
        if (loading != null) {
            if (loading.isShowing()) {
                loading.dismiss();
            }
        }
    }

}
