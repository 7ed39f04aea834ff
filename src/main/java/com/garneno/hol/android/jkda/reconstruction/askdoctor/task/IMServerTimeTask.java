/*
 * Reads the server time with a GET to URLs.WYS_SERVER_TIME, adds no parameters of its own, and
 * delivers the reply to the HttpCallback as an IMServerTimeBean while a JztDialogProcessor built
 * from the context handles the dialog.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.bean.IMServerTimeBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class IMServerTimeTask  extends AsyncTask<IMServerTimeBean> {

    public IMServerTimeTask(Context context, HttpCallback<IMServerTimeBean> callback, Class<IMServerTimeBean> responseType) {
        super(context, callback, new JztDialogProcessor(context), responseType);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        // Only method and url are set before the base run, so params carries nothing added by this
        // class.
        method = JztHttpMethod.GET;
        url = URLs.WYS_SERVER_TIME;
        super.run();
    }
}
