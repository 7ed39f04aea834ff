/*
 * Lists the doctors of one department. init reads a ChunYuDepart and a BaseInfo from the intent
 * extras, shows the department name and starts the first fetch of the embedded
 * ChunYuDoctorListFragment. If either extra is missing, the activity closes at once. getBodiesMap
 * builds request fields from both objects.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.butterknife.base.JZTActivityWithLogin;
import com.garneno.hol.android.jkda.common.green.dao.bean.BaseInfo;
import com.garneno.hol.android.jkda.data.bean.askdoctor.ChunYuDepart;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.fragment.ChunYuDoctorListFragment;

import java.util.HashMap;
import java.util.Map;

public class DoctorChunYuListActivity extends JZTActivityWithLogin {

    private ChunYuDoctorListFragment mChunYuDoctorListFragment;
    private ChunYuDepart mChunYuDepart;
    private BaseInfo mBaseInfo;

    @BindView(R.id.doctor_list_section_name)
    TextView doctor_list_section_name;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_doctor_chunyu_list_layout;
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        mChunYuDepart = intent.getParcelableExtra("chunYuDepart");
        mBaseInfo = intent.getParcelableExtra("baseInfo");
        // Both extras are required. The cast assumes that the layout's doctorList container holds
        // a ChunYuDoctorListFragment.
        if (mChunYuDepart != null && mBaseInfo != null) {
            doctor_list_section_name.setText(mChunYuDepart.getDepartName());//科室名称
            mChunYuDoctorListFragment = (ChunYuDoctorListFragment) findFragmentById(R.id.doctorList);
            mChunYuDoctorListFragment.firstFetchData();
        } else {
            finish();
        }
    }

    @OnClick(R.id.back)
    void clickBack() {
        finish();
    }

    /**
     * Builds a new map on each call: clinic_no is the department id as a string, and partner,
     * sign, user_id and atime come from BaseInfo. It dereferences both fields, so it can only be
     * used after init found both extras.
     */
    public Map<String, String> getBodiesMap() {
        Map<String, String> bodiesMap = new HashMap<>();
        bodiesMap.put("clinic_no", mChunYuDepart.getDepartId() + "");
        bodiesMap.put("partner", mBaseInfo.getPartner());
        bodiesMap.put("sign", mBaseInfo.getSign());
        bodiesMap.put("user_id", mBaseInfo.getUser_id());
        bodiesMap.put("atime", mBaseInfo.getAtime());
        return bodiesMap;
    }

    /**
     * Can be null if the "baseInfo" extra was absent, in which case init has already closed the
     * activity.
     */
    public BaseInfo getBaseInfo() {
        return mBaseInfo;
    }

}
