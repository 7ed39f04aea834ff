/*
 * Tracks paging position in one of two modes: with nextType 0 it counts pages against pageCount,
 * otherwise another page exists while nextUrl is non-empty. Callers reset it, call next() before
 * fetching a later page and pagePlus after one loads. It is Parcelable so a fragment can keep its
 * position across recreation.
 */
package com.garneno.hol.android.jkda.list.template;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ResourcePager implements Parcelable {
	public static final Parcelable.Creator<ResourcePager> CREATOR = new Parcelable.Creator<ResourcePager>() {

		@Override
		public ResourcePager createFromParcel(Parcel in) {
			return new ResourcePager(in);
		}

		@Override
		public ResourcePager[] newArray(int size) {
			return new ResourcePager[size];
		}
	};
	/**
	 * One-based; reset and clear set it back to 1.
	 */
	protected int page = 1;
	protected int pageCount = 1;
	protected int itemCount;
	protected int pageSize;
	protected boolean hasMore = true;
	protected String nextUrl;
	private int nextType;

	public ResourcePager(int nextType, int pageSize) {
		this.nextType = nextType;
		this.pageSize = pageSize;
	}

	/**
	 * The read order must match writeToParcel. itemCount is not written, so a
	 * restored pager has it at 0.
	 */
	private ResourcePager(Parcel in) {
		page = in.readInt();
		pageCount = in.readInt();
		hasMore = in.readByte() != 0;
		nextUrl = in.readString();
		nextType = in.readInt();
		pageSize = in.readInt();
	}

	/**
	 * Page-counting mode with 10 items per page.
	 */
	public ResourcePager() {
		this(0, 10);
	}

	public ResourcePager(int pageSize) {
		this(0, pageSize);
	}

	public String getNextUrl() {
		return nextUrl;
	}

	public void setNextUrl(String nextUrl) {
		this.nextUrl = nextUrl;
	}

	public ResourcePager reset() {
		page = 1;
		return clear();
	}

	/** 清除数据，比如当更新数据后 */
	public ResourcePager clear() {
		// Called from reset, page is already 1 so pageCount becomes 1; called directly on page 5
		// it becomes 4.
		this.pageCount = Math.max(1, page - 1);
		page = 1;
		hasMore = true;
		nextUrl();
		return this;
	}

	/** 设置总页数，比如从服务器得到这信息 */
	public void setPageCount(int count) {
		this.pageCount = count;
	}

	public int getPage() {
		return page;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
		resetPageCount();
	}

	private void resetPageCount() {
		// Ceiling division, so pageSize must be non-zero: 25 items at size 10 gives 2, plus 1 for
		// the remainder, so 3; 0 items still gives 1.
		pageCount = itemCount / pageSize;
		if ((itemCount % pageSize) > 0) {
			pageCount++;
		}
		if (pageCount == 0) {
			pageCount = 1;
		}
	}

	/** 准备下一页，返回是否还有下一页 */
	public boolean next() {
		// Page mode example: page 2 with pageCount 3 gives true; page 4 gives false, and hasMore
		// stays false.
		hasMore = nextType == 0 ? page <= pageCount : !TextUtils.isEmpty(nextUrl);
		if (nextType == 0 && hasMore) {
			nextUrl();
		}
		return hasMore;
	}

	/**
	 * Empty hook, called on clear and on each successful next() in page mode.
	 */
	protected void nextUrl() {
	}

	public void pagePlus() {
		page++;
	}

	public boolean isFirstPage() {
		return page == 1;
	}

	public boolean isTheLastPage() {
		// In page mode this turns true once page exceeds pageCount, which happens after pagePlus
		// on the final page.
		return nextType == 0 ? page > pageCount : TextUtils.isEmpty(nextUrl);
	}

	/** 是否还有数据，true表示还有数据，false表示没有数据了 */
	public boolean hasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(page);
		dest.writeInt(pageCount);
		dest.writeByte((byte) (hasMore ? 1 : 0));
		dest.writeString(nextUrl);
		dest.writeInt(nextType);
		dest.writeInt(pageSize);
	}

	@Override
	public String toString() {
		return "ResourcePager{" +
				"page=" + page +
				", pageCount=" + pageCount +
				", itemCount=" + itemCount +
				", pageSize=" + pageSize +
				", hasMore=" + hasMore +
				", nextUrl='" + nextUrl + '\'' +
				", nextType=" + nextType +
				'}';
	}
}
