/*
 * Base for list adapters. It adds a setList hook that takes the items plus success and has-more
 * flags, and it types getItem to return the element type E.
 */
package com.garneno.hol.android.jkda.activity.tabs;

import android.widget.BaseAdapter;

import java.util.List;

public abstract  class AbstractBaseAdapter<E> extends BaseAdapter {
	
	public abstract void setList(List<E> list,boolean isSuccess, boolean hasMoreAnchor);
	@Override
	public abstract E getItem(int position);

}
