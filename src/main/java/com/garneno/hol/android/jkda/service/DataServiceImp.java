/*
 * Builds the parameter map for each sync, upload and edit request of a health-record service and
 * starts a DxHttpThread with it, a DataBack callback and an event code that tells the callback
 * which request finished. Fetch methods use the healthAccount given to the constructor and, for
 * some, a lastSyncTime. Edit and upload methods copy named fields out of a JSON string from the
 * caller. When that JSON cannot be parsed, most of them report failure through
 * back.DataBaseRunBack with success 0 and the same event code. Each request method first replaces
 * the shared parm field, so calls made at the same time on one instance share that field.
 */
package com.garneno.hol.android.jkda.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garneno.hol.android.jkda.bean.ResourceBean;
import com.garneno.hol.android.jkda.bean.UploadBatch;
import com.garneno.hol.android.jkda.bean.UploadBatchDetail;
import com.garneno.hol.android.jkda.domain.DataBackResult;
import com.garneno.hol.android.jkda.domain.DataEvent;
import com.garneno.hol.android.jkda.utils.constant.Events;
import com.garneno.hol.android.jkda.utils.constant.URLs;
import com.garneno.hol.android.jkda.utils.http.DataBack;
import com.garneno.hol.android.jkda.utils.receiver.DXHttpUtils;
import com.garneno.hol.android.jkda.utils.receiver.DxHttpThread;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从服务器上获取增量数据，或全量数据
 */
public class DataServiceImp implements DataService {
	DXHttpUtils hu = null;// 网络请求工具
	/**
	 * Holds the parameters of the latest request only; each request method assigns a new HashMap
	 * here before calling RunPost or RunPostUploadFile.
	 */
	Map<String, String> parm;
	DataBack back;
	
	final Lock lock = new ReentrantLock();// 锁对象
	final Condition canGet = lock.newCondition();
	boolean valueSet = false;
	
	String healthAccount = "0"; 

	Gson gson ;
	
	/**
	 *
	 * @param hu
	 * @param healthAccount 获取healthAccount
	 */
	public DataServiceImp(DXHttpUtils hu,String healthAccount) {
		this.hu = hu;
		// Replaces the default "0", so fetches made after construction send the account passed in
		// here.
		this.healthAccount = healthAccount;
		gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		
	}
	
	/**
	 * Post请求的另外一种请求方式
	 */
	public void RunPost(String url,Map<String,String> pram,DataBack u,int runEvent,DataEvent de){
		
		// Only construction happens here; the returned object is not kept, so this class has no
		// handle to wait on or cancel the request.
		new  DxHttpThread(hu, url, pram, u, runEvent, de);
		
	}
	
	/**
	 * 带图片的请求
	 * @param url
	 * @param pram
	 * @param imaFile
	 * @param u
	 * @param runEvent
	 * @param de
	 */
	public void RunPostUploadFile(String url,Map<String,String> pram,File imaFile,DataBack u,int runEvent,DataEvent de){
	
		// Same as RunPost, with the file passed between the parameters and the callback so the
		// thread can send it with the request.
		new DxHttpThread(hu,url,pram,imaFile,u,runEvent,de);
	}

	/**
	 * 获取拾取事件
	 * 
	 * @param lastSyncTime
	 * @param back
	 */
	@Override
	public void getPickEvents(String lastSyncTime, DataBack back) {
		parm = new HashMap<String, String>();// 组装参数
		parm.put("lastSyncTime", lastSyncTime);
		parm.put("healthAccount", healthAccount);
		
		// Uses the same URL and parameters as getHttpTS below; the two answers differ only in the
		// event code the callback receives.
		RunPost(URLs.GET_DATA_PICK_EVETRINGNTS, parm, back, Events.GET_DATA_PICK_EVETRINGNTS, null);
		
	}
	/**
	 * 获取拾取事件当前时间
	 *
	 * @param lastSyncTime
	 * @param back
	 */
	@Override
	public void getHttpTS(String lastSyncTime, DataBack back) {
		parm = new HashMap<String, String>();// 组装参数
		parm.put("lastSyncTime", lastSyncTime);
		parm.put("healthAccount", healthAccount);
		// The request matches getPickEvents, so a DataBack that serves both must switch on
		// GET_DATA_HTTP_TS to handle this reply.
		RunPost(URLs.GET_DATA_PICK_EVETRINGNTS, parm, back, Events.GET_DATA_HTTP_TS, null);
	}
	
	/**
	 * 获取病历增量或全量
	 * 
	 * @param lastSyncTime
	 * @param back
	 */
	@Override
	public void getStructuring(String lastSyncTime, DataBack back) {
		int runEvent;
		String url;
		url = URLs.GET_DATA_STRUCTURING_INCR;
		parm = new HashMap<String, String>();// 组装参数
		parm.put("healthAccount", healthAccount);
		// Chooses between incremental and full sync. For example, "1500000000" selects the INCR
		// URL and event and adds lastSyncTime. A null value, "", "0" or "-1893484800" selects the
		// FULL URL and event and sends no lastSyncTime at all.
		if (lastSyncTime != null
				&& lastSyncTime.length() != 0
				&& !("0".equals(lastSyncTime))
				&& !"-1893484800".equals(lastSyncTime)) {
			runEvent= Events.GET_DATA_STRUCTURING_INCR;
			parm.put("lastSyncTime", lastSyncTime);
		} else {
			url = URLs.GET_DATA_STRUCTURING_FULL;
			runEvent = Events.GET_DATA_STRUCTURING_FULL;
		}
		 RunPost(url,parm,back, runEvent,null); 
	}

	/**
	 * Unlike getStructuring there is no fallback to a full request: lastSyncTime is sent as given,
	 * and a null value goes into the map as a null entry.
	 */
	@Override
	public void getDelStructuring(String lastSyncTime, DataBack back) {
		parm = new HashMap<String, String>();// 组装参数
		parm.put("lastSyncTime", lastSyncTime);
		parm.put("healthAccount", healthAccount);
		 RunPost(URLs.GET_DATA_STRUCTURING_DEL,parm,back, Events.GET_DATA_STRUCTURING_DEL,null); 

	}

	/**
	 * 获取报告增量或全量
	 */
	@Override
	public void getSendBack(String lastSyncTime, DataBack back) {
		String url;
		int runEvent;
		url = URLs.GET_DATA_SEND_BACK_INCR;
		parm = new HashMap<String, String>();// 组装参数
		parm.put("healthAccount", healthAccount);
		// Same rule as getStructuring: null, "", "0" and "-1893484800" all fall back to the full
		// report request, which carries no lastSyncTime.
		if (lastSyncTime != null
				&& lastSyncTime.length() != 0
				&& !("0".equals(lastSyncTime))
				&& !"-1893484800".equals(lastSyncTime)) {
			runEvent = Events.GET_DATA_SEND_BACK_INCR;
			parm.put("lastSyncTime", lastSyncTime);
		} else {
			url = URLs.GET_DATA_SEND_BACK_FULL;
			runEvent = Events.GET_DATA_SEND_BACK_FULL;
		}
		
		RunPost(url, parm, back, runEvent, null);

	}

	/**
	 * 获取已删除的报告
	 * 
	 * @param lastSyncTime
	 * @param back
	 */
	@Override
	public void getDelSendBack(String lastSyncTime, DataBack back) {
		// Deletion lists always take lastSyncTime as given, with no full-sync branch.
		parm = new HashMap<String, String>();// 组装参数
		parm.put("lastSyncTime", lastSyncTime);
		parm.put("healthAccount", healthAccount);
		RunPost(URLs.GET_DATA_SEND_BACK_DEL, parm, back, Events.GET_DATA_SEND_BACK_DEL, null);

	}

	/**
	 * 获取个人信息
	 * 
	 * @param back
	 */
	@Override
	public void getPerson(DataBack back) {
		parm = new HashMap<String, String>();// 组装参数
		
		// Only the account goes with this request, so the server returns the whole person record
		// each time.
		parm.put("healthAccount", healthAccount);
		RunPost(URLs.GET_DATA_PERSON_FULL, parm, back, Events.GET_DATA_PERSON_FULL, null);
	}

	@Override
	public void getFeedback(DataBack back) {
		parm = new HashMap<String, String>();// 组装参数
		parm.put("healthAccount", healthAccount);
		RunPost(URLs.GET_DATA_FEEDBACK_FULL, parm, back, Events.GET_DATA_FEEDBACK_FULL, null);
	}

	@Override
	public void getUploadBatch(DataBack back) {
		parm = new HashMap<String, String>();// 组装参数
		parm.put("healthAccount", healthAccount);
		RunPost(URLs.GET_DATA_UPLOAD_BATCH_FULL, parm, back, Events.GET_DATA_UPLOAD_BATCH_FULL, null);
	}

	// 提交病历

	@SuppressWarnings("static-access")
	@Override
	public void uploaCase(String json, DataBack back,DataEvent de) {
		DataBackResult backResult=new DataBackResult();
		// A null or empty json returns without starting a request and without calling back, so the
		// caller gets no result in that case.
		if (json != null && json.length() > 0) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				// getJSONArray and every getString below throw when a key is missing. Any missing
				// field therefore reaches the catch and becomes a failure with event 1001.
				JSONArray array = jsonObject.getJSONArray("file_info");
				parm = new HashMap<String, String>();
				parm.put("healthAccount", jsonObject.getString("healthAccount"));
				parm.put("localBatchId", jsonObject.getString("localBatchId"));
				parm.put("user_name", jsonObject.getString("user_name"));
				parm.put("original_case_text", jsonObject.getString("original_case_text"));
				parm.put("image_number", jsonObject.getString("image_number"));
				parm.put("audio_time", jsonObject.getString("audio_time"));
				parm.put("audio_size", jsonObject.getString("audio_size"));
				parm.put("is_correction", jsonObject.getString("is_correction"));
				parm.put("rejectId", jsonObject.getString("rejectId"));
				parm.put("isAudio", jsonObject.getString("isAudio"));
				parm.put("audio_stream", jsonObject.getString("audio_stream"));
				parm.put("audio_number", jsonObject.getString("audio_number"));
				parm.put("uuidAudio", jsonObject.getString("uuidAudio"));
				parm.put("originalCaseId", jsonObject.getString("originalCaseId"));
				// The file list is sent back as a single JSON text parameter rather than as
				// separate fields.
				parm.put("file_info", array.toString());
				RunPost(URLs.UPLOAD_CASE, parm, back, 1001, de);
			} catch (Exception e) {
				backResult.setEvent(1001);
				backResult.setSuccess(0);
				// This failure result carries no DataEvent, unlike the failure in uploadImage.
				back.DataBaseRunBack(backResult);
			}
		}
	}

	/**
	 * 修改基本信息
	 * 
	 * @param json
	 * @param back
	 */
	@Override
	public void changeInfo(String json, DataBack back,DataEvent de) {
		DataBackResult backResult=new DataBackResult();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
			parm = new HashMap<String, String>();// 组装参数
			String key = null;
			// Copies every top-level key of the JSON into the request under its own name, so the
			// caller decides which profile fields are sent.
			for (Iterator iterator = jsonObject.keys(); iterator.hasNext();) {
				key = (String) iterator.next().toString();
				String values=jsonObject.getString(key);
				if (values!=null)
				{
					parm.put(key, jsonObject.getString(key));
				}
				
			} 
			RunPost(URLs.CHANGE_INFO, parm, back, Events.EVENT_PERSON, de);
		} catch (JSONException e) {
			e.printStackTrace();
			backResult.setEvent(Events.EVENT_PERSON);
			backResult.setSuccess(0);
			back.DataBaseRunBack(backResult);
		}
	}

	/**
	 * 删除病历或报告
	 * 
	 * @param json
	 * @param back
	 * @param de
	 */
	@Override
	public void delMedicalRecordsOrReports(String json, DataBack back, DataEvent de) {
		DataBackResult backResult=new DataBackResult();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
			parm = new HashMap<String, String>();// 组装参数
			// The account is read from the JSON, not from the stored healthAccount field.
			parm.put("healthAccount", jsonObject.getString("healthAccount"));
			parm.put("structuringId", jsonObject.getString("structuringId"));
			RunPost(URLs.Del_STRUCTURE, parm, back, Events.EVENT_STRUCTURINGDEL, de);
		} catch (JSONException e) {
			e.printStackTrace();
			backResult.setEvent(Events.EVENT_STRUCTURINGDEL);
			backResult.setSuccess(0);
			back.DataBaseRunBack(backResult);
		}
	}

	/**
	 * 单张批量删除
	 * 
	 * @param json
	 * @param back
	 */
	@SuppressWarnings("static-access")
	@Override
	public void sigleDeletePhoto(String json, DataBack back, DataEvent de) {
		DataBackResult backResult=new DataBackResult();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
			parm = new HashMap<String, String>();// 组装参数
			// Uses the stored account, and posts to the same URL as delMedicalRecordsOrReports;
			// only EVENT_IMAGEDEL tells the two replies apart.
			parm.put("healthAccount", healthAccount);
			parm.put("rejectId", jsonObject.getString("rejectId"));
			parm.put("uuid", jsonObject.getString("uuid"));
			RunPost(URLs.Del_STRUCTURE, parm, back, Events.EVENT_IMAGEDEL, de);
		} catch (JSONException e) {
			e.printStackTrace();
			backResult.setEvent(Events.EVENT_IMAGEDEL);
			backResult.setSuccess(0);
			back.DataBaseRunBack(backResult);
		}
	}

	@SuppressWarnings("unused")
	@Override
	public void uploadImage(UploadBatch batch, DataBack back, DataEvent de) {
		DataBackResult backResult=new DataBackResult();
		List<UploadBatchDetail> detailList = batch.getBatchDetailList();
		List<ResourceBean> resourceList = batch.getResourceList();
		// Starts one upload thread per detail. Calls to getBatchDetailList, getResourceList and
		// detailList.size() sit outside the try, so a null list throws out of this method instead
		// of reaching the callback.
		for (int i = 0; i < detailList.size(); i++) {
			UploadBatchDetail detail;
			ResourceBean resourse;
			try {
				detail = detailList.get(i);
				// Detail i is paired with resource i. If resourceList is shorter, the exception is
				// caught for that index, a failure is reported and the loop goes on with the next
				// index.
				resourse = resourceList.get(i);
				parm = new HashMap<String, String>();
				parm.put("healthAccount", String.valueOf(batch.getHealthAccount()));
				parm.put("batchNumStr", String.valueOf(batch.getServerBatchId()));
				parm.put("imageId", String.valueOf(detail.getServerDetailId()));
				// Every upload in the batch carries the total count. For example, 3 details give
				// three requests, each with allpiccount "3".
				parm.put("allpiccount", String.valueOf(detailList.size()));
				File file = new File(resourse.getLocalUrl());
				RunPostUploadFile(URLs.SET_IMAGE, parm, file, back, Events.EVENT_UPLOADFILE, de);
			} catch (Exception e) {
				e.printStackTrace();
				backResult.setEvent(Events.EVENT_UPLOADFILE);
				backResult.setSuccess(0);
				// The failure keeps the DataEvent, so the caller can tell which batch the failed
				// picture belongs to.
				backResult.setDataevent(de);
				back.DataBaseRunBack(backResult);
			}
		}

	}

	/**
	 * 重新上传
	 * 
	 * @param json
	 * @param back
	 * @param de
	 */
	@SuppressWarnings("static-access")
	@Override
	public void reuploaCase(String json, DataBack back, DataEvent de) {
		// Same as uploaCase, plus the uuid field, and sent to the same UPLOAD_CASE URL. Event 1008
		// is the only thing that separates the reply or failure from a first upload.
		DataBackResult backResult=new DataBackResult();
		if (json != null && json.length() > 0) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONArray array = jsonObject.getJSONArray("file_info");
				parm = new HashMap<String, String>();
				parm.put("rejectId", jsonObject.getString("rejectId"));
				parm.put("healthAccount", jsonObject.getString("healthAccount"));
				parm.put("localBatchId", jsonObject.getString("localBatchId"));
				parm.put("user_name", jsonObject.getString("user_name"));
				parm.put("original_case_text", jsonObject.getString("original_case_text"));
				parm.put("image_number", jsonObject.getString("image_number"));
				parm.put("audio_time", jsonObject.getString("audio_time"));
				parm.put("audio_size", jsonObject.getString("audio_size"));
				parm.put("is_correction", jsonObject.getString("is_correction"));
				parm.put("isAudio", jsonObject.getString("isAudio"));
				parm.put("audio_stream", jsonObject.getString("audio_stream"));
				parm.put("audio_number", jsonObject.getString("audio_number"));
				parm.put("uuidAudio", jsonObject.getString("uuidAudio"));
				parm.put("originalCaseId", jsonObject.getString("originalCaseId"));
				parm.put("uuid", jsonObject.getString("uuid"));
				parm.put("file_info", array.toString());
				
				RunPost(URLs.UPLOAD_CASE, parm, back, 1008, de);
			} catch (Exception e) {
				backResult.setEvent(1008);
				backResult.setSuccess(0);
				back.DataBaseRunBack(backResult);
			}
		}

	}
    
	/**
	 * 重新上传失败后本地单张批量删除
	 * @param json
	 * @param back
	 * @param de
	 */
	@SuppressWarnings("static-access")
	@Override
	public void batchDeletePhotoLocal(String json, DataBack back, DataEvent de) {
		DataBackResult backResult=new DataBackResult();
		if (json!=null&&json.length()>0) {
			
		
		try {
			JSONObject jsonObject=new JSONObject(json);
			parm=new HashMap<String, String>();
			parm.put("rejectId", jsonObject.getString("rejectId"));
			parm.put("healthAccount", jsonObject.getString("healthAccount"));
			RunPost(URLs.DELET_REJECT_ID, parm, back, Events.EVENT_REJECTDEL, de);
			// Without this return, the failure callback below would also fire after a request had
			// already been started.
			return;
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		

	}
		// Reached when json is null or empty, or when it could not be read.
		backResult.setEvent(Events.EVENT_REJECTDEL);
		backResult.setSuccess(0);
		back.DataBaseRunBack(backResult);
	}
	
	//设置地址
	@SuppressWarnings("static-access")
	@Override
	public void myAddressInfo(String json, DataBack back,DataEvent de) {
		DataBackResult backResult=new DataBackResult();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
			parm = new HashMap<String, String>();// 组装参数
			parm = new HashMap<String, String>();
			parm.put("healthAccount", String.valueOf(
					jsonObject.getString("healthAccount")));
			parm.put("addressMobile", jsonObject.getString("addressMobile"));
			parm.put("addressArea", jsonObject.getString("addressArea"));
			parm.put("addressDetail", jsonObject.getString("addressDetail"));

			// All four address fields are required; a missing one reaches the catch and is
			// reported as a failure under CHANGE_MY_ADDRESS.
			RunPost(URLs.CHANGE_MY_ADDRESS, parm, back, Events.CHANGE_MY_ADDRESS, de);
		} catch (JSONException e) {
			e.printStackTrace();
			backResult.setEvent(Events.CHANGE_MY_ADDRESS);
			backResult.setSuccess(0);
			back.DataBaseRunBack(backResult);
		}
	}


	
	
}
