/*
 * Displays remote images in ImageViews through a caller-supplied Universal Image Loader instance,
 * with memory and disk caching and one drawable used both as the loading placeholder and as the
 * failure image. When a load succeeds, zoomImg shrinks the bitmap so its longer edge is at most
 * size pixels while keeping the aspect ratio, and LoadImageAndRoundBitmap also passes the result
 * through GlobalUtil.toRoundBitmap. Both helpers return at once; the view is filled later from the
 * loader's callbacks.
 */
package com.hyphenate.easeui.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class LoadImage {
	/**
	 * Starts the load and returns immediately; size caps the longer edge of the shown bitmap, and
	 * resid is shown while loading, on failure and when the loader delivers no bitmap.
	 */
	public static void LoadImage(ImageLoader imageLoader, final ImageView imageView, String photourl, final int size, final int resid) {
		// 设置显示图片的显示选项
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY)//宽和高必须缩减后的图片能完全读取到内存中,否则报oom
				.showImageOnLoading(resid)
				.showImageOnFail(resid).cacheInMemory(true)
				.cacheOnDisk(true).build();

		imageLoader.displayImage(photourl, imageView, options, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String arg0, View arg1) {
			}

			@Override
			public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
				imageView.setImageResource(resid);
			}

			@Override
			public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
				if (loadedImage != null)
					imageView.setImageBitmap(zoomImg(loadedImage, size));
				else
					imageView.setImageResource(resid);
			}

			@Override
			public void onLoadingCancelled(String arg0, View arg1) {
				Log.d("iamgeloader", "onLoadingCancelled");
			}
		});
	}

	/**
	 * Same flow as LoadImage, except the scaled bitmap is cropped to a round shape before it is
	 * shown.
	 */
	public static void LoadImageAndRoundBitmap(ImageLoader imageLoader, final ImageView imageView, String photourl, final int size, final int resid) {
		// 设置显示图片的显示选项
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY)//宽和高必须缩减后的图片能完全读取到内存中,否则报oom
				.showImageOnLoading(resid)
				.showImageOnFail(resid)
				.cacheInMemory(true)
				.cacheOnDisk(true).build();

		imageLoader.displayImage(photourl, imageView, options, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String arg0, View arg1) {
			}

			@Override
			public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
				imageView.setImageResource(resid);
			}

			@Override
			public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
				if (loadedImage != null)
					imageView.setImageBitmap(GlobalUtil.toRoundBitmap(zoomImg(loadedImage, size)));
				else
					imageView.setImageResource(resid);
			}

			@Override
			public void onLoadingCancelled(String arg0, View arg1) {
				Log.d("iamgeloader", "onLoadingCancelled");
			}
		});
	}

	/**
	 * Returns a scaled copy whose longer edge is at most size, or null for a null input. Both
	 * target sides are set to the longer edge, so the factor is size divided by that edge: for a
	 * 400 by 300 bitmap and size 90 it is 0.225, giving about 90 by 67.5 before rounding.
	 */
	public static Bitmap zoomImg(Bitmap bm, int size) {
		if (bm == null)
			return null;
		// 获得图片的宽高
		int width = bm.getWidth();
		int height = bm.getHeight();
		// 设置想要的大小
		int newWidth;
		int newHeight;
		if (width > height)
			newWidth = newHeight = width;
		else
			newHeight = newWidth = height;
		// 计算缩放比例
		float scaleWidth = 1, scaleHeight = 1;

		// Bitmaps whose longer edge already fits keep a factor of 1, so small images are never
		// enlarged.
		if (newWidth > size || newHeight > size) {
			if (newWidth > newHeight) {
				scaleWidth = ((float) size) / newWidth;
				scaleHeight = scaleWidth;

			} else {
				scaleHeight = ((float) size) / newHeight;
				scaleWidth = scaleHeight;
			}
		}
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
				true);
		return newbm;
	}
}
