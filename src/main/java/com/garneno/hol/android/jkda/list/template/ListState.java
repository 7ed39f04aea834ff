/*
 * Footer state of an item list; refreshFooter maps each value to the footer's visibility and
 * displayed child.
 */
package com.garneno.hol.android.jkda.list.template;

public enum ListState {
    Loading, Error, Finished, Refresh, Gone
}
