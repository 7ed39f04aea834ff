/*
 * Lists first-level departments and marks one as current with a down arrow and a white background.
 * Every other row gets a right arrow and a light grey background. The current row is
 * curSelectPosition, which starts at the first row and changes only through its setter.
 */
package com.garneno.hol.android.jkda.inquiry.doctor.department;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;

import java.util.ArrayList;

/**
 * 科室一级
 * 
 */
public class DepartmentParentsAdapter extends BaseAdapter {

	private LayoutInflater inflate;
	private ArrayList<DepartmentData> parents;
	private Context context;
	// 当前选中项 默认是第一项
	private int curSelectPosition = 0;

	public DepartmentParentsAdapter(Context context, ArrayList<DepartmentData> parents) {
		super();
		this.context = context;
		this.parents = parents;
		inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return parents != null ? parents.size() : 0;
	}

	public int getCurSelectPosition() {
		return curSelectPosition;
	}

	/**
	 * Stores the index without redrawing, so the caller has to notify the adapter for the arrows
	 * and backgrounds to move; an index outside the list marks no row.
	 */
	public void setCurSelectPosition(int curSelectPosition) {
		this.curSelectPosition = curSelectPosition;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the DepartmentData.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflate.inflate(R.layout.department_parents_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.department = (TextView) convertView.findViewById(R.id.tv_department_parents_list_item_value);
			viewHolder.checkImage = (ImageView) convertView.findViewById(R.id.iv_department_parents_list_item_image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		DepartmentData bean = parents.get(position);
		viewHolder.department.setText(bean.getDepartName());
		// Each branch sets both the arrow and the row background, so a recycled row never keeps
		// the selected look of another position.
		if (position == curSelectPosition) {// 选择一级科室后,刷新该Item的状态
			viewHolder.checkImage.setBackgroundResource(R.drawable.arrow_down);
			convertView.setBackgroundColor(Color.parseColor("#ffffff"));
		} else {// 改变其他项目状态
			viewHolder.checkImage.setBackgroundResource(R.drawable.arrow_right);
			convertView.setBackgroundColor(Color.parseColor("#f4f4f4"));
		}
		return convertView;
	}

	class ViewHolder {
		public TextView department;
		public ImageView checkImage;
	}
}
