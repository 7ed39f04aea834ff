/*
 * Describes one line series for a chart built with the xclcharts library: its values, title,
 * color, visibility and point marker style, each with a getter and setter. The defaults are an
 * empty ArrayList, an empty title, Color.GREEN, visible and XEnum.DotStyle.RECT, so a fresh
 * instance has no null fields.
 */
package com.garneno.hol.android.jkda.chartview;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import org.xclcharts.renderer.XEnum;

public class ChartPointData {

    private List<Double> linePList = new ArrayList<Double>();//series数据
    private String lineTitle = "";
    private int lineColor = Color.GREEN;
    private boolean isVisible=true;
    private XEnum.DotStyle lineDoStyle = XEnum.DotStyle.RECT;

    public List<Double> getLinePList() {
        return linePList;
    }

    /**
     * Replaces the list reference instead of copying it. Passing null drops the default empty
     * list, and getLinePList then returns null.
     */
    public void setLinePList(List<Double> linePList) {
        this.linePList = linePList;
    }

    public String getLineTitle() {
        return lineTitle;
    }

    public void setLineTitle(String lineTitle) {
        this.lineTitle = lineTitle;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    /**
     * The getter is named isVisible, the same as the field, and the setter assigns that field
     * directly.
     */
    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public XEnum.DotStyle getLineDoStyle() {
        return lineDoStyle;
    }

    public void setLineDoStyle(XEnum.DotStyle lineDoStyle) {
        this.lineDoStyle = lineDoStyle;
    }
}
