/*
 * Keeps groups and the children of open groups in one flat list, mDataList, which is also the
 * adapter's row list. Opening a group inserts its children right after it, and closing it removes
 * the same number of rows after it. Row holders are built from the AbstractAdapterItem that the
 * subclass returns for a view type. Each bound group item gets this adapter as its listener and
 * calls back onParentListItemExpanded or onParentListItemCollapsed. The list is shared rather than
 * copied: getDataList returns it live, and the caller's list is changed in place.
 */
package com.garneno.hol.android.jkda.common.gjlibrary.adapter.expandablerecycleradapter.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garneno.hol.android.jkda.common.gjlibrary.adapter.expandablerecycleradapter.model.ExpandableListItem;
import com.garneno.hol.android.jkda.common.gjlibrary.adapter.expandablerecycleradapter.viewholder.AbstractAdapterItem;
import com.garneno.hol.android.jkda.common.gjlibrary.adapter.expandablerecycleradapter.viewholder.AbstractExpandableAdapterItem;

import java.util.List;

/**
 * A RecyclerView adapter over a flat list of groups and their children: an expanded group's
 * children follow it in the list. Each row's view comes from the AbstractAdapterItem that
 * getItemView gives for its type.
 */
public abstract class BaseExpandableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements AbstractExpandableAdapterItem.ParentListItemExpandCollapseListener {

    /**
     * Told when a group is opened or closed.
     */
    public interface ExpandCollapseListener {
        void onListItemExpanded(int position);

        void onListItemCollapsed(int position);
    }

    /**
     * This raw list is modified in place by addAll and subList().clear(), so the list passed in
     * must support both.
     */
    protected List mDataList;
    /**
     * Edit mode, passed to every row (e.g. to show check boxes).
     */
    protected boolean isEdit;
    /**
     * Optional; when it is null, no outside notice is given on open or close.
     */
    private ExpandCollapseListener expandCollapseListener;

    protected BaseExpandableAdapter(List data) {
        this.mDataList = data;
        // A null list is accepted here and gives zero rows, but updateData needs a non-null list.
        if (data != null) {
            checkDefaultExpand();
        }
    }

    /**
     * Puts the children of every expanded group right after it, where they are not already.
     */
    @SuppressWarnings("unchecked")
    protected void checkDefaultExpand() {
        // The size is read again on each pass, so inserted children are checked too, and a child
        // that is itself an expanded ExpandableListItem gets its own children inserted after it.
        for (int i = 0; i < mDataList.size(); i++) {
            Object item = mDataList.get(i);
            if (item instanceof ExpandableListItem && ((ExpandableListItem) item).isExpanded()) {
                List<?> children = ((ExpandableListItem) item).getChildItemList();
                // The identity check against the first child stops repeated calls from inserting
                // twice. For example, if group G at 0 has children [a,b], the list becomes
                // [G,a,b], and a later call sees a at index 1 and skips.
                if (children != null && !children.isEmpty()
                        && (i + 1 >= mDataList.size() || mDataList.get(i + 1) != children.get(0))) {
                    mDataList.addAll(i + 1, children);
                }
            }
        }
    }

    public void setExpandCollapseListener(ExpandCollapseListener listener) {
        this.expandCollapseListener = listener;
    }

    /**
     * The live list of rows (groups and shown children).
     */
    public List getDataList() {
        return mDataList;
    }

    public void updateData(@NonNull List data) {
        mDataList = data;
        checkDefaultExpand();
        notifyDataSetChanged();
    }

    @NonNull
    public abstract AbstractAdapterItem<Object> getItemView(Object type);

    /**
     * By default every item maps to -1, so subclasses that do not override this pass -1 to
     * getItemView as the type.
     */
    public int getItemViewType(Object t) {
        return -1;
    }

    @Override
    public final int getItemViewType(int position) {
        // Final, so the view type always comes from the item object through the overload above.
        return getItemViewType(mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is autoboxed to an Integer here, so getItemView receives the same value that
        // getItemViewType(Object) returned.
        AbstractAdapterItem<Object> item = getItemView(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false);
        // onBindViews and onSetViews run once per holder, before any data is shown, while
        // onUpdateViews runs on every bind.
        item.onBindViews(view);
        item.onSetViews();
        // Each holder keeps the item object it was built with. An item instance shared between
        // holders would have its stored model and position overwritten by every row that binds it.
        return new ItemHolder(view, item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AbstractAdapterItem<Object> item = ((ItemHolder) holder).item;
        // The listener is set on every bind, and AbstractExpandableAdapterItem ignores toggles
        // until it has one.
        if (item instanceof AbstractExpandableAdapterItem) {
            ((AbstractExpandableAdapterItem) item).setParentListItemExpandCollapseListener(this);
        }
        item.onUpdateViews(holder, mDataList.get(position), position, isEdit);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onParentListItemExpanded(int position) {
        ExpandableListItem group = (ExpandableListItem) mDataList.get(position);
        // A group that is already open is left as it is, so a repeated call cannot insert its
        // children twice.
        if (group.isExpanded()) {
            return;
        }
        group.setExpanded(true);
        List<?> children = group.getChildItemList();
        if (children != null && !children.isEmpty()) {
            // For example, a group at 2 with 3 children inserts rows 3, 4 and 5 and reports that
            // range to the RecyclerView.
            mDataList.addAll(position + 1, children);
            notifyItemRangeInserted(position + 1, children.size());
        }
        // The group row itself is redrawn so it can show its new open state.
        notifyItemChanged(position);
        if (expandCollapseListener != null) {
            expandCollapseListener.onListItemExpanded(position);
        }
    }

    @Override
    public void onParentListItemCollapsed(int position) {
        // Expects the group to be open with its children directly after it, because the code
        // removes children.size() rows after position without checking the flag.
        ExpandableListItem group = (ExpandableListItem) mDataList.get(position);
        List<?> children = group.getChildItemList();
        group.setExpanded(false);
        if (children != null && !children.isEmpty()) {
            // For example, a group at 2 with 3 children clears rows 3 to 5, since the subList end
            // of 6 is exclusive.
            mDataList.subList(position + 1, position + 1 + children.size()).clear();
            notifyItemRangeRemoved(position + 1, children.size());
        }
        notifyItemChanged(position);
        if (expandCollapseListener != null) {
            expandCollapseListener.onListItemCollapsed(position);
        }
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {
        /**
         * The AbstractAdapterItem that builds and fills this row.
         */
        final AbstractAdapterItem<Object> item;

        ItemHolder(View itemView, AbstractAdapterItem<Object> item) {
            super(itemView);
            this.item = item;
        }
    }
}
