/*
 * Shows the batches of medical record photos the server could not recognize. Each row lists the
 * batch time, a count of flagged photos, a thumbnail grid and two actions: re-upload replaced
 * photos, or delete the batch. getView merges each photo's reason texts into tempReson and counts
 * them, and the nested grid adapter reads tempReson to mark photos. Re-upload runs through
 * getNewFileLists and UploadCaseServiceImp.reuploaCase, with this adapter as the Back callback, so
 * the result lands in BaseRunBack. Delete runs deleteDialog, then httpDeleteUnrecognizedRun, using
 * the task built by http(). Both paths share the loading dialog and end by sending a "refresh"
 * broadcast.
 */
package com.garneno.hol.android.jkda.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.task.MedicalOriginal_DeleteUnrecognizedAsyncTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.MedicalOriginalPhotoCaseActivity;
import com.garneno.hol.android.jkda.activity.UploadCaseFileViewPageActivity;
import com.garneno.hol.android.jkda.activity.structing.PicsListsBean;
import com.garneno.hol.android.jkda.activity.structing.medicalorginaldelete.DeleteResultBean;
import com.garneno.hol.android.jkda.bean.FileBean;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.constant.Events;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.FileUtil;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemTool;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.DialogModel;
import com.garneno.hol.android.jkda.dao.UploadBatchDao;
import com.garneno.hol.android.jkda.domain.UploadCaseResult;
import com.garneno.hol.android.jkda.service.UploadCaseServiceImp;
import com.garneno.hol.android.jkda.utils.DeleteCashManager;
import com.garneno.hol.android.jkda.utils.ImageFileListUtil;
import com.garneno.hol.android.jkda.utils.http.Back;
import com.garneno.hol.android.jkda.widget.DialogLoading;
import com.garneno.hol.android.jkda.widget.MedicalGrideView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * @类说明：拒绝原因的的adapter
 */
public class MedicalOriginalPhotoCaseUnrecognizedAdapter extends BaseAdapter implements Back {

    /**
     * Used to inflate views, build dialogs and send broadcasts; BaseRunBack also casts it to
     * MedicalOriginalPhotoCaseActivity, so the re-upload path needs that activity as the context.
     */
    Context context;
    /**
     * May be null, in which case getCount reports zero rows.
     */
    private List<PicsListsBean> unRecognizeBatchList;
    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Shared by the upload and delete paths: each upload click builds a new one, while the delete
     * path builds one only when none exists yet.
     */
    private DialogLoading loading;
    private Back back;
    /**
     * Holds the list sent by the last re-upload; BaseRunBack sets it back to null on every outcome
     * except a successful result carrying some event other than UPLOAD_CASE.
     */
    private List<FileBean> newfileBeans;
    UploadBatchDao uploadBatchDao;

    public MedicalOriginalPhotoCaseUnrecognizedAdapter(Context context, Back back, List<PicsListsBean> unRecognizeBatchList) {
        uploadBatchDao = new UploadBatchDao(context);
        this.context = context;
        this.back = back;
        this.unRecognizeBatchList = unRecognizeBatchList;
        // Builds the delete task once; httpDeleteUnrecognizedRun calls setters on that same
        // instance, so this call must run before any delete.
        http();
    }

    /**
     * adapter的list
     *
     */
    public void setRejectLists(final List<PicsListsBean> unRecognizeBatchList) {
        // Does not call notifyDataSetChanged itself, so the rows only redraw when the caller
        // triggers it.
        this.unRecognizeBatchList = unRecognizeBatchList;
    }

    @Override
    public int getCount() {
        return unRecognizeBatchList == null ? 0 : unRecognizeBatchList.size();
    }

    @Override
    public PicsListsBean getItem(int position) {
        // Reads the list directly; the list view asks only for positions below getCount, so a null
        // list is never reached here.
        return unRecognizeBatchList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.medical_original_unrecognized_items, null);
            holder.reject_time = (TextView) convertView.findViewById(R.id.reject_time);
            holder.reject_counts = (TextView) convertView.findViewById(R.id.reject_counts);
            holder.medical_unrecognized_gride = (MedicalGrideView) convertView.findViewById(R.id.medical_unrecognized_gride);
            holder.process_complete = (TextView) convertView.findViewById(R.id.process_complete);
            holder.no_remind = (TextView) convertView.findViewById(R.id.no_remind);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Counts the photos in this batch whose merged reason is non-empty; it feeds the summary
        // text.
        int reject_count = 0;
        PicsListsBean rejectMainBean = getItem(position);
        // The batch id used by re-upload, delete and the photo viewer below.
        final int reject_id = ConvUtil.NI(rejectMainBean.getOriginalCaseId());
        final List<FileBean> fileBeans = rejectMainBean.getImageList();
        ArrayList<FileBean> new_fileBeans = new ArrayList<FileBean>();
        for (int i = 0; i < fileBeans.size(); i++) {
            FileBean fileBean = fileBeans.get(i);

            // Merges the reasons. If tempReson is empty it is built from reson and rejectReason:
            // both empty gives "" and is not counted; one present gives that one; both give them
            // joined by a space, e.g. "模糊" and "缺页" give "模糊 缺页". Because tempReson is written
            // back to the bean, later renders of the same row take the else branch, copy it into
            // reson and count it again.
            if (StringUtils.isEmpty(fileBean.getTempReson())) {
                if (StringUtils.isEmpty(fileBean.getReson())) {
                    if (StringUtils.isEmpty(fileBean.getRejectReason())) {
                        fileBean.setTempReson("");
                    } else {
                        fileBean.setTempReson(fileBean.getRejectReason());
                        reject_count++;
                    }
                } else if (StringUtils.isEmpty(fileBean.getRejectReason())) {
                    fileBean.setTempReson(fileBean.getReson());
                    reject_count++;
                } else {
                    fileBean.setTempReson(fileBean.getReson() + " " + fileBean.getRejectReason());
                    reject_count++;
                }
            } else {
                fileBean.setReson(fileBean.getTempReson());
                reject_count++;
            }
            // A photo with a non-zero oldImageId whose local file exists counts as replaced; only
            // such photos enable the complete button.
            if (fileBean.getOldImageId() != 0) {
                File file = new File(fileBean.getLocalUrl());
                if (file.exists()) {
                    new_fileBeans.add(fileBean);
                }
            }
        }
        if (new_fileBeans != null && new_fileBeans.size() > 0) {
            holder.process_complete.setEnabled(true);
        } else {
            holder.process_complete.setEnabled(false);
        }
        holder.reject_time.setText(GlobalUtil.getStrTime_ymd_hms(rejectMainBean.getTime()));
        // With 5 photos of which 2 carry a reason, this shows "共5张/无法识别2张".
        holder.reject_counts.setText("共" + rejectMainBean.getImageList().size() + "张/无法识别" + reject_count + "张");
        holder.process_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the network before showing the dialog, so an offline tap only shows a
                // toast.
                if (SystemTool.checkNet(context)) {
                    loading = new DialogLoading(context,"上传中...");
                    loading.show();
                    UploadCaseServiceImp upCaseService = new UploadCaseServiceImp();
                    // getNewFileLists changes the row's own FileBean objects and returns that same
                    // list, so newfileBeans and fileBeans refer to one list.
                    newfileBeans = getNewFileLists(fileBeans);
                    // The account comes from the "healthAccount" shared preference and the batch
                    // id is sent as a string; passing this adapter routes the result to
                    // BaseRunBack.
                    upCaseService.reuploaCase(GlobalUtil.sharedPreferencesRead(context, "healthAccount"), "", "", "", null, newfileBeans, 0, "", "" + reject_id,
                           MedicalOriginalPhotoCaseUnrecognizedAdapter.this);
                } else {
                    ToastUtil.show(context, "网络异常，上传失败！");
                }

            }
        });
        holder.no_remind.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deleteDialog(reject_id);


            }
        });
        // A new grid adapter is bound on each render to the row's list, so it sees the tempReson
        // values just written by the loop above.
        holder.medical_unrecognized_gride.setAdapter(new MedicalGridAdapter(context, fileBeans));
        holder.medical_unrecognized_gride.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Static fields hand the photo list, the tapped index and the batch id to the
                // viewer activity before it starts.
                UploadCaseFileViewPageActivity.listFiles = fileBeans;
                UploadCaseFileViewPageActivity.currentPage = position;
                UploadCaseFileViewPageActivity.rejectId = reject_id;
                Intent intent = new Intent(context, UploadCaseFileViewPageActivity.class);
                // Both flags are set so the viewer can tell this entry from its other callers.
                intent.putExtra("medicalOriginal", true);
                intent.putExtra("unrecognized", true);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView reject_time;
        TextView reject_counts;
        MedicalGrideView medical_unrecognized_gride;
        TextView process_complete;
        TextView no_remind;
    }

    /**
     * Renders the thumbnails of one batch and shows the iv_mind marker on photos that carry a
     * reason.
     */
    class MedicalGridAdapter extends BaseAdapter {
        Context context;
        private List<FileBean> fileBeans;

        public MedicalGridAdapter(Context context, List<FileBean> fileBeans) {
            this.context = context;
            this.fileBeans = fileBeans;
        }

        @Override
        public int getCount() {
            return fileBeans == null ? 0 : fileBeans.size();
        }

        @Override
        public FileBean getItem(int position) {
            return fileBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolderGride viewHolderGride = null;
            if (convertView == null) {
                viewHolderGride = new ViewHolderGride();
                convertView = LayoutInflater.from(context).inflate(R.layout.medical_original_unrecognized_items_gride, null);
                viewHolderGride.iv_gride = (ImageView) convertView.findViewById(R.id.iv_gride);
                viewHolderGride.iv_mind = (ImageView) convertView.findViewById(R.id.iv_mind);
                convertView.setTag(viewHolderGride);
            } else {
                viewHolderGride = (ViewHolderGride) convertView.getTag();
            }
            FileBean fileBean = getItem(position);
            // tempReson is set by the outer getView before this adapter is attached, so the marker
            // follows the merged reason.
            if (!StringUtils.isEmpty(fileBean.getTempReson())) {
                viewHolderGride.iv_mind.setVisibility(View.VISIBLE);

            } else {
                viewHolderGride.iv_mind.setVisibility(View.GONE);
            }
            String resourceiv;
            if (fileBean.getLocalUrl() != null && !"".equals(fileBean.getLocalUrl())) {
                resourceiv = fileBean.getLocalUrl();
                File file = new File(resourceiv);
                if (!file.exists()) {
                    resourceiv = ImageUtils.getImageUrl(fileBean.getServiceUrl());
                } else {
                    resourceiv = "file://" + resourceiv;
                }
            } else {
                resourceiv = ImageUtils.getImageUrl(fileBean.getServiceUrl());
            }
            // suoluetu is the placeholder image shown while the real one loads.
            imageLoader.displayImage(resourceiv, viewHolderGride.iv_gride, FileUtil.getModelOptions(R.drawable.suoluetu, 0));

            return convertView;
        }

    }

    class ViewHolderGride {
        ImageView iv_gride;
        ImageView iv_mind;
    }

    /**
     * Prepares a batch for re-upload in place and returns the same list. Every photo gets type 1.
     * Photos with oldImageId 0 get status 1. Replaced photos whose local file exists get status 5,
     * their local path as fileUrl, and a bitmap decoded at most to screen size. Replaced photos
     * whose file is missing keep their old status.
     */
    protected List<FileBean> getNewFileLists(List<FileBean> fileBeans) {
        ImageFileListUtil fileListUtil = new ImageFileListUtil(context);

        for (int i = 0; i < fileBeans.size(); i++) {
            FileBean fileBean = fileBeans.get(i);
            fileBean.setType(1);
            if (fileBean.getOldImageId() == 0) {
                fileBean.setStatus(1);
            } else {
                File file = new File(fileBean.getLocalUrl());
                if (file.exists()) {
                    fileBean.setStatus(5);
                    fileBean.setFileUrl(fileBean.getLocalUrl());
                    // If decoding fails, the exception is printed and the bean keeps the status 5
                    // and fileUrl already set, but has no bitmap, name or size.
                    try {
                        Double size = FileUtil.getFileSize(fileBean.getLocalUrl(), 1);
                        // The FileProvider authority is the app's package name plus ".provider",
                        // which must match the provider declared by the app.
                        Bitmap bitmapNew=fileListUtil.getPathBitmap(FileProvider.getUriForFile(context,
                                context.getApplicationContext().getPackageName() + ".provider", new File(fileBean.getLocalUrl())), GlobalUtil.getDeviceWidth(context), GlobalUtil.getDeviceHeight(context));
                        fileBean.setFileName("new_upload");
                        fileBean.setBitmapOriginal(bitmapNew);
                        // The same decoded bitmap serves as both the original and the small
                        // version, and its width and height are recorded from it.
                        fileBean.setBitmapSmall(bitmapNew);
                        fileBean.setWidth(bitmapNew.getWidth());
                        fileBean.setHeight(bitmapNew.getHeight());
                        fileBean.setFileSize(size);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }

        }
        return fileBeans;
    }

    /**
     * Confirms before deleting a batch: button2 runs the delete after a network check and button3
     * only closes; the dialog closes in both cases.
     */
    void deleteDialog(final int reject_id) {
        final DialogModel dialogdelete = new DialogModel(context, "",
                "是否确定删除,删除后不再结构化此份病历。", null, "确定", "取消", false);
        dialogdelete.show();
        dialogdelete.button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //删除
                if (SystemTool.checkNet(context)) {
                    httpDeleteUnrecognizedRun(reject_id);
                } else {
                    ToastUtil.show(context, "网络异常,删除失败");
                }
                dialogdelete.dismiss();
            }
        });

        dialogdelete.button3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogdelete.dismiss();
            }
        });
    }

    @Override
    public void BaseRunBack(HttpBackResult result) {
        // Only a result with success equal to 1 reaches the event switch; anything else, including
        // null, falls to the error branch.
        if (result != null && result.getSuccess() == 1) {
            // Only UPLOAD_CASE, the reupload result, is handled here.
            switch (result.getEvent()) {
                case Events.UPLOAD_CASE:
                    try {
                        // Round-trips obj and rows through JSON, so the untyped payloads become an
                        // UploadCaseResult and a List<FileBean>.
                        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                        String strJson = gson.toJson(result.getObj());
                        UploadCaseResult caseResult = gson.fromJson(String.valueOf(strJson), UploadCaseResult.class);
                        if (caseResult != null) {
                            strJson = gson.toJson(result.getRows());
                            //将返回的结果转换成list<FileBean>
                            Type listType = new TypeToken<List<FileBean>>() {
                            }.getType();
                            List<FileBean> imageList = gson.fromJson(strJson, listType);
                            try {
                                // Saves the returned image records and then clears the upload
                                // picture cache; a DatabaseException stops here with a toast and
                                // no refresh.
                                uploadBatchDao.addUpload_resource(imageList);
                                DeleteCashManager.getInstance();
                                DeleteCashManager.upload_pics_cash(context);
                            } catch (DatabaseException e) {
                                if (loading.isShowing()) {
                                    loading.dismiss();
                                }
                                ToastUtil.show(context, "本地数据库异常！");
                                newfileBeans = null;
                                return;
                            }
                            if (loading.isShowing()) {
                                loading.dismiss();
                            }
                            newfileBeans = null;
                            ((MedicalOriginalPhotoCaseActivity)context).startUploadImage();
                            String totalPeople = caseResult.getTotalPeople();
                            Bundle bundle = new Bundle();
                            bundle.putString("totalPeople", totalPeople);
                            // Clears the activity's static flag and sends the same "refresh"
                            // broadcast the delete path sends.
                            MedicalOriginalPhotoCaseActivity.UploadCaseFileViewPageActivity_ISREFRESH = false;
                            Intent intent = new Intent();
                            intent.setAction("refresh");
                            context.sendBroadcast(intent);
                        } else {
                            alertDialog("服务器异常，请稍后重试！");
                            if (loading.isShowing()) {
                                loading.dismiss();
                            }
                            newfileBeans = null;
                        }

                    } catch (Exception e) {
                        if (loading.isShowing()) {
                            loading.dismiss();
                        }
                        alertDialog("服务器异常，请稍后重试！");
                        newfileBeans = null;
                    }
            }

        } else {
            newfileBeans = null;
            if (loading.isShowing()) {
                loading.dismiss();
            }
            // Picks the message by text match: a message containing "SocketTimeoutException" or
            // "NoConnection" gets the timeout text, and anything else, including an empty message,
            // gets the generic server error.
            if (result != null && !StringUtils.isEmpty(result.getMsg())) {
                if (result.getMsg().contains("SocketTimeoutException")) {
                    alertDialog("连接服务器超时，请稍后重试!");
                } else if (result.getMsg().contains("NoConnection")) {
                    alertDialog("连接服务器超时，请稍后重试!");
                } else {
                    alertDialog("服务器异常，请稍后重试！");
                }
            } else {
                alertDialog("服务器异常，请稍后重试！");
            }
        }
    }

    /**
     * Shows a single-button notice that only closes itself.
     */
    private void alertDialog(String text) {
        final DialogModel dm = new DialogModel(context, "提示",
                text, "确定", null, null);
        dm.show();
        dm.button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dm.isShowing()) {
                    dm.dismiss();
                }

            }
        });
    }

    private MedicalOriginal_DeleteUnrecognizedAsyncTask medicalOriginal_deleteUnrecognizedAsyncTask;

    /**
     * Runs the delete for one batch on the task built in http(). A loading dialog left from an
     * earlier call is shown as is rather than rebuilt. Each call overwrites the account and batch
     * id on the shared task before running it.
     */
    public void httpDeleteUnrecognizedRun(int rejectId) {
        if (loading == null) {
            loading = new DialogLoading(context, "删除中...");
        }
        loading.show();
        IdentityBean identityBean = PreferenceHelper.load(context, IdentityBean.class);
        // The account comes from the stored IdentityBean, unlike the re-upload path, which reads
        // the "healthAccount" preference.
        String healthAccount = identityBean.getHealthAccount();
        try {
            medicalOriginal_deleteUnrecognizedAsyncTask.setCacheType(CacheType.CACHE_AVAILABLE);
            medicalOriginal_deleteUnrecognizedAsyncTask.setHealthAccount(healthAccount);
            medicalOriginal_deleteUnrecognizedAsyncTask.setRejectId("" + rejectId);
            medicalOriginal_deleteUnrecognizedAsyncTask.run();
        } catch (Exception e) {
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
            ToastUtil.show(context, VolleyErrorHelper.getMessage(e, context));
            e.printStackTrace();
        }
    }

    /**
     * Builds the reusable delete task. Its callback always closes the loading dialog first. On
     * success equal to 1 it clears the deleted-picture cache and sends the "refresh" broadcast.
     * Any other result, or a failure, shows the timeout toast.
     */
    private void http() {
        medicalOriginal_deleteUnrecognizedAsyncTask = new MedicalOriginal_DeleteUnrecognizedAsyncTask(context, new HttpCallback<DeleteResultBean>() {
            @Override
            public void success(DeleteResultBean result) {
                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }
                if (1 == result.getSuccess()) {
                    DeleteCashManager.getInstance();
                    DeleteCashManager.delete_pics_cash(context);
                    //通过广播刷新
                    MedicalOriginalPhotoCaseActivity.UploadCaseFileViewPageActivity_ISREFRESH = false;
                    Intent intent = new Intent();
                    intent.setAction("refresh");
                    context.sendBroadcast(intent);
                } else {
                    ToastUtil.show(context, "服务器连接超时");
                }
            }

            @Override
            public void fail(Exception e) {
                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }
                ToastUtil.show(context, "服务器连接超时");
            }
        }, DeleteResultBean.class);
    }
}
