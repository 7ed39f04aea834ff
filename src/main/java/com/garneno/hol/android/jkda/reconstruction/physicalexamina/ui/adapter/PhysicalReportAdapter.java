/*
 * Adapts PhysicalReportBean.DataBean entries into ListView rows that show a member's report title,
 * exam center name and formatted exam time. Each row is inflated once and reused through a
 * ViewHolder kept in the view's tag. Any exception while filling a row is caught and the view is
 * returned as it stands, so bad data leaves the row empty or partly filled instead of stopping the
 * list. A separate helper loads an image with Universal Image Loader, shows a default drawable
 * while loading and on failure, and displays a rounded bitmap on success.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.MyPhysicalListBean;
import com.garneno.hol.android.jkda.common.utils.DateUtil;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.data.bean.pe.PhysicalReportBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Report rows. The count and row i both come from the entries inside
 * list.get(0).getData().
 */
public class PhysicalReportAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private MyPhysicalListBean wysDoctorInfon;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private List<PhysicalReportBean.DataBean> list = new ArrayList<>();

    public PhysicalReportAdapter(Context context, List<PhysicalReportBean.DataBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Each check guards the next one. For example, one outer entry whose getData() holds 3
        // items gives 3 rows, while an empty outer list or null data gives 0.
        return (list == null || list.isEmpty() || list.get(0).getData() == null) ? 0 : list.get(0).getData().size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        try {
            final ViewHolder holder;
            // A null convertView means there is no row to reuse. Otherwise the holder is recovered
            // from the tag that this branch sets.
            if (null == view) {
                holder = new ViewHolder();
                try {
                    view = inflater.inflate(R.layout.physical_report_item, null);
                    holder.tv_report_name = (TextView) view.findViewById(R.id.tv_report_name);// 成员名称
                    holder.tv_report_area = (TextView) view.findViewById(R.id.tv_report_area);//所属地区
                    holder.tv_report_time = (TextView) view.findViewById(R.id.tv_report_time);//体检时间
                    holder.iv_report_img = (ImageView) view.findViewById(R.id.iv_report_img);//个人图像
                    view.setTag(holder);
                } catch (Exception e) {
                    // If inflation throws, view is still null and null is returned. If a lookup
                    // throws, the inflated view is returned without a tag.
                    return view;
                }
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Row i reads the i-th entry of the first outer element, the same collection that
            // getCount sizes.
            holder.tv_report_name.setText(list.get(0).getData().get(i).getUserName() + "" + "的体检报告");
            // The time is set only when the string has at least 10 characters. Otherwise the
            // time text is cleared.
            if (list.get(0).getData().get(i).getExamTime().length() >= 10) {
                String examTime = list.get(0).getData().get(i).getExamTime();
                holder.tv_report_time.setText("体检时间：" + DateUtil.formatDatesToDate(examTime));
            } else {
                holder.tv_report_time.setText("");
            }
            holder.tv_report_area.setText(list.get(0).getData().get(i).getExamCenterName());

        } catch (Exception e) {
        }
        return view;
    }

    private void LoadImage(final ImageView imageView, String url) {
        // The same drawable serves as both the loading and the failure placeholder, and loaded
        // images are cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.common_doctor_img1)
                .showImageOnFail(R.drawable.common_doctor_img1)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        imageLoader.displayImage(url, imageView, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                // Sets the default drawable explicitly on failure, in addition to the
                // showImageOnFail option.
                imageView.setImageResource(R.drawable.common_doctor_img1);

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                // Shows the result of GlobalUtil.toRoundBitmap instead of the bitmap as loaded.
                imageView.setImageBitmap(GlobalUtil.toRoundBitmap(loadedImage));

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                LoggerUtils.d("iamgeloader", "onLoadingCancelled");
            }
        });
    }


    /**
     * Holds the four views looked up once per inflated row. It is stored in the row's tag so that
     * reuse skips findViewById.
     */
    public final class ViewHolder {

        TextView tv_report_name;//人名
        TextView tv_report_area;//地区
        TextView tv_report_time;//时间
        ImageView iv_report_img;//人头像

    }

}
