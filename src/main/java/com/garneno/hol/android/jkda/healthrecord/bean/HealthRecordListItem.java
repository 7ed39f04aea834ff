/*
 * Carries one health record entry as string fields plus a list of indicator children, all handled
 * by plain getters and setters. The only logic is getSingleVoListOder. It reorders singleVoList in
 * place by index code and returns that same list, so every later getSingleVoList caller also sees
 * the sorted order.
 */
package com.garneno.hol.android.jkda.healthrecord.bean;

import com.garneno.android.platform.util.ConvUtil;

import java.util.List;

/**
 * 健康档案子项
 */
public class HealthRecordListItem {
    /**
     * 体检报告uuid
     */
    private String uuid;

    /**
     * 项目编码
     */
    private String itemCode;

    /**
     * 项目名称
     */
    private String itemName;

    /**
     * 录入时间
     */
    private String inputDate;

    /**
     * 是否采集标志
     */
    private String isCollect;

    /**
     * 是否正常标志
     */
    private String isNormal;

    /**
     * 录入方式
     */
    private String inputType;

    /**
     * 机身码
     */
    private String machineID;

    /**
     * 机型
     */
    private String machineType;

    /**
     * 备份标志
     */
    private String flag;

    /**
     * 指标项目数组
     */
    private List<HealthRecordListItemChild> singleVoList;
    
    /**
     * 自定义时间（显示）
     */
    private String inputDateTimeString;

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

	/**
	 * Sorts the list in place by numeric index code (bubble sort) and returns it.
	 */
	public List<HealthRecordListItemChild> getSingleVoListOder(){
        if(singleVoList != null){
            // Bubble sort: pass i pushes the largest remaining value to position size-1-i, so the
            // inner range shrinks by one each pass, for about n²/2 comparisons over n children. An
            // empty list gives size()-1 = -1, so no pass runs and the empty list is returned.
            for (int i = 0; i < singleVoList.size() - 1; i++)
            {
                for (int j = 1; j < singleVoList.size()-i; j++)
                {
                    // Neighbours are compared by the int that ConvUtil.NI returns for each index
                    // code. Example: values 3, 1, 2 become 1, 3, 2 and then 1, 2, 3 in the first
                    // pass; the second pass finds them ordered.
                    int tempChild0 = ConvUtil.NI(singleVoList.get(j-1).getIndexCode());
                    int tempChild1 = ConvUtil.NI(singleVoList.get(j).getIndexCode());
                    // Strict greater-than leaves equal values in their original order, so the sort
                    // is stable.
                    if ( tempChild0 > tempChild1)
                    {
                        HealthRecordListItemChild temp = singleVoList.get(j - 1);
                        singleVoList.set(j-1, singleVoList.get(j));
                        singleVoList.set(j, temp);
                    }
                }
            }
            return singleVoList;
        }
        // A null list is returned as null rather than as an empty list.
        return null;
    }


}
