/*
 * Posts a UserId and a Type to the CODE_TYPE URL. The reply is typed as ChoseHealthAssessmentBean.
 * Callers set both fields through the setters, then run() copies them into params and defers to
 * the base AsyncTask. Both constructors attach a JztDialogProcessor, including the Context one.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.task;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.activity.personalcenter.bean.ChoseHealthAssessmentBean;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class GetVeriCodeTask extends AsyncTask<ChoseHealthAssessmentBean>
{
  private String Type;
  private String UserId;

  public GetVeriCodeTask(Activity activity, HttpCallback<ChoseHealthAssessmentBean> callback, Class tClass) {
    super(activity, callback, new JztDialogProcessor(activity), tClass);
  }

  public GetVeriCodeTask(Context context, HttpCallback<ChoseHealthAssessmentBean> callback, Class tClass) {
	  // Unlike the Context constructors of the other tasks here, this one still builds a
	  // JztDialogProcessor, from the plain Context.
	  super(context, callback, new JztDialogProcessor(context), tClass);
  }


  public String getType() {
    return this.Type;
  }

  public String getUserId() {
    return this.UserId;
  }

  public void setType(String type) {
    this.Type = type;
  }

  public void setUserId(String userId) {
    this.UserId = userId;
  }

  public void run()
    throws DatabaseException, JSONException
  {
    this.method = JztHttpMethod.POST;
    this.url = URLs.CODE_TYPE;
    // The parameter keys are capitalised "UserId" and "Type". Both values are read at run time,
    // and if a setter was never called, null is what gets put.
    this.params.put("UserId", this.UserId);
    this.params.put("Type", this.Type);
    super.run();
  }

}
