/*
 * Shows bottom action sheets built on ActionSheetDialog and acts on the chosen row. The
 * one-argument camera sheet logs analytics and starts UploadCaseActivity itself. The
 * cancel-attention sheet runs a caller's Runnable. The two-argument camera sheet only reports the
 * choice to a PopupWindowListen, which is stored in a field that the back-key listener also reads.
 * Every row click dismisses its sheet.
 */
package com.garneno.hol.android.jkda.reconstruction.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.garneno.hol.android.jkda.activity.UploadCaseActivity;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.listener.OnOperItemClickL;
import com.garneno.hol.android.jkda.common.widget.ActionSheetDialog;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListen;
import com.umeng.analytics.MobclickAgent;

public class CommonSheetDialog {

	/**
	 * Set only by the two-argument showCameraSheetDialog, which is also the only method that
	 * attaches keylistener.
	 */
	private PopupWindowListen listen;


	/**
	 * Reports code 2 only on the first press of the back key, ignoring key-up and auto-repeat;
	 * returning false lets the dialog still handle the key as usual.
	 */
	DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				listen.popupWindowBack(2, null);
			}
			return false;
		}
	};
	
	public void showCameraSheetDialog(final Context context) {
		String[] stringItems = { "拍照", "从相册上传"};
		final ActionSheetDialog dialog = new ActionSheetDialog(context,
				stringItems, null);
		dialog.isTitleShow(false).show();
		dialog.setOnOperItemClickL(new OnOperItemClickL() {
			@Override
			public void onOperItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Both upload rows log to the two analytics stores and save "isDie" as "false"
				// before starting UploadCaseActivity, with option 1 for the first row and 2 for
				// the second; any other position is logged as a cancel.
				if (position == 0) {
					MobclickAgent.onEvent(context, "chuanbingli_paizhao");
					StatisticsEventDao.insert(StatisticsEventEnum.DANGAN_PAIZHAO_CLICK,context);
					Bundle bundleCamera = new Bundle();
					bundleCamera.putInt("options", 1);
					Global.sharedPreferencesSaveOrUpdate(context, "isDie", "false");
					Intent intentCamera = new Intent();
					intentCamera.setClass(context, UploadCaseActivity.class);
					intentCamera.putExtras(bundleCamera);
					intentCamera.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intentCamera);
				} else if (position == 1) {
					MobclickAgent.onEvent(context, "chuanbingli_xiangce");
					StatisticsEventDao.insert(StatisticsEventEnum.DANGAN_XIANGCE_CLICK,context);
					Bundle bundle = new Bundle();
					bundle.putInt("options", 2);
					Global.sharedPreferencesSaveOrUpdate(context,
							"isDie", "false");
					Intent intent = new Intent(context, UploadCaseActivity.class);
					if (bundle != null) {
						intent.putExtras(bundle);
					}
					context.startActivity(intent);
				}else{
					MobclickAgent.onEvent(context, "chuanbingli_quxiao");
					StatisticsEventDao.insert(StatisticsEventEnum.DANGAN_QUXIAO_CLICK,context);
				}
				dialog.dismiss();
			}
		});
	}


	public void showCancelAttentionDialog(final Context context,final Runnable runnable){
		String[] stringItems = { "取消关注"};
		final ActionSheetDialog dialog = new ActionSheetDialog(context,
				stringItems, null);
		dialog.isTitleShow(false).show();
		dialog.setOnOperItemClickL(new OnOperItemClickL() {
			@Override
			public void onOperItemClick(AdapterView<?> parent, View view,
										int position, long id) {
				// The runnable runs only for the single row, and the sheet closes either way.
				if (position == 0) {
					runnable.run();
				}
				dialog.dismiss();
			}
		});
	}


	public void showCameraSheetDialog(final Context context,PopupWindowListen listen) {
		this.listen = listen;
		String[] stringItems = { "拍照", "从相册上传",};
		final ActionSheetDialog dialog = new ActionSheetDialog(context,
				stringItems, null);
		dialog.setOnKeyListener(keylistener);
		dialog.isTitleShow(false).show();
		// Outside taps are ignored, so the sheet closes through a row click or through the default
		// back-key handling.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnOperItemClickL(new OnOperItemClickL() {
			@Override
			public void onOperItemClick(AdapterView<?> parent, View view,
										int position, long id) {
				// Row positions go out as codes 0 and 1; code 2 is the same code the back-key
				// listener sends.
				if (position == 0) {
					listen.popupWindowBack(0, null);
				} else if (position == 1) {
					listen.popupWindowBack(1, null);
				}else if (position == 2) {
					listen.popupWindowBack(2, null);
					}
				dialog.dismiss();
			}
		});
	}

}
