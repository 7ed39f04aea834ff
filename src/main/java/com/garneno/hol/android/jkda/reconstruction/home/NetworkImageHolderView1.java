package com.garneno.hol.android.jkda.reconstruction.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.garneno.hol.android.jkda.common.bean.BannerBean;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.widget.convenientbanner.Holder;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A banner page that shows the picture of a banner entry. Mall pictures (typeURL 2) are raw paths
 * of the app's image server; the others carry their address.
 */
public class NetworkImageHolderView1 implements Holder<BannerBean.DataEntity> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, BannerBean.DataEntity data) {
        String url = data.getTypeURL() == 2
                ? ImageUtils.getImageUrl(data.getImageUrl(), ImageUtils.ImageOrigin.Jk_handled)
                : data.getImageUrl();
        ImageLoader.getInstance().displayImage(url, imageView);
    }
}
