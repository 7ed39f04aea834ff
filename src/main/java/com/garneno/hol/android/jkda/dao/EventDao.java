/*
 * Data access for the local data_event queue and the rows its events point to, built on BaseDao's
 * query and execute helpers. Events are stored per health account with a retry counter. Reads skip
 * events retried ten or more times, and ModDataEvent resets or bumps that counter. The Del methods
 * remove an event together with its reject or structuring rows by queuing several statements and
 * passing them to excute as one list, in order. addDataEvent loads the IdentityBean from
 * preferences to fill in the account when the event has none.
 */
package com.garneno.hol.android.jkda.dao;

import android.content.Context;

import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.common.bean.DataEvent;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.db.BaseDao;
import com.garneno.hol.android.jkda.common.db.DbCommand;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class EventDao extends BaseDao {
    public EventDao(Context context) {
        super(context);
    }

    /**
     * 根据healthAccount获取
     * @param HealthAccount
     */
    public List<DataEvent> queryDataEventByHealthAccount(String HealthAccount)
            throws DatabaseException {
        // Rows with retry_count of 10 or more are left out, so an event that failed ten times
        // stops being returned but stays in the table.
        return super.queryList(DataEvent.class,"select * from data_event where healthAccount=? and retry_count<10",
                HealthAccount);
    }
    /**
     * 删除rejcet数据
     */
    public void DelRejectAndEvent(String rejcetId,String eventId)throws DatabaseException{
        // The reject header, then its details, then the event are queued in this order and passed
        // to excute together.
        List<DbCommand> cmdList = new ArrayList<DbCommand>();
        cmdList.add(new DbCommand("delete from reject_main where reject_id = ?", rejcetId));
        cmdList.add(new DbCommand("delete from reject_detail where reject_id = ?", rejcetId));
        cmdList.add(new DbCommand("delete from data_event where event_id = ? ", eventId));
        this.excute(cmdList);
    }
    public void DelRejectDetailAndEvent(String rejcetDetailId,String eventId)throws DatabaseException{
        List<DbCommand> cmdList = new ArrayList<DbCommand>();
        // Removes one detail row by its own id, leaving reject_main and the sibling details in
        // place.
        cmdList.add(new DbCommand("delete from reject_detail where reject_detail_id = ?", rejcetDetailId));
        cmdList.add(new DbCommand("delete from data_event where event_id = ? ", eventId));
        this.excute(cmdList);
    }
    /**
     * 删除已上传数据，事务ChuLi
     *
     */
    public void DelStructuring(String structId,String eventId)throws DatabaseException{
        List<DbCommand> cmdList = new ArrayList<DbCommand>();
        // Deletes the course only when the structuring being removed is its only structuring
        // (count = 1). This must come before the structuring delete below; otherwise the inner
        // subquery finds no row and the course is kept.
        cmdList.add(new DbCommand("delete from course where course_id in(select course_id from (select count(*) as counts,course_id from  structuring where  course_id in( select course_id from structuring s where s.[structuring_id] = ? )) where counts = 1 )", structId));
        cmdList.add(new DbCommand("delete from structuring where structuring_id = ? ", structId));
        cmdList.add(new DbCommand("delete from structuring_resource where structuring_id =? ", structId));
        cmdList.add(new DbCommand("delete from data_event where event_id = ? ", eventId));
        this.excute(cmdList);
    }
    /**
     * 删除reject事件，需要重新上传
     * @param rejcetId
     */
    public void reuploaCase(String rejcetId,String eventId,String json)throws DatabaseException{
        List<DbCommand> cmdList = new ArrayList<DbCommand>();
        // The reject and its event are removed the same way as in DelRejectAndEvent.
        cmdList.add(new DbCommand("delete from reject_main where reject_id = ?", rejcetId));
        cmdList.add(new DbCommand("delete from reject_detail where reject_id = ?", rejcetId));
        cmdList.add(new DbCommand("delete from data_event where event_id = ? ", eventId));
        cmdList.add(new DbCommand("update upload_batch set server_batch_id=?,upload_static=? where local_batch_id =?", ""));
        cmdList.add(new DbCommand("update upload_batch_detail set status=?,upload_time=?,server_detail_id=?,server_batch_id=? where local_batch_id = ? ", ""));
        cmdList.add(new DbCommand("replace into resource(resource_uuid,resource_type,server_url,location_url,state,retry_count,belong) values (?,?,?,?,?,?,?)", ""));
        this.excute(cmdList);
    }
    public void addDataEvent(DataEvent dataEvent)throws DatabaseException{
        // Preferences are read through the static BaseActivity.currentContext, not through the
        // context this DAO was built with.
        IdentityBean ibTemp = PreferenceHelper.load(BaseActivity.currentContext,IdentityBean.class );
        Object healthAccount = ibTemp.getHealthAccount();
        // An event healthAccount of 0 counts as unset and is replaced by the stored identity's
        // account. For example, 0 becomes the stored account, while 123 is kept.
        DbCommand cmd = new DbCommand("insert into data_event(healthAccount,ts,event_type,event_rid,parm) values(?,?,?,?,?)",
                dataEvent.getHealthAccount()!=0? dataEvent.getHealthAccount():healthAccount,dataEvent.getTs(),dataEvent.getEvent_type(),dataEvent.getEvent_rid(),dataEvent.getParm());
        this.excute(cmd);
    }
    public void DelDataEvent(String event_id)throws DatabaseException{
        this.excute("delete from data_event where event_id = ? ", event_id);
    }
    public void DelPersonDataEvent(String max_event)throws DatabaseException{
        // Removes every type 1009 event up to and including max_event and leaves later ones
        // queued.
        this.excute("delete from data_event where event_type=1009 and event_id<=?", max_event);
    }
    public void ModDataEvent(String event_id,int type)throws DatabaseException{
        // Type 0 resets the counter and any other value adds one. For example, a count of 9
        // becomes 10, after which queryDataEventByHealthAccount no longer returns the event.
        if(type==0){
            this.excute("update data_event set retry_count = 0 where event_id = ? ", event_id);
        }else{
            this.excute("update data_event set retry_count = retry_count+1 where event_id = ? ", event_id);
        }
    }
}
