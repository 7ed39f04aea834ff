/*
 * Keeps local records of photo upload batches in SQL tables: upload_batch rows, one
 * upload_batch_detail row per file, resource rows holding each file's path and state, a separate
 * upload_resource retry table, and data_event history rows. Writers build a list of DbCommand
 * objects and hand the whole list to the inherited excute in one call; readers use queryScalar or
 * queryList. A batch is created by add or addBatchInfo, tied to server ids by
 * updateBatchDetailTable or updateBatchAndDetailTable, and each file's result is written by the
 * updateBetachDetailAndResource methods. Retry counters stop further attempts at ten, and
 * updata_retry_count broadcasts a refresh once its counter has reached that limit.
 */
package com.garneno.hol.android.jkda.dao;

import android.content.Context;
import android.content.Intent;

import com.garneno.hol.android.jkda.activity.MedicalOriginalPhotoCaseActivity;
import com.garneno.hol.android.jkda.bean.FileBean;
import com.garneno.hol.android.jkda.bean.UploadBatch;
import com.garneno.hol.android.jkda.common.db.BaseDao;
import com.garneno.hol.android.jkda.common.db.DbCommand;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.utils.db.Conv;
import com.garneno.hol.android.jkda.utils.upload.ThreadBean;

import java.util.ArrayList;
import java.util.List;

public class UploadBatchDao extends BaseDao {

    public UploadBatchDao(Context context) {
        super(context);
    }

    /**
     * 新建批次
     *
     * @param listFilse    重传的文件要单独处理 后续完善
     * @param remark       上传批次的备注
     * @param healthAccount
     * @throws DatabaseException
     */
    public void add(List<FileBean> listFilse, String remark, String healthAccount) throws DatabaseException {
        // Commands are only queued here and run together at the end, so nothing is written if
        // building the list throws first.
        List<DbCommand> cmdList = new ArrayList<DbCommand>();
        // Batches made here always get type 1, upload_static 0 and retry_count 0; addBatchInfo
        // instead takes the type from the caller and sets upload_static to 1.
        int type = 1;

        // 构建上传批次的sql指令
        Object[] param = new Object[]{
                ConvUtil.NI(healthAccount, 0),
                type,
                (int) (System.currentTimeMillis() / 1000),
                remark,
                0,
                0
        };
        // upload_time is stored in whole seconds cast to int, for example 1700000000123 ms becomes
        // 1700000000.
        cmdList.add(new DbCommand("insert into upload_batch(healthAccount,type,upload_time,remark,upload_static,retry_count) values(?,?,?,?,?,?)",
                param));

        // 构建本地批次ID
        // TODO 最好将sequence维护在数据文件中
        int localBatchId = super.newSequence("local_batch_id", "upload_batch");

        // 构建上传批次明细的sql指令
        for (FileBean entity : listFilse) {
            // Every file gets both a detail row linking its uuid to the batch and a resource row
            // with its file URL, and both start with the file's own status.
            cmdList.add(
                    new DbCommand("insert into upload_batch_detail(local_batch_id,resource_uuid,status,upload_time) values(?,?,?,?)",
                            localBatchId,
                            entity.getUuidImage(),
                            entity.getStatus(),
                            ConvUtil.NI((System.currentTimeMillis() / 1000))));

            cmdList.add(
                    new DbCommand("insert into resource(resource_uuid,resource_type,location_url,state,retry_count) values(?,?,?,?,?)",
                            entity.getUuidImage(),
                            entity.getType(),
                            entity.getFileUrl(),
                            entity.getStatus(),
                            0));

        }

        // Nothing is written before this call, so an empty file list still writes the batch row.
        super.excute(cmdList);
    }

    /**
     * 主要使用于从服务器拿下来的数据 将批次的数据存入本地表
     *
     * @param healthAccount   健康账号
     * @param batchServiceId  服务器批次Id
     * @param uploadTime   批次的上传时间
     * @param remark  批次的描述
     * @param listFilse 图片数据
     * @param isreUpload 是否重传 有些数据需要添加 有些只需要修改
     * @param caseType 批次类型
     * @throws DatabaseException
     */
    public void addBatchInfo(String healthAccount, String batchServiceId, String uploadTime, String remark, List<FileBean> listFilse
            , Boolean isreUpload, int caseType) throws DatabaseException {
        List<DbCommand> cmdList = new ArrayList<DbCommand>();
        // Server values arrive as strings and are converted with ConvUtil.NI before insertion.
        cmdList.add(new DbCommand("insert into upload_batch(healthAccount,server_batch_id,type,upload_time,remark,upload_static,retry_count) values(?,?,?,?,?,?,?)",
                ConvUtil.NI(healthAccount), ConvUtil.NI(batchServiceId), caseType, ConvUtil.NI(uploadTime), remark, 1,0));

        // 构建本地批次ID也就是本地主键
        int localBatchId = super.newSequence("local_batch_id", "upload_batch");

        // TODO 批次保存本地 将批次的数据 全部缓存进去 但是客户端是否要加载的话 需要服务器说是否要显示 暂时存储本地 默认已上传 显示

        // 构建上传批次明细的sql指令
        for (int i = 0; i < listFilse.size(); i++) {
            FileBean entity = listFilse.get(i);
            // isreUpload is a Boolean that gets unboxed here, so a null argument throws
            // NullPointerException.
            if (!isreUpload) {
                // First upload: each file gets a new detail row that carries the server batch and
                // detail ids, plus a new resource row.
                cmdList.add(
                        new DbCommand("insert into upload_batch_detail(local_batch_id,server_batch_id,server_detail_id,resource_uuid,status,upload_time) values(?,?,?,?,?,?)",
                                localBatchId, batchServiceId, entity.getImageId(),
                                entity.getUuidImage(),
                                entity.getStatus(),
                                ConvUtil.NI((System.currentTimeMillis() / 1000))));

                cmdList.add(
                        new DbCommand("insert into resource(resource_uuid,resource_type,location_url,state,retry_count) values(?,?,?,?,?)",
                                entity.getUuidImage(),
                                entity.getType(),
                                entity.getFileUrl(),
                                entity.getStatus(), 0));
            } else {
                // 需要单独处理 uuid会有不完整的数据 作区分
                if (entity.getStatus() == 5) {
                    // On re-upload, a status-5 file gets a new detail row, while its resource row
                    // is only updated to state 5, so that row must already exist or the update
                    // changes nothing.
                    cmdList.add(
                            new DbCommand("insert into upload_batch_detail(local_batch_id,server_batch_id,server_detail_id,resource_uuid,status,upload_time) values(?,?,?,?,?,?)",
                                    localBatchId, batchServiceId, entity.getImageId(),
                                    entity.getUuidImage(),
                                    entity.getStatus(),
                                    ConvUtil.NI((System.currentTimeMillis() / 1000))));

                    cmdList.add(new DbCommand("update resource set state = 5 where resource_uuid = ?", entity.getUuidImage()));
                } else {
                    // Any other re-uploaded file keeps its existing detail row, which is moved to
                    // the new local batch id and server batch id by its uuid; no resource row is
                    // touched.
                    cmdList.add(new DbCommand("update upload_batch_detail set local_batch_id = ?,status = ?,upload_time = ? ,server_batch_id = ? where resource_uuid = ? ",
                            localBatchId, entity.getStatus(), (int) (System.currentTimeMillis() / 1000), batchServiceId, entity.getUuidImage()));
                }
            }
        }

        super.excute(cmdList);
    }


    /**
     * 上传批次上传成功后 插入它的服务器返回用来查询的批次ID  如果有 批次详情需要存一个服务器对应的详情ID
     *
     * @param serverBatchId 服务器返回给的 上传批次ID
     * @throws DatabaseException
     */
    public void updateBatchDetailTable(String serverBatchId, List<FileBean> imageList) throws DatabaseException {

        // Batch ids reach the details through resource_uuid, so every FileBean needs its uuid set;
        // an empty list makes no changes.
        List<DbCommand> cmdList = new ArrayList<DbCommand>();
        // 一个上传批次里是有多个文件的 这个要不要在一个地方就更新完毕 根据当前批次对应的ID 还有服务器返回的ID
        for (int i = 0; i < imageList.size(); i++) {
            FileBean file = imageList.get(i);
            cmdList.add(new DbCommand("update upload_batch_detail set server_batch_id = ? , server_detail_id =? where resource_uuid = ?", ConvUtil.NI(serverBatchId), file.getImageId(), file.getUuidImage()));
        }

        super.excute(cmdList);
    }

    /**
     * 将上传批次 与其下面的详情一次性 存储到本地库
     *
     * @param localBatchId    批次的本地ID
     * @param serverBatchId   服务器批次ID
     * @param uploadtime   批次的上传时间
     * @param batchState    上传批次的状态
     * @param imageList  需要添加的详细批次
     * @throws DatabaseException
     */
    public void updateBatchAndDetailTable(String localBatchId, String serverBatchId, String uploadtime, int batchState, List<FileBean> imageList) throws DatabaseException {

        List<DbCommand> cmdList = new ArrayList<DbCommand>();

        // An empty time string leaves upload_time at 0 rather than parsing it.
        long uploadTime = 0;
        if (!StringUtils.isTextEmpty(uploadtime)) {
            uploadTime = Conv.dataTimeToTimespan(uploadtime);
        }

        // 一切皆可以根据localId来确定
        cmdList.add(new DbCommand("update upload_batch set server_batch_id = ? , upload_time = ?,upload_static= ?  where local_batch_id = ?",
                ConvUtil.NI(serverBatchId), uploadTime, batchState,ConvUtil.NI(localBatchId)));
        // 一个上传批次里是有多个文件的 这个要不要在一个地方就更新完毕 根据当前批次对应的ID 还有服务器返回的ID
        for (int i = 0; i < imageList.size(); i++) {
            FileBean file = imageList.get(i);
            cmdList.add(new DbCommand("update upload_batch_detail set server_batch_id = ? , server_detail_id =? where resource_uuid = ?",
                    ConvUtil.NI(serverBatchId), file.getImageId(), file.getUuidImage()));
        }

        super.excute(cmdList);
    }


    /**
     * 添加历史记事 操作记录
     * 图片上传 接口上传
     *
     * @param healthAccount
     * @throws DatabaseException
     */
    public void addDataEvent(int healthAccount, int eventType, int eventRid, String parm) throws DatabaseException {
        // ts is the current time in seconds; healthAccount is already an int here, unlike the
        // String-taking methods.
        DbCommand cmd = new DbCommand(
                "insert into data_event(healthAccount,ts,event_type,event_rid,parm) values(?,?,?,?,?)",
                healthAccount, ConvUtil.NI(System.currentTimeMillis() / 1000),
                eventType, eventRid, parm);
        super.excute(cmd);
    }

    /**
     * 删除 历史记事
     * 图片 rid eventType
     *
     * @throws DatabaseException
     */
    public void deleteDataEvent(int eventRid, int eventType) throws DatabaseException {
        // Removes every event row matching both the rid and the type, so rows of other types with
        // the same rid are kept.
        DbCommand cmd = new DbCommand("delete from data_event where event_rid=? and event_type=?", eventRid, eventType);
        super.excute(cmd);
    }

    /**
     * 图片id 查询是否有上传完成的文件 status 5未上传  6默认值 上传中
     * 上传完成显示 5和6 但未上传完成=6
     *
     * @param batchId
     * @return
     * @throws DatabaseException
     */
    public int checkUploadEnd(int batchId) throws DatabaseException {
        // Counts details of one server batch whose status is 5 or 6; a result of 0 means none of
        // its files are in either state.
        return Conv.NI(super.queryScalar("select count(*) from upload_batch_detail where status in (5,6) and server_batch_id=?", batchId));
    }

    /**
     * Relies on the conversion helper for the case where no row matches the local id.
     */
    public int getUploadBatchRetryCount(int localBatchId) throws DatabaseException {
        return Conv.NI(super.queryScalar("select retry_count from upload_batch where local_batch_id=?", localBatchId));
    }

    /**
     * 根据主键 查询对应的上传批次 一般这里返回的都是创建立马就要上传的数据 肯定不存在所谓的多个项目
     *
     * @param localBatchId
     * @return
     * @throws DatabaseException
     */
    public String getUploadBatchJson(int localBatchId) throws DatabaseException {
        // Reads only up_json; nothing in this class writes that column.
        return Conv.NS(super.queryScalar("select up_json from upload_batch where local_batch_id=?", localBatchId));
    }

    /**
     * 加载未上传的批次数据
     * 包含 上传中的 部分失败（需要提交批次的）
     *
     * @return
     * @throws
     */
    public List<UploadBatch> findAllUnUploadBatch() throws DatabaseException {
        // Only batches with upload_static 2 and fewer than ten retries are returned; add writes 0
        // and addBatchInfo writes 1, so neither shows here until something else sets 2.
        return super.queryList(
                UploadBatch.class,
                "select * from upload_batch where upload_static = 2 and retry_count <10");
    }

    /**
     * 加载未曾上传的资源文件
     *
     * @return
     * @throws
     */
    public List<ThreadBean> findAllUnUploadFiles() throws DatabaseException {

        // A file qualifies only if its batch has a health account and server batch id, its detail
        // has a server detail id, its resource state is 5 and it still has a local path; the
        // selected columns are mapped onto ThreadBean.
        return super.queryList(ThreadBean.class,"select " +
                "bd.[server_batch_id], " +
                "bd.[server_detail_id], " +
                "b.[healthAccount], " +
                "r.[location_url], " +
                "r.[resource_uuid]  " +
                " from  upload_batch b inner join upload_batch_detail bd on b.[server_batch_id]=bd.[server_batch_id]  " +
                "inner join resource r on bd.resource_uuid=r.resource_uuid  " +
                "where  b.healthAccount>0  " +
                "and b.server_batch_id>0 " +
                "and bd.server_detail_id>0  " +
                "and r.[state]=5 " +
                "and r.[location_url] is not null ");
    }

    /**
     * 修改上传批次详情的上传状态
     * 根据uuid 来确定唯一的批次
     */
    public void updateBetachDetailAndResource(String uuid, String serverUrl, String uploadtime) throws DatabaseException {
        // Same time parsing as updateBatchAndDetailTable: an empty string becomes 0.
        long uploadTime = 0;
        if (!StringUtils.isTextEmpty(uploadtime)) {
            uploadTime = Conv.dataTimeToTimespan(uploadtime);
        }
        List<DbCommand> cmdList = new ArrayList<DbCommand>();
        // Detail and resource are both marked 1 together, and the resource also keeps the server
        // URL; since the resource leaves state 5, findAllUnUploadFiles no longer returns it.
        cmdList.add(new DbCommand("update upload_batch_detail set status = ? , upload_time = ? where resource_uuid = ?", 1, uploadTime, uuid));
        cmdList.add(new DbCommand("update resource set state= ? , server_url = ? where resource_uuid = ?", 1, serverUrl, uuid));
        super.excute(cmdList);
    }

    /**
     * 修改上传批次详情和资源文件的上传状态 状态为8
     *
     * @param uuid 批次的详情ID
     * @throws DatabaseException
     */
    public void updateBetachDetailAndResource8(String uuid, int status) throws DatabaseException {
        List<DbCommand> cmdList = new ArrayList<DbCommand>();
        // The status argument is not used; both tables get the constant 8 instead.
        cmdList.add(new DbCommand("update upload_batch_detail set status = ? where resource_uuid = ?", 8, uuid));
        cmdList.add(new DbCommand("update resource set state= ?  where resource_uuid = ?", 8, uuid));
        super.excute(cmdList);
    }

    /**
     * 修改上传批次详情和资源文件的上传状态 状态为7
     *
     * @param uuid 批次的详情ID
     * @throws DatabaseException
     */
    public void updateBetachDetailAndResource7(String uuid, int status) throws DatabaseException {
        List<DbCommand> cmdList = new ArrayList<DbCommand>();
        // The detail is marked 7 only when the resource already had at least ten retries, and it
        // runs before the increment below. Example: with retry_count 9 the detail stays, the
        // resource becomes 10; on the next call the detail becomes 7 and the resource 11; after
        // that only the detail update still matches.
        cmdList.add(new DbCommand("update  upload_batch_detail set status = ? where resource_uuid in (select u.[resource_uuid] from upload_batch_detail u left join resource r on u.[resource_uuid] = r.[resource_uuid] where u.[resource_uuid] = ? and r.retry_count >=10)", 7, uuid));
        cmdList.add(new DbCommand("update resource set state= ?,retry_count=retry_count+1  where resource_uuid = ? and retry_count<=10", 7, uuid));
        super.excute(cmdList);
    }


    /**
     * Used with the next three queries by deleteUpdateByUUID.
     */
    final String deleteUpload_batch_detailSQL = "delete from upload_batch_detail where resource_uuid = ?";

    final String server_batch_idSQL = "select server_batch_id from upload_batch_detail where resource_uuid = ?";

    final String deleteUpload_batchSQL = "delete from upload_batch where server_batch_id = ?";

    /**
     * Returns the number of detail rows still tied to a server batch.
     */
    final String uploadCount = "select count(*) counts from upload_batch_detail where server_batch_id = ?";

    /**
     * 根据uuid删除图片
     *
     * @param uuid 暂时是根据这个唯一序号删除
     */
    public void deleteUpdateByUUID(String uuid) throws DatabaseException {

        //删除图片之后查询批次下是否存在图片  不存在删除批次

        String server_batch_id = Conv.NS(super.queryScalar(server_batch_idSQL, uuid));

        // The server batch id was read before this delete because the detail row holding it is
        // gone afterwards.
        excute(new DbCommand(deleteUpload_batch_detailSQL, uuid));

        int count = Conv.NI(super.queryScalar(uploadCount, server_batch_id));

        // The batch row is removed only when the id is not empty and no details remain, so batches
        // that never got a server id are left in place.
        if (!StringUtils.isTextEmpty(server_batch_id) && count <= 0) {
            excute(new DbCommand(deleteUpload_batchSQL, server_batch_id));
        }
    }


    /**
     * 需要重传的情况有几种
     * 批次存在 有些图片失败了需要重传
     * 批次不存在 整个批次都需要重传
     * <p>
     * 存在个问题 用户 重传 比如我需要上传3张图片 但是只上传成功1张 其他两张我就试过了 但是肯定会失败
     * 这个我的角度不太好判断 我只知道 我失败了几次 用户可以删除正在上传中也就是网络场景下失败的 本地保存有资源文件的
     *
     */

    final String get_retry_countSQL = "select retry_count from upload_resource where resource_id = ?";

    /**
     * This update and get_retry_countSQL are shared by updata_retry_count, getRetry_count and
     * reupload_retry_count, all keyed by resource_id.
     */
    final String update_retry_countSQl = "UPDATE upload_resource set retry_count = ? where resource_id = ?";

    public void addUpload_resource(List<FileBean> imageList) throws DatabaseException {
        List<DbCommand> cmdList = new ArrayList<DbCommand>();
        for (FileBean fileBean : imageList) {
            // resource_id is the image id turned into a String; every row starts with type 1,
            // state 5 and retry_count 0.
            cmdList.add(new DbCommand("insert into upload_resource (resource_id,resource_uuid,resource_type,location_url,state,retry_count) values (?,?,?,?,?,?)",
                    fileBean.getImageId() + "", fileBean.getUuidImage(), 1, fileBean.getLocalUrl(), 5, 0));
        }
        super.excute(cmdList);
    }

    public void deleteUpload_resource(String resource_uuid) throws DatabaseException {
        excute(new DbCommand("delete from upload_resource where resource_uuid = ?", resource_uuid));
    }


    /**
     * 加载未曾上传的资源文件
     *
     * @return
     * @throws
     */
    public List<ThreadBean> findAllUnUploadPics() throws DatabaseException {

        // Rows with ten or more retries are left out, which matches the limit used by
        // updata_retry_count.
        return super.queryList(ThreadBean.class,"" +
                "select * " +
                " from  upload_resource where retry_count < 10");
    }


    public void updata_retry_count(String imageId) throws DatabaseException {

        // The count is read first and then written back plus one as a separate command, so two
        // callers in parallel can both write the same value.
        int retry_count = ConvUtil.NI(super.queryScalar(get_retry_countSQL, imageId));

        // Example: 9 becomes 10; from then on the count stays at 10, and every later call takes
        // the else branch instead.
        if (retry_count < 10) {
            excute(new DbCommand(update_retry_countSQl, retry_count+1, imageId));

        } else {
            //发送广播
            MedicalOriginalPhotoCaseActivity.UploadCaseFileViewPageActivity_ISREFRESH = true;

            // The static flag is set before the broadcast so that the activity sees it when it
            // handles the "refresh" action.
            Intent intent = new Intent();
            intent.setAction("refresh");

            // context comes from BaseDao, set through the constructor.
            context.sendBroadcast(intent);
        }
    }

    public int getRetry_count(String imageId) throws DatabaseException {
        return ConvUtil.NI(super.queryScalar(get_retry_countSQL, imageId));
    }

    /**
     * Sets each file's counter back to 0, which makes it show in findAllUnUploadPics again; rows
     * are matched by the image id, just as addUpload_resource stored them.
     */
    public void reupload_retry_count(ArrayList<FileBean> imageIds) throws DatabaseException {
        for (FileBean imageId : imageIds) {
            excute(new DbCommand(update_retry_countSQl, 0, imageId.getImageId()));
        }
    }


}
