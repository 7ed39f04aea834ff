/*
 * Shows the health-test menu and routes each tapped row to its test. The eye, flexibility and
 * punch rows always open their own activity. The rl_shcs row first needs a network connection and
 * then a stored login value. Without a login it opens LoginTabsActivity, and otherwise it asks
 * HealthTestInteractorImpl for getChoseHealthAssess.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.content.Intent;
import android.view.View;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.impl.HealthTestInteractorImpl;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;

public class HealthTestMainActivity extends BaseSearchActivity implements View.OnClickListener,
        TopBar.onLeftButtonClickListener {

    private TopBar topBar;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_health_test;
    }

    @Override
    protected void initViewsAndEvents() {
        initView();
    }

    private void initView() {
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("健康测试", R.drawable.back, this);

        // A single click handler serves all four rows, and onClick tells them apart by view id.
        findView(R.id.rl_shcs).setOnClickListener(this);
        // 眼健康
        findView(R.id.rl_eye).setOnClickListener(this);
        // 柔韧性
        findView(R.id.rl_flexibility).setOnClickListener(this);
        // 摇一摇
        findView(R.id.rl_shakehand).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_shcs:
                // 未登录时先跳转登录页
                String lv = GlobalUtil.sharedPreferencesRead(this,
                        "login_val");
                // The network check comes before the login check, so an offline user sees the
                // network toast whether or not they are logged in.
                if (SystemUtil.checkNet(this)) {
                    // A null or empty stored login_val counts as not logged in.
                    if ((lv == null || "".equals(lv))) {
                        Intent intent = new Intent(this,
                                LoginTabsActivity.class);
                        // The isMyActivity extra is set to true for the login screen to read.
                        intent.putExtra("isMyActivity", true);
                        startActivity(intent);
                    }else{
                        // A new interactor is created on each tap and given this activity as its
                        // context.
                        HealthTestInteractorImpl healthTestInteractor = new HealthTestInteractorImpl(this);

                        healthTestInteractor.getChoseHealthAssess();
                    }
                } else {
                    ToastUtil.show(this, "网络异常，请检查网络!");
                }
                break;
            case R.id.rl_eye:
                // 眼健康测试
                startActivity(new Intent(this, HealthEyesightMainActivity.class));
                break;
            case R.id.rl_flexibility:
                // 柔韧性测试
                startActivity(new Intent(this, HealthFlexibilityMainActivity.class));
                break;
            case R.id.rl_shakehand:
                // 挥拳测试
                startActivity(new Intent(this, HealthShakeHandMainTestActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }

}
