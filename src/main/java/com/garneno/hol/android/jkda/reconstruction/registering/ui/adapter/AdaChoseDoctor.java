/*
 * Adapts a list of doctor records for a ListView, showing only the doctors of the first record in
 * the list it is given. Each row is inflated once, and its child views are kept in a MyHolder
 * stored as the view's tag, so recycled rows skip the lookups. getView fills name, title,
 * department and description text, and hands the photo to the shared Universal Image Loader
 * singleton. A row with no image path gets the default drawable, and any pending load on that
 * ImageView is cancelled first. Loaded photos are passed through GlobalUtil.toRoundBitmap before
 * display.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.DoctorInfoBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class AdaChoseDoctor extends BaseAdapter {

    private Context context;
    /**
     * Held as given; rows come only from the doctors of its first element.
     */
    private List<DoctorInfoBean.DoctorInfoDetail> data;
    /**
     * Stays null when data is null or empty, which makes getCount return 0.
     */
    private List<DoctorInfoBean.Doctors> doctors;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public AdaChoseDoctor(List<DoctorInfoBean.DoctorInfoDetail> data, Context context) {
        this.context = context;
        this.data = data;
        // Both checks are needed: get(0) on an empty list would throw.
        if (data != null && data.size() > 0) {
            doctors = data.get(0).getDoctors();
        }
    }

    @Override
    public int getCount() {
        return doctors == null ? 0 : doctors.size();
    }

    @Override
    public Object getItem(int position) {
        // Expects a position below getCount, so doctors is non-null by then.
        return doctors.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder = null;
        // A null convertView means a fresh row, so the holder is built and tagged here; otherwise
        // the tag from an earlier pass is reused.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.ada_chose_doctor, null);
            holder = new MyHolder();
            holder.name_txt = (TextView) convertView.findViewById(R.id.name_txt);
            holder.name_detail = (TextView) convertView.findViewById(R.id.type_txt);
            holder.tv_shanchang = (TextView) convertView.findViewById(R.id.introduce_txt);
            holder.tv_order = (TextView) convertView.findViewById(R.id.tv_order);
            holder.photo_img = (ImageView) convertView.findViewById(R.id.photo_img);
            holder.verified_img = (ImageView) convertView.findViewById(R.id.verified_img);
            holder.tv_rank = (TextView) convertView.findViewById(R.id.tv_rank);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        DoctorInfoBean.Doctors doctorInfoDetail = doctors.get(position);

        // Only a non-empty image path starts a load; it is turned into a full URL first.
        if (!StringUtils.isEmpty(doctorInfoDetail.getDoctorImg())) {
            String photourl = ImageUtils.getImageUrl(doctorInfoDetail.getDoctorImg());
            LoadImage(holder.photo_img, photourl);
        } else {
            // Cancelling keeps a recycled row's pending load for an earlier doctor from replacing
            // the placeholder set next.
            imageLoader.cancelDisplayTask(holder.photo_img);
            holder.photo_img.setImageResource(R.drawable.common_doctor_img1);
        }

        holder.tv_rank.setText(StringUtils.getText(doctorInfoDetail.getDoctorTitle()));
        // When the description text has length 0, the fixed fallback text follows the label prefix
        // instead, so the label never ends bare.
        holder.tv_shanchang.setText("简介：" + (StringUtils.getText(doctorInfoDetail.getDoctorDes()).length() > 0 ? StringUtils.getText(doctorInfoDetail.getDoctorDes()) : "暂无信息"));
        holder.name_detail.setText(StringUtils.getText(doctorInfoDetail.getDeptName()));
        holder.name_txt.setText(StringUtils.getText(doctorInfoDetail.getDoctorName()));

        return convertView;
    }

    public class MyHolder {
        TextView name_txt,
                name_detail,
                tv_shanchang,
                tv_order, tv_rank;
        ImageView
                photo_img
                , verified_img;
    }

    /**
     * Builds fresh options on each call: the default drawable while loading and on failure, with
     * memory and disk caching on. The listener then replaces the loader's bitmap with a rounded
     * copy.
     */
    private void LoadImage(final ImageView imageView, String photourl) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.common_doctor_img1) // 设置图片在下载期间显示的图片
                .showImageOnFail(R.drawable.common_doctor_img1) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .build();

        imageLoader.displayImage(photourl, imageView, options, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String arg0, View arg1) {

            }

            // Sets the default drawable again so a failed load never leaves a stale photo.
            @Override
            public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                imageView.setImageResource(R.drawable.common_doctor_img1);

            }

            // Runs after the decode; the rounded bitmap overwrites the square one the loader would
            // show.
            @Override
            public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
                //设置圆角
                imageView.setImageBitmap(GlobalUtil.toRoundBitmap(bitmap));
            }

            // Cancelled loads, such as those stopped by cancelDisplayTask on recycling, are only
            // logged.
            @Override
            public void onLoadingCancelled(String arg0, View arg1) {
                LoggerUtils.d("iamgeloader", "onLoadingCancelled");
            }
        });
    }

}
