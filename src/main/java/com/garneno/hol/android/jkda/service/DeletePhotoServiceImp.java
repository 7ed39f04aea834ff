/*
 * Sends photo and case deletion requests on top of BaseServiceImp's RunPost, reporting through
 * Back. Some methods take arguments directly; the *Local variants take a JSON string and read the
 * keys from it. They share a failure rule: empty, null or unparseable input produces a local
 * result with success 0 instead of a request. Several methods append a random query suffix to the
 * URL.
 */
package com.garneno.hol.android.jkda.service;

import com.garneno.hol.android.jkda.base.http.HttpParams;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.constant.Events;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.utils.http.Back;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DeletePhotoServiceImp extends BaseServiceImp implements DeletePhotoService {


    /**
     * The second argument is sent as rejectId. The URL has no random suffix, and the event code is
     * fixed at 1008 rather than taken from Events.
     */
    @Override
    public void deleteReject_id(String healthId, String itemID, Back back) {
        HttpParams param = new HttpParams();
        param.put("healthAccount", healthId);
        param.put("rejectId",itemID);
        super.RunPost(URLs.DELET_REJECT_ID,param,back,1008);

    }

    @Override
    public void sigleDeletePhoto(String healthId, ArrayList<String> uuid, int rejectId, Back back) {
        HttpParams parm = new HttpParams();
        String s ="";
        // Joins the ids with trailing commas, for example ["a","b"] gives "a,b,". A null list
        // throws NullPointerException.
        for (int i= 0;i<uuid.size();i++){
            s +=uuid.get(i)+",";
        }
        parm.put("healthAccount", healthId);
        // rejectId goes in as an int here, while the JSON-based variants send it as a string.
        parm.put("rejectId", rejectId);
        // 去掉末尾的逗号
        parm.put("uuid", s.length() > 0 ? s.substring(0,s.length()-1) : s);
        super.RunPost(URLs.DEL_SIGLE_PHOTO +"?" +(Math.random()+""),parm,back,Events.EVENT_IMAGEDEL);

    }

    @Override
    public void batchDeletePhoto(String healthId, int rejectId, Back back) {
        HttpParams parm = new HttpParams();
        parm.put("healthAccount", healthId);
        parm.put("rejectId", rejectId);
        // Same URL as deleteReject_id, but with a random suffix and EVENT_REJECTDEL as the event.
        super.RunPost(URLs.DELET_REJECT_ID +"?" +(Math.random()+""),parm,back,Events.EVENT_REJECTDEL);
    }

    @Override
    public void sigleDeletePhotoLocal(String json, Back back) {
        HttpBackResult backResult =  new HttpBackResult();
        // Null or empty json gets an immediate failure result (event 1006, success 0) without a
        // request. If the JSON cannot be parsed or lacks a key, the exception is printed and
        // back gets the same failure result.
        if (json != null && json.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // Writes the shared parm field. If a later getString throws, the field keeps the
                // partially filled params, but no request is sent.
                parm = new HttpParams();
                parm.put("healthAccount", jsonObject.getString("healthAccount"));
                parm.put("rejectId", jsonObject.getString("rejectId"));
                parm.put("uuid", jsonObject.getString("uuid"));
                super.RunPost(URLs.DEL_SIGLE_PHOTO+"?" +(Math.random()+""),parm,back,Events.EVENT_IMAGEDEL);
            } catch (JSONException e) {
                e.printStackTrace();
                backResult.setEvent(Events.EVENT_IMAGEDEL);
                backResult.setSuccess(0);
                back.BaseRunBack(backResult);
            }
        }else {
            backResult.setEvent(Events.EVENT_IMAGEDEL);
            backResult.setSuccess(0);
            back.BaseRunBack(backResult);
        }
    }

    /**
     * Mirrors sigleDeletePhotoLocal with the keys healthAccount and rejectId. It posts to
     * DELET_REJECT_ID without a random suffix, and failures are reported under EVENT_REJECTDEL
     * with success 0.
     */
    @Override
    public void batchDeletePhotoLocal(String json, Back back) {
        HttpBackResult backResult =  new HttpBackResult();
        if (json != null && json.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                parm = new HttpParams();
                parm.put("healthAccount", jsonObject.getString("healthAccount"));
                parm.put("rejectId", jsonObject.getString("rejectId"));
                super.RunPost(URLs.DELET_REJECT_ID,parm,back,Events.EVENT_REJECTDEL);
            } catch (JSONException e) {
                e.printStackTrace();
                backResult.setEvent(Events.EVENT_REJECTDEL);
                backResult.setSuccess(0);
                back.BaseRunBack(backResult);
            }
        }else {
            backResult.setEvent(Events.EVENT_REJECTDEL);
            backResult.setSuccess(0);
            back.BaseRunBack(backResult);
        }
    }

    @Override
    public void deleteFileNotExist(String healthId, int itemID, String uuid, Back back) {
        HttpParams parm = new HttpParams();
        parm.put("healthAccount",healthId);
        // The int argument is sent under the key caseId.
        parm.put("caseId",itemID);
        parm.put("uuid",uuid);
        super.RunPost(URLs.DEL_FILE_NOEXEIT +"?" +(Math.random()+""),parm,back,Events.EVENT_FILE_NOEXEIT);
    }

    @Override
    public void deleteImageUploadFail(String healthId, int itemID, String uuid, Back back) {

    }
}
