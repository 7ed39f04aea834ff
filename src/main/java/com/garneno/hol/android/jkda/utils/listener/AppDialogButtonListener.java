package com.garneno.hol.android.jkda.utils.listener;

/**
 * 内容:点击确定或者取消按钮的监听接口
 */
public interface AppDialogButtonListener {
	/**
	 * 点击确定按钮
	 */
	public void clickButton1(int selItem);

	/**
	 * 点击取消按钮
	 */
	public void clickButton2(int selItem);
}
