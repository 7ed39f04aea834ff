package com.garneno.hol.android.jkda.list.template;

import java.io.Serializable;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * A paged list shown on its own, with no local cache: every load comes from fetchData(). The
 * request a subclass keeps in subscription is dropped when the next fetch starts and when the
 * fragment is destroyed, so an older reply never reaches the list.
 */
public abstract class SingleListFragment<T, E extends Serializable, VH extends ItemListFragment.Holder> extends PagedItemFragment<T, E, VH> {

    protected Disposable subscription;

    @Override
    protected List<E> getCacheFromLocal() {
        return null;
    }

    /**
     * Drops the previous request; subclasses call super, then start the new one.
     */
    @Override
    protected void fetchData() {
        disposeSubscription();
    }

    @Override
    public void onDestroy() {
        disposeSubscription();
        super.onDestroy();
    }

    private void disposeSubscription() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }
}
