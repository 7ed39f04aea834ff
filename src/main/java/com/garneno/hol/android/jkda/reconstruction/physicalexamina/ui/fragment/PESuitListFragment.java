/*
 * Shows a paged list of exam centers, each row holding a nested list of packages, inside a
 * PEHomepageActivity. The base list fragment calls fetchData, which adds page and page size to the
 * host activity's query map, calls the exam-center API on an IO thread, and passes the result to
 * handleResult or handleError on the main thread. parseResponse works out the page count from the
 * total count at five items per page. The adapter shows at most two packages per center until the
 * user taps "show more", which marks the center as expanded and redraws the list.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.pe.ExamCenterListPage;
import com.garneno.hol.android.jkda.data.bean.pe.ExamCenterListPageResult;
import com.garneno.hol.android.jkda.data.bean.pe.PackageData;
import com.garneno.hol.android.jkda.list.template.ItemListFragment;
import com.garneno.hol.android.jkda.list.template.ResourcePager;
import com.garneno.hol.android.jkda.list.template.SingleBlockListFragment;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity.PECenterDetailActivity;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity.PEHomepageActivity;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.adapter.PESuitListAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class PESuitListFragment extends SingleBlockListFragment<ExamCenterListPageResult,
        ExamCenterListPage, PESuitListFragment.PESuitListHolder> {

    /**
     * Cast from getActivity in onCreate, so this fragment can only be hosted by
     * PEHomepageActivity; any other host throws ClassCastException. It supplies the query map used
     * for every request.
     */
    private PEHomepageActivity peHomepageActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        peHomepageActivity = (PEHomepageActivity) getActivity();
    }

    @Override
    protected boolean isNoDivider() {
        return true;
    }

    @Override
    protected ResourcePager createPager() {
        // The page size of 5 must match the divisor used in parseResponse.
        return new ResourcePager(5);//设置每页的数据条数
    }

    @Override
    protected List<ExamCenterListPage> parseResponse(ExamCenterListPageResult response, ResourcePager pager, boolean isFromCache) {
        int count = response.getCount();//得到内容的总数量
        // Ceiling division: a count of 12 gives 12 / 5 = 2 with remainder 2, so 3 pages; a count
        // of 10 gives exactly 2.
        int pageCount = (count / 5);//计算页面数量
        if ((count % 5) > 0)
            pageCount++;
        pager.setPageCount(pageCount);
        List<ExamCenterListPage> list = response.getData();
        return list;
    }

    /**
     * Restarts the search from its first page. It switches the animator to child index 2 and
     * scrolls back to the top before starting the base class's refresh.
     */
    public void firstFetchData() {
        mViewAnimator.setDisplayedChild(2);
        recyclerView.getLayoutManager().scrollToPosition(0);//返回顶部
        startRefresh();
    }

    @Override
    protected void fetchData() {//刷新数据
        fetchExamCenterList();
    }

    private void fetchExamCenterList() {
        // page and pageSize are written into the map returned by the activity, so each call
        // replaces them with the pager's current values.
        Map<String, String> map = peHomepageActivity.getQueriesMap();
        map.put("page", pager.getPage() + "");
        map.put("pageSize", pager.getPageSize() + "");
        ApiService
                .pe
                .getExamCenterListPage(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ExamCenterListPageResult>() {
                    @Override
                    public void accept(@NonNull ExamCenterListPageResult examCenterListPageResult) throws Exception {
                        // When the server reports failure, its message is toasted only if it is
                        // non-empty, and the failure is then handled the same way as a request
                        // error.
                        if (examCenterListPageResult.isSuccess())
                            handleResult(examCenterListPageResult);
                        else {
                            if (!StringUtils.isEmpty(examCenterListPageResult.getMessage())) {
                                ToastUtil.show(getContext(), examCenterListPageResult.getMessage());
                            }
                            handleError();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A thrown error, such as a network failure, reaches handleError without a
                        // toast.
                        handleError();
                    }
                });
    }

    @Override
    protected int getNoDataViewTextId() {
        return R.string.suit_list_no_data;
    }

    @Override
    protected ItemListFragment<ExamCenterListPage, PESuitListHolder>.RecyclerViewAdapter createAdapter() {
        return new PEOSuitListAdapter();
    }

    private class PEOSuitListAdapter extends ItemListFragment<ExamCenterListPage, PESuitListHolder>.RecyclerViewAdapter {
        /**
         * Pixel height of one package row. It is read in configListHolder and multiplied by the
         * row count to size each nested list.
         */
        private int suit_item_length;

        private PEOSuitListAdapter() {

        }

        @Override
        protected void handleListItemContent(PESuitListHolder holder, final ExamCenterListPage element, int position) {
            String centerName = element.getExamCenterName();
            String orgName = element.getOrgName();
            // Null names become empty strings so the title reads "Org()" and not "Org(null)".
            if (centerName == null) {
                centerName = "";
            }
            if (orgName == null) {
                orgName = "";
            }
            holder.pe_item_title.setText(String.format("%s(%s)", orgName, centerName));
            holder.pe_item_img.setImageURI(ImageUtils.getPEImageUrl(element.getImgUrl(), 0));
            holder.pe_item_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent tEPage = new Intent(getActivity(), PECenterDetailActivity.class);
                    tEPage.putExtra("examCenterId", element.getExamCenterId());
                    startActivity(tEPage);
                }
            });
            // Collapsed with more than two packages: only the first two are shown, and the button
            // states how many are hidden, so 5 packages give a difference of 3. If the center is
            // expanded or has two packages or fewer, all packages are shown and the button is
            // hidden.
            List<PackageData> list = element.getPackageList();
            if (list != null && !list.isEmpty()) {
                int difference = list.size() - 2;
                String examCenterId = element.getExamCenterId();
                if (!element.isExpand() && difference > 0) {
                    holder.pe_show_more.setVisibility(View.VISIBLE);
                    holder.pe_show_more.setText(String.format(PESuitListFragment.this.getString(R.string.pe_show_more), difference));
                    handleSuitList(holder.pe_item_list, list.subList(0, 2), examCenterId);
                } else {
                    holder.pe_show_more.setVisibility(View.GONE);
                    handleSuitList(holder.pe_item_list, list, examCenterId);
                }
                // The expand flag is stored on the data element, so the expanded state survives
                // rebinding and recycling. notifyDataSetChanged rebinds every row.
                holder.pe_show_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        element.setExpand(true);
                        PEOSuitListAdapter.this.notifyDataSetChanged();
                    }
                });
            } else {
                // With a null or empty package list, only the button is hidden.
                holder.pe_show_more.setVisibility(View.GONE);
            }

        }

        /**
         * Expects the PESuitListAdapter that configListHolder installed. The nested list's height
         * is fixed to rows × row height because its own scrolling is off; two rows at 100 px give
         * 200 px.
         */
        private void handleSuitList(RecyclerView pe_item_list, List<PackageData> list, String examCenterId) {
            PESuitListAdapter suitListAdapter = (PESuitListAdapter) pe_item_list.getAdapter();
            pe_item_list.getLayoutParams().height = list.size() * suit_item_length;
            suitListAdapter.setList(list, examCenterId);
        }

        @Override
        protected void configListHolder(PESuitListHolder holder) {
            // Runs when a holder is configured. It turns off nested scrolling so the inner list
            // doesn't scroll inside the outer one, gives it a vertical linear layout and its own
            // adapter, and reads the row height.
            ViewCompat.setNestedScrollingEnabled(holder.pe_item_list, false);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
            holder.pe_item_list.setLayoutManager(layoutManager);
            PESuitListAdapter peSuitListAdapter = new PESuitListAdapter();
            holder.pe_item_list.setAdapter(peSuitListAdapter);
            suit_item_length = getResources().getDimensionPixelSize(R.dimen.pe_sut_int_list_item_height);
        }

        @Override
        protected int getListItemLayoutId() {
            return R.layout.pe_suit_list_item;
        }

        @Override
        protected PESuitListHolder createHolder(View v) {
            return new PESuitListHolder(v);
        }
    }

    /**
     * All view fields are nullable and are filled by ButterKnife.bind in the constructor from the
     * item layout.
     */
    public class PESuitListHolder extends ItemListFragment.Holder {
        @Nullable
        @BindView(R.id.pe_item_title)
        TextView pe_item_title;
        @Nullable
        @BindView(R.id.pe_item_img)
        SimpleDraweeView pe_item_img;
        @Nullable
        @BindView(R.id.pe_item_list)
        RecyclerView pe_item_list;
        @Nullable
        @BindView(R.id.pe_show_more)
        TextView pe_show_more;
        @Nullable
        @BindView(R.id.pe_item_detail)
        View pe_item_detail;

        public PESuitListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
