/*
 * Binds doctor search results to rows that show name, title, faculty, hospital, level, disease
 * tags, an avatar and a collect toggle. Views are cached in a ViewHolder on first inflation and
 * reset on every bind. Tapping the toggle asks CollectToggle to add or delete the doctor's
 * collection. When the result's success flag is 1, the entry's isCollection value flips and the
 * whole list redraws, which rebinds the icon through setCollection. Any other result, or a
 * failure, shows a toast instead.
 */
package com.garneno.hol.android.jkda.search.ui.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.SearchDoctorListEntity;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.FileUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.search.common.searchutils.CollectToggle;
import com.garneno.hol.android.jkda.search.ui.widgets.TagGroup;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SearchDepartmentAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Backs the count and the items. It must be non-null, because getCount does not check it.
     */
    List<SearchDoctorListEntity.ListEntity> searchDoctorListEntities;
    /**
     * Shared Universal Image Loader instance, used for both the avatar and the toggle icon.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Replaces the list without redrawing; rows change only after notifyDataSetChanged is called.
     */
    public void setSearchDoctorListEntities(List<SearchDoctorListEntity.ListEntity> searchDoctorListEntities) {
        this.searchDoctorListEntities = searchDoctorListEntities;
    }

    public SearchDepartmentAdapter(Context context, List<SearchDoctorListEntity.ListEntity> searchDoctorListEntities) {
        mContext = context;
        this.searchDoctorListEntities = searchDoctorListEntities;
    }

    @Override
    public int getCount() {
        return searchDoctorListEntities.size();
    }

    @Override
    public SearchDoctorListEntity.ListEntity getItem(int position) {
        return searchDoctorListEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.search_doctor_listview_item, null);
            holder.tv_doctorName = (TextView) convertView.findViewById(R.id.tv_doctorName);
            holder.tv_practiceTitle = (TextView) convertView.findViewById(R.id.tv_practiceTitle);
            holder.tv_facultyName = (TextView) convertView.findViewById(R.id.tv_facultyName);
            holder.tv_hospitalName = (TextView) convertView.findViewById(R.id.tv_hospitalName);
            holder.tgroup_doctor_disease_list = (TagGroup) convertView.findViewById(R.id.tgroup_doctor_disease_list);
            holder.iv_search_collection = (ImageView) convertView.findViewById(R.id.iv_search_collection);
            holder.tv_level = (TextView) convertView.findViewById(R.id.tv_level);
            holder.iv_doctor_icon = (ImageView) convertView.findViewById(R.id.iv_doctor_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getItem is called again for each field instead of being kept in a local; every call
        // reads the same entry for this position.
        holder.tv_doctorName.setText(getItem(position).getDoctorName());
        holder.tv_practiceTitle.setText(getItem(position).getPracticeTitle());
        holder.tv_facultyName.setText(getItem(position).getFacultyName());
        holder.tv_hospitalName.setText(getItem(position).getHospitalName());
        // A level of 3, for example, shows as "lv.3". An empty level clears the text so that a
        // recycled row does not keep another doctor's level.
        if (!StringUtils.isEmpty(Conv.NS(getItem(position).getLevel()))) {
            holder.tv_level.setText("lv." + getItem(position).getLevel());
        } else {
            holder.tv_level.setText("");
        }
        // Tags are set only when the disease list is non-null; otherwise the tag group is hidden.
        if (getItem(position).getDiseaseList() != null) {
            holder.tgroup_doctor_disease_list.setVisibility(View.VISIBLE);
            holder.tgroup_doctor_disease_list.setTags(getItem(position).getDiseaseList());
        } else {
            holder.tgroup_doctor_disease_list.setVisibility(View.GONE);
        }
        imageLoader.displayImage("", holder.iv_doctor_icon, FileUtil.getRoundOptions(R.drawable.common_doctor_img1,360));

        // Any isCollection value other than 0 shows the collected icon.
        if (getItem(position).getIsCollection() == 0) {
            setCollection(false, holder.iv_search_collection);
        } else {
            setCollection(true, holder.iv_search_collection);
        }

        holder.iv_search_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CollectToggle toggle = new CollectToggle();
                // Only a value of 1 takes the delete path; 0 and any other value add. The same
                // type code 2 is sent in both cases.
                if (getItem(position).getIsCollection() == 1) {
                    toggle.deleteCollection(mContext, getItem(position).getDoctorId(), 2, new HttpCallback<HttpBackResult>() {
                        @Override
                        public void success(HttpBackResult backResult) {
                            if (backResult.getSuccess() == 1) {
                                // The local flag changes only after the server reports success.
                                // notifyDataSetChanged then rebinds the icon from the new flag.
                                getItem(position).setIsCollection(0);
                                notifyDataSetChanged();
                            } else {
                                ToastUtil.show(mContext, backResult.getMsg());
                            }
                        }

                        @Override
                        public void fail(Exception e) {
                            // On failure the flag stays as it was and the exception message is
                            // shown.
                            ToastUtil.show(mContext, e.getMessage());
                        }
                    });
                } else {
                    toggle.addCollection(mContext, getItem(position).getDoctorId(), 2, new HttpCallback<HttpBackResult>() {
                        @Override
                        public void success(HttpBackResult backResult) {
                            if (backResult.getSuccess() == 1) {
                                getItem(position).setIsCollection(1);
                                notifyDataSetChanged();
                            } else {
                                ToastUtil.show(mContext, backResult.getMsg());
                            }
                        }

                        @Override
                        public void fail(Exception e) {
                            ToastUtil.show(mContext, e.getMessage());
                        }
                    });
                }
            }
        });

        return convertView;
    }

    private void setCollection(boolean isCollect, ImageView iv_search_collection) {
        if (isCollect) {
            imageLoader.displayImage("drawable://" + R.drawable.sousuochexiao_img, iv_search_collection);
        } else {
            imageLoader.displayImage("drawable://" + R.drawable.sousuoshouchang_img, iv_search_collection);
        }
    }

    /**
     * Cached child views of one row, stored as that row's tag so recycled rows skip the lookups.
     */
    private class ViewHolder {
        TextView tv_doctorName;
        TextView tv_practiceTitle;
        TextView tv_facultyName;
        TextView tv_hospitalName;
        ImageView iv_doctor_icon;
        TagGroup tgroup_doctor_disease_list;
        ImageView iv_search_collection;
        TextView tv_level;
    }
}
