/*
 * Serves as the base for report fragments on top of BaseLazyFragment. It inflates the subclass's
 * layout when its id is non-zero and falls back to the parent's view otherwise. The three
 * visibility hooks are left empty for subclasses to override. Loading, error, retry and restore
 * calls go to a LoadViewHelper that exists only after initLoadView.
 */
package com.garneno.hol.android.jkda.ui.report.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garneno.hol.android.jkda.search.base.BaseLazyFragment;
import com.garneno.hol.android.jkda.search.ui.widgets.LoadViewHelper;

public abstract class BaseReportFragment extends BaseLazyFragment {

    /**
     * Stays null until initLoadView; each show or restore method checks for null, so calls made
     * earlier do nothing.
     */
    private LoadViewHelper loadViewHelper;


    /**
     * You can implements your initViews and initEvents stuff etc'.
     */
    @Override
    protected abstract void initViewsAndEvents(final View view);
    /**
     * @return return contentView layout resource Id. if you don't use
     * createView to initView,so return Zero(0);
     */
    @Override
    protected abstract int getContentViewLayoutID();



    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible(){

    }

    @Override
    protected void onUserInvisible(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The layout is inflated with no parent and is not attached; the fragment framework adds
        // the returned view to the container.
        return getContentViewLayoutID() != 0 ? inflater.inflate(getContentViewLayoutID(), null) : super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
    }

    public void initLoadView(View view) {
        loadViewHelper = new LoadViewHelper(view);
    }

    public void showError(String message,String hint,View.OnClickListener listener){
        if(loadViewHelper != null) loadViewHelper.showError(message,hint,listener);
    }

    public void restore(){
        if(loadViewHelper != null) loadViewHelper.restore();
    }

    public void showLoading(String message){
        if(loadViewHelper != null) loadViewHelper.showLoading(message);
    }

    public void showRetry(String message, String retry, View.OnClickListener listener) {
        if(loadViewHelper != null) loadViewHelper.showRetry(message,retry,listener);
    }
}
