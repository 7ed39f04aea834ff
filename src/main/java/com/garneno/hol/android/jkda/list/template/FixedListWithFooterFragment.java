/*
 * List template for data that is handed in rather than fetched: startRefresh does nothing and
 * there is no local cache, so firstEnter always falls through to firstTimeFetch. That shows the
 * existing items, or the loading page when items is null. The footer row is always present,
 * starting in the Finished state, which hides it.
 */
package com.garneno.hol.android.jkda.list.template;

import android.os.Bundle;

import java.io.Serializable;
import java.util.List;

/**
 * 固定列表，但有footer显示等操作的。
 */
public abstract class FixedListWithFooterFragment<E extends Serializable, VH extends ItemListFragment.Holder> extends ItemListFragment<E, VH> {

    @Override
    protected void startRefresh() {

    }

    @Override
    protected void firstTimeFetch() {
        listShown = true;

        if (items != null) {
            notifyDataSetChanged();
        } else {
            setListShown(false);
        }
    }

    @Override
    protected List<E> getCacheFromLocal() {
        return null;
    }

    @Override
    protected boolean hasFooter() {
        return true;
    }

    public FixedListWithFooterFragment() {
        // Finished makes refreshFooter hide the footer until the subclass sets another state.
        mListState = ListState.Finished;
    }


    @Override
    protected abstract void handleStates(Bundle savedInstanceState);

    @Override
    protected abstract RecyclerViewAdapter createAdapter();
}
