/*
 * Reads and deletes health-report records in the local SQLite tables structuring, course, resource
 * and structuring_resource, and inserts rows into data_event. Every method except searchCount
 * opens the database through DBManager, runs its statements, closes its cursors and the database,
 * then puts an event code on an HttpBackResult and passes it to the Back callback. Results
 * therefore arrive through the callback rather than a return value. Exceptions inside the try
 * blocks are caught and reported through the result's success flag and message.
 */
package com.garneno.hol.android.jkda.utils.db;

import android.content.Context;
import android.database.Cursor;

import com.garneno.hol.android.jkda.bean.DataEvent;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.ResourceInfoBean;
import com.garneno.hol.android.jkda.common.bean.StrucTuringBean;
import com.garneno.hol.android.jkda.utils.http.Back;

import java.util.ArrayList;
import java.util.List;

public class HealthReportDateManager extends DBManager{
	private static final String DB_TABLE = "structuring";
	/**
	 * Holds the last bean built by queryOne's loop, which is why the content of the final row is
	 * still reachable after the loop ends.
	 */
	private StrucTuringBean structuringBean;
	/**
	 * Used by delRecord only, and closed after its transaction has ended.
	 */
	private Cursor cursor,cursors;
	
	public HealthReportDateManager(Context ctx,Back bk) {
		super(ctx,bk);
	}
	/**
	 * Types 1 and 2 filter on both course_id and structuring_id, and type 3 filters on
	 * structuring_id alone.
	 */
	public void queryOne(String course_id,String structuring_id,int event,int type) {
		super.openDatabase();
		HttpBackResult back = new HttpBackResult();
		List<Object> list = new ArrayList<Object>();
		Cursor cursor = null;
    	try{    		  			 		
    		if (type == 2) {
				cursor=database.query(DB_TABLE, new String[] { "*" }, "course_id=? and structuring_id=?", new String[]{course_id,structuring_id}, null, null, null);
			}else if (type == 1) {
				cursor=database.query(DB_TABLE, new String[] { "*" }, "course_id=? and structuring_id=?", new String[]{course_id,structuring_id}, null, null, null);
			}else if (type == 3) {
				cursor=database.query(DB_TABLE, new String[] { "*" }, "structuring_id=?", new String[]{structuring_id}, null, null, null);
			}
    		// Any other type leaves cursor null, so this call throws and the catch block reports
    		// failure.
    		while(cursor.moveToNext()){
    			structuringBean = new StrucTuringBean();
    			// Columns are looked up by name, so this mapping does not depend on the table's
    			// column order.
    			structuringBean.structuring_id=cursor.getInt(cursor.getColumnIndex("structuring_id"));
    			structuringBean.course_id=cursor.getLong(cursor.getColumnIndex("course_id"));
    			structuringBean.content=cursor.getString(cursor.getColumnIndex("content"));
    			structuringBean.documentName=cursor.getString(cursor.getColumnIndex("documentName"));
    			structuringBean.hospital =cursor.getString(cursor.getColumnIndex("hospital"));
    			structuringBean.visitTime=cursor.getLong(cursor.getColumnIndex("visitTime"));
    			structuringBean.unread=cursor.getInt(cursor.getColumnIndex("unread"));
    			structuringBean.healthAccount =cursor.getLong(cursor.getColumnIndex("healthAccount"));
    			structuringBean.sex=cursor.getString(cursor.getColumnIndex("sex"));
    			structuringBean.age=cursor.getString(cursor.getColumnIndex("age"));
    			structuringBean.doctor=cursor.getString(cursor.getColumnIndex("doctor"));
    			structuringBean.structstatic=cursor.getInt(cursor.getColumnIndex("structstatic"));
    			structuringBean.structuringDoctor=cursor.getString(cursor.getColumnIndex("structuringDoctor"));
    			structuringBean.ks =cursor.getString(cursor.getColumnIndex("ks"));
    			structuringBean.billtype=cursor.getInt(cursor.getColumnIndex("billtype"));
    			structuringBean.createTime=cursor.getLong(cursor.getColumnIndex("createTime"));
    			structuringBean.createUser=cursor.getInt(cursor.getColumnIndex("createUser"));
    			list.add(structuringBean);    			
    		}
    		if(cursor != null){
    			back.setRows(list);
    			// Example: two matching rows give a count of 2 and the second row's content as
    			// obj. No rows give a null obj, which avoids dereferencing a bean that was never
    			// built.
    			back.setObj(list.isEmpty() ? null : structuringBean.content);
    			back.setCount(list.size());
    		}
			back.setSuccess(1);
		}catch(Exception e){
			back.setSuccess(0);
			back.setMsg("加载失败");
		}finally{
			if (cursor != null) {
				cursor.close();
			}
			super.closeDatabase();
		}
		back.setEvent(event);
		this.back.BaseRunBack(back);
	}
	/**
	 * Deletes one report and its image resources, then deletes its course row if no reports remain
	 * under that course, all in a single transaction.
	 */
	public void delRecord(String course_id,String structuring_id,int event,int type){
		   HttpBackResult back = new HttpBackResult();
		   String course_Report_SQL ="select count(*) as num from structuring where course_id in(select course_id from  course where course_id=?)";
		   String deleteReport_Course_MainByIdSQL = "delete  from course where course_id = ?";
		   String course_mainSQL="select count(*) from structuring where course_id in(select course_id from  course where course_id=?)";
		   String deletecourse_MainByIdSQL = "delete  from course where course_id = ?";
		   boolean began = false;
		   try{
			   super.openDatabase();
			   // If any step throws, setTransactionSuccessful is skipped and endTransaction rolls
			   // back every delete made so far.
			   database.beginTransaction();
			   began = true;
			   // With type 2 the orphan-course check also runs here, straight after the report
			   // delete. It repeats the same count that runs again below.
			   if (type == 2) {
				 	database.delete(DB_TABLE, "course_id=? and structuring_id=?", new String[]{course_id,structuring_id});
				 	cursors = database.rawQuery(course_mainSQL, new String[]{course_id});
				 	if(cursors.moveToNext()){
					 	if (cursors.getInt(0) <= 0) {
							database.execSQL(deletecourse_MainByIdSQL, new Object[]{course_id});
						}
					}
			   }else{
				   database.delete(DB_TABLE, "course_id=? and structuring_id=?", new String[]{course_id,structuring_id});
			   }
			   
			   // This must run before the structuring_resource delete below, because its subquery
			   // finds the resource rows through those link rows.
			   database.delete("resource", "resource_uuid in (select resource_uuid from structuring_resource where structuring_id=?)", new String[]{structuring_id});
		  	   database.delete("structuring_resource", "structuring_id=?", new String[]{structuring_id});
			   // Counts the reports still attached to the course. Example: a course whose only
			   // report was just deleted counts 0, so its course row is removed too.
			   cursor = database.rawQuery(course_Report_SQL, new String[]{course_id});
			   if(cursor.moveToNext()){
				if (cursor.getInt(0)<=0) {
					database.execSQL(deleteReport_Course_MainByIdSQL, new Object[]{course_id});
				   	}
				}
			   
			   database.setTransactionSuccessful();
			   back.setSuccess(1);
		   }catch(Exception e){
			   back.setSuccess(0);
			   back.setMsg("删除失败");
		   }finally{
			   if (began) {
				   database.endTransaction();
			   }
		   } 
		   // These cursors are closed only after endTransaction has run, outside the finally
		   // block.
		   if (cursors != null) {
			   cursors.close();
		   }
		   if (cursor != null) {
			   cursor.close();
		   }
    	   super.closeDatabase();
    	   back.setEvent(event);  
    	   this.back.BaseRunBack(back); 
	 }
	
	/**
	 * Loads every resource row linked to a report through structuring_resource.
	 */
	public void selectOriginalImages(String structuring_id,int event){
		super.openDatabase();
		HttpBackResult back = new HttpBackResult();		
    	Cursor cursor = null;
    	try{    
    		cursor = database.query("resource", new String[]{"*"}, "resource_uuid in (select resource_uuid from structuring_resource where structuring_id=?)", new String[]{structuring_id}, null, null, null);
    		List<Object> list = new ArrayList<Object>();
    		while(cursor.moveToNext()){    			
    			ResourceInfoBean ri = new ResourceInfoBean();
    			// Values are read by position 0 to 6, so this relies on the resource table's
    			// column order.
    			ri.resource_uuid = cursor.getString(0);
    			ri.resource_type = cursor.getInt(1);
    			ri.server_url = cursor.getString(2);
    			ri.location_url = cursor.getString(3);
    			ri.state = cursor.getInt(4);
    			ri.retry_count = cursor.getInt(5);
    			ri.belong = cursor.getInt(6);    			
    			list.add(ri);
    			back.setRows(list);
    			back.setSuccess(1);
    		}
		}catch(Exception e){
			back.setSuccess(0);
			back.setMsg("加载失败");
		}finally{
			if (cursor != null) {
				cursor.close();
			}
			super.closeDatabase();
		}
		// An empty result, including a query that matched nothing, is reported as a failure with a
		// no-images message even though no exception occurred.
		if(back.getRows() == null || back.getRows().size() <= 0){
			back.setMsg("没有原始图片");
			back.setSuccess(0);
		}
		back.setEvent(event);
		this.back.BaseRunBack(back);
	}
	/**
	 * Inserts one event row, storing parm as its toString() text.
	 */
	public void addDataEvent(DataEvent dataEvent){
		super.openDatabase();
		HttpBackResult back = new HttpBackResult();
		try{
			String sql = "insert into data_event(healthAccount,ts,event_type,parm) values(?,?,?,?)";
			database.execSQL(sql,new Object[]{dataEvent.getHealthAccount(),dataEvent.getTs(),
					dataEvent.getEventType(),dataEvent.getParm().toString()});
			back.setCount(1);
		}catch(Exception e){
			back.setSuccess(0);
			back.setMsg("加载失败");
			back.setCount(0);
		}
		back.setSuccess(1);
		back.setEvent(40);
		super.closeDatabase();
		this.back.BaseRunBack(back);
	}
	/**
	 * Finds the course that owns a report and returns the first column of the first matching
	 * course row as a long.
	 */
	public void searchCoursid(String structuring_id,int event){
		super.openDatabase();	
		HttpBackResult back = new HttpBackResult();
		Cursor cur = null;
		try{				
			cur = database.query("course", new String[]{"*"}, "course_id in(select course_id from structuring where structuring_id=?)", new String[]{structuring_id}, null, null, null);
			
			// Only the first matching row is read, and any further matches are ignored.
			if(cur.moveToNext()){
				back.setObj(cur.getLong(0));
				back.setSuccess(1);
				back.setCount(1);
			}else{
				back.setCount(0);
				back.setMsg("加载失败");
			}
		}catch(Exception e){
			back.setSuccess(0);
			back.setMsg("chuxianyichang");
			back.setCount(0);
		}
		if (cur != null) {
			cur.close();
		}
		super.closeDatabase();
		back.setEvent(event);
		this.back.BaseRunBack(back);
	}
	/**
	 * Returns the structuring_id of the first report found for the course, or a count of 0 when
	 * the course has none.
	 */
	public void searchStructuringId(String course_id,int event){
		super.openDatabase();
		HttpBackResult back = new HttpBackResult();
		Cursor cur = null;
		try{
			cur = database.query("structuring", new String[]{"structuring_id"}, "course_id=?", new String[]{course_id}, null, null, null);					
			if(cur.moveToNext()){
				cur.getInt(0);
				back.setObj(cur.getInt(0));
				back.setSuccess(1);
				back.setCount(1);
			}else{
				back.setCount(0);
				back.setMsg("加载失败");
			}
		}catch(Exception e){
			back.setSuccess(0);
			back.setMsg("加载失败");
			back.setCount(0);
		}
		if (cur != null) {
			cur.close();
		}
		super.closeDatabase();
		back.setEvent(event);
		this.back.BaseRunBack(back);
	}
	/**
	 * Returns the number of reports whose course_id matches a row in course directly instead of
	 * through the callback. It is 0 when no row comes back or reading fails.
	 */
	public int searchCount(String course_id,String structuring){
		int num = 0;
		super.openDatabase();
		String course_mainSQL="select count(*) from structuring where course_id in(select course_id from  course where course_id=?)";
		Cursor cursors = database.rawQuery(course_mainSQL, new String[]{course_id});
		try{
			if(cursors.moveToNext()){
				num = cursors.getInt(0);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			cursors.close();	
			super.closeDatabase();
		}
		return num;
	}
}
