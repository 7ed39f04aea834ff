/*
 * Holds a data-sync reply as plain fields with getters and setters, with no logic of its own;
 * being Serializable, it can only be written whole when the objects in obj and data are
 * serializable too.
 */
package com.garneno.hol.android.jkda.domain;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of a data-sync call; event names the call and dataevent the local event it answers.
 */
public class DataBackResult implements Serializable {
    /**
     * Primitive, so a reply that never sets it reads 0.
     */
    private int success;
    private String msg;
    private int event;
    private int count;
    /**
     * The payload is held untyped, and a reader has to cast it to the type the call returns.
     */
    private Object obj;
    private List<Object> data;
    /**
     * The full name selects the common.bean DataEvent, which keeps it apart from the DataEvent of
     * this package that HttpBackResult uses.
     */
    private com.garneno.hol.android.jkda.common.bean.DataEvent dataevent;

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

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public List<Object> getData() {
        return data;
    }

    public void setData(List<Object> data) {
        this.data = data;
    }

    public com.garneno.hol.android.jkda.common.bean.DataEvent getDataevent() {
        return dataevent;
    }

    public void setDataevent(com.garneno.hol.android.jkda.common.bean.DataEvent dataevent) {
        this.dataevent = dataevent;
    }
}
