/*
 * Screen showing one health-check package, loaded by exam-center id and package id from the
 * launching intent. init binds the views and listeners, hides the order, booking and bottom-bar
 * sections, and starts one asynchronous fetch. On success, comboWriterData fills the text views
 * and keeps the center name, phone, type code and coordinates in fields. onClick reads those
 * fields and the rendered texts when it hands off to the order, center, web-page and phone
 * screens. Scroll callbacks move the pay bar between an in-content holder and a pinned holder,
 * using a threshold measured once the window gains focus.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.butterknife.base.JZTActivityWithLogin;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.activity.params.IParams;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.NumberUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.pe.OrderDetailBean;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.CommonH5Activity;
import com.garneno.hol.android.jkda.utils.APIErrorUtils;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.widget.StickScrollView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.reactivestreams.Subscription;

/**
 * 套餐详情
 */
public class PEComboDetailActivity extends JZTActivityWithLogin implements View.OnClickListener, StickScrollView.OnScrollListener {
    private Button backButton;
    private TextView titleTextView, rightTv,//标题文字
            tv_top_name,tv_top_intru;//体检套餐名称
    private LinearLayout ll_bottom,iv_longitude;//支付布局
    private Button bt_change_day,bt_cancel_appoint,bt_to_pay;
    private ImageView iv_pe_phone;//电话
    private TextView tv_sell_total,tv_pay_price,tv_pay_price_n2,tv_menshi_price,tv_order_state;
    private RelativeLayout pe_order_detail_pop,rl_all_peclass,rl_pay;//检查项目全部
    private SimpleDraweeView iv_top_img;//上面图片
    private String examCenterId,tcId,mobile,centerName,sexType;//套餐id用于生成订单
    private LinearLayout il_appoint_info,ic_title;//如果预约过就显示预约布局
    private TextView tv_merchant_title,tv_area,tv_combo_name,tv_combo_price,tv_combo_content;//商家名称 地址
    private LinearLayout ll_order_info,search01,search02,ll_layout;//订单信息
    private TextView tv_user_t1,tv_user_count,tv_user_type,tv_yuyue_tip;//体检套餐 有效期
    private TextView tv_business_service,tv_reminder,tv_user_content;//商家服务 友情提醒 使用说明
    protected Subscription subscription;
    private StickScrollView myScrollView;
    /**
     * Scroll offset at which the pay bar pins, taken from ll_layout's bottom edge in
     * onWindowFocusChanged; it stays 0 until then.
     */
    private int searchLayoutTop;
    private String lon,lat;
    /**
     * Last package entry shown by comboWriterData; null until the fetch succeeds.
     */
    private OrderDetailBean.DataBean bean;
    private String orgName;
    /**
     * Any params are copied into the intent extras, and initData later reads "examCenterId" and
     * "tcId" from them, so those keys must be written there for the fetch to target a package.
     */
    public static void start(Context context, IParams params) {
        Intent starter = new Intent(context, PEComboDetailActivity.class);
        if (params != null) {
            starter.putExtras(params.writeToBundle());
        }
        context.startActivity(starter);
    }
    @Override
    protected int getContentViewResId() {
        return R.layout.pe_combo_order_detail;
    }

    @Override
    protected void init() {
        // Records a view event for this screen each time it is created.
        StatisticsEventDao.insert(StatisticsEventEnum.TIJIANZHONGXIN_DINGDANXIANGQING_CLICK,this);

        pe_order_detail_pop = (RelativeLayout) findViewById(R.id.pe_order_detail_pop);
        backButton = (Button) findViewById(R.id.titleBackButton);
        titleTextView = (TextView) findViewById(R.id.titleBarTxtValue);
        rightTv = (TextView) findViewById(R.id.titleRightButton);
        rightTv.setTextSize(14);
        tv_top_name=(TextView) findViewById(R.id.tv_top_name);
        tv_top_intru=(TextView) findViewById(R.id.tv_top_intru);
        bt_change_day =(Button) findViewById(R.id.bt_change_day);
        ll_bottom=(LinearLayout) findViewById(R.id.ll_bottom);
        bt_cancel_appoint=(Button) findViewById(R.id.bt_cancel_appoint);
        iv_pe_phone=(ImageView) findViewById(R.id.iv_pe_phone);
        tv_sell_total=(TextView) findViewById(R.id.tv_sell_total);
        bt_to_pay=(Button) findViewById(R.id.bt_to_pay);
        iv_top_img=(SimpleDraweeView) findViewById(R.id.iv_top_img);
        rl_all_peclass=(RelativeLayout) findViewById(R.id.rl_all_peclass);
        rl_pay =(RelativeLayout) findViewById(R.id.rl_pay);
        tv_pay_price=(TextView) findViewById(R.id.tv_pay_price);
        tv_pay_price_n2=(TextView) findViewById(R.id.tv_pay_price_n2);
        tv_menshi_price=(TextView) findViewById(R.id.tv_menshi_price);
        tv_order_state=(TextView) findViewById(R.id.tv_order_state);
        tv_merchant_title=(TextView) findViewById(R.id.tv_merchant_title);
        iv_longitude=(LinearLayout) findViewById(R.id.iv_longitude);
        tv_area=(TextView) findViewById(R.id.tv_area);
        il_appoint_info=(LinearLayout) findViewById(R.id.il_appoint_info);
        tv_combo_name=(TextView) findViewById(R.id.tv_combo_name);
        tv_combo_price=(TextView) findViewById(R.id.tv_combo_price);
        tv_combo_content=(TextView) findViewById(R.id.tv_combo_content);
        ll_order_info=(LinearLayout) findViewById(R.id.ll_order_info);
        tv_user_t1 =(TextView) findViewById(R.id.tv_user_t1);
        tv_user_count =(TextView) findViewById(R.id.tv_user_count);
        tv_user_type =(TextView) findViewById(R.id.tv_user_type);
        tv_yuyue_tip =(TextView) findViewById(R.id.tv_yuyue_tip);
        tv_business_service =(TextView) findViewById(R.id.tv_business_service);
        tv_reminder =(TextView) findViewById(R.id.tv_reminder);
        tv_user_content= (TextView) findViewById(R.id.tv_user_content);
        ic_title = (LinearLayout) findViewById(R.id.ic_title);

        iv_longitude.setOnClickListener(this);
        backButton.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);
        rightTv.setVisibility(View.VISIBLE);
        bt_change_day.setOnClickListener(this);
        bt_cancel_appoint.setOnClickListener(this);
        iv_pe_phone.setOnClickListener(this);
        bt_to_pay.setOnClickListener(this);
        rl_all_peclass.setOnClickListener(this);
        // initData starts the network request before the scroll views below are looked up, which
        // works because its result arrives later on the main thread.
        initData();

        myScrollView = (StickScrollView) findViewById(R.id.myScrollView);
        search01 = (LinearLayout) findViewById(R.id.search01);
        search02 = (LinearLayout) findViewById(R.id.search02);
        ll_layout = (LinearLayout) findViewById(R.id.ll_layout);
        myScrollView.setOnScrollListener(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Measured here rather than in init because view bounds are only laid out once the
            // window is shown; until then the threshold is 0.
            searchLayoutTop = ll_layout.getBottom();
        }
    }

    @Override
    public void onScroll(int scrollY) {
        // With the threshold at 0, any scroll position (scrollY >= 0) pins the bar. Once
        // ll_layout's bottom is known, for example 600, scrolling to 600 or beyond moves rl_pay
        // into search01 and scrolling back above it returns it to search02.
        if (scrollY >= searchLayoutTop) {
            // The parent check avoids removing and re-adding the view on every scroll event, and a
            // view cannot be added to a second parent while still attached to the first.
            if (rl_pay.getParent() != search01) {
                search02.removeView(rl_pay);
                search01.addView(rl_pay);
            }
        } else {
            if (rl_pay.getParent()!=search02) {
                search01.removeView(rl_pay);
                search02.addView(rl_pay);
            }
        }
    }

    private void initData() {
        // Draws the list price as struck-through text next to the discounted price.
        tv_pay_price_n2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        examCenterId =  getIntent().getStringExtra("examCenterId");
        tcId =  getIntent().getStringExtra("tcId");//传递过来的套餐id
        titleTextView.setText(getString(R.string.pe_cobom_detail_title));
        rightTv.setText(getString(R.string.pe_order_detail_user));
        // These sections stay hidden on this screen, so the page shows only the package content
        // and the pay bar.
        il_appoint_info.setVisibility(View.GONE);
        tv_order_state.setVisibility(View.GONE);
        ll_order_info.setVisibility(View.GONE);
        ll_bottom.setVisibility(View.GONE);
        runSelectCombo();//查询套餐详情
    }

    private void runSelectCombo() {
        showProgressDialog( );
        // The request runs on the IO scheduler and is delivered on the main thread so the
        // callbacks can touch views; bindUntilEvent(DESTROY) ends the subscription when the
        // activity is destroyed, so no callback runs against a finished screen.
        ApiService.pe.getOrderDetail(examCenterId,tcId,null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<OrderDetailBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<OrderDetailBean>() {
                               @Override
                               public void accept(@NonNull OrderDetailBean mdsResult) throws Exception {
                                   hiddenProgressDialog();
                                   if (mdsResult != null && mdsResult.isSuccess()) {
                                       // Only the first entry of the returned data list is
                                       // displayed.
                                       comboWriterData(mdsResult.getData().get(0));
                                   } else {
                                       ToastUtil.show(PEComboDetailActivity.this,mdsResult.getMessage());
                                   }
                               }
                           },new Consumer<Throwable>() {
                               @Override
                               public void accept(@NonNull Throwable e) throws Exception {
                                   hiddenProgressDialog();
                                   // Network or parsing failures close the progress dialog and
                                   // show a message derived from the throwable.
                                   ToastUtil.show(PEComboDetailActivity.this, APIErrorUtils.getMessage(e));
                               }
                           }
                );
    }

    private void comboWriterData(OrderDetailBean.DataBean bean) {
        // Kept so later code can reach the full entry after the views have been filled.
        this.bean = bean;
        // Uses the second comma-separated image URL, or the only one if there is just one. For
        // example "a.jpg,b.jpg" shows b.jpg.
        String[] imgUrls = bean.getImgUrl().split(",");
        iv_top_img.setImageURI(imgUrls[Math.min(1, imgUrls.length - 1)]);
        tv_top_name.setText(bean.getExamCompany());
        tv_top_intru.setText(bean.getPackAgeName());
        // The merchant title combines company and center, such as "Company(Center)", and bt_to_pay
        // later sends this rendered text as the order title.
        tv_merchant_title.setText(bean.getExamCompany()+"("+bean.getCenterName()+")");
        centerName = bean.getCenterName();
        tv_area.setText((bean.getAddress()));
        mobile = bean.getMobile();
        // The raw type code is kept for the order screen, while the view below gets a readable
        // label.
        sexType = bean.getType();
        // The discounted price is the amount shown for payment, and the order screen receives this
        // formatted text rather than the number.
        tv_pay_price.setText(NumberUtils.getShowDouble(bean.getDiscountPrice()));
        tv_pay_price_n2.setText(getString(R.string.pe_price_discount)+ NumberUtils.getShowDouble(bean.getPrice()));
        tv_menshi_price.setText("￥"+NumberUtils.getShowDouble(bean.getPrice()));
        tv_sell_total.setText("已售"+bean.getSoldNum()+"件");
        tv_combo_name.setText(bean.getPackAgeName()+" x1");
        tv_combo_content.setText(bean.getExamProcess());
        tv_combo_price.setText("￥"+NumberUtils.getShowDouble(bean.getDiscountPrice()));
        String startDate = bean.getStartDate();
        String endDate = bean.getEndDate();
        // The validity range is written only when both ends are non-empty, so otherwise tv_user_t1
        // keeps whatever text the layout gives it.
        if (!StringUtils.isTextEmpty(startDate) && !StringUtils.isTextEmpty(endDate)) {
            try {
                // Both strings are parsed before either is reassigned, so if either parse fails
                // both ends keep their raw form and the range is still shown.
                Date sDate = new SimpleDateFormat("yyyy-MM-dd").parse(startDate);
                Date eDate = new SimpleDateFormat("yyyy-MM-dd").parse(endDate);
                // Reformats each yyyy-MM-dd date into year, month and day marked with 年, 月 and 日,
                // joined below by 至.
                startDate = new SimpleDateFormat("yyyy年MM月dd日").format(sDate);
                endDate = new SimpleDateFormat("yyyy年MM月dd日").format(eDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            tv_user_t1.setText(startDate + "至" + endDate);
        }

        tv_user_content.setText(bean.getUseRule());
        tv_user_count.setText(bean.getUserCount());
        String type = bean.getType();
       // Switching on a null String would throw NullPointerException, so null is switched as an
       // empty string. Codes 1, 2 and 3 become male, female or unisex labels, and any other
       // non-empty code is shown as it came.
       switch (type == null ? "" : type){
           case "1": type = "男";
               break;
           case "2": type = "女";
               break;
           case "3": type = "男女通用";
               break;
       }
        if (StringUtils.isTextEmpty(type)){
            type ="";
        }
        tv_user_type.setText(type);
        tv_yuyue_tip.setText(bean.getYyInfo());
        tv_business_service.setText(bean.getShopTx());
        tv_reminder.setText(bean.getWxTx());

        // Longitude and latitude come from the jd and wd fields of the entry.
        lon = bean.getJd();
        lat = bean.getWd();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBackButton:
                finish();
                break;
            case R.id.bt_to_pay://立即购买
                StatisticsEventDao.insert(StatisticsEventEnum.TIJIANDINGDAN_GOUMAI_CLICK,this);
                // The order screen gets the ids plus values read back from the rendered views;
                // before the fetch finishes, centerName and sexType are null and the views hold
                // their layout defaults.
                Intent pay = new Intent(PEComboDetailActivity.this, PESubmitOrderActivity.class);
                pay.putExtra("examCenterId", examCenterId);//体检机构id
                pay.putExtra("tcId",tcId);
                pay.putExtra("orderTitle",tv_merchant_title.getText().toString().trim());
                pay.putExtra("hospital",centerName);
                pay.putExtra("hospital2",tv_top_name.getText().toString().trim());
                pay.putExtra("price",tv_pay_price.getText().toString().trim());
                // The quantity is fixed at one, matching the " x1" written after the package name.
                pay.putExtra("num","1");
                pay.putExtra("sexType",sexType);//体检人类型
                startActivity(pay);
                break;
            case R.id.rl_all_peclass://全部体检项
                Intent hintent =new Intent(PEComboDetailActivity.this, CommonH5Activity.class);
                // Builds the full item list page from the host constant with the package id as a
                // query parameter.
                hintent.putExtra("url", URLs.ANCHOR_HORST + "static/html/share/views/TJ_Package.html?tcId=" + tcId);
                hintent.putExtra("nextTitle", "全部体检项");
                hintent.putExtra("isShare", false);
                startActivity(hintent);
                break;
            case R.id.iv_longitude://机构地址
                Intent intent5 =new Intent(PEComboDetailActivity.this,PECenterDetailActivity.class);
                intent5.putExtra("examCenterId", examCenterId);
                // With CLEAR_TOP, if a center detail screen is already in the task, the activities
                // above it are cleared and that instance is brought forward instead of stacking a
                // new one.
                intent5.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent5);
                break;
            case R.id.iv_pe_phone://商家电话
                // Uses the phone number stored by comboWriterData, which is still null if the
                // fetch has not succeeded.
                StringUtils.showCallPhoneDialog(this, mobile,getString(R.string.button_cancel), getString(R.string.pe_call_sure));
                break;
            case R.id.titleRightButton://用户须知
                PopupNoticeForUse menuWindow = new PopupNoticeForUse(this);
                // The usage-notice popup is centered over the screen's root layout with no offset.
                menuWindow.showAtLocation((View) findViewById(R.id.pe_order_detail_pop), Gravity.CENTER, 0, 0);
                break;
        }
    }
}
