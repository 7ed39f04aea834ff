package com.garneno.hol.android.jkda.data.bean.home;

import java.util.List;

/**
 * Health reminders of the logged-in user shown on the home page. type is the index tab that a tap
 * opens in HealthRecordTabsActivity ("1" blood pressure).
 */
public class HomeHealthCautionBean {

    private boolean success;
    private String message;
    private List<HealthCautionBean> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<HealthCautionBean> getData() {
        return data;
    }

    public static class HealthCautionBean {
        private String type;
        private String text;

        public String getType() {
            return type;
        }

        public String getText() {
            return text;
        }
    }
}
