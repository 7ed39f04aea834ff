/*
 * Binds a health card to the signed-in user by sending a card number, password, card type and
 * stored account id to the bind endpoint. The card type comes from the launching intent, and the
 * entered values come from the form. A tap on the bind button runs checkInput first, and only
 * valid input reaches the request. The response is handled on the main thread: success opens the
 * card home screen and closes this one, and failure shows the server message.
 */
package com.garneno.hol.android.jkda.reconstruction.healthcard.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.healthcard.GetHealthCardBean;
import com.garneno.hol.android.jkda.data.bean.healthcard.HealthCardBean;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 添加健康卡
 */
public class HealthCardBindActivity extends BaseSearchActivity implements View.OnClickListener {
    private Button mBack;
    private Button mBindBtn;
    private TextView mTitleBarTxtValue;
    private EditText mCardNumEt;
    private EditText mCardPassEt;
    private TextView mUserNameTv;

    /**
     * Card type from the "card_type" extra, or -1 when the launching intent did not supply it; it
     * is sent unchanged as the bean's type.
     */
    private int type;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.healthcard_bind;
    }

    @Override
    protected void initViewsAndEvents() {
        type = getIntent().getIntExtra("card_type", -1);
        mUserNameTv = (TextView) findViewById(R.id.user_name);
        mCardNumEt = (EditText) findViewById(R.id.card_num);
        mCardPassEt = (EditText) findViewById(R.id.card_pwd);
        mBindBtn = (Button) findViewById(R.id.bind_btn);
        mBindBtn.setOnClickListener(this);
        mTitleBarTxtValue = (TextView) findViewById(R.id.titleBarTxtValue);
        mTitleBarTxtValue.setText("健康卡");
        mBack = (Button) findViewById(R.id.titleBackButton);
        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(this);

        mUserNameTv.setText(GlobalUtil.sharedPreferencesRead(this, "userName"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bind_btn:
                bindCard();
                break;
            case R.id.titleBackButton:
                finish();
        }
    }

    private void bindCard() {

        // Nothing is sent when either field is empty, because checkInput has already shown the
        // toast for that case.
        if (checkInput()) {
            HealthCardBean healthCardBean = new HealthCardBean();
            String user = GlobalUtil.sharedPreferencesRead(this, "healthAccount");
            // The "healthAccount" preference must hold a decimal integer: Integer.valueOf throws
            // NumberFormatException for null or non-numeric text, and then no request is made.
            healthCardBean.setUserId(Integer.valueOf(user));
            healthCardBean.setCardNum(mCardNumEt.getText().toString());
            healthCardBean.setPassword(mCardPassEt.getText().toString());
            healthCardBean.setType(type);

            ApiService.healthCard.bindCard(healthCardBean)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()) //线程的切换
                    .compose(bindUntilEvent(ActivityEvent.DESTROY)) //保证 activity 销毁的时候停止接受数据
                    .subscribe(new Consumer<GetHealthCardBean>() {
                        @Override
                        public void accept(@NonNull GetHealthCardBean healthCardBean) throws Exception {
                            // Success opens HealthCardMainActivity and finishes this screen, so
                            // Back does not return to the bind form. A failed bind keeps the form
                            // with its entered values and shows the server message.
                            if (healthCardBean.isSuccess()) {
                                ToastUtil.show(HealthCardBindActivity.this, "绑定成功");
                                startActivity(HealthCardMainActivity.class);
                                finish();
                            } else {
                                ToastUtil.show(HealthCardBindActivity.this, healthCardBean.getMessage());
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            // Transport and parsing errors end here with a generic network toast,
                            // and the form keeps its values for another attempt.
                            ToastUtil.show(HealthCardBindActivity.this, "网络异常， 请重新请求");
                        }
                    });
        }
    }

    /**
     * Checks the card number before the password, so when both are empty only the card-number
     * prompt is shown. TextUtils.isEmpty tests length only, so a value made only of spaces passes.
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(mCardNumEt.getText().toString())) {
            ToastUtil.show(this, "请输入卡号");
            return false;
        } else if (TextUtils.isEmpty(mCardPassEt.getText().toString())) {
            ToastUtil.show(this, "请输入密码");
            return false;
        } else {

            return true;
        }
    }
}
