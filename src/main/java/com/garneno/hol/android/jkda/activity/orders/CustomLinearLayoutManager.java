package com.garneno.hol.android.jkda.activity.orders;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The layout manager ItemListFragment gives its lists: a plain LinearLayoutManager (the list sets
 * the vertical orientation itself).
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }
}
