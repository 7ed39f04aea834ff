package com.garneno.hol.android.jkda.utils.listener;

/**
 * 内容:点删除后结果返回
 */
public interface DeleteFileListener {
	/**
	 * 返回删除结果
	 */
	public void deleteFilesBack(int code);
}
