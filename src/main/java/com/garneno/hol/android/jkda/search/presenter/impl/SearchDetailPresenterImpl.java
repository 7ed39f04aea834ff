/*
 * Presenter for the search detail screen. Almost every method is a one-line hand-off to
 * SearchDetailInteractor, covering the title, the popup menu, the web view and progress bar,
 * drawable lookup, share results and collect requests. The interactor receives this object as its
 * SearchDetailListener. Add, delete and check results arrive through the Back methods and are
 * forwarded to SearchDetailView, as are errors via httpEror.
 */
package com.garneno.hol.android.jkda.search.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.IsCollectResult;
import com.garneno.hol.android.jkda.search.bean.SearchDetailParameter;
import com.garneno.hol.android.jkda.search.interactor.SearchDetailInteractor;
import com.garneno.hol.android.jkda.search.interactor.impl.SearchDetailInteractorImpl;
import com.garneno.hol.android.jkda.search.listener.SearchDetailListener;
import com.garneno.hol.android.jkda.search.presenter.SearchDetailPresenter;
import com.garneno.hol.android.jkda.search.view.SearchDetailView;
import com.garneno.hol.android.jkda.widget.JztWebView;

/**
 * SearchDetail Presenter 实现类
 * 
 */
public class SearchDetailPresenterImpl implements SearchDetailPresenter,SearchDetailListener {

	private SearchDetailInteractor searchDetailInteractor;
	
	private SearchDetailView searchDetailView;
	
	private Activity context;
	
	/**
	 * Creates the presenter without a view. Only methods that reach the interactor and never touch
	 * searchDetailView can be used on an instance built this way.
	 */
	public SearchDetailPresenterImpl(Activity context){
		this.context = context;
		searchDetailInteractor = new SearchDetailInteractorImpl(context,this);
	}
	
	/**
	 * The view is stored before the interactor is created with this as its listener.
	 */
	public SearchDetailPresenterImpl(Activity context,SearchDetailView searchDetailView){
		this.context = context;
		this.searchDetailView = searchDetailView;
		searchDetailInteractor = new SearchDetailInteractorImpl(context,this);
	}

	/**
	 * No request is made at startup. Collect state is only fetched when checkCollectHttpRun is
	 * called.
	 */
	@Override
	public void initialized() {
		
	}

	@Override
	public void setTitle(TextView textView, int type) {
		searchDetailInteractor.setTitle(textView,type);
	}

	@Override
	public void addCollectHttp(Boolean showDialog, int id, int type) {
		// Takes the same id and type pair as checkCollectHttpRun. The view receives add results
		// through addCollectBack.
		searchDetailInteractor.addCollect(showDialog,id,type);
	}


	@Override
	public void addCollectBack(HttpBackResult result) {
		searchDetailView.addCollect(result);
	}

	@Override
	public void deleteCollectBack(HttpBackResult result) {
		searchDetailView.deleteCollect(result);
	}

	@Override
	public void checkCollectBack(IsCollectResult result) {
		searchDetailView.checkCollect(result);
	}

	@Override
	public void checkCollectHttpRun(Boolean showDialog, int id, int type) {
		// The view receives the check answer as an IsCollectResult through checkCollectBack.
		searchDetailInteractor.checkCollect(showDialog,id,type);
	}

	@Override
	public void setMenu(View popView, SearchDetailParameter searchDetailParameter) {
		// Menu setup is done entirely by the interactor, using the popup view and the detail
		// parameters.
		searchDetailInteractor.setMenu(popView,searchDetailParameter);
	}

	@Override
	public void httpEror(String message, int contentType) {
		searchDetailView.showHttpError(message,contentType);
	}

	@Override
	public void initWebView(JztWebView webView,ProgressBar progressBar,String url) {
        // The web view, progress bar and URL are passed straight through, with no setup here.
        searchDetailInteractor.initWebView(webView,progressBar,url);
	}

	@Override
	public Drawable getDrawableFromLayout(Context context,int viewId) {
		// Uses the context argument, not the stored Activity.
		return searchDetailInteractor.getDrawableFromLayout(context,viewId);
	}

    @Override
    public void shareCallBack(int requestCode, int resultCode, Intent data) {
        // The three values from an activity result are forwarded to the interactor unchanged.
        searchDetailInteractor.shareCallBack(requestCode,resultCode,data);
    }
}
