/*
 * Looks up and deletes stored structuring records together with their course, resource and upload
 * batch rows, and records data events. The event argument picks the mode: 2 matches on both course
 * and structuring ids, and 1 matches on the structuring id alone. delRecord queues its deletes in
 * dependency order. Upload and resource rows are removed before structuring_resource, because the
 * earlier subqueries go through structuring_resource to find what to delete. All queued commands
 * are then passed to excute as one list.
 */
package com.garneno.hol.android.jkda.dao;

import android.content.Context;

import com.garneno.hol.android.jkda.bean.DataEvent;
import com.garneno.hol.android.jkda.common.bean.ResourceInfoBean;
import com.garneno.hol.android.jkda.common.bean.StrucTuringBean;
import com.garneno.hol.android.jkda.common.db.BaseDao;
import com.garneno.hol.android.jkda.common.db.DbCommand;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.utils.db.Conv;

import java.util.ArrayList;
import java.util.List;

public class HealthReportDao extends BaseDao {
    public HealthReportDao(Context context) {
        super(context);
    }

    public List<StrucTuringBean> queryOne(String coursid, String structuring, int event) throws DatabaseException {
        // Only 1 and 2 are handled; any other event returns null rather than an empty list.
        if(event == 2){
            return queryList(StrucTuringBean.class,"select * from structuring where course_id=? and structuring_id=?", coursid, structuring);
        }else if(event == 1){
            return queryList(StrucTuringBean.class,"select * from structuring where structuring_id=?", structuring);
        }
        return null;
    }

    public void delRecord(String coursid, String structuring, int event) throws DatabaseException {
        List<DbCommand> cmdList = new ArrayList<>();//事务集合

        // Deletes a batch only if it is linked to this structuring's resources and has exactly one
        // detail row in total. For example, a batch with one detail is removed, but a batch with
        // three details is kept even if all three belong to this structuring.
        String sql_del_upload_batch = "delete from upload_batch where server_batch_id in(select server_batch_id from " +
                "(select server_batch_id,count(*) as counts from upload_batch_detail where server_batch_id " +
                "in(select server_batch_id  from upload_batch_detail where resource_uuid in " +
                "(select resource_uuid from structuring_resource where structuring_id=?)) group by server_batch_id )" +
                "where counts = 1)";
        // This must come before the detail delete below, because its count reads the
        // upload_batch_detail rows that step removes.
        cmdList.add(new DbCommand(sql_del_upload_batch,structuring));

        String sql_upload_batch_detail = "delete from upload_batch_detail where server_detail_id in " +
                "(select server_detail_id from upload_batch_detail where resource_uuid " +
                "in (select resource_uuid from structuring_resource where structuring_id=?))";
        cmdList.add(new DbCommand(sql_upload_batch_detail,structuring));
        // These subqueries find resource_uuids through structuring_resource, so they must be
        // queued before it is cleared.
        String sql_resource = "delete from resource where resource_uuid in " +
                "(select resource_uuid from structuring_resource where structuring_id=?)";
        cmdList.add(new DbCommand(sql_resource,structuring));
        String structuring_resource = "delete from structuring_resource where structuring_id=?";
        cmdList.add(new DbCommand(structuring_resource,structuring));

        //当前下载类型，1表示单个下载，2:表示整个疗程的副本下载
        String course_main_sql = "select count(*) from structuring where course_id in" +
                "(select course_id from  course where course_id=?)";
        // For event 2 with a non-empty course id, the structuring delete is narrowed to that
        // course and the course itself may also be deleted. Otherwise only the structuring row is
        // removed.
        if(event == 2){
            if(coursid != null&&!"".equals(coursid)){
                cmdList.add(new DbCommand("delete  from structuring where course_id=? and structuring_id=?",coursid,structuring));
                // This count runs now, before the queued structuring delete is executed, so the
                // row being removed is excluded from it. The course is deleted only if no other
                // structuring rows remain.
                int course_main =  Conv.NI(queryScalar(course_main_sql + " and structuring_id<>?",coursid,structuring));
                if(course_main<=0)
                cmdList.add(new DbCommand("delete  from course where course_id = ?",coursid));
            }
            else
            {
                cmdList.add(new DbCommand("delete  from structuring where structuring_id=?",structuring));
            }
        }
        else{
            // Every event other than 2 ends up here, including 1.
            cmdList.add(new DbCommand("delete from structuring where structuring_id=?",structuring));
        }
        this.excute(cmdList);
    }

    public List<ResourceInfoBean> selectOriginalImages(String structuring) throws DatabaseException {
        return queryList(ResourceInfoBean.class,"select * from resource where resource_uuid in " +
                "(select resource_uuid from structuring_resource where structuring_id=?)", structuring);
    }

    public void addDataEvent(DataEvent dataEvent) throws DatabaseException {
        // Unlike EventDao.addDataEvent, the account is written exactly as given, with no fallback
        // to a stored identity.
        this.excute("insert into data_event(healthAccount,ts,event_type,event_rid,parm) values(?,?,?,?,?)",
                dataEvent.getHealthAccount(), dataEvent.getTs(), dataEvent.getEventType(), dataEvent.getEventRid(),
                dataEvent.getParm());
    }
    //获取coursid
    public long searchCoursid(String structuring) throws DatabaseException {
        // The course_id is read back from the course table, so a structuring whose course row is
        // gone gets no id from this query.
        return Conv.NL(queryScalar("select course_id from course where course_id in(select course_id from structuring where structuring_id=?)", structuring));
    }
    //获取structuring
    public int searchStructuringId(String coursid,int event) throws DatabaseException {
        return Conv.NI(queryScalar("select structuring_id from structuring where course_id=?",coursid));
    }
    public int searchCount(String coursid,String structuing) throws DatabaseException {
        int num;
        String course_main_sql = "select count(*) from structuring where course_id in" +
                "(select course_id from  course where course_id=?)";
        // Counts every structuring row of the course, but only if a course row with that id
        // exists. For example, a course with three records gives 3.
        num = Conv.NI(queryScalar(course_main_sql,coursid));
        return num;
    }
}
