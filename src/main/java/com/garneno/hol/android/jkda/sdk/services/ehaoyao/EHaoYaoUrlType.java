package com.garneno.hol.android.jkda.sdk.services.ehaoyao;

public enum EHaoYaoUrlType {

    OrderList("http://api.mall.pharmacy.example/v1/order/everyStatusList.jsonp"),
    OrderDetail("http://api.mall.pharmacy.example/v1/order/show.jsonp"),
    CategoryList("http://api.mall.pharmacy.example/v1/category/list.jsonp"),

    ExpressInfo("http://api.mall.pharmacy.example/v1/order/express.jsonp"),
    AdrressList("http://api.pharmacy.example/user/v1/users/addresses");

    private String url;

    private EHaoYaoUrlType(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
