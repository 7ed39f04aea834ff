package com.garneno.hol.android.jkda.search.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.garneno.hol.android.jkda.reconstruction.base.interceptor.UserInterceptor;
import com.garneno.hol.android.jkda.search.ui.widgets.LoadViewHelper;

/**
 * Lazy fragment whose view from getLoadView(rootView), when not null, can be swapped for loading,
 * error and retry layouts and put back with restore().
 */
public abstract class BaseSearchFragment extends BaseLazyFragment {

    /**
     * Local broadcast sent by the search-result screen when the user starts a new search.
     */
    public static final String ACTION_SEARCH_CLICK = "android.intent.action.SEARCHCLICK";

    private LoadViewHelper loadViewHelper;
    private final BroadcastReceiver searchClickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onUIReceive();
        }
    };

    /**
     * The view that loading/error layouts replace, or null for none.
     */
    protected abstract View getLoadView(View rootView);

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Made before initViewsAndEvents so a first load there can already show its state.
        View loadView = getLoadView(view);
        if (loadView != null) {
            loadViewHelper = new LoadViewHelper(loadView);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(searchClickReceiver,
                new IntentFilter(ACTION_SEARCH_CLICK));
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(searchClickReceiver);
        super.onDestroy();
    }

    /**
     * Called when the user starts a new search (ACTION_SEARCH_CLICK); the result pages reset their
     * filters and paging here.
     */
    public void onUIReceive() {
    }

    /**
     * Shows the results for a new keyword; the search-result pages override it, others ignore it.
     */
    public void search(String keyword) {
    }

    public void showLoading(String msg) {
        if (loadViewHelper != null) {
            loadViewHelper.showLoading(msg);
        }
    }

    public void showError(String msg, String buttonText, View.OnClickListener clickListener) {
        if (loadViewHelper != null) {
            loadViewHelper.showError(msg, buttonText, clickListener);
        }
    }

    public void showRetry(String msg, String buttonText, View.OnClickListener clickListener) {
        if (loadViewHelper != null) {
            loadViewHelper.showRetry(msg, buttonText, clickListener);
        }
    }

    public void restore() {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the screen named by an ActionType value, through the login check of UserInterceptor.
     */
    public void startActivity(String action, Bundle bundle) {
        new UserInterceptor().startActivity(getActivity(), action, bundle);
    }

    /**
     * Manager of this fragment's own child fragments (pages nested in it).
     */
    public FragmentManager getSupportFragmentManager() {
        return getChildFragmentManager();
    }

    /**
     * Dims (e.g. 0.5f while a popup shows) or restores (1f) the activity window.
     */
    public void backgroundAlpha(float alpha) {
        if (getActivity() == null) {
            return;
        }
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }

    public void hideKeyBoard() {
        if (getActivity() == null) {
            return;
        }
        View focus = getActivity().getCurrentFocus();
        if (focus != null && focus.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
