/*
 * Read-only, indexed access to a wheel's items: fetch by position, count items, find an item's
 * position.
 */
package com.garneno.hol.android.jkda.widget.pickerview.adapter;

public interface WheelAdapter<T> {
	public T getItem(int index);

	/**
	 * 获取item的总数据个数。
	 */
	int getItemsCount();

	int indexOf(T item);
}
