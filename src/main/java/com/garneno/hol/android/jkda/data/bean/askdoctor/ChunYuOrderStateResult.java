/*
 * Extends JZTOtherResult with a single ChunYuOrderState as its data, which stays null until
 * setData is called.
 */
package com.garneno.hol.android.jkda.data.bean.askdoctor;

import com.garneno.hol.android.jkda.common.bean.JZTOtherResult;

public class ChunYuOrderStateResult extends JZTOtherResult
{
    private ChunYuOrderState data;

    public ChunYuOrderState getData()
    {
        return data;
    }

    public void setData(ChunYuOrderState data)
    {
        this.data = data;
    }

}
