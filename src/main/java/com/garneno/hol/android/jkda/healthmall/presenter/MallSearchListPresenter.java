package com.garneno.hol.android.jkda.healthmall.presenter;

/**
 *
 *
 * 健康商城--查询列表显示插件
 * */
public interface MallSearchListPresenter {
    /**
     * 商城搜索
     * @param goodsName
     * @param goodsKindId
     * @param pageNow
     * @param pageSize
     */
    void mallSearch(String goodsName, String goodsKindId, int pageNow, int pageSize);
}
