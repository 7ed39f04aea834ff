/*
 * Shows a list of string maps as name-and-count rows for picking a category. setData replaces the
 * maps and the display type. With type 1 each row shows its "sectionName", otherwise its
 * "jobTitle", and every row shows its "personCount". Rows are inflated once and reused through a
 * ViewHolder tag, and exceptions during binding are swallowed so the row comes back as it stands.
 */
package com.garneno.hol.android.jkda.inquiry.apothecary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DoctorTypeItemAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Starts at 1 before any setData call. GetDoctorType returns whichever value setData stored
	 * last.
	 */
	private int doctorType=1;
	/**
	 * Each map is read only by the keys "sectionName", "jobTitle" and "personCount", so any other
	 * keys are ignored.
	 */
	private ArrayList<HashMap<String, String> > maplist = new ArrayList<HashMap<String, String> >();
	
	public DoctorTypeItemAdapter(Context c)
	{
		this.context=c;
		this.inflater = LayoutInflater.from(this.context);
	}
	public void setData(ArrayList<HashMap<String, String> > data,int doctortype)
	{
		this.maplist=data;
		this.doctorType=doctortype;
		notifyDataSetChanged();
	}
	public int GetDoctorType()
	{
		return	this.doctorType;	
	}
	
	public int getCount()
	{
		return this.maplist.size();
	}
	public Object getItem(int position)
	{
		return this.maplist.get(position);
	}
	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		try
		{
  		DoctorTypeItemAdapter.ViewHolder holder;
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
  			// A recycled row brings back its holder from the tag, so no view lookups are repeated.
  			holder = (DoctorTypeItemAdapter.ViewHolder)convertView.getTag();
      	}
  		
  		HashMap<String, String> map= this.maplist.get(position);
  		
  		if(doctorType==1)
  		{
  			// A missing "sectionName" gives null, which shows as empty text. Names longer than 4
  			// characters are cut to 4 and followed by "...", so "ABCDEF" becomes "ABCD...".
  			String sectionName=map.get("sectionName");
  			if(sectionName!=null && sectionName.length()>4)
  				sectionName=sectionName.substring(0, 4)+"...";
  			
				holder.name_txt.setText(sectionName);
  		}
  		else
  			holder.name_txt.setText(map.get("jobTitle"));
			
			// The count is set from "personCount" for both display types.
			holder.count_txt.setText(map.get("personCount"));
			
		}catch(Exception e){}
		
		return convertView;
	}
	
	public final class ViewHolder
	{		
		TextView name_txt;
		TextView count_txt;
	}

}
