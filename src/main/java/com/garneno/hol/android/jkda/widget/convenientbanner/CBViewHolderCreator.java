package com.garneno.hol.android.jkda.widget.convenientbanner;

/**
 * 创建ViewHolder
 */
public interface CBViewHolderCreator<Holder> {

    /**
     * 返回holder实例
     */
    public Holder createHolder();

}
