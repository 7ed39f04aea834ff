/*
 * Shows a loading dialog whose theme and layout depend on type: 1 uses AppDialogStyle with one
 * layout, while any other value gets the fullscreen style, and 2 uses a second layout. The text is
 * placed on that layout's label in onCreate.
 */
package com.garneno.hol.android.jkda.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;

/**
 * 自定义对话框
 */
public class AppLoadingDialog extends Dialog {
	private Context context;
	private String loadingTxt;
	private int type;

	/**
	 * @param type
	 *            对话框类型，1 或 2，决定使用的样式和布局
	 */
	public AppLoadingDialog(Context context,String loadingTxt,int type) {
		super(context, type==1?R.style.AppDialogStyle:R.style.DialogFullscreen);
		this.context = context;
		// A null text is stored as "" so setText in onCreate never receives null.
		this.loadingTxt = loadingTxt==null?"":loadingTxt;
		this.type = type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Type values other than 1 and 2 set no content view.
		if (type == 1) {
			setContentView(R.layout.dialog_loading_mdodel);
			TextView  loadingTextView= (TextView) findViewById(R.id.appDialogLoadingTxt);
			loadingTextView.setText(loadingTxt);
		}else if (type == 2) {
			setContentView(R.layout.dialog_loading);
			TextView  loadingTextView= (TextView) findViewById(R.id.dialogLoadingTxt);
			loadingTextView.setText(loadingTxt);
		} 
	}

}
