/*
 * Shows one video consultation and lets the user act on it according to its state: pay, rate,
 * consult again, request a refund, view the prescription or its drug order. Each resume asks the
 * detail interactor for the question's data; success() then sets every section's visibility and
 * text from the returned state and keeps the detail object for the click handlers. Payment first
 * runs a sign-status task, may check the user's health cards, and ends in goToPay, which opens the
 * payment screen. The default shipping address is loaded through a second interactor, and its
 * callbacks update addressId, which goToPay sends with the payment.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.task.WYSSignStatusTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.UploadCaseFileViewPageActivity;
import com.garneno.hol.android.jkda.activity.orders.OrderDetailsActivity;
import com.garneno.hol.android.jkda.bean.FileBean;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.activity.params.AskDoctorInfoParam;
import com.garneno.hol.android.jkda.common.activity.params.IParams;
import com.garneno.hol.android.jkda.common.bean.AddressListBean;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.PrescriptionMedicinal;
import com.garneno.hol.android.jkda.common.bean.RefundDataObjectBean;
import com.garneno.hol.android.jkda.common.bean.SubmitOrderBean;
import com.garneno.hol.android.jkda.common.bean.WYSAskDetailBean;
import com.garneno.hol.android.jkda.common.bean.WYSAskDetailDataBean;
import com.garneno.hol.android.jkda.common.bean.WYSAskDetailDataObjectBean;
import com.garneno.hol.android.jkda.common.bean.WYSSignStatusBean;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.FileUtil;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.NumberUtils;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.DialogModel;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.core.client.service.pay.PayObject;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.healthcard.GetHealthCardBean;
import com.garneno.hol.android.jkda.data.bean.healthcard.HealthCardBean;
import com.garneno.hol.android.jkda.data.bean.onehour.OneHourOrderItem;
import com.garneno.hol.android.jkda.data.bean.refund.RefundStatusBean;
import com.garneno.hol.android.jkda.data.bean.refund.StatusBean;
import com.garneno.hol.android.jkda.data.utils.MsgStateUtils;
import com.garneno.hol.android.jkda.healthmall.listener.SubmitOrderListener;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.interactor.impl.WYSAskDetailInteractorImpl;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.presenter.WYSAskDetailPresenter;
import com.garneno.hol.android.jkda.reconstruction.healthmanagement.presenter.impl.HealthManageSignStatusPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.adapter.OneHourDrugListAdapter;
import com.garneno.hol.android.jkda.reconstruction.personcenter.interactor.impl.GetDefaultAddressInteractorImpl;
import com.garneno.hol.android.jkda.reconstruction.personcenter.presenter.GetDefaultAdressPresenter;
import com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity.AddressListActivity;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.widget.SimpleListDividerDecorator;
import com.garneno.hol.android.jkda.wxapi.WXPayEntryActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 问诊详情页面
 */
public class WYSAskDetailActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener, View.OnClickListener, WYSAskDetailPresenter, SubmitOrderListener,GetDefaultAdressPresenter {

    private RelativeLayout rl_video_detail;
    private RecyclerView order_drug_list;
    private TextView order_detail_phone_num;
    private TextView tv_state;
    private ImageView iv_state;
    private ImageView iv_photo_img;
    private TextView tv_department;
    private TextView tv_doctor_name;
    private TextView tv_time;
    private TextView tv_per_price,tv_doctor_opinion;
    private TextView tv_pay_submit;
    private TextView tv_video_price;
    private TextView tv_use_time;
    private TextView tv_order;
    private TextView tv_buy_price,tv_look_drug;
    private LinearLayout ll_add_new_address,ll_my_address,ll_bottom;
    private TextView tv_add_new_address,tv_my_name,tv_my_address,tv_cancel_reason,tv_total_price,iv_buy_text;
    private TextView tv_tuikuan_submit, tv_commont_submit,iv_buy_agreed;
    private TopBar topBar;
    private WYSAskDetailInteractorImpl wysAskDetailInteractor;
    private String accountId;
    private int questionId;
    private LinearLayout drug_video_ll,address_video_ll,cancel_video_ll,ll_bottom_other,ll_bottom_all,ll_doctor_opinion;
    private WYSAskDetailDataObjectBean wysAskDetailDataObjectBean;
    private ImageView iv_buy_state;private View iv_buy_state_layout;
    /**
     * Reused buffer for the single prescription image; onClick clears it before each use and hands
     * it to the viewer through a static field.
     */
    private List<FileBean> lists = new ArrayList();
    /**
     * Set from the detail response in success() and read again in onClick, so the comment button
     * does what matches the state last shown.
     */
    private int state;//0已取消，1待支付，2待评价，3处理中，4交易完成，7退款中，8已退款，9拒绝退款
    /**
     * Created in initViewsAndEvents with mHttpCallback; payMentActivity reruns this same instance
     * on each pay click.
     */
    private WYSSignStatusTask mWYSSignStatusTask;
    private LinearLayout ll_refresh;
    private TextView tv_refresh;
    private TextView tv_msg;
    private ImageView iv_error;
    private GetDefaultAddressInteractorImpl getDefaultAddressInteractor;
    /**
     * Empty until a default address with a positive id arrives; every address failure or empty
     * result resets it to empty, so goToPay never sends a stale id.
     */
    private String addressId="";
    /**
     * Price format shared with the drug list adapter so drug prices look the same as on other
     * order screens.
     */
    private DecimalFormat df = NumberUtils.getPriceDecimalFormat();
    /**
     * Copies any params into the intent extras; the screen then expects an int "questionId" among
     * them. Adding FLAG_ACTIVITY_NEW_TASK for a non-activity context is required by Android, or
     * startActivity would throw.
     */
    public static void start(Context context, IParams iParams) {

        Intent starter = new Intent(context, WYSAskDetailActivity.class);
        if (iParams != null) {

            starter.putExtras(iParams.writeToBundle());
        }
        if (!(context instanceof android.app.Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.wys_video_detail;
    }

    @Override
    protected void initViewsAndEvents() {
        // Loads the saved identity to get the health account used by the address and health-card
        // requests.
        IdentityBean identityBean = PreferenceHelper.load(this,IdentityBean.class);
        // mHttpCallback is a field initializer, so it is already set before this method runs and
        // the task gets a live callback.
        mWYSSignStatusTask = new WYSSignStatusTask(this,mHttpCallback,WYSSignStatusBean.class);
        accountId  = identityBean.getHealthAccount();
        // getExtras() must not be null here; the id is sent back as a string on every detail
        // request.
        questionId = getIntent().getExtras().getInt("questionId");
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("问诊详情", R.drawable.back, this);
        ll_refresh = (LinearLayout) findView(R.id.ll_refresh);
        tv_msg = (TextView) findView(R.id.tv_msg);
        tv_msg.setText("网络连接错误");
        iv_error = (ImageView) findView(R.id.iv_error);
        iv_error.setImageResource(R.drawable.wsj_3);
        tv_refresh = (TextView) findView(R.id.tv_refresh);
        tv_refresh.setOnClickListener(this);
        tv_refresh.setText("点击刷新");
        rl_video_detail = (RelativeLayout) findView(R.id.rl_video_detail);
        order_drug_list = (RecyclerView) findView(R.id.order_drug_list);
        order_detail_phone_num = (TextView) findView(R.id.order_detail_phone_num);
        tv_state = (TextView) findView(R.id.tv_state);
        iv_state = (ImageView) findView(R.id.iv_state);
        iv_photo_img = (ImageView) findView(R.id.iv_photo_img);
        tv_department = (TextView) findView(R.id.tv_department);
        tv_doctor_name = (TextView) findView(R.id.tv_doctor_name);
        tv_time = (TextView) findView(R.id.tv_time);
        findViewById(R.id.order_detail_phone).setOnClickListener(this);
        tv_per_price = (TextView) findView(R.id.tv_per_price);
        tv_doctor_opinion = (TextView) findView(R.id.tv_doctor_opinion);
        tv_pay_submit = (TextView) findViewById(R.id.tv_pay_submit);
        tv_pay_submit.setOnClickListener(this);
        tv_video_price = (TextView) findView(R.id.tv_video_price);
        tv_use_time = (TextView) findView(R.id.tv_use_time);
        tv_order = (TextView) findView(R.id.tv_order);
        iv_buy_agreed = (TextView) findView(R.id.iv_buy_agreed); iv_buy_agreed.setOnClickListener(this);
        tv_order.setOnClickListener(this);
        tv_buy_price = (TextView) findView(R.id.tv_buy_price);
        tv_look_drug = (TextView) findView(R.id.tv_look_drug); tv_look_drug.setOnClickListener(this);
        iv_buy_state = (ImageView) findView(R.id.iv_buy_state); iv_buy_state.setOnClickListener(this);
        iv_buy_state_layout  = findView(R.id.iv_buy_state_layout);
        iv_buy_text = (TextView) findView(R.id.iv_buy_text);
        // Colors only the phrase found in the label's layout text. position+4 is the end of that
        // four-character phrase, so a label "...货到付款..." gets just those characters tinted green.
        String url = iv_buy_text.getText().toString();
        if(!StringUtils.isEmpty(url)){
            int position = url.indexOf("货到付款");
            if(position>0){
                Spannable word = new SpannableString(url);
                word.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_green)), position,position+4,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                iv_buy_text.setText (word);
            }
        }
        ll_add_new_address = (LinearLayout) findView(R.id.ll_add_new_address); ll_add_new_address.setOnClickListener(this);
        ll_my_address = (LinearLayout) findView(R.id.ll_my_address);
        tv_add_new_address = (TextView) findView(R.id.tv_add_new_address);
        tv_my_name = (TextView) findView(R.id.tv_my_name);
        tv_my_address = (TextView) findView(R.id.tv_my_address);
        tv_cancel_reason = (TextView) findView(R.id.tv_cancel_reason);
        tv_total_price=  (TextView) findView(R.id.tv_total_price);
        tv_tuikuan_submit = (TextView) findView(R.id.tv_tuikuan_submit);tv_tuikuan_submit.setOnClickListener(this);
        tv_commont_submit = (TextView) findView(R.id.tv_commont_submit);tv_commont_submit.setOnClickListener(this);
        drug_video_ll = (LinearLayout) findView(R.id.drug_video_ll);
        address_video_ll = (LinearLayout) findView(R.id.address_video_ll);
        cancel_video_ll = (LinearLayout) findView(R.id.cancel_video_ll);
        ll_bottom = (LinearLayout) findView(R.id.ll_bottom);
        ll_bottom_other = (LinearLayout) findView(R.id.ll_bottom_other);
        ll_bottom_all = (LinearLayout) findView(R.id.ll_bottom_all);
        ll_doctor_opinion = (LinearLayout) findView(R.id.ll_doctor_opinion);
        // Address starts as the "add new address" prompt; getDefaultAddressSuccess swaps in the
        // real address if one is found.
        tv_my_name.setText("");
        tv_my_address.setText("");
        tv_add_new_address.setVisibility(View.VISIBLE);
        ll_my_address.setVisibility(View.GONE);
    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        rl_video_detail.setVisibility(View.GONE);
        ll_refresh.setVisibility(View.GONE);
        // A new interactor on each resume; the refresh button reuses whichever instance was made
        // last.
        wysAskDetailInteractor = new WYSAskDetailInteractorImpl(this,this);
        wysAskDetailInteractor.getWYSAskDetailTask(Conv.NS(questionId));
    }

    /**
     * Asks the server whether a refund already exists for this inquiry code. A null, empty or
     * zero-count result opens the refund application form with the amount and payment type. Any
     * other result opens the refund details screen. Needs wysAskDetailDataObjectBean loaded, which
     * holds once success() has run.
     */
    private void doRefundApplication() {
        ApiService.refund.getRefundDetailsStatus(wysAskDetailDataObjectBean.getInquiryCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RefundStatusBean>() {
                    @Override
                    public void accept(@NonNull RefundStatusBean baseResult) throws Exception {
                        Intent intent;
                        List<StatusBean> statusBean = baseResult.getData();
                        if (statusBean == null || statusBean.isEmpty() || statusBean.get(0).getCount() == 0) {
                            intent = new Intent(WYSAskDetailActivity.this, ChargebackActivity.class);
                            intent.putExtra("charge_back_from", 0);
                            intent.putExtra("refundMoney", "" + wysAskDetailDataObjectBean.getInquiryMoney());
                            intent.putExtra("orderId", wysAskDetailDataObjectBean.getInquiryCode());
                            intent.putExtra("payment", wysAskDetailDataObjectBean.getPayment());
                            // True only for payment types 3 or 4; a null payment type gives false
                            // instead of failing on unboxing.
                            intent.putExtra("isjjkvideo", wysAskDetailDataObjectBean.getPayment()!=null
                                    && (4 == wysAskDetailDataObjectBean.getPayment()
                                    || 3 == wysAskDetailDataObjectBean.getPayment()));
                            intent.putExtra("orderType", "1");
                            startActivity(intent);
                        } else {
                            intent = new Intent(WYSAskDetailActivity.this, ChargebackDetailsActivity.class);
                            intent.putExtra("charge_back_from", 0);
                            intent.putExtra("orderId", wysAskDetailDataObjectBean.getInquiryCode());
                            startActivity(intent);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A network failure only shows the error's message; no screen is opened.
                        ToastUtil.show(WYSAskDetailActivity.this, throwable.getMessage());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Opens the linked drug order; this button is shown only when the detail has an orders
            // number.
            case  R.id.tv_order:
                Intent intent = new Intent(WYSAskDetailActivity.this,OrderDetailsActivity.class);
                intent.putExtra("oId",wysAskDetailDataObjectBean.getOrdersNum());
                startActivity(intent);
                break;
            case R.id.order_detail_phone :
                // Dials whatever follows the full-width colon. For "label：number" index is 5 and
                // the number is dialed; with no colon index is -1, so a non-empty text is dialed
                // whole; a trailing colon gives no call.
                String phoneStr = order_detail_phone_num.getText().toString();
                int index = phoneStr.indexOf("：");
                if(index+1<phoneStr.length()){
                    dialPhone(phoneStr.substring(index+1));
                }
                break;
            case R.id.tv_refresh:
                // Retries with the interactor made in onResume; success() or error() will switch
                // the panels again.
                wysAskDetailInteractor.getWYSAskDetailTask(Conv.NS(questionId));
                break;
            case R.id.tv_pay_submit://支付
                payMentActivity();
                break;
            case R.id.ll_add_new_address://地址
                {
                    Intent intent2 = new Intent(WYSAskDetailActivity.this,  AddressListActivity.class);
                    startActivity(intent2);
                }
                break;
            case R.id.tv_look_drug:
                // The viewer reads its files and start page from static fields, so both must be
                // set before the activity starts.
                lists.clear();
                FileBean fileBean = new FileBean();
                fileBean.setStatus(-1);
                fileBean.setServiceUrl(ImageUtils.getImageUrl(wysAskDetailDataObjectBean.getPrescriptionUrl()));
                lists.add(fileBean);
                UploadCaseFileViewPageActivity.listFiles = lists;
                UploadCaseFileViewPageActivity.currentPage = 0;
                Intent mIntent = new Intent(this, UploadCaseFileViewPageActivity.class);
                mIntent.putExtra("medicalOriginal", false);
                mIntent.putExtra("WYS_VIDEO", true);
                mIntent.putExtra("type", 14);
                startActivity(mIntent);
                break;
            // The checkbox and its label share one toggle; the selected flag is what goToPay sends
            // as the agreement check.
            case R.id.iv_buy_state://钩
            case R.id.iv_buy_agreed://钩
                if(iv_buy_state.isSelected()){
                    iv_buy_state.setSelected(false);
                    iv_buy_state.setBackgroundResource(R.drawable.check_no);
                }else {
                    iv_buy_state.setSelected(true);
                    iv_buy_state.setBackgroundResource(R.drawable.check_ok);
                }
                break;
            case R.id.tv_tuikuan_submit://退款
                // Drops rapid repeat taps so the refund lookup and the click statistic are not run
                // twice.
                if (SystemUtil.isFastDoubleClick()) {
                    return;
                }
                StatisticsEventDao.insert(StatisticsEventEnum.WODEZXXQ_TUIKUAN_CLICK, WYSAskDetailActivity.this);
                doRefundApplication();
                break;
            case R.id.tv_commont_submit://评价
                // State 2 opens the doctor rating screen for this question; state 4 opens the
                // doctor's page to start a new consultation. The button does nothing in any other
                // state.
                switch (state) {
                    case 2:// 待评价
                        Intent intent2  =new Intent(this, EvaluateDoctorActivity.class);
                        intent2.putExtra("EVALUTE_TYPE", 1);
                        intent2.putExtra("QUESTION_ID", wysAskDetailDataObjectBean.getId());
                        startActivity(intent2);
                        break;
                    case 4:
                        if(wysAskDetailDataObjectBean!=null){
                            AskDoctorInfoMain.start(this,new AskDoctorInfoParam(wysAskDetailDataObjectBean.getOperatorId(),Conv.NI(wysAskDetailDataObjectBean.getDoctorId()),1));
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    private void dialPhone(final String phoneNum) {

        // ACTION_DIAL only fills in the dialer; the user still places the call.
        Uri uri = Uri.parse("tel:" + phoneNum);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        startActivity(intent);
    }


    @Override
    public void success(WYSAskDetailBean wysAskDetailBean) {
        rl_video_detail.setVisibility(View.VISIBLE);
        ll_refresh.setVisibility(View.GONE);
        WYSAskDetailDataBean wysAskDetailDataBean = wysAskDetailBean.getData();
        wysAskDetailDataObjectBean = wysAskDetailDataBean.getVideoMessageVo();
        RefundDataObjectBean mRefundDataObjectBean = wysAskDetailDataBean.getRefund();
        // Parsed once here; onClick reads this copy for the comment button.
        state=Conv.NI(wysAskDetailDataObjectBean.getState());
        cancel_video_ll.setVisibility(View.GONE);
        address_video_ll.setVisibility(View.GONE);
        iv_buy_state_layout.setVisibility(View.GONE);
        ll_bottom_other.setVisibility(View.VISIBLE);
        ll_bottom_all.setVisibility(View.VISIBLE);
        ll_bottom.setVisibility(View.GONE);
        String stateStr = "订单状态:";
        int imgId = 0;
        switch (state){
            case 0:
                stateStr += "交易已取消";
                imgId = R.drawable.wys_ddxq_jygb;
                ll_bottom_all.setVisibility(View.GONE);
                // A cancelled order shows the reason block only when the server gave a reason.
                if(StringUtils.isEmpty(wysAskDetailDataObjectBean.getCancelReason())){
                    cancel_video_ll.setVisibility(View.GONE);
                }else {
                    cancel_video_ll.setVisibility(View.VISIBLE);
                    tv_cancel_reason.setText(wysAskDetailDataObjectBean.getCancelReason());
                }
                break;
            // Unpaid: shows the address and agreement rows and swaps the two-button bar for the
            // single pay bar.
            case 1:
                stateStr += "订单待支付";
                imgId = R.drawable.wys_ddxq_dfk;
                address_video_ll.setVisibility(View.VISIBLE);
                iv_buy_state_layout.setVisibility(View.VISIBLE);
                tv_tuikuan_submit.setVisibility(View.GONE);
                tv_commont_submit.setText("立即付款");
                ll_bottom_other.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.VISIBLE);
                break;
            case 2:
                stateStr += "订单待评价";
                imgId = R.drawable.wys_ddxq_jywc;
                tv_tuikuan_submit.setVisibility(View.VISIBLE);
                tv_commont_submit.setText("立即评价");
                // States 2, 7, 8 and 9 all label the refund button from the refund record, so its
                // text follows the refund progress.
                setTv_tuikuan_submitState(mRefundDataObjectBean);
                break;
            case 3:
                stateStr += "订单处理中";
                imgId = R.drawable.wys_ddxq_jywc;
                ll_bottom_other.setVisibility(View.GONE);
                break;
            case 4:
                stateStr += "交易完成";
                imgId = R.drawable.wys_ddxq_jywc;
                tv_tuikuan_submit.setVisibility(View.GONE);
                tv_commont_submit.setText("再次视频");
                break;
            case 7:
                tv_tuikuan_submit.setVisibility(View.VISIBLE);
                stateStr += "退款中";
                imgId = R.drawable.wys_ddxq_jywc;
                tv_commont_submit.setVisibility(View.GONE);
                setTv_tuikuan_submitState(mRefundDataObjectBean);
                break;
            case 8:
                tv_tuikuan_submit.setVisibility(View.VISIBLE);
                stateStr += "已退款";
                imgId = R.drawable.wys_ddxq_jywc;
                tv_commont_submit.setVisibility(View.GONE);
                setTv_tuikuan_submitState(mRefundDataObjectBean);
                break;
            case 9:
                tv_tuikuan_submit.setVisibility(View.VISIBLE);
                stateStr += "拒绝退款";
                imgId = R.drawable.wys_ddxq_jywc;
                tv_commont_submit.setVisibility(View.GONE);
                setTv_tuikuan_submitState(mRefundDataObjectBean);
                break;
        }
        tv_state.setText(stateStr);
        iv_state.setBackgroundResource(imgId);
        ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(wysAskDetailDataObjectBean.getImageUrl(), ImageUtils.ImageOrigin.Jk_handled),iv_photo_img, FileUtil.getRoundOptions(R.drawable.common_doctor_img1, 1000));
        tv_department.setText(wysAskDetailDataObjectBean.getDepartName());
        tv_doctor_name.setText(wysAskDetailDataObjectBean.getName()+"医生");
        // An empty or "0" duration is shown as "less than one" minute, so "0" becomes
        // "视频时长:小于一分钟"; any other value is shown as given.
        tv_use_time.setText("视频时长:"+(StringUtils.isEmpty(wysAskDetailDataObjectBean.getInquiryTime())||wysAskDetailDataObjectBean.getInquiryTime().equals("0")?"小于一":wysAskDetailDataObjectBean.getInquiryTime())+"分钟");
        tv_time.setText(wysAskDetailDataObjectBean.getAskTimeString());
        if(StringUtils.isEmpty(wysAskDetailDataObjectBean.getTreatmentAdvice())){
            ll_doctor_opinion.setVisibility(View.GONE);
        }else {
            ll_doctor_opinion.setVisibility(View.VISIBLE);
            tv_doctor_opinion.setText(wysAskDetailDataObjectBean.getTreatmentAdvice());
        }
        tv_video_price.setText("￥"+wysAskDetailDataObjectBean.getInquiryMoney());
        if(!StringUtils.isEmpty(wysAskDetailDataObjectBean.getOrdersTotalNum()))
            Conv.NI(wysAskDetailDataObjectBean.getOrdersTotalNum());
        String prescriptionUrl = wysAskDetailDataObjectBean.getPrescriptionUrl();
        // The drug section exists only when there is a prescription image.
        if(StringUtils.isEmpty(prescriptionUrl)){
            drug_video_ll.setVisibility(View.GONE);
        }else {
            configDrugList(order_drug_list.getResources(), order_drug_list);
            drug_video_ll.setVisibility(View.VISIBLE);
            float freight = ConvUtil.NF(wysAskDetailDataObjectBean.getFreight());
            // No drug order yet: the address can still be chosen and the price is the medicine sum
            // plus freight. For a sum of 10.5 and freight 5 the label reads "15.5(含运费5.0元)".
            if(StringUtils.isEmpty(wysAskDetailDataObjectBean.getOrdersNum())){
                ll_add_new_address.setClickable(true);
                tv_order.setVisibility(View.GONE);
                float mPrice = Float.parseFloat(wysAskDetailDataObjectBean.getMedicalSumPrice());
                mPrice+=freight;
                tv_buy_price.setText(mPrice+"(含运费"+freight+"元)");
            }else {
                // An order already exists: the address is locked and the order's own total is
                // shown, which already includes freight. Outside state 1 the checkbox is hidden
                // and its label turned black.
                ll_add_new_address.setClickable(false);
                tv_order.setVisibility(View.VISIBLE);
                iv_buy_state_layout.setVisibility(View.VISIBLE);
                if(state!=1){
                    iv_buy_state.setVisibility(View.INVISIBLE);
                    iv_buy_agreed.setTextColor(getResources().getColor(R.color.black));
                }
                float ordersMoney = Float.parseFloat(wysAskDetailDataObjectBean.getOrdersMoney());
                tv_buy_price.setText(ordersMoney+"(含运费"+freight+"元)");
            }
        }
        // Unpaid with a prescription loads the default address and keeps it editable; unpaid
        // without one hides the address row. Other states load the address only for display when
        // an order exists, with editing off.
        if(state==1){
            tv_total_price.setText("￥"+wysAskDetailDataObjectBean.getInquiryMoney());
            if(!StringUtils.isEmpty(prescriptionUrl)){
                getDefaultAddressInteractor = new GetDefaultAddressInteractorImpl(this,this);
                getDefaultAddressInteractor.getDefaultAddressHttp(CacheType.NO_CACHE,false,accountId,"");
                ll_add_new_address.setEnabled(true);
            }else {
                address_video_ll.setVisibility(View.GONE);
            }
        }else {
            if(!StringUtils.isEmpty(wysAskDetailDataObjectBean.getOrdersNum())){
                getDefaultAddressInteractor = new GetDefaultAddressInteractorImpl(this,this);
                getDefaultAddressInteractor.getDefaultAddressHttp(CacheType.NO_CACHE,false,accountId,"");
                ll_add_new_address.setEnabled(false);
            }
        }
        // Refreshes the stored message state for this question, passing the id as a string.
        MsgStateUtils.refreshMsgState(this, 12, 5, questionId+"");
    }


    /**
     * Sizes the list to fit all rows, since nested scrolling is turned off and the list cannot
     * scroll by itself. Height = rows × item height + (rows − 1) × divider: 3 rows of 80 px with 2
     * px dividers gives 240 + 4 = 244 px. A null or empty list gives height 0 and no adapter is
     * set.
     */
    private void configDrugList(Resources resources, RecyclerView drugList) {

        List<PrescriptionMedicinal> prescriptionMedicinalList =  wysAskDetailDataObjectBean.getPrescriptionMedicinalList();
        int listSize = prescriptionMedicinalList == null ? 0 : prescriptionMedicinalList.size();
        int itemHeight = resources.getDimensionPixelSize(R.dimen.order_list_item_drug_item_height);
        ViewGroup.LayoutParams listParams = drugList.getLayoutParams();
        int dividerHeight = 0;
        if (listSize > 0) {

            dividerHeight = (listSize - 1) * resources.getDimensionPixelOffset(R.dimen.drug_list_item_divider);
            // Adds the divider only once, because this runs again on each success() and would
            // otherwise stack dividers.
            if (drugList.getItemDecorationCount() == 0) {
                drugList.addItemDecoration(new SimpleListDividerDecorator(ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.drug_list_divider), false));
            }
            ViewCompat.setNestedScrollingEnabled(drugList, false);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            drugList.setLayoutManager(layoutManager);
            List<OneHourOrderItem> drugItems = new ArrayList();
            // Maps each prescription line to the one-hour order item the shared drug adapter
            // displays.
            for (PrescriptionMedicinal prescriptionMedicinal : prescriptionMedicinalList) {

                OneHourOrderItem orderItem = new OneHourOrderItem();
                orderItem.setName(prescriptionMedicinal.getMedicalName());
                orderItem.setSpec(prescriptionMedicinal.getStandard());
                orderItem.setNums(Conv.NI(prescriptionMedicinal.getCount()));
                orderItem.setThumbnailPic(prescriptionMedicinal.getMedicalUrl());
                orderItem.setItemId(prescriptionMedicinal.getId());
                orderItem.setPrice(prescriptionMedicinal.getMealPrice());
                drugItems.add(orderItem);
            }
            OneHourDrugListAdapter drugItemDrugListAdapter = new OneHourDrugListAdapter(df, drugItems);
            drugList.setAdapter(drugItemDrugListAdapter);
        }
        listParams.height = listSize * itemHeight + dividerHeight;
    }

    /**
     * Labels the refund button from the refund record's status: 1 in progress, 2 done, 3 refused.
     * A missing record or any other status shows the plain refund label.
     */
    private void setTv_tuikuan_submitState(RefundDataObjectBean  mRefundDataObjectBean){
        if(mRefundDataObjectBean==null){
            tv_tuikuan_submit.setText("退款");
        }else {
            switch (mRefundDataObjectBean.getOrderStatus()){
                case 1:tv_tuikuan_submit.setText("退款中");break;
                case 2:tv_tuikuan_submit.setText("退款完成");break;
                case 3:tv_tuikuan_submit.setText("拒绝退款");break;
                default:tv_tuikuan_submit.setText("退款");break;
            }
        }
    }

    /**
     * Disables the pay button until goToPay re-enables it, so one tap leads to one payment screen.
     * The task's result arrives in mHttpCallback; if starting it throws, payment goes on at once
     * without the card check.
     */
    private void payMentActivity(){
        tv_pay_submit.setEnabled(false);
        // Clears the task's dialog processor before running it.
        mWYSSignStatusTask.dialogProcessor = null;
        try {
            mWYSSignStatusTask.setCancel(false);
            mWYSSignStatusTask.run();
        } catch (Exception e) {
            e.printStackTrace();
            goToPay(false);
        }

    }

    /**
     * Either way the user reaches payment: success checks the signing result, failure pays without
     * the health-card flag.
     */
    private HttpCallback mHttpCallback = new HttpCallback<WYSSignStatusBean>() {

        @Override
        public void success(WYSSignStatusBean wysSignStatusBean) {
            handleSuccess(wysSignStatusBean);
        }

        @Override
        public void fail(Exception e) {
            goToPay(false);
            Log.e(HealthManageSignStatusPresenterImpl.class.getName(),
                    "error at EaseChatFragment ",e);
        }
    };

    /**
     * Only isSigned "2" checks the health cards. The flag is set when the consultation's operator
     * id matches the signed doctor's and some card has a positive video inquiry count. Any
     * failure, empty list or other signing value pays with the flag off.
     */
    private void handleSuccess(WYSSignStatusBean bean) {
        if ("2".equals(bean.getIsSigned())) {
            final String operatorId  = bean.getHealthyDoctor().getOperatorId();
            // bindUntilEvent ends the request when the activity is destroyed, so no callback
            // reaches a destroyed screen.
            ApiService.healthCard.payByBindCardByUserId(accountId).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<GetHealthCardBean>() {

                        @Override
                        public void accept(@NonNull GetHealthCardBean healthCardBean) throws Exception {
                            if (healthCardBean.isSuccess()) {
                                List<HealthCardBean> list = healthCardBean.getData();
                                if (list != null && !list.isEmpty()) {
                                    boolean isSheet=false;
                                    for (HealthCardBean item : list) {
                                        if(wysAskDetailDataObjectBean.getOperatorId()!=null &&wysAskDetailDataObjectBean.getOperatorId().equals(operatorId)){
                                            if (item.getVideoInquiryNum() > 0) {
                                                isSheet=true;
                                                break;
                                            }
                                        }
                                    }
                                    goToPay(isSheet);
                                }else {
                                    goToPay(false);
                                }
                            } else {
                                goToPay(false);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            goToPay(false);
                        }
                    });
        } else {
            goToPay(false);
        }
    }

    /**
     * Builds the payment request from the loaded detail: the inquiry code as trade number, the
     * consultation fee, the chosen address id and the agreement check. Flag 3 is set only when
     * handleSuccess found a usable card. Re-enables the pay button first so the user can try again
     * after returning.
     */
    private void goToPay(boolean isShet) {
        tv_pay_submit.setEnabled(true);
        Bundle bundle = new Bundle();
        PayObject payObject = new PayObject();
        payObject.setAccountType(PayObject.AccountType.JztVideo);
        payObject.setOut_trade_no(wysAskDetailDataObjectBean.getInquiryCode());
        payObject.setHealthAccount(GlobalUtil.sharedPreferencesRead(this, "healthAccount"));
        payObject.setSubject("视频");
        payObject.setBody("视频清单");
        payObject.setAddressId(addressId);
        payObject.setCheck(iv_buy_state.isSelected());
        payObject.setTotal_fee(new BigDecimal( wysAskDetailDataObjectBean.getInquiryMoney()));
        payObject.setVid(wysAskDetailDataObjectBean.getId());
        if(isShet){
            payObject.setFlag(3);
        }
        bundle.putSerializable("pay_object", payObject);
        bundle.putInt("type", 1);
        startActivity(WXPayEntryActivity.class, bundle);
    }

    @Override
    public void error(String msg) {
        rl_video_detail.setVisibility(View.GONE);
        ll_refresh.setVisibility(View.VISIBLE);
        ToastUtil.show(this,msg);
    }

    @Override
    public void submitOrderSuccess(SubmitOrderBean submitOrderSuccess) {
        if (submitOrderSuccess != null) {
            if (1 == submitOrderSuccess.getSuccess()) {
                payMentActivity();
            } else {
                ToastUtil.show(this, submitOrderSuccess.getMsg());
            }
        } else {
            ToastUtil.show(this, "订单请求失败");
        }

    }

    @Override
    public void fail(int tag, String msg) {
        ToastUtil.show(this, "视频订单" + msg);
    }

    @Override
    public void getToken() {

    }

    @Override
    public void getTokenSuccess(String token) {
        if(!StringUtils.isEmpty(token)){
            getDefaultAddressInteractor.getDefaultAddressHttp(CacheType.NO_CACHE,false,accountId,token);
        }else {
            tv_add_new_address.setVisibility(View.VISIBLE);
            ll_my_address.setVisibility(View.GONE);
            tv_my_address.setText("");
            tv_my_name.setText("");
            addressId = "";
        }
    }

    @Override
    public void getDefaultAddress(String id, String token) {

    }

    @Override
    public void getDefaultAddressSuccess(AddressListBean.AddressInfo addressinfo) {
        address_video_ll.setVisibility(View.VISIBLE);
        if(addressinfo!=null && addressinfo.getId()>0){
            tv_add_new_address.setVisibility(View.GONE);
            ll_my_address.setVisibility(View.VISIBLE);
            tv_my_name.setText("收货人 : "+StringUtils.getText(addressinfo.getContacts()));
            tv_my_address.setText("收货地址 : "+StringUtils.getText(addressinfo.getFullAddress()));
            addressId = String.valueOf(addressinfo.getId());
        }else {
            tv_add_new_address.setVisibility(View.VISIBLE);
            ll_my_address.setVisibility(View.GONE);
            tv_my_name.setText("");
            tv_my_address.setText("");
            addressId = "";
        }
    }

    @Override
    public void addressHttpError(String msg) {
        tv_add_new_address.setVisibility(View.VISIBLE);
        ll_my_address.setVisibility(View.GONE);
        tv_my_name.setText("");
        tv_my_address.setText("");
        addressId = "";
    }

    /**
     * Non-cancelable prompt: the first button only closes it, the second closes it and opens the
     * address list.
     */
    public void addAddressDialog() {
        final DialogModel exitDialog = new DialogModel(this, "", "去填写地址", null, "取消", "填写地址", "true");
        exitDialog.setCancelable(false);
        exitDialog.show();
        exitDialog.button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
            }
        });
        exitDialog.button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
                startActivity(new Intent(WYSAskDetailActivity.this, AddressListActivity.class));
            }
        });
    }
    /**
     * Opens the login tabs screen.
     */
    private void goLoginActivity() {
        startActivity(new Intent(this, LoginTabsActivity.class));
    }
}
