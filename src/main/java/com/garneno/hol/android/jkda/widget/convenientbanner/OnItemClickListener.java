package com.garneno.hol.android.jkda.widget.convenientbanner;

/**
 * item被点击的监听
 */
public interface OnItemClickListener {

    /**
     * 被点击时执行
     * @param position
     */
    public void onItemClick(int position);
}
