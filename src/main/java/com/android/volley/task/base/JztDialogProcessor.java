/*
 * Shows and hides the shared full-screen progress dialog from DialogUtils for the given context.
 */
package com.android.volley.task.base;

import android.app.Activity;
import android.content.Context;

import com.garneno.hol.android.jkda.common.listener.DialogProcessor;
import com.garneno.hol.android.jkda.common.utils.DialogUtils;

public class JztDialogProcessor implements DialogProcessor {
	
	private Context activity;
	
	public JztDialogProcessor(Context activity) {
		this.activity = activity;
	}

	@Override
	public void showDialog() {
		DialogUtils.showProgressFull(activity,"正在操作, 请等待...");
	}

	@Override
	public void hidDialog() {
		// Skips dismissal while the Activity is finishing.
		if(activity instanceof Activity && ((Activity) activity).isFinishing()) {
			return;
		}
		DialogUtils.dismissProgress();
	}

}
