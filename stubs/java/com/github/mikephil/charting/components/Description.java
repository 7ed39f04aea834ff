// Stand-in for MPAndroidChart (not served by the registry): the chart's description text. The plain chart draws none.
package com.github.mikephil.charting.components;

public class Description {

    public void setText(String text) {
    }
}
