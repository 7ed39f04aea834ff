/*
 * Saves, loads and clears local tags of type T; saving and clearing return a success flag.
 */
package com.garneno.hol.android.jkda.reconstruction.function.listener;

import android.content.Context;

import java.util.List;

public interface HistoryTagListener<T> {
    boolean saveLocalTags(Context content,List<T> list);

    List<T> loadLocalTags(Context context);

    boolean clearLocalTags(Context context);
}
