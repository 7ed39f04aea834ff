/*
 * Runs one eye's pass of a letter-matching eyesight test and saves the grade. Each round shows a
 * target character in tv_guess_num and three options; a tap records 1 for a match, 2 for a
 * mismatch and 3 for "cannot see". healthResult then walks the whole answer history and either
 * ends the pass with a grade or starts a new round. The new target is 0.5 smaller after early
 * matches and 0.5 larger after early misses. Results go into a HealthEyeBean stored as JSON in
 * shared preferences, so the first pass's result survives when the screen restarts for the second
 * pass.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.bean.HealthEyeBean;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.utils.HealthTestUtils;

import java.util.ArrayList;

public class HealthEyesight3MainActivity extends BaseSearchActivity implements View.OnClickListener, TopBar.onLeftButtonClickListener {

    private TopBar topBar;
    private Boolean left_eye;
    private TextView tv_guess_num, tv_1, tv_2, tv_3, tv_look_unclear;
    /**
     * Refilled by initText each round: indexes 0 to 2 hold the option texts and index 3 holds the
     * target. onClick therefore needs at least four entries.
     */
    private ArrayList<String> radomChars;
    /**
     * The answer history for this pass, one code per round in order. It is never cleared, because
     * the screen finishes as soon as a grade is set.
     */
    private ArrayList<Integer> lists = new ArrayList<>();
    private HealthEyeBean healthEyeBean;
    private Gson gson = new Gson();
    /**
     * The current target text size. It starts at textSizeNomal (8.5) and moves in 0.5 steps
     * between textSizeMin and textSizeMax.
     */
    private float textSizeValue;
    private String HEALHT_EYE = "HEALHT_EYE";
    private float textSizeNomal = 8.5f;
    private float textSizeMin = 4.5f;
    private float textSizeMax = 15.5f;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_health_eyesight3;
    }

    @Override
    protected void initViewsAndEvents() {

        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setBackgroundResource(R.color.health_bg);
        topBar.setTitleAndLeftButton("视力测试", R.drawable.back1, this);
        TextView tv_title = topBar.getmTitle();
        tv_title.setTextColor(getResources().getColor(R.color.white));
        //读取已保存的视力测试结果
        String getHealthStr = GlobalUtil.sharedPreferencesRead(this, HEALHT_EYE);
        if (StringUtils.isEmpty(getHealthStr)) {
            healthEyeBean = new HealthEyeBean();
        } else {
            healthEyeBean = gson.fromJson(getHealthStr, new TypeToken<HealthEyeBean>() {
            }.getType());
        }

        // This also requires an extras bundle. The flag, false when missing, decides which eye's
        // fields eye_Activity writes.
        left_eye = getIntent().getExtras().getBoolean("LEFT_EYE", false);
        tv_guess_num = (TextView) findView(R.id.tv_guess_num);
        tv_1 = (TextView) findView(R.id.tv_1);
        tv_2 = (TextView) findView(R.id.tv_2);
        tv_3 = (TextView) findView(R.id.tv_3);
        tv_look_unclear = (TextView) findView(R.id.tv_look_unclear);
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        tv_3.setOnClickListener(this);
        tv_look_unclear.setOnClickListener(this);
        HealthTestUtils.changeTextSize(this, tv_guess_num, textSizeNomal);
        textSizeValue = textSizeNomal;
        initText();
    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }

    /**
     * A tap counts as a match only when the chosen option's text equals the target at index 3.
     * Every tap, including tv_look_unclear, appends exactly one code before healthResult runs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_1:
                if (radomChars.get(3).equals(radomChars.get(0))) {
                    lists.add(1);
                } else {
                    lists.add(2);
                }
                healthResult();
                break;
            case R.id.tv_2:
                if (radomChars.get(3).equals(radomChars.get(1))) {
                    lists.add(1);
                } else {
                    lists.add(2);
                }
                healthResult();
                break;

            case R.id.tv_3:
                if (radomChars.get(3).equals(radomChars.get(2))) {
                    lists.add(1);
                } else {
                    lists.add(2);
                }
                healthResult();
                break;

            case R.id.tv_look_unclear:
                lists.add(3);
                healthResult();
                break;
        }
    }

    private void initText() {
        radomChars = HealthTestUtils.getRadomChar();
        tv_1.setText(radomChars.get(0));
        tv_2.setText(radomChars.get(1));
        tv_3.setText(radomChars.get(2));
        tv_guess_num.setText(radomChars.get(3));
    }

    /**
     * Re-reads the history from its first answer on every tap. If the first answer matched, the
     * chart shrinks after each further match, and the first non-match sets the grade by how many
     * matches came before it. One match gives near_eye/sidianliu, two or three give
     * near_eye/sidianba, and four or five give normal_eye/wudianling. After six matches, the
     * seventh answer of any kind gives long_eye/wudianer.
     */
    private void healthResult() {
        // Example: answers 1, 1, 2 are shown at sizes 8.5, 8.0 and 7.5. The third answer reaches
        // the mismatch case after two matches and ends the pass with near_eye/sidianba.
        switch (lists.get(0)) {
            case 1://能够分辨
                if (lists.size() > 1) {
                    switch (lists.get(1)) {
                        case 1://能够分辨
                            if (lists.size() > 2) {
                                switch (lists.get(2)) {
                                    case 1://能够分辨
                                        if (lists.size() > 3) {
                                            switch (lists.get(3)) {
                                                case 1://能够分辨
                                                    if (lists.size() > 4) {
                                                        switch (lists.get(4)) {
                                                            case 1://能够分辨
                                                                if (lists.size() > 5) {
                                                                    switch (lists.get(5)) {
                                                                        case 1://能够分辨
                                                                            if (lists.size() > 6) {
                                                                                switch (lists.get(6)) {
                                                                                    case 1://能够分辨
                                                                                    case 2://分辨错误
                                                                                    case 3://看不清
                                                                                        eye_Activity(R.string.long_eye, R.string.wudianer);
                                                                                        break;
                                                                                }
                                                                            } else {
                                                                                // The history ends here with only matches so far, so
                                                                                // another round is drawn 0.5 smaller. The same holds
                                                                                // for each choise_Up_Down(false) call in this
                                                                                // branch.
                                                                                choise_Up_Down(false);
                                                                            }
                                                                            break;
                                                                        case 2://分辨错误
                                                                        case 3://看不清
                                                                            eye_Activity(R.string.normal_eye, R.string.wudianling);
                                                                            break;
                                                                    }
                                                                } else {
                                                                    choise_Up_Down(false);
                                                                }

                                                                break;
                                                            case 2://分辨错误
                                                            case 3://看不清
                                                                eye_Activity(R.string.normal_eye, R.string.wudianling);
                                                                break;
                                                        }
                                                    } else {
                                                        choise_Up_Down(false);
                                                    }

                                                    break;
                                                case 2://分辨错误
                                                case 3://看不清
                                                    eye_Activity(R.string.near_eye, R.string.sidianba);
                                                    break;
                                            }
                                        } else {
                                            choise_Up_Down(false);
                                        }
                                        break;
                                    case 2:
                                    case 3:
                                        eye_Activity(R.string.near_eye, R.string.sidianba);
                                        break;
                                }
                            } else {
                                choise_Up_Down(false);
                            }
                            break;
                        case 2://分辨错误
                        case 3://看不清
                            eye_Activity(R.string.near_eye, R.string.sidianliu);
                            break;
                    }
                } else {
                    choise_Up_Down(false);
                }
                break;
            // When the first answer missed, the chart grows after each miss and the first match
            // ends the pass. A match on the second answer gives near_eye/sidianliu, and a match on
            // the third, fourth or fifth gives near_eye/sidiansi. Five misses in a row hand over
            // to result_1.
            case 2://分辨错误
            case 3://看不清
                if (lists.size() > 1) {
                    switch (lists.get(1)) {
                        case 1://能够分辨
                            eye_Activity(R.string.near_eye, R.string.sidianliu);
                            break;
                        case 2://分辨错误
                        case 3://看不清
                            if (lists.size() > 2) {
                                switch (lists.get(2)) {
                                    case 1://能够分辨
                                        eye_Activity(R.string.near_eye, R.string.sidiansi);
                                        break;
                                    case 2://分辨错误
                                    case 3://看不清
                                        if (lists.size() > 3) {
                                            switch (lists.get(3)) {
                                                case 1://能够分辨
                                                    eye_Activity(R.string.near_eye, R.string.sidiansi);
                                                    break;
                                                case 2://分辨错误
                                                case 3://看不清
                                                    if (lists.size() > 4) {
                                                        switch (lists.get(4)) {
                                                            case 1://能够分辨
                                                                eye_Activity(R.string.near_eye, R.string.sidiansi);
                                                                break;
                                                            case 2://分辨错误
                                                            case 3://看不清
                                                                result_1();
                                                                break;
                                                        }
                                                    } else {
                                                        // Only misses so far, so another round is drawn 0.5
                                                        // larger, as at each choise_Up_Down(true) call in
                                                        // this branch.
                                                        choise_Up_Down(true);
                                                    }

                                                    break;
                                            }
                                        } else {
                                            choise_Up_Down(true);
                                        }
                                        break;
                                }
                            } else {
                                choise_Up_Down(true);
                            }
                            break;
                    }
                } else {
                    choise_Up_Down(true);
                }
                break;
        }
    }

    /**
     * msg and eyeNum are string resource ids and are stored as their text. With the flag false,
     * the left_eye fields are filled and the test restarts at HealthEyesight2MainActivity with
     * LEFT_EYE true. FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance of
     * that screen in the task. With the flag true, the right_eye fields are filled and
     * HealthEyesightResultActivity opens. This screen finishes on both paths.
     */
    private void eye_Activity(int msg, int eyeNum) {
        if (!left_eye) {
            healthEyeBean.setLeft_eye(getStr(eyeNum));
            healthEyeBean.setLeft_eye_msg(getStr(msg));
            // The whole bean is saved, so the JSON also keeps the other eye's earlier fields.
            String strJson = gson.toJson(healthEyeBean);
            GlobalUtil.sharedPreferencesSaveOrUpdate(this, HEALHT_EYE, strJson);
            final Intent mIntent = new Intent(this, HealthEyesight2MainActivity.class);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mIntent.putExtra("LEFT_EYE", true);
            startActivity(mIntent);
            finish();
        } else {
            healthEyeBean.setRight_eye(getStr(eyeNum));
            healthEyeBean.setRight_eye_msg(getStr(msg));
            String strJson = gson.toJson(healthEyeBean);
            GlobalUtil.sharedPreferencesSaveOrUpdate(this, HEALHT_EYE, strJson);
            startActivity(new Intent(this, HealthEyesightResultActivity.class));
            finish();
        }
    }

    private void setTextSize_Down() {
        // Clamped: a size at or below 4.5 stays at 4.5; otherwise it drops by 0.5, for example
        // from 8.5 to 8.0.
        textSizeValue = (textSizeValue <= textSizeMin) ? textSizeMin : textSizeValue - 0.5f;
        HealthTestUtils.changeTextSize(this, tv_guess_num, textSizeValue);
        LoggerUtils.i("Faner---", "" + textSizeValue);
    }

    private void setTextSize_Up() {
        // Grows by 0.5 up to the 15.5 cap, for example from 11.0 to 11.5, while 15.5 stays at
        // 15.5.
        textSizeValue = (textSizeValue >= textSizeMax) ? textSizeMax : textSizeValue + 0.5f;
        HealthTestUtils.changeTextSize(this, tv_guess_num, textSizeValue);
        LoggerUtils.i("Faner---", "" + textSizeValue);
    }

    /**
     * Reached only after five straight misses, and then once per tap from that point on. With
     * exactly five answers, it just grows the chart. With more answers, the scan from index 5 ends
     * the pass with near_eye/sidianling at the first match or once the history holds 18 answers;
     * otherwise it grows the chart for the next round.
     */
    private void result_1() {
        if (lists.size() > 5) {
            for (int i = 5; i < lists.size(); i++) {
                if (lists.get(i) == 1) {
                    eye_Activity(R.string.near_eye, R.string.sidianling);
                    return;
                }
                // Example: if answers 6 to 18 are all misses, the size grows from 11.0 by 0.5 per
                // round until the 15.5 cap. The 18th answer then ends the pass here even without a
                // match.
                if (lists.size() == 18) {
                    eye_Activity(R.string.near_eye, R.string.sidianling);
                    return;
                }
                // The chart grows only after the scan reaches the newest answer without ending the
                // pass, so each tap draws at most one new round.
                if (i == (lists.size() - 1)) {
                    choise_Up_Down(true);
                }
            }
        } else {
            choise_Up_Down(true);
        }
    }

    /**
     * true grows the target text and false shrinks it. In both cases a fresh set of characters is
     * drawn at the new size.
     */
    private void choise_Up_Down(boolean isTure) {
        if (isTure) {
            setTextSize_Up();
        } else {
            setTextSize_Down();
        }
        initText();
    }
}
