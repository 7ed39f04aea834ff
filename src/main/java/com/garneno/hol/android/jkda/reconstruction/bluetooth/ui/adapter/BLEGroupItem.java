/*
 * Binds a category header in the device-manager list: its name, image and a check box shown in
 * edit mode. Tapping the box flips the category's selection and copies the new state to every
 * child BLEToothBean. It then reports that state to the listener passed to the constructor, so
 * child rows show the change when they next bind.
 */
package com.garneno.hol.android.jkda.reconstruction.bluetooth.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.gjlibrary.adapter.expandablerecycleradapter.viewholder.AbstractExpandableAdapterItem;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.bean.BLECategoryBean;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.bean.BLEToothBean;

import java.util.List;

/**
 * Case:设备管理  组item
 */
public class BLEGroupItem<T> extends AbstractExpandableAdapterItem<T> implements View.OnClickListener {
    private TextView mName;
    private ImageView mArrow;
    private CheckBox cb_check;
    /**
     * The category bound most recently; the check-box listener reads this field at tap time.
     */
    private BLECategoryBean devicesBean;
    private OnGroupCheckedChangeListener onGroupCheckedChangeListener;

    @Override
    public int getLayoutResId() {
        return R.layout.item_bluetooth_group;
    }

    @Override
    public void onExpansionToggled(boolean expanded) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBindViews(View root) {
        mName = (TextView) root.findViewById(R.id.tv_title);
        mArrow = (ImageView) root.findViewById(R.id.iv_img);
        cb_check = (CheckBox) root.findViewById(R.id.cb_check);
    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void onUpdateViews(RecyclerView.ViewHolder holder, Object model, int position, boolean isEdit) {
        // The base class's handling runs first, then the empty onSetViews hook.
        super.onUpdateViews(holder, model, position, isEdit);
        onSetViews();
        // The model must be a BLECategoryBean, or this cast throws.
        devicesBean = (BLECategoryBean) model;
        mName.setText(devicesBean.getName());
        mArrow.setImageResource(devicesBean.getImgUrl());

        if (isEdit) {
            cb_check.setVisibility(View.VISIBLE);
            cb_check.setChecked(devicesBean.getSelected());
        } else {
            cb_check.setVisibility(View.GONE);
        }

        cb_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                devicesBean.setSelected(!(devicesBean.getSelected()));
                // The cast is unchecked, so a child of another type fails only inside the loop.
                List<BLEToothBean> ChildList = (List<BLEToothBean>) devicesBean.getChildItemList();
                for (BLEToothBean toothBean:ChildList){
                    toothBean.setSelected(devicesBean.getSelected());
                }
                // Called after all children are updated, so the listener sees the group and its
                // children agree; the listener must not be null.
                onGroupCheckedChangeListener.onCheckedChanged(devicesBean.getSelected());
            }
        });
    }

    public interface OnGroupCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }

    public BLEGroupItem(OnGroupCheckedChangeListener listener) {
        this.onGroupCheckedChangeListener = listener;
    }


}
