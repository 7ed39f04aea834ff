/*
 * Shows a full-screen popup listing match-search results through MatchSearchAdapter, anchored
 * below a given view. The constructor inflates the layout, wires the close area and shows the
 * popup at once. updateDatas swaps in a new adapter for a new list. The caller's
 * PopupWindowListListen is handed to every adapter, so item events reach the caller. Clicking the
 * close area dismisses the popup.
 */
package com.garneno.hol.android.jkda.search.ui.widgets;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.MatchSearchBean;
import com.garneno.hol.android.jkda.search.ui.adpter.MatchSearchAdapter;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListListen;

import java.util.List;

public class MatchSearchListPopWindow extends PopupWindow implements OnClickListener {

	private View myView;
	private ListView listview;
	private MatchSearchAdapter adapter;
	private Activity context;
	private LinearLayout popuCloseLayout;
	/**
	 * The anchor passed to the constructor, kept so show can redisplay the popup in the same place
	 * after a dismiss.
	 */
	private View Location;

	public PopupWindowListListen popListens;

	public MatchSearchListPopWindow(Activity context, View parent, List<MatchSearchBean> dataList,PopupWindowListListen listen) {
		super();
		this.popListens = listen;
		this.context = context;
		Location = parent;
		myView = View.inflate(context, R.layout.search_match_list, null);
		popuCloseLayout = (LinearLayout) myView.findViewById(R.id.ll_pwindow_close_layout);
		popuCloseLayout.setOnClickListener(this);
		listview = (ListView) myView.findViewById(R.id.lv_search_match_list);
		adapter = new MatchSearchAdapter(context, dataList,popListens);
		listview.setAdapter(adapter);
		this.setContentView(myView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(false);// 获取焦点 -- 此处设置为false,获取焦点后 窗口外点不应dis
		this.setOutsideTouchable(true);
		// Lets the popup work alongside the soft keyboard, and the layout resizes when the
		// keyboard opens.
		this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// A transparent background keeps the full-screen window see-through outside the list
		// content.
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		this.setBackgroundDrawable(dw);
		// The popup is already showing when the constructor returns; show is only needed after a
		// dismiss.
		this.showAsDropDown(parent);

	}

	public void show(){
		this.showAsDropDown(Location);
	}

	/**
	 * The list is replaced only while the popup is showing; if it has been dismissed, the new
	 * dataList is discarded and the old adapter stays.
	 */
	public void updateDatas(List<MatchSearchBean> dataList){
		if(this.isShowing()){
			adapter = new MatchSearchAdapter(context, dataList,popListens);
			listview.setAdapter(adapter);
		}
	}

	/**
	 * Only the close area registers this listener, so a click there dismisses the popup.
	 */
	@Override
	public void onClick(View arg0) {
		dismiss();
	}
}
