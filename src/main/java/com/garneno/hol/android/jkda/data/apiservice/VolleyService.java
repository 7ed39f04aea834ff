/*
 * Wraps a set of remote endpoints as methods that each return an RxJava Observable of a typed
 * response bean. Each method follows the same path. It picks a URL, which is either a path
 * appended to URLs.HOST_JKDA or URLs.HOST_MSG, or a full address. It fills an HttpRequest.Builder
 * with the HTTP method and parameters. It then hands the built request to the shared HttpClient,
 * together with a Converter for the expected bean type. The only state is that one client, so the
 * methods can be called in any order and carry no data from one call to the next.
 */
package com.garneno.hol.android.jkda.data.apiservice;

import android.text.TextUtils;

import com.garneno.hol.android.jkda.common.bean.AddressBaseBean;
import com.garneno.hol.android.jkda.common.bean.AddressListBean;
import com.garneno.hol.android.jkda.common.bean.AppointmentUploadBack;
import com.garneno.hol.android.jkda.common.bean.BLEDeviceUploadBean;
import com.garneno.hol.android.jkda.common.bean.BLEResultBean;
import com.garneno.hol.android.jkda.common.bean.ClinicreCordsBean;
import com.garneno.hol.android.jkda.common.bean.DrugsSweepBean;
import com.garneno.hol.android.jkda.common.bean.HealthNewReportBean;
import com.garneno.hol.android.jkda.common.bean.HealthReportNewBean;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.InitialBean;
import com.garneno.hol.android.jkda.common.bean.InquiryerResultBean;
import com.garneno.hol.android.jkda.common.bean.MessageReadBean;
import com.garneno.hol.android.jkda.common.bean.SendRelationBean;
import com.garneno.hol.android.jkda.common.bean.SendRelationInfoBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.data.Converter;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpClient;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpRequest;

import io.reactivex.Observable;

import java.io.File;

@SuppressWarnings("unused")
public class VolleyService {

    /**
     * The single HttpClient that every method submits through; it is final and set only by the
     * constructor, so each request from an instance goes through the same client.
     */
    private final HttpClient client;

    /**
     * Takes the client from outside rather than building one, so the caller decides how requests
     * are actually sent and may share one client across several services.
     */
    public VolleyService(HttpClient client) {
        this.client = client;
    }

    public Observable<HttpBackResult> loginOut() {
        String url = URLs.HOST_JKDA + "/mobile/personcenter/quit.json";
        // A POST with no parameters at all, so nothing from this method travels with the logout
        // call except the URL itself.
        HttpRequest request = new HttpRequest.Builder().url(url).post().build();
        // The empty braces create an anonymous subclass of Converter, which keeps HttpBackResult
        // recorded as the type argument of its generic superclass at runtime, where erasure would
        // otherwise remove it; every method below uses the same pattern.
        return client.submitRequest(request, new Converter<HttpBackResult>() {
        });
    }

    public Observable<InquiryerResultBean> getInquiryerList(String healthAccount) {
        String url = URLs.HOST_JKDA + "mobile/wys/v2/chooseMember.json";
        // A GET, so healthAccount travels in the query string rather than in a form body.
        HttpRequest request = new HttpRequest.Builder().url(url).get()
                .query("healthAccount", healthAccount).build();
        return client.submitRequest(request, new Converter<InquiryerResultBean>() {
        });
    }

    public Observable<BLEResultBean> BLEInsertData(BLEDeviceUploadBean bleDeviceUploadBean) {
        String url = URLs.HOST_JKDA + "/mobile/jkda/insertData.json";
        // Every field except healthAccount passes through TextUtils.isEmpty, which is true for
        // both null and "", so a missing reading is sent as "" rather than null; dataType alone
        // falls back to the integer 0, and healthAccount is sent exactly as the bean holds it.
        // Example: a bean with only highPressure "120", lowPressure "80" and pulse "72" set sends
        // those three values, 0 for dataType, and "" for each remaining string field. A new
        // reading needs one more post line in the same form.
        HttpRequest request = new HttpRequest.Builder().url(url)
                .post("healthAccount", bleDeviceUploadBean.getHealthAccount())
                .post("collectionType", TextUtils.isEmpty(bleDeviceUploadBean.getCollectionType()) ? ""
                        : bleDeviceUploadBean.getCollectionType())
                .post("checkTime", TextUtils.isEmpty(bleDeviceUploadBean.getCheckTime()) ? ""
                        : bleDeviceUploadBean.getCheckTime())
                .post("equipmentId", TextUtils.isEmpty(bleDeviceUploadBean.getEquipmentId()) ? ""
                        : bleDeviceUploadBean.getEquipmentId())
                .post("dataType", TextUtils.isEmpty(bleDeviceUploadBean.getDataType()) ? 0
                        : bleDeviceUploadBean.getDataType())
                .post("highPressure", TextUtils.isEmpty(bleDeviceUploadBean.getHighPressure()) ? ""
                        : bleDeviceUploadBean.getHighPressure())
                .post("lowPressure", TextUtils.isEmpty(bleDeviceUploadBean.getLowPressure()) ? ""
                        : bleDeviceUploadBean.getLowPressure())
                .post("pulse", TextUtils.isEmpty(bleDeviceUploadBean.getPulse()) ? ""
                        : bleDeviceUploadBean.getPulse())
                .post("emptyBloodSugar", TextUtils.isEmpty(bleDeviceUploadBean.getEmptyBloodSugar()) ? ""
                        : bleDeviceUploadBean.getEmptyBloodSugar())
                .post("fullBloodSugar", TextUtils.isEmpty(bleDeviceUploadBean.getFullBloodSugar()) ? ""
                        : bleDeviceUploadBean.getFullBloodSugar())
                .post("height", TextUtils.isEmpty(bleDeviceUploadBean.getHeight()) ? ""
                        : bleDeviceUploadBean.getHeight())
                .post("weight", TextUtils.isEmpty(bleDeviceUploadBean.getWeight()) ? ""
                        : bleDeviceUploadBean.getWeight())
                .post("triglyceride", TextUtils.isEmpty(bleDeviceUploadBean.getTriglyceride()) ? ""
                        : bleDeviceUploadBean.getTriglyceride())
                .post("cholesterolTotal", TextUtils.isEmpty(bleDeviceUploadBean.getCholesterolTotal()) ? ""
                        : bleDeviceUploadBean.getCholesterolTotal())
                .post("highCholesterol", TextUtils.isEmpty(bleDeviceUploadBean.getHighCholesterol()) ? ""
                        : bleDeviceUploadBean.getHighCholesterol())
                .post("lowCholesterol", TextUtils.isEmpty(bleDeviceUploadBean.getLowCholesterol()) ? ""
                        : bleDeviceUploadBean.getLowCholesterol())
                .post("heartRate", TextUtils.isEmpty(bleDeviceUploadBean.getHeartRate()) ? ""
                        : bleDeviceUploadBean.getHeartRate())
                .post("bloodOxygen", TextUtils.isEmpty(bleDeviceUploadBean.getBloodOxygen()) ? ""
                        : bleDeviceUploadBean.getBloodOxygen())
                .post("Waist", TextUtils.isEmpty(bleDeviceUploadBean.getWaist()) ? ""
                        : bleDeviceUploadBean.getWaist())
                .post("Hip", TextUtils.isEmpty(bleDeviceUploadBean.getHip()) ? ""
                        : bleDeviceUploadBean.getHip())
                .post("uricAcid", TextUtils.isEmpty(bleDeviceUploadBean.getUricAcid()) ? ""
                        : bleDeviceUploadBean.getUricAcid())
                .post("temperature", TextUtils.isEmpty(bleDeviceUploadBean.getTemperature()) ? ""
                        : bleDeviceUploadBean.getTemperature())
                .post("bloodSugarType",TextUtils.isEmpty(bleDeviceUploadBean.getBloodSugarType())?""
                        :bleDeviceUploadBean.getBloodSugarType())
                .post("bloodSugarValue",TextUtils.isEmpty(bleDeviceUploadBean.getBloodSugarValue())?""
                        :bleDeviceUploadBean.getBloodSugarValue())
                .build();
        return client.submitRequest(request, new Converter<BLEResultBean>() {
        });
    }

    public Observable<DrugsSweepBean> drugsSweep(String barCode) {
        String url = URLs.HOST_JKDA + "/jksearch/medicinal/barCode.json";
        // The scanned bar code is the only form field and is posted as given, with none of the
        // empty checks used in BLEInsertData.
        HttpRequest request = new HttpRequest.Builder().url(url)
                .post("barCode", barCode)
                .build();
        return client.submitRequest(request, new Converter<DrugsSweepBean>() {
        });
    }

    //就诊详情接口
    public Observable<ClinicreCordsBean> clinicreCords(String healthAccount, String structuring_id) {
        String url = URLs.HOST_JKDA + "/mobile/sync/blxq.json";
        // The same healthAccount and structuring_id pair is posted by healthReport and
        // healthReportOrClinicreCordsDelete; only the endpoint path and response bean differ, so
        // the pair that identifies a record for the detail calls is also what the delete call
        // takes.
        HttpRequest request = new HttpRequest.Builder().url(url)
                .post("healthAccount", healthAccount)
                .post("structuring_id", structuring_id)
                .build();
        return client.submitRequest(request, new Converter<ClinicreCordsBean>() {
        });
    }

    //病历档案，体检报告列表删除接口
    public Observable<HealthNewReportBean> healthReportOrClinicreCordsDelete(String healthAccount, String structuring_id) {
        String url = URLs.HOST_JKDA + "/mobile/sync/deleteStructuring.json";
        HttpRequest request = new HttpRequest.Builder().url(url)
                .post("healthAccount", healthAccount)
                .post("structuring_id", structuring_id)
                .build();
        // Parsed into HealthNewReportBean, the same bean type as the report detail call, whichever
        // kind of record is being deleted.
        return client.submitRequest(request, new Converter<HealthNewReportBean>() {
        });
    }

    //改变站内信消息的已读未读状态
    public Observable<MessageReadBean> messageRead(int messageId) {
        String url = URLs.HOST_JKDA + "/mobile/mymessage/updateMessageRemind.json";
        // messageId is a primitive int, so unlike the string fields elsewhere it can never be null
        // or empty; every call names some id, 0 included.
        HttpRequest request = new HttpRequest.Builder().url(url)
                .post("messageId", messageId)
                .build();
        return client.submitRequest(request, new Converter<MessageReadBean>() {
        });
    }

    //体检报告详情接口
    public Observable<HealthNewReportBean> healthReport(String healthAccount, String structuring_id) {
        String url = URLs.HOST_JKDA + "/mobile/sync/tjxq.json";
        HttpRequest request = new HttpRequest.Builder().url(url)
                .post("healthAccount", healthAccount)
                .post("structuring_id", structuring_id)
                .build();
        return client.submitRequest(request, new Converter<HealthNewReportBean>() {
        });
    }

    // 发送关系消息
    public Observable<SendRelationBean> sendRelation(SendRelationInfoBean sendRelationInfoBean) {
        // The relation calls go to URLs.HOST_MSG, a different host from the health-record calls
        // above.
        String url = URLs.HOST_MSG + "/pushRelation/pt";
        // One converter serves two roles here: it turns the request bean into a JSON string for
        // the body, and it parses the response into SendRelationBean.
        Converter<SendRelationBean> converter = new Converter<SendRelationBean>() {
        };
        // The body is sent as form fields, not raw JSON: useJson is the boolean true, and json
        // carries the serialized bean as a string.
        HttpRequest request = new HttpRequest.Builder().url(url)
                .post("useJson", true)
                .post("json", converter.toJsonString(sendRelationInfoBean))
                .build();
        return client.submitRequest(request, converter);
    }

    //删除关系消息
    public Observable<SendRelationBean> delRelation(SendRelationInfoBean sendRelationInfoBean) {
        String url = URLs.HOST_MSG + "/pushRelation/pt/delete";
        Converter<SendRelationBean> converter = new Converter<SendRelationBean>() {
        };
        // Clears userId on the caller's own bean before it is serialized, so the delete request is
        // built without it; the change stays on the object after the call, so a caller reusing the
        // bean must set userId again.
        sendRelationInfoBean.setUserId(null);
        HttpRequest request = new HttpRequest.Builder().url(url)
                .post("useJson", true)
                .post("json", converter.toJsonString(sendRelationInfoBean))
                .build();
        return client.submitRequest(request, converter);
    }

    // 提交渠道与位置信息
    public Observable<InitialBean> initial(String channel, String location) {
        String url = URLs.INITIAL;
        // clientType is fixed at "0" for every call; only channel and location come from the
        // caller, and the URL is URLs.INITIAL used whole.
        HttpRequest request = new HttpRequest.Builder().url(url)
                .post("channel", channel)
                .post("clientType", "0")
                .post("location", location)
                .build();
        return client.submitRequest(request, new Converter<InitialBean>() {
        });
    }

    //新的体检报告列表接口
    public Observable<HealthReportNewBean> getHealthReportNew(String healthAccount) {
        // URL comes whole from URLs, as initial's does, unlike the HOST_JKDA-based paths above.
        String url = URLs.GET_HEALTH_REPORT_NEW;
        // healthAccount is posted as a form field here, not as a query parameter as in
        // getInquiryerList.
        HttpRequest request = new HttpRequest.Builder().url(url)
                .post("healthAccount", healthAccount)
                .build();
        return client.submitRequest(request, new Converter<HealthReportNewBean>() {
        });
    }

    //地址列表查询
    public Observable<AddressListBean> getAdrressList(String userId) {
        String url = URLs.ADDRESS_LIST;
        // A GET with userId as its only query parameter, against a complete URL taken from URLs.
        HttpRequest request = new HttpRequest.Builder().url(url).get()
                .query("userId", userId)
                .build();
        return client.submitRequest(request, new Converter<AddressListBean>() {
        });
    }

    //地址修改
    public Observable<AddressBaseBean> updateAdrress(String city,String contactNumber,String contacts,String district,String aid, String province,String street, String usaid) {
        String url = URLs.ADDRESS_UPDATE;
        // Although it changes an address, this goes out as a GET with all eight fields in the
        // query string, so each value appears in the URL; the field set is addAdrress's plus
        // usaid.
        HttpRequest request = new HttpRequest.Builder().url(url).get()
                .query("city", city)
                .query("contactNumber", contactNumber)
                .query("contacts", contacts)
                .query("district", district)
                .query("aid", aid)
                .query("province", province)
                .query("street", street)
                .query("usaid", usaid)
                .build();
        return client.submitRequest(request, new Converter<AddressBaseBean>() {
        });
    }

    //添加地址
    public Observable<AddressBaseBean> addAdrress(String city,String contactNumber,String contacts,String district,String aid,String province,String street) {
        String url = URLs.ADDRESS_ADD;
        // The same GET-with-query form as updateAdrress minus usaid; the query calls follow the
        // order of the signature's parameters.
        HttpRequest request = new HttpRequest.Builder().url(url).get()
                .query("city", city)
                .query("contactNumber", contactNumber)
                .query("contacts", contacts)
                .query("district", district)
                .query("aid", aid)
                .query("province", province)
                .query("street", street)
                .build();
        return client.submitRequest(request, new Converter<AddressBaseBean>() {
        });
    }

    //删除地址
    public Observable<AddressBaseBean> delAdrress(String id) {
        // A full literal URL rather than one from URLs; its {id} segment is the placeholder that
        // the builder's replace call receives under the key "id" along with the caller's id.
        String urls = "https://api.shop.example/user/v1/users/addresses/{id}";
        HttpRequest request = new HttpRequest.Builder().url(urls)
                .delete()
                .replace("id",id)
                .build();
        return client.submitRequest(request, new Converter<AddressBaseBean>() {
        });
    }

    //文件上传接口
    public Observable<AppointmentUploadBack> upload(String filepath, String ext) {
        String url = URLs.HDF_APPOINT_UPLOAD;

        // Only the path string is wrapped here; nothing checks that the file exists or can be read
        // before the request is built.
        File file = new File(filepath);
        HttpRequest request = new HttpRequest.Builder().url(url)
                .multipart("ext", ext)
                .multipart("file", file.getName(), file)
                .build();
        return client.submitRequest(request, new Converter<AppointmentUploadBack>() {
        });
    }

}
