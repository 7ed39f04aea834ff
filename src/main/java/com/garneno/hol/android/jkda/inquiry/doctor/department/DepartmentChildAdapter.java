/*
 * Lists second-level department entries, with a check image and text colour marking the chosen
 * one. Highlighting depends on two fields set from outside: isChoose must be true and
 * currentSelect must equal the row position. With the defaults, nothing is marked until a
 * selection is stored.
 */
package com.garneno.hol.android.jkda.inquiry.doctor.department;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;

import java.util.ArrayList;

/**
 * 科室二级
 * 
 */
public class DepartmentChildAdapter extends BaseAdapter {

	private LayoutInflater inflate;
	private ArrayList<DepartmentData> childs;
	private Context context;
	/**
	 * Row index of the chosen entry; it has an effect only once isChoose is true.
	 */
	private int currentSelect = 0;// 选中的科室
	private Boolean isChoose = false;// 是否已选择二级科室

	public DepartmentChildAdapter(Context context, ArrayList<DepartmentData> childs) {
		super();
		this.context = context;
		this.childs = childs;
		inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return childs != null ? childs.size() : 0;
	}

	public int getCurrentSelect() {
		return currentSelect;
	}

	/**
	 * Only stores the index; rows change on the next getView pass, such as after
	 * notifyDataSetChanged.
	 */
	public void setCurrentSelect(int currentSelect) {
		this.currentSelect = currentSelect;
	}

	public Boolean getIsChoose() {
		return isChoose;
	}

	public void setIsChoose(Boolean isChoose) {
		this.isChoose = isChoose;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the DepartmentData at that row.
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
			convertView = inflate.inflate(R.layout.department_children_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.department = (TextView) convertView.findViewById(R.id.tv_department_child_list_item_value);
			viewHolder.checkImage = (ImageView) convertView.findViewById(R.id.iv_department_child_list_item_image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		DepartmentData bean = childs.get(position);
		viewHolder.department.setText(bean.getDepartName());

		// Both branches set the visibility and the colour, so a recycled row that was marked
		// before is reset when it shows another entry.
		if (isChoose && (position == currentSelect)) {// 选择二级科室后,刷新该Item的状态
			viewHolder.checkImage.setVisibility(View.VISIBLE);
			viewHolder.department.setTextColor(context.getResources().getColor(R.color.app_green));
		} else {// 改变其他项目状态
			viewHolder.checkImage.setVisibility(View.GONE);
			viewHolder.department.setTextColor(context.getResources().getColor(R.color.app_dark));
		}
		return convertView;
	}

	class ViewHolder {
		public TextView department;
		public ImageView checkImage;
	}
}
