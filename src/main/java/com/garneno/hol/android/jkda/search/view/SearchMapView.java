/*
 * Callback for a map page to read its launch arguments.
 */
package com.garneno.hol.android.jkda.search.view;

public interface SearchMapView {

    void getBundle();

}
