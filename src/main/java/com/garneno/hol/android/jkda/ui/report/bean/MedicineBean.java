/*
 * Holds thirteen private String fields describing one medication record, and declares no
 * constructor or accessors.
 */
package com.garneno.hol.android.jkda.ui.report.bean;

public class MedicineBean {
    private String createTime;
    private String currentId;
    private String drugTime;
    private String drugId;
    private String id;
    private String manufactur;
    private String dosage;
    private String forDisease;
    private String drugType;
    private String drugName;
    private String healthAccount;
    private String picPath;
    private String srId;
}
