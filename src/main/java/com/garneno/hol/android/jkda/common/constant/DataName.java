/*
 * Holds the names of local tables and their columns as compile-time string constants, each TABLE_
 * constant with its KEY_<TABLE>_ column names. These are static final Strings with literal values,
 * so Java copies them into calling classes when they compile, and changing a value means
 * recompiling every user. Several tables reuse the same column value, such as "content",
 * "healthAccount", "case_id", "retry_count" and "ts". The constant's prefix, not its value, shows
 * which table is meant.
 */
package com.garneno.hol.android.jkda.common.constant;

public class DataName {

    /**
     * Both column values for this table ("id", "content") recur in other tables below, so the
     * value alone can't tell the tables apart.
     */
    public static final String TABLE_RESOURCE_STATUS = "resource_status";
    public static final String KEY_RESOURCESTATUS_ID = "id"; //id
    public static final String KEY_RESOURCESTATUS_CONTENT = "content";
    /**
     * The case_id and upload_time values here match the upload_batch_detail keys, so a statement
     * naming both tables has to qualify these columns by table.
     */
    public static final String TABLE_UPLOAD_BATCH = "upload_batch";// 记录表数据
    public static final String KEY_UPLOADBATCH_UPLOADTIME = "upload_time"; // 保存数据的日期
    public static final String KEY_UPLOADBATCH_CASEID = "case_id";//  病例id
    public static final String KEY_UPLOADBATCH_HEALTHACCOUNT = "healthAccount"; //  账号
    public static final String KEY_UPLOADBATCH_REMARK = "remark"; // 文本
    public static final String KEY_UPLOADBATCH_TYPE = "type"; // 是否上传
    public static final String KEY_UPLOADBATCH_RADIOUUID = "radio_uuid"; // 录音地址
    public static final String TABLE_UPLOAD_BATCH_DETAIL = "upload_batch_detail"; // 病历表
    public static final String KEY_UPLOADBATCHDETAIL_DETAILID = "detail_id"; // id
    public static final String KEY_UPLOADBATCHDETAIL_RESOURCEUUID = "resource_uuid";// 病例资源id
    public static final String KEY_UPLOADBATCHDETAIL_CASEID = "case_id"; // 病历id
    public static final String KEY_UPLOADBATCHDETAIL_UPLOADTIME = "upload_time"; // 保存数据的日期
    public static final String KEY_UPLOADBATCHDETAIL_STATUS = "status"; // 是否上传
    public static final String TABLE_RESOURCE = "resource";// 资源表
    public static final String KEY_RESOURCE_ID = "id"; //id
    public static final String KEY_RESOURCE_RESOURCEUUID = "resource_uuid";// 病例资源id
    public static final String KEY_RESOURCE_BELONG = "belong";
    public static final String KEY_RESOURCE_RESOURCETYPE = "resource_type";// 资源类型
    public static final String KEY_RESOURCE_STATE = "state";// 文件状态
    public static final String KEY_RESOURCE_LOCATIONURL = "location_url";// 文件路径
    public static final String KEY_RESOURCE_SERVERURL = "server_url";// 服务器路径
    /**
     * Same value as KEY_DATAEVENT_EVENTRETRYCOUNT; only the prefix shows it belongs to the
     * resource table.
     */
    public static final String KEY_RESOURCE_RETRYCOUNT = "retry_count";// 重试次数
    /**
     * The data_event keys come before TABLE_DATA_EVENT, which is declared further down with the
     * reject and course table names; declaration order does not affect any value.
     */
    public static final String KEY_DATAEVENT_EVENTID = "event_id"; //数据库操作事件id
    public static final String KEY_DATAEVENT_EVENPARM = "parm"; // 数据库操作语句
    public static final String KEY_DATAEVENT_EVENTRETRYCOUNT = "retry_count";// 数据库操作事件重试次数
    public static final String KEY_DATAEVENT_TS = "ts"; //数据库操作事件修改时间戳
    public static final String KEY_DATAEVENT_EVENTTYPE = "event_type";//数据库操作事件类型
    public static final String KEY_DATAEVENT_EVENTRID = "event_rid";// 关联id
    public static final String KEY_DATAEVENT_HEALTHACCOUNT = "healthAccount";// 账号
    /**
     * The reject_code, reject_detail and reject_main keys follow; their table names are declared
     * later with TABLE_REJECT_CODE, TABLE_REJECT_DETAIL and TABLE_REJECT_MAIN.
     */
    public static final String KEY_REJECTCODE_CONTENT = "content";
    public static final String KEY_REJECTCODE_ID = "id";
    public static final String KEY_REJECTDETAIL_REJECTDETAILID = "reject_detail_id";
    public static final String KEY_REJECTDETAIL_CODE = "code";
    public static final String KEY_REJECTDETAIL_RESOURCEUUID = "resource_uuid";// 资源id
    /**
     * Same "reject_id" value as KEY_REJECTMAIN_REJECT_ID, so reject_detail and reject_main both
     * carry a column of that name.
     */
    public static final String KEY_REJECTDETAIL_REJECTID = "reject_id"; // 退回id
    public static final String KEY_REJECTDETAIL_RESON = "reson";// 退回原因
    public static final String KEY_REJECTMAIN_REJECTTIME = "reject_time"; // 退回时间
    public static final String KEY_REJECTMAIN_REJECT_ID = "reject_id"; // 退回id
    public static final String KEY_REJECTMAIN_HEALTHACCOUNT = "healthAccount"; //  账号
    public static final String TABLE_STRUCTURING_RESOURCE = "structuring_resource";//结构化资源
    public static final String KEY_STRUCTURINGRESOURCE_ID = "id"; //id
    public static final String KEY_STRUCTURINGRESOURCE_STRUCTURINGID = "structuring_id"; // 结构化数据Id
    public static final String KEY_STRUCTURINGRESOURCE_RESOURCEUUID = "resource_uuid"; // 资源Id
    public static final String TABLE_STRUCTURING = "structuring";//结构化表
    public static final String KEY_STRUCTURING_CONTENT = "content"; //结构化数据
    public static final String KEY_STRUCTURING_STRUCTURINGID = "structuring_id"; // 结构化数据id
    public static final String KEY_STRUCTURING_UNREAD = "unread"; // 未阅读
    public static final String KEY_STRUCTURING_COURSE_ID = "course_id"; //课件Id
    /**
     * The only key with a lowercase table part; its value is plain "hospital".
     */
    public static final String KEY_structuring_hospital = "hospital";
    public static final String KEY_STRUCTURING_HEALTHACCOUNT = "healthAccount";
    /**
     * Like "healthAccount", this value is camelCase, while most column values here use snake_case,
     * so the exact spelling must be kept when building names.
     */
    public static final String KEY_STRUCTURING_VISITTIME = "visitTime"; // 就诊时间
    public static final String KEY_STRUCTURING_DOCUMENTNAME = "documentName";
    public static final String KEY_COURSE_COURSEID = "course_id"; //课件ID
    public static final String KEY_COURSE_CONTENT = "content"; //课件内容
    public static final String KEY_COURSE_HEALTHACCOUNT = "healthAccount"; // 账号
    public static final String TABLE_DATA_EVENT = "data_event";//事件列表
    public static final String TABLE_REJECT_CODE = "reject_code"; //退回id表
    public static final String TABLE_REJECT_DETAIL = "reject_detail"; //已退回表
    /**
     * Shares its trailing comment with TABLE_REJECT_DETAIL, but the two values differ:
     * "reject_main" versus "reject_detail".
     */
    public static final String TABLE_REJECT_MAIN = "reject_main"; //已退回表
    public static final String TABLE_COURSE = "course";
    public static final String TABLE_MEMBER = "member";
    public static final String TABLE_TU_SUGGEST_OPTION = "tu_suggest_option";// 建议表
    public static final String KEY_TUSUGGESTOPTION_SUGGESTID = "suggest_id"; //建议id
    public static final String KEY_TUSUGGESTOPTION_CONTENT = "content"; //建议内容
    public static final String KEY_TUSUGGESTOPTION_DIRECT = "direct"; //direct
    public static final String KEY_TUSUGGESTOPTION_HEALTHACCOUNT = "healthAccount";// 账号
    /**
     * The value is "create_teme" as written, and code using this key must spell the column the
     * same way.
     */
    public static final String KEY_TUSUGGESTOPTION_CREATETEME = "create_teme";// 时间

    /**
     * Its only column, "ts", has the same value as KEY_DATAEVENT_TS, so the two keys can't be told
     * apart by value.
     */
    public static final String TABLE_DATA_SYNC_TS = "data_sync_ts";//同步时间戳
    public static final String KEY_DATASYNCTS_TS = "ts";//同步时间戳
    //member
    public static final String KEY_MEMBER_NAME = "name";
    /**
     * The value "resourceuuid" has no underscore, unlike the "resource_uuid" columns of other
     * tables, so the two keys are not interchangeable.
     */
    public static final String KEY_MEMBER_RESOURCEUUID = "resourceuuid";
    public static final String KEY_MEMBER_CONTENT = "content";
    public static final String KEY_MEMBER_HEALTHACCOUNT = "healthAccount";


}
