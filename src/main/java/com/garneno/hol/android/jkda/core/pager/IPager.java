/*
 * Contract for paged results: it reads page numbers from URIs, exposes the next and last pages,
 * and advances from a URL pair.
 */
package com.garneno.hol.android.jkda.core.pager;

import android.net.Uri;
import android.support.v4.util.Pair;

public interface IPager {
    int parsePageNumber(Uri url, int def);

    int getNextPage();

    int getLastPage();

    Uri getNext();

    Uri getLast();

    boolean hasNext();

    void handlePagerUrl(Pair<String, String> pair);
}
