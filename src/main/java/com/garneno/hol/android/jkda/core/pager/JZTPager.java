/*
 * Tracks paging state from pairs of page URLs, keeping the last and next page numbers and their
 * URIs. A caller builds it with a first page and then calls handlePagerUrl after each response.
 * Page numbers are read from each URI's page query parameter. When that parameter is missing or
 * not numeric, a simple count is used instead.
 */
package com.garneno.hol.android.jkda.core.pager;

import android.net.Uri;
import android.support.v4.util.Pair;
import android.text.TextUtils;

public class JZTPager implements IPager {
    protected int nextPage;
    protected int lastPage;
    protected Uri next;
    protected Uri last;

    public JZTPager(int firstPage) {
        this.lastPage = firstPage;
        this.nextPage = firstPage;
        // With next at Uri.EMPTY, hasNext is true before the first handlePagerUrl only when
        // firstPage is 0.
        this.next = Uri.EMPTY;
    }

    @Override
    public int parsePageNumber(Uri uri, int def) {
        if (uri == null || uri == Uri.EMPTY) {
            return def;
        }
        String page = uri.getQueryParameter("page");
        if(page == null || page.length() == 0){
            return def;
        }
        try {
            return Integer.parseInt(page);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public int getNextPage(){
        return nextPage;
    }

    public int getLastPage(){
        return lastPage;
    }

    public Uri getNext(){
        return next;
    }

    public Uri getLast(){
        return last;
    }

    @Override
    public boolean hasNext() {
        // For example, nextPage 0 gives true; otherwise a recorded next URI must exist.
        return (nextPage == 0 || (next != Uri.EMPTY && next != null));
    }

    @Override
    public void handlePagerUrl(Pair<String, String> pair) {
        if(pair == null)
            throw new PageUrlPairInvalidException();
        // Shift forward by one first, so the counter is the fallback when a URI has no usable page
        // parameter. For example, nextPage 3 becomes lastPage 3 and nextPage 4 unless the URIs say
        // otherwise.
        lastPage = nextPage;
        nextPage = nextPage+1;
        // A blank first element becomes Uri.EMPTY, which parsePageNumber treats as absent and so
        // keeps the counted value.
        last = !TextUtils.isEmpty(pair.first) ? Uri.parse(pair.first) : Uri.EMPTY;
        lastPage = parsePageNumber(last, lastPage);
        next = (next != null && !TextUtils.isEmpty(pair.second)) ? Uri.parse(pair.second) : Uri.EMPTY;
        nextPage = parsePageNumber(next, nextPage);
    }
}
