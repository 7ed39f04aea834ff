/*
 * Holds one resource row and, as the Model interface requires, fills itself from a CursorWapper
 * through InitByCursor. Each field is read from the column of the same name. toString prints every
 * field in one line.
 */
package com.garneno.hol.android.jkda.bean;

import com.garneno.hol.android.jkda.common.bean.CursorWapper;
import com.garneno.hol.android.jkda.common.bean.Model;

public class ResourceInfoBean implements Model{
	/**
	 * 资源UUID
	 */
	public String resource_uuid;
	/**图片类型*/
	public int resource_type;
	/**远程服务器url*/
	public String server_url;
	/**本地url*/
	public String location_url;
	/**状态*/

	/**0:上传,1:下载,2:成功,3:失败*/
	public int state;
	/**
	 * 重新次数
	 */
	public int retry_count;
	/**
	 * 上传或则下载的头像状态(1表示来之归档报告的图片，2来自与病历的图片，3表示来之头像的图片)
	 */
	public int belong;

	@Override
	public String toString() {
		return "ResourceInfo [ resource_uuid=" + resource_uuid
				+ ", resource_type=" + resource_type + ", server_url="
				+ server_url + ", location_url=" + location_url + ", state="
				+ state + ", retry_count=" + retry_count + ", belong="
				+ belong + "]";
	}
	/**
	 * Column names must match the field names exactly, so renaming either side means changing this
	 * method too. The local path is read from location_url, not local_url as in OriginalPhotoBean.
	 */
	@Override
	public void InitByCursor(CursorWapper cursor) {
		resource_uuid = cursor.getString("resource_uuid");
		resource_type = cursor.getInt("resource_type");
		server_url = cursor.getString("server_url");
		location_url = cursor.getString("location_url");
		state = cursor.getInt("state");
		// Read as an int here, so a retry count of 3 arrives as the number 3 rather than as text.
		retry_count = cursor.getInt("retry_count");
		belong = cursor.getInt("belong");
	}

}
