/*
 * Lists the packages of the exam center shown by the hosting PECenterDetailActivity, each row with
 * image, name, description and discounted price, and opens PEComboDetailActivity when a row is
 * clicked. The inner adapter reads the fragment's list field directly, so setList only swaps that
 * reference and asks an existing adapter to refresh. The adapter and layout manager are created in
 * initWithView, and a list set before that point is shown once the adapter first counts its items.
 * The center id is taken from the activity when the row is clicked, not when it is bound.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.activity.params.PEComboDetailParam;
import com.garneno.hol.android.jkda.common.fragment.JZTBaseFragment;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.NumberUtils;
import com.garneno.hol.android.jkda.data.bean.pe.PackageData;
import com.garneno.hol.android.jkda.list.template.ItemListFragment;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity.PECenterDetailActivity;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity.PEComboDetailActivity;

import java.util.List;

public class PECenterSuitListFragment extends JZTBaseFragment {

    @BindView(R.id.pe_center_suit_list)
    RecyclerView pe_center_suit_list;

    private List<PackageData> list;

    private PECenterSuitListAdapter adapter;

    private PECenterDetailActivity peCenterDetailActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a PECenterDetailActivity, otherwise it throws
        // ClassCastException. The reference is used only to get the exam center id when a row is
        // clicked.
        peCenterDetailActivity = (PECenterDetailActivity) getActivity();
    }


    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_pe_center_suit_list;
    }

    @Override
    protected void initWithView(View view) {
        configRecyclerView();
    }


    private void configRecyclerView() {
        // The adapter and layout manager are set up only while no adapter exists. Later calls
        // leave the RecyclerView as it is.
        if (adapter == null) {
            adapter = new PECenterSuitListAdapter();
            pe_center_suit_list.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            pe_center_suit_list.setLayoutManager(layoutManager);
        }
    }

    public void setList(List<PackageData> list) {
        this.list = list;
        // Before initWithView there is no adapter, and the stored list is picked up when the
        // adapter is created and first binds.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private class PECenterSuitListAdapter extends RecyclerView.Adapter<PECenterSuitListHolder> {

        @Override
        public PECenterSuitListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pe_center_suit_list_item, parent, false);
            PECenterSuitListHolder holder = new PECenterSuitListHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final PECenterSuitListHolder holder, int position) {

            final PackageData packageData = list.get(position);
            holder.pe_item_img.setImageURI(ImageUtils.getPEImageUrl(packageData.getImgUrl(), 0));
            holder.pe_item_title.setText(packageData.getName());
            holder.pe_item_desc.setText(packageData.getExamDes());
            // The price uses the same pe_suit_real_price format resource as PESuitListAdapter,
            // with the discount price passed through NumberUtils.getShowDouble.
            holder.pe_item_price.setText(String.format(getResources().getString(R.string.pe_suit_real_price), NumberUtils.getShowDouble(packageData.getDiscountPrice())));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context cxt = holder.itemView.getContext();
                    PEComboDetailActivity.start(cxt, new PEComboDetailParam(peCenterDetailActivity.getExamCenterId(), packageData.getTcid()));
                }
            });
        }


        @Override
        public int getItemCount() {
            // The list is null until setList is called, which gives an empty list and keeps
            // onBindViewHolder from reading a null list.
            return list == null ? 0 : list.size();
        }
    }

    /**
     * This is a non-static inner class, so each holder keeps a reference to this fragment.
     * ButterKnife fills its four views in the constructor.
     */
    public class PECenterSuitListHolder extends ItemListFragment.Holder {

        @BindView(R.id.pe_item_img)
        SimpleDraweeView pe_item_img;

        @BindView(R.id.pe_item_title)
        TextView pe_item_title;

        @BindView(R.id.pe_item_desc)
        TextView pe_item_desc;

        @BindView(R.id.pe_item_price)
        TextView pe_item_price;

        public PECenterSuitListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
