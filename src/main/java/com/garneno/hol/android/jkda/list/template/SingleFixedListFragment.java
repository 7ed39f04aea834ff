/*
 * Sets up a single list with no pull-to-refresh and no footer, paged by a default ResourcePager of
 * 10 items per page.
 */
package com.garneno.hol.android.jkda.list.template;

import java.io.Serializable;

public abstract class SingleFixedListFragment<T, E extends Serializable, VH extends ItemListFragment.Holder> extends SingleListFragment<T, E, VH> {

	@Override
	protected boolean isRefreshable() {
		return false;
	}

	@Override
	protected boolean hasFooter() {
		return false;
	}

	@Override
	protected ResourcePager createPager() {
		return new ResourcePager();
	}

}
