/*
 * Builds the form fields and file map for one question and sends them with UploadFileHttp to the
 * inquiry send-message URL, returning the result bean, or null when anything throws. The first two
 * overloads only adapt arguments: one supplies isFromCunYu as false, and the other turns the int
 * doctor id into a string. Both reach the last overload, which does the work. Each call replaces
 * the params, files and result fields, which are shared by all calls on the same instance.
 */
package com.garneno.hol.android.jkda.inquiry.consultation;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.PictureBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.inquiry.SendMessageResultBean;
import com.garneno.hol.android.jkda.inquiry.UploadFileHttp;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonSendQuestionsTask {
	
	private Map<String, String> params;
	private Map<String, File> files;
	private SendMessageResultBean result;
	
	
	public CommonSendQuestionsTask() {

	}

	public SendMessageResultBean sendQuickQestion(int questionType, int mainQuestionId,
			String text, String telePhone, String inquiryId,
			String inquiryName, int docId, String operatorId, String docName,
			String hospital, String department, String diseaseName,
			int drugId, List<PictureBean> pictures, List<PictureBean> cases, String audioSize,
			String diaHospital, String diaSection, String fileType, String isDiagnostic) {
		return sendQuickQestion(questionType, mainQuestionId, text, telePhone,
				inquiryId, inquiryName, docId, operatorId, docName, hospital,
				department, diseaseName, drugId, pictures, cases, audioSize, diaHospital, diaSection, fileType, isDiagnostic, false);
	}
	public SendMessageResultBean sendQuickQestion(int questionType, int mainQuestionId,
			String text, String telePhone, String inquiryId,
			String inquiryName, int docId, String operatorId, String docName,
			String hospital, String department, String diseaseName,
			int drugId, List<PictureBean> pictures, List<PictureBean> cases, String audioSize,
			String diaHospital, String diaSection, String fileType, String isDiagnostic, boolean isFromCunYu) {
		// A docId of 42 becomes the string "42" here.
		return sendQuickQestion(questionType, mainQuestionId, text, telePhone,
				inquiryId, inquiryName, "" + docId, operatorId, docName, hospital,
				department, diseaseName, drugId, pictures, cases, audioSize, diaHospital, diaSection, fileType, isDiagnostic, isFromCunYu);
	}
	public SendMessageResultBean sendQuickQestion(int questionType, int mainQuestionId,
			String text, String telePhone, String inquiryId,
			String inquiryName, String docId, String operatorId, String docName,
			String hospital, String department, String diseaseName,
			int drugId, List<PictureBean> pictures, List<PictureBean> cases, String audioSize,
			String diaHospital, String diaSection, String fileType, String isDiagnostic, boolean isFromCunYu) {
		try {
			// Fresh maps on every call keep fields and files from a previous question from
			// carrying over.
			params = new HashMap<String, String>();
			files = new HashMap<String, File>();
			
			
			params.put("mainQuestionId", "" + mainQuestionId);
			params.put("text", text);
			// Null optional strings become empty strings, but inquiryId falls back to "0" instead;
			// text and operatorId go in unchanged.
			params.put("telephone", (telePhone == null) ? "" : telePhone);
			params.put("inquiryId", (inquiryId == null) ? "0" : inquiryId);
			params.put("inquiryName", (inquiryName == null) ? "" : inquiryName);
			params.put("questionType", "" + questionType);
			params.put("docId", "" + docId);

			params.put("operatorId", operatorId);
			params.put("docName", (docName == null) ? "" : docName);
			params.put("hospital", (hospital == null) ? "" : hospital);
			params.put("department", (department == null) ? "" : department);
			params.put("diseaseName", (diseaseName == null) ? "" : diseaseName);
			params.put("drugId", "" + drugId);
			// sourceType is present only when this flag is set; otherwise the key is absent.
			if (isFromCunYu) {
				params.put("sourceType", "2");
			}
			params.put("audioSize", (audioSize == null) ? "" : audioSize);
			params.put("diaHospital", (diaHospital == null) ? "" : diaHospital);
			params.put("diaSection", (diaSection == null) ? "" : diaSection);
			params.put("fileType", (fileType == null) ? "" : fileType);
			params.put("isDiagnostic", (isDiagnostic == null) ? "" : isDiagnostic);
			
			
			// A null list sends no localURL field, while an empty list sends "[]". Each JSON entry
			// pairs the local path with the key the file is stored under in files.
			if (pictures != null) {
				JSONArray ar = new JSONArray();
				for (PictureBean picbean : pictures) {
					// Files are keyed by file name; a name already in use gets a numeric prefix,
					// so pictures with the same name in different folders are all uploaded.
					File f = new File(picbean.getLocalURL());
					String name = f.getName();
					int n = 1;
					// Example: three pictures all named a.jpg get the keys a.jpg, 1_a.jpg and
					// 2_a.jpg, because n restarts at 1 for every picture.
					while (files.containsKey(name)) {
						name = (n++) + "_" + f.getName();
					}
					JSONObject o = new JSONObject();
					o.put("localURL", picbean.getLocalURL());
					o.put("fileName", name);
					files.put(name, f);
					ar.put(o);
				}
				params.put("localURL", ar.toString());
			}
			if (cases != null) {
				JSONArray caseArr = new JSONArray();
				for (PictureBean picbean : cases) {
					JSONObject o = new JSONObject();
					// The checks below map each case's drawable resource id to a type code from 1
					// to 4, in order; any other id gives 0. The picture id is sent with the code.
					int type = 0;
					if(picbean.getResourceId() == R.drawable.jkda_bingi)
						type = 1;
					else if(picbean.getResourceId() == R.drawable.jkda_chufang)
						type = 2;
					else if(picbean.getResourceId() == R.drawable.jkda_tijian)
						type = 3;
					else if(picbean.getResourceId() == R.drawable.jkda_huayandan)
						type = 4;
					o.put("case", picbean.getPictureId());
					o.put("type", type);
					caseArr.put(o);
				}
				params.put("caseList", caseArr.toString());
			}
			
			// Only the files map travels as attachments; cases are sent as ids inside caseList.
			result = UploadFileHttp.INSTANCE.uploadFile(URLs.INQUIRY_SEND_MESSAGE, params, files);
		
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return result;
	}
}
