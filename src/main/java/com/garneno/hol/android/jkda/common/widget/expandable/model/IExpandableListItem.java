/*
 * Contract for list entries that may hold children: callers read or replace the child list, track
 * the expanded state, and ask whether expansion applies at all.
 */
package com.garneno.hol.android.jkda.common.widget.expandable.model;

import java.util.List;

/**
 * Description: 可扩展List的接口描述
 * 1.isExpanded、setExpanded这两个方法用于标识当前是展开还是折叠
 * 2.isExpandable用于判断当前实体是否是可扩展的
 */
public interface IExpandableListItem<T extends IExpandableListItem> {

    List<T> getChildItemList();

    void setChildItemList(List<T> list);

    boolean isExpanded();

    void setExpanded(boolean isExpanded);

    boolean isExpandable();

}
