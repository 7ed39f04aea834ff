/*
 * Bundles a category id, a search key, a banner URL and an integer type for a drug list screen.
 */
package com.garneno.hol.android.jkda.common.activity.params;

import android.os.Bundle;

public class DrugsListsParam implements IParams {
    private String categoryId;
    private String key;
    private String banner_URl;
    private int type;

    public DrugsListsParam(String categoryId, String key, String banner_URl, int type) {
        this.categoryId = categoryId;
        this.key = key;
        this.banner_URl = banner_URl;
        this.type = type;
    }

    @Override
    public Bundle writeToBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", categoryId);
        bundle.putString("key", key);
        // Unlike the other keys, this one is upper case ("BANNER_URL"), so a reader must use that
        // exact spelling.
        bundle.putString("BANNER_URL",banner_URl);
        bundle.putInt("type", type);
        return bundle;
    }
}
