// Stand-in for GalleryFinal (not served by the registry): picks pictures through the system picker
// (GalleryPickActivity) and hands the chosen file paths to the caller's callback, or a failure when nothing was chosen.
package cn.finalteam.galleryfinal;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {

    private static CoreConfig coreConfig;
    private static FunctionConfig pendingConfig;
    private static int pendingRequestCode;
    private static OnHanlderResultCallback pendingCallback;

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        open(requestCode, new FunctionConfig.Builder().setMutiSelect(false).build(), callback);
    }

    public static void openGalleryMuti(int requestCode, int maxSize, OnHanlderResultCallback callback) {
        open(requestCode, new FunctionConfig.Builder().setMutiSelectMaxSize(maxSize).build(), callback);
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, config, callback);
    }

    /** The stand-in has no camera screen of its own. */
    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
        // The public GalleryFinal opens its own camera screen here, while this one never opens a
        // screen and always reports a failure.
        callback.onHanlderFailure(requestCode, "camera is not offered by the picker");
    }

    private static void open(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        if (coreConfig == null) {
            callback.onHanlderFailure(requestCode, "GalleryFinal is not initialised");
            return;
        }
        pendingConfig = config;
        pendingRequestCode = requestCode;
        pendingCallback = callback;
        Intent intent = new Intent(coreConfig.context, GalleryPickActivity.class);
        intent.putExtra(GalleryPickActivity.EXTRA_MULTIPLE, config.mutiSelect);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        coreConfig.context.startActivity(intent);
    }

    /** Called by GalleryPickActivity with the copied files (empty when the user chose nothing). */
    static void deliver(List<String> paths) {
        OnHanlderResultCallback callback = pendingCallback;
        FunctionConfig config = pendingConfig;
        pendingCallback = null;
        pendingConfig = null;
        if (callback == null) {
            return;
        }
        if (paths.isEmpty()) {
            callback.onHanlderFailure(pendingRequestCode, "nothing chosen");
            return;
        }
        List<PhotoInfo> result = new ArrayList<>();
        List<String> all = new ArrayList<>(config.selected);
        all.addAll(paths);
        for (String path : all) {
            if (result.size() < config.maxSize) {
                result.add(new PhotoInfo(path));
            }
        }
        callback.onHanlderSuccess(pendingRequestCode, result);
    }
}
