/*
 * Binds article results to the same row layout the home list adapter uses, but hides the content
 * block of any row whose abstract or title is null. Shown rows get a title image, title, abstract,
 * read count and a yyyy-MM-dd date taken from the creation time. As in the other adapter, the
 * first shown row that gets measured sets itemHeight, which callers read back to size the list.
 * Hidden rows are never measured. Recycled views keep their ViewHolder in the view tag.
 */
package com.garneno.hol.android.jkda.reconstruction.home.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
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

public class HotAriticlesAdapter extends BaseAdapter {

    private List<HomeInfoBean.DataBean.ResultBean> hotBeanList;
    private LayoutInflater inflate;
    private Context context;
    private ImageLoader imageLoader;
    private int itemHeight;

    public HotAriticlesAdapter(Context context, List<HomeInfoBean.DataBean.ResultBean> hotBeanList) {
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

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    /**
     * A null list gives zero rows.
     */
    public int getCount() {
        return hotBeanList == null ? 0 : hotBeanList.size();
    }

    public HomeInfoBean.DataBean.ResultBean getItem(int position) {
        return hotBeanList.get(position);
    }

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
        // The cast means the layout's iv_hot_articles view must be a SimpleDraweeView, which the
        // ImageView cast in the other adapter also accepts.
        viewHolder.iv_hot_articles = (SimpleDraweeView) v.findViewById(R.id.iv_hot_articles);
        viewHolder.tv_content = (TextView) v.findViewById(R.id.tv_content);
        viewHolder.tv_title = (TextView) v.findViewById(R.id.tv_title);
        viewHolder.tv_time = (TextView) v.findViewById(R.id.tv_time);
        viewHolder.tv_time2 = (TextView) v.findViewById(R.id.tv_time2);
        viewHolder.iv_hot_layout = v.findViewById(R.id.iv_hot_layout);
        final HomeInfoBean.DataBean.ResultBean hotBean = getItem(position);

        // Both fields must be non-null for the row to show. A row that fails this still takes a
        // slot in the list, but its content block is hidden.
        if (hotBean.getAbstracts() != null && hotBean.getTitle() != null) {
            // This is set back to VISIBLE because a recycled view may have been hidden for an
            // earlier item.
            viewHolder.iv_hot_layout.setVisibility(View.VISIBLE);
            imageLoader.displayImage(ImageUtils.getImageUrl(hotBean.getTitleImg(), ImageUtils.ImageOrigin.Jk_handled), viewHolder.iv_hot_articles, FileUtil.getModelOptions(R.drawable.imgbg, 0));
            viewHolder.tv_content.setText(hotBean.getAbstracts());
            viewHolder.tv_title.setText(hotBean.getTitle());
            viewHolder.tv_time.setText("阅读" + hotBean.getBrowsingNum());
            // This reads createTime, not publishTime. A non-empty value must be decimal epoch
            // milliseconds, or parseLong throws NumberFormatException.
            if (!StringUtils.isEmpty(Conv.NS(hotBean.getCreateTime()))) {
                DateTime dateTime = new DateTime(Long.parseLong(Conv.NS(hotBean.getCreateTime())));
                DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd");
                String str = fmt.print(dateTime);
                viewHolder.tv_time2.setText(str);
            } else {
                viewHolder.tv_time2.setText("");
            }
            // The row is measured only inside this branch, so a hidden first row cannot fix
            // itemHeight and the first visible row sets it instead.
            v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            if (itemHeight == 0) {
                itemHeight = v.getMeasuredHeight();
            }
        } else {
            // The texts and image of a recycled row are left as they were and only hidden.
            viewHolder.iv_hot_layout.setVisibility(View.GONE);
        }
        return v;
    }

    class ViewHolder {
        SimpleDraweeView iv_hot_articles;
        TextView tv_content;
        TextView tv_title;
        TextView tv_time2;
        TextView tv_time;
        View iv_hot_layout;
    }

}
