/*
 * Shows drug categories in a list, one row per category: a header with icon, title and subtitle,
 * plus up to two product slots filled from the category's `getObj()` entries. `getView` builds or
 * reuses a row through a cached ViewHolder, binds the category at that position, and wires three
 * tap targets. Tapping the header opens `DrugsListsActivity` for the category. Tapping a product
 * slot opens `GoodsDetailsActivity` with an id parsed from that entry's event field.
 */
package com.garneno.hol.android.jkda.reconstruction.home.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.activity.params.GoodsDetailsParam;
import com.garneno.hol.android.jkda.common.bean.HomeDrugListBean;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.FileUtil;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.healthmall.ui.activity.DrugsListsActivity;
import com.garneno.hol.android.jkda.healthmall.ui.activity.GoodsDetailsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeDrugListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is kept by reference, so edits to it outside the adapter show up only after the
     * host asks the list view to redraw.
     */
    private List<HomeDrugListBean.HomeDrugCategoryBean> drugCategoryList;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public HomeDrugListAdapter(Context context
            , List<HomeDrugListBean.HomeDrugCategoryBean> drugCategoryList) {
        this.context = context;
        this.drugCategoryList = drugCategoryList;
    }


    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    @Override
    public int getCount() {
        // A null list yields zero rows, so `getView` is never asked for a position in that case.
        return drugCategoryList != null ? drugCategoryList.size() : 0;
    }

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param position Position of the item whose data we want within the adapter's
     *                 data set.
     */
    @Override
    public Object getItem(int position) {
        return drugCategoryList.get(position);
    }

    /**
     * Get the row id associated with the specified position in the list.
     *
     * @param position The position of the item within the adapter's data set whose row id we want.
     */
    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0, whatever its position.
        return 0;
    }

    /**
     * Get a View that displays the data at the specified position in the data set.
     *
     * @param position    The position of the item within the adapter's data set of the item whose view
     *                    we want.
     * @param convertView The old view to reuse, if possible.
     * @param parent      The parent that this view will eventually be attached to
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The `findViewById` lookups run only when a row is first inflated; a recycled row gets
        // the same views back from its tag.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.home_drug_list_item, null);
            holder.ll_home_drug_category = (LinearLayout) convertView.findViewById(R.id.ll_home_drug_category);
            holder.iv_home_drug_category_ico = (ImageView) convertView.findViewById(R.id.iv_home_drug_category_ico);
            holder.tv_home_drug_category_title = (TextView) convertView.findViewById(R.id.tv_home_drug_category_title);
            holder.tv_home_drug_category_subtitle = (TextView) convertView.findViewById(R.id.tv_home_drug_category_subtitle);
            holder.ll_home_drug_one = (LinearLayout) convertView.findViewById(R.id.ll_home_drug_one);
            holder.iv_drug_one = (ImageView) convertView.findViewById(R.id.iv_drug_one);
            holder.tv_home_drug_one_title = (TextView) convertView.findViewById(R.id.tv_home_drug_one_title);
            holder.iv_drug_two = (ImageView) convertView.findViewById(R.id.iv_drug_two);
            holder.tv_home_drug_two_title = (TextView) convertView.findViewById(R.id.tv_home_drug_two_title);
            holder.ll_home_drug_two = (LinearLayout) convertView.findViewById(R.id.ll_home_drug_two);
            holder.view_middle_line = convertView.findViewById(R.id.view_middle_line);
            holder.view_top_line = convertView.findViewById(R.id.view_top_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reads the list directly by position; the category is `final` so the click listeners
        // created below can capture it.
        final HomeDrugListBean.HomeDrugCategoryBean categoryBean = drugCategoryList.get(position);
        // With no entries, both product slots turn INVISIBLE while still taking up their space,
        // and the header is left as the row already showed it.
        if (categoryBean.getObj() != null && categoryBean.getObj().size() > 0) {
            holder.ll_home_drug_one.setVisibility(View.VISIBLE);
            // The header icon is not a field of the category itself; it comes from the first
            // product entry's classify banner URL.
            imageLoader.displayImage(ImageUtils.getImageUrl(
                    categoryBean.getObj().get(0).getClassifyBannerUrl(),
                    ImageUtils.ImageOrigin.Jk_static_type1
            ), holder.iv_home_drug_category_ico);
            holder.tv_home_drug_category_title.setText(StringUtils.getText(categoryBean.getTitle()));
            holder.tv_home_drug_category_subtitle.setText(StringUtils.getText(categoryBean.getStitle()));

            // The first slot's caption is that entry's `getClassifyColor()` value, passed through
            // `StringUtils.getText`.
            holder.tv_home_drug_one_title.setText(StringUtils.getText(categoryBean.getObj().get(0).getClassifyColor()));

            imageLoader.displayImage(ImageUtils.getImageUrl(
                    categoryBean.getObj().get(0).getImageUrl(),
                    ImageUtils.ImageOrigin.Jk_static_type1
            ), holder.iv_drug_one, FileUtil.getModelOptions(R.drawable.drug_image_bg, 0));

            // The second slot is filled only when a second entry exists. For example, a category
            // with one entry leaves slot two INVISIBLE.
            if (categoryBean.getObj().size() > 1) {
                holder.ll_home_drug_two.setVisibility(View.VISIBLE);

                holder.tv_home_drug_two_title.setText(StringUtils.getText(categoryBean.getObj().get(1).getClassifyColor()));

                imageLoader.displayImage(ImageUtils.getImageUrl(
                        categoryBean.getObj().get(1).getImageUrl(),
                        ImageUtils.ImageOrigin.Jk_static_type1
                ), holder.iv_drug_two, FileUtil.getModelOptions(R.drawable.drug_image_bg, 0));
            } else {
                // INVISIBLE rather than GONE keeps the empty slot's width, so the first slot does
                // not stretch.
                holder.ll_home_drug_two.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.ll_home_drug_one.setVisibility(View.INVISIBLE);
            holder.ll_home_drug_two.setVisibility(View.INVISIBLE);
        }

        // Even positions show the top and middle divider lines and odd positions remove them. For
        // example, rows 0 and 2 show them, while rows 1 and 3 hide them with GONE.
        if(position%2 == 0){
            holder.view_top_line.setVisibility(View.VISIBLE);
            holder.view_middle_line.setVisibility(View.VISIBLE);
        }else{
            holder.view_top_line.setVisibility(View.GONE);
            holder.view_middle_line.setVisibility(View.GONE);
        }
        // Listeners are set again on every bind so that a recycled row opens the product of its
        // current category, not the one it showed before.
        holder.ll_home_drug_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty event field makes the tap do nothing. Otherwise the text is turned into
                // an int id by `Conv.NI`.
                if(!StringUtils.isEmpty(categoryBean.getObj().get(0).getEventParse())){
                    int detailId = Conv.NI(Conv.NI(categoryBean.getObj().get(0).getEventParse()));
                    GoodsDetailsActivity.start(context, new GoodsDetailsParam(detailId));
                }
            }
        });

        // This slot is made visible only when a second entry exists, and invisible views receive
        // no taps, so `get(1)` is reached only in that case.
        holder.ll_home_drug_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!StringUtils.isEmpty(categoryBean.getObj().get(1).getEventParse())){
                    int detailId = Conv.NI((categoryBean.getObj().get(1).getEventParse()));
                    GoodsDetailsActivity.start(context, new GoodsDetailsParam(detailId));
                }
            }
        });

        // The header tap passes the category title as the "key" extra to the drug list screen.
        holder.ll_home_drug_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DrugsListsActivity.class);
                intent.putExtra("key", categoryBean.getTitle());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Created once for each inflated row and stored as its tag, so a recycled row binds without
     * searching its view tree again.
     */
    class ViewHolder {

        LinearLayout ll_home_drug_category;
        ImageView iv_home_drug_category_ico;
        TextView tv_home_drug_category_title;
        TextView tv_home_drug_category_subtitle;

        LinearLayout ll_home_drug_one;
        ImageView iv_drug_one;
        TextView tv_home_drug_one_title;

        ImageView iv_drug_two;
        TextView tv_home_drug_two_title;

        LinearLayout ll_home_drug_two;
        View view_middle_line;
        View view_top_line;

    }
}
