package com.android.volley.task;

import android.app.Activity;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.MessageSecondListBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.Conv;

import org.json.JSONException;

/**
 * Fetches a second-level message list, typed as MessageSecondListBean, for an account and a type.
 * The caller sets both values, then calls run(), which POSTs to the MESSAGE_NEW_LIST address
 * through the base class run(), using a new JztDialogProcessor on the activity.
 */
public class MessageNewListTask extends AsyncTask<MessageSecondListBean> {
    /**
     * An int that defaults to 0. It is not sent as typeId but under the key primaryStatus, so a
     * caller that never sets it sends Conv.NS(0) there.
     */
    private int typeId;
    private String healthAccount;

    public MessageNewListTask(Activity activity, HttpCallback<MessageSecondListBean> httpCallback, Class c) {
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
        url = URLs.MESSAGE_NEW_LIST;
        params.put("healthAccount", healthAccount);
        // The key name differs from the field name, so server-side handling expects primaryStatus,
        // not typeId; renaming either side alone would break the match.
        params.put("primaryStatus", Conv.NS(typeId));
        super.run();
    }
}
