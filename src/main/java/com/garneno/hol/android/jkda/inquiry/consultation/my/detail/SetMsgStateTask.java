/*
 * Sends a POST to URLs.INQUIRY_SET_QUESTION_READ that carries a health account, an item id and a
 * state value, and types the reply as SetMsgStateResultBean. It is the only task in this group
 * that uses POST. The caller fills the fields through the setters and then calls run. run writes
 * the method, URL and parameters into the inherited fields before the base run executes. The
 * context field is only kept for its accessors.
 */
package com.garneno.hol.android.jkda.inquiry.consultation.my.detail;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class SetMsgStateTask extends AsyncTask<SetMsgStateResultBean> {

    private String healthAccount;
    private Context context;
    private int id;
    /**
     * Sent as the state parameter. Any int is accepted, and it stays 0 unless setState is called
     * before run.
     */
    private int state;

    public SetMsgStateTask(Activity activity,
            HttpCallback<SetMsgStateResultBean> callback,
            Class clazz) {
        super(activity, callback, new JztDialogProcessor(activity), clazz);
    }
    /**
     * @return the context
     */
    public Context getContext() {
        return context;
    }
    /**
     * @param context the context to set
     */
    public void setContext(Context context) {
        this.context = context;
    }
    /**
     * @return the healthAccount
     */
    public String getHealthAccount() {
        return healthAccount;
    }
    /**
     * @param healthAccount the healthAccount to set
     */
    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }
    /**
     * @return the id
     */
    public int getId() {
        return id;
    }
    /**
     * @param id the id to set
     */
    public void setId(int id) {
        this.id = id;
    }
    /*
     * (non-Javadoc)
     * 
     * @see com.android.volley.task.base.AsyncTask#run()
     */
    @Override
    public void run() throws DatabaseException, JSONException {
        this.method = JztHttpMethod.POST;
        this.url = URLs.INQUIRY_SET_QUESTION_READ;
        params.put("healthAccount", healthAccount);
        params.put("id", id+"");
        // Both ints become decimal text by concatenation, so an id of 7 and a state of 1 are sent
        // as "7" and "1". Both values are read at call time, so setId and setState must come
        // before run.
        params.put("state", state+"");
        super.run();
    }
    /**
     * @return the state
     */
    public int getState() {
        return state;
    }
    /**
     * @param state the state to set
     */
    public void setState(int state) {
        this.state = state;
    }
}
