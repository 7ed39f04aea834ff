/*
 * Group row of an expandable recycler list: a device category with display fields, a selection
 * flag, its child device beans, and measurement results keyed by string. getChildItemList gives
 * the adapter the same list stored by either setBluetoothDevices overload, so it stays null until
 * one of them is called.
 */
package com.garneno.hol.android.jkda.reconstruction.bluetooth.bean;

import com.garneno.hol.android.jkda.activity.bluetooth.ble_task_bean.BLEMeasureResult;
import com.garneno.hol.android.jkda.common.gjlibrary.adapter.expandablerecycleradapter.RecyclerGroupBean;
import com.garneno.hol.android.jkda.common.gjlibrary.adapter.expandablerecycleradapter.model.ExpandableListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BLECategoryBean extends RecyclerGroupBean implements ExpandableListItem {
    private String deviceType;
    /**
     * mExpanded starts true and setExpanded changes it, but only getExpanded reads it, while
     * isExpanded ignores it.
     */
    private boolean mExpanded = true;
    private String name;
    /**
     * Declared as Integer rather than int, so it stays null until an image is set.
     */
    private Integer imgUrl;
    private boolean isSelected = false;

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public boolean getExpanded() {
        return mExpanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(Integer imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean getSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    private List<BLEToothBean> bluetoothDevices;
    private HashMap<String, ArrayList<BLEMeasureResult>> measureResultsMap;

    public void setBluetoothDevices(List<BLEToothBean> bluetoothDevices) {
        this.bluetoothDevices = bluetoothDevices;
    }

    public List<BLEToothBean> getBluetoothDevices() {
        return bluetoothDevices;
    }

    /**
     * The ArrayList overload stores the same reference as the List overload, and a caller passing
     * a declared ArrayList binds here because it is the more specific type.
     */
    public void setBluetoothDevices(ArrayList<BLEToothBean> bluetoothDevices) {
        this.bluetoothDevices = bluetoothDevices;
    }

    public HashMap<String, ArrayList<BLEMeasureResult>> getMeasureResults() {
        return measureResultsMap;
    }

    /**
     * The map is stored by reference, so later changes the caller makes show through
     * getMeasureResults.
     */
    public void setMeasureResults(HashMap<String, ArrayList<BLEMeasureResult>> results) {
        measureResultsMap = results;
    }

    /**
     * 获取到该父布局下的孩子成员集合列表
     */
    @Override
    public List<?> getChildItemList() {
        return bluetoothDevices;
    }

    /**
     * 获取当前父布局的展开状态，始终为展开
     */
    @Override
    public boolean isExpanded() {
        return true;
    }
}
