// Stand-in for MPAndroidChart (not served by the registry): the data sets a chart shows.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class ChartData<T> {

    private final List<T> dataSets;

    public ChartData(List<? extends T> dataSets) {
        this.dataSets = new ArrayList<T>(dataSets);
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public T getDataSetByIndex(int index) {
        return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
    }
}
