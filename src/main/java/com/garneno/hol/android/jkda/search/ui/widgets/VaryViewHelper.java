/*
 * Holds one wrapped view and puts other views into its slot in the parent, with its layout params,
 * so a loading, error or empty layout appears where the content was. The parent, slot index and
 * params are read once, lazily, on the first showLayout, and later swaps reuse them. restoreView
 * is simply a showLayout of the wrapped view itself.
 */
package com.garneno.hol.android.jkda.search.ui.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Swaps the wrapped view in its parent for another layout (loading, error, no data) at the same
 * place and size; restoreView puts the wrapped view back.
 */
public class VaryViewHelper implements IVaryViewHelper {

    private final View view;
    private ViewGroup parentView;
    private int viewIndex;
    private ViewGroup.LayoutParams params;
    private View currentView;

    public VaryViewHelper(View view) {
        this.view = view;
    }

    /**
     * Falls back to the window's content frame when the view has no parent.
     */
    private void init() {
        params = view.getLayoutParams();
        parentView = (ViewGroup) view.getParent();
        if (parentView == null) {
            parentView = (ViewGroup) view.getRootView().findViewById(android.R.id.content);
        }
        int count = parentView.getChildCount();
        for (int index = 0; index < count; index++) {
            if (view == parentView.getChildAt(index)) {
                viewIndex = index;
                break;
            }
        }
        currentView = view;
    }

    @Override
    public View getCurrentLayout() {
        return currentView;
    }

    @Override
    public void restoreView() {
        showLayout(view);
    }

    @Override
    public void showLayout(View view) {
        // Runs on the first call only, and reads the slot while the wrapped view is still in it.
        if (parentView == null) {
            init();
        }
        this.currentView = view;
        // The shown layout takes the wrapped view's slot and layout params.
        if (parentView.getChildAt(viewIndex) != view) {
            // A view still held by another parent must be detached first, since a view can have
            // only one parent.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            // Whatever occupies the slot, whether the wrapped view or an earlier layout, is
            // removed, and the new view takes its index.
            parentView.removeViewAt(viewIndex);
            parentView.addView(view, viewIndex, params);
        }
    }

    @Override
    public void showLayout(int layoutId) {
        showLayout(inflate(layoutId));
    }

    @Override
    public View inflate(int layoutId) {
        // Inflated with no parent, so the root gets its params from addView in showLayout.
        return LayoutInflater.from(view.getContext()).inflate(layoutId, null);
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }

    @Override
    public View getView() {
        return view;
    }
}
