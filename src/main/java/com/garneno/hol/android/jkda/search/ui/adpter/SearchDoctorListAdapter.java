/*
 * Binds doctor search results to rows that show name, title, faculty, hospital, level, a tag list
 * of diseases, a round avatar and a collection icon. Each row can add or remove the doctor from
 * collections through CollectToggle. The caller sets the backing list and, through
 * setDocotorIdMap, a map whose keys are collected doctor IDs. Each bind resets the item's
 * isCollection flag from that map and paints the icon to match. A click chooses delete or add from
 * the current flag, and a success value of 1 flips the flag and, while the holder still shows the
 * same position, the icon. Every click is also reported to SearchDoctorView.favorites.
 */
package com.garneno.hol.android.jkda.search.ui.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.SearchDoctorListEntity;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.search.common.searchutils.CollectToggle;
import com.garneno.hol.android.jkda.search.ui.widgets.TagGroup;
import com.garneno.hol.android.jkda.search.view.SearchDoctorView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;
import java.util.Map;

/**
 * 搜索 医生列表 Adapter
 */
public class SearchDoctorListAdapter extends BaseAdapter {
    /**
     * Read by position in getCount and getItem, including from request callbacks that run after
     * the row was bound. Replacing the list therefore changes which item a pending callback
     * updates.
     */
    List<SearchDoctorListEntity.ListEntity> searchDoctorListEntities;
    private Context mContext;
    private SearchDoctorView searchDoctorView;
    /**
     * Only key presence is read. A null map means no doctor shows as collected.
     */
    private Map<Integer, Boolean> docotorIdMap;

    public SearchDoctorListAdapter(Context context, List<SearchDoctorListEntity.ListEntity> searchDoctorListEntities, SearchDoctorView doctorView) {
        mContext = context;
        this.searchDoctorListEntities = searchDoctorListEntities;
        searchDoctorView = doctorView;
    }

    /**
     * Replaces the list by reference and does not notify the list view.
     */
    public void setSearchDoctorListEntities(List<SearchDoctorListEntity.ListEntity> searchDoctorListEntities) {
        this.searchDoctorListEntities = searchDoctorListEntities;
    }

    /**
     * @param docotorIdMap 管理所有收藏的入口
     */
    public void setDocotorIdMap(Map<Integer, Boolean> docotorIdMap) {
        // Stored by reference and consulted only when a row is bound.
        this.docotorIdMap = docotorIdMap;
    }

    @Override
    public int getCount() {
        // A null list throws NullPointerException here.
        return searchDoctorListEntities.size();
    }

    @Override
    public SearchDoctorListEntity.ListEntity getItem(int i) {
        return searchDoctorListEntities.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the ID.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        // A new row is inflated only without a recycled view. The holder travels as the view's
        // tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(R.layout.search_doctor_listview_item, null);
            viewHolder.tv_doctorName = (TextView) view.findViewById(R.id.tv_doctorName);
            viewHolder.tv_practiceTitle = (TextView) view.findViewById(R.id.tv_practiceTitle);
            viewHolder.tv_facultyName = (TextView) view.findViewById(R.id.tv_facultyName);
            viewHolder.tv_hospitalName = (TextView) view.findViewById(R.id.tv_hospitalName);
            viewHolder.tgroup_doctor_disease_list = (TagGroup) view.findViewById(R.id.tgroup_doctor_disease_list);
            viewHolder.iv_search_collection = (ImageView) view.findViewById(R.id.iv_search_collection);
            viewHolder.tv_level = (TextView) view.findViewById(R.id.tv_level);
            viewHolder.iv_doctor_icon = (ImageView) view.findViewById(R.id.iv_doctor_icon);
            viewHolder.ll_search_collection = (LinearLayout) view.findViewById(R.id.ll_search_collection);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.tv_doctorName.setText(getItem(i).getDoctorName());
        viewHolder.tv_practiceTitle.setText(getItem(i).getPracticeTitle());
        viewHolder.tv_facultyName.setText(getItem(i).getFacultyName());
        viewHolder.tv_hospitalName.setText(getItem(i).getHospitalName());
        // tv_level shows the level when the level text is non-empty, and is cleared otherwise. For
        // example, level 3 shows as "lv.3".
        if (!StringUtils.isEmpty(Conv.NS(getItem(i).getLevel()))) {
            viewHolder.tv_level.setText("lv." + getItem(i).getLevel());
        } else {
            viewHolder.tv_level.setText("");
        }
        // Tags are set only when the disease list is non-null. Otherwise the TagGroup is hidden.
        if (null != getItem(i).getDiseaseList()) {
            viewHolder.tgroup_doctor_disease_list.setVisibility(View.VISIBLE);
            viewHolder.tgroup_doctor_disease_list.setTags(getItem(i).getDiseaseList());
        } else {
            viewHolder.tgroup_doctor_disease_list.setVisibility(View.GONE);
        }
        // Fresh options are built on every bind. They show a loading placeholder, show the default
        // doctor image for an empty URI or a failed load, cache in memory and on disk, and draw
        // through a rounded displayer with a corner radius of 360 pixels.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_loading)
                .showImageForEmptyUri(R.drawable.common_doctor_img1)
                .showImageOnFail(R.drawable.common_doctor_img1).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(360)).build();
        // If the URL returned by ImageUtils.getImageUrl is null or empty, the loader shows the
        // default doctor image configured above.
        ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(getItem(i).getImageUrl(), ImageUtils.ImageOrigin.Jk_handled), viewHolder.iv_doctor_icon, options);

        final SearchDoctorListEntity.ListEntity item = getItem(i);
        // Records the bound position. Callbacks compare it with their captured position to tell
        // whether the holder has since been rebound to another row.
        viewHolder.position = i;
        // The flag is reset from the map on every bind, so a click's change lasts only while the
        // row stays bound, unless the map is also updated.
        if (null != docotorIdMap && docotorIdMap.containsKey(item.getDoctorId())) {
            item.setIsCollection(1);
        } else {
            item.setIsCollection(0);
        }

        // The flag was just set to 0 or 1 above. Any value of 0 or less shows the uncollected
        // icon.
        if (item.getIsCollection() <= 0) {
            setCollection(false, viewHolder.iv_search_collection);
        } else {
            setCollection(true, viewHolder.iv_search_collection);
        }

        // A new listener is set on every bind, so it captures this bind's position and holder.
        viewHolder.ll_search_collection.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CollectToggle collectToggle = new CollectToggle();
                // Re-reads the item by position at click time. A flag of exactly 1 sends a delete,
                // and any other value sends an add. Both calls pass 2 as the third argument.
                if (getItem(i).getIsCollection() == 1) {
                    collectToggle.deleteCollection(mContext, getItem(i).getDoctorId(), 2, new
                            HttpCallback<HttpBackResult>() {
                                @Override
                                public void success(HttpBackResult result) {
                                    // Only a success value of 1 changes state. It updates whatever
                                    // item sits at position i in the current list when the
                                    // response arrives.
                                    if (result.getSuccess() == 1) {
                                        getItem(i).setIsCollection(0);
                                        // If the holder was rebound to another position before the
                                        // response came back, the icon is left to that row's own
                                        // bind.
                                        if (viewHolder.position == i) {
                                            setCollection(false, viewHolder.iv_search_collection);
                                        }
                                    } else {
                                        ToastUtil.show(mContext, result.getMsg());
                                    }
                                }

                                @Override
                                public void fail(Exception e) {
                                    // A failed delete only shows the exception message. The flag
                                    // and the icon stay as they were.
                                    ToastUtil.show(mContext, e.getMessage());
                                }

                            });
                } else {
                    collectToggle.addCollection(mContext, getItem(i).getDoctorId(), 2, new
                            HttpCallback<HttpBackResult>() {
                                @Override
                                public void success(HttpBackResult result) {
                                    // Only a success value of 1 flips the flag and the icon. Any
                                    // other result leaves the row unchanged and shows its message.
                                    if (result.getSuccess() == 1) {
                                        getItem(i).setIsCollection(1);
                                        if (viewHolder.position == i) {
                                            setCollection(true, viewHolder.iv_search_collection);
                                        }
                                    } else {
                                        ToastUtil.show(mContext, result.getMsg());
                                    }
                                }

                                @Override
                                public void fail(Exception e) {
                                    ToastUtil.show(mContext, e.getMessage());
                                }

                            });
                }
                // Called on every click with the item at position i, whatever the outcome of the
                // request.
                searchDoctorView.favorites(getItem(i));
            }
        });
        return view;
    }

    /**
     * Holds the row's views and the last bound position, which the callbacks use to detect
     * recycling.
     */
    private class ViewHolder {
        TextView tv_doctorName;
        TextView tv_practiceTitle;
        TextView tv_facultyName;
        TextView tv_hospitalName;
        TagGroup tgroup_doctor_disease_list;
        ImageView iv_doctor_icon;
        ImageView iv_search_collection;
        TextView tv_level;
        LinearLayout ll_search_collection;
        int position;
    }

    /**
     * Shows one of two fixed drawables: the first when flag is true (collected), the second when
     * it is false.
     */
    private void setCollection(boolean flag, ImageView iv) {
        if (flag) {
            ImageLoader.getInstance().displayImage("drawable://2130839195", iv);
        } else {
            ImageLoader.getInstance().displayImage("drawable://2130839194", iv);
        }
    }
}
