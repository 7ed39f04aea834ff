/*
 * Shows the user's consultation records as a paged, pull-to-refresh list, fetched through a
 * presenter with type TYPE_TEXT_INFORMATION, and opens a chat or quick-consultation screen when a
 * row is tapped. Loading starts in four cases: the tab becomes visible while empty, an earlier
 * event marked the data stale, a "refresh now" event arrives, or the user pulls or taps retry. The
 * presenter answers through bindDatas or showError. pageAction holds the current page, page size
 * and total, and is shared by the refresh listener, bindDatas and the retry button. The current
 * page must be set before each getList call, because bindDatas reads it to decide whether to
 * replace or append rows.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.eventbus.event.VideoOrderListRefreshEvent;
import com.garneno.hol.android.jkda.activity.eventbus.event.VideoOrderListRefreshNowEvent;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.bean.MyInformationResultBean;
import com.garneno.hol.android.jkda.common.PageAction;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.inquiry.consultation.quick.QuickConsultationActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.ui.ChatActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.presenter.MyInformationPresenter;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.presenter.impl.MyInformationPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.MyInformationActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.adpter.MyInformationAdapter;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.view.MyInformationView;
import com.garneno.hol.android.jkda.search.base.BaseSearchFragment;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.widget.PullToRefreshBase;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts both as the presenter's view callback and as the click listener for the retry button that
 * showError installs.
 */
public class MyInformationImageFragment extends BaseSearchFragment implements MyInformationView, View.OnClickListener {

    private PullToRefreshListView pullListView;
    private PageAction pageAction;
    private MyInformationPresenter myInformationPresenter;
    private MyInformationAdapter adapter;
    /**
     * Backing list handed to the adapter by reference; it is cleared for page 1 and appended to
     * for later pages, so after the first bind the adapter only needs notifyDataSetChanged.
     */
    private List<MyInformationResultBean.MyInformationBean> list = new ArrayList<>();
    private LinearLayout ll_no_datas;
    /**
     * Set by a VideoOrderListRefreshEvent and consumed the next time the tab becomes visible,
     * forcing a reload from page 1.
     */
    private boolean isDoRefresh;

    @Override
    protected void onFirstUserVisible() {
        // Loads only when the activity's TAB_FlAG equals 1 and nothing is held yet; the presenter
        // stays null until initViewsAndEvents creates it.
        if (MyInformationActivity.TAB_FlAG == 1) {
            if (list == null || list.size() == 0) {
                if (myInformationPresenter != null) {
                    showLoading("数据获取中...");
                    // Falls back to page 1 when pageAction has not been created yet.
                    myInformationPresenter.getList(pageAction != null ? pageAction.getCurrentPage() : 1, MyInformationActivity.TYPE_TEXT_INFORMATION);
                }
            }
        }
    }

    @Override
    protected void onUserVisible() {
        // Reloads either when an event marked the data stale or when this tab is selected but
        // still empty; the flag is cleared before the request so one event causes one reload.
        if (isDoRefresh || (MyInformationActivity.TAB_FlAG == 1 && (list == null || list.size() == 0))) {
            if (myInformationPresenter != null) {
                isDoRefresh = false;
                // The page is reset before getList because bindDatas treats page 1 as a replace
                // rather than an append.
                if (pageAction != null) pageAction.setCurrentPage(1);
                showLoading("数据获取中...");
                myInformationPresenter.getList(pageAction != null ? pageAction.getCurrentPage() : 1, MyInformationActivity.TYPE_TEXT_INFORMATION);
            }
        }
    }
    @Override
    protected void onUserInvisible() {
    }

    @Override
    protected void initViewsAndEvents(View contentView) {
        // Records a statistics click event each time the views are initialised.
        StatisticsEventDao.insert(StatisticsEventEnum.WODE_TUWENZIXUN_CLICK, getActivity());
        pageAction = new PageAction();
        pageAction.setCurrentPage(1);
        pageAction.setPageSize(MyInformationActivity.LIST_PAGE_SIZE);
        myInformationPresenter = new MyInformationPresenterImpl(getActivity(), this);
        ll_no_datas = (LinearLayout)contentView.findViewById(R.id.ll_no_data_image_view);
        initListView(contentView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration here is paired with the unregister in onDestroyView, so events stop
        // reaching this fragment once its views are torn down.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void onVideoOrderListRefreshEvent(VideoOrderListRefreshEvent event) {
        // Only marks the list stale; the reload itself waits for onUserVisible.
        isDoRefresh = true;
    }

    @Subscribe
    public void onVideoOrderListRefreshNowEvent(VideoOrderListRefreshNowEvent event) {
        // Reloads at once, but only when this tab is selected and already holds rows; an empty
        // list is left to the visibility callbacks.
        if (myInformationPresenter != null && MyInformationActivity.TAB_FlAG == 1 && list != null && list.size() > 0) {
            if (pageAction != null) pageAction.setCurrentPage(1);
            showLoading("数据获取中...");
            myInformationPresenter.getList(pageAction != null ? pageAction.getCurrentPage() : 1, MyInformationActivity.TYPE_TEXT_INFORMATION);
        }
    }

    public void initListView(View contentView) {
        pullListView = (PullToRefreshListView) contentView.findViewById(R.id.ls_information_list);

        //设置下提加载更多
        pullListView.setPullLoadEnabled(true);
        //取消滑动到底自动加载
        pullListView.setScrollLoadEnabled(false);

        //刷新时间
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Turns pull-up loading back on, since bindDatas switches it off once the last
                // page was reached.
                pullListView.setPullLoadEnabled(true);
                pageAction.setCurrentPage(1);
                myInformationPresenter.getList(pageAction.getCurrentPage(), MyInformationActivity.TYPE_TEXT_INFORMATION);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A total below one page leaves nothing more to fetch, e.g. page size 10 and total
                // 7 stops here.
                if (pageAction.getTotal() < pageAction.getPageSize()) {//小于一页
                    pullListView.setHasMoreData(false);
                    pullListView.onPullUpRefreshComplete();
                } else {
                    // Requests the next page only while the rows covered so far are fewer than
                    // total: page 2, size 10, total 25 gives 20 < 25, so page 3 is requested; on
                    // page 3, 30 is not below 25, so no more data is signalled.
                    if (pageAction.getCurrentPage() * pageAction.getPageSize() < pageAction.getTotal()) {
                        pageAction.setCurrentPage(pageAction.getCurrentPage() + 1);
                        myInformationPresenter.getList(pageAction.getCurrentPage(), MyInformationActivity.TYPE_TEXT_INFORMATION);
                    } else {
                        //已经是最后一页
                        pullListView.setHasMoreData(false);
                        pullListView.onPullUpRefreshComplete();
                    }
                }
            }
        });
        pullListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or beyond the list size are ignored.
                if (position < list.size()) {
                    Bundle bundle = new Bundle();
                    int questionId = list.get(position).getQuestionId();
                    bundle.putInt("questionId", questionId);
                    bundle.putString("userId", list.get(position).getOperatorId());
                    String doctorAccount = list.get(position).getDoctorAccount();
                    // A doctor account that is non-empty and not "0" means a doctor is assigned;
                    // for such rows, states 7 and 8 make the tap do nothing.
                    if (!StringUtils.isEmpty(doctorAccount) && !"0".equals(doctorAccount)) {
                        if (list.get(position).getState() == 7 || list.get(position).getState() == 8) {
                            return;
                        } else {
                            // A questionId of 0 with an assigned doctor starts a new quick
                            // consultation with that doctor instead of opening a chat; the bundle
                            // with questionId and userId is still attached.
                            if (questionId == 0) {
                                Intent intent = new Intent(getContext(), QuickConsultationActivity.class);
                                intent.putExtra("type", 10);
                                intent.putExtra("drType", 1);
                                intent.putExtra("operatorId", doctorAccount);
                                intent.putExtra("doctorName", list.get(position) != null && list.get(position).getName() != null ? list.get(position).getName() : "");
                                intent.putExtra("isFromCunYu", true);
                                intent.putExtra("doctorUrl", ImageUtils.getImageUrl(list.get(position).getPhoto(), ImageUtils.ImageOrigin.Jk));
                                intent.putExtras(bundle);
                                startActivity(intent);
                                return;
                            } else {
                                // Replaces the operator id stored earlier under userId with the
                                // doctor account, so the chat is opened for the doctor; state 3 is
                                // passed as isCommended.
                                bundle.putString("userId", doctorAccount);
                                bundle.putBoolean("isFromCunYu", true);
                                bundle.putString("doctorName", list.get(position).getName());
                                bundle.putBoolean("isCommended", list.get(position).getState() == 3);
                            }
                        }
                    }
                    // Rows without an assigned doctor come straight here and open the chat with
                    // only questionId, operator id, photo and state.
                    bundle.putString("doctorUrl", list.get(position).getPhoto());
                    bundle.putInt("isHistory", list.get(position).getState());
                    startActivity(ChatActivity.class, bundle);
                }
            }
        });

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.my_information_text_fragment;
    }

    @Override
    protected View getLoadView(View view) {
        return view.findViewById(R.id.ls_information_list);
    }

    @Override
    public void showError(int tag, String message) {
        // Swaps the loading view for a retry prompt handled by onClick, and ends both pull
        // animations so the list is not left in a refreshing state.
        hideLoading();
        showRetry(message, "点我刷新", this);

        pullListView.onPullUpRefreshComplete();
        pullListView.onPullDownRefreshComplete();
        //刷新时间
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
    }

    @Override
    public void bindDatas(MyInformationResultBean result) {
        hideLoading();
        ll_no_datas.setVisibility(View.GONE);
        pullListView.setVisibility(View.VISIBLE);
        // Page 1 replaces the current rows; a missing or empty first page shows the no-data
        // layout, hides the list and stops here.
        if (pageAction.getCurrentPage() == 1) {
            //下拉刷新
            list.clear();
            if (result == null || result.getList() == null || result.getList().size() == 0) {
                pullListView.onPullUpRefreshComplete();
                pullListView.onPullDownRefreshComplete();
                //刷新时间
                pullListView.setLastUpdatedLabel(new Date().toLocaleString());
                ll_no_datas.setVisibility(View.VISIBLE);
                pullListView.setVisibility(View.GONE);
                return;
            }
        }
        // The server's total drives the page arithmetic in onPullUpToRefresh and the last-page
        // check below.
        pageAction.setTotal(result.getTotal());
        list.addAll(result.getList());
        // The adapter is created once over the shared list; later binds only notify it.
        if (adapter == null) {
            adapter = new MyInformationAdapter(getActivity(), list);
            pullListView.getRefreshableView().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Pull-up loading stays on only while fewer rows are held than the reported total, e.g. 20
        // rows of 25 keeps it on, 25 of 25 turns it off.
        if ((list.size() == 0 && pageAction.getTotal() == 0) || list.size() >= pageAction.getTotal()) { //最后一页
            pullListView.setPullLoadEnabled(false);
        } else {
            pullListView.setPullLoadEnabled(true);
        }

        // After a later page is appended, keeps the first visible row in place, with its offset
        // shifted up by that row's height.
        if (pageAction.getCurrentPage() > 1 && result.getList() != null && result.getList().size() > 0) {
            int index = pullListView.getRefreshableView().getFirstVisiblePosition();
            View v = pullListView.getRefreshableView().getChildAt(0);
            int top = (v == null) ? 0 : v.getTop() - v.getHeight();
            pullListView.getRefreshableView().setSelectionFromTop(index, top);
        }
        // An empty first page returns earlier, so this toast covers a later page that arrives
        // while no rows are held.
        if (list.size() == 0) {
            ToastUtil.show(getActivity(), getString(R.string.no_data));
        }
        pullListView.onPullUpRefreshComplete();
        pullListView.onPullDownRefreshComplete();
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
    }

    @Override
    public void hideLoading() {
        // Removing the loading or retry state is delegated to the base fragment's restore().
        restore();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search_retry://重新加载
                // Retry reloads from page 1 only when the network check passes; otherwise a toast
                // is shown and the retry view stays.
                if (SystemUtil.checkNet(getActivity())) {
                    pageAction.setCurrentPage(1);
                    showLoading("获取数据中...");
                    myInformationPresenter.getList(pageAction.getCurrentPage(), MyInformationActivity.TYPE_TEXT_INFORMATION);
                } else {
                    ToastUtil.show(getActivity(), "网络异常，请检查您的网络");
                }
                break;
        }
    }
}
