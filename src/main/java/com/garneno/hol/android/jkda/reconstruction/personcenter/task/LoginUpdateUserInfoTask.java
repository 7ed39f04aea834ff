/*
 * Posts a user's healthAccount, sex, birthday and userName to the update-user-info URL, and the
 * reply is parsed as LoginCheckUserInfo. Callers fill the four fields through the setters, then
 * call run(), which sets the POST method and URL, copies every field into params and defers to the
 * base AsyncTask. The Activity constructor adds a JztDialogProcessor, while the Context
 * constructor passes none.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.task;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.reconstruction.personcenter.bean.LoginCheckUserInfo;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class LoginUpdateUserInfoTask extends AsyncTask<LoginCheckUserInfo> {
    private String healthAccount;
    private String sex;
    /**
     * birthday is held as a String and goes into params unchanged, so any formatting is the
     * caller's job.
     */
    private String birthday;
    private String userName;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public LoginUpdateUserInfoTask(Activity activity, HttpCallback<LoginCheckUserInfo> callback,
                                   Class tClass) {
        super(activity, callback, new JztDialogProcessor(activity), tClass);
    }


    public LoginUpdateUserInfoTask(Context activity, HttpCallback<LoginCheckUserInfo> callback,
                                   Class tClass) {
        // This overload passes no dialog processor to the base class.
        super(activity, callback, tClass);
    }

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    @Override
    public void run() throws DatabaseException, JSONException {

        this.method = JztHttpMethod.POST;
        this.url = URLs.UPDATE_USER_INFO;

        // All four fields are put, including any that were never set, which then go in as null.
        // For example, with only healthAccount and userName set, sex and birthday are put as null.
        params.put("healthAccount", healthAccount);
        params.put("sex", sex);
        params.put("birthday", birthday);
        params.put("userName", userName);

        // super.run() is called only after params holds all four entries.
        super.run();
    }

}
