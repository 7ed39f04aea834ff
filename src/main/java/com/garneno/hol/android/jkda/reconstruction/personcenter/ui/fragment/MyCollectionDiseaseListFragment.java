/*
 * Shows the user's collected disease entries one page at a time and opens a disease detail screen
 * when an entry is tapped. The host activity supplies the account id through ICollectionListener,
 * and fetchData sends it with the pager's page and size to the collections endpoint. The response
 * goes to the inherited handleResult, and parseResponse records the total count and returns the
 * items. A DiseaseCollectionEvent on EventBus triggers a delayed refresh, so the list follows
 * collect changes made elsewhere.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.activity.params.DiseaseDetailParam;
import com.garneno.hol.android.jkda.common.api.ApiConfig;
import com.garneno.hol.android.jkda.common.bean.CollectMainResultBean;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.list.template.ItemListFragment;
import com.garneno.hol.android.jkda.list.template.PagedItemFragment;
import com.garneno.hol.android.jkda.list.template.ResourcePager;
import com.garneno.hol.android.jkda.reconstruction.personcenter.listener.ICollectionListener;
import com.garneno.hol.android.jkda.reconstruction.wiki.activity.DiseaseDetailActivity;
import com.garneno.hol.android.jkda.reconstruction.wiki.event.DiseaseCollectionEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyCollectionDiseaseListFragment extends PagedItemFragment<CollectMainResultBean, CollectMainResultBean.CollectBaean, MyCollectionDiseaseListFragment.MyCollectionsViewHolder> {

    private Disposable mSubscription;
    private ICollectionListener mICollectionListener;

    /**
     * Passes 0 and 20 to the pager; fetchData reads the page and page size from this pager for
     * each request.
     */
    @Override
    protected ResourcePager createPager() {
        return new ResourcePager(0, 20);
    }

    @Override
    protected void fetchData() {
        // Disposes a request still in flight before starting another, so a slower earlier response
        // cannot reach handleResult after a newer page or refresh was requested.
        if (mSubscription != null && !mSubscription.isDisposed()) {
            mSubscription.dispose();
        }

        Map<String, String> bodiesMap = new HashMap<>();
        // mICollectionListener is assigned in onCreate, so fetchData must not run before it;
        // numeric values are sent as strings through Conv.NS.
        bodiesMap.put("healthAccount", mICollectionListener.getAccountId());
        bodiesMap.put("page", Conv.NS(pager.getPage()));
        // The type value is the same fixed string on every request from this fragment.
        bodiesMap.put("type", "1");
        bodiesMap.put("pageSize", Conv.NS(pager.getPageSize()));


        // The call runs on the io scheduler and delivers on the main thread, and bindUntilEvent
        // ends the subscription when the fragment reaches DESTROY, so no result arrives after
        // destruction.
        mSubscription = ApiService.jkda.fetchMyCollections(bodiesMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<CollectMainResultBean>() {
                    @Override
                    public void accept(@NonNull CollectMainResultBean result) throws Exception {
                        // Only a non-null result whose success equals 1 counts as data; any other
                        // success value is handled by handleError, the same as a network error.
                        if (result != null && result.getSuccess() == 1) {
                            handleResult(result);
                        } else {
                            handleError();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        handleError();
                    }
                });
    }

    @Override
    protected List<CollectMainResultBean.CollectBaean> parseResponse(CollectMainResultBean res, ResourcePager pager, boolean isCache) {
        // Stores the server's total item count on the pager, then returns only this page's
        // entries.
        pager.setItemCount(res.getCount());
        return res.getList();
    }

    @Override
    public void onListItemClick(View v, int position, CollectMainResultBean.CollectBaean item) {
        // The collect id serves as the disease id, and the detail URL is the configured anchor
        // host plus a fixed path.
        int diseaseId = item.getCollectId();
        String url = ApiConfig.getInstance().getHOST_ANCHOR() + "/static/html/share/views/wiki/diseaseDetail.html";
        String title = item.getName();
        DiseaseDetailActivity.start(getContext(), new DiseaseDetailParam(diseaseId, url, title));
    }

    @Override
    protected int getNoDataViewImageId() {
        return R.drawable.wsj_4;
    }

    @Override
    protected int getNoDataViewTextId() {
        return R.string.collect_no_data;
    }

    @Override
    protected ItemListFragment<CollectMainResultBean.CollectBaean, MyCollectionsViewHolder>.RecyclerViewAdapter createAdapter() {
        return new MyCollectionsAdapter();
    }

    @Override
    protected List<CollectMainResultBean.CollectBaean> getCacheFromLocal() {
        // Returning null supplies no local cache, so entries come only from the network.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must implement ICollectionListener; otherwise this cast throws
        // ClassCastException when the fragment is created.
        mICollectionListener = (ICollectionListener) getActivity();
        // Pairs with the unregister in onDestroy, so events reach this fragment only while it
        // exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onCollectionEvent(DiseaseCollectionEvent event) {
        // Any collection change, whichever disease it concerns, reloads through the inherited
        // postDelayRefresh; the event's contents are not read.
        postDelayRefresh();
    }

    /**
     * Binds rows with the wiki disease layout; each element fills only the disease name view.
     */
    private class MyCollectionsAdapter extends ItemListFragment<CollectMainResultBean.CollectBaean, MyCollectionsViewHolder>.RecyclerViewAdapter {
        @Override
        protected void handleListItemContent(MyCollectionsViewHolder holder, CollectMainResultBean.CollectBaean element, int position) {
            handleDiseaseContent(holder, element);
        }

        private void handleDiseaseContent(MyCollectionsViewHolder holder, CollectMainResultBean.CollectBaean element) {
            // The row layout must contain this view, because the holder binds it as optional and
            // it would otherwise be null here.
            holder.wiki_search_list_disease_text.setText(element.getName());
        }

        private void handleNewsContent(MyCollectionsViewHolder holder, CollectMainResultBean.CollectBaean element) {
            holder.search_news_icon.setImageURI(element.getImageUrl());
            holder.search_news_title.setText(element.getName());
            holder.search_news_content.setText(element.getFacultyName());
        }

        @Override
        protected int getListItemLayoutId() {
            return R.layout.wiki_search_list_item_disease;
        }

        @Override
        protected MyCollectionsViewHolder createHolder(View view) {
            return new MyCollectionsViewHolder(view);
        }

    }

    class MyCollectionsViewHolder extends ItemListFragment.Holder {
        @Nullable
        @BindView(R.id.search_news_title)
        TextView search_news_title;
        @Nullable
        @BindView(R.id.search_news_icon)
        SimpleDraweeView search_news_icon;
        @Nullable
        @BindView(R.id.wiki_search_list_disease_text)
        TextView wiki_search_list_disease_text;
        @Nullable
        @BindView(R.id.search_news_content)
        TextView search_news_content;

        @Nullable
        @BindView(R.id.search_disease_icon)
        SimpleDraweeView search_disease_icon;
        @Nullable
        @BindView(R.id.search_disease_name)
        TextView search_disease_name;
        @Nullable
        @BindView(R.id.search_disease_company)
        TextView search_disease_company;
        @Nullable
        @BindView(R.id.search_disease_price)
        TextView search_disease_price;
        @Nullable
        @BindView(R.id.search_disease_market_price)
        TextView search_disease_market_price;
        @Nullable
        @BindView(R.id.search_doctor_desc)
        TextView search_doctor_desc;

        @Nullable
        @BindView(R.id.search_doctor_icon)
        SimpleDraweeView search_doctor_icon;
        @Nullable
        @BindView(R.id.search_doctor_name)
        TextView search_doctor_name;
        @Nullable
        @BindView(R.id.search_doctor_section)
        TextView search_doctor_section;
        @Nullable
        @BindView(R.id.search_doctor_tag)
        TextView search_doctor_tag;
        @Nullable
        @BindView(R.id.search_news_date)
        TextView search_news_date;
        @Nullable
        @BindView(R.id.search_hospital_icon)
        SimpleDraweeView search_hospital_icon;
        @Nullable
        @BindView(R.id.search_hospital_title)
        TextView search_hospital_title;
        @Nullable
        @BindView(R.id.search_hospital_tag)
        TextView search_hospital_tag;

        @Nullable
        @BindView(R.id.search_hospital_content)
        TextView search_hospital_content;


        public MyCollectionsViewHolder(View itemView) {
            super(itemView);
            // Binding happens once, when the holder is created, so adapter code can read the
            // fields directly on every later bind.
            ButterKnife.bind(this, itemView);
        }
    }
}
