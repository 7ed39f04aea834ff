/*
 * Lists the drugs in a cart order, one row each, showing an image, the name, a spec or gift label,
 * the price and the quantity. The constructor sums the product quantities once into product_count,
 * which getProduct_count returns, so the total reflects the list as it was at construction. Images
 * load through the shared ImageLoader instance from the MDS image base URL plus each item's small
 * picture path.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.FileUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSGetCart4DataObjectListCart;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MDSGoodsOrderDrugsAdapter extends BaseAdapter {
    private Context context;
    
    private List<MDSGetCart4DataObjectListCart> listCart;

    private ImageLoader  imageLoader;
    /**
     * Total quantity across all rows; for example, quantities 2 and 3 give 5.
     */
    private int product_count = 0;

    public MDSGoodsOrderDrugsAdapter(Context context , List<MDSGetCart4DataObjectListCart> listCart) {

        this.context = context;
        this.imageLoader = ImageLoader.getInstance();
        this.listCart = listCart;
        // The list must be non-null when it is passed in, because the counting loop iterates over
        // it.
        getProductCount();
    }

    private void getProductCount() {
        // An empty quantity string counts as 0; any other value is converted with Conv.NI before
        // it is added.
        for(MDSGetCart4DataObjectListCart mdsGetCart4DataObjectListCart : listCart)
            product_count += Conv.NI(StringUtils.isEmpty(mdsGetCart4DataObjectListCart.getProductNum()) ? 0 : mdsGetCart4DataObjectListCart.getProductNum());
    }

    public int getProduct_count(){
        return product_count;
    }

    @Override
    public int getCount() {
        return listCart != null ? listCart.size() : 0;
    }

    @Override
    public MDSGetCart4DataObjectListCart getItem(int i) {
        return listCart.get(i);
    }
    
    @Override
    public long getItemId(int i) {
        return i;
    }
    
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
    	ViewHolder holder;
    	if(view == null){
    		view = View.inflate(viewGroup.getContext(), R.layout.goods_orders_list_item, null);
    		holder = new ViewHolder();
             holder.drugImageView = (ImageView) view.findViewById(R.id.iv_drug_img);
             holder.drugName = (TextView) view.findViewById(R.id.tv_drug_name);
             holder.drugInfo = (TextView) view.findViewById(R.id.tv_drug_info);
             holder.priceValue = (TextView) view.findViewById(R.id.tv_drug_price);
             holder.tvCartNum = (TextView) view.findViewById(R.id.tv_drug_num_value);
             view.setTag(holder);
    	}else{
    		 holder  = (ViewHolder) view.getTag();
    	}
    	MDSGetCart4DataObjectListCart mdsGetCart4DataObjectListCart = getItem(i);
       	 
    	holder.drugName.setText(StringUtils.isEmpty(mdsGetCart4DataObjectListCart.getName()) ? "暂无" : mdsGetCart4DataObjectListCart.getName());
        // An isGift value of "1" replaces the spec with a gift label; getIsGift must not return
        // null, since equals is called on it.
        if(mdsGetCart4DataObjectListCart.getIsGift().equals("1"))
        	holder.drugInfo.setText("【赠品】");
		else
       	 holder.drugInfo.setText(StringUtils.isEmpty(mdsGetCart4DataObjectListCart.getSpec()) ? "暂无" : "规格:" + mdsGetCart4DataObjectListCart.getSpec());
        // Price and quantity are shown as they come, with a currency sign or an "x " prefix, so a
        // quantity of 2 reads x 2.
        holder.priceValue.setText("￥" + mdsGetCart4DataObjectListCart.getPrice());
        holder.tvCartNum.setText("x " + mdsGetCart4DataObjectListCart.getProductNum());

        // The image URL is the MDS image base followed by the item's small picture path;
        // FileUtil.getModelOptions receives the drug image background drawable.
        imageLoader.displayImage(URLs.MDS_IMG + mdsGetCart4DataObjectListCart.getSmallPic(), holder.drugImageView,
        		FileUtil.getModelOptions(R.drawable.drug_image_bg , 0)); 
    	return  view;
    }
        
    class  ViewHolder{
    	ImageView drugImageView ;
        TextView drugName ,  drugInfo , priceValue, tvCartNum;
    }
}
