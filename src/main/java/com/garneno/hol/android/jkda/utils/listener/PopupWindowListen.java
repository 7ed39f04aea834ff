package com.garneno.hol.android.jkda.utils.listener;

/**
 * 内容:开启本地相册或者相机的监听接口
 */
public interface PopupWindowListen {
	/**
	 * 返回所选项及其值
	 */
	public void popupWindowBack(int index,Object value);
}
