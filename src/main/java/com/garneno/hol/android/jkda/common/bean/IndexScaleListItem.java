/*
 * Pairs a rule name with its value. ruleValue is text, so comparing it with a reading means
 * parsing first, for example "6.1" through Double.parseDouble.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * 指标参考范围的一段：名称和分界值
 */
public class IndexScaleListItem implements Serializable {
    private String ruleName;
    private String ruleValue;

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public String getRuleValue() {
        return ruleValue;
    }

    public void setRuleValue(String ruleValue) {
        this.ruleValue = ruleValue;
    }
}
