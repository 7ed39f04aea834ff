/*
 * Base for leaf entries: it reports no children, is never expanded and is not expandable, and its
 * setters discard what they are given, so expand checks on it fail.
 */
package com.garneno.hol.android.jkda.common.widget.expandable.model;

import java.util.List;

/**
 * Description: 不可扩展的ListItem
 */
public abstract class UnExpandableListItem implements IExpandableListItem {

    @Override
    public List getChildItemList() {
        return null;
    }

    @Override
    public void setChildItemList(List list) {

    }

    @Override
    public boolean isExpanded() {
        return false;
    }

    @Override
    public void setExpanded(boolean expanded) {

    }

    @Override
    public boolean isExpandable() {
        return false;
    }

}
