/*
 * Fetches hot tags for an activity and delivers the result through a FetchDataListener.
 */
package com.garneno.hol.android.jkda.reconstruction.function.listener;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public interface HotTagListener<T> {
    void fetchHotTags(RxAppCompatActivity activity, FetchDataListener<T> listener);
}
