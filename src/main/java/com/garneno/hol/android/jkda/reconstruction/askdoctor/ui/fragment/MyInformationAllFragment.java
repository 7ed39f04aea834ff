/*
 * Shows a paged pull-to-refresh list of the user's consultations of type TYPE_ALL_INFORMATION. The
 * presenter's getList(page, type) runs on first visibility, on later visibility when a refresh is
 * pending or the list is empty, on a refresh-now event, on retry and on pulls. Results come back
 * through bindDatas, and failures through showError. pageAction is the shared paging state: its
 * current page decides whether bindDatas replaces or appends to list, and its total decides
 * whether pull-up loading continues. Item clicks send each entry, by its type and state, to quick
 * consultation, chat, a detail page or a dialog.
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
import com.garneno.hol.android.jkda.common.activity.params.WYSAskDetailParam;
import com.garneno.hol.android.jkda.common.bean.MyInformationResultBean;
import com.garneno.hol.android.jkda.common.PageAction;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.DialogModel;
import com.garneno.hol.android.jkda.inquiry.consultation.quick.QuickConsultationActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.ui.ChatActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.presenter.MyInformationPresenter;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.presenter.impl.MyInformationPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.MyInformationActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.WYSAskDetailActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.adpter.MyInformationAdapter;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.view.MyInformationView;
import com.garneno.hol.android.jkda.reconstruction.common.enums.MyInformationStateType;
import com.garneno.hol.android.jkda.search.base.BaseSearchFragment;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.widget.PullToRefreshBase;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyInformationAllFragment extends BaseSearchFragment implements MyInformationView, View.OnClickListener {

    private PullToRefreshListView pullListView;
    private LinearLayout ll_no_datas;
    /**
     * The adapter wraps this same list, so bindDatas changes it in place and then notifies the
     * adapter instead of building a new one.
     */
    private List<MyInformationResultBean.MyInformationBean> list = new ArrayList<>();
    /**
     * Paging state: the page being requested, the page size taken from LIST_PAGE_SIZE, and the
     * total reported by the last result.
     */
    private PageAction pageAction;
    private MyInformationAdapter adapter;
    private MyInformationPresenter myInformationPresenter;
    /**
     * Set by VideoOrderListRefreshEvent and consumed by the next onUserVisible, so that reload
     * waits until the tab is shown.
     */
    private boolean isDoRefresh;

    @Override
    protected void onFirstUserVisible() {
        // The first load happens here only when MyInformationActivity.TAB_FlAG is 0.
        if (MyInformationActivity.TAB_FlAG != 0) {
            return;
        }
        // Loads only when nothing is held yet, using pageAction's current page, or page 1 if
        // pageAction has not been built because initViewsAndEvents has not run.
        if ((list == null || list.size() == 0) && myInformationPresenter != null) {
            showLoading("数据获取中...");
            myInformationPresenter.getList(this.pageAction != null ? this.pageAction.getCurrentPage() : 1, MyInformationActivity.TYPE_ALL_INFORMATION);
        }
    }

    @Override
    protected void onUserVisible( ) {
        // Reloads when a deferred refresh is pending, or when TAB_FlAG is 0 and the list is still
        // empty; the flag is cleared first so one event causes one reload.
        if (isDoRefresh || (MyInformationActivity.TAB_FlAG == 0 && (list == null || list.size() == 0))) {
            isDoRefresh=false;
            if (pageAction != null) {
                // Page 1 makes bindDatas clear the list instead of appending to it.
                pageAction.setCurrentPage(1);
            }

            if ( myInformationPresenter != null) {
                showLoading("数据获取中...");
                myInformationPresenter.getList(this.pageAction != null ? this.pageAction.getCurrentPage() : 1, MyInformationActivity.TYPE_ALL_INFORMATION);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration lasts from onCreateView to onDestroyView, so events arrive only while the
        // view exists.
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
        // Only marks the refresh; the reload itself happens on the next onUserVisible.
        isDoRefresh = true;
    }

    /**
     * This reloads at once, unlike the deferred flag, and resets to page 1 so the list is
     * replaced.
     */
    @Subscribe
    public void onVideoOrderListRefreshNowEvent(VideoOrderListRefreshNowEvent event) {
        if ( myInformationPresenter != null) {
            pageAction.setCurrentPage(1);
            showLoading("数据获取中...");
            myInformationPresenter.getList(this.pageAction != null ? this.pageAction.getCurrentPage() : 1, MyInformationActivity.TYPE_ALL_INFORMATION);
        }
    }

    @Override
    protected void onUserInvisible() {
  
    }

    @Override
    protected void initViewsAndEvents(View view) {
        StatisticsEventDao.insert(StatisticsEventEnum.WODE_ZIXUNLIEBIAO_CLICK, getActivity());
        // Paging starts at page 1; the pull listeners set up in initListView read and advance this
        // state.
        pageAction = new PageAction();
        pageAction.setCurrentPage(1);
        pageAction.setPageSize(MyInformationActivity.LIST_PAGE_SIZE);
        myInformationPresenter = new MyInformationPresenterImpl(getActivity(), this);
        ll_no_datas = (LinearLayout) view.findViewById(R.id.ll_no_data_image_view);
        initListView(view);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.my_information_all_fragment;
    }

    @Override
    protected View getLoadView(View view) {
        return view.findViewById(R.id.ls_information_list);
    }

    @Override
    public void showError(int tag, String msg) {
        // On failure the retry view is shown, with this fragment as its click handler so the
        // button reaches onClick. Both pull indicators are also stopped so the list does not stay
        // in a refreshing state.
        hideLoading();
        showRetry(msg, "点我刷新", MyInformationAllFragment.this);
        pullListView.onPullUpRefreshComplete();
        pullListView.onPullDownRefreshComplete();
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
    }

    @Override
    public void bindDatas(MyInformationResultBean resultBean) {
        hideLoading();
        ll_no_datas.setVisibility(View.GONE);
        pullListView.setVisibility(View.VISIBLE);
        // Page 1 is a fresh load: old items are dropped. A missing or empty result then shows the
        // no-data layout instead of the list and returns before total is read.
        if (pageAction.getCurrentPage() == 1) {
            list.clear();
            if (resultBean == null || resultBean.getList() == null || resultBean.getList().size() == 0) {
                pullListView.onPullUpRefreshComplete();
                pullListView.onPullDownRefreshComplete();
                pullListView.setLastUpdatedLabel(new Date().toLocaleString());
                ll_no_datas.setVisibility(View.VISIBLE);
                pullListView.setVisibility(View.GONE);
                return;
            }
        }
        // The total stored here drives the pull-up switch below and the page check in
        // onPullUpToRefresh.
        pageAction.setTotal(resultBean.getTotal());
        list.addAll(resultBean.getList());
        // The adapter is created on the first result that reaches here; later results only notify
        // it.
        if (adapter == null) {
            adapter = new MyInformationAdapter(getActivity(), list);
            pullListView.getRefreshableView().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Pull-up stops once the accumulated items reach the total. For example, with page size 10
        // and total 25, it stays on after page 2 (20 < 25) and turns off after page 3 (25 >= 25).
        if ((list.size() == 0 && pageAction.getTotal() == 0) || list.size() >= pageAction.getTotal()) {
            pullListView.setPullLoadEnabled(false);
        } else {
            pullListView.setPullLoadEnabled(true);
        }
        // After a later page is appended, the list is placed again at the first visible row. top
        // is that row's top minus its height, so a child with top -30 and height 100 gives -130.
        if (pageAction.getCurrentPage() > 1 && resultBean.getList() != null && resultBean.getList().size() > 0) {
            int index = pullListView.getRefreshableView().getFirstVisiblePosition();
            View v = pullListView.getRefreshableView().getChildAt(0);

            int top = (v == null) ? 0 : v.getTop() - v.getHeight();

            pullListView.getRefreshableView().setSelectionFromTop(index, top);
        }

        // An empty list here means a later page added nothing to an empty list, since the empty
        // page-1 case already returned.
        if (list.size() == 0) {
            ToastUtil.show(getActivity(), getString(R.string.no_data));
        }

        // Both indicators are stopped whichever pull started the load, and the label is stamped
        // with the current time.
        pullListView.onPullUpRefreshComplete();
        pullListView.onPullDownRefreshComplete();
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
    }

    @Override
    public void hideLoading() {
        restore();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the retry button from showError is handled. It reloads page 1 only when the
            // network check passes; otherwise it shows a toast and the retry view stays.
            case R.id.btn_search_retry:
                if (SystemUtil.checkNet(getActivity())) {
                    pageAction.setCurrentPage(1);
                    showLoading("获取数据中...");
                    myInformationPresenter.getList(pageAction.getCurrentPage(), MyInformationActivity.TYPE_ALL_INFORMATION);
                } else {
                    ToastUtil.show(getActivity(), "当前网络连接失败");
                }
                break;
        }
    }

    public void initListView(View view) {
        pullListView = (PullToRefreshListView) view.findViewById(R.id.ls_information_list);
        // Pull-up loading starts on and scroll-triggered loading is off, so more pages load only
        // through a pull-up gesture.
        pullListView.setPullLoadEnabled(true);
        pullListView.setScrollLoadEnabled(false);
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down turns pull-up back on, because bindDatas may have turned it off when
                // the previous list reached its total.
                pullListView.setPullLoadEnabled(true);
                pageAction.setCurrentPage(1);
                myInformationPresenter.getList(pageAction.getCurrentPage(), MyInformationActivity.TYPE_ALL_INFORMATION);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> rGefreshView) {
                // A total below one page means nothing lies beyond page 1. Otherwise the next page
                // is requested only while currentPage*pageSize is below total. For example, with
                // size 10 and total 25, page 2 gives 20 < 25 so page 3 is loaded, and page 3 gives
                // 30 >= 25 so loading stops.
                if (pageAction.getTotal() < pageAction.getPageSize()) {
                    pullListView.setHasMoreData(false);
                    pullListView.onPullUpRefreshComplete();
                } else {
                    if (pageAction.getCurrentPage() * pageAction.getPageSize() >= pageAction.getTotal()) {
                        pullListView.setHasMoreData(false);
                        pullListView.onPullUpRefreshComplete();
                    } else {
                        // The page is advanced before the request, so bindDatas sees a page above
                        // 1 and appends.
                        pageAction.setCurrentPage(pageAction.getCurrentPage() + 1);
                        myInformationPresenter.getList(pageAction.getCurrentPage(), MyInformationActivity.TYPE_ALL_INFORMATION);
                    }
                }
            }
        });

        pullListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // Type 0 entries open chat or quick consultation; entries of any other type are
                // routed by their state to the detail page or a dialog.
                if (list.get(position).getType() == 0) {
                    Bundle bundle = new Bundle();
                    int questionId = list.get(position).getQuestionId();
                    bundle.putInt("questionId", questionId);
                    bundle.putString("userId", list.get(position).getOperatorId());
                    String doctorAccount = list.get(position).getDoctorAccount();
                    // With a ChunYu doctor account (not "0"), the bundle's userId is replaced by doctorAccount, and
                    // the name and review flag are added for the chat.
                    if (!StringUtils.isEmpty(doctorAccount) && !"0".equals(doctorAccount)) {

                        // For entries with a doctor account, states 7 and 8 make the click do
                        // nothing.
                        if (list.get(position).getState() == 7 || list.get(position).getState() == 8) {
                            return;
                        }

                        // A zero questionId opens quick consultation instead of chat, passing the
                        // doctor account as operatorId along with the bundle built so far.
                        if (questionId == 0) {
                            // 跳转到快速问诊页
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
                        }

                        // 跳转聊天窗口
                        bundle.putString("userId", doctorAccount);
                        bundle.putBoolean("isFromCunYu", true);
                        bundle.putString("doctorName", list.get(position).getName());
                        // 点评状态
                        bundle.putBoolean("isCommended", list.get(position).getState() == 3);
                    }
                    // Photo and state are added for every type 0 entry that reaches chat; the
                    // state goes in under the key isHistory.
                    bundle.putString("doctorUrl", list.get(position).getPhoto());
                    bundle.putInt("isHistory",list.get(position).getState());
                    startActivity(ChatActivity.class, bundle);
                } else {


                    // Any state other than processing opens the detail page for the entry's
                    // question id.
                    if (list.get(position).getState() != MyInformationStateType.JZTZiXunStateProcessing.getValue()) {
                        // 非处理中状态，跳转详情页
                        WYSAskDetailActivity.start(getContext(),
                                new WYSAskDetailParam(list.get(position).getQuestionId()));
                        return;
                    }

                    // 处理中状态
                    DialogModel dm = new DialogModel(getContext(), "提示", "视频问诊订单正在处理中,请稍后查看.", "确定", "", "", "1");
                    dm.show();
                    dm.button1.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dm.dismiss();
                        }
                    });
                }
            }
        });

    }

}
