/*
 * Asks the server for a message count tied to one health account. A caller sets the account, then
 * calls run(), which sets the inherited method, url and params fields and hands control to the
 * base class run().
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

/**
 * 消息数量查询
 */
public class MedicalMsgAsyncTask extends AsyncTask {

    /**
     * Read only when run() executes, so it must be set before that call; if it never is, null is
     * put into params.
     */
    private String healthAccount;

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public MedicalMsgAsyncTask(Context context, HttpCallback httpCallback, Class c) {
        super(context, httpCallback, c);
    }

    /**
     * The POST method, the MSG_COUNT address and the account parameter are assigned first so that
     * super.run(), called last, finds them in place; each call re-puts the same healthAccount key.
     */
    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.MSG_COUNT;
        params.put("healthAccount", healthAccount);
        super.run();
    }
}
