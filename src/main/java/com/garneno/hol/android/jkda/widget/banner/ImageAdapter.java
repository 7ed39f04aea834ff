/*
 * Supplies image views for a banner gallery in one of two modes fixed by the constructor: a list
 * of ready drawables, or a list of URLs. In URL mode getView maps the position to a list index. It
 * then tries the in-memory imageMap, then a file in the SD-card BANNER folder named after the
 * URL's last path segment, and only then starts a download through Universal Image Loader. The
 * download callbacks fill imageMap, append to drawables and write the bitmap to that folder, so
 * later getView calls find it in memory or on disk. A failed download caches the error image and
 * marks the URL for one retry.
 */
package com.garneno.hol.android.jkda.widget.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.BitmapUtil;
import com.garneno.hol.android.jkda.common.utils.FileTools;
import com.garneno.hol.android.jkda.utils.Global;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页 图片数据适配器
 *
 */
public class ImageAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Mode values held in status: the drawable-list constructor sets LOCAL_IMAGE and the URL
	 * constructor sets URL_IMAGE.
	 */
	private static int LOCAL_IMAGE = 0;
	private static int URL_IMAGE = 1;
	// 需要加载的图片的网址
	private ArrayList<String> imageUrls;
	// 从网路获取图片使用的
	private double myWidth = 0, myHeight = 0;
	/**
	 * Comma-wrapped URLs whose first download getView has already started, e.g. ",u1,,u2,";
	 * entries are only ever appended, so that first-download branch runs once per URL.
	 */
	private String loadImageStrs = "";
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private ArrayList<Drawable> drawables = new ArrayList<Drawable>();
	/**
	 * Maps a URL to the drawable last shown for it: a file read from disk, a downloaded bitmap, or
	 * the error image after a failed load.
	 */
	private HashMap<String, Drawable> imageMap = new HashMap<String, Drawable>();
	/**
	 * URLs whose download failed; getView retries such a URL once the next time it shows it, then
	 * drops the mark.
	 */
	private HashMap<String, String> imageIsLoadMap = new HashMap<String, String>();
	private int status = URL_IMAGE;
	
	/**
	 * In local mode imageUrls stays null and myWidth/myHeight stay 0, so every new view fills its
	 * parent.
	 */
	public ImageAdapter(Context context, ArrayList<Drawable> drawables){
		this.context=context;
		this.drawables = drawables;
		this.status = LOCAL_IMAGE;
	}
	
	/**
	 * 首页 图片控制器
	 * 
	 * @param context
	 *            上下文
	 * @param imageurls
	 *            图片网址
	 * @param width
	 *            图片宽度
	 * @param height
	 *            图片高度
	 */
	public ImageAdapter(Context context, ArrayList<String> imageurls, double width, double height) {
		this.context = context;
		this.imageUrls = imageurls;
		this.myWidth = width;
		this.myHeight = height;
		this.status = URL_IMAGE;
	}
	
	public Context getContext(){
		return context;
	}
	
	public ArrayList<Drawable> getDrawables(){
		return drawables;
	}
	
	@Override
	public int getCount() {
		
		// Counts the list of the active mode; a null or empty list gives 0.
		if(status == URL_IMAGE){
			if (imageUrls != null && imageUrls.size() > 0) {
				return imageUrls.size();
			}
		}else{
			if(drawables != null && drawables.size()> 0){
				return drawables.size();
			}
		}
		return 0;

	}

	@Override
	public Object getItem(int position) {
		if (status == URL_IMAGE) {
			// URL mode returns the cached drawable, or null before the image has loaded; the
			// position is not wrapped here.
			return imageMap.get(imageUrls.get(position));
		}
		return drawables.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		try {
			// New views use FIT_XY. They take the 720-px-scaled size only when both given
			// dimensions exceed 1; otherwise they fill the parent.
			if (convertView == null) {
				convertView = new ImageView(context);
				((ImageView) convertView).setScaleType(ImageView.ScaleType.FIT_XY);
				if (myWidth > 1 && myHeight > 1) {
					((ImageView) convertView).setLayoutParams(new Gallery.LayoutParams(getViewPagerWidth(), getViewPagerHeight()));
				} else {
					((ImageView) convertView).setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT));
				}
			}

			final ImageView imageView = ((ImageView) convertView);
			//如果是本地图片则直接加载本地图片
			if(status == LOCAL_IMAGE){
				if(drawables.size() >0){//表示当前有可用图片
					// The modulo wraps positions past the end, e.g. position 5 over 3 drawables
					// shows index 2.
					Drawable drawable = drawables.get(position % drawables.size());
					((ImageView) convertView).setImageDrawable(drawable);
					if(drawable.getIntrinsicWidth() < 480){
						imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					}
				}
			}else{//否则加载网络图片
				// Loop mapping: with i = count − 2, position 0 shows index i and any position ≥ i
				// shows index 0. With 5 URLs i = 3, so positions 0,1,2,3,4 show 3,1,2,0,0. With 2
				// or fewer URLs no image is set.
				int i = getCount() - 2;
				if (i > 0) {
					int indexPosition = position;
					// 为了实现连续播放,做处理
					if (position <= 0) {
						indexPosition = i;
					} else if (position >= i) {
						indexPosition = 0;
					}

					if (imageMap.containsKey(imageUrls.get(indexPosition))) {
						((ImageView) convertView).setImageDrawable(imageMap.get(imageUrls.get(indexPosition)));
						// A marked URL holds only the error image from a failed download, so the
						// load is retried once and the mark is removed.
						if(imageIsLoadMap.containsKey(imageUrls.get(indexPosition))){
							LoadImage(imageView, indexPosition);
							imageIsLoadMap.remove(imageUrls.get(indexPosition));
						}
						if (myWidth > 1 && myHeight > 1) {
							imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
						}
						return convertView;
					} else {
						String dir = FileTools.SDPATH + "BANNER/";
						// Takes the text after the last slash, e.g. ".../img/a.jpg" gives "a.jpg";
						// onLoadingComplete saves under the same name, so this lookup finds it
						// later.
						String filename = imageUrls.get(indexPosition).substring(imageUrls.get(indexPosition).lastIndexOf("/") + 1, imageUrls.get(indexPosition).length());
						File file = new File(dir + filename);
						if (file.exists()) {
							Drawable drawable = BitmapUtil.readBitMap(dir + filename);
							if(drawable!=null){//图片不为空
								if (myWidth > 1 && myHeight > 1) {
									imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
								}
								imageView.setImageDrawable(drawable);
								imageMap.put(imageUrls.get(indexPosition), drawable);
							}
							return convertView;
						} else {
							boolean isLoad = false;
							// Commas on both sides stop one URL from matching inside another, e.g.
							// ",b.jpg," is not found in ",ab.jpg,".
							if (loadImageStrs.indexOf("," + imageUrls.get(indexPosition) + ",") == -1) {
								loadImageStrs = loadImageStrs + "," + imageUrls.get(indexPosition) + ",";
								isLoad = true;
							}
							// 显示加载图片，并加载图片
							if (isLoad) {
								imageView.setImageResource(R.drawable.ic_error);
								imageView.setScaleType(ImageView.ScaleType.FIT_XY);
								LoadImage(imageView, indexPosition);
								return convertView;
							}
						}
					}
				}
			}
			
		} catch (Exception ex) {
			// Any exception is only logged, and the view is still returned.
			Log.d("imageAdapter", "error!!!");
		}
		return convertView;
	}

	private void LoadImage(final ImageView imageView, int indexPosition) {
		// The error drawable stands in while loading, for an empty URI and on failure; the library
		// caches results in memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_error).showImageOnLoading(R.drawable.ic_error).showImageOnFail(R.drawable.ic_error).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).build();
		imageLoader.displayImage(imageUrls.get(indexPosition), imageView, options, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				Log.d("iamgeloader", "onLoadingStarted");
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				// Caching the error drawable together with the imageIsLoadMap mark makes the next
				// getView for this URL show it and retry.
				imageView.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_error));
				imageMap.put(imageUri, getContext().getResources().getDrawable(R.drawable.ic_error));
				imageIsLoadMap.put(imageUri, "0");
				Log.d("iamgeloader", "onLoadingFailed");
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (myWidth > 1 && myHeight > 1) {
					imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				}
				// Each completed download is appended, so getDrawables grows in URL mode, even
				// when the same URL loads twice.
				drawables.add(new BitmapDrawable(loadedImage));
				imageView.setImageBitmap(loadedImage);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageMap.put(imageUri, new BitmapDrawable(loadedImage));
				imageIsLoadMap.remove(imageUri);
				String filename = imageUri.substring(imageUri.lastIndexOf("/") + 1, imageUri.length());
				String dir = FileTools.SDPATH + "BANNER/";
				try {
					// Write failures are only printed; the image stays in imageMap for this
					// adapter.
					FileTools.saveBitmapWithPath(loadedImage, dir, filename);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				Log.d("iamgeloader", "onLoadingCancelled");
			}
		});
	}

	/**
	 * 获取ViewPager的宽度
	 */
	public int getViewPagerWidth() {
		// Scales myWidth by device width over 720: a 1080-px device with myWidth 720 gives 1080,
		// and a 360-px device gives 360.
		double viewPagerWidth;// 最终
		double currentWidth = Global.getDeviceWidth(context);
		if (currentWidth > 720) {
			double rate = currentWidth / 720;
			viewPagerWidth = myWidth * rate;
		} else if (currentWidth == 720) {
			viewPagerWidth = myWidth;
		} else {
			double rate = 720 / currentWidth;
			viewPagerWidth = myWidth / rate;
		}
		return (int) viewPagerWidth;
	}

	/**
	 * 获取ViewPager的高度
	 */
	public int getViewPagerHeight() {
		// Uses the same width/720 factor as the width, so the aspect ratio holds, e.g. myHeight
		// 300 on a 1080-px device gives 450; the 720.0 literals keep the int width in
		// floating-point division.
		double viewPagerHeight;
		int currentWidth = Global.getDeviceWidth(context);
		if (currentWidth > 720) {
			double rate = currentWidth / 720.0;
			viewPagerHeight = myHeight * rate;
		} else if (currentWidth == 720) {
			viewPagerHeight = myHeight;
		} else {
			double rate = 720.0 / currentWidth;
			viewPagerHeight = myHeight / rate;
		}

		return (int) viewPagerHeight;
	}
}
