package com.garneno.hol.android.jkda.common.gjlibrary.adapter.expandablerecycleradapter.viewholder;

import android.support.v7.widget.RecyclerView;

import com.garneno.hol.android.jkda.common.gjlibrary.adapter.expandablerecycleradapter.model.ExpandableListItem;

/**
 * A group row: it remembers the item and position it shows, and doExpandOrUnExpand asks the
 * adapter to show or hide the group's children.
 */
public abstract class AbstractExpandableAdapterItem<T> extends AbstractAdapterItem<T> {

    /**
     * Told by the adapter which group to open or close.
     */
    public interface ParentListItemExpandCollapseListener {
        void onParentListItemExpanded(int position);

        void onParentListItemCollapsed(int position);
    }

    private Object model;
    private int itemIndex = -1;
    private ParentListItemExpandCollapseListener listener;

    @Override
    public void onUpdateViews(RecyclerView.ViewHolder holder, Object model, int position, boolean isEdit) {
        this.model = model;
        this.itemIndex = position;
    }

    /**
     * Called after the group was opened (true) or closed (false).
     */
    public abstract void onExpansionToggled(boolean expanded);

    public void setParentListItemExpandCollapseListener(ParentListItemExpandCollapseListener listener) {
        this.listener = listener;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    /**
     * Closes the shown group if it is open, otherwise opens it.
     */
    protected void doExpandOrUnExpand() {
        if (listener == null || !(model instanceof ExpandableListItem)) {
            return;
        }
        if (((ExpandableListItem) model).isExpanded()) {
            listener.onParentListItemCollapsed(itemIndex);
        } else {
            listener.onParentListItemExpanded(itemIndex);
        }
    }
}
