/*
 * Shows PackageData packages in a RecyclerView, one row per entry, with discounted price, list
 * price, name and sold count filled in through format string resources. setList replaces the list
 * and the exam center id together and then refreshes every row. A click on a row first passes the
 * package to the optional OnItemClick callback and then opens PEComboDetailActivity for that
 * package's tcid under the stored center id. setList stores the caller's list reference rather
 * than a copy.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.activity.params.PEComboDetailParam;
import com.garneno.hol.android.jkda.common.utils.NumberUtils;
import com.garneno.hol.android.jkda.data.bean.pe.PackageData;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity.PEComboDetailActivity;

import java.util.List;

public class PESuitListAdapter extends RecyclerView.Adapter<PESuitListAdapter.PESuitListHolder> {

    public void setmOnItemClick(OnItemClick mOnItemClick) {
        this.mOnItemClick = mOnItemClick;
    }

    /**
     * Optional. When it is null, a row click still opens the detail screen.
     */
    private OnItemClick mOnItemClick;

    List<PackageData> list;

    private String examCenterId;

    /**
     * The click listener reads examCenterId from this field when the click happens. A click after
     * a later setList therefore uses the newest center id, while the package stays the one that
     * was bound to the row.
     */
    public void setList(List<PackageData> list, String examCenterId) {
        this.examCenterId = examCenterId;
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public PESuitListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pe_suit_in_list_item, parent, false);
        PESuitListHolder holder = new PESuitListHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final PESuitListHolder holder, int position) {

        final PackageData packageData = list.get(position);
        Resources resources = holder.itemView.getResources();
        holder.pe_suit_real_price.setText(String.format(resources.getString(R.string.pe_suit_real_price), NumberUtils.getShowDouble(packageData.getDiscountPrice())));
        holder.pe_suit_open_price.setText(String.format(resources.getString(R.string.pe_suit_open_price), NumberUtils.getShowDouble(packageData.getPrice())));
        holder.pe_suit_name.setText(packageData.getName());
        // getSoldNum() is concatenated with an empty string so that it reaches String.format as a
        // String.
        holder.pe_suit_num.setText(String.format(resources.getString(R.string.pe_suit_num), packageData.getSoldNum() + ""));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mOnItemClick != null) {
                    mOnItemClick.onClick(packageData);
                }
                Context cxt = holder.itemView.getContext();
                PEComboDetailActivity.start(cxt, new PEComboDetailParam(examCenterId, packageData.getTcid()));
            }
        });
    }


    @Override
    public int getItemCount() {
        // The list is null until the first setList, which gives zero rows, so onBindViewHolder
        // never runs against a null list.
        return list == null ? 0 : list.size();
    }


    static public class PESuitListHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pe_suit_real_price)
        TextView pe_suit_real_price;

        @BindView(R.id.pe_suit_open_price)
        TextView pe_suit_open_price;

        @BindView(R.id.pe_suit_name)
        TextView pe_suit_name;

        @BindView(R.id.pe_suit_num)
        TextView pe_suit_num;

        public PESuitListHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the four @BindView fields, so they are non-null once the
            // constructor returns.
            ButterKnife.bind(this, itemView);
        }

    }


    public interface OnItemClick {
        void onClick(PackageData packageData);
    }

}
