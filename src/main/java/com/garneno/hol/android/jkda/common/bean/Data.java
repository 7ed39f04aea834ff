/*
 * Record of one operation entry tied to a health account: ids, doctor name, creation time,
 * overview text, image address and two nested lists of risks and disease history. It implements
 * BaseDomain and holds state only through plain getters and setters.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.util.List;

public class Data implements BaseDomain{

    /**
     * 操作记录id
     */
    private int id;
    /**
     * 操作id
     */
    private int operate_id;
    /**
     * 医生名称
     */
    private String doctor_name;
    /**
     * 创建时间
     */
    private String createtime;
    /**
     * 概述
     */
    private String overview;
    /**
     * 图片地址
     */
    private String image_url;
    /**
     * 疾病风险
     */
    private List<DiseaseRisk> risks;
    /**
     * 病情历史
     */
    private List<DiseaseHistoryBean> diseases;

    /**
     * A long rather than an int, so account numbers beyond the int range fit; it reads 0 when
     * never set.
     */
    private long health_account;

    public long getHealth_account() {
        return health_account;
    }

    public void setHealth_account(long health_account) {
        this.health_account = health_account;
    }

    public int getId(){
        return id;
    }

    public void setId(int id){
        this.id = id;
    }

    public int getOperate_id(){
        return operate_id;
    }

    public void setOperate_id(int operate_id){
        this.operate_id = operate_id;
    }

    public String getDoctor_name(){
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name){
        this.doctor_name = doctor_name;
    }

    /**
     * Creation time is kept as a String, so any ordering or date math needs parsing by the caller.
     */
    public String getCreatetime(){
        return createtime;
    }

    public void setCreatetime(String createtime){
        this.createtime = createtime;
    }

    public String getOverview(){
        return overview;
    }

    public void setOverview(String overview){
        this.overview = overview;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    /**
     * Returns the held list itself, so changes made through it change this record; it is null
     * until set.
     */
    public List<DiseaseRisk> getRisks() {
        return risks;
    }

    public void setRisks(List<DiseaseRisk> risks) {
        this.risks = risks;
    }

    public List<DiseaseHistoryBean> getDiseases() {
        return diseases;
    }

    public void setDiseases(List<DiseaseHistoryBean> diseases) {
        this.diseases = diseases;
    }
}
