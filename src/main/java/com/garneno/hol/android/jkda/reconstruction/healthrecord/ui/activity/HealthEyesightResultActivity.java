/*
 * Shows a saved eyesight test report. During view setup it reads a JSON string from shared
 * preferences under the key in HEALHT_EYE and turns it into a HealthEyeBean with Gson. It then
 * fills in the left and right eye values, their messages, a summary sentence and a time string
 * from HealthTestUtils. The same bean later supplies the share text, and the again button and the
 * back button both finish the screen.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.bean.HealthEyeBean;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.utils.HealthTestUtils;

/**
 * FileName: HealthEyesightResultActivity
 * Profile: 视力测试结果界面
 */
public class HealthEyesightResultActivity extends BaseSearchActivity implements View.OnClickListener, TopBar.onLeftButtonClickListener {
    private TopBar topBar;
    private LinearLayout ll_root_view;
    private HealthEyeBean healthEyeBean;
    /**
     * Created in the constructor, so it is ready before initViewsAndEvents runs.
     */
    private Gson gson; //转换类
    private String HEALHT_EYE = "HEALHT_EYE";

    public HealthEyesightResultActivity() {
        gson = new Gson();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_health_eyesight_result;
    }

    @Override
    protected void initViewsAndEvents() {
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setBackgroundResource(R.color.health_bg);
        topBar.setTitleAndLeftButton("视力测试报告", R.drawable.back1, this);
        TextView tv_title = topBar.getmTitle();
        tv_title.setTextColor(getResources().getColor(R.color.white));

        //获取测试结果
        String getHealthStr = GlobalUtil.sharedPreferencesRead(this, HEALHT_EYE);
        // A result must already be stored under this key, because every later use of healthEyeBean
        // in this class dereferences it without a check.
        healthEyeBean = gson.fromJson(getHealthStr, new TypeToken<HealthEyeBean>() {
        }.getType());

        ll_root_view = (LinearLayout) findView(R.id.ll_root_view);
        TextView tv_left_eye = (TextView) findView(R.id.tv_left_eye);
        TextView tv_left_result = (TextView) findView(R.id.tv_left_result);
        TextView tv_right_eye = (TextView) findView(R.id.tv_right_eye);
        TextView tv_right_result = (TextView) findView(R.id.tv_right_result);
        TextView view = (TextView) findView(R.id.tv_1);
        TextView tv_2 = (TextView) findView(R.id.tv_2);
        TextView tv_3 = (TextView) findView(R.id.tv_3);

        findView(R.id.tv_share).setOnClickListener(this);

        tv_left_eye.setText(healthEyeBean.getLeft_eye());
        tv_left_result.setText(healthEyeBean.getLeft_eye_msg());
        tv_right_eye.setText(healthEyeBean.getRight_eye());
        tv_right_result.setText(healthEyeBean.getRight_eye_msg());

        // The summary joins resource strings and bean values in a fixed order: eye, left value,
        // eye_belong, left message, eye_right, right value, eye_belong again, right message,
        // eye_end.
        tv_2.setText(getStr(R.string.eye) + healthEyeBean.getLeft_eye() + getStr(R.string.eye_belong) + healthEyeBean.getLeft_eye_msg() + getStr(R.string.eye_right) + healthEyeBean.getRight_eye() + getStr(R.string.eye_belong) + healthEyeBean.getRight_eye_msg() + getStr(R.string.eye_end));
        tv_3.setText(HealthTestUtils.healthTestTime());
        findView(R.id.tv_again).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                // For a left value of 5.0 with message A and a right value of 4.8 with message B,
                // this builds 左眼5.0,A,右眼4.8,B.
                String tempStr = "左眼" + healthEyeBean.getLeft_eye() + "," + healthEyeBean.getLeft_eye_msg() + ",右眼" + healthEyeBean.getRight_eye() + "," + healthEyeBean.getRight_eye_msg();
                // The share helper gets ll_root_view, both raw eye values, the fixed number 3 and
                // the text built above.
                HealthTestUtils.healthTestShare(this, ll_root_view, healthEyeBean.getLeft_eye(), healthEyeBean.getRight_eye(), 3,tempStr);
                break;
            case R.id.tv_again:
                // The again button only finishes this screen; nothing here clears the stored
                // result.
                finish();
                break;
        }
    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }
}
