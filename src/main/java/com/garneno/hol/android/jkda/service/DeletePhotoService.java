package com.garneno.hol.android.jkda.service;

import com.garneno.hol.android.jkda.utils.http.Back;

import java.util.ArrayList;

/**
 * Deletion requests answered through Back. In the implementation, the second argument of
 * deleteReject_id is sent as rejectId. The Local variants read healthAccount, rejectId and, for a
 * single delete, uuid from a JSON string.
 */
public interface DeletePhotoService {

    /**删除文件不存在的case 或 附件
     * itemID传0为删除case,传uuid为删附件
     * @param healthId
     * @param itemID
     * @param uuid
     * @param back
     */
    void deleteFileNotExist(String healthId, int itemID, String uuid, Back back);


    /**删除上传失败的图片
     * @param healthId
     * @param itemID
     * @param uuid
     * @param back
     */
    void deleteImageUploadFail(String healthId,int itemID,String uuid,Back back);

    /**app手动删除case 传rejectId 删除
     *
     * @param healthId
     * @param delResaon
     * @param back
     */
    void deleteReject_id(String healthId,String delResaon,Back back);

    /**批量删除 根据rejectId
     *
     * @param healthId
     * @param rejectId
     * @param back
     */
    void batchDeletePhoto(String healthId, int rejectId, Back back);

    /**单张删除 根据uuid
     *
     * @param healthId
     * @param uuid
     * @param rejectId
     * @param back
     */
    void sigleDeletePhoto(String healthId, ArrayList<String> uuid, int rejectId, Back back);

    /**批量删除 根据rejectId
     *
     * @param json
     * @param back
     */
    void batchDeletePhotoLocal(String json, Back back);

    /**单张删除 根据uuid
     *
     * @param json
     * @param back
     */
    void sigleDeletePhotoLocal(String json, Back back);

}
