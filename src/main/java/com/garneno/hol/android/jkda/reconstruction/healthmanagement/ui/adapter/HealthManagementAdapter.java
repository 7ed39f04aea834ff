/*
 * Supplies one list row per WYSManagementInfo record to a list widget. getView reuses recycled
 * rows through a ViewHolder stored as the row's tag, then fills in name, sections, job title,
 * signed count, brief and avatar from the record at that position. The constructor keeps a
 * reference to the caller's list, so the row count and contents follow whatever that list holds
 * when the widget next asks. A separate helper loads an image through Universal Image Loader and
 * rounds the bitmap when loading succeeds.
 */
package com.garneno.hol.android.jkda.reconstruction.healthmanagement.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.WYSManagementInfo;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class HealthManagementAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private List<WYSManagementInfo> list = new ArrayList<WYSManagementInfo>();
	private WYSManagementInfo wysDoctorInfon;

	public HealthManagementAdapter(Context context,
		List<WYSManagementInfo> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		// A null list reports zero rows, so the widget has no position to request from getView.
		return list == null ? 0 : list.size();
	}

	public Object getItem(int position) {
		// There is no range or null check here, so callers must pass a position below getCount().
		return list.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes if the list is reordered.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			ViewHolder holder;
			// A null convertView means there is no recycled row; the child lookups happen once
			// here and are cached in the holder, so later scrolling skips findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.wys_management_list_item, null);
				holder.photo_img = (SimpleDraweeView) convertView.findViewById(R.id.photo_img);
				holder.count_layout = convertView.findViewById(R.id.count_layout);
				holder.name_txt = (TextView) convertView.findViewById(R.id.name_txt);
				holder.count_txt = (TextView) convertView.findViewById(R.id.count_txt);
				holder.doctor_item_pos_txt = (TextView) convertView.findViewById(R.id.doctor_item_pos_txt);
				holder.section_txt = (TextView) convertView.findViewById(R.id.section_txt);
				holder.pos_txt = (TextView) convertView.findViewById(R.id.pos_txt);
				holder.introduce_txt = (TextView) convertView.findViewById(R.id.introduce_txt);
				convertView.setTag(holder);
			}
			else {
				// A recycled row carries the holder set above, and every shown field is rewritten
				// below so the previous record's values do not remain.
				holder = (ViewHolder) convertView.getTag();
			}

			WYSManagementInfo ddi = list.get(position);
			holder.count_txt.setText("已签" + ConvUtil.NI(ddi.getSignedNum()) + "人");
			holder.name_txt.setText(ddi.getName());
			holder.section_txt.setText(ddi.getSections());
			holder.doctor_item_pos_txt.setText(ddi.getJobTitle());

			// Null, the literal text "null" and an empty string are all treated as having no
			// picture.
			if(ddi.getHeadImgUrl()!=null
					&& !"null".equals(ddi.getHeadImgUrl())
					&& ddi.getHeadImgUrl().length()>0) {
				holder.photo_img.setImageURI(ImageUtils.getImageUrl(ddi.getHeadImgUrl()));
			}else{
				// Clearing the controller and resetting the hierarchy keeps a recycled row from
				// still showing the previous record's photo before the default drawable is set.
				holder.photo_img.setController(null);
				holder.photo_img.getHierarchy().reset();
				holder.photo_img.getHierarchy().setPlaceholderImage(R.drawable.common_doctor_img1);
			}
			String strGoodBy = "擅长:";
			// A null or literal "null" brief leaves only the fixed label text.
			if(ddi.getBrief()!=null
				&& !ddi.getBrief().equals("null")) {
				strGoodBy += ddi.getBrief();
			}
			holder.introduce_txt.setText(strGoodBy);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	public final class ViewHolder {
		SimpleDraweeView photo_img;
		View count_layout;
		TextView name_txt;
		TextView count_txt;
		TextView doctor_item_pos_txt;
		TextView section_txt;
		TextView pos_txt;
		TextView introduce_txt;

	}


	/**
	 * Shows the default doctor drawable while loading and on failure, and caches results in memory
	 * and on disk.
	 */
	private void LoadImage(final ImageView imageView, String photourl) {

		DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.common_doctor_img1)
			.showImageOnFail(R.drawable.common_doctor_img1)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();
		imageLoader.displayImage(photourl,
			imageView,
			options,
			new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String arg0, View arg1) {
				}

				@Override
				public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
					imageView.setImageResource(R.drawable.common_doctor_img1);

				}

				@Override
				public void onLoadingComplete(String arg0, View arg1, Bitmap loadBitmap) {
					// A successful load is replaced by a rounded copy from
					// GlobalUtil.toRoundBitmap, and a null bitmap falls back to the default
					// drawable.
					if (loadBitmap != null) {

						imageView.setImageBitmap(GlobalUtil.toRoundBitmap(loadBitmap));
					}
					else {
						imageView.setImageResource(R.drawable.common_doctor_img1);
					}

				}

				@Override
				public void onLoadingCancelled(String arg0, View arg1) {
					// Cancellation only logs, so the view keeps whatever it last showed.
					LoggerUtils.d("iamgeloader", "onLoadingCancelled");
				}

			});

	}

}
