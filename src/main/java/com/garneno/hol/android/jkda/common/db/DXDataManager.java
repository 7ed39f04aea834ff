/*
 * Stores a user's synced health data in a local SQLite database through one shared instance:
 * referrals, consultation records with their courses, upload batches, members, resources, sync
 * timestamps, the schema version and queued data events. Server payloads arrive as loosely typed
 * objects. A Gson serialize-then-parse round trip turns them into typed beans. Each write method
 * then builds a list of parameterized SQL commands and passes it to excute, which runs the whole
 * list in one transaction. Read methods get a cursor from Query and map its rows into beans. All
 * database access is serialized on one lock object, and init must run before any other method
 * because it creates the database manager and the Gson instance.
 */
package com.garneno.hol.android.jkda.common.db;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.garneno.hol.android.jkda.common.bean.DataEvent;
import com.garneno.hol.android.jkda.common.bean.Person;
import com.garneno.hol.android.jkda.common.bean.Reject;
import com.garneno.hol.android.jkda.common.bean.RejectDetailVo;
import com.garneno.hol.android.jkda.common.bean.Resource;
import com.garneno.hol.android.jkda.common.bean.ResourceInfoBean;
import com.garneno.hol.android.jkda.common.bean.StrucTuringBean;
import com.garneno.hol.android.jkda.common.bean.Structuring2;
import com.garneno.hol.android.jkda.common.bean.Upload;
import com.garneno.hol.android.jkda.common.bean.UploadBatch;
import com.garneno.hol.android.jkda.common.bean.UploadBatchDetail;
import com.garneno.hol.android.jkda.common.constant.Events;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DXDataManager {
	/**
	 * The only instance, since the constructor is private. Every caller therefore shares one lock,
	 * one database manager and one Gson.
	 */
	public static final DXDataManager Instance = new DXDataManager();
	// 将db操作声明为同步既可以防止同步带来的여러问题 也可以防止多线程操作的麻烦
	private final Object WriteLock = new Object();
	/**
	 * Created in init and null until then, so a call to any database method before init fails with
	 * a NullPointerException.
	 */
	private DXDBManager dbManager;

	private DXDataManager() {
	}

	/**
	 * Builds the database manager and a Gson that reads and writes dates as yyyy-MM-dd HH:mm:ss,
	 * then opens the database. Calling it again replaces both with new instances.
	 */
	public void init(Context ctx) {
		dbManager = new DXDBManager(ctx);
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
				.create();
		this.gson = gson;
		dbManager.openDatabase();
	}

	/**
	 * Closing is not final: excute and Query check isOpen and reopen the database on their next
	 * use.
	 */
	public void close() {
		dbManager.closeDatabase();
	}

	/**
	 * Assigned in init and used by every sync method to convert map-like payload elements into
	 * typed beans through toJson followed by fromJson.
	 */
	private Gson gson;

	/**
	 * 获取下次需要从哪里开始取数据
	 * 
	 * @param healthAccount
	 * @return
	 */
	public String getPickEvents(String healthAccount) {
		// Returns the ts stored for this account, or an empty string when the account has no row.
		// The lock is held until the cursor has been read and closed.
		synchronized (WriteLock) {

			DbCommand dbCommand = new DbCommand();
			dbCommand
					.setSql("select * from data_sync_ts where healthAccount= ? ");
			dbCommand.setParams(new Object[] { healthAccount });
			Cursor dataCursor = null;
			{
				String timestr = "";
				try {
					dataCursor = Query(dbCommand);
					if (dataCursor != null && dataCursor.moveToFirst()) {
						timestr = dataCursor.getString(dataCursor
								.getColumnIndex("ts"));
					}
				} finally {
					if (dataCursor != null) {
						dataCursor.close();
					}
				}
				return timestr;
			}
		}
	}

	/**
	 * 修改最后更新时间
	 * 
	 * @param ts
	 * @param healthAccount
	 */
	public void modDataSyncTime(String ts, String healthAccount) {
		// replace into inserts a row, or deletes and rewrites a row that clashes on a unique or
		// primary key. Whether a second call for the same account overwrites or adds a row
		// therefore depends on the table's keys.
		List<DbCommand> list = new ArrayList<>();
		DbCommand person_cv = new DbCommand();
		person_cv
				.setSql("replace into data_sync_ts(ts,healthAccount) values(?,?)");
		person_cv.setParams(new Object[] { ts, healthAccount });
		list.add(person_cv);
		excute(list);
	}

	/**
	 * 设置版本号
	 * 
	 * @param k
	 * @return
	 */
	public int set(int k) {
		// The update has no where clause, so every row of db_version gets k. An empty table stays
		// empty, and k is still returned unchanged.
		List<DbCommand> excutor = new ArrayList<>();
		DbCommand dbCommand = new DbCommand();
		dbCommand.setSql("update db_version set db_version=? ");
		dbCommand.setParams(new Object[] { k });
		excutor.add(dbCommand);
		excute(excutor);
		return k;
	}

	/**
	 * 查询版本号
	 * 
	 * @return
	 */
	public int query() {
		// Returns db_version from the first row, or 0 when the table is empty or the cursor is
		// null. The loop body returns on its first pass, so it behaves like an if.
		synchronized (WriteLock) {
			DbCommand dbCommand = new DbCommand();
			dbCommand.setSql("select * from db_version");
			Cursor dataCursor = null;
			try {
				dataCursor = Query(dbCommand);
				while (dataCursor != null && dataCursor.moveToFirst()) {
					int dbVersion = dataCursor.getInt(dataCursor
							.getColumnIndex("db_version"));
					return dbVersion;
				}
			} finally {
				if (dataCursor != null) {
					dataCursor.close();
				}
			}
			return 0;
		}
	}

	/**
	 * 清空所有转诊记录
	 * 
	 * @param healthAccount
	 */
	public void DelAllReject(String healthAccount) {
		// Both deletes go through one excute call and share one transaction, so a failure in the
		// second also undoes the first.
		List<DbCommand> list = new ArrayList<>();
		DbCommand del_reject = new DbCommand();
		del_reject.setSql("delete from reject_main where healthAccount = ?");
		del_reject.setParams(new Object[] { healthAccount });
		list.add(del_reject);
		DbCommand del_reject_detail = new DbCommand();
		del_reject_detail
				.setSql("delete from reject_detail where healthAccount = ?");
		del_reject_detail.setParams(new Object[] { healthAccount });
		list.add(del_reject_detail);
		excute(list);
	}

	/**
	 * 删除转诊记录
	 * 
	 * @param rejcetId
	 */
	public void DelReject(String rejcetId) {
		// The main row and the detail rows are deleted in one transaction with the same id value.
		List<DbCommand> list = new ArrayList<>();
		DbCommand del_reject = new DbCommand();
		del_reject.setSql("delete from reject_main where reject_id = ?");
		del_reject.setParams(new Object[] { rejcetId });
		list.add(del_reject);
		DbCommand del_reject_detail = new DbCommand();
		del_reject_detail
				.setSql("delete from reject_detail where reject_detail_id = ?");
		del_reject_detail.setParams(new Object[] { rejcetId });
		list.add(del_reject_detail);
		excute(list);
	}

	/**
	 * 添加或者修改转诊记录
	 * 
	 * @param type
	 * @param parmas
	 * @param healthAccount
	 */
	public void AddRejectSync(int type, List<Object> parmas, String healthAccount) {
		// For a full-sync notice, the account's referral and detail rows are deleted first. The
		// deletes sit in the same command list as the inserts, so the wipe and the refill commit
		// together, and a failing insert also rolls back the wipe. Any other type merges the
		// payload over the existing rows.
		List<DbCommand> list = new ArrayList<>();
		// 通知为全量 先删除所有转诊记录
		if (type == Events.GET_DATA_SEND_BACK_FULL) {
			DbCommand del_reject = new DbCommand();
			del_reject.setSql("delete from reject_main where healthAccount = ?");
			del_reject.setParams(new Object[] { healthAccount });
			list.add(del_reject);
			DbCommand del_reject_detail = new DbCommand();
			del_reject_detail
					.setSql("delete from reject_detail where healthAccount = ?");
			del_reject_detail.setParams(new Object[] { healthAccount });
			list.add(del_reject_detail);
		}
		for (int i = 0; i < parmas.size(); i++) {

			// Each payload element may be a generic map produced by JSON parsing. Serializing it
			// and parsing it back with a TypeToken yields a typed Reject.
			Reject reject = gson.fromJson(gson.toJson(parmas.get(i)),
					new TypeToken<Reject>() {
					}.getType());
			DbCommand add_reject = new DbCommand();
			add_reject
					.setSql("replace into reject_main(reject_id,healthAccount,reject_time) values(?,?,?)");
			add_reject.setParams(new Object[] { reject.getRejectId(),
					healthAccount, reject.getRejectTime() });
			list.add(add_reject);
			// 转诊详情中添加或修改转诊资源类型 如果没有转诊类型 只有转诊id
			RejectDetailVo rejectvo = gson.fromJson(
					gson.toJson(reject.getRejectDetail() != null ? reject
							.getRejectDetail() : ""),
					new TypeToken<RejectDetailVo>() {
					}.getType());
			// A detail is stored only when its id is above zero. A referral whose detail id is 0
			// gets only its reject_main row.
			if (rejectvo != null && rejectvo.getRejectDetailId() > 0) {
				String resouce = "";
				// A missing resource uuid gets a random one. The same value goes into
				// reject_detail and resource so the two rows stay joined, which means a detail
				// without a uuid gets a new resource row on every sync.
				if(StringUtils.isEmpty(rejectvo.getResourceUuid())) resouce = UUID.randomUUID().toString();
				else resouce = rejectvo.getResourceUuid();
				DbCommand add_reject_detail = new DbCommand();
				add_reject_detail
						.setSql("replace into reject_detail(reject_id,reject_detail_id,resource_uuid,reson,code,healthAccount) values(?,?,?,?,?,?)");
				add_reject_detail.setParams(new Object[] { reject.getRejectId(),
						rejectvo.getRejectDetailId(), resouce,rejectvo.getRejectReason(),rejectvo.getRejectCode(),
								healthAccount });
				list.add(add_reject_detail);
				// 转诊详情的资源中添加或修改转诊资源
				DbCommand resouce_cv = new DbCommand();
				// The resource is written with an empty location_url and retry_count 0, and its
				// state and belong are taken from the detail.
				resouce_cv
						.setSql("replace into resource(resource_uuid,resource_type,server_url,location_url,state,retry_count,belong) values (?,?,?,?,?,?,?)");
				resouce_cv.setParams(new Object[] { resouce,
						rejectvo.getResourceType(), rejectvo.getServerUrl(),
						"", rejectvo.getState(),0,rejectvo.getBelong() });
				list.add(resouce_cv);
			}
		}
		excute(list);
	}

	public void ModReject() {

	}

	/**
	 * 清空所有问诊记录
	 * 
	 * @param healthAccount
	 */
	public void DelAllStructuring(String healthAccount) {
		// Clears the account's consultation records, their resource links and their courses in one
		// transaction. Rows in the resource table are left in place.
		List<DbCommand> list = new ArrayList<>();
		DbCommand del_dc_batch = new DbCommand();
		del_dc_batch.setSql("delete from structuring where healthAccount = ? ");
		del_dc_batch.setParams(new Object[] { healthAccount });
		list.add(del_dc_batch);
		DbCommand del_dc_detail = new DbCommand();
		del_dc_detail
				.setSql("delete from structuring_resource where healthAccount =? ");
		del_dc_detail.setParams(new Object[] { healthAccount });
		list.add(del_dc_detail);
		DbCommand del_dc_course = new DbCommand();
		del_dc_course.setSql("delete from course where healthAccount = ?");
		del_dc_course.setParams(new Object[] { healthAccount });
		list.add(del_dc_course);
		excute(list);
	}

	/**
	 * 删除问诊记录
	 * 
	 * @param structId
	 */
	public void DelStructuring(String structId) {
		List<DbCommand> list = new ArrayList<>();
		// 如果要删除问诊记录必须先删除课程或在删除问诊记录
		DbCommand del_dc_course = new DbCommand();
		// This must run before the structuring row is deleted. Its subquery finds the record's
		// course_id and deletes the course only when exactly one structuring row uses it. Example:
		// if course 7 is used by records 10 and 11, deleting 10 counts 2 and course 7 stays;
		// deleting 11 later counts 1, and the course goes. If it ran after the record delete, the
		// lookup would find nothing and no course would ever be removed.
		del_dc_course
				.setSql("delete from course where course_id in(select course_id from (select count(*) as counts,course_id from  structuring where  course_id in( select course_id from structuring s where s.[structuring_id] = ? )) where counts = 1 )");
		del_dc_course.setParams(new Object[] { structId });
		list.add(del_dc_course);
		DbCommand del_dc_batch = new DbCommand();
		del_dc_batch.setSql("delete from structuring where structuring_id = ? ");
		del_dc_batch.setParams(new Object[] { structId });
		list.add(del_dc_batch);
		DbCommand del_dc_detail = new DbCommand();
		del_dc_detail
				.setSql("delete from structuring_resource where structuring_id =? ");
		del_dc_detail.setParams(new Object[] { structId });
		list.add(del_dc_detail);
		excute(list);
	}

	/**
	 * 添加或者修改问诊记录
	 * 
	 * @param type
	 * @param parmas
	 * @param healthAccount
	 */
	public void AddStructuringSync(int type, List<Object> parmas,
			String healthAccount) {
		List<DbCommand> list = new ArrayList<>();
		// 如果为全量 先删除此用户的所有问诊记录
		if (type == Events.GET_DATA_STRUCTURING_FULL) {
			// The full-sync deletes share the transaction with the inserts below, so readers never
			// see the account half cleared.
			DbCommand del_dc_batch = new DbCommand();
			del_dc_batch.setSql("delete from structuring where healthAccount = ? ");
			del_dc_batch.setParams(new Object[] { healthAccount });
			list.add(del_dc_batch);
			DbCommand del_dc_detail = new DbCommand();
			del_dc_detail.setSql("delete from structuring_resource where structuring_id =? ");
			del_dc_detail.setParams(new Object[] { healthAccount });
			list.add(del_dc_detail);
			DbCommand del_dc_course = new DbCommand();
			del_dc_course.setSql("delete from course where healthAccount = ?");
			del_dc_course.setParams(new Object[] { healthAccount });
			list.add(del_dc_course);
		}
			for (int i = 0; i < parmas.size(); i++) {
				// Converts each payload element into a typed Structuring2 through a Gson round
				// trip.
				Structuring2 structuring = gson.fromJson(
						gson.toJson(parmas.get(i)),
						new TypeToken<Structuring2>() {
						}.getType());
				// The bill type is parsed as a double and truncated to an integer string: "2.0"
				// becomes 2.0, then 2, and is stored as "2". A non-numeric value throws
				// NumberFormatException before excute runs, so nothing from this call is written.
				String billtype = String.valueOf(Double.valueOf(structuring
						.getBillType()).intValue());
				structuring.setBillType(billtype);
				// 先判断有没有课程id 如果有将课程添加到数据库中
				if (structuring.getCourseId() != null
						&& structuring.getCourseId().length() > 0) {
					// A record that names a course also upserts that course with its name under
					// this account. A record without one is stored with course id "0".
					DbCommand course_cv = new DbCommand();
					course_cv
							.setSql("replace into course(course_id,content,healthAccount)values(?,?,?)");
					course_cv
							.setParams(new Object[] { structuring.getCourseId(),
									structuring.getCourseName(), healthAccount });
					list.add(course_cv);
				} else {
					// 如果没有课程id，赋0给他
					structuring.setCourseId("0");
				}
				// 问诊入库
				DbCommand structuring_cv = new DbCommand();
				structuring_cv.setSql("replace into structuring(structuring_id, course_id,content,documentName,hospital, visitTime,unread,healthAccount,sex, age,doctor,structstatic, structuringDoctor,ks,billtype,createTime, createUser,customName)values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
				// The record's body map is stored as JSON in content, unread is set to 1 on every
				// sync write, and structstatic and structuringDoctor are written as null.
				structuring_cv
						.setParams(new Object[] { structuring.getSrId(),
								structuring.getCourseId(),
								gson.toJson(structuring.getMap()),
								structuring.getBillName(), structuring.getYy(),
								structuring.getJzsj(), 1, healthAccount,
								structuring.getSex(), structuring.getAge(),
								structuring.getYs(), null, null,
								structuring.getKs(), structuring.getBillType(),
								structuring.getCreateTime(),
								structuring.getCreateUser() });
				list.add(structuring_cv);
				// 问诊中添加或修改所属资源类型
				for (int j = 0; j < structuring.getListStructuringResource().size(); j++) {
					Resource resource = gson.fromJson(gson.toJson(structuring
							.getListStructuringResource().get(j)),
							new TypeToken<Resource>() {
							}.getType());
					DbCommand resource_cv = new DbCommand();
					String uuid = "";
					if(StringUtils.isEmpty(resource.getResourceUuid())) uuid = UUID.randomUUID().toString();
					else uuid = resource.getResourceUuid();
					resource_cv
							.setSql("replace into resource(resource_uuid,resource_type,server_url,location_url,state,retry_count,belong) values (?,?,?,?,?,?,?)");
					resource_cv.setParams(new Object[] { uuid,
							resource.getResourceType(),
							resource.getServerUrl(), resource.getLocalUrl(),
							resource.getState(),0,resource.getBelong() });
					list.add(resource_cv);
					DbCommand structuring_resource_cv = new DbCommand();
					structuring_resource_cv
							.setSql("replace into structuring_resource(structuring_id,resource_uuid)values(?,?)");
					structuring_resource_cv.setParams(new Object[] {
							structuring.getSrId(), uuid });
					list.add(structuring_resource_cv);
				}

			}
		excute(list);
	}

	/**
	 * 删除此用户所有上传记录
	 * 
	 * @param healthAccount
	 */
	public void DelAllUpload(String healthAccount) {
		// Deletes the account's batches and batch details in one transaction. Their resource rows
		// are kept.
		List<DbCommand> list = new ArrayList<>();
		DbCommand dc_batch = new DbCommand();
		dc_batch.setSql("delete from upload_batch where healthAccount = ? ");
		dc_batch.setParams(new Object[] { healthAccount });
		list.add(dc_batch);
		DbCommand dc_detail = new DbCommand();
		dc_detail
				.setSql("delete from upload_batch_detail where healthAccount = ? ");
		dc_detail.setParams(new Object[] { healthAccount });
		list.add(dc_detail);
		excute(list);
	}

	/**
	 * 删除此上传记录
	 * 
	 * @param uploadId
	 */
	public void DelUpload(String uploadId) {
		// Removes one batch and its details by local_batch_id, together in one transaction.
		List<DbCommand> list = new ArrayList<>();
		DbCommand dc_batch = new DbCommand();
		dc_batch.setSql("delete from upload_batch where local_batch_id = ? ");
		dc_batch.setParams(new Object[] { uploadId });
		list.add(dc_batch);
		DbCommand dc_detail = new DbCommand();
		dc_detail
				.setSql("delete from upload_batch_detail where local_batch_id = ? ");
		dc_detail.setParams(new Object[] { uploadId });
		list.add(dc_detail);
		excute(list);
	}

	/**
	 * 同步此用户所有上传记录（先删除后重新写入）
	 * 
	 * @param parmas
	 * @param healthAccount
	 */
	public void AddUploadSync(List<Object> parmas, String healthAccount) {
		// Always a full replace: the account's batches and details are deleted, then every payload
		// batch is reinserted, all in one transaction. A failure therefore leaves the previous
		// rows untouched.
		List<DbCommand> list = new ArrayList<>();
		DbCommand del_dc_batch = new DbCommand();
		del_dc_batch.setSql("delete from upload_batch where healthAccount = ? ");
		del_dc_batch.setParams(new Object[] { healthAccount });
		list.add(del_dc_batch);
		DbCommand del_dc_detail = new DbCommand();
		del_dc_detail
				.setSql("delete from upload_batch_detail where healthAccount = ? ");
		del_dc_detail.setParams(new Object[] { healthAccount });
		list.add(del_dc_detail);
		for (int i = 0; i < parmas.size(); i++) {
			// The upload and its nested batch are each converted with a Gson round trip. The
			// details are converted one by one in the inner loop.
			Upload upload = gson.fromJson(gson.toJson(parmas.get(i)),
					new TypeToken<Upload>() {
					}.getType());
			UploadBatch uploadBatch = gson.fromJson(
					gson.toJson(upload.getUpload_batch()),
					new TypeToken<UploadBatch>() {
					}.getType());
			DbCommand dc_batch = new DbCommand();
			// local_batch_id is not supplied by this insert. The remark column receives the
			// original case text and server_batch_id receives the original case id.
			dc_batch.setSql("insert into upload_batch (healthAccount,type,upload_time,remark,radio_uuid,upload_static,server_batch_id) values(?,?,?,?,?,?,?)");
			dc_batch.setParams(new Object[] { uploadBatch.getHealthAccount(),
					uploadBatch.getType(), uploadBatch.getUpload_time(),
					uploadBatch.getOriginalCaseText(),
					uploadBatch.getRadio_uuid(), uploadBatch.getState(),
					uploadBatch.getOriginalCaseId() });
			list.add(dc_batch);
			for (int j = 0; j < upload.getUpload_batch_idetail().size(); j++) {
				UploadBatchDetail uploadBatchDetail = gson.fromJson(
						gson.toJson(upload.getUpload_batch_idetail().get(j)),
						new TypeToken<UploadBatchDetail>() {
						}.getType());
				DbCommand dc_detail = new DbCommand();
				dc_detail
						.setSql("replace into upload_batch_detail(local_batch_id,resource_uuid,status,upload_time,server_detail_id,server_batch_id) values(?,?,?,?,?,?)");
				String uuid = "";
				if(StringUtils.isEmpty(uploadBatchDetail.getResource_uuid())) uuid = UUID.randomUUID().toString();
				else uuid = uploadBatchDetail.getResource_uuid();
				// Detail rows get a null local_batch_id and carry the batch's original case id as
				// server_batch_id, which is the value linking them to their batch.
				dc_detail.setParams(new Object[] { null, uuid,
						uploadBatchDetail.getStatus(),
						uploadBatchDetail.getUpload_time(),
						uploadBatchDetail.getUpload_detail_id(),
						uploadBatch.getOriginalCaseId() });
				list.add(dc_detail);
				// The detail's resource is upserted under the same uuid, with the detail status as
				// the resource state and retry_count reset to 0.
				DbCommand dc_resource = new DbCommand();
				dc_resource
						.setSql("replace into resource(resource_uuid,resource_type,server_url,location_url,state,retry_count,belong) values (?,?,?,?,?,?,?)");
				dc_resource.setParams(new Object[] {
						uuid,
						uploadBatchDetail.getResource_type(),
						uploadBatchDetail.getServer_url(),
						uploadBatchDetail.getLocalUrl(),
						uploadBatchDetail.getStatus(),0,uploadBatchDetail.getBelong() });
				list.add(dc_resource);
			}
		}
		excute(list);
	}

	/**
	 * 修改上传记录
	 * 
	 * @param parmas
	 * @param de 对应的数据事件
	 */
	public void ModUploadNew(Object parmas, DataEvent de) {
		// Applies a server result to an earlier upload. The DataEvent's event_rid is used as the
		// local_batch_id that selects the rows to update.
		Upload upload = gson.fromJson(gson.toJson(parmas),
				new TypeToken<Upload>() {
				}.getType());
		UploadBatch uploadBatch = gson.fromJson(
				gson.toJson(upload.getUpload_batch()),
				new TypeToken<UploadBatch>() {
				}.getType());
		List<DbCommand> list = new ArrayList<DbCommand>();
		// The batch row gets the server's batch id and state. No row changes if no batch has that
		// local id.
		DbCommand dc_batch = new DbCommand();
		dc_batch.setSql("update upload_batch set server_batch_id=?,upload_static=? where local_batch_id =?");
		dc_batch.setParams(new Object[] { uploadBatch.getOriginalCaseId(),
				uploadBatch.getState(), de.getEvent_rid() });
		list.add(dc_batch);
		for (int j = 0; j < upload.getUpload_batch_idetail().size(); j++) {
			UploadBatchDetail uploadBatchDetail = gson.fromJson(
					gson.toJson(upload.getUpload_batch_idetail().get(j)),
					new TypeToken<UploadBatchDetail>() {
					}.getType());
			DbCommand dc_detail = new DbCommand();
			dc_detail
					.setSql("update upload_batch_detail set status=?,upload_time=?,server_detail_id=?,server_batch_id=? where local_batch_id = ? ");
			String uuid = "";
			if(StringUtils.isEmpty(uploadBatchDetail.getResource_uuid())) uuid = UUID.randomUUID().toString(); 
			else uuid = uploadBatchDetail.getResource_uuid();
			dc_detail.setParams(new Object[] { uploadBatchDetail.getStatus(),
					uploadBatchDetail.getUpload_time(),
					uploadBatch.getOriginalCaseId(),
					uploadBatchDetail.getUpload_detail_id() });
			list.add(dc_detail);
			// Each detail's resource is upserted under its uuid, or under a fresh random one when
			// it is empty, with retry_count reset to 0.
			DbCommand dc_resource = new DbCommand();
			dc_resource
			.setSql("replace into resource(resource_uuid,resource_type,server_url,location_url,state,retry_count,belong) values (?,?,?,?,?,?,?)");
	dc_resource.setParams(new Object[] {
			uuid,
			uploadBatchDetail.getResource_type(),
			uploadBatchDetail.getServer_url(),
			uploadBatchDetail.getLocalUrl(),
			uploadBatchDetail.getStatus(),0,uploadBatchDetail.getBelong() });
	list.add(dc_resource);
		}
		excute(list);
	}

	/**
	 * 上传的时候添加一条上传记录
	 * 
	 * @param upload
	 * @param healthAccount
	 */
	public void AddUploadNew(Upload upload, String healthAccount) {
		// Records a new upload: one batch insert plus a detail row and a resource row per item,
		// all in one transaction. Unlike AddUploadSync, it removes no existing rows.
		List<DbCommand> list = new ArrayList<DbCommand>();
		UploadBatch uploadBatch = gson.fromJson(
				gson.toJson(upload.getUpload_batch()),
				new TypeToken<UploadBatch>() {
				}.getType());
		DbCommand dc_batch = new DbCommand();
		dc_batch.setSql("insert into upload_batch (healthAccount,type,upload_time,remark,radio_uuid,upload_static,server_batch_id) values(?,?,?,?,?,?,?)");
		dc_batch.setParams(new Object[] { uploadBatch.getHealthAccount(),
				uploadBatch.getType(), uploadBatch.getUpload_time(),
				uploadBatch.getOriginalCaseText(),
				uploadBatch.getRadio_uuid(), uploadBatch.getState(),
				uploadBatch.getOriginalCaseId() });
		list.add(dc_batch);
		for (int j = 0; j < upload.getUpload_batch_idetail().size(); j++) {
			UploadBatchDetail uploadBatchDetail = gson.fromJson(
					gson.toJson(upload.getUpload_batch_idetail().get(j)),
					new TypeToken<UploadBatchDetail>() {
					}.getType());
			DbCommand dc_detail = new DbCommand();
			dc_detail
					.setSql("replace into upload_batch_detail(local_batch_id,resource_uuid,status,upload_time,server_detail_id,server_batch_id) values(?,?,?,?,?,?)");
			String uuid = "";
			// The generated or given uuid joins the detail row to its resource row below.
			if(StringUtils.isEmpty(uploadBatchDetail.getResource_uuid())) uuid = UUID.randomUUID().toString();
			else uuid = uploadBatchDetail.getResource_uuid();
			dc_detail.setParams(new Object[] { null, uuid,
					uploadBatchDetail.getStatus(),
					uploadBatchDetail.getUpload_time(),
					uploadBatchDetail.getUpload_detail_id(),
					uploadBatch.getOriginalCaseId() });
			list.add(dc_detail);
			DbCommand dc_resource = new DbCommand();
			dc_resource
			.setSql("replace into resource(resource_uuid,resource_type,server_url,location_url,state,retry_count,belong) values (?,?,?,?,?,?,?)");
	dc_resource.setParams(new Object[] {
			uuid,
			uploadBatchDetail.getResource_type(),
			uploadBatchDetail.getServer_url(),
			uploadBatchDetail.getLocalUrl(),
			uploadBatchDetail.getStatus(),0,uploadBatchDetail.getBelong() });
	list.add(dc_resource);
	}
		excute(list);
	}

	/**
	 * 添加或者修改成员信息
	 * 
	 * @param parmas
	 * @param healthAccount
	 */
	public void AddOrModPerson(List<Object> parmas, String healthAccount) {
		// Each member is upserted together with a resource row for its image. selfhealthAccount
		// records the account that owns the list.
		List<DbCommand> list = new ArrayList<>();

		for (int i = 0; i < parmas.size(); i++) {
			Person person = gson.fromJson(gson.toJson(parmas.get(i)),
					new TypeToken<Person>() {
					}.getType());
			String uuid = "";
			if(StringUtils.isEmpty(person.getUuID())) uuid = UUID.randomUUID().toString(); 
			else uuid = person.getUuID();
			DbCommand person_cv = new DbCommand();
			person_cv
					.setSql("replace into member (healthAccount,content,name,resource_uuid,selfhealthAccount)values(?,?,?,?,?)");
			// The payload element itself, not the parsed Person, is serialized into content, so
			// content holds every field the element carried.
			person_cv.setParams(new Object[] { person.getHealthAccount(),
					gson.toJson(parmas.get(i)), person.getUserName(),
					uuid, healthAccount });
			list.add(person_cv);
			DbCommand resouce_cv = new DbCommand();
			// The image is stored under the member's uuid: server_url is the image url, state is
			// the image status, location_url is empty and retry_count is 0.
			resouce_cv
					.setSql("replace into resource(resource_uuid,resource_type,server_url,location_url,state,retry_count,belong) values (?,?,?,?,?,?,?)");
			resouce_cv.setParams(new Object[] { uuid, person.getType(),
					person.getImageUrl(), "", person.getImageStatus() ,0,person.getBelong()});
			list.add(resouce_cv);
		}
		excute(list);
	}

	/**
	 * 修改成员信息
	 * 
	 * @param person
	 * @param healthAccount
	 */
	public void ModPersonNew(Person person, String healthAccount) {
		// Writes only the member row, with the Person bean serialized as content. No resource row
		// is written here, so the image fields are not stored in resource by this method.
		List<DbCommand> list = new ArrayList<>();
		DbCommand person_cv = new DbCommand();
		person_cv
				.setSql("replace into member (healthAccount,content,name,resource_uuid,selfhealthAccount)values(?,?,?,?,?)");
		String uuid = "";
		if(StringUtils.isEmpty(person.getUuID())) uuid = UUID.randomUUID().toString(); 
		else uuid = person.getUuID();	person_cv.setParams(new Object[] { person.getHealthAccount(),
				gson.toJson(person), person.getUserName(),
				uuid, healthAccount });
		list.add(person_cv);
		excute(list);
	}

	/**
	 * 同步到本地数据库(所有操作公用方法)
	 * 
	 * @param excutor
	 */
	private void excute(List<DbCommand> excutor) {
		// Runs every command of the list inside one transaction while holding WriteLock. If any
		// execSQL throws, setTransactionSuccessful is skipped, endTransaction in the finally block
		// rolls back the whole list, and the exception reaches the caller. An empty list commits
		// an empty transaction.
		synchronized (WriteLock) {
			try {
				// 数据库未打开时重新打开
				if (!dbManager.database.isOpen())
					dbManager.openDatabase();
				// The reopen check comes before beginTransaction so the transaction starts on an
				// open handle.
				dbManager.database.beginTransaction();
				for (DbCommand dbCommand : excutor) {
					dbManager.database.execSQL(dbCommand.getSql(),
							dbCommand.getParams());
					Log.w(getClass().getName(), dbCommand.toString());
				}
				dbManager.database.setTransactionSuccessful();
			} finally {
				dbManager.database.endTransaction();
			}
		}
	}

	/**
	 * 查询本地数据库(所有操作公用方法)
	 * 
	 * @param dbCommand
	 * @return cursor
	 */
	private Cursor Query(DbCommand dbCommand) {
		// Not synchronized itself: callers hold WriteLock and must close the returned cursor.
		// rawQuery takes only string arguments, so each parameter is converted with toString, and
		// a command without params queries with an empty argument array.
		if (!dbManager.database.isOpen())
			dbManager.openDatabase();
		List<String> param = new ArrayList<String>();
		if (dbCommand.getParams() != null) {
			for (Object string : dbCommand.getParams()) {
				param.add(string.toString());
			}
		}
		String[] strs = new String[param.size()];
		param.toArray(strs);
		Cursor cursor = dbManager.database.rawQuery(dbCommand.getSql(), strs);
		return cursor;
	}

	/**
	 * 查询问诊记录
	 * 
	 * @param course_id
	 * @param structuring_id
	 * @param type
	 * @return
	 */
	public List<Object> queryOne(String course_id, String structuring_id,
			int type) {
		// Type 3 selects by structuring_id alone, while any other type also requires course_id to
		// match. Each matching row is mapped by column name into a StrucTuringBean, so an empty
		// list means no match.
		synchronized (WriteLock) {
			List<Object> list = new ArrayList<>();
			Cursor cursor = null;
			DbCommand dc = new DbCommand();
			try {
				if (type == 3) {
					dc.setSql("select * from structuring where structuring_id=? ");
					dc.setParams(new Object[] { structuring_id });
				} else {
					dc.setSql("select * from structuring where course_id=? and structuring_id=? ");
					dc.setParams(new Object[] { course_id, structuring_id });
				}
				cursor = Query(dc);
				// moveToNext starts before the first row, so each row is visited once, and the
				// loop ends at once on an empty result.
				while (cursor.moveToNext()) {
					StrucTuringBean cc = new StrucTuringBean();
					cc.structuring_id = cursor.getInt(cursor
							.getColumnIndex("structuring_id"));;
					cc.course_id = cursor.getLong(cursor
							.getColumnIndex("course_id"));
					cc.content = cursor.getString(cursor
							.getColumnIndex("content"));
					cc.documentName = cursor.getString(cursor
							.getColumnIndex("documentName"));
					cc.hospital = cursor.getString(cursor
							.getColumnIndex("hospital"));
					cc.visitTime = cursor.getLong(cursor
							.getColumnIndex("visitTime"));
					cc.unread = cursor.getInt(cursor.getColumnIndex("unread"));
					cc.healthAccount = cursor.getLong(cursor
							.getColumnIndex("healthAccount"));
					cc.sex = cursor.getString(cursor.getColumnIndex("sex"));
					cc.age = cursor.getString(cursor.getColumnIndex("age"));
					cc.doctor = cursor.getString(cursor
							.getColumnIndex("doctor"));
					cc.structstatic = cursor.getInt(cursor
							.getColumnIndex("structstatic"));
					cc.structuringDoctor = cursor.getString(cursor
							.getColumnIndex("structuringDoctor"));
					cc.ks = cursor.getString(cursor.getColumnIndex("ks"));
					cc.billtype = cursor.getInt(cursor
							.getColumnIndex("billtype"));
					cc.createTime = cursor.getLong(cursor
							.getColumnIndex("createTime"));
					cc.createUser = cursor.getInt(cursor
							.getColumnIndex("createUser"));
					list.add(cc);
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			return list;
		}
	}

	/**
	 * 删掉问诊记录
	 * 
	 * @param structuring_id
	 * @param type
	 */
	public void delRecord(String structuring_id,int type) {
		// Runs the same three deletes in the same order as DelStructuring. The course goes first,
		// and only when this record is its last user, then the record, then its resource links.
		List<DbCommand> list = new ArrayList<>();
		DbCommand del_dc_course = new DbCommand();
		del_dc_course
				.setSql("delete from course where course_id in(select course_id from (select count(*) as counts,course_id from  structuring where  course_id in( select course_id from structuring s where s.[structuring_id] = ? )) where counts = 1 )");
		del_dc_course.setParams(new Object[] { structuring_id });
		list.add(del_dc_course);
		DbCommand del_dc_batch = new DbCommand();
		del_dc_batch.setSql("delete from structuring where structuring_id = ? ");
		del_dc_batch.setParams(new Object[] { structuring_id });
		list.add(del_dc_batch);
		DbCommand del_dc_detail = new DbCommand();
		del_dc_detail
				.setSql("delete from structuring_resource where structuring_id =? ");
		del_dc_detail.setParams(new Object[] { structuring_id });
		list.add(del_dc_detail);
		excute(list);
	}

	/**
	 * 查询问诊记录中所有图片
	 * 
	 * @param structuring_id
	 * @param event
	 * @return
	 */
	public List<Object> selectOriginalImages(String structuring_id, int event) {
		// Returns the resources linked to the record through structuring_resource. Columns are
		// read by position 0 to 6, which relies on the resource table's column order being
		// resource_uuid, resource_type, server_url, location_url, state, retry_count, belong.
		synchronized (WriteLock) {
			List<Object> list = new ArrayList<>();
			DbCommand dc = new DbCommand();
			dc.setSql("select * from resource where resource_uuid in (select resource_uuid from structuring_resource where structuring_id=?)");
			dc.setParams(new Object[] { structuring_id });
			Cursor cursor = null;
			try {
				cursor = Query(dc);
				while (cursor.moveToNext()) {
					ResourceInfoBean ri = new ResourceInfoBean();
					ri.resource_uuid = cursor.getString(0);
					ri.resource_type = cursor.getInt(1);
					ri.server_url = cursor.getString(2);
					ri.location_url = cursor.getString(3);
					ri.state = cursor.getInt(4);
					ri.retry_count = cursor.getInt(5);
					ri.belong = cursor.getInt(6);
					list.add(ri);
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			return list;
		}
	}

	/**
	 * 添加一个事件
	 * 
	 * @param de
	 */
	public void addDataEvent(DataEvent de) {
		// Queues one event row with its account, timestamp, type, related record id and parameter.
		// event_id is not supplied by this insert.
		List<DbCommand> list = new ArrayList<>();
		DbCommand add_dc_dataevent = new DbCommand();
		add_dc_dataevent
				.setSql("insert into data_event(healthAccount,ts,event_type,event_rid,parm) values(?,?,?,?,?)");
		add_dc_dataevent.setParams(new Object[] {de.getHealthAccount(),de.getTs(),de.getEvent_type(),de.getEvent_rid(),de.getParm() });
		list.add(add_dc_dataevent);
		excute(list);
	}

	/**
	 * 删除一个事件
	 * 
	 * @param id
	 */
	public void addDataEvent(String id) {
		// Although it shares its name with the insert overload, this overload deletes the event
		// whose event_id equals id. Java picks the overload by argument type, String or DataEvent.
		List<DbCommand> list = new ArrayList<>();
		DbCommand add_dc_dataevent = new DbCommand();
		add_dc_dataevent
				.setSql("delete from data_event where event_id = ? ");
		add_dc_dataevent.setParams(new Object[] { id });
		list.add(add_dc_dataevent);
		excute(list);
	}

	/**
	 * 修改事件
	 * 
	 * @param id
	 * @param type 为0时重置重试次数，否则重试次数加一
	 */
	public void ModDataEvent(String id,int type) {
		// Only 0 resets the count; any other value, negative included, increments it. For example,
		// retry_count 2 with type 1 becomes 3. An id with no matching row changes nothing and
		// raises no error.
		List<DbCommand> list = new ArrayList<>();
		DbCommand add_dc_dataevent = new DbCommand();
		if(type == 0)
		add_dc_dataevent
		.setSql("update data_event set retry_count = 0 where event_id = ? ");
		else
			add_dc_dataevent
			.setSql("update data_event set retry_count = retry_count+1 where event_id = ? ");
		add_dc_dataevent.setParams(new Object[] { id });
		list.add(add_dc_dataevent);
		excute(list);
	}

}
