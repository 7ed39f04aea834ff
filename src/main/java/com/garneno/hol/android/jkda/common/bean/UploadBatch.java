/*
 * Holds the header of an upload batch as String fields, each set and read through its own accessor
 * pair without checks.
 */
package com.garneno.hol.android.jkda.common.bean;

public class UploadBatch {
  // 辅导id
  private String OriginalCaseId;
  // 辅导内容
  private String OriginalCaseText;
  // 批次 id
  private String radio_uuid;
  // 用户标识
  private String healthAccount;
  // 批次类型
  private String type;
  // 上传时间
  private String upload_time;
  //问诊状态	原始问诊的状态， 99-问诊结束，其他状态值可忽略
  private String state;
  //辅导类型	区分是图片辅导，还是语音辅导
  private String caseType; 
  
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
  /**
   * Stored as given; no date format is parsed or checked.
   */
  public void setUpload_time(String upload_time) {
    this.upload_time = upload_time;
  }
  public String getOriginalCaseText() {
    return OriginalCaseText;
  }
  public void setOriginalCaseText(String originalCaseText) {
    // The parameter originalCaseText differs only in case from the field, so the bare assignment
    // reaches the field without this; setOriginalCaseId relies on the same difference.
    OriginalCaseText = originalCaseText;
  }
  public String getState() {
    return state;
  }
  /**
   * State is text, so the finished value from the field comment is matched as the string 99, not
   * as a number.
   */
  public void setState(String state) {
    this.state = state;
  }
  public String getOriginalCaseId() {
    return OriginalCaseId;
  }
  public void setOriginalCaseId(String originalCaseId) {
    OriginalCaseId = originalCaseId;
  }
  public String getCaseType() {
    return caseType;
  }
  public void setCaseType(String caseType) {
    this.caseType = caseType;
  }
}
