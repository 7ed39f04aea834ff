/*
 * Holds the full addresses of the health-news endpoints and a getter for the Retrofit HFService
 * that calls them. Each address is built once, when the enum class loads, from the hosts ApiConfig
 * reports at that moment, so a later host change does not reach these values.
 */
package com.garneno.hol.android.jkda.reconstruction.healthinformation.services;

import com.garneno.hol.android.jkda.core.client.JZTApiClient;
import com.garneno.hol.android.jkda.sdk.base.core.ApiConfig;

public enum HFUrlType {
    NewsPageV2("http://" + ApiConfig.getInstance().getHOST_PE() + "/cms/api/news/getNewsListPageV2"),//资讯列表（分页）
    TopListV2("http://" + ApiConfig.getInstance().getHOST_PE() + "/cms/api/news/getNewsTopListV2"),//资讯首页列表
    /**
     * AddCollection uses the plain host, while the other constants use the PE host.
     */
    AddCollection("http://" + ApiConfig.getInstance().getHOST() + "/mobile/personcenter/addCollection.json"),//新闻收藏接口
    ClickLike("http://" + ApiConfig.getInstance().getHOST_PE() + "/cms/api/news/cleckLike"),//资讯点赞V2
    AddComment("http://" + ApiConfig.getInstance().getHOST_PE() + "/cms/api/news/addComment"),//资讯提交评论
    GetNewsDetail("http://" + ApiConfig.getInstance().getHOST_PE() + "/cms/api/news/getNewsDetail"),//健康资讯详情
    AddScanNum("http://" + ApiConfig.getInstance().getHOST_PE()+ "/cms/api/news/addScanNum.json");
    private String url;

    HFUrlType(String url) {
        this.url = url;
    }


    public String getUrl() {
        return url;
    }

    public static HFService HFService;

    /**
     * 资讯相关的接口
     *
     * @return HFService
     */
    public static HFService getPEService() {
        // Reads the static field once, then checks again under the class lock before creating a
        // service from JZTApiClient's Retrofit instance.
        HFService service = HFService;
        if (service == null) {
            synchronized (HFUrlType.class) {
                service = HFService;
                if (service == null) {
                    service = JZTApiClient.getRetrofit().create(HFService.class);
                }
            }
        }
        return service;
    }
}
