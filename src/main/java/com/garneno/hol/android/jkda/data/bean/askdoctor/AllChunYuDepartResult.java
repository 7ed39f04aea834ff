/*
 * Extends JZTResult with a typed list of ChunYuDepart items as its data, stored by reference and
 * null until setData is called.
 */
package com.garneno.hol.android.jkda.data.bean.askdoctor;

import com.garneno.hol.android.jkda.common.bean.JZTResult;

import java.util.List;

public class AllChunYuDepartResult extends JZTResult
{

    private List<ChunYuDepart> data;

    public List<ChunYuDepart> getData()
    {
        return data;
    }

    public void setData(List<ChunYuDepart> data)
    {
        this.data = data;
    }

}
