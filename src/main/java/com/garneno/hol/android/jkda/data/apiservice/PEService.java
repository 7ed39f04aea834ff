/*
 * Wraps the physical-exam HTTP endpoints as RxJava calls, each returning an Observable of a typed
 * result. Every method follows the same path: it joins a path onto URLs.HOST_MEINIAN, builds an
 * HttpRequest with query parameters, a JSON body or a whole map, and passes it to the shared
 * client with a Converter for the expected result type. No state is kept besides the client, so
 * the methods can be called in any order and independently of each other.
 */
package com.garneno.hol.android.jkda.data.apiservice;

import com.garneno.hol.android.jkda.common.bean.MyPhysicalListBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.data.Converter;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpClient;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpRequest;
import com.garneno.hol.android.jkda.data.bean.pe.ExamCenterListPageResult;
import com.garneno.hol.android.jkda.data.bean.pe.ExamOrgListResult;
import com.garneno.hol.android.jkda.data.bean.pe.GetScheduleByCode;
import com.garneno.hol.android.jkda.data.bean.pe.OrderDetail2Bean;
import com.garneno.hol.android.jkda.data.bean.pe.OrderDetailBean;
import com.garneno.hol.android.jkda.data.bean.pe.PECityResult;
import com.garneno.hol.android.jkda.data.bean.pe.PEPostCreate;
import com.garneno.hol.android.jkda.data.bean.pe.PESubmitOrderBean;
import com.garneno.hol.android.jkda.data.bean.pe.PhysicalReportBean;
import com.garneno.hol.android.jkda.data.bean.pe.PhysicalResult;

import io.reactivex.Observable;

import java.util.Map;

public class PEService {
    /**
     * The only state this class keeps; every method below builds one request and delegates sending
     * and decoding to it.
     */
    private final HttpClient client;

    public PEService(HttpClient client) {
        this.client = client;
    }

    /**
     * 获取套餐信息
     *
     * @param examCenterId
     * @param tcid
     * @param isHealthCard
     * @return
     */
    public Observable<OrderDetailBean> getOrderDetail(
            String examCenterId,
            String tcid,
            String isHealthCard) {
        // All three arguments are already strings and go into the query unchanged, so isHealthCard
        // is whatever flag text the caller passes; no defaults are filled in here.
        String url = URLs.HOST_MEINIAN + "exam/getPackageDetail";
        HttpRequest request = new HttpRequest.Builder()
                .url(url)
                .query("examCenterId", examCenterId)
                .query("tcid", tcid)
                .query("isHealthCard", isHealthCard)
                .build();
        // The empty braces create an anonymous subclass of Converter, so the type argument is kept
        // in that subclass's generic signature, which a plain instance would lose to erasure. Each
        // method repeats this with its own result type.
        return client.submitRequest(request, new Converter<OrderDetailBean>() {
        });
    }

    /**
     * 获取体检订单详细信息
     *
     * @param serviceNumber
     * @param isHealthCard
     * @return
     */
    public Observable<OrderDetail2Bean> getOrderDetail2(
            String serviceNumber,
            String isHealthCard) {
        // Looks up an existing order by its service number, unlike getOrderDetail, which takes
        // center and package ids.
        String url = URLs.HOST_MEINIAN + "order/getOrderDetail";
        HttpRequest request = new HttpRequest.Builder()
                .url(url)
                .query("serviceNumber", serviceNumber)
                .query("isHealthCard", isHealthCard)
                .build();
        return client.submitRequest(request, new Converter<OrderDetail2Bean>() {
        });
    }

    /**
     * 修改体检日期
     *
     * @param serviceNumber
     * @param appointmentDate
     * @return
     */
    public Observable<PhysicalResult> modifyAppointDate(
            String serviceNumber,
            String appointmentDate) {
        // The date string is sent as given; any formatting the server needs must be done by the
        // caller.
        String url = URLs.HOST_MEINIAN + "order/PostModifyAppointmentDate";
        HttpRequest request= new HttpRequest.Builder()
                .url(url)
                .query("serviceNumber", serviceNumber)
                .query("appointmentDate", appointmentDate)
                .build();
        return client.submitRequest(request, new Converter<PhysicalResult>() {
        });
    }

    /**
     * 取消体检预约
     *
     * @param serviceNumber
     * @return
     */
    public Observable<PhysicalResult> postCancel(
            String serviceNumber) {
        // Takes the same single serviceNumber query as refund; only the path differs, and both
        // decode to PhysicalResult.
        String url = URLs.HOST_MEINIAN + "order/PostCancel";
        HttpRequest request = new HttpRequest.Builder()
                .url(url)
                .query("serviceNumber", serviceNumber)
                .build();
        return client.submitRequest(request, new Converter<PhysicalResult>() {
        });
    }

    /**
     * 体检退款
     *
     * @param serviceNumber
     * @return
     */
    public Observable<PhysicalResult> refund(
            String serviceNumber) {
        // Shares its request shape and result type with postCancel, so callers tell the two
        // outcomes apart only by which method they called.
        String url = URLs.HOST_MEINIAN + "order/refund";
        HttpRequest request = new HttpRequest.Builder()
                .url(url)
                .query("serviceNumber", serviceNumber)
                .build();
        return client.submitRequest(request, new Converter<PhysicalResult>() {
        });
    }

    /**
     * 我的体检
     * @param page
     * @param pageSize
     * @param healthAccount
     * @return
     */
    public Observable<MyPhysicalListBean> myPhysicalList(int page,
                                                          int pageSize,
                                                          String healthAccount) {
        // The int arguments become query strings via String.valueOf, for example page 2 and
        // pageSize 10 give "2" and "10". No range check is made, so zero or negative values are
        // sent as they are.
        String url = URLs.HOST_MEINIAN + "exam/getOrderList";
        HttpRequest request = new HttpRequest.Builder()
                .url(url)
                .query("page", String.valueOf(page))
                .query("pageSize", String.valueOf(pageSize))
                .query("healthAccount", healthAccount)
                .build();
        return client.submitRequest(request, new Converter<MyPhysicalListBean>() {
        });
    }

    public Observable<PhysicalReportBean> physicalReport(
            int page,
            int pageSize,
            String healthAccount) {
        // Sends the same three query parameters as myPhysicalList but to a different path, and it
        // decodes to PhysicalReportBean.
        String url = URLs.HOST_MEINIAN + "order/getTjList";
        HttpRequest request = new HttpRequest.Builder()
                .url(url)
                .query("page", String.valueOf(page))
                .query("pageSize", String.valueOf(pageSize))
                .query("healthAccount", healthAccount)
                .build();
        return client.submitRequest(request, new Converter<PhysicalReportBean>() {
        });
    }

    public Observable<GetScheduleByCode> getScheduleByCode(String code) {
        String url = URLs.HOST_MEINIAN + "exam/getScheduleByCode";
        HttpRequest request = new HttpRequest.Builder()
                .url(url)
                .query("code", code)
                .build();
        return client.submitRequest(request, new Converter<GetScheduleByCode>() {
        });
    }

    /**
     * Returns the same PECityResult type as getAddressByParentId, but the lookup key is a parent
     * name rather than a parent id.
     */
    public Observable<PECityResult> getAreaByParentName(String parentName) {
        String url = URLs.HOST_MEINIAN + "exam/getAreaByParentName";
        HttpRequest request = new HttpRequest.Builder()
                .url(url)
                .query("parentName", parentName)
                .build();
        return client.submitRequest(request, new Converter<PECityResult>() {
        });
    }

    /**
     * Needs no arguments, so the request carries only the URL.
     */
    public Observable<ExamOrgListResult> getExamOrgList() {
        String url = URLs.HOST_MEINIAN + "exam/getExamOrgList";
        HttpRequest request = new HttpRequest.Builder()
                .url(url)
                .build();
        return client.submitRequest(request, new Converter<ExamOrgListResult>() {
        });
    }

    public Observable<ExamCenterListPageResult> getExamCenterListPage(
            Map<String, String> queriesMap) {
        String url = URLs.HOST_MEINIAN + "exam/getExamCenterListPage";
        // The whole map is handed to the builder, so the caller decides every key and value; this
        // method adds no parameters of its own.
        HttpRequest request = new HttpRequest.Builder()
                .url(url)
                .query(queriesMap)
                .build();
        return client.submitRequest(request, new Converter<ExamCenterListPageResult>() {
        });
    }

    public Observable<PEPostCreate> postCreate(PESubmitOrderBean peSubmitOrderBean) {
        // The order bean goes as a JSON body rather than as query parameters, so its field names
        // set the keys the server receives.
        String url = URLs.HOST_MEINIAN + "order/postCreate";
        HttpRequest request = new HttpRequest.Builder()
                .url(url)
                .postJsonBody(peSubmitOrderBean)
                .build();
        return client.submitRequest(request, new Converter<PEPostCreate>() {
        });
    }

    public Observable<PECityResult> getAddressByParentId(String parentId) {
        final String url = URLs.HOST_MEINIAN + "exam/getAddressByParentId";
        // Calls get() explicitly, as getOrgCenterDetail does, while the query-only methods above
        // leave the HTTP method to the builder.
        HttpRequest request = new HttpRequest.Builder()
                .url(url)
                .get()
                .query("parentId", parentId)
                .build();
        return client.submitRequest(request, new Converter<PECityResult>() {
        });
    }

    public Observable<ExamCenterListPageResult> getOrgCenterDetail(String examCenterId) {
        // Decodes to the same ExamCenterListPageResult type as getExamCenterListPage, even though
        // it takes a single center id.
        String url = URLs.HOST_MEINIAN + "exam/getOrgCenterDetail";
        HttpRequest request = new HttpRequest.Builder()
                .url(url)
                .get()
                .query("examCenterId", examCenterId)
                .build();
        return client.submitRequest(request, new Converter<ExamCenterListPageResult>() {
        });
    }
}
