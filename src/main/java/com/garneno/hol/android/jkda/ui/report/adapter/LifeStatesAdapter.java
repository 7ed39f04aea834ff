/*
 * Shows plain strings as tags: each loadView or refresh call clears the FlowLayout and adds one
 * tag per entry of lifeStates, in list order. The list is read on every call, so changes to it
 * show after the next refresh.
 */
package com.garneno.hol.android.jkda.ui.report.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.widget.FlowLayout;

import java.util.List;

public class LifeStatesAdapter {

	private FlowLayout flowLayout;
	private List<String> lifeStates;

	public LifeStatesAdapter(List<String> lifeStates, FlowLayout flowLayout) {
		this.lifeStates = lifeStates;
		this.flowLayout = flowLayout;
	}

	/**
	 * 刷新 所有数据
	 */
	public void refresh() {
		loadView();
	}

	public void loadView() {
		// Removing the old tags first prevents duplicates when the view is reloaded.
		flowLayout.removeAllViews();
		for (String lifeState : lifeStates) {
			// Each tag is inflated from the shared item layout with no parent and takes its text
			// from the string itself.
			RelativeLayout rl = (RelativeLayout) LayoutInflater.from(
					flowLayout.getContext()).inflate(
					R.layout.disease_history_listitem, null);
			TextView tv = (TextView) rl.findViewById(R.id.tv_item);
			tv.setText(lifeState);
			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
			flowLayout.addView(rl);
		}
	}
}
