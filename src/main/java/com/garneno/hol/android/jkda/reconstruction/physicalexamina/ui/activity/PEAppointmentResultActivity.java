/*
 * Screen with a top bar and two actions. One action closes the screen. The other opens
 * PEOrderDetailActivity and passes on the extras this activity was started with. The top bar's
 * left button and the hardware back key both go through back(), which finishes the activity.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.butterknife.base.JZTActivityWithLogin;
import com.garneno.hol.android.jkda.common.widget.TopBar;

public class PEAppointmentResultActivity extends JZTActivityWithLogin implements TopBar.onLeftButtonClickListener {

    @BindView(R.id.common_search_topbar)
    TopBar topBar;
    @BindView(R.id.tv_complete)
    TextView tv_complete;
    @BindView(R.id.tv_pe_order_detail)
    TextView tv_pe_order_detail;

    @Override
    protected int getContentViewResId() {
        return R.layout.act_pe_appointment_result;
    }

    @Override
    protected void init() {

        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton(getString(R.string.pe_order_result), R.drawable.back, this);

    }

    @OnClick(R.id.tv_complete)
    void complete() {
        finish();
    }

    @OnClick(R.id.tv_pe_order_detail)
    void orderDetail() {
        Intent intent = new Intent(this, PEOrderDetailActivity.class);
        // Copies the extras this activity was started with, so the detail screen receives the same
        // data.
        intent.putExtras(getIntent().getExtras());
        // If a PEOrderDetailActivity is already in this task, the activities above it are cleared
        // before it is shown.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onLeftButtonClick() {
        back();
    }
    private void back() {
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // The back key is consumed by returning true, so the default back handling does not run as
        // well. Every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();//按返回键的操作
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }


}
