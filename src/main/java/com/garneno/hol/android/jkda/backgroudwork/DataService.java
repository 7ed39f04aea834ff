/*
 * Builds form-parameter maps for requests to the operations platform and sends each one through
 * RunPost, which posts it with DXHttpUtils and returns a DataBackResult. The sync methods read the
 * health account from the IdentityBean stored in preferences for BaseActivity.currentContext. Some
 * of them switch between a full and an incremental endpoint depending on lastSyncTime. The upload
 * and edit methods instead parse a caller-supplied JSON string into a flat map of strings and turn
 * parse failures into a failed result tagged with their event code. Every request method replaces
 * the shared parm field with a new map before filling it, and then hands that map to RunPost.
 */
package com.garneno.hol.android.jkda.backgroudwork;

import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.common.bean.DataEvent;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.constant.Events;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.domain.DataBackResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataService {
    /**
     * Holds the parameter map built by the most recent request method; each method assigns a new
     * HashMap here and passes it straight to RunPost, so nothing carries over between calls.
     */
    Map<String, String> parm;

    /**
     * 调用运营平台接口获取运营数据
     */
    public DataBackResult getPickEvents(String lastSyncTime) {
        parm = new HashMap<String, String>();
        // A null or empty sync time is replaced by a fixed default, so this request always carries
        // a lastSyncTime; unlike getStructuring, there is no full-sync branch here.
        if (lastSyncTime == null || lastSyncTime.length() == 0) {
            lastSyncTime = "31510861";
        }
        // The loaded identity is dereferenced without a check, so an IdentityBean must already be
        // stored in preferences before any method that reads it is called.
        IdentityBean identityBean = PreferenceHelper.load(BaseActivity.currentContext, IdentityBean.class);


        parm.put("lastSyncTime", lastSyncTime);
        parm.put("healthAccount", identityBean.getHealthAccount());
        return RunPost(URLs.GET_DATA_PICK_EVETRINGNTS, parm, Events.GET_DATA_PICK_EVETRINGNTS, null);
    }

    /**
     * 获取当前时间
     */
    public DataBackResult getHttpTS() {
        // Sends no parameters at all; RunPost forwards the null map to DXHttpUtils.post, tagged
        // with the GET_DATA_HTTP_TS event.
        return RunPost(URLs.GET_TS, null, Events.GET_DATA_HTTP_TS, null);
    }

    /**
     * 调用运营平台接口获取结构化数据
     * 全量, 增量
     */
    public DataBackResult getStructuring(String lastSyncTime) {
        int event = Events.GET_DATA_STRUCTURING_INCR;
        String url = URLs.GET_DATA_STRUCTURING_INCR;

        parm = new HashMap<String, String>();


        IdentityBean identityBean = PreferenceHelper.load(BaseActivity.currentContext, IdentityBean.class);
        parm.put("healthAccount", identityBean.getHealthAccount());
        // A full sync is chosen when lastSyncTime is null, empty, "0" or the literal
        // "-1903484800"-style sentinel compared here; in that case the full URL and event are used
        // and no lastSyncTime is sent. For example, "" sends only healthAccount to the FULL
        // endpoint, while "1500" sends healthAccount plus lastSyncTime=1500 to the INCR endpoint.
        if (lastSyncTime == null || lastSyncTime.length() == 0 || "0".equals(lastSyncTime) || "-1893484800".equals(lastSyncTime)) {
            event = Events.GET_DATA_STRUCTURING_FULL;
            url = URLs.GET_DATA_STRUCTURING_FULL;
        } else {
            parm.put("lastSyncTime", lastSyncTime);
        }
        DataBackResult dbr = RunPost(url, parm, event, null);
        return dbr;
    }


    /**
     * 调用运营平台接口获取结构化删除
     * 增量
     */
    public DataBackResult getDelStructuring(String lastSyncTime) {

        parm = new HashMap<String, String>();
        // The value is stored exactly as given, with no default and no full-sync fallback, so a
        // null lastSyncTime ends up as a null map value.
        parm.put("lastSyncTime", lastSyncTime);
        IdentityBean identityBean = PreferenceHelper.load(BaseActivity.currentContext, IdentityBean.class);
        parm.put("healthAccount", identityBean.getHealthAccount());

        DataBackResult dbr = RunPost(URLs.GET_DATA_STRUCTURING_DEL, parm, Events.GET_DATA_STRUCTURING_DEL, null);
        return dbr;
    }

    /**
     * 调用运营平台接口获取送回
     * 全量, 增量
     */
    public DataBackResult getSendBack(String lastSyncTime) {
        int event = Events.GET_DATA_SEND_BACK_INCR;
        String url = URLs.GET_DATA_SEND_BACK_INCR;

        parm = new HashMap<String, String>();

        IdentityBean identityBean = PreferenceHelper.load(BaseActivity.currentContext, IdentityBean.class);

        parm.put("healthAccount", identityBean.getHealthAccount());
        // Uses the same full-versus-incremental rule as getStructuring: null, empty, "0" or the
        // sentinel value selects the FULL URL and event and leaves lastSyncTime out of the map.
        if (lastSyncTime == null || lastSyncTime.length() == 0 || "0".equals(lastSyncTime) || "-1893484800".equals(lastSyncTime)) {
            event = Events.GET_DATA_SEND_BACK_FULL;
            url = URLs.GET_DATA_SEND_BACK_FULL;
        } else {
            parm.put("lastSyncTime", lastSyncTime);
        }

        DataBackResult dbr = RunPost(url, parm, event, null);
        return dbr;
    }


    /**
     * 调用运营平台接口获取退回删除
     * 增量
     */
    public DataBackResult getDelSendBack(String lastSyncTime) {

        parm = new HashMap<String, String>();
        // As in getDelStructuring, the deletion query always takes the incremental form and passes
        // lastSyncTime through unchanged.
        parm.put("lastSyncTime", lastSyncTime);
        IdentityBean identityBean = PreferenceHelper.load(BaseActivity.currentContext, IdentityBean.class);
        parm.put("healthAccount", identityBean.getHealthAccount());

        DataBackResult dbr = RunPost(URLs.GET_DATA_SEND_BACK_DEL, parm, Events.GET_DATA_SEND_BACK_DEL, null);
        return dbr;
    }


    /**
     * 调用运营平台接口获取具体个人信息
     */
    public DataBackResult getPerson() {

        parm = new HashMap<String, String>();

        IdentityBean identityBean = PreferenceHelper.load(BaseActivity.currentContext, IdentityBean.class);

        parm.put("healthAccount", identityBean.getHealthAccount());
        // A full fetch keyed only by the stored health account; it takes no sync time.
        DataBackResult dbr = RunPost(URLs.GET_DATA_PERSON_FULL, parm, Events.GET_DATA_PERSON_FULL, null);
        return dbr;
    }

    /**
     * 调用运营平台接口获取反馈数据
     * 全量
     */
    public DataBackResult getFeedback() {
        parm = new HashMap<String, String>();

        IdentityBean identityBean = PreferenceHelper.load(BaseActivity.currentContext, IdentityBean.class);

        parm.put("healthAccount", identityBean.getHealthAccount());
        // Like getPerson, it sends only healthAccount, to the full feedback endpoint.
        DataBackResult dbr = RunPost(URLs.GET_DATA_FEEDBACK_FULL, parm, Events.GET_DATA_FEEDBACK_FULL, null);
        return dbr;
    }

    /**
     * 调用运营平台接口获取上传批次数据
     * 全量
     */
    public DataBackResult getUploadBatch() {
        parm = new HashMap<String, String>();

        IdentityBean identityBean = PreferenceHelper.load(BaseActivity.currentContext, IdentityBean.class);

        parm.put("healthAccount", identityBean.getHealthAccount());
        // Sends only healthAccount, to the full upload-batch endpoint.
        DataBackResult dbr = RunPost(URLs.GET_DATA_UPLOAD_BATCH_FULL, parm, Events.GET_DATA_UPLOAD_BATCH_FULL, null);
        return dbr;
    }

    /**
     * 调用运营平台接口上传电子病例
     */
    public DataBackResult uploaCase(String paramJson, DataEvent de) {
        JSONObject jsonObject;
        DataBackResult backResult = new DataBackResult();
        try {
            jsonObject = new JSONObject(paramJson);
            // getJSONArray and every getString below throw JSONException when a key is missing, so
            // the input must contain file_info as an array and all fourteen string keys.
            JSONArray jsonArray = jsonObject.getJSONArray("file_info");
            parm = new HashMap<String, String>();
            parm.put("healthAccount", jsonObject.getString("healthAccount"));
            parm.put("localBatchId", jsonObject.getString("localBatchId"));
            parm.put("user_name", jsonObject.getString("user_name"));
            parm.put("original_case_text", jsonObject.getString("original_case_text"));
            parm.put("image_number", jsonObject.getString("image_number"));
            parm.put("audio_time", jsonObject.getString("audio_time"));
            parm.put("audio_size", jsonObject.getString("audio_size"));
            parm.put("is_correction", jsonObject.getString("is_correction"));
            parm.put("rejectId", jsonObject.getString("rejectId"));
            parm.put("isAudio", jsonObject.getString("isAudio"));
            parm.put("audio_stream", jsonObject.getString("audio_stream"));
            parm.put("audio_number", jsonObject.getString("audio_number"));
            parm.put("uuidAudio", jsonObject.getString("uuidAudio"));
            parm.put("originalCaseId", jsonObject.getString("originalCaseId"));
            // The file_info array is re-serialized to JSON text and sent as a single form value
            // alongside the plain string fields.
            parm.put("file_info", jsonArray.toString());
            // The event code is the literal 1001 rather than an Events constant, and the same code
            // is set on the failure path below.
            backResult= RunPost(URLs.UPLOAD_CASE, parm, 1001, de);

        } catch (Exception e) {
            // Catching Exception covers both JSON parse errors and the RuntimeException that
            // RunPost throws, so this method always returns a result; failures come back with
            // success 0 and the exception text in msg.
            backResult.setEvent(1001);
            backResult.setSuccess(0);
            backResult.setMsg(e.toString());
        }


        return backResult;
    }

    public DataBackResult changeInfo(String paramJson, DataEvent de) {

        JSONObject jsonObject;
        DataBackResult backResult = new DataBackResult();
        try {
            jsonObject = new JSONObject(paramJson);
            parm = new HashMap<String, String>();

            // Each profile field is copied only if the key is present, so callers can send a
            // partial update; missing keys are left out of the request entirely.
            if (jsonObject.has("sex")) {
                parm.put("sex", jsonObject.getString("sex"));
            }


            if (jsonObject.has("birthday")) {
                parm.put("birthday", jsonObject.getString("birthday"));
            }

            if (jsonObject.has("userName")) {
                parm.put("userName", jsonObject.getString("userName"));
            }
            if (jsonObject.has("idNumber")) {
                parm.put("idNumber", jsonObject.getString("idNumber"));
            }
            if (jsonObject.has("localAddress")) {
                parm.put("localAddress", jsonObject.getString("localAddress"));
            }
            if (jsonObject.has("address")) {
                parm.put("address", jsonObject.getString("address"));
            }
            if (jsonObject.has("postCode")) {
                parm.put("postCode", jsonObject.getString("postCode"));
            }
            backResult = RunPost(URLs.CHANGE_INFO, parm, Events.EVENT_PERSON, de);

        } catch (JSONException e) {
            e.printStackTrace();
            backResult.setEvent(Events.EVENT_PERSON);
            backResult.setSuccess(0);
            backResult.setMsg(e.toString());
        }

        return backResult;
    }

    public DataBackResult delMedicalRecordsOrReports(String paramJson, DataEvent de) {
        JSONObject jsonObject;
        DataBackResult backResult = new DataBackResult();
        try {
            jsonObject = new JSONObject(paramJson);
            parm = new HashMap<String, String>();

            // The health account comes from the JSON input, not from stored preferences; compare
            // sigleDeletePhoto, which reads it from the stored IdentityBean.
            parm.put("healthAccount", jsonObject.getString("healthAccount"));
            parm.put("structuringId", jsonObject.getString("structuringId"));


            backResult = RunPost(URLs.Del_STRUCTURE, parm, Events.EVENT_STRUCTURINGDEL, de);

        } catch (JSONException e) {
            e.printStackTrace();
            backResult.setEvent(Events.EVENT_STRUCTURINGDEL);
            backResult.setSuccess(0);
            backResult.setMsg(e.toString());
        }

        return backResult;
    }

    public DataBackResult sigleDeletePhoto(String paramJson, DataEvent de) {
        JSONObject jsonObject;
        DataBackResult backResult = new DataBackResult();
        try {
            jsonObject = new JSONObject(paramJson);
            parm = new HashMap<String, String>();

            // The account is taken from the stored identity, while rejectId and uuid must both be
            // present in the JSON, or getString throws.
            IdentityBean identityBean = PreferenceHelper.load(BaseActivity.currentContext, IdentityBean.class);
            parm.put("healthAccount", identityBean.getHealthAccount());
            parm.put("rejectId", jsonObject.getString("rejectId"));
            parm.put("uuid", jsonObject.getString("uuid"));


            backResult = RunPost(URLs.DEL_SIGLE_PHOTO, parm, Events.EVENT_IMAGEDEL, de);

        } catch (JSONException e) {
            e.printStackTrace();
            backResult.setEvent(Events.EVENT_IMAGEDEL);
            backResult.setSuccess(0);
            backResult.setMsg(e.toString());
        }

        return backResult;
    }

    public DataBackResult reuploaCase(String paramJson, DataEvent de) {
        JSONObject jsonObject;
        DataBackResult backResult = new DataBackResult();
        try {
            // Requires the same fields as uploaCase, including rejectId and the file_info array.
            jsonObject = new JSONObject(paramJson);
            JSONArray jsonArray = jsonObject.getJSONArray("file_info");
            parm = new HashMap<String, String>();
            parm.put("rejectId", jsonObject.getString("rejectId"));
            parm.put("healthAccount", jsonObject.getString("healthAccount"));
            parm.put("localBatchId", jsonObject.getString("localBatchId"));
            parm.put("user_name", jsonObject.getString("user_name"));
            parm.put("original_case_text", jsonObject.getString("original_case_text"));
            parm.put("image_number", jsonObject.getString("image_number"));
            parm.put("audio_time", jsonObject.getString("audio_time"));
            parm.put("audio_size", jsonObject.getString("audio_size"));
            parm.put("is_correction", jsonObject.getString("is_correction"));
            parm.put("isAudio", jsonObject.getString("isAudio"));
            parm.put("audio_stream", jsonObject.getString("audio_stream"));
            parm.put("audio_number", jsonObject.getString("audio_number"));
            parm.put("uuidAudio", jsonObject.getString("uuidAudio"));
            parm.put("originalCaseId", jsonObject.getString("originalCaseId"));
            parm.put("file_info", jsonArray.toString());
            // Posts to the same UPLOAD_CASE URL as uploaCase but tags the result with event 1008,
            // which lets callers tell the two apart.
            backResult = RunPost(URLs.UPLOAD_CASE, parm, 1008, de);
        } catch (Exception e) {
            // As in uploaCase, the broad catch turns every failure, network errors included, into
            // a result with success 0 tagged 1008.
            backResult.setEvent(1008);
            backResult.setSuccess(0);
            backResult.setMsg(e.toString());
        }

        return backResult;
    }

    public DataBackResult batchDeletePhotoLocal(String paramJson, DataEvent de) {
        JSONObject jsonObject;
        DataBackResult backResult = new DataBackResult();
        try {
            jsonObject = new JSONObject(paramJson);
            parm = new HashMap<String, String>();

            // Both values come from the caller's JSON; a missing key raises JSONException and
            // yields a failed EVENT_REJECTDEL result.
            parm.put("rejectId", jsonObject.getString("rejectId"));
            parm.put("healthAccount", jsonObject.getString("healthAccount"));
            backResult = RunPost(URLs.DELET_REJECT_ID, parm, Events.EVENT_REJECTDEL, de);
        } catch (JSONException e) {
            e.printStackTrace();
            backResult.setEvent(Events.EVENT_REJECTDEL);
            backResult.setSuccess(0);
            backResult.setMsg(e.toString());
        }

        return backResult;
    }

    /**
     * 我的地址信息
     */
    public DataBackResult myAddressInfo(String paramJson, DataEvent de) {
        JSONObject jsonObject;
        DataBackResult backResult = new DataBackResult();
        try {
            jsonObject = new JSONObject(paramJson);

            parm = new HashMap<String, String>();

            IdentityBean identityBean = PreferenceHelper.load(BaseActivity.currentContext, IdentityBean.class);
            parm.put("healthAccount", identityBean.getHealthAccount());
            //地址列表
            JSONArray jsonArray = jsonObject.getJSONArray("addressList");
            // Every entry writes into the same four keys of one flat map, so later entries
            // overwrite earlier ones. For example, [{addressId:A, addressMobile:M}, {addressId:B}]
            // sends addressId=B and addressMobile=M. An empty list sends only healthAccount.
            for (int i = 0; i < jsonArray.length(); i++) {
                // The cast expects each element to be a JSON object; any other element raises
                // ClassCastException, which the JSONException handler does not catch.
                JSONObject tempjsonObject = (JSONObject) jsonArray.get(i);
                if (tempjsonObject.has("addressId")) {
                    parm.put("addressId", tempjsonObject.getString("addressId"));
                }
                if (tempjsonObject.has("addressMobile")) {
                    parm.put("addressMobile", tempjsonObject.getString("addressMobile"));
                }

                if (tempjsonObject.has("addressArea")) {
                    parm.put("addressArea", tempjsonObject.getString("addressArea"));
                }
                if (tempjsonObject.has("addressDetail")) {
                    parm.put("addressDetail", tempjsonObject.getString("addressDetail"));
                }
            }

            // Only JSONException is caught below, so a RuntimeException from RunPost propagates to
            // the caller.
            backResult = RunPost(URLs.CHANGE_MY_ADDRESS, parm, Events.CHANGE_MY_ADDRESS, de);
        } catch (JSONException e) {
            e.printStackTrace();
            backResult.setEvent(Events.CHANGE_MY_ADDRESS);
            backResult.setSuccess(0);
            backResult.setMsg(e.toString());
        }


        return backResult;
    }


    /**
     * 发送POST请求，URL后附加随机数以避免缓存
     */
    public DataBackResult RunPost(String url, Map<String, String> parmas, int event, DataEvent de) {
        // A new DXHttpUtils is created for every request, so no client state is shared between
        // calls.
        DXHttpUtils dhu = new DXHttpUtils();
        // Math.random() lies in [0, 1), so ds ranges from 0 to 999; for example, 0.4271 gives 427
        // and the request URL becomes url + "?427".
        int ds = (int) (Math.random() * 1000);

        try {

            // The event code and the optional DataEvent are passed through unchanged, so the
            // result and any callback carry the caller's event.
            return dhu.post(url + "?" + ds, parmas, event, de);
        } catch (Exception e) {
            // Any checked or unchecked failure from post is rethrown as a RuntimeException with
            // message "error" and the original as its cause; only callers that catch Exception,
            // such as uploaCase and reuploaCase, turn this into a failed result.
            throw new RuntimeException("error", e);
        }
    }

}
