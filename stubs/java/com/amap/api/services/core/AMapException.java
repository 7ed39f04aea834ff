// Stand-in for the AMap (Gaode) search SDK (searches run on the maker's cloud): result codes of a search.
package com.amap.api.services.core;

public class AMapException extends Exception {

    public static final int CODE_AMAP_SUCCESS = 1000;
    /** What every stand-in search answers: the search service cannot be reached. */
    public static final int CODE_AMAP_SERVICE_UNAVAILABLE = 1802;
}
