/*
 * Shows a health manager's profile card followed by the service packages that manager offers,
 * fetched from the API and bound into a paged recycler list. Position 0 is always rendered as a
 * header built from the host activity's manager info, so parseResponse, handleError and
 * getCacheFromLocal each put a placeholder HealthSuit at index 0 to hold that slot. fetchData runs
 * one request at a time and maps any failure onto the same header-only list. Tapping a package
 * opens its service terms and tapping the header opens the doctor's profile. Both of these, and
 * every request, read the operator id from the host activity, which must be a
 * HealthManagementInfoActivity.
 */
package com.garneno.hol.android.jkda.reconstruction.healthmanagement.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.activity.params.AskDoctorInfoParam;
import com.garneno.hol.android.jkda.common.bean.HealthSuit;
import com.garneno.hol.android.jkda.common.bean.WYSManagementInfo;
import com.garneno.hol.android.jkda.common.utils.AccountUtils;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.home.HealthSuitResult;
import com.garneno.hol.android.jkda.list.template.ItemListFragment;
import com.garneno.hol.android.jkda.list.template.ListState;
import com.garneno.hol.android.jkda.list.template.PagedItemFragment;
import com.garneno.hol.android.jkda.list.template.ResourcePager;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.AskDoctorInfoMain;
import com.garneno.hol.android.jkda.reconstruction.healthmanagement.ui.activity.HealthManagementInfoActivity;
import com.garneno.hol.android.jkda.reconstruction.healthmanagement.ui.activity.HealthManagementServiceTermsActivity;
import com.garneno.hol.android.jkda.utils.APIErrorUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HealthManagementConsultFragment extends PagedItemFragment<HealthSuitResult, HealthSuit,
        HealthManagementConsultFragment.ConsultViewHolder> {

    /**
     * Holds the request in flight so that fetchData can dispose it before starting another.
     */
    private Disposable mSubscription;
    /**
     * Cast from getActivity() in onCreate; supplies the operator id and all header data, so it
     * must be set before any fetch or bind.
     */
    private HealthManagementInfoActivity mHealthManagementInfoActivity;
    /**
     * Formats prices with exactly two decimals and at least one integer digit, e.g. 12.5 becomes
     * "￥12.50" and 0 becomes "￥0.00".
     */
    private DecimalFormat mDecimalFormat = new DecimalFormat("￥#####0.00");
    /**
     * Multiplied by the screen width to get the header layout height, e.g. 1080 px wide gives
     * (int)(1080 × 0.49194846) = 531.
     */
    private float ratio = 0.49194846f;

    @Override
    protected ResourcePager createPager() {
        return new ResourcePager(999);
    }

    @Override
    protected List<HealthSuit> parseResponse(HealthSuitResult response, ResourcePager pager, boolean bFromCache) {
        List<HealthSuit> healthSuitList = null;
        if(response == null || !response.isSuccess()) {
            return healthSuitList;
        }
        healthSuitList = response.getData();
        // The whole package list arrives in one response, so the pager is told there is a single
        // page.
        pager.setPageCount(1);
        // On the first page a blank HealthSuit is inserted at index 0 to sit under the header row;
        // a null data list becomes a list holding only that placeholder.
        if(pager.isFirstPage()) {
            if(healthSuitList == null) {healthSuitList = new ArrayList<>();}
            healthSuitList.add(0, new HealthSuit());
        }
        return healthSuitList;
    }

    @Override
    public void onListItemClick(View v, int position, HealthSuit item) {
        // Passes the package id, the manager's operator id, the package type and a fixed type of 1
        // to the terms screen.
        Intent intent = new Intent(getContext(), HealthManagementServiceTermsActivity.class);
        intent.putExtra("packageId",item.getPackageId());
        intent.putExtra("operatorId",mHealthManagementInfoActivity.getWysManagementInfo().getOperatorId());
        intent.putExtra("packType",item.getPackType());
        intent.putExtra("type",1);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both assignments come before super.onCreate, so they are already set when the base
        // class's onCreate runs.
        minRefreshingTime = 50;
        mHealthManagementInfoActivity = (HealthManagementInfoActivity)getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void fetchData() {
        // Dropping the previous subscription means only the latest request can deliver a result or
        // an error.
        if(mSubscription != null && !mSubscription.isDisposed()) {
            mSubscription.dispose();
        }
        // The request runs on the IO scheduler, delivers on the main thread and is cut off when
        // the fragment reaches DESTROY.
        mSubscription = ApiService.home
                .fetchHealthSuit(mHealthManagementInfoActivity.getWysManagementInfo().getOperatorId(), AccountUtils.getAccountId(getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<HealthSuitResult>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<HealthSuitResult>() {
                    @Override
                    public void accept(@NonNull HealthSuitResult result) throws Exception {
                        // Success needs both isSuccess and non-null data; anything else goes down
                        // the error path and hides the list state view.
                        if (result.getData() != null && result.isSuccess()) {
                            handleResult(result);
                        } else {
                            handleError();
                            setListState(ListState.Gone);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A network or parsing failure shows the API error text as a toast, then
                        // resets the list the same way as an unsuccessful response.
                        ToastUtil.show(getActivity(), APIErrorUtils.getMessage(throwable));
                        handleError();
                        setListState(ListState.Gone);
                    }
                });
    }

    @Override
    protected boolean isNoDivider() {
        return true;
    }

    @Override
    protected void handleError() {
        // On the first page the items are cleared down to the single placeholder so the header
        // still renders; later pages keep what is already loaded.
        isLoading = false;
        if (pager.isFirstPage()) {
            if (items == null) {
                items = new ArrayList<>();
            }
            if (items != null) {
                items.clear();
            }
            items.add(0, new HealthSuit());
        }
        handleError(false);
    }

    @Override
    protected ItemListFragment<HealthSuit, ConsultViewHolder>.RecyclerViewAdapter createAdapter() {
        return new ConsultsAdapter();
    }

    @Override
    protected List<HealthSuit> getCacheFromLocal() {
        // The "cache" is only the placeholder, so the header can render before any network data
        // exists.
        List<HealthSuit> healthSuits = new ArrayList<>();
        healthSuits.add(new HealthSuit());
        return healthSuits;
    }

    public class ConsultsAdapter extends ItemListFragment<HealthSuit, ConsultViewHolder>.RecyclerViewAdapter {

        @Override
        protected void handleListItemContent(ConsultViewHolder holder, HealthSuit healthSuit, int pos) {
            // Fills one package row; the sold line is the fixed prefix followed by the count from
            // getSaleNum, and the unit line is "/" followed by the time name.
            holder.suit_item_icon.setImageURI(healthSuit.getImgUrl());
            holder.suit_item_name.setText(healthSuit.getPackageName());
            holder.suit_item_desc.setText(healthSuit.getPackageDetail());
            holder.suit_item_price_num.setText(mDecimalFormat.format(healthSuit.getPackagePrice().doubleValue()));
            holder.suit_item_sold_num.setText(String.format("已售%d", healthSuit.getSaleNum()));
            holder.suit_item_price_unit.setText("/" + healthSuit.getTimeName());
        }

        /**
         * Binds the header from the host activity's manager info, which is read at bind time
         * rather than stored with the item at index 0.
         */
        private void handleTitleContent(ConsultViewHolder holder) {
            final WYSManagementInfo wysManagementInfo = mHealthManagementInfoActivity.getWysManagementInfo();
            holder.manager_name.setText(wysManagementInfo.getName());
            holder.manager_info_img.setImageURI(wysManagementInfo.getHeadImgUrl());
            holder.count_tv.setText("已签" + ConvUtil.NI(wysManagementInfo.getSignedNum()) + "人");
            holder.section_txt.setText(wysManagementInfo.getSections());
            holder.doctor_item_pos_txt.setText(wysManagementInfo.getJobTitle());
            holder.manager_info_img.setImageURI(wysManagementInfo.getHeadImgUrl());
            // The package section title is hidden whenever getItemCount returns exactly 2, for
            // example an empty list (reported as 2) or the placeholder plus one package with no
            // footer.
            if(getItemCount() == 2) {
                holder.health_management_suit_title.setVisibility(View.GONE);
            } else {
                holder.health_management_suit_title.setVisibility(View.VISIBLE);
            }
            // Opens the doctor profile with the operator id and with the doctor id and doctor type
            // converted to ints by Conv.NI.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String operatorId = wysManagementInfo.getOperatorId();
                    int doctorId = Conv.NI(wysManagementInfo.getDocId());
                    int type = Conv.NI(wysManagementInfo.getDocType());
                    AskDoctorInfoMain.start(getContext(), new AskDoctorInfoParam(operatorId, doctorId, type));
                }
            });
        }

        @Override
        protected int getListItemLayoutId() {
            return R.layout.health_management_suit_item_layout;
        }

        @Override
        protected ConsultViewHolder createHolder(View view) {
            return new ConsultViewHolder(view);
        }

        /**
         * Looks up the header views and sizes them from the screen width. For example, a 720 px
         * screen gets a border aspect ratio of 2 and a layout height of (int)(720 × ratio) = 354,
         * while 1000 px and wider uses a ratio of 2.5313.
         */
        private void configTitleHolder(ConsultViewHolder holder) {
            holder.manager_info_img = (SimpleDraweeView) holder.itemView.findViewById(R.id.manager_info_img);
            holder.manager_info_layout = holder.itemView.findViewById(R.id.manager_info_layout);
            holder.wys_management_border = (SimpleDraweeView) holder.itemView.findViewById(R.id.wys_management_border);
            holder.count_tv = (TextView) holder.itemView.findViewById(R.id.count_tv);
            holder.manager_name = (TextView)holder.itemView.findViewById(R.id.manager_name);
            holder.section_txt =  (TextView)holder.itemView.findViewById(R.id.section_txt);
            holder.doctor_item_pos_txt = (TextView)holder.itemView.findViewById(R.id.doctor_item_pos_txt);
            holder.health_management_suit_title = holder.itemView.findViewById(R.id.health_management_suit_title);
            int width = ImageUtils.getScreenWidth(getActivity());
            if(width < 1000) {
                holder.wys_management_border.setAspectRatio(2f);
            } else {
                holder.wys_management_border.setAspectRatio(2.5313f);
            }
            // The layout params object is changed in place, which takes effect because the holder
            // has not yet been laid out.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)holder.manager_info_layout.getLayoutParams();
            layoutParams.height = (int)(width * ratio);
        }

        @Override
        protected void configListHolder(ConsultViewHolder holder) {
            holder.suit_item_icon = (SimpleDraweeView) holder.itemView.findViewById(R.id.suit_item_icon);
            holder.suit_item_hot_icon = (SimpleDraweeView)holder.itemView.findViewById(R.id.suit_item_hot_icon);
            holder.suit_item_name = (TextView)holder.itemView.findViewById(R.id.suit_item_name);
            holder.suit_item_desc = (TextView)holder.itemView.findViewById(R.id.suit_item_desc);
            holder.suit_item_price_num = (TextView)holder.itemView.findViewById(R.id.suit_item_price_num);
            holder.suit_item_sold_num = (TextView)holder.itemView.findViewById(R.id.suit_item_sold_num);
            holder.suit_item_price_unit = (TextView)holder.itemView.findViewById(R.id.suit_item_price_unit);
        }

        @Override
        public int getItemCount() {
            if (isCursor()) {
                return getLocalDataCount();
            }
            mHasFooter = hasFooter();
            if(items == null || items.size() == 0) {
                return 2;
            }
            return mHasFooter ? items.size() + 1 : items.size();
        }

        @Override
        public HealthSuit getItem(int position) {
            if (isCursor()) {
                return getLocalItem(position);
            } else if (mHasFooter && position == (getItemCount() - 1)) {
                return null;
            }
            return items.get(position) ;
        }

        // 2: title, 1: footer, 0: list item
        @Override
        public int getItemViewType(int position) {
            // Position 0 is the header whatever the data holds, which is why index 0 of items
            // always carries a placeholder. The footer check calls hasFooter() directly rather
            // than using the cached flag.
            if(position == 0) {
                return 2;
            } else {
                return hasFooter() && position == getItemCount() - 1 ? 1 : 0;
            }
        }

        @Override
        public ConsultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            ConsultViewHolder holder = null;
            if (viewType == 1) {
                view = mLayoutInflater.inflate(getFooterResourceId(), parent, false);
                holder = createHolder(view);
                configFooter(holder);
            } else if(viewType == 0){
                view = mLayoutInflater.inflate(getListItemLayoutId(), parent, false);
                holder = createHolder(view);
                configListHolder(holder);
            } else {
                view = mLayoutInflater.inflate(R.layout.wys_management_info_title, parent, false);
                holder = createHolder(view);
                configTitleHolder(holder);
            }
            // Each branch assigns a holder, so this guard only triggers if createHolder returns
            // null.
            if (holder == null) {
                throw new IllegalArgumentException("view holder can't be null!");
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(ConsultViewHolder holder, final int position) {
            int viewType = this.getItemViewType(position);
            if (viewType == 0) {
                initialListItemHolder(holder);
                handleListItemContentPre(holder, position);
                final HealthSuit e = getItem(position);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onListItemClick(v, position, e);
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The long-click result from onListItemLongClick decides whether the event
                        // is consumed.
                        return onListItemLongClick(v, position, e);
                    }
                });
            } else if (viewType == 1) {
                refreshFooter(holder);
            } else {
                handleTitleContent(holder);
            }
        }
    }

    /**
     * Carries the views for both header and package rows; only the fields for the row's own type
     * are filled, and the rest stay null.
     */
    public class ConsultViewHolder extends ItemListFragment.Holder {

        SimpleDraweeView suit_item_icon;

        SimpleDraweeView suit_item_hot_icon;

        TextView suit_item_name;

        TextView suit_item_desc;

        TextView suit_item_price_num;

        TextView suit_item_sold_num;

        TextView suit_item_price_unit;

        SimpleDraweeView manager_info_img;

        SimpleDraweeView wys_management_border;

        TextView count_tv;

        TextView manager_name;

        TextView section_txt;

        TextView doctor_item_pos_txt;

        View health_management_suit_title;

        View manager_info_layout;
        public ConsultViewHolder(View itemView) {
            super(itemView);
        }
    }

}
