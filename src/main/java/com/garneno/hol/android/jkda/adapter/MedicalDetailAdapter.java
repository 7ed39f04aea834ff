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
import com.garneno.hol.android.jkda.activity.healthreport.ClinicreCords;
import com.garneno.hol.android.jkda.bean.MedicalDocumentNameBean;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.dao.StructuringDao;
import com.garneno.hol.android.jkda.dao.StructuringDao.DateMonth;
import com.garneno.hol.android.jkda.dao.StructuringDao.Hospital;
import com.garneno.hol.android.jkda.dao.StructuringDao.Year;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.HealthMedicalDetailActivity;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.http.Back;
import com.garneno.hol.android.jkda.widget.MedicalListView;

import java.util.List;

/**
 * 就诊详情
 * 
 */
public class MedicalDetailAdapter extends BaseAdapter {

	Context   context;

	public MedicalDetailAdapter(Context context,
			List<Year> yearLists, Back back, int heigth) {
		this.context = context;
		this.yearLists = yearLists;
		this.back = back;
		this.heigth = heigth;
	}

	// 第一层的lit数据
	List<Year> yearLists;
	int        heigth;

	public void setYearLists(List<Year> yearLists) {
		this.yearLists = yearLists;
	}

	private Back back;

	public int getCount() {
		return yearLists == null ? 0 : yearLists.size();
	}

	public Year getItem(int position) {
		return yearLists.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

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

		LinearLayout.LayoutParams params_view1 = (LinearLayout.LayoutParams) fuViewHolder.viewA
				.getLayoutParams();
		params_view1.width = 1;
		params_view1.height = 18;
		fuViewHolder.viewA.setLayoutParams(params_view1);

		if (position == 0) {
			fuViewHolder.viewA.setVisibility(View.GONE);
		} else {
			fuViewHolder.viewA.setVisibility(View.VISIBLE);
		}

		Year yearDate = getItem(position);
		fuViewHolder.medical_year.setText(yearDate.year + "年");
		SecondAdapter secondAdapter = new SecondAdapter(
				yearDate.dateMonths, heigth);
		secondAdapter.isLastYear = position == yearLists.size() - 1;
		fuViewHolder.listview.setAdapter(secondAdapter);
		return convertView;
	}

	public static int getTotalHeightofListView(ListView listView) {
		ListAdapter mAdapter = listView.getAdapter();
		if (mAdapter == null) {
			return 0;
		}
		int totalHeight = 0;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View mView = mAdapter.getView(i, null, listView);
			mView.measure(
					View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED));
			totalHeight += mView.getMeasuredHeight();
		}
		return totalHeight;
	}

	public int getTextViewHeigh(TextView tView) {
		int width = View.MeasureSpec.makeMeasureSpec(
				Global.getDeviceWidth(context), View.MeasureSpec.AT_MOST);
		int hight = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		tView.measure(width, hight);
		return tView.getMeasuredHeight();
	}

	class FuViewHolder {
		TextView               medical_year;
		ListView               listview;
		View                   viewA;
	}

	class SecondAdapter extends BaseAdapter {

		private List<DateMonth> dateLists;
		int                     heigth;
		boolean                 isLastYear;

		public SecondAdapter(List<DateMonth> dateLists, int heigth) {
			this.dateLists = dateLists;
			this.heigth = heigth;
		}

		public int getCount() {
			return dateLists == null ? 0 : dateLists.size();
		}

		public DateMonth getItem(int position) {
			return dateLists.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			SecondViewHolder holder;
			if (convertView == null) {
				holder = new SecondViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.medical_detail_items_secondlist, null);
				holder.medical_yue = (TextView) convertView
						.findViewById(R.id.medical_yue);
				holder.secondlv = (MedicalListView) convertView
						.findViewById(R.id.secondlv1);
				holder.view_1 = convertView.findViewById(R.id.view_1);
				holder.view_2 = convertView.findViewById(R.id.view_2);

				convertView.setTag(holder);
			} else {
				holder = (SecondViewHolder) convertView.getTag();
			}

			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.secondlv
					.getLayoutParams();
			RelativeLayout.LayoutParams params_view2 = (RelativeLayout.LayoutParams) holder.view_2
					.getLayoutParams();
			params_view2.width = 1;
			DateMonth dateData = getItem(position);
			String[] strs = dateData.date.split("-");
			holder.medical_yue.setText(strs[0] + "月" + strs[1] + "日");

			List<Hospital> hospitals = dateData.hospital;
			SecondCpoyAdapter secondCpoyAdapter = new SecondCpoyAdapter(
					hospitals, holder.view_1);
			holder.secondlv.setAdapter(secondCpoyAdapter);

			int lvHeigh = getTotalHeightofListView(holder.secondlv);
			params_view2.height = lvHeigh;
			holder.view_2.setLayoutParams(params_view2);

			if (isLastYear) {
				if (dateLists.size() - 1 == position) {
					holder.view_2.setVisibility(View.INVISIBLE);
				} else {
					holder.view_2.setVisibility(View.VISIBLE);
				}
			} else {
				holder.view_2.setVisibility(View.VISIBLE);
			}

			return convertView;
		}

	}

	class SecondViewHolder {
		TextView medical_yue;
		View     view_1, view_2;
		ListView secondlv;

	}

	class SecondCpoyAdapter extends BaseAdapter {

		private List<Hospital> dataDataLists;
		private View                         view_1;

		public SecondCpoyAdapter(List<Hospital> dataDataLists,
										  View view_1) {
			this.dataDataLists = dataDataLists;
			this.view_1 = view_1;

		}

		public int getCount() {
			return dataDataLists == null ? 0 : dataDataLists.size();
		}

		public Hospital getItem(int position) {

			return dataDataLists.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			SecondViewCopyHolder holder;
			if (convertView == null) {
				holder = new SecondViewCopyHolder();

				convertView = LayoutInflater.from(context).inflate(
						R.layout.medical_detail_items_secondlistcopy, null);
				holder.medical_hos_name = (TextView) convertView
						.findViewById(R.id.medical_hos_name);
				holder.secondlvCopy = (MedicalListView) convertView
						.findViewById(R.id.secondlv);
				holder.relative_lv = (RelativeLayout) convertView
						.findViewById(R.id.relative_lv);
				convertView.setTag(holder);
			} else {
				holder = (SecondViewCopyHolder) convertView.getTag();
			}

			final SecondViewCopyHolder holderCopy = holder;

			Hospital hospitalItem = getItem(position);
			String hospital = hospitalItem.hospital;
			holder.medical_hos_name.setText(hospital);

			ViewTreeObserver viewTreeObserver = holder.medical_hos_name
					.getViewTreeObserver();
			viewTreeObserver
					.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

						public void onGlobalLayout() {
							holderCopy.medical_hos_name.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
							int h = holderCopy.medical_hos_name.getMeasuredHeight();// 获取View的高度
							LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holderCopy.medical_hos_name
									.getLayoutParams();
							LinearLayout.LayoutParams relativeLayoutParams = (LinearLayout.LayoutParams) holderCopy.relative_lv
									.getLayoutParams();

							if (position == 0) {

								RelativeLayout.LayoutParams params_view1 = (RelativeLayout.LayoutParams) view_1
										.getLayoutParams();
								params_view1.width = 1;
								params_view1.height = h + 10;
								view_1.setLayoutParams(params_view1);
								holderCopy.relative_lv
										.setBackgroundResource(R.drawable.medical_detail_bg);
							} else {
								holderCopy.relative_lv
										.setBackgroundResource(R.drawable.medical_detail_bg);
							}
						}
					});

			final ThirdAdapter thirdAdapter = new ThirdAdapter(
					hospitalItem.beans);
			holder.secondlvCopy.setAdapter(thirdAdapter);

			holder.secondlvCopy
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {

							MedicalDocumentNameBean documentNameBean = thirdAdapter
									.getItem(position);
							if (documentNameBean.getUnread_count() != 0) {
								StructuringDao structuringDao = new StructuringDao(
										context);
								try {
									structuringDao
											.updateUnread_MsgSQL(documentNameBean
													.getStructuring_id());
								} catch (DatabaseException e) {
									e.printStackTrace();
								}

							}
							if (documentNameBean.getBilltype() == 3) {

								Intent intent = new Intent(context,
										HealthMedicalDetailActivity.class);
								intent.putExtra("structuring_id",
										documentNameBean.getStructuring_id());
								context.startActivity(intent);
							} else {
								Intent intent = new Intent(context,
										ClinicreCords.class);
								intent.putExtra("structuring_id",
										documentNameBean.getStructuring_id());
								context.startActivity(intent);
							}

						}
					});

			return convertView;
		}

	}

	class ThirdAdapter extends BaseAdapter {

		private List<MedicalDocumentNameBean> documentLists;

		public ThirdAdapter(
				List<MedicalDocumentNameBean> documentLists) {
			this.documentLists = documentLists;
		}

		public int getCount() {
			return documentLists.size();
		}

		public MedicalDocumentNameBean getItem(int position) {
			return documentLists.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ThirdViewHolder thirdViewHolder;
			if (convertView == null) {
				thirdViewHolder = new ThirdViewHolder();

				convertView = LayoutInflater.from(context).inflate(
						R.layout.medical_detail_items_thirdlist, null);
				thirdViewHolder.medical_third_content = (TextView) convertView
						.findViewById(R.id.medical_third_content);

				thirdViewHolder.medical_unread = (ImageView) convertView
						.findViewById(R.id.medical_unread);
				convertView.setTag(thirdViewHolder);
			} else {
				thirdViewHolder = (ThirdViewHolder) convertView.getTag();
			}

			MedicalDocumentNameBean documentNameBean = getItem(position);

			if (documentNameBean.getUnread_count() != 0) {
				thirdViewHolder.medical_unread.setVisibility(View.VISIBLE);
			} else {
				thirdViewHolder.medical_unread.setVisibility(View.INVISIBLE);
			}

			thirdViewHolder.medical_third_content.setText(documentNameBean
					.getDocumentName());

			return convertView;
		}

	}

	class ThirdViewHolder {
		TextView  medical_third_content;
		ImageView medical_unread;
	}

	class SecondViewCopyHolder {
		ListView               secondlvCopy;
		TextView               medical_hos_name;
		RelativeLayout         relative_lv;
		private LinearLayout   ll_hos;

	}

}
