/*
 * Extends BaseView with one callback that receives a URL for a web view.
 */
package com.garneno.hol.android.jkda.healthmall.view;

import com.garneno.hol.android.jkda.search.view.base.BaseView;

public interface HealthMallMainView extends BaseView{
    void initWebView(String url);
}
