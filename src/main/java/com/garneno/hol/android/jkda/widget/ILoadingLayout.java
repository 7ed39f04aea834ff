package com.garneno.hol.android.jkda.widget;

/**
 * A pull-to-refresh layout that reports its content size and follows State.
 */
public interface ILoadingLayout {

	public enum State {

		/** Initial State */
		NONE,

		RESET,

		PULL_TO_REFRESH,

		RELEASE_TO_REFRESH,

		/** When the UI is currently refreshing */
		REFRESHING,

		@Deprecated
		LOADING,

		/** No more data */
		NO_MORE_DATA,
	}

	public int getContentSize();

	public State getState();

	public void onPull(float scaleOfLayout);

	public void setState(State state);

}
