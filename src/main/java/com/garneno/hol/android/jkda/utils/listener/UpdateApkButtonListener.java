package com.garneno.hol.android.jkda.utils.listener;

/**
 * 内容:点击更新按钮的监听接口
 */
public interface UpdateApkButtonListener {
	/**
	 * 点击确定按钮
	 */
	public void updateApkClickButton();
}
