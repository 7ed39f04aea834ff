/*
 * Holds a lifestyle-assessment reply: an int success flag, msg, a score and result as text, a list
 * of state strings and a list of LifeStyle detail entries. The two lists are independent, and
 * nothing here keeps them the same length or in matching order.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 生活方式评估结果：得分、结论、各项状态和明细
 */
public class LifeStyleEstBean implements Serializable {
    private int success;
    private String msg;
    /**
     * The score is a String, so "85" must pass through Integer.parseInt before comparison. That
     * call throws NumberFormatException on null or non-numeric text.
     */
    private String liftScore;
    private String liftResult;
    private List<String> lifeStyleState;
    private List<LifeStyle> lifeStyle;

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

    public String getLiftScore() {
        return liftScore;
    }

    public void setLiftScore(String liftScore) {
        this.liftScore = liftScore;
    }

    public String getLiftResult() {
        return liftResult;
    }

    public void setLiftResult(String liftResult) {
        this.liftResult = liftResult;
    }

    public List<String> getLifeStyleState() {
        return lifeStyleState;
    }

    public void setLifeStyleState(List<String> lifeStyleState) {
        this.lifeStyleState = lifeStyleState;
    }

    public List<LifeStyle> getLifeStyle() {
        return lifeStyle;
    }

    public void setLifeStyle(List<LifeStyle> lifeStyle) {
        this.lifeStyle = lifeStyle;
    }
}
