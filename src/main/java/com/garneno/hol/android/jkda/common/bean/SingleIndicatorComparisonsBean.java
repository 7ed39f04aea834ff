/*
 * Holds a list of indicator comparisons, each kept as a String-to-String map rather than a typed
 * object.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.util.List;
import java.util.Map;

/**
 * 描述：单项指标比较
 */

public class SingleIndicatorComparisonsBean {

    /**
     * projectTypeList : [{"beishu":"增高2倍","index":"PT","isAbnormal":"Y","name":"凝血酶原时间","unit":"s","value":"20"},{"beishu":"增高1.4倍","index":"GGT","name":"γ-谷氨酰基转移酶","unit":"u/L","value":"97"},{"beishu":"增高1.6倍","index":"HB","isAbnormal":"Y","name":"血红蛋白","unit":"g/L","value":"120"},{"beishu":"增高2.6倍","index":"HDL-C","name":"高密度脂蛋白胆固醇","unit":"mmol/L","value":"6.1"},{"beishu":"增高2.3倍","index":"MCH","name":"平均红细胞血红蛋白含量","unit":"pg","value":"58"}]
     */


    /**
     * beishu : 增高2倍
     * index : PT
     * isAbnormal : Y
     * name : 凝血酶原时间
     * unit : s
     * value : 20
     */

    private List<Map<String, String>> projectTypeList;

    /**
     * Each map uses the sample's keys; isAbnormal is absent from some sample entries, so get
     * returns null there, and value text such as 20 must be parsed before arithmetic.
     */
    public List<Map<String, String>> getProjectTypeList() {
        return projectTypeList;
    }

    public void setProjectTypeList(List<Map<String, String>> projectTypeList) {
        this.projectTypeList = projectTypeList;
    }
}
