/*
 * Holds one row of the medical-record tree read from the local database. InitByCursor copies each
 * field from the column of the same name, and the getters and setters expose the fields
 * afterwards. Year, date and hospital are kept as text, while the ids and both time fields are
 * ints.
 */
package com.garneno.hol.android.jkda.bean;

import com.garneno.hol.android.jkda.common.bean.CursorWapper;
import com.garneno.hol.android.jkda.common.bean.Model;

/**
 * 病历树的一行：年份、日期、医院及上传批次的字段（按查询选出的列）
 */
public class MedicalString implements Model {
    /**
     * year and date are kept as the strings the query returns; nothing here parses or checks their
     * format.
     */
    private String year;
    private String date;
    private String hospital;
    /**
     * This is the same column name that MedicalDocumentNameBean reads for its structuring_id.
     */
    private int structuring_id;
    private int reject_id;
    private int reject_time;
    private String resource_uuid;
    private int server_batch_id;
    private int upload_time;

    /**
     * Reads the columns of the same names; a column the query does not select reads as 0 or "".
     */
    @Override
    public void InitByCursor(CursorWapper cursor) {
        year = cursor.getString("year");
        date = cursor.getString("date");
        hospital = cursor.getString("hospital");
        structuring_id = cursor.getInt("structuring_id");
        reject_id = cursor.getInt("reject_id");
        reject_time = cursor.getInt("reject_time");
        resource_uuid = cursor.getString("resource_uuid");
        server_batch_id = cursor.getInt("server_batch_id");
        // The reads go by column name, not position, so their order here need not match the
        // SELECT.
        upload_time = cursor.getInt("upload_time");
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public int getStructuring_id() {
        return structuring_id;
    }

    public void setStructuring_id(int structuring_id) {
        this.structuring_id = structuring_id;
    }

    public int getReject_id() {
        return reject_id;
    }

    public void setReject_id(int reject_id) {
        this.reject_id = reject_id;
    }

    public int getReject_time() {
        return reject_time;
    }

    public void setReject_time(int reject_time) {
        this.reject_time = reject_time;
    }

    public String getResource_uuid() {
        return resource_uuid;
    }

    public void setResource_uuid(String resource_uuid) {
        this.resource_uuid = resource_uuid;
    }

    public int getServer_batch_id() {
        return server_batch_id;
    }

    public void setServer_batch_id(int server_batch_id) {
        this.server_batch_id = server_batch_id;
    }

    public int getUpload_time() {
        return upload_time;
    }

    public void setUpload_time(int upload_time) {
        this.upload_time = upload_time;
    }
}
