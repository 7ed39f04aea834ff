/*
 * Routes every getView call to getCoverFlowItem, which subclasses must implement. getView is
 * final, so that is the only hook, and convertView arrives as reusableView.
 */
package com.garneno.hol.android.jkda.ui.report.fancyflowcover;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * FancyCoverFlow 的适配器：子类在 getCoverFlowItem 里给出每张卡片
 */
public abstract class FancyCoverFlowAdapter extends BaseAdapter {

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return getCoverFlowItem(position, convertView, parent);
    }

    public abstract View getCoverFlowItem(int position, View reusableView, ViewGroup parent);
}
