/*
 * Turns a chart x-axis position into a label from the list given at construction.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

public class MyXAxisValueFormatter implements IAxisValueFormatter {
    private List<String> mValues;

    public MyXAxisValueFormatter(List<String> values) {
        this.mValues = values;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The cast truncates toward zero, so 2.7 gives index 2 and -0.5 gives 0; only values at or
        // below -1 get the empty label.
        int v= (int) value;
        if(v<0)
            return "";
        else
        return mValues.get(v);
    }
}
