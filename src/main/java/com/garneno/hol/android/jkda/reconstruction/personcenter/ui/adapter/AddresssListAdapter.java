/*
 * Binds a list of address records into list rows, reusing inflated rows through a view holder kept
 * in each row's tag. Each row shows contact name, phone and full address, and marks whether that
 * address is the default. Taps on a row's set-default, edit and delete areas do no work here; they
 * forward the row position to the AddressListView, which owns any change to the list.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.AddressListBean;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.reconstruction.personcenter.view.AddressListView;

import java.util.List;

public class AddresssListAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so changes the caller makes show up once the adapter is told
     * the data changed.
     */
    List<AddressListBean.AddressInfo> list;
    AddressListView addressListView;

    public AddresssListAdapter(List<AddressListBean.AddressInfo> list, AddressListView addressListView) {
        this.addressListView = addressListView;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so no rows are drawn until a list is supplied.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        // Only freshly inflated rows look up their child views; recycled rows take the holder from
        // the tag set below.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(),
                    R.layout.ada_address_list_item, null);
            holder = new MyHolder();
            holder.iv_tolerant = (ImageView) convertView.findViewById(R.id.iv_tolerant);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.tv_tolerant = (TextView) convertView.findViewById(R.id.tv_tolerant);
            holder.ll_tolerant = (LinearLayout) convertView.findViewById(R.id.ll_tolerant);
            holder.ll_edit = (LinearLayout) convertView.findViewById(R.id.ll_edit);
            holder.ll_delete = (LinearLayout) convertView.findViewById(R.id.ll_delete);
            holder.rl_address_info = (RelativeLayout) convertView.findViewById(R.id.rl_address_info);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        AddressListBean.AddressInfo addressInfo = list.get(position);
        holder.tv_name.setText(StringUtils.getText(addressInfo.getContacts()));
        holder.tv_phone.setText(StringUtils.getText(addressInfo.getContactNumber()));
        holder.tv_address.setText(StringUtils.getText(addressInfo.getFullAddress()));
        // Only the value 1 counts as default; any other value gets the second icon, label and grey
        // text.
        if (addressInfo.isDefault() == 1) {//是默认地址
            holder.iv_tolerant.setBackgroundResource(R.drawable.grzx_gx_1);
            holder.tv_tolerant.setText("当前地址");
            holder.tv_tolerant.setTextColor(parent.getContext().getResources().getColor(R.color.address_green));
        } else {//不是默认地址
            holder.iv_tolerant.setBackgroundResource(R.drawable.grzx_gx_2);
            holder.tv_tolerant.setText("设置当前");
            holder.tv_tolerant.setTextColor(parent.getContext().getResources().getColor(R.color.health_remind_text_grey));
        }


        // Listeners are replaced on every bind, so a recycled row reports its current position
        // rather than the one it was created for.
        holder.ll_tolerant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressListView.setDefaultAddress(position);
            }
        });

        holder.ll_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressListView.editAddress(position);
            }
        });

        holder.ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressListView.DeleteAddress(position);
            }
        });

        return convertView;
    }

    /**
     * Caches a row's child views so the lookups run once per inflated row instead of on every
     * bind.
     */
    public class MyHolder {
        ImageView iv_tolerant;
        TextView tv_name, tv_address, tv_phone, tv_tolerant;
        LinearLayout ll_tolerant, ll_edit, ll_delete;
        RelativeLayout rl_address_info;
    }
}
