package com.garneno.hol.android.jkda.data.apiservice;

import com.garneno.hol.android.jkda.common.bean.DeleteCollectBean;
import com.garneno.hol.android.jkda.common.bean.HomeInfoBean;
import com.garneno.hol.android.jkda.common.bean.MyArticleCollecBean;
import com.garneno.hol.android.jkda.common.bean.SelectArticleIsCollectBean;
import com.garneno.hol.android.jkda.data.Converter;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpClient;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpRequest;
import com.garneno.hol.android.jkda.data.apiservice.urls.Urls;
import io.reactivex.Observable;

/**
 * Calls about collected health-information articles (cms server). The hosts come from the Urls given.
 */
public class HomeInformationService {

    private final HttpClient client;
    private final Urls urls;

    public HomeInformationService(Urls urls, HttpClient client) {
        this.urls = urls;
        this.client = client;
    }

    /**
     * Whether the user collected the article; type 5 is an article.
     */
    public Observable<SelectArticleIsCollectBean> selectArticleIsCollect(int newsId, int type) {
        HttpRequest request = new HttpRequest.Builder()
                .url(urls.getHOST_CMS() + "api/collect/isCollect")
                .post("newsId", newsId)
                .post("type", type)
                .build();
        return client.submitRequest(request, new Converter<SelectArticleIsCollectBean>() {
        });
    }

    /**
     * A page of the articles the user collected.
     */
    public Observable<MyArticleCollecBean> getInfoList(String healthAccount, int page, int pageSize) {
        HttpRequest request = new HttpRequest.Builder()
                .url(urls.getHOST_CMS() + "api/collect/getCollectList")
                .post("healthAccount", healthAccount)
                .post("page", page)
                .post("pageSize", pageSize)
                .build();
        return client.submitRequest(request, new Converter<MyArticleCollecBean>() {
        });
    }

    /**
     * Removes collected articles; ids are the collect ids joined by commas.
     */
    public Observable<DeleteCollectBean> doDeleteCollect(String ids) {
        HttpRequest request = new HttpRequest.Builder()
                .url(urls.getHOST_CMS() + "api/collect/deleteCollect")
                .post("ids", ids)
                .build();
        return client.submitRequest(request, new Converter<DeleteCollectBean>() {
        });
    }

    /**
     * A page of the articles a doctor (operatorId) published; total is the count known so far.
     */
    public Observable<HomeInfoBean> doctorArticleData(int page, int pageSize, String operatorId, int total) {
        HttpRequest request = new HttpRequest.Builder()
                .url(urls.getHOST_CMS() + "article/pb")
                .get()
                .query("operatorId", operatorId)
                .query("total", String.valueOf(total))
                .query("page", String.valueOf(page))
                .query("pageSize", String.valueOf(pageSize))
                .build();
        return client.submitRequest(request, new Converter<HomeInfoBean>() {
        });
    }
}
