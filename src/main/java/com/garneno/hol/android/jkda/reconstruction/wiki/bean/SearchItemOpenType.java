/*
 * Enum pairing each search result kind with a display tag string and an integer category code;
 * both are fixed at construction and read through getters.
 */
package com.garneno.hol.android.jkda.reconstruction.wiki.bean;

public enum SearchItemOpenType {
    Disease("疾病", 12),
    Medicine("药品", 13),
    Doctor("医生", 11),
    Hospital("医院", 10),
    News("资讯", 15);
    private String tag;
    private int category;

    SearchItemOpenType(String tag, int category) {
        this.tag = tag;
        this.category = category;
    }

    public String getTag() {
        return this.tag;
    }

    public int getCategory() {
        return category;
    }

}
