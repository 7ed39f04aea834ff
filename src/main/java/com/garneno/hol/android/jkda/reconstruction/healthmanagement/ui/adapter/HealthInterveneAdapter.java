package com.garneno.hol.android.jkda.reconstruction.healthmanagement.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.WYSInterveneInfo;
import com.garneno.hol.android.jkda.common.bean.WYSManagementInfo;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.DateUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Row adapter for WYSInterveneInfo items. The caller's list is kept by reference, so changes to it
 * show after notifyDataSetChanged.
 */
public class HealthInterveneAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private List<WYSInterveneInfo> list = new ArrayList<WYSInterveneInfo>();
	private WYSManagementInfo wysDoctorInfon;

	public HealthInterveneAdapter(Context context,
		List<WYSInterveneInfo> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		// A null list gives an empty list view rather than an exception.
		return list == null ? 0 : list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// The id is the position, so ids shift when items are inserted or removed.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				try {
					// Inflating with a null parent ignores the root layout params of the item
					// layout.
					convertView = inflater.inflate(R.layout.wys_management_intervene_item, null);
					holder.type_iv = (ImageView) convertView.findViewById(R.id.type_iv);
					holder.line_v = convertView.findViewById(R.id.line_v);
					holder.type_tv = (TextView) convertView.findViewById(R.id.type_tv);
					holder.ask_new_tv = (TextView) convertView.findViewById(R.id.ask_new_tv);
					holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
					holder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
					convertView.setTag(holder);
				}
				catch (Exception e) {
					// If inflating or lookup fails, the row is returned without binding.
					return convertView;
				}
			}
			else {
				holder = (ViewHolder) convertView.getTag();
			}

			WYSInterveneInfo ddi = list.get(position);

			// Status 1 to 4 picks the icon and title colour. Any other value is styled the same as
			// 1.
			int seconde = ConvUtil.NI(ddi.getSecondStatus());
			switch(seconde){
				case 1:
					holder.type_iv.setBackgroundResource(R.drawable.jtjgs_ys);
					holder.type_tv.setTextColor(context.getResources().getColor(R.color.app_orange));
					break;
				case 2:
					holder.type_iv.setBackgroundResource(R.drawable.jtjgs_yd);
					holder.type_tv.setTextColor(context.getResources().getColor(R.color.app_green));
					break;
				case 3:
					holder.type_iv.setBackgroundResource(R.drawable.jtjgs_xj);
					holder.type_tv.setTextColor(context.getResources().getColor(R.color.app_blue));
					break;
				case 4:
					holder.type_iv.setBackgroundResource(R.drawable.message_family_ico);
					holder.type_tv.setTextColor(context.getResources().getColor(R.color.common_green));
					break;
				default:
					holder.type_iv.setBackgroundResource(R.drawable.jtjgs_ys);
					holder.type_tv.setTextColor(context.getResources().getColor(R.color.app_orange));
					break;
			}
			holder.type_tv.setText(ddi.getMessageName());
			// The badge is hidden only when the state is exactly "1". A null state throws into the
			// outer catch, so time, content and divider keep what the recycled view last showed.
			holder.ask_new_tv.setVisibility(ddi.getState().equals("1")?View.GONE:View.VISIBLE);
			holder.time_tv.setText(DateUtil.formatDatesToDate(ddi.getStamp()));
			holder.content_tv.setText(ddi.getMessageContent());
			// Every row but the last gets a divider. INVISIBLE keeps the divider's space, so the
			// last row stays the same height.
			if(position < list.size()-1){
				holder.line_v.setVisibility(View.VISIBLE);
			}else{
				holder.line_v.setVisibility(View.INVISIBLE);
			}
		}
		catch (Exception e) {
		}
		return convertView;
	}

	public final class ViewHolder {
		ImageView type_iv;
		View line_v;
		TextView type_tv;
		TextView ask_new_tv;
		TextView time_tv;
		TextView content_tv;

	}

}
