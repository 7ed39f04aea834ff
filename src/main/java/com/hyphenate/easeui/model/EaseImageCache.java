/*
 * Keeps one process-wide LRU cache of decoded Bitmaps keyed by path, reached through getInstance.
 * Its sizes are counted in kilobytes: the limit is maxMemory/1024/8, so with 256 MB allowed the
 * cache holds about 32768 KB, and the least recently used bitmaps are dropped past that.
 */
package com.hyphenate.easeui.model;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Chat thumbnails already decoded, by path; an eighth of the memory the app may use.
 */
public class EaseImageCache {

    private static final EaseImageCache INSTANCE = new EaseImageCache();

    private final LruCache<String, Bitmap> cache;

    private EaseImageCache() {
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // A bitmap with 4000 row bytes and a height of 800 weighs 3125 KB.
                return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
            }
        };
    }

    public static EaseImageCache getInstance() {
        return INSTANCE;
    }

    public Bitmap get(String key) {
        return key == null ? null : cache.get(key);
    }

    public Bitmap put(String key, Bitmap bitmap) {
        // A null key or bitmap stores nothing and returns null.
        return key == null || bitmap == null ? null : cache.put(key, bitmap);
    }
}
