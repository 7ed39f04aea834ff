/*
 * Holds four string lists, named night, title, bottom and top, behind plain getters and setters.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.bean;

import java.util.List;

public class DateBean {
    /**
     * Fields are package-private and start null. Setters store the caller's list reference, so
     * later changes to that list show through the getters.
     */
    List<String> night_list;
    List<String> title_list;
    List<String> bottom_list;
    List<String> top_list;

    public List<String> getNight_list() {
        return night_list;
    }

    public void setNight_list(List<String> night_list) {
        this.night_list = night_list;
    }

    public List<String> getTitle_list() {
        return title_list;
    }

    public void setTitle_list(List<String> title_list) {
        this.title_list = title_list;
    }

    public List<String> getBottom_list() {
        return bottom_list;
    }

    public void setBottom_list(List<String> bottom_list) {
        this.bottom_list = bottom_list;
    }

    public List<String> getTop_list() {
        return top_list;
    }

    public void setTop_list(List<String> top_list) {
        this.top_list = top_list;
    }
}
