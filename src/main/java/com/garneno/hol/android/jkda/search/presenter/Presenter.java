/*
 * Base contract whose only method is the setup hook initialized().
 */
package com.garneno.hol.android.jkda.search.presenter;

public interface Presenter {
    void initialized();
}
