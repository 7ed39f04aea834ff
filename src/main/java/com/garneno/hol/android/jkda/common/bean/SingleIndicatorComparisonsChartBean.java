/*
 * Chart data for one indicator: its name and unit, y-axis bounds, x-axis labels, values, and a
 * list of min/max ranges. Labels and values are lists of string-to-string maps, and all numbers
 * are kept as text. The class only holds these for serialization; it does no parsing and does not
 * pair labels with values.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 单项指标趋势图：横轴、取值、标准范围
 */
public class SingleIndicatorComparisonsChartBean implements Serializable {
    private String projectName;
    private String unit;
    /**
     * The bounds are strings, so drawing with them needs parsing, and that parsing fails on
     * non-numeric text.
     */
    private String maxY;
    private String minY;
    /**
     * This class fixes neither the map keys nor the list lengths, so nothing here ensures that
     * listX and listValue have the same number of entries.
     */
    private List<Map<String, String>> listX;
    private List<Map<String, String>> listValue;
    private List<ListBZ> listBZ;

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getMaxY() {
        return maxY;
    }

    public void setMaxY(String maxY) {
        this.maxY = maxY;
    }

    public String getMinY() {
        return minY;
    }

    public void setMinY(String minY) {
        this.minY = minY;
    }

    public List<Map<String, String>> getListX() {
        return listX;
    }

    public void setListX(List<Map<String, String>> listX) {
        this.listX = listX;
    }

    public List<Map<String, String>> getListValue() {
        return listValue;
    }

    public void setListValue(List<Map<String, String>> listValue) {
        this.listValue = listValue;
    }

    public List<ListBZ> getListBZ() {
        return listBZ;
    }

    public void setListBZ(List<ListBZ> listBZ) {
        this.listBZ = listBZ;
    }

    /**
     * One range of the standard band; both ends are text and are null until set.
     */
    public static class ListBZ implements Serializable {
        private String minValue;
        private String maxValue;

        public String getMinValue() {
            return minValue;
        }

        public void setMinValue(String minValue) {
            this.minValue = minValue;
        }

        public String getMaxValue() {
            return maxValue;
        }

        public void setMaxValue(String maxValue) {
            this.maxValue = maxValue;
        }
    }
}
