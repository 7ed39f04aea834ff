/*
 * Supplies one text row per string in the list. The row whose index equals the shared pos is
 * coloured orange and every other row grey. setId changes pos and asks the attached views to
 * redraw, so the highlight moves without rebuilding the adapter.
 */
package com.garneno.hol.android.jkda.inquiry.people;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;

import java.util.List;

public class HorizontalListViewAdapter extends BaseAdapter {
	List<String> list;
	/**
	 * Static, so one highlighted index is shared by every instance of this adapter; a row is
	 * orange only when its index equals this value.
	 */
	public static int pos = 35;
	
	public HorizontalListViewAdapter(List<String> list) {
		super();
		this.list = list;
	}
	
	
	public void setId(int id){
		pos =id;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View contentview, ViewGroup arg2) {
		Viewholder viewholder;
		View view = null;
		// A recycled row already carries its holder in its tag, so only a new row is inflated and
		// has its TextView looked up.
		if (contentview != null) {
			viewholder = (Viewholder) contentview.getTag();
			view = contentview;
		} else {
			viewholder = new Viewholder();
			view = View.inflate(arg2.getContext(), R.layout.addinquiry_listview_item, null);
			viewholder.tv_text = (TextView) view.findViewById(R.id.tv_text);
			view.setTag(viewholder);
		}

		viewholder.tv_text.setText(list.get(i));
		// 得到控件所需尺寸.
		viewholder.tv_text.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		viewholder.tv_text.getMeasuredWidth();
		if (pos==i) {
			viewholder.tv_text.setTextColor(arg2.getContext().getResources().getColor(R.color.app_btn_orange));
		} else {
			viewholder.tv_text.setTextColor(arg2.getContext().getResources().getColor(R.color.app_btn_grey));
		}
		
		
		return view;
	}
	public static class Viewholder {
		TextView tv_text;
	}
}
