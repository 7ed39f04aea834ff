/*
 * Base row view for an expandable list that turns a click into an expand or collapse request.
 * onUpdateViews records the bound model and its position. doExpandOrUnExpand checks that the model
 * has children and, by its current expanded flag, calls collapseView or expandView. Those mark the
 * model for animation and pass the stored position to the ParentListItemExpandCollapseListener.
 * The expanded flag itself is not changed here, and nothing is reported until a listener is set
 * and onUpdateViews has run.
 */
package com.garneno.hol.android.jkda.common.widget.expandable.viewholder;

import android.animation.ObjectAnimator;
import android.support.annotation.CallSuper;
import android.view.View;

import com.garneno.hol.android.jkda.common.widget.expandable.model.ExpandableListItem;
import com.garneno.hol.android.jkda.common.widget.expandable.model.IExpandableListItem;

/**
 * Description: 可扩展的每一个条目的基类
 */
public abstract class IExpandableAdapterItem<T extends IExpandableListItem> implements IAdapterItem<T> {

    private IExpandableListItem mIExpandableListItem;

    /**
     * -1 means no position has been bound yet.
     */
    private int itemIndex = -1;

    private ParentListItemExpandCollapseListener mParentListItemExpandCollapseListener;

    /**
     * Description: item数据初始化
     */
    @Override
    @CallSuper
    public void onUpdateViews(T model, int position) {
        // Subclasses must call super, as @CallSuper asks, or the toggle methods keep a null model
        // and a stale or -1 position.
        itemIndex = position;
        mIExpandableListItem = model;
    }

    /**
     * Description: 面向Adapter获取IExpandableListItem
     */
    public IExpandableListItem getExpandableListItem() {
        return mIExpandableListItem;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    /**
     * Description: 拓展--视图实现状态
     */
    public abstract void onExpansionToggled(boolean expanded);

    /**
     * Description: 拓展--箭头旋转动画
     */
    public void onExpansionToggled(View arrowView, boolean expanded) {
        // Rotates the arrow from 0 to 90 degrees when expanding and from 90 back to 0 when
        // collapsing, over 666 ms. A null view is ignored.
        if (arrowView != null) {
            ObjectAnimator objectAnimator;
            float from;
            float target;
            if (expanded) {
                from = 0.0f;
                target = 90.0f;
            } else {
                from = 90.0f;
                target = 0.0f;
            }
            objectAnimator = ObjectAnimator.ofFloat(arrowView, View.ROTATION, from, target);
            objectAnimator.setDuration(666);
            objectAnimator.start();
        }
    }

    public ParentListItemExpandCollapseListener getParentListItemExpandCollapseListener() {
        return mParentListItemExpandCollapseListener;
    }

    public void setParentListItemExpandCollapseListener(ParentListItemExpandCollapseListener parentListItemExpandCollapseListener) {
        mParentListItemExpandCollapseListener = parentListItemExpandCollapseListener;
    }

    /**
     * Description: 点击条目时的状态
     */
    public boolean shouldItemViewClickToggleExpansion() {
        return true;
    }

    protected void expandView() {
        // The model is cast to ExpandableListItem, so only that subclass may be bound. The
        // animation flag is set before the listener runs so that the listener can see it.
        if (mParentListItemExpandCollapseListener != null) {
            ((ExpandableListItem) mIExpandableListItem).setAnimation(true);
            mParentListItemExpandCollapseListener.onParentListItemExpanded(itemIndex);
        }
    }

    protected void collapseView() {
        // Same cast and same order as expandView, but it reports a collapse.
        if (mParentListItemExpandCollapseListener != null) {
            ((ExpandableListItem) mIExpandableListItem).setAnimation(true);
            mParentListItemExpandCollapseListener.onParentListItemCollapsed(itemIndex);
        }
    }

    protected void doExpandOrUnExpand() {
        // Toggles only for an expandable model with a non-empty child list. A null model, a leaf
        // or an empty list does nothing.
        if (mIExpandableListItem != null
                && mIExpandableListItem.isExpandable()
                && mIExpandableListItem.getChildItemList() != null
                && !mIExpandableListItem.getChildItemList().isEmpty()) {
            if (mIExpandableListItem.isExpanded()) {
                collapseView();
            } else {
                expandView();
            }
        }
    }

    /**
     * Implemented by the owner of the list, which receives the row position stored by
     * onUpdateViews.
     */
    public interface ParentListItemExpandCollapseListener {
        void onParentListItemExpanded(int position);

        void onParentListItemCollapsed(int position);
    }

}
