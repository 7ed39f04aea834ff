/*
 * Posts a rating and review text for a question to the send-comment URL. The caller sets
 * healthAccount, questionId, evaluate and evaluateContent before run. Run writes them as string
 * params and then calls the base run.
 */
package com.garneno.hol.android.jkda.inquiry.score;

import android.app.Activity;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class CommentSubmitTask extends AsyncTask<CommentResultBean> {
   private String healthAccount;
   private int questionId;
   private int evaluate;
   private String evaluateContent;
	
	public CommentSubmitTask(Activity context,
			HttpCallback<CommentResultBean> httpCallback, Class resultType) {
		super(context, httpCallback, new JztDialogProcessor(context),resultType);
	}

	public String getHealthAccount() {
		return healthAccount;
	}

	public void setHealthAccount(String healthAccount) {
		this.healthAccount = healthAccount;
	}

	public int getQuestionId() {
		return questionId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	public int getEvaluate() {
		return evaluate;
	}

	public void setEvaluate(int evaluate) {
		this.evaluate = evaluate;
	}

	public String getEvaluateContent() {
		return evaluateContent;
	}

	public void setEvaluateContent(String evaluateContent) {
		this.evaluateContent = evaluateContent;
	}
	
	@Override
	public void run() throws DatabaseException, JSONException{
		method = JztHttpMethod.POST;
		url = URLs.INQUIRY_SEND_COMMENT;
		
		params.put("healthAccount", this.healthAccount);
		// Integers become strings by concatenation, so a questionId of 12 is sent as "12", and a
		// field never set is sent as "0".
		params.put("questionId", this.questionId+"");
		params.put("evaluate", this.evaluate+"");
		// Concatenating with "" means a null evaluateContent is sent as the literal text "null".
		params.put("evaluateContent", this.evaluateContent+"");
		super.run();
	}

}
