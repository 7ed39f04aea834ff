/*
 * Public-field holder: selected and all PictureBeans, one further bean, and ImageViews mapped by
 * integer key.
 */
package com.garneno.hol.android.jkda.inquiry.mulpicture;

import android.widget.ImageView;

import java.util.List;
import java.util.Map;

public class MulPictureList {
	public List<PictureBean> selectList;
	public List<PictureBean> allList;
	public PictureBean puctionBean;
	public Map<Integer, ImageView> hashImage;
}
