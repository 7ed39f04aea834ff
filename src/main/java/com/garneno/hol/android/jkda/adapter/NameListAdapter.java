/*
 * Turns a list into plain text rows: subclasses supply nameOf, and getView builds each TextView in
 * code once, then only resets its text on reuse.
 */
package com.garneno.hol.android.jkda.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A list of place names, one text row each; the pickers' adapters say how an item is named.
 */
abstract class NameListAdapter<T> extends BaseAdapter {

    private final Context context;
    private final List<T> items;

    NameListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    abstract String nameOf(T item);

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(context);
            // Padding is given in dp and scaled to pixels; at density 2.0, 16 dp and 14 dp become
            // 32 and 28 px, and the cast to int drops any fraction.
            float density = context.getResources().getDisplayMetrics().density;
            row.setPadding((int) (16 * density), (int) (14 * density), (int) (16 * density), (int) (14 * density));
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setTextColor(Color.parseColor("#333333"));
        }
        // Every bind calls nameOf, so the text always follows the item at this position.
        row.setText(nameOf(getItem(position)));
        return row;
    }
}
