/*
 * Holds one examination record item: codes, names, input date and type, collection and normal
 * flags, machine details, a uuid, and a list of HealthRecordListItemChild values. Besides plain
 * accessors, it offers getSingleVoListOder. That method reorders the child list by the int that
 * ConvUtil.NI returns for each child's indexCode and hands back the same list.
 */
package com.garneno.hol.android.jkda.common.bean;

import com.garneno.hol.android.jkda.common.utils.ConvUtil;

import java.util.List;

/**
 * 体检检查bean的列表项
 */

public class HealthRecordListItem {
    private String flag;
    private String inputDate;
    private String inputDateTimeString;
    private String inputType;
    private String isCollect;
    private String isNormal;
    private String itemCode;
    private String itemName;
    private String machineID;
    private String machineType;
    /**
     * getSingleVoListOder rearranges this same list, so calling it also changes what
     * getSingleVoList returns afterwards.
     */
    private List<HealthRecordListItemChild> singleVoList;
    private String uuid;

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getInputDate() {
        return inputDate;
    }

    public void setInputDate(String inputDate) {
        this.inputDate = inputDate;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getIsNormal() {
        return isNormal;
    }

    public void setIsNormal(String isNormal) {
        this.isNormal = isNormal;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public String getMachineID() {
        return machineID;
    }

    public void setMachineID(String machineID) {
        this.machineID = machineID;
    }

    public String getMachineType() {
        return machineType;
    }

    public void setMachineType(String machineType) {
        this.machineType = machineType;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public List<HealthRecordListItemChild> getSingleVoList() {
        return singleVoList;
    }

    public void setSingleVoList(List<HealthRecordListItemChild> singleVoList) {
        this.singleVoList = singleVoList;
    }

    public String getInputDateTimeString() {
        return inputDateTimeString;
    }

    public void setInputDateTimeString(String inputDateTimeString) {
        this.inputDateTimeString = inputDateTimeString;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    // 按 indexCode 数值升序冒泡排序，原地修改列表
    public List<HealthRecordListItemChild> getSingleVoListOder() {

        // A null list gives null, and lists of size 0 or 1 skip both loops and come back
        // unchanged.
        if (singleVoList != null) {


            // Each outer pass i moves the largest remaining key to index size-1-i, so the inner
            // loop stops one position earlier each time. For keys [3, 1, 2], pass 0 swaps to [1,
            // 3, 2] and then [1, 2, 3], and pass 1 finds that 1 is not above 2.
            for (int i = 0; i < singleVoList.size() - 1; i++) {
                for (int j = 1; j < singleVoList.size() - i; j++) {
                    int tempChild0 = ConvUtil.NI(singleVoList.get(j - 1).getIndexCode());
                    int tempChild1 = ConvUtil.NI(singleVoList.get(j).getIndexCode());
                    // Swapping only when the key is strictly greater keeps children with equal
                    // keys in their original relative order.
                    if (tempChild0 > tempChild1) {
                        HealthRecordListItemChild temp = singleVoList.get(j - 1);
                        singleVoList.set(j - 1, singleVoList.get(j));
                        singleVoList.set(j, temp);
                    }
                }

            }
            return singleVoList;
        }
        return null;

    }
}
