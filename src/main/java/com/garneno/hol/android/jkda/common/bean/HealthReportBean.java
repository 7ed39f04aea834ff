/*
 * Holds one health report as a plain Serializable value: scalar report fields plus two lists of
 * nested risk and disease entries. Values enter only through the setters and leave through the
 * getters unchanged, with no checks, copies or defaults. Every reference field therefore reads
 * null and every int reads 0 until it is set. The nested classes are static and Serializable too,
 * so the whole object graph can go through Java serialization, provided the List implementations
 * passed in are serializable as well.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a field changes that value, and earlier serialized instances can then no
 * longer be read back.
 */
public class HealthReportBean implements Serializable {

    private String sr_id;
    private int doctor_id;
    private int id;
    private int operate_id;
    private String doctor_name;
    /**
     * Kept as text exactly as supplied; nothing here parses or checks it as a date.
     */
    private String createtime;
    private String overview;
    private String image_url;
    /**
     * The setter keeps the caller's list by reference, so later changes to that list show through
     * getRisks, and a null list stays null.
     */
    private List<RiskBean> risks;
    private List<DiseaseBean> diseases;

    public String getSr_id() {
        return sr_id;
    }

    public void setSr_id(String sr_id) {
        this.sr_id = sr_id;
    }

    public int getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(int doctor_id) {
        this.doctor_id = doctor_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOperate_id() {
        return operate_id;
    }

    public void setOperate_id(int operate_id) {
        this.operate_id = operate_id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getOverview() {
        return overview;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public List<RiskBean> getRisks() {
        return risks;
    }

    public void setRisks(List<RiskBean> risks) {
        this.risks = risks;
    }

    public List<DiseaseBean> getDiseases() {
        return diseases;
    }

    public void setDiseases(List<DiseaseBean> diseases) {
        this.diseases = diseases;
    }

    /**
     * Static, so it can be created and serialized without an enclosing HealthReportBean. An int
     * that was never set reads 0, which a reader cannot tell apart from an explicit 0.
     */
    public static class RiskBean implements Serializable {

        private String risk_show;
        private int risk_id;
        private int disease_id;
        private int selection;
        private int tag;
        /**
         * This and gwb_cause below are separate strings; setting one never changes the other.
         */
        private String cjb_cause;
        private String disease_name;
        private String gwb_cause;

        public String getRisk_show() {
            return risk_show;
        }

        public void setRisk_show(String risk_show) {
            this.risk_show = risk_show;
        }

        public int getRisk_id() {
            return risk_id;
        }

        public void setRisk_id(int risk_id) {
            this.risk_id = risk_id;
        }

        public int getDisease_id() {
            return disease_id;
        }

        public void setDisease_id(int disease_id) {
            this.disease_id = disease_id;
        }

        public int getSelection() {
            return selection;
        }

        public void setSelection(int selection) {
            this.selection = selection;
        }

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        public String getCjb_cause() {
            return cjb_cause;
        }

        public void setCjb_cause(String cjb_cause) {
            this.cjb_cause = cjb_cause;
        }

        public String getGwb_cause() {
            return gwb_cause;
        }

        public void setGwb_cause(String gwb_cause) {
            this.gwb_cause = gwb_cause;
        }

        public String getDisease_name() {
            return disease_name;
        }

        public void setDisease_name(String disease_name) {
            this.disease_name = disease_name;
        }
    }

    /**
     * Static and Serializable for the same reasons as RiskBean. choose_id and type are plain ints
     * with no range check, so any value, negatives included, is kept as given.
     */
    public static class DiseaseBean implements Serializable {

        private int choose_id;
        private int type;
        private String choose_name;

        public int getChoose_id() {
            return choose_id;
        }

        public void setChoose_id(int choose_id) {
            this.choose_id = choose_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getChoose_name() {
            return choose_name;
        }

        public void setChoose_name(String choose_name) {
            this.choose_name = choose_name;
        }
    }
}
