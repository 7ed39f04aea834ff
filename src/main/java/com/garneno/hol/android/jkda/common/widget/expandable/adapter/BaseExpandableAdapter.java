/*
 * Flattens a tree of IExpandableListItem objects into one RecyclerView row list, where an expanded
 * item's children follow it directly, depth first. The constructor and updateData insert the
 * children of items already marked expanded; the expand and collapse methods then insert or remove
 * child rows in mDataList and issue matching RecyclerView notifications so positions stay in step.
 * View holders report taps through the ParentListItemExpandCollapseListener callbacks that
 * onBindViewHolder registers, and an optional ExpandCollapseListener is told afterwards.
 * Subclasses supply view types and item views; every index-based method works on current flattened
 * positions, which shift as rows are inserted or removed.
 */
package com.garneno.hol.android.jkda.common.widget.expandable.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.garneno.hol.android.jkda.common.widget.expandable.model.ExpandableListItem;
import com.garneno.hol.android.jkda.common.widget.expandable.model.IExpandableListItem;
import com.garneno.hol.android.jkda.common.widget.expandable.viewholder.BaseAdapterItem;
import com.garneno.hol.android.jkda.common.widget.expandable.viewholder.IAdapterItem;
import com.garneno.hol.android.jkda.common.widget.expandable.viewholder.IExpandableAdapterItem;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseExpandableAdapter extends RecyclerView.Adapter<BaseAdapterItem> implements IExpandableAdapterItem.ParentListItemExpandCollapseListener{

    /**
     * Current visible rows; an expanded item is followed by its children, each child followed by
     * its own expanded descendants, so the number of rows under a parent is
     * getExpandedCount(parent).
     */
    protected List<IExpandableListItem> mDataList;
    /**
     * Optional; when null, expand and collapse events are not forwarded.
     */
    private ExpandCollapseListener mExpandCollapseListener;
    private RecyclerView mRecyclerView;


    /**
     * Allows an Activity or Fragment to bind to this Adapter's expand/collapse events
     *
     * @param expandCollapseListener Listener for expand/collapse events
     */
    public void setExpandCollapseListener(ExpandCollapseListener expandCollapseListener) {
        mExpandCollapseListener = expandCollapseListener;
    }

    protected BaseExpandableAdapter(List<IExpandableListItem> data) {
        if (data != null) {
            this.mDataList = data;
            // The caller's list itself becomes the backing store, so checkDefaultExpand inserts
            // child rows into it.
            this.checkDefaultExpand();
        }
    }

    /**
     * 数据拼接
     */
    private void checkDefaultExpand() {
        for (int i = 0; i < this.mDataList.size(); i++) {
            // reformatDataList returns how many rows it inserted under item i, and adding that
            // moves i past them so they are not expanded again; for P expanded with children A
            // (expanded, child a1) and B, the list becomes P, A, a1, B and i jumps from 0 to 3
            // before the loop's increment.
            i += reformatDataList(i, mDataList.get(i), false);
        }
    }

    /**
     * 子数据插入更新
     *
     * @param position            当前item坐标
     * @param iExpandableListItem 当前item
     * @param isNeedAdd           是否需要先将当前item插入列表
     * @return 以及展开子项集合的数量
     */
    private int reformatDataList(int position, IExpandableListItem iExpandableListItem, boolean isNeedAdd) {
        // 记录展开item实际数量
        int addCount = 0;
        if (isNeedAdd) {
            // Only nested calls pass true; the top-level row is already in the list.
            notifyItemInserted(position, iExpandableListItem);
        }
        // 当前item可以展开并且已展开时才需要显示子Item集合
        if (iExpandableListItem.isExpandable() && iExpandableListItem.isExpanded()) {
            // 得到IExpandableListItem对象的子List集合
            List<IExpandableListItem> childItemList = iExpandableListItem.getChildItemList();

            if (childItemList != null) {
                for (int i = 0; i < childItemList.size(); i++) {
                    IExpandableListItem item = childItemList.get(i);
                    // 父级坐标 + i + 1 + 已展开数量 == 子级实际坐标
                    int newIndex = position + i + 1 + addCount;
                    // 计算子级展开个数
                    addCount = addCount + reformatDataList(newIndex, item, true);
                }
                // 统计子集合元素个数
                addCount = addCount + childItemList.size();
            }
        }
        return addCount;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * 提供外部读取数据接口,这个方法仅可读取数据,禁止更改数据
     */
    public List<?> getDataList() {
        // Returns the live backing list itself, not a copy.
        return this.mDataList;
    }

    /**
     * 更新数据源
     *
     * @param data 新的数据源
     */
    public void updateData(@NonNull List<IExpandableListItem> data) {
        // A null or empty list is ignored and the current rows stay in place.
        if (data != null && !data.isEmpty()) {
            this.mDataList = data;
            this.checkDefaultExpand();
            notifyDataSetChanged();
        }
    }


    /**
     * 增加一个元素
     */
    public void addItem(int position, IExpandableListItem item) {
        // Nothing is added while the list is empty, so the first rows must come from the
        // constructor or updateData; the item is inserted as is, and children of an item marked
        // expanded are not added.
        if (isDataListNotEmpty() && position >= 0) {
            mDataList.add(position, item);
            notifyItemInserted(position);
        }
    }

    /**
     * 添加一个数据
     */
    public void addItem(IExpandableListItem item) {
        if (isDataListNotEmpty()) {
            mDataList.add(item);
            int position = mDataList.size();
            notifyItemInserted(position - 1);
        }
    }

    /**
     * 添加多个数据
     */
    public void addRangeItem(int position, List<IExpandableListItem> items) {
        // position may equal size to append; the items are not scanned for expanded children.
        if (isDataListNotEmpty() && position <= mDataList.size() && position >= 0) {
            this.mDataList.addAll(position, items);
            notifyItemRangeInserted(position, items.size());
        }
    }

    /**
     * 更新一个元素
     */
    public void modifyItem(int position, IExpandableListItem newItem) {
        if (isDataListNotEmpty() && position < mDataList.size() && position >= 0) {
            // Only the row at position is replaced; child rows already shown below the old item
            // stay where they are.
            this.mDataList.set(position, newItem);
            notifyItemChanged(position);
        }
    }

    /**
     * 删除一个元素
     */
    public void removedItem(int position) {
        if (isDataListNotEmpty() && position < mDataList.size() && position >= 0) {
            IExpandableListItem targetItem = mDataList.get(position);
            remove(targetItem, position);
        }
    }

    /**
     * 将父级对象以及对应的已展开子数据remove掉
     *
     * @param iExpandableListItem 要删除的父级对象
     * @param parentIndex         父级对象坐标
     */
    private void remove(IExpandableListItem iExpandableListItem, int parentIndex) {
        if (iExpandableListItem != null) {
            // 当前父级IExpandableListItem未折叠的情况下才有item对于的子级集合被add到List中
            // 删除的时候也只有这样的存在才能被remove
            if (iExpandableListItem.isExpandable() && iExpandableListItem.isExpanded()) {
                // 得到IExpandableListItem对象的子List集合
                List<IExpandableListItem> childItemList = iExpandableListItem.getChildItemList();
                if (childItemList != null) {
                    // Starts one past the parent's last shown descendant; for P, A, a1, B at rows
                    // 0 to 3, getExpandedCount(P) is 3, so index is 4.
                    int index = parentIndex + 1 + getExpandedCount(iExpandableListItem);
                    //  倒叙循环
                    for (int i = childItemList.size() - 1; i >= 0; i--) {
                        // Step back over this child and its expanded rows to reach its actual row
                        index -= 1 + getExpandedCount(childItemList.get(i));
                        // In that example B is found at 4 - 1 = 3 and A at 3 - 2 = 1; A's rows are
                        // counted before collapseParentListItem clears its expanded flag, which
                        // keeps the step right.
                        IExpandableListItem item = mDataList.get(index);
                        // 遍历当前展开的子集中的每个item是否也是展开状态
                        collapseParentListItem(item, index);
                        //  最终删除子级,子级自下往上进行删除
                        mDataList.remove(index);
                        // Removing from the bottom up leaves the indices of the earlier children
                        // unchanged.
                        notifyItemRemoved(index);

                    }
                }
            }
            // The parent row goes last, after all its shown descendants; its own expanded flag is
            // left as it was.
            mDataList.remove(parentIndex);
            notifyItemRemoved(parentIndex);
        }
    }

    // 判断data集合是否为空
    private boolean isDataListNotEmpty() {
        return mDataList != null && !mDataList.isEmpty();
    }

    // Number of rows currently shown below an item for its expanded descendants
    private int getExpandedCount(IExpandableListItem item) {
        // Counts each child as one row plus its own shown rows; a collapsed or non-expandable
        // item, or one without a child list, gives 0.
        int count = 0;
        if (item.isExpandable() && item.isExpanded() && item.getChildItemList() != null) {
            List<IExpandableListItem> childItemList = item.getChildItemList();
            for (IExpandableListItem child : childItemList) {
                count += 1 + getExpandedCount(child);
            }
        }
        return count;
    }

    @Override
    public void onParentListItemCollapsed(int position) {
        IExpandableListItem item = mDataList.get(position);
        if (item.isExpandable()) {
            collapseParentListItem(item, position);
            if (mExpandCollapseListener != null) {
                mExpandCollapseListener.onListItemCollapsed(position);
            }
        }
    }

    @Override
    public void onParentListItemExpanded(int position) {
        // An index outside the list is caught here, so the expand request is dropped without a
        // callback.
        try {
            IExpandableListItem item = mDataList.get(position);
            if (item.isExpandable()) {
                expandParentListItem(item, position, false, false);
                if (mExpandCollapseListener != null) {
                    mExpandCollapseListener.onListItemExpanded(position);
                }
            }
        } catch (IndexOutOfBoundsException ignored) {
        }
    }

    /**
     * 折叠父级对象并移除其已展开的子数据
     *
     * @param iExpandableListItem 要折叠的父级对象
     * @param parentIndex         父级对象坐标
     */
    private void collapseParentListItem(IExpandableListItem iExpandableListItem, int parentIndex) {
        if (iExpandableListItem.isExpandable() && iExpandableListItem.isExpanded()) {
            // Measured before setExpanded(false), because getExpandedCount returns 0 for a
            // collapsed item and the walk would then start at the wrong row.
            int index = parentIndex + 1 + getExpandedCount(iExpandableListItem);
            iExpandableListItem.setExpanded(false);
            //得到IExpandableListItem对象的子List集合
            List<IExpandableListItem> childItemList = iExpandableListItem.getChildItemList();
            if (childItemList != null) {
                //  倒叙循环
                for (int i = childItemList.size() - 1; i >= 0; i--) {
                    // Step back over this child and its expanded rows to reach its actual row
                    index -= 1 + getExpandedCount(childItemList.get(i));
                    IExpandableListItem item = mDataList.get(index);
                    // 遍历当前展开的子集中的每个item是否也是展开状态
                    collapseParentListItem(item, index);

                    //  最终删除子级,子级自下往上进行删除
                    mDataList.remove(index);
                    notifyItemRemoved(index);
                }
            }
            //折叠后通知父级及之后的item发生改变
            notifyItemRangeChanged(parentIndex, mDataList.size() - parentIndex);
        }
    }

    /**
     * 折叠所有展开的父级列表
     */
    public void collapseAllParents() {
        if (mDataList != null && !this.mDataList.isEmpty()) {
            // Parents are recognised by class, with the first row as the pattern.
            ArrayList<IExpandableListItem> parents = this.getParents(this.mDataList.get(0));
            if (parents != null) {
                for (int i = 0; i < parents.size(); i++) {
                    IExpandableListItem item = parents.get(i);
                    // The position is looked up at each step because earlier collapses shift later
                    // rows; indexOf matches by equals.
                    collapseParentListItem(item, this.mDataList.indexOf(item));
                }
            }
        }
    }

    @NonNull
    private ArrayList<IExpandableListItem> getParents(IExpandableListItem parent) {
        int size = this.mDataList.size();
        ArrayList<IExpandableListItem> parents = new ArrayList<>();

        for (int i = 0; i < size; ++i) {
            IExpandableListItem item = this.mDataList.get(i);
            // isInstance accepts the first row's exact class and its subclasses, so rows of an
            // unrelated class are left out.
            if (parent.getClass().isInstance(item)) {
                parents.add(item);
            }
        }

        return parents;
    }


    /**
     * @param iExpandableListItem 要展开的item
     * @param position            当前item父级坐标
     * @param isNeedAdd           是否需要先将该item插入列表
     * @param isExpandAllChildren 是否要遍历所有的子节点
     * @return 展开的item个数
     */
    protected int expandParentListItem(IExpandableListItem iExpandableListItem, int position, boolean isNeedAdd, boolean isExpandAllChildren) {
        // 统计展开item个数
        int addCount = 0;
        // notifyItemInserted 插入一个可展开收缩的item项
        if (isNeedAdd) {
            // The helper skips null, so a null item inserts nothing and the check below returns 0.
            notifyItemInserted(position, iExpandableListItem);
        }

        if (iExpandableListItem == null || !iExpandableListItem.isExpandable()) {
            return addCount;
        }

        /*
         * 判断当前状态是否是已展开
         * status 为 true 的时候说明已经展开不允许继续执行展开操作
         * status 为 false 的时候才执行展开操作
         */
        boolean status = iExpandableListItem.isExpanded();
        // 置为展开状态
        iExpandableListItem.setExpanded(true);

        // 得到IExpandableListItem对象的子List集合
        List<IExpandableListItem> childItemList = iExpandableListItem.getChildItemList();
        if (childItemList == null) {
            return addCount;
        }

        // status records whether the item was already expanded; in the single-level path an
        // already expanded item gets no new rows and the method returns 0, so repeated expand
        // calls do not duplicate children.
        for (int i = 0; i < childItemList.size(); i++) {
            IExpandableListItem item = childItemList.get(i);
            // In the single-level path addCount stays 0 inside the loop, so children land at
            // position + 1, position + 2 and so on; in the expand-all path it grows by each
            // earlier child's inserted descendants.
            int newIndex = position + i + 1 + addCount;
            if (!isExpandAllChildren) {
                // 当前状态为未展开的时候才允许执行插入操作
                if (!status) {
                    notifyItemInserted(newIndex, item);
                }
            } else {
                // 子项已展开时统计其子级数量
                if (item.isExpanded()) {
                    // For a child that was already expanded, its direct child count is added here,
                    // on top of what the recursive call below returns for it.
                    List<IExpandableListItem> listParentChildList = item.getChildItemList();
                    /* 三元运算符,在listParentChildList对象不为null的情况说明有子级数据,否则没有子类数据 */
                    addCount += listParentChildList == null ? 0 : listParentChildList.size();
                }
                //递归调用子类都 全部展开
                addCount += expandParentListItem(item, newIndex, !status, isExpandAllChildren);
            }
        }

        // 当前展开父级status为false的时候执行下面操作
        if (!status) {
            notifyItemChanged(position);
            // 统计展开item个数
            addCount += childItemList.size();
            // Expand-all ends with a full refresh; the single-level path instead rebinds from
            // position + addCount to the end, for example rows 5 to 12 when a parent at 2 gains 3
            // children in a list that grows to 13.
            if (isExpandAllChildren) {
                //  直接全部notify
                notifyDataSetChanged();
            } else if (addCount > 0) {
                // 判断最终add的数字是否大于0,通知后面的对象全部发生改变
                int startPosition = position + addCount;
                if (mDataList.size() - startPosition > 0) {
                    notifyItemRangeChanged(startPosition, mDataList.size() - startPosition);
                }
            }
        }
        return addCount;
    }

    private void notifyItemInserted(int position, IExpandableListItem item) {
        // Adds to the backing list and notifies in one step so data and RecyclerView stay in sync;
        // a null item is ignored.
        if (item != null) {
            mDataList.add(position, item);
            notifyItemInserted(position);
        }
    }

    /**
     * 展开单个父级列表
     *
     * @param parentIndex 父级坐标
     */
    public void expandParent(int parentIndex) {
        //查询数据是否为空
        if (mDataList == null || this.mDataList.isEmpty() || parentIndex < 0 || parentIndex >= this.mDataList.size()) {
            return;
        }
        // Non-expandable items are ignored, and an item already expanded gets no new rows.
        IExpandableListItem item = this.mDataList.get(parentIndex);
        if (item.isExpandable()) {
            expandParentListItem(item, parentIndex, false, false);
        }
    }

    /**
     * 展开所有父级列表
     */
    public void expandAllParents() {
        if (this.mDataList != null && !this.mDataList.isEmpty()) {
            ArrayList<IExpandableListItem> parents = this.getParents(this.mDataList.get(0));
            if (parents != null) {
                for (int i = 0; i < parents.size(); i++) {
                    IExpandableListItem item = parents.get(i);
                    // Passing true expands every descendant level; indexOf is re-evaluated for
                    // each parent because expansions push later rows down.
                    expandParentListItem(item, this.mDataList.indexOf(item), false, true);
                }
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it changes whenever rows are inserted or removed above
        // it.
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        // Final, so subclasses choose view types by item through the overload below rather than by
        // position.
        return getItemViewType(mDataList.get(position));
    }

    /**
     * 有子类需要重写该方法,默认只支持一个布局
     */
    public int getItemViewType(IExpandableListItem t) {
        return -1;
    }

    @Override
    public BaseAdapterItem onCreateViewHolder(ViewGroup parent, int viewType) {
        // The subclass's IAdapterItem for this view type is wrapped in a BaseAdapterItem holder.
        return new BaseAdapterItem(parent.getContext(), parent, this.getItemView(viewType));
    }

    /**
     * 子类需要实现该方法并返回一个item为对象的viewHolder
     *
     * @param viewType item类型
     * @param <T>      item数据类型
     * @return item对应的viewHolder
     */
    @NonNull
    public abstract <T extends IExpandableListItem> IAdapterItem<T> getItemView(int viewType);

    @Override
    public void onBindViewHolder(BaseAdapterItem holder, int position) {

        IExpandableListItem item = this.mDataList.get(position);
        // 如果bean是可展开类型的判断当前item是否需要展开动画
        if (item.isExpandable()) {
            // Expandable items must be ExpandableListItem instances with IExpandableAdapterItem
            // holders, otherwise these casts throw ClassCastException.
            ExpandableListItem expandableListItem = (ExpandableListItem) item;
            IExpandableAdapterItem<IExpandableListItem> abstractParentAdapterItem = (IExpandableAdapterItem) holder.getItem();
            // Registered on every bind because holders are reused across rows.
            abstractParentAdapterItem.setParentListItemExpandCollapseListener(this);
            if (expandableListItem.isAnimation()) {
                abstractParentAdapterItem.onExpansionToggled(item.isExpanded());
                // Clearing the flag makes the toggle animation play on one bind only.
                expandableListItem.setAnimation(false);
            }
        }

        //更新viewHolder并给viewHolder赋值
        holder.getItem().onUpdateViews(item, position);
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Held only while attached; onDetachedFromRecyclerView sets it back to null.
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mRecyclerView = null;
    }

    /**
     * 暴露给使用者的展开与收缩接口
     */
    public interface ExpandCollapseListener {
        /**
         * 展开
         *
         * @param position item坐标
         */
        void onListItemExpanded(int position);

        /**
         * 折叠
         *
         * @param position item坐标
         */
        void onListItemCollapsed(int position);
    }

}
