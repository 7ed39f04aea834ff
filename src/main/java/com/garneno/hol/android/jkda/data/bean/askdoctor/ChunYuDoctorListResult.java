/*
 * Extends ChunYuResult with a list of ChunYuDoctorItem entries, held by reference and null until
 * setDoctors is called.
 */
package com.garneno.hol.android.jkda.data.bean.askdoctor;

import java.util.List;

public class ChunYuDoctorListResult extends ChunYuResult
{
    private List<ChunYuDoctorItem> doctors;

    public List<ChunYuDoctorItem> getDoctors()
    {
        return doctors;
    }

    public void setDoctors(List<ChunYuDoctorItem> doctors)
    {
        this.doctors = doctors;
    }

}
