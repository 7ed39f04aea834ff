package com.garneno.hol.android.jkda.common.widget.expandable.viewholder;

import android.support.annotation.LayoutRes;
import android.view.View;

import com.garneno.hol.android.jkda.common.widget.expandable.model.IExpandableListItem;

/**
 * Description: 封装RecyclerView中每个Item的从视图加载，到视图更新的一些抽象描述
 */
public interface IAdapterItem<T extends IExpandableListItem> {

    /**
     * Description: 获取每个Item的布局文件Id
     */
    @LayoutRes
    int getLayoutResId();

    /**
     * Description: 绑定View
     */
    void onBindViews(View itemView);

    /**
     * Description: 设置View
     */
    void onSetViews();

    /**
     * Description: 更新View
     */
    void onUpdateViews(T model, int position);
}
