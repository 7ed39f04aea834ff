/*
 * Runs a periodic background uploader that sends queued local data events for the current health
 * account to the server. init must run first to build the DAOs and read the account; start then
 * schedules a Timer tick that checks for a connection and foreground state before calling doTask.
 * doTask reads the pending events, sends the newest person-info event, then dispatches each event
 * by type to DataService or uploadFile. A handled event is deleted locally and the remaining count
 * lowered, while a failed one is passed to ModDataEvent with 1 and kept. Progress snapshots are
 * kept in excutingMonitor and exposed through getProgressStatus.
 */
package com.garneno.hol.android.jkda.backgroudwork;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.bean.PersonalInfoGP;
import com.garneno.hol.android.jkda.common.bean.DataEvent;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.constant.Events;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.FileTools;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.SystemTool;
import com.garneno.hol.android.jkda.dao.EventDao;
import com.garneno.hol.android.jkda.dao.PersonalCenterDao;
import com.garneno.hol.android.jkda.domain.DataBackResult;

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
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implements ReportProgress so callers can read the current upload status snapshots through
 * getProgressStatus.
 */
public class UploadDataBackgroudWork implements ReportProgress {

	public static final UploadDataBackgroudWork INSTANCE = new UploadDataBackgroudWork();

	private final Gson gson = new Gson();

	private final ExecutorService executor = Executors.newFixedThreadPool(6);

	private final DataService dataService = new DataService();

	/**
	 * Keyed by the progress source; a ConcurrentHashMap tolerates reads through getProgressStatus
	 * from other threads while the timer thread writes.
	 */
	private final Map<Object, ProgressStatus> excutingMonitor = new ConcurrentHashMap<Object, ProgressStatus>();

	private Timer timer;

	/**
	 * Timer period in milliseconds, also shown in the waiting-status text.
	 */
	private static final int SYNC_PERID = 5000;

	private String healthAccount;

	/**
	 * Counts ticks that passed the network and foreground checks; it is only used inside progress
	 * messages.
	 */
	private long PollingCount = 0;

	private EventDao eventDao;

	private PersonalCenterDao personalCenterDao;

	/**
	 * Must run before start, because doTask and updatePersonInfo use both DAOs; healthAccount is
	 * read only here, so an account change is not seen until init runs again.
	 */
	public void init(Context context) {
		eventDao = new EventDao(context);
		IdentityBean identityBean = PreferenceHelper
				.load(context, IdentityBean.class);
		this.healthAccount = identityBean.getHealthAccount();
		this.personalCenterDao = new PersonalCenterDao(context);
	}

	/**
	 * Schedules only when no timer exists, so repeated calls do not stack timers; the first tick
	 * runs at once, then one every 5000 ms. stop clears the field so start can schedule again.
	 */
	public void start() {
		if (this.timer == null) {
			this.timer = new Timer();
			this.timer.schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						// Uses BaseActivity.currentContext rather than the init context; if it is
						// null this throws, and the generic catch below reports the error.
						ConnectivityManager connectManager = (ConnectivityManager) BaseActivity.currentContext.getSystemService(Context.CONNECTIVITY_SERVICE);
						NetworkInfo mobNetInfo = connectManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
						NetworkInfo wifiNetInfo = connectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
						// devices without a mobile or wifi radio report null for that network
						if ((mobNetInfo == null || !mobNetInfo.isConnected())
								&& (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
							return;
						}
						if (SystemTool.isBackground(BaseActivity.currentContext)){//退在后台的时候不上传。
							return ;
						}
						PollingCount++;
						if (healthAccount == null || healthAccount.length() <= 0) {
							publishProgress("UploadDataBackgroudWork", "[轮询线程] 数据上传专用...循环:"
									+ PollingCount + "次, 没有健康号", 0, "已被跳过");
							return;
						}
						// java.util.Timer runs ticks on one thread, so a slow doTask delays the
						// next tick instead of overlapping it.
						doTask();
						publishProgress("UploadDataBackgroudWork","Timer 等待状态,time="+SimpleDateFormat.getTimeInstance().format(new Date())+",Perid="+SYNC_PERID);
					}catch (IllegalStateException e){

					}catch (Exception e) {
						// An exception without a message is replaced by a generic
						// RuntimeException, so the listener always receives a throwable.
						if (e != null && e.getMessage() != null) {
							BackgroundNotify.Instance
									.dataUploadErrorOccurred(e);
							LoggerUtils.e(UploadDataBackgroudWork.class.getName(),e.getMessage());
						} else {
							BackgroundNotify.Instance
									.dataUploadErrorOccurred(new RuntimeException(
											"unkown error"));
							LoggerUtils.e(UploadDataBackgroudWork.class.getName(),"unkown error");
						}
					}
				}
			}, 0, SYNC_PERID);
		}
	}

	/**
	 * Sends the stored personal info content with the given event. Only a nonzero success deletes
	 * the event and lowers the shared remaining count; with no stored info or a failed call the
	 * event stays queued unchanged.
	 */
	private void updatePersonInfo(DataEvent dePerson, AtomicInteger taskCount)
			throws DatabaseException {
		PersonalInfoGP personInfo = this.personalCenterDao
				.queryPersonalInfoBeanInfo();
		if (personInfo != null) {
			DataBackResult result = dataService.changeInfo(
					personInfo.getContent(), dePerson);
			if (result.getSuccess() != 0) {
				this.eventDao.DelPersonDataEvent(dePerson.getEvent_id() + "");
				taskCount.addAndGet(-1);
				BackgroundNotify.Instance.dataUploadRemain(taskCount.get());
			}
		}
	}

	/**
	 * A nonzero getSuccess means the server accepted the event. Throws from DAO or upload calls
	 * stop the run for this tick, and events not yet reached are retried on the next tick.
	 */
	public void doTask() throws DatabaseException, IOException {

		publishProgress("UploadDataBackgroudWork", "[轮询线程] 同步上传专用...循环:"
				+ PollingCount + "次, 健康号:" + healthAccount, 0, "正在搜索事件");
		List<DataEvent> eventList = eventDao
				.queryDataEventByHealthAccount(healthAccount);

		// With nothing queued the listener gets a finish notice instead of a remaining count.
		if (eventList.size() == 0) {
			BackgroundNotify.Instance.dataUploadFinish();
			return;
		}
		publishProgress("UploadDataBackgroudWork", "[轮询线程] 同步上传专用...循环:"
				+ PollingCount + "次, 健康号:" + healthAccount, 0, "发现 "
				+ eventList.size() + " 条任务,正在准备执行");
		// Starts at the full event count; each successful event lowers it by one and republishes
		// it, e.g. 3 events with one success report 3, then 2.
		AtomicInteger taskCount = new AtomicInteger(eventList.size());
		BackgroundNotify.Instance.dataUploadRemain(eventList.size());
		// 查询最新得个人事件上传
		int j = 0;
		DataEvent dePerson = null;
		// Picks the person event with the highest event_id, so with ids 4 and 9 only event 9 is
		// sent; the scan direction does not change the result.
		for (int i = eventList.size() - 1; i >= 0; i--) {
			DataEvent dataEvent = eventList.get(i);
			if (Events.EVENT_PERSON == dataEvent
					.getEvent_type()) {
				if (dePerson == null
						|| dataEvent.getEvent_id() > dePerson.getEvent_id()) {
					dePerson = dataEvent;
				}
			}
		}
		if (dePerson != null) {
			updatePersonInfo(dePerson, taskCount);
		}
		// The switch below has no EVENT_PERSON case, so person events pass through this loop with
		// no action. The percent uses j before it is incremented: 4 events report 0, 25, 50 and
		// 75.
		for (DataEvent dataEvent : eventList) {
			publishProgress("UploadDataBackgroudWork", "[轮询线程] 同步上传专用...循环:"
					+ PollingCount + "次, 健康号:" + healthAccount, (j * 100) / eventList
					.size(), "正在执行");
			j++;
			DataBackResult result = new DataBackResult();

			switch (dataEvent.getEvent_type()) {
				case Events.EVENT_STRUCTURINGDEL:

					result = dataService.delMedicalRecordsOrReports(dataEvent.getParm(), dataEvent);
					// On success the local record and its event are deleted together, keyed by
					// event_rid and event_id.
					if (result.getSuccess() != 0) {
						eventDao.DelStructuring(dataEvent.getEvent_rid()
								+ "", dataEvent.getEvent_id() + "");
						taskCount.addAndGet(-1);
						BackgroundNotify.Instance.dataUploadRemain(taskCount
								.get());
					}
					if (result.getSuccess() == 0) {
						eventDao.ModDataEvent(
								dataEvent.getEvent_id() + "",
								1
						);
					}
					break;
				case Events.EVENT_IMAGEDEL:
					result = dataService.sigleDeletePhoto(dataEvent.getParm(), dataEvent);
					if (result.getSuccess() != 0) {
						eventDao.DelRejectDetailAndEvent(dataEvent.getEvent_rid()
								+ "", dataEvent.getEvent_id() + "");
						taskCount.addAndGet(-1);
						BackgroundNotify.Instance.dataUploadRemain(taskCount
								.get());
					}
					if (result.getSuccess() == 0) {
						eventDao.ModDataEvent(
								dataEvent.getEvent_id() + "",
								1
						);
					}
					break;
				case Events.EVENT_REJECTDEL:
					result = dataService.batchDeletePhotoLocal(dataEvent.getParm(), dataEvent);
					if (result.getSuccess() != 0) {
						eventDao.DelRejectAndEvent(dataEvent.getEvent_rid()
								+ "", dataEvent.getEvent_id() + "");
						taskCount.addAndGet(-1);
						BackgroundNotify.Instance.dataUploadRemain(taskCount
								.get());
					}
					if (result.getSuccess() == 0) {
						eventDao.ModDataEvent(
								dataEvent.getEvent_id() + "",
								1
						);
					}
					break;
				case Events.EVENT_ADDRESS:
					result = dataService.myAddressInfo(dataEvent.getParm(), dataEvent);
					// The event id comes from the returned result rather than from dataEvent, and
					// a failure is only marked when the result carries an event.
					if (result.getSuccess() != 0) {
						//删除脏数据
						eventDao.DelDataEvent(result.getDataevent()
								.getEvent_id() + "");
						taskCount.addAndGet(-1);
						BackgroundNotify.Instance.dataUploadRemain(taskCount
								.get());
					}
					if (result.getSuccess() == 0 && result.getDataevent() != null) {
						eventDao.ModDataEvent(result.getDataevent().getEvent_id()+ "",
								1);
					}
					break;
				case Events.EVENT_TX:
					// The avatar file name is built from the download directory and the health
					// account.
					String filePath = FileTools.getDownPath() + healthAccount + "_TX.jpg";
					File txfile = new File(filePath);//用户头像文件
					// A missing avatar file drops the event without any upload. In this case
					// taskCount is still decremented.
					if (txfile.exists()) {
						HttpBackResult ret = uploadFile(URLs.HEALTH_GARDEN_UPTATE_PHOTO, txfile);
						// A null result means a non-200 response and is handled like a failed
						// upload.
						if (ret != null && ret.getSuccess() != 0) {
							eventDao.DelDataEvent(dataEvent.getEvent_id() + "");
							taskCount.addAndGet(-1);
							BackgroundNotify.Instance.dataUploadRemain(taskCount.get());
						} else {
							eventDao.ModDataEvent(dataEvent.getEvent_id()+"",1);
						}
					} else {
						eventDao.DelDataEvent(dataEvent.getEvent_id()+"");
						taskCount.addAndGet(-1);
						BackgroundNotify.Instance.dataUploadRemain(taskCount.get());
					}
					break;
			}
		}

	}

	/**
	 * Posts the file as a single multipart/form-data part named file, whose body is the archive
	 * from FileTools.getZipFiles. Returns the JSON body parsed as HttpBackResult for status 200
	 * and null otherwise; IOExceptions reach the caller.
	 */
	public HttpBackResult uploadFile(String urlString, File file) throws IOException {
		HttpURLConnection hc = null;
		try {
			Map<String, String> parmas = new HashMap<>();

			// The random query value makes each request URL distinct.
			URL url = new URL(urlString + "?" + Math.random());
			hc = (HttpURLConnection) url.openConnection();
			String PREFIX = "--", LINEND = "\r\n";
			String MULTIPART_FROM_DATA = "multipart/form-data";
			String CHARSET = "UTF-8";
			// A random UUID boundary is unlikely to appear inside the archive bytes.
			String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成

			hc.setRequestProperty("Content-Type", MULTIPART_FROM_DATA
					+ ";boundary=" + BOUNDARY);
			IdentityBean identityBean = PreferenceHelper.load(
					BaseActivity.currentContext, IdentityBean.class);

			// The session principal comes from IdentityBean loaded through currentContext, not the
			// context passed to init.
			hc.setRequestProperty("Cookie", "immune=immune;jzt_principal="
					+ identityBean.getPrincipal());

			hc.setRequestMethod("POST");
			hc.setConnectTimeout(1000 * 60);
			hc.setReadTimeout(1000 * 60);
			hc.setDoInput(true);
			hc.setDoOutput(true);
			hc.setUseCaches(false);
			hc.setInstanceFollowRedirects(true);
			hc.setRequestProperty("Charset", CHARSET);

			DataOutputStream outStream = null;
			try {
				outStream = new DataOutputStream(hc.getOutputStream());
				StringBuilder sb = new StringBuilder();
				for (Map.Entry<String, String> entry : parmas.entrySet()) {
					sb.append(PREFIX);
					sb.append(BOUNDARY);
					sb.append(LINEND);
					sb.append("Content-Disposition: form-data; name=\""
							+ entry.getKey() + "\"" + LINEND);
					sb.append("Content-Type: text/plain; charset=utf-8"
							+ LINEND);
					sb.append("Content-Transfer-Encoding: 8bit" + LINEND);
					sb.append(LINEND);
					sb.append(entry.getValue());
					sb.append(LINEND);
				}


				outStream.write(sb.toString().getBytes());
				StringBuilder sb1 = new StringBuilder();
				sb1.append(PREFIX);
				sb1.append(BOUNDARY);
				sb1.append(LINEND);
				sb1.append("Content-Disposition: form-data; name=\"file\"; filename=\"original_file_stream\""
						+ LINEND);
				sb1.append("Content-Type: application/octet-stream; charset="
						+ CHARSET + LINEND);
				sb1.append(LINEND);
				outStream.write(sb1.toString().getBytes());

				ByteArrayOutputStream baos = null;
				try {
					baos = FileTools.getZipFiles(file.getAbsolutePath());
					// A null or empty archive writes no body bytes, but the part is still
					// terminated below.
					if (baos != null && baos.toByteArray().length > 0) {
						outStream.write(baos.toByteArray());
					}
				} finally {
					FileTools.closeIO(baos);
					// Being in finally, the line ending that closes the file part is written even
					// when reading the archive throws; that exception still propagates.
					outStream.write(LINEND.getBytes());
				}

				// The closing delimiter is the boundary wrapped in two dashes on both sides.
				byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINEND)
						.getBytes();
				outStream.write(end_data);
				outStream.flush();
			} finally {
				// The output stream is closed before getResponseCode, which waits for the server's
				// reply to the complete body.
				FileTools.closeIO(outStream);
			}

			int rc = hc.getResponseCode();
			if (rc == 200) {
				InputStreamReader reader = null;
				try {
					reader = new InputStreamReader(hc.getInputStream());
					Gson gson = new Gson();
					HttpBackResult result = gson.fromJson(reader, HttpBackResult.class);
					return result;
				} finally {
					FileTools.closeIO(reader);
				}
			}
			return null;
		} finally {
			// Disconnects on every exit path, including a thrown exception or the null return.
			if (hc != null) {
				hc.disconnect();
			}
		}
	}

	/**
	 * Cancelling lets a tick already running finish, but no further ticks run.
	 */
	public void stop() {
		if (this.timer != null) {
			this.timer.cancel();
			this.timer = null;
		}
	}

	/**
	 * Updates only the status text of an existing entry and does nothing for an unknown key.
	 */
	private void publishProgress(Object tb, String status) {
		ProgressStatus ps = excutingMonitor.get(tb);
		if (ps != null) {
			ps.setStatus(status);
		}
	}

	/**
	 * Replaces the entry for the key; every call in this class uses the key
	 * "UploadDataBackgroudWork", so the map holds at most one entry.
	 */
	private void publishProgress(Object tb, String name, int percent,
			String status) {
		ProgressStatus ps = new ProgressStatus();
		ps.setName(name);
		ps.setPercent(percent);
		ps.setStatus(status);
		excutingMonitor.put(tb, ps);
	}

	/**
	 * Either removes the key or resets it to an empty entry with zero percent.
	 */
	private void publishProgress(Object tb, boolean remove) {
		if (remove) {
			excutingMonitor.remove(tb);
		} else {
			ProgressStatus ps = new ProgressStatus();
			ps.setName("");
			ps.setPercent(0);
			ps.setStatus("");
			excutingMonitor.put(tb, ps);
		}
	}

	@Override
	public Collection<ProgressStatus> getProgressStatus() {
		// values() is a live view of the map, so later progress updates show through the returned
		// collection.
		return this.excutingMonitor.values();
	}

}
