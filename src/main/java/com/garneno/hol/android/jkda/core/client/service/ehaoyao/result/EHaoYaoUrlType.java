package com.garneno.hol.android.jkda.core.client.service.ehaoyao.result;

public enum EHaoYaoUrlType {


    Base("http://jk.pharmacy.example/haoyao_route/context"),
    OrderList("http://api.mall.pharmacy.example/v1/order/everyStatusList.jsonp"),
    OrderDetail("http://api.mall.pharmacy.example/v1/order/show.jsonp"),
    GategoryList("http://api.mall.pharmacy.example/v1/category/list.jsonp"),
    ExpressInfo("http://api.mall.pharmacy.example/v1/order/express.jsonp"),
    AdrressList("http://api.pharmacy.example/user/v1/users/addresses");



    private String url;

    EHaoYaoUrlType(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
