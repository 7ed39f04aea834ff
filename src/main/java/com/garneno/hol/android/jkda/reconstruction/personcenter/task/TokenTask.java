/*
 * Issues a GET to the token endpoint with no request parameters; run only sets the inherited
 * method and url before delegating to the base task's run, and the task is typed to TokenBean, the
 * type its HttpCallback receives.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.task;

import android.app.Activity;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.reconstruction.personcenter.bean.TokenBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class TokenTask extends AsyncTask<TokenBean> {

    public TokenTask(Activity context, HttpCallback<TokenBean> callBack, Class mclass) {
        super(context, callBack, new JztDialogProcessor(context), mclass);
    }


    @Override
    public void run() throws DatabaseException, JSONException {
        // params is left untouched, so nothing is added to the request here.
        method = JztHttpMethod.GET;
        url = URLs.GET_HYS_TOKEN;
        super.run();
    }


}
