package com.garneno.hol.android.jkda.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Bitmap helpers: reading, rounding, framing, and dimming the window behind a popup.
 */
public class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * Dims (e.g. 0.5f while a popup shows) or restores (1f) the activity's window.
     */
    public static void backgroundAlpha(float alpha, Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public static Bitmap readBitMap(Context context, int resId) {
        return FileUtil.readBitMap(context, resId);
    }

    /**
     * The picture file as a drawable; null when it cannot be read.
     */
    public static Drawable readBitMap(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap == null ? null : new BitmapDrawable(bitmap);
    }

    /**
     * The picture file decoded; null when it cannot be read.
     */
    public static Bitmap getLoacalBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        return GlobalUtil.toRoundBitmap(bitmap);
    }

    /**
     * The picture scaled to width x height with corners rounded by radius pixels.
     */
    public static Bitmap createFramedPhoto(int width, int height, Bitmap image, float radius) {
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        RectF dst = new RectF(0, 0, width, height);
        canvas.drawRoundRect(dst, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(image, new Rect(0, 0, image.getWidth(), image.getHeight()), dst, paint);
        return output;
    }

    /**
     * Loads the picture into the view with corners rounded by radius pixels, showing defaultRes
     * while loading and on failure.
     */
    public static void displayImageToRundImage(ImageLoader imageLoader, ImageView imageView, String url, int defaultRes, int radius) {
        imageLoader.displayImage(ImageUtils.getImageUrl(url), imageView, FileUtil.getModelOptions(defaultRes, radius));
    }
}
