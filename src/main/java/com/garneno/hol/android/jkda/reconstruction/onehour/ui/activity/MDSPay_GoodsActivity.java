/*
 * Shows a list of either payment methods or pickup methods, chosen by the MDS_SHOW_TYPE intent
 * extra, and returns the tapped entry to the caller. init reads the mode and sets the top bar
 * title. It passes the mode, the PrepareCartData from the intent and the already-chosen id to
 * MDSPay_GoodsAdapter. A tap wraps the adapter's item into a result Intent and finishes. The
 * caller tells the two kinds of result apart by the result code, 777 for a Payment and 888 for a
 * Shipping, not by the request code.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.butterknife.base.JZTActivityWithLogin;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.data.bean.onehour.Payment;
import com.garneno.hol.android.jkda.data.bean.onehour.PrepareCartData;
import com.garneno.hol.android.jkda.data.bean.onehour.Shipping;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.adapter.MDSPay_GoodsAdapter;

import java.util.List;

/**
 * Description: 支付方式/提货方式页面
 */

public class MDSPay_GoodsActivity extends JZTActivityWithLogin implements TopBar.onLeftButtonClickListener {
    @BindView(R.id.lv)
    ListView lv;

    /**
     * Any value other than 0 gets the pickup title, but only 0 and 1 produce a result on tap.
     */
    int mds_show_type = 0;// 0-支付方式 1-提货方式
    private TopBar topBar;
    private PrepareCartData data;
    private final int pay_resultCode = 777;//支付方式结果
    private final int goods_resultCode = 888;//提货方式结果
    public static final String MDS_SHOW_TYPE = "MDS_SHOW_TYPE";
    public static final String PAYMENT = "PAYMENT";
    public static final String SHIPPING = "SHIPPING";
    private List<Payment> paymentList;
    private List<Shipping> shippingList;
    /**
     * Replaced in init by the CHOOISE_ID extra, which is null when the caller sends none.
     */
    private String chooise_id = "";

    @Override
    protected int getContentViewResId() {
        return R.layout.mds_pay_goods_activity;
    }

    @Override
    protected void init() {
        mds_show_type = getIntent().getIntExtra(MDS_SHOW_TYPE, 0);
        topBar = (TopBar) findViewById(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        if (mds_show_type == 0) {
            topBar.setTitleAndLeftButton("支付方式", R.drawable.back, this);
        } else {
            topBar.setTitleAndLeftButton("提货方式", R.drawable.back, this);
        }

        chooise_id = getIntent().getStringExtra("CHOOISE_ID");
        data = (PrepareCartData) getIntent().getSerializableExtra("MDSPAY_GOODSACTIVITY");
        MDSPay_GoodsAdapter adapter = new MDSPay_GoodsAdapter(this, mds_show_type, data,chooise_id);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The adapter item is cast by mode, so the adapter must serve Payment objects in
                // mode 0 and Shipping objects in mode 1, or the cast throws.
                if (mds_show_type == 0) {
                    Payment payment = (Payment) parent.getAdapter().getItem(position);
                    Intent intent = new Intent();
                    intent.putExtra(PAYMENT, payment);
                    setResult(pay_resultCode, intent);
                } else if (1 == mds_show_type) {
                    Shipping shipping = (Shipping) parent.getAdapter().getItem(position);
                    Intent intent = new Intent();
                    intent.putExtra(SHIPPING, shipping);
                    setResult(goods_resultCode, intent);
                }
                // Runs for every tap; with a mode other than 0 or 1 no result is set and the
                // screen just closes.
                finish();
            }
        });
    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }
}
