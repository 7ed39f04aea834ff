/*
 * Holds one WikiSearchListFragment.WikiSearchParams value, set only in the constructor and read
 * back through getParams; the constructor does not reject null.
 */
package com.garneno.hol.android.jkda.reconstruction.wiki.event;

import com.garneno.hol.android.jkda.reconstruction.wiki.fragment.WikiSearchListFragment;

public class WikiAllSearchEvent {
    private WikiSearchListFragment.WikiSearchParams params;

    public WikiAllSearchEvent(WikiSearchListFragment.WikiSearchParams params) {
        this.params = params;
    }

    public WikiSearchListFragment.WikiSearchParams getParams() {
        return params;
    }
}
