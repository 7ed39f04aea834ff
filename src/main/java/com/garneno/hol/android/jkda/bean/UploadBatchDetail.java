/*
 * Represents one item inside an upload batch. It links a resource, by its UUID, to local and
 * server batch ids and detail ids, and carries an upload status. InitByCursor fills six fields
 * from a CursorWapper row. uploadTime is a String the cursor never fills, so it stays null until
 * setUploadTime is called.
 */
package com.garneno.hol.android.jkda.bean;

import com.garneno.hol.android.jkda.common.bean.CursorWapper;
import com.garneno.hol.android.jkda.common.bean.Model;

public class UploadBatchDetail implements Model {
    private int localBatchId;
    private int serverBatchId;
    private int localDetailId;
    private int serverDetailId;
    private String resourceUuid;
    private int status;//0表示未上传 1表示正在上传 2表示成功
    private String uploadTime;


    /**
     * Reads batch ids from the same local_batch_id and server_batch_id keys that
     * UploadBatch.InitByCursor uses. The status column's 0/1/2 values are copied as-is, without
     * range checks.
     */
    @Override
    public void InitByCursor(CursorWapper cursor) {
        localBatchId = cursor.getInt("local_batch_id");
        serverBatchId = cursor.getInt("server_batch_id");
        localDetailId = cursor.getInt("local_detail_id");
        serverDetailId = cursor.getInt("server_detail_id");
        resourceUuid = cursor.getString("resource_uuid");
        status = cursor.getInt("status");

    }




    public int getLocalDetailId() {
        return localDetailId;
    }

    public void setLocalDetailId(int localDetailId) {
        this.localDetailId = localDetailId;
    }

    public String getResourceUuid() {
        return resourceUuid;
    }

    public void setResourceUuid(String resourceUuid) {
        this.resourceUuid = resourceUuid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public int getServerDetailId() {
        return serverDetailId;
    }

    public void setServerDetailId(int serverDetailId) {
        this.serverDetailId = serverDetailId;
    }

    public int getServerBatchId() {
        return serverBatchId;
    }

    public void setServerBatchId(int serverBatchId) {
        this.serverBatchId = serverBatchId;
    }

    public int getLocalBatchId() {
        return localBatchId;
    }

    public void setLocalBatchId(int localBatchId) {
        this.localBatchId = localBatchId;
    }
}
