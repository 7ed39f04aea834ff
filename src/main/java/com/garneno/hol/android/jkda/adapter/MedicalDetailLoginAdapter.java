/*
 * Renders a four-level nested list. Each outer row shows a year from a Lists entry, with an inner
 * ListView driven by SecondAdapter. Each month row holds a MedicalListView driven by
 * SecondCpoyAdapter, and each hospital row holds a list driven by ThirdAdapter with one row per
 * Pro_list entry. Every getView call builds a fresh child adapter, and the thin connector views
 * (viewA, view_1, view_2) are resized from measured child heights. Tapping an entry records it as
 * read in the local cache when unread, then opens HealthDetailsHtml5Activity with its URL and IDs.
 */
package com.garneno.hol.android.jkda.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.structing.medialDetail.Lists;
import com.garneno.hol.android.jkda.activity.structing.medialDetail.M_Lists;
import com.garneno.hol.android.jkda.activity.structing.medialDetail.Pro_list;
import com.garneno.hol.android.jkda.activity.structing.medialDetail.Y_Lists;
import com.garneno.hol.android.jkda.activity.tabs.HealthDetailsHtml5Activity;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.utils.DeleteCashManager;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.widget.MedicalListView;

import java.util.List;

/**
 * The context is shared by all nested adapters for inflating rows and starting the detail
 * activity, and heigth is passed unchanged into each SecondAdapter.
 */
public class MedicalDetailLoginAdapter extends BaseAdapter {
	public MedicalDetailLoginAdapter(Context context,
			List<Lists> listsList,int heigth) {
		this.context = context;
		this.listsList = listsList;
		this.heigth=heigth;
	}

	Context context;
	List<Lists> listsList;
	int heigth;
	/**
	 * Only swaps the reference; the list redraws once the caller notifies the adapter of the
	 * change.
	 */
	public void setListsList(List<Lists> listsList) {
		this.listsList = listsList;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be attached before data arrives.
		return listsList == null ? 0 : listsList.size();
	}

	@Override
	public Lists getItem(int position) {
		return listsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FuViewHolder fuViewHolder;
		if (convertView == null) {
			fuViewHolder = new FuViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.medical_detail_items, null);
			fuViewHolder.listview = (ListView) convertView
					.findViewById(R.id.listview);
			fuViewHolder.medical_year = (TextView) convertView
					.findViewById(R.id.medical_year);
			fuViewHolder.viewA = convertView.findViewById(R.id.viewA);
			convertView.setTag(fuViewHolder);
		} else {
			fuViewHolder = (FuViewHolder) convertView.getTag();
		}
		// The cast requires viewA to sit directly inside a LinearLayout in medical_detail_items.
		// Each bind resets it to a 1 by 18 pixel line.
		LinearLayout.LayoutParams params_view1 = (LinearLayout.LayoutParams) fuViewHolder.viewA
				.getLayoutParams();
		params_view1.width = 1;
		params_view1.height = 18;
		fuViewHolder.viewA.setLayoutParams(params_view1);
		// Rows are recycled, so both branches are needed. Otherwise a reused row would keep the
		// visibility of the year it showed before.
		if (position == 0) {
			fuViewHolder.viewA.setVisibility(View.GONE);
		} else {
			fuViewHolder.viewA.setVisibility(View.VISIBLE);
		}
		Lists yearDate = getItem(position);
		fuViewHolder.medical_year.setText(yearDate.getYearStr() + "年");

		// A new month adapter is built on every bind. isLastYear is true only for the final row;
		// with three years, only position 2 gets it.
		SecondAdapter secondAdapter =new SecondAdapter(yearDate.getY_list(),heigth);
		secondAdapter.isLastYear = position==listsList.size()-1;
		fuViewHolder.listview.setAdapter(secondAdapter);
		return convertView;
	}

	class FuViewHolder {
		ListView listview;
		TextView medical_year;
		View viewA;

	}

	/**
	 * Lists the months of one year, one row per Y_Lists entry. isLastYear must be set before the
	 * adapter is attached, because getView reads it.
	 */
	class SecondAdapter extends BaseAdapter {
		private List<Y_Lists> y_listses;
		int heigth;
		boolean isLastYear;
		public SecondAdapter(List<Y_Lists> y_listses,int heigth) {
			this.y_listses = y_listses;
			this.heigth=heigth;
		}

		@Override
		public int getCount() {
			return y_listses == null ? 0 : y_listses.size();
		}

		@Override
		public Y_Lists getItem(int position) {
			return y_listses.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			SecondViewHolder holder;
			if (convertView == null) {
				holder = new SecondViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.medical_detail_items_secondlist, null);
				holder.medical_yue = (TextView) convertView
						.findViewById(R.id.medical_yue);
				holder.secondlv = (MedicalListView) convertView
						.findViewById(R.id.secondlv1);
				holder.view_1=convertView.findViewById(R.id.view_1);
				holder.view_2=convertView.findViewById(R.id.view_2);
				convertView.setTag(holder);

			} else {
				holder = (SecondViewHolder) convertView.getTag();
			}
			// Both casts require secondlv and view_2 to be direct children of a RelativeLayout in
			// medical_detail_items_secondlist.
			RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams) holder.secondlv.getLayoutParams();
			RelativeLayout.LayoutParams params_view2 = (RelativeLayout.LayoutParams) holder.view_2.getLayoutParams();
			params_view2.width = 1;
			final Y_Lists dateData = getItem(position);
			holder.medical_yue.setText(dateData.getMonthStr());
			List<M_Lists> m_listses = dateData.getM_list();
			// The month's view_1 is handed to the hospital adapter, which sizes it only after the
			// first hospital name has been laid out.
			SecondCpoyAdapter  secondadapterCopy = new SecondCpoyAdapter(m_listses,holder.view_1);//一级医院记录属性
			holder.secondlv.setAdapter(secondadapterCopy);
			// The hospital list is attached first, so this call can inflate and measure each of
			// its rows. For example, rows of 60 and 80 pixels make view_2 140 pixels tall.
			final int lvHeigh = getTotalHeightofListView(holder.secondlv);
			params_view2.height = lvHeigh;
			holder.view_2.setLayoutParams(params_view2);

			// Visibility changes only inside the last year, where the final month hides view_2 so
			// the line stops there. Rows in other years keep whatever visibility the view already
			// has.
			if(isLastYear){
				if(y_listses.size()-1==position){
					holder.view_2.setVisibility(View.INVISIBLE);
				}else{
					holder.view_2.setVisibility(View.VISIBLE);
				}

			}

			return convertView;
		}
	}
	class SecondViewHolder{
		ListView secondlv;
		TextView medical_yue;
		 View view_1;
		 View view_2;

	}
	/**
	 * Lists the hospitals of one month, one row per M_Lists entry. It keeps the month row's view_1
	 * so the first hospital can size it.
	 */
	class SecondCpoyAdapter extends BaseAdapter {
		private List<M_Lists> m_listses;
		private View view_1;
		public SecondCpoyAdapter(List<M_Lists> m_listses,View view_1) {
			this.m_listses = m_listses;
			this.view_1=view_1;
		}


		@Override
		public int getCount() {
			return m_listses == null ? 0 : m_listses.size();
		}

		@Override
		public M_Lists getItem(int position) {
			return m_listses.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			SecondViewCopyHolder holder;
			if (convertView == null) {
				holder = new SecondViewCopyHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.medical_detail_items_secondlistcopy, null);
				holder.medical_hos_name=(TextView) convertView
						.findViewById(R.id.medical_hos_name);
				holder.secondlvCopy = (MedicalListView) convertView
						.findViewById(R.id.secondlv);
				holder.relative_lv=(RelativeLayout) convertView.findViewById(R.id.relative_lv);
				convertView.setTag(holder);

			} else {
				holder = (SecondViewCopyHolder) convertView.getTag();
			}
			final M_Lists hospitalItem = getItem(position);
			final String hospital=hospitalItem.getHospital();

			holder.medical_hos_name.setText(hospital);
			final  SecondViewCopyHolder holder1=holder;
			//获取文件的高度
		  holder.medical_hos_name.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					holder1.medical_hos_name.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					int h = holder1.medical_hos_name.getMeasuredHeight();
					 LinearLayout.LayoutParams layoutParams=  (LinearLayout.LayoutParams)   holder1. medical_hos_name.getLayoutParams();
					LinearLayout.LayoutParams layoutParams_rela= (LinearLayout.LayoutParams) holder1.relative_lv.getLayoutParams();
					// Only the first hospital sizes view_1, to its name height plus 10 pixels; a
					// 40 pixel name gives 50. Both branches set the same background.
					if(position==0){
						RelativeLayout.LayoutParams params_view1 = (RelativeLayout.LayoutParams) view_1
								.getLayoutParams();
						params_view1.width = 1;
						params_view1.height = h +10;
						view_1.setLayoutParams(params_view1);
						holder1.relative_lv.setBackgroundResource(R.drawable.medical_detail_bg);
					}else {
						holder1.relative_lv.setBackgroundResource(R.drawable.medical_detail_bg);
					}

				}
			});






			// The pro adapter is captured final so the click listener can read the tapped entry
			// from it.
			final ThirdAdapter	thirdAdapter =new ThirdAdapter(hospitalItem.getPro_list());
			holder.secondlvCopy.setAdapter(thirdAdapter);
			holder.secondlvCopy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Pro_list documentNameBean = thirdAdapter.getItem(position);
					// An isRead of 0 marks an entry as unread. The cache is keyed by course_id
					// converted to a string, and the bean's own isRead field is not changed here.
					if(documentNameBean.getIsRead()==0){
						//改变本地缓存
						DeleteCashManager deleteCashManager=DeleteCashManager.getInstance();
						deleteCashManager.isRead_cash(context,documentNameBean.getCourse_id()+"");
					}
					int billtype=documentNameBean.getBilltype();
					// The page URL is the HOST_JKDA_H5 prefix followed by the entry's relative
					// url. The extra keys below are what the detail activity receives.
					String url= URLs.HOST_JKDA_H5 +documentNameBean.getUrl();
					Intent intent = new Intent(context,HealthDetailsHtml5Activity.class);
					intent.putExtra("url",url);
					intent.putExtra("billType",billtype);
					intent.putExtra("course_id",documentNameBean.getCourse_id());
					intent.putExtra("structuring_id",documentNameBean.getStructing_id());
					context.startActivity(intent);

				}
			});

			return convertView;
		}
	}
	class SecondViewCopyHolder{
		ListView secondlvCopy;
		TextView medical_hos_name;
		RelativeLayout relative_lv;
		LinearLayout ll_hos;

	}
	/**
	 * Shows one row per Pro_list entry with its name and an unread marker.
	 */
	class ThirdAdapter extends BaseAdapter {
		private List<Pro_list> pro_lists;
		public ThirdAdapter(List<Pro_list> pro_lists) {
			this.pro_lists = pro_lists;
		}


		@Override
		public int getCount() {
			return pro_lists == null ? 0 : pro_lists.size();
		}

		@Override
		public Pro_list getItem(int position) {
			return pro_lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ThirdViewHolder holder;
			if (convertView == null) {
				holder = new ThirdViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.medical_detail_items_thirdlist, null);
				holder.medical_third_content=(TextView) convertView.findViewById(R.id.medical_third_content);
				holder.medical_unread=(ImageView) convertView.findViewById(R.id.medical_unread);
				convertView.setTag(holder);
			} else {
				holder = (ThirdViewHolder) convertView.getTag();
			}
			final Pro_list documentNameBean = getItem(position);
			// INVISIBLE rather than GONE keeps the marker's space, so read and unread rows align.
			if(documentNameBean.getIsRead()==0){
				holder.medical_unread.setVisibility(View.VISIBLE);
			}else{
				holder.medical_unread.setVisibility(View.INVISIBLE);
			}
			holder.medical_third_content.setText(documentNameBean.getProName());


			return convertView;
		}
	}
	class ThirdViewHolder{
		TextView medical_third_content;
		ImageView medical_unread;
	}
	/**
	 * Sums the measured heights of every row the list's adapter would produce, or returns 0 when
	 * no adapter is set. Each row is freshly inflated by passing a null convertView and measured
	 * with no size limit. Divider heights and padding are not added.
	 */
	public static int getTotalHeightofListView(ListView listView) {
		ListAdapter mAdapter = listView.getAdapter();
		if (mAdapter == null) {
			return 0;
		}
		int totalHeight = 0;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View mView = mAdapter.getView(i, null, listView);
			mView.measure(
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += mView.getMeasuredHeight();
		}
		return totalHeight;

	}
	//测量文件的高度
	public  int getTextViewHeigh(TextView tView){
		// Width is capped at the device width with AT_MOST and height is left open, so the result
		// is the text's wrapped height at screen width.
		int w = View.MeasureSpec.makeMeasureSpec(Global.getDeviceWidth(context), View.MeasureSpec.AT_MOST);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		tView.measure(w, h);
		int retHeight = tView.getMeasuredHeight();
		return retHeight;
	}
}
