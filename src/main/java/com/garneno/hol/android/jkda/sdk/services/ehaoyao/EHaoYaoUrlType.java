/*
 * Fixed endpoint URLs for pharmacy APIs; the category and express-info clients pass getUrl() to
 * EHaoYaoClient. Four entries are jsonp endpoints on the mall host, and AdrressList points at the
 * user address endpoint.
 */
package com.garneno.hol.android.jkda.sdk.services.ehaoyao;

public enum EHaoYaoUrlType {

    OrderList("https://api.mall.pharmacy.example/v1/order/everyStatusList.jsonp"),
    OrderDetail("https://api.mall.pharmacy.example/v1/order/show.jsonp"),
    CategoryList("https://api.mall.pharmacy.example/v1/category/list.jsonp"),

    ExpressInfo("https://api.mall.pharmacy.example/v1/order/express.jsonp"),
    AdrressList("https://api.pharmacy.example/user/v1/users/addresses");

    private String url;

    private EHaoYaoUrlType(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
