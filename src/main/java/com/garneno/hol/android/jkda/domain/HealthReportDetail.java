/*
 * Holds one checkup item as plain fields with getters and setters and no logic, Serializable so it
 * can be passed whole.
 */
package com.garneno.hol.android.jkda.domain;

import java.io.Serializable;

/**
 * 体检报告的一项结果
 */
public class HealthReportDetail implements Serializable {
    private String name;
    /**
     * The result is kept as text, so numeric and non-numeric results fit alike; nothing here
     * parses it or checks a range.
     */
    private String result;
    private String unit;
    private String referenceDate;
    private String healthState;
    private String url;
    /**
     * A primitive flag, so an item that never sets it reads false; the getter follows the boolean
     * isX naming.
     */
    private boolean exception;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getReferenceDate() {
        return referenceDate;
    }

    public void setReferenceDate(String referenceDate) {
        this.referenceDate = referenceDate;
    }

    public String getHealthState() {
        return healthState;
    }

    public void setHealthState(String healthState) {
        this.healthState = healthState;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isException() {
        return exception;
    }

    public void setException(boolean exception) {
        this.exception = exception;
    }
}
