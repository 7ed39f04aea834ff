/*
 * Deletes a whole message type for one health account, expecting a JZTResult. It is built on an
 * Activity with a new JztDialogProcessor. The caller sets the account and the type id, then calls
 * run(), which POSTs both to the MESSAGE_TYPE_DELETE address through the base class run().
 */
package com.android.volley.task;

import android.app.Activity;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.JZTResult;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.Conv;

import org.json.JSONException;

public class MessageTypeDeleteTask extends AsyncTask<JZTResult> {
    /**
     * A primitive int, so a task that never gets setTypeId sends Conv.NS(0) under typeId.
     */
    private int typeId;
    private String healthAccount;

    public MessageTypeDeleteTask(Activity activity, HttpCallback<JZTResult> httpCallback, Class c) {
        super(activity, httpCallback, new JztDialogProcessor(activity), c);
    }

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.MESSAGE_TYPE_DELETE;
        params.put("healthAccount", healthAccount);
        // Here the key matches the field name typeId, whereas MessageNewListTask sends the same
        // kind of field as primaryStatus.
        params.put("typeId", Conv.NS(typeId));
        super.run();
    }
}
