/*
 * Shows the report for a finished punch or flexibility test. It takes the result strings and the
 * test type from the launching Intent and draws the score as a CircleRoundBar arc with the score
 * text. It also shows the second result entry and the current test time, and offers share and
 * retry buttons. Retry simply closes the screen and returns to the previous one.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.widgets.CircleRoundBar;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.utils.HealthTestUtils;

import java.util.ArrayList;

public class HealthTestResultActivity extends BaseSearchActivity implements
        TopBar.onLeftButtonClickListener, View.OnClickListener {

    // TopBar
    private TopBar topBar;
    // 接收上个页面传进来的数据
    private ArrayList<String> tempResult;
    // 测试结果页面
    private RelativeLayout rl_root_view;
    // key标记
    private final String HEALTH_RESULT = "HEALTH_RESULT";
    // key标记，标记测试类型
    private String TEST_TYPE = "TEST_TYPE";
    // 测试类型 1:挥拳测试，2:柔韧性测试
    private int test_type = 0;
    // 圆弧（仪表盘）
    private CircleRoundBar circleBar;
    private float score;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_health_result;
    }

    @Override
    protected void initViewsAndEvents() {
        // The results list must hold at least two entries: index 0 is the score text, and index 1
        // is the text for tv_2. A missing extra or a shorter list makes initView throw.
        tempResult = getIntent().getStringArrayListExtra(HEALTH_RESULT);// 接收上个页面传进来的数据
        // When the extra is absent the type defaults to 0, which leaves the top bar title unset.
        test_type = getIntent().getIntExtra(TEST_TYPE, 0);
        initView();
    }

    private void initView() {
        // 头部
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setBackgroundResource(R.color.health_bg);
        // Only types 1 and 2 set a title and a back button. Any other value falls to default and
        // sets neither.
        switch (test_type) {
            case 1:// 1:挥拳测试
                topBar.setTitleAndLeftButton("挥拳测试报告", R.drawable.back1, this);
                break;
            case 2:// 2:柔韧性测试
                topBar.setTitleAndLeftButton("柔韧性测试报告", R.drawable.back1, this);
                break;
            default:
                break;
        }
        TextView tv_title = topBar.getmTitle();
        tv_title.setTextColor(getResources().getColor(R.color.white));
        // 测试结果页面
        rl_root_view = (RelativeLayout) findView(R.id.rl_root_view);
        // 分享
        findView(R.id.tv_share).setOnClickListener(this);
        int test_type = getIntent().getIntExtra(this.TEST_TYPE, 0);
        // 圆弧（仪表盘）
        circleBar = (CircleRoundBar) findView(R.id.circle);


        TextView tv_2 = (TextView) findView(R.id.tv_2);
        TextView tv_3 = (TextView) findView(R.id.tv_3);

        tv_3.setText(HealthTestUtils.healthTestTime());
        tv_2.setText(tempResult.get(1));
        // 每1%对应的角度，得分乘以该值即为圆弧扫过的角度
        float anglePer = 360 / 100.0f;
        score = Conv.NI(tempResult.get(0)) * anglePer;
        circleBar.setSweepAngle(score);
        // 静态文本显示
        circleBar.setText(tempResult.get(0));
        // 再测一次
        findView(R.id.tv_again).setOnClickListener(this);
    }

    @Override
    public void onLeftButtonClick() {
        this.finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_again:// 再测一次
                finish();
                break;
            case R.id.tv_share:// 分享
                // Shares the result layout view together with the score text and the test type
                // read in initViewsAndEvents.
                HealthTestUtils.healthTestShare(this, rl_root_view, tempResult.get(0), "", test_type, "");
                break;
            default:
                break;
        }
    }
}
