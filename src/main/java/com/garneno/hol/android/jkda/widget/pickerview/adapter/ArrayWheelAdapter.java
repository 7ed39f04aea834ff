/*
 * Gives WheelView its items by index straight from the list passed in, which is kept without
 * copying, so later changes to that list show through.
 */
package com.garneno.hol.android.jkda.widget.pickerview.adapter;

import java.util.List;

/**
 * indexOf follows List.indexOf, so an absent item gives -1.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    private final List<T> items;
    public ArrayWheelAdapter(List<T> items) { this.items = items; }
    @Override public T getItem(int index) { return items.get(index); }
    @Override public int getItemsCount() { return items.size(); }
    @Override public int indexOf(T item) { return items.indexOf(item); }
}
