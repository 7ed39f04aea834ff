/*
 * Uploads pending image files to a server in the background, polling the batch DAO once per second
 * on a Timer thread until no unuploaded files remain. Each tick checks that mobile or Wi-Fi is
 * connected and the app is not in the background, then excuteTask hands every pending ThreadBean
 * to a two-thread pool and blocks until all of them finish. FileUploadTask posts each file as a
 * multipart request and writes the server's answer back through UploadBatchDao. Every step records
 * a ProgressStatus in excutingMonitor, keyed by the bean's uuidImage, which getProgressStatus
 * exposes. init must run before start, because the tick uses the DAO and the health account it
 * loads.
 */
package com.garneno.hol.android.jkda.backgroudwork;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.bean.FileBean;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.FileTools;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.SystemTool;
import com.garneno.hol.android.jkda.dao.UploadBatchDao;
import com.garneno.hol.android.jkda.utils.upload.ThreadBean;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@TargetApi(9)
public class UploadBackgroudWork implements ReportProgress {
	/**
	 * At most this many files are uploaded at the same time within one polling tick.
	 */
	private static final int MAX_THREAD_POOL_SIZE = 2;
	/**
	 * Timer period in milliseconds, also shown in the progress text.
	 */
	private static final long SYNC_PERID = 1000l;
	public final static UploadBackgroudWork INSTANCE = new UploadBackgroudWork();
	private Timer timer;
	private UploadBatchDao uploadBatchDao;
	private String healthAccount;
	/**
	 * Shared between the timer thread, the pool threads and any caller of getProgressStatus, so a
	 * concurrent map is used; each entry is replaced whole rather than edited in place, except in
	 * the status-only overload.
	 */
	public final Map<String, ProgressStatus> excutingMonitor = new ConcurrentHashMap<String, ProgressStatus>();
	/**
	 * Only touched from the single timer thread, so a plain long counter is enough.
	 */
	private long PollingCount = 0;
	/**
	 * Fixed key "pollingThread" under which the timer thread reports its own state, kept apart
	 * from the per-file entries.
	 */
	private final ThreadBean pollingThreadBean;

	class FileUploadTask implements Runnable {
		/**
		 * One counter shared by every task of a tick; it starts at the file count and is only
		 * decremented when a file gets through without an exception.
		 */
		public AtomicInteger doneCount;
		public ThreadBean thread;

		@Override
		public void run() {
			ThreadBean tb = thread;
			try {
				publishProgress(tb, "图片:" + tb.getFileInerPath(), 0,
						"正在准备线程");
				// Null means the file was missing or the server did not answer 200; updateTables
				// records both outcomes.
				HttpBackResult result = uploadFile(tb);
				// save to Batch_Detail table
				updateTables(result, tb);
				int left = doneCount.addAndGet(-1);
				BackgroundNotify.Instance.fileUploadTaskRemain(left);
			} catch (IOException e) {
				BackgroundNotify.Instance.fileUploadErrorOccurred(
						tb.getUuidImage(), e);
			} catch (DatabaseException e) {
				BackgroundNotify.Instance.fileUploadErrorOccurred(
						tb.getUuidImage(), e);
			} catch (Exception e) {
				BackgroundNotify.Instance.fileUploadErrorOccurred(
						tb.getUuidImage(), e);
			} finally {
				// Runs on every path, so a file's entry disappears from the monitor once its task
				// ends.
				publishProgress(tb, true);// 移除状态对象
			}
		}

		/**
		 * Chooses one of three DAO updates: success == 1 stores the server's uuid, URL and upload
		 * time; a null result marks the file with 8; any other result marks it with 7.
		 */
		private void updateTables(HttpBackResult result, ThreadBean tb)
				throws DatabaseException {
			if (result != null && result.getSuccess() == 1) {
				// save action
				FileBean file = new FileBean();
				Gson gson = new Gson();
				// result.getObj() has no FileBean type, so it is serialised back to JSON and
				// parsed again as FileBean.
				file = gson.fromJson(gson.toJson(result.getObj()),
						FileBean.class);
				uploadBatchDao
						.updateBetachDetailAndResource(file.getUuidImage(),
								file.getServiceUrl(), file.getUploadTime());
			} else if (result == null)
				uploadBatchDao.updateBetachDetailAndResource8(tb.getUuidImage(),
						8);
			else
				uploadBatchDao.updateBetachDetailAndResource7(tb.getUuidImage(),
						7);
		}

		/**
		 * Builds the multipart body by hand: one text part per form field, one part with the file
		 * bytes, then the closing delimiter; returns the parsed JSON on HTTP 200, else null.
		 */
		private HttpBackResult uploadFile(ThreadBean tb) throws IOException {
			// The random query suffix gives every request a different URL.
			String urlStr = URLs.SET_IMAGE + "?" + Math.random();
			URL fullUrl = new URL(urlStr);

			final String PREFIX = "--";
			final String LINEND = "\r\n";
			final String MULTIPART_FROM_DATA = "multipart/form-data";
			final String CHARSET = "UTF-8";

			File file = new File(tb.getFileInerPath());
			if (!file.exists())
				return null;
			StringBuilder sb1 = new StringBuilder();
			Map<String, String> parmas = new HashMap<String, String>();
			// HashMap order decides the order of the text parts, which is not fixed.
			parmas.put("healthAccount", tb.getUserId());
			parmas.put("batchNumStr", tb.getBatchNumStr());
			parmas.put("imageId", String.valueOf(tb.getImageId()));
			parmas.put("allpiccount", tb.getAllpiccount());

			// send file to server
			HttpURLConnection mConn = null;
			try {
				publishProgress(tb, "图片:" + file.getName(), 0,
						"正在连接服务器");
				mConn = (HttpURLConnection) fullUrl.openConnection();
				// A fresh UUID per request serves as the multipart boundary.
				String BOUNDARY = UUID.randomUUID().toString();
				mConn.setRequestProperty("Content-Type", MULTIPART_FROM_DATA
						+ ";boundary=" + BOUNDARY);
				// Reads the identity via BaseActivity.currentContext, not the context passed to
				// init.
				IdentityBean ib = PreferenceHelper.load(
						BaseActivity.currentContext, IdentityBean.class);
				mConn.setRequestProperty("Cookie", "immune=immune;"
						+ "jzt_principal=" + ib.getPrincipal());
				mConn.setRequestMethod("POST");

				// Both the connect and read timeouts are 60 seconds.
				mConn.setConnectTimeout(60 * 1000);
				mConn.setReadTimeout(60 * 1000);
				mConn.setDoInput(true);
				mConn.setDoOutput(true);
				mConn.setUseCaches(false);
				mConn.setInstanceFollowRedirects(true);
				mConn.setRequestProperty("Charset", "UTF-8");

				DataOutputStream outStream = null;
				try {
					outStream = new DataOutputStream(mConn.getOutputStream());

					StringBuilder sb = new StringBuilder();
					for (Map.Entry<String, String> entry : parmas.entrySet()) {

						sb.append(PREFIX);
						sb.append(BOUNDARY);
						sb.append(LINEND);
						sb.append("Content-Disposition: form-data; name=\""
								+ entry.getKey() + "\"" + LINEND);
						sb.append("Content-Type: text/plain; charset=" + "utf-8"
								+ LINEND);
						sb.append("Content-Transfer-Encoding: " + "8bit" + LINEND);
						sb.append(LINEND);
						sb.append(entry.getValue());
						sb.append(LINEND);

					}
					// getBytes() without an argument encodes with the platform default charset.
					outStream.write(sb.toString().getBytes());

					sb1.append(PREFIX);
					sb1.append(BOUNDARY);
					sb1.append(LINEND);
					sb1.append("Content-Disposition: form-data; name=\"file\"; filename=\""
							+ "original_file_stream" + "\"" + LINEND);
					sb1.append("Content-Type: application/octet-stream; charset="
							+ CHARSET + LINEND);
					sb1.append(LINEND);

					outStream.write(sb1.toString().getBytes());
					ByteArrayOutputStream buf = null;
					try {
						// Only a non-empty buffer is written; an empty or null one leaves the file
						// part with no data.
						buf = FileTools.getZipFiles(tb.getFileInerPath());
						if (buf != null && buf.toByteArray().length > 0) {
							// The percent is 100 divided by the byte count: 50 bytes gives 2, and
							// anything over 100 bytes gives 0.
							publishProgress(tb, "图片:" + file.getName(),
									100 / buf.toByteArray().length, "正在写入数据");
							outStream.write(buf.toByteArray());
						}
					} finally {
						// The CRLF is written even if reading the file failed, so the part is
						// still ended before the closing delimiter.
						FileTools.closeIO(buf);
						outStream.write(LINEND.getBytes());
					}

					// Closing delimiter "--" + boundary + "--" + CRLF ends the body.
					StringBuilder sb2 = new StringBuilder();
					sb2.append(PREFIX);
					sb2.append(BOUNDARY);
					sb2.append(PREFIX);
					sb2.append(LINEND);
					byte[] end_data = sb2.toString().getBytes();
					outStream.write(end_data);
					outStream.flush();
				} finally {
					FileTools.closeIO(outStream);
				}

				publishProgress(tb, "图片:" + file.getName(), 100,
						"正在获取服务器响应");
				// getResponseCode waits for the server after the output stream is closed.
				int responseCode = mConn.getResponseCode();
				if (responseCode == HttpURLConnection.HTTP_OK) {
					HttpBackResult hbr;
					InputStreamReader isr = null;
					try {
						isr = new InputStreamReader(mConn.getInputStream());
						Gson gson = new Gson();
						hbr = gson.fromJson(isr, HttpBackResult.class);
					} finally {
						FileTools.closeIO(isr);
					}
					return hbr;
				}
				return null;
			} finally {
				// Disconnects on every path, including early returns and exceptions.
				if (mConn != null)
					mConn.disconnect();
			}
		}
	}

	/**
	 * Private: the class is used only through INSTANCE.
	 */
	private UploadBackgroudWork() {
		this.pollingThreadBean = new ThreadBean();
		pollingThreadBean.setIsParent(true);
		pollingThreadBean.setUuidImage("pollingThread");
	}

	/**
	 * Must be called before start; the health account is read once here, so a later login needs
	 * another init.
	 */
	public void init(Context context) {
		uploadBatchDao = new UploadBatchDao(context);
		IdentityBean ib = PreferenceHelper.load(context,
				IdentityBean.class);
		healthAccount = ib.getHealthAccount();
	}

	/**
	 * Does nothing while a timer exists; after stop or after the queue empties, timer is null and
	 * start creates a new one.
	 */
	public void start() {
		if (timer == null) {
			timer = new Timer();
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					/** 检查网络 */
					try {
						try {
							// Needs BaseActivity.currentContext to be set; a failure here lands in
							// the outer catch and only gets logged.
							ConnectivityManager conn = (ConnectivityManager) BaseActivity.currentContext
									.getSystemService(Context.CONNECTIVITY_SERVICE);
							NetworkInfo mobNetInfo = conn
									.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
							NetworkInfo wifiNetInfo = conn
									.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
							if (!((mobNetInfo != null && mobNetInfo.isConnected())
									|| (wifiNetInfo != null && wifiNetInfo
											.isConnected())))
								return;
							// Skipped ticks do not increase PollingCount.
							if (SystemTool.isBackground(BaseActivity.currentContext))
								return;
							PollingCount++;
							if (healthAccount == null
									|| healthAccount.length() <= 0) {
								publishProgress(pollingThreadBean,
										"[轮询线程] 图片上传专用...循环:" + PollingCount
												+ "次, 没有健康号", "已被跳过");
								return;
							}
							publishProgress(pollingThreadBean, "[轮询线程] 图片上传专用...循环:"
									+ PollingCount + "次, 健康号:"
									+ healthAccount, "正在准备数据");
							// Blocks until every upload of this tick ends; Timer runs tasks on one
							// thread, so the next tick cannot start meanwhile.
							excuteTask();
							// excuteTask may have cancelled and cleared the timer when nothing was
							// left.
							if (timer != null) {
								publishProgress(
										pollingThreadBean,
										"Timer 等待状态,time="
												+ SimpleDateFormat
														.getTimeInstance()
														.format(new Date())
												+ ",Perid=" + SYNC_PERID);
							}
						} catch (IllegalStateException e) {
							// ignored: the timer may already be cancelled
						}
					} catch (Exception e) {
						LoggerUtils.v("Background",
								e.getMessage() == null ? "error" : e
										.getMessage());
					}
				}
			};
			// Starts at once, then repeats with SYNC_PERID measured from each run's actual start.
			timer.schedule(task, 0l, SYNC_PERID);
		}
	}

	/**
	 * Pending ticks are dropped; a tick already running, and its uploads, carry on.
	 */
	public void stop() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Runs on the timer thread; stops the polling itself once the DAO finds nothing left to
	 * upload.
	 */
	private void excuteTask() throws BackgroudException, InterruptedException,
			DatabaseException {
		publishProgress(pollingThreadBean, "正在搜索待上传数据...");
		List<ThreadBean> tasks = uploadBatchDao.findAllUnUploadFiles();
		int count = tasks.size();
		if (count <= 0) {
			timer.cancel();
			timer = null;
			publishProgress(pollingThreadBean,
					"任务做完，轮询已经停止; 最后执行时间="
							+ SimpleDateFormat.getTimeInstance()
									.format(new Date()) + ",Perid="
							+ SYNC_PERID);
			BackgroundNotify.Instance.fileUploadTaskFinish();
			return;
		}
		BackgroundNotify.Instance.fileUploadTaskRemain(count);

		// Example: 5 pending files start the counter at 5; each successful task reports 4, 3, and
		// so on.
		final AtomicInteger doneCount = new AtomicInteger(count);
		publishProgress(pollingThreadBean, "正在生成任务...");
		/** 创建多线程池 */
		ExecutorService exec = Executors
				.newFixedThreadPool(MAX_THREAD_POOL_SIZE);
		for (ThreadBean thread : tasks) {
			FileUploadTask task = new FileUploadTask();
			task.doneCount = doneCount;
			task.thread = thread;
			exec.execute(task);
		}
		exec.shutdown();
		publishProgress(pollingThreadBean, "正在等待子线程执行...");
		// Waits with no practical limit, so one stalled upload holds the whole tick; each
		// connection still has its own 60-second timeouts.
		exec.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
	}

	/**
	 * Changes only the status text of an existing entry; if the key is absent, nothing is added.
	 */
	private void publishProgress(ThreadBean tb, String status) {
		ProgressStatus ps = excutingMonitor.get(tb.getUuidImage());
		if (ps != null) {
			ps.setStatus(status);
		}
	}

	/**
	 * Replaces any entry for the key with a new one at 0 percent.
	 */
	private void publishProgress(ThreadBean tb, String name, String status) {
		ProgressStatus ps = new ProgressStatus();
		ps.setName(name);
		ps.setPercent(0);
		ps.setStatus(status);
		excutingMonitor.put(tb.getUuidImage(), ps);
	}

	/**
	 * Same as the three-argument form but with a given percent.
	 */
	private void publishProgress(ThreadBean tb, String name, int percent,
			String status) {
		ProgressStatus ps = new ProgressStatus();
		ps.setName(name);
		ps.setPercent(percent);
		ps.setStatus(status);
		excutingMonitor.put(tb.getUuidImage(), ps);
	}

	/**
	 * true removes the entry; false resets it to empty name and status at 0 percent.
	 */
	private void publishProgress(ThreadBean tb, boolean remove) {
		if (remove) {
			excutingMonitor.remove(tb.getUuidImage());
		} else {
			ProgressStatus ps = new ProgressStatus();
			ps.setName("");
			ps.setPercent(0);
			ps.setStatus("");
			excutingMonitor.put(tb.getUuidImage(), ps);
		}
	}

	@Override
	public Collection<ProgressStatus> getProgressStatus() {
		return excutingMonitor.values();
	}
}
