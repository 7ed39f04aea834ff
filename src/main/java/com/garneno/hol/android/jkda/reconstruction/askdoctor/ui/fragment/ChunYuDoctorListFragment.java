/*
 * Shows a paged, divider-free list of doctors on top of SingleBlockListFragment, fetching pages of
 * 10 through ApiService.askDoctor.getChunYuDoctorList. fetchData builds the request from the host
 * DoctorChunYuListActivity's body map plus paging fields, cancels any request still running, and
 * passes the result to handleResult or handleError. parseResponse decides from the page size
 * whether more pages remain. ChunYuDoctorListAdapter binds each item into a
 * ChunYuDoctorListHolder, and tapping a row opens DoctorCunYuDetailActivity.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.NumberUtils;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.askdoctor.ChunYuDoctorItem;
import com.garneno.hol.android.jkda.data.bean.askdoctor.ChunYuDoctorListResult;
import com.garneno.hol.android.jkda.data.utils.ResultUtil;
import com.garneno.hol.android.jkda.list.template.ItemListFragment;
import com.garneno.hol.android.jkda.list.template.ListState;
import com.garneno.hol.android.jkda.list.template.ResourcePager;
import com.garneno.hol.android.jkda.list.template.SingleBlockListFragment;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.DoctorChunYuListActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.DoctorCunYuDetailActivity;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class ChunYuDoctorListFragment extends SingleBlockListFragment<ChunYuDoctorListResult, ChunYuDoctorItem, ChunYuDoctorListFragment.ChunYuDoctorListHolder> {

    /**
     * Handle for the request in flight; it is disposed before a new one starts, so an older,
     * slower page cannot deliver after a newer one.
     */
    private Disposable mSubscription;

    /**
     * Cast from the host in onCreate, so any other host activity fails there. It supplies the
     * request body map and the base info passed to the detail screen.
     */
    private DoctorChunYuListActivity mDoctorChunYuListActivity;

    /**
     * Page size used both for the pager and as the threshold that detects the last page.
     */
    private int mPageSize = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDoctorChunYuListActivity = (DoctorChunYuListActivity) getActivity();
    }

    @Override
    protected boolean isNoDivider() {
        return true;
    }

    @Override
    protected ResourcePager createPager() {
        return new ResourcePager(mPageSize);
    }

    @Override
    protected List<ChunYuDoctorItem> parseResponse(ChunYuDoctorListResult chunYuDoctorListResult, ResourcePager pager,
                                                   boolean isCache) {
        // A null doctor list returns null. Otherwise a short page ends paging: 7 doctors against a
        // page size of 10 sets hasMore to false and the Finished state, while exactly 10 leaves
        // paging open.
        List<ChunYuDoctorItem> response = chunYuDoctorListResult.getDoctors();
        if (response == null) {
            return null;
        } else {
            if (response.size() < mPageSize) {
                pager.setHasMore(false);
                setListState(ListState.Finished);
            }
            // hasNoPageCount returns true, and a large fixed page count is set on every non-null
            // response, so the short-page check above is what ends paging.
            pager.setPageCount(9999);
            return response;
        }
    }

    @Override
    protected void fetchData() {
        fetchChunYuDoctors();
    }

    @Override
    protected boolean hasNoPageCount() {
        return true;
    }

    /**
     * Resets the list for a new query: shows the view animator's child at index 2, scrolls to the
     * top and starts a refresh through the list template.
     */
    public void firstFetchData() {
        mViewAnimator.setDisplayedChild(2);
        recyclerView.getLayoutManager().scrollToPosition(0);
        startRefresh();
    }

    private void fetchChunYuDoctors() {
        // Cancels a still-running request so that only the newest one can deliver a result.
        if (mSubscription != null && !mSubscription.isDisposed()) {
            mSubscription.dispose();
        }

        // The paging fields are written into the map returned by the host activity, alongside
        // whatever entries it already holds. start_num is the page number minus one, so page 3
        // sends "2" with count "10".
        Map<String, String> bodiesMap = mDoctorChunYuListActivity.getBodiesMap();
        bodiesMap.put("start_num", (pager.getPage() - 1) + "");
        bodiesMap.put("count", pager.getPageSize() + "");

        // Fetched on the io scheduler, delivered on the main thread, and dropped at DESTROY. A
        // response that ResultUtil does not accept as a success goes to handleError, the same as a
        // thrown error.
        mSubscription = ApiService.askDoctor.getChunYuDoctorList(bodiesMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ChunYuDoctorListResult>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<ChunYuDoctorListResult>() {
                    @Override
                    public void accept(@NonNull ChunYuDoctorListResult chunYuDoctorListResult) throws Exception {
                        if (ResultUtil.isSuccess(chunYuDoctorListResult, getContext())) {
                            handleResult(chunYuDoctorListResult);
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
    protected int getNoDataViewTextId() {
        return R.string.doctor_list_no_data;
    }

    @Override
    public void onListItemClick(View v, int position, ChunYuDoctorItem chunYuDoctorItem) {
        Intent intent = new Intent(getActivity(), DoctorCunYuDetailActivity.class);
        intent.putExtra("id", chunYuDoctorItem.getId());
        intent.putExtra("baseInfo", mDoctorChunYuListActivity.getBaseInfo());
        startActivity(intent);
    }

    @Override
    protected ItemListFragment<ChunYuDoctorItem, ChunYuDoctorListHolder>.RecyclerViewAdapter createAdapter() {
        return new ChunYuDoctorListAdapter();
    }

    private class ChunYuDoctorListAdapter extends ItemListFragment<ChunYuDoctorItem, ChunYuDoctorListHolder>.RecyclerViewAdapter {

        private ChunYuDoctorListAdapter() {
            super();
        }

        /**
         * Fills one row. The holder fields are used without null checks, so every bound id must
         * exist in fragment_chun_yu_doctor_item_layout.
         */
        @Override
        protected void handleListItemContent(ChunYuDoctorListHolder holder, ChunYuDoctorItem element, int position) {
            holder.doctor_item_avatar.setImageURI(element.getImage());
            holder.doctor_item_name_txt.setText(element.getName());
            holder.doctor_item_section_txt.setText(element.getClinic_name());
            holder.doctor_item_pos_txt.setText(element.getTitle());
            holder.doctor_item_hospital.setText(element.getHospital_name());
            holder.doctor_item_introduce_txt.setText(String.format(getString(R.string.doctor_item_desc), element.getGood_at()));

            DecimalFormat df = NumberUtils.getPriceDecimalFormat();
            // The raw price is divided by DoctorCunYuDetailActivity.S_MONEY_DENOMINATOR, formatted
            // with the shared price format, and inserted into the doctor_item_price string
            // resource.
            double price = element.getPrice() / DoctorCunYuDetailActivity.S_MONEY_DENOMINATOR;
            holder.doctor_item_price.setText(String.format(getString(R.string.doctor_item_price), df.format(price)));
        }

        @Override
        protected int getListItemLayoutId() {
            return R.layout.fragment_chun_yu_doctor_item_layout;
        }

        @Override
        protected ChunYuDoctorListHolder createHolder(View itemView) {
            return new ChunYuDoctorListHolder(itemView);
        }

    }

    public class ChunYuDoctorListHolder extends ItemListFragment.Holder {

        @Nullable
        @BindView(R.id.doctor_item_avatar)
        SimpleDraweeView doctor_item_avatar;

        @Nullable
        @BindView(R.id.doctor_item_name_txt)
        TextView doctor_item_name_txt;

        @Nullable
        @BindView(R.id.doctor_item_hospital)
        TextView doctor_item_hospital;

        @Nullable
        @BindView(R.id.doctor_item_section_txt)
        TextView doctor_item_section_txt;

        @Nullable
        @BindView(R.id.doctor_item_pos_txt)
        TextView doctor_item_pos_txt;

        @Nullable
        @BindView(R.id.doctor_item_introduce_txt)
        TextView doctor_item_introduce_txt;

        @Nullable
        @BindView(R.id.doctor_item_price)
        TextView doctor_item_price;

        public ChunYuDoctorListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
