/*
 * Fills a list of dated rows, each showing up to four measurement series side by side at the same
 * index. The number of rows comes from the date list. getView reads entry position from each
 * series' data and abnormal lists, so those lists need at least as many entries as there are
 * dates. The number of series, from one to four, decides which of the four column slots are hidden
 * and which series goes into each slot. A nonzero abnormal flag turns that value red. Row views
 * are reused through a Holder stored in the view's tag.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.KPIAllBean;

import java.util.List;

public class BMIHealthAdpater extends BaseAdapter {
	/**
	 * Must be an Activity, because getView casts it to one to read colors.
	 */
	private Context context;
	/**
	 * Series shown in the columns. A size of 1 to 4 picks the layout; any other size leaves the
	 * columns as inflated or recycled.
	 */
	private List<KPIAllBean.ChartListBean> value;
	/**
	 * Dates split on '-' per row; one list row per entry.
	 */
	private List<String> list;

	public BMIHealthAdpater(Context context, List<KPIAllBean.ChartListBean> value, List<String> list) {
		this.context = context;
		this.value = value;
		this.list = list;
	}


	@Override
	public int getCount() {
		// A null date list gives zero rows, whatever the series hold.
		return list == null ? 0 : list.size();
	}

	@Override
	public Integer getItem(int position) {
		// Returns the position itself rather than a data object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		Holder holder;
		// Children are looked up only when a new row is inflated; recycled rows get their Holder
		// back from the tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.bmi_health_item, null);
			holder.ll_title = (LinearLayout) convertView.findViewById(R.id.ll_title);
			holder.v_line = convertView.findViewById(R.id.v_line);
			holder.tv_title_n1 = (TextView) convertView.findViewById(R.id.tv_title_n1);
			holder.tv_title_n2 = (TextView) convertView.findViewById(R.id.tv_title_n2);
			holder.tv_title_n3 = (TextView) convertView.findViewById(R.id.tv_title_n3);
			holder.tv_title_n4 = (TextView) convertView.findViewById(R.id.tv_title_n4);

			holder.tv_value_n1 = (TextView) convertView.findViewById(R.id.tv_value_n1);
			holder.tv_value_n2 = (TextView) convertView.findViewById(R.id.tv_value_n2);
			holder.tv_value_n3 = (TextView) convertView.findViewById(R.id.tv_value_n3);
			holder.tv_value_n4 = (TextView) convertView.findViewById(R.id.tv_value_n4);

			holder.tv_date_month = (TextView) convertView.findViewById(R.id.tv_date_month);
			holder.tv_date_day = (TextView) convertView.findViewById(R.id.tv_date_day);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// The header and line appear only on the first row. Both branches set visibility because a
		// recycled view may come from position 0.
		if (position == 0) {
			holder.ll_title.setVisibility(View.VISIBLE);
			holder.v_line.setVisibility(View.VISIBLE);
		} else {
			holder.ll_title.setVisibility(View.GONE);
			holder.v_line.setVisibility(View.GONE);
		}
		// A single series goes in the third column. Its data length is checked: with data ["5.2"]
		// and position 1, size 1 is not greater than 1, so the text is empty.
		if (value.size() == 1) {
			holder.tv_title_n2.setVisibility(View.GONE);
			holder.tv_title_n1.setVisibility(View.GONE);
			holder.tv_value_n2.setVisibility(View.GONE);
			holder.tv_value_n1.setVisibility(View.GONE);
			holder.tv_title_n4.setVisibility(View.GONE);
			holder.tv_value_n4.setVisibility(View.GONE);
			holder.tv_title_n3.setText(value.get(0).getName() + "(" + value.get(0).getUnit() + ")");
			holder.tv_value_n3.setText(value.get(0).getData().size()>position?value.get(0).getData().get(position):"");

			// A nonzero abnormal entry colors the value red; zero uses the app_member color.
			if (value.get(0).getAbnormal().get(position) != 0) {
				holder.tv_value_n3.setTextColor(((Activity) context).getResources().getColor(R.color.red));
			} else {
				holder.tv_value_n3.setTextColor(((Activity) context).getResources().getColor(R.color.app_member));
			}

		}else if(value.size() == 2){
			// Two series fill columns 1 and 2 in list order, with titles built as name(unit).
			holder.tv_title_n3.setVisibility(View.GONE);
			holder.tv_value_n3.setVisibility(View.GONE);
			holder.tv_title_n4.setVisibility(View.GONE);
			holder.tv_value_n4.setVisibility(View.GONE);
			holder.tv_title_n1.setText(value.get(0).getName()+"("+value.get(0).getUnit()+")");
			holder.tv_title_n2.setText(value.get(1).getName()+"("+value.get(1).getUnit()+")");
			holder.tv_value_n1.setText(value.get(0).getData().get(position));
			holder.tv_value_n2.setText(value.get(1).getData().get(position));

			if (value.get(0).getAbnormal().get(position) != 0) {
				holder.tv_value_n1.setTextColor(((Activity) context).getResources().getColor(R.color.red));
			} else {
				holder.tv_value_n1.setTextColor(((Activity) context).getResources().getColor(R.color.app_member));
			}

			if (value.get(1).getAbnormal().get(position) != 0) {
				holder.tv_value_n2.setTextColor(((Activity) context).getResources().getColor(R.color.red));
			} else {
				holder.tv_value_n2.setTextColor(((Activity) context).getResources().getColor(R.color.app_member));
			}
		}else if(value.size() == 3){
			// With three series, series 0 goes in column 3 and series 1 and 2 in columns 1 and 2.
			// For [A, B, C] that gives n1=B, n2=C, n3=A. The color checks follow the same mapping.
			holder.tv_title_n4.setVisibility(View.GONE);
			holder.tv_value_n4.setVisibility(View.GONE);


			holder.tv_title_n1.setText(value.get(1).getName()+"("+value.get(1).getUnit()+")");
			holder.tv_title_n2.setText(value.get(2).getName()+"("+value.get(2).getUnit()+")");
			holder.tv_title_n3.setText(value.get(0).getName()+"("+value.get(0).getUnit()+")");


			holder.tv_value_n1.setText(value.get(1).getData().get(position));
			holder.tv_value_n2.setText(value.get(2).getData().get(position));
			holder.tv_value_n3.setText(value.get(0).getData().get(position));

			if (value.get(0).getAbnormal().get(position) != 0) {
				holder.tv_value_n3.setTextColor(((Activity) context).getResources().getColor(R.color.red));
			} else {
				holder.tv_value_n3.setTextColor(((Activity) context).getResources().getColor(R.color.app_member));
			}

			if (value.get(1).getAbnormal().get(position) != 0) {
				holder.tv_value_n1.setTextColor(((Activity) context).getResources().getColor(R.color.red));
			} else {
				holder.tv_value_n1.setTextColor(((Activity) context).getResources().getColor(R.color.app_member));
			}

			if (value.get(2).getAbnormal().get(position) != 0) {
				holder.tv_value_n2.setTextColor(((Activity) context).getResources().getColor(R.color.red));
			} else {
				holder.tv_value_n2.setTextColor(((Activity) context).getResources().getColor(R.color.app_member));
			}

		}else if(value.size() == 4){
			// With four series, titles show names without units and each pair is swapped. For [A,
			// B, C, D] that gives n1=B, n2=A, n3=D, n4=C. Each abnormal check below colors the
			// column that series went into.
			holder.tv_title_n1.setText(value.get(1).getName());
			holder.tv_title_n2.setText(value.get(0).getName());
			holder.tv_title_n3.setText(value.get(3).getName());
			holder.tv_title_n4.setText(value.get(2).getName());

			holder.tv_value_n1.setText(value.get(1).getData().get(position));
			holder.tv_value_n2.setText(value.get(0).getData().get(position));
			holder.tv_value_n3.setText(value.get(3).getData().get(position));
			holder.tv_value_n4.setText(value.get(2).getData().get(position));

			if (value.get(3).getAbnormal().get(position) != 0) {
				holder.tv_value_n3.setTextColor(((Activity) context).getResources().getColor(R.color.red));
			} else {
				holder.tv_value_n3.setTextColor(((Activity) context).getResources().getColor(R.color.app_member));
			}

			if (value.get(1).getAbnormal().get(position) != 0) {
				holder.tv_value_n1.setTextColor(((Activity) context).getResources().getColor(R.color.red));
			} else {
				holder.tv_value_n1.setTextColor(((Activity) context).getResources().getColor(R.color.app_member));
			}

			if (value.get(2).getAbnormal().get(position) != 0) {
				holder.tv_value_n4.setTextColor(((Activity) context).getResources().getColor(R.color.red));
			} else {
				holder.tv_value_n4.setTextColor(((Activity) context).getResources().getColor(R.color.app_member));
			}

			if (value.get(0).getAbnormal().get(position) != 0) {
				holder.tv_value_n2.setTextColor(((Activity) context).getResources().getColor(R.color.red));
			} else {
				holder.tv_value_n2.setTextColor(((Activity) context).getResources().getColor(R.color.app_member));
			}
		}

		// The date is split on '-': the first part gets a month suffix and the second part is the
		// day. For example, "03-15" becomes "03月" and "15". A date without '-' has no second part,
		// so str[1] throws ArrayIndexOutOfBoundsException.
		String str[] = list.get(position).split("-");
		holder.tv_date_month.setText(str[0] + "月");
		holder.tv_date_day.setText(str[1]);
		return convertView;
	}


	/**
	 * Caches the child views of one row so getView does not repeat the findViewById calls when a
	 * row is recycled.
	 */
	class Holder {
		public LinearLayout ll_title;
		public View v_line;
		public TextView tv_title_n1;
		public TextView tv_title_n2;
		public TextView tv_title_n3;
		public TextView tv_title_n4;

		public TextView tv_value_n1;
		public TextView tv_value_n2;
		public TextView tv_value_n3;
		public TextView tv_value_n4;

		public TextView tv_date_month;
		public TextView tv_date_day;
	}
}
