/*
 * Builds a network task that asks the URLs.INQUIRY_MAIN_QUESTION endpoint for question data with a
 * GET request, and types the reply as QuestionSubmitResultBean. A caller creates the task with an
 * activity and a callback, sets the fields through the setters, and then calls run. run writes the
 * HTTP method, the URL and the parameters into inherited fields and then hands control to the base
 * AsyncTask run. Only the health account goes into the request parameters; the asker account and
 * both picture lists are only stored and returned through their accessors.
 */
package com.garneno.hol.android.jkda.inquiry.consultation.drug;

import android.app.Activity;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.inquiry.consultation.quick.QuestionSubmitResultBean;
import com.garneno.hol.android.jkda.inquiry.mulpicture.PictureBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import java.util.List;

import org.json.JSONException;

public class DrugConsultationTask extends AsyncTask<QuestionSubmitResultBean> {

    private String healthAccount;

    private String quiryerHealthAccount;

    private List<PictureBean> pictures;

    private List<PictureBean> casePictures;
    
    /**
     * Each task builds its own JztDialogProcessor from the same activity it passes to the base
     * class; callback and clazz go to the base class unchanged.
     */
    public DrugConsultationTask(Activity activity,
            HttpCallback<QuestionSubmitResultBean> callback,
            Class clazz) {
        super(activity, callback, new JztDialogProcessor(activity), clazz);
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
    
    /*
     * (non-Javadoc)
     * 
     * @see com.android.volley.task.base.AsyncTask#run()
     */
    @Override
    public void run() throws DatabaseException, JSONException {
        // These assignments come before super.run so that the inherited method, url and params
        // fields hold this request's values when the base run executes. healthAccount is read at
        // this moment, so setHealthAccount must be called before run or the field's null value is
        // what gets put.
        this.method = JztHttpMethod.GET;
        this.url = URLs.INQUIRY_MAIN_QUESTION;
        params.put("healthAccount", healthAccount);
        super.run();
    }
    /**
     * @return the quiryerHealthAccount
     */
    public String getQuiryerHealthAccount() {
        return quiryerHealthAccount;
    }
    /**
     * @param quiryerHealthAccount the quiryerHealthAccount to set
     */
    public void setQuiryerHealthAccount(String quiryerHealthAccount) {
        this.quiryerHealthAccount = quiryerHealthAccount;
    }
    /**
     * @return the pictures
     */
    public List<PictureBean> getPictures() {
        return pictures;
    }
    /**
     * @param pictures the pictures to set
     */
    public void setPictures(List<PictureBean> pictures) {
        this.pictures = pictures;
    }
    /**
     * @return the casePictures
     */
    public List<PictureBean> getCasePictures() {
        return casePictures;
    }
    /**
     * @param casePictures the casePictures to set
     */
    public void setCasePictures(List<PictureBean> casePictures) {
        this.casePictures = casePictures;
    }
}
