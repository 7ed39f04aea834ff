/*
 * Callback that hands back a Bitmap together with the ImageView it belongs to.
 */
package com.garneno.hol.android.jkda.utils.listener;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImgCallBack {
	public void resultImgCall(ImageView iv,Bitmap bitmap);
}
