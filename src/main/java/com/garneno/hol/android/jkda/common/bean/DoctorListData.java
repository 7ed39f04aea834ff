/*
 * Holds an isALLLoad int next to an ArrayList of DoctorMainInfo, both plain get/set fields with no
 * checks; isALLLoad reads 0 and list reads null until set.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.util.ArrayList;

/**
 * 包含全部加载的判断
 */
public class DoctorListData {
    private int isALLLoad;

    public int getIsALLLoad() {
        return isALLLoad;
    }

    public void setIsALLLoad(int isALLLoad) {
        this.isALLLoad = isALLLoad;
    }

    public ArrayList<DoctorMainInfo> getList() {
        return list;
    }

    public void setList(ArrayList<DoctorMainInfo> list) {
        this.list = list;
    }

    private ArrayList<DoctorMainInfo> list;
}
