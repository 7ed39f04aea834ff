/*
 * Shows a feedback conversation in which each item can carry a support reply and a user
 * suggestion. Each side's text and avatar appear only when its content is non-null and non-empty,
 * so a row can show either side, both or neither. Views are cached in a Holder stored as the row's
 * tag. The user avatar is loaded through the universal ImageLoader from the photo URL in the saved
 * identity.
 */
package com.garneno.hol.android.jkda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.PersonalInfoBean;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FeedBackAdapter extends BaseAdapter {

	private Context context;
	private List<PersonalInfoBean> list;
	boolean flag;
	private LayoutInflater inflater;
	private boolean end = false;

	public FeedBackAdapter(Context context, List<PersonalInfoBean> list) {

		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The list passed in must not be null, since its size is read directly.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	private ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder;
		// The first use of a row inflates it and caches its widgets in a Holder set as the tag;
		// recycled rows reuse that Holder and skip the lookups.
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.back_listview, null);

			holder.user_photo = (ImageView) convertView.findViewById(R.id.user_photo);
			holder.user_txt = (TextView) convertView.findViewById(R.id.user_txt);

			holder.kefu_photo_list = (ImageView) convertView.findViewById(R.id.kefu_photo_list);
			holder.kefu_txt_list = (TextView) convertView.findViewById(R.id.kefu_txt_list);

			holder.user_lin = (RelativeLayout) convertView.findViewById(R.id.user_lin);
			holder.lin_list = (LinearLayout) convertView.findViewById(R.id.lin_list);
			convertView.setTag(holder);

		} else {

			holder = (Holder) convertView.getTag();

		}

		final PersonalInfoBean Bean = list.get(position);

		// The empty-string test comes first and tolerates null, so null content simply fails the
		// second check.
		if (!"".equals(Bean.getMessageContent()) && Bean.getMessageContent() != null) {
			// 显示客服信息
			holder.kefu_txt_list.setVisibility(View.VISIBLE);
			holder.kefu_photo_list.setVisibility(View.VISIBLE);

			holder.kefu_txt_list.setText(Bean.getMessageContent());
			// The support side always uses a fixed drawable as its avatar.
			holder.kefu_photo_list.setBackgroundResource(R.drawable.touxiang);

		} else {
			holder.kefu_txt_list.setVisibility(View.GONE);
			holder.kefu_photo_list.setVisibility(View.GONE);
		}
		if (!"".equals(Bean.getSuggestContent()) && Bean.getSuggestContent() != null) {
			// 显示用户信息

			holder.user_txt.setVisibility(View.VISIBLE);
			holder.user_photo.setVisibility(View.VISIBLE);

			holder.user_txt.setText(Bean.getSuggestContent());

			// The identity is loaded from preferences for each row that shows a suggestion. The
			// image is requested only when a photo URL is present, and ImageUtils turns it into a
			// full URL with the Jk origin.
			IdentityBean identityBean = PreferenceHelper.load(context, IdentityBean.class);
			// 显示图片
			if (!StringUtils.isEmpty(identityBean.getPhotoUrl())) {
				imageLoader.displayImage(ImageUtils.getImageUrl(identityBean.getPhotoUrl(), ImageUtils.ImageOrigin.Jk), holder.user_photo);
			}

		} else {

			holder.user_txt.setVisibility(View.GONE);
			holder.user_photo.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Widget cache for one row, filled once when the row is inflated.
	 */
	class Holder {

		ImageView user_photo;
		TextView user_txt;
		LinearLayout lin_list;
		RelativeLayout user_lin;

		ImageView kefu_photo_list;
		TextView kefu_txt_list;

	}

}
