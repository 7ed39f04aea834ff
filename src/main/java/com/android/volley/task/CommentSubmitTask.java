/*
 * Submits a doctor review for one question. The caller fills the four fields through the setters.
 * run then sets a POST to URLs.INQUIRY_SEND_COMMENT, copies every field into params as text, and
 * passes on to the base run, which is typed to return a CommentResultBean. All fields are read at
 * run time, so the setters must be called before run.
 */
package com.android.volley.task;

import android.app.Activity;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.CommentResultBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

/**
 * 医生点评提交
 */

public class CommentSubmitTask extends AsyncTask<CommentResultBean> {

    public CommentSubmitTask(Activity context,
                             HttpCallback<CommentResultBean> callback, Class cls){
        super(context, callback, new JztDialogProcessor(context), cls);
    }

    private String healthAccount;
    private int questionId;
    /**
     * The recommend flag is kept as an int and sent as its decimal text, e.g. 1 goes out as "1".
     */
    private int evaluate;	//是否推荐
    private String evaluateContent;	//填写评价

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
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.INQUIRY_SEND_COMMENT;
        params.put("healthAccount", healthAccount);
        // The int fields are turned into text by string concatenation, so an unset questionId goes
        // out as "0" rather than being left out.
        params.put("questionId", questionId + "");
        params.put("evaluate", evaluate + "");
        // Because of the + "" concatenation, a null evaluateContent is sent as the four-letter
        // text "null". An empty string stays empty.
        params.put("evaluateContent", evaluateContent + "");
        super.run();
    }

}
