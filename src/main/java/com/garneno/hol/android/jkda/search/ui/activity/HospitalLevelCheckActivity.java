/*
 * Shows a single-choice picker that runs in one of two modes, chosen by the boolean extra
 * "isDoctorLevel": doctor titles from a fixed list of four strings, or hospital levels fetched
 * with GetHospitalLevelTask with a "全部" entry appended. The row matching the incoming value (the
 * "doctor_level" string or the "LEVEL" parcelable) is pre-checked. Taps update doctorLevel or
 * checkLevelBean. The footer confirm button returns that choice under "LEVEL" with result code 2.
 */
package com.garneno.hol.android.jkda.search.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.task.GetHospitalLevelTask;
import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.HospitalLevelBean;
import com.garneno.hol.android.jkda.common.bean.HospitalLevelBean.DictionaryImfoListEntity;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.search.ui.widgets.ChoiceView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class HospitalLevelCheckActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener, AdapterView.OnItemClickListener,View.OnClickListener {
    private ListView lv_hospital_level;
    /**
     * Holds either the string adapter or the level-entity adapter, depending on the mode.
     */
    private ListAdapter adapter;
    /**
     * Replaced by the fetched result in the task's success callback.
     */
    private HospitalLevelBean level_data;
    /**
     * The level entity that back() returns; set by pre-check or by a tap.
     */
    private DictionaryImfoListEntity checkLevelBean;
    /**
     * The title string that back() returns in doctor mode.
     */
    private String doctorLevel;
    private TopBar topBar;
    private boolean isDoctorLevel;
    private List<String> docList;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_hospital_level_check;
    }

    @Override
    protected void initViewsAndEvents() {
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        lv_hospital_level = (ListView) findView(R.id.lv_hospital_level);
        // The extra picks the mode; it defaults to hospital levels when absent.
        isDoctorLevel = getIntent().getBooleanExtra("isDoctorLevel", false);
        if(isDoctorLevel) {
            String  doctor_level = getIntent().getStringExtra("doctor_level");
            topBar.setTitleAndLeftButton("医生职称", R.drawable.back, this);
            docList = new ArrayList<String>();
            // Fixed doctor titles, ending with a "全部" entry.
            docList.add("主任医师");
            docList.add("副主任医师");
            docList.add("主治医师");
            docList.add("全部");
            bindDoctorData(doctor_level);
        }else {
            topBar.setTitleAndLeftButton("医院等级", R.drawable.back, this);
            // An empty bean holds the place until the fetch's success callback replaces it.
            level_data = new HospitalLevelBean();
            DictionaryImfoListEntity hospitalLevelBean = (DictionaryImfoListEntity) getIntent().getParcelableExtra("LEVEL");
            getHospitalLevel(hospitalLevelBean);
        }
    }

    /**
     * Builds the doctor-title list with ChoiceView rows, reusing convertView when it is given.
     */
    public void bindDoctorData(String doctor_level) {
        lv_hospital_level.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        adapter = new ArrayAdapter<String>(this, R.layout.search_hospital_level_listitem, docList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ChoiceView view;
                if (convertView == null) {
                    view = new ChoiceView(HospitalLevelCheckActivity.this);
                } else {
                    view = (ChoiceView) convertView;
                }
                view.setText(getItem(position));
                return view;
            }
        };
        lv_hospital_level.setAdapter(adapter);
        // Pre-checks the row whose text equals the incoming title; with no match, doctorLevel
        // stays null until a tap.
        for(int i = 0;i<docList.size();i++) {
            if(docList.get(i).equals(doctor_level)){
                lv_hospital_level.setItemChecked(i,true);
                doctorLevel = docList.get(i);
            }
        }
        // The confirm footer sits at position docList.size(), beyond every title row.
        View view = LayoutInflater.from(this).inflate(R.layout.footer_button, null);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(this);
        lv_hospital_level.addFooterView(view);
        lv_hospital_level.setOnItemClickListener(this);
    }
    /**
     * Fetches the hospital levels and builds the list on success. fail does nothing, so the screen
     * then has no rows and no confirm button.
     */
    private void getHospitalLevel(final DictionaryImfoListEntity hospitalLevelBean) {
        GetHospitalLevelTask getHospitalLevelTask = new GetHospitalLevelTask(this, new HttpCallback<HospitalLevelBean>() {
            @Override
            public void success(HospitalLevelBean result) {

                // Appends the "全部" entry, which has only its display value set, to the fetched
                // list before it is shown.
                DictionaryImfoListEntity all_list = new DictionaryImfoListEntity();
                all_list.setDicValue("全部");
                result.getDictionaryImfoList().add(all_list);
                level_data = result;
                lv_hospital_level.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                adapter = new ArrayAdapter<DictionaryImfoListEntity>(HospitalLevelCheckActivity.this, R.layout.search_hospital_level_listitem, level_data.getDictionaryImfoList()) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        ChoiceView view;
                        if (convertView == null) {
                            view = new ChoiceView(HospitalLevelCheckActivity.this);
                        } else {
                            view = (ChoiceView) convertView;
                        }
                        view.setText(getItem(position).getDicValue());
                        return view;
                    }
                };
                lv_hospital_level.setAdapter(adapter);
                // Pre-checks the row whose dicId matches the incoming bean, skipped when no bean
                // was passed.
                if(hospitalLevelBean!=null&&level_data!=null&&level_data.getDictionaryImfoList()!=null){
                    for(int i = 0 ;i<level_data.getDictionaryImfoList().size();i++){
                        if(hospitalLevelBean.getDicId() == level_data.getDictionaryImfoList().get(i).getDicId()){
                            lv_hospital_level.setItemChecked(i,true);
                            checkLevelBean = level_data.getDictionaryImfoList().get(i);
                        }
                    }
                }
                // The footer is added only after the fetch, so the confirm button exists only once
                // the data has loaded.
                View view = LayoutInflater.from(HospitalLevelCheckActivity.this).inflate(R.layout.footer_button, null);
                TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
                tv_sure.setOnClickListener(HospitalLevelCheckActivity.this);
                lv_hospital_level.addFooterView(view);
                lv_hospital_level.setOnItemClickListener(HospitalLevelCheckActivity.this);


            }

            @Override
            public void fail(Exception e) {

            }
        }, HospitalLevelBean.class);
        // The task's errors are only printed; the screen stays as it was.
        try {
            getHospitalLevelTask.run();
        } catch (DatabaseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }

    /**
     * Returns the row tapped on this screen, or the pre-checked row if none was tapped. With no
     * pre-checked row the extra is null until a tap.
     */
    private void back() {

        Intent intent = new Intent();
        if(isDoctorLevel) {
            intent.putExtra("LEVEL",doctorLevel);
        }else {
            intent.putExtra("LEVEL", checkLevelBean);
        }
        // Result code 2 carries the chosen value back to the caller.
        setResult(2, intent);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if(isDoctorLevel){
            // The bounds check skips the footer row, whose position equals the list size.
            if(docList.size()>position) {
                doctorLevel = docList.get(position);
            }

        }else{
            // The same check keeps the confirm footer from replacing the selected level.
            if (position < level_data.getDictionaryImfoList().size()) {
                checkLevelBean = level_data.getDictionaryImfoList().get(position);
            }

        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_sure:
                back();
                break;
        }
    }
}
