package com.garneno.hol.android.jkda.common;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Base of the ask-doctor (inquiry) and comparison screens. Each screen sets its own layout in
 * onCreate and releases what it holds in clearDatas(), which it calls itself (usually from
 * onDestroy).
 */
public class CommonActivity extends RxAppCompatActivity {

    /**
     * Photo of the logged-in user, set by the consultation screens and shown beside the user's own
     * chat messages.
     */
    public static String myPhotoUrl;

    /**
     * 清理数据
     */
    protected void clearDatas() {
    }
}
