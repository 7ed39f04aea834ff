/*
 * Contract for expandable entries: holds the expanded state and exposes the child items shown
 * beneath.
 */
package com.garneno.hol.android.jkda.common.gjlibrary.adapter.expandablerecycleradapter.model;

import java.util.List;

public interface ExpandableListItem {

  boolean isExpanded();

  void setExpanded(boolean isExpanded);

  List<?> getChildItemList();


}
