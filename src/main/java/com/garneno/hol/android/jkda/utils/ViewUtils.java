/*
 * Switches which one child of a ViewGroup is visible.
 */
package com.garneno.hol.android.jkda.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Desc: 本类主要用于对view的封装
 */

public class ViewUtils {

    private ViewUtils() {
        throw new IllegalArgumentException("工具类不能实例化");
    }

    /**
     * 只显示其中的一个子布局，其他隐藏, 第0个子布局不处理
     *
     * @param viewGroup view要遍历的集合body
     * @param index     表示需要显示的子布局的index, 从1开始
     */
    public static void showChildAtIndex(ViewGroup viewGroup, int index) {
        if (viewGroup == null) {
            return;
        }
        // Child 0 keeps its visibility. Example: with 4 children and index 2, child 2 shows while
        // 1 and 3 are hidden. Index 0 or an out-of-range index hides every child from 1 up.
        for (int i = 1; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            view.setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }
}
