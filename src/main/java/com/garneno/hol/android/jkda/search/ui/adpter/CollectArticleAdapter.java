/*
 * Lists saved articles in two modes chosen by showRb. In normal mode, tapping a row opens the
 * article detail screen. In selection mode, tapping a row toggles its checkbox, adds or removes
 * the row position (as a string) in selections, and notifies the listener. Each row shows the
 * title image, abstract, title, read count and creation date. The mode and selections are read in
 * getView, so a change shows only when rows are bound again.
 */
package com.garneno.hol.android.jkda.search.ui.adpter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.MyArticleCollecBean;
import com.garneno.hol.android.jkda.common.utils.FileUtil;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.reconstruction.healthinformation.ui.activity.InformationDetailActivity;
import com.garneno.hol.android.jkda.utils.db.Conv;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class CollectArticleAdapter extends BaseAdapter {
    /**
     * Must not be null, because getView unboxes it.
     */
    private Boolean showRb = false;

    private Context context;
    private ImageLoader imageLoader;
    private List<MyArticleCollecBean.DataBean> list;
    /**
     * Selected rows, stored as position strings: row 3 is "3". They are list indexes, not article
     * ids.
     */
    private List<String> selections;
    public SetCheckListener checkListener;

    public CollectArticleAdapter(Context context, List<MyArticleCollecBean.DataBean> list, SetCheckListener checkListener) {
        this.context = context;
        this.list = list;
        selections = new ArrayList<>();
        this.checkListener = checkListener;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MyArticleCollecBean.DataBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public Boolean getShowRb() {
        return showRb;
    }

    public void setShowRb(Boolean showRb) {
        this.showRb = showRb;
    }
    public void cleanSelection(){
        if (selections!=null){
            selections.clear();
        }
    }
    /**
     * Returns the live list; callers see later toggles in it.
     */
    public List<String> getSelections() {
        return selections;
    }

    public void setSelections(List<String> selections) {
        // The adapter then reads and changes the caller's list directly.
        this.selections = selections;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the root's layout params are not resolved against the
            // list.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.collect_article_list_item, null);
            viewHolder.iv_hot_articles = (SimpleDraweeView) convertView.findViewById(R.id.iv_hot_articles);
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.tv_title = (TextView)convertView.findViewById(R.id.tv_title);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_time2 = (TextView) convertView.findViewById(R.id.tv_time2);

            viewHolder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.cbox_disease_list_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MyArticleCollecBean.DataBean hotBean = list.get(position);
        imageLoader.displayImage(ImageUtils.getImageUrl(hotBean.getTitleImg(), ImageUtils.ImageOrigin.Jk_handled), viewHolder.iv_hot_articles, FileUtil.getModelOptions(R.drawable.imgbg,0));
        viewHolder.tv_content.setText(hotBean.getAbstracts());
        viewHolder.tv_title.setText(hotBean.getTitle());
        // Shows the read count after a fixed label.
        viewHolder.tv_time.setText("阅读"+hotBean.getBrowsingNum());
        // createTime must be epoch milliseconds as a decimal string; other text makes
        // Long.parseLong throw NumberFormatException. An empty value clears the date, so a
        // recycled row does not keep the previous item's date.
        if (!StringUtils.isEmpty( Conv.NS(hotBean.getCreateTime()))) {
            DateTime dateTime = new DateTime(Long.parseLong(Conv.NS(hotBean.getCreateTime())));
            DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd");
            String str = fmt.print(dateTime);
            viewHolder.tv_time2.setText(str);
        } else {
            viewHolder.tv_time2.setText("");
        }

        if (showRb) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            // The check state is rebuilt from selections on every bind, because a recycled view
            // still holds the last row's state.
            if (selections.contains(position + "")) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
            // The box ignores direct taps, so every toggle goes through the row click and
            // selections stays in step with it.
            viewHolder.checkBox.setClickable(false);
            final ViewHolder holder = viewHolder;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.checkBox.isChecked()) {
                        holder.checkBox.setChecked(false);
                        // Passing a String calls remove(Object), so the matching entry is removed
                        // rather than an index. The listener receives an empty url and the row
                        // position.
                        selections.remove(position + "");
                        checkListener.getCheck("", position);
                    } else {
                        holder.checkBox.setChecked(true);
                        selections.add(position + "");
                        checkListener.getCheck("", position);
                    }
                }
            });
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
            // A new listener is set on every bind, so a recycled row never keeps the other mode's
            // handler.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent();
                    i.setClass(context,
                            InformationDetailActivity.class);
                    // The detail screen receives a share flag, the title and the article id as
                    // newsId.
                    i.putExtra("isShare", true);
                    i.putExtra("title",
                            hotBean.getTitle());
                    i.putExtra("newsId", hotBean.getId());
                    context.startActivity(i);
                }
            });
        }
        return convertView;
    }

    private class ViewHolder {
        SimpleDraweeView iv_hot_articles;
        TextView tv_title;
        TextView tv_content;
        TextView tv_time;
        TextView tv_time2;
        CheckBox checkBox;
    }

    public interface SetCheckListener {
        void getCheck(String url, int po);
    }
}
