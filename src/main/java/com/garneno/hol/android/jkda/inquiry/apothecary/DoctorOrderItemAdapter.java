/*
 * Supplies a fixed two-entry list of sort labels for a picker, reusing the type-list row layout
 * with its count view hidden. getView inflates a row or reuses one through the ViewHolder tag,
 * sets the label at that position, and swallows any exception.
 */
package com.garneno.hol.android.jkda.inquiry.apothecary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;

public class DoctorOrderItemAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private Context context;
	private int doctorType=1;
	/**
	 * Array order fixes the positions, so getCount, getItem and getView all index this array
	 * directly.
	 */
	private String[] orderStrings={"默认排序","好评优先"};
	
	public DoctorOrderItemAdapter(Context c)
	{
		this.context=c;
		this.inflater = LayoutInflater.from(this.context);
	}

	public int getCount()
	{
		return orderStrings.length;
	}
	public String getItem(int position)
	{
		return orderStrings[position];
	}
	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		try
		{
  		DoctorOrderItemAdapter.ViewHolder holder;
  		if (convertView == null)
  		{
  			holder = new ViewHolder();
  			try
  			{
  			// If inflation fails, the catch below returns null for this row.
  			convertView = this.inflater.inflate(R.layout.inquiry_doctor_apothecary_type_list_item, null);
  			holder.name_txt = ((TextView)convertView.findViewById(R.id.name_txt));
  			
  			holder.count_txt = ((TextView)convertView.findViewById(R.id.count_txt));
  			convertView.setTag(holder);
  			}
  			catch(Exception e)
  			{
  				return convertView;
  			}
  		}
      else
      	{
  			holder = (DoctorOrderItemAdapter.ViewHolder)convertView.getTag();
      	}
  		
  		String name= orderStrings[position];
  		holder.name_txt.setText(name);
  		
  		// The shared layout has a count view, which is hidden on every bind because these labels
  		// carry no count.
  		holder.count_txt.setVisibility(View.GONE);
			
		}catch(Exception e){}
		
		return convertView;
	}
	
	public final class ViewHolder
	{		
		TextView name_txt;
		TextView count_txt;
	}

}
