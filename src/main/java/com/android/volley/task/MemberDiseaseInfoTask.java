/*
 * Fetches member disease information as a MemberInfoData result. The caller supplies whatever form
 * keys it needs through putParams before calling run(), which fixes only the POST method and the
 * HEALTH_RECORD_MEMBER_DISEASE address.
 */
package com.android.volley.task;

import android.app.Activity;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.MemberInfoData;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class MemberDiseaseInfoTask extends AsyncTask<MemberInfoData> {

    public MemberDiseaseInfoTask(Activity context, HttpCallback<MemberInfoData> httpCallback, Class c) {
        super(context, httpCallback, c);
    }

    /**
     * Writes straight into the inherited params. Calls must come before run(), which adds no keys
     * of its own.
     */
    public void putParams(String key, String value) {
        super.params.put(key, value);
    }

    /**
     * Sets only method and url, then delegates; the request carries exactly the keys added through
     * putParams.
     */
    @Override
    public void run() throws DatabaseException, JSONException {
        super.method = JztHttpMethod.POST;
        super.url = URLs.HEALTH_RECORD_MEMBER_DISEASE;
        super.run();
    }

}
