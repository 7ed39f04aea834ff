/*
 * The instruction step of the eyesight test: it shows which eye to cover and then starts the chart
 * screen. The LEFT_EYE extra, false when absent, chooses the picture and the instruction text.
 * When the start text is tapped, the flag is passed unchanged to HealthEyesight3MainActivity and
 * this screen finishes, so pressing back does not return to it.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;

public class HealthEyesight2MainActivity extends BaseSearchActivity implements View.OnClickListener, TopBar.onLeftButtonClickListener {

    private TopBar topBar;
    private Boolean left_eye;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_health_eyesight2;
    }

    @Override
    protected void initViewsAndEvents() {
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setBackgroundResource(R.color.health_bg);
        topBar.setTitleAndLeftButton("视力测试", R.drawable.back1, this);
        TextView tv_title = topBar.getmTitle();
        tv_title.setTextColor(getResources().getColor(R.color.white));
        // getExtras() is used directly, so this screen must be started with an extras bundle.
        left_eye = getIntent().getExtras().getBoolean("LEFT_EYE", false);
        TextView tv_start_test = (TextView) findView(R.id.tv_start_test);
        TextView tv_describle = (TextView) findView(R.id.tv_describle);
        ImageView iv_someone = (ImageView) findView(R.id.iv_someone);
        iv_someone.setBackgroundResource(left_eye ? R.drawable.sl_yy_03 : R.drawable.sl_zy_03);
        tv_describle.setText(left_eye ? getStr(R.string.close_left_eye) : getStr(R.string.close_right_eye));
        tv_start_test.setOnClickListener(this);
    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }

    /**
     * Only tv_start_test registers this listener, so any click that arrives here starts the test.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, HealthEyesight3MainActivity.class);
        intent.putExtra("LEFT_EYE", left_eye);
        startActivity(intent);
        finish();
    }
}
