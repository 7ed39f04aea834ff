/*
 * Replaces the first fetch: it resets the pager and hides the list, and only from the second call
 * onward posts a delayed refresh instead of fetching directly.
 */
package com.garneno.hol.android.jkda.list.template;

import java.io.Serializable;

public abstract class SingleBlockListFragment<T, E extends Serializable, VH extends ItemListFragment.Holder> extends SingleListFragment<T, E, VH> {

	private boolean isFirstTime = true;

	@Override
	protected void firstTimeFetch() {
		pager.reset();// 从第一页开始
		listShown = true;
		setListShown(false);
		if (!isFirstTime) {
			postDelayRefresh();
		}
		isFirstTime = false;
	}

}
