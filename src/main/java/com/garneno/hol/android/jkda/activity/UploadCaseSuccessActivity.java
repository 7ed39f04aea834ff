/*
 * Result screen shown after a case upload. When the starting intent has extras, the people layout
 * is shown with the "totalPeople" value from the bundle. Without extras, that layout is hidden and
 * the notes read as a local-only upload. The complete button and the back key both open
 * MedicalOriginalPhotoCaseActivity with "type" set to 1.
 */
package com.garneno.hol.android.jkda.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.base.annotate.BindView;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;

public class UploadCaseSuccessActivity extends BaseActivity {

    @BindView(click = true, id = R.id.titleBarTxtValue)
    private TextView titleBarTitleView;
    @BindView(click = true, id = R.id.caseUserTotal)
    private TextView caseUserTotal;
    /**
     * Extras from the starting intent. Whether it is null decides which result layout initData
     * shows.
     */
    private Bundle bundle;


    /**
     * 完成
     */
    @BindView(click = true, id = R.id.uploadCaseSuccessComBtn)
    private Button compButton;

    @BindView(click = true, id = R.id.uploadCaseSuccessPeopleLayout)
    private LinearLayout uploadCaseSuccessPeopleLayout;

    @BindView(click = true, id = R.id.uploadCaseSuccessNotes)
    private TextView uploadCaseSuccessNotes;

    /**
     * Total taken from the "totalPeople" extra and shown in caseUserTotal.
     */
    private String totalPeople;

    @Override
    public void setRootView() {
        setContentView(R.layout.upload_case_success);
    }

    @Override
    public void initData() {
        super.initData();
        setTitleBar(titleBarTitleView, getString(R.string.upload_case_title));
        bundle = getIntent().getExtras();
        // The presence of extras, not the presence of the key, picks the branch. A bundle without
        // "totalPeople" still shows the people layout.
        if (null != bundle) {
            uploadCaseSuccessPeopleLayout.setVisibility(View.VISIBLE);
            totalPeople = bundle != null ? bundle.getString("totalPeople") : "220304";
            caseUserTotal.setText(totalPeople);
        } else {
            // INVISIBLE hides the layout but keeps its space, so the rest of the screen does not
            // shift.
            uploadCaseSuccessPeopleLayout.setVisibility(View.INVISIBLE);
            uploadCaseSuccessNotes.setText("上传本地完成");
        }


    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            // Only the complete button is handled here, although several other bound views are
            // clickable too. They reach only the base handling.
            case R.id.uploadCaseSuccessComBtn:
                Bundle bundle = new Bundle();
                // The target screen receives "type" = 1 on both exit paths, the button and the
                // back key.
                bundle.putInt("type",1);
                skipActivity(this, MedicalOriginalPhotoCaseActivity.class, bundle);
                break;
        }
    }

    @Override
    public void RunBack(HttpBackResult result) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the complete button but does not finish this screen. Other keys are passed on
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bundle bundle = new Bundle();
            bundle.putInt("type",1);
            skipActivity(this, MedicalOriginalPhotoCaseActivity.class, bundle);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
