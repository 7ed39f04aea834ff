/*
 * Shows a list of drug search results, one row per MallSearchBean, with a product image, name,
 * maker, current price and struck-through market price. Rows are recycled through a ViewHolder
 * kept in each view's tag. The type passed at construction decides for every row whether a mall
 * button is shown. Tapping that button opens GoodsDetailsActivity for the row's item id.
 */
package com.garneno.hol.android.jkda.healthmall.ui.activity.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.activity.params.GoodsDetailsParam;
import com.garneno.hol.android.jkda.common.bean.MallSearchBean;
import com.garneno.hol.android.jkda.common.utils.FileUtil;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.healthmall.ui.activity.GoodsDetailsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Drugs_ListsAdapter extends BaseAdapter {
	/**
	 * One shared loader instance fetches row images asynchronously into the recycled ImageViews.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private Context context;
	private List<MallSearchBean> list;
    /**
     * Display mode fixed at construction: 0 hides the mall button on every row, and any other
     * value shows it.
     */
    private int type;

	public Drugs_ListsAdapter(Context context, List<MallSearchBean> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
	}
	
	@Override
	public int getCount() {
		// A null list is treated as empty, so the ListView draws no rows.
		return list!= null ? list.size(): 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so item ids cannot be used to tell rows apart.
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A fresh view is inflated and its children looked up once; a recycled view reuses the
		// holder stored in its tag.
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.drugs_lists_item, null);
			viewHolder.iv_drugs_Url = (ImageView) convertView
					.findViewById(R.id.iv_drugs_Url);
			viewHolder.tv_drugs_name = (TextView) convertView
					.findViewById(R.id.tv_drugs_name);
			viewHolder.tv_drugs_company = (TextView) convertView
					.findViewById(R.id.tv_drugs_company);
			viewHolder.tv_drugs_new_price = (TextView) convertView
					.findViewById(R.id.tv_drugs_new_price);
			viewHolder.tv_drugs_old_price = (TextView) convertView
					.findViewById(R.id.tv_drugs_old_price);
			viewHolder.mallButton = (Button) convertView
					.findViewById(R.id.bt_drug_mall_button);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// setPaintFlags replaces the text's paint flags with the strike-through flag alone, and it
		// is reapplied on every bind.
		viewHolder.tv_drugs_old_price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG );
		final MallSearchBean bean = list.get(position);
		// An empty name or maker shows a placeholder instead; otherwise trailing whitespace is
		// trimmed through StringUtils.
		viewHolder.tv_drugs_name.setText(StringUtils.isEmpty(bean.getItem_name()) ? "暂无" : StringUtils.strEndTrim(bean.getItem_name()));
		viewHolder.tv_drugs_company.setText(StringUtils.isEmpty(bean.getFactory()) ? "暂无" : StringUtils.strEndTrim(bean.getFactory()));
		// Prices are shown as the bean returns them, prefixed with the currency sign and with no
		// formatting.
		viewHolder.tv_drugs_new_price.setText("￥"+bean.getPrice());
		viewHolder.tv_drugs_old_price.setText("￥"+bean.getMarket_price());
		// The drawable passed in the options is shown while the image loads and when it fails.
		imageLoader.displayImage(ImageUtils.getImageUrl(bean.getImage_link()), viewHolder.iv_drugs_Url, FileUtil.getModelOptions(R.drawable.drug_image_bg,0));
		
		// Visibility is set in both branches, so a recycled row never keeps the button state of
		// its previous item.
		if (type == 0) {
            viewHolder.mallButton.setVisibility(View.GONE);
        } else {
			viewHolder.mallButton.setVisibility(View.VISIBLE);
            // A new listener is set on each bind, so it captures this row's bean and a recycled
            // row opens the item it now shows.
            viewHolder.mallButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final int detailId = bean.getItem_id();
                    GoodsDetailsActivity.start(context, new GoodsDetailsParam(detailId));
				}
			});
        }

		return convertView;
	}
	
	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		ImageView iv_drugs_Url;
		TextView tv_drugs_name;
		TextView tv_drugs_company;
		TextView tv_drugs_new_price;
		TextView tv_drugs_old_price;
		Button mallButton;
	}

}
