package com.garneno.hol.android.jkda.utils.listener;

/**
 * 内容:邮箱提示对话框
 */
public interface EmailDialogListener {
	/**
	 * 点击跳转按钮,跳转到邮箱
	 * @param mail 填写的邮箱
	 */
	public void jumpToEmail(String mail);
}
