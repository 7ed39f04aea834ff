/*
 * Lists the payment options for an order and keeps one of them selected, reporting the choice to
 * the host WXPayEntryActivity. fetchData chains a session-id request for the activity's user into
 * a request for all payment configs of the activity's order. The chain runs on an io thread and
 * delivers results on the main thread. parseResponse keeps only the options the adapter can draw,
 * preselects the first one, and hands it, the order and a visible pay button to the activity.
 * Tapping a row's radio button goes through onListItemClick, which moves the selection and rebinds
 * the list.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.core.client.service.onehour.OneHourMDSType;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.apiservice.onehour.OneHourRXService;
import com.garneno.hol.android.jkda.data.bean.onehour.LoginByUserId;
import com.garneno.hol.android.jkda.data.bean.onehour.OneHourOrder;
import com.garneno.hol.android.jkda.data.bean.onehour.PaymentCfg;
import com.garneno.hol.android.jkda.data.bean.onehour.PaymentCfgAllByOrder;
import com.garneno.hol.android.jkda.list.template.ItemListFragment;
import com.garneno.hol.android.jkda.list.template.ResourcePager;
import com.garneno.hol.android.jkda.list.template.SingleFixedListFragment;
import com.garneno.hol.android.jkda.utils.FrescoUtils;
import com.garneno.hol.android.jkda.wxapi.WXPayEntryActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OneHourPayListFragment extends SingleFixedListFragment<PaymentCfgAllByOrder, OneHourPayListFragment.JZTPayObject,OneHourPayListFragment.OneHourAddressListHolder> {

    private WXPayEntryActivity mWXPayEntryActivity;
    private final String TAG = getClass().getSimpleName();
    private OneHourRXService mOneHourRXService = ApiService.oneHour;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless the host is a WXPayEntryActivity, which
        // fetchPayList and the selection code use for ids and pay info.
        mWXPayEntryActivity = (WXPayEntryActivity) getActivity();
    }

    @Override
    protected List<JZTPayObject> parseResponse(PaymentCfgAllByOrder response, ResourcePager pager, boolean isCache) {
        List<JZTPayObject> list = null;
        List<PaymentCfg> paymentCfgList = response.getData().getPaymentCfgList();
        OneHourOrder oneHourOrder = response.getData().getOrderList();
        // Any of these gaps, including a total amount of zero or less, yields null instead of a
        // list, and the activity is told about no option.
        if(paymentCfgList == null || oneHourOrder == null || StringUtils.isEmpty(oneHourOrder.getOrderId())||oneHourOrder.getTotalAmount().doubleValue() <= 0){
            return list;
        }
        list = new ArrayList<>();
        for (PaymentCfg paymentCfg:paymentCfgList) {
            // Only configs with id 1 or 2 are kept, the two ids handleListItemContent has an icon
            // and description for. For example, ids 3, 2, 1 give rows for 2 and 1 in that order.
            if(paymentCfg.getPaymentCfgId() != 1 && paymentCfg.getPaymentCfgId() != 2){
                continue;
            }
            JZTPayObject JZTPayObject = new JZTPayObject();
            JZTPayObject.setPaymentCfg(paymentCfg);
            list.add(JZTPayObject);
        }
        // The first kept row starts selected, and the activity gets its config, the order and a
        // shown pay button; when no rows are kept, none of this happens.
        if(!list.isEmpty()){
            JZTPayObject jztPayObject =list.get(0);
            jztPayObject.setSel(true);
            mWXPayEntryActivity.refreshPayInfo(jztPayObject.getPaymentCfg());
            mWXPayEntryActivity.setOneHourOrder(oneHourOrder);
            mWXPayEntryActivity.showButton(true);
        }
        return list;
    }

    @Override
    protected int getNoDataViewTextId() {
        return R.string.one_hour_pay_no_data;
    }

    @Override
    protected void fetchData() {
        super.fetchData();
        fetchPayList();
    }

    private void fetchPayList() {
        subscription = mOneHourRXService.getSessionId(OneHourMDSType.getSessionIdParams(mWXPayEntryActivity.getUserId_2(), getActivity()))
                .flatMap(new Function<LoginByUserId, ObservableSource<PaymentCfgAllByOrder>>() {
                    @Override
                    public Observable<PaymentCfgAllByOrder> apply(LoginByUserId loginByUserId){
                        String sessionId = loginByUserId.getData().getSid();
                        Map<String, String> bodies = OneHourMDSType.getBodies(mWXPayEntryActivity.getUserId_2(), getActivity());
                        // orderId is put on top of the common body fields from getBodies, so it
                        // replaces any orderId entry those already hold.
                        bodies.put("orderId", mWXPayEntryActivity.getOrderId());
                        return mOneHourRXService.getPaymentCfgAllByOrder(OneHourMDSType.getHeaders(sessionId), bodies);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PaymentCfgAllByOrder>() {
                               @Override
                               public void accept(PaymentCfgAllByOrder paymentCfgAllByOrder){
                                   LoggerUtils.i(TAG + " Subscriber", "onNext");
                                   // A rejected result skips handleResult: the base animator
                                   // switches to child 3, and the server's message, when
                                   // non-empty, replaces the no-data text.
                                   if (OneHourMDSType.handleMDSResult(paymentCfgAllByOrder)) {
                                       handleResult(paymentCfgAllByOrder);
                                   }else{
                                       mViewAnimator.setDisplayedChild(3);
                                       String msg = paymentCfgAllByOrder.getMsg();
                                       if(!StringUtils.isEmpty(msg)){
                                           setNoDataText(msg);
                                       }
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(@NonNull Throwable e) throws Exception {
                                   LoggerUtils.i(TAG + " Subscriber", "onError Throwable = " + e);
                                   // Failures of either request in the chain, including the
                                   // session call, end in the inherited handleError.
                                   handleError();
                               }
                           }
                );
    }

    @Override
    public void onListItemClick(View v, int position, JZTPayObject jztPayObject) {
        // Keeps a single selection: only the row at the tapped position is marked and reported to
        // the activity, and every other row is cleared. For example, with two rows and position 1,
        // row 0 becomes unselected and row 1 selected.
        for (int i = 0; i < items.size(); i++) {
            JZTPayObject p = items.get(i);
            boolean sel = false;
            if(i == position){
                sel = true;
                mWXPayEntryActivity.refreshPayInfo(p.getPaymentCfg());
            }
            p.setSel(sel);
        }
        // Rebinding all rows brings every radio button in line with the new flags.
        notifyDataSetChanged();
    }

    @Override
    protected ItemListFragment<JZTPayObject, OneHourAddressListHolder>.RecyclerViewAdapter createAdapter() {
        return new OneHourPayListAdapter();
    }

    public class OneHourPayListAdapter extends ItemListFragment<JZTPayObject, OneHourAddressListHolder>.RecyclerViewAdapter{
        @Override
        protected void handleListItemContent(final OneHourAddressListHolder holder, final JZTPayObject element, final int position ) {
            final PaymentCfg paymentCfg = element.getPaymentCfg();
            // Ids other than 1 and 2 would leave icon and description as they were, but
            // parseResponse keeps no such rows.
            if(paymentCfg.getPaymentCfgId() == 1){
                holder.pay_icon.setImageURI(FrescoUtils.transDrawableToUri(R.drawable.wys_zffs_zfb));
                holder.pay_desc.setText("支付宝安全支付");
            }else if(paymentCfg.getPaymentCfgId() == 2){
                holder.pay_icon.setImageURI(FrescoUtils.transDrawableToUri(R.drawable.wys_zffs_wx));
                holder.pay_desc.setText("微信支付");
            }
            holder.pay_name.setText(paymentCfg.getCustomName());
            // The radio shows the row's flag. Its click listener uses the position captured at
            // bind time, which stays current because every selection change rebinds all rows.
            holder.pay_radio.setSelected(element.isSel());
            holder.pay_radio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OneHourPayListFragment.this.onListItemClick(view,position,element);
                }
            });
        }

        @Override
        protected int getListItemLayoutId() {
            return R.layout.one_hour_pay_list_item;
        }

        @Override
        protected OneHourAddressListHolder createHolder(View view) {
            return new OneHourAddressListHolder(view);
        }
    }

    /**
     * Pairs a payment config with the row's selection flag; parseResponse and onListItemClick set
     * the flag and the adapter reads it.
     */
    public static class JZTPayObject implements Serializable {

        private PaymentCfg paymentCfg;
        private boolean isSel;

        public PaymentCfg getPaymentCfg() {
            return paymentCfg;
        }

        public void setPaymentCfg(PaymentCfg paymentCfg) {
            this.paymentCfg = paymentCfg;
        }

        public boolean isSel() {
            return isSel;
        }

        public void setSel(boolean sel) {
            isSel = sel;
        }
    }

    public class OneHourAddressListHolder extends ItemListFragment.Holder {
        @BindView(R.id.pay_icon)
        @Nullable SimpleDraweeView pay_icon;
        @BindView(R.id.pay_name)
        @Nullable TextView pay_name;
        @BindView(R.id.pay_desc)
        @Nullable TextView pay_desc;
        @BindView(R.id.pay_radio)
        @Nullable RadioButton pay_radio;

        public OneHourAddressListHolder(View view) {
            super(view);
            // Fills the @Nullable fields through the generated binding. Lookups are optional, so a
            // layout without one of these ids leaves that field null.
            ButterKnife.bind(this, view);
        }
    }
}
