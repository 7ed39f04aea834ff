/*
 * Keeps a local SQLite record of upload batches, their per-file detail rows, the file resources
 * behind them and data events, so uploads can be tracked and retried. The insert methods write one
 * upload_batch row, then one upload_batch_detail row and one resource row per FileBean, all in a
 * single transaction, so a failure rolls all of them back. After the server answers, the update
 * methods fill in server_batch_id, server_detail_id, statuses and server URLs; they match batches
 * by local_batch_id and files by resource_uuid. The find methods read these tables back, either as
 * UploadBatch objects with nested details and resources or as ThreadBean work items. Every public
 * method except checkData and getLongDataTime opens the inherited database itself and closes it
 * again before returning.
 */
package com.garneno.hol.android.jkda.utils.db;

import android.content.Context;
import android.database.Cursor;

import com.garneno.hol.android.jkda.bean.FileBean;
import com.garneno.hol.android.jkda.bean.ResourceBean;
import com.garneno.hol.android.jkda.bean.UploadBatch;
import com.garneno.hol.android.jkda.bean.UploadBatchDetail;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.utils.http.Back;
import com.garneno.hol.android.jkda.utils.upload.ThreadBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 描述: 上传数据db管理者
 */
public class UploadCaseDataManager extends DBManager {

    /**
     * The Back callback is handed to DBManager; addDB and addDataEvent later report their
     * HttpBackResult through the inherited back field.
     */
    public UploadCaseDataManager(Context ctx, Back back) {
        super(ctx, back);
    }

    /**
     * Saves a batch created before the server has given it an id: server_batch_id is not written,
     * and upload_static and retry_count start at 0. The HttpBackResult is filled in here but is
     * not passed to any callback.
     */
    public void add(List<FileBean> listFilse, String res, String heathAccount) {
        super.openDatabase();
        HttpBackResult result = new HttpBackResult();
        database.beginTransaction();

        try {
            String sql = "insert into upload_batch(healthAccount,type,upload_time,remark,upload_static,retry_count) values(?,?,?,?,?,?)";
            // A null account is stored as 0, but a non-numeric one makes Integer.valueOf throw,
            // and the catch then leaves the transaction to roll back. upload_time is whole seconds
            // since the epoch, cast to int.
            database.execSQL(sql, new Object[]{
                    heathAccount != null ? Integer.valueOf(heathAccount) : 0
                    , 1, (int) (System.currentTimeMillis() / 1000)
                    , res
                    , 0, 0
            });
            // Takes the largest local_batch_id as the id of the row just inserted. Inside this
            // transaction that is the new batch as long as ids grow; with no rows at all it stays
            // 0.
            sql = "select * from upload_batch order by local_batch_id desc";
            Cursor cursor = database.rawQuery(sql, null);
            int localBatchId = 0;
            if (cursor.moveToNext()) {
                localBatchId = cursor.getInt(cursor.getColumnIndex("local_batch_id"));
            }
            cursor.close();

            // Each file produces two rows sharing its uuid: a detail row linking it to the batch
            // and a resource row holding its type, local path and status. An empty list leaves a
            // batch with no details.
            for (int i = 0; i < listFilse.size(); i++) {
                FileBean model = listFilse.get(i);
                sql = "insert into upload_batch_detail(local_batch_id,resource_uuid,status,upload_time) values(?,?,?,?)";
                database.execSQL(sql, new Object[]{
                        localBatchId
                        , model.getUuidImage()
                        , model.getStatus()
                        , (int) (System.currentTimeMillis() / 1000)
                });
                sql = "insert into resource(resource_uuid,resource_type,location_url,state,retry_count) values(?,?,?,?,?)";
                database.execSQL(sql, new Object[]{
                        model.getUuidImage()
                        , model.getType()
                        , model.getFileUrl()
                        , model.getStatus()
                        , 0
                });
            }
            result.setCount(localBatchId);
            result.setSuccess(1);
            result.setEvent(40);
            // Only reached if every insert succeeded; without this, endTransaction in finally
            // discards all rows written above.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            result.setCount(0);
            result.setSuccess(0);
            result.setEvent(40);
        } finally {
            database.endTransaction();
            super.closeDatabase();
        }
    }

    /**
     * Saves a batch that already has a server id, so upload_static starts at 1 rather than 0 and
     * each detail row also gets the server ids. Both healthAccount and serBatchId go through
     * Integer.parseInt, so null or non-numeric text throws and the whole insert rolls back.
     */
    public void addBatchInfo(String healthAccount, String serBatchId, String res, List<FileBean> listFilse) {
        super.openDatabase();
        HttpBackResult result = new HttpBackResult();
        database.beginTransaction();
        try {
            String sql = "insert into upload_batch(healthAccount,server_batch_id,type,upload_time,remark,upload_static,retry_count) values(?,?,?,?,?,?,?)";
            database.execSQL(sql, new Object[]{
                    Integer.parseInt(healthAccount)
                    , Integer.parseInt(serBatchId)
                    , 1
                    , (int) (System.currentTimeMillis() / 1000)
                    , res
                    , 1
                    , 0
            });
            // The new local id is looked up by server_batch_id, not by highest id. If an older
            // batch already has the same server id, moveToNext returns whichever row the query
            // yields first, and that may not be the new one.
            sql = "select * from upload_batch where server_batch_id = ?";
            Cursor cursor = database.rawQuery(sql, new String[]{serBatchId});
            int localBatchId = 0;
            if (cursor.moveToNext()) {
                localBatchId = cursor.getInt(cursor.getColumnIndex("local_batch_id"));
            }
            cursor.close();

            for (int i = 0; i < listFilse.size(); i++) {
                FileBean model = listFilse.get(i);
                sql = "insert into upload_batch_detail(local_batch_id,server_batch_id,server_detail_id,resource_uuid,status,upload_time) values(?,?,?,?,?,?)";
                database.execSQL(sql, new Object[]{
                        localBatchId
                        , serBatchId
                        , model.getImageId()
                        , model.getUuidImage()
                        , model.getStatus()
                        , (int) (System.currentTimeMillis() / 1000)
                });
                sql = "insert into resource(resource_uuid,resource_type,location_url,state,retry_count) values(?,?,?,?,?)";
                database.execSQL(sql, new Object[]{
                        model.getUuidImage()
                        , model.getType()
                        , model.getFileUrl()
                        , model.getStatus()
                        , 0
                });
            }
            result.setCount(localBatchId);
            result.setSuccess(1);
            result.setEvent(40);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            result.setCount(0);
            result.setSuccess(0);
            result.setEvent(40);
        } finally {
            database.endTransaction();
            super.closeDatabase();
        }
    }

    /**
     * Copies the server batch id and each file's server detail id onto every detail row whose
     * resource_uuid matches. A uuid with no row updates nothing, and any failure, such as a
     * non-numeric batchId, is swallowed after the whole update rolls back.
     */
    public void updateBatchDetailTable(String batchId, List<FileBean> imageList) {
        super.openDatabase();
        database.beginTransaction();
        try {
            for (int i = 0; i < imageList.size(); i++) {
                FileBean fileBean = imageList.get(i);
                String sql = "update upload_batch_detail set server_batch_id = ? , server_detail_id =? where resource_uuid = ?";
                database.execSQL(sql, new Object[]{
                        Integer.parseInt(batchId)
                        , fileBean.getImageId()
                        , fileBean.getUuidImage()
                });
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            database.endTransaction();
            super.closeDatabase();
        }
    }


    /**
     * Same inserts as add, but the outcome is sent to the caller: on success count is the new
     * local_batch_id and success is 1, on failure count and success are 0. event is 40 either way.
     */
    public void addDB(List<FileBean> listFilse, String res, String hlAccount) {
        super.openDatabase();
        HttpBackResult result = new HttpBackResult();
        database.beginTransaction();

        try {
            String sql = "insert into upload_batch(healthAccount,type,upload_time,remark,upload_static,retry_count) values(?,?,?,?,?,?)";
            database.execSQL(sql, new Object[]{
                    hlAccount != null ? Integer.valueOf(hlAccount) : 0
                    , 1, (int) (System.currentTimeMillis() / 1000)
                    , res
                    , 0, 0
            });
            sql = "select * from upload_batch order by local_batch_id desc";
            Cursor cursor = database.rawQuery(sql, null);
            int localBatchId = 0;
            if (cursor.moveToNext()) {
                localBatchId = cursor.getInt(cursor.getColumnIndex("local_batch_id"));
            }
            cursor.close();
            for (int i = 0; i < listFilse.size(); i++) {
                FileBean model = listFilse.get(i);
                sql = "insert into upload_batch_detail(local_batch_id,resource_uuid,status,upload_time) values(?,?,?,?)";
                database.execSQL(sql, new Object[]{
                        localBatchId
                        , model.getUuidImage()
                        , model.getStatus()
                        , (int) (System.currentTimeMillis() / 1000)
                });
                sql = "insert into resource(resource_uuid,resource_type,location_url,state,retry_count) values(?,?,?,?,?)";
                database.execSQL(sql, new Object[]{
                        model.getUuidImage()
                        , model.getType()
                        , model.getFileUrl()
                        , model.getStatus()
                        , 0
                });
            }
            result.setCount(localBatchId);
            result.setSuccess(1);
            result.setEvent(40);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            result.setCount(0);
            result.setSuccess(0);
            result.setEvent(40);
        } finally {
            database.endTransaction();
        }

        // The database is closed and the transaction ended before the callback runs, so the
        // receiver can open the database again without conflict.
        super.closeDatabase();
        // 抛出异步，回调数据
        back.BaseRunBack(result);
    }

    /**
     * Marks a local batch as known to the server and stores its server timestamp and
     * upload_static. Then it tags every listed file's detail rows with the server ids, all inside
     * one transaction.
     */
    public void updateBatchAndDetailTable(String localbatchId, String batchId, String uploadTime, int upload_static, List<FileBean> imageList) {
        super.openDatabase();
        database.beginTransaction();
        try {
            // uploadTime is turned into a seconds string before parseInt. An empty value becomes
            // "0", a plain number passes through unchanged, and a "yyyy-MM-dd HH:mm:ss" text
            // becomes epoch seconds. Text that cannot be parsed also ends up as 0, because
            // getLongDataTime returns 0 for it.
            if (StringUtils.isTextEmpty(uploadTime)) {
                uploadTime = "0";
            } else {
                uploadTime = String.valueOf(getLongDataTime(uploadTime));
            }
            String sql = "update upload_batch set server_batch_id = ? , upload_time = ?,upload_static= ?  where local_batch_id = ?";
            database.execSQL(sql, new Object[]{
                    Integer.parseInt(batchId), Integer.parseInt(uploadTime), upload_static, Integer.parseInt(localbatchId)
            });
            for (int i = 0; i < imageList.size(); i++) {
                FileBean fileBean = imageList.get(i);
                sql = "update upload_batch_detail set server_batch_id = ? , server_detail_id =? where resource_uuid = ?";
                database.execSQL(sql, new Object[]{
                        Integer.parseInt(batchId), fileBean.getImageId(), fileBean.getUuidImage()
                });
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            database.endTransaction();
            super.closeDatabase();
        }
    }

    /**
     * Records one finished file upload: status 1 and the modification time go on its detail rows,
     * and state 1 with the server URL goes on its resource row. Unlike the other updates, a
     * failure is rethrown as a RuntimeException once finally has rolled back and closed the
     * database.
     */
    public void updateBetachDetailAndResource(String uuid, String url, String modTime) {
        super.openDatabase();
        database.beginTransaction();
        try {
            if (StringUtils.isTextEmpty(modTime)) {
                modTime = "0";
            } else {
                modTime = String.valueOf(getLongDataTime(modTime));
            }
            String sql = "update upload_batch_detail set status = ? , upload_time = ? where resource_uuid = ?";
            database.execSQL(sql, new Object[]{
                    1, Integer.parseInt(modTime), uuid
            });

            sql = "update resource set state= ? , server_url = ? where resource_uuid = ?";
            database.execSQL(sql, new Object[]{
                    1, url, uuid
            });
            database.setTransactionSuccessful();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            database.endTransaction();
            super.closeDatabase();
        }
    }

    /**
     * Returns how many detail rows of the given server batch have status 5 or 6. Callers can
     * compare this with the batch size; a query error returns 0.
     */
    public int checkUploadEnd(int batchId) {
        super.openDatabase();
        int uploaded = 0;
        try {
            String sql = "select * from upload_batch_detail where status in (5,6) and server_batch_id = " + batchId;
            Cursor cursor = database.rawQuery(sql, null);
            uploaded = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
        } finally {
            super.closeDatabase();
        }
        return uploaded;
    }

    /**
     * Returns the highest local_batch_id, or 0 when the table is empty or the query fails. The
     * return in the catch still runs finally first, so the database is closed either way.
     */
    public int getLocalBatchId() {
        super.openDatabase();
        int localbatchId = 0;
        try {
            String sql = "select * from upload_batch order by local_batch_id desc";
            Cursor cursor = database.rawQuery(sql, null);
            if (cursor.moveToNext()) {
                localbatchId = cursor.getInt(cursor.getColumnIndex("local_batch_id"));
            }
            cursor.close();
        } catch (Exception e) {
            return 0;
        } finally {
            super.closeDatabase();
        }
        return localbatchId;
    }

    /**
     * Sets one column of one batch. feildName is pasted into the SQL as a column name. For
     * upload_static and retry_count the value is converted with Integer.valueOf, so "3" is stored
     * as the integer 3; any other column gets the string as is. There is no transaction or try
     * block here.
     */
    public void uploadBatchField(String feildName, String type, int local_batch_id) {
        super.openDatabase();
        String sql = "update upload_batch set " + feildName + " =? where local_batch_id =?";
        if (feildName.equalsIgnoreCase("upload_static") || feildName.equalsIgnoreCase("retry_count")) {
            database.execSQL(sql, new Object[]{Integer.valueOf(type), local_batch_id});
        } else {
            database.execSQL(sql, new Object[]{type, local_batch_id});
        }
        super.closeDatabase();
    }

    /**
     * Reads retry_count for one batch. The loop keeps the value from the last row read, and 0 is
     * returned when no batch has that id.
     */
    public int getUploadBatchRetryCount(int local_batch_id) {
        super.openDatabase();
        String sql = "select * from upload_batch where local_batch_id =" + local_batch_id;
        int retry_count = 0;
        Cursor cursor = database.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            retry_count = cursor.getInt(cursor.getColumnIndex("retry_count"));
        }
        cursor.close();
        super.closeDatabase();
        return retry_count;
    }

    /**
     * Returns the up_json column of the batch, or "" when no batch matches. A stored NULL comes
     * back as null, since Cursor.getString returns null for it.
     */
    public String getUploadBatchJson(int local_batch_id) {
        super.openDatabase();
        String sql = "select * from upload_batch where local_batch_id =" + local_batch_id;
        String uploadJson = "";
        Cursor cursor = database.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            uploadJson = cursor.getString(cursor.getColumnIndex("up_json"));
        }
        cursor.close();
        super.closeDatabase();
        return uploadJson;
    }


    /**
     * Counts rows in tableName whose column key equals values; both names are pasted into the SQL
     * text. It uses the database field without opening or closing it, so the caller must already
     * have the database open.
     */
    public int checkData(String tableName, String key, String values) {
        String sql = "select * from " + tableName + " where " + key + "=?";
        Cursor cursor = database.rawQuery(sql, new String[]{values});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }


    /**
     * 获取本地为上传的所有数据
     */
    public List<ThreadBean> findAllUnUploadFiles() {
        // Walks three levels of tables: each batch with an account and a server id, then its
        // detail rows with status 5 and a server detail id, then their resource rows with state 5.
        // Only the ThreadBean list is returned.
        super.openDatabase();
        ThreadBean threadBean = null;
        // The cursors are declared outside the loops so finally can close whatever is still open
        // if an exception stops the walk. In that case the ThreadBeans collected so far are still
        // returned.
        Cursor cursor = null, cursor2 = null, cursor3 = null;
        List<ThreadBean> threadBeens = new ArrayList<>();
        List<UploadBatch> uploadBatches = new ArrayList<>();
        try {
            String sql = "select * from upload_batch where healthAccount>0 and server_batch_id>0";
            cursor = database.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                UploadBatch entity = new UploadBatch();
                entity.setLocalBatchId(cursor.getInt(cursor.getColumnIndex("local_batch_id")));
                entity.setHealthAccount(cursor.getInt(cursor.getColumnIndex("healthAccount")));
                entity.setType(cursor.getInt(cursor.getColumnIndex("type")));
                entity.setUploadTime(cursor.getInt(cursor.getColumnIndex("upload_time")));
                entity.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                entity.setRetryCount(cursor.getInt(cursor.getColumnIndex("radio_uuid")));
                entity.setUploadStatic(cursor.getInt(cursor.getColumnIndex("upload_static")));
                entity.setServerBatchId(cursor.getInt(cursor.getColumnIndex("server_batch_id")));
                entity.setUploadJson(cursor.getString(cursor.getColumnIndex("up_json")));
                entity.setRetryCount(cursor.getInt(cursor.getColumnIndex("retry_count")));

                // 查询详情
                sql = "select * from upload_batch_detail where server_batch_id=" + entity.getServerBatchId() + " and status = 5 and server_detail_id>0";
                cursor2 = database.rawQuery(sql, null);
                List<UploadBatchDetail> detailList = new ArrayList<>();
                List<ResourceBean> resourceList = new ArrayList<>();
                while (cursor2.moveToNext()) {
                    UploadBatchDetail batchDetail = new UploadBatchDetail();
                    batchDetail.setLocalBatchId(cursor2.getInt(cursor2.getColumnIndex("local_batch_id")));
                    batchDetail.setServerBatchId(cursor2.getInt(cursor2.getColumnIndex("server_batch_id")));
                    batchDetail.setLocalDetailId(cursor2.getInt(cursor2.getColumnIndex("local_detail_id")));
                    batchDetail.setServerDetailId(cursor2.getInt(cursor2.getColumnIndex("server_detail_id")));
                    batchDetail.setResourceUuid(cursor2.getString(cursor2.getColumnIndex("resource_uuid")));
                    batchDetail.setStatus(cursor2.getInt(cursor2.getColumnIndex("status")));
                    detailList.add(batchDetail);

                    sql = "select * from resource where resource_uuid=? and state=5";
                    cursor3 = database.rawQuery(sql, new String[]{batchDetail.getResourceUuid()});
                    while (cursor3.moveToNext()) {
                        ResourceBean resourceBean = new ResourceBean();
                        resourceBean.setLocalUrl(cursor3.getString(cursor3.getColumnIndex("location_url")));
                        resourceBean.setUuid(cursor3.getString(cursor3.getColumnIndex("resource_uuid")));
                        resourceBean.setState(cursor3.getInt(cursor3.getColumnIndex("state")));
                        resourceList.add(resourceBean);
                        // A resource becomes a ThreadBean only if it has a local path and no
                        // server URL yet. The bean carries the server batch id and the account,
                        // both as strings, together with the file path and uuid.
                        if (entity.getServerBatchId()>0&&batchDetail.getServerDetailId()>0&&
                                !StringUtils.isTextEmpty(resourceBean.getLocalUrl()) && StringUtils.isTextEmpty(resourceBean.getServiceUrl())) {
                            // 本地路径存在，图片url不存在 再添加到list
                            threadBean = new ThreadBean();
                            threadBean.setBatchNumStr(entity.getServerBatchId() + "");
                            threadBean.setUserId(entity.getHealthAccount() + "");
                            threadBean.setFileInerPath(resourceBean.getLocalUrl());
                            threadBean.setUuidImage(resourceBean.getUuid());
                            threadBeens.add(threadBean);
                        }
                    }
                    // cursor3 is closed after every detail row because the next row opens a new
                    // resource query into the same variable.
                    cursor3.close();
                }
                entity.setBatchDetailList(detailList);
                entity.setResourceList(resourceList);
                uploadBatches.add(entity);
                cursor2.close();
            }
        } catch (Exception e) {
        } finally {
            if (cursor3 != null) cursor3.close();
            if (cursor2 != null) cursor2.close();
            if (cursor != null) cursor.close();
            super.closeDatabase();
        }
        return threadBeens;
    }

    /**
     * Loads every batch with the given server id. Each comes with its detail rows of status 5 and
     * the resources of those details in state 5. Unlike findAllUnUploadFiles, details are not
     * required to have a server_detail_id.
     */
    public List<UploadBatch> findAllUFileEventsFromBatchId(int serBatchId) {
        super.openDatabase();
        List<UploadBatch> uploadBatches = new ArrayList<>();
        try {
            String sql = "select * from upload_batch where server_batch_id =" + serBatchId;
            Cursor cursor = database.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                UploadBatch entity = new UploadBatch();
                entity.setLocalBatchId(cursor.getInt(cursor.getColumnIndex("local_batch_id")));
                entity.setHealthAccount(cursor.getInt(cursor.getColumnIndex("healthAccount")));
                entity.setType(cursor.getInt(cursor.getColumnIndex("type")));
                entity.setUploadTime(cursor.getInt(cursor.getColumnIndex("upload_time")));
                entity.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                entity.setRetryCount(cursor.getInt(cursor.getColumnIndex("radio_uuid")));
                entity.setUploadStatic(cursor.getInt(cursor.getColumnIndex("upload_static")));
                entity.setServerBatchId(cursor.getInt(cursor.getColumnIndex("server_batch_id")));
                entity.setUploadJson(cursor.getString(cursor.getColumnIndex("up_json")));
                entity.setRetryCount(cursor.getInt(cursor.getColumnIndex("retry_count")));

                // 查询详情
                sql = "select * from upload_batch_detail where server_batch_id=" + serBatchId + " and status = 5";
                // cursor2 and cursor3 are local here, so an exception thrown inside the loops
                // leaves them unclosed. The catch then returns the batches built before the
                // failure.
                Cursor cursor2 = database.rawQuery(sql, null);
                List<UploadBatchDetail> detailList = new ArrayList<>();
                List<ResourceBean> resourceList = new ArrayList<>();
                while (cursor2.moveToNext()) {
                    UploadBatchDetail batchDetail = new UploadBatchDetail();
                    batchDetail.setLocalBatchId(cursor2.getInt(cursor2.getColumnIndex("local_batch_id")));
                    batchDetail.setServerBatchId(cursor2.getInt(cursor2.getColumnIndex("server_batch_id")));
                    batchDetail.setLocalDetailId(cursor2.getInt(cursor2.getColumnIndex("local_detail_id")));
                    batchDetail.setServerDetailId(cursor2.getInt(cursor2.getColumnIndex("server_detail_id")));
                    batchDetail.setResourceUuid(cursor2.getString(cursor2.getColumnIndex("resource_uuid")));
                    batchDetail.setStatus(cursor2.getInt(cursor2.getColumnIndex("status")));
                    detailList.add(batchDetail);

                    sql = "select * from resource where resource_uuid=? and state=5";
                    Cursor cursor3 = database.rawQuery(sql, new String[]{batchDetail.getResourceUuid()});
                    while (cursor3.moveToNext()) {
                        ResourceBean resourceBean = new ResourceBean();
                        resourceBean.setLocalUrl(cursor3.getString(cursor3.getColumnIndex("location_url")));
                        resourceBean.setUuid(cursor3.getString(cursor3.getColumnIndex("resource_uuid")));
                        resourceBean.setState(cursor3.getInt(cursor3.getColumnIndex("state")));
                        resourceList.add(resourceBean);
                    }
                    cursor3.close();
                }
                entity.setBatchDetailList(detailList);
                entity.setResourceList(resourceList);
                uploadBatches.add(entity);
                cursor2.close();
            }
            cursor.close();
        } catch (Exception e) {
        } finally {
            super.closeDatabase();
        }
        return uploadBatches;
    }


    /**
     * Picks batches with upload_static 2 whose retry_count is still below 10. Once a batch's
     * retry_count reaches 10 it is no longer returned. Only the batch rows are filled in; detail
     * and resource lists are left unset.
     */
    public List<UploadBatch> findAllUnUploadBatch() {
        super.openDatabase();
        List<UploadBatch> uploadBatches = new ArrayList<>();
        try {
            Cursor cursor = database.rawQuery("select * from upload_batch where upload_static = 2 and retry_count <10;", null);
            while (cursor.moveToNext()) {
                UploadBatch entity = new UploadBatch();
                entity.setLocalBatchId(cursor.getInt(cursor.getColumnIndex("local_batch_id")));
                entity.setHealthAccount(cursor.getInt(cursor.getColumnIndex("healthAccount")));
                entity.setType(cursor.getInt(cursor.getColumnIndex("type")));
                entity.setUploadTime(cursor.getInt(cursor.getColumnIndex("upload_time")));
                entity.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                entity.setRetryCount(cursor.getInt(cursor.getColumnIndex("radio_uuid")));
                entity.setUploadStatic(cursor.getInt(cursor.getColumnIndex("upload_static")));
                entity.setServerBatchId(cursor.getInt(cursor.getColumnIndex("server_batch_id")));
                entity.setUploadJson(cursor.getString(cursor.getColumnIndex("up_json")));
                entity.setRetryCount(cursor.getInt(cursor.getColumnIndex("retry_count")));
                uploadBatches.add(entity);
            }
            cursor.close();
        } catch (Exception e) {
        } finally {
            super.closeDatabase();
        }
        return uploadBatches;
    }


    /**
     * @param healthAccount 创建者身份帐号
     * @param type          事件类型 data_event_type:data_event_type
     * @param eventRid      关联资源主键
     * @param remark        备注信息
     */
    public void addDataEvent(int healthAccount, int type, int eventRid, String remark) {
        // Inserts one data_event row stamped with the current time in seconds and then always
        // fires the callback. On success it reports success 1 and event 4; on failure the insert
        // is rolled back and the result is sent without those fields being set here.
        super.openDatabase();
        HttpBackResult result = new HttpBackResult();
        database.beginTransaction();

        try {
            String sql = "insert into data_event(healthAccount,ts,event_type,event_rid,parm) values(?,?,?,?,?)";
            database.execSQL(sql, new Object[]{
                    healthAccount
                    , (int) (System.currentTimeMillis() / 1000)
                    , type
                    , eventRid
                    , remark
            });
            result.setSuccess(1);
            result.setEvent(4);
            database.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            database.endTransaction();
            super.closeDatabase();
        }
        // 抛出异步，回调数据
        back.BaseRunBack(result);
    }

    /**
     * @param eventRid      关联资源主键
     * @param evenType  事件类型 data_event_type:data_event_type
     */
    public void deleteDataEvent(int eventRid,int evenType){
        // Deletes every data_event row with this resource id and event type, so duplicates are all
        // removed; nothing matching is not an error.
        super.openDatabase();
        database.beginTransaction();
        try {
            String sql = "delete from data_event where event_rid = "+eventRid+" and event_type="+evenType;
            database.execSQL(sql);
            database.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            database.endTransaction();
            super.closeDatabase();
        }
    }

    /**
     * Turns a server time into epoch seconds as an int. Text containing "-" is parsed as
     * "yyyy-MM-dd HH:mm:ss" in the device's default time zone. Any other text is read as an
     * integer, so "12345" gives 12345. Null, empty or unparseable input, or a number outside int
     * range, gives 0.
     */
    public int getLongDataTime(String data) {
        int ts = 0;
        try {
            if (!StringUtils.isTextEmpty(data)) {
                if (data.contains("-")) {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = formatter.parse(data);
                    // getTime is in milliseconds, so dividing by 1000 turns it into seconds before
                    // the cast to int, which matches how the insert methods store upload_time.
                    ts = (int) (date.getTime() / 1000);
                } else {
                    ts = Integer.parseInt(data);
                }
            }
        } catch (Exception e) {
        }
        return ts;
    }
}
