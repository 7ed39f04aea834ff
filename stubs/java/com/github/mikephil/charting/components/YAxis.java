// Stand-in for MPAndroidChart (not served by the registry): a y axis; the chart's range follows the left one.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    /** True fixes the minimum at 0; false lets it follow the data again. */
    public void setStartAtZero(boolean startAtZero) {
        setAxisMinimum(startAtZero ? 0f : Float.NaN);
    }
}
