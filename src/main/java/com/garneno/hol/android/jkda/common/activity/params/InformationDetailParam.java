package com.garneno.hol.android.jkda.common.activity.params;

import android.os.Bundle;

/**
 * Carries a URL, a title, a news id and a share flag into a Bundle for an information detail
 * screen. Each key is the same as its field name.
 */
public class InformationDetailParam implements IParams {
    private String url;
    private String title;
    private int newsId;
    private boolean isShare;

    public InformationDetailParam(String url, String title, int newsId, boolean isShare) {
        this.url = url;
        this.title = title;
        this.newsId = newsId;
        this.isShare = isShare;
    }

    @Override
    public Bundle writeToBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putInt("newsId", newsId);
        bundle.putBoolean("isShare", isShare);
        return bundle;
    }
}
