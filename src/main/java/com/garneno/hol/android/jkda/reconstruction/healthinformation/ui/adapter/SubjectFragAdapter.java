/*
 * Binds a list of subject result beans to rows of the hi_subject_item layout, and each row shows
 * one image, loaded from the bean's image URL into a SimpleDraweeView. The hosting screen passes
 * the list to the constructor or swaps it later through setHotBeanList, which asks the list to
 * redraw. getView also stores the natural height of the first row it measures in itemHeight, which
 * callers can read or reset.
 */
package com.garneno.hol.android.jkda.reconstruction.healthinformation.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.HISubjectBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SubjectFragAdapter extends BaseAdapter {
    private Context context;

    private LayoutInflater inflate;

    private ImageLoader imageLoader;
    private List<HISubjectBean.DataBean.ResultBean> hotBeanList;

    public SubjectFragAdapter(Context context, List<HISubjectBean.DataBean.ResultBean> hotBeanList) {
        this.context = context;
        this.hotBeanList = hotBeanList;
        // The inflater and the shared ImageLoader are taken once here and reused for every row.
        inflate = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();

    }

    public void setHotBeanList(List<HISubjectBean.DataBean.ResultBean> hotBeanList) {
        this.hotBeanList = hotBeanList;
        notifyDataSetChanged();
    }

    private int itemHeight;

    public int getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before data arrives. getItem
        // has no such guard and needs a position below getCount.
        return hotBeanList == null ? 0 : hotBeanList.size();
    }

    @Override
    public HISubjectBean.DataBean.ResultBean getItem(int position) {
        return hotBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The row is inflated with a null parent, so the item layout's root layout params are
            // not resolved against the ListView.
            convertView = inflate.inflate(R.layout.hi_subject_item, null);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.sd_img_one = (SimpleDraweeView) convertView.findViewById(R.id.sd_img_one);

        HISubjectBean.DataBean.ResultBean bean = getItem(position);
        viewHolder.sd_img_one.setImageURI(bean.getImgUrl());

        // 测量item高度，只记录第一次得到的值
        convertView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The measure passes UNSPECIFIED specs, so the row reports its natural height. Only the
        // first nonzero result is kept; 0 means not measured yet, and setItemHeight(0) makes the
        // next getView measure again.
        if (itemHeight == 0) {
            itemHeight = convertView.getMeasuredHeight();
        }
        return convertView;
    }

    class ViewHolder {
        SimpleDraweeView sd_img_one;

    }
}
