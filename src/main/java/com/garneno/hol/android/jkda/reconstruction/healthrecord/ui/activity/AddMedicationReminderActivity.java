/*
 * Lets the user create a new medication reminder or edit an existing one, then saves the whole
 * reminder list and returns it to the caller. The caller passes the list under
 * "drugReminderBeenList". An "index" extra switches the screen to edit mode on that entry. Name,
 * search and scan results, the four picker popups and the remark all write into one shared
 * DrugReminderBean, and pickerIndex tells the shared popup callback which field a result belongs
 * to. Saving validates the bean, writes a calendar event, replaces or appends the list entry,
 * persists the list and finishes with it as the result.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.CaptureActivity;
import com.garneno.hol.android.jkda.common.bean.DrugsSearchBean;
import com.garneno.hol.android.jkda.common.bean.DrugsSweepInfoBean;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.utils.BitmapUtil;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.bean.DrugReminderBean;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.AddMedicationReminderPresenter;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.impl.AddMedicationReminderPresenterImpl;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.ui.report.activity.DrugsSearchActivity;
import com.garneno.hol.android.jkda.utils.OperateCalendar;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListen;
import com.garneno.hol.android.jkda.widget.datatime.DateTimePopuwindow;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddMedicationReminderActivity extends BaseSearchActivity implements View.OnClickListener, PopupWindowListen {
    private Context context;

    private Button backButton;
    private LinearLayout backButtonFocusLayout;
    private TextView titleTextView;
    private TextView addTextView;

    private ImageView drugImageView;
    private EditText drugNameEditText;
    private TextView drugSearchTextView;
    private TextView drugSweepTextView;

    private RelativeLayout consumptionRelativeLayout;//服用剂量
    private TextView consumptionTextView;
    private RelativeLayout cycleRelativeLayout;//服用周期
    private TextView cycleTextView;
    private RelativeLayout settimeRelativeLayout;//设置提醒时刻
    private TextView settimeTextView;
    private RelativeLayout starttimeRelativeLayout;//设置起始时间
    private TextView starttimeTextView;
    private TextView remarkTextView;//备注

    private AddMedicationReminderPresenter addMedicationReminderPresenter;

    /**
     * Full reminder list from the launching intent; it is changed in place on save and sent back
     * as the result.
     */
    private List<DrugReminderBean> drugReminderBeanList;
    /**
     * The reminder being edited: in edit mode the list element at index, otherwise a fresh bean;
     * every input handler writes into it.
     */
    private DrugReminderBean drugReminderBean;
    private DrugsSearchBean.SearchDrugsInfo searchDrugsBean;

    /**
     * Set when a popup opens so popupWindowBack knows which field it fills: 0 dose, 1 cycle, 2
     * reminder times, 3 start date.
     */
    private int pickerIndex = 0;
    /**
     * Order matters: positions 0 to 3 match pickerIndex values, then 4 is the name field and 5 the
     * remark, and the presenter receives the list in this order.
     */
    private List<TextView> resultTextViewList = new ArrayList<TextView>();
    /**
     * 0 means add mode, 1 means edit mode; it is chosen only by whether the intent carries an
     * "index" extra.
     */
    private int type = 0;
    private int index = 0;
    private String preString;//Edit之前的bean值

    /**
     * Request code for drug search; also reused as the result code when this screen finishes after
     * a save.
     */
    public static final int REQUSETSEARCH = 2;
    public static final int REQUSETSWEEP = 3;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.medication_reminders_add;
    }

    @Override
    protected void initViewsAndEvents() {
        context = this;
        // Any "index" extra, whatever its value, selects edit mode.
        type = getIntent().hasExtra("index") ? 1 : 0;
        backButton = (Button) findView(R.id.titleBackButton);
        backButton.setVisibility(View.VISIBLE);
        backButtonFocusLayout = (LinearLayout) findView(R.id.ll_titleback);
        backButtonFocusLayout.setVisibility(View.VISIBLE);
        backButtonFocusLayout.setOnClickListener(this);
        titleTextView = (TextView) findView(R.id.titleBarTxtValue);
        titleTextView.setText("用药提醒");
        addTextView = (TextView) findView(R.id.titleRightButton);
        addTextView.setVisibility(View.VISIBLE);
        if (type == 0){
            addTextView.setText("  添加");
        } else {
            addTextView.setText("  修改");
            // Falls back to 0 if the extra is not an int.
            index = getIntent().getIntExtra("index",0);
        }
        addTextView.setTextColor(getResources().getColor(R.color.app_grey));
        addTextView.setOnClickListener(this);

        drugImageView = (ImageView) findView(R.id.wys_drug_photo_iv);
        drugNameEditText = (EditText) findView(R.id.wys_drug_name_et);
        drugNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String name = s.toString().trim();
                // Typing a name that differs from the bean's clears the id and image, so a drug
                // picked by search or scan is dropped once the user edits its name. When
                // onActivityResult sets the bean name before setting the text, the names match
                // here and the id and image are kept.
                if (drugReminderBean.getName() == null || (drugReminderBean.getName() != null && !drugReminderBean.getName().equals(name))){
                    drugReminderBean.setName(name);
                    drugReminderBean.setId(0);
                    drugReminderBean.setImageurl("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        drugSearchTextView = (TextView) findView(R.id.wys_drug_search_tv);
        drugSearchTextView.setOnClickListener(this);
        drugSweepTextView = (TextView) findView(R.id.wys_drug_sweep_tv);
        drugSweepTextView.setOnClickListener(this);

        consumptionRelativeLayout = (RelativeLayout) findView(R.id.wys_consumption_rl);
        consumptionRelativeLayout.setOnClickListener(this);
        consumptionTextView = (TextView) findView(R.id.wys_consumption_content_tv);
        resultTextViewList.add(consumptionTextView);
        cycleRelativeLayout = (RelativeLayout) findView(R.id.wys_cycle_rl);
        cycleRelativeLayout.setOnClickListener(this);
        cycleTextView = (TextView) findView(R.id.wys_cycle_content_tv);
        resultTextViewList.add(cycleTextView);
        settimeRelativeLayout = (RelativeLayout) findView(R.id.wys_settime_rl);
        settimeRelativeLayout.setOnClickListener(this);
        settimeTextView = (TextView) findView(R.id.wys_settime_content_tv);
        resultTextViewList.add(settimeTextView);
        starttimeRelativeLayout = (RelativeLayout) findView(R.id.wys_starttime_rl);
        starttimeRelativeLayout.setOnClickListener(this);
        starttimeTextView = (TextView) findView(R.id.wys_starttime_content_tv);
        resultTextViewList.add(starttimeTextView);
        remarkTextView = (TextView) findView(R.id.wys_remark_tv);

        resultTextViewList.add(drugNameEditText);
        resultTextViewList.add(remarkTextView);

        addMedicationReminderPresenter = new AddMedicationReminderPresenterImpl(context);

        // The list extra is read in both modes; in add mode it only receives the new entry on
        // save.
        drugReminderBeanList = (List<DrugReminderBean>) getIntent().getExtras().getSerializable("drugReminderBeenList");
        drugReminderBean = (type == 1)? drugReminderBeanList.get(index) : new DrugReminderBean();
        // Reminders without an account take the one from the stored identity, or an empty string
        // if none is stored.
        if (drugReminderBean.getHealthAccount().length() == 0){
            IdentityBean identityBean = PreferenceHelper.load(AddMedicationReminderActivity.this, IdentityBean.class);
            String healthAccount = identityBean != null ? identityBean.getHealthAccount() : "";
            drugReminderBean.setHealthAccount(healthAccount);
        }
        // Snapshot of the bean before any edit; save compares against it to skip rewriting an
        // unchanged reminder.
        preString = DrugReminderBean.getDrugReminderBeanToStr(drugReminderBean);
        addMedicationReminderPresenter.initResultTextView(drugImageView, resultTextViewList, drugReminderBean);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_titleback:
            case R.id.titleBackButton:
                back();
                break;
            case R.id.wys_drug_search_tv:
                Intent intent = new Intent(context, DrugsSearchActivity.class);
                startActivityForResult(intent, REQUSETSEARCH);
                break;
            case R.id.wys_drug_sweep_tv:
                Intent intentSweep = new Intent(context, CaptureActivity.class);
                intentSweep.putExtra("reminder",1);
                startActivityForResult(intentSweep, REQUSETSWEEP);
                break;
            case R.id.wys_consumption_rl:
                addMedicationReminderPresenter.getConsumptionPopup(consumptionRelativeLayout, AddMedicationReminderActivity.this, drugReminderBean);
                // pickerIndex is set after the popup is requested, but before the user can submit,
                // so the callback sees the right value.
                pickerIndex = 0;
                break;
            case R.id.wys_cycle_rl:
                addMedicationReminderPresenter.getCyclePopup(consumptionRelativeLayout, AddMedicationReminderActivity.this, drugReminderBean);
                pickerIndex = 1;
                break;
            case R.id.wys_settime_rl:
                addMedicationReminderPresenter.getSetTimePopup(consumptionRelativeLayout, AddMedicationReminderActivity.this, drugReminderBean);
                pickerIndex = 2;
                break;
            case R.id.wys_starttime_rl:
                // Dims the window to half alpha while the date picker is shown.
                BitmapUtil.backgroundAlpha(0.5f, AddMedicationReminderActivity.this);
                DateTimePopuwindow picker = new DateTimePopuwindow(AddMedicationReminderActivity.this, consumptionRelativeLayout, AddMedicationReminderActivity.this, DateTimePopuwindow.DATE_POPUWINDOW, false);
                picker.setTitle("开始时间");
                pickerIndex = 3;
                break;
            case R.id.titleRightButton:
                // An empty string means the bean passed validation; any other text is the message
                // shown to the user.
                String checkResult = DrugReminderBean.checkDrugReminderBeanAll(drugReminderBean);
                if (checkResult.length() == 0){
                    // The remark is only read from its view at save time, so it takes part in the
                    // comparison with preString below.
                    drugReminderBean.setRemark(remarkTextView.getText().toString());
                    // In edit mode with nothing changed, the button does nothing and the screen
                    // stays open.
                    if (type == 0 || !DrugReminderBean.getDrugReminderBeanToStr(drugReminderBean).equals(preString)){
                        // The calendar is updated before the list; if that fails, nothing is
                        // stored and only the permission hint is shown.
                        if (OperateCalendar.updateCalenderByBean(context,drugReminderBean)) {
                            if (type == 0){
                                // New reminders start switched on.
                                drugReminderBean.setOpen(1);
                                drugReminderBeanList.add(drugReminderBean);
                            } else if (!DrugReminderBean.getDrugReminderBeanToStr(drugReminderBean).equals(preString)) {
                                // The old calendar entry is found through the list saved in
                                // storage at the same index, not the list in memory. If deleting
                                // it fails, the break leaves the switch without saving or
                                // finishing, even though the update above has already run.
                                List<DrugReminderBean> oldDrugReminderBeanList = DrugReminderBean.readDrugReminderBeanList(context);
                                if (oldDrugReminderBeanList != null && oldDrugReminderBeanList.size() > index) {
                                    if (!OperateCalendar.deleteCalenderByBean(context,oldDrugReminderBeanList.get(index))){
                                        toast("请开启日历访问权限.");
                                        break;
                                    }
                                }
                                // Remove then insert at the same index replaces the entry and
                                // keeps the order of the others.
                                drugReminderBeanList.remove(index);
                                drugReminderBeanList.add(index, drugReminderBean);
                            }
                            DrugReminderBean.saveDrugReminderBeanList(context,drugReminderBeanList);
                            Intent back=new Intent();
                            Bundle bundle=new Bundle();
                            bundle.putSerializable("drugReminderBeenList",(Serializable) drugReminderBeanList);
                            back.putExtras(bundle);
                            // The result code is REQUSETSEARCH (2), not RESULT_OK, so the caller
                            // must check for that value.
                            setResult(REQUSETSEARCH,back);
                            finish();
                        } else {
                            toast("请开启日历访问权限.");
                        }

                    }

                } else {
                    toast(checkResult);
                }
                break;
        }
    }

    private void back() {
        finish();
    }

    /**
     * Routes a submitted popup value to its display view and the matching bean field by
     * pickerIndex; presses other than R.id.submit are ignored.
     */
    public void popupWindowBack( int backId, Object object) {
        switch (backId) {
            case R.id.submit:
                String resultString = ((String) object).trim();
                // First shows the raw text in the picker's view; some cases below overwrite it
                // with a cleaned form.
                if (pickerIndex >=0 && pickerIndex < 4){
                    resultTextViewList.get(pickerIndex).setText(resultString);
                }
                switch (pickerIndex){
                    case 0:
                        // A value such as "2 tablets" splits into count "2" and unit "tablets" and
                        // is displayed as "2tablets"; a value with no space leaves the bean
                        // unchanged.
                        if (!StringUtils.isEmpty(resultString) && resultString.indexOf(" ") != -1){
                            drugReminderBean.setCount(resultString.split(" ")[0]);
                            drugReminderBean.setUnit(resultString.split(" ")[1]);
                            resultTextViewList.get(pickerIndex).setText((resultString.replace(" ","")));
                        }
                        break;
                    case 1:
                        if (!StringUtils.isEmpty(resultString)){
                            drugReminderBean.setCycle(resultString);
                        }
                        break;
                    case 2:
                        // Needs at least four space-separated tokens. For "08:00 12:00 18:00 无"
                        // all four tokens, placeholder included, go into times, while the display
                        // drops the placeholder and shows "08:00 12:00 18:00".
                        if (!StringUtils.isEmpty(resultString) && resultString.indexOf(" ") != -1 && resultString.split(" ").length >=4){
                            List<String> times = new ArrayList<String>();
                            String[] results = resultString.split(" ");
                            for(int i = 0; i < results.length; i++)
                            {
                                times.add(results[i]);
                            }
                            drugReminderBean.setTimes(times);
                            resultTextViewList.get(pickerIndex).setText((resultString.replace("无","")).trim());
                        }
                        break;
                    case 3:
                        // An empty date keeps the earlier start time in the bean, though the view
                        // was already set to the empty text.
                        if (!StringUtils.isEmpty(resultString)){
                            drugReminderBean.setStarttime(resultString);
                        }
                        break;
                }

                break;
        }

    }

    /**
     * A search result is taken only with RESULT_OK; a scan result only with RESULT_DRUG_SWEEP.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request or result code, such as a cancelled search, are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUSETSEARCH && resultCode == RESULT_OK){
            searchDrugsBean = (DrugsSearchBean.SearchDrugsInfo) data.getSerializableExtra("drugsBean");
            // Id, name and image all come from the chosen search result; the name field is set
            // after the bean, so the text watcher keeps this id.
            drugReminderBean.setId(searchDrugsBean.getMedicinalId());
            drugReminderBean.setName(searchDrugsBean.getMedicinalName());
            drugReminderBean.setImageurl(searchDrugsBean.getImageUrl());
            drugNameEditText.setText(searchDrugsBean.getMedicinalName());
            ImageLoader.getInstance().displayImage(searchDrugsBean.getImageUrl(), drugImageView);
        } else if(requestCode == REQUSETSWEEP && resultCode == CaptureActivity.RESULT_DRUG_SWEEP){
            DrugsSweepInfoBean drugsSweepInfoBean = (DrugsSweepInfoBean) data.getSerializableExtra("drugSweep");
            // Same as the search branch, but the fields come from the scan result under the
            // "drugSweep" extra.
            drugReminderBean.setId(drugsSweepInfoBean.getID());
            drugReminderBean.setName(drugsSweepInfoBean.getName());
            drugReminderBean.setImageurl(drugsSweepInfoBean.getImageURL());
            drugNameEditText.setText(drugsSweepInfoBean.getName());
            ImageLoader.getInstance().displayImage(drugsSweepInfoBean.getImageURL(), drugImageView);

        }
    }

}
