/*
 * Pairs an int product id with an entry URL string; both are stored as given, with medicinalId 0
 * and url null until set.
 */
package com.garneno.hol.android.jkda.common.bean;

/**
 * 诊疗建议，上传到H5相关的信息
 */

public class JSDiseaseInfo {
    private int medicinalId; //疾病的商品id
    private String url; //h5的入口地址

    public int getMedicinalId() {
        return medicinalId;
    }

    public void setMedicinalId(int medicinalId) {
        this.medicinalId = medicinalId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
