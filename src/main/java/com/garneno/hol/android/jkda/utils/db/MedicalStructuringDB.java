/*
 * Reads and writes the app's local SQLite tables for medical records (structuring rows grouped
 * under course), upload batches with their detail rows, resources, reject records and pending
 * data_event rows. Each public method opens the inherited database first and closes it at the end.
 * Query methods turn cursors into an HttpBackResult carrying a success flag, a count, an event
 * code and either rows or a single obj, and pass it to the inherited back listener through
 * BaseRunBack; a few lookups return an int directly and some writes report nothing. Writes run in
 * a transaction that is marked successful only after every statement has run, so an exception
 * before that rolls the whole call back. Private helpers run nested queries on the same open
 * database while the outer cursor is still being walked, so every cursor is closed before
 * closeDatabase.
 */
package com.garneno.hol.android.jkda.utils.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.garneno.hol.android.jkda.bean.AllMainBean;
import com.garneno.hol.android.jkda.bean.FileBean;
import com.garneno.hol.android.jkda.bean.MedicalDocumentNameBean;
import com.garneno.hol.android.jkda.bean.MedicalStructuringBean;
import com.garneno.hol.android.jkda.bean.MedicalStructuringItemsBean;
import com.garneno.hol.android.jkda.bean.RejectMainBean;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.constant.Events;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.http.Back;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MedicalStructuringDB extends DBManager {
	
	/**
	 * Home-list query with two bound parameters, both the health account. The first branch gives
	 * one row per course_id above 0, with the newest and oldest visitTime, the largest hospital
	 * value, the summed unread flags and the course content as name, tagged billtype 99. The
	 * second branch gives each structuring row with course_id 0 as its own row. In a UNION ALL the
	 * column names come from the first branch, so the second branch's unread is read back as
	 * unread_count.
	 */
	String  newAllStructSQL= "select * from (" +
			"    select" +
			"        a.course_id," +
			"         null as structuring_id," +
			"         b.max_time, b.min_time, b.hospital, b.unread_count," +
			"        a.content as name," +
			"         99 as billtype" +
			"    from " +
			"         course a " +
			"         inner join (" +
			"            select " +
			"                course_id," +
			"                max(visitTime) as max_time," +
			"                min(visitTime) as min_time, " +
			"                max(hospital) as hospital, " +
			"                sum(unread) as unread_count" +
			"           from " +
			"                structuring" +
			"           where " +
			"                healthAccount=? and course_id >0" +
			"           group by" +
			"                course_id" +
			"        ) b on a.course_id=b.course_id" +
			"    union all" +
			"    select" +
			"        0 as course_id, " +
			"           structuring_id," +
			"        visitTime as max_time, " +
			"         null as min_time, " +
			"              hospital, " +
			"             unread," +
			"        documentName as name," +
			"             billtype " +
			"    from" +
			"        structuring " +
			"        where " +
			"         course_id =0 and healthAccount=?" +
			"    ) tt where tt.[course_id]>=0 "+
	        "order by tt.max_time desc";  
	
	
	
	/**
	 * Older home-list query with one bound parameter. Course groups include rows whose
	 * healthAccount is 0 or the given account, while the second branch takes every structuring row
	 * with course_id 0 or -1 regardless of account and reports course_id and healthAccount as
	 * NULL. billtype in the grouped branch is a bare column, so SQLite takes it from one of the
	 * group's rows.
	 */
	String allSQL= "select * from (" +
	        "select " +
		    "a.course_id,null as structuring_id," +
			"max(b.visitTime) as max_time," +
			"min(b.visitTime) as min_time," +
			"max(b.hospital) as hospital," +
			"sum(b.unread) as unread_count," +
			"b.billtype as billtype," +
			"a.content as name," +
			"a.healthAccount as healthAccount " +
			"from course a inner join " +
			"structuring b on a.course_id=b.course_id " +
			"where b.course_id >0 and (b.healthAccount=0 or b.healthAccount = ?)" +
			"group by a.course_id " +
			"union all " +
			"select null as course_id," +
			"structuring_id," +
			" visitTime as max_time,  " +
			 "null as min_time," +
			"hospital," +
			" unread, billtype," +
			"documentName as name ," +
			"null as healthAccount " +
			"from structuring where " +
			"course_id =0 or course_id = -1) tt order by tt.max_time desc";  
	
	/**
	 * Same shape as allSQL but binds no parameters; course groups use only rows whose
	 * healthAccount is 0.
	 */
	String allSQLUnLogin= "select * from (" +
	        "select " +
		    "a.course_id,null as structuring_id," +
			"max(b.visitTime) as max_time," +
			"min(b.visitTime) as min_time," +
			"max(b.hospital) as hospital," +
			"sum(b.unread) as unread_count," +
			"b.billtype as billtype," +
			"a.content as name ," +
			"a.healthAccount as healthAccount " +
			"from course a inner join " +
			"structuring b on a.course_id=b.course_id " +
			"where b.course_id >0 and b.healthAccount=0 " +
			"group by a.course_id " +
			"union all " +
			"select null as course_id," +
			"structuring_id," +
			" visitTime as max_time,  " +
			 "null as min_time," +
			"hospital," +
			" unread, billtype," +
			"documentName as name ," +
			"null as healthAccount " +
			"from structuring where " +
			"course_id =0 or course_id = -1) tt order by tt.max_time desc";  
	
	/**
	 * count(distinct hospital) without GROUP BY always yields exactly one row, even for a course
	 * with no rows, so the order and limit act on that single row and visitTime and hospital are
	 * bare columns taken from one matched row.
	 */
	String hos_timeSQL = "select visitTime ,hospital,count(distinct hospital ) as hos_count  from structuring where course_id = ?  order by visitTime desc limit(1)";
	String tijian_nameSQL = "select documentName from structuring where course_id = ?";
	String structuringIDSQL = "select structuring.[structuring_id] from  structuring where course_id = ?";
	String isCourse = "select count(structuring_id)  as num from structuring where course_id = ?";
	/**
	 * visitTime is stored as Unix seconds and formatted in local time here, so the year, month-day
	 * and full year-month-day strings must be built the same way for itemsDateSQL, itemsHosptial
	 * and itemsResultSQL to match one another.
	 */
	String itemsYearSQL = "select distinct strftime('%Y',visitTime,'unixepoch','localtime') as year from structuring where course_id = ? and healthAccount = ? order by visitTime desc";
	String itemsDateSQL = "select distinct strftime('%m-%d',visitTime,'unixepoch','localtime') as date from structuring where strftime('%Y',visitTime,'unixepoch','localtime') = ? and course_id =? and healthAccount = ? order by visitTime desc";
	String itemsHosptial = "select distinct hospital from structuring where strftime('%Y-%m-%d',visitTime,'unixepoch','localtime') = ? and  course_id = ? and healthAccount = ? ";
	String itemsResultSQL = "select * from structuring where strftime('%Y-%m-%d',visitTime,'unixepoch','localtime') = ? and  course_id = ? and healthAccount = ?  and hospital = ?";
	String healthAccountSQL = "select healthAccount from course where course_id = ?";
	/**
	 * The inner aggregate gives the local newest and oldest visit dates of one course and account;
	 * joining on both course_id and healthAccount adds the course content, and yields no row when
	 * no course row has that pair.
	 */
	String detailTimeSQL = "select course.[content] ,b.* from (select structuring.[course_id],structuring.healthAccount,strftime('%Y-%m-%d',max(structuring.visitTime),'unixepoch','localtime') as max_time,strftime('%Y-%m-%d',min(structuring.visitTime),'unixepoch','localtime')  as min_time from structuring where course_id =? and healthAccount = ?) as b,course where b.course_id = course.[course_id] and b.[healthAccount] = course.[healthAccount]";
	String upLoad_doing_server_CountSQL = "select  count(*) as pageCount from upload_batch_detail where server_batch_id = ? and status = ? ";
	String upLoad_doing_local_CountSQL = "select  count(*) as pageCount from upload_batch_detail where local_batch_id = ? and status = ? ";
	String allMainSQL = "select * from upload_batch where healthAccount = ? order by upload_time desc";
	/**
	 * Lists the resources behind one batch's detail rows keyed by local_batch_id, keeping only
	 * resources with a local or a server URL; allResource_severSQL is the same query keyed by
	 * server_batch_id.
	 */
	String allResource_localSQL = "select resource.[resource_uuid] as resource_uuid, resource.[location_url] as location_url ,resource.[server_url] as server_url, resource.[retry_count] as retry_count,resource.[state] as state,a.server_batch_id as server_batch_id,a.status as status from resource ,(select local_detail_id,server_batch_id,resource_uuid,local_detail_id,status from upload_batch_detail where upload_batch_detail.[local_batch_id] = ?) as a where resource.resource_uuid = a.resource_uuid and (resource.[location_url] not null or resource.[server_url] not null)";
	String allResource_severSQL = "select resource.[resource_uuid] as resource_uuid, resource.[location_url] as location_url ,resource.[server_url] as server_url, resource.[retry_count] as retry_count,resource.[state] as state,a.server_batch_id as server_batch_id,a.status as status from resource ,(select local_detail_id,server_batch_id,resource_uuid,local_detail_id,status from upload_batch_detail where upload_batch_detail.[server_batch_id] = ?) as a where resource.resource_uuid = a.resource_uuid and (resource.[location_url] not null or resource.[server_url] not null)";
	/**
	 * Lists the account's batches newest first with both ids; callers treat a server_batch_id read
	 * as 0 as not yet assigned by the server.
	 */
	String success_uploadcountSQL = "select  local_batch_id ,server_batch_id from upload_batch where healthAccount = ? order by upload_time desc";
	/**
	 * count(status) skips NULLs, so although the WHERE lets NULL-status rows through, only rows
	 * with a non-NULL status other than 5 are counted.
	 */
	String success_upload_status_countSQL = "select count( status) as status from upload_batch_detail where server_batch_id = ? and (status != '5'or status is null)";
	String structuring_IdSQL = "select structuring_id from structuring_resource where resource_uuid= ? ";
	String server_urlSQL = "select server_url from resource where resource_uuid= ?";
	/**
	 * A reject_main row counts as open when static is NULL or anything but 2; addDataEvent sets 2,
	 * which drops the reject from this count and from rejectMainSQL.
	 */
	String reject_countSQL = "select  count(*) as pageCount from reject_main where healthAccount = ? and (static !=2  or static is null)";
	String rejectMainSQL = "select  * from reject_main where healthAccount = ? and (static !=2  or static is null) order by reject_time desc";
	/**
	 * Detail rows of one reject whose static is not 2, each joined to its resource and, through a
	 * left join, to reject_code content. Unlike the reject_main filters, a NULL static fails
	 * static != 2 here, so such details are left out.
	 */
	String rejectResourceSQL = "select resource.[resource_uuid] as resource_uuid, resource.[location_url] as location_url ,resource.[server_url] as server_url,b.[reson] as reson,b.reject_detail_id as reject_detail_id ,b.code as code,b.content as content,b.[reject_id] as reject_id ,b.new_uuid as new_uuid from resource, (select * from (select * from reject_detail where reject_id = ? and static != 2) as a left join reject_code on a.code =  reject_code.[id]) as b where resource.[resource_uuid] = b.resource_uuid";
	String local_urlDSQL = "select location_url from resource where resource_uuid = ? ";
	/**
	 * Rewrites one detail row by its id; arguments bind in order reject_id, resource_uuid,
	 * new_uuid, reject_detail_id.
	 */
	String reject_detailSQL = "update reject_detail set reject_id = ?,resource_uuid = ? , new_uuid = ? where reject_detail_id =? ";
	String resourceSQL = "update resource set resource_uuid = ?,location_url = ? where resource_uuid =?";
	String hasResource_UUIDSQL = "select resource_uuid from resource where resource_uuid = ? ";
	/**
	 * Adds a resource row with its uuid and local path bound; the remaining columns are fixed
	 * literals.
	 */
	String insert_uuidSQL = "insert into resource  (resource_uuid,resource_type,location_url,state,retry_count,belong) values (?,1,?,1,0,1)";
	String deleteUnrecognizedByIdSQL = "delete  from reject_detail where resource_uuid = ?";
	String reject_mainSQL = "select * from reject_detail where reject_id = ?";
	String deleteReject_MainByIdSQL = "delete  from reject_main where reject_id = ?";
	String deleteResourceByUUID = "delete from resource where resource_uuid = ?";
	/**
	 * Matches a detail row through either its original resource_uuid or its replacement new_uuid,
	 * so one uuid argument is bound twice.
	 */
	String reject_Main_Id_and_detail_id = "select reject_detail_id ,reject_id from reject_detail where resource_uuid = ? or new_uuid = ?";
	String reject_detail_idSQL = "select * from reject_detail where reject_id = ? ";
	String delete_reject_detailSQL = "delete from reject_detail where reject_id = ?";
	String upDateLocal_URLSQL = "update resource set location_url = ? where resource_uuid = ?";
	String uuid_reject_detail_idSQL = "select reject_detail_id from reject_detail where resource_uuid = ?";
	String unread_MsgSQL = "update structuring set unread = '0' where structuring_id = ? ";
	String mainUnreadMsg = "select sum(unread) as unread from structuring where healthAccount = ?";
	String eventSQL = "insert into data_event (healthAccount,ts,event_type,event_rid,parm) values (?,?,?,?,?) ";
	String deleteEventSQL = "delete from data_event where event_rid = ? and event_type= ? and healthAccount = ?";
	String reject_main_staticSQL = "update reject_main set static = ? where reject_id = ?";
	String reject_detail_staticSQL = "update reject_detail set static = ? where resource_uuid= ? or new_uuid = ? ";
	/**
	 * Counts one reject's detail rows holding a given static; updatereject_detail_staticSQL
	 * compares it with the reject's total detail rows.
	 */
	String static_countA = "select count(static) as static from reject_detail where static = ? and reject_id = ? ";
	String reject_main_static = "select static from reject_main where reject_id = ?";
	String reject_main_static_countSQL = "select * from reject_detail where reject_id = ? and static != 2";
	String sever_batch_idSQL = "select * from data_event where event_rid  = ? and event_type = ?";
	String update_eventRid = "update data_event set  retry_count = ? where  event_rid  = ? and event_type = ?";
	
	
	/**
	 * Passes both arguments to DBManager; the context, database and back fields used below are
	 * inherited.
	 */
	public MedicalStructuringDB(Context context, Back back) {
		super(context, back);
	}
	
	
	/*
	 * 新的首页查询
	 * 
	 * */
	public void queryNewAllStruct(Boolean isLogin){
		super.openDatabase();
		
		// Which query runs depends on the health account stored in the IdentityBean preferences: a
		// non-empty account selects newAllStructSQL, anything else the account-0 form below.
		IdentityBean identityBean = PreferenceHelper.load(context,IdentityBean.class);
		String healthAccount	= identityBean.getHealthAccount();
		
		Cursor cursor = null;
		if(healthAccount != null && healthAccount.length() > 0){
			// The account is bound twice, once for each UNION ALL branch, in the order the
			// placeholders appear.
			cursor = database
					.rawQuery(new StringBuilder().
							append(newAllStructSQL).
							toString(),
							new String[]{healthAccount,healthAccount});
		}else{
			// Inline counterpart of newAllStructSQL for data not tied to an account: both branches
			// are fixed to healthAccount 0, so no arguments are bound, and billtype 99 again marks
			// course rows.
			cursor = database
					.rawQuery(new StringBuilder().
							append("select * from (")
							.append("     select a.course_id,  null as structuring_id,  max(b.visitTime) as max_time,  min(b.visitTime) as min_time,  max(b.hospital) as hospital,  sum(b.unread) as unread_count, a.content as name,  99 as billtype from course a  inner join structuring b on a.course_id=b.course_id  where  b.course_id >0  and b.healthAccount=0  group by a.course_id  union all     select     0 as course_id,      structuring_id,     visitTime as max_time,      null as min_time,     hospital,      unread,     documentName as name,      billtype      from      structuring      where      course_id =0 and healthAccount=0    ) tt where tt.[course_id]>=0 order by tt.max_time desc")
							.toString(),
							null);
		}
		
		HttpBackResult result = cursorqueryNewAllStruct(cursor);

		// The cursor is closed while the database is still open, and the listener is called only
		// after the database is closed.
		cursor.close();
		super.closeDatabase();
		back.BaseRunBack(result);
	}
	
	
	/**
	 * count is the cursor's row count and every row becomes one MedicalStructuringBean, so count
	 * equals the list size. Course rows carry NULL structuring_id and ungrouped rows NULL
	 * min_time; Android's SQLite cursor reads NULL back as 0 through getInt and getLong.
	 */
	private HttpBackResult cursorqueryNewAllStruct(Cursor cursor) {
		int resultCounts = cursor.getCount();
		HttpBackResult result = new HttpBackResult();
		result.setSuccess(1);
		result.setCount(resultCounts);
		result.setEvent(6);
		result.setRows(new ArrayList<Object>());
		
		while (cursor.moveToNext()) {
			MedicalStructuringBean medicalStructuringBean = new MedicalStructuringBean();
			 medicalStructuringBean.setCourse_id(cursor.getLong(cursor.getColumnIndex("course_id")));
			 medicalStructuringBean.setStructuring_id(cursor.getInt(cursor.getColumnIndex("structuring_id")));
			 medicalStructuringBean.setMax_time(cursor.getLong(cursor.getColumnIndex("max_time")));
			 medicalStructuringBean.setMin_time(cursor.getLong(cursor.getColumnIndex("min_time")));
			 medicalStructuringBean.setUnread_count(cursor.getInt(cursor.getColumnIndex("unread_count")));
			 medicalStructuringBean.setMedical_name(cursor.getString(cursor.getColumnIndex("name")));
			 medicalStructuringBean.setHosptial(cursor.getString(cursor.getColumnIndex("hospital")));
			 medicalStructuringBean.setBilltype(cursor.getInt(cursor.getColumnIndex("billtype")));
			 result.getRows().add(medicalStructuringBean);
		}
		
		return result;
	}
	
	
	/**
	 * 查询所有结构化数据
	 * 
	 * 
	 * */
	public void queryAllStruct(Boolean isLogin) {
		// 打开数据库
		super.openDatabase();
		
		Cursor cursor = null;
		// isLogin is unboxed here, so it must not be null; the signed-in query binds the account
		// read through Global.sharedPreferencesRead under the key healthAccount rather than from
		// IdentityBean.
		if(isLogin){
			cursor = database
					.rawQuery(new StringBuilder().
							append(allSQL).
							toString(),
							new String[]{Global.sharedPreferencesRead(context, "healthAccount")});
		}else{
			cursor = database
					.rawQuery(new StringBuilder().
							append(allSQLUnLogin)
							.toString(),
							null);
		}
		
		

		HttpBackResult result = cursorQueryAllStruct(cursor);

		if (cursor != null) {
			cursor.close();
		}

		// 关闭数据库
		super.closeDatabase();
		back.BaseRunBack(result);
	}

	/**
	 * Builds the older home list, resolving each row's hospital text and title with extra queries
	 * on the same open database while the outer cursor is walked.
	 */
	private HttpBackResult cursorQueryAllStruct(Cursor cursor) {
		int resultCounts = cursor.getCount();
		HttpBackResult result = new HttpBackResult();
		result.setSuccess(1);
		result.setCount(resultCounts);
		result.setEvent(6);
		ArrayList<Object> medicalStructuringBeans = new ArrayList<Object>();
		
		
		while (cursor.moveToNext()) {
			int billtype = cursor.getInt(cursor.getColumnIndex("billtype"));
			// The second branch of allSQL selects NULL as healthAccount, which reads as 0, so
			// every ungrouped row with billtype 3 is dropped, along with account-0 course rows of
			// billtype 3.
			int healthAccount = cursor.getInt(cursor.getColumnIndex("healthAccount"));
			if (billtype == 3 && healthAccount == 0) {
				// continue skips only this row; the rows after it are still listed, while count
				// still reports the full cursor size.
				continue;
			}
			MedicalStructuringBean medicalStructuringBean = new MedicalStructuringBean();
			 long course_id = cursor.getLong(cursor.getColumnIndex("course_id")); 
			 medicalStructuringBean.setCourse_id(course_id);
			// Ungrouped rows select NULL as course_id, read as 0, so only course rows take this
			// branch; ungrouped rows keep their own hospital.
			if(course_id != 0){
				Cursor cursorHos = database.rawQuery(hos_timeSQL, new String[]{course_id + ""});
				if(cursorHos.moveToFirst()){
					String hos_count = cursorHos.getString(cursorHos.getColumnIndex("hos_count"));
					String hos  = cursorHos.getString(cursorHos.getColumnIndex("hospital"));
					medicalStructuringBean.setHos_count(hos_count);
					// Example: a course visited at two hospitals gives hos_count 2, so the
					// hospital is shown with the 等 suffix; with one hospital it is shown
					// unchanged.
					medicalStructuringBean.setHosptial(Integer.parseInt(hos_count) == 1? hos:hos + "等" );
				}
				cursorHos.close();
			}else{
				 medicalStructuringBean.setHosptial(cursor.getString(cursor.getColumnIndex("hospital")));
			}
			 medicalStructuringBean.setStructuring_id(cursor.getInt(cursor.getColumnIndex("structuring_id")));
			 medicalStructuringBean.setMax_time(cursor.getLong(cursor.getColumnIndex("max_time")));
			 medicalStructuringBean.setMin_time(cursor.getLong(cursor.getColumnIndex("min_time")));
			 medicalStructuringBean.setUnread_count(cursor.getInt(cursor.getColumnIndex("unread_count")));
			 medicalStructuringBean.setBilltype(billtype);
			// Billtype 3 rows whose healthAccount reads as 0 were skipped above, so this branch is
			// reached only by course rows of a non-zero account.
			if(billtype == 3){
				//体检
				/**
				 * billtype == 3 表示确定这条病历是体检,因此这会进行第一张影像的体检命名操作
				 * 
				 * */
				Cursor tijianCursor = database.rawQuery(tijian_nameSQL, new String[]{course_id + ""});
				// tijian_nameSQL has no ORDER BY, so the title is the documentName of whichever
				// structuring row SQLite returns first for the course.
				if(tijianCursor.moveToFirst()){
					String documentName = tijianCursor.getString(tijianCursor.getColumnIndex("documentName")) ;
					medicalStructuringBean.setMedical_name(documentName);
				}
				tijianCursor.close();
			}else{
				//病历
			     /**
			      * billtype != 3 : 根据course_id查询这条路线下面有多少条数据,如果>1 返回course ,如果等于1 返回影像命名
			      * 
			      * */
				Cursor couseCursor = database.rawQuery(isCourse, new String[]{course_id + ""});
				// isCourse is a count, so a row is always returned. With exactly one structuring
				// row the card takes that row's documentName, otherwise the course content; for an
				// ungrouped row course_id is 0, so the count covers every structuring row with
				// course_id 0.
				if(couseCursor.moveToFirst()){
					int num = couseCursor.getInt(couseCursor.getColumnIndex("num"));
					if(num == 1){//表示卡片只有一张
						Cursor biliCursor = database.rawQuery(tijian_nameSQL, new String[]{course_id + ""});
						if(biliCursor.moveToFirst()){
							String documentName = biliCursor.getString(biliCursor.getColumnIndex("documentName")) ;
							medicalStructuringBean.setMedical_name(documentName);
						}
						biliCursor.close();
					}else{
						 medicalStructuringBean.setMedical_name(cursor.getString(cursor.getColumnIndex("name")));
					}
					
				}
				couseCursor.close();
			}
			// healthAccount is stored as read, so ungrouped rows carry 0.
			medicalStructuringBean.setHealthAccount(healthAccount);
			 medicalStructuringBeans.add(medicalStructuringBean);
		}
		result.setRows(medicalStructuringBeans);
		return result;
	}
	
	/**
	 * 根据course_id查找structuring_id
	 * */
	
	public int queryStructuringID(long course_id){
		// Holds the structuring_id of the first row found for the course, or 0 when there is none;
		// the value is returned without a listener call.
		int structuring_id = 0;
		super.openDatabase();
		Cursor cursorMain = database.rawQuery(structuringIDSQL, new String[]{course_id + ""});
		if(cursorMain.moveToFirst()){
			structuring_id = cursorMain.getInt(cursorMain.getColumnIndex("structuring_id"));
		}
		cursorMain.close();
		super.closeDatabase();
		return structuring_id;
	}
	
	/**
	 * 查询course_id,structuring_id数量
	 * */
	
	public void queryIsCourse(long course_id){
				super.openDatabase();
				Cursor cursorMain = database.rawQuery(isCourse, new String[]{course_id + ""});
				HttpBackResult result = new HttpBackResult();
				result.setSuccess(1);
				result.setEvent(Events.ISCOURSE);
				// isCourse always yields one row, so count is the number of structuring rows of
				// the course, 0 included.
				if(cursorMain.moveToFirst()){
					int num = cursorMain.getInt(cursorMain.getColumnIndex("num"));
					result.setCount(num);
				}
				cursorMain.close();
				super.closeDatabase();
				back.BaseRunBack(result);
	}
	
	/**
	 * 根据course_id,查找对应的所有结构化详细信息
	 * */
	
	public void queryItemsStrut(long course_id,int healthAccount) {
		super.openDatabase();
		//查询年数目
	    Cursor cursorYear = database.rawQuery(itemsYearSQL,new String[]{course_id + "",healthAccount + ""});
		HttpBackResult result = cursorQueryItemsStrut(cursorYear,course_id,healthAccount);
		cursorYear.close();
		super.closeDatabase();
		back.BaseRunBack(result);
	}
	
	/**
	 * Rows hold one single-entry map per year, mapping the year string to a list of single-entry
	 * maps per month-day, each mapping to one MedicalStructuringItemsBean per hospital holding
	 * that hospital's documents. count is the number of distinct years.
	 */
	private HttpBackResult cursorQueryItemsStrut(Cursor cursorYear,long course_id ,int healthAccount) {
		int resultYearCounts = cursorYear.getCount();
		HttpBackResult result = new HttpBackResult();
		result.setSuccess(1);
        result.setCount(resultYearCounts);
		result.setEvent(14);
		ArrayList<Object> yearLists = new ArrayList<Object>(); 
		while(cursorYear.moveToNext()){
			HashMap<String, ArrayList<Object>> yearData = new HashMap<String, ArrayList<Object>>(); 
			String year = cursorYear.getString(cursorYear.getColumnIndex("year"));
			Cursor cursorDate = database.rawQuery(itemsDateSQL,new String[]{year , course_id + "",healthAccount + ""});
			ArrayList<Object> dateLists = new ArrayList<Object>(); 
			while(cursorDate.moveToNext()){
				//取到根据日期查询到的值 放在dateLists
				HashMap<String, ArrayList<MedicalStructuringItemsBean>> dateDate = new HashMap<>();
				ArrayList<MedicalStructuringItemsBean> dataDateLists = new ArrayList<>();
				String date = cursorDate.getString(cursorDate.getColumnIndex("date"));
				// Joining year, a dash and the month-day gives the same year-month-day text that
				// itemsHosptial formats from visitTime, so only rows from that local day match.
				Cursor cursorHosptail = database.rawQuery(itemsHosptial,new String[]{new StringBuilder().append(year).append("-").append(date).toString() , course_id + "",healthAccount + ""});
				while(cursorHosptail.moveToNext()){
					String hospital = cursorHosptail.getString(cursorHosptail.getColumnIndex("hospital"));
					// The document query adds the hospital to the day, course and account filters,
					// so each items bean holds only that hospital's records for the day.
					Cursor cursorResult = database.rawQuery(itemsResultSQL,new String[]{new StringBuilder().append(year).append("-").append(date).toString() , course_id + "",healthAccount + "", hospital});
					
					MedicalStructuringItemsBean medicalStructuringItemsBean = new MedicalStructuringItemsBean();
					medicalStructuringItemsBean.setHosptial(hospital);
					ArrayList<MedicalDocumentNameBean> documentLists = new ArrayList<MedicalDocumentNameBean>();
					while(cursorResult.moveToNext()){
						MedicalDocumentNameBean documentNameBean = new MedicalDocumentNameBean();
						documentNameBean.setCourse_id(cursorResult.getLong(cursorResult.getColumnIndex("course_id")));
						documentNameBean.setStructuring_id(cursorResult.getInt(cursorResult.getColumnIndex("structuring_id")));
						documentNameBean.setUnread_count(cursorResult.getInt(cursorResult.getColumnIndex("unread")));
						documentNameBean.setDocumentName(cursorResult.getString(cursorResult.getColumnIndex("documentName")));
						documentLists.add(documentNameBean);
					}
					medicalStructuringItemsBean.setMedicalDocumentNameBeanArrayList(documentLists);
					dataDateLists.add(medicalStructuringItemsBean);
					// Each inner cursor is closed once its rows are copied, before the next outer
					// row is read.
					cursorResult.close();
				}
				dateDate.put(date,dataDateLists);
				dateLists.add(dateDate);
				cursorHosptail.close();
			}
			yearData.put(year, dateLists);
			yearLists.add(yearData);
			cursorDate.close();
		}
		result.setRows(yearLists);
		return result;
	}

	
	/**
	 * 根据course_id查找对应的healthAccount
	 * */
	
	public int queryhealthAccountSQL(long course_id) {
		super.openDatabase();
		
		Cursor cursorMain = database.rawQuery(healthAccountSQL, new String[]{course_id + ""});
		// -1 is returned when no course row has that id, which tells a missing course apart from
		// account 0.
		int healthAccount = -1;
		if(cursorMain.moveToFirst()){
			healthAccount = cursorMain.getInt(cursorMain.getColumnIndex("healthAccount"));
		}
		cursorMain.close();
		super.closeDatabase();
		return healthAccount;
	}
	
	/**
	 * 标题详细的时间
	 * */
	
	public void queryDetailTimeSQL(long course_id,int healthAccount) {
		
		super.openDatabase();
		
		Cursor cursorMain = database.rawQuery(detailTimeSQL, new String[]{course_id + "",healthAccount + ""});
    	HttpBackResult result = cursorqueryDetailTimeSQL(cursorMain);
		cursorMain.close();
		super.closeDatabase();
		back.BaseRunBack(result);
	}
	//course.[content] 实际的命名
	//max_time 最近的时间
	//min_time 最早的时间
	private HttpBackResult cursorqueryDetailTimeSQL(Cursor cursorMain) {
		// obj is the course content, newest date and oldest date joined by commas, both dates in
		// year-month-day form, for example a course named X gives X,newest,oldest; with no joined
		// row obj stays null and count is 0.
		int resultCounts = cursorMain.getCount();   
		HttpBackResult result = new HttpBackResult();
		result.setSuccess(1);
		result.setCount(resultCounts);
		result.setEvent(Events.DETAIL_TIME);
		String timesString = null;
		if(cursorMain.moveToFirst()){
			timesString = cursorMain.getString(cursorMain.getColumnIndex("content"));
			timesString += "," + cursorMain.getString(cursorMain.getColumnIndex("max_time"));
			timesString += "," + cursorMain.getString(cursorMain.getColumnIndex("min_time"));
		}
		result.setObj(timesString);
		return result;
	}
	
	
	/**
	 * 查询正在上传的数据
	 * status 查询数据的
	 * */
	
	public void queryupLoad_doing_CountSQL(int status,int healthAccount) {
		
		super.openDatabase();
		
		// Uses the batch list of success_uploadcountSQL; the helper then counts each batch's
		// detail rows in the requested status.
		Cursor cursorMain = database.rawQuery(success_uploadcountSQL, new String[]{healthAccount + ""});
    	HttpBackResult result = cursorqueryupLoad_doing_CountSQL(cursorMain,status);
		cursorMain.close();
		super.closeDatabase();
		back.BaseRunBack(result);
	}
	
	/**
	 * count is the number of batches while obj is the summed page count as text. Only statuses 2,
	 * 3 and 5 set an event (11, 10 and 9); any other status leaves the event unset here.
	 */
	private HttpBackResult cursorqueryupLoad_doing_CountSQL(Cursor cursorMain,int status) {
		int resultCounts = cursorMain.getCount();   
		HttpBackResult result = new HttpBackResult();
		result.setSuccess(1);
		result.setCount(resultCounts);
		switch(status){
		case 2:
			result.setEvent(11);
			break;
		case 3:
			result.setEvent(10);
			break;
		case 5:
			result.setEvent(9);
			break;
		}
		
		int upload_count = 0;
		while (cursorMain.moveToNext()) {
			int local_batch_id = cursorMain.getInt(cursorMain.getColumnIndex("local_batch_id"));
			int server_batch_id = cursorMain.getInt(cursorMain.getColumnIndex("server_batch_id"));
			String sqlString;
			int batch_id;
			// 还没有服务器批次号时按本地批次号统计
			if(server_batch_id == 0){
				sqlString = upLoad_doing_local_CountSQL;
				batch_id = local_batch_id;
			}else{
				sqlString = upLoad_doing_server_CountSQL;
				batch_id = server_batch_id;
			}
			// Example: two batches with 3 and 4 detail rows in the requested status give obj "7".
			Cursor  cursor = database.rawQuery(sqlString, new String[]{batch_id + "",status + ""});
			   if(cursor.moveToFirst()){
				    upload_count += cursor.getInt(cursor.getColumnIndex("pageCount"));
			   } 
			   cursor.close();
		}
		result.setObj(upload_count + "");
		return result;
	}

	/**
	 * 查询所有预上传的数据
	 * */
	
	public void queryAllMainSQL(int healthAccount) {
		
		super.openDatabase();
		
		Cursor cursorMain = database.rawQuery(allMainSQL, new String[]{healthAccount + ""});
    	HttpBackResult result = cursorqueryAllMainSQL(cursorMain);
		cursorMain.close();
		super.closeDatabase();
		back.BaseRunBack(result);
	}
	
	/**
	 * A batch with no matching resource is left out of rows, while count still counts every batch,
	 * so count can exceed the list size.
	 */
	private HttpBackResult cursorqueryAllMainSQL(Cursor cursorMain) {
		int resultCounts = cursorMain.getCount();   
		HttpBackResult result = new HttpBackResult();
		result.setSuccess(1);
		result.setCount(resultCounts);
		result.setEvent(12);
		ArrayList<Object> allLists = new ArrayList<Object>();
		while (cursorMain.moveToNext()) {
			AllMainBean allMainBean = new AllMainBean();
			 int loacl_batch_id =  cursorMain.getInt(cursorMain.getColumnIndex("local_batch_id"));
			 int server_batch_id = cursorMain.getInt(cursorMain.getColumnIndex("server_batch_id"));
			 String sqlString;
			 int batch_id;
			 if(server_batch_id == 0){
				 sqlString = allResource_localSQL;
				 batch_id = loacl_batch_id;
			 }else{
				 sqlString = allResource_severSQL;
				 batch_id = server_batch_id;
			 }
			 Cursor cursorRes = database.rawQuery(sqlString, new String[]{batch_id + ""});
			 ArrayList<FileBean> fileBeans = new ArrayList<FileBean>();
			 if(cursorRes.getCount() != 0){
			
			// upload_time is read only for batches that are kept.
			allMainBean.setUpload_time(cursorMain.getInt(cursorMain.getColumnIndex("upload_time")));
			
			 while (cursorRes.moveToNext()) {
				 FileBean fileBean = new FileBean();
				 fileBean.setRetry_count(cursorRes.getInt(cursorRes.getColumnIndex("retry_count")));
				 fileBean.setUuidImage(cursorRes.getString(cursorRes.getColumnIndex("resource_uuid")));
				 fileBean.setLocalUrl(cursorRes.getString(cursorRes.getColumnIndex("location_url")));
				 fileBean.setServiceUrl(cursorRes.getString(cursorRes.getColumnIndex("server_url")));
				 fileBean.setServer_batch_id(cursorRes.getInt(cursorRes.getColumnIndex("server_batch_id")));
				 fileBean.setStatus(cursorRes.getInt(cursorRes.getColumnIndex("status")));
				 fileBeans.add(fileBean);
			 }
			    allMainBean.setFileBeans(fileBeans);
			    allLists.add(allMainBean);
			 }
			 cursorRes.close();
		}
		result.setRows(allLists);
		return result;
	}

	
	
	
	/**
	 * 查询所有拍摄成功的图片
	 * */
	
	public void queryAllSuccessPhotoCount(int healthAccount) {
		
		super.openDatabase();
		
		Cursor cursorMain = database.rawQuery(success_uploadcountSQL, new String[]{healthAccount + ""});
    	HttpBackResult result = cursorqueryAllSuccessPhotoCount(cursorMain);
		cursorMain.close();
		super.closeDatabase();
		back.BaseRunBack(result);
	}
	
	/**
	 * Sums, over the account's batches, the detail rows counted by success_upload_status_countSQL.
	 * The lookup always uses server_batch_id, so a batch whose server id reads as 0 is matched
	 * against detail rows whose server_batch_id is 0.
	 */
	private HttpBackResult cursorqueryAllSuccessPhotoCount(Cursor cursorMain) {
		int resultCounts = cursorMain.getCount();   
		HttpBackResult result = new HttpBackResult();
		result.setSuccess(1);
		result.setCount(resultCounts);
		result.setEvent(Events.ALL_SUCCESS_PHOTO_COUNT);
		int allSuccessPhoto_count = 0;
		while (cursorMain.moveToNext()) {
			 int server_batch_id = cursorMain.getInt(cursorMain.getColumnIndex("server_batch_id"));
			 Cursor cursor = database.rawQuery(success_upload_status_countSQL, new String[]{server_batch_id + ""});
			 if(cursor.moveToFirst()){
				 allSuccessPhoto_count += cursor.getInt(cursor.getColumnIndex("status"));
			 }
			 cursor.close();
		}
		result.setObj(allSuccessPhoto_count + "");
		return result;
	}

	/**
	 * 
	 * resource_uuid 获取结构化id
	 * */
	
	public void queryStructuring_IdSQL(String resource_uuid) {
		super.openDatabase();
		
		Cursor cursorMain = database.rawQuery(structuring_IdSQL, new String[]{resource_uuid});
		int resultCounts = cursorMain.getCount();   
		HttpBackResult result = new HttpBackResult();
		result.setSuccess(1);
		result.setCount(resultCounts);
		result.setEvent(Events.GET_STRUCTURING_ID);
		// obj is the first structuring_id linked to the resource, as text, or null when none is
		// linked; count is the number of links.
		String structuring_id = null;
		if(cursorMain.moveToFirst()){
			structuring_id = cursorMain.getString(cursorMain.getColumnIndex("structuring_id"));
		}
		cursorMain.close();
		result.setObj(structuring_id);
		super.closeDatabase();
		back.BaseRunBack(result);
	}
	
	/**
	 * 
	 * resource_uuid 获取server_url
	 * */
	
	public void queryServer_urlSQL(String resource_uuid) {
		super.openDatabase();
		
		Cursor cursorMain = database.rawQuery(server_urlSQL, new String[]{resource_uuid});
		int resultCounts = cursorMain.getCount();   
		HttpBackResult result = new HttpBackResult();
		result.setSuccess(1);
		result.setCount(resultCounts);
		result.setEvent(Events.GET_SERVER_URL);
		// obj is the resource's server_url, or null when the resource row is absent.
		String server_url = null;
		if(cursorMain.moveToFirst()){
			server_url = cursorMain.getString(cursorMain.getColumnIndex("server_url"));
		}
		cursorMain.close();
		result.setObj(server_url);
		super.closeDatabase();
		back.BaseRunBack(result);
	}
	
	/**
	 * 驳回的数量
	 * 
	 * 
	 * */
	
	
	public void queryRejectCount(int healthAccount) {
		
		super.openDatabase();
		
		Cursor cursorMain = database.rawQuery(reject_countSQL, new String[]{healthAccount + ""});
    	HttpBackResult result = cursorqueryRejectCount(cursorMain);
		cursorMain.close();
		super.closeDatabase();
		back.BaseRunBack(result);
	}
	
	private HttpBackResult cursorqueryRejectCount(Cursor cursorMain) {
		// count(*) always returns one row, so count here is 1 and the number of open rejects
		// travels as text in obj.
		int resultCounts = cursorMain.getCount();
		HttpBackResult result = new HttpBackResult();
		result.setSuccess(1);
		result.setCount(resultCounts);
		result.setEvent(8);
		String unrecognized_count = "";
		if(cursorMain.moveToFirst()){
			unrecognized_count = cursorMain.getString(cursorMain.getColumnIndex("pageCount"));
		}
		result.setObj(unrecognized_count);
		return result;
	}
	
	/**
	 * 查询所有预审数据
	 * */
	
	public void queryRejectMainSQL(int healthAccount) {
		
		super.openDatabase();
		
		Cursor cursorMain = database.rawQuery(rejectMainSQL, new String[]{healthAccount + ""});
    	HttpBackResult result = cursorqueryRejectMainSQL(cursorMain);
		cursorMain.close();
		super.closeDatabase();
		back.BaseRunBack(result);
	}
	
	/**
	 * Builds one RejectMainBean per open reject, newest first, each with a FileBean for every
	 * detail not in static 2.
	 */
	private HttpBackResult cursorqueryRejectMainSQL(Cursor cursorMain) {
		int resultCounts = cursorMain.getCount();   
		HttpBackResult result = new HttpBackResult();
		result.setSuccess(1);
		result.setCount(resultCounts);
		result.setEvent(13);
		ArrayList<Object> rejectLists = new ArrayList<Object>();
		while (cursorMain.moveToNext()) {
			 RejectMainBean rejectMainBean = new RejectMainBean();
			 int reject_id = cursorMain.getInt(cursorMain.getColumnIndex("reject_id"));
			 rejectMainBean.setReject_id(reject_id);
			 rejectMainBean.setReject_time(cursorMain.getInt(cursorMain.getColumnIndex("reject_time")));//获得返回信息的时间
			
			 
			 Cursor cursorRes = database.rawQuery(rejectResourceSQL, new String[]{reject_id + ""});
			 ArrayList<FileBean> fileBeans = new ArrayList<FileBean>();
			 
			 while (cursorRes.moveToNext()) {
				 FileBean fileBean = new FileBean();
				 fileBean.setReject_id(cursorRes.getInt(cursorRes.getColumnIndex("reject_id")));
				 fileBean.setReject_detail_id(cursorRes.getInt(cursorRes.getColumnIndex("reject_detail_id")));
				 fileBean.setUuidImage(cursorRes.getString(cursorRes.getColumnIndex("resource_uuid")));
				 fileBean.setReson(cursorRes.getString(cursorRes.getColumnIndex("reson")));
				 fileBean.setCode(cursorRes.getInt(cursorRes.getColumnIndex("code")));
				 String new_uuid = cursorRes.getString(cursorRes.getColumnIndex("new_uuid"));
				 // The replacement uuid from new_uuid is stored through setOldUUID;
				 // updatereject_resourceSQL reads it back through getOldUUID as the new_uuid to
				 // write.
				 fileBean.setOldUUID(new_uuid);
				 // A detail without new_uuid shows the original resource's local file; one with
				 // new_uuid shows the replacement resource's local file, and gets no local URL if
				 // that resource row is missing.
				 if(StringUtils.isTextEmpty(new_uuid)){
					 fileBean.setLocalUrl(cursorRes.getString(cursorRes.getColumnIndex("location_url")));
				 }else{
					 Cursor cursorLocal = database.rawQuery(local_urlDSQL, new String[]{new_uuid});
					 if(cursorLocal.moveToFirst()){
						 String location_url = cursorLocal.getString(cursorLocal.getColumnIndex("location_url"));
						 fileBean.setLocalUrl(location_url);
					 }
					 cursorLocal.close();
				 }
				 fileBean.setServiceUrl(cursorRes.getString(cursorRes.getColumnIndex("server_url")));
				 fileBeans.add(fileBean);
			 }
			 
			 rejectMainBean.setFileBeans(fileBeans);
			 cursorRes.close();
			 rejectLists.add(rejectMainBean);
		}
		
		result.setRows(rejectLists);
		
		return result;
	}
	
	/**
	 * 根据reject_id查询rejectResourceSQL
	 **/
	public void querryrejectResourceSQL(int reject_id){
		// Same detail mapping as cursorqueryRejectMainSQL for a single reject, sent as obj in a
		// RejectMainBean whose reject_id and reject_time are not filled.
		super.openDatabase();
		Cursor cursorRes = database.rawQuery(rejectResourceSQL, new String[]{reject_id + ""});
		int resultCounts = cursorRes.getCount();
		HttpBackResult result = new HttpBackResult();
		result.setSuccess(1);
		result.setCount(resultCounts);
		result.setEvent(20);
		RejectMainBean rejectMainBean = new RejectMainBean();
		ArrayList<FileBean> fileBeans = new ArrayList<FileBean>();
		 while (cursorRes.moveToNext()) {
			 FileBean fileBean = new FileBean();
			 fileBean.setReject_id(cursorRes.getInt(cursorRes.getColumnIndex("reject_id")));
			 fileBean.setReject_detail_id(cursorRes.getInt(cursorRes.getColumnIndex("reject_detail_id")));
			 fileBean.setUuidImage(cursorRes.getString(cursorRes.getColumnIndex("resource_uuid")));
			 fileBean.setReson(cursorRes.getString(cursorRes.getColumnIndex("reson")));
			 fileBean.setCode(cursorRes.getInt(cursorRes.getColumnIndex("code")));
			 String new_uuid = cursorRes.getString(cursorRes.getColumnIndex("new_uuid"));
			 fileBean.setOldUUID(new_uuid);
			 if(StringUtils.isTextEmpty(new_uuid)){
				 fileBean.setLocalUrl(cursorRes.getString(cursorRes.getColumnIndex("location_url")));
			 }else{
				 Cursor cursorLocal = database.rawQuery(local_urlDSQL, new String[]{new_uuid});
				 if(cursorLocal.moveToFirst()){
					 String location_url = cursorLocal.getString(cursorLocal.getColumnIndex("location_url"));
					 fileBean.setLocalUrl(location_url);
				 }
				 cursorLocal.close();
			 }
			 fileBean.setServiceUrl(cursorRes.getString(cursorRes.getColumnIndex("server_url")));
			 
			
			 fileBeans.add(fileBean);
		 }
		 
		 rejectMainBean.setFileBeans(fileBeans);
		 cursorRes.close();
		 result.setObj(rejectMainBean);
		super.closeDatabase();
		back.BaseRunBack(result);
	}
	
	/**
	 * 更新reject_resource表数据
	 * 
	 * */
	public void updatereject_resourceSQL(FileBean fileBean){
		// Records a re-shot image for one reject detail in one transaction: the detail row gets
		// the bean's reject_id, getUuidImage as resource_uuid and getOldUUID as new_uuid, then the
		// resource table is adjusted by getReUploadUuid.
		super.openDatabase();
		database.beginTransaction();
		HttpBackResult result = new HttpBackResult();
		try{
				database.execSQL(reject_detailSQL,new String[]{
						fileBean.getReject_id()+"",
						fileBean.getUuidImage(),
						fileBean.getOldUUID(),
						fileBean.getReject_detail_id()+""});
			// getReUploadUuid must be non-null: it is bound as a query argument and, when a
			// resource row exists, compared with equals.
			Cursor cursorUUID = database.rawQuery(hasResource_UUIDSQL, new String[]{fileBean.getReUploadUuid()});
			 // No resource under getReUploadUuid, or one that is the detail's own original
			 // resource, leads to a new resource row keyed by getOldUUID, leaving the original in
			 // place; any other existing resource is renamed to getOldUUID with the new local
			 // path.
			 if(cursorUUID.getCount() == 0){
				 database.execSQL(insert_uuidSQL, new String[]{fileBean.getOldUUID(),fileBean.getLocalUrl()});
			 }else if(fileBean.getReUploadUuid().equals(fileBean.getUuidImage())){
				 database.execSQL(insert_uuidSQL, new String[]{fileBean.getOldUUID(),fileBean.getLocalUrl()});  
			   }else{
				 database.execSQL(resourceSQL, new String[]{fileBean.getOldUUID(),fileBean.getLocalUrl(),fileBean.getReUploadUuid()});
			 }
			result.setSuccess(1);
			result.setEvent(Events.UPDATE_REJECT_RESOURCE);
			cursorUUID.close();
			database.setTransactionSuccessful();
		}catch (SQLException e) {
			// On SQLException the transaction rolls back and success is 0 with no event set.
			result.setSuccess(0);
		}
		finally {
			database.endTransaction();
		}
		super.closeDatabase();
		back.BaseRunBack(result);
	}
	public void deleteUnrecognizedById(String uuid) {
		// Deletes a detail's resource by uuid and, once its reject has no detail rows left, the
		// reject_main row as well. When no detail matches the uuid nothing is deleted and the
		// listener gets a result with nothing set.
		super.openDatabase();
		HttpBackResult result = new HttpBackResult();
		Cursor cursorMain = database.rawQuery(reject_Main_Id_and_detail_id, new String[]{uuid,uuid});
		if(cursorMain.moveToFirst()){
			int reject_id = cursorMain.getInt(cursorMain.getColumnIndex("reject_id"));
			database.beginTransaction();
			try {
				// 删库中的数据
				
					database.execSQL(deleteResourceByUUID,
	
							new String[] { uuid});
					
					// Detail rows are removed only where resource_uuid equals the uuid; a row
					// matched above only through new_uuid stays, and so then does its reject_main
					// row.
					database.execSQL(deleteUnrecognizedByIdSQL,
							new String[] { uuid });
				
				
					// Runs inside the transaction after the deletes, so it sees only the reject's
					// remaining detail rows; zero means this was the last one.
					Cursor cursor = database.rawQuery(reject_mainSQL, new String[]{reject_id + ""});
						
					if(cursor.getCount() == 0){
						database.execSQL(deleteReject_MainByIdSQL,
									new String[] { reject_id + ""});
					}
					cursor.close();
					result.setSuccess(1);
					result.setEvent(18);
				database.setTransactionSuccessful();
				
			} catch (SQLException e) {
				result.setSuccess(0);
			} finally {
				database.endTransaction();
			}
		}
	    cursorMain.close();
		super.closeDatabase();
		back.BaseRunBack(result);
	}
	
	/**
	 * 驳回删除
	 * */
	
	public void deleteUnrecognizedByReject_ID(int reject_id){
		// Deletes every resource named by the reject's detail rows, every detail row with those
		// uuids, and the reject_main row, all in one transaction; a reject with no details loses
		// only its main row.
		super.openDatabase();
		HttpBackResult result = new HttpBackResult();
		database.beginTransaction();
		try {
			Cursor cursor = database.rawQuery(reject_detail_idSQL, new String[]{reject_id + ""});
			while (cursor.moveToNext()) {
			    String resource_uuid = cursor.getString(cursor.getColumnIndex("resource_uuid"));
			    database.execSQL(deleteResourceByUUID,new String[] { resource_uuid});
			    database.execSQL(deleteUnrecognizedByIdSQL,new String[] { resource_uuid });
			}
			database.execSQL(deleteReject_MainByIdSQL, new String[]{ reject_id + ""});
			cursor.close();
			result.setSuccess(1);
			result.setEvent(Events.DELETE_BY_REJECT_ID);
			database.setTransactionSuccessful();
		} catch (SQLException e) {
			result.setSuccess(0);
		} finally {
			database.endTransaction();
		}
		super.closeDatabase();
		back.BaseRunBack(result);
	}
	
	
	
	
	public void delete_reject(int reject_id){
		// Removes a reject's detail rows and main row without touching resources or calling the
		// listener; an SQLException rolls both deletes back without notice.
		super.openDatabase();
		database.beginTransaction();
		try {
			Cursor cursor = database.rawQuery(reject_detail_idSQL, new String[]{reject_id + ""});
		
			// The count check only skips a delete that would match nothing.
			if(cursor.getCount() != 0){
				database.execSQL(delete_reject_detailSQL, new String[]{ reject_id + ""});
			}
			database.execSQL(deleteReject_MainByIdSQL, new String[]{ reject_id + ""});
			cursor.close();
			database.setTransactionSuccessful();
		} catch (SQLException e) {
			
		} finally {
			database.endTransaction();
		}
		super.closeDatabase();
	}
	
	
	//更新resource
	
	public void upDateLocal_URLSQL(String location_url,String uuid){
		
			// Points a resource at a new local file; the listener gets success 1 with
			// Events.UPDATE_LOCAL_URL, or success 0 after a rollback.
			super.openDatabase();
			HttpBackResult result = new HttpBackResult();
			database.beginTransaction();
			try {
				database.execSQL(upDateLocal_URLSQL, new String[]{location_url,uuid});
				result.setSuccess(1);
				result.setEvent(Events.UPDATE_LOCAL_URL);
				database.setTransactionSuccessful();
			} catch (SQLException e) {
				result.setSuccess(0);
			} finally {
				database.endTransaction();
			}
			super.closeDatabase();
			back.BaseRunBack(result);
	}
	
	//查询reject_detail_id
	
	public int queryUuid_reject_detail_idSQL(String uuid){
		super.openDatabase();
		// Holds the first reject_detail_id whose resource_uuid is the uuid, or 0; new_uuid is not
		// searched here, unlike reject_Main_Id_and_detail_id.
		int reject_detail_id = 0 ;
		Cursor cursor = database.rawQuery(uuid_reject_detail_idSQL, new String[]{uuid});
		if(cursor.moveToFirst()){
			reject_detail_id = cursor.getInt(cursor.getColumnIndex("reject_detail_id"));
		}
		cursor.close();
		super.closeDatabase();
		return reject_detail_id;
	}
	
	//更改Unread_MsgSQL
	
	public void updateUnread_MsgSQL(int structuring_id){
		// Clearing one structuring row's unread flag lowers the sum read by queryMainUnreadMsg and
		// the unread_count of the list queries.
		super.openDatabase();
		HttpBackResult result = new HttpBackResult();
		database.beginTransaction();
		try {
			database.execSQL(unread_MsgSQL, new String[]{structuring_id + ""});			
			result.setSuccess(1);
			result.setEvent(Events.UNREAD_MSG);
			database.setTransactionSuccessful();
		} catch (SQLException e) {
			result.setSuccess(0);
		} finally {
			database.endTransaction();
		}
		super.closeDatabase();
		back.BaseRunBack(result);
	}
	
	/**
	 * 查询当前用户的未读数
	 * */
	
	public void queryMainUnreadMsg(int healthAccount){
		super.openDatabase();
		// The sum always comes back as one row; over no rows it is NULL, read as 0, so an account
		// with no records gets count 0.
		Cursor cursorMain = database.rawQuery(mainUnreadMsg, new String[]{healthAccount + ""});
		HttpBackResult result = new HttpBackResult();
		result.setSuccess(1);
		result.setEvent(Events.MAINUNREADCOUNT);
		if(cursorMain.moveToFirst()){
			int unread = cursorMain.getInt(cursorMain.getColumnIndex("unread"));
			result.setCount(unread);
		}
		cursorMain.close();
		super.closeDatabase();
		back.BaseRunBack(result);
	} 
	
	/**
	 * 添加事件
	 * */
	
	
	public void addEvent(int healthAcocunt, int event_type, int event_rid,
			String parm) {
		// Inserts one pending data_event row for the account, with parm stored as given.
		super.openDatabase();
		HttpBackResult result = new HttpBackResult();
		database.beginTransaction();
		try {
			// ts is in seconds, as the other data_event writers store it. On SQLException the
			// result goes back without success or event set.
			database.execSQL(eventSQL, new String[] { healthAcocunt + "",
					(int) (System.currentTimeMillis() / 1000) + "", event_type + "",event_rid + "", parm });
			result.setSuccess(1);
			result.setEvent(Events.ADD_DATE_EVENT); 
			database.setTransactionSuccessful();
		} catch (SQLException e) {
			
		} finally {
			database.endTransaction();
		}
		super.closeDatabase();
		back.BaseRunBack(result);
	}
	
	/**
	 * 删除event
	 * healthAccount
	 * event_type
	 * event_rid
	 * */
	
	public void deleteEvent(int healthAccount,int event_type,int event_rid){
		super.openDatabase();
		database.beginTransaction();
		try {
			// Arguments bind in deleteEventSQL's order (rid, type, account), not the method's
			// parameter order; there is no listener call and an SQLException is rolled back
			// without notice.
			database.execSQL(deleteEventSQL, new String[]{event_rid + "",event_type + "",healthAccount + ""});
			database.setTransactionSuccessful();
		} catch (SQLException e) {
			
		} finally {
			database.endTransaction();
		}
		super.closeDatabase();
	}
	
	/**
	 * 根据reject_id修改驳回状态
	 * */
	public void updatereject_main_staticSQL(int statics,int reject_id){
		// Sets one reject_main row's static with no report back; the reject list queries treat 2
		// as closed.
		super.openDatabase();
		database.beginTransaction();
		try {
			database.execSQL(reject_main_staticSQL, new String[]{statics + "",reject_id + ""});
			database.setTransactionSuccessful();
		} catch (SQLException e) {

		} finally {
			database.endTransaction();
		}
		super.closeDatabase();
	}
	
	
	public void updatereject_detail_staticSQL(int statics,String resource_uuid){
		// Finds the reject owning the uuid, as resource_uuid or new_uuid, then sets static on each
		// matching detail row. Setting 2 also closes the reject_main row once all its details are
		// 2; setting 1 reopens a reject_main row at 2; any other value changes only the details.
		super.openDatabase();
		 Cursor cursorMain = database.rawQuery(reject_Main_Id_and_detail_id, new String[]{resource_uuid,resource_uuid});
			if(cursorMain.moveToFirst()){
				int reject_id = cursorMain.getInt(cursorMain.getColumnIndex("reject_id"));
				database.beginTransaction();
				try {
					database.execSQL(reject_detail_staticSQL, new String[]{statics + "",resource_uuid,resource_uuid});
					if(statics == 2){
					Cursor cursor = database.rawQuery(reject_mainSQL, new String[]{reject_id + ""});
					// Example: a reject with 3 detail rows, 2 already at static 2, gets its third
					// marked; reject_mainSQL returns 3 rows and static_countA counts 3, so
					// reject_main is set to 2. Both queries run after the update in the same
					// transaction, so they include this call's rows.
					Cursor cursor_countA = database.rawQuery(static_countA, new String[]{statics + "",reject_id + ""});
					if(cursor_countA.moveToFirst()){
						int staticA_count = cursor_countA.getInt(cursor_countA.getColumnIndex("static"));
						if(cursor.getCount() == staticA_count) {
							database.execSQL(reject_main_staticSQL, new String[]{statics + "",reject_id + ""});
						}
					}
					cursor_countA.close();
					cursor.close();
				}else if(statics == 1){
					Cursor cursor_countB = database.rawQuery(reject_main_static, new String[]{reject_id + ""});
					if(cursor_countB.moveToFirst() && cursor_countB.getInt(cursor_countB.getColumnIndex("static")) == 2){
						database.execSQL(reject_main_staticSQL, new String[]{statics + "",reject_id + ""}); 
					}
					cursor_countB.close();
				}
					database.setTransactionSuccessful();
				} catch (SQLException e) {
					System.out.println(e.toString());
				} finally {
					database.endTransaction();
				}
			}
		cursorMain.close();
		super.closeDatabase();
	}
	
	/**
	 * 根据event_rid查询具体的超时信息
	 * 
	 * */
	public int queryEvent_date(int event_rid,int event_type){
		super.openDatabase();
		Cursor cursorMain = database.rawQuery(sever_batch_idSQL, new String[]{event_rid + "",event_type + ""});
		// Returns retry_count of the first data_event row with that rid and type, or 0 when none
		// exists; exeEvent_date writes the value back.
		int count = 0;
		if(cursorMain.moveToNext()){
			count = cursorMain.getInt(cursorMain.getColumnIndex("retry_count"));
		}
		cursorMain.close();
		super.closeDatabase();
		return count;
	}
	/**
	 * 根据event_rid和type更新超时信息
	 * 
	 * */
	public void exeEvent_date(int retry_count,int event_rid,int event_type){
		// Overwrites retry_count on every data_event row with that rid and type, whatever its
		// account; failures roll back without notice.
		super.openDatabase();
		database.beginTransaction();
		try {
			database.execSQL(update_eventRid, new String[]{retry_count + "",event_rid + "",event_type + ""});
			database.setTransactionSuccessful();
		} catch (SQLException e) {

		} finally {
			database.endTransaction();
		}
		super.closeDatabase();
	}
	
	
	
	
	public void addDataEvent(int healthAccount,int reject_id, int eventType,List<FileBean> listFilse,int eventRid,String remark,String parm){
		// Queues a re-upload of rejected files in one transaction: closes the reject, creates an
		// upload_batch row, attaches each file through upload_batch_detail, and adds a data_event
		// row. The listener always gets Events.ADD_DATE_EVENT, with success 1 only when every step
		// ran.
		super.openDatabase();
		HttpBackResult result = new HttpBackResult();
		database.beginTransaction();
		try {
			// 驳回数据更新
			
					int status = 2;	
					// static 2 removes the reject from reject_countSQL and rejectMainSQL.
					database.execSQL(reject_main_staticSQL, new String[]{status + "",reject_id + ""});
			
			// type 1 and zero upload_static and retry_count are literals; upload_time is now in
			// seconds, which allMainSQL orders by.
			String sql = "insert into upload_batch(healthAccount,type,upload_time,remark,upload_static,retry_count) values(?,?,?,?,?,?)";
			database.execSQL(
					sql,
					new Object[] { healthAccount, 1,
							(int) (System.currentTimeMillis() / 1000), remark,
							0, 0});
			// 获取刚插入的batch id
			int local_batch_id = 0;
			// The new batch's id is taken as the largest local_batch_id in the whole table, across
			// all accounts, which is the row just inserted only while ids grow with each insert.
			sql = "select * from upload_batch order by local_batch_id desc";
			Cursor cursor = database.rawQuery(sql, null);
			if (cursor.moveToNext()) {
				local_batch_id = cursor.getInt(cursor.getColumnIndex("local_batch_id"));
			}
			cursor.close();
			// 插入数据表3
			for (int i = 0; i < listFilse.size(); i++) {
				FileBean entity = listFilse.get(i);
				// A file in status 5 may already have a detail row; it is moved to the new batch
				// with status and upload_time refreshed and its server ids blanked, so counts
				// keyed by its old server_batch_id no longer include it.
				if (entity.getStatus() == 5) {
					String uuid = "select resource_uuid from upload_batch_detail where resource_uuid = ?";
					Cursor cursorUUID = database.rawQuery(uuid, new String[]{entity.getUuidImage()});
					if (cursorUUID.moveToFirst()) {
						sql = "update upload_batch_detail set local_batch_id = ?,status = ?,upload_time = ? ,server_detail_id = ?,server_batch_id = ? where resource_uuid = ? ";
						database.execSQL(
								sql,
								new Object[] { local_batch_id, entity.getStatus(),
										(int) (System.currentTimeMillis() / 1000),"", "", entity.getUuidImage()});
					} else {
					sql = "insert into upload_batch_detail(local_batch_id,resource_uuid,status,upload_time) values(?,?,?,?)";
					database.execSQL(sql,new Object[]{local_batch_id, entity.getUuidImage(),
							entity.getStatus(),(int) (System.currentTimeMillis() / 1000)});
					}
				} else {
					// Plain insert, so a file in any other status that already has a detail row
					// gains a second one.
					String sql1 =  "insert into upload_batch_detail(local_batch_id,resource_uuid,status,upload_time) values(?,?,?,?)";
					database.execSQL(sql1,new Object[]{local_batch_id, entity.getUuidImage(),
						entity.getStatus(),(int) (System.currentTimeMillis() / 1000)});
					}
				}
			
			//插入数据表1
			
			String sql1 =  "insert into data_event(healthAccount,ts,event_type,event_rid,parm) values(?,?,?,?,?)";
			// ts is in whole seconds, like upload_time above.
			database.execSQL(sql1,new Object[]{healthAccount,(int) (System.currentTimeMillis() / 1000), eventType , eventRid ,parm});
			result.setSuccess(1);
			result.setEvent(Events.ADD_DATE_EVENT);
			database.setTransactionSuccessful();
		} catch (Exception e) {
			// Any exception rolls back every write above. The event stays ADD_DATE_EVENT so the listener still
			// gets an answer, with success 0.
			result.setSuccess(0);
			result.setEvent(Events.ADD_DATE_EVENT);
		} finally {
			database.endTransaction();
			// closeDatabase sits in finally after endTransaction, so the database is closed on
			// every path before the listener call.
			super.closeDatabase();
		}
		back.BaseRunBack(result);
	}

	

}
