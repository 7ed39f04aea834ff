/*
 * Holds one page of doctor list data: a list of doctor info objects and an int flag about whether
 * loading is complete.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.bean;

import java.util.ArrayList;

/**
 * 医生列表数据
 */
public class WYSDoctorListData {
    /**
     * 是否全部加载
     */
    private int isALLLoad;
    /**
     * 数据列表
     */
    private ArrayList<WYSDoctorInfo> list;

    /**
     * The flag is a raw int; which values mean fully loaded is not decided in this class.
     */
    public int getIsALLLoad() {
        return isALLLoad;
    }

    public void setIsALLLoad(int isALLLoad) {
        this.isALLLoad = isALLLoad;
    }

    public ArrayList<WYSDoctorInfo> getList() {
        return list;
    }

    public void setList(ArrayList<WYSDoctorInfo> list) {
        this.list = list;
    }
}
