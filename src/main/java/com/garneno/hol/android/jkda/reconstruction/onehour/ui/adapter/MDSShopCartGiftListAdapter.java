/*
 * Lists cart gifts, each row showing a gift name and an x-prefixed count, and shows a message
 * label only on the first row. setAll_listGift swaps in a new list and calls notifyDataSetChanged
 * so the list view redraws; a null list gives zero rows.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSGetCart4DataObjectListGift;

import java.util.List;

/**
 * 购物车赠品item
 */
public class MDSShopCartGiftListAdapter extends BaseAdapter {
    private Context context;
    private List<MDSGetCart4DataObjectListGift> all_listGift;
    public MDSShopCartGiftListAdapter(Context context , List<MDSGetCart4DataObjectListGift> all_listGift) {
        this.context = context;
        this.all_listGift = all_listGift;
    }
    
    /**
     * The new list replaces the old reference rather than being copied into it.
     */
    public void setAll_listGift(List<MDSGetCart4DataObjectListGift> all_listGift2) {
		this.all_listGift = all_listGift2;
		notifyDataSetChanged();
	}
    
    @Override
     public int getCount() {
        	 return  all_listGift == null ? 0 : all_listGift.size();
     }
    @Override
     public MDSGetCart4DataObjectListGift getItem(int position) {
    	 return  all_listGift.get(position);
     }
    @Override
     public long getItemId(int position) {
        return position;
    }
    @Override
  	 public View getView(int position, View convertView, ViewGroup parent) {
    	 ViewHolder viewHolder = null;
    	 if (convertView == null) {
             viewHolder = new ViewHolder();
             convertView = View.inflate(context, R.layout.mds_shopp_cart_gift_list_item, null);
             viewHolder.tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
             viewHolder.tv_gift_content = (TextView) convertView.findViewById(R.id.tv_gift_content);
             viewHolder.tv_gift_count = (TextView) convertView.findViewById(R.id.tv_gift_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
    	 // Row 0 shows the message, and every other row keeps it INVISIBLE, which holds its space
    	 // so the rows align. Both branches run so that a recycled row-0 view does not carry the
    	 // label to another position.
    	 if(position == 0)
    		 viewHolder.tv_msg.setVisibility(View.VISIBLE);
    	 else
    		 viewHolder.tv_msg.setVisibility(View.INVISIBLE);
       
    	 MDSGetCart4DataObjectListGift mdsGetCart4DataObjectListGift = getItem(position);
		 viewHolder.tv_gift_content.setText(mdsGetCart4DataObjectListGift.getGiftName());
		 // A gift count of 2 shows as x2, with no space after the x.
		 viewHolder.tv_gift_count.setText("x"+mdsGetCart4DataObjectListGift.getGiftNums());

        return convertView;
    }
    
    class  ViewHolder{
        private TextView tv_gift_content , tv_gift_count;
		private TextView tv_msg;
    }
}
