// Stand-in for MPAndroidChart (not served by the registry): the legend. The plain chart draws none, so its settings
// are taken and not used.
package com.github.mikephil.charting.components;

public class Legend {

    public enum LegendForm {
        NONE, CIRCLE
    }

    public enum LegendVerticalAlignment {
        BOTTOM
    }

    public enum LegendHorizontalAlignment {
        CENTER
    }

    public void setEnabled(boolean enabled) {
    }

    public void setForm(LegendForm form) {
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    public void setTextColor(int color) {
    }
}
