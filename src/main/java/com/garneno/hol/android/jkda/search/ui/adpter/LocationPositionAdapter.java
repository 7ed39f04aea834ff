/*
 * Shows one level of an address picker, either provinces, cities or districts, picked by the type
 * fixed at construction. getCount and getView both switch on type, so only the list for that type
 * is read. Each row shows the entry name, and every row except the first also shows an arrow
 * image.
 */
package com.garneno.hol.android.jkda.search.ui.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.bean.CityBean;
import com.garneno.hol.android.jkda.bean.DistrictBean;
import com.garneno.hol.android.jkda.bean.ProvinceBean;

import java.util.List;

/**
 * 地址选择适配器
 */
public class LocationPositionAdapter extends BaseAdapter {
    private Context context;

    /**
     * Highest position inflated so far. Starting at -1 means the first call always inflates a new
     * row.
     */
    private int index=-1;
    private List<ProvinceBean> provinceList;
    private List<CityBean> cityList;
    private List<DistrictBean> districtList;
    private int type=0;//代表 0省 1市 2区
    private class ViewHolder{
        TextView locationName;
        ImageView item_to;
    }
    public LocationPositionAdapter(Context context,int type,List<ProvinceBean> provinceList,List<CityBean> cityList,List<DistrictBean> districtList){
        this.context=context;
        this.type=type;
        this.provinceList=provinceList;
        this.cityList=cityList;
        this.districtList=districtList;

    }
    @Override
    public int getCount() {
        int size = 0;
        switch (type){
            case 0:
                size = provinceList.size();
                break;
            case 1:
                size = cityList.size();
                break;
            case 2:
                size = districtList.size();
                break;
        }
        // For a type outside 0 to 2 no case matches, so the count stays 0.
        return size;
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position; getView reads the typed lists directly.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder=null;

        // Positions at or below index that come with a convertView take the holder from its tag.
        // For these positions convertView must be a row this adapter inflated.
        if ((position==index||position<index) && convertView!=null){
            holder = (ViewHolder) convertView.getTag();
        }else {
            // index only grows. After positions 0 to 7 are first shown it is 7, so a later call
            // for position 3 with a recycled row reuses that row's holder, while a call for 9
            // inflates a new row and raises index to 9.
            index=Math.max(index,position);
            holder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.location_position_list_item,null);
            holder.locationName= (TextView) convertView.findViewById(R.id.tv_location_name);
            holder.item_to = (ImageView) convertView.findViewById(R.id.item_to);
            convertView.setTag(holder);
        }
        // Only row 0 hides the arrow. Every other row shows it.
        if(position == 0 ){
            holder.item_to.setVisibility(View.GONE);
        }else {
            holder.item_to.setVisibility(View.VISIBLE);
        }

        // The name comes from the list that matches type, so the position must lie within that
        // list's size.
        switch (type){
            case 0:
                ProvinceBean provinceBean=provinceList.get(position);
                holder.locationName.setText(provinceBean.getName());
                break;
            case 1:
                CityBean cityBean=cityList.get(position);
                holder.locationName.setText(cityBean.getName());
                break;
            case 2:
                DistrictBean districtBean=districtList.get(position);
                holder.locationName.setText(districtBean.getName());
                break;
        }


        return convertView;
    }
}
