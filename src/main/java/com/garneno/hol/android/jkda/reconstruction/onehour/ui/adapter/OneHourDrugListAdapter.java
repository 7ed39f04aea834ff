/*
 * Shows order items in a RecyclerView, with each row giving the name, price formatted by the
 * supplied DecimalFormat, spec, count and a gift marker. The list may stay null until setList, and
 * the item count is 0 while it does. Row taps pass the bound item to an optional OnItemClick
 * listener.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.data.bean.onehour.OneHourOrderItem;

import java.text.DecimalFormat;
import java.util.List;

public class OneHourDrugListAdapter extends RecyclerView.Adapter<OneHourDrugListAdapter.DrugListViewHolder> {
    private DecimalFormat df;
    List<OneHourOrderItem> list;
    private OnItemClick onClickListener;

    public OneHourDrugListAdapter(DecimalFormat df) {
        this.df = df;
    }

    public OneHourDrugListAdapter(DecimalFormat df, List<OneHourOrderItem> list) {
        this.df = df;
        this.list = list;
    }

    public void setOnClickListener(OnItemClick onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Replaces the list reference and redraws all rows; a null list simply shows nothing.
     */
    public void setList(List<OneHourOrderItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public DrugListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.one_hour_order_drug_item, parent, false);
        DrugListViewHolder holder = new DrugListViewHolder(view);
        // Views are looked up once per holder here, so onBindViewHolder only assigns content.
        holder.drug_item_avatar = (ImageView) holder.itemView.findViewById(R.id.drug_item_avatar);
        holder.drug_name = (TextView) holder.itemView.findViewById(R.id.drug_name);
        holder.drug_price = (TextView) holder.itemView.findViewById(R.id.drug_price);
        holder.drug_content = (TextView) holder.itemView.findViewById(R.id.drug_content);
        holder.drug_num = (TextView) holder.itemView.findViewById(R.id.drug_num);
        holder.drug_gift = (TextView) holder.itemView.findViewById(R.id.drug_gift);
        return holder;
    }

    @Override
    public void onBindViewHolder(DrugListViewHolder holder, int position) {
        final OneHourOrderItem oneHourOrderItem = list.get(position);
        // The listener is set on every bind so that it captures the item now at this position;
        // when no listener is set, taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(oneHourOrderItem);
                }
            }
        });
        holder.drug_name.setText(oneHourOrderItem.getName().trim());
        // A null price passes null to setText, which leaves the price text empty.
        holder.drug_price.setText(oneHourOrderItem.getPrice() != null ? df.format(oneHourOrderItem.getPrice().doubleValue()) : null);
        holder.drug_content.setText(String.format(holder.drug_content.getContext().getResources().getString(R.string.order_spec), oneHourOrderItem.getSpec().trim()));
        holder.drug_num.setText("×" + oneHourOrderItem.getNums());
        // A gift flag of 1 shows the marker and overwrites the price set above with the formatted
        // 0.0, so this step must run after the price is set.
        if (oneHourOrderItem.getIsGift() == 1) {
            holder.drug_gift.setVisibility(View.VISIBLE);
            holder.drug_price.setText(df.format(0.0));
        } else {
            holder.drug_gift.setVisibility(View.GONE);
        }
        // A thumbnail containing "http" is used as is; any other value is prefixed with
        // URLs.MDS_IMG.
        ImageUtils.loadImageUrl(holder.drug_item_avatar, oneHourOrderItem.getThumbnailPic() != null && oneHourOrderItem.getThumbnailPic().contains("http") ? oneHourOrderItem.getThumbnailPic() : URLs.MDS_IMG + oneHourOrderItem.getThumbnailPic(), false);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Its fields are filled by onCreateViewHolder, not by this constructor.
     */
    public static class DrugListViewHolder extends RecyclerView.ViewHolder {
        ImageView drug_item_avatar;
        TextView drug_name, drug_price, drug_content, drug_num, drug_gift;

        public DrugListViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClick {
        void onClick(OneHourOrderItem oneHourOrderItem);
    }
}
