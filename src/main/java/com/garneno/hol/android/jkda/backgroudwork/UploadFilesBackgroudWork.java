/*
 * Periodically uploads locally stored, not-yet-uploaded images to the server as multipart POST
 * requests. The single instance must get init before start: init loads the account and DAO, and
 * start schedules a Timer whose tick runs excuteTask when the network is up and the app is in the
 * foreground. excuteTask reads the pending ThreadBean records, hands one FileUploadTask per record
 * to a two-thread pool, and blocks until all finish; an empty list cancels the timer. Each task
 * sends the multipart body and parses the JSON reply, then deletes the record on success or raises
 * its retry count otherwise.
 */
package com.garneno.hol.android.jkda.backgroudwork;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.activity.MedicalOriginalPhotoCaseActivity;
import com.garneno.hol.android.jkda.bean.FileBean;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.FileTools;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.SystemTool;
import com.garneno.hol.android.jkda.dao.UploadBatchDao;
import com.garneno.hol.android.jkda.utils.DeleteCashManager;
import com.garneno.hol.android.jkda.utils.upload.ThreadBean;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 后台定时上传未上传的图片文件
 */
@TargetApi(9)
public class UploadFilesBackgroudWork {
	public static final UploadFilesBackgroudWork INSTANCE = new UploadFilesBackgroudWork();
	private UploadFilesBackgroudWork() {
		this.pollingThreadBean.setIsParent(true);
		this.pollingThreadBean.setUuidImage("pollingThread");
		}
	Context context;
	private Timer timer;
	private UploadBatchDao uploadBatchDao;
	/**
	 * Read once in init. Ticks skip all work while it is null or empty, so without a stored
	 * account nothing is uploaded.
	 */
	private String healthAccount;
	private final ThreadBean pollingThreadBean = new ThreadBean();
	/**
	 * Timer period in milliseconds: the first tick runs at once, then one per second.
	 */
	private final static long SYNC_PERID = 1000;
	/**
	 * At most two uploads run at the same time within one tick.
	 */
	private final static int MAX_THREAD_POOL_SIZE = 2;

	/* 初始化上下文、健康号和数据库访问 */
	public void init(Context context) {
		// Must run before start, since the tick and every task read context, healthAccount and
		// uploadBatchDao set here.
		this.context = context;
		IdentityBean identityBean = PreferenceHelper.load(context, IdentityBean.class);
		healthAccount = identityBean.getHealthAccount();
		uploadBatchDao = new UploadBatchDao(context);
	}

	public void start() {
		// A second start while a timer exists does nothing. After stop or an emptied queue the
		// field is null, so start schedules a fresh timer.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// Both catches swallow any failure, so one bad tick does not end the Timer's
					// thread, which would stop every later tick.
					try {
						if (SystemTool.checkNet(context)&&!SystemTool.isBackground(BaseActivity.currentContext)) {
							if (healthAccount != null && healthAccount.length() > 0)
								excuteTask();
						}
					} catch (IllegalStateException ise) {
						// ignore it
					} catch (Exception e) {
						// ignore it
					}
				}
			}, 0, SYNC_PERID);
		}

	}

	public void stop() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

	}

	private void excuteTask() throws BackgroudException, InterruptedException,
			DatabaseException {
		List<ThreadBean> tasks = uploadBatchDao.findAllUnUploadPics();
		final int taskCount = tasks.size();

		// With nothing pending the timer cancels itself from inside its own tick. Polling resumes
		// only when start is called again.
		if (taskCount <= 0) {
			timer.cancel();
			timer = null;
			return;
		}
		// Starts at the pending count and each successful upload subtracts one; with 3 pending and
		// 2 successes it ends at 1.
		AtomicInteger doneCount = new AtomicInteger(taskCount);
		FileUploadTask task;
		ExecutorService threadPool = Executors
				.newFixedThreadPool(MAX_THREAD_POOL_SIZE);
		for (ThreadBean thread : tasks) {
			task = new FileUploadTask();
			task.doneCount = doneCount;
			task.thread = thread;
			threadPool.execute(task);

		}
		// shutdown plus an effectively unbounded await keeps the timer thread here until every
		// upload ends. Because schedule uses fixed delay, the next tick comes one period after the
		// batch, so batches never overlap.
		threadPool.shutdown();
		threadPool.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);

	}

	class FileUploadTask implements Runnable {
		public AtomicInteger doneCount;
		public ThreadBean thread;

		@Override
		public void run() {
			ThreadBean tb = thread;
			try {
				HttpBackResult backres = uploadFile(tb);
				// Only success == 1 counts as uploaded. A null result, from a missing file or a
				// non-200 reply, takes the else branch and raises the retry count.
				if (backres != null && backres.getSuccess() == 1) {
					updateUpload_resource(backres, tb);
					doneCount.addAndGet(-1);
					// 清理资源
					DeleteCashManager.getInstance().upload_pics_cash(context);
					MedicalOriginalPhotoCaseActivity.UploadCaseFileViewPageActivity_ISREFRESH=false;
					Intent intent  = new Intent();
					intent.setAction("refresh");
					context.sendBroadcast(intent);
				} else {
					updateUpload_resource(backres, tb);
				}
			} catch (Exception e) {
				// Any exception, network or database, is logged and turned into a retry-count
				// update. That update is itself guarded, so the pool thread never throws.
				Log.w("UploadFilesBackgroudWork", "upload failed", e);
				markRetry(tb);
			}
		}

		private void markRetry(ThreadBean tb) {
			try {
				uploadBatchDao.updata_retry_count(tb.getImageId());
			} catch (Exception ex) {
				Log.w("UploadFilesBackgroudWork", "retry count not updated", ex);
			}
		}

		private void updateUpload_resource(HttpBackResult backres, ThreadBean tb)
				throws DatabaseException {
			if (backres != null && backres.getSuccess() == 1) {
				FileBean resource = new FileBean();
				final Gson gson = new Gson();
				// obj is re-serialized and parsed as FileBean, so the record to delete is
				// identified by the uuidImage in the server reply, not by tb.
				String jsonString = gson.toJson(backres.getObj());
				resource = gson.fromJson(jsonString, FileBean.class);
				uploadBatchDao.deleteUpload_resource(resource.getUuidImage());
			} else {
				uploadBatchDao.updata_retry_count(tb.getImageId());
			}
		}

		private HttpBackResult uploadFile(ThreadBean tb)
				throws IOException {

			HttpURLConnection conn = null;
			URL url = null;
			ByteArrayOutputStream baos = null;

			// Math.random as the query string gives every request a distinct URL.
			String action = URLs.SET_IMAGE + "?" + Math.random();

			try {
				url = new URL(action);

				File uploadFileName = new File(tb.getFileInerPath());
				// 判断文件是否存在
				if (uploadFileName.exists()) {
					// A random boundary is unlikely to appear inside the parameter values or the
					// file bytes.
					String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
					String PREFIX = "--";
					String LINEND = "\r\n";
					String MULTIPART_FROM_DATA = "multipart/form-data";
					String CHARSET = "UTF-8";
					String healthAccount = UploadFilesBackgroudWork.this.healthAccount;
					String imageId = String.valueOf(tb.getImageId());
					// 声明一个HashMap 将参数和参数值放置进去 本案中健康号和imageId
					// 参数健康号: healthAccount 参数值 客户的健康号
					Map<String, String> parmas = new HashMap<String, String>();
					parmas.put("healthAccount", healthAccount);
					parmas.put("imageId", imageId);

					conn = (HttpURLConnection) url.openConnection();
					conn.setRequestProperty("Content-Type",
							MULTIPART_FROM_DATA + ";boundary=" + BOUNDARY);
					// The cookie principal is loaded through BaseActivity.currentContext, not the
					// context stored by init.
					IdentityBean identityBean = PreferenceHelper.load(BaseActivity.currentContext, IdentityBean.class);
					conn.setRequestProperty("Cookie", "immune=immune;jzt_principal="+identityBean.getPrincipal());
					conn.setRequestMethod("POST");
					// Waits up to 6 s to connect and 60 s for each read.
					conn.setConnectTimeout(6000);
					conn.setReadTimeout(60000);
					// 设置http 链接属性
					conn.setDoInput(true);
					conn.setDoOutput(true);
					conn.setUseCaches(false);
					conn.setInstanceFollowRedirects(true);
					conn.setRequestProperty("Charset", CHARSET);

					// 创建输出流
					DataOutputStream outStream = null;
					try {
						outStream = new DataOutputStream(conn.getOutputStream());
						StringBuilder sbresource = new StringBuilder();
						Iterator<Entry<String, String>> it = parmas.entrySet()
								.iterator();
						// 参数一
						while (it.hasNext()) {
							Entry<String, String> entry = it.next();
							sbresource.append("--");
							sbresource.append(BOUNDARY);
							sbresource.append(LINEND);
							sbresource.append("Content-Disposition: form-data; name=\""+entry.getKey()+"\""+LINEND);
							sbresource.append("Content-Type: text/plain; charset=utf-8"+LINEND);
							sbresource.append("Content-Transfer-Encoding: 8bit"+LINEND);
							sbresource.append(LINEND);
							sbresource.append(entry.getValue());
							sbresource.append(LINEND);
						}
						// getBytes uses the platform default charset, not the CHARSET string
						// declared above.
						byte[] pic1 = sbresource.toString().getBytes();

						outStream.write(pic1);
						StringBuilder sbResource1 = new StringBuilder();

						sbResource1.append("--");
						sbResource1.append(BOUNDARY);
						sbResource1.append(LINEND);
						// 参数二 根据后台 进行构造
						sbResource1.append(
								"Content-Disposition: form-data; name=\"file\"; "
										+ "filename=\""+"original_file_stream"+"\"")
								.append(LINEND);

						// 构建请求上传文件头文件
						sbResource1.append("Content-Type: application/octet-stream; "
								+ "charset=" + CHARSET).append(LINEND);

						sbResource1.append(LINEND);

						byte[] pictureToSend1 = sbResource1.toString().getBytes();

						outStream.write(pictureToSend1);
						baos =null;
						try {
							 // File bytes come from FileTools.getZipFiles. If it returns null or
							 // empty, the file part is sent with headers and no body.
							 baos =FileTools.getZipFiles(tb
							.getFileInerPath());
							if (baos != null &&baos.toByteArray().length>0) {
								outStream.write(baos.toByteArray());
							}
						} finally {
							FileTools.closeIO(baos);
							// The CRLF ending the file part is written even when reading the file
							// throws, before the exception propagates.
							outStream.write(LINEND.getBytes());
						}
						// 文件结束标志
						String end_data = PREFIX + BOUNDARY + PREFIX
								+ LINEND;
						byte[] end_byte = end_data.getBytes();
						outStream.write(end_byte);
						outStream.flush();
					} finally {
						FileTools.closeIO(outStream);
					}

					// 服务器返回成功标志
					int res = conn.getResponseCode();
					// Only HTTP 200 is parsed. Any other status falls through to the final return
					// null.
					if (res == 200) {
						InputStreamReader is = null;
						HttpBackResult backres = null;
						try {
							is = new InputStreamReader(conn.getInputStream());
							final Gson gson = new Gson();
							backres = gson.fromJson(is, HttpBackResult.class);
							return backres;
						} finally {
							FileTools.closeIO(is);
						}
					}

				}

			} finally {
				// Runs on every exit path, including early returns and exceptions, so the
				// connection is always released.
				if (conn != null)
					conn.disconnect();
			}
			return null;
		}

	}

}
