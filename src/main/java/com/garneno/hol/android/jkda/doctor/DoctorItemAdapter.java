/*
 * Feeds a ListView with rows built from the DoctorMainInfo entries in list. setData swaps the
 * whole list and refreshes. getView inflates a row only when there is no recycled view, and caches
 * the row's children in a ViewHolder tag. Each row is either the end-of-list marker, which hides
 * the info block and shows the load-all text, or a full row with name, title, hospital, office,
 * specialty and a photo. The doctorType given to setData colours every row's title until the next
 * setData.
 */
package com.garneno.hol.android.jkda.doctor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.DoctorMainInfo;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Doctor or pharmacist rows of the legacy doctor screens. An entry of type "3" is the end-of-list
 * row: it shows only the "all loaded" text.
 */
public class DoctorItemAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Starts empty, so getCount is 0 before the first setData.
     */
    private ArrayList<DoctorMainInfo> list = new ArrayList<DoctorMainInfo>();
    /**
     * Stays 1 until setData gives another value; only the title background colour reads it.
     */
    private int doctorType = 1;

    public DoctorItemAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the list itself. doctorType 1 colours the title as a doctor's, any other as a
     * pharmacist's.
     */
    public void setData(ArrayList<DoctorMainInfo> data, int doctorType) {
        // A null list becomes a new empty one, so getCount and getView never meet a null list.
        this.list = data == null ? new ArrayList<DoctorMainInfo>() : data;
        this.doctorType = doctorType;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already carries its ViewHolder as tag, so the findViewById lookups run
        // only for newly inflated rows.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.inquiry_doctor_apothecary_list_item, parent, false);
            holder = new ViewHolder();
            holder.info = convertView.findViewById(R.id.info_rl);
            holder.photo = (ImageView) convertView.findViewById(R.id.photo_img);
            holder.name = (TextView) convertView.findViewById(R.id.name_txt);
            holder.title = (TextView) convertView.findViewById(R.id.title_txt);
            holder.hospital = (TextView) convertView.findViewById(R.id.hospital_txt);
            holder.office = (TextView) convertView.findViewById(R.id.office_txt);
            holder.skill = (TextView) convertView.findViewById(R.id.skill_txt);
            holder.loadAll = (TextView) convertView.findViewById(R.id.showall_txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DoctorMainInfo info = list.get(position);
        if ("3".equals(info.getType())) {
            holder.info.setVisibility(View.GONE);
            holder.loadAll.setVisibility(View.VISIBLE);
            return convertView;
        }
        // Both visibilities are set on every pass, because a recycled view may last have shown the
        // end-of-list row.
        holder.info.setVisibility(View.VISIBLE);
        holder.loadAll.setVisibility(View.GONE);
        holder.name.setText(info.getName());
        holder.title.setText(info.getJobTitle());
        holder.hospital.setText(info.getHospital());
        // Sections that are null or the literal text "null" show as an empty string instead.
        holder.office.setText(info.getSections() == null || "null".equals(info.getSections()) ? "" : info.getSections());
        holder.skill.setText(info.getSpecialty());
        holder.title.setBackgroundResource(doctorType == 1 ? R.color.doctor_title_black : R.color.apothecary_title_black);
        // A null or empty head image URL falls back to the default drawable. The loader task still
        // pending for this ImageView is cancelled first, so a download started for the view's
        // previous row cannot overwrite the placeholder.
        if (info.getHeadImgUrl() != null && info.getHeadImgUrl().length() > 0) {
            ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(info.getHeadImgUrl()), holder.photo);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(holder.photo);
            holder.photo.setImageResource(R.drawable.common_doctor_img1);
        }
        return convertView;
    }

    private static class ViewHolder {
        View info;
        ImageView photo;
        TextView name;
        TextView title;
        TextView hospital;
        TextView office;
        TextView skill;
        TextView loadAll;
    }
}
