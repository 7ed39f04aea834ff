/*
 * Queries the knowledge search endpoints: one GET for hot tags and two posts that send search
 * input beans as JSON bodies. The host comes from ApiConfig on every call, and all three results
 * come back as Observables from the shared client.
 */
package com.garneno.hol.android.jkda.data.apiservice;

import com.garneno.hol.android.jkda.common.api.ApiConfig;
import com.garneno.hol.android.jkda.data.Converter;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpClient;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpRequest;
import com.garneno.hol.android.jkda.data.bean.search.HotTagResult;
import com.garneno.hol.android.jkda.data.bean.search.SearchCategoryInput;
import com.garneno.hol.android.jkda.data.bean.search.SearchHomeInput;
import com.garneno.hol.android.jkda.data.bean.search.WikiSearchResult;

import io.reactivex.Observable;

public class SearchService {
    private final HttpClient client;

    public SearchService(HttpClient client) {
        this.client = client;
    }

    public Observable<HotTagResult> fetchHotTags() {
        // The host is read from the ApiConfig singleton on each call rather than stored in a
        // field, so every request uses whatever that getter returns at that moment.
        String url = ApiConfig.getInstance().getfHOST_STATISTICS() + "knowledge/search/hotwords";
        HttpRequest request = new HttpRequest.Builder()
                .url(url)
                .get()
                .build();
        return client.submitRequest(request, new Converter<HotTagResult>() {
        });
    }

    public Observable<WikiSearchResult> seachAllCategories(SearchHomeInput searchHomeInput) {
        String url = ApiConfig.getInstance().getfHOST_STATISTICS() + "knowledge/search/home";
        HttpRequest request = new HttpRequest.Builder()
                .url(url)
                .postJsonBody(searchHomeInput)
                .build();
        return client.submitRequest(request, new Converter<WikiSearchResult>() {
        });
    }

    public Observable<WikiSearchResult> seachSpecificCategory(SearchCategoryInput searchCategoryInput) {
        // Differs from seachAllCategories only in path and input bean type, so callers can handle
        // both responses with the same code.
        String url = ApiConfig.getInstance().getfHOST_STATISTICS() + "knowledge/search/category";
        HttpRequest request = new HttpRequest.Builder()
                .url(url)
                .postJsonBody(searchCategoryInput)
                .build();
        return client.submitRequest(request, new Converter<WikiSearchResult>() {
        });
    }
}
