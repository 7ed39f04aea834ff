/*
 * Shows an image from chat history as a thumbnail loaded from the message's "url" attribute,
 * unless that attribute holds the marker "NO LOOK!", in which case the wys_suo drawable is shown
 * and a tap only raises a toast. Otherwise a tap opens EaseShowBigImageActivity, passing a local
 * file when one already exists under a path built from the message id, or else the remote URL plus
 * the local target path. Thumbnails are scaled so their longer edge is at most 160 pixels.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.model.EaseImageCache;
import com.hyphenate.easeui.ui.EaseShowBigImageActivity;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseImageUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

/**
 * 历史图片
 */
public class EaseChatRowImageHis extends EaseChatRowFile {
	protected ImageView imageView;
	private EMImageMessageBody imgBody;

	/**
	 * Loader singleton kept so onSetUpView can cancel a pending display on the same instance that
	 * started it.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public EaseChatRowImageHis(Context context, EMMessage message, int position,
							   BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onInflatView() {
		inflater.inflate(
				message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_picture_his : R.layout.ease_row_sent_picture_his, this);
	}

	@Override
	protected void onFindViewById() {
		imageView = (ImageView) findViewById(R.id.image);
	}

	@Override
	protected void onSetUpView() {
		String url = message.getStringAttribute("url", "");

		// Cancelling first stops a load started for an earlier binding of this view from replacing
		// the wys_suo drawable when it completes.
		if (url.equals("NO LOOK!")) {
			imageLoader.cancelDisplayTask(imageView);
			imageView.setImageResource(R.drawable.wys_suo);
		} else {
			LoadImage(imageView, url);
		}
	}

	@Override
	protected void onUpdateView() {
		super.onUpdateView();
	}

	@Override
	protected void onBubbleClick() {
		if (message.getStringAttribute("url", "").equals("NO LOOK!")) {
			Toast.makeText(context, "不能查看别人的图片.", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(context, EaseShowBigImageActivity.class);
			// The suffix is the last four characters of "filename", which defaults to ".jpg";
			// "scan_01.png" gives ".png", and a name shorter than four characters is used whole.
			String filename = message.getStringAttribute("filename", ".jpg");// 找文件后缀名
			if (filename.length() >= 4)
				filename = filename.substring(filename.length() - 4, filename.length()); //后缀名，如 .png/.jpg/.gif/.amr/.avi/.mp4
			// The path is absolute from the filesystem root, so for message id m1 and a .png
			// suffix the lookup is /JZT/JztAppFiles/im/m1.png.
			String localurl = "/JZT/JztAppFiles/im/" + message.getMsgId() + filename;
			File file = new File(localurl);
			// An existing file is handed over as a file Uri under "url"; otherwise the activity
			// receives an empty "secret" and the remote address to download from.
			if (file.exists()) {
				Uri uri = Uri.fromFile(file);
				intent.putExtra("url", uri);
			} else {
				//不存在则从网络下载
				intent.putExtra("secret", "");
				intent.putExtra("remotepath", message.getStringAttribute("url", ""));
				// When the file is not found, the download target uses the same path and suffix
				// that were looked up above.
				intent.putExtra("localUrl", localurl);
			}
			context.startActivity(intent);
		}
	}

	private boolean showImageView(final String thumbernailPath, final ImageView iv, final String localFullSizePath, final EMMessage message) {
		// first check if the thumbnail image already loaded into cache
		Bitmap bitmap = EaseImageCache.getInstance().get(thumbernailPath);
		if (bitmap != null) {
			// thumbnail image is already loaded, reuse the drawable
			iv.setImageBitmap(bitmap);
		} else {
			new AsyncTask<Object, Void, Bitmap>() {

				@Override
				protected Bitmap doInBackground(Object... args) {
					File file = new File(thumbernailPath);
					if (file.exists()) {
						return EaseImageUtils.decodeScaleImage(thumbernailPath, 160, 160);
					} else if (new File(imgBody.thumbnailLocalPath()).exists()) {
						return EaseImageUtils.decodeScaleImage(imgBody.thumbnailLocalPath(), 160, 160);
					} else {
						if (message.direct() == EMMessage.Direct.SEND) {
							if (localFullSizePath != null && new File(localFullSizePath).exists()) {
								return EaseImageUtils.decodeScaleImage(localFullSizePath, 160, 160);
							} else {
								return null;
							}
						} else {
							return null;
						}
					}
				}

				@Override
				protected void onPostExecute(Bitmap image) {
					if (image != null) {
						iv.setImageBitmap(image);
						EaseImageCache.getInstance().put(thumbernailPath, image);
					} else {
						if (message.status() == EMMessage.Status.FAIL) {
							if (EaseCommonUtils.isNetWorkConnected(activity)) {
								new Thread(new Runnable() {
									@Override
									public void run() {
										EMClient.getInstance().chatManager().downloadThumbnail(message);
									}
								}).start();
							}
						}

					}
				}
			}.execute();

		}

		return true;
	}

	/**
	 * Uses the same caching and placeholder options as the shared LoadImage helper, but with a
	 * fixed 160-pixel limit and ease_default_image as the fallback.
	 */
	private void LoadImage(final ImageView imageView, String photourl) {
		// 设置显示图片的显示选项
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY)//宽和高必须缩减后的图片能完全读取到内存中,否则报oom
				.showImageOnLoading(R.drawable.ease_default_image)
				.showImageOnFail(R.drawable.ease_default_image)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();

		imageLoader.displayImage(photourl, imageView, options, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				imageView.setImageResource(R.drawable.ease_default_image);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				imageView.setImageBitmap(zoomImg(loadedImage, 160));
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				Log.d("iamgeloader", "onLoadingCancelled");
			}
		});
	}

	/**
	 * Returns a scaled copy whose longer edge is at most size, or null for null. A 320 by 480
	 * bitmap with size 160 is scaled by 160/480, about 0.333, giving roughly 107 by 160; a 100 by
	 * 80 bitmap keeps a factor of 1 and is returned at its own size.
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

		// Since newWidth and newHeight are always equal, the else branch runs and divides size by
		// the longer edge.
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
