/*
 * Declares upload, query and delete operations for case data, images, labelled people, feedback,
 * sending status and structuring events. Results come back through DataBack, the data-oriented
 * callback that BaseServiceImp's DataBack RunPost overload delivers DataBackResult objects to.
 * Most write operations take a JSON string and a DataEvent alongside the callback. Most query
 * operations take only a health account or nothing. No implementation of this contract appears in
 * this document.
 */
package com.garneno.hol.android.jkda.service;

import com.garneno.hol.android.jkda.bean.UploadBatch;
import com.garneno.hol.android.jkda.common.bean.DataEvent;
import com.garneno.hol.android.jkda.utils.http.DataBack;

public interface DataService {

	// 跟进 case数据,进行上传
	public void uploaCase(String json, DataBack dataBack, DataEvent event);

	// 失败的case, 重新上传case数据,进行上传
	public void reuploaCase(String json, DataBack dataBack, DataEvent event);

	// 上传图片
	public void uploadImage(UploadBatch json, DataBack dataBack, DataEvent event);

	// 获取我的标签人
	public void getPerson(DataBack dataBack);

	// 获取我的反馈信息
	public void getFeedback(DataBack dataBack);

	// 获取发送或等待中的case 数据 (手机上传，pc接收)
	public void getSendBack(String json, DataBack dataBack);

	// 获取发送或等待中的case的批次 数据 (pc上传，手机接收)
	public void getUploadBatch(DataBack dataBack);

	// 单张照片删除
	public void sigleDeletePhoto(String json, DataBack dataBack, DataEvent event);

	// 批量照片删除
	public void batchDeletePhotoLocal(String json, DataBack dataBack,
			DataEvent event);

	// 联系信息Tab修改
	public void myAddressInfo(String json, DataBack dataBack, DataEvent event);

	// 更改个人信息
	public void changeInfo(String json, DataBack dataBack, DataEvent event);

	// 获取 日志事件
	public void getPickEvents(String healthAccount, DataBack dataBack);

	// 获取新增原始资料事件
	public void getStructuring(String healthAccount, DataBack dataBack);

	// 获取待删除原始资料事件
	public void getDelStructuring(String healthAccount, DataBack dataBack);

	// 获取待删除发送事件
	public void getDelSendBack(String healthAccount, DataBack dataBack);

	/**
	 * Unlike the BaseService method of the same name, this takes only the account and a DataEvent,
	 * with no structuring id.
	 */
	public void delMedicalRecordsOrReports(String healthAccount,
			DataBack dataBack, DataEvent event);

	public void getHttpTS(String json, DataBack dataBack);

}
