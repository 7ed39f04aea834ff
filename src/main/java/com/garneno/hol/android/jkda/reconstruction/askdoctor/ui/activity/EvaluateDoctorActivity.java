/*
 * Lets the user give a doctor a star rating and optional text for one question, then submits it.
 * initViewsAndEvents reads the question id, evaluation type and navigation flags from the intent
 * extras and asks EvaluateDoctorInteractorImpl for the doctor's details. successHttp or errorHttp
 * then shows either the form or a refresh panel. Changing the stars updates rating and a matching
 * description. Submitting sends the truncated rating and the trimmed text, and evaluateSuccess or
 * evaluateFailed, called back by the interactor, re-enables the button and decides where to go
 * next. Going back returns to the chat screen when the FROM extra says CHAT.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.EvaluateDoctorInfoBean;
import com.garneno.hol.android.jkda.common.bean.EvaluateDoctorInfoDocBean;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.FileUtil;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.ui.ChatActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.interactor.impl.EvaluateDoctorInteractorImpl;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.listener.EvaluateCompleteListener;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.presenter.EvaluateDoctorPresenter;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 评价医生
 */
public class EvaluateDoctorActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener, RatingBar.OnRatingBarChangeListener,
        View.OnClickListener, EvaluateDoctorPresenter, View.OnLayoutChangeListener, EvaluateCompleteListener {

    /**
     * Passed to both the info request and the submit request.
     */
    private int EVALUTE_TYPE;
    private String QUESTION_ID;
    private String userId;
    private String doctorName;
    private String doctorUrl;
    /**
     * When true, goBack forwards userId, doctorName and doctorUrl to the chat screen.
     */
    private boolean isFromCunYu = false;
    private EvaluateDoctorInteractorImpl evaluateDoctorInteractor;

    private TopBar topBar;
    private TextView tv_evaluate;
    /**
     * The last value from the rating bar. Any value that truncates to 0 blocks submission.
     */
    private float rating = 0;
    private RatingBar ratingbar;
    private TextView tv_submit;
    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_job;
    private EditText ed_content;
    private RelativeLayout rl_evalute;
    private LinearLayout ll_refresh;


    private int screenHeight = 0;
    /**
     * Keyboard threshold: a third of the screen height, computed in initViewsAndEvents.
     */
    private int keyHeight = 0;
    private ScrollView sv1;
    /**
     * Chooses where evaluateSuccess navigates: to the chat screen when true, otherwise to
     * MyInformationActivity.
     */
    private boolean isRecommended;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.evaluate_doctor;
    }

    @Override
    protected void initViewsAndEvents() {
        // The launching intent must carry extras, because getExtras() is dereferenced directly.
        EVALUTE_TYPE = getIntent().getExtras().getInt("EVALUTE_TYPE");
        QUESTION_ID = getIntent().getExtras().getString("QUESTION_ID");
        userId = getIntent().getExtras().getString("userId");
        doctorName = getIntent().getExtras().getString("doctorName");
        doctorUrl = getIntent().getExtras().getString("doctorUrl");
        isRecommended = getIntent().getExtras().getBoolean("isRecommended", false);
        isFromCunYu = getIntent().getExtras().getBoolean("isFromCunYu", false);
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("评价", R.drawable.back, this);

        rl_evalute = (RelativeLayout) findView(R.id.rl_evalute);
        ll_refresh = (LinearLayout) findView(R.id.ll_refresh);

        TextView tv_refresh = (TextView) findView(R.id.tv_refresh);
        TextView tv_msg = (TextView) findView(R.id.tv_msg);
        tv_refresh.setText("点击刷新");
        tv_msg.setText("网络连接错误");
        // Tapping the refresh text on the error panel requests the doctor's details again.
        tv_refresh.setOnClickListener(this);
        ImageView iv_error = (ImageView) findView(R.id.iv_error);
        iv_error.setImageResource(R.drawable.wsj_3);

        //设置医生评价
        tv_evaluate = (TextView) findView(R.id.tv_evaluate);
        ratingbar = (RatingBar) findView(R.id.ratingbar);
        ratingbar.setOnRatingBarChangeListener(this);
        iv_head = (ImageView) findView(R.id.iv_head);
        tv_name = (TextView) findView(R.id.tv_name);
        tv_job = (TextView) findView(R.id.tv_job);
        //提交评价
        tv_submit = (TextView) findView(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        ed_content = (EditText) findView(R.id.ed_content);
        //获取屏幕高度
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        //阀值设置为屏幕高度的1/3
        keyHeight = screenHeight / 3;
        sv1 = (ScrollView) findViewById(R.id.sv1);
        // Layout changes of the scroll view are used to detect the soft keyboard in
        // onLayoutChange.
        sv1.addOnLayoutChangeListener(this);
        rating = 0;
        evaluateDoctorInteractor = new EvaluateDoctorInteractorImpl(this);
        // The result arrives later through successHttp or errorHttp, which choose between the form
        // and the refresh panel.
        evaluateDoctorInteractor.getEvaluateDoctorInfoTask(QUESTION_ID, EVALUTE_TYPE, this);
    }

    @Override
    public void onLeftButtonClick() {
        goBack();
    }

    private void goBack() {
        // hasExtra is checked first so that getStringExtra does not return null into equals. The
        // chat screen is reopened only when the extra equals "CHAT"; the activity finishes in
        // every case.
        if (getIntent().hasExtra("FROM") && getIntent().getStringExtra("FROM").equals("CHAT")) {
            Intent intent = new Intent(this, ChatActivity.class);
            // The question id string is converted with ConvUtil.NI before it is passed on.
            intent.putExtra("questionId", ConvUtil.NI(QUESTION_ID));
            if (isFromCunYu) {
                intent.putExtra("userId", userId);
                intent.putExtra("isFromCunYu", isFromCunYu);
                intent.putExtra("doctorName", doctorName);
                intent.putExtra("doctorUrl", doctorUrl);
            }
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        this.rating = rating;
        tv_evaluate.setTextColor(Color.parseColor("#ff872e"));
        // Bands: ≤1, (1,2], (2,3], (3,4] and >4. For example, 3.5 picks the fourth text, and a
        // cleared rating of 0 picks the first.
        if (rating <= 1.0) {
            tv_evaluate.setText("回答很不及时,态度差,未解决我的问题");
        } else if (rating > 1.0 && rating <= 2.0) {
            tv_evaluate.setText("回答很不及时,态度较差,未解决我的问题");
        } else if (rating > 2.0 && rating <= 3.0) {
            tv_evaluate.setText("回答速度一般,态度一般,基本解决我的问题");
        } else if (rating > 3.0 && rating <= 4.0) {
            tv_evaluate.setText("回答较及时,态度较好,解决了我的问题");
        } else if (rating > 4.0) {
            tv_evaluate.setText("回答及时,态度较好,解决了我的问题");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // A rating that truncates to 0 blocks submission and shows a prompt instead.
                if ((int) rating == 0) {
                    ToastUtil.show(this, "请为医生评价");
                } else {
                    if (SystemUtil.checkNet(this)) {
                        tv_submit.setEnabled(false);
                        // The rating is sent as its truncated integer, so 3.5 becomes "3". The
                        // button stays disabled until evaluateSuccess or evaluateFailed re-enables
                        // it, which prevents a second submission while one is in flight.
                        evaluateDoctorInteractor.postEvaluateDoctorTask(EVALUTE_TYPE, QUESTION_ID, String.valueOf((int) rating), ed_content.getText().toString().trim(), this);
                    } else {
                        ToastUtil.show(this, "请检查网络");
                    }
                }
                break;

            case R.id.tv_refresh:
                // Unlike submit, this request makes no network check first.
                evaluateDoctorInteractor.getEvaluateDoctorInfoTask(QUESTION_ID, EVALUTE_TYPE, this);
                break;
            default:
                break;
        }
    }

    @Override
    public void successHttp(EvaluateDoctorInfoBean result) {
        // The form is shown only when the success flag is 1 and a doctor record is present; any
        // other outcome shows the refresh panel.
        if (1 == result.getSuccess()) {
            rl_evalute.setVisibility(View.VISIBLE);
            ll_refresh.setVisibility(View.GONE);
            EvaluateDoctorInfoDocBean evaluateDoctorInfoDocBean = result.getDoc();
            if (evaluateDoctorInfoDocBean != null) {
                // The photo URL is built by ImageUtils and loaded with round display options from
                // FileUtil.
                ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(evaluateDoctorInfoDocBean.getPhoto()), iv_head, FileUtil.getRoundOptions(R.drawable.touxiang, 1000));
                tv_name.setText(StringUtils.getText(evaluateDoctorInfoDocBean.getName()));
                tv_job.setText(StringUtils.getText(evaluateDoctorInfoDocBean.getDepart_name()) + " " + StringUtils.getText(evaluateDoctorInfoDocBean.getRank_value()));
            } else {
                rl_evalute.setVisibility(View.GONE);
                ll_refresh.setVisibility(View.VISIBLE);
            }
        } else {
            rl_evalute.setVisibility(View.GONE);
            ll_refresh.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void errorHttp(String errorMsg) {
        // An empty message falls back to a fixed server-error text.
        ToastUtil.show(this, StringUtils.isEmpty(errorMsg) ? "服务器异常" : errorMsg);
        rl_evalute.setVisibility(View.GONE);
        ll_refresh.setVisibility(View.VISIBLE);
    }

    /**
     * 退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // goBack runs for the back key, and the event is still passed on to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            /**退出*/
            goBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight,
                               int oldBottom) {
        //old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值
        //现在认为只要控件将Activity向上推的高度超过了1/3屏幕高，就认为软键盘弹起
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            // For example, a 1800-pixel screen gives keyHeight 600. A bottom that moves from 1700
            // to 1000 (a 700-pixel shrink) counts as the keyboard opening, and the scroll view
            // jumps to its end.
            sv1.fullScroll(ScrollView.FOCUS_DOWN);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
        }
    }

    @Override
    public void evaluateSuccess() {
        // Re-enables submit before leaving. The chat screen gets the question id converted with
        // Conv.NI, and this activity finishes either way.
        tv_submit.setEnabled(true);
        ToastUtil.show(this, "评价成功");
        if (isRecommended) {
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("questionId", Conv.NI(QUESTION_ID));
            startActivity(intent);
        } else {
            startActivity(new Intent(EvaluateDoctorActivity.this, MyInformationActivity.class));
        }

        finish();

    }

    @Override
    public void evaluateFailed(String msg) {
        // Re-enables submit so the user can retry. A fixed failure text is shown, and msg is not
        // displayed.
        tv_submit.setEnabled(true);
        ToastUtil.show(this, "评价失败");
    }

}
