/*
 * Serves as the base for report screens. onCreate sets the layout a subclass returns, then lets
 * the subclass wire its views, then registers the activity with the ExitApplication singleton. It
 * wraps a LoadViewHelper for loading, error and retry states, and offers startActivity shortcuts
 * by class or action with optional extras, a typed view lookup and a long toast. Page start and
 * end are reported to MobclickAgent in onResume and onPause.
 */
package com.garneno.hol.android.jkda.ui.report.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.search.ui.widgets.LoadViewHelper;
import com.garneno.hol.android.jkda.utils.ExitApplication;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseReportActivity extends FragmentActivity{
    private LoadViewHelper loadViewHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A zero id fails fast with an exception before any view setup runs, so initViewsAndEvents
        // can assume the layout is in place.
        if (getContentViewLayoutID() != 0) {
            setContentView(getContentViewLayoutID());
        } else {
            throw new IllegalArgumentException("You must return a right contentView layout resource Id");
        }
        initViewsAndEvents();
        ExitApplication.getInstance().addActivity(this);
    }

    /**
     * Must run before showError, restore, showLoading, showRetry or showMallError, which call the
     * helper without a null check.
     */
    public void initLoadView(View view) {
        loadViewHelper = new LoadViewHelper(view);
    }

    public void showError(String message,String hint,View.OnClickListener listener){
        loadViewHelper.showError(message,hint,listener);
    }

    public void restore(){
        loadViewHelper.restore();
    }

    public void showLoading(String message){
        // The soft keyboard is dismissed first so it does not sit over the loading view.
        hideKeyBoard();
        loadViewHelper.showLoading(message);
    }

    public void showRetry(String message, String retry, View.OnClickListener listener) {
        loadViewHelper.showRetry(message,retry,listener);
    }

    public void showMallError(){
        loadViewHelper.showMallError();
    }

    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * The class-based overloads build explicit intents, while the action-based ones below build
     * implicit intents that the system resolves.
     */
    public void startActivity(Class<?> cls){
        Intent intent = new Intent();
        intent.setClass(this,cls);
        startActivity(intent);
    }

    public void startActivity(Class<?> cls,Bundle bundle){
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(this,cls);
        startActivity(intent);
    }

    public void startActivity(String action){
        Intent intent = new Intent();
        intent.setAction(action);
        startActivity(intent);
    }

    public void startActivity(String action,Bundle bundle){
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * @return contentView layout resource Id; must not be Zero(0).
     */
    protected abstract int getContentViewLayoutID();

    /**
     * call by {@link #onCreate(Bundle)} ,and You can implements your initViews
     * and initEvents stuff etc'.
     */
    protected abstract void initViewsAndEvents();


    /**
     * Call findViewById
     */
    @SuppressWarnings("unchecked")
    protected final <E extends View> E findView(int id) {
        // The cast to E is unchecked under erasure, so a type mismatch normally surfaces at the
        // caller's assignment; a ClassCastException caught here is logged and rethrown.
        try {
            return (E) findViewById(id);
        } catch (ClassCastException ex) {
            LoggerUtils.e("BaseSearchActivity", "Could not cast View to concrete class.", ex);
            throw ex;
        }
    }

    public void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start here is paired with the page end in onPause, and both are keyed by the
        // activity's local class name.
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);
    }
}
