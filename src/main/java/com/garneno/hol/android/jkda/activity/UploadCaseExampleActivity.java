/*
 * Displays an example image for case uploads. Leaving the screen by the title-bar back or the
 * hardware back key starts UploadCaseActivity with the same extras this screen received, then
 * finishes. This hands the upload screen back whatever data it passed in. clearDatas drops the
 * drawable list and the image view reference.
 */
package com.garneno.hol.android.jkda.activity;

import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.base.annotate.BindView;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;

import java.util.List;

public class UploadCaseExampleActivity extends BaseActivity {

    @BindView(click = true, id = R.id.ll_titleback)
    private LinearLayout ll_titleback;

    @BindView(id = R.id.titleBackButton)
    private Button titleBackButton;

    @BindView(click = true, id = R.id.titleBarTxtValue)
    private TextView titleBarTitleView;

    @BindView(id = R.id.uploadCaseExampleImageView1)
    private ImageView uploadCaseExampleImageView;

    private List<Drawable> list;

    @Override
    public void setRootView() {
        setContentView(R.layout.upload_case_example);
    }


    @Override
    public void initData() {
        super.initData();
        setTitleBar(titleBarTitleView, getString(R.string.upload_case_example_title), titleBackButton);
    }

    public void listViewInit() {


    }


    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.ll_titleback:
            case R.id.titleBackButton:
                // Forwarding getIntent().getExtras() unchanged lets the upload screen rebuild its
                // state from the bundle it originally sent. The value may be null if no extras
                // were passed.
                skipActivity(this, UploadCaseActivity.class, getIntent().getExtras());
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back behaves like the title-bar back. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            skipActivity(this, UploadCaseActivity.class, getIntent().getExtras());
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void clearDatas() {
        // Releases references so the example image can be collected after the screen closes.
        list = null;
        uploadCaseExampleImageView = null;
    }

    @Override
    public void RunBack(HttpBackResult result) {

    }
}
