/*
 * Shows a lifestyle assessment for one health account: a flow of lifestyle states, a list of
 * lifestyle items, a score with a coloured dashed progress ring, and a result text.
 * initViewsAndEvents finds the views, resolves the account and starts the task, and the task
 * callback fills every view. The scroll view holding the results is made visible only on a success
 * code of 1. Other codes show the server message, and a request failure shows a fixed toast.
 */
package com.garneno.hol.android.jkda.ui.report.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.task.LifeStyleEstTask;
import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.LifeStyle;
import com.garneno.hol.android.jkda.common.bean.LifeStyleEstBean;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.widgets.DashedCircularProgress;
import com.garneno.hol.android.jkda.ui.report.adapter.LifeStatesAdapter;
import com.garneno.hol.android.jkda.ui.report.adapter.LifeStyleStatesAdapter;
import com.garneno.hol.android.jkda.ui.report.base.BaseReportActivity;
import com.garneno.hol.android.jkda.widget.FlowLayout;

import java.util.List;

import org.json.JSONException;

/**
 * 生活方式评估页面
 *
 */
public class LifeStyleEstActivity extends BaseReportActivity implements View.OnClickListener, TopBar.onLeftButtonClickListener {

    private TopBar topBar;
    private FlowLayout fl_lifestate;
    private TextView tv_score;
    private TextView tv_score_text;
    private TextView tv_score_unit;

    private DashedCircularProgress score_process;
    private List<String> lifeStates;
    private List<LifeStyle> lifeStyles;
    private LifeStatesAdapter lifeStatesAdapter;
    private LifeStyleStatesAdapter lifeStyleStatesAdapter;
    private ListView lv_styleListView;
    /**
     * Account whose assessment is fetched; it is set once in initViewsAndEvents before the task
     * runs.
     */
    private String healthAccount;
    private ImageView img_gotoTop;
    private ScrollView lifestyle_scrollview;

    private LifeStyleEstTask lifeStyleEstTask = new LifeStyleEstTask(this,new HttpCallback<LifeStyleEstBean>() {
        @Override
        public void success(LifeStyleEstBean result) {
            // A null result is ignored without any message.
            if(result != null) {
                if(result.getSuccess() == 1) {
                    lifestyle_scrollview.setVisibility(View.VISIBLE);
                    lifeStates = result.getLifeStyleState();
                    // An empty score string counts as 0; any other value is parsed as an integer.
                    int score = Integer.parseInt("".equals(result.getLiftScore()) ? "0" :result.getLiftScore());
                    lifeStyles = result.getLifeStyle();
                    String lifeResult = result.getLiftResult();
                    // Each adapter is built only on the first response that carries its list.
                    // Later responses don't rebuild them.
                    if(lifeStates != null && lifeStatesAdapter == null) {
                        lifeStatesAdapter = new LifeStatesAdapter(lifeStates, fl_lifestate);
                        lifeStatesAdapter.loadView();
                    }
                    if(lifeStyles != null && lifeStyleStatesAdapter == null) {
                        lifeStyleStatesAdapter = new LifeStyleStatesAdapter(LifeStyleEstActivity.this, lifeStyles);
                        lv_styleListView.setAdapter(lifeStyleStatesAdapter);
                    }
                    // The score and unit text share one colour chosen by band: up to 30, 31 to 60,
                    // 61 to 80, and above 80. For example, 75 falls in the third band.
                    score_process.setValue(score);
                    if (score <= 30) {
                        tv_score.setTextColor(Color.parseColor("#F27E17"));
                        tv_score_unit.setTextColor(Color.parseColor("#F27E17"));
                    }else if (score <= 60) {
                        tv_score.setTextColor(Color.parseColor("#F0D41B"));
                        tv_score_unit.setTextColor(Color.parseColor("#F0D41B"));
                    }else if (score <= 80) {
                        tv_score.setTextColor(Color.parseColor("#86BF22"));
                        tv_score_unit.setTextColor(Color.parseColor("#86BF22"));
                    }else {
                        tv_score.setTextColor(Color.parseColor("#22BF64"));
                        tv_score_unit.setTextColor(Color.parseColor("#22BF64"));
                    }
                    tv_score.setText(score+"");

                    // Six leading spaces indent the result text like a paragraph.
                    tv_score_text.setText("      " + lifeResult);
                }else {
                    ToastUtil.show(LifeStyleEstActivity.this, result.getMsg());
                }
            }
        }

        @Override
        public void fail(Exception error) {
            ToastUtil.show(LifeStyleEstActivity.this, "获取生活方式评估失败，请稍后重试");
        }
    }, LifeStyleEstBean.class);


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.health_report_lifestyle_assessment;
    }

    @Override
    protected void initViewsAndEvents() {
        topBar = (TopBar)findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("生活方式评估",R.drawable.back,this);
        fl_lifestate = (FlowLayout)findView(R.id.fl_lifestate);
        tv_score = (TextView)findView(R.id.tv_score);
        lv_styleListView = (ListView)findView(R.id.lv_lifestates);
        img_gotoTop = (ImageView)findView(R.id.img_gotoTop);
        img_gotoTop.setOnClickListener(this);
        lifestyle_scrollview = (ScrollView)findView(R.id.lifestyle_scrollview);
        tv_score_text = (TextView)findView(R.id.tv_score_text);
        score_process = (DashedCircularProgress)findView(R.id.score_process);
        tv_score_unit = (TextView)findView(R.id.tv_score_unit);

        // A non-empty reportHealthAccount extra takes precedence; otherwise the account from the
        // stored identity is used.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null && !StringUtils.isEmpty(bundle.getString("reportHealthAccount"))) {
            healthAccount = bundle.getString("reportHealthAccount");
        } else {
            IdentityBean identityBean = PreferenceHelper.load(this,IdentityBean.class);
            healthAccount = identityBean.getHealthAccount();
        }

        lifeStyleEstTask.setHealthAccount(healthAccount);
        // Only DatabaseException and JSONException are caught, and they are just printed, with no
        // toast.
        try {
            lifeStyleEstTask.run();
        } catch (DatabaseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_gotoTop:
                // Smoothly scrolls the results back to the top.
                lifestyle_scrollview.smoothScrollTo(0,0);
                break;
        }
    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }
}
