/*
 * Shows a four-box verification-code dialog. The image code is loaded from a server URL keyed by
 * phone, and the user types one character per box. Each text change calls doNext, which either
 * moves focus to an empty box or, once all four are filled, joins them and sends phone, code and
 * type to ApiService.jkda.checkVerifyCode. A success response sets isCheckCode and dismisses the
 * dialog, while most failures load a fresh image and empty the boxes. initView must run before
 * refreshCode, because refreshCode clears the boxes through editTextList.
 */
package com.garneno.hol.android.jkda.reconstruction.user;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.KeyboardUtility;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.anychat.BaseResult;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CheckVerifyCodeDialog extends Dialog implements View.OnFocusChangeListener, TextView.OnEditorActionListener, View.OnClickListener, TextWatcher {
    /**
     * Set to true only when the server reports success, just before dismissal. It stays false if
     * the dialog closes any other way.
     */
    public boolean isCheckCode = false;
    TextView tv_close;
    EditText tvCode1, tvCode2, tvCode3, tvCode4;
    ImageView tvCodeImg, tvRefreshCode;
    /**
     * Holds the four boxes in screen order. doNext uses positions 0 to 3 as indexes into its
     * noDatas array, so the list and the array must stay the same size.
     */
    private List<EditText> editTextList;
    private int index;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private Context context;
    /**
     * type is passed unchanged to the check call, and refreshCode overwrites phone when it is
     * empty.
     */
    private String phone, type;

    public CheckVerifyCodeDialog(@NonNull Context context, String phone, String type) {
        super(context, R.style.AppDialogStyle);
        this.context = context;
        this.phone = phone;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_verify_code_dialog);
        initView();
        // Loads the first image and focuses the first box as soon as the views exist.
        refreshCode();
    }

    private void initView() {
        tv_close = findViewById(R.id.tv_close);
        tv_close.setOnClickListener(this);
        tvCodeImg = (ImageView) findViewById(R.id.iv_code_img);
        tvRefreshCode = (ImageView) findViewById(R.id.iv_refresh_code);
        tvRefreshCode.setOnClickListener(this);
        tvCode1 = (EditText) findViewById(R.id.tv_code1);
        tvCode2 = (EditText) findViewById(R.id.tv_code2);
        tvCode3 = (EditText) findViewById(R.id.tv_code3);
        tvCode4 = (EditText) findViewById(R.id.tv_code4);
        tvCode1.setOnFocusChangeListener(this);
        tvCode1.addTextChangedListener(this);
        tvCode2.setOnFocusChangeListener(this);
        tvCode2.addTextChangedListener(this);
        tvCode3.setOnFocusChangeListener(this);
        tvCode3.addTextChangedListener(this);
        tvCode4.setOnFocusChangeListener(this);
        tvCode4.addTextChangedListener(this);

        editTextList = new ArrayList<>();
        editTextList.add(tvCode1);
        editTextList.add(tvCode2);
        editTextList.add(tvCode3);
        editTextList.add(tvCode4);

        index = 0;
    }

    @Override
    public void show() {
        super.show();
        // The keyboard request is delayed 200 ms and runs on the Timer's own thread, so it comes
        // after the dialog window has been shown.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                KeyboardUtility.showKeyboard(tvCode1);
            }
        }, 200);
    }

    private void refreshCode() {
        // An empty phone is replaced by a fixed default, which is then used in both the image URL
        // and the later check call.
        if (StringUtils.isEmpty(phone))
            phone = "13000000000";
        if (!URLs.GET_VERIFY_CODE.contains("https://"))
            URLs.GET_VERIFY_CODE.replace("http://", "https://");
        // The URL is forced to https and gets the phone as its userId parameter, which ties the
        // shown image to that phone.
        imageLoader.displayImage(URLs.GET_VERIFY_CODE.replace("http://", "https://") + "?userId=" + phone, tvCodeImg);
        // Every new image starts with empty boxes and focus on the first one.
        clearCodeData();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            v.setBackgroundResource(R.drawable.btn_shape_white_green_5);
        } else {
            v.setBackgroundResource(R.drawable.btn_shape_white_gray_5);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.iv_refresh_code:
                refreshCode();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only typing triggers doNext. The empty text set by clearCodeData has length zero, so it
        // does not start a check.
        if (s.length() > 0) {
            doNext();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void clearCodeData() {
        for (EditText editText : editTextList) {
            editText.setText("");
        }
        editTextList.get(0).requestFocus();
    }

    private void doNext() {
        // Ends as the index of the box that has focus, or 0 if none does.
        int focusIndex = 0;
        boolean[] noDatas = new boolean[4];
        boolean noData = false;
        String code = "";

        for (int i = 0; i < editTextList.size(); i++) {
            if (editTextList.get(i).hasFocus()) {
                focusIndex = i;
            }
            if (StringUtils.isEmpty(editTextList.get(i).getText().toString())) {
                noDatas[i] = true;
                noData = true;
            } else {
                noDatas[i] = false;
                // Non-empty boxes are joined in order, so "a", "b", "c" and "d" give "abcd".
                code = code + editTextList.get(i).getText().toString();
            }
        }

        if (noData) {
            int moveIndex = 0;
            // Picks the first empty box after the focused one. If the last box is focused, it
            // picks the first empty box, and if no empty box follows the focus, it settles on the
            // last empty box. Example: focus on box 2 with boxes 0 and 3 empty checks i=0 (no
            // break, since 2 is not below 0), then i=3 (break), so focus moves to box 3.
            for (int i = 0; i < noDatas.length; i++) {
                if (noDatas[i]) {
                    moveIndex = i;
                    if (focusIndex < i || focusIndex == noDatas.length - 1) {
                        break;
                    }
                }
            }
            editTextList.get(moveIndex).requestFocus();
        } else {
            // The request runs on an io thread and its result is handled on the main thread, where
            // dismissing and touching views are allowed.
            ApiService.jkda.checkVerifyCode(context, phone, code, type).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResult>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull BaseResult baseResult) throws Exception {
                            // A null result does nothing and leaves the filled boxes as they are.
                            if (baseResult != null) {
                                if (baseResult.getSuccess() == 1) {
                                    isCheckCode = true;
                                    dismiss();
                                } else {
                                    // A message containing this fixed text closes the dialog
                                    // without a new image, and isCheckCode stays false. The
                                    // message is still shown below.
                                    if (!StringUtils.isEmpty(baseResult.getMsg()) && baseResult.getMsg().contains("当前手机号已被注册")) {
                                        dismiss();
                                    } else {
                                        refreshCode();
                                        clearCodeData();
                                    }
                                    // Falls back to a fixed failure text when the server sends no
                                    // message.
                                    ToastUtil.show(context, StringUtils.isEmpty(baseResult.getMsg()) ? "验证失败!" : baseResult.getMsg());
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                            // Any error from the call is handled like a rejected code: a message,
                            // a new image and empty boxes.
                            ToastUtil.show(context, StringUtils.isEmpty(throwable.getMessage()) ? "验证失败!" : throwable.getMessage());
                            refreshCode();
                            clearCodeData();
                        }
                    });
        }
    }
}
