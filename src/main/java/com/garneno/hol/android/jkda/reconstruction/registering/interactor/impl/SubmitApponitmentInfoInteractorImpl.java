/*
 * Submits an appointment booking built from a selected doctor and a filled-in appointment form,
 * using an RxJava request rather than a task object. The doctor is serialized with Gson, a JSON
 * text summarizing the chosen schedule is assembled by hand, and both are put into a string map
 * together with the patient and form fields. The request runs on the io scheduler, delivers its
 * result on the main thread, and is bound to the activity's lifecycle. A response is routed by its
 * success flag and code to submitSuccess, disposeSuccess or submitError, and a thrown error goes
 * to httpError with code 2.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.interactor.impl;

import android.content.Context;

import com.android.volley.task.SubmitApponitmentInfoTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.utils.VolleyErrorHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garneno.hol.android.jkda.common.bean.AppointmentInfoBean;
import com.garneno.hol.android.jkda.common.bean.DoctorInfoBean;
import com.garneno.hol.android.jkda.common.bean.SubmitApponitmentInfoBean;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.SubmitApponitmentInfoInteractor;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.SubmitApponitmentInfoListener;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交就诊信息并挂号
 */

public class SubmitApponitmentInfoInteractorImpl implements SubmitApponitmentInfoInteractor {
    SubmitApponitmentInfoTask submitApponitmentInfoTask;
    private SubmitApponitmentInfoListener listener;
    private Context context;

    public SubmitApponitmentInfoInteractorImpl(Context context, SubmitApponitmentInfoListener listener) {
        this.context = context;
        this.listener=listener;
    }

    @Override
    public void submitHttp(CacheType cacheType, boolean showDialogn, DoctorInfoBean.Doctors doctor, AppointmentInfoBean appointmentInfoBean) {

        // HTML escaping is disabled so characters such as < or & in doctor fields stay literal
        // inside the "doctor" value instead of becoming unicode escapes.
        Gson gs = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
        String json = gs.toJson(doctor);

        String amount = appointmentInfoBean.amount;
        //就诊时间段
        String clinicDuration = appointmentInfoBean.clinicDuration;
        /**就诊日期**/
        String clinicDate = appointmentInfoBean.clinicDate;

        // The morning and afternoon labels and spaces are stripped, leaving only the clock text.
        // For example, "上午 09:00" becomes " 09:00" after the first replace and "09:00" after the
        // space is removed.
        String time = StringUtils.getText(appointmentInfoBean.htime).replace("上午", "").replace("下午", "").replace(" ", "").replace(" ", "");
        String recordTime = appointmentInfoBean.clinicDuration;
        // When the stripped time is non-empty it is appended after a space. A clinicDuration of
        // "X" with time "09:00" gives "X 09:00"; an empty time leaves recordTime equal to
        // clinicDuration.
        if (!StringUtils.isEmpty(time)) {
            recordTime = recordTime + " " + time;
        }

        String doctorName = StringUtils.getText(doctor.getDoctorName());
        String doctorCode = StringUtils.getText(doctor.getDoctorCode());
        String clinicType = StringUtils.getText(doctor.getDoctorClinicType());
        String hospitalID = StringUtils.getText(doctor.getHospitalId());
        String deptCode = StringUtils.getText(doctor.getDeptCode());

        // The schedule summary is built by joining strings rather than by Gson. Each value is
        // placed between quotes exactly as it is, and the first three values skip getText, so a
        // null one appears as the text null.
        String selectedSchedules = "{\"amount\":\"" + amount
                + "\",\"clinicDuration\":\"" + clinicDuration
                + "\",\"clinicDate\":\"" + clinicDate
                + "\",\"recordTime\":\"" + recordTime
                + "\",\"time\":\"" + time
                + "\",\"doctorName\":\"" + doctorName
                + "\",\"doctorCode\":\"" + doctorCode
                + "\",\"clinicType\":\"" + clinicType
                + "\",\"hospitalID\":\"" + hospitalID
                + "\",\"deptCode\":\"" + deptCode
                + "\"}";


        Map<String, String> mapData = new HashMap<String, String>();
        // The doctor is sent twice: as the full Gson JSON under "doctor", and as selected fields
        // inside selectedSchedules.
        mapData.put("doctor", json);
        mapData.put("selectedSchedules", selectedSchedules);
        mapData.put("hospitalId", StringUtils.getText(doctor.getHospitalId()));
        mapData.put("HID", StringUtils.getText(appointmentInfoBean.hid));
        mapData.put("ownPhoneNum", StringUtils.getText(appointmentInfoBean.userPhone));
        mapData.put("phoneNum", StringUtils.getText(appointmentInfoBean.phone));
        mapData.put("name", StringUtils.getText(appointmentInfoBean.personName));
        mapData.put("IDCardNumber", StringUtils.getText(appointmentInfoBean.idCard));
        // isCreateCard is always sent as "0" from this method.
        mapData.put("isCreateCard", "0");
        mapData.put("hospitalName", StringUtils.getText(doctor.getHospitalName()));
        mapData.put("deptName", StringUtils.getText(doctor.getDeptName()));
        mapData.put("healthAccount", StringUtils.getText(appointmentInfoBean.healthAccount));
        mapData.put("patientCardNum", StringUtils.getText(doctor.getPatientCardNum()));
        // The client type is turned into text by joining it with an empty string before getText.
        mapData.put("clientType", StringUtils.getText("" + doctor.getClientType()));
        // Operator name and id are added only when both are non-empty, so the request carries both
        // fields or neither.
        if (!StringUtils.isEmpty(doctor.getOperatorName()) && !StringUtils.isEmpty(doctor.getOperatorId())) {
            mapData.put("operatorName", StringUtils.getText(doctor.getOperatorName()));
            mapData.put("operatorId", StringUtils.getText(doctor.getOperatorId()));
        }
        mapData.put("bookingGoal", StringUtils.getText(appointmentInfoBean.bookingGoal));
        mapData.put("caseUrl", StringUtils.getText(appointmentInfoBean.caseUrl));
        mapData.put("city", StringUtils.getText(appointmentInfoBean.city));
        mapData.put("disease", StringUtils.getText(appointmentInfoBean.disease));
        mapData.put("diseaseDesc", StringUtils.getText(appointmentInfoBean.diseaseDesc));
        mapData.put("doctorId", StringUtils.getText(doctor.getDoctorCode()));
        mapData.put("isOldPatient", StringUtils.getText(appointmentInfoBean.isOldPatient));
        mapData.put("province", StringUtils.getText(appointmentInfoBean.province));
        mapData.put("sourceType", StringUtils.getText(doctor.getSourceType()));

        // Only a source type of "3" adds these five schedule and fee fields; any other source type
        // sends the map without them.
        if ("3".equals(StringUtils.getText(doctor.getSourceType()))) {
            mapData.put("clinicFee", StringUtils.getText(appointmentInfoBean.clinicFee));
            mapData.put("deptcode", StringUtils.getText(appointmentInfoBean.deptcode));
            mapData.put("outpatientTypeName", StringUtils.getText(appointmentInfoBean.outpatientTypeName));
            mapData.put("registrationFee", StringUtils.getText(appointmentInfoBean.registrationFee));
            mapData.put("scheduleid", StringUtils.getText(appointmentInfoBean.scheduleid));
        }
        ApiService.registering.submitAppoint(mapData).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                compose(((RxAppCompatActivity)context).<SubmitApponitmentInfoBean>bindToLifecycle()).
                subscribe(new Consumer<SubmitApponitmentInfoBean>() {
                    @Override
                    public void accept(@NonNull SubmitApponitmentInfoBean result) throws Exception {

                        if (result != null && result.isSuccess()) {
                            // A successful response with code 1 or 200 goes to submitSuccess, and
                            // code 4 goes to disposeSuccess. A successful response with any other
                            // code reaches no listener method.
                            if (result.getCode() == 1 || result.getCode() == 200) {
                                listener.submitSuccess(result);
                            } else if (result.getCode() == 4) {
                                listener.disposeSuccess(result);
                            }
                        } else {
                            // An unsuccessful result is passed whole to submitError, so the
                            // listener can read its fields itself.
                            listener.submitError(result);
                        }
                }

            }, new Consumer<Throwable>() {
                @Override
                public void accept(@NonNull Throwable e) throws Exception {
                    // Throwables are turned into a message by the same VolleyErrorHelper used by
                    // the task-based interactors, and reported with code 2.
                    listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);

                }
            });
    }
}
