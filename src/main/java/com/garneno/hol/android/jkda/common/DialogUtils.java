/*
 * Keeps one static loading dialog and one static message dialog. Each show call replaces the
 * stored reference, so later dismiss calls act only on the most recent dialog. showProgress closes
 * the previous loading dialog first, while showProgressFull and showDialog only overwrite the
 * reference.
 */
package com.garneno.hol.android.jkda.common;

import android.content.Context;

import com.garneno.hol.android.jkda.widget.dialog.AppDialog;
import com.garneno.hol.android.jkda.widget.dialog.AppDialogButtonListener;
import com.garneno.hol.android.jkda.widget.dialog.AppLoadingDialog;

/**
 * 自定义Dialog控件
 */
public class DialogUtils {

	//全局进度条dialog
	private static AppLoadingDialog appLoadingDialog = null;
	//dialog控件
	private static AppDialog appDialog = null;
	
	//弹出进度条
	public static void showProgress(Context context,String loadingTxt){
		// Closes any loading dialog still showing before the reference is replaced, so repeated
		// calls to this method do not stack dialogs.
		dismissProgress();
		// The third argument is 1 here and 2 in showProgressFull; AppLoadingDialog decides what
		// each value means.
		appLoadingDialog = new AppLoadingDialog(context,loadingTxt,1);
		appLoadingDialog.show();
	}
	/**
	 * 可取消的progress
	 * @param context
	 * @param loadingTxt
	 */
	public static void showProgressFull(Context context,String loadingTxt){
		// Unlike showProgress, no earlier dialog is dismissed first; the reference just moves to
		// the new one, which is the only one dismissProgress can then close.
		appLoadingDialog = new AppLoadingDialog(context,loadingTxt,2);
		// Lets the user cancel it with the back key.
		appLoadingDialog.setCancelable(true);
		appLoadingDialog.show();
	}
	
	//隐藏进度条
	public static void dismissProgress(){
		// The reference is cleared whether or not the dialog is still showing.
		if(appLoadingDialog != null && appLoadingDialog.isShowing()){
			appLoadingDialog.dismiss();
		}
		appLoadingDialog = null;
	}
	
	//弹出dialog
	public static void showDialog(Context context, AppDialogButtonListener appDialogButtonListener, String dialogTit, String dialogText, String but1txt, String but2txt, int dialogEvent){
		// Replaces any earlier dialog reference without dismissing that dialog.
		appDialog = new AppDialog(context,appDialogButtonListener,dialogTit,dialogText,but1txt,but2txt,dialogEvent);
		// Not cancelable, so it stays up until code dismisses it, for example through
		// dismissDialog.
		appDialog.setCancelable(false);
		appDialog.show();
	}
	
	//隐藏dialog
	public static void dismissDialog(){
		// Does nothing when no dialog was shown or the reference was already cleared.
		if(appDialog!=null){
			appDialog.dismiss();
			appDialog=null;
		}
	}
}
