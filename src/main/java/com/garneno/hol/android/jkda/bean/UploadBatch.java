/*
 * Represents one upload batch loaded from local storage. InitByCursor fills ten scalar fields from
 * a CursorWapper row: ids, account, type, time, remark, radio uuid, status, server id, stored json
 * and retry count. The two lists, UploadBatchDetail entries and ResourceBean entries, are not read
 * from the cursor and stay null until their setters are called. All fields are exposed through
 * plain getters and setters.
 */
package com.garneno.hol.android.jkda.bean;

import com.garneno.hol.android.jkda.common.bean.CursorWapper;
import com.garneno.hol.android.jkda.common.bean.Model;

import java.util.List;

public class UploadBatch implements Model {
    private int localBatchId;
    private int healthAccount;
    private int type;//0上传1审批2分享.
    /**
     * Held as an int here, while UploadBatchDetail keeps its uploadTime as a String.
     */
    private int uploadTime;
    private String remark;
    private String radioUuid;
    private int uploadStatic;//0表示未上传 1表示正在上传 2表示成功
    private int serverBatchId;
    private String uploadJson;
    /**
     * Only read from the cursor or set through setRetryCount; nothing in this class increments it.
     */
    private int retryCount;

    /**
     * Stays null after InitByCursor; it is attached only through setBatchDetailList.
     */
    private List<UploadBatchDetail> batchDetailList;

    private List<ResourceBean> resourceList;


    /**
     * Most keys are snake_case, but healthAccount is read under its camelCase name, and uploadJson
     * comes from the "up_json" column. Every key must match the stored column name exactly. The
     * int fields are read with getInt, so server_batch_id and the other ids must fit an int.
     */
    @Override
    public void InitByCursor(CursorWapper cursor) {
        localBatchId = cursor.getInt("local_batch_id");
        healthAccount = cursor.getInt("healthAccount");
        type = cursor.getInt("type");
        uploadTime = cursor.getInt("upload_time");
        remark = cursor.getString("remark");
        radioUuid = cursor.getString("radio_uuid");
        uploadStatic = cursor.getInt("upload_static");
        serverBatchId = cursor.getInt("server_batch_id");
        uploadJson = cursor.getString("up_json");
        retryCount = cursor.getInt("retry_count");
    }

    public int getLocalBatchId() {
        return localBatchId;
    }

    public void setLocalBatchId(int localBatchId) {
        this.localBatchId = localBatchId;
    }

    public int getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(int healthAccount) {
        this.healthAccount = healthAccount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(int uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRadioUuid() {
        return radioUuid;
    }

    public void setRadioUuid(String radioUuid) {
        this.radioUuid = radioUuid;
    }

    public int getUploadStatic() {
        return uploadStatic;
    }

    public void setUploadStatic(int uploadStatic) {
        this.uploadStatic = uploadStatic;
    }

    public int getServerBatchId() {
        return serverBatchId;
    }

    public void setServerBatchId(int serverBatchId) {
        this.serverBatchId = serverBatchId;
    }

    public String getUploadJson() {
        return uploadJson;
    }

    public void setUploadJson(String uploadJson) {
        this.uploadJson = uploadJson;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public List<UploadBatchDetail> getBatchDetailList() {
        return batchDetailList;
    }

    public void setBatchDetailList(List<UploadBatchDetail> batchDetailList) {
        this.batchDetailList = batchDetailList;
    }


    public List<ResourceBean> getResourceList() {
        return resourceList;
    }

    public void setResourceList(List<ResourceBean> resourceList) {
        this.resourceList = resourceList;
    }
}
