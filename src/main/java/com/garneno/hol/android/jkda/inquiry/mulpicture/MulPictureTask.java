/*
 * Reads recent images from the device's media store rather than a server and reports them through
 * the callback as it goes. run calls the base run first and then scans the gallery newest-first.
 * Each image whose micro thumbnail loads is appended to one growing list. That same list is passed
 * to success after every addition, so the callback sees it grow.
 */
package com.garneno.hol.android.jkda.inquiry.mulpicture;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MulPictureTask extends AsyncTask<List<PictureBean>> {

	private Context context;

	private HttpCallback<List<PictureBean>> httpCallback;

	public MulPictureTask(Activity context,
			HttpCallback<List<PictureBean>> callBack,
			Class clazz) {
		super(context, callBack, new JztDialogProcessor(context), clazz);
		// Keeps the application context, which is used only to get the ContentResolver.
		this.context = context.getApplicationContext();
		// Kept so getAllPictureUrl can call success directly, once for each image found.
		this.httpCallback = callBack;
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		super.run();
		getAllPictureUrl();
	}

	/**
	 * 读取相册中最新的图片，每找到一张有缩略图的就回调一次
	 */
	public void getAllPictureUrl() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		List<PictureBean> itemList = new ArrayList<PictureBean>();
		ContentResolver cr = context.getContentResolver();
		String[] pro = { MediaStore.Images.Media._ID,
				MediaStore.Images.Media.DATA };
		Cursor cursor = cr.query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pro, null, null,
				"date_added DESC");
		int i = 0;
		try {
		while (cursor.moveToNext()) {
			// The pre-increment limits the scan to the first 49 rows: on the 50th row i becomes
			// 50, the test fails and the loop breaks. Rows without a thumbnail still count toward
			// that limit.
			if (++i < 50) {
				PictureBean item = new PictureBean();
				item.setPictureId(cursor.getInt(cursor
						.getColumnIndex(MediaStore.Images.Media._ID)));
				item.setLocalURL(cursor.getString(cursor
						.getColumnIndex(MediaStore.Images.Media.DATA)));
				Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(cr,
						Long.parseLong("" + item.getPictureId()),
						MediaStore.Images.Thumbnails.MICRO_KIND, options);
				if (bitmap != null) {
					itemList.add(item);
					httpCallback.success(itemList);
				}
			} else
				break;
		}
		} finally {
			cursor.close();
		}
	}
}
