/*
 * Feeds a list of cart items into list rows, one row per item, each showing a name, a
 * specification, a yuan price, a quantity and an image loaded through the shared Universal Image
 * Loader instance. A null list yields zero rows. Recycled rows reuse their child views through a
 * holder kept in the view tag, so each bind only sets text and starts an image load.
 */
package com.garneno.hol.android.jkda.healthmall.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.FileUtil;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.healthmall.bean.CartListBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GoodsOrderDrugsAdapter extends BaseAdapter {
    private Context context;
    private ImageLoader imageLoader=ImageLoader.getInstance();
    private List<CartListBean.CartBean> list;
    public GoodsOrderDrugsAdapter(Context context,List<CartListBean.CartBean> list) {
        this.context = context;
        this.list=list;
    }
    @Override
    public int getCount() {
        return null != list ? list.size() : 0;
    }
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder vh;
        // Only a fresh row inflates the layout and looks up its five views; a recycled convertView
        // already carries its holder in its tag.
        if (view == null) {
            view = View.inflate(parent.getContext(), R.layout.goods_orders_list_item, null);
            vh = new ViewHolder();
            vh.drugImageView = (ImageView) view.findViewById(R.id.iv_drug_img);
            vh.drugName = (TextView) view.findViewById(R.id.tv_drug_name);
            vh.drugInfo = (TextView) view.findViewById(R.id.tv_drug_info);
            vh.priceValue  = (TextView) view.findViewById(R.id.tv_drug_price);
            vh.tvCartNum = (TextView) view.findViewById(R.id.tv_drug_num_value);
            view.setTag(vh);
        } else{
            vh = (ViewHolder) view.getTag();
        }
            CartListBean.CartBean productBean=list.get(position);
            // An empty name or specification falls back to placeholder text; otherwise the value
            // goes through StringUtils.strEndTrim before display.
            vh.drugName.setText(StringUtils.isEmpty(productBean.getMedicalName())?"暂无" :StringUtils.strEndTrim(productBean.getMedicalName()));
            vh.drugInfo.setText(StringUtils.isEmpty(productBean.getStandard())?"暂无" : StringUtils.strEndTrim(productBean.getStandard()));
            // Price and count are shown as they are after a prefix, e.g. price 12.5 and count 3
            // appear as ￥12.5 and x 3.
            vh.priceValue.setText("￥" + productBean.getMealPrice());
            vh.tvCartNum.setText("x " + productBean.getCount());
            // The image URL comes from ImageUtils.getImageUrl, and drug_image_bg is passed to the
            // display options built by FileUtil.
            imageLoader.displayImage(ImageUtils.getImageUrl(productBean.getMedicalUrl()), vh.drugImageView, FileUtil.getModelOptions(R.drawable.drug_image_bg, 0));
        return view;
    }
    class ViewHolder{
        ImageView drugImageView;
        TextView drugName;
        TextView drugInfo;
        TextView tvCartNum;
        TextView priceValue;
    }

}
