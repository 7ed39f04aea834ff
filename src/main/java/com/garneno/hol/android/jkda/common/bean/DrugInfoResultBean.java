/*
 * Holds a single-drug reply as an int success, a msg and the DrugBean in drug, which is null until
 * set.
 */
package com.garneno.hol.android.jkda.common.bean;

public class DrugInfoResultBean {
    private int success;
    private String msg;
    private DrugBean drug;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DrugBean getDrug() {
        return drug;
    }

    public void setDrug(DrugBean drug) {
        this.drug = drug;
    }

}
