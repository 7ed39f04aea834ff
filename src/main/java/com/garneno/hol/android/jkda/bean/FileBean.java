/*
 * Carries one picture or recording through the app as a Model and a Serializable bean.
 * InitByCursor fills the identifier, location, upload and rejection fields from a query row, and
 * the rest are set through accessors. The two Bitmap fields are transient, so Java serialization
 * drops them and a deserialized copy has them null, while every other field survives.
 */
package com.garneno.hol.android.jkda.bean;

import android.graphics.Bitmap;
import com.garneno.hol.android.jkda.common.bean.CursorWapper;
import com.garneno.hol.android.jkda.common.bean.Model;
import java.io.Serializable;

/**
 * A picture (or recording) of a case or a consultation: local file, server copy, upload and rejection state.
 */
public class FileBean implements Model, Serializable {
    /**
     * imageId and oldImageId are never set by InitByCursor and keep what the setters gave.
     */
    private int imageId;
    private int oldImageId;
    private String uuidImage;
    /**
     * InitByCursor fills this from the column new_uuid.
     */
    private String oldUUID;
    /**
     * reUploadUuid and uuidAudio are set only through their setters; InitByCursor does not read
     * them.
     */
    private String reUploadUuid;
    private String uuidAudio;
    /**
     * Public as well as behind getFileUrl and setFileUrl, so code can change it without the
     * setter.
     */
    public String fileUrl;
    private String localUrl;
    private String serviceUrl;
    private String fileName;
    /**
     * A boxed Double, so it is null until set, and unboxing it while null throws
     * NullPointerException.
     */
    private Double fileSize;
    private int width;
    private int height;
    private int type;
    /**
     * type, caseType, billType and srId are likewise left to the setters and untouched by
     * InitByCursor.
     */
    private int caseType;
    private int billType;
    private int srId;
    private String originalCaseId;
    private int status;
    private int code;
    /**
     * reson, tempReson and rejectReason are three separate strings; only reson is read from the
     * cursor.
     */
    private String reson;
    private String tempReson;
    private String rejectReason;
    private int reject_id;
    private int reject_detail_id;
    private int retry_count;
    private int server_batch_id;
    private String audioTime;
    /**
     * A string here, while AllMainBean keeps its upload_time as an int.
     */
    private String uploadTime;
    private transient Bitmap bitmapOriginal;
    private transient Bitmap bitmapSmall;

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public int getOldImageId() {
        return oldImageId;
    }

    public void setOldImageId(int oldImageId) {
        this.oldImageId = oldImageId;
    }

    public String getUuidImage() {
        return uuidImage;
    }

    public void setUuidImage(String uuidImage) {
        this.uuidImage = uuidImage;
    }

    public String getOldUUID() {
        return oldUUID;
    }

    public void setOldUUID(String oldUUID) {
        this.oldUUID = oldUUID;
    }

    public String getReUploadUuid() {
        return reUploadUuid;
    }

    public void setReUploadUuid(String reUploadUuid) {
        this.reUploadUuid = reUploadUuid;
    }

    public String getUuidAudio() {
        return uuidAudio;
    }

    public void setUuidAudio(String uuidAudio) {
        this.uuidAudio = uuidAudio;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Double getFileSize() {
        return fileSize;
    }

    public void setFileSize(Double fileSize) {
        this.fileSize = fileSize;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCaseType() {
        return caseType;
    }

    public void setCaseType(int caseType) {
        this.caseType = caseType;
    }

    public int getBillType() {
        return billType;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public int getSrId() {
        return srId;
    }

    public void setSrId(int srId) {
        this.srId = srId;
    }

    public String getOriginalCaseId() {
        return originalCaseId;
    }

    public void setOriginalCaseId(String originalCaseId) {
        this.originalCaseId = originalCaseId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getReson() {
        return reson;
    }

    public void setReson(String reson) {
        this.reson = reson;
    }

    public String getTempReson() {
        return tempReson;
    }

    public void setTempReson(String tempReson) {
        this.tempReson = tempReson;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public int getReject_id() {
        return reject_id;
    }

    public void setReject_id(int reject_id) {
        this.reject_id = reject_id;
    }

    public int getReject_detail_id() {
        return reject_detail_id;
    }

    public void setReject_detail_id(int reject_detail_id) {
        this.reject_detail_id = reject_detail_id;
    }

    public int getRetry_count() {
        return retry_count;
    }

    public void setRetry_count(int retry_count) {
        this.retry_count = retry_count;
    }

    public int getServer_batch_id() {
        return server_batch_id;
    }

    public void setServer_batch_id(int server_batch_id) {
        this.server_batch_id = server_batch_id;
    }

    public String getAudioTime() {
        return audioTime;
    }

    public void setAudioTime(String audioTime) {
        this.audioTime = audioTime;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public Bitmap getBitmapOriginal() {
        return bitmapOriginal;
    }

    /**
     * Holds the bitmap reference given, so this bean keeps it in memory until it is replaced or
     * set to null.
     */
    public void setBitmapOriginal(Bitmap bitmapOriginal) {
        this.bitmapOriginal = bitmapOriginal;
    }

    public Bitmap getBitmapSmall() {
        return bitmapSmall;
    }

    public void setBitmapSmall(Bitmap bitmapSmall) {
        this.bitmapSmall = bitmapSmall;
    }

    /**
     * Reads a row of the resource queries (resource joined with its upload or rejection detail).
     */
    @Override
    public void InitByCursor(CursorWapper c) {
        // Reads eleven columns by name and overwrites only those fields. The others, such as
        // fileName, width, height, type and the bitmaps, keep their values, so an instance reused
        // for a second row still carries the first row's values in them.
        uuidImage = c.getString("resource_uuid");
        // location_url fills localUrl and server_url fills serviceUrl; fileUrl is not touched.
        localUrl = c.getString("location_url");
        serviceUrl = c.getString("server_url");
        retry_count = c.getInt("retry_count");
        server_batch_id = c.getInt("server_batch_id");
        status = c.getInt("status");
        reson = c.getString("reson");
        code = c.getInt("code");
        reject_id = c.getInt("reject_id");
        reject_detail_id = c.getInt("reject_detail_id");
        // The new_uuid column goes into oldUUID, not uuidImage, which comes from resource_uuid.
        oldUUID = c.getString("new_uuid");
    }
}
