/*
 * Binds a list of UsingDrugsBean items to list rows, one row per item, showing each drug's
 * picture, name, target disease and dosage. getView inflates a row layout only when no recycled
 * view is offered. A ViewHolder keeps the row's four child views on the view's tag, so recycled
 * rows skip the lookups. The picture is loaded asynchronously by the Universal Image Loader
 * singleton from a URL built by ImageUtils, and the whole list can be swapped through
 * setMedicineList.
 */
package com.garneno.hol.android.jkda.ui.report.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.UsingDrugsBean;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class UsingDrugsListAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * Replaces the backing list reference but does not call notifyDataSetChanged, so the caller
     * must do that for a list already on screen to redraw.
     */
    public void setMedicineList(List<UsingDrugsBean> medicineList) {
        this.medicineList = medicineList;
    }

    private List<UsingDrugsBean> medicineList;

    public UsingDrugsListAdapter(Context context, List<UsingDrugsBean> list) {
        medicineList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return medicineList.size();
    }

    @Override
    public UsingDrugsBean getItem(int position) {
        return medicineList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A non-null convertView was built by an earlier call, whose ViewHolder constructor stored
        // itself as the tag, so the cast below finds it.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.activity_report_medicine_list_item, null);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final UsingDrugsBean bean = getItem(position);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_loading)
                .showImageForEmptyUri(R.drawable.p10_yaopintu)
                .showImageOnFail(R.drawable.p10_yaopintu)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(bean.getPicPath(), ImageUtils.ImageOrigin.Jk_handled), viewHolder.iv_medicine_icon, options);
        viewHolder.tv_medicine_name.setText(bean.getDrugName());
        viewHolder.tv_forDisease.setText(bean.getForDisease());
        viewHolder.tv_dosage.setText(bean.getDosage());
        return convertView;
    }

    class ViewHolder {
        ImageView iv_medicine_icon;
        TextView tv_medicine_name;
        TextView tv_forDisease;
        TextView tv_dosage;

        public ViewHolder(View convertView) {
            iv_medicine_icon = (ImageView) convertView.findViewById(R.id.iv_medicine_icon);
            tv_medicine_name = (TextView) convertView.findViewById(R.id.tv_medicine_name);
            tv_forDisease = (TextView) convertView.findViewById(R.id.tv_forDisease);
            tv_dosage = (TextView) convertView.findViewById(R.id.tv_dosage);
            convertView.setTag(this);
        }
    }
}
