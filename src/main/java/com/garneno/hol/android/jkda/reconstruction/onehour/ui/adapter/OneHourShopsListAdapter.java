/*
 * Binds a list of ShopGood items to list rows, one row per item, showing the goods name, pharmacy
 * short name, price and a thumbnail loaded through Universal Image Loader. setGoodsList swaps in a
 * new list and asks the attached view to redraw. getView reuses recycled rows through a view
 * holder kept in the row's tag.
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
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.FileUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.data.bean.onehour.ShopGood;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OneHourShopsListAdapter extends BaseAdapter{
	private Context context;
	/**
	 * May be null: getCount then reports zero rows, so getItem is never reached for a null list.
	 */
	private List<ShopGood> goodsList;

	/**
	 * Stores the caller's list reference, not a copy; notifyDataSetChanged makes the list view
	 * query getCount and getView again.
	 */
	public void setGoodsList(List<ShopGood> goodsList) {
		this.goodsList = goodsList;
		this.notifyDataSetChanged();
	}

	private ImageLoader imageLoader = ImageLoader.getInstance();

	public OneHourShopsListAdapter(Context context, List<ShopGood> list) {
		this.context = context;
		this.goodsList = list;
	}


	@Override
	public int getCount() {
		return goodsList == null ? 0 : goodsList.size();
	}

	@Override
	public ShopGood getItem(int position) {
		return goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it names a different item once the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OneHourShopsListsViewHoder mHolder;
		View view;
		if (convertView == null) {
			// Inflated with a null parent, so the item layout is not attached here; the list view
			// attaches the returned row itself.
			view = LayoutInflater.from(context).inflate(R.layout.onehour_shops_list_item, null);
			// The holder caches the findViewById lookups so a recycled row skips them.
			mHolder = new OneHourShopsListsViewHoder();
			mHolder.iv_drugs_Url = (ImageView) view.findViewById(R.id.iv_drugs_Url);
			mHolder.tv_drugs_name = (TextView) view.findViewById(R.id.tv_drugs_name);
			mHolder.tv_drugs_company = (TextView) view.findViewById(R.id.tv_drugs_company);
			mHolder.tv_drugs_new_price = (TextView) view.findViewById(R.id.tv_drugs_new_price);
			mHolder.tv_drugs_old_price = (TextView) view.findViewById(R.id.tv_drugs_old_price);
			view.setTag(mHolder);
		}else {
			view = convertView;
			// A recycled row always carries the holder set on its first inflation.
			mHolder = (OneHourShopsListsViewHoder) view.getTag();
		}
		ShopGood drugBean = getItem(position);

		// An empty or null name falls back to a fixed placeholder text, as do the pharmacy name
		// and price below.
		mHolder.tv_drugs_name.setText(StringUtils.isEmpty(drugBean.getGoodsName()) ? "暂无" : drugBean.getGoodsName());
		mHolder.tv_drugs_company.setText(StringUtils.isEmpty(drugBean.getPharmShortName()) ? "暂无" : drugBean.getPharmShortName());
		// A non-empty price is shown with a yen sign prefix, e.g. "12.5" becomes "￥12.5".
		mHolder.tv_drugs_new_price.setText(StringUtils.isEmpty(drugBean.getPrice()) ? "暂无" : "￥"+ drugBean.getPrice());
		// The image URL is the MDS_IMG base joined directly with the item's small picture path.
		imageLoader.displayImage(
				URLs.MDS_IMG +drugBean.getSmallPic(),
				mHolder.iv_drugs_Url,
				FileUtil.getModelOptions(R.drawable.gy_ypt,0));
		return view;

	};

	/**
	 * Static, so holders keep no reference to the adapter.
	 */
	static class OneHourShopsListsViewHoder {
		ImageView iv_drugs_Url;
		TextView tv_drugs_name, tv_drugs_company, tv_drugs_new_price, tv_drugs_old_price;
	}
}
