package com.garneno.hol.android.jkda.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.data.apiservice.EHaoYaoService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * The app's settings store (one private preferences file for flags like login_val, healthAccount,
 * refresh...), plus a few screen and time helpers. utils.Global and utils.GlobalUtil are the same
 * store under the names older screens import.
 */
public class GlobalUtil {

    /**
     * The one preferences file behind every sharedPreferences* method.
     */
    public static final String SP_NAME = "jzt_global";

    private static final String KEY_EHAOYAO_UUID = "ehaoyao_uuid";

    /**
     * Screen size in pixels, filled by getDeviceWidthAndHeight.
     */
    public static int width;
    public static int height;

    protected GlobalUtil() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void sharedPreferencesSaveOrUpdate(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static void sharedPreferencesSaveOrUpdate(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    /**
     * The stored text; "" when the key was never written.
     */
    public static String sharedPreferencesRead(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static int sharedPreferencesReadInt(Context context, String key) {
        return sp(context).getInt(key, 0);
    }

    public static void sharedPreferencesSaveOrUpdateVlaue(Context context, String key, String value) {
        sharedPreferencesSaveOrUpdate(context, key, value);
    }

    public static String sharedPreferencesReadVlaue(Context context, String key) {
        return sharedPreferencesRead(context, key);
    }

    public static void sharedPreferencesSaveOrUpdateBooleanVlaue(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * false when the key was never written.
     */
    public static boolean sharedPreferencesReadBooleanVlaue(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static void sharedPreferencesSaveOrUpdateIntergerVlaue(Context context, String key, int value) {
        sharedPreferencesSaveOrUpdate(context, key, value);
    }

    /**
     * 0 when the key was never written.
     */
    public static int sharedPreferencesReadVlaueInteger(Context context, String key) {
        return sharedPreferencesReadInt(context, key);
    }

    public static void sharedPreferencesRemoveVlaue(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    /**
     * Removes every stored value but the eHaoYao installation id (used at logout and when the server asks to clear the cache).
     */
    public static void sharedPreferencesClean(Context context) {
        String uuid = sharedPreferencesRead(context, KEY_EHAOYAO_UUID);
        SharedPreferences.Editor editor = sp(context).edit().clear();
        if (uuid.length() > 0) {
            editor.putString(KEY_EHAOYAO_UUID, uuid);
        }
        editor.apply();
    }

    /**
     * Token of the eHaoYao mall, as stored by EHaoYaoService when it fetches one.
     */
    public static String getEhaoYaoToken() {
        return SPUtils.read(JztApplication.getInstance(), EHaoYaoService.KEY_TOKEN);
    }

    /**
     * Id of this installation towards the eHaoYao mall, made on first use and kept.
     */
    public static String getEhaoYaoUuid() {
        Context context = JztApplication.getInstance();
        String uuid = sharedPreferencesRead(context, KEY_EHAOYAO_UUID);
        if (uuid.length() == 0) {
            uuid = UUID.randomUUID().toString();
            sharedPreferencesSaveOrUpdate(context, KEY_EHAOYAO_UUID, uuid);
        }
        return uuid;
    }

    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Fills width and height with the screen size.
     */
    public static void getDeviceWidthAndHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
    }

    /**
     * Time in seconds as yyyy-MM-dd.
     */
    public static String getStrTime_ymd(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000L));
    }

    /**
     * Time in seconds (as text) as yyyy-MM-dd; "" when the text is no number.
     */
    public static String getStrTime_ymd(String seconds) {
        try {
            return getStrTime_ymd(Long.parseLong(seconds.trim()));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Time in seconds as yyyy-MM-dd HH:mm:ss.
     */
    public static String getStrTime_ymd_hms(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000L));
    }

    public static void hideKeyBorad(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * The bitmap cut to a circle (the centred square's inscribed circle).
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        RectF dst = new RectF(0, 0, size, size);
        canvas.drawOval(dst, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), dst, paint);
        return output;
    }
}
