/*
 * Runs the punch (挥拳) test screen: it sets up the top bar and the start, count and time views,
 * then hands all of them to a HealthTestOnclickListener built with a HealthShakeHandListener,
 * which handles the start button's clicks. The activity itself only sets the starting visibility
 * of the views and, in onPause, puts the screen back to that state. It also cancels the two
 * countdown objects and stops the shake listener that it reads back from the click listener.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.listener.impl.HealthShakeHandListener;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.listener.impl.HealthTestOnclickListener;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.listener.impl.ShakeListener;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.utils.HealthTestTime3Count;
import com.garneno.hol.android.jkda.utils.HealthTestTimeCount;

public class HealthShakeHandMainTestActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener {
    // TopBar
    private TopBar topBar;
    // 测试按钮
    private TextView tv_start_test;

    /**
     * Kept as a field so onPause can reach, through its getters, the countdowns and the shake
     * listener that the test uses.
     */
    private HealthTestOnclickListener healthTestOnclickListener;

    private TextView tv_time;

    private FrameLayout fr_time;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_health_shake_hand;
    }

    @Override
    protected void initViewsAndEvents() {
        initview();
    }

    /**
     * 初始化视图组件
     */
    private void initview() {
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setBackgroundResource(R.color.health_bg);
        topBar.setTitleAndLeftButton("挥拳测试", R.drawable.back1, this);
        TextView tv_title = topBar.getmTitle();
        tv_title.setTextColor(getResources().getColor(R.color.white));
        TextView tv_num = (TextView) findView(R.id.tv_num);
        tv_start_test = (TextView) findView(R.id.tv_start_test);
        tv_time = (TextView) findView(R.id.tv_time);
        fr_time = (FrameLayout) findView(R.id.fr_time);

        // The count text is drawn with fake bold and starts hidden, the start button shows, and
        // the time text is INVISIBLE rather than GONE, so it keeps its layout space while empty.
        tv_num.getPaint().setFakeBoldText(true);
        tv_num.setVisibility(View.GONE);
        tv_start_test.setVisibility(View.VISIBLE);
        tv_time.setVisibility(View.INVISIBLE);
        // The same views are passed to the click listener, which changes them while a test runs.
        healthTestOnclickListener = new HealthTestOnclickListener(this, fr_time, tv_start_test, tv_time, tv_num, new HealthShakeHandListener());
        tv_start_test.setOnClickListener(healthTestOnclickListener);

    }

    @Override
    public void onLeftButtonClick() {
        this.finish();
    }

    @Override
    protected void onPause() {
        // Restores the pre-test layout, so returning to the screen shows the start button again
        // instead of a half-finished test.
        super.onPause();
        tv_start_test.setVisibility(View.VISIBLE);
        fr_time.setVisibility(View.GONE);
        tv_time.setVisibility(View.INVISIBLE);
        tv_time.setText("");
        // Each getter may return null, so every object is checked before it is cancelled or
        // stopped.
        HealthTestTime3Count healthTestTime3Count = healthTestOnclickListener.getHealthTestTime3Count();
        if (healthTestTime3Count != null) {
            healthTestTime3Count.cancel();
        }
        HealthTestTimeCount healthTestTimeCount = healthTestOnclickListener.getHealthTestTimeCount();
        if (healthTestTimeCount != null) {
            healthTestTimeCount.cancel();
        }
        ShakeListener shakeListener = healthTestOnclickListener.getmShakeListener();
        if (shakeListener != null) {
            shakeListener.stop();
        }
    }
}
