/*
 * Lets the user add one medication record to a health report. The drug comes from the search
 * screen or from a barcode scan that is looked up by code, and either path stores the chosen drug
 * in drugsBean. The name field shows that drug. Two spinners pick a disease from the application's
 * disease list and a duration from the dateLong array, and their listeners keep the two index
 * fields current. Confirm checks the name, fills AddDrugsTask from the fields and the stored
 * health account, and runs it. drugsBean is saved and restored with the instance state.
 */
package com.garneno.hol.android.jkda.ui.report.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.task.GetDrugsByCodeTask;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.activity.CaptureActivity;
import com.garneno.hol.android.jkda.activity.UploadCaseActivity;
import com.garneno.hol.android.jkda.base.annotate.BindView;
import com.garneno.hol.android.jkda.common.bean.DrugsBean;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.ui.report.task.AddDrugsTask;

import org.json.JSONException;

/**
 * Screen state is spread over the bound views, the two spinner indexes and drugsBean, and the two
 * task fields read from all of them.
 */
public class ReportMedicAddDrugsActivity extends BaseActivity {

    @BindView(id = R.id.titleBarTxtValue)
    private TextView titleBarTxtValue;
    @BindView(click = true, id = R.id.titleBackButton)
    private Button titleBackButton;

    @BindView(click = true, id = R.id.btn_adddrugs_confirm)
    private Button btn_confirm;
    @BindView(click = true, id = R.id.btn_adddrugs_cannel)
    private Button btn_cannel;

    @BindView(click = true, id = R.id.et_add_drugs_name)
    private EditText et_add_drugs_name;
    @BindView(click = true, id = R.id.tv_add_drugs_capture)
    private TextView tv_capture;

    @BindView(id = R.id.sp_diseaseName)
    private Spinner sp_diseaseName;
    @BindView(id = R.id.sp_drugsTime)
    private Spinner sp_drugsTime;

    /**
     * diseaseNameIndex is the 0-based position in the disease list. drugTimeIndex is the selected
     * position plus one, so it is 1-based, and that value is what gets sent as the drug time.
     */
    private int diseaseNameIndex,drugTimeIndex;

    /**
     * Request code for the barcode capture screen, checked again in onActivityResult.
     */
    public static final int REQUSET = 0X01;
    /**
     * Request code for the drug search screen, checked again in onActivityResult.
     */
    public static final int REQUSETSEARCH = 0X02;

    //用药记录信息
    private DrugsBean drugsBean;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_report_medic_adddrugs);
    }

    @Override
    public void RunBack(HttpBackResult httpBackResult) {

    }

    @Override
    public void initData() {
        super.initData();
        initView();
    }

    private void initView() {
        setTitleBar(titleBarTxtValue, "健康报告", titleBackButton);

        // Adapter over the application's disease names. Both overrides read the list again from
        // JztApplication on each call, so it should not change while the spinner is shown.
        ArrayAdapter<String> diseaseNameAdapter = new ArrayAdapter<String>(ReportMedicAddDrugsActivity.this, android.R.layout.simple_spinner_item, JztApplication.getInstance().getDiseaseNames()) {
            @Override
            public View getDropDownView(final int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.simple_spinner_item, parent, false);
                }

                TextView tv = (TextView) convertView.findViewById(R.id.simple_spinner_item_text);
                // Highlights the row whose position matches the current disease selection.
                if(position == diseaseNameIndex) {
                    tv.setTextColor(Color.argb(255,54,183,153));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.black));
                }
                // Picks a rounded shape by position: a single item gets shape_all. With three
                // items, row 0 gets shape_top, row 1 gets shape_middle and row 2 gets
                // shape_bottom.
                if(JztApplication.getInstance().getDiseaseNames().size() == 1) {
                    tv.setBackgroundResource(R.drawable.shape_all);
                }else{
                    if(position == 0) {
                        tv.setBackgroundResource(R.drawable.shape_top);
                    }else if(position == JztApplication.getInstance().getDiseaseNames().size()-1) {
                        tv.setBackgroundResource(R.drawable.shape_bottom);
                    }else {
                        tv.setBackgroundResource(R.drawable.shape_middle);
                    }
                }
                tv.setPadding(10,0,10,0);
                tv.setTextSize(14);
                // Makes each drop-down row as wide as the spinner as it is measured at that
                // moment.
                tv.setWidth(sp_diseaseName.getMeasuredWidth());
                // The listener returns true for every event, so the row consumes all touches. On
                // ACTION_UP it sets the selection itself and passes the spinner to
                // UploadCaseActivity.packUpSpinnerPopup. DOWN and MOVE tint the row green, and UP
                // and CANCEL reset it to black.
                tv.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                TextView textView1 = (TextView) v;
                                textView1.setTextColor(getResources().getColor(R.color.app_green));
                                break;
                            case MotionEvent.ACTION_MOVE:
                                TextView textView2 = (TextView) v;
                                textView2.setTextColor(getResources().getColor(R.color.app_green));
                                break;
                            case MotionEvent.ACTION_UP:
                                TextView textView3 = (TextView) v;
                                textView3.setTextColor(getResources().getColor(R.color.black));
                                // Setting the selection fires onItemSelected, which updates
                                // diseaseNameIndex for the next highlight.
                                sp_diseaseName.setSelection(position);
                                UploadCaseActivity.packUpSpinnerPopup(sp_diseaseName);
                                break;
                            case MotionEvent.ACTION_CANCEL:
                                TextView textView4 = (TextView) v;
                                textView4.setTextColor(getResources().getColor(R.color.black));
                                break;
                        }
                        return true;
                    }
                });
                // convertView is never null here, so ArrayAdapter reuses this styled view and
                // fills in its text instead of inflating a new one.
                return super.getDropDownView(position, convertView, parent);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.simple_spinner_item, parent, false);
                }

                TextView tv = (TextView) convertView.findViewById(R.id.simple_spinner_item_text);

                // The collapsed spinner shows the disease name at the selected position on the
                // dropdown-box background.
                tv.setText(JztApplication.getInstance().getDiseaseNames().get(position));
                tv.setBackgroundResource(R.drawable.blc_xialakuang);
                tv.setPadding(10, 0, 60, 0);
                tv.setTextSize(14);
                tv.setTextColor(getResources().getColor(R.color.black));
                return convertView;
            }
        };
        diseaseNameAdapter.setDropDownViewResource(R.layout.simple_spinner_item);
        sp_diseaseName.setAdapter(diseaseNameAdapter);
        sp_diseaseName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This index is used later by addDrugs to pick the disease string.
                diseaseNameIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The array is final so the anonymous adapter below can capture it.
        final String[] sp_array ;
        sp_array = getResources().getStringArray(R.array.dateLong);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(ReportMedicAddDrugsActivity.this, android.R.layout.simple_spinner_item, sp_array) {
            @Override
            public View getDropDownView(final int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // Drop-down rows for duration use report_spinner_item, while the collapsed
                    // view uses simple_spinner_item.
                    convertView = getLayoutInflater().inflate(R.layout.report_spinner_item, parent, false);
                }

                TextView tv = (TextView) convertView.findViewById(R.id.simple_spinner_item_text);
                // drugTimeIndex is 1-based, so one is taken off to compare with the 0-based
                // position. For example, choosing row 2 stores 3, and 3 - 1 matches position 2
                // again.
                if(position == drugTimeIndex-1) {
                    tv.setTextColor(Color.argb(255,54,183,153));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.black));
                }
                // Uses the same top, middle and bottom shape rule as the disease list, based on
                // the length of the dateLong array.
                if(sp_array.length == 1) {
                    tv.setBackgroundResource(R.drawable.shape_all);
                }else{
                    if(position == 0) {
                        tv.setBackgroundResource(R.drawable.shape_top);
                    }else if(position == sp_array.length-1) {
                        tv.setBackgroundResource(R.drawable.shape_bottom);
                    }else {
                        tv.setBackgroundResource(R.drawable.shape_middle);
                    }
                }
                tv.setPadding(10,0,10,0);
                tv.setTextSize(14);

                tv.setWidth(sp_drugsTime.getMeasuredWidth());
                tv.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                TextView textView1 = (TextView) v;
                                textView1.setTextColor(getResources().getColor(R.color.app_green));
                                break;
                            case MotionEvent.ACTION_MOVE:
                                TextView textView2 = (TextView) v;
                                textView2.setTextColor(getResources().getColor(R.color.app_green));
                                break;
                            case MotionEvent.ACTION_UP:
                                TextView textView3 = (TextView) v;
                                textView3.setTextColor(getResources().getColor(R.color.black));
                                // Selecting the row fires onItemSelected below, which stores
                                // position + 1.
                                sp_drugsTime.setSelection(position);
                                UploadCaseActivity.packUpSpinnerPopup(sp_drugsTime);
                                break;
                            case MotionEvent.ACTION_CANCEL:
                                TextView textView4 = (TextView) v;
                                textView4.setTextColor(getResources().getColor(R.color.black));
                                break;
                        }
                        return true;
                    }
                });
                return super.getDropDownView(position, convertView, parent);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.simple_spinner_item, parent, false);
                }

                TextView tv = (TextView) convertView.findViewById(R.id.simple_spinner_item_text);

                tv.setText(sp_array[position]);
                tv.setBackgroundResource(R.drawable.blc_xialakuang);
                tv.setPadding(10, 0, 60, 0);
                tv.setTextSize(14);
                tv.setTextColor(getResources().getColor(R.color.black));
                return convertView;
            }
        };
        arrayAdapter.setDropDownViewResource(R.layout.simple_spinner_item);
        sp_drugsTime.setAdapter(arrayAdapter);
        sp_drugsTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stored 1-based. Until a selection event arrives the field keeps its default of
                // 0.
                drugTimeIndex = position + 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Routes clicks on the views bound with click = true.
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.et_add_drugs_name:
                // Tapping the name field opens the drug search screen. Its result comes back under
                // REQUSETSEARCH with a drugsBean extra.
                startActivityForResult(new Intent(ReportMedicAddDrugsActivity.this, DrugsSearchActivity.class), REQUSETSEARCH);
                break;
            case R.id.tv_add_drugs_capture:
                Intent intent = new Intent(ReportMedicAddDrugsActivity.this, CaptureActivity.class);
                Bundle bundle = new Bundle();
                // The capture screen is started with isForResult = true, and its scanned text
                // comes back under REQUSET.
                bundle.putBoolean("isForResult",true);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUSET);
                break;
            case R.id.btn_adddrugs_cannel:
                finish();
                break;
            case R.id.btn_adddrugs_confirm:
                // The request is sent only when the drug name is not empty.
                if (checkEmpty()) {
                    addDrugs();
                }
                break;
            case R.id.titleBackButton:
                finish();
                break;
        }
    }

    /**
     * Only the drug name is checked. If it is empty, the method shows a toast and returns false.
     */
    private boolean checkEmpty() {
        if (StringUtils.isEmpty(et_add_drugs_name.getText().toString())) {
            ToastUtil.longShow(ReportMedicAddDrugsActivity.this, "请输入药品名");
            return false;
        }
        return true;
    }

    /**
     * Builds the add-drug request from the current screen state and runs it. The response is
     * handled by the callback of addDrugsTask.
     */
    private void addDrugs() {
        try {
            // When the disease list is null or empty the disease is sent as an empty string.
            // Otherwise the name at diseaseNameIndex is sent.
            if (JztApplication.getInstance().getDiseaseNames() != null && JztApplication.getInstance().getDiseaseNames().size() > 0) {
                addDrugsTask.setDisease(JztApplication.getInstance().getDiseaseNames().get(diseaseNameIndex));
            } else {
                addDrugsTask.setDisease("");
            }
            // The drug id comes from drugsBean, which was set by the search screen or the barcode
            // lookup. It is turned into a string by concatenation.
            addDrugsTask.setDrugId(drugsBean.getId() + "");
            // The name is taken from the field as shown, so it is the drug's common name unless it
            // was changed afterwards.
            addDrugsTask.setDrugName(et_add_drugs_name.getText().toString() + "");
            // Sends the 1-based duration index, not the text of the array entry.
            addDrugsTask.setDrugTime(drugTimeIndex + "");
            // The health account is read from shared preferences under "reportHealthAccount". The
            // barcode lookup reads the same key.
            addDrugsTask.setHealthAccount(GlobalUtil.sharedPreferencesRead(ReportMedicAddDrugsActivity.this, "reportHealthAccount"));
            // Database and JSON failures while building the request are printed and shown as a
            // toast, and the screen stays open.
            addDrugsTask.run();
        } catch (DatabaseException e) {
            e.printStackTrace();
            ToastUtil.show(ReportMedicAddDrugsActivity.this, VolleyErrorHelper.getMessage(e, ReportMedicAddDrugsActivity.this));
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(ReportMedicAddDrugsActivity.this, VolleyErrorHelper.getMessage(e, ReportMedicAddDrugsActivity.this));
        }
    }

    /**
     * 添加用药任务
     */
    AddDrugsTask addDrugsTask = new AddDrugsTask(this, new HttpCallback<HttpBackResult>() {
        // The server message is always shown. The screen closes only when getSuccess() is 1, and
        // any other value keeps it open so the user can retry.
        @Override
        public void success(HttpBackResult response) {
            ToastUtil.longShow(ReportMedicAddDrugsActivity.this, response.getMsg());
            if (response.getSuccess() == 1) {
                finish();
            }
        }

        @Override
        public void fail(Exception error) {
            // Logs network or server failures and shows a readable message. The screen stays open.
            LoggerUtils.e(AddDrugsTask.class.getName(), "error at AddDrugsTask", error);
            ToastUtil.show(ReportMedicAddDrugsActivity.this, VolleyErrorHelper.getMessage(error, ReportMedicAddDrugsActivity.this));
        }
    }, new JztDialogProcessor(this), HttpBackResult.class);


    /**
     * Looks up a drug by the scanned code.
     */
    GetDrugsByCodeTask getDrugsByCodeTask = new GetDrugsByCodeTask(this, new HttpCallback<DrugsBean>() {
        @Override
        public void success(DrugsBean response) {
            // An empty common name is treated as not found. In that case drugsBean and the name
            // field keep their earlier values.
            if (StringUtils.isEmpty(response.getCommonName())) {
                ToastUtil.longShow(ReportMedicAddDrugsActivity.this, "未搜到该药品");
            } else {
                // A drug that is found replaces both the stored bean and the shown name, so a
                // later confirm sends this drug's id.
                drugsBean = response;
                et_add_drugs_name.setText(response.getCommonName());
            }
        }

        @Override
        public void fail(Exception error) {
            LoggerUtils.e(GetDrugsByCodeTask.class.getName(), "error at GetDrugsByCodeTask", error);
            ToastUtil.show(ReportMedicAddDrugsActivity.this, VolleyErrorHelper.getMessage(error, ReportMedicAddDrugsActivity.this));
        }
    }, DrugsBean.class);

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // drugsBean is not in any view, so it must be kept across recreation or the id would be
        // lost. It may be null if no drug was chosen yet.
        outState.putParcelable("drugsBean", drugsBean);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the bean saved above. This runs after onCreate and only when there is saved
        // state.
        drugsBean = savedInstanceState.getParcelable("drugsBean");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A barcode result starts the code lookup. Cancelled or failed results with either request
        // code are ignored.
        if (requestCode == REQUSET && resultCode == RESULT_OK) {
            // The scanned text arrives in the "resultString" extra.
            String resultString = data.getStringExtra("resultString");
            try {
                getDrugsByCodeTask.setCode(resultString);
                getDrugsByCodeTask.setHealthAccount(GlobalUtil.sharedPreferencesRead(ReportMedicAddDrugsActivity.this, "reportHealthAccount"));
                getDrugsByCodeTask.run();
            } catch (DatabaseException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }


        } else if (requestCode == REQUSETSEARCH && resultCode == RESULT_OK) {
            // The search screen returns the whole bean, so its id and common name are used
            // directly without another request.
            drugsBean = data.getParcelableExtra("drugsBean");
            et_add_drugs_name.setText(drugsBean.getCommonName());
        }
    }
}
