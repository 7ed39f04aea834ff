/*
 * Holds one uploaded resource record in plain mutable fields. It pairs the local file location and
 * batch with the server-side detail id, uuid, status, time, type, returned url and origin. Every
 * field is a String with its own getter and setter and no checks, so any value, null included, is
 * stored as given. Callers do their own parsing and validation.
 */
package com.garneno.hol.android.jkda.common.bean;

/**
 * 上传资源对象
 */
public class UploadBatchDetail {

    // 本地图片地址
    private String localUrl;

    // 上传批次
    private String originalCaseId;

    // 上传详情id，示例：1
    private String upload_detail_id;

    // 文件唯一标识，移动端可根据这个字段去重
    private String resource_uuid;

    // 1：成功（上传成功且已注册），2：失败，3：未注册
    private String status;

    // 上传时间，格式（yyyy-MM-dd HH:mm:ss）
    private String upload_time;

    // 上传来源id
    private String resource_type;

    // 服务器生成的url
    private String server_url;

    // 来源
    private String belong;

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getOriginalCaseId() {
        return originalCaseId;
    }

    public void setOriginalCaseId(String originalCaseId) {
        this.originalCaseId = originalCaseId;
    }

    public String getUpload_detail_id() {
        return upload_detail_id;
    }

    public void setUpload_detail_id(String upload_detail_id) {
        this.upload_detail_id = upload_detail_id;
    }

    /**
     * Nothing here checks the uuid for uniqueness, so any deduplication across records is up to
     * the caller comparing these values.
     */
    public String getResource_uuid() {
        return resource_uuid;
    }

    public void setResource_uuid(String resource_uuid) {
        this.resource_uuid = resource_uuid;
    }

    /**
     * The status code is returned as a String, so compare it with equals against "1", "2" or "3";
     * a reference comparison with == does not reliably match.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpload_time() {
        return upload_time;
    }

    public void setUpload_time(String upload_time) {
        this.upload_time = upload_time;
    }

    public String getResource_type() {
        return resource_type;
    }

    public void setResource_type(String resource_type) {
        this.resource_type = resource_type;
    }

    public String getServer_url() {
        return server_url;
    }

    public void setServer_url(String server_url) {
        this.server_url = server_url;
    }

    public String getBelong() {
        return belong;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }
}
