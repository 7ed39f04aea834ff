package com.garneno.hol.android.jkda.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.FileUtil;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.utils.ImageFileListUtil;
import com.garneno.hol.android.jkda.utils.listener.ImgCallBack;
import com.garneno.hol.android.jkda.widget.DialogLoading;
import com.garneno.hol.android.jkda.widget.TouchImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;
import java.util.Map;

public class TouchImageAdapter extends PagerAdapter {

	private List<String> data;
	/**
	 * One slot per page; the list constructors size it to the list so ImgClallBackLisner can write
	 * by page index.
	 */
	private Bitmap[] bitmaps;
	private Context context;
	private Bitmap bmp;
	private ImageFileListUtil util;

	private DialogLoading loading;

	/**
	 * Bitmaps already on hand, keyed by page position; an entry here skips the loader for that
	 * page.
	 */
	private Map<Integer, Bitmap> imgBitMap;

	public TouchImageAdapter(Context context, List<String> data) {
		this.context = context;
		this.data = data;
		bitmaps = new Bitmap[data.size()];
	
		util = new ImageFileListUtil(context);
	}

	public TouchImageAdapter(Context context, List<String> data,
			Map<Integer, Bitmap> imgBitMap) {
		this.context = context;
		this.data = data;
		bitmaps = new Bitmap[data.size()];
		util = new ImageFileListUtil(context);
		this.imgBitMap = imgBitMap;
	}

	public TouchImageAdapter(Context context, Bitmap[] bitmaps) {
		this.context = context;
		this.bitmaps = bitmaps;
		data = null;
	}

	
	public void setData(Context context, List<String> data,
			Map<Integer, Bitmap> imgBitMap) {
		this.context = context;
		this.data = data;
		this.imgBitMap = imgBitMap;
	}
	
	public void setBitmaps(Bitmap[] bitmaps) {
		this.bitmaps = bitmaps;
	}

	@Override
	public int getCount() {
		// The list wins over the array when both are set, so five strings give five pages whatever
		// bitmaps holds.
		return data != null ? data.size() : bitmaps != null ? bitmaps.length
				: 0;
	}

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageView currentImageView;

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// object is the view that instantiateItem returned, so the cast holds for every page.
		currentImageView = (ImageView) object;
	}

	@Override
	public View instantiateItem(ViewGroup container, final int position) {
		TouchImageView img = new TouchImageView(container.getContext());

		if (data == null) {
			img.setImageBitmap(bitmaps[position]);
			container.addView(img, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			return img;
		}

		String imgUrl = data.get(position);

		if (imgUrl.startsWith("inner://")) {
			String imgname = imgUrl.substring("inner://".length(),
					imgUrl.lastIndexOf(".jpg"));
			int imgid = context.getResources().getIdentifier(imgname,
					"drawable", "com.garneno.hol.android.jkda");
			imgUrl = "drawable://" + imgid;
		}

		if (imgBitMap != null && imgBitMap.size() > 0
				&& imgBitMap.get(position) != null) {
			img.setImageBitmap(imgBitMap.get(position));
		} else {

			LoadImage(ImageUtils.getImageUrl(imgUrl,ImageUtils.ImageOrigin.Jk_handled), img);

		}
		container.addView(img, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		
		return img;
	}

	/**
	 * The dialog is built and shown on a start callback only while the field is still null; the
	 * complete, failed and cancelled callbacks dismiss it if it is showing.
	 */
	public void LoadImage(String imgUrl, ImageView img) {
		imageLoader.displayImage(imgUrl, img, FileUtil.getModelOptions(R.drawable.imgbg,0),
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						if (loading == null) {
							loading = new DialogLoading(context, "加载中...");
							loading.show();
						}

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						if (loading.isShowing()) {
							loading.dismiss();
						}
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {

						if (loading.isShowing()) {
							loading.dismiss();
						}

					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						if (loading.isShowing()) {
							loading.dismiss();
						}

					}
				});
	}

	// 销毁预加载以外的view对象, 会把需要销毁的对象的索引位置传进来就是position
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the page view; object is that same view, which isViewFromObject relies on.
		container.removeView((View) object);
	}

	public Map<Integer, Bitmap> getImgBitMap() {
		return imgBitMap;
	}

	/**
	 * Stores a delivered bitmap in slot num and shows it, so num must be below bitmaps.length.
	 */
	public class ImgClallBackLisner implements ImgCallBack {
		int num;

		public ImgClallBackLisner(int num) {
			this.num = num;
		}

		@Override
		public void resultImgCall(ImageView imageView, Bitmap bitmap) {
			bitmaps[num] = bitmap;
			imageView.setImageBitmap(bitmap);
		}

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is its own view.
		return view == object;
	}

	public ImageView getPrimaryItem() {
		return currentImageView;
	}

}
