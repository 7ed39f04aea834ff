/*
 * Shows a user's appointment records, one row per record. Each row shows the order number, the
 * first doctor's hospital, photo, name and department, and the first schedule's time and fee. A
 * status text comes from getStateText, which maps the status code to display text and decides
 * whether that row's delete button is visible. Taps on the row, the status button and the delete
 * button call back into AppointmentRecordActivity with the row position, so the context passed in
 * must be that activity. The doctor and schedule sub-lists are read only at index 0, after
 * checking that they are non-null and non-empty.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.AppointmentRecordBean;
import com.garneno.hol.android.jkda.common.utils.BitmapUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.reconstruction.registering.ui.activity.AppointmentRecordActivity;
import com.garneno.hol.android.jkda.reconstruction.registering.utils.AppointmentUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 预约记录适配器
 */
public class AdaRecordInfo extends BaseAdapter{
    private List<AppointmentRecordBean.AppointmentRecordInfo> data;
    private Context context;
    /**
     * Shared Universal Image Loader instance. Here it is only used to cancel pending loads and is
     * passed into BitmapUtil.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public AdaRecordInfo(Context context, List<AppointmentRecordBean.AppointmentRecordInfo> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        // A new row is inflated and every view is looked up once and cached in the tag; recycled
        // rows take the holder back from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.ada_record_info, null);
            holder = new MyHolder();
            holder.tv_hospital = (TextView) convertView.findViewById(R.id.tv_hospital);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_department = (TextView) convertView.findViewById(R.id.tv_department);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
            holder.tv_order_num = (TextView) convertView.findViewById(R.id.tv_order_num);
            holder.photo_img = (ImageView) convertView.findViewById(R.id.photo_img);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            holder.tv_register_state = (TextView) convertView.findViewById(R.id.tv_register_state);
            holder.rl_content = convertView.findViewById(R.id.rl_content);
            holder.tv_register_delete = (TextView) convertView.findViewById(R.id.tv_register_delete);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        final AppointmentRecordBean.AppointmentRecordInfo appointmentRecordInfo =data.get(position);
        // A null record clears only the time, amount and status. Other views and listeners keep
        // whatever this recycled row last showed.
        if (appointmentRecordInfo!=null){
            String orderNum = appointmentRecordInfo.getReg_id();
            // An empty order number hides the field with GONE, and a present one makes it visible
            // again, since a recycled row may have been hidden.
            if (StringUtils.isEmpty(orderNum)){
                holder.tv_order_num.setVisibility(View.GONE);
            }else {
                holder.tv_order_num.setVisibility(View.VISIBLE);
                holder.tv_order_num.setText(String.format("订单编号:%s",orderNum));
            }
            // Cancelling first stops an image load started for this view's earlier record from
            // landing after the new picture is chosen.
            imageLoader.cancelDisplayTask(holder.photo_img);
            // Only the first doctor in the record is shown. With none, all doctor fields are
            // cleared and the default picture is set.
            if(appointmentRecordInfo.getDoctor()!=null&&appointmentRecordInfo.getDoctor().size()>0){
                holder.tv_hospital.setText(StringUtils.getText(appointmentRecordInfo.getDoctor().get(0).getHospitalName()));
                if (!StringUtils.isEmpty(appointmentRecordInfo.getDoctor().get(0).getDoctorImg())){
                    // Hands the image path, the default picture and the value 10 to BitmapUtil,
                    // which loads through this adapter's ImageLoader.
                    BitmapUtil.displayImageToRundImage(imageLoader,holder.photo_img,appointmentRecordInfo.getDoctor().get(0).getDoctorImg(),R.drawable.common_doctor_img1,10);
                }else {
                    holder.photo_img.setImageResource(R.drawable.common_doctor_img1);
                }
                holder.tv_name.setText(StringUtils.getText(appointmentRecordInfo.getDoctor().get(0).getDoctorName()));
                holder.tv_department.setText(StringUtils.getText(appointmentRecordInfo.getDoctor().get(0).getDeptName()));
            }else {
                holder.tv_hospital.setText("");
                holder.photo_img.setImageResource(R.drawable.common_doctor_img1);
                holder.tv_name.setText("");
                holder.tv_department.setText("");
            }
            List<AppointmentRecordBean.SelectedSchedulesInfo> selectedSchedulesInfos = appointmentRecordInfo.getSelectedSchedules();
            if (selectedSchedulesInfos!=null&&selectedSchedulesInfos.size()>0){
                // The time text is built from the first schedule's date, duration and time. Any
                // occurrence of the duration text is removed from the time before it is passed to
                // AppointmentUtils.getClinicDate.
                holder.tv_time.setText(AppointmentUtils.getClinicDate(StringUtils.getText(selectedSchedulesInfos.get(0).getClinicDate()),StringUtils.getText(selectedSchedulesInfos.get(0).getClinicDuration()),StringUtils.getText(selectedSchedulesInfos.get(0).getTime()).replace(StringUtils.getText(selectedSchedulesInfos.get(0).getClinicDuration()),"")));
                // Fee formatting works like this: an empty amount shows '￥0'. An amount with a dot
                // is shown as it is, so '12.5' gives '￥12.5'. An amount without a dot gets '.00'
                // added, so '12' gives '￥12.00'.
                if (StringUtils.isEmpty(selectedSchedulesInfos.get(0).getAmount())){
                    holder.tv_amount.setText("￥0");
                }else {
                    if (selectedSchedulesInfos.get(0).getAmount().contains(".")){
                        holder.tv_amount.setText("￥"+selectedSchedulesInfos.get(0).getAmount());
                    }else {
                        holder.tv_amount.setText("￥"+selectedSchedulesInfos.get(0).getAmount()+".00");
                    }
                }
            }else {
                holder.tv_time.setText("");
                holder.tv_amount.setText("");
            }
            // Source type '2' labels the button as a status view and routes its tap to clickState.
            // Any other type labels it for booking again and routes the tap to clickDetail. The
            // listener repeats this check at tap time on the captured record.
            if (StringUtils.getText(appointmentRecordInfo.getSourceType()).equals("2")){
                holder.tv_register_state.setText("预约状态");
            }else {
                holder.tv_register_state.setText("再次预约");
            }
            // getStateText also sets the delete button's visibility, so it must run on every bind
            // with this row's holder.
            holder.tv_state.setText(getStateText(appointmentRecordInfo.getSuccessful(),holder));
            // Each listener passes only the row position to the activity, not the record itself.
            holder.rl_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AppointmentRecordActivity)context).clickOrder(position);
                }
            });
            holder.tv_register_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils.getText(appointmentRecordInfo.getSourceType()).equals("2")){
                        ((AppointmentRecordActivity)context).clickState(position);
                    }else {
                        ((AppointmentRecordActivity)context).clickDetail(position);
                    }
                }
            });
            holder.tv_register_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AppointmentRecordActivity)context).clickDelete(position);
                }
            });
        }else {
            holder.tv_time.setText("");
            holder.tv_amount.setText("");
            holder.tv_state.setText("");
        }
        return convertView;
    }

    public class MyHolder {
        TextView tv_hospital;
        TextView tv_name;
        TextView tv_department;
        TextView tv_time;
        TextView tv_amount;
        TextView tv_order_num;
        ImageView photo_img;
        TextView tv_state;
        TextView tv_register_state;
        View rl_content;
        TextView tv_register_delete;
    }

    /**
     * Turns a status code from '0' to '6' into display text. Codes 0 to 3 show the delete button,
     * and codes 4 to 6 hide it. Any other code is returned unchanged and leaves the delete
     * button's visibility as this row already had it. The holder is changed as a side effect
     * alongside the returned text.
     */
    public String getStateText(String state,MyHolder holder) {
        switch (state){
            case "0":
                state = "预约失败";
                holder.tv_register_delete.setVisibility(View.VISIBLE);
                break;
            case "1":
                state = "预约成功";
                holder.tv_register_delete.setVisibility(View.VISIBLE);
                break;
            case "2":
                state = " 取消预约成功";
                holder.tv_register_delete.setVisibility(View.VISIBLE);
                break;
            case "3":
                state = "预约已完成";
                holder.tv_register_delete.setVisibility(View.VISIBLE);
                break;
            case "4":
                state = "预约处理中";
                holder.tv_register_delete.setVisibility(View.GONE);
                break;
            case "5":
                state = "取消预约失败";
                holder.tv_register_delete.setVisibility(View.GONE);
                break;
            case "6":
                state = " 取消预约处理中..";
                holder.tv_register_delete.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        return state;
    }
}
