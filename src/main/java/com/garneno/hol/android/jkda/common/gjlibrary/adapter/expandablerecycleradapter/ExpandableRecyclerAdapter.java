/*
 * Adapter base that maps each data object to a view type. RecyclerGroupBean instances get type 1
 * and their item from getGroupItem, and RecyclerChildBean instances get type 2 and their item from
 * getChildItem. Any other object gets -1. updateData swaps in a new list, reruns the base class
 * default-expand check and redraws every row.
 */
package com.garneno.hol.android.jkda.common.gjlibrary.adapter.expandablerecycleradapter;

import android.support.annotation.NonNull;

import com.garneno.hol.android.jkda.common.gjlibrary.adapter.expandablerecycleradapter.adapter.BaseExpandableAdapter;
import com.garneno.hol.android.jkda.common.gjlibrary.adapter.expandablerecycleradapter.viewholder.AbstractAdapterItem;
import com.garneno.hol.android.jkda.common.gjlibrary.adapter.expandablerecycleradapter.viewholder.AbstractExpandableAdapterItem;

import java.util.List;

public abstract class ExpandableRecyclerAdapter<K extends AbstractExpandableAdapterItem,
    T extends AbstractAdapterItem> extends BaseExpandableAdapter {

  public abstract T getChildItem();

  protected ExpandableRecyclerAdapter(List dataList) {
    super(dataList);
  }

  public void setIsEdit(boolean isEdit) {
    this.isEdit = isEdit;
  }


  private static final int ITEM_GROUP = 1;
  public abstract K getGroupItem();
  private static final int ITEM_CHILD = 2;

  @NonNull
  @Override
  public AbstractAdapterItem<Object> getItemView(Object type) {
    AbstractAdapterItem item = null;
    switch ((Integer) type) {
      case ITEM_GROUP:
        item = getGroupItem();
        break;
      case ITEM_CHILD:
        item = getChildItem();
        break;
    }
    return item;
  }

  @Override
  public int getItemViewType(Object t) {
    int type = -1;
    if (t instanceof RecyclerGroupBean) {
      type = ITEM_GROUP;
    } else if (t instanceof RecyclerChildBean) {
      type = ITEM_CHILD;
    }
    return type;
  }


  @Override
  public void updateData(@NonNull List data) {
    // Null data is ignored, and the current list stays shown.
    if (data == null) {
      return;
    }
    mDataList = data;
    // Called after mDataList is replaced so the base class check sees the new list, and before the
    // full redraw.
    super.checkDefaultExpand();
    notifyDataSetChanged();
  }
}
