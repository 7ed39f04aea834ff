/*
 * Wraps the article and news endpoints: category lists, hot and top articles, paged news lists,
 * article detail, view and like counters, comment posting and collection. Most calls go to the
 * URL_CMS host, and the collection call goes to HOST_JKDA. Each method builds one HttpRequest,
 * filling path placeholders with replace and query parameters with query, and returns the
 * HttpClient's Observable decoded into the bean named in its Converter. No call adds a token or
 * retries.
 */
package com.garneno.hol.android.jkda.data.apiservice;

import com.garneno.hol.android.jkda.common.bean.AddCommentBean;
import com.garneno.hol.android.jkda.common.bean.ArtAddCommentBean;
import com.garneno.hol.android.jkda.common.bean.ArtCollectBean;
import com.garneno.hol.android.jkda.common.bean.ArtInfoDetailBean;
import com.garneno.hol.android.jkda.common.bean.ArticleAgreeBean;
import com.garneno.hol.android.jkda.common.bean.DayHotArtBean;
import com.garneno.hol.android.jkda.common.bean.HISubjectBean;
import com.garneno.hol.android.jkda.common.bean.HomeArticClassBean;
import com.garneno.hol.android.jkda.common.bean.HomeInfoBean;
import com.garneno.hol.android.jkda.common.bean.TopListV2Bean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.data.Converter;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpClient;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpRequest;

import io.reactivex.Observable;

public class HealthInfoService {
    private final HttpClient client;

    public HealthInfoService(HttpClient client) {
        this.client = client;
    }

    /*
    健康资讯 分类目录
     */

    public Observable<HomeArticClassBean> getHIClass() {
        // Takes no arguments and returns the category list as HomeArticClassBean.
        String url = URLs.URL_CMS+"category/pb/AppCategoryList";
        HttpRequest httpRequest = new HttpRequest.Builder()
                .url(url)
                .get()
                .build();
        return client.submitRequest(httpRequest, new Converter<HomeArticClassBean>() {
        });
    }
    /*
    今日热点 加载数据
     */
    public Observable<DayHotArtBean> getDayHot() {
        String url = URLs.URL_CMS+"/article/pb/hot";
        HttpRequest httpRequest = new HttpRequest.Builder()
                .url(url)
                .get()
                .build();
        return client.submitRequest(httpRequest, new Converter<DayHotArtBean>() {
        });
    }

    /*
    资讯详情接口 修改点击量
    */
    public Observable<ArticleAgreeBean> getAddScanNum(int newsId) {
        // The id is converted to a String before it fills {newsId}; the reply is decoded as
        // ArticleAgreeBean, the same type the like call returns.
        String url = URLs.URL_CMS+"article/pb/addScanNum/{newsId}";
        HttpRequest httpRequest = new HttpRequest.Builder()
                .url(url)
                .get()
                .replace("newsId", String.valueOf(newsId))
                .build();
        return client.submitRequest(httpRequest, new Converter<ArticleAgreeBean>() {
        });
    }

    /*
    资讯详情接口 加载数据
    */
    public Observable<ArtInfoDetailBean> getNewsDetail(int newsId) {
        // The int newsId is passed to replace as it is and forms the last path segment.
        String url = URLs.URL_CMS+"article/pb/{newsId}";
        HttpRequest httpRequest = new HttpRequest.Builder()
                .url(url)
                .replace("newsId", newsId)
                .get()
                .build();
        return client.submitRequest(httpRequest, new Converter<ArtInfoDetailBean>() {
        });
    }

    /*
    点赞
    */
    public Observable<ArticleAgreeBean> getClickLike(int newsId) {
        // A GET with the id in the path; nothing is sent in a body.
        String url = URLs.URL_CMS+"article/pb/cleckLike/{newsId}";
        HttpRequest httpRequest = new HttpRequest.Builder()
                .url(url)
                .replace("newsId",String.valueOf(newsId))
                .get()
                .build();
        return client.submitRequest(httpRequest, new Converter<ArticleAgreeBean>() {});
    }

    /*
    收藏
    */

    public Observable<ArtCollectBean> getAddCollection(int id,String type) {
        // Goes to HOST_JKDA instead of the CMS host, with id and type sent as query parameters.
        String url =URLs.HOST_JKDA+"/mobile/personcenter/addCollection.json";
        HttpRequest httpRequest = new HttpRequest.Builder()
                .url(url)
                .query("id",String.valueOf(id))
                .query("type",type)
                .get()
                .build();
        return client.submitRequest(httpRequest, new Converter<ArtCollectBean>() {});
    }

    /*
    资讯评论 提交
     */
    public Observable<AddCommentBean> getAddComment(String uid, ArtAddCommentBean bean) {
        // The comment bean is the JSON body and uid travels in a header named uid; String.valueOf
        // returns the same text for a String, but a null uid becomes the text "null".
        String url = URLs.URL_CMS+"articleComment/pt";
        HttpRequest httpRequest = new HttpRequest.Builder()
                .url(url)
                .postJsonBody(bean)
                .header("uid",String.valueOf(uid))
                .build();
        return client.submitRequest(httpRequest, new Converter<AddCommentBean>() {
        });
    }

    /*
     * @Description: 首页 热文榜
     */
    public Observable<TopListV2Bean> getTopList(int sortId) {
        // Only sortId is sent, in the query string.
        String url = URLs.URL_CMS + "api/news/getNewsTopListV2";
        HttpRequest httpRequest = new HttpRequest.Builder()
                .url(url)
                .query("sortId", String.valueOf(sortId))
                .build();
        return client.submitRequest(httpRequest, new Converter<TopListV2Bean>() {
        });
    }

    /*
     * @Description: 首页加载文章列表
     * @Param: [page, pageSize, sortId]
     * @return: io.reactivex.Observable<com.garneno.hol.android.jkda.common.bean.HomeInfoBean>
     */
    public Observable<HomeInfoBean> getNewsList(int page, int pageSize, int sortId) {
        // Paging is left to the caller: page and pageSize are sent as given, alongside sortId,
        // with no bounds check.
        String url = URLs.URL_CMS + "api/news/getNewsListPageV2";
        HttpRequest httpRequest = new HttpRequest.Builder()
                .url(url)
                .query("sortId", String.valueOf(sortId))
                .query("page", String.valueOf(page))
                .query("pageSize", String.valueOf(pageSize))
                .build();
        return client.submitRequest(httpRequest, new Converter<HomeInfoBean>() {
        });
    }

    /*
     * 首页标题 栏位的新的相关接口
     * @return: io.reactivex.Observable<com.garneno.hol.android.jkda.common.bean.HISubjectBean>
     */
    public Observable<HISubjectBean> getHomeInfoList(int cateId) {
        // cateId fills the path; getHomeInfoList2 uses the same path pattern with a String id but
        // decodes the reply as HomeInfoBean.
        String url = URLs.URL_CMS +"article/pb/top/{cateId}";
        HttpRequest httpRequest = new HttpRequest.Builder()
                .url(url)
                .replace("cateId",String.valueOf(cateId))
                .get()
                .build();
        return client.submitRequest(httpRequest,new Converter<HISubjectBean>() {
        });
    }

    /**
     * Same article/pb resource as getInfoList, but with no query parameters, and decoded as
     * HISubjectBean.
     */
    public Observable<HISubjectBean>getHomeInfoListNew(){
        String url = URLs.URL_CMS +"article/pb";
        HttpRequest httpRequest = new HttpRequest.Builder()
                .url(url)
                .get()
                .build();
        return client.submitRequest(httpRequest,new Converter<HISubjectBean>() {
        });
    }
    /*
     * 首页 栏位的新的相关接口
     * @return: io.reactivex.Observable<com.garneno.hol.android.jkda.common.bean.HomeInfoBean>
     */
    public Observable<HomeInfoBean> getHomeInfoList2(String id) {
        // The id is used as given, with no conversion.
        String url =URLs.URL_CMS+"article/pb/top/{id}";
        HttpRequest httpRequest = new HttpRequest.Builder()
                .url(url)
                .replace("id",id)
                .get()
                .build();
        return client.submitRequest(httpRequest,new Converter<HomeInfoBean>() {
        });
    }

    /*
     * @Description: 游戏围栏中资讯部分
     */
    public Observable<HomeInfoBean> getInfoList(int categoryId, int total, int page, int pageSize) {
        // All four ints are sent as query parameters, in the order categoryId, total, page,
        // pageSize.
        String url = URLs.URL_CMS + "/article/pb";
        HttpRequest httpRequest = new HttpRequest.Builder()
                .url(url)
                .get()
                .query("categoryId", String.valueOf(categoryId))
                .query("total", String.valueOf(total))
                .query("page", String.valueOf(page))
                .query("pageSize", String.valueOf(pageSize))
                .build();
        return client.submitRequest(httpRequest, new Converter<HomeInfoBean>() {
        });
    }

}
