/*
 * Implementers receive a byte count through transferred; callers decide its meaning.
 */
package com.garneno.hol.android.jkda.backgroudwork;

/**
 * 上传后台进度回调接口
 */
public interface ProgressListener {
	public void transferred(long bytes);
}
