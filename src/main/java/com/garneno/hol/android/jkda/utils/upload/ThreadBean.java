/*
 * Serializable description of an upload job, which BackStageService receives as the "ThreadBean"
 * Intent extra and hands to DxExecutorThread. A parent bean groups child beans in list_tb. Each
 * child describes one file by its local path, owning user, batch number and total picture count,
 * along with block and stream progress fields. InitByCursor fills the path, resource uuid and
 * resource id from a database row. The Boolean wrapper fields stay null until a setter is called.
 */
package com.garneno.hol.android.jkda.utils.upload;

import com.garneno.hol.android.jkda.common.bean.CursorWapper;
import com.garneno.hol.android.jkda.common.bean.Model;

import java.io.Serializable;
import java.util.List;

public class ThreadBean implements Model,Serializable{
	/**
	 * Fixed stream version so serialized beans keep matching this class while its fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String fileId;            //文件ID                     WEB
	private long fileSize;            //文件大小                   WEB
	private String fileType;          //文件类型                   WEB
	private String fileInerPath;      //文件内置路径　                                      WEB  上传路径
	private String fileOuterPath;     //文件外置路径                                           路径指向服务器路径
	private int blockId;          //block                      WEB
	private int blocks;           //                           WEB
	/**
	 * Set to 0 on every bean built by getUploadThread.
	 */
	private long blockStar;           //开始value                 WEB
	private long blockSize;           //block单位大小              WEB
	/**
	 * Boolean wrapper, null until set; getUploadThread sets it to false on the parent and on each
	 * child.
	 */
	private Boolean isblock;           //是否给几次机会            WEB
	private int blocksReady;      //可以发送次数              WEB
	private String userId;               //上传用户主键               WEB
	/**
	 * True only for the group bean built by getUploadThread; each child gets false.
	 */
	private Boolean isParent;          //是否为头                   WEB
	private String method;             //上传方法(有url是Get)        WEB
	private int outTime;          //超时时间　                   WEB
	/**
	 * Child beans of a parent; getUploadThread sets an empty list and then adds to it through
	 * getList_tb, which works because the setter stores the reference it is given.
	 */
	private List<ThreadBean> list_tb;    //子服务                   WEB
	private int isExecute;        //是否执行(0 未执行 1执行)        WEB
	/**
	 * Boolean wrapper, set to false on every bean getUploadThread builds.
	 */
	private Boolean isUpStop;          //是否中断上传                WEB
	private long streamSize;          //流大小                      WEB   
	/**
	 * Starts at 0 for every bean built by getUploadThread.
	 */
	private long streamUpSize;        //流大小修改对象               WEB  
	/**
	 * Filled from UploadCaseResult.getBreachNum, or empty when no case result is given.
	 */
	private String batchNumStr;
	private String imageId;
	/**
	 * Kept as text; getUploadThread stores the size of the server's row list here, for example
	 * "2".
	 */
	private String allpiccount;//总共多少
	/**
	 * Loaded from the resource_uuid column by InitByCursor.
	 */
	private String uuidImage;//上传文件唯一标识
	
	public String getFileId() {
		return fileId;
	}
	public void setFileId(String fileId) {
		this.fileId = fileId;
	}
	public long getFileSize() {
		return fileSize;
	}
	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}
	public String getFileType() {
		return fileType;
	}
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
	public String getFileInerPath() {
		return fileInerPath;
	}
	public void setFileInerPath(String fileInerPath) {
		this.fileInerPath = fileInerPath;
	}
	public String getFileOuterPath() {
		return fileOuterPath;
	}
	public void setFileOuterPath(String fileOuterPath) {
		this.fileOuterPath = fileOuterPath;
	}
	public int getBlockId() {
		return blockId;
	}
	public void setBlockId(int blockId) {
		this.blockId = blockId;
	}
	public int getBlocks() {
		return blocks;
	}
	public void setBlocks(int blocks) {
		this.blocks = blocks;
	}
	public long getBlockStar() {
		return blockStar;
	}
	public void setBlockStar(long blockStar) {
		this.blockStar = blockStar;
	}
	public Boolean getIsblock() {
		return isblock;
	}
	public void setIsblock(Boolean isblock) {
		this.isblock = isblock;
	}
	public int getBlocksReady() {
		return blocksReady;
	}
	public void setBlocksReady(int blocksReady) {
		this.blocksReady = blocksReady;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public Boolean getIsParent() {
		return isParent;
	}
	public void setIsParent(Boolean isParent) {
		this.isParent = isParent;
	}
	public String getMethod() {
		return method;
	}
	public void setMethod(String method) {
		this.method = method;
	}
	public int getOutTime() {
		return outTime;
	}
	public void setOutTime(int outTime) {
		this.outTime = outTime;
	}
	public List<ThreadBean> getList_tb() {
		return list_tb;
	}
	public void setList_tb(List<ThreadBean> list_tb) {
		this.list_tb = list_tb;
	}
	public int getIsExecute() {
		return isExecute;
	}
	public void setIsExecute(int isExecute) {
		this.isExecute = isExecute;
	}
	public long getBlockSize() {
		return blockSize;
	}
	public void setBlockSize(long blockSize) {
		this.blockSize = blockSize;
	}
	public Boolean getIsUpStop() {
		return isUpStop;
	}
	public void setIsUpStop(Boolean isUpStop) {
		this.isUpStop = isUpStop;
	}
	public long getStreamSize() {
		return streamSize;
	}
	public void setStreamSize(long streamSize) {
		this.streamSize = streamSize;
	}
	public long getStreamUpSize() {
		return streamUpSize;
	}
	public void setStreamUpSize(long streamUpSize) {
		this.streamUpSize = streamUpSize;
	}
	
	public String getBatchNumStr() {
		return batchNumStr;
	}
	public void setBatchNumStr(String batchNumStr) {
		this.batchNumStr = batchNumStr;
	}
	public String getImageId() {
		return imageId;
	}
	public void setImageId(String imageId) {
		this.imageId = imageId;
	}
	public String getAllpiccount() {
		return allpiccount;
	}
	public void setAllpiccount(String allpiccount) {
		this.allpiccount = allpiccount;
	}
	public String getUuidImage() {
		return uuidImage;
	}
	public void setUuidImage(String uuidImage) {
		this.uuidImage = uuidImage;
	}
	@Override
	public void InitByCursor(CursorWapper cursor) {
		this.fileInerPath = cursor.getString("location_url");
		this.uuidImage = cursor.getString("resource_uuid");
		this.imageId=cursor.getString("resource_id");
	}
	
}
