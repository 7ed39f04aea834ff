/*
 * Gives each search tab kind a fixed int id, read through getValue(). The ids run from 10 to 14
 * but not in declaration order, so ordinal() cannot stand in for getValue().
 */
package com.garneno.hol.android.jkda.search.common.enums;

/**
 * @des tagView tab id
 */

public enum SearchTabType {
    /**
     * 疾病
     */
    JZTSearchTabTagTypeDisease(12),
    /**
     * 医生
     */
    JZTSearchTabTagTypeDoctor(11),
    /**
     * 医院
     */
    JZTSearchTabTagTypeHospital(10),
    /**
     * 药品
     */
    JZTSearchTabTagTypeDrug(13),
    /**
     * 科室
     */
    JZTSearchTabTagTypeDepartment(14);


    private final int val;

    SearchTabType(int val) {
        this.val = val;
    }

    public int getValue() {
        return val;
    }
}
