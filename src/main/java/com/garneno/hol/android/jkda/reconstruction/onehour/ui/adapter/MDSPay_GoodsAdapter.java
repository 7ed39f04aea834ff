/*
 * Serves a single adapter for two choice lists taken from a PrepareCartData: payment methods when
 * mds_show_type is 0 and shipping methods when it is 1, while any other type yields no rows. Each
 * row shows a name and puts a check mark on the selected entry, matched by id against chooise_id,
 * or on the first row when no id is given. Shipping rows also show their memo text.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.data.bean.onehour.Payment;
import com.garneno.hol.android.jkda.data.bean.onehour.PrepareCartData;
import com.garneno.hol.android.jkda.data.bean.onehour.Shipping;

import java.util.List;

/**
 * 提交订单前付款方式的选择界面
 */
public class MDSPay_GoodsAdapter extends BaseAdapter {
	private Context context;
	
	private List<Payment> paymentList;
	private List<Shipping> shippingList;
	private PrepareCartData data;
	/**
	 * Fixed at construction; it decides which list getCount, getItem and getView read.
	 */
	private int mds_show_type;
	/**
	 * Id of the entry to mark as chosen; it is compared with a payment's pid or a shipping entry's
	 * shipping id.
	 */
	private String chooise_id;
	
	public MDSPay_GoodsAdapter(Context context ,int mds_show_type, PrepareCartData data, String chooise_id) {
		this.context = context;
		this.mds_show_type = mds_show_type;
		this.data = data;
		this.chooise_id = chooise_id;
		// With null data both lists stay null, and getCount then returns 0 for either type.
		if(data != null){
			paymentList = data.getPayment();
			shippingList = data.getShipping();
		}
		
	}
	@Override
     public int getCount() {
        	 // Type 0 gives the payment count and type 1 the shipping count, with a null list
        	 // counting as 0; type 2, for example, gives 0 rows.
        	 return  mds_show_type == 0 ? 
        			 paymentList == null ? 0 : paymentList.size() : 
        				1 == mds_show_type ? shippingList == null ? 0 : shippingList.size() : 0;
     }
    @Override
     public Object getItem(int position) {
    	 // Returns Object, so getView casts the result to Payment or Shipping using the same type
    	 // check.
    	 return  mds_show_type == 0 ? paymentList.get(position) : 1 == mds_show_type ? shippingList.get(position) : null;
     }
    @Override
     public long getItemId(int position) {
        return position;
    }
    @Override
  	 public View getView(int i, View view, ViewGroup parent) {
    	Pay_GoodsViewHoder viewHoder;
      	if(view == null){
    		 viewHoder = new Pay_GoodsViewHoder();
    		 view = LayoutInflater.from(context).inflate(R.layout.mds_pay_goods_item ,null);
    		 viewHoder.iv_check = (ImageView) view.findViewById(R.id.iv_check);
    		 viewHoder.tv_content = (TextView) view.findViewById(R.id.tv_content);
    		 viewHoder.tv_content_modify = (TextView) view.findViewById(R.id.tv_content_modify);
    		 viewHoder.tv_shipping_free = (TextView) view. findViewById(R.id.tv_shipping_free);
    		 view.setTag(viewHoder);
       	} else{
       		 viewHoder  = (Pay_GoodsViewHoder) view.getTag();
       	}
        if(mds_show_type == 0){
       	 Payment payment = (Payment) getItem(i);
            viewHoder.tv_content.setText(payment.getName());
            // Payment rows hide the memo view but keep its space, because INVISIBLE still takes
            // room in the layout.
            viewHoder.tv_content_modify.setVisibility(View.INVISIBLE);
            // Every row sets the check visibility in both branches, since a recycled row may still
            // show the mark from an earlier position.
            if(StringUtils.isEmpty(chooise_id)){
            	if(i == 0)
            		viewHoder.iv_check.setVisibility(View.VISIBLE);
            	else
            		viewHoder.iv_check.setVisibility(View.GONE);
            }else{
            	if(chooise_id.equals(payment.getPid()))
            		viewHoder.iv_check.setVisibility(View.VISIBLE);
            	else
            		viewHoder.iv_check.setVisibility(View.GONE);
            }
        }else if(1 == mds_show_type){
        	 Shipping shipping = (Shipping) getItem(i);
        	 viewHoder.tv_content.setText(shipping.getShippingName());
             viewHoder.tv_content_modify.setText(shipping.getMemo());
             viewHoder.tv_content_modify.setVisibility(View.VISIBLE);
             if(StringUtils.isEmpty(chooise_id)){
             	if(i == 0)
             		viewHoder.iv_check.setVisibility(View.VISIBLE);
             	else
             		viewHoder.iv_check.setVisibility(View.GONE);
             }else{
             	if(chooise_id.equals(shipping.getShippingId()))
             		viewHoder.iv_check.setVisibility(View.VISIBLE);
             	else
             		viewHoder.iv_check.setVisibility(View.GONE);
             }
        }
      
      return view;
    }
    
    class  Pay_GoodsViewHoder{
    	ImageView iv_check;
        TextView tv_content , tv_content_modify;
        TextView tv_shipping_free;
    }
}
