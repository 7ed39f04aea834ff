/*
 * Base for lazily shown report fragments. It inflates the layout id given by the subclass and
 * falls back to the parent's view when that id is zero. The visibility callbacks are left empty.
 * Its overlay helpers do nothing until `initLoadView` has created a `LoadViewHelper`.
 */
package com.garneno.hol.android.jkda.ui.report.fragment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garneno.hol.android.jkda.search.base.BaseLazyFragment;
import com.garneno.hol.android.jkda.search.ui.widgets.LoadViewHelper;

public abstract class BaseReportFragment extends BaseLazyFragment{
	private LoadViewHelper loadViewHelper;
	
	/**
	 * Empty hooks, so subclasses override only the visibility events they need.
	 */
	@Override
	protected void onFirstUserVisible() {

	}

	@Override
	protected void onUserVisible() {

	}

	@Override
	protected void onUserInvisible() {
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// 提供这个布局的layoutID
		if (getContentViewLayoutID() != 0) {
			// Inflated with a null parent, so the layout root's own `layout_` attributes are not
			// applied against the container.
			View rootView = inflater.inflate(getContentViewLayoutID(), null);
			return rootView;
		}else{
			return super.onCreateView(inflater, container, savedInstanceState);
		}
	}
	
	@Override
	public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(rootView, savedInstanceState);
	}
	
	public void initLoadView(View target) {
		loadViewHelper = new LoadViewHelper(target);
	}

	public void showError(String errorIcoText, String buttonText, View.OnClickListener clickListener){
		// The null check makes calls made before `initLoadView` silent no-ops instead of crashes.
		if (loadViewHelper != null)
		loadViewHelper.showError(errorIcoText, buttonText, clickListener);
	}

	public void restore(){
		if (loadViewHelper != null)
		loadViewHelper.restore();
	}

	public void showLoading(String loadingIcoText) {
		if (loadViewHelper != null)
		loadViewHelper.showLoading(loadingIcoText);
	}

	public void showRetry(String errorIcoText, String buttonText, View.OnClickListener clickListener) {
		if (loadViewHelper != null)
		loadViewHelper.showRetry(errorIcoText, buttonText, clickListener);
	}

	@Override
	protected abstract int getContentViewLayoutID();

	@Override
	protected abstract void initViewsAndEvents(View rootView);
}
