/*
 * Wraps the analysis reply: success and message describe the call, and data lists the entries.
 */
package com.garneno.hol.android.jkda.data.bean.jkda;

import java.io.Serializable;
import java.util.List;

/**
 * 指标分析结果
 */
public class JKDAAnalysisResult implements Serializable {
    private boolean success;
    private String message;
    /**
     * Entries keep the order they were set in; this class neither sorts nor filters them by type.
     */
    private List<JKDAAnalysis> data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<JKDAAnalysis> getData() {
        return data;
    }

    public void setData(List<JKDAAnalysis> data) {
        this.data = data;
    }
}
