/*
 * Contract whose implementers supply the initView and initData setup steps.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.view;

public interface TgChohdlldlDataView {
    void initView();

    void initData();
}
