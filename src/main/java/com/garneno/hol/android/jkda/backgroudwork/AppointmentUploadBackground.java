/*
 * Uploads a batch of local files to the appointment upload endpoint and reports each result on
 * EventBus. init stores the context, reads the health account from the saved identity and takes
 * the ThreadBean list. start then gives every bean to a FileUploadTask on a four-thread pool and
 * blocks until all tasks end. Each task sends one multipart POST and posts an
 * AppointmentUploadEvent: on success it carries the server's first file bean and a progress step,
 * and on any failure a bean holding only the local path, with the exception flag set. init must
 * come before start, or start runs over the default empty list.
 */
package com.garneno.hol.android.jkda.backgroudwork;

import android.annotation.TargetApi;
import android.content.Context;

import com.google.gson.Gson;
import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.common.bean.AppointmentUploadBack;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.FileTools;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.reconstruction.registering.eventbus.AppointmentUploadEvent;
import com.garneno.hol.android.jkda.utils.upload.ThreadBean;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

/**
 * 门诊预约的上传
 */
@TargetApi(9)
public class AppointmentUploadBackground {
    Context context;
    private static final int MAX_THREAD_POOL_SIZE = 4;
    /**
     * Single shared instance; the constructor is private, so every caller shares this object's
     * context and list.
     */
    public static final AppointmentUploadBackground INSTANCE = new AppointmentUploadBackground();
    private static final long SYNC_PERID = 1000;
    private String healthAccount;
    private List<ThreadBean> list = new ArrayList<ThreadBean>();
    private final ThreadBean pollingThreadBean;

    private AppointmentUploadBackground() {
        pollingThreadBean = new ThreadBean();
        pollingThreadBean.setIsParent(true);
        pollingThreadBean.setUuidImage("pollingThread");
    }

    public void init(Context context,List<ThreadBean> list) {
        this.context = context;
        IdentityBean identityBean = PreferenceHelper.load(context, IdentityBean.class);
        healthAccount = identityBean.getHealthAccount();
        // The list is held by reference, and the tasks read its size while they run to work out
        // the progress step.
        this.list = list;
    }

    public void start() {//启动上传的任务
        try {
            excuteTask();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //执行上传的任务
    private void excuteTask() throws BackgroudException, InterruptedException, DatabaseException {
        int taskCount = list.size();
        AtomicInteger doneCount = new AtomicInteger(taskCount);
        // At most four uploads run at once; the rest wait in the pool's queue.
        ExecutorService executor = Executors.newFixedThreadPool(MAX_THREAD_POOL_SIZE);
        for (ThreadBean tb : list) {
            final FileUploadTask task = new FileUploadTask();
            task.doneCount = doneCount;
            task.thread = tb;
            executor.execute(task);
        }
        // shutdown lets the queued tasks finish but accepts no new ones; awaitTermination with
        // this bound blocks the calling thread until every task ends, so a caller on the main
        // thread stalls until the uploads finish.
        executor.shutdown();
        executor.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
    }

    //文件上传任务
    class FileUploadTask implements Runnable {
        public AtomicInteger doneCount;
        public ThreadBean thread;

        @Override
        public void run() {
            ThreadBean bean = thread;
            try {
                AppointmentUploadBack appointUploadBack = uploadFile(bean);
                // Success needs a non-null reply whose success field is the string true; a null
                // field throws here and ends in the catch below. A successful reply with no data
                // posts nothing.
                if(appointUploadBack!=null&&appointUploadBack.getSuccess().equals("true")){
                    if(appointUploadBack.getData()!=null&&appointUploadBack.getData().size()>0){
                        final AppointmentUploadEvent imgEvent = new AppointmentUploadEvent();
                        appointUploadBack.getData().get(0).setLoaclUrl(bean.getFileInerPath());
                        imgEvent.setAFileBean(appointUploadBack.getData().get(0));
                        // Integer division by the batch size: 4 files give 90 per event and 7
                        // files give 51, so the steps add up to at most 360.
                        int num = (360 / list.size()); //上传进度
                        imgEvent.setProgressNum(num);
                        EventBus.getDefault().post(imgEvent);
                    }
                }else{
                    // A null reply, from a missing file or a non-200 status, or any other success
                    // value becomes a failure event carrying the local path.
                    final AppointmentUploadEvent imgEvent = new AppointmentUploadEvent();
                    AppointmentUploadBack.AFileBean aFileBean = new AppointmentUploadBack.AFileBean();
                    aFileBean.setLoaclUrl(bean.getFileInerPath());
                    imgEvent.setAFileBean(aFileBean);
                    imgEvent.setProgressNum(0);
                    imgEvent.setException(true);
                    EventBus.getDefault().post(imgEvent);
                }
            } catch (Exception e) {
                // Request errors, which uploadFile wraps as IOException, get the same failure
                // event, so listeners hear back about every file.
                final AppointmentUploadEvent imgEvent = new AppointmentUploadEvent();
                AppointmentUploadBack.AFileBean aFileBean = new AppointmentUploadBack.AFileBean();
                aFileBean.setLoaclUrl(bean.getFileInerPath());
                imgEvent.setAFileBean(aFileBean);
                imgEvent.setProgressNum(0);
                imgEvent.setException(true);
                EventBus.getDefault().post(imgEvent);
            }
        }

        /**
         * Returns null when the file is missing or the status is not 200, returns the parsed JSON
         * reply on 200, and throws IOException for any other error.
         */
        private AppointmentUploadBack uploadFile(ThreadBean bean) throws IOException {
            final String BOUNDARY = UUID.randomUUID().toString();  //边界标识 随机生成
            final String MULTIPART_FROM_DATA = "multipart/form-data";
            final String CHARSET = "UTF-8";
            final String PREFIX = "--", LINEND = "\r\n";
            HttpURLConnection conn = null;
            // A random number as the query string makes each request URL differ.
            URL url = new URL(URLs.HDF_APPOINT_UPLOAD+"?"+Math.random()); //服务器上传地址
            File file = new File(bean.getFileInerPath());
            if (!file.exists()) {
                return null;
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("ext", bean.getFileType());
            try {
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestProperty("Content-Type", MULTIPART_FROM_DATA + ";boundary=" + BOUNDARY);
                // The cookie carries the saved identity's principal as jzt_principal next to a
                // fixed immune pair.
                IdentityBean user = PreferenceHelper.load(JztApplication.getInstance(),IdentityBean.class);
                String jzt_principal =  "jzt_principal="+user.getPrincipal();
                String s = "immune=immune;"+jzt_principal;
                conn.setRequestProperty("Cookie",s);//设置cookies
                conn.setRequestMethod("POST");
                conn.setConnectTimeout(6000);
                conn.setReadTimeout(60 * 1000);
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setInstanceFollowRedirects(true);

                //设置编码格式
                conn.setRequestProperty("Charset", "UTF-8");
                DataOutputStream outStream = null;
                ByteArrayOutputStream baos = null;
                try {
                    outStream = new DataOutputStream(conn.getOutputStream());
                    StringBuilder sb = new StringBuilder();
                    // Writes one text part per parameter; here the only one is ext, holding the
                    // bean's file type.
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        sb.append(PREFIX);
                        sb.append(BOUNDARY);
                        sb.append(LINEND);
                        sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINEND);
                        sb.append("Content-Type: text/plain; charset=utf-8" + LINEND);
                        sb.append("Content-Transfer-Encoding: 8bit" + LINEND);
                        sb.append(LINEND);
                        sb.append(entry.getValue());
                        sb.append(LINEND);
                    }
                    outStream.write(sb.toString().getBytes());

                    StringBuilder split = new StringBuilder();
                    split.append(PREFIX);
                    split.append(BOUNDARY);
                    split.append(LINEND);
                    // The file part always uses the fixed filename original_file_stream, and its
                    // bytes follow the blank line.
                    split.append("Content-Disposition: form-data; name=\"file\"; filename=\"original_file_stream\"" + LINEND);
                    split.append("Content-Type: application/octet-stream; charset=" + CHARSET + LINEND);
                    split.append(LINEND); /**参数头设置完以后需要两个换行，然后才是参数内容*/
                    outStream.write(split.toString().getBytes());
                    try {
                        // The bytes come from FileTools.getZipFiles; a null or empty result sends
                        // an empty file part and the upload goes on.
                        baos = FileTools.getZipFiles(bean.getFileInerPath());
                        if (baos != null && baos.toByteArray().length > 0) {
                            outStream.write(baos.toByteArray());
                        }
                    } finally {
                        FileTools.closeIO(baos);
                        // Placed in finally, so the CRLF is written even when getting the bytes
                        // throws.
                        outStream.write(LINEND.getBytes());
                    }

                    // The closing delimiter is two dashes, the boundary, two dashes and CRLF,
                    // which ends the multipart body.
                    byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINEND).getBytes();
                    outStream.write(end_data);
                    outStream.flush();
                } finally {
                    FileTools.closeIO(outStream);
                }

                int rc = conn.getResponseCode();
                if (rc == HttpURLConnection.HTTP_OK) {  //HTTP_OK 200
                    InputStreamReader isr = null;
                    try {
                        isr = new InputStreamReader(conn.getInputStream());
                        Gson gson = new Gson();
                        // Gson maps the JSON body straight onto AppointmentUploadBack.
                        AppointmentUploadBack back = gson.fromJson(isr, AppointmentUploadBack.class);
                        return back;
                    } finally {
                        FileTools.closeIO(isr);
                    }
                } else {
                    return null;
                }

            } catch (Exception e) {
                // Request errors are passed to run, which posts the failure event.
                throw new IOException(e);
            } finally {
                // Disconnect runs after a parsed reply, a null return and a rethrow alike.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }
}
