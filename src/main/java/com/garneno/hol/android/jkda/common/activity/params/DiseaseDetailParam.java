package com.garneno.hol.android.jkda.common.activity.params;

import android.os.Bundle;

/**
 * Packs a title, a URL and a disease id into a Bundle under keys that match the field names.
 */
public class DiseaseDetailParam implements IParams {

    private String title;
    private String url;
    private int diseaseId;

    /**
     * This constructor leaves diseaseId at 0, so writeToBundle still writes "diseaseId" as 0.
     */
    public DiseaseDetailParam(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public DiseaseDetailParam(int diseaseId, String url, String title) {
        this.diseaseId = diseaseId;
        this.url = url;
        this.title = title;
    }

    @Override
    public Bundle writeToBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putInt("diseaseId", diseaseId);
        return bundle;
    }
}
