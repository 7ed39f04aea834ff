/*
 * Lets the user pick a reason for cancelling a one-hour order and reports it to the server. init
 * takes the reason list and order id from the intent, fills the feedback list fragment and turns
 * the title bar's extra view into a submit button. Submitting closes the screen at once. Then, if
 * a reason was found, it sends that reason through a session-id call chained to a cancel-reason
 * call, and only logs the outcome. Each call to finish also posts events asking the order list and
 * order detail to refresh.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.butterknife.base.JZTActivityWithLogin;
import com.garneno.hol.android.jkda.common.utils.AccountUtils;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.core.client.service.onehour.OneHourMDSType;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.apiservice.onehour.OneHourRXService;
import com.garneno.hol.android.jkda.data.bean.onehour.LoginByUserId;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSResult;
import com.garneno.hol.android.jkda.reconstruction.onehour.eventbus.OneHourOrderDetailEvent;
import com.garneno.hol.android.jkda.reconstruction.onehour.eventbus.OneHourOrderListRefreshEvent;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment.OneHourOrderFeedbackListFragment;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment.TitleFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OneHourOrderCancelFeedbackActivity extends JZTActivityWithLogin {

    private List<String> list;
    private TitleFragment title_fragment;
    private OneHourOrderFeedbackListFragment feedback_content;
    private TextView mSubmit;
    private String accountId;
    private String orderId;

    private OneHourRXService mOneHourRXService = ApiService.oneHour;

    @Override
    protected int getContentViewResId() {
        return R.layout.one_hour_order_cancel_feedback_layout;
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        list = (List<String>) intent.getSerializableExtra("feedbacks");
        orderId = intent.getStringExtra("orderId");

        // Without reasons there is nothing to choose, so the screen closes before any view is set
        // up; this still posts the refresh events from finish.
        if (list == null || list.isEmpty()) {
            finish();
            return;
        }

        accountId = AccountUtils.getAccountId(this);
        title_fragment = (TitleFragment) findFragmentById(R.id.title_fragment);
        feedback_content = (OneHourOrderFeedbackListFragment) findFragmentById(R.id.feedback_content);
        title_fragment.setTitle("取消原因");
        mSubmit = title_fragment.fetchNewAddressView();
        mSubmit.setText("提交");
        mSubmit.setTextColor(Color.parseColor("#22bba7"));
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String cancelReason = "";
                // Any failure to look up the selected reason, such as an index outside the list,
                // leaves the reason empty; sendFeedBack then closes the screen without sending
                // anything.
                try {
                    cancelReason = list.get(feedback_content.getSelectedIndex());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sendFeedBack(orderId, cancelReason);
            }
        });
        feedback_content.setFeedbacks(list);
    }

    private void sendFeedBack(final String orderId, final CharSequence text) {
        // The screen closes before the request is made, so the user does not wait for it and its
        // outcome never reaches the UI.
        finish();
        // A null or empty reason skips the request entirely.
        if (text != null && !StringUtils.isEmpty(text.toString())) {
            mOneHourRXService
                    .getSessionId(OneHourMDSType.getSessionIdParams(accountId, OneHourOrderCancelFeedbackActivity.this))
                    .flatMap(new Function<LoginByUserId, ObservableSource<MDSResult>>() {
                        @Override
                        public Observable<MDSResult> apply(@NonNull LoginByUserId loginByUserId) throws Exception {
                            // The session id from the first call goes into the headers of the
                            // cancel-reason call, so the two calls must run in this order.
                            String sessionId = loginByUserId.getData().getSid();
                            Map<String, String> bodiesMap = OneHourMDSType
                                    .getBodies(accountId, OneHourOrderCancelFeedbackActivity.this);
                            bodiesMap.put("orderId", orderId);
                            bodiesMap.put("reasonText", text.toString());

                            return mOneHourRXService
                                    .cancelOrderReason(OneHourMDSType.getHeaders(sessionId), bodiesMap);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Consumer<MDSResult>() {
                                // The result is only logged; neither success nor failure is shown
                                // to the user.
                                @Override
                                public void accept(@NonNull MDSResult mdsResult) throws Exception {
                                    LoggerUtils.i(TAG + " Subscriber", "onNext");
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(@NonNull Throwable e) throws Exception {
                                    LoggerUtils.i(TAG + " Subscriber", "onError Throwable = " + e);
                                }
                            });
        }
    }

    /**
     * Overridden so that each call to finish here, including the early close in init and the close
     * on submit, tells the order list and order detail to refresh after the activity is marked
     * finishing.
     */
    @Override
    public void finish() {
        super.finish();
        EventBus.getDefault().post(new OneHourOrderListRefreshEvent());
        EventBus.getDefault().post(new OneHourOrderDetailEvent());
    }
}
