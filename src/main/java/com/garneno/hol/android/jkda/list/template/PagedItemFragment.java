/*
 * Drives a paged list: a refresh or a scroll to the bottom calls getNextPage, which asks the
 * shared ResourcePager whether another page exists and then calls the subclass's fetchData. The
 * subclass passes the response to handleResult, which parses it, merges it into items through
 * onLoadFinished, advances the pager and sets the footer to Loading, Finished or Error. isLoading
 * is set before each fetch and cleared when a result or error is handled, so the scroll check
 * cannot start a second request while one is pending.
 */
package com.garneno.hol.android.jkda.list.template;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.garneno.hol.android.jkda.common.utils.LoggerUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class PagedItemFragment<T, E extends Serializable, VH extends ItemListFragment.Holder> extends ItemListFragment<E, VH> {
	/**
	 * Shared paging state, filled by createPagerHere from createPager and restored from saved
	 * state under the key "pager".
	 */
	public ResourcePager pager;

	protected abstract ResourcePager createPager();

	protected abstract void fetchData();

	/**
	 * 把响应数据转换成结果列表
	 */
	protected abstract List<E> parseResponse(T data, ResourcePager page, boolean refresh);

	protected void handleResult(T data) {
		try {
			// Early returns still reach the finally block, so the refresh spinner stops and
			// isLoading is cleared on every path.
			if (!isUsable() || null == data) {
				return;
			}
			// Read before pagePlus, so it tells whether this response is page 1 and must replace
			// the old items.
			boolean isRefresh = pager.isFirstPage();
			List<E> result = parseResponse(data, pager, false);
			if (result == null || result.isEmpty()) {
				// An empty first page shows animator child 3 instead of the list; an empty later
				// page ends the list when the pager or hasNoPageCount says nothing remains, and
				// otherwise goes to handleError(true).
				if (isRefresh) {
					mViewAnimator.setDisplayedChild(3);
				} else {
					if (pager.isTheLastPage()) {
						pager.pagePlus();
						setListState(ListState.Finished);
					} else if (hasNoPageCount() == true) {
						pager.setHasMore(false);
						setListState(ListState.Finished);
					} else {
						handleError(true);
					}
				}
				return;
			}
			onLoadFinished(result, isRefresh ? true : false);
			if (isRefresh) {
				cacheFirstPage(data);
				if (hasNoPageCount() == true && pager.hasMore() == false) {
					setListState(ListState.Finished);
				} else if (pager.isTheLastPage()) {
					setListState(ListState.Finished);
				}
			}
			// Example with pageCount 3: after page 3 loads, page becomes 4, and 4 > 3 marks the
			// list Finished.
			pager.pagePlus();// page加等于要放在pager.isTheLastPage()之前
			if (pager.isTheLastPage()) {
				setListState(ListState.Finished);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleError(true);
		} finally {
			ptrFrameLayout.refreshComplete();
			isLoading = false;
		}
	}

	protected void handleError() {
		isLoading = false;
		// A failed first page leaves no earlier rows on screen.
		if (pager.isFirstPage() && items != null) {
			items.clear();
		}
		handleError(false);
	}

	protected void cacheFirstPage(T result) {
		// 子类重写，缓存数据
	}

	protected boolean hasNoPageCount() {
		return false;
	}

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		if (savedInstanceState != null) {
			final Bundle args = getArguments();
			pager = savedInstanceState.getParcelable("pager");
			if (pager == null && args != null) {
				pager = (ResourcePager) args.getParcelable("pager");
			}
		} else {
			// On a fresh start nothing is restored, so the pager must already be non-null here.
			pager.nextUrl();
		}
		if (hasFooter()) {
			getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
					if (isFooterGone) {
						isFooterGone = false;
						if (mListState == ListState.Gone && pager != null && pager.hasMore()) {
							setListState(ListState.Loading);
						}
					}
					switch (newState) {
						case RecyclerView.SCROLL_STATE_IDLE:
							checkScrollState(recyclerView);
							break;
						default:
							// While dragging or settling, the footer switches to Loading early
							// when another page exists, judged by hasMore without a page count and
							// by the page number otherwise.
							if (mListState != ListState.Loading) {
								if (hasNoPageCount() == true) {
									if (pager.hasMore()) {
										setListState(ListState.Loading);
									}
								} else {
									if (!pager.isTheLastPage()) {
										setListState(ListState.Loading);
									}
								}
							}
							break;
					}

				}

				private boolean isFirst = true;

				@Override
				public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
					// The first onScrolled callback runs the bottom check once, so loading can
					// start without waiting for a scroll gesture to end.
					if (isFirst) {
						isFirst = false;
						checkScrollState(recyclerView);
					}

				}

				private void checkScrollState(RecyclerView recyclerView) {
					// Checks only after page 1 has loaded, when pagePlus has moved the pager off
					// page 1, and while no request is pending.
					if (isUsable() && !isLoading && (pager == null || !pager.isFirstPage())) {
						if (pager != null && !pager.hasMore()) {
							if (mListState != ListState.Finished) {
								setListState(ListState.Finished);
							}
						} else if (recyclerView != null && items != null) {
							RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
							if (layoutManager != null) {
								int lastPosition = -1;
								if (layoutManager instanceof LinearLayoutManager) {
									lastPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
								} else if (layoutManager instanceof GridLayoutManager) {
									lastPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
								} else {
									// Only linear and grid layout managers are supported; any
									// other makes the check throw.
									throw new ClassCastException("layoutManager can't Cast");
								}
								// Example: with 10 items, last visible position 9 reaches index 9,
								// so the next page is requested.
								if (lastPosition >= items.size() - 1) {
									showMore();
								} // 滑到底部时加载下一页
							}
						}
					}
				}
			});
		}
	}

	public void onLoadFinished(List<E> data, boolean clearOldData) {
		if (isUsable()) {
			// With clearOldData true the previous rows are dropped before the new page is
			// appended.
			if (items == null) {
				items = new ArrayList<E>();
			}
			if (clearOldData) {
				items.clear();
			}
			if (data != null && !data.isEmpty()) {
				items.addAll(data);
			}
			LoggerUtils.d("listview", "items = " + items + ", page = " + pager);
			notifyDataSetChanged();
			showList();
		}
	}

	@Override
	protected void createPagerHere() {
		pager = createPager();
	}

	@Override
	protected void startRefresh() {
		if (pager != null) {
			setListState(ListState.Gone);
			// getNextPage(true) skips next(), so page 1 is fetched even when hasMore was false.
			pager.reset();// 从第一页开始
			getNextPage(true);
		}
	}

	private void showMore() {
		getNextPage(false);
	}

	@Override
	protected void firstTimeFetch() {
		pager.reset();// 从第一页开始
		super.firstTimeFetch();
	}

	protected void handleError(boolean isSubmitException) {
		ptrFrameLayout.refreshComplete();
		setListState(ListState.Error);
		showList();
	}

	protected boolean next() {
		boolean hasNext = pager.next();
		if (hasNext) {
			setListState(ListState.Loading);
		} else {
			setListState(ListState.Finished);
		}
		return hasNext;
	}

	@Override
	protected boolean hasFooter() {
		return true;
	}

	protected void getNextPage(boolean isRefresh) {
		// A refresh always fetches; a load-more fetches only when next() reports another page.
		if (isRefresh || next()) {
			isLoading = true;
			fetchData();
		}
	}

	@Override
	protected boolean hasRefresh() {
		return true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Items are saved only when needSaveItems allows, but the pager is always written so
		// paging resumes after recreation.
		if (needSaveItems()) {
			super.onSaveInstanceState(outState);
		}
		outState.putParcelable("pager", pager);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	protected boolean needSaveItems() {
		return true;
	}
}
