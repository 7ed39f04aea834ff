/*
 * Describes one resource within an upload batch: its ids, status, local and server locations,
 * time, type, linked case and owner. Every value is an unchecked string, and no link to a parent
 * batch is held here beyond originalCaseId.
 */
package com.garneno.hol.android.jkda.domain.Data;

public class UploadBatchDetail {
	 private String upload_detail_id;
	 private String resource_uuid;
	 private String status;
	 private String localUrl;
	 private String upload_time;
	 private String resource_type;
	 private String server_url;
	 private String originalCaseId;
	 private String belong;
	/**
	 * localUrl and originalCaseId are camelCase while the other fields use underscores, and each
	 * getter name copies its field's style.
	 */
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

	/**
	 * A public no-argument constructor, so instances can be created empty and filled through the
	 * setters.
	 */
	public UploadBatchDetail() {
	}

	public String getUpload_detail_id() {
		return upload_detail_id;
	}

	public void setUpload_detail_id(String upload_detail_id) {
		this.upload_detail_id = upload_detail_id;
	}

	public String getResource_uuid() {
		return resource_uuid;
	}

	public void setResource_uuid(String resource_uuid) {
		this.resource_uuid = resource_uuid;
	}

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
