/*
 * Grid adapter showing one cell per section, with an icon, a name and a warning marker. The icon
 * comes from DoctorMainFrament.icon, using the section id parsed as an array index. Any failure in
 * that lookup falls back to the suoluetu drawable. The warning marker shows whenever the status
 * text contains a "1".
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.doctor.DoctorMainFrament;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.bean.MedicalDetailBean;

import java.util.List;

public class MedicalDetailGridAdpter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<MedicalDetailBean.SectionInfoBean>  sectionInfoBeenList;

    public MedicalDetailGridAdpter(Context context, List<MedicalDetailBean.SectionInfoBean> sectionInfoBeenList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.sectionInfoBeenList = sectionInfoBeenList;
    }

    @Override
    public int getCount() {
        return sectionInfoBeenList != null ? sectionInfoBeenList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, so callers cannot fetch sections through getItem.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        Holder holder = null;
        // Standard holder reuse: inflate and look up the three views once, then read them back
        // from the tag on later calls.
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.health_medical_detail_gridview_item, null);
            holder.photo_iv = (ImageView) convertView.findViewById(R.id.photo_iv);
            holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.warning_tv = (TextView) convertView.findViewById(R.id.warning_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Extra guard against a position outside the current list; a cell outside it is returned
        // without being bound.
        if (i < sectionInfoBeenList.size()) {
            MedicalDetailBean.SectionInfoBean sectionInfoBean = sectionInfoBeenList.get(i);
            // For example, id "3" selects icon[3]. A non-numeric id throws NumberFormatException
            // and an id beyond the array throws ArrayIndexOutOfBoundsException; both are caught
            // and show suoluetu.
            try {
                int id = Integer.parseInt(sectionInfoBean.getId());
                holder.photo_iv.setBackgroundResource(DoctorMainFrament.icon[id]);
            } catch (Exception e) {
                holder.photo_iv.setBackgroundResource(R.drawable.suoluetu);
            }

            holder.name_tv.setText(sectionInfoBean.getName());
            // Matches a "1" anywhere in the text, so statuses such as "1", "0,1" or "10" all show
            // the warning.
            if (sectionInfoBean.getStatus().indexOf("1") != -1) {
                holder.warning_tv.setVisibility(View.VISIBLE);
            } else {
                holder.warning_tv.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    class Holder {
        public ImageView photo_iv;
        public TextView name_tv;
        public TextView warning_tv;
    }

}
