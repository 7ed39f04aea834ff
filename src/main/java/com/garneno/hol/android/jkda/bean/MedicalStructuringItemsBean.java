/*
 * Groups a hospital name with the MedicalDocumentNameBean entries under it. Neither field is
 * initialized, so both are null until set, and the setter stores the list reference it is given.
 */
package com.garneno.hol.android.jkda.bean;

import java.util.List;

public class MedicalStructuringItemsBean {

    private String hosptial;//医院名
    private List<MedicalDocumentNameBean> medicalDocumentNameBeanArrayList;

    public String getHosptial() {
        return hosptial;
    }

    public void setHosptial(String hosptial) {
        this.hosptial = hosptial;
    }

    public List<MedicalDocumentNameBean> getMedicalDocumentNameBeanArrayList() {
        return medicalDocumentNameBeanArrayList;
    }

    public void setMedicalDocumentNameBeanArrayList(List<MedicalDocumentNameBean> medicalDocumentNameBeanArrayList) {
        this.medicalDocumentNameBeanArrayList = medicalDocumentNameBeanArrayList;
    }
}
