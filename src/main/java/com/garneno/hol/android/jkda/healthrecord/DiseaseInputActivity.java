/*
 * Lets the user edit free-text allergy or operation history and hands the text back to the caller.
 * The caller passes the current text as VALUE and picks the wording with COMEFROM. Confirming
 * returns at most 150 characters with RESULT_OK, while the back button and back key ask for
 * confirmation first.
 */
package com.garneno.hol.android.jkda.healthrecord;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.base.annotate.BindView;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.widget.AppDialog;

public class DiseaseInputActivity extends BaseActivity {

    @BindView(id = R.id.tv_sure)
    private TextView      tv_sure;
    @BindView(id = R.id.et_value)
    private EditText      et_value;
    private AppDialog     appDialog;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_disease_input);
    }

    @Override
    public void initData() {
        super.initData();
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView iv_leftBtn = (ImageView) findViewById(R.id.iv_leftBtn);
        iv_leftBtn.setVisibility(View.VISIBLE);
        iv_leftBtn.setOnClickListener(this);
        tv_sure.setOnClickListener(this);

        String value = getIntent().getStringExtra("VALUE");
        String comeFrom = getIntent().getStringExtra("COMEFROM");
        // Any COMEFROM other than "allergyHistory", including a missing extra, selects the
        // operation wording.
        if("allergyHistory".equals(comeFrom)){
            tv_title.setText("过敏史");
            et_value.setHint("请输入过敏史,最多150个字");
        }else{
            tv_title.setText("手术史");
            et_value.setHint("请输入手术史,最多150个字");
        }

        et_value.setText(value);
    }

    public void showAppDialog(){
        // The dialog is built once and reused; it cannot be cancelled, so the user has to pick an
        // answer, and message id 0 is passed back to clickButton1.
        if(appDialog == null){
            appDialog = new AppDialog(this, this, "提示", "是否放弃当前操作", "是", "否", 0);
            appDialog.setCancelable(false);
        }
        if(!appDialog.isShowing()){
            appDialog.show();
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()){
            case R.id.tv_sure:
                // Exactly 150 characters are still accepted; 151 shows a toast and keeps the
                // screen open.
                if(et_value.getText().toString().length()>150){
                    showToast("最多输入150个文字");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("VALUE",et_value.getText().toString());
                // The text goes back as the VALUE extra to the activity that started this one for
                // a result.
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.iv_leftBtn:
                showAppDialog();
                break;
        }
    }

    @Override
    public void clickButton1(int msgid) {
        switch (msgid){
            case 0://真返回
                // Finishing without setResult gives the caller RESULT_CANCELED, so the edit is
                // discarded.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void RunBack(HttpBackResult hbr) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back asks for confirmation instead of finishing. Only back is consumed; other keys keep
        // their normal action.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showAppDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
