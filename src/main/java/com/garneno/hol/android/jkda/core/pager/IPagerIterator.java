/*
 * One-method contract for stepping a pager to its next page.
 */
package com.garneno.hol.android.jkda.core.pager;

public interface IPagerIterator {
    void next();
}
