/*
 * Reads and writes the app's local SQLite data for health records: sync timestamps, the schema
 * version, rejected uploads, structured visit records with their courses and images, upload
 * batches, family members and queued sync events. Most sync methods take loosely typed server
 * objects, re-serialize each through the shared Gson, parse it into a typed bean, then queue one
 * DbCommand per table write and hand the whole list to BaseDao.excute in one call. The resource
 * table is the common link: rejections, visit records, upload details and members all key their
 * image rows by a resource_uuid, and a random UUID is made when the server sent none. Where a
 * delete uses a subquery, it is queued before the rows that subquery reads are removed. Member
 * sync also refreshes the logged-in user's cached preferences through BaseActivity.currentContext.
 */
package com.garneno.hol.android.jkda.dao;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.common.bean.DataEvent;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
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
import com.garneno.hol.android.jkda.common.db.BaseDao;
import com.garneno.hol.android.jkda.common.db.DbCommand;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.db.Conv;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 组合业务数据库操作，联合查询或者是频繁使用和监控的数据操作 统一写在这个类中
 */
public class AllDao extends BaseDao {

	/**
	 * One Gson instance shared by every AllDao; it turns loosely typed objects into beans and
	 * stores maps and beans as JSON text.
	 */
	private final static Gson gson = new Gson();

	public AllDao(Context context) {
		super(context);
	}

	/**
	 * Reads the last sync timestamp stored for the account; Conv.NS turns the scalar result into
	 * the returned string.
	 */
	public String getPickEvents(String healthAccount) throws DatabaseException {
		return Conv.NS(queryScalar
				("select ts from data_sync_ts where healthAccount=?", healthAccount));
	}

	public void modDataSyncTime(String ts, String healthAccount) throws DatabaseException {
		// SQLite REPLACE removes any row that conflicts on a unique key before inserting, so when
		// healthAccount is unique each account keeps a single timestamp.
		excute("replace into data_sync_ts(ts,healthAccount) values(?,?)",ts,healthAccount);
	}

	public void setVersion(int version) throws DatabaseException {
		// There is no WHERE clause, so every row of db_version gets the value that queryVersion
		// reads back.
		excute("update db_version set db_version=? ", version);
	}

	public int queryVersion() throws DatabaseException {
		// Conv.NI converts the scalar that setVersion wrote into the returned int.
		return Conv.NI(queryScalar("select db_version from db_version"));
	}

	/**
	 * Clears every rejection of one account from both the main and detail tables, sending the two
	 * deletes together in one list.
	 */
	public void DelAllReject(String healthAccount) throws DatabaseException {
		List<DbCommand> cmdList = new ArrayList<DbCommand>();
		cmdList.add(new DbCommand("delete from reject_main where healthAccount = ?", healthAccount));
		cmdList.add(new DbCommand("delete from reject_detail where healthAccount = ?",healthAccount));
		excute(cmdList);
	}

	/**
	 * Removes one rejection by id from both tables; unlike the Iterable overload it leaves
	 * upload_batch and upload_batch_detail rows as they are.
	 */
	public void DelReject(String rejcetId) throws DatabaseException {
		List<DbCommand> cmdList = new ArrayList<DbCommand>();
		cmdList.add(new DbCommand("delete from reject_main where reject_id = ?", rejcetId));
		cmdList.add(new DbCommand("delete from reject_detail where reject_id = ?", rejcetId));
		excute(cmdList);
	}

	public void DelReject(Iterable<Long> rejcetIdList)	throws DatabaseException {
		List<DbCommand> cmdList = new ArrayList<DbCommand>();
		for (long rejcetId : rejcetIdList) {
			// Deletes each upload batch whose only detail row holds a resource of this rejection:
			// the inner query groups the affected batches' details by server_batch_id and keeps
			// those with a count of 1. Example: batch A holding just the rejected image is
			// deleted, while batch B holding it plus two more images keeps its header. This must
			// run before the next command, which removes the detail rows the count reads.
			cmdList.add(new DbCommand(
					"delete from upload_batch where server_batch_id in(select server_batch_id from (select server_batch_id,count(*) as counts from upload_batch_detail where server_batch_id in(select server_batch_id  from upload_batch_detail where resource_uuid in (select resource_uuid from reject_detail where reject_id=?)) group by server_batch_id )where counts = 1)",
					rejcetId));
			// Deletes every upload detail whose resource belongs to the rejection; it must precede
			// the reject_detail delete, because this subquery finds those resources through
			// reject_detail.
			cmdList.add(new DbCommand(
					"delete from upload_batch_detail where server_detail_id in (select server_detail_id from upload_batch_detail where resource_uuid in (select resource_uuid from reject_detail where reject_id=?))",
					rejcetId));
			cmdList.add(new DbCommand("delete from reject_main where reject_id = ?", rejcetId));
			cmdList.add(new DbCommand("delete from reject_detail where reject_id = ?",	rejcetId));
		}
		// The commands for every id are queued first and sent in one excute call, four per id, so
		// three ids give twelve commands.
		excute(cmdList);
	}

	/**
	 * Stores rejection records from a server sync: each object writes a reject_main row, and a
	 * parsed detail with a positive id adds the detail, resource and upload status writes, all
	 * keyed by one resource_uuid.
	 */
	public void AddRejectSync(int type,	List<Object> parmas, String healthAccount) throws DatabaseException {
		List<DbCommand> cmdList = new ArrayList<DbCommand>();
		// GET_DATA_SEND_BACK_FULL means full replacement: the account's existing rejections are cleared before
		// the incoming list is written.
		if (type == Events.GET_DATA_SEND_BACK_FULL) {
			cmdList.add(new DbCommand("delete from reject_main where healthAccount = ?", healthAccount));
			cmdList.add(new DbCommand("delete from reject_detail where healthAccount = ?", healthAccount));
		}
		for (int i = 0; i < parmas.size(); i++) {
			// The Gson round trip converts whatever object the list holds, such as a parsed JSON
			// map, into a Reject bean.
			Reject reject = gson.fromJson(gson.toJson(parmas.get(i)),new TypeToken<Reject>() {}.getType());
			cmdList.add(new DbCommand(
							"replace into reject_main(reject_id,healthAccount,reject_time) values(?,?,?)",
							reject.getRejectId(), healthAccount,reject.getRejectTime()));
			RejectDetailVo rejectvo = gson.fromJson(
					gson.toJson(reject.getRejectDetail() != null ? reject
							.getRejectDetail() : ""),
					new TypeToken<RejectDetailVo>() {
					}.getType());
			// Detail rows are written only for a positive rejectDetailId; an id of 0 or below
			// leaves just the reject_main row.
			if (rejectvo != null&&rejectvo.getRejectDetailId()>0) {
				String s;
				// A missing resource UUID is replaced with a random one so that reject_detail,
				// resource and upload_batch_detail below all share the same key.
				if(StringUtils.isTextEmpty(rejectvo.getResourceUuid())){
					s = UUID.randomUUID().toString();
				}else{
					s = rejectvo.getResourceUuid();
				}
				cmdList.add(new DbCommand(
						"replace into reject_detail(reject_id,reject_detail_id,resource_uuid,reson,code,healthAccount) values(?,?,?,?,?,?)",
						reject.getRejectId(), rejectvo.getRejectDetailId(),
						s, rejectvo.getRejectReason(),
						rejectvo.getRejectCode(), healthAccount));
				// location_url is left empty and retry_count starts at 0, so the image is known
				// here only by its server_url.
				cmdList.add(new DbCommand(
						"replace into resource(resource_uuid,resource_type,server_url,location_url,state,retry_count,belong) values (?,?,?,?,?,?,?)",
						s, rejectvo.getResourceType(),
						rejectvo.getServerUrl(), "", rejectvo.getState(), 0,
						rejectvo.getBelong()));
				// Copies the rejection's state onto any upload detail already holding this
				// resource; with no such detail the update changes no rows.
				cmdList.add(new DbCommand(
						"update upload_batch_detail set  status=?  where resource_uuid = ? ",
						rejectvo.getState(), s));
			}
		}
		excute(cmdList);
	}

	/**
	 * Clears one account's visit records, their image links and their courses in one excute call.
	 */
	public void DelAllStructuring(String healthAccount) throws DatabaseException {
		List<DbCommand> cmdList = new ArrayList<DbCommand>();
		cmdList.add(new DbCommand(
				"delete from structuring where healthAccount = ? ",
				healthAccount));
		cmdList.add(new DbCommand(
				"delete from structuring_resource where healthAccount =? ",
				healthAccount));
		cmdList.add(new DbCommand(
				"delete from course where healthAccount = ?", healthAccount));
		excute(cmdList);
	}

	public void DelStructuring(String structId) throws DatabaseException {
		List<DbCommand> cmdList = new ArrayList<DbCommand>();
		// Removes the course only when this visit record is the last one using it: the subquery
		// counts all structuring rows with the record's course_id and keeps the course at a count
		// of 1. It must come before the structuring delete, or the record would no longer be found
		// and the course would stay.
		cmdList.add(new DbCommand(
				"delete from course where course_id in(select course_id from (select count(*) as counts,course_id from  structuring where  course_id in( select course_id from structuring s where s.[structuring_id] = ? )) where counts = 1 )",
				structId));
		cmdList.add(new DbCommand("delete from structuring where structuring_id = ? ",
				structId));
		cmdList.add(new DbCommand(
				"delete from structuring_resource where structuring_id =? ",
				structId));
		excute(cmdList);
	}

	/**
	 * Queues the same three deletes as the single-id overload for each id and sends them together;
	 * two ids give six commands.
	 */
	public void DelStructuring(Iterable<Long> structIdList)throws DatabaseException {
		List<DbCommand> cmdList = new ArrayList<DbCommand>();
		for (Long structId : structIdList) {
			cmdList.add(new DbCommand(
					"delete from course where course_id in(select course_id from (select count(*) as counts,course_id from  structuring where  course_id in( select course_id from structuring s where s.[structuring_id] = ? )) where counts = 1 )",
					structId));
			cmdList.add(new DbCommand(
					"delete from structuring where structuring_id = ? ",
					structId));
			cmdList.add(new DbCommand(
					"delete from structuring_resource where structuring_id =? ",
					structId));
		}

		excute(cmdList);
	}
	//添加或更新就诊记录
	public void AddStructuringSync(int type, List<Object> parmas,
			String healthAccount) throws DatabaseException {
		// Each server visit record becomes a structuring row marked unread and an optional course
		// row, and each of its images adds a resource row, a structuring_resource link and an
		// upload status update.
		List<DbCommand> cmdList = new ArrayList<DbCommand>();
		if (type == Events.GET_DATA_STRUCTURING_FULL) {//“删除后新增或者全量更新时”先删除原有数据
			cmdList.add(new DbCommand(
					"delete from structuring where healthAccount = ? ",
					healthAccount));
			cmdList.add(new DbCommand(
					"delete from structuring_resource where structuring_id =? ",
					healthAccount));
			cmdList.add(new DbCommand(
					"delete from course where healthAccount = ?", healthAccount));
		}
		for (int i = 0; i < parmas.size(); i++) {
			Structuring2 structuring = gson.fromJson(
					gson.toJson(parmas.get(i)),
					new TypeToken<Structuring2>() {
					}.getType());
			// Example: a bill type of "2.0" becomes the double 2.0, then the int 2, and is stored
			// as "2".
			String billtype = String.valueOf(Double.valueOf(structuring
					.getBillType()).intValue());// 解决类型double返回，存sqlite用String
			structuring.setBillType(billtype);
			//不管服务器有没有返回1，都依据第三方业务就诊记录id是否有值来判断就诊记录是不是属于第三方业务系统
			if (structuring.getCourseId() != null&& structuring.getCourseId().length() > 0) {//是. 先增加业务id插入到数据库.
				// The course row takes the course name as its content and is queued ahead of the
				// visit record that points at it.
				cmdList.add(new DbCommand(
						"replace into course(course_id,content,healthAccount)values(?,?,?)",
						structuring.getCourseId(), structuring.getCourseName(),
						healthAccount));
			} else {//否.业务id默认给"0"
				structuring.setCourseId("0");
			}
			DbCommand structuring_cv = new DbCommand();
			structuring_cv.setSql("replace into structuring(structuring_id, course_id,content,documentName,hospital, visitTime,unread,healthAccount,sex, age,doctor,structstatic, structuringDoctor,ks,billtype,createTime, createUser,customName)values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");//参数根据数据库表设定按顺序排列
			String jzsj;
			// The visit time falls back to the creation time when jzsj is null, empty or "0".
			if (structuring.getJzsj() != null&& !"0".equals(structuring.getJzsj())&& structuring.getJzsj().length() > 0) {
				jzsj = structuring.getJzsj();
			} else {
				jzsj = structuring.getCreateTime();
			}
			structuring_cv.setParams(new Object[] { structuring.getSrId(),//就诊记录id  0
					structuring.getCourseId(), //业务id 1
					gson.toJson(structuring.getMap()),// 结构化记录json 2
					structuring.getBillName(), // 单据名称  3
					structuring.getYy(),// 医院  4
					jzsj, 1, healthAccount, //就诊时间 5 未读标志1 6 健康账号 7
					structuring.getSex(),//性别 8
					structuring.getAge(), //年龄  9
					structuring.getYs(),//医生 10
					null, //结构化状态 11
					null,  //结构化医师 12
					structuring.getKs(),  //科室 13
					structuring.getBillType(), //结构化记录类型  14
					structuring.getCreateTime(), //创建时间  15
					structuring.getCreateUser(),  //创建人 16
					structuring.getCustomName()});//自定义名称 17
			cmdList.add(structuring_cv);
			// Each image is re-parsed into a Resource bean; a missing UUID is replaced with a
			// random one shared by the three writes that follow.
			for (int j = 0; j < structuring.getListStructuringResource().size(); j++) {//获取就诊记录图片列表
				Resource resource = gson
						.fromJson(gson.toJson(structuring
								.getListStructuringResource().get(j)),
								new TypeToken<Resource>() {
								}.getType());
				String s;
				if (StringUtils
						.isTextEmpty(resource.getResourceUuid())) {
					s = UUID.randomUUID().toString();
				} else {
					s = resource.getResourceUuid();
				}
				cmdList.add(new DbCommand(
						"replace into resource(resource_uuid,resource_type,server_url,location_url,state,retry_count,belong) values (?,?,?,?,?,?,?)",
						s, resource.getResourceType(),
						resource.getServerUrl(),
						resource.getLocalUrl(), resource
						.getState(), 0, resource
						.getBelong()));
				cmdList.add(new DbCommand(
						"replace into structuring_resource(structuring_id,resource_uuid)values(?,?)",
						structuring.getSrId(), s));
				// Keeps any pending upload of the same image in step with the state the server
				// reports.
				cmdList.add(new DbCommand(
						"update upload_batch_detail set  status=?  where resource_uuid = ? ",
						resource.getState(), s));
			}
		}
		// The full-sync deletes sit at the head of the list, so they run before any record of this
		// sync is written.
		excute(cmdList);
	}

	/**
	 * Clears one account's upload batches and their detail rows together.
	 */
	public void DelAllUpload(String healthAccount) throws DatabaseException {
		List<DbCommand> cmdList = new ArrayList<DbCommand>();
		cmdList.add(new DbCommand("delete from upload_batch where healthAccount = ? ", healthAccount));
		cmdList.add(new DbCommand("delete from upload_batch_detail where healthAccount = ? ",healthAccount));
		excute(cmdList);
	}

	/**
	 * Deletes one local batch and its detail rows, both matched on local_batch_id.
	 */
	public void DelUpload(String uploadId) throws DatabaseException {
		List<DbCommand> cmdList = new ArrayList<DbCommand>();
		cmdList.add(new DbCommand("delete from upload_batch where local_batch_id = ? ", uploadId));
		cmdList.add(new DbCommand("delete from upload_batch_detail where local_batch_id = ? ",uploadId));
		excute(cmdList);
	}

	/**
	 * Replaces the account's whole upload history: the two deletes are queued first, then for each
	 * server object a batch row, and for each of its details an upload_batch_detail row and a
	 * resource row.
	 */
	public void AddUploadSync(List<Object> parmas, String healthAccount)throws DatabaseException {
		List<DbCommand> cmdList = new ArrayList<DbCommand>();
		cmdList.add(new DbCommand("delete from upload_batch where healthAccount = ? ", healthAccount));
		cmdList.add(new DbCommand("delete from upload_batch_detail where healthAccount = ? ",healthAccount));
		for (int i = 0; i < parmas.size(); i++) {
			Upload upload = gson.fromJson(gson.toJson(parmas.get(i)),new TypeToken<Upload>() {}.getType());
			UploadBatch uploadBatch = gson.fromJson(gson.toJson(upload.getUpload_batch()),new TypeToken<UploadBatch>() {}.getType());
			DbCommand dc_batch = new DbCommand();
			// server_batch_id takes originalCaseId, the same value each detail row below stores,
			// which is how DelReject matches batches to their details.
			dc_batch.setSql("insert into upload_batch (healthAccount,type,upload_time,remark,radio_uuid,upload_static,server_batch_id) values(?,?,?,?,?,?,?)");
			dc_batch.setParams(new Object[] {
					uploadBatch.getHealthAccount(),
					uploadBatch.getCaseType(),
					uploadBatch.getUpload_time(),
					uploadBatch.getOriginalCaseText(),
					uploadBatch.getRadio_uuid(),
					uploadBatch.getState(),
					uploadBatch.getOriginalCaseId() });
			cmdList.add(dc_batch);
			for (int j = 0; j < upload.getUpload_batch_idetail().size(); j++) {
				UploadBatchDetail uploadBatchDetail = gson
						.fromJson(gson.toJson(upload.getUpload_batch_idetail().get(j)),
								new TypeToken<UploadBatchDetail>() {}.getType());
				DbCommand dc_detail = new DbCommand();
				dc_detail.setSql("replace into upload_batch_detail(local_batch_id,resource_uuid,status,upload_time,server_detail_id,server_batch_id) values(?,?,?,?,?,?)");
				String s;
				if (StringUtils
						.isTextEmpty(uploadBatchDetail.getResource_uuid())) {
					s = UUID.randomUUID().toString();
				} else {
					s = uploadBatchDetail.getResource_uuid();
				}
				// local_batch_id is written as null for synced details, so DelUpload, which
				// matches on local_batch_id, does not reach them; they stay tied to their batch
				// through server_batch_id.
				dc_detail.setParams(new Object[] {
						null,
						s,
						uploadBatchDetail.getStatus(),
						uploadBatchDetail.getUpload_time(),
						uploadBatchDetail.getUpload_detail_id(),
						uploadBatch.getOriginalCaseId() });
				cmdList.add(dc_detail);
				DbCommand dc_resource = new DbCommand();
				dc_resource.setSql("replace into resource(resource_uuid,resource_type,server_url,location_url,state,retry_count,belong) values (?,?,?,?,?,?,?)");
				dc_resource.setParams(new Object[] { s,
						uploadBatchDetail.getResource_type(),
						uploadBatchDetail.getServer_url(),
						uploadBatchDetail.getLocalUrl(),
						uploadBatchDetail.getStatus(), 0,
						uploadBatchDetail.getBelong() });
				cmdList.add(dc_resource);
			}
		}
		excute(cmdList);
	}

	/**
	 * Applies the server's reply to a locally created upload: the DataEvent's event_rid is used as
	 * the local_batch_id, and the batch receives its server id and state.
	 */
	public void ModUploadNew(Object parmas, DataEvent de) throws DatabaseException {
		Upload upload = gson.fromJson(gson.toJson(parmas),new TypeToken<Upload>() {}.getType());
		UploadBatch uploadBatch = gson.fromJson(gson.toJson(upload.getUpload_batch()), new TypeToken<UploadBatch>() {}.getType());
		List<DbCommand> cmdList = new ArrayList<DbCommand>();
		DbCommand dc_batch = new DbCommand();
		dc_batch.setSql("update upload_batch set server_batch_id=?,upload_static=? where local_batch_id =?");
		dc_batch.setParams(new Object[] {
				uploadBatch.getOriginalCaseId(),
				uploadBatch.getState(),
				de.getEvent_rid() });
		cmdList.add(dc_batch);
		for (int j = 0; j < upload.getUpload_batch_idetail().size(); j++) {
			UploadBatchDetail uploadBatchDetail = gson.fromJson(gson.toJson(upload.getUpload_batch_idetail().get(j)),
					new TypeToken<UploadBatchDetail>() {}.getType());
			DbCommand dc_detail = new DbCommand();
			// The WHERE clause matches on local_batch_id, so the update applies to every detail
			// row carrying that local batch id.
			dc_detail.setSql("update upload_batch_detail set status=?,upload_time=?,server_detail_id=?,server_batch_id=? where local_batch_id = ? ");
			// This UUID keys only the resource row below; a random one is made when the detail
			// carries none.
			String s = StringUtils
					.isTextEmpty(uploadBatchDetail.getResource_uuid()) ? UUID
					.randomUUID().toString() : uploadBatchDetail
					.getResource_uuid();
			dc_detail.setParams(new Object[] { uploadBatchDetail.getStatus(),
					uploadBatchDetail.getUpload_time(),
					uploadBatchDetail.getUpload_detail_id(),
					uploadBatch.getOriginalCaseId(),
					de.getEvent_rid() });
			cmdList.add(dc_detail);

			DbCommand dc_resource = new DbCommand();
			dc_resource.setSql("replace into resource(resource_uuid,resource_type,server_url,location_url,state,retry_count,belong) values (?,?,?,?,?,?,?)");
			dc_resource.setParams(new Object[] {
					s,
					uploadBatchDetail.getResource_type(),
					uploadBatchDetail.getServer_url(),
					uploadBatchDetail.getLocalUrl(),
					uploadBatchDetail.getStatus(),
					0,
					uploadBatchDetail.getBelong() });
			cmdList.add(dc_resource);
		}
		excute(cmdList);
	}

	/**
	 * Writes a newly created upload: one batch row, then for each detail a detail row and a
	 * resource row that share the UUID chosen for that detail.
	 */
	public void AddUploadNew(Upload upload, String healthAccount) throws DatabaseException {
		List<DbCommand> list = new ArrayList<DbCommand>();
		UploadBatch uploadBatch = gson.fromJson(gson.toJson(upload.getUpload_batch()),
				new TypeToken<UploadBatch>() {}.getType());
		DbCommand dc_batch = new DbCommand();
		// The type column is filled from getType(), whereas AddUploadSync fills it from
		// getCaseType().
		dc_batch.setSql("insert into upload_batch (healthAccount,type,upload_time,remark,radio_uuid,upload_static,server_batch_id) values(?,?,?,?,?,?,?)");
		dc_batch.setParams(new Object[] { uploadBatch.getHealthAccount(),
				uploadBatch.getType(), uploadBatch.getUpload_time(),
				uploadBatch.getOriginalCaseText(), uploadBatch.getRadio_uuid(),
				uploadBatch.getState(), uploadBatch.getOriginalCaseId() });
		list.add(dc_batch);
		for (int j = 0; j < upload.getUpload_batch_idetail().size(); j++) {
			UploadBatchDetail uploadBatchDetail = gson.fromJson(gson.toJson(upload.getUpload_batch_idetail().get(j)),
					new TypeToken<UploadBatchDetail>() {}.getType());
			DbCommand dc_detail = new DbCommand();
			dc_detail.setSql("replace into upload_batch_detail(local_batch_id,resource_uuid,status,upload_time,server_detail_id,server_batch_id) values(?,?,?,?,?,?)");
			String s;
			if (StringUtils.isTextEmpty(uploadBatchDetail.getResource_uuid())) {
				s = UUID.randomUUID().toString();
			} else {
				s = uploadBatchDetail.getResource_uuid();
			}
			dc_detail.setParams(new Object[] { null, s, uploadBatchDetail.getStatus(),
					uploadBatchDetail.getUpload_time(),
					uploadBatchDetail.getUpload_detail_id(), uploadBatch.getOriginalCaseId() });
			list.add(dc_detail);
			DbCommand dc_resource = new DbCommand();
			dc_resource.setSql("replace into resource(resource_uuid,resource_type,server_url,location_url,state,retry_count,belong) values (?,?,?,?,?,?,?)");
			dc_resource.setParams(new Object[] { s,
					uploadBatchDetail.getResource_type(),
					uploadBatchDetail.getServer_url(),
					uploadBatchDetail.getLocalUrl(),
					uploadBatchDetail.getStatus(), 0,
					uploadBatchDetail.getBelong() });
			list.add(dc_resource);
		}
		excute(list);
	}

	/**
	 * Stores each family member with its photo resource, returns the parsed Person beans in input
	 * order, and when a member is the logged-in account also refreshes the cached personInfo JSON
	 * and IdentityBean.
	 */
	public List<Person> AddOrModPerson(List<Object> parmas, String healthAccount)throws DatabaseException {
		List<DbCommand> list = new ArrayList<DbCommand>();
		List<Person> ret = new ArrayList<Person>();
		for (int i = 0; i < parmas.size(); i++) {
			Person person = gson.fromJson(gson.toJson(parmas.get(i)),
					new TypeToken<Person>() {}.getType());
			ret.add(person);
			Double sex = Double.valueOf(person.getSex());// 解决类型double返回，存sqlite用String
			// Example: if getSex() gives "1.0" and the JSON holds "sex":1.0, the text is rewritten
			// to "sex":1 before it is stored as content.
			String json_temp = gson.toJson(parmas.get(i)).replace( "\"sex\":"+ person.getSex(), "\"sex\":" + sex.intValue());
			String uuid;
			// A member without a UUID gets a random one, used both as the member's resource_uuid
			// and as the key of its resource row.
			if (StringUtils.isTextEmpty(person.getUuID())) {
				uuid = UUID.randomUUID().toString();
			} else {
				uuid = person.getUuID();
			}
			DbCommand person_cv = new DbCommand();
			person_cv.setSql("replace into member (healthAccount,content,name,resource_uuid,selfhealthAccount)values(?,?,?,?,?)");
			person_cv.setParams(new Object[] { person.getHealthAccount(),
					json_temp, person.getUserName(), uuid, healthAccount });
			list.add(person_cv);
			DbCommand resouce_cv = new DbCommand();
			resouce_cv.setSql("replace into resource(resource_uuid,resource_type,server_url,location_url,state,retry_count,belong) values (?,?,?,?,?,?,?)");
			resouce_cv.setParams(new Object[] { uuid, person.getType(),
					person.getImageUrl(), "", person.getImageStatus(), 0,
					person.getBelong() });
			list.add(resouce_cv);
			// equals is called on getHealthAccount(), so each member passed in needs a non-null
			// account here.
			if (person.getHealthAccount().equals(healthAccount)) {
				// 有资源地址变化和个人信息变化后 同步更新配置文件
				Global.sharedPreferencesSaveOrUpdate(BaseActivity.currentContext,"personInfo", gson.toJson(parmas.get(i)));
				// Any failure while loading, parsing or saving preferences is caught and printed,
				// so the queued member and resource rows are still written by excute below.
				try {
					IdentityBean identityBean = PreferenceHelper.load(BaseActivity.currentContext,IdentityBean.class);
					if (identityBean != null) {
						identityBean.setSex(person.getSex());
						identityBean.setPhotoUrl(person.getImageUrl());
						if (person.getBirthdayTime() != null&& !("").equals(person.getBirthdayTime())) {
							//通过birthdayTime计算age
							SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
							Date date = new Date();
							Date mydate = myFormatter.parse(person.getBirthdayTime());
							// Example: 3650 whole days since the birthday give day = 3651, and
							// 3651 / 365 ≈ 10.003 is formatted by the "#" pattern as "10".
							long day = (date.getTime() - mydate.getTime())
									/ (24 * 60 * 60 * 1000) + 1;
							DecimalFormat df=new DecimalFormat("#");
							String ageNum =	df.format(day/ 365.0f);
							identityBean.setAge(ageNum);
						}
						// The birthday is copied from the person even when it is null or empty,
						// and the bean is then saved back to preferences.
						identityBean.setBirthdayTime(person.getBirthdayTime());
						PreferenceHelper.save(BaseActivity.currentContext, identityBean);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
		excute(list);
		return ret;
	}

	/**
	 * Writes only the member row, serializing the whole Person as content; unlike AddOrModPerson
	 * it writes no resource row and leaves preferences alone.
	 */
	public void ModPersonNew(Person person, String healthAccount) throws DatabaseException { // 修改添加都用这个
		List<DbCommand> list = new ArrayList<DbCommand>();
		DbCommand person_cv = new DbCommand();
		person_cv.setSql("replace into member (healthAccount,content,name,resource_uuid,selfhealthAccount)values(?,?,?,?,?)");
		String s = StringUtils.isTextEmpty(person.getUuID()) ? UUID
				.randomUUID().toString() : person.getUuID();
		person_cv.setParams(new Object[] { person.getHealthAccount(),
				gson.toJson(person), person.getUserName(), s, healthAccount });
		list.add(person_cv);
		excute(list);
	}

	/**
	 * 
	 * @param course_id
	 *            业务id
	 * @param structuring_id
	 *            就诊记录id
	 * @param type
	 *            3时只按就诊记录id查询，其余按业务id和就诊记录id查询
	 * @return 就诊记录列表
	 */
	public List<StrucTuringBean> queryOne(String course_id,
			String structuring_id, int type) throws DatabaseException {
		if (type == 3) {
			return queryList(
					StrucTuringBean.class,
					"select * from structuring where structuring_id=? ",
					structuring_id);
		} else {
			return queryList(
					StrucTuringBean.class,
					"select * from structuring where course_id=? and structuring_id=? ",
					course_id, structuring_id);
		}
	}

	/**
	 *
	 * @param structuring_id 就诊记录id
	 * @param type 未参与删除逻辑
	 */
	public void delRecord(String structuring_id, int type) throws DatabaseException {
		// Issues the same three deletes in the same order as DelStructuring(String), so the course
		// check still finds the record.
		List<DbCommand> list = new ArrayList<DbCommand>();
		list.add(new DbCommand(
				"delete from course where course_id in(select course_id from (select count(*) as counts,course_id from  structuring where  course_id in( select course_id from structuring s where s.[structuring_id] = ? )) where counts = 1 )",
				structuring_id));
		list.add(new DbCommand("delete from structuring where structuring_id = ? ",
				structuring_id));
		list.add(new DbCommand(
				"delete from structuring_resource where structuring_id =? ",structuring_id));
		excute(list);
	}

	public List<ResourceInfoBean> selectOriginalImages(String structuring_id,
			int event) throws DatabaseException {
		// Joins through structuring_resource to return the resource rows of every image linked to
		// the visit record.
		return queryList(
				ResourceInfoBean.class,
				"select * from resource where resource_uuid in (select resource_uuid from structuring_resource where structuring_id=?)",
				structuring_id);
	}

	public void addDataEvent(DataEvent dataEvent) throws DatabaseException {
		// 事件未带healthAccount时使用当前登录用户的healthAccount
		IdentityBean identityBean = PreferenceHelper.load(BaseActivity.currentContext, IdentityBean.class);
		Object healthAccount = identityBean.getHealthAccount();
		// The stored event_rid and parm come back to later handlers through DataEvent;
		// ModUploadNew, for one, reads event_rid as the local batch id.
		DbCommand cmd = new DbCommand(
				"insert into data_event(healthAccount,ts,event_type,event_rid,parm) values(?,?,?,?,?)",
				dataEvent.getHealthAccount() != 0 ? dataEvent
						.getHealthAccount() : healthAccount, dataEvent.getTs(),
				dataEvent.getEvent_type(), dataEvent.getEvent_rid(),
				dataEvent.getParm());
		excute(cmd);
	}

	public void DelDataEvent(String event_id) throws DatabaseException {
		// Removes one queued event by its id.
		excute("delete from data_event where event_id = ? ",
				event_id);
	}

	public void ModDataEvent(String event_id, int type) throws DatabaseException {
		// Type 0 resets the retry counter; any other value adds one, so a count of 2 becomes 3.
		if (type == 0) {
			excute("update data_event set retry_count = 0 where event_id = ? ",
					event_id);
		} else {
			excute("update data_event set retry_count = retry_count+1 where event_id = ? ",
					event_id);
		}
	}
}
