// Stand-in for MPAndroidChart (not served by the registry): a view from a layout that the chart draws above each
// highlighted point, after refreshContent has filled it for that point.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** Called before the marker is drawn for a point; subclasses fill their views here. */
    public void refreshContent(Entry e, Highlight highlight) {
    }
}
