/*
 * Routes a tapped wiki search result to the screen that shows its details, chosen by the open
 * type. openDetail does nothing when the activity is null; otherwise a switch with five cases
 * picks the target. Disease and Medicine build a parameter object and call the target screen's
 * static start method, while Doctor, Hospital and News fill one Intent with extras and call
 * startActivity. For Doctor and Hospital, a source type above zero leads to the registering
 * screens, and zero or below leads to the ask-doctor screens. An open type with no matching case
 * leaves the switch without opening anything.
 */
package com.garneno.hol.android.jkda.reconstruction.function.impl;

import android.app.Activity;
import android.content.Intent;

import com.garneno.hol.android.jkda.common.activity.params.AskDoctorInfoParam;
import com.garneno.hol.android.jkda.common.activity.params.DiseaseDetailParam;
import com.garneno.hol.android.jkda.common.activity.params.GoodsDetailsParam;
import com.garneno.hol.android.jkda.common.api.ApiConfig;
import com.garneno.hol.android.jkda.common.bean.DoctorInfoBean;
import com.garneno.hol.android.jkda.data.bean.search.WikiSearchItem;
import com.garneno.hol.android.jkda.healthmall.ui.activity.GoodsDetailsActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.AskDoctorInfoMain;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.AskDoctorMainActivity;
import com.garneno.hol.android.jkda.reconstruction.function.listener.OpenDetailListener;
import com.garneno.hol.android.jkda.reconstruction.healthinformation.ui.activity.InformationDetailActivity;
import com.garneno.hol.android.jkda.reconstruction.registering.ui.activity.ChoseDepartmentsActivity;
import com.garneno.hol.android.jkda.reconstruction.registering.ui.activity.DoctorDetailActivity;
import com.garneno.hol.android.jkda.reconstruction.wiki.activity.DiseaseDetailActivity;
import com.garneno.hol.android.jkda.reconstruction.wiki.bean.SearchItemOpenType;
import com.garneno.hol.android.jkda.utils.db.Conv;

/**
 * Keeps no fields, so a single instance can serve every result click.
 */
public class WikiOpenDetailImpl implements OpenDetailListener<WikiSearchItem,SearchItemOpenType>{
    @Override
    public void openDetail(Activity activity, WikiSearchItem output, SearchItemOpenType openType) {
        if(null != activity) {
            // One Intent is made up front, but only the Doctor, Hospital and News branches fill
            // and start it.
            Intent intent = new Intent();
            switch (openType) {
                case Disease:
                    int diseaseId = output.getDiseaseId();
                    // The page address is the ApiConfig anchor host with a fixed relative path
                    // appended; it goes to DiseaseDetailActivity with the disease id, and the
                    // disease name as the title.
                    String mHost = ApiConfig.getInstance().getHOST_ANCHOR() +
                        "static/html/share/views/wiki/diseaseDetail.html";
                    String mTitle = output.getDiseaseName();
                    DiseaseDetailActivity.start(activity,
                        new DiseaseDetailParam(diseaseId,mHost,mTitle));
                    break;
                case Doctor:
                    // With a positive source type, the doctor fields are copied into a Doctors
                    // bean and sent as the "doctors" extra to DoctorDetailActivity.
                    if(output.getSourceType() > 0){
                        intent.setClass(activity, DoctorDetailActivity.class);
                        DoctorInfoBean.Doctors doctors = new DoctorInfoBean.Doctors();
                        doctors.setDoctorCode(output.getDoctorCode());
                        doctors.setReservationType(output.getReservationType());
                        doctors.setDeptCode(output.getDeptCode());
                        doctors.setDeptName(output.getDeptName());
                        doctors.setCity(output.getCity());
                        doctors.setHospitalId(output.getHospitalId());
                        doctors.setDoctorName(output.getDoctorName());
                        // The bean keeps the source type as text, so appending an empty string
                        // turns 2 into "2".
                        doctors.setSourceType(output.getSourceType() + "");
                        intent.putExtra("doctors", doctors);
                        activity.startActivity(intent);
                    } else {
                        // Zero or below opens AskDoctorInfoMain, with the doctor code as the
                        // operator id and the int from Conv.NI as the doctor id.
                        String operatorId = output.getDoctorCode();
                        int doctorId = Conv.NI(output.getDoctorId());
                        int type = output.getSourceType();
                        AskDoctorInfoMain.start(activity,
                            new AskDoctorInfoParam(operatorId, doctorId,type));
                    }
                    break;
                case Hospital:
                    // Hospitals use the same split. Positive opens ChoseDepartmentsActivity with
                    // the name and the registration hospital id; otherwise AskDoctorMainActivity
                    // gets doctorType 1, the hospital name and isFromWiki true.
                    if(output.getSourceType() > 0){
                        intent.setClass(activity, ChoseDepartmentsActivity.class);
                        intent.putExtra("hospital", output.getHospitalName());
                        intent.putExtra("hospitalId", output.getRegHospitalId());
                        activity.startActivity(intent);
                    } else {
                        intent.setClass(activity, AskDoctorMainActivity.class);
                        intent.putExtra("doctorType", 1);
                        intent.putExtra("hospitalName", output.getHospitalName());
                        intent.putExtra("isFromWiki", true);
                        activity.startActivity(intent);
                    }
                    break;
                case News:
                    // News opens InformationDetailActivity with isShare true, and with the item's
                    // title and its id as newsId.
                    intent.setClass(activity, InformationDetailActivity.class);
                    intent.putExtra("isShare", true);
                    intent.putExtra("title", output.getTitle());
                    intent.putExtra("newsId", output.getId());
                    activity.startActivity(intent);
                    break;
                case Medicine:
                    // The medicinal id passes through Conv.NI to give the int that
                    // GoodsDetailsParam takes.
                    int detailId = Conv.NI(output.getMedicinalId());
                    GoodsDetailsActivity.start(activity,
                        new GoodsDetailsParam(detailId));
                    break;
            }
        }
    }
}
