/*
 * Lists examination items, each with a display name, an int type code and a sortId. The type codes
 * differ across all constants, while sortId runs from 1 to n within each group that shares a name
 * prefix.
 */
package com.garneno.hol.android.jkda.common.bean;

/**
 * 体检检查项目
 */

public enum HealthRecordSubType {
    tx_bmi("BMI", 9, 1),
    tx_height("身高", 19, 3),
    tx_weight("体重", 20, 4),
    tx_ytb("腰臀比", 22, 2),
    tx_yw("腰围", 23, 5),
    tx_tw("臀围", 24, 6),

    xy_ssy("收缩压", 2, 1),
    xy_szy("舒张压", 3, 2),
    xy_xl("心率", 16, 3),

    xz_gysz("甘油三酯", 11, 2),
    xz_zdgc("总胆固醇", 12, 1),
    xz_gmdzdb("高密度脂蛋白胆固醇", 13, 4),
    xz_dmdzdb("低密度脂蛋白胆固醇", 14, 3),

    ns_ns("尿酸", 26, 1);

    private String typeName;
    private int type;
    private int sortId;

    /**
     * Values are fixed at declaration, and nothing here looks up constants by type or sortId.
     */
    HealthRecordSubType(String typeName, int type, int sortId) {
        this.typeName = typeName;
        this.type = type;
        this.sortId = sortId;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getType() {
        return type;
    }

    public int getSortId() {
        return sortId;
    }
}
