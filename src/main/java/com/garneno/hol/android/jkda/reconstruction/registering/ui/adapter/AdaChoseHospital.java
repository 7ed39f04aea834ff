/*
 * Adapts a list of hospitals for a ListView, filling name, type, level and a photo, with a holder
 * kept in each row's tag for reuse. A hospital's comma-separated faculty string becomes a small
 * horizontal RecyclerView of at most limitRowCount labels. The inner RVAdapter turns that split
 * array into margined text items, and the static ViewHolder caches each item's TextView. A
 * hospital with an empty faculty string has the list hidden.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.HospitalInfoBean;
import com.garneno.hol.android.jkda.common.utils.FileUtil;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AdaChoseHospital extends BaseAdapter {
    private List<HospitalInfoBean.HospitalInfo> list;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Caps the faculty labels per hospital at 3; it also sets the grid's span count at getView.
     */
    private int limitRowCount = 3;

    public AdaChoseHospital(List<HospitalInfoBean.HospitalInfo> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Expects a position below getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.ada_chose_hospital_item, null);
            holder = new MyHolder();
            holder.tv_hos_name = (TextView) convertView.findViewById(R.id.tv_hos_name);
            holder.tv_hos_detail_name = (TextView) convertView.findViewById(R.id.tv_hos_detail_name);
            holder.tv_hos_type = (TextView) convertView.findViewById(R.id.tv_hos_type);
            holder.lv_hos_img = (SimpleDraweeView) convertView.findViewById(R.id.lv_hos_img);
            holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.recyclerView);

            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        HospitalInfoBean.HospitalInfo hospitalInfo = list.get(position);
        holder.tv_hos_name.setText(StringUtils.getText(hospitalInfo.getName()));
        holder.tv_hos_type.setText(StringUtils.getText(hospitalInfo.getHospitalTypeStr()));
        holder.tv_hos_detail_name.setText(StringUtils.getText(hospitalInfo.getLevel()));
        // A missing path gives "" from getImageUrl, and for "" the image loader cancels any pending
        // load and shows the placeholder (showImageForEmptyUri), so a recycled row never keeps the
        // previous hospital's photo.
        imageLoader.displayImage(ImageUtils.getImageUrl(hospitalInfo.getImage_url()), holder.lv_hos_img, FileUtil.getModelOptions(R.drawable.gh_yiyuantupian, 0));

        // Hiding the view is needed because a recycled row may still hold the last hospital's
        // adapter.
        if (StringUtils.isEmpty(hospitalInfo.getChaFaculty())) {
            holder.recyclerView.setVisibility(View.GONE);
        } else {
            // a recycled row may have been hidden before
            holder.recyclerView.setVisibility(View.VISIBLE);
            // For example, "A,B,C,D" gives four strings, and RVAdapter shows only the first three.
            String[] strs = hospitalInfo.getChaFaculty().split(",");
            // limitRowCount / limitRowCount is 3 / 3 = 1 span, so the labels form a single row
            // that scrolls sideways.
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(limitRowCount / limitRowCount, StaggeredGridLayoutManager.HORIZONTAL);
            holder.recyclerView.setLayoutManager(layoutManager);
            // A new adapter on each bind makes a recycled row show this hospital's labels, not the
            // previous ones.
            holder.recyclerView.setAdapter(new RVAdapter(strs));
        }
        return convertView;
    }

    public class MyHolder {
        TextView tv_hos_name, tv_hos_detail_name, tv_hos_type, tv_hos_msg;
        SimpleDraweeView lv_hos_img;
        RecyclerView recyclerView;
    }

    /**
     * Binds one faculty string to each item, using the enclosing adapter's limitRowCount as the
     * cap.
     */
    class RVAdapter extends RecyclerView.Adapter<ViewHolder> {
        private String[] strs;

        RVAdapter(String[] strs) {
            this.strs = strs;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.ada_choise_hos_msg_item, null);
            ViewHolder vh = new ViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The cast needs the label's parent in the item layout to be a LinearLayout; otherwise
            // it throws ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.tv_hos_msg.getLayoutParams();
            // With three items the margins are (0,0,5,0), (5,0,5,0), (5,0,0,0), giving 10 between
            // neighbours and none at the ends. A single item takes the first branch, since
            // position 0 is checked before the last-item case.
            if (position == 0) {
                params.setMargins(0, 0, 5, 0);
            } else if (position == (getItemCount() - 1)) {
                params.setMargins(5, 0, 0, 0);
            } else {
                params.setMargins(5, 0, 5, 0);
            }
            if (position < limitRowCount) {
                holder.tv_hos_msg.setLayoutParams(params);
                holder.tv_hos_msg.setText(strs[position]);
            }
        }

        @Override
        public int getItemCount() {
            // For example, 5 strings give 3, 2 give 2, and null gives 0.
            return strs == null ? 0 : strs.length > limitRowCount ? limitRowCount : strs.length;
        }
    }

    /**
     * Static, so it holds no reference to the outer adapter; the label is looked up once per
     * created item.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_hos_msg;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_hos_msg = (TextView) itemView.findViewById(R.id.tv_hos_msg);
        }
    }
}
