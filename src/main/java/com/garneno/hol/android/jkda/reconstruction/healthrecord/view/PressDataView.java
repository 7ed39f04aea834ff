/*
 * Contract whose implementers supply the initView and initData setup steps.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.view;

public interface PressDataView {
    void initView();

    void initData();
}
