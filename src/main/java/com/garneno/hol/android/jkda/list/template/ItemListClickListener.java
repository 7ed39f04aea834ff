/*
 * Callbacks for taps and long presses on list rows, receiving the row view, its position and its
 * element.
 */
package com.garneno.hol.android.jkda.list.template;

import android.view.View;

public interface ItemListClickListener<E> {
    public void onListItemClick(View v, int position, E item);

    public boolean onListItemLongClick(View v, int position, E item);
}
