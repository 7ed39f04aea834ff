/*
 * Describes one upload batch as plain string properties: identifiers, owning account, type, time,
 * state and case category. Nothing is parsed or checked, so the upload time and state are kept
 * exactly as the caller supplies them.
 */
package com.garneno.hol.android.jkda.domain.Data;

public class UploadBatch {
	private String radio_uuid;
	private String healthAccount;
	private String type;
	private String upload_time;
	/**
	 * Starts with a capital letter, unlike the other fields. Its getter and setter still follow
	 * the usual getOriginalCaseId and setOriginalCaseId form.
	 */
	private String OriginalCaseId;
	private String OriginalCaseText;
	private String state;
	private String caseType;//病例本类别  因为分为为LIS、PACS、病历类（11/12）

	public UploadBatch() {
	}

	public String getRadio_uuid() {
		return radio_uuid;
	}

	public void setRadio_uuid(String radio_uuid) {
		this.radio_uuid = radio_uuid;
	}

	public String getHealthAccount() {
		return healthAccount;
	}

	public void setHealthAccount(String healthAccount) {
		this.healthAccount = healthAccount;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUpload_time() {
		return upload_time;
	}

	public void setUpload_time(String upload_time) {
		this.upload_time = upload_time;
	}

	public String getOriginalCaseText() {
		return OriginalCaseText;
	}

	public void setOriginalCaseText(String originalCaseText) {
		// The parameter name differs from the field only in the case of its first letter, so this
		// plain assignment still writes the field.
		OriginalCaseText = originalCaseText;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getOriginalCaseId() {
		return OriginalCaseId;
	}

	public void setOriginalCaseId(String originalCaseId) {
		// Same case-only naming as setOriginalCaseText, so the assignment here writes the field
		// and not the parameter.
		OriginalCaseId = originalCaseId;
	}

	public String getCaseType() {
		return caseType;
	}

	public void setCaseType(String caseType) {
		this.caseType = caseType;
	}
}
