/*
 * Shows the result after a one-hour order is submitted or paid. The pay_style extra picks the
 * source: style 1 reads an Order from "MDS_ORDER", and style 2 reads orderId, payStatus and a
 * OneHourOrder. Both sources are copied into one OrderPaymentCallback that setValues renders
 * through format string resources. Any other style, or extras that fail the checks, close the
 * screen before anything is shown. The bottom button opens OneHourOrderDetailsActivity for the
 * same order id and closes this screen.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.butterknife.base.JZTActivityWithLogin;
import com.garneno.hol.android.jkda.common.utils.AccountUtils;
import com.garneno.hol.android.jkda.common.utils.NumberUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.data.bean.onehour.OneHourOrder;
import com.garneno.hol.android.jkda.data.bean.onehour.Order;
import com.garneno.hol.android.jkda.data.bean.onehour.OrderPaymentCallback;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment.TitleFragment;

public class OneHourOrderPaymentCallbackActivity extends JZTActivityWithLogin {
    @BindView(R.id.order_detail_animator)
    ViewAnimator order_detail_animator;
    @BindView(R.id.order_detail_logistics_state)
    TextView order_detail_logistics_state;
    @BindView(R.id.order_detail_logistics_state_image)
    ImageView order_detail_logistics_state_image;
    @BindView(R.id.order_captcha)
    TextView order_captcha;
    @BindView(R.id.order_id)
    TextView order_id;
    @BindView(R.id.order_pharm_name)
    TextView order_pharm_name;
    @BindView(R.id.order_pharm_contact)
    TextView order_pharm_contact;
    @BindView(R.id.order_shipping)
    TextView order_shipping;
    @BindView(R.id.order_amount)
    TextView order_amount;
    private String orderId;
    private OneHourOrder oneHourOrder;
    private int payStyle;
    private Order order;
    private String accountId;
    private TitleFragment title_fragment;


    @Override
    protected int getContentViewResId() {
        return R.layout.one_hour_order_payment_callback_layout;
    }

    /**
     * Intent key for the source style; only 1 and 2 are accepted by init.
     */
    public static final String PAY_STYLE = "pay_style";
    /**
     * Only 0 or 1 pass the check in init. When the extra is absent it reads -1, which closes the
     * screen.
     */
    private int payStatus;

    @Override
    protected void init() {
        title_fragment = (TitleFragment) findFragmentById(R.id.title_fragment);
        title_fragment.setTitle("交易成功");
        accountId = AccountUtils.getAccountId(this);
        Intent intent = getIntent();
        payStyle = intent.getIntExtra(PAY_STYLE, 0);
        // Any other value, including the default 0 when the extra is missing, goes to the else
        // branch and finishes.
        if (payStyle == 1 || payStyle == 2) {
            OrderPaymentCallback orderPaymentCallback = new OrderPaymentCallback();
            if (payStyle == 1) {
                order = (Order) intent.getSerializableExtra("MDS_ORDER");
                // The return after finish keeps setValues from running with a null source.
                if (order == null) {
                    finish();
                    return;
                }
                orderPaymentCallback.setCaptcha(order.getCaptcha());
                orderPaymentCallback.setContactMobie(order.getContactmobie());
                orderPaymentCallback.setOrderId(order.getOrderId());
                orderPaymentCallback.setPharmName(order.getPharmacyName());
                orderPaymentCallback.setShipping(order.getShipping());
                orderPaymentCallback.setTotalAmount(order.getTotalAmount());
            } else {
                orderId = intent.getStringExtra("orderId");
                payStatus = intent.getIntExtra("payStatus",-1);
                oneHourOrder = (OneHourOrder) intent.getSerializableExtra("oneHourOrder");
                // Any one failing check closes the screen, e.g. a valid orderId and order with
                // payStatus 2 still finishes.
                if (StringUtils.isEmpty(orderId)
                        || (payStatus != 0 && payStatus != 1)
                        || oneHourOrder==null) {
                    finish();
                    return;
                }
                orderPaymentCallback.setCaptcha(oneHourOrder.getCaptcha());
                orderPaymentCallback.setContactMobie(oneHourOrder.getContactMobie());
                orderPaymentCallback.setOrderId(oneHourOrder.getOrderId());
                orderPaymentCallback.setPharmName(oneHourOrder.getPharmShortName());
                orderPaymentCallback.setShipping(oneHourOrder.getShipping());
                orderPaymentCallback.setTotalAmount(oneHourOrder.getTotalAmount());
            }

            // Both sources pass through the same object, so the two styles render identically
            // apart from the state wording.
            setValues(orderPaymentCallback);
        } else {
            finish();
            return;
        }
    }

    private void setValues(OrderPaymentCallback orderPaymentCallback) {
        // Shows the first child of the animator, the details panel.
        order_detail_animator.setDisplayedChild(0);
        // Style 1 is worded as a successful submission, every other style that reaches here as a
        // successful payment.
        order_detail_logistics_state.setText(String.format(getResources().getString(R.string.order_detail_logistics_state), payStyle == 1 ? "提交成功" : "支付成功"));
        if (orderPaymentCallback != null) {
            order_captcha.setText(String.format(getResources().getString(R.string.one_hour_order_captcha), orderPaymentCallback.getCaptcha()));
            order_id.setText(String.format(getResources().getString(R.string.one_hour_order_id), orderPaymentCallback.getOrderId()));
            order_pharm_name.setText(String.format(getResources().getString(R.string.one_hour_pharm_name), orderPaymentCallback.getPharmName()));
            order_pharm_contact.setText(String.format(getResources().getString(R.string.one_hour_pharm_contact), orderPaymentCallback.getContactMobie()));
            order_shipping.setText(String.format(getResources().getString(R.string.one_hour_order_shipping), orderPaymentCallback.getShipping()));
            // The total is formatted with the shared price format, inserted into the amount
            // template, then partly coloured by setSpannableColor.
            setSpannableColor(String.format(getResources().getString(R.string.one_hour_order_amount), NumberUtils.getPriceDecimalFormat().format(orderPaymentCallback.getTotalAmount().doubleValue())), order_amount);
        }
    }

    @OnClick(R.id.order_callback_button)
    void clickButton() {
        Intent intent = new Intent(this, OneHourOrderDetailsActivity.class);
        // The id comes from the field that init filled for this style: the Order object for style
        // 1, the orderId extra for style 2.
        intent .putExtra("oId", payStyle == 1 ? order.getOrderId(): orderId);
        startActivity(intent);
        // This screen is closed, so going back from the details does not return to the success
        // page.
        finish();
    }

    private void setSpannableColor(String ss, TextView textView) {

        Spannable span = new SpannableString(ss);
        // Colours from just after the first full-width colon to the end. For a string of length 8
        // with the colon at index 2, characters 3 to 7 are coloured. With no such colon, indexOf
        // gives -1, the start becomes 0, and the whole text is coloured. EXCLUSIVE_INCLUSIVE makes
        // text appended at the end take the colour too.
        span.setSpan(new ForegroundColorSpan(this.getApplicationContext().getResources().getColor(R.color.order_list_item_state)),
                ss.indexOf("：") + 1, ss.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(span);
    }
}
