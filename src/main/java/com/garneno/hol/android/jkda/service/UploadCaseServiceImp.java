/*
 * Turns a case into the upload request and posts it through the inherited RunPost. A case is an
 * account, batch id, name, notes, optional audio file and a list of images, supplied either as
 * live objects or as a JSON string with the same keys. Each sending method rebuilds the inherited
 * parm field from scratch, so calls on one instance overwrite each other's params. An exception
 * thrown inside their try blocks becomes an HttpBackResult with success 0, delivered to
 * back.BaseRunBack. The two map builders produce the same keys as strings, attach no audio file,
 * and return null on failure.
 */
package com.garneno.hol.android.jkda.service;

import com.garneno.hol.android.jkda.base.http.HttpParams;
import com.garneno.hol.android.jkda.bean.FileBean;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.constant.Events;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.FileTools;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.utils.http.Back;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadCaseServiceImp extends BaseServiceImp implements
		UploadCaseService {

	@Override
	public void uploaCase(String healthAccount, String localBatchId,
			String name, String notes, FileBean audio,
			List<FileBean> baseColl, int is_correction, String originalCaseId,final Back back) {
		// This result is prepared up front so the catch block can report failure; nothing uses it
		// when no exception is thrown.
		HttpBackResult result = new HttpBackResult();
		
		try {
			parm = new HttpParams();
			// rejectId is always empty here, whereas reuploaCase sends the caller's value.
			parm.put("rejectId", "");
			parm.put("healthAccount", StringUtils.isNull(healthAccount) ? ""
					: healthAccount);

			parm.put("localBatchId", StringUtils.isNull(localBatchId) ? ""
					: localBatchId);

			parm.put("user_name", StringUtils.isNull(name) ? "" : name);

			parm.put("original_case_text", StringUtils.isNull(notes) ? "" :  notes);

			// A null baseColl throws at size() and ends in the failure callback. An empty list
			// gives image_number 0 and an empty file_info array.
			parm.put("image_number",  ConvUtil.NS(baseColl.size()));

			// Without audio, audio_time and audio_size are both built from an empty string.
			parm.put("audio_time", ConvUtil.NS(audio != null ? audio.getAudioTime() : ""));

			parm.put("audio_size", ConvUtil.NS(audio != null ? FileTools.getFileSize(audio.getFileUrl(), 1) : ""));

			parm.put("is_correction", ConvUtil.NS(is_correction) );
			// With audio, the File object itself goes into audio_stream. Without audio,
			// audio_stream is empty and audio_number is set to 0, a key the audio branch never
			// sets.
			if (audio != null) {
				parm.put("isAudio", "true");
				parm.put("audio_stream", new File(audio.getFileUrl()));
				parm.put("uuidAudio", audio.getUuidAudio());
			} else {
				parm.put("isAudio", "false");
				parm.put("audio_stream", "");
				parm.put("audio_number", "0");
				parm.put("uuidAudio",  "");
			}

			parm.put("originalCaseId", originalCaseId==null? "": originalCaseId);

			// Each image becomes one JSON object, and the whole array is serialized into the
			// single string field file_info.
			JSONArray files = new JSONArray();
			for (int i = 0; i < baseColl.size(); i++) {
				FileBean item = baseColl.get(i);
			
				JSONObject file = new JSONObject();
				file.put("file_name", item.getFileName());
				file.put("file_type", item.getType());
				file.put("local_address", item.getFileUrl());
				file.put("image_size", item.getFileSize());
				file.put("image_width", item.getWidth());
				file.put("image_height", item.getHeight());
				file.put("uuidImage", item.getUuidImage());
				file.put("reUploadUuid", item.getReUploadUuid());
			
				files.put(file);
			}
			parm.put("file_info", files.toString());

			// Math.random() is appended as the whole query string, for example UPLOAD_CASE?0.5731,
			// so each call gets a new query value.
			super.RunPost(URLs.UPLOAD_CASE + "?"+ Math.random(), parm, back,
					Events.UPLOAD_CASE);
		} catch (Exception ex) {
			result.setEvent(Events.UPLOAD_CASE);
			result.setSuccess(0);
			back.BaseRunBack(result);
		}
	}

	@Override
	public void uploaCase(String json,Back back) {
		HttpBackResult result = new HttpBackResult();
		// A null or empty json returns at once without calling back, so the caller receives no
		// event in that case.
		if(json==null||json.length()<=0)
			return;
		try {
			// Every key read below must be present, because getJSONArray and getString throw on a
			// missing key. For example, a record without audio_number lands in the failure
			// callback.
			JSONObject jsonSource = new JSONObject(json);
			JSONArray files = jsonSource.getJSONArray("file_info");
			parm = new HttpParams();
			// rejectId is forced empty even if the JSON carries one, unlike in reuploaCase(String,
			// Back).
			parm.put("rejectId", "");
			parm.put("healthAccount",jsonSource.getString("healthAccount"));
			
			
			parm.put("localBatchId",jsonSource.getString("localBatchId"));
			

			parm.put("user_name",jsonSource.getString("user_name"));
			

			parm.put("original_case_text", jsonSource.getString("original_case_text"));
			

			parm.put("image_number", jsonSource.getString("image_number"));
			

			parm.put("audio_time", jsonSource.getString("audio_time"));
			

			parm.put("audio_size", jsonSource.getString("audio_size"));
			

			parm.put("is_correction", jsonSource.getString("is_correction"));
			

			parm.put("isAudio", jsonSource.getString("isAudio"));
			
			// audio_stream comes through as text, so this form never attaches an audio File.
			parm.put("audio_stream", jsonSource.getString("audio_stream"));
		
			parm.put("audio_number", jsonSource.getString("audio_number"));
			

			parm.put("uuidAudio",  jsonSource.getString("uuidAudio"));
			

			parm.put("originalCaseId", jsonSource.getString("originalCaseId"));
			

			// file_info is re-serialized from the parsed array, so the source must hold it as a
			// JSON array, not as a string.
			parm.put("file_info", files.toString());

			super.RunPost(URLs.UPLOAD_CASE + "?"+ Math.random(), parm, back,
					Events.UPLOAD_CASE);
		} catch (Exception ex) {
			result.setEvent(Events.UPLOAD_CASE);
			result.setSuccess(0);
			back.BaseRunBack(result);
		}
	}
	
	/**
	 * Builds a re-upload of a rejected case. It sends full file entries only for the images chosen
	 * below and sends bare ids for the rest.
	 */
	@Override
	public void reuploaCase(String healthAccount, String localBatchId,
			String name, String notes, FileBean audio,
			List<FileBean> baseColl, int is_correction, String originalCaseId,
			String rejectId, final Back back) {
		HttpBackResult result = new HttpBackResult();
	
		try {
			parm = new HttpParams();
			parm.put("rejectId", rejectId);
			parm.put("healthAccount", StringUtils.isNull(healthAccount) ? "" : healthAccount);

			parm.put("localBatchId", StringUtils.isNull(localBatchId) ? "" : localBatchId);

			parm.put("user_name", StringUtils.isNull(name) ? "" : name);

			parm.put("original_case_text", StringUtils.isNull(notes) ? "" :  notes);

			// image_number counts every image in baseColl, including those that are sent only as
			// ids below.
			parm.put("image_number",  ConvUtil.NS(baseColl.size()));

			parm.put("audio_time", ConvUtil.NS(audio != null ? audio.getAudioTime() : ""));

			parm.put("audio_size", ConvUtil.NS(audio != null ? FileTools.getFileSize(audio.getFileUrl(), 1) : ""));

			parm.put("is_correction", ConvUtil.NS(is_correction) );
			if (audio != null) {
				parm.put("isAudio", "true");
				parm.put("audio_stream", new File(audio.getFileUrl()));
				parm.put("uuidAudio", audio.getUuidAudio());
			} else {
				parm.put("isAudio", "false");
				parm.put("audio_stream", "");
				parm.put("audio_number", "0");
				parm.put("uuidAudio",  "");
			}

			parm.put("originalCaseId", rejectId==null? "": rejectId);

			JSONArray files = new JSONArray();
			
			// 不重传的图片只提交图片id；caseType取第一张图片的
			String imageIds = "";
			// caseType stays 1 when baseColl is empty, since the loop never runs.
			int caseType = 1;
			for (int i = 0; i < baseColl.size(); i++) {
				FileBean item = baseColl.get(i);
				if (i ==0) {
					caseType = item.getCaseType();
				}
				
				
				// Only images with a non-zero old image id and status 5 get a full file entry. If
				// no image matches, file_info is an empty array and every image goes into
				// imageIds.
				if ((item.getOldImageId() != 0)&&item.getStatus()==5) {
					//被驳回的图片  的重传
					JSONObject file = new JSONObject();
					file.put("file_name", item.getFileName());
					file.put("file_type", item.getType());
					file.put("local_address", item.getFileUrl());
					file.put("image_size", item.getFileSize());
					file.put("image_width", item.getWidth());
					file.put("image_height", item.getHeight());
					file.put("uuidImage", item.getUuidImage());
					file.put("reUploadUuid", item.getReUploadUuid());
					
					files.put(file);
				}else{
					imageIds += item.getImageId()+",";
				}
				
			
				
			}
			parm.put("caseType", String.valueOf(caseType));
			// This drops the trailing comma: ids 11 and 12 build "11,12," and send "11,12". When
			// StringUtils.isTextEmpty holds, an empty string is sent instead.
			parm.put("imageId", StringUtils.isTextEmpty(imageIds)?"":imageIds.substring(0, imageIds.length()-1));
			parm.put("file_info", files.toString());

			// The request goes to the same URL and event as uploaCase and differs from it by the
			// rejectId, caseType and imageId fields.
			super.RunPost(URLs.UPLOAD_CASE + "?"+ Math.random(), parm, back, Events.UPLOAD_CASE);
		} catch (Exception ex) {
			result.setEvent(Events.UPLOAD_CASE);
			result.setSuccess(0);
			back.BaseRunBack(result);
		}
	}

	@Override
	public void reuploaCase(String json, final Back back) {
		HttpBackResult result = new HttpBackResult();
		// As in uploaCase(String, Back), a null or empty json returns without any callback.
		if(json==null||json.length()<=0)
			return;
		try {
			JSONObject jsonSource = new JSONObject(json);
			JSONArray files = jsonSource.getJSONArray("file_info");
			parm = new HttpParams();
			// rejectId is read from the JSON, so it must be present there. caseType and imageId
			// are not read, so this request lacks both.
			parm.put("rejectId", jsonSource.getString("rejectId"));
			parm.put("healthAccount",jsonSource.getString("healthAccount"));
			
			
			parm.put("localBatchId",jsonSource.getString("localBatchId"));
			

			parm.put("user_name",jsonSource.getString("user_name"));
			

			parm.put("original_case_text", jsonSource.getString("original_case_text"));
			

			parm.put("image_number", jsonSource.getString("image_number"));
			

			parm.put("audio_time", jsonSource.getString("audio_time"));
			

			parm.put("audio_size", jsonSource.getString("audio_size"));
			

			parm.put("is_correction", jsonSource.getString("is_correction"));
			

			parm.put("isAudio", jsonSource.getString("isAudio"));
			
			parm.put("audio_stream", jsonSource.getString("audio_stream"));
		
			parm.put("audio_number", jsonSource.getString("audio_number"));
			

			parm.put("uuidAudio",  jsonSource.getString("uuidAudio"));
			

			parm.put("originalCaseId", jsonSource.getString("originalCaseId"));
			

			parm.put("file_info", files.toString());

			// This posts to the bare URL with no random query and uses the literal event 1008,
			// which the failure result also carries.
			super.RunPost(URLs.UPLOAD_CASE , parm, back,
					1008);
		} catch (Exception ex) {
			result.setEvent(1008);
			result.setSuccess(0);
			back.BaseRunBack(result);
		}
	}

	@Override
	public Map<String, String> getUploaCaseMap(String healthAccount,
			String localBatchId, String name, String notes, FileBean audio,
			List<FileBean> baseColl, int is_correction,String originalCaseId) {
		// A local map shadows the inherited parm field, so this builder leaves the instance's
		// request params untouched and posts nothing.
		Map<String, String> parm = new HashMap<String, String>();
		try {
			parm.put("rejectId", "");
			parm.put("healthAccount", StringUtils.isNull(healthAccount) ? ""
					: healthAccount);

			parm.put("localBatchId", StringUtils.isNull(localBatchId) ? ""
					: localBatchId);

			parm.put("user_name", StringUtils.isNull(name) ? "" : name);

			parm.put("original_case_text", StringUtils.isNull(notes) ? "" :  notes);

			parm.put("image_number",  ConvUtil.NS(baseColl.size()));

			parm.put("audio_time", ConvUtil.NS(audio != null ? audio.getAudioTime() : ""));

			parm.put("audio_size", ConvUtil.NS(audio != null ? FileTools.getFileSize(audio.getFileUrl(),1): ""));

			parm.put("is_correction", ConvUtil.NS(is_correction) );
			if (audio != null) {
				parm.put("isAudio", "true");
				// audio_stream is always empty here because a String map cannot hold the File;
				// only the audio's uuid, time and size are kept.
				parm.put("audio_stream", "");
				parm.put("uuidAudio", audio.getUuidAudio());
			} else {
				parm.put("isAudio", "false");
				parm.put("audio_stream", "");
				parm.put("audio_number", "0");
				parm.put("uuidAudio",  "");
			}

			parm.put("originalCaseId", originalCaseId==null? "": originalCaseId);

			JSONArray files = new JSONArray();
			for (int i = 0; i < baseColl.size(); i++) {
				FileBean item = baseColl.get(i);
			
				JSONObject file = new JSONObject();
				file.put("file_name", item.getFileName());
				file.put("file_type", item.getType());
				file.put("local_address", item.getFileUrl());
				file.put("image_size", item.getFileSize());
				file.put("image_width", item.getWidth());
				file.put("image_height", item.getHeight());
				file.put("uuidImage", item.getUuidImage());
				file.put("reUploadUuid", item.getReUploadUuid());
			
				files.put(file);
			}
			parm.put("file_info", files.toString());
		} catch (Exception ex) {
			// On any exception the partly filled map is dropped, and callers get null instead of a
			// partial map.
			parm=null;
		}
		return parm;
	}

	@Override
	public Map<String, String> getUploaCaseMapWithType(String healthAccount, String localBatchId, String name,
			String notes, FileBean audio, List<FileBean> baseColl, int is_correction, String originalCaseId,
			int caseType) {
		Map<String, String> parm = new HashMap<String, String>();
		try {
			
			// This builder is identical to getUploaCaseMap except for this extra caseType entry.
			parm.put("caseType", ConvUtil.NS(caseType));//上传的caseType
			
			parm.put("rejectId", "");
			parm.put("healthAccount", StringUtils.isNull(healthAccount) ? ""
					: healthAccount);

			parm.put("localBatchId", StringUtils.isNull(localBatchId) ? ""
					: localBatchId);

			parm.put("user_name", StringUtils.isNull(name) ? "" : name);

			parm.put("original_case_text", StringUtils.isNull(notes) ? "" :  notes);

			parm.put("image_number",  ConvUtil.NS(baseColl.size()));

			parm.put("audio_time", ConvUtil.NS(audio != null ? audio.getAudioTime() : ""));

			parm.put("audio_size", ConvUtil.NS(audio != null ? FileTools.getFileSize(audio.getFileUrl(),1): ""));

			parm.put("is_correction", ConvUtil.NS(is_correction) );
			if (audio != null) {
				parm.put("isAudio", "true");
				parm.put("audio_stream", "");
				parm.put("uuidAudio", audio.getUuidAudio());
			} else {
				parm.put("isAudio", "false");
				parm.put("audio_stream", "");
				parm.put("audio_number", "0");
				parm.put("uuidAudio",  "");
			}

			parm.put("originalCaseId", originalCaseId==null? "": originalCaseId);

			JSONArray files = new JSONArray();
			for (int i = 0; i < baseColl.size(); i++) {
				FileBean item = baseColl.get(i);
			
				JSONObject file = new JSONObject();
				file.put("file_name", item.getFileName());
				file.put("file_type", item.getType());
				file.put("local_address", item.getFileUrl());
				file.put("image_size", item.getFileSize());
				file.put("image_width", item.getWidth());
				file.put("image_height", item.getHeight());
				file.put("uuidImage", item.getUuidImage());
				file.put("reUploadUuid", item.getReUploadUuid());
			
				files.put(file);
			}
			parm.put("file_info", files.toString());
		} catch (Exception ex) {
			parm=null;
		}
		return parm;
	}



}
