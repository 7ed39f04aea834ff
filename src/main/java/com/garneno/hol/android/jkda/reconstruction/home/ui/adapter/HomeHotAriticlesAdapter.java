/*
 * Binds a list of article results to rows that show a title image, title, abstract, read count and
 * a yyyy-MM-dd date. Recycled row views carry a ViewHolder in their tag. While binding, getView
 * measures each row and keeps the first natural height in itemHeight. Callers read that height
 * with getItemHeight and multiply it by getCount to get a total list height. setHotBeanList swaps
 * the backing list and notifies attached views.
 */
package com.garneno.hol.android.jkda.reconstruction.home.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.HomeInfoBean;
import com.garneno.hol.android.jkda.common.utils.FileUtil;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.utils.db.Conv;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class HomeHotAriticlesAdapter extends BaseAdapter {

    /**
     * This is the caller's own list object, so a caller that clears and refills that list changes
     * what this adapter shows.
     */
    private List<HomeInfoBean.DataBean.ResultBean> hotBeanList;
    private LayoutInflater inflate;
    private Context context;
    private ImageLoader imageLoader;
    /**
     * Zero means no row has been measured yet, and getView fills it in from the first row it lays
     * out.
     */
    private int itemHeight;

    public HomeHotAriticlesAdapter(Context context, List<HomeInfoBean.DataBean.ResultBean> hotBeanList) {
        this.context = context;
        this.hotBeanList = hotBeanList;
        this.inflate = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
    }

    public void setHotBeanList(List<HomeInfoBean.DataBean.ResultBean> hotBeanList) {
        this.hotBeanList = hotBeanList;
        notifyDataSetChanged();
    }

    public int getItemHeight() {
        return itemHeight;
    }

    /**
     * Setting 0 lets the next getView record a fresh height. Any non-zero value stays until it is
     * changed here.
     */
    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    /**
     * A null list reports zero rows, so the adapter can be created before any data arrives.
     */
    public int getCount() {
        return hotBeanList == null ? 0 : hotBeanList.size();
    }

    public HomeInfoBean.DataBean.ResultBean getItem(int position) {
        return hotBeanList.get(position);
    }

    /**
     * Ids are just positions, so they change meaning whenever setHotBeanList replaces the data.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View v, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (v == null) {
            viewHolder = new ViewHolder();
            v = inflate.inflate(R.layout.home_hot_articles_item, null);
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
        }
        // These lookups run for new and recycled rows alike, so the holder always points at this
        // row's own children.
        viewHolder.iv_hot_articles = (ImageView) v.findViewById(R.id.iv_hot_articles);
        viewHolder.tv_content = (TextView) v.findViewById(R.id.tv_content);
        viewHolder.tv_title = (TextView) v.findViewById(R.id.tv_title);
        viewHolder.tv_time = (TextView) v.findViewById(R.id.tv_time);
        viewHolder.tv_time2 = (TextView) v.findViewById(R.id.tv_time2);
        final HomeInfoBean.DataBean.ResultBean hotBean = getItem(position);
        imageLoader.displayImage(ImageUtils.getImageUrl(hotBean.getTitleImg(),ImageUtils.ImageOrigin.Jk_handled), viewHolder.iv_hot_articles, FileUtil.getModelOptions(R.drawable.imgbg, 0));
        viewHolder.tv_content.setText(hotBean.getAbstracts());
        viewHolder.tv_title.setText(hotBean.getTitle());
        viewHolder.tv_time.setText("阅读数 " + hotBean.getBrowsingNum());
        // The publish time must be a decimal millisecond count. Anything else makes parseLong
        // throw NumberFormatException. An empty value clears tv_time2.
        if (!StringUtils.isEmpty(Conv.NS(hotBean.getPublishTime()))) {
            // The value is epoch milliseconds, printed in the device's default time zone. For
            // example, 0 prints 1970-01-01 where that zone is UTC.
            DateTime dateTime = new DateTime(Long.parseLong(Conv.NS(hotBean.getPublishTime())));
            DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd");
            String str = fmt.print(dateTime);
            viewHolder.tv_time2.setText(str);
        } else {
            // Clearing matters because a recycled row would otherwise keep the previous item's
            // date.
            viewHolder.tv_time2.setText("");
        }
        // The measure passes UNSPECIFIED for both sides, giving the row's natural height. Only
        // the first measured row sets itemHeight, unless setItemHeight(0) clears it.
        v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        if (itemHeight == 0) {
            itemHeight = v.getMeasuredHeight();
        }
        return v;
    }

    class ViewHolder {
        ImageView iv_hot_articles;
        TextView tv_content;
        TextView tv_title;
        TextView tv_time2;
        TextView tv_time;
    }

}
