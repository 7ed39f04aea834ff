/*
 * Unbound background service that uploads a stored case batch and then its images. onStart either
 * re-sends the batch JSON saved under a localBatchId or, when no id is given, runs the Intent's
 * ThreadBean in a DxExecutorThread. Results come back through BaseRunBack. A successful case
 * upload deletes stored event data for the batch and starts a DxExecutorThread for the files
 * listed in the batch JSON. Each file result updates its batch detail by image uuid. The json,
 * count and isRunning fields are shared between onStart's worker thread and the callback.
 */
package com.garneno.hol.android.jkda.utils.upload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garneno.hol.android.jkda.bean.FileBean;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.constant.Events;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.dao.UploadBatchDao;
import com.garneno.hol.android.jkda.domain.UploadCaseResult;
import com.garneno.hol.android.jkda.service.UploadCaseService;
import com.garneno.hol.android.jkda.service.UploadCaseServiceImp;
import com.garneno.hol.android.jkda.utils.http.Back;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BackStageService extends Service implements Back  {
	ThreadBean tb;
	private UploadBatchDao uploadBatchDao;
	private UploadCaseService uploadService;
	private int localBatchId;
	/**
	 * Controls the retry loop in onStart: the worker clears it before each attempt, and
	 * BaseRunBack sets it back to true when a case upload fails.
	 */
	private Boolean isRunning=true;
	/**
	 * Batch JSON loaded in onStart; getUploadThread reads its file_info array and returns null
	 * while it is empty.
	 */
	private String json;
	/**
	 * Attempts so far, seeded from the retry count stored for the batch.
	 */
	private int count=0;
	private static final String TAG = "BackStageService";

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		
	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onStart(final Intent intent, int startid) {
	
			tb=(ThreadBean) intent.getSerializableExtra("ThreadBean");
			uploadBatchDao=new UploadBatchDao(BackStageService.this);
			uploadService=new UploadCaseServiceImp();
			// A missing extra yields 0, which selects the DxExecutorThread branch below.
			localBatchId = intent.getIntExtra("localBatchId", 0);
			if (localBatchId != 0) {
				// If the read fails, no upload is attempted.
				try {
					json = uploadBatchDao.getUploadBatchJson(localBatchId);
					count = uploadBatchDao.getUploadBatchRetryCount(localBatchId);
				} catch (DatabaseException e) {
					e.printStackTrace();
					return;
				}

				new Thread(new Runnable() {
					@Override
					public void run() {
						while (isRunning) {
							// Caps attempts at 10 including stored retries: a stored count of 9
							// allows one more send (count becomes 10), while a stored 10 allows
							// none. The loop repeats only if BaseRunBack sets isRunning back to
							// true before the condition is checked again.
							if (count < 10) {
								++count;
								isRunning = false;
								uploadService.uploaCase(json,
										BackStageService.this);
							} else {
								isRunning = false;
							}
						}
					}
				}).start();
			} else {
				Runnable runner = new DxExecutorThread(tb,
						BackStageService.this);
				new Thread(runner).start();
			}
	}

	@Override
	public void BaseRunBack(HttpBackResult result) {
		Gson gson=new Gson();
		try{
		if(result != null && result.getSuccess() == 1) {
			if(result.getEvent() == Events.UPLOAD_CASE){
				// The obj payload is round-tripped through JSON so whatever type getObj returns is
				// re-read as an UploadCaseResult.
				UploadCaseResult casse= gson
						.fromJson(gson.toJson(result.getObj()),
								UploadCaseResult.class);
				if(casse != null){
					int localBatchId = 0;
					// An empty localBatchId maps to 0. Non-numeric text throws and is logged by
					// the outer catch. The batch's 1001 data is deleted before any image upload
					// starts.
					localBatchId =StringUtils.isTextEmpty(casse.getLocalBatchId()) ? 0 : Integer.parseInt(casse
							.getLocalBatchId());
					uploadBatchDao.deleteDataEvent(localBatchId,1001);
					// rows are turned into text with String.valueOf and parsed as a FileBean list;
					// here the list only supplies the total count for getUploadThread.
					List<FileBean> imageList = gson
							.fromJson(String.valueOf(result.getRows()),
									new TypeToken<List<FileBean>>() {
									}.getType());
					
					//多线程上传
					ThreadBean tbean = getUploadThread(imageList,casse);
					if(tbean != null){
					Runnable runner = new DxExecutorThread(tbean,this);
					new Thread(runner).start();
					}
				}
			}else if(result.getEvent() == Events.UPLOAD_FILE_BACK){
				
				FileBean localImage = new FileBean();
				// The server's echo of the file is matched locally by its uuid, storing the server
				// URL and upload time.
				localImage = gson //from server
						.fromJson(gson.toJson(result.getObj()), FileBean.class);
				if (localImage != null) {
					uploadBatchDao.updateBetachDetailAndResource(localImage.getUuidImage(), localImage.getServiceUrl(), localImage.getUploadTime());
				}
			}
		}else{
			// Only a failed case upload re-arms the retry loop; failed file results change nothing
			// here.
			if(result != null && result.getSuccess() == 0 && result.getEvent() == Events.UPLOAD_CASE){
				isRunning = true;
			}
		}
		}catch(Exception ex){
			Log.e(TAG, "Failed to handle upload result", ex);
		}
	}
	/**
	 * 得到上传病历图片信息的多线程Bean
	 */
	public ThreadBean getUploadThread(List<FileBean> imagesList,UploadCaseResult casse){
		// Builds a parent bean holding one child per entry of the batch JSON's file_info array,
		// each pointing at that entry's local_address. Returns null when json is empty or on any
		// exception, such as a missing file_info key, and the caller then starts no upload.
		ThreadBean tbp = new ThreadBean();
		try{
		if(!StringUtils.isTextEmpty(json)){
			JSONObject obj=new JSONObject(json);
			JSONArray array = obj.getJSONArray("file_info");
			tbp.setIsParent(true);
			tbp.setIsblock(false);
			tbp.setStreamUpSize(0L);
			tbp.setBlockStar(0L);
			tbp.setIsUpStop(false);
			List<ThreadBean> list_tb = new ArrayList<ThreadBean>();
			tbp.setList_tb(list_tb);
			for(int i = 0; i < array.length(); i++){
				JSONObject d=null;
				 d = array.getJSONObject(i);
				ThreadBean tbp1 = new ThreadBean();
				tbp1.setIsParent(false);
				// Identity is reloaded for every entry; if none is stored this throws and the
				// whole method returns null.
				IdentityBean model = PreferenceHelper.load(BackStageService.this, IdentityBean.class);
				tbp1.setUserId(model.getHealthAccount());

				// Every child gets the same total, the size of the server's row list; example: 3
				// file_info entries and 2 rows give three children, each with allpiccount "2".
				tbp1.setAllpiccount(String.valueOf(imagesList.size()));

				String casseId = casse != null ? casse.getBreachNum() : "";
				tbp1.setBatchNumStr(casseId);
				tbp1.setIsblock(false);
				tbp1.setStreamUpSize(0L);
				tbp1.setBlockStar(0L);
				tbp1.setIsUpStop(false);
				tbp1.setFileInerPath(d.getString("local_address"));
				tbp.getList_tb().add(tbp1);
			}
			return tbp;
		}
		return null;
		}catch(Exception ex){
			return null;
		}
	}

}
