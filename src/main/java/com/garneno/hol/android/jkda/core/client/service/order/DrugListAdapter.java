/*
 * RecyclerView adapter that shows an order's drug items, with name, formatted price,
 * specification, quantity and image in each row. The list may be null, which shows no rows, and
 * setList swaps it and redraws everything. One click listener is shared by all rows, and each row
 * carries its DrugItem as the view tag so the listener can tell which item was clicked.
 */
package com.garneno.hol.android.jkda.core.client.service.order;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.data.bean.ehaoyao.DrugItem;

import java.text.DecimalFormat;
import java.util.List;

public class DrugListAdapter extends RecyclerView.Adapter<DrugListAdapter.DrugListViewHolder> {

    /**
     * Caller-supplied formatter used only for the price text.
     */
    private DecimalFormat df;
    /**
     * Package-private and possibly null until setList or the two-argument constructor provides it.
     */
    List<DrugItem> list;

    public DrugListAdapter(DecimalFormat df) {
        this.df = df;
    }

    public DrugListAdapter(DecimalFormat df, List<DrugItem> list) {
        this.df = df;
        this.list = list;
    }

    /**
     * Applied at bind time, so setting it later only affects rows bound afterwards.
     */
    private View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Keeps the caller's list reference and redraws every row through notifyDataSetChanged.
     */
    public void setList(List<DrugItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public DrugListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Inflating with the parent but attachToRoot false gives correct layout params while
        // leaving attachment to RecyclerView.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_drug_item, parent, false);
        DrugListViewHolder viewHolder = new DrugListViewHolder(view);
        // Child views are looked up once per holder and cached in its fields, so binding never
        // searches the hierarchy again.
        viewHolder.drug_item_avatar = (ImageView) viewHolder.itemView.findViewById(R.id.drug_item_avatar);
        viewHolder.drug_name = (TextView) viewHolder.itemView.findViewById(R.id.drug_name);
        viewHolder.drug_price = (TextView) viewHolder.itemView.findViewById(R.id.drug_price);
        viewHolder.drug_content = (TextView) viewHolder.itemView.findViewById(R.id.drug_content);
        viewHolder.drug_num = (TextView) viewHolder.itemView.findViewById(R.id.drug_num);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final DrugListViewHolder holder, final int position) {
        // The listener and tag are set on every bind because holders are recycled across
        // positions.
        holder.itemView.setOnClickListener(onClickListener);
        DrugItem drugItem = list.get(position);
        holder.itemView.setTag(drugItem);
        holder.drug_name.setText(drugItem.getGoodsName().trim());
        // The price is formatted as a double. For example, with a "0.00" pattern, 12.5 shows as
        // "12.50".
        holder.drug_price.setText(df.format(drugItem.getPrice().doubleValue()));
        // order_spec is used as a format string with the trimmed specification name inserted.
        holder.drug_content.setText(String.format(holder.drug_content.getContext().getResources().getString(R.string
                .order_spec), drugItem.getMealNormName().trim()));
        // Quantity 3 displays as "×3".
        holder.drug_num.setText("×" + drugItem.getQuantity());

        // The raw image URL is first transformed by ImageUtils for the Jk_handled origin, then
        // loaded into the avatar.
        ImageUtils.loadImageUrl(holder.drug_item_avatar, ImageUtils.getImageUrl(drugItem.getImageUrl(), ImageUtils
                .ImageOrigin.Jk_handled), false);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never reached in that case.
        return list == null ? 0 : list.size();
    }


    public static class DrugListViewHolder extends RecyclerView.ViewHolder {

        ImageView drug_item_avatar;
        TextView drug_name;
        TextView drug_price;
        TextView drug_content;
        TextView drug_num;

        public DrugListViewHolder(View itemView) {
            super(itemView);
        }
    }
}
