package com.garneno.hol.android.jkda.list.template;

import java.io.Serializable;
import java.util.List;

/**
 * A paged list shown on its own, with no local cache: every load comes from fetchData().
 */
public abstract class SingleListFragment<T, E extends Serializable, VH extends ItemListFragment.Holder> extends PagedItemFragment<T, E, VH> {

    @Override
    protected List<E> getCacheFromLocal() {
        return null;
    }
}
