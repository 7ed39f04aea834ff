/*
 * Holds the launch options for a doctor screen: doctor type (1 when absent), hospital name and
 * whether it was opened from the wiki. It reads them before calling super.onCreate, so they are
 * already set when the base class runs its setup there. Other code can read them through the
 * getters, and the layout comes from getContentViewResId.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.butterknife.base.JZTActivityWithLogin;

public class AskDoctorMainActivity extends JZTActivityWithLogin{
    private int doctorType;
    private String hospitalName;
    private boolean isFromWiki;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        doctorType=getIntent().getIntExtra("doctorType",1);
        hospitalName=getIntent().getStringExtra("hospitalName");
        isFromWiki=getIntent().getBooleanExtra("isFromWiki",false);
        super.onCreate(savedInstanceState);
    }

    public  String getHospitalName(){
        return  hospitalName;
    }

    public  void setHospitalName(String hospitalName){
        this.hospitalName = hospitalName;
    }

    public boolean getIsFromWiki(){
        return isFromWiki;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.ask_doctor_main_activity;
    }

    @Override
    protected void init() {
       super.init();
    }

    public int getDoctorType() {
        return doctorType;
    }
}
