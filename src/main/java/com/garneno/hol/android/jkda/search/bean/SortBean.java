/*
 * Holds one selectable option: display text, a checked flag and a sort value, all set in the
 * constructor and changeable later. The flag is separate for each option, so keeping a single
 * selection across a list is up to the caller.
 */
package com.garneno.hol.android.jkda.search.bean;

public class SortBean {

    private String tx_name;
    private boolean isChecked;
    private String sort;

    public SortBean(String tx_name, boolean isChecked, String sort) {
        this.tx_name = tx_name;
        this.isChecked = isChecked;
        this.sort=sort;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getTx_name() {
        return tx_name;
    }

    public void setTx_name(String tx_name) {
        this.tx_name = tx_name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
