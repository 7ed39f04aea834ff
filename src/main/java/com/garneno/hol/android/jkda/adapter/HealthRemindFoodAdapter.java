/*
 * Feeds an expandable list in which each group is a heading string holding exactly one child, the
 * text at the same index in childs. setData swaps both lists together and refreshes the view.
 * Group rows show the heading followed by a colon and an arrow. Children show plain text and
 * cannot be selected.
 */
package com.garneno.hol.android.jkda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;

import java.util.ArrayList;

public class HealthRemindFoodAdapter extends BaseExpandableListAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<String> parents;
	/**
	 * Parallel to parents: the child text for group i is childs.get(i), so it needs at least as
	 * many entries as parents.
	 */
	private ArrayList<String> childs;

	public HealthRemindFoodAdapter(Context context, ArrayList<String> parents,ArrayList<String> childs) {
		this.context=context;
		this.parents = parents;
		this.childs=childs;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 更新数据集
	 */
	public void setData(ArrayList<String> parents,ArrayList<String> childs){
		this.parents=parents;
		this.childs=childs;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return parents==null? 0 : parents.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group has exactly one child, so childPosition is always 0 and getChild ignores it.
		return 1;
	}

	@Override
	public String getGroup(int groupPosition) {
		return parents.get(groupPosition);
	}

	@Override
	public String getChild(int groupPosition, int childPosition) {
		return childs.get(groupPosition);
	}



	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Since each group's only child is at position 0, every child id is 0.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_health_remind_food_item, null);
		}

		View v1=convertView.findViewById(R.id.view1);
		View v2=convertView.findViewById(R.id.view2);

		TextView tv_parentN=(TextView)convertView.findViewById(R.id.tv_parentN);
		ImageView iv_arrow=(ImageView)convertView.findViewById(R.id.iv_arrow);

		String pN=getGroup(groupPosition);
		tv_parentN.setText(pN+":");

		// view2 is shown under an expanded group and under the last group even when collapsed, and
		// hidden under other collapsed groups; the arrow points down when expanded and right
		// otherwise.
		if (isExpanded) {
			v2.setVisibility(View.VISIBLE);
			iv_arrow.setBackgroundResource(R.drawable.common_arrow_down);
		}else {
			if(groupPosition == getGroupCount() - 1){
				v2.setVisibility(View.VISIBLE);
			}else {
				v2.setVisibility(View.GONE);
			}

			iv_arrow.setBackgroundResource(R.drawable.arrow_right);
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_health_remind_food_child_item, null);
		}
		TextView tv_content=(TextView)convertView.findViewById(R.id.tv_content);
		String content=getChild(groupPosition,childPosition);
		tv_content.setText(content);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
