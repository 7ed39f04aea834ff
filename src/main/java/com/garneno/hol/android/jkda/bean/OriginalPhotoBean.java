/*
 * Holds one resource record of uuid, type, server URL, local URL, state, retry count and belong,
 * all as strings, with one getter and one setter per field and no other logic.
 */
package com.garneno.hol.android.jkda.bean;

public class OriginalPhotoBean {


	/**
	 * Field names use underscores, so the accessors carry them unchanged, as in getResource_uuid.
	 */
	private String resource_uuid;
	private String resource_type;
	private String server_url;
	private String local_url;
	private String state;
	/**
	 * A String here, so any counting needs parsing by the caller, whereas ResourceInfoBean keeps
	 * retry_count as an int.
	 */
	private String retry_count;
	private String belong;

	public String getResource_uuid() {
		return resource_uuid;
	}

	public void setResource_uuid(String resource_uuid) {
		this.resource_uuid = resource_uuid;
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

	public String getLocal_url() {
		return local_url;
	}

	public void setLocal_url(String local_url) {
		this.local_url = local_url;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getRetry_count() {
		return retry_count;
	}

	public void setRetry_count(String retry_count) {
		this.retry_count = retry_count;
	}

	public String getBelong() {
		return belong;
	}

	public void setBelong(String belong) {
		this.belong = belong;
	}



}
