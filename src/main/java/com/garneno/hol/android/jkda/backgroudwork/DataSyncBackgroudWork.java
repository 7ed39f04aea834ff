/*
 * Runs a periodic background sync that pulls server data into the local database for one health
 * account. It chooses a full sync when no last sync time is stored and an incremental one
 * otherwise. The timer task started by start() checks connectivity and foreground state, builds a
 * list of Sync tasks and hands it to innerSyncTask, which runs the timestamp task first and the
 * rest on a thread pool. The tasks share the singleton's fields: SyncTs writes incrUpdatePoint and
 * any failing task clears incrUpdatePointEnable, and the stored sync time advances only when both
 * allow it. Progress entries for the polling thread and for each task live in a concurrent map
 * that getProgressStatus exposes. Until init sets healthAccount and allDao, each tick only records
 * a skip entry.
 */
package com.garneno.hol.android.jkda.backgroudwork;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.common.bean.DataEvent;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.Person;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.FileTools;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.SystemTool;
import com.garneno.hol.android.jkda.dao.AllDao;
import com.garneno.hol.android.jkda.domain.DataBackResult;
import com.garneno.hol.android.jkda.utils.upload.ThreadBean;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DataSyncBackgroudWork implements ReportProgress {
    private final Gson gson;
    /**
     * Single shared instance behind a private constructor, so all callers share one timer, one DAO
     * and one progress map.
     */
    public static final DataSyncBackgroudWork INSTANCE = new DataSyncBackgroudWork();
    /**
     * Timer period in milliseconds; it is also shown in the waiting status message.
     */
    private final static int SYNC_PERID = 5000;

    /**
     * A full sync puts four tasks on the pool because SyncTs runs on the caller, and an
     * incremental sync puts at most four there too, so no task waits for a free thread.
     */
    private final static int MAX_THREAD_POOL_SIZE = 6;
    /**
     * Server timestamp captured by SyncTs during the current run; innerSyncTask resets it to empty
     * before any task starts.
     */
    private String incrUpdatePoint;
    /**
     * Account whose data is synced; it is loaded once in init and passed to every DAO write.
     */
    private String healthAccount;
    private Timer timer;
    private AllDao allDao;
    /**
     * Cleared by any task that fails with a non-interrupt exception, which keeps the stored sync
     * time from advancing for that run.
     */
    private boolean incrUpdatePointEnable;

    private DataSyncBackgroudWork() {
        gson = new Gson();
        excutingMonitor = new ConcurrentHashMap<Object, ProgressStatus>(); // 并发MAP 线程安全的
        PollingCount = 0;
        incrUpdatePointEnable = true;

        // Map key for the polling thread's own progress entry; each tick replaces that entry, and
        // the two-argument publishProgress only updates it once it exists.
        pollingThreadBean = new ThreadBean();
        pollingThreadBean.setIsParent(true);
    }

    private final Map<Object, ProgressStatus> excutingMonitor;   // key 用于 线程与状态的对应,下载完成则减尺
    /**
     * Counts ticks that passed the connectivity and foreground checks, for the polling status
     * text.
     */
    private long PollingCount = 0;

    private final ThreadBean pollingThreadBean;

    /**
     * Fetches change events since lastSyncTime and turns each distinct positive event type into
     * work: types 2, 3, 4 and 6 become Sync tasks, while types 5 and 7 delete local records by
     * event_rid right here, before any task runs. For example, events of types 4, 5, 5 and 6 give
     * typeSet {4,5,6}, one DelStructuring call with the collected ids, and the tasks SyncTs,
     * SyncStructuring and SyncPerson. If every event type is zero or negative, nothing runs.
     */
    private void innerIncrSync(String lastSyncTime) throws InterruptedException, DatabaseException {

        publishProgress(pollingThreadBean, "增量更新，正在查询事件...");

        DataService ds = new DataService();
        DataBackResult dbr = ds.getPickEvents(lastSyncTime);

        Set<Integer> typeSet = new HashSet<Integer>();
        Set<Long> deleteStructingIdList = new HashSet<Long>();
        Set<Long> deleteRejectIdList = new HashSet<Long>();

        for (Object obj : dbr.getData()) {
            // Each item is re-serialised and parsed so that whatever generic form Gson first gave
            // it becomes a DataEvent.
            DataEvent tempDE = gson.fromJson(gson.toJson(obj), new TypeToken<DataEvent>() {
            }.getType());

            int type = tempDE.getEvent_type();

            // Non-positive types are neither collected nor deleted.
            if (type <= 0)
                continue;

            // Collects record ids for the two delete types; the sets drop repeated ids, so each id
            // is deleted once.
            switch (type) {
                case 5:
                    if (!deleteStructingIdList.contains(tempDE.getEvent_rid()))
                        deleteStructingIdList.add(tempDE.getEvent_rid());
                    break;
                case 7:
                    if (!deleteRejectIdList.contains(tempDE.getEvent_rid()))
                        deleteRejectIdList.add(tempDE.getEvent_rid());
                    break;
            }

            if (typeSet.contains(type))
                continue;

            typeSet.add(type);
        }

        if (typeSet.size() > 0) {
            List<Sync> syncList = new ArrayList<Sync>();

            // SyncTs is added whenever any type was seen, even if only delete types 5 or 7
            // occurred, so a run containing only deletions still advances the sync time.
            if (typeSet.size() > 0) {
                Sync sync = new SyncTs();
                sync.ds = ds;
                sync.lastSyncTime = lastSyncTime;
                sync.SyncType = "修改时间戳";
                syncList.add(sync);
            }

            // Delete types make their DAO call inline and add no task, and a DatabaseException
            // from it ends this tick before innerSyncTask runs; unknown types are skipped.
            for (Integer type : typeSet) {
                Sync sync = null;
                switch (type) {
                    case 2:
                        sync = new SyncUploadBatch();
                        break;
                    case 3:
                        sync = new SyncSendBack();
                        break;
                    case 4:
                        sync = new SyncStructuring();
                        break;
                    case 5:
                        if (deleteStructingIdList.size() > 0)
                            allDao.DelStructuring(deleteStructingIdList);
                        sync = null;
                        break;
                    case 6:
                        sync = new SyncPerson();
                        break;
                    case 7:
                        if (deleteRejectIdList.size() > 0)
                            allDao.DelReject(deleteRejectIdList);
                        sync = null;
                        break;
                    default:
                        sync = null;
                        break;
                }

                if (sync != null) {
                    sync.ds = ds;
                    sync.lastSyncTime = lastSyncTime;
                    sync.SyncType = "增量更新";
                    syncList.add(sync);
                }

            }

            innerSyncTask(syncList);
        }

    }

    /**
     * Used when no sync time is stored: it runs all five tasks with a null lastSyncTime, which the
     * DataService calls receive unchanged. Delete events are not applied on this path.
     */
    private void innerFullSync() throws InterruptedException, DatabaseException {
        List<Sync> syncList = new ArrayList<Sync>();
        syncList.add(new SyncTs());
        syncList.add(new SyncUploadBatch());
        syncList.add(new SyncSendBack());
        syncList.add(new SyncStructuring());
        syncList.add(new SyncPerson());

        DataService ds = new DataService();

        for (Sync sync : syncList) {
            sync.ds = ds;
            sync.lastSyncTime = null;
            sync.SyncType = "全量更新";
        }

        innerSyncTask(syncList);
    }

    /**
     * Runs SyncTs first on the calling thread, then the other tasks on a pool of up to 6 threads,
     * and blocks until all finish. The new sync time is saved only if SyncTs produced a value and
     * no task failed.
     */
    private void innerSyncTask(List<Sync> syncList) throws InterruptedException, DatabaseException {
        // doneCount starts at the full count including SyncTs, and each task's finally block
        // decrements it and reports the remainder, so it reaches zero after the last task.
        final int taskCount = syncList.size();
        AtomicInteger doneCount = new AtomicInteger(taskCount);

        publishProgress(pollingThreadBean, "正在生成任务...");

        // Reset before any task runs so that a value or a failure from an earlier run cannot
        // affect this run's save.
        incrUpdatePoint = "";
        incrUpdatePointEnable = true;

        BackgroundNotify.Instance.dataDownloadRemain(taskCount);

        ExecutorService executor = Executors.newFixedThreadPool(MAX_THREAD_POOL_SIZE);
        // SyncTs runs synchronously before any other task is submitted, so the server timestamp is
        // read before any data query starts.
        for (Sync sync : syncList) {
            sync.doneCount = doneCount;
            if (sync instanceof SyncTs)
                sync.run();
        }
        for (Sync sync : syncList) {
            if (!(sync instanceof SyncTs))
                executor.execute(sync);
        }

        // shutdown lets the submitted tasks finish but accepts no new ones; awaitTermination with
        // Long.MAX_VALUE days then waits in effect without limit.
        executor.shutdown();

        publishProgress(pollingThreadBean, "正在等待子线程执行...");

        // An InterruptedException here propagates to the timer task and skips both the save and
        // the finish notification.
        executor.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);

        if (incrUpdatePointEnable && incrUpdatePoint != null && incrUpdatePoint.length() > 0)
            allDao.modDataSyncTime(incrUpdatePoint, healthAccount);

        BackgroundNotify.Instance.dataDownloadFinish();
    }

    /**
     * Streams the HTTP response body to path in 2048-byte chunks, replacing any existing file. An
     * HTTP error status makes getInputStream throw before the file is opened. The streams and the
     * connection are closed in finally, so a failed read still releases them, and the IOException
     * reaches the caller.
     */
    private void downloadFile(String urlStr, String path) throws IOException {
        URL url = new URL(urlStr);
        File file = new File(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        InputStream input = null;
        FileOutputStream fos = null;
        BufferedInputStream in = null;
        BufferedOutputStream out = null;

        try {
            input = conn.getInputStream();
            fos = new FileOutputStream(file);

            in = new BufferedInputStream(input);
            out = new BufferedOutputStream(fos);

            int i = -1;
            byte[] buf = new byte[2048];
            while ((i = in.read(buf)) != -1) {
                out.write(buf, 0, i);
            }

            out.flush();
        } finally {
            FileTools.closeIO(input, fos, in, out);
            if (conn != null) {
                conn.disconnect();
            }

        }
    }

    /**
     * Creates the DAO and reads the health account from stored preferences; the timer loop depends
     * on both.
     */
    public void init(Context context) throws IOException {
        allDao = new AllDao(context);
        IdentityBean identityBean = PreferenceHelper.load(context, IdentityBean.class);
        this.healthAccount = identityBean.getHealthAccount();

    }


    /**
     * Schedules the loop to run at once and then every SYNC_PERID ms on a single Timer thread;
     * calling it again while a timer exists does nothing. schedule uses a fixed delay and Timer
     * runs its tasks one at a time, so a slow sync only delays the next tick and two syncs never
     * overlap.
     */
    public void start() {
        if (timer != null) {
            return;
        }
        timer = new Timer();
        // 间隔式执行
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    ConnectivityManager connectivityManager = (ConnectivityManager) BaseActivity.currentContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                    // 设备可能没有移动或WiFi网络，此时对应的 NetworkInfo 为 null
                    boolean mobConnected = mobNetInfo != null && mobNetInfo.isConnected();
                    boolean wifiConnected = wifiNetInfo != null && wifiNetInfo.isConnected();

                    // The tick ends without counting when neither mobile nor Wi-Fi is connected or
                    // when SystemTool.isBackground returns true for the current context.
                    if ((!mobConnected && !wifiConnected) || SystemTool.isBackground(BaseActivity.currentContext))
                        return;

                    PollingCount++;

                    if (healthAccount == null || healthAccount.length() <= 0) {
                        publishProgress(pollingThreadBean, "[轮询线程] 同步数据专用...循环:" + PollingCount + "次, 没有健康号", 0, "跳过");
                        return;
                    }

                    // The stored value serves as the last sync time: null or empty selects a full
                    // sync, and any other value becomes the starting point of innerIncrSync.
                    String ts = allDao.getPickEvents(healthAccount);
                    if (ts == null || ts.length() == 0) {
                        publishProgress(pollingThreadBean, "[轮询线程] 同步数据专用...循环:" + PollingCount + "次, 健康号:" + healthAccount, 0, "全量更新，正在准备中...");
                        innerFullSync();
                    } else {
                        publishProgress(pollingThreadBean, "[轮询线程] 同步数据专用...循环:" + PollingCount + "次,健康号:" + healthAccount, 0, "增量更新，正在准备中...");
                        innerIncrSync(ts);
                    }

                    publishProgress(pollingThreadBean, "Timer 等待状态,time=" + SimpleDateFormat.getTimeInstance().format(new Date()) + ",Perid=" + SYNC_PERID);
                } catch (Exception ex) {
                    if (ex == null || ex.getMessage() == null) {
                        BackgroundNotify.Instance.dataDownloadErrorOccurred(DataDownloadTypeEnum.None, new RuntimeException("unkown error"));
                        LoggerUtils.e(DataSyncBackgroudWork.class.getName(), "unkown error");
                    } else {
                        BackgroundNotify.Instance.dataDownloadErrorOccurred(DataDownloadTypeEnum.None, ex);
                        LoggerUtils.e(DataSyncBackgroudWork.class.getName(), ex.getMessage());
                    }
                }
            }

        }, 0, SYNC_PERID);
    }

    /**
     * Cancelling stops further ticks but does not interrupt a sync already in progress; clearing
     * the field lets start create a new timer later.
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Changes only the status text of an existing entry and does nothing when the key has no entry
     * yet.
     */
    private void publishProgress(Object threadBean, String status) {
        ProgressStatus ps = excutingMonitor.get(threadBean);
        if (ps != null)
            ps.setStatus(status);
    }

    /**
     * Replaces the key's entry with a new object, so name, percent and status change together.
     */
    private void publishProgress(Object threadBean, String name, int percent, String status) {

        ProgressStatus ps = new ProgressStatus();
        ps.setName(name);
        ps.setPercent(percent);
        ps.setStatus(status);

        excutingMonitor.put(threadBean, ps);
    }

    /**
     * true removes the key's entry, as each task does when it ends; false resets it to blank
     * values.
     */
    private void publishProgress(Object threadBean, boolean remove) {

        if (remove) {
            excutingMonitor.remove(threadBean);
        } else {
            ProgressStatus ps = new ProgressStatus();
            ps.setName("");
            ps.setPercent(0);
            ps.setStatus("");
            excutingMonitor.put(threadBean, ps);
        }
    }

    /**
     * Returns the map's live values view, so readers see entries added or removed later, and
     * iterating it does not throw on concurrent changes.
     */
    @Override
    public Collection<ProgressStatus> getProgressStatus() {
        return excutingMonitor.values();
    }

    /**
     * Base task: run() registers a progress entry keyed by the task itself and calls excute, then
     * always decrements doneCount and removes its entry. Subclasses fill result from ds and write
     * it through allDao.
     */
    abstract class Sync implements Runnable {
        /**
         * ds, lastSyncTime, SyncType and doneCount are set by the caller before the task runs.
         */
        public DataService ds;

        public String lastSyncTime;

        public DataBackResult result;

        public AtomicInteger doneCount;

        public String SyncType;

        @Override
        public void run() {

            publishProgress(this, SyncType + ":" + getCaption(), 0, "正在准备线程");

            try {
                excute();
            } catch (InterruptedException ex) {

            } catch (Exception ex) {
                // Any other failure keeps this run's sync time from being stored, so the saved
                // value stays unchanged.
                incrUpdatePointEnable = false;
                if (ex == null || ex.getMessage() == null) {
                    publishProgress(this, "unkown error!");
                } else
                    publishProgress(this, ex.getMessage());

                BackgroundNotify.Instance.dataDownloadErrorOccurred(getType(), ex);
            } finally {
                int taskCount = doneCount.addAndGet(-1);

                BackgroundNotify.Instance.dataDownloadRemain(taskCount);
                DataSyncBackgroudWork.this.publishProgress(this, true);
            }
        }

        /**
         * Publishes percent and status under the same name run() uses, replacing the whole entry.
         */
        public void report(final String status, final int percent) {
            DataSyncBackgroudWork.this.publishProgress(this, SyncType + ":" + getCaption(), percent, status);
        }

        abstract void excute() throws InterruptedException, DatabaseException;

        abstract String getCaption();


        protected abstract DataDownloadTypeEnum getType();
    }

    /**
     * Stores persons when success is 1, then downloads an image for each person with a non-empty
     * image URL to a file named from healthAccount. A download failure is rethrown as
     * DatabaseException, which ends the loop and marks the run as failed.
     */
    class SyncPerson extends Sync {

        @Override
        public void excute() throws InterruptedException, DatabaseException {

            result = ds.getPerson();

            if (result != null && result.getSuccess() == 1) {
                List<Person> personList = allDao.AddOrModPerson(result.getData(), healthAccount);

                for (Person person : personList) {
                    if (person.getImageUrl() != null && person.getImageUrl().length() > 0){
                        try {
                            String txUrl = URLs.HOST_JKDA_H5 + person.getImageUrl();
                            String filePath = FileTools.getDownPath() + healthAccount + "_TX.jpg";
                            downloadFile(txUrl, filePath);

                        } catch (Exception ex) {
                            throw new DatabaseException("download tx", ex);
                        }
                    }

                }
            }
        }

        @Override
        public String getCaption() {
            return "个人信息";
        }


        @Override
        protected DataDownloadTypeEnum getType() {
            return DataDownloadTypeEnum.Person;
        }
    }

    /**
     * Writes structured records together with their event data when success is 1; any other result
     * leaves the database untouched and is not treated as a failure.
     */
    class SyncStructuring extends Sync {

        @Override
        public void excute() throws InterruptedException, DatabaseException {

            result = ds.getStructuring(lastSyncTime);

            if (result != null && result.getSuccess() == 1) {
                allDao.AddStructuringSync(result.getEvent(), result.getData(), healthAccount);
            }
        }

        @Override
        public String getCaption() {
            return "结构化数据";
        }


        @Override
        protected DataDownloadTypeEnum getType() {
            return DataDownloadTypeEnum.Structuring;
        }
    }

    /**
     * Writes returned records with their event data when success is 1; otherwise it does nothing
     * and is not treated as a failure.
     */
    class SyncSendBack extends Sync {

        @Override
        public void excute() throws InterruptedException, DatabaseException {
            result = ds.getSendBack(lastSyncTime);

            if (result != null && result.getSuccess() == 1) {
                allDao.AddRejectSync(result.getEvent(), result.getData(), healthAccount);
            }
        }

        @Override
        public String getCaption() {
            return "退回的数据";
        }


        @Override
        protected DataDownloadTypeEnum getType() {
            return DataDownloadTypeEnum.SendBack;
        }
    }

    /**
     * Run on the calling thread by innerSyncTask; incrUpdatePoint is set only on success,
     * otherwise it stays empty and nothing is saved.
     */
    class SyncTs extends Sync {

        @Override
        public void excute() throws InterruptedException {
            result = ds.getHttpTS();

            if (result != null && result.getSuccess() == 1)
                incrUpdatePoint = String.valueOf(result.getObj());
        }

        @Override
        public String getCaption() {
            return "获取服务器时间戳";
        }


        @Override
        protected DataDownloadTypeEnum getType() {
            return DataDownloadTypeEnum.SyncTs;
        }
    }

    /**
     * Does not use lastSyncTime, so full and incremental runs make the same getUploadBatch call.
     */
    class SyncUploadBatch extends Sync {

        @Override
        public void excute() throws InterruptedException, DatabaseException {
            result = ds.getUploadBatch();

            if (result != null && result.getSuccess() == 1) {
                allDao.AddUploadSync(result.getData(), healthAccount);
            }
        }

        @Override
        public String getCaption() {
            return "上传的数据";
        }

        @Override
        protected DataDownloadTypeEnum getType() {
            return DataDownloadTypeEnum.UploadBatch;
        }
    }

}
