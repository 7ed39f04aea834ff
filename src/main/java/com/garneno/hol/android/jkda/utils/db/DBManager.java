package com.garneno.hol.android.jkda.utils.db;

import android.content.Context;

import com.garneno.hol.android.jkda.utils.http.Back;

/**
 * Base of the local-data managers of the legacy screens: the jztblb database of DXDBManager, plus
 * the Back that receives each query's result.
 */
public class DBManager extends DXDBManager {

    protected Back back;

    public DBManager(Context context, Back back) {
        super(context);
        this.back = back;
    }
}
