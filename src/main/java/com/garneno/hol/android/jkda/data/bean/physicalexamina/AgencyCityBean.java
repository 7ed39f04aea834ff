package com.garneno.hol.android.jkda.data.bean.physicalexamina;

import java.io.Serializable;
import java.util.List;

/**
 * The examination centres that offer a package, grouped by area. Each data entry maps a province
 * to an object that maps each of its cities to the array of its centres (see CityBean).
 */
public class AgencyCityBean implements Serializable {
    private boolean success;
    private String message;
    private List<Object> data;  // each entry: province -> (city -> centres of that city, see CityBean)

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

    public List<Object> getData() {
        return data;
    }

    public void setData(List<Object> data) {
        this.data = data;
    }
}
