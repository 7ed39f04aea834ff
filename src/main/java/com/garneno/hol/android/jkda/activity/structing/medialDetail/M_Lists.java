/*
 * Third level of the Lists, Y_Lists, M_Lists nesting. It groups Pro_list entries under a hospital
 * string, and both fields are plain references with no checks.
 */
package com.garneno.hol.android.jkda.activity.structing.medialDetail;

import java.util.List;

public class M_Lists {
    private List<Pro_list> pro_list;
    private String hospital;

    public List<Pro_list> getPro_list() {
        return pro_list;
    }

    public void setPro_list(List<Pro_list> pro_list) {
        this.pro_list = pro_list;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }
}
