package com.garneno.hol.android.jkda.common.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.garneno.hol.android.jkda.common.api.ApiConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Image addresses (a stored image path becomes a full URL on the image host of its origin), image
 * loading into views, and the screen size.
 */
public class ImageUtils {

    /**
     * Where a stored image path lives: Jk user/doctor pictures and Jk_handled processed pictures on
     * the avatar host, Jk_static_type1 pictures on the static (anchor) host.
     */
    public enum ImageOrigin {
        Jk, Jk_handled, Jk_static_type1
    }

    private static int screenWidth;
    private static int screenHeight;

    private ImageUtils() {
    }

    public static String getImageUrl(String path) {
        return getImageUrl(path, ImageOrigin.Jk);
    }

    /**
     * "" for an empty path, a full http(s) address and the phone's own file://, drawable:// and
     * content:// addresses unchanged, otherwise the origin's host plus the path.
     */
    public static String getImageUrl(String path, ImageOrigin origin) {
        if (StringUtils.isEmpty(path)) {
            return "";
        }
        if (path.matches("(?s)(https?|file|drawable|content)://.*")) {
            return path;
        }
        String host = origin == ImageOrigin.Jk_static_type1
                ? ApiConfig.getInstance().getHOST_ANCHOR()
                : ApiConfig.getInstance().getHost_JKDA_AVATAR();
        return host + (path.startsWith("/") ? path.substring(1) : path);
    }

    /**
     * Physical-examination picture (type 0 package, 1 centre) on the examination host.
     */
    public static String getPEImageUrl(String path, int type) {
        if (StringUtils.isEmpty(path)) {
            return "";
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return ApiConfig.getInstance().getHOST_PE() + (path.startsWith("/") ? path.substring(1) : path);
    }

    public static void loadImageUrl(ImageView imageView, String url, boolean round) {
        ImageLoader.getInstance().displayImage(url, imageView, options(round, 0, 0));
    }

    /**
     * Shows loadingRes while loading and failRes when the load fails.
     */
    public static void loadImageUrl(ImageView imageView, String url, boolean round, int loadingRes, int failRes) {
        ImageLoader.getInstance().displayImage(url, imageView, options(round, loadingRes, failRes));
    }

    private static DisplayImageOptions options(boolean round, int loadingRes, int failRes) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true);
        if (loadingRes != 0) {
            builder.showImageOnLoading(loadingRes);
        }
        if (failRes != 0) {
            builder.showImageForEmptyUri(failRes).showImageOnFail(failRes);
        }
        if (round) {
            builder.displayer(new RoundedBitmapDisplayer(1000));
        }
        return builder.build();
    }

    /**
     * Reads the screen size once, at start.
     */
    public static void initialScreenParams(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        if (screenWidth == 0) {
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        }
        return screenWidth;
    }

    public static int getScreenHeight(Context context) {
        if (screenHeight == 0) {
            screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        }
        return screenHeight;
    }
}
