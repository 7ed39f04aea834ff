/*
 * Runs the order-confirmation screen: it builds the item list from intent extras or from the
 * presenter's cart, asks the server for a freight quote, adds that freight to the total when the
 * total is below the free-shipping threshold, and submits the order through the presenter. The
 * fields receipt, preReceipt, paymentMethodId, addressId and isOtc are set by switches, clicks and
 * callbacks, and are all read together when tv_pay builds the SubmitOrderBean. getBundle has to
 * run before the views are bound, because the adapter, the item count and calFreightCost all read
 * list and totalPrice. After a submit, submitOrderBack opens the payment screen for method 2 or
 * the order detail for method 9, then finishes.
 */
package com.garneno.hol.android.jkda.healthmall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.orders.OrderDetailsActivity;
import com.garneno.hol.android.jkda.common.bean.AddressListBean;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.SubmitOrderBean;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.InitParamsUtils;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.widget.DialogModel;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.core.client.service.pay.PayObject;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.ehaoyao.FreightParam;
import com.garneno.hol.android.jkda.data.bean.ehaoyao.FreightResult;
import com.garneno.hol.android.jkda.healthmall.bean.CartListBean;
import com.garneno.hol.android.jkda.healthmall.presenter.GoodsOderWriterPresenter;
import com.garneno.hol.android.jkda.healthmall.presenter.impl.GoodsOderWriterPresenterImpl;
import com.garneno.hol.android.jkda.healthmall.ui.adapter.GoodsOrderDrugsAdapter;
import com.garneno.hol.android.jkda.healthmall.ui.widgets.ListViewForScrollView;
import com.garneno.hol.android.jkda.healthmall.view.GoodsOderWriterView;
import com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity.AddressListActivity;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.widget.AppLoadingDialog;
import com.garneno.hol.android.jkda.widget.button.SwitchButton;
import com.garneno.hol.android.jkda.wxapi.WXPayEntryActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GoodsOderWriterActivity extends BaseSearchActivity implements GoodsOderWriterView, TopBar.onLeftButtonClickListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private TopBar topBar;

    private GoodsOderWriterPresenter mGoodsOderWriterPresenter;
    private ScrollView mScrollView;
    private Bundle bundle;
    private TextView tv_pay;//付款
    private TextView tv_order_name;//联系人
    private TextView tv_order_address;//联系地址
    private TextView tv_freight_price;//运费

    //发票类型 0：不需要 1：个人 2：企业
    private int receipt = 0;

    /**
     * Remembers the last invoice type picked (1 personal, 2 company), so turning the invoice
     * switch back on restores it instead of defaulting.
     */
    private int preReceipt = 1;
    /**
     * Sent with the order; getBundle resets it to 0, and getIsOtc raises it to 1 when an item has
     * prescription type "3".
     */
    private int isOtc = 1;
    /**
     * 0 means no address is loaded; tv_pay then shows the add-address dialog instead of
     * submitting.
     */
    private int addressId = 0;//保存地址ID
    private TextView totalPriceTextView;
    private TextView totalNumTextView;
    private ImageView iv_arrow;

    private LinearLayout ll_company;//企业
    private LinearLayout ll_receipt;//发票

    private ImageView iv_chech_person;//个人
    private ImageView iv_chech_compay;//公司

    private EditText et_company;//公司内容
    private LinearLayout ll_address_info;//地址布局
    private TextView tv_no_address;//无地址

    private ListViewForScrollView listView;//商品列表

    private ViewAnimator order_detail_animator;

    private GoodsOrderDrugsAdapter adapter;
    private int paymentMethodId = 2;//支付类型 2 或 9
    /**
     * Passed as the flag to both the payment screen and the order detail screen.
     */
    public static final int GOODS_ORDER_WRITER = 10;
    public float free_ship_price;//满多少免邮费
    /**
     * Default until fetchData replaces it with the server quote.
     */
    public float freight_price = 6;//运费
    /**
     * totalPrice plus freight when below the threshold; this is the amount handed to payment.
     */
    private BigDecimal allPrice;
    private String OPRATE_ID;
    /**
     * Set only for a single-item purchase; when null the order came from the cart, so the cart is
     * refreshed after submit.
     */
    private CartListBean.CartBean goodsBean;
    private String totalPrice;
    private AppLoadingDialog loading;
    private boolean quickmall = false;
    private List<CartListBean.CartBean> list;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.goods_older_writer;
    }

    @Override
    protected void initViewsAndEvents() {
        // Loaded before calFreightCost runs below, which compares against it.
        free_ship_price = InitParamsUtils.fetchMailfee(this);//满多少免运费
        // Created before getBundle because getBundle calls the presenter's getList and
        // saveCurrentAddress.
        mGoodsOderWriterPresenter = new GoodsOderWriterPresenterImpl(this, this);
        getBundle();

        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("订单填写", R.drawable.back, this);

        order_detail_animator = (ViewAnimator) findViewById(R.id.order_detail_animator);

        tv_order_name = (TextView) findViewById(R.id.tv_order_name);
        tv_order_address = (TextView) findViewById(R.id.tv_order_address);
        ll_address_info = (LinearLayout) findView(R.id.ll_address_info);
        tv_no_address = (TextView) findView(R.id.tv_no_address);
        findView(R.id.order_detail_error).setOnClickListener(this);
        findView(R.id.ll_location).setOnClickListener(this);

        ll_receipt = (LinearLayout) findView(R.id.ll_receipt);
        ll_company = (LinearLayout) findView(R.id.ll_company);
        ll_company.setFocusable(false);

        findView(R.id.ll_check_person).setOnClickListener(this);
        findView(R.id.ll_check_company).setOnClickListener(this);
        SwitchButton switch_goods_pay = (SwitchButton) findView(R.id.switch_goods_pay);
        TextView switch_hide = (TextView) findViewById(R.id.tv_switch_hide);
        // For type 1 the payment method starts at 9 and the switch gets no listener, so it cannot
        // change the method; otherwise the switch starts unchecked with method 2.
        if (JztApplication.getFromDoctorType() == 1) {
            switch_hide.setVisibility(View.VISIBLE);
            switch_hide.setOnClickListener(this);
            paymentMethodId = 9;
        } else {
            switch_hide.setVisibility(View.GONE);
            switch_goods_pay.setOnCheckedChangeListener(this);
            switch_goods_pay.setChecked(false);
            paymentMethodId = 2;
        }

        SwitchButton switch_sb = (SwitchButton) findView(R.id.switch_sb);
        // Unchecked before the listener is attached, so receipt keeps the 0 set by getBundle.
        switch_sb.setChecked(false);
        switch_sb.setOnCheckedChangeListener(this);
        totalPriceTextView = (TextView) findView(R.id.tv_drug_total_prices);
        totalNumTextView = (TextView) findView(R.id.tv_drug_total_num);

        iv_arrow = (ImageView) findView(R.id.iv_arrow);
        iv_arrow.setOnClickListener(this);

        tv_pay = (TextView) findView(R.id.tv_pay);
        tv_pay.setOnClickListener(this);

        tv_freight_price = (TextView) findView(R.id.tv_freight_price);

        iv_chech_person = (ImageView) findView(R.id.iv_chech_person);
        iv_chech_compay = (ImageView) findView(R.id.iv_chech_compay);
        et_company = (EditText) findView(R.id.et_company);

        mScrollView = (ScrollView) findView(R.id.scroll_view);
        listView = (ListViewForScrollView) findView(R.id.lv_order_drugs_list);
        adapter = new GoodsOrderDrugsAdapter(this, list);
        listView.setAdapter(adapter);

        totalNumTextView.setText("共" + mGoodsOderWriterPresenter.getTotalNum(list) + "件商品");

        // First pass uses the default freight of 6, so a total shows before the server quote
        // arrives.
        calFreightCost();

        mScrollView.scrollTo(0, 0);
        mScrollView.smoothScrollTo(0, 0);
        fetchData();
    }

    /**
     * Shows child 2 while the request runs, child 1 on failure and child 0 on success; tapping the
     * error view calls this again.
     */
    private void fetchData() {
        order_detail_animator.setDisplayedChild(2);
        FreightParam freightParam = new FreightParam();
        // Stays null when there is no list, so the request carries no meals.
        List<FreightParam.MealsBean> meals = null;
        if (list != null) {
            meals = new ArrayList<>();
            for (CartListBean.CartBean cartBean : list) {
                FreightParam.MealsBean mealsBean = new FreightParam.MealsBean();
                mealsBean.setMealId(cartBean.getMealId() + "");
                mealsBean.setQuantity(cartBean.getCount() + "");
                meals.add(mealsBean);
            }
            freightParam.setMeals(meals);
        }
        freightParam.setPlatformId("6");
        freightParam.setUserId(PreferenceHelper.load(this, IdentityBean.class).getHealthAccount());
        // bindUntilEvent(DESTROY) drops the subscription when the activity is destroyed, so late
        // results never touch released views.
        ApiService.eHaoYaoService.getFreightCostService(freightParam)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FreightResult>() {
                    @Override
                    public void accept(FreightResult freightResult) {
                        // Any code other than 1 counts as failure, even if data is present.
                        if (freightResult.getCode() != 1) {
                            order_detail_animator.setDisplayedChild(1);
                        } else {
                            freight_price = freightResult.getData().floatValue();
                            calFreightCost();
                            order_detail_animator.setDisplayedChild(0);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        order_detail_animator.setDisplayedChild(1);
                    }
                });
    }

    /**
     * Rebuilds allPrice from totalPrice each call, so repeated calls never add freight twice.
     * Example: totalPrice "50.00", threshold 99, freight 6 gives 50.00 + 6.0 = 56.00, shown as
     * "￥56.00"; a total equal to the threshold takes the free branch.
     */
    private void calFreightCost() {
        allPrice = new BigDecimal(totalPrice);
        if (allPrice.floatValue() < free_ship_price) {
            allPrice = allPrice.add(new BigDecimal(Float.toString(freight_price)));
            totalPriceTextView.setText("￥" + allPrice);
            // Each ".0" is removed from the text ConvUtil.NS returns, so a value written as 6.0
            // shows as 6.
            tv_freight_price.setText("(含运费" + ConvUtil.NS(freight_price).replace(".0", "") + "元)");
        } else {
            totalPriceTextView.setText("￥" + allPrice);
            tv_freight_price.setText("(含运费0元)");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a loading dialog that is still showing when the activity goes away.
        closeLoad();
    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.switch_goods_pay://支付方式
                if (isChecked) {
                    paymentMethodId = 9;
                } else {
                    paymentMethodId = 2;
                }
                break;
            case R.id.switch_sb://发票开关
                if (isChecked) {
                    // Restores the previous invoice type; turning the switch off sets receipt to 0
                    // but keeps preReceipt.
                    receipt = preReceipt;
                    ll_receipt.setVisibility(View.VISIBLE);
                    mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                } else {
                    receipt = 0;
                    ll_receipt.setVisibility(View.GONE);
                    mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_detail_error:
                fetchData();
                break;
            // No break, so the arrow falls through to the same address-list launch as ll_location.
            case R.id.iv_arrow://跳到地址选择

            case R.id.ll_location://底部跳到地址选择

                Intent intent = new Intent(GoodsOderWriterActivity.this, AddressListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_check_person://个人

                preReceipt = 1;
                receipt = 1;
                ll_company.setVisibility(View.GONE);

                iv_chech_person.setBackgroundResource(R.drawable.jkda_tubiao_zhegnchang);
                iv_chech_compay.setBackgroundResource(R.drawable.checkbox1);
                break;
            case R.id.ll_check_company://企业
                preReceipt = 2;
                receipt = 2;
                ll_company.setVisibility(View.VISIBLE);
                iv_chech_person.setBackgroundResource(R.drawable.checkbox1);
                iv_chech_compay.setBackgroundResource(R.drawable.jkda_tubiao_zhegnchang);
                break;
            case R.id.tv_pay:
                // Checks run in order: company name when the invoice type is company, then an
                // address, then the network; the loading dialog is closed later by submitOrderBack
                // or showError.
                if (receipt == 2 && StringUtils.isEmpty(et_company.getText().toString())) {
                    toast("请输入公司名称");
                    return;
                }
                if (addressId == 0) {
                    addAddressDialog();
                    return;
                } else {
                    if (SystemUtil.checkNet(this)) {
                        showLoad("订单提交中...");
                        SubmitOrderBean bean = getSubmitOrderBean();
                        mGoodsOderWriterPresenter.submitOrder(bean);
                    } else {
                        toast("网络异常");
                        return;
                    }
                }
                break;
        }
    }

    /**
     * Resets the invoice state, then uses the passed goodsBean as a one-item list when its mealId
     * is positive, and the presenter's cart list otherwise. With no extras at all, totalPrice
     * falls back to "0.0".
     */
    public void getBundle() {
        receipt = 0;
        preReceipt = 1;

        bundle = getIntent().getExtras();
        if (bundle != null) {
            OPRATE_ID = bundle.getString("OPRATE_ID");
            totalPrice = bundle.getString("totalPrice");
            goodsBean = (CartListBean.CartBean) bundle.getSerializable("goodsBean");
            quickmall = bundle.getBoolean("quickmall");
        } else {
            totalPrice = "0.0";
            goodsBean = null;
        }
        if (goodsBean == null || goodsBean.getMealId() <= 0) {
            list = mGoodsOderWriterPresenter.getList();
        } else {
            list = new ArrayList<>();
            list.add(goodsBean);
        }
        // Reset first because getIsOtc only ever raises the flag to 1.
        isOtc = 0;
        getIsOtc();

        mGoodsOderWriterPresenter.saveCurrentAddress(null);
    }

    @Override
    public void submitOrderBack(SubmitOrderBean bean) {
        // Closes the submit dialog before navigating; both branches finish this screen, so Back
        // does not return to the filled form.
        closeLoad();
        switch (paymentMethodId) {

            case 2:
                //更新健康商城数量
                if (goodsBean == null) {
                    mGoodsOderWriterPresenter.updateCartDatas();
                }
                Bundle bundle = new Bundle();
                PayObject payObject = new PayObject();
                payObject.setAccountType(PayObject.AccountType.EYaoHao);
                payObject.setOut_trade_no("" + bean.getOrdersId());
                payObject.setHealthAccount(GlobalUtil.sharedPreferencesRead(this, "healthAccount"));
                payObject.setSubject("购药");
                payObject.setBody("药品清单");
                // allPrice already includes freight when the total was under the threshold.
                payObject.setTotal_fee(allPrice);
                payObject.setPayFrom(PayObject.PayFrom.detail);
                payObject.setFlag(GOODS_ORDER_WRITER);
                bundle.putSerializable("pay_object", payObject);
                bundle.putInt("type", 1);
                startActivity(WXPayEntryActivity.class, bundle);
                finish();
                break;
            case 9:
                //更新健康商城数量
                if (goodsBean == null) {
                    mGoodsOderWriterPresenter.updateCartDatas();
                }

                Intent detail_intent = new Intent(this, OrderDetailsActivity.class);
                detail_intent.putExtra("oId", bean.getOrdersId());
                detail_intent.putExtra("flag", GOODS_ORDER_WRITER);
                startActivity(detail_intent);
                finish();
                break;
        }
    }

    private void openOrderDetail(PayObject payObject) {
        Intent detail_intent = new Intent(this, OrderDetailsActivity.class);
        detail_intent.putExtra("oId", payObject.getOut_trade_no());
        detail_intent.putExtra("flag", GOODS_ORDER_WRITER);
        startActivity(detail_intent);
        finish();
    }

    @Override
    public void showError(int tag, String msg) {
        // Closes whatever loading dialog is up, then shows the message.
        closeLoad();
        toast(msg);
    }

    //初始化地址
    @Override
    public void initAddress(List<AddressListBean.AddressInfo> beanList) {
        closeLoad();
        if (beanList != null && beanList.size() > 0) {
            AddressListBean.AddressInfo bean = null;
            for (int i = 0; i < beanList.size(); i++) {
                if (beanList.get(i).isDefault() == 1) {
                    bean = beanList.get(i);
                    break;
                }
            }
            if (bean == null) {
                bean = beanList.get(0);
            }
            ll_address_info.setVisibility(View.VISIBLE);
            tv_no_address.setVisibility(View.GONE);
            tv_order_name.setText(StringUtils.getText(bean.getContacts()));
            tv_order_address.setText(StringUtils.getText(bean.getFullAddress()));
            addressId = bean.getId();
        } else {
            toast("地址为空，请先去填写地址！");
            addressId = 0;
            ll_address_info.setVisibility(View.GONE);
            tv_no_address.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取提交的订单实体
     */
    public SubmitOrderBean getSubmitOrderBean() {
        SubmitOrderBean submitOrderBean = new SubmitOrderBean();
        // HTML escaping is off, so characters such as < and & in item fields stay literal in the
        // JSON.
        Gson gs = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
        String json = gs.toJson(list);
        submitOrderBean.setAddressId(addressId);//收货地址
        submitOrderBean.setIsOtc(isOtc);
        submitOrderBean.setReceipt(receipt);//是否需要发票
        // The company text is sent whatever the invoice type is; only tv_pay requires it when the
        // type is company.
        submitOrderBean.setReceiptContent(et_company.getText().toString());
        submitOrderBean.setUserId(GlobalUtil.sharedPreferencesRead(this, "healthAccount"));
        submitOrderBean.setMedicinalListJson(json);
        submitOrderBean.setPaymentMethodId(String.valueOf(paymentMethodId));
        submitOrderBean.setOperateId(OPRATE_ID);
        return submitOrderBean;
    }

    /**
     * Makes a new dialog only when none is showing, so repeated calls never stack dialogs.
     */
    private void showLoad(String title) {
        if (loading == null || !loading.isShowing()) {
            loading = new AppLoadingDialog(this, title, 2);
            loading.setCancelable(true);
            loading.show();
        }
    }

    private void closeLoad() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
            // Cleared so the next showLoad creates a fresh dialog.
            loading = null;
        }
    }

    /**
     * One item with prescription type "3" is enough to set 1. The goodsBean branch runs only when
     * there is no list at all.
     */
    public void getIsOtc() {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if ("3".equals(list.get(i).getPrescriptionType())) {
                    isOtc = 1;
                    break;
                }
            }
        } else {
            if (goodsBean != null) {
                if ("3".equals(goodsBean.getPrescriptionType())) {
                    isOtc = 1;
                }
            } else {
                isOtc = 0;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume when the network is up, so an address added in AddressListActivity
        // is picked up on return; offline, addressId keeps its last value.
        if (SystemUtil.checkNet(this)) {
            showLoad("正在获取地址...");
            mGoodsOderWriterPresenter.getDefaultAddressList(PreferenceHelper.load(this, IdentityBean.class).getHealthAccount());
        }
    }

    public void addAddressDialog() {
        final DialogModel exitDialog = new DialogModel(this, "", "去填写地址", null, "取消", "填写地址", "true");
        // Back cannot close it; only the two buttons can.
        exitDialog.setCancelable(false);
        exitDialog.show();
        exitDialog.button2.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
        exitDialog.button3.setOnClickListener(new View.OnClickListener() {//确定
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                startActivity(new Intent(GoodsOderWriterActivity.this, AddressListActivity.class));
            }
        });
    }
}
