package com.garneno.hol.android.jkda.healthmall.view;

/**
 * Success callbacks for cart add and delete, each carrying a message.
 */
public interface CartOperateView {
    /**
     * 添加到购物车成功返回
     * @param msg
     */
    public void addBack(String msg);

    /**
     * 从购物车删除成功返回
     * @param msg
     */
    public void deletBack(String msg);
}
