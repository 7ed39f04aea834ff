package com.garneno.hol.android.jkda.base.bitmap;

/**
 * Class Name: I_ImageLoader
 *
 * @discription: 图片加载接口
 */
public interface I_ImageLoader {
    
    /**
     * 设置图片加载回调接口
     * @param imageCallBack 图片回调处理
     */
    public void setImageCallBack(BitmapCallBack imageCallBack);

    /**
     * 加载图片
     *
     * @param pictureUrl 图片的url
     * @return 返回图片byte[]
     */
    public byte[] loadImage(final String pictureUrl);
}
