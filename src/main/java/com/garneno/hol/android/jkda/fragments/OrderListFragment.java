/*
 * Shows one tab of a paged order list. Each instance takes a tab index from its arguments, turns
 * it into an optional status filter, and loads pages of orders for the current account from the
 * remote order service. The load runs on an IO thread and hands the result back on the main thread
 * to the inherited paging logic, which calls parseResponse to set the page count and pull out the
 * items. A subscriber on the default EventBus reacts to order-list change events: it reloads only
 * the tab whose index matches and cancels any pending load in the others. OrdersAdapter binds each
 * order to a row with a nested drug list, totals, freight and action buttons that open details,
 * payment or logistics.
 */
package com.garneno.hol.android.jkda.fragments;

import android.app.Activity;
import android.content.Context;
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

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.eventbus.event.OrderListChangedEvent;
import com.garneno.hol.android.jkda.activity.orders.OrderDetailsActivity;
import com.garneno.hol.android.jkda.activity.orders.OrderLogisticsActivity;
import com.garneno.hol.android.jkda.common.utils.AccountUtils;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.NumberUtils;
import com.garneno.hol.android.jkda.core.client.service.order.DrugListAdapter;
import com.garneno.hol.android.jkda.core.client.service.pay.PayObject;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.ehaoyao.DrugItem;
import com.garneno.hol.android.jkda.data.bean.ehaoyao.EHaoYaoOrderItemResponse;
import com.garneno.hol.android.jkda.data.bean.ehaoyao.EHaoYaoOrderResult;
import com.garneno.hol.android.jkda.data.bean.ehaoyao.OrderItem;
import com.garneno.hol.android.jkda.list.template.PagedItemFragment;
import com.garneno.hol.android.jkda.list.template.ResourcePager;
import com.garneno.hol.android.jkda.widget.SimpleListDividerDecorator;
import com.garneno.hol.android.jkda.wxapi.WXPayEntryActivity;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 订单列表
 */
public class OrderListFragment extends PagedItemFragment<EHaoYaoOrderResult<EHaoYaoOrderItemResponse>, OrderItem, OrderListFragment.OrderListViewHolder> {
    /**
     * Argument key under which newInstance stores the tab index and initArgs reads it back.
     */
    private static final String POSITION = "position";

    /**
     * The current load. fetchData disposes it before starting a new one, and the change-event
     * handler disposes it for tabs that do not match, so a dropped request never reaches
     * handleResult.
     */
    private Disposable subscription;
    private String accountId;
    /**
     * Tab index. It stays 0 when there are no arguments, which means no status filter in
     * fetchData; 1 to 3 each select a status.
     */
    private int position;
    /**
     * Orders requested per page, sent as the page-size parameter. It is also the divisor for the
     * page count in parseResponse.
     */
    private int pageSize = 10;
    /**
     * One price format shared by every row's DrugListAdapter and by the order total text.
     */
    private DecimalFormat df = NumberUtils.getPriceDecimalFormat();

    public OrderListFragment() {
    }

    /**
     * Keeps the tab index in the argument bundle rather than in a field, so the index is still
     * available when Android re-creates the fragment.
     */
    public static Fragment newInstance(int position) {
        Fragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the subscriber stays registered for the whole
        // life of the fragment instance.
        EventBus.getDefault().register(this);
        // accountId and position must both be set before fetchData builds the query, because both
        // go into the request.
        accountId = AccountUtils.getAccountId(getActivity());
        initArgs();
    }

    @Override
    protected boolean needSaveItems() {
        return false;
    }

    @Override
    protected RecyclerViewAdapter createAdapter() {
        return new OrdersAdapter();
    }

    @Override
    protected List getCacheFromLocal() {
        return null;
    }

    private void initArgs() {
        Bundle args = getArguments();
        if (args != null) {
            position = args.getInt(POSITION);
        }
    }

    @Override
    protected void customizeRecyclerView(RecyclerView recyclerView) {

    }

    @Override
    public void onListItemClick(View v, int position, OrderItem orderListItem) {
        itemOnclick(orderListItem);
    }

    /**
     * Both a row click and a click inside the row's drug list end here. The order number is passed
     * as "oId", and request code 99 is the one onActivityResult checks.
     */
    private void itemOnclick(OrderItem orderListItem) {
        Intent intent = new Intent(getContext(), OrderDetailsActivity.class);
        intent.putExtra("oId", orderListItem.getOrderSn());
        startActivityForResult(intent, 99);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 99) {
                LoggerUtils.i("OrderListFragment - onActivityResult", "position = " + position);
            }
        }
    }

    @Override
    protected int getBgColor() {
        return R.color.order_detail_bg;
    }

    @Subscribe
    public void onOrderListChangedEvent(OrderListChangedEvent event) {
        // Only the tab whose index matches the event refreshes, through the inherited
        // postDelayRefresh. Every other tab switches its view animator to child 2 and disposes its
        // pending load, so no late response fills it.
        if (event.getCurrentPosition() == position) {
            postDelayRefresh();
        } else {
            if (mViewAnimator != null) {
                mViewAnimator.setDisplayedChild(2);
            }
            if (subscription != null && !subscription.isDisposed()) {
                subscription.dispose();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void fetchData() {
        // Placeholders are filled in order by String.format below: the page size, then the page
        // number from the pager, then the account id.
        String params = "uuid=998&token=app_998&produceSource=mobile&pz=%d&pn=%d&uid=%s";
        // Tabs 1, 2 and 3 append status 0, 20 and 30. A larger index matches no case, so an empty
        // status value is appended.
        if (position > 0) {
            String status = "";
            switch (position) {
                case 1: status = "0"; break; // 待支付
                case 2: status = "20"; break; // 待发货
                case 3: status = "30"; break; // 已发货
            }
            params += "&status=" + status;
        }
        // If no activity is attached, nothing is requested and the previous subscription is left
        // as it is.
        Context cxt = getActivity();
        if (cxt != null) {
            // Disposing the earlier request first stops an older page from being delivered after a
            // newer one has been asked for.
            if (subscription != null && !subscription.isDisposed())
                subscription.dispose();
            Observable<EHaoYaoOrderResult<EHaoYaoOrderItemResponse>> observable = ApiService.eHaoYaoService.getEHaoYaoOrderListService("https://api.mall.ehaoyao.com/v1/order/everyStatusList.jsonp", String.format(params, pageSize, pager.getPage(), accountId));
            // bindUntilEvent disposes the chain when the fragment is destroyed. The network call
            // runs on the IO scheduler, and both consumers run on the main thread, so handleResult
            // and handleError can update views.
            subscription = observable
                    .compose(this.<EHaoYaoOrderResult<EHaoYaoOrderItemResponse>>bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<EHaoYaoOrderResult<EHaoYaoOrderItemResponse>>() {
                        @Override
                        public void accept(@NonNull EHaoYaoOrderResult<EHaoYaoOrderItemResponse> eHaoYaoOrderResultResponse) throws Exception {
                            handleResult(eHaoYaoOrderResultResponse);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            // The error is only printed here; the inherited handleError sets the
                            // list's error state.
                            if (throwable != null) {
                                throwable.printStackTrace();
                            }
                            handleError();
                        }
                    });
        }
    }

    @Override
    protected ResourcePager createPager() {
        return new ResourcePager();
    }

    @Override
    protected List<OrderItem> parseResponse(EHaoYaoOrderResult<EHaoYaoOrderItemResponse> r, ResourcePager pager, boolean append) {
        List<OrderItem> list = null;
        if (r != null && r.getResponse() != null) {
            EHaoYaoOrderItemResponse response = r.getResponse();
            int total = response.getCount();
            int pageAll = total / pageSize;
            if (total % pageSize > 0) pageAll++;
            pager.setPageCount(pageAll);
            list = response.getList();
        }
        return list;
    }

    public class OrdersAdapter extends RecyclerViewAdapter {

        @Override
        protected OrderListViewHolder createHolder(View v) {
            return new OrderListViewHolder(v);
        }

        @Override
        protected int getListItemLayoutId() {
            return R.layout.order_list_item;
        }

        /**
         * Maps the status code to a label; any code not listed leaves the label empty. Only status
         * 0 makes the pay button visible.
         */
        @Override
        protected void handleListItemContent(OrderListViewHolder mHolder, final OrderItem orderListItem, int position) {
            int state = orderListItem.getStatus();
            String state_str = "";
            switch (state) {
                case 0: state_str = "等待支付";
                    mHolder.order_pay.setVisibility(View.VISIBLE);
                    break;
                case 10: state_str = "待审核"; break;
                case 20: state_str = "待发货"; break;
                case 30: state_str = "已发货"; break;
                case 40: state_str = "已完成"; break;
                case 45: state_str = "取消申请核查中"; break;
                case 46: state_str = "退款中"; break;
                case 50: state_str = "已取消"; break;
            }
            mHolder.order_state.setText(state_str);

            List<DrugItem> drugItemList = orderListItem.getOrderGoodsBean();
            // A null drug list counts as zero drugs, which gives the nested list a height of 0.
            int dic_num = drugItemList == null ? 0 : drugItemList.size();
            Context context = mHolder.order_drug_list.getContext();
            Resources resources = context.getResources();

            // item高度
            int item_height = resources.getDimensionPixelSize(R.dimen.order_list_item_drug_item_height);
            ViewGroup.LayoutParams layoutParams = mHolder.order_drug_list.getLayoutParams();
            // 分隔线高度
            int divider_height = 0;
            if (dic_num > 0) {
                int divider = resources.getDimensionPixelOffset(R.dimen.drug_list_item_divider);
                // Dividers sit only between rows, so n drugs need n-1 dividers.
                divider_height = (dic_num - 1) * divider;

                // This cast holds because configListHolder installs a DrugListAdapter on every
                // holder's nested list. Here only that adapter's list is swapped.
                DrugListAdapter adapter = (DrugListAdapter) mHolder.order_drug_list.getAdapter();
                adapter.setList(drugItemList);

                // Tapping the nested drug list opens the same detail page as tapping the row.
                adapter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemOnclick(orderListItem);
                    }
                });
            }
            // The nested list gets an explicit height covering all its rows and dividers, because
            // it does not scroll on its own. For example, 3 drugs give 3 * item_height + 2 *
            // divider.
            layoutParams.height = dic_num * item_height + divider_height;
            mHolder.order_num.setText(String.format(resources.getString(R.string.order_num_format),  orderListItem.getOrderSn()));

            // totalCount :统计药品总个数
            // ship_fee : 运费
            int totalCount = 0;
            // Sums each drug's quantity, not the number of drug lines. For example, two lines with
            // quantities 1 and 3 give 4.
            if (drugItemList != null)
                for (DrugItem drugItem : drugItemList)
                    totalCount += drugItem.getQuantity();

            mHolder.order_total_desc.setText(String.format(resources.getString(R.string.order_total_desc), totalCount));
            mHolder.order_total_price.setText(df.format(orderListItem.getOrderAmount()));
            String ship_fee;
            // getShipFee() is dereferenced directly, so it must be non-null. A zero fee shows as
            // "0" and any other fee with two decimals, so 12.5 becomes "12.50".
            double shipFee = orderListItem.getShipFee().doubleValue();
            if (shipFee == 0) ship_fee = "0";
            else
                ship_fee = new DecimalFormat("0.00").format(shipFee);
            mHolder.order_freight_charge.setText(String.format(resources.getString(R.string.order_freight_charge), ship_fee));

            // Listeners are set again on every bind, so each button acts on the order now shown in
            // this recycled row.
            handleButtonClick(mHolder.order_cancel, orderListItem);
            handleButtonClick(mHolder.order_del, orderListItem);
            handleButtonClick(mHolder.order_pay, orderListItem);
            handleButtonClick(mHolder.order_logistics, orderListItem);
        }

        /**
         * Chooses the action from the id of the view passed in, so one listener serves all four
         * buttons. Any other id does nothing.
         */
        private void handleButtonClick(final View view, final OrderItem orderListItem) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    switch (view.getId()) {
                        case R.id.order_cancel: doCancel(orderListItem); break;
                        case R.id.order_pay: doPay(orderListItem); break;
                        case R.id.order_del: doDel(orderListItem); break;
                        case R.id.order_logistics: doLogistics(orderListItem); break;
                    }
                }
            });
        }

        private void doCancel(OrderItem orderListItem) {
            Toast.makeText(getContext(), "doCancel", Toast.LENGTH_SHORT).show();
        }

        /**
         * Builds the payment request from the order: the full order amount, the order number as
         * the trade number, and subject and body from the first drug. If the order has no drugs, a
         * fixed text is used for both. The request is sent as the "pay_object" extra, with "type"
         * set to 1.
         */
        private void doPay(OrderItem orderListItem) {
            Intent intent = new Intent(getContext(), WXPayEntryActivity.class);

            PayObject payObject = new PayObject();
            payObject.setTotal_fee(orderListItem.getOrderAmount());
            List<DrugItem> drugItems = orderListItem.getOrderGoodsBean();
            boolean isEmpty = drugItems == null || drugItems.isEmpty();
            payObject.setSubject(isEmpty ? "好药师商品" : drugItems.get(0).getGoodsName());
            payObject.setBody(isEmpty ? "好药师商品" : drugItems.get(0).getMealNormName());
            // The health account comes from shared preferences under "healthAccount", not from
            // accountId.
            payObject.setHealthAccount(GlobalUtil.sharedPreferencesRead(getContext(), "healthAccount"));
            payObject.setOut_trade_no(orderListItem.getOrderSn());
            payObject.setAccountType(PayObject.AccountType.EYaoHao);

            payObject.setPayFrom(PayObject.PayFrom.list);
            intent.putExtra("pay_object", payObject);
            intent.putExtra("type", 1);

            startActivity(intent);
        }

        private void doDel(OrderItem orderListItem) {
            Toast.makeText(getContext(), "doDel", Toast.LENGTH_SHORT).show();
        }

        private void doLogistics(OrderItem orderListItem) {
            Intent intent = new Intent(getContext(), OrderLogisticsActivity.class);
            startActivity(intent);
        }

        /**
         * Looks up all row views once per holder. Each nested drug list gets its own
         * DrugListAdapter, and all of them share df.
         */
        @Override
        protected void configListHolder(OrderListViewHolder holder) {
            holder.order_cancel = (Button) holder.itemView.findViewById(R.id.order_cancel);
            holder.order_pay = (Button) holder.itemView.findViewById(R.id.order_pay);
            holder.order_del = (Button) holder.itemView.findViewById(R.id.order_del);
            holder.order_logistics = (Button) holder.itemView.findViewById(R.id.order_logistics);

            holder.order_drug_list = (RecyclerView) holder.itemView.findViewById(R.id.order_drug_list);
            holder.order_num = (TextView) holder.itemView.findViewById(R.id.order_num);
            holder.order_state = (TextView) holder.itemView.findViewById(R.id.order_state);
            holder.order_total_desc = (TextView) holder.itemView.findViewById(R.id.order_total_desc);
            holder.order_total_price = (TextView) holder.itemView.findViewById(R.id.order_total_price);
            holder.order_freight_charge = (TextView) holder.itemView.findViewById(R.id.order_freight_charge);

            holder.order_drug_list.addItemDecoration(new SimpleListDividerDecorator(ContextCompat.getDrawable(getContext(), R.drawable.drug_list_divider), false));
            // Nested scrolling is turned off so the inner list does not scroll separately. Its
            // height is set for each row in handleListItemContent instead.
            ViewCompat.setNestedScrollingEnabled(holder.order_drug_list, false);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
            holder.order_drug_list.setLayoutManager(layoutManager);
            DrugListAdapter adapter = new DrugListAdapter(df);
            holder.order_drug_list.setAdapter(adapter);
        }

        /**
         * Hides all four action buttons. Of these, handleListItemContent makes only the pay button
         * visible again, and only for status 0.
         */
        protected void initialListItemHolder(OrderListViewHolder holder) {
            super.initialListItemHolder(holder);
            holder.order_cancel.setVisibility(View.GONE);
            holder.order_pay.setVisibility(View.GONE);
            holder.order_del.setVisibility(View.GONE);
            holder.order_logistics.setVisibility(View.GONE);
        }

    }

    /**
     * The row's views are not set in the constructor; configListHolder fills them in.
     */
    public class OrderListViewHolder extends Holder {
        Button order_cancel, order_pay, order_del, order_logistics;
        RecyclerView order_drug_list;
        TextView order_num, order_state, order_total_desc, order_total_price, order_freight_charge;

        public OrderListViewHolder(final View itemView) {
            super(itemView);
        }
    }
}
