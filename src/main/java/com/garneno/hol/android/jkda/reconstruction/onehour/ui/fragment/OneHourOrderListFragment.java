/*
 * Shows a paged list of orders for one tab of a tabbed host activity. Each page load first
 * requests a session id, then sends the order-list query with that session's headers, a status
 * filter derived from the tab position, the page size and the pager's current page; the reply goes
 * back to the base paged fragment through handleResult, and parseResponse pulls out the rows and
 * page count. Each row shows the order state, a nested drug list sized to fit its items, the
 * totals and freight, and action buttons for cancel, pay or logistics, which use the host
 * activity's dialogs or start a new activity. An EventBus event reloads only the tab whose
 * position matches, and both the EventBus registration and the running list request are released
 * in onDestroy.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.AccountUtils;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.NumberUtils;
import com.garneno.hol.android.jkda.core.client.service.onehour.OneHourMDSType;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.apiservice.onehour.OneHourRXService;
import com.garneno.hol.android.jkda.data.bean.onehour.CancelText;
import com.garneno.hol.android.jkda.data.bean.onehour.LoginByUserId;
import com.garneno.hol.android.jkda.data.bean.onehour.OneHourListOrder;
import com.garneno.hol.android.jkda.data.bean.onehour.OneHourOrder;
import com.garneno.hol.android.jkda.data.bean.onehour.OneHourOrderItem;
import com.garneno.hol.android.jkda.data.bean.onehour.OrderCancelTexts;
import com.garneno.hol.android.jkda.list.template.ItemListFragment;
import com.garneno.hol.android.jkda.list.template.PagedItemFragment;
import com.garneno.hol.android.jkda.list.template.ResourcePager;
import com.garneno.hol.android.jkda.reconstruction.onehour.eventbus.OneHourOrderListChangedEvent;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity.OneHourOrderCancelFeedbackActivity;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity.OneHourOrderDetailsActivity;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity.OneHourOrderListWithTabsActivity;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity.OneHourOrderLogisticsActivity;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.adapter.OneHourDrugListAdapter;
import com.garneno.hol.android.jkda.widget.SimpleListDividerDecorator;
import com.garneno.hol.android.jkda.wxapi.WXPayEntryActivity;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Paged list fragment whose pages are OneHourListOrder responses and whose rows are OneHourOrder
 * items; the base class calls fetchData to load a page, and the adapter and holder below render
 * each row.
 */
public class OneHourOrderListFragment extends PagedItemFragment<OneHourListOrder, OneHourOrder,
        OneHourOrderListFragment.OneHourOrderListViewHolder> {

    /**
     * Simple name of the runtime class, used as the prefix of every log tag here.
     */
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Argument key under which newInstance stores the tab position and initArgs reads it back.
     */
    private static final String POSITION = "position";
    /**
     * Host activity, cast in onCreate; its dialogs show the cancel confirmation and the progress
     * indicator.
     */
    private OneHourOrderListWithTabsActivity mOneHourOrderListWithTabsActivity;
    /**
     * Tab position read from the arguments; it selects the status filter and decides which
     * instance reloads on a list-changed event. Stays 0 if there are no arguments.
     */
    private int position;
    /**
     * Read once in onCreate and used to build the session-id parameters and the request bodies.
     */
    private String accountId;
    /**
     * Rows asked for per page, sent as the "rows" body field.
     */
    private int pageSize = 10;

    /**
     * Price format used for the order total and passed to every nested drug adapter created in
     * configListHolder.
     */
    private DecimalFormat df = NumberUtils.getPriceDecimalFormat();

    final OneHourRXService oneHourRXService = ApiService.oneHour;
    /**
     * Holds only the latest list request: fetchOrderList disposes the previous one before it
     * starts a new one, and onDestroy disposes it.
     */
    protected Disposable subscription;

    //**********************fragment创建区**********************//

    public static Fragment newInstance(int position) {
        Fragment fragment = new OneHourOrderListFragment();
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so the list-changed handler
        // can run from creation until destruction.
        EventBus.getDefault().register(this);
        // Throws ClassCastException if any other activity hosts this fragment.
        mOneHourOrderListWithTabsActivity = (OneHourOrderListWithTabsActivity) getActivity();
        accountId = AccountUtils.getAccountId(getActivity());
        initArgs();
    }

    @Override
    protected int getBgColor() {
        return R.color.order_detail_bg;
    }

    @Override
    protected boolean needSaveItems() {
        return false;
    }

    @Override
    protected RecyclerViewAdapter createAdapter() {
        return new OneHourOrdersAdapter();
    }

    @Override
    protected List getCacheFromLocal() {
        // Null: no locally cached rows are offered.
        return null;
    }

    //**********************fragment创建区**********************//

    private void initArgs() {
        Bundle args = getArguments();
        // Without arguments position keeps its default 0, which sends the same status filter as
        // tab 0.
        if (args != null) {
            position = args.getInt(POSITION);
        }
    }

    @Override
    public void onListItemClick(View v, int position, OneHourOrder data) {
        // Row clicks and drug-item clicks both go through itemOnclick, so both open the same
        // details screen.
        itemOnclick(data);
    }

    private void itemOnclick(OneHourOrder data) {
        Intent intent = new Intent(getContext(), OneHourOrderDetailsActivity.class);
        intent.putExtra("oId", data.getOrderId());
        // Passes the order id under "oId" and starts the screen for a result with request code 99.
        startActivityForResult(intent,99);
    }

    @Subscribe
    public void onOneHourOrderListChangedEvent(OneHourOrderListChangedEvent event) {
        // Only the fragment whose tab position equals the event's position reloads, after a delay,
        // through postDelayRefresh; for example, an event with position 2 reloads tab 2 only.
        if (event.getCurrentPosition() == position) {
            postDelayRefresh();
        } else {
            // The other tabs switch their view animator to child index 2 instead of reloading; the
            // null check covers a fragment whose views do not exist yet.
            if (mViewAnimator != null) {
                mViewAnimator.setDisplayedChild(2);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancel requests are not in subscription; they are bound to the DESTROY event in doCancel
        // instead.
        EventBus.getDefault().unregister(this);
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    @Override
    protected void fetchData() {
        // Base-class hook for loading the current page; it always goes to the network.
        fetchOrderList();
    }

    private void fetchOrderList() {
        // One list request runs at a time through this field. doCancel does not store its request
        // here, so a refresh does not dispose a running cancel request.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }

        // Two chained requests: the session-id call runs first, and its sid feeds the headers of
        // the list call inside flatMap. A failure in either call, or an exception thrown inside
        // flatMap, reaches the error consumer.
        subscription = oneHourRXService.getSessionId(OneHourMDSType.getSessionIdParams(accountId, getActivity()))
                .flatMap(new Function<LoginByUserId, Observable<OneHourListOrder>>() {
                    @Override
                    public Observable<OneHourListOrder> apply(LoginByUserId loginByUserId) {
                        // Expects getData() to be non-null; a null here throws inside flatMap and
                        // ends in handleError.
                        String sessionId = loginByUserId.getData().getSid();
                        Map<String, String> bodiesMap = OneHourMDSType.getBodies(accountId, getActivity());
                        // maps the tab position to the order status filter sent to the server
                        int status = 0;
                        // Example: tab 1 sends status -1 and tab 3 sends 2; any position outside
                        // 0..3 keeps 0.
                        switch (position) {
                            case 0:
                                status = 0;
                                break;

                            case 1:
                                status = -1;
                                break;

                            case 2:
                                status = 1;
                                break;

                            case 3:
                                status = 2;
                                break;
                        }
                        // Numbers go in as strings because the bodies map is string-to-string.
                        bodiesMap.put("status", status + "");
                        bodiesMap.put("rows", pageSize + "");
                        // The page number is read from the pager when flatMap runs on the io
                        // thread, not when fetchOrderList is called.
                        bodiesMap.put("Page", pager.getPage() + "");
                        return oneHourRXService.getOneHourOrderList(OneHourMDSType.getHeaders(sessionId), bodiesMap);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OneHourListOrder>() {
                    @Override
                    public void accept(OneHourListOrder result) {
                        LoggerUtils.i(TAG + " Subscriber", "onNext");
                        // handleResult is called only when handleMDSResult accepts the reply;
                        // otherwise neither handleResult nor handleError runs here.
                        if (OneHourMDSType.handleMDSResult(result)) {
                            handleResult(result);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable e) throws Exception {
                        LoggerUtils.i(TAG + " Subscriber", "onError Throwable = " + e);
                        // Any failure of either request goes to the base class's error handling.
                        handleError();
                    }
                });
    }

    @Override
    protected ResourcePager createPager() {
        return new ResourcePager();
    }

    @Override
    protected List<OneHourOrder> parseResponse(OneHourListOrder oneHourListOrder, ResourcePager pager, boolean cache) {
        // Returns null when the response or its data is null. Otherwise it returns the data list
        // and sets the page count from totalPage, which needs pagination to be non-null whenever
        // data is.
        List<OneHourOrder> list = null;
        if (oneHourListOrder != null && oneHourListOrder.getData() != null) {
            list = oneHourListOrder.getData();
            pager.setPageCount(oneHourListOrder.getPagination().getTotalPage());
        }
        return list;
    }

    @Override
    protected void customizeRecyclerView(RecyclerView recyclerView) {

    }

    /**
     * Adapter for order rows: configListHolder builds each holder's views once,
     * initialListItemHolder hides the action buttons, and handleListItemContent binds one order to
     * a holder.
     */
    public class OneHourOrdersAdapter extends RecyclerViewAdapter {

        @Override
        protected void handleListItemContent(OneHourOrderListViewHolder oneHourOrderListViewHolder, OneHourOrder data, int position) {
            // Each status code picks a label and which buttons to make visible; a code with no
            // case leaves the label empty.
            String state_str = "";
            int state = data.getStatus();
            switch (state) {
                case -3:
                    state_str = "待审核";
                    oneHourOrderListViewHolder.order_cancel.setVisibility(View.VISIBLE);
                    break;

                case -2:
                    state_str = "待付款";
                    oneHourOrderListViewHolder.order_cancel.setVisibility(View.VISIBLE);
                    oneHourOrderListViewHolder.order_pay.setVisibility(View.VISIBLE);
                    break;

                case -1:
                    // Status -1 shows the cancel button and then falls through to the 0 and 3
                    // case, so it shares that label.
                    oneHourOrderListViewHolder.order_cancel.setVisibility(View.VISIBLE);
                case 0:
                case 3:
                    state_str = "待发货";
                    break;

                case 1:
                    state_str = "待收货";
                    oneHourOrderListViewHolder.order_logistics.setVisibility(View.VISIBLE);
                    break;

                case 2:
                case 6:
                    state_str = "已完成";
                    break;
                case 4:
                    state_str = "拒收";
                    break;

                case 5:
                    state_str = "已取消";
                    break;
            }
            oneHourOrderListViewHolder.order_state.setText(state_str);

            List<OneHourOrderItem> oneHourOrderItems = data.getList();
            // A null item list counts as zero drugs.
            int drugCount = oneHourOrderItems == null ? 0 : oneHourOrderItems.size();
            Resources resources = oneHourOrderListViewHolder.order_drug_list.getContext().getResources();

            int itemDrugItemHeight = resources.getDimensionPixelSize(R.dimen.order_list_item_drug_item_height);
            ViewGroup.LayoutParams orderDrugListLayoutParams = oneHourOrderListViewHolder.order_drug_list.getLayoutParams();
            int divider = 0;
            // The drug adapter is given a new list only when there is at least one item.
            if (drugCount > 0) {
                int dividerLength = resources.getDimensionPixelOffset(R.dimen.drug_list_item_divider);
                // Dividers sit only between items, so n items have n - 1 gaps.
                divider = dividerLength * (drugCount - 1);
                // This cast relies on configListHolder having installed a OneHourDrugListAdapter
                // on this RecyclerView.
                OneHourDrugListAdapter drugListAdapter = (OneHourDrugListAdapter) oneHourOrderListViewHolder.order_drug_list.getAdapter();
                drugListAdapter.setList(oneHourOrderItems);
                drugListAdapter.setOnClickListener(new OneHourDrugListAdapter.OnItemClick() {
                    @Override
                    public void onClick(OneHourOrderItem oneHourOrderItem) {
                        // A click on a drug row opens the details of the whole order, not of that
                        // item.
                        itemOnclick(data);
                    }
                });
            }
            // Sets the height to fit every item, because nested scrolling is off. Example: 3
            // drugs, 60px items and a 1px divider give 3*60 + 2*1 = 182px; with no drugs the
            // height is 0.
            orderDrugListLayoutParams.height = drugCount * itemDrugItemHeight + divider;

            oneHourOrderListViewHolder.order_num.setText(String.format(resources.getString(R.string.order_num_format), data.getOrderId()));

            oneHourOrderListViewHolder.order_total_desc.setText(String.format(resources.getString(R.string.order_total_desc), data.getItemnum()));
            oneHourOrderListViewHolder.order_total_price.setText(df.format(data.getFinalAmount()));

            // getCostFreight must be non-null here.
            double freight = data.getCostFreight().doubleValue();
            String freightStr = "";
            // Zero freight prints as "0"; any other value gets two decimals, so 5.5 prints as
            // "5.50". The local df below hides the price-format field.
            if (freight == 0) {
                freightStr = "0";
            } else {
                DecimalFormat df = new DecimalFormat("0.00");
                freightStr = df.format(freight);
            }
            oneHourOrderListViewHolder.order_freight_charge.setText(String.format(resources.getString(R.string.order_freight_charge), freightStr));

            // Listeners are reset on every bind, so a recycled holder's buttons act on the order
            // it shows now.
            handleButtonClick(oneHourOrderListViewHolder.order_cancel, data);
            handleButtonClick(oneHourOrderListViewHolder.order_del, data);
            handleButtonClick(oneHourOrderListViewHolder.order_pay, data);
            handleButtonClick(oneHourOrderListViewHolder.order_logistics, data);
        }

        /**
         * Sets one listener per button and dispatches on the view's id; each branch gets the order
         * captured at bind time.
         */
        private void handleButtonClick(final View view, final OneHourOrder oneHourOrder) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (view.getId()) {
                        case R.id.order_cancel:
                            doCancel(oneHourOrder);
                            break;

                        case R.id.order_pay:
                            doPay(oneHourOrder);
                            break;

                        case R.id.order_del:
                            doDel(oneHourOrder);
                            break;

                        case R.id.order_logistics:
                            doLogistics(oneHourOrder);
                            break;
                    }
                }
            });
        }

        /**
         * Flow: confirmation dialog, then progress dialog, session id and cancel request. The
         * request is not kept in subscription, so fetchOrderList never disposes it.
         */
        private void doCancel(final OneHourOrder oneHourOrder) {
            mOneHourOrderListWithTabsActivity.showChosenDialog("请确认是否取消此订单?", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    mOneHourOrderListWithTabsActivity.showProgressDialog();
                    oneHourRXService.getSessionId(OneHourMDSType.getSessionIdParams(accountId, getActivity()))
                            .flatMap(new Function<LoginByUserId, Observable<OrderCancelTexts>>() {
                                @Override
                                public Observable<OrderCancelTexts> apply(LoginByUserId loginByUserId) {
                                    String sessionId = loginByUserId.getData().getSid();
                                    Map<String, String> bodiesMap = OneHourMDSType.getBodies(accountId, getActivity());
                                    bodiesMap.put("orderId", oneHourOrder.getOrderId());
                                    return oneHourRXService.newCancelOrder(OneHourMDSType.getHeaders(sessionId), bodiesMap);
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(OneHourOrderListFragment.this.<OrderCancelTexts>bindUntilEvent(FragmentEvent.DESTROY))
                            .subscribe(new Consumer<OrderCancelTexts>() {
                                @Override
                                public void accept(OrderCancelTexts result) {
                                    // The progress dialog is hidden on both the success path and
                                    // the error path.
                                    mOneHourOrderListWithTabsActivity.hiddenProgressDialog();
                                    LoggerUtils.i(TAG + " Subscriber", "onNext");
                                    if (OneHourMDSType.handleMDSResult(result)) {
                                        // Once handleMDSResult accepts the reply, the order state
                                        // is reported with code 6 and a null second argument
                                        // before any screen opens.
                                        OneHourMDSType.sendOrderStateToServer(oneHourOrder.getOrderId(), null, 6, false);
                                        // Checked before starting the feedback screen, which needs
                                        // an attached fragment.
                                        if (isUsable()) {
                                            handleCancelTexts(oneHourOrder,result);
                                        }
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(@io.reactivex.annotations.NonNull Throwable e) throws Exception {
                                    LoggerUtils.i(TAG + " Subscriber", "onError Throwable = " + e);
                                    mOneHourOrderListWithTabsActivity.hiddenProgressDialog();
                                    // A failure shows a retry toast; the list is not reloaded.
                                    Toast.makeText(mOneHourOrderListWithTabsActivity, "取消订单失败,请重试", Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            });
        }

        /**
         * Collects each cancel text's reason string and opens the feedback screen with the reasons
         * and the order id; null or empty data opens nothing.
         */
        private void handleCancelTexts(OneHourOrder oneHourOrder,OrderCancelTexts orderCancelTexts) {
            if (orderCancelTexts == null ||
                    orderCancelTexts.getData() == null || orderCancelTexts.getData().isEmpty()) {
                return;
            }
            List<String> resaon = new ArrayList<>();
            for (CancelText cancelText : orderCancelTexts.getData()) {
                resaon.add(cancelText.getReasonText());
            }
            if (!resaon.isEmpty()) {
                if (isUsable()) {
                    Intent intent = new Intent(getActivity(), OneHourOrderCancelFeedbackActivity.class);
                    // ArrayList is Serializable, so the list can travel as an intent extra; the
                    // cast is needed because the variable is declared as List.
                    intent.putExtra("feedbacks", (Serializable) resaon);
                    intent.putExtra("orderId",oneHourOrder.getOrderId());
                    startActivity(intent);
                }
            }
        }

        private void doPay(OneHourOrder oneHourOrder) {
            // Opens the payment screen with the order id and a type value of 2.
            Intent intent = new Intent(getActivity(), WXPayEntryActivity.class);
            intent.putExtra("orderId", oneHourOrder.getOrderId());
            intent.putExtra("type", 2);
            startActivity(intent);
        }

        private void doDel(OneHourOrder data) {
            Toast.makeText(getContext(), "doDel", Toast.LENGTH_SHORT).show();
        }

        private void doLogistics(OneHourOrder oneHourOrder) {
            // Opens the logistics screen for this order id.
            Intent intent = new Intent(getContext(), OneHourOrderLogisticsActivity.class);
            intent.putExtra("orderId", oneHourOrder.getOrderId());
            startActivity(intent);
        }

        @Override
        protected void initialListItemHolder(OneHourOrderListViewHolder oneHourOrderListViewHolder) {
            // Starts every action button hidden; handleListItemContent then shows the ones the
            // status allows.
            super.initialListItemHolder(oneHourOrderListViewHolder);
            oneHourOrderListViewHolder.order_cancel.setVisibility(View.GONE);
            oneHourOrderListViewHolder.order_pay.setVisibility(View.GONE);
            oneHourOrderListViewHolder.order_del.setVisibility(View.GONE);
            oneHourOrderListViewHolder.order_logistics.setVisibility(View.GONE);
        }

        @Override
        protected int getListItemLayoutId() {
            return R.layout.one_hour_order_list_item;
        }

        @Override
        protected void configListHolder(OneHourOrderListViewHolder oneHourOrderListViewHolder) {
            // Views are looked up once per holder and cached in its fields, so binding does no
            // findViewById.
            oneHourOrderListViewHolder.order_cancel = (Button) oneHourOrderListViewHolder.itemView.findViewById(R.id.order_cancel);
            oneHourOrderListViewHolder.order_pay = (Button) oneHourOrderListViewHolder.itemView.findViewById(R.id.order_pay);
            oneHourOrderListViewHolder.order_del = (Button) oneHourOrderListViewHolder.itemView.findViewById(R.id.order_del);
            oneHourOrderListViewHolder.order_logistics = (Button) oneHourOrderListViewHolder.itemView.findViewById(R.id.order_logistics);

            oneHourOrderListViewHolder.order_drug_list = (RecyclerView) oneHourOrderListViewHolder.itemView.findViewById(R.id.order_drug_list);
            oneHourOrderListViewHolder.order_num = (TextView) oneHourOrderListViewHolder.itemView.findViewById(R.id.order_num);
            oneHourOrderListViewHolder.order_state = (TextView) oneHourOrderListViewHolder.itemView.findViewById(R.id.order_state);
            oneHourOrderListViewHolder.order_total_desc = (TextView) oneHourOrderListViewHolder.itemView.findViewById(R.id.order_total_desc);
            oneHourOrderListViewHolder.order_total_price = (TextView) oneHourOrderListViewHolder.itemView.findViewById(R.id.order_total_price);
            oneHourOrderListViewHolder.order_freight_charge = (TextView) oneHourOrderListViewHolder.itemView.findViewById(R.id.order_freight_charge);

            // The divider is added once per holder here; addItemDecoration adds another decoration
            // on each call, so adding it during binding would stack dividers.
            oneHourOrderListViewHolder.order_drug_list.addItemDecoration(new SimpleListDividerDecorator(ContextCompat.getDrawable(getContext(), R.drawable.drug_list_divider), false));
            // With nested scrolling off, the outer order list handles scrolling; the inner list's
            // height is set in handleListItemContent.
            ViewCompat.setNestedScrollingEnabled(oneHourOrderListViewHolder.order_drug_list, false);

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
            oneHourOrderListViewHolder.order_drug_list.setLayoutManager(layoutManager);

            // One drug adapter per holder, sharing the fragment's price format; each bind only
            // replaces its list.
            OneHourDrugListAdapter drugItemDrugListAdapter = new OneHourDrugListAdapter(df);
            oneHourOrderListViewHolder.order_drug_list.setAdapter(drugItemDrugListAdapter);
        }

        @Override
        protected OneHourOrderListViewHolder createHolder(View itemView) {
            return new OneHourOrderListViewHolder(itemView);
        }
    }

    /**
     * Row holder whose view fields are filled in configListHolder and read in
     * handleListItemContent.
     */
    public class OneHourOrderListViewHolder extends Holder {
        Button order_cancel;
        RecyclerView order_drug_list;
        TextView order_num;
        TextView order_state;
        TextView order_total_desc;
        TextView order_total_price;
        TextView order_freight_charge;

        Button order_pay;
        Button order_del;
        Button order_logistics;

        public OneHourOrderListViewHolder(View itemView) {
            super(itemView);
        }
    }
}
