package com.garneno.hol.android.jkda.data.bean.search;

import java.util.List;

/**
 * Hot search words of the wiki search (SearchService.fetchHotTags).
 */
public class HotTagResult {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
