package com.garneno.hol.android.jkda.common.listener;

/**
 * A click on one button of a NormalDialog or MaterialDialog.
 */
public interface OnBtnClickL {
    void onBtnClick();
}
