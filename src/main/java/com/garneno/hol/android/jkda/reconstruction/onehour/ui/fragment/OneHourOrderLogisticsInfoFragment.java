/*
 * Shows an order's logistics log as a list with a header row on top. fetchData starts a chain: it
 * first asks the service for a session id for the host activity's user, then requests the order's
 * logs with that session and the activity's order id. The chain runs on an io thread and delivers
 * results on the main thread. Accepted results go to the inherited handleResult, and parseResponse
 * picks the express log entries out as rows. The adapter moves every item down by one position so
 * that position 0 can hold the header layout, and it styles the row at position 1 differently from
 * the rest.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.core.client.service.onehour.OneHourMDSType;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.apiservice.onehour.OneHourRXService;
import com.garneno.hol.android.jkda.data.bean.onehour.ExpressLog;
import com.garneno.hol.android.jkda.data.bean.onehour.LoginByUserId;
import com.garneno.hol.android.jkda.data.bean.onehour.OrderLogs;
import com.garneno.hol.android.jkda.list.template.ItemListFragment;
import com.garneno.hol.android.jkda.list.template.ResourcePager;
import com.garneno.hol.android.jkda.list.template.SingleFixedListFragment;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity.OneHourOrderLogisticsActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class OneHourOrderLogisticsInfoFragment extends SingleFixedListFragment<OrderLogs,ExpressLog,OneHourOrderLogisticsInfoFragment.OneHourOrderLogisticsInfoHolder> {
    private final String TAG = getClass().getSimpleName();
    private OneHourRXService mOneHourRXService = ApiService.oneHour;

    private OneHourOrderLogisticsActivity mOneHourOrderLogisticsActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless the host activity is an
        // OneHourOrderLogisticsActivity, and fetchLogisticsList relies on it for the user and
        // order ids.
        mOneHourOrderLogisticsActivity = (OneHourOrderLogisticsActivity) getActivity();
        // Screen width is cached here because handleListItemContent measures each row at exactly
        // this width.
        sreenwith = ImageUtils.getScreenWidth(getActivity());
    }

    @Override
    protected List<ExpressLog> parseResponse(OrderLogs response, ResourcePager pager, boolean isCache) {
        // Returns the express log list from the response's data as the row items; the header row
        // is added by the adapter, not here.
        return response.getData().getExpressLog();
    }

    @Override
    protected int getNoDataViewTextId() {
        return R.string.one_hour_logistics_no_data;
    }

    @Override
    protected void fetchData() {
        super.fetchData();
        fetchLogisticsList();
    }
    @Override
    protected boolean isNoDivider(){
        return true;
    }

    private void fetchLogisticsList() {
        // The request is kept in subscription. The session call must finish first because its sid
        // goes into the headers of the log request built in flatMap.
        subscription = mOneHourRXService.getSessionId(OneHourMDSType.getSessionIdParams(mOneHourOrderLogisticsActivity.getUserId_2(), getActivity()))
                .flatMap(new Function<LoginByUserId, ObservableSource<OrderLogs>>() {
                    @Override
                    public Observable<OrderLogs> apply(LoginByUserId loginByUserId){
                        String sessionId = loginByUserId.getData().getSid();
                        Map<String, String> bodies = OneHourMDSType.getBodies(mOneHourOrderLogisticsActivity.getUserId_2(), getActivity());
                        // orderId is put on top of the common body fields from getBodies, so it
                        // replaces any orderId entry those already hold.
                        bodies.put("orderId", mOneHourOrderLogisticsActivity.getOrderId());
                        return mOneHourRXService.getOrderLogs(OneHourMDSType.getHeaders(sessionId), bodies);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OrderLogs>() {
                               @Override
                               public void accept(OrderLogs orderLogs){
                                   LoggerUtils.i(TAG + " Subscriber", "onNext");
                                   // Only results that handleMDSResult accepts reach handleResult;
                                   // a rejected result is dropped here with no further UI change.
                                   if (OneHourMDSType.handleMDSResult(orderLogs)) {
                                       handleResult(orderLogs);
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(@NonNull Throwable e) throws Exception {
                                   LoggerUtils.i(TAG + " Subscriber", "onError Throwable = " + e);
                                   // Failures of either request in the chain end here, so a failed
                                   // session call also leads to the inherited handleError.
                                   handleError();
                               }
                           }
                );
    }


    @Override
    protected ItemListFragment<ExpressLog, OneHourOrderLogisticsInfoHolder>.RecyclerViewAdapter createAdapter() {
        return new OneHourOrderLogisticsInfoAdapter();
    }

    public class OneHourOrderLogisticsInfoAdapter extends ItemListFragment<ExpressLog, OneHourOrderLogisticsInfoHolder>.RecyclerViewAdapter {

        public OneHourOrderLogisticsInfoAdapter() {
            // Stable ids are off, matching getItemId, which returns -1 for every position.
            setHasStableIds(false);
        }

        @Override
        protected void handleListItemContent(final OneHourOrderLogisticsInfoHolder holder,
                                             final ExpressLog element,
                                             final int position ) {
            Resources resources = getApplicationContext().getResources();
            int color;
            // Position 0 is the header, so position 1 is the first log entry: it gets animator
            // child 0 and the chosen tab color, while every later entry gets child 1 and black.
            if(position == 1){
                holder.order_logistics_animator.setDisplayedChild(0);
                color = resources.getColor(R.color.order_list_tab_chosen);
            }else{
                holder.order_logistics_animator.setDisplayedChild(1);
                color = resources.getColor(android.R.color.black);
            }
            holder.order_logistics_desc.setTextColor(color);
            holder.order_logistics_date.setTextColor(color);

            holder.order_logistics_desc.setText(element.getMemo());
            holder.order_logistics_date.setText(element.getExpressTime());
            // The animator is reset to wrap content first so that a height left from a recycled
            // row does not skew the measurement. The item is then measured at exactly the screen
            // width with free height, and that measured height is pinned on the animator so it
            // spans the whole row.
            holder.order_logistics_animator.getLayoutParams().height=ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(sreenwith, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            holder.order_logistics_animator.getLayoutParams().height=holder.itemView.getMeasuredHeight();
        }

        @Override
        protected int getListItemLayoutId() {
            return R.layout.one_hour_order_logistics_item;
        }

        @Override
        protected OneHourOrderLogisticsInfoHolder createHolder(View view) {
            return new OneHourOrderLogisticsInfoHolder(view);
        }

        @Override
        public int getItemViewType(int position) {
            // position 0 is the header row
            if (position == 0) {
                // View type 2 marks the header so that onCreateViewHolder inflates the header
                // layout for it.
                return 2;
            }
            return super.getItemViewType(position);
        }

        @Override
        protected void configListHolder(OneHourOrderLogisticsInfoHolder holder) {
            super.configListHolder(holder);
            // Looks up the row views once per holder so that binding only has to set their content
            // and colors.
            holder.order_logistics_animator = (ViewAnimator) holder.itemView.findViewById(R.id.order_logistics_animator);
            holder.order_logistics_desc = (TextView) holder.itemView.findViewById(R.id.order_logistics_desc);
            holder.order_logistics_date = (TextView) holder.itemView.findViewById(R.id.order_logistics_date);
            holder.order_logistics_layout = holder.itemView.findViewById(R.id.order_logistics_layout);
        }

        @Override
        public ExpressLog getItem(int position) {
            // Position 0 (the header) and, when a footer is shown, the last position have no item.
            // Any other position p maps to items index p - 1, so position 1 gives items[0].
            if (position == 0 || (mHasFooter && position == getItemCount() - 1)) {
                return null;
            }
            return items.get(position - 1);
        }

        @Override
        public void onBindViewHolder(OneHourOrderLogisticsInfoHolder holder, int position) {
            // The header row has no data to bind, so it is left as inflated.
            if (position == 0) {
                return;
            }
            super.onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            int count = super.getItemCount();
            // One extra row is counted for the header only when the base count is non-zero: a base
            // count of 3 gives 4, and 0 stays 0, so no lone header is shown.
            if (count > 0) {
                count++;
            }
            return count;
        }
        @Override
        public OneHourOrderLogisticsInfoHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            if (viewType == 2) {
                // The header uses its own layout but the same holder type, and its view fields
                // stay unset.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.one_hour_order_logistics_header, viewGroup, false);
                return new OneHourOrderLogisticsInfoHolder(view);
            }
            return super.onCreateViewHolder(viewGroup, viewType);
        }
        @Override
        public long getItemId(int position){
            return -1L;
        }
    }

    public class OneHourOrderLogisticsInfoHolder extends ItemListFragment.Holder {
        ViewAnimator order_logistics_animator;
        View order_logistics_layout;
        TextView order_logistics_desc;
        TextView order_logistics_date;

        public OneHourOrderLogisticsInfoHolder(View view) {
            super(view);
        }
    }

    private int sreenwith;
}
