/*
 * Carries one disease-history row as plain fields: choose_id and choose_name name the chosen
 * entry, and type tells which history it belongs to.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * 健康报告里的一条疾病史：type 1 现病史、3 既往史、4 家族史
 */
public class DiseaseHistoryBean implements Serializable {
    private int choose_id;
    /**
     * Defaults to 0, which is none of the codes 1, 3 or 4, until setType is called.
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
