/*
 * Contract for the result list screen: set up with a key, build its fragments, and save history.
 */
package com.garneno.hol.android.jkda.search.presenter;

@SuppressWarnings("all")
public interface SearchResultListPresenter {
    void initialized(String key);

    void initFragments();

    void saveHistory(String values);
}
