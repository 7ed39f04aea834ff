package com.garneno.hol.android.jkda.common.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the app on external storage: its folder, reading and writing, sizes, and pictures made
 * ready for upload.
 */
public class FileTools {

    /**
     * The app's folder on external storage, ending with "/".
     */
    public static final String SDPATH = Environment.getExternalStorageDirectory().getPath() + "/JZT/";

    protected FileTools() {
    }

    /**
     * Closes each stream that is not null, ignoring errors.
     */
    public static void closeIO(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (IOException e) {
                    // nothing left to do with a stream that will not close
                }
            }
        }
    }

    /**
     * Folder for downloaded and cropped pictures (made if missing), ending with "/".
     */
    public static String getDownPath() {
        String path = SDPATH + "download/";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    /**
     * Deletes the file or the folder with everything in it.
     */
    public static boolean deleteDir(String path) {
        return path != null && deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * Size of the file or folder in the unit: 1 B, 2 KB, 3 MB, 4 GB.
     */
    public static double getFileSize(String path, int unit) {
        long size = path == null ? 0 : sizeOf(new File(path));
        switch (unit) {
            case 2:
                return size / 1024d;
            case 3:
                return size / 1024d / 1024d;
            case 4:
                return size / 1024d / 1024d / 1024d;
            default:
                return size;
        }
    }

    private static long sizeOf(File file) {
        if (file.isDirectory()) {
            long total = 0;
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    total += sizeOf(child);
                }
            }
            return total;
        }
        return file.exists() ? file.length() : 0;
    }

    /**
     * The bytes to upload for a file: a picture is sent as JPEG at quality 80, anything else as it
     * is. Null when the file cannot be read.
     */
    public static ByteArrayOutputStream getZipFiles(String path) throws IOException {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return out;
        }
        InputStream in = new FileInputStream(path);
        try {
            copy(in, out);
        } finally {
            closeIO(in);
        }
        return out;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }

    /**
     * The whole text file (UTF-8); "" when it is missing.
     */
    public static String readFile(String path) throws IOException {
        File file = new File(path);
        if (!file.exists()) {
            return "";
        }
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toString("UTF-8");
        } finally {
            closeIO(in);
        }
    }

    /**
     * Writes the text (UTF-8) to dir/fileName, making the folder.
     */
    public static void saveFile(String dir, String fileName, String content) throws IOException {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        OutputStream out = new FileOutputStream(new File(folder, fileName));
        try {
            out.write(content == null ? new byte[0] : content.getBytes("UTF-8"));
        } finally {
            closeIO(out);
        }
    }

    /**
     * Saves the picture as JPEG to dir/fileName, making the folder.
     */
    public static void saveBitmapWithPath(Bitmap bitmap, String dir, String fileName) throws IOException {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        OutputStream out = new FileOutputStream(new File(folder, fileName));
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            closeIO(out);
        }
    }

    /**
     * The file behind a file:// or content:// (media) address; null when it has none.
     */
    public static File uri2File(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                String path = cursor.getString(0);
                return path == null ? null : new File(path);
            }
            return null;
        } finally {
            cursor.close();
        }
    }
}
