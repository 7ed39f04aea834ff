/*
 * Collects a refund request for one order and submits it to the server. The order number, type,
 * amount, payment method and a video flag arrive as Intent extras, and the user picks a refund
 * type and a reason from a picker popup. Opening a picker sets pickerIndex and rebuilds the
 * label-to-code map. popupWindowBack later reads both to turn the chosen label into the numeric
 * code that doRefundApplication sends, so neither may change between opening the picker and its
 * callback. On success a list-refresh event is posted and the details screen opens; a rejected
 * request or an error shows a message and closes the screen.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.eventbus.event.VideoOrderListRefreshEvent;
import com.garneno.hol.android.jkda.common.utils.BitmapUtil;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.refund.GetRefundApplicationBean;
import com.garneno.hol.android.jkda.data.bean.refund.RefundApplicationResultBean;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListen;
import com.garneno.hol.android.jkda.widget.popupwindow.PickerPopuwindow;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 申请退款
 */
public class ChargebackActivity extends BaseSearchActivity implements PopupWindowListen, TopBar.onLeftButtonClickListener, View.OnClickListener, View.OnLayoutChangeListener {
    private Context context;
    /**
     * 0 while the refund-type picker is open and 1 for the reason picker; it picks both the
     * TextView that receives the label and which code field popupWindowBack fills.
     */
    private int pickerIndex=0;//点击时是第几个
    /**
     * Filled in initViewsAndEvents in a fixed order, type first and reason second, so that
     * pickerIndex 0 and 1 index the right TextView.
     */
    private List<TextView> resultTextViewList=new ArrayList<>();
    private RelativeLayout refundType;
    private RelativeLayout refundReason;
    private TextView tvRefundAmount;
    private TextView tvRefundType;
    private TextView tvRefundReason;
    private TextView tv_submit;
    /**
     * Rebuilt on every picker opening. LinkedHashMap keeps insertion order, so the picker rows
     * appear in the order the entries are put, and each value is the base code for that label.
     */
    private Map<String,Integer> map;
    private String orderNum;
    private String orderType;
    private String refundMoney;
    private EditText tvRefundInstructions;
    /**
     * Set only in popupWindowBack, at the same time as the type label text, so the label check in
     * checkInput stands in for checking that this has a value.
     */
    private Integer retTypeValue;

    /**
     * 用于区分：当前是哪一个退款接口
      */
    private int from=0;

    /**退款原因*/
    private Integer refundReasonType;

    private TopBar topBar;

    private ScrollView sv1;
    /**
     * When true and from is 0, the single type option gets a different label and its code is
     * shifted by 2.
     */
    private Boolean isjjkvideo;
    private int payment;
    /**
     * Kept so onDestroy can dispose the pending submission and stop its callbacks from running on
     * a destroyed activity.
     */
    private Disposable refundDisposable;

    /**
     * 获取性布局文件
     */
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_chargeback;
    }

    /**
     * 初始化布局文件
     */
    @Override
    protected void initViewsAndEvents() {
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("退款", R.drawable.back, this);

        // 0, 1 or another value (2 is handled specially); it selects the picker options, the
        // service name and the reason coding, and it is passed on to the details screen.
        from=getIntent().getIntExtra("charge_back_from",0);

        tvRefundAmount = (TextView)findViewById(R.id.tv_3);
        tvRefundInstructions = (EditText)findViewById(R.id.ed_content);
        refundType = (RelativeLayout) findViewById(R.id.rl_2);
        refundReason = (RelativeLayout) findViewById(R.id.rl_3);
        tvRefundAmount = (TextView) findViewById(R.id.tv_3);
        tvRefundType = (TextView)findViewById(R.id.tv_31);
        tvRefundReason = (TextView)findViewById(R.id.tv_32);
        tv_submit = (TextView)findViewById(R.id.tv_submit);

        /**退款所需数据*/
        orderNum =getIntent().getStringExtra("orderId");
        orderType = getIntent().getStringExtra("orderType");
        refundMoney = getIntent().getStringExtra("refundMoney");
        // Defaults to -1 when the extra is absent, and is then sent as "-1".
        payment = getIntent().getIntExtra("payment",-1);
        isjjkvideo = getIntent().getBooleanExtra("isjjkvideo",false);


        tvRefundAmount.setText(refundMoney);

        refundType.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        refundReason.setOnClickListener(this);
        // The add order is what ties index 0 to the type and index 1 to the reason.
        resultTextViewList.add(tvRefundType);
        resultTextViewList.add(tvRefundReason);

        tvRefundInstructions.clearFocus();

        // Example: on a 1920-pixel-high display the threshold is 640, so only a layout shrink of
        // more than 640 pixels counts as the keyboard opening.
        screenHeight=getWindowManager().getDefaultDisplay().getHeight();//屏幕高度
        keyHeight=screenHeight/3;//弹起高度为屏幕高度的1/3


        sv1=(ScrollView) findViewById(R.id.sv1);
        // Scroll view layout changes are used to detect the soft keyboard, which
        // SOFT_INPUT_ADJUST_RESIZE above makes shrink the window.
        sv1.addOnLayoutChangeListener(this);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved for the network callbacks, which use it for toasts.
        context = this;
    }

    @Override
    protected void onDestroy() {
        if (refundDisposable != null) {
            refundDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit://退款提交
                // Submits only when both the type and the reason labels are filled in; the
                // instructions text may be empty.
                if (checkInput()) {
                    doRefundApplication();
                }
                break;
            case R.id.rl_2://退款类型
                pickerIndex=0;
                showFundTypePopUpWindow();
                break;
            case R.id.rl_3://退款原因
                pickerIndex=1;
                showFundTypePopUpWindow();
                break;
            default:
                break;
        }
    }

    private boolean checkInput() {
        // TextUtils.isEmpty treats both null and "" as empty.
        if (TextUtils.isEmpty(tvRefundType.getText())) {
            ToastUtil.show(this, "请选择退款类型");
            return false;
        }
        if (TextUtils.isEmpty(tvRefundReason.getText())) {
            ToastUtil.show(this, "请选择退款原因");
            return false;
        }
        return true;
    }

    // 提交申请退款
    private void doRefundApplication() {
        GetRefundApplicationBean param = new GetRefundApplicationBean();
        // The account comes from shared preferences, not from the Intent.
        String user = GlobalUtil.sharedPreferencesRead(ChargebackActivity.this, "healthAccount");
        param.setHealthAccount(user);
        param.setOrderNum(orderNum);
        param.setOrderType(orderType + "");
        param.setRefundReason(refundReasonType + "");
        param.setRefundMoney(refundMoney);
        String reason = tvRefundInstructions.getText().toString();
        param.setRefundDes(reason);
        param.setRefundType(retTypeValue + "");
        param.setTotalMoney(refundMoney);
        param.setPayType(payment +"");
        // from values 0 and 2 use serviceName_998; every other value uses serviceName_hys.
        String jkdaServiceNameStr = (from == 0 || from == 2 ) ? getResources().getString(R.string.serviceName_998):getResources().getString(R.string.serviceName_hys);
        param.setServiceName(jkdaServiceNameStr);

        // The request runs on the IO scheduler, and both callbacks run on the main thread so they
        // can touch views and start activities.
        refundDisposable = ApiService.refund.refundApplicationSend(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RefundApplicationResultBean>() {
                    @Override
                    public void accept(@NonNull RefundApplicationResultBean baseResult) throws Exception {
                        if(baseResult.isSuccess()){
                            // Posted before the details screen opens so that subscribed order
                            // lists reload with the new refund state.
                            EventBus.getDefault().post(new VideoOrderListRefreshEvent());

                            ToastUtil.show(context, "申请退款成功");
                            Intent intent = new Intent(ChargebackActivity.this,ChargebackDetailsActivity.class);
                            // The details screen reads these same two extras to fetch the record
                            // and to choose its reason labels.
                            intent.putExtra("charge_back_from",from);
                            intent.putExtra("orderId",orderNum);
                            startActivity(intent);
                            ChargebackActivity.this.finish();
                        } else {
                            // A rejected request still closes the form, so the user has to reopen
                            // it to try again.
                            ToastUtil.show(context, baseResult.getMessage());
                            ChargebackActivity.this.finish();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ToastUtil.show(context,throwable.getMessage());
                        ChargebackActivity.this.finish();

                    }
                });
    }


    private void showFundTypePopUpWindow() {
        List<List<String>> controllist = new ArrayList<List<String>>();
        List<String> item1List = new ArrayList<String>();
        List<Integer> IntegerList = new ArrayList<Integer>();
        // A fresh map each time, so the map always holds only the options of the picker that is
        // currently open.
        map = new LinkedHashMap<String,Integer>();//Map存储退款类型及Value值

        // Type options: from 0 gives one option whose label depends on isjjkvideo, from 1 gives
        // two, and any other from gives one; each starts at code 0.
        if(pickerIndex == 0){
            if (from==0){
                if(!isjjkvideo){
                    map.put("仅退款", 0);
                }else{
                    map.put("仅退视频一次", 0);
                }

            }else if(from==1){
                map.put("仅退款", 0);
                map.put("退款并退货", 1);
            }else {
                map.put("仅退款", 0);
            }
        }else{
            // Reason options: from 0 gives three, from 1 gives eight, and any other from gives
            // one, numbered from 0 in display order.
            if (from==0){
                map.put(getResources().getString(R.string.video_refundReason1), 0);
                map.put(getResources().getString(R.string.video_refundReason2), 1);
                map.put(getResources().getString(R.string.video_refundReason3), 2);
            }else if(from==1){
                map.put(getResources().getString(R.string.hys_refundReason1), 0);
                map.put(getResources().getString(R.string.hys_refundReason2), 1);
                map.put(getResources().getString(R.string.hys_refundReason3), 2);
                map.put(getResources().getString(R.string.hys_refundReason4), 3);
                map.put(getResources().getString(R.string.hys_refundReason5), 4);
                map.put(getResources().getString(R.string.hys_refundReason6), 5);
                map.put(getResources().getString(R.string.hys_refundReason7), 6);
                map.put(getResources().getString(R.string.hys_refundReason8), 7);
            }else {
                map.put(getResources().getString(R.string.cy_refundReason1), 0);
            }
        }

        // The two lists are filled in step, so position i in both refers to the same option.
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            item1List.add(entry.getKey());
            IntegerList.add(entry.getValue());
        }

        controllist.add(item1List);

        // Dims the activity to half opacity while the picker is shown.
        BitmapUtil.backgroundAlpha(0.5f,ChargebackActivity.this);

        // Both pickers are anchored on the refund-type row. The activity is passed in, and as a
        // PopupWindowListen it gets the choice through popupWindowBack.
        PickerPopuwindow pickerPopuwindow = new PickerPopuwindow(ChargebackActivity.this, refundType, ChargebackActivity.this, null, controllist,IntegerList);
        pickerPopuwindow.setTitle(pickerIndex == 1 ? "退款原因" : "退款类型");
    }

    @Override
    public void onLeftButtonClick() {
        // The top bar back button only closes the screen; nothing typed is saved.
        goBack();
    }

    private void goBack() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // goBack finishes the activity, and the key is then still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 点击的是返回键
            goBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void popupWindowBack(int submitId, Object item) {
        switch (submitId) {
            case R.id.submit:
                // The trimmed label is both shown and used as the key to look up its code in map.
                String result=((String) item).trim();
                if(pickerIndex>=0&&pickerIndex<2){
                    resultTextViewList.get(pickerIndex).setText(result);
                }

                // The type code is the map value, 0 or 1, except for from 0 with isjjkvideo set.
                if(pickerIndex == 0){
                    if (from==0){
                        if(!isjjkvideo){
                            retTypeValue = map.get(result);
                        }else{
                            // The single video option maps to 0 and is sent as 2. The details
                            // screen shows its video label for any type other than 0 or 1.
                            retTypeValue = map.get(result) + 2 ;
                        }

                    }else{
                        retTypeValue = map.get(result);
                    }
                }else if(pickerIndex == 1){
                    // The details screen accepts both 1 and 9 for from 2.
                    if (from == 2) {//from为2时退款原因固定传9
                        refundReasonType = 9;
                    } else {
                        // Reason codes are sent 1-based. For example, the third video reason has
                        // map value 2 and is sent as 3, which the details screen maps back to
                        // video_refundReason3.
                        refundReasonType = map.get(result) + 1;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Both values are set in initViewsAndEvents; onLayoutChange only compares against keyHeight.
     */
    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0; //软件盘弹起后所占高度阀值

    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // 现在认为只要控件将Activity向上推的高度超过了1/3屏幕高，就认为软键盘弹起
        if(oldBottom != 0 && bottom != 0 &&(oldBottom - bottom > keyHeight)){
            // The layout bottom dropped by more than keyHeight, for example from 1800 to 1100 with
            // a 640 threshold, so the keyboard is taken as open and the view scrolls to the end to
            // keep the lower fields in sight.
            sv1.fullScroll(ScrollView.FOCUS_DOWN);

        }else if(oldBottom != 0 && bottom != 0 &&(bottom - oldBottom > keyHeight)){
        }
    }
}
