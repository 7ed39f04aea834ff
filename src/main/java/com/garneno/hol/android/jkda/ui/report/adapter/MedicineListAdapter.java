/*
 * Displays drug search results, one row per entry, with an asynchronously loaded image plus the
 * name, specification and company text. getView inflates a row only when none is recycled, and the
 * ViewHolder constructor attaches itself as the row's tag so that both paths read the holder back
 * the same way. setMedicineList only swaps the backing reference, so the list shows the new data
 * only after notifyDataSetChanged is called on the adapter.
 */
package com.garneno.hol.android.jkda.ui.report.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.DrugsSearchBean;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MedicineListAdapter extends BaseAdapter {

	/**
	 * Backing rows. getCount and getItem use it directly, so it must be non-null whenever the list
	 * asks for data.
	 */
	private List<DrugsSearchBean.SearchDrugsInfo> medicineList;

	public void setMedicineList(List<DrugsSearchBean.SearchDrugsInfo> medicineList) {
		this.medicineList = medicineList;
	}
	private Context mContext;
	public MedicineListAdapter(Context context, List<DrugsSearchBean.SearchDrugsInfo> medicineList) {
		super();
		this.medicineList = medicineList;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return medicineList.size();
	}

	@Override
	public DrugsSearchBean.SearchDrugsInfo getItem(int position) {
		return medicineList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {

		ImageView iv_medicine_icon;
		TextView tv_medicine_name;
		TextView tv_medSpec;
		TextView tv_companyName;

		/**
		 * Looks up the row's views once and stores the holder as the view's tag, which getView
		 * relies on to read the holder back.
		 */
		public ViewHolder(View view) {

			this.iv_medicine_icon = (ImageView) view
					.findViewById(R.id.iv_medicine_icon);
			this.tv_medicine_name = (TextView) view
					.findViewById(R.id.tv_medicine_name);
			this.tv_medSpec = (TextView) view.findViewById(R.id.tv_medSpec);
			this.tv_companyName = (TextView) view
					.findViewById(R.id.tv_companyName);
			view.setTag(this);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = View.inflate(mContext,
					R.layout.activity_report_search_list_item, null);
			holder = new ViewHolder(convertView);
		}
		// Fresh and recycled rows both get their holder from the tag, since the constructor above
		// set it.
		holder = (ViewHolder) convertView.getTag();

		DrugsSearchBean.SearchDrugsInfo info = getItem(position);
	
        // Built again for every row. A loading placeholder shows during the download, a fallback
        // drawable replaces an empty or failed image, and results are cached in memory and on
        // disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.image_loading)          //设置图片在下载期间显示的图片
        .showImageForEmptyUri(R.drawable.p10_yaopintu)  //设置图片Uri为空或是错误的时候显示的图片
        .showImageOnFail(R.drawable.p10_yaopintu)       //设置图片加载/解码过程中错误时候显示的图片
        .cacheInMemory(true)                        //设置下载的图片是否缓存在内存中
        .cacheOnDisk(true)                          //设置下载的图片是否缓存在SD卡中
        .considerExifParams(true)                   //是否考虑JPEG图像EXIF参数（旋转，翻转）
        .build();                                   //构建完成
		
// The stored image path is turned into a full URL by ImageUtils for the Jk_handled origin before
// loading into the row's icon.
ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(info.getImageUrl(), ImageUtils.ImageOrigin.Jk_handled), holder.iv_medicine_icon, options);
		
		holder.tv_medicine_name.setText(info.getMedicinalName());
		holder.tv_medSpec.setText(info.getMedSpec());
		holder.tv_companyName.setText(info.getCompanyName());
		return convertView;
	}

}
