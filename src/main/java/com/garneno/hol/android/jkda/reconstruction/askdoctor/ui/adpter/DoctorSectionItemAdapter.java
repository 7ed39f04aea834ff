/*
 * Shows one of three kinds of data in rows of a name plus an optional count. The type passed with
 * setData picks the source: type 0 uses a list of section beans, types 1 and 2 use a string array,
 * and type 3 uses the apothecary type list. Each setData overload replaces only its own source and
 * the type. The source for the current type must therefore be set before the list is drawn.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.adpter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.ApothecaryTypeBean;
import com.garneno.hol.android.jkda.common.bean.DoctorSectionBean;

import java.util.List;

public class DoctorSectionItemAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private String[] data;
	private List<DoctorSectionBean.SectionBean> list;
	/**
	 * Selects the data source. It is 0 until setData is called, so the section list is read first.
	 */
	private int type = 0;
	private ApothecaryTypeBean.ApothecaryTypeList atlist;

	public DoctorSectionItemAdapter(Context context) {
		super();
		this.context = context;

		this.inflater = LayoutInflater.from(context);
	}

	public void setData(List<DoctorSectionBean.SectionBean> list, int type) {
		this.list = list;
		this.type = type;
		notifyDataSetChanged();
	}

	public void setData(ApothecaryTypeBean.ApothecaryTypeList atl, int type) {
		this.atlist = atl;
		this.type = type;
		notifyDataSetChanged();
	}

	public void setData(String[] data, int type) {
		this.data = data;
		this.type = type;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int count = 0;
		// A type outside 0 to 3 counts as 0 rows. A null source for the chosen type throws here.
		switch (type) {
		case 0:
			count = list.size();
			break;
		case 1:
		case 2:
			count = data.length;
			break;
		case 3:
			count = atlist.getList().size();
			break;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Any type other than 0 and 3 indexes the string array.
		return type == 0 ? list.get(position) : type == 3 ? atlist.getList().get(position) : data[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		try {
			final ViewHolder viewHolder;
			if (view == null) {
				viewHolder = new ViewHolder();
				// If inflation or the lookups fail, the method returns view as it stands, which is
				// null if inflate itself failed.
				try {
					view = inflater.inflate(
							R.layout.inquiry_doctor_apothecary_type_list_item, null);

					viewHolder.name_txt = (TextView) view
							.findViewById(R.id.name_txt);
					viewHolder.count_txt = (TextView) view
							.findViewById(R.id.count_txt);

					view.setTag(viewHolder);
				} catch (Exception e) {
					return view;
				}
			} else {

				viewHolder = (ViewHolder) view.getTag();
			}

			if (type == 0) {
				DoctorSectionBean.SectionBean sb = list.get(position);
				viewHolder.name_txt.setText(sb.getSectionName());
				viewHolder.count_txt.setText(sb.getPersonCount());
				// Count is set visible again for types 0 and 3 because a recycled row may have
				// hidden it for a string row.
				viewHolder.count_txt.setVisibility(View.VISIBLE);
			} else if (type == 3) {
				ApothecaryTypeBean.ApothecaryTypeInfo ati = atlist.getList()
						.get(position);
				viewHolder.name_txt.setText(ati.getJobTitle());
				viewHolder.count_txt.setText(ati.getPersonCount());
				viewHolder.count_txt.setVisibility(View.VISIBLE);
			} else {
				viewHolder.name_txt.setText(data[position]);
				viewHolder.count_txt.setVisibility(View.GONE);
			}

		} catch (Exception ex) {
			Log.e("DoctorSectionItemAdapter", "getView failed at position " + position, ex);
		}

		return view;
	}

	public final class ViewHolder {
		TextView name_txt;
		TextView count_txt;
	}

}
