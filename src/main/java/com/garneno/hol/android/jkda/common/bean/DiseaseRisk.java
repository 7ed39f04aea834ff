/*
 * A mutable record that implements BaseDomain. It holds a disease id and name, a risk id, two
 * cause texts, and integer selection and tag values, and each of these has its own getter and
 * setter.
 */
package com.garneno.hol.android.jkda.common.bean;

public class DiseaseRisk implements BaseDomain {

    /**
     * The two cause strings are stored separately, and nothing in this class relates one to the
     * other.
     */
    private String cjb_cause;

    private String disease_name;

    private int disease_id;

    /**
     * selection and tag default to 0, and nothing here limits their range.
     */
    private int selection;

    private int tag;

    private int risk_id;

    private String gwb_cause;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getRisk_id() {
        return risk_id;
    }

    public void setRisk_id(int risk_id) {
        this.risk_id = risk_id;
    }

    public int getSelection() {
        return selection;
    }

    public void setSelection(int selection) {
        this.selection = selection;
    }

    public String getCjb_cause() {
        return cjb_cause;
    }

    public void setCjb_cause(String cjb_cause) {
        this.cjb_cause = cjb_cause;
    }

    public String getDisease_name() {
        return disease_name;
    }

    public void setDisease_name(String disease_name) {
        this.disease_name = disease_name;
    }

    public int getDisease_id() {
        return disease_id;
    }

    public void setDisease_id(int disease_id) {
        this.disease_id = disease_id;
    }

    public String getGwb_cause() {
        return gwb_cause;
    }

    public void setGwb_cause(String gwb_cause) {
        this.gwb_cause = gwb_cause;
    }
}
