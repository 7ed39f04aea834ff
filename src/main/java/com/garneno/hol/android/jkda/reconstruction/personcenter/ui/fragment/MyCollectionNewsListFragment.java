/*
 * Shows the user's collected articles as a paged list. fetchData requests one page for the account
 * id supplied by the host activity and hands the response to handleResult or handleError.
 * parseResponse stores the server's total on the pager and returns that page's items. The adapter
 * fills only the news views of each row, and tapping a row opens the article's detail screen. The
 * fragment registers on the default EventBus in onCreate and unregisters in onDestroy; any
 * NewsCollectionEvent posted in between triggers a delayed refresh. fetchData depends on
 * mICollectionListener, which is set in onCreate, so it must not run before onCreate.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.MyArticleCollecBean;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.list.template.ItemListFragment;
import com.garneno.hol.android.jkda.list.template.PagedItemFragment;
import com.garneno.hol.android.jkda.list.template.ResourcePager;
import com.garneno.hol.android.jkda.reconstruction.healthinformation.ui.activity.InformationDetailActivity;
import com.garneno.hol.android.jkda.reconstruction.personcenter.listener.ICollectionListener;
import com.garneno.hol.android.jkda.reconstruction.wiki.event.NewsCollectionEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyCollectionNewsListFragment extends PagedItemFragment<MyArticleCollecBean, MyArticleCollecBean.DataBean, MyCollectionNewsListFragment.MyCollectionsViewHolder> {

    /**
     * The latest list request, kept so a new fetch can cancel one that is still running.
     */
    private Disposable mSubscription;
    /**
     * The host activity, cast in onCreate; it supplies the account id sent with every request.
     */
    private ICollectionListener mICollectionListener;

    @Override
    protected ResourcePager createPager() {
        // fetchData reads the page number and page size from this pager for each request.
        return new ResourcePager(0, 10);
    }

    @Override
    protected void fetchData() {
        // Disposing an unfinished earlier request keeps its late result from reaching handleResult
        // after the newer one.
        if (mSubscription != null && !mSubscription.isDisposed()) {
            mSubscription.dispose();
        }
        // The request runs on the io scheduler and its callbacks run on the main thread, and the
        // chain is composed with the base class's bindToLifecycle transformer.
        mSubscription = ApiService.homeInformation
                .getInfoList(mICollectionListener.getAccountId(), pager.getPage(), pager.getPageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<MyArticleCollecBean>bindToLifecycle())
                .subscribe(new Consumer<MyArticleCollecBean>() {
                    @Override
                    public void accept(@NonNull MyArticleCollecBean result) throws Exception {
                        // A null response, or one whose isSuccess is false, goes down the same
                        // error path as a thrown network error.
                        if (result!=null&&result.isSuccess()){
                            handleResult(result);
                        }else{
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
    protected List<MyArticleCollecBean.DataBean> parseResponse(MyArticleCollecBean result, ResourcePager pager, boolean isCache) {
        // The server's total item count is stored on the pager, and the page's data list is
        // returned unchanged.
        pager.setItemCount(result.getTotal());
        return result.getData();
    }

    @Override
    public void onListItemClick(View v, int position, MyArticleCollecBean.DataBean item) {
        // The detail screen gets the article's title, its id under the key newsId, and isShare set
        // to true.
        Intent intent = new Intent();
        intent.setClass(getContext(), InformationDetailActivity.class);
        intent.putExtra("isShare", true);
        intent.putExtra("title", item.getTitle());
        intent.putExtra("newsId", item.getId());
        startActivity(intent);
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
    protected ItemListFragment<MyArticleCollecBean.DataBean, MyCollectionsViewHolder>.RecyclerViewAdapter createAdapter() {
        return new MyCollectionsAdapter();
    }

    @Override
    protected List<MyArticleCollecBean.DataBean> getCacheFromLocal() {
        // No locally stored items are offered for this list.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the host activity does not implement ICollectionListener.
        mICollectionListener = (ICollectionListener) getActivity();
        // Registration is paired with unregister in onDestroy, so events reach this fragment only
        // between those two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onCollectionEvent(NewsCollectionEvent event) {
        // Every collection event refreshes the list, whatever the event holds.
        postDelayRefresh();
    }

    /**
     * Fills rows from DataBean items and uses the news row layout.
     */
    private class MyCollectionsAdapter extends ItemListFragment<MyArticleCollecBean.DataBean, MyCollectionsViewHolder>.RecyclerViewAdapter {

        @Override
        protected void handleListItemContent(final MyCollectionsViewHolder holder, final MyArticleCollecBean.DataBean element, final int position) {
            handleNewsContent(holder, element);
        }

        private void handleNewsContent(MyCollectionsViewHolder holder, MyArticleCollecBean.DataBean data) {
            holder.search_news_icon.setImageURI(data.getTitleImg());
            holder.search_news_title.setText(data.getTitle());
            holder.search_news_content.setText(data.getAbstracts());
            String date = data.getPublishTimeString();
            // Keeps only the first ten characters: a 19-character timestamp is cut to 10, while
            // null or strings of 10 characters or fewer pass through unchanged.
            if (date != null && date.length() > 10) {
                date = date.substring(0, 10);
            }
            holder.search_news_date.setText(date);
            // A count of zero or less hides the view with GONE, so it takes no space; a count of
            // 25 shows the fixed prefix followed by 25.
            if (data.getBrowsingNum() > 0) {
                holder.search_reading_num.setVisibility(View.VISIBLE);
                holder.search_reading_num.setText(String.format("阅读数 %d", data.getBrowsingNum()));
            } else {
                holder.search_reading_num.setVisibility(View.GONE);
            }
        }

        @Override
        protected int getListItemLayoutId() {
            // The holder binds many ids, but this adapter sets only the news fields; fields whose
            // ids are absent from the layout stay null.
            return R.layout.wiki_search_list_item_news;
        }

        @Override
        protected MyCollectionsViewHolder createHolder(View itemView) {
            return new MyCollectionsViewHolder(itemView);
        }

    }

    class MyCollectionsViewHolder extends ItemListFragment.Holder {
        public MyCollectionsViewHolder(View v) {
            super(v);
            // Must run after super(v) so the views of the item passed to the base holder are the
            // ones bound.
            ButterKnife.bind(this, v);
        }


        @Nullable
        @BindView(R.id.wiki_search_list_disease_text)
        TextView wiki_search_list_disease_text;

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
        @BindView(R.id.search_doctor_desc)
        TextView search_doctor_desc;

        @Nullable
        @BindView(R.id.search_news_icon)
        SimpleDraweeView search_news_icon;

        @Nullable
        @BindView(R.id.search_news_title)
        TextView search_news_title;

        @Nullable
        @BindView(R.id.search_news_content)
        TextView search_news_content;

        @Nullable
        @BindView(R.id.search_news_date)
        TextView search_news_date;

        @Nullable
        @BindView(R.id.search_reading_num)
        TextView search_reading_num;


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
    }
}
