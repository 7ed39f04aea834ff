/*
 * Fills each row of a list of people registered for appointments with their name, masked ID-card
 * number, age, phone and sex. The row whose id matches the stored default id is marked as the
 * current patient. Rows reuse their views through MyHolder, which is kept in the view tag.
 * setDefaultPeople updates that id and forces a redraw, so the mark moves to the new row. Taps on
 * a row's patient, edit and delete areas pass the person at that position back to the hosting
 * RegisteringPeopleManagerActivity, so the context given to the constructor must be that activity.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.RegisteringPeopleBean;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.reconstruction.registering.ui.activity.RegisteringPeopleManagerActivity;

import java.util.List;

/**
 * @describe 人员管理窗内容适配器
 */
public class AdaPeopleManager extends BaseAdapter {

    private Context context;
    List<RegisteringPeopleBean.RegisteringPeopleInfo> list;

    /**
     * Id of the person shown as the current patient. It starts at 0, so before setDefaultPeople is
     * called only a person whose getId() returns 0 is marked.
     */
    private int id;

    public void setDefaultPeople(int id) {
        this.id = id;
        // notifyDataSetChanged makes the list call getView again for the visible rows, which is
        // where the current-patient mark is worked out again.
        notifyDataSetChanged();
    }

    /**
     * The list is kept by reference, so changes the caller makes to it show up after
     * notifyDataSetChanged.
     */
    public AdaPeopleManager(List<RegisteringPeopleBean.RegisteringPeopleInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        // A new row is inflated and its views are looked up once. Recycled rows get the same views
        // back from the tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.ada_people_manager, null);
            holder = new MyHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.tv_sex = (TextView) convertView.findViewById(R.id.tv_sex);
            holder.tv_age = (TextView) convertView.findViewById(R.id.tv_age);
            holder.tv_tolerant = (TextView) convertView.findViewById(R.id.tv_tolerant);
            holder.tv_idcard = (TextView) convertView.findViewById(R.id.tv_idcard);
            holder.ll_tolerant = (LinearLayout) convertView.findViewById(R.id.ll_tolerant);
            holder.ll_edit = (LinearLayout) convertView.findViewById(R.id.ll_edit);
            holder.ll_delete = (LinearLayout) convertView.findViewById(R.id.ll_delete);
            holder.iv_tolerant = (ImageView) convertView.findViewById(R.id.iv_tolerant);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        final RegisteringPeopleBean.RegisteringPeopleInfo registeringPeopleInfo=list.get(position);
        holder.tv_name.setText(StringUtils.getText(registeringPeopleInfo.getName()));
        // An empty ID number clears the field so a recycled row does not keep the previous
        // person's number. Otherwise the number goes to getReplaceText with '*' and the bounds 3
        // and length minus 4, so an 18-character number passes 3 and 14.
        if (StringUtils.isEmpty(registeringPeopleInfo.getIdCard())) {
            holder.tv_idcard.setText("");

        } else {
            holder.tv_idcard.setText(StringUtils.getText("身份证：" + StringUtils.getReplaceText(registeringPeopleInfo.getIdCard(), 3, registeringPeopleInfo.getIdCard().length() - 4, "*")));
        }
        holder.tv_age.setText(StringUtils.getText(registeringPeopleInfo.getAge())+"岁");
        holder.tv_phone.setText(StringUtils.getText(registeringPeopleInfo.getPhoneNum()));
        // A getSex() value of 1 shows the male label; any other value shows the female label.
        holder.tv_sex.setText(StringUtils.getText(registeringPeopleInfo.getSex()==1?"男/":"女/"));
        // Both branches set the icon, label and colour, because a recycled row may still carry the
        // other state.
        if (registeringPeopleInfo.getId()==id) {
            holder.iv_tolerant.setImageResource(R.drawable.xuanzhong);
            holder.tv_tolerant.setText("当前就诊人");
            holder.tv_tolerant.setTextColor(context.getResources().getColor(R.color.app_bg_green));
        }else {
            holder.iv_tolerant.setImageResource(R.drawable.weixuan);
            holder.tv_tolerant.setText("就诊人");
            holder.tv_tolerant.setTextColor(context.getResources().getColor(R.color.app_grey));
        }
        // Each listener is rebuilt on every bind and reads list.get(position) when tapped, so it
        // acts on whatever item sits at that index at tap time. The cast throws ClassCastException
        // if the context is not a RegisteringPeopleManagerActivity.
        holder.ll_tolerant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RegisteringPeopleManagerActivity)context).setCurrentRegisteringPeople(list.get(position));
            }
        });
        holder.ll_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RegisteringPeopleManagerActivity)context).setEditRegisteringPeople(list.get(position));
            }
        });
        holder.ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RegisteringPeopleManagerActivity)context).setDeleterRegisteringPeople(list.get(position));
            }
        });
        return convertView;
    }

    public class MyHolder {
        TextView tv_name;
        TextView tv_phone;
        TextView tv_sex;
        TextView tv_age;
        TextView tv_tolerant;
        TextView tv_idcard;
        LinearLayout ll_tolerant;
        ImageView iv_tolerant;
        LinearLayout ll_edit;
        LinearLayout ll_delete;
    }
}
