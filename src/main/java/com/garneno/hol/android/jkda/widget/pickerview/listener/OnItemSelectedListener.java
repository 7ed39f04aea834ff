/*
 * Callback that receives the index of the item a wheel selects.
 */
package com.garneno.hol.android.jkda.widget.pickerview.listener;

/**
 * pickerview回调接口
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
