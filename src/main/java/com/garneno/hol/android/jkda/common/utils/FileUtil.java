package com.garneno.hol.android.jkda.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The file helpers of FileTools plus picture helpers: image loader options, reading resources,
 * thumbnails, sizes, turning photos upright and naming new photos.
 */
public class FileUtil extends FileTools {

    /**
     * Image loader options showing resId while loading, for an empty address and on failure;
     * corners rounded by radius pixels when radius is above 0.
     */
    public static DisplayImageOptions getModelOptions(int resId, int radius) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(resId)
                .showImageForEmptyUri(resId)
                .showImageOnFail(resId)
                .cacheInMemory(true)
                .cacheOnDisk(true);
        if (radius > 0) {
            builder.displayer(new RoundedBitmapDisplayer(radius));
        }
        return builder.build();
    }

    /**
     * As getModelOptions, always rounded (a large radius gives a circle).
     */
    public static DisplayImageOptions getRoundOptions(int resId, int radius) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(resId)
                .showImageForEmptyUri(resId)
                .showImageOnFail(resId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(radius))
                .build();
    }

    /**
     * A drawable resource decoded in RGB_565 to save memory.
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            closeIO(is);
        }
    }

    /**
     * A small picture of width x height from the image file; null if it cannot be read.
     */
    public static Bitmap getImageThumbnail(String path, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap == null ? null : ThumbnailUtils.extractThumbnail(bitmap, width, height);
    }

    /**
     * "width" and "height" of the image file, read without decoding it.
     */
    public static Map<String, Integer> getImageWH(Context context, String path) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        Map<String, Integer> map = new HashMap<String, Integer>();
        map.put("width", opt.outWidth);
        map.put("height", opt.outHeight);
        return map;
    }

    /**
     * Rewrites a photo upright when its EXIF orientation says it was taken turned.
     */
    public static void correctPictureAngle(String path) {
        int degree;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    return;
            }
        } catch (IOException e) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        File file = new File(path);
        try {
            saveBitmapWithPath(rotated, file.getParent(), file.getName());
        } catch (IOException e) {
            // the photo stays as it was taken
        }
    }

    /**
     * Name for a new photo of the account: account_yyyyMMddHHmmss.jpg.
     */
    public static String getFileNameFromDate(String healthAccount) {
        return healthAccount + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
    }

    /**
     * Saves the picture as a JPEG with a time-stamped name in dir; the file, or null on failure.
     */
    public static File saveBitmaps(Bitmap bitmap, String dir) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file;
        } catch (IOException e) {
            return null;
        } finally {
            closeIO(out);
        }
    }
}
