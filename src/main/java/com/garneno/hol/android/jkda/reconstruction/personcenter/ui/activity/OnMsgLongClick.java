/*
 * Callback contract with one method that receives an int position on a long press.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity;

public interface OnMsgLongClick {
    public void onLongClick(int position);
}
