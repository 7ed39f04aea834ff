/*
 * Reads the pictures the media store knows of. listAlldir queries the external images table for
 * file paths, newest first, and drops rows whose file is gone. LocalImgFileList groups that list
 * by parent folder. getPathBitmap opens the content Uri twice: once to learn the size, then to
 * decode a downscaled bitmap.
 */
package com.garneno.hol.android.jkda.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.garneno.hol.android.jkda.domain.FileTraversal;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地图片：按媒体库列出全部图片、按文件夹分组，以及按尺寸读取图片
 */
public class ImageFileListUtil {

	private final Context context;

	public ImageFileListUtil(Context context) {
		this.context = context;
	}

	/**
	 * 媒体库中全部图片的路径，最新的在前
	 */
	public ArrayList<String> listAlldir() {
		ArrayList<String> list = new ArrayList<String>();
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " desc");
		if (cursor == null) {
			return list;
		}
		try {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				// Rows with no path or with a deleted file are skipped, at the cost of one disk
				// check per row.
				if (path != null && new File(path).exists()) {
					list.add(path);
				}
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * 按所在文件夹分组的图片，每组至少一张
	 */
	public List<FileTraversal> LocalImgFileList() {
		// Insertion order is kept and the paths arrive newest first, so folders are ordered by
		// their newest picture and each folder lists its paths newest first.
		Map<String, FileTraversal> folders = new LinkedHashMap<String, FileTraversal>();
		for (String path : listAlldir()) {
			File parent = new File(path).getParentFile();
			// The key is the full folder path, so two folders with the same name in different
			// places stay separate; a path without a parent falls under key and name "".
			String key = parent == null ? "" : parent.getAbsolutePath();
			FileTraversal folder = folders.get(key);
			if (folder == null) {
				folder = new FileTraversal();
				folder.filename = parent == null ? "" : parent.getName();
				folders.put(key, folder);
			}
			folder.filecontent.add(path);
		}
		return new ArrayList<FileTraversal>(folders.values());
	}

	/**
	 * 读取图片，按 2 的幂缩小到不超过 width x height
	 */
	public Bitmap getPathBitmap(Uri uri, int width, int height) throws FileNotFoundException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		decode(uri, options);
		int sample = 1;
		// Halves the size until both sides fit. For example, 4000x3000 into 1000x1000 goes 1, 2, 4
		// and gives 1000x750; a width or height of 0 or less keeps sample 1.
		while (width > 0 && height > 0
				&& (options.outWidth / sample > width || options.outHeight / sample > height)) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return decode(uri, options);
	}

	private Bitmap decode(Uri uri, BitmapFactory.Options options) throws FileNotFoundException {
		InputStream in = context.getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
