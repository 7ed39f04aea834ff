/*
 * Holds one health report: ids for the report, doctor and operator, the doctor name, a creation
 * time, an overview text, an image URL, a list of per-disease risk entries and a list of disease
 * choices. Field names use snake_case to match the JSON keys in the sample comments, so renaming a
 * field changes the key that a name-based mapper binds to it. The outer class and both static
 * nested classes implement Serializable. A whole report can travel as one serialized value only if
 * the list implementations it holds are serializable too. No method does more than get or set one
 * field.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.bean;

import java.io.Serializable;
import java.util.List;

public class HealthReportBean implements Serializable {

    private int doctor_id;// "doctor_id":1692,
    private int id;// "id":2,
    private int operate_id;//  "operate_id":16014,
    private String doctor_name;
    /**
     * The sample shows a date-time text with year-month-day and hour-minute-second parts. The
     * value stays a String and is never parsed here.
     */
    private String createtime;//  "createtime":"2017-01-09 13:45:37",
    private String overview;// "overview":"nsh",
    private String image_url;
    /**
     * In the sample, each entry carries its disease name and id together. Two entries share
     * risk_id 30 with different disease_id values, so risk_id alone does not identify an entry.
     */
    private List<RiskBean> risks;//  "risks":[{"cjb_cause":"222",
                                    //  "disease_id":1,
                                    //  "disease_name":"高血压",
                                    //  "gwb_cause":"111",
                                    //  "risk_id":24,
                                    //  "risk_show":"不存在或轻度风险 ",
                                    //  "selection":1,
                                    //  "tag":0},
                                    //  {"cjb_cause":"444",
                                    //  "disease_id":2,
                                    //  "disease_name":"高脂血症",
                                    //  "gwb_cause":"333",
                                    //  "risk_id":23,"risk_show":"不存在或轻度风险 ","selection":1,"tag":0},
                                    //  {"cjb_cause":"666","disease_id":3,"disease_name":"糖尿病","gwb_cause":"555","risk_id":30,"risk_show":"不存在或轻度风险 ","selection":0,"tag":0},
                                    //  {"cjb_cause":"888","disease_id":4,"disease_name":"恶性肿瘤","gwb_cause":"777","risk_id":30,"risk_show":"不存在或轻度风险 ","selection":1,"tag":0},
                                    //  {"cjb_cause":"1010","disease_id":5,"disease_name":"骨质疏松","gwb_cause":"999","risk_id":35,"risk_show":"不存在或轻度风险 ","selection":1,"tag":0},
                                    //  {"cjb_cause":"AAAA","disease_id":6,"disease_name":"心脏病","gwb_cause":"BBBB","risk_id":70,"risk_show":"无风险","selection":1,"tag":0}],
    private List<DiseaseBean> diseases;// "diseases":[{"choose_id":1,"type":0,"choose_name":"111"},
                                    //  {"choose_id":2,"type":0,"choose_name":"222"},
                                    //  {"choose_id":3,"type":0,"choose_name":"333"},
                                    //  {"choose_id":4,"type":0,"choose_name":"444"},
                                    //  {"choose_id":5,"type":0,"choose_name":"555"},
                                    //  {"choose_id":6,"type":0,"choose_name":"666"},
                                    //  {"choose_id":7,"type":0,"choose_name":"777"},
                                    //  {"choose_id":8,"type":0,"choose_name":"888"},
                                    //  {"choose_id":9,"type":0,"choose_name":"999"},
                                    //  {"choose_id":10,"type":0,"choose_name":"0000"},
                                    //  {"choose_id":11,"type":0,"choose_name":"aaaa"},
                                    //  {"choose_id":12,"type":0,"choose_name":"bbbb"},
                                    //  {"choose_id":13,"type":0,"choose_name":"cccc"},
                                    //  {"choose_id":14,"type":0,"choose_name":"dddddds"}]}

    private String sr_id;//报告id

    /**
     * The report id is the only id held as a String; doctor_id, id and operate_id are ints.
     */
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

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * bean.
     */
    public List<RiskBean> getRisks() {
        return risks;
    }

    public void setRisks(List<RiskBean> risks) {
        this.risks = risks;
    }

    /**
     * Like getRisks, this returns the stored list itself, which is null until it is set or filled.
     */
    public List<DiseaseBean> getDiseases() {
        return diseases;
    }

    public void setDiseases(List<DiseaseBean> diseases) {
        this.diseases = diseases;
    }

    /**
     * As a static nested class, an entry can be built without an enclosing report. It must stay
     * Serializable for the outer bean to serialize its risks list.
     */
    public static class RiskBean  implements Serializable{
        private int risk_id;
        private int disease_id;
        /**
         * Held as an int, not a boolean; the sample shows both 0 and 1.
         */
        private int selection;//1
        private int tag;//0
        private String cjb_cause;//"222",
        private String gwb_cause;//"111",
        private String disease_name;//"高血压",
        /**
         * The sample value ends with a trailing space, so an exact match against it must include
         * that space or trim first.
         */
        private String risk_show;//"不存在或轻度风险 ",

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
     * Static and Serializable for the same reasons as RiskBean. In the sample, every entry has
     * type 0 and choose_id runs from 1 to 14 in order.
     */
    public static class DiseaseBean  implements Serializable{
        //"diseases":[{"choose_id":1,"type":0,"choose_name":"111"}

        private int choose_id;
        /**
         * Held as an int with no range check; the sample only shows 0.
         */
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
