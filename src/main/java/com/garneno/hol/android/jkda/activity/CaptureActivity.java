package com.garneno.hol.android.jkda.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.task.DrugsSweepTask;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.DrugsSweepBean;
import com.garneno.hol.android.jkda.common.activity.params.GoodsDetailsParam;
import com.garneno.hol.android.jkda.common.bean.DrugsSweepInfoBean;
import com.garneno.hol.android.jkda.healthmall.ui.activity.GoodsDetailsActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.CommonH5Activity;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * 扫一扫: takes the code of a drug box (bar code) or a QR code and acts on it. This build has no
 * camera decoder, so the code is typed into the screen's field; what follows is what the callers
 * expect of a scan:
 * <ul>
 * <li>extra "isForResult": the code itself goes back as "resultString" with RESULT_OK;</li>
 * <li>extra "reminder" 1: the drug of the bar code goes back as "drugSweep" with result 3;</li>
 * <li>otherwise a web address opens as an H5 page and a bar code opens the mall page of its drug.</li>
 * </ul>
 */
public class CaptureActivity extends RxAppCompatActivity implements View.OnClickListener {

    /** Result code that carries the drug found for the code (medication reminder). */
    public static final int RESULT_DRUG_SWEEP = 3;

    private EditText codeEditText;
    private TextView resultTextView;
    private DrugsSweepTask drugsSweepTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        codeEditText = (EditText) findViewById(R.id.capture_code);
        resultTextView = (TextView) findViewById(R.id.capture_result);
        findViewById(R.id.capture_confirm).setOnClickListener(this);
        findViewById(R.id.capture_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.capture_back) {
            finish();
        } else if (v.getId() == R.id.capture_confirm) {
            handleCode(codeEditText.getText().toString().trim());
        }
    }

    /** Acts on one decoded code as described in the class comment. */
    void handleCode(String code) {
        if (code.length() == 0) {
            Toast.makeText(this, "请输入或扫描条码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (getIntent().getBooleanExtra("isForResult", false)) {
            setResult(RESULT_OK, new Intent().putExtra("resultString", code));
            finish();
        } else if (getIntent().getIntExtra("reminder", 0) != 1 && code.startsWith("http")) {
            Intent intent = new Intent(this, CommonH5Activity.class);
            intent.putExtra("url", code);
            startActivity(intent);
            finish();
        } else {
            findDrug(code);
        }
    }

    private void findDrug(String barCode) {
        if (drugsSweepTask == null) {
            drugsSweepTask = new DrugsSweepTask(this, new HttpCallback<DrugsSweepBean>() {
                @Override
                public void success(DrugsSweepBean result) {
                    if (result != null && result.getSuccess() == 1 && result.getData() != null && !result.getData().isEmpty()) {
                        showDrug(result.getData().get(0));
                    } else {
                        String msg = result != null && result.getMsg() != null ? result.getMsg() : "未找到该药品";
                        resultTextView.setText(msg);
                        Toast.makeText(CaptureActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void fail(Exception e) {
                    Toast.makeText(CaptureActivity.this, VolleyErrorHelper.getMessage(e, CaptureActivity.this), Toast.LENGTH_SHORT).show();
                }
            }, DrugsSweepBean.class);
        }
        drugsSweepTask.setBarCode(barCode);
        try {
            drugsSweepTask.run();
        } catch (Exception e) {
            Toast.makeText(this, VolleyErrorHelper.getMessage(e, this), Toast.LENGTH_SHORT).show();
        }
    }

    private void showDrug(DrugsSweepInfoBean drug) {
        if (getIntent().getIntExtra("reminder", 0) == 1) {
            setResult(RESULT_DRUG_SWEEP, new Intent().putExtra("drugSweep", drug));
            finish();
        } else {
            resultTextView.setText(drug.getName());
            GoodsDetailsActivity.start(this, new GoodsDetailsParam(drug.getID()));
        }
    }
}
