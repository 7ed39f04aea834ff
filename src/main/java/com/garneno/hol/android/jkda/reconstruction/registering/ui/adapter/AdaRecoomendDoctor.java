/*
 * Binds a list of recommended doctors to rows that show a photo, name, title and description text.
 * getView reuses row views through MyHolder. For a doctor with an image path, it hands the URL
 * built by ImageUtils to LoadImage. LoadImage loads that URL asynchronously with the shared
 * Universal Image Loader instance and sets a rounded version of the result. Rows without an image
 * path get a default picture instead.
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

/**
 * @describe 推荐窗内容适配器
 */
public class AdaRecoomendDoctor extends BaseAdapter {

    private Context context;
    private List<DoctorInfoBean.Doctors> doctors;

    /**
     * The single global ImageLoader instance; the library requires it to be initialised with a
     * configuration before any display call.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();


    public AdaRecoomendDoctor(List<DoctorInfoBean.Doctors> doctors, Context context) {
        this.context = context;
        this.doctors = doctors;

    }

    @Override
    public int getCount() {
        return doctors == null ? 0 : doctors.size();
    }

    @Override
    public Object getItem(int position) {
        return doctors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        // A row is inflated only when no recycled view is offered; otherwise its cached holder is
        // taken from the tag.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.ada_chose_doctor, null);
            holder = new MyHolder();
            holder.name_txt = (TextView) convertView.findViewById(R.id.name_txt);
            holder.name_detail = (TextView) convertView.findViewById(R.id.type_txt);
            holder.tv_shanchang = (TextView) convertView.findViewById(R.id.introduce_txt);
            holder.tv_order = (TextView) convertView.findViewById(R.id.tv_order);
            holder.photo_img = (ImageView) convertView.findViewById(R.id.photo_img);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        DoctorInfoBean.Doctors doctorInfoDetail = doctors.get(position);
        // With an image path, the photo is loaded remotely. Without one, any pending load still
        // attached to this recycled ImageView is cancelled first, so it cannot finish later and
        // replace the default picture.
        if (!StringUtils.isEmpty(doctorInfoDetail.getDoctorImg())) {
            this.LoadImage(holder.photo_img, ImageUtils.getImageUrl(doctorInfoDetail.getDoctorImg()));
        } else {
            imageLoader.cancelDisplayTask(holder.photo_img);
            holder.photo_img.setImageResource(R.drawable.common_doctor_img1);
        }
        // Every text view is set on each bind, so a recycled row shows no text left over from a
        // previous doctor.
        holder.tv_shanchang.setText(StringUtils.getText(doctorInfoDetail.getDoctorDes()));
        holder.name_detail.setText(StringUtils.getText(doctorInfoDetail.getDoctorTitle()));
        holder.name_txt.setText(StringUtils.getText(doctorInfoDetail.getDoctorName()));
        return convertView;
    }
    /**
     * 加载图片
     *
     * @param imageView
     * @param photourl
     */
    private void LoadImage(final ImageView imageView, String photourl) {
        // The default doctor picture is shown while loading and on failure. Results are cached in
        // memory and on disk, so scrolling back to a row can reuse them.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.common_doctor_img1)
                .showImageOnFail(R.drawable.common_doctor_img1).cacheInMemory(true)
                .cacheOnDisk(true).build();
        imageLoader.displayImage(photourl, imageView, options,
                new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        // The default picture is set again here on failure, in addition to
                        // showImageOnFail.
                        imageView.setImageResource(R.drawable.common_doctor_img1);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        // The loaded bitmap goes through GlobalUtil.toRoundBitmap and is set
                        // directly on the view that was captured when the load started.
                        imageView.setImageBitmap(GlobalUtil.toRoundBitmap(loadedImage));
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        // Cancellation, for example when cancelDisplayTask runs on a recycled
                        // view, only logs and leaves the image as it is.
                        LoggerUtils.d("iamgeloader", "onLoadingCancelled");
                    }
                });
    }

    /**
     * Holds a row's views and is stored as the row tag, so recycled rows skip findViewById.
     */
    public class MyHolder {
        TextView name_txt;
        TextView name_detail;
        TextView tv_shanchang;
        ImageView photo_img;
        TextView tv_order;
    }
}
