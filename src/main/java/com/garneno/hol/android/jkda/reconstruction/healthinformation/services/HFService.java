/*
 * Retrofit interface for the health-news calls, each returning an RxJava Observable of the parsed
 * response bean. Every method takes its full address as a @Url argument taken from HFUrlType, so
 * no path is declared on the annotations; instances come from HFUrlType.getPEService.
 */
package com.garneno.hol.android.jkda.reconstruction.healthinformation.services;

import com.garneno.hol.android.jkda.reconstruction.healthinformation.ui.bean.AddCommentBean;
import com.garneno.hol.android.jkda.reconstruction.healthinformation.ui.bean.ArtCollectBean;
import com.garneno.hol.android.jkda.reconstruction.healthinformation.ui.bean.ArtInfoDetailBean;
import com.garneno.hol.android.jkda.reconstruction.healthinformation.ui.bean.ArticleAgreeBean;
import com.garneno.hol.android.jkda.reconstruction.healthinformation.ui.bean.NewsListV2Bean;
import com.garneno.hol.android.jkda.reconstruction.healthinformation.ui.bean.TopListV2Bean;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface HFService {

    @GET()
    Observable<NewsListV2Bean> getNewsList(@Url String url, @QueryMap Map<String, String> map);

    @GET()
    Observable<TopListV2Bean> getTopList(@Url String url, @QueryMap Map<String, String> map);

    @GET()
    Observable<ArtCollectBean> getAddCollection(@Url String url, @QueryMap Map<String, String> map);

    @GET()
    Observable<ArticleAgreeBean> getClickLike(@Url String url, @QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST()
    Observable<AddCommentBean> getAddComment(@Url String url, @FieldMap Map<String, String> map);

    @GET()
    Observable<ArtInfoDetailBean> getNewsDetail(@Url String url, @QueryMap Map<String, String> map);

    @GET
    Observable<ArticleAgreeBean> getAddScanNum(@Url String url,@QueryMap Map<String, String> map);
}
