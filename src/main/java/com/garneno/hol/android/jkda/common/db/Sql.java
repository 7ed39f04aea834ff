/*
 * Holds the SQL text used by the data layer as constants for the member, upload batch and detail,
 * sync timestamp, reject, structuring, resource, course and data_event tables. Statements use
 * positional ? placeholders, so callers bind values in the order the columns or conditions appear.
 * The replace into statements insert a row or, under SQLite's rule, delete a row that clashes on a
 * unique key and insert the new one. Some deletes read another table and must run before the
 * delete that empties it.
 */
package com.garneno.hol.android.jkda.common.db;

/**
 * 定义底层所有SQL
 */
public class Sql {

    /**
     * 添加联系人
     */
    public static final String AddPerson = "replace into " +
            "member (healthAccount,content,name,resource_uuid,selfhealthAccount)" +
            "values(?,?,?,?,?)";

    /**
     * 添加上传批次同步信息
     */
    public static final String AddUploadSync_Batch = "insert into " +
            "upload_batch (healthAccount,type,upload_time,remark,radio_uuid,upload_static,server_batch_id) " +
            "values(?,?,?,?,?,?,?)";

    /**
     * 添加上传批次明细同步信息
     */
    public static final String AddUploadSync_Detail = "replace into " +
            "upload_batch_detail(local_batch_id,resource_uuid,status,upload_time,server_detail_id,server_batch_id) " +
            "values(?,?,?,?,?,?)";

    /**
     * 修改上传批次信息
     */
    public static final String ModUploadSync_BatchStatic = "update upload_batch set " +
            "upload_time=?,upload_static=? " +
            "where server_batch_id =?";
    /**
     * Gives a batch created locally its server id, matched by local_batch_id; it binds
     * server_batch_id, upload_static, then local_batch_id.
     */
    public static final String ModUploadNew_Batch = "update upload_batch set " +
            "server_batch_id=?,upload_static=? " +
            "where local_batch_id =?";

    /**
     * 修改上传文件明细信息
     */
    public static final String ModUploadSync_Detail = "update upload_batch_detail set " +
            " status=?,upload_time=?,server_detail_id=?,server_batch_id=? " +
            "where resource_uuid = ? ";
    /**
     * Sets the same columns as ModUploadSync_Detail, but for every detail of one local batch
     * rather than for one resource.
     */
    public static final String ModUploadNew_Detail = "update upload_batch_detail set " +
            "status=?,upload_time=?,server_detail_id=?,server_batch_id=? " +
            "where local_batch_id = ? ";
    public static final String ModUploadState_Detail = "update upload_batch_detail set " +
            " status=?  " +
            "where resource_uuid = ? ";

    /**
     * 修改数据集合时间戳
     */
    public static final String ModTS = "replace into " +
            "data_sync_ts(ts,healthAccount) values(?,?)";

    /**
     * 删除上传信息
     */
    public static final String DelUpload_Batch = "delete from upload_batch where local_batch_id = ? ";

    /**
     * Finds the resources of the given reject, the server batches whose details hold them and the
     * total detail count of each such batch, then deletes only the batches with exactly one
     * detail. Example: batch 7 has details for resources A and B and batch 8 only for A; a reject
     * listing A deletes batch 8 and keeps 7. It counts upload_batch_detail rows, so it has to run
     * before DelUpload_DetailByRM removes them.
     */
    public static final String DelUpload_BatchByRM = "delete from upload_batch where server_batch_id " +
            "in(select server_batch_id from (select server_batch_id,count(*) " +
            "as counts from upload_batch_detail where server_batch_id in" +
            "(select server_batch_id  from upload_batch_detail where resource_uuid " +
            "in (select resource_uuid from reject_detail where reject_id=?)) "+
            "group by server_batch_id )where counts = 1)";

    public static final String DelUpload_Detail = "delete from upload_batch_detail where local_batch_id = ? ";

    /**
     * Deletes every detail whose server_detail_id matches a detail of a resource in the given
     * reject.
     */
    public static final String DelUpload_DetailByRM = "delete from upload_batch_detail " +
            "where server_detail_id in (select server_detail_id from " +
            "upload_batch_detail where resource_uuid in (select resource_uuid from reject_detail where reject_id=?))";


    /**
     * 批量删除同步信息
     */
    public static final String DelAllUpload_Batch = "delete from upload_batch where healthAccount = ? ";
    // Reads upload_batch, so it runs before DelAllUpload_Batch.
    public static final String DelAllUpload_Detail = "delete from upload_batch_detail where local_batch_id in " +
            "(select local_batch_id from upload_batch where healthAccount = ?) ";

    /**
     * 查询待上传任务
     */
    public static final String selectUploadTask = "select bd.[server_batch_id], bd.[server_detail_id], b.[healthAccount], r.[location_url], r.[resource_uuid]  " +
            "from  upload_batch b inner join upload_batch_detail bd on b.[server_batch_id]=bd.[server_batch_id]  " +
            "inner join resource r on bd.resource_uuid=r.resource_uuid  " +
            "where  b.healthAccount>0  and b.server_batch_id>0 and bd.server_detail_id>0  and r.[state]=5 and r.[location_url] is not null ";

    /**
     * 添加Reject的SQL语句
     */
    public static final String AddReject = "replace into reject_main(reject_id,healthAccount,reject_time) values(?,?,?)";
    /**
     * Binds six values in column order, with healthAccount last.
     */
    public static final String AddRejectDetail = "replace into reject_detail(reject_id,reject_detail_id,resource_uuid,reson,code,healthAccount) values(?,?,?,?,?,?)";
    public static final String ModReject = "";

    /**
     * 清除reject的语句
     */
    public static final String DelRejectDetail = "delete from reject_detail where reject_detail_id = ?";

    public static final String DelRejectDetailByRejectId = "delete from reject_detail where reject_id = ?";
    /**
     * Binds healthAccount and reject_time first, and the reject_id key last.
     */
    public static final String UpdateReject = "update reject_main set healthAccount = ? ,reject_time = ? where reject_id = ?";
    /**
     * The key reject_detail_id is the fifth and last value.
     */
    public static final String UpdateRejectDetail = "update reject_detail set reject_id = ? ,resource_uuid = ? , reson=?, code=? where reject_detail_id = ?";
    public static final String DelReject = "delete from reject_main where reject_id = ?";
    public static final String DelAllReject = "delete from reject_main where healthAccount = ?";
    /**
     * reject_detail keeps its own healthAccount, so this statement and DelAllReject clear one
     * account without depending on each other.
     */
    public static final String DelAllRejectDetail = "delete from reject_detail where healthAccount = ?";
    /**
     * 添加就诊
     */
    public static final String AddStructuring = "replace into structuring(structuring_id, course_id,content,documentName,hospital, visitTime,unread,healthAccount,sex, age,doctor,structstatic, structuringDoctor,ks,billtype,createTime, createUser,customName)" +
            "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * 添加就诊关联图片SQL
     */
    public static final String AddStructuringResource = "replace into structuring_resource(structuring_id,resource_uuid)values(?,?)";

    /**
     * 添加路径关联SQL
     */
    public static final String AddResource = "replace into resource(resource_uuid,resource_type,server_url,location_url,state,retry_count,belong) values (?,?,?,?,?,?,?)";

    /**
     * 修改就诊资源SQL
     */
    public static final String UpdateResource = "update resource set resource_type = ?,server_url = ?, location_url=?,state=?, retry_count=?,belong=? where resource_uuid = ?";

    /**
     * 修改就诊信息SQL
     */
    public static final String ModStructuringStatic = "";
    public static final String ModStructuringSync = "";
    /**
     * 删除就诊
     */
    public static final String DelStructuring = "delete from structuring where structuring_id = ? ";
    public static final String DelStructuringResource = "delete from structuring_resource where structuring_id =? ";

    public static final String DelAllStructuring = "delete from structuring where healthAccount = ? ";
    // Reads structuring, so it runs before DelAllStructuring.
    public static final String DelAllStructuringResource = "delete from structuring_resource where structuring_id in " +
            "(select structuring_id from structuring where healthAccount =?) ";
    /**
     * Both ids must match; querySr3 matches on structuring_id alone.
     */
    public static final String querySr = "select * from structuring where course_id=? and structuring_id=? ";
    public static final String querySr3 = "select * from structuring where structuring_id=? ";

    /**
     * Lists records with healthAccount 0 in two shapes. There is one row per course, with its
     * latest and earliest visitTime, the largest hospital value, the summed unread count, the
     * course content as name and billtype 99. There is also one row per record without a course
     * (course_id 0), with its own fields and a null min_time. The outer filter keeps course_id 0
     * or above, and the rows are not sorted.
     */
    public static final String queryNoLoginSr = "select * from ( " +
            "    select " +
            "a.course_id,  " +
            "null as structuring_id,  " +
            "max(b.visitTime) as max_time,  " +
            "min(b.visitTime) as min_time,  " +
            "max(b.hospital) as hospital,  " +
            "sum(b.unread) as unread_count, " +
            "a.content as name,  " +
            "99 as billtype " +
            "from " +
            "course a  " +
            "inner join structuring b on a.course_id=b.course_id  " +
            "where  " +
            "b.course_id >0  " +
            "and b.healthAccount=0  " +
            "group by a.course_id, a.content " +
            "union all " +
            "    select " +
            "    0 as course_id,      " +
            "structuring_id,     " +
            "visitTime as max_time,      " +
            "null as min_time,     " +
            "hospital,      " +
            "unread,     " +
            "documentName as name,      " +
            "billtype      " +
            "from      " +
            "structuring      " +
            "where      " +
            "course_id =0 and healthAccount=0    " +
            ") tt where " +
            "tt.[course_id]>=0 ";


    /**
     * Builds the same two row shapes as queryNoLoginSr for one account, which is bound twice, once
     * per branch. The course figures are aggregated in a subquery before the join, and rows come
     * with the newest max_time first. Example: course 3 with visits at times 100 and 200 gives one
     * row with max_time 200 and min_time 100.
     */
    public static final String queryLoginSr = "select * from (" +
            "    select" +
            "        a.course_id, " +
            "        null as structuring_id, " +
            "        b.max_time, " +
            "b.min_time, " +
            "b.hospital, " +
            "b.unread_count," +
            "        a.content as name, " +
            "        99 as billtype" +
            "    from " +
            "        course a " +
            "        inner join (" +
            "            select" +
            "                course_id," +
            "                max(visitTime) as max_time," +
            "                min(visitTime) as min_time, " +
            "                max(hospital) as hospital, " +
            "                sum(unread) as unread_count" +
            "            from" +
            "                structuring" +
            "            where" +
            "                healthAccount=? and course_id >0" +
            "            group by" +
            "                course_id" +
            "        ) b on a.course_id=b.course_id" +
            "    union all" +
            "    select" +
            "        0 as course_id,     " +
            "        structuring_id," +
            "        visitTime as max_time, " +
            "        null as min_time,      " +
            "        hospital,     " +
            "        unread," +
            "        documentName as name,     " +
            "        billtype " +
            "    from" +
            "        structuring " +
            "        where " +
            "        course_id =0 and healthAccount=?" +
            "    ) tt where " +
            "tt.[course_id]>=0 order by tt.max_time desc";


    /**
     * Returns the resource rows linked to one structuring record through structuring_resource.
     */
    public static final String QuerySrImg = "select * from resource " +
            "where resource_uuid in " +
            "(select resource_uuid from structuring_resource where structuring_id=?)";

    /**
     * Removes events of type 1009 whose event_id is up to and including the given one.
     */
    public static final String DelPersonDataEvent = "delete from data_event where event_type=1009 and event_id<=?";
    public static final String AddStructuringCourse = "replace into course(course_id,content,healthAccount)values(?,?,?)";
    public static final String AddDataEvent = "insert into data_event(healthAccount,ts,event_type,event_rid,parm) values(?,?,?,?,?)";

    public static final String DelDataEvent = "delete from data_event where event_id = ? ";

    /**
     * Adds one retry to the event's count; ModDataEventRetry0 below sets the count back to 0.
     */
    public static final String ModDataEventRetry1 = "update data_event set retry_count = retry_count+1 where event_id = ? ";
    public static final String ModDataEventRetry0 = "update data_event set retry_count = 0 where event_id = ? ";

    public static final String DeleteResource = "delete from resource where resource_uuid = ?";

    public static final String DelCourse = "delete from course where healthAccount = ?";

    /**
     * Counts the structuring rows in the course of the given record and deletes the course only
     * when that count is 1, meaning the record is its last one. It reads the record to find the
     * course, so it must run before DelStructuring deletes that record. Example: course 5 holds
     * records 10 and 11; passing 10 counts 2 and keeps the course.
     */
    public static final String DelCourseToSr = "delete from course where course_id in" +
            "(select course_id from (select count(*) as counts,course_id from  " +
            "structuring where  course_id in(" +
            "select course_id from structuring s where s.[structuring_id] = ? )) where counts = 1 )";


}
