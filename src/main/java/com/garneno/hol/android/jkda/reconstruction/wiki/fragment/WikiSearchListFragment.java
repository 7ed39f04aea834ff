/*
 * Shows one category of wiki search results (disease, medicine, doctor, hospital or news) as a
 * paged list, with one instance per category tab. The host activity runs the search through
 * WikiSearchListListener: fetchData fills the SearchCategoryInput with the page and category, and
 * results return through mFetchDataListener into the paging base class. EventBus events drive
 * refreshes. A tab change refreshes the matching tab once, and a new all-category search replaces
 * the params of every tab but refreshes only the tab that the search belongs to. A result already
 * carried in WikiSearchParams is shown directly instead of being fetched. The adapter picks one
 * layout and one binder per category. Doctor or hospital items with a positive source type need a
 * login before their detail opens.
 */
package com.garneno.hol.android.jkda.reconstruction.wiki.fragment;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.rxjava.util.FragmentLauncher;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.data.bean.search.SearchCategoryInput;
import com.garneno.hol.android.jkda.data.bean.search.WikiSearchItem;
import com.garneno.hol.android.jkda.data.bean.search.WikiSearchResult;
import com.garneno.hol.android.jkda.list.template.ItemListFragment;
import com.garneno.hol.android.jkda.list.template.ListState;
import com.garneno.hol.android.jkda.list.template.PagedItemFragment;
import com.garneno.hol.android.jkda.list.template.ResourcePager;
import com.garneno.hol.android.jkda.reconstruction.function.listener.FetchDataListener;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.reconstruction.wiki.activity.WikiSearchHomeActivity;
import com.garneno.hol.android.jkda.reconstruction.wiki.bean.SearchItemOpenType;
import com.garneno.hol.android.jkda.reconstruction.wiki.event.WikiAllSearchEvent;
import com.garneno.hol.android.jkda.reconstruction.wiki.event.WikiTabChangeEvent;
import com.garneno.hol.android.jkda.reconstruction.wiki.presenter.listener.WikiSearchListListener;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The type arguments are the response, item and holder types. pager, items, isInit and
 * mViewAnimator used below are inherited from the base class.
 */
public class WikiSearchListFragment extends PagedItemFragment<WikiSearchResult, WikiSearchItem,
        WikiSearchListFragment.WikiSearchListViewHolder> {

    /**
     * Handle of the request in flight. It is disposed before each new fetch and when new params
     * arrive, so a superseded request is cancelled.
     */
    private Disposable mSubscription;
    /**
     * Starts activities for a result as an Observable. It receives those results only because
     * onActivityResult forwards them.
     */
    private final FragmentLauncher mFragmentLauncher = new FragmentLauncher(this);
    /**
     * Current search. It is replaced on every all-search event and written back into the arguments
     * on save.
     */
    private WikiSearchParams params;
    private WikiSearchListListener mWikiSearchListListener;
    private SearchItemOpenType mSearchItemOpenType;

    /**
     * Prevents repeated refreshes. It is cleared once a refresh for this tab has started and set
     * again only when refreshWithParams receives a new search.
     */
    private boolean isReadyToFresh = true;

    /**
     * Only the enum ordinal is stored, so onCreate relies on the enum order being unchanged when
     * it reads the arguments back.
     */
    public static WikiSearchListFragment newInstance(SearchItemOpenType searchItemOpenType, WikiSearchParams params) {
        WikiSearchListFragment fragment = new WikiSearchListFragment();
        Bundle args = new Bundle();
        args.putParcelable("params", params);
        args.putInt("type", searchItemOpenType.ordinal());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ResourcePager createPager() {
        // Pages are counted from 1, with 20 items per page.
        return new ResourcePager(0, 20);
    }

    @Override
    protected void fetchData() {
        // Without params (no arguments were supplied), nothing is requested.
        if (null != params) {
            SearchCategoryInput input = params.getSearchCategoryInput();
            // The input object belongs to params, so setting page and category here also changes
            // what onSaveInstanceState stores.
            input.setPage(pager.getPage());
            input.setCategory(mSearchItemOpenType.getCategory());

            // The previous request's Disposable is cancelled before a new one is started. The new
            // handle is kept so the next fetch or a new search can cancel it in turn.
            if (mSubscription != null && !mSubscription.isDisposed()) {
                mSubscription.dispose();
            }

            mSubscription = mWikiSearchListListener.notifySpecificSearch((RxAppCompatActivity) getActivity(), input,
                    mFetchDataListener);
        }
    }

    FetchDataListener<WikiSearchResult> mFetchDataListener = new FetchDataListener<WikiSearchResult>() {
        @Override
        public void success(WikiSearchResult wikiSearchResult) {
            // A null or unsuccessful response is handled exactly like a failed request.
            if (null != wikiSearchResult && wikiSearchResult.isSuccess()) {
                handleResult(wikiSearchResult);
            } else {
                handleError();
            }
        }

        @Override
        public void fail(Throwable e) {
            handleError();
        }
    };

    @Override
    protected List<WikiSearchItem> parseResponse(WikiSearchResult response, ResourcePager pager, boolean isFromCache) {
        // The page count is fixed to the same constant that startRefresh sets, so the response
        // never decides how many pages exist. The items are the response's data list as is.
        pager.setPageCount(9999);
        return response.getData();
    }

    @Override
    public void onListItemClick(View itemView, int position, WikiSearchItem item) {
        if (null != item) {
            boolean shouldLogin = false;

            // 挂号科室/专家需要登录
            if ((mSearchItemOpenType == SearchItemOpenType.Doctor || mSearchItemOpenType == SearchItemOpenType.Hospital)
                    && item.getSourceType() > 0) {
                shouldLogin = true;
            }

            // Login is judged only by the stored login_val preference equalling "1"; any other
            // value counts as logged out.
            if (shouldLogin && !"1".equals(GlobalUtil.sharedPreferencesRead(getContext(), "login_val"))) {
                Intent intent = new Intent(getContext(), LoginTabsActivity.class);
                intent.putExtra("isJustFinish", true);
                // The login screen is started with request code 99. Its result is observed on the
                // main thread and dropped if the fragment is destroyed first. The detail opens
                // only on RESULT_OK, so a cancelled login leaves the user on the list.
                mFragmentLauncher.start(intent, 99, null)
                        .compose(bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Instrumentation.ActivityResult>() {
                            @Override
                            public void accept(Instrumentation.ActivityResult activityResult) {
                                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                                    mWikiSearchListListener.openDetail(getActivity(), item, mSearchItemOpenType);
                                }
                            }
                        });
            } else {
                // Items that need no login open their detail at once.
                mWikiSearchListListener.openDetail(getActivity(), item, mSearchItemOpenType);
            }
        }
    }

    @Override
    protected int getNoDataViewImageId() {
        return R.drawable.wsj_4;
    }

    @Override
    protected int getNoDataViewTextId() {
        return R.string.search_no_data;
    }

    @Override
    protected boolean hasNoPageCount() {
        return true;
    }

    @Override
    protected RecyclerViewAdapter createAdapter() {
        return new WikiSearchListAdapter();
    }

    @Override
    protected List<WikiSearchItem> getCacheFromLocal() {
        // Returns null: no local cache is offered for search results.
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The host activity must implement WikiSearchListListener. fetchData also casts it to
            // RxAppCompatActivity.
            mWikiSearchListListener = (WikiSearchListListener) getActivity();
            params = arguments.getParcelable("params");

            int type = arguments.getInt("type");
            // A type outside the enum's range throws here. A missing key reads as 0, which selects
            // the first constant.
            mSearchItemOpenType = SearchItemOpenType.values()[type];
            // Registration happens only when arguments exist, so only such instances receive the
            // events below.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding here completes the Observable returned by mFragmentLauncher.start in
        // onListItemClick. Without it the login result would never reach the subscriber.
        mFragmentLauncher.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void onWikiTabChangeEvent(WikiTabChangeEvent wikiTabChangeEvent) {
        // Only the tab whose position equals this fragment's enum ordinal reacts, and only until
        // isReadyToFresh is set again. For example, switching away and back to a tab that is
        // already loaded does nothing.
        if (mSearchItemOpenType.ordinal() == wikiTabChangeEvent.getPosition() && isReadyToFresh) {
            isReadyToFresh = false;
            mViewAnimator.setDisplayedChild(2);
            postDelayRefresh();
        }
    }

    @Subscribe
    public void onWikiAllSearchEvent(WikiAllSearchEvent wikiAllSearchEvent) {
        refreshWithParams(wikiAllSearchEvent.getParams());
    }

    private void refreshWithParams(WikiSearchParams params) {
        // The new search's category is mapped to a tab position to decide whether this fragment is
        // the tab the search belongs to.
        int position = WikiSearchHomeActivity.getPosition(params.getSearchCategoryInput().getCategory());
        boolean isCurrentPage = mSearchItemOpenType.ordinal() == position;
        this.params = WikiSearchHomeActivity.copyParams(params);
        // Other tabs drop the attached result because it was fetched for a different category, so
        // they request their own.
        if (!isCurrentPage) {
            this.params.setWikiSearchResult(null);
        }

        // When isInit is false, only params are replaced. Otherwise the old items are dropped and
        // the request in flight is cancelled so its result cannot land in the new list.
        // isReadyToFresh is also set again, so the other tabs refresh on their next
        // WikiTabChangeEvent while the current tab refreshes now.
        if (isInit) {
            items = null;
            isReadyToFresh = true;
            mViewAnimator.setDisplayedChild(2);

            if (mSubscription != null && !mSubscription.isDisposed()) {
                mSubscription.dispose();
            }

            if (isCurrentPage) {
                isReadyToFresh = false;
                postDelayRefresh();
            }
        }
    }

    @Override
    protected void startRefresh() {
        // Nothing happens until createPager has set pager.
        if (pager != null) {
            setListState(ListState.Gone);
            pager.reset();

            // A result carried in params is shown directly as the first page instead of being
            // fetched; otherwise the first page is requested.
            if (this.params != null && this.params.getWikiSearchResult() != null) {
                pager.setPageCount(9999);
                handleResult(this.params.getWikiSearchResult());
            } else {
                getNextPage(true);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The arguments bundle is kept across recreation, so writing params into it lets onCreate
        // restore the latest search rather than the one from newInstance.
        getArguments().putParcelable("params", params);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void firstEnter() {
        // Clearing the flag before the first load means a later tab change does not refresh the
        // list a second time.
        isReadyToFresh = false;
        super.firstEnter();
    }

    private class WikiSearchListAdapter extends RecyclerViewAdapter {

        @Override
        protected void handleListItemContent(WikiSearchListViewHolder holder, WikiSearchItem element, int position) {
            // The code from getType selects the binder. A code with no case, such as -1, binds
            // nothing.
            switch (getType()) {
                case 0:
                    handleDiseaseContent(holder, element);
                    break;
                case 2:
                    handleMedicineContent(holder, element);
                    break;
                case 3:
                    handleDoctorContent(holder, element);
                    break;
                case 4:
                    handleHospitalContent(holder, element);
                    break;
                case 5:
                    handleNewsContent(holder, element);
                    break;
            }
        }

        private void handleDiseaseContent(WikiSearchListViewHolder holder, WikiSearchItem wikiSearchItem) {
            holder.wiki_search_list_disease_text.setText(wikiSearchItem.getDiseaseName());
        }

        private void handleMedicineContent(WikiSearchListViewHolder holder, WikiSearchItem wikiSearchItem) {
            holder.search_disease_icon.setImageURI(wikiSearchItem.getImageUrl());
            holder.search_disease_name.setText(wikiSearchItem.getMedicinalName());
            holder.search_disease_company.setText(wikiSearchItem.getCompanyName());
            // Prices show a yen sign and the integer part only; for example 12.9 becomes ￥12.
            holder.search_disease_price.setText(String.format("￥%d", wikiSearchItem.getPrice().intValue()));
            holder.search_disease_market_price.setText(String.format("￥%d", wikiSearchItem.getMarketPrice().intValue()));
            // The market price is drawn struck through.
            holder.search_disease_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        private void handleDoctorContent(WikiSearchListViewHolder holder, WikiSearchItem wikiSearchItem) {
            holder.search_doctor_icon.setImageURI(wikiSearchItem.getImageUrl());
            // A focus point of (0.5, 0) keeps the top centre of the photo in view when the image
            // is cropped.
            holder.search_doctor_icon.getHierarchy().setActualImageFocusPoint(new PointF(0.5f, 0.f));
            holder.search_doctor_name.setText(wikiSearchItem.getDoctorName());
            // A missing department or title becomes an empty string. For example, a null title
            // gives "Cardiology  " instead of "Cardiology  null".
            holder.search_doctor_section.setText(String.format("%s  %s",
                    wikiSearchItem.getDeptName() == null ? "" : wikiSearchItem.getDeptName(),
                    wikiSearchItem.getPracticeTitle() == null ? "" : wikiSearchItem.getPracticeTitle()));

            setTag(holder.search_doctor_tag, wikiSearchItem.getSourceType());

            // A positive source type shows the doctor's description; any other value shows the
            // speciality. The label prefix follows the same test.
            String desc = wikiSearchItem.getSourceType() > 0 ?
                    wikiSearchItem.getDoctorDes() : wikiSearchItem.getSpeciality();
            boolean isGuaHao = wikiSearchItem.getSourceType() > 0;

            // An empty text hides the row instead of showing a bare prefix.
            if (!StringUtils.isEmpty(desc)) {
                holder.search_doctor_desc.setVisibility(View.VISIBLE);
                holder.search_doctor_desc.setText(String.format((isGuaHao ? "简介" : "擅长") + ":%s", desc));
            } else {
                holder.search_doctor_desc.setVisibility(View.GONE);
            }
        }

        private void handleHospitalContent(WikiSearchListViewHolder holder, WikiSearchItem wikiSearchItem) {
            holder.search_hospital_icon.setImageURI(wikiSearchItem.getImageUrl());
            holder.search_hospital_title.setText(wikiSearchItem.getHospitalName());
            holder.search_hospital_content.setText(wikiSearchItem.getHospitalLevel());

            setTag(holder.search_hospital_tag, wikiSearchItem.getSourceType());
        }

        /**
         * Used by both doctor and hospital rows. The same sourceType test that decides login and
         * description picks the text, colour and background.
         */
        private void setTag(TextView holder, int sourceType) {
            int textColorResId, textBgResId;
            String tip;
            if (sourceType > 0) {
                // 挂号
                textColorResId = R.color.app_orange;
                textBgResId = R.drawable.search_hospital_item_gh_bg;
                tip = "挂号";
            } else {
                // 问诊
                textColorResId = R.color.app_green;
                textBgResId = R.drawable.search_hospital_item_bg;
                tip = "问诊";
            }

            holder.setBackgroundResource(textBgResId);
            holder.setText(tip);
            holder.setTextColor(getResources().getColor(textColorResId));
        }

        private void handleNewsContent(WikiSearchListViewHolder holder, WikiSearchItem wikiSearchItem) {
            holder.search_news_icon.setImageURI(wikiSearchItem.getTitleImg());
            holder.search_news_title.setText(wikiSearchItem.getTitle());
            holder.search_news_content.setText(wikiSearchItem.getAbstracts());
            holder.search_news_date.setText(wikiSearchItem.getPublishTimeString());
        }

        @Override
        protected int getListItemLayoutId() {
            // Stays 0 for any category that getType maps to no case below.
            int resId = 0;
            switch (getType()) {
                case 0:
                    resId = R.layout.wiki_search_list_item_disease;
                    break;
                case 2:
                    resId = R.layout.wiki_search_list_item_medicine;
                    break;
                case 3:
                    resId = R.layout.wiki_search_list_item_doctor;
                    break;
                case 4:
                    resId = R.layout.wiki_search_list_item_hospital;
                    break;
                case 5:
                    resId = R.layout.wiki_search_list_item_news;
                    break;
            }
            return resId;
        }

        @Override
        protected WikiSearchListViewHolder createHolder(View itemView) {
            return new WikiSearchListViewHolder(itemView);
        }

        /**
         * The last row is the footer when one is shown. Every other row uses the category's type,
         * so one list holds only one kind of content row.
         */
        @Override
        public int getItemViewType(int position) {
            // 1 is the footer view type
            return hasFooter() && position == getItemCount() - 1 ? 1 : getType();
        }

        /**
         * Maps the category to a view type code. 1 is skipped because it is the footer type, and
         * any constant not listed gives -1.
         */
        private int getType() {
            int type = -1;
            switch (mSearchItemOpenType) {
                case Disease:
                    type = 0;
                    break;
                case Medicine:
                    type = 2;
                    break;
                case Doctor:
                    type = 3;
                    break;
                case Hospital:
                    type = 4;
                    break;
                case News:
                    type = 5;
                    break;
            }
            return type;
        }
    }

    /**
     * One holder class serves every layout. Each field is nullable because a layout may lack its
     * id, which leaves that view null, and each binder touches only the fields of its own
     * category.
     */
    class WikiSearchListViewHolder extends ItemListFragment.Holder {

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

        public WikiSearchListViewHolder(View itemView) {
            super(itemView);
            // Binding fills the annotated fields through the matching _ViewBinding class.
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Parcelable pair of the search input and, optionally, a result already fetched for it; either
     * member may be null.
     */
    public static class WikiSearchParams implements Parcelable {
        private WikiSearchResult wikiSearchResult;
        private SearchCategoryInput searchCategoryInput;

        public WikiSearchResult getWikiSearchResult() {
            return wikiSearchResult;
        }

        public void setWikiSearchResult(WikiSearchResult wikiSearchResult) {
            this.wikiSearchResult = wikiSearchResult;
        }

        public SearchCategoryInput getSearchCategoryInput() {
            return searchCategoryInput;
        }

        public void setSearchCategoryInput(SearchCategoryInput searchCategoryInput) {
            this.searchCategoryInput = searchCategoryInput;
        }

        public static Creator<WikiSearchParams> getCREATOR() {
            return CREATOR;
        }

        @Override
        public String toString() {
            return "WikiSearchParams{" +
                    "wikiSearchResult=" + wikiSearchResult +
                    ", searchCategoryInput=" + searchCategoryInput +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in the Parcel constructor below.
            dest.writeParcelable(this.wikiSearchResult, flags);
            dest.writeParcelable(this.searchCategoryInput, flags);
        }

        public WikiSearchParams() {
        }

        protected WikiSearchParams(Parcel in) {
            // Each nested Parcelable is recreated with its own class's loader.
            this.wikiSearchResult = in.readParcelable(WikiSearchResult.class.getClassLoader());
            this.searchCategoryInput = in.readParcelable(SearchCategoryInput.class.getClassLoader());
        }

        public static final Creator<WikiSearchParams> CREATOR = new Creator<WikiSearchParams>() {
            @Override
            public WikiSearchParams createFromParcel(Parcel source) {
                return new WikiSearchParams(source);
            }

            @Override
            public WikiSearchParams[] newArray(int size) {
                return new WikiSearchParams[size];
            }
        };
    }
}
