/*
 * Base model for a list entry that can be expanded: it keeps its child list and an expanded flag,
 * always reports itself as expandable, and carries an extra animation flag.
 */
package com.garneno.hol.android.jkda.common.widget.expandable.model;

import java.util.List;

/**
 * Description: 可扩展的ListItem
 */
public abstract class ExpandableListItem<T extends IExpandableListItem> implements IExpandableListItem<T> {
    protected List<T> items;
    protected boolean isExpanded;
    /**
     * Set to true by the row view just before it reports an expand or collapse to its listener.
     */
    protected boolean isAnimation;

    @Override
    public List<T> getChildItemList() {
        return items;
    }

    @Override
    public void setChildItemList(List<T> list) {
        items = list;
    }

    @Override
    public boolean isExpanded() {
        return isExpanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    @Override
    public boolean isExpandable() {
        return true;
    }

    public boolean isAnimation() {
        return isAnimation;
    }

    public void setAnimation(boolean animation) {
        isAnimation = animation;
    }
}
