package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 疾病字典列表
 */
public class DiseaseBeanList implements Serializable {
    private int success;
    private String msg;
    private List<DiseaseListItem> data;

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

    public List<DiseaseListItem> getData() {
        return data;
    }

    public void setData(List<DiseaseListItem> data) {
        this.data = data;
    }
}
