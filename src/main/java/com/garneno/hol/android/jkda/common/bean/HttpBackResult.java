/*
 * General reply envelope: besides success and msg it offers several payload slots (obj, data,
 * rows), counters (count, total, num) and int flags such as isCollect, reInfo and isflag. Fields a
 * reply does not set stay null or 0, so a flag read as 0 cannot be told apart from an absent one.
 * Every accessor passes its value through unchanged.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The common server reply: success (1 ok, 0 failed), msg, and the payload in obj, rows or data.
 */
public class HttpBackResult implements Serializable {
    private int success;
    private String msg;
    private int event;
    private int count;
    private int total;
    private int num;
    /**
     * obj and data are typed Object, so callers cast or convert them to the expected type. A wrong
     * cast fails with ClassCastException.
     */
    private Object obj;
    /**
     * rows is a raw List, so the compiler cannot check element types and every element comes back
     * as Object needing a cast.
     */
    private List rows;
    private Object data;
    private DataEvent dataevent;
    private String questionId;
    private int isCollect;
    private int reInfo;
    private int isflag;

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

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public List getRows() {
        return rows;
    }

    public void setRows(List rows) {
        this.rows = rows;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public DataEvent getDataevent() {
        return dataevent;
    }

    public void setDataevent(DataEvent dataevent) {
        this.dataevent = dataevent;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getReInfo() {
        return reInfo;
    }

    public void setReInfo(int reInfo) {
        this.reInfo = reInfo;
    }

    public int getIsflag() {
        return isflag;
    }

    public void setIsflag(int isflag) {
        this.isflag = isflag;
    }
}
