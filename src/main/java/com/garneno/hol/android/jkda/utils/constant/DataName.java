/*
 * Defines only string constants, with no logic. Each TABLE_ constant names a local table, and the
 * KEY_ constants after it carry the same infix and name that table's columns. Several column
 * strings repeat across tables, such as ts, content, id, healthAccount, resource_uuid, course_id
 * and upload_time. Each constant holds the exact string stored, so a changed value no longer
 * matches data written under the old name.
 */
package com.garneno.hol.android.jkda.utils.constant;

/**
 * 本地存储需要用到的表和站的对应表信息字符串定义管理
 */

public class DataName {
    public static final String TABLE_DATA_SYNC_TS = "data_sync_ts";

    /**
     * The value is ts, which is also the value of KEY_DATAEVENT_TS. The two never clash because
     * they belong to different tables.
     */
    public static final String KEY_DATASYNCTS_TS = "ts";


    public static final String TABLE_DATA_EVENT = "data_event";
    public static final String KEY_DATAEVENT_EVENTTYPE = "event_type";
    public static final String KEY_DATAEVENT_EVENTID = "event_id";
    /**
     * The column name retry_count is also used by KEY_RESOURCE_RETRYCOUNT in the resource table.
     */
    public static final String KEY_DATAEVENT_EVENTRETRYCOUNT = "retry_count";
    public static final String KEY_DATAEVENT_TS = "ts";
    /**
     * healthAccount is camelCase while most columns are snake_case. The same string is used in
     * seven tables: data_event, member, course, structuring, tu_suggest_option, reject_main and
     * upload_batch.
     */
    public static final String KEY_DATAEVENT_HEALTHACCOUNT = "healthAccount";
    public static final String KEY_DATAEVENT_EVENPARM = "parm";
    public static final String KEY_DATAEVENT_EVENTRID = "event_rid";

    public static final String TABLE_MEMBER = "member";
    public static final String KEY_MEMBER_CONTENT = "content";
    public static final String KEY_MEMBER_HEALTHACCOUNT = "healthAccount";
    public static final String KEY_MEMBER_NAME = "name";
    /**
     * The value resourceuuid has no underscore, unlike the resource_uuid used by every other table
     * here. Lookups must use this exact spelling.
     */
    public static final String KEY_MEMBER_RESOURCEUUID = "resourceuuid";

    public static final String TABLE_COURSE = "course";
    public static final String KEY_COURSE_COURSEID = "course_id";
    public static final String KEY_COURSE_CONTENT = "content";
    public static final String KEY_COURSE_HEALTHACCOUNT = "healthAccount";

    public static final String TABLE_STRUCTURING = "structuring";
    public static final String KEY_STRUCTURING_STRUCTURINGID = "structuring_id";
    public static final String KEY_STRUCTURING_CONTENT = "content";
    public static final String KEY_STRUCTURING_UNREAD = "unread";
    /**
     * Has the same column name, course_id, as KEY_COURSE_COURSEID in the course table.
     */
    public static final String KEY_STRUCTURING_COURSE_ID = "course_id";
    public static final String KEY_STRUCTURING_DOCUMENTNAME = "documentName";
    public static final String KEY_STRUCTURING_VISITTIME = "visitTime";
    public static final String KEY_STRUCTURING_HEALTHACCOUNT = "healthAccount";

    public static final String TABLE_STRUCTURING_RESOURCE = "structuring_resource";
    /**
     * structuring_resource holds two columns named like the resource and structuring columns:
     * resource_uuid and structuring_id.
     */
    public static final String KEY_STRUCTURINGRESOURCE_RESOURCEUUID = "resource_uuid";
    public static final String KEY_STRUCTURINGRESOURCE_STRUCTURINGID = "structuring_id";
    public static final String KEY_STRUCTURINGRESOURCE_ID = "id";

    public static final String TABLE_RESOURCE = "resource";
    public static final String KEY_RESOURCE_ID = "id";
    /**
     * state, belong and resource_type are columns found only in the resource table.
     */
    public static final String KEY_RESOURCE_STATE = "state";
    public static final String KEY_RESOURCE_BELONG = "belong";
    public static final String KEY_RESOURCE_RESOURCETYPE = "resource_type";
    public static final String KEY_RESOURCE_LOCATIONURL = "location_url";
    public static final String KEY_RESOURCE_SERVERURL = "server_url";
    public static final String KEY_RESOURCE_RETRYCOUNT = "retry_count";
    public static final String KEY_RESOURCE_RESOURCEUUID = "resource_uuid";

    public static final String TABLE_RESOURCE_STATUS = "resource_status";
    public static final String KEY_RESOURCESTATUS_ID = "id";
    /**
     * The id and content pair mirrors the reject_code table's columns.
     */
    public static final String KEY_RESOURCESTATUS_CONTENT = "content";

    public static final String TABLE_TU_SUGGEST_OPTION = "tu_suggest_option";
    public static final String KEY_TUSUGGESTOPTION_SUGGESTID = "suggest_id";
    public static final String KEY_TUSUGGESTOPTION_CONTENT = "content";
    public static final String KEY_TUSUGGESTOPTION_DIRECT = "direct";
    public static final String KEY_TUSUGGESTOPTION_HEALTHACCOUNT = "healthAccount";
    /**
     * The stored name is create_teme, and queries must match that string exactly.
     */
    public static final String KEY_TUSUGGESTOPTION_CREATETEME = "create_teme";

    public static final String TABLE_REJECT_MAIN = "reject_main";
    public static final String KEY_REJECTMAIN_REJECT_ID = "reject_id";
    public static final String KEY_REJECTMAIN_REJECTTIME = "reject_time";
    public static final String KEY_REJECTMAIN_HEALTHACCOUNT = "healthAccount";

    public static final String TABLE_REJECT_DETAIL = "reject_detail";
    public static final String KEY_REJECTDETAIL_REJECTDETAILID = "reject_detail_id";
    public static final String KEY_REJECTDETAIL_RESOURCEUUID = "resource_uuid";
    /**
     * reject_id has the same name as KEY_REJECTMAIN_REJECT_ID, so a detail row and a main row
     * share this column name.
     */
    public static final String KEY_REJECTDETAIL_REJECTID = "reject_id";
    public static final String KEY_REJECTDETAIL_CODE = "code";
    /**
     * The stored name is reson, spelled exactly so.
     */
    public static final String KEY_REJECTDETAIL_RESON = "reson";


    public static final String TABLE_REJECT_CODE = "reject_code";
    public static final String KEY_REJECTCODE_ID = "id";
    public static final String KEY_REJECTCODE_CONTENT = "content";


    public static final String TABLE_UPLOAD_BATCH = "upload_batch";
    /**
     * upload_batch_detail reuses the column names case_id and upload_time.
     */
    public static final String KEY_UPLOADBATCH_CASEID = "case_id";
    public static final String KEY_UPLOADBATCH_RADIOUUID = "radio_uuid";
    public static final String KEY_UPLOADBATCH_TYPE = "type";
    public static final String KEY_UPLOADBATCH_REMARK = "remark";
    public static final String KEY_UPLOADBATCH_UPLOADTIME = "upload_time";
    public static final String KEY_UPLOADBATCH_HEALTHACCOUNT = "healthAccount";

    public static final String TABLE_UPLOAD_BATCH_DETAIL = "upload_batch_detail";
    public static final String KEY_UPLOADBATCHDETAIL_DETAILID = "detail_id";
    public static final String KEY_UPLOADBATCHDETAIL_STATUS = "status";
    public static final String KEY_UPLOADBATCHDETAIL_CASEID = "case_id";
    public static final String KEY_UPLOADBATCHDETAIL_RESOURCEUUID = "resource_uuid";
    public static final String KEY_UPLOADBATCHDETAIL_UPLOADTIME = "upload_time";

    /**
     * It sits after the upload tables but carries the structuring prefix. No TABLE_ constant heads
     * it, and no other constant here uses the string hospital.
     */
    public static final String KEY_structuring_hospital = "hospital";

}
