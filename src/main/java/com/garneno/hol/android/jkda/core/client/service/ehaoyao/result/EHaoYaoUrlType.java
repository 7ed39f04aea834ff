/*
 * Fixed pharmacy endpoint URLs; getUrl returns each one as given. Base contains haoyao_route and
 * AdrressList contains api.pharmacy.example, which are the substrings JZTInterceptor checks before
 * adding tokens.
 */
package com.garneno.hol.android.jkda.core.client.service.ehaoyao.result;

public enum EHaoYaoUrlType {


    Base("https://jk.pharmacy.example/haoyao_route/context"),
    OrderList("https://api.mall.pharmacy.example/v1/order/everyStatusList.jsonp"),
    OrderDetail("https://api.mall.pharmacy.example/v1/order/show.jsonp"),
    GategoryList("https://api.mall.pharmacy.example/v1/category/list.jsonp"),
    ExpressInfo("https://api.mall.pharmacy.example/v1/order/express.jsonp"),
    AdrressList("https://api.pharmacy.example/user/v1/users/addresses");



    private String url;

    EHaoYaoUrlType(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
