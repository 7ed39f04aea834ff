package com.garneno.hol.android.jkda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.bean.MedicalStructuringBean;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.db.Conv;

import java.util.List;

/**
 * Icon and date lines depend on course_id, billtype and the two timestamps; a timestamp of 0 means
 * no date.
 */
public class MedicalCaseAdapter extends BaseAdapter {

    List<MedicalStructuringBean> medicalStuructringLists;

    Context context;

    public MedicalCaseAdapter(Context context, List<MedicalStructuringBean> medicalStuructringLists) {
        this.context = context;
        this.medicalStuructringLists = medicalStuructringLists;
    }

    /**
     * Does not call notifyDataSetChanged; the caller must refresh the list.
     */
    public void setMedicalStuructringLists(List<MedicalStructuringBean> medicalStuructringLists) {
        this.medicalStuructringLists = medicalStuructringLists;
    }

    @Override
    public int getCount() {
        return medicalStuructringLists == null ? 0 : medicalStuructringLists.size();
    }

    @Override
    public MedicalStructuringBean getItem(int position) {
        return medicalStuructringLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.medical_case_items, null);
            holder.iv_name = (TextView) convertView.findViewById(R.id.iv_name);
            holder.tv_medical_name = (TextView) convertView.findViewById(R.id.tv_medical_name);
            holder.tv_hos_name = (TextView) convertView.findViewById(R.id.tv_hos_name);
            holder.tv_start_ts = (TextView) convertView.findViewById(R.id.tv_start_ts);
            holder.tv_end_ts = (TextView) convertView.findViewById(R.id.tv_end_ts);
            holder.tv_unread_count = (TextView) convertView.findViewById(R.id.tv_unread_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MedicalStructuringBean medicalStructuringBean = getItem(position);
        long max_time =  medicalStructuringBean.getMax_time();
        long min_time = medicalStructuringBean.getMin_time();

        // Only course_id 0 chooses the icon by billtype; any other value always uses the
        // jkda__bingcheng icon and the min/max date pair.
        if (medicalStructuringBean.getCourse_id() == 0){
            if (3 ==medicalStructuringBean.getBilltype() ){ // 3为体检
                holder.iv_name.setBackgroundResource(R.drawable.jkda_tijian);
                // Checkups show only max_time on one line, so the end-date line is hidden.
                holder.tv_end_ts.setVisibility(View.GONE);
                if(Conv.NL(Long.valueOf(max_time))==0){
                    holder.tv_start_ts.setText("体检日期:暂无");
                }else{
                    holder.tv_start_ts.setText("体检日期:"+ Global.getStrTime_ymd(medicalStructuringBean.getMax_time()));
                }
            } else {
                if(2 == medicalStructuringBean.getBilltype()){//2为处方
                    holder.iv_name.setBackgroundResource(R.drawable.jkda_chufang);
                }else if(4 == medicalStructuringBean.getBilltype()){//4为化验单
                    holder.iv_name.setBackgroundResource(R.drawable.jkda_huayandan);
                }else {
                    holder.iv_name.setBackgroundResource(R.drawable.jkda_bingi);
                }

                // With both times 0, the end line is hidden and the start reads 暂无. If only
                // min_time is 0, start and end both show max_time.
                if(Conv.NL(Long.valueOf(max_time))==0&&Conv.NL(Long.valueOf(min_time))==0){
                    holder.tv_end_ts.setVisibility(View.GONE);
                    holder.tv_start_ts.setText("就诊日期:暂无");
                }else {
                    if(Conv.NL(Long.valueOf(min_time))==0){
                        holder.tv_start_ts.setText("就诊日期:"+Global.getStrTime_ymd(medicalStructuringBean.getMax_time()));
                    }else {
                        holder.tv_start_ts.setText("就诊日期:"+Global.getStrTime_ymd(medicalStructuringBean.getMin_time()));
                    }
                    // Visibility is restored here because recycled rows may have it hidden.
                    holder.tv_end_ts.setVisibility(View.VISIBLE);
                    holder.tv_end_ts.setText("结束日期:"+Global.getStrTime_ymd(medicalStructuringBean.getMax_time()));
                }
            }
        } else{
            holder.iv_name.setBackgroundResource(R.drawable.jkda__bingcheng);
            if(Conv.NL(Long.valueOf(max_time))==0&&Conv.NL(Long.valueOf(min_time))==0){
                holder.tv_end_ts.setVisibility(View.GONE);
                holder.tv_start_ts.setText("就诊日期:暂无");
            }else {
                holder.tv_start_ts.setText("就诊日期:"+ Global.getStrTime_ymd(medicalStructuringBean.getMin_time()));
                holder.tv_end_ts.setVisibility(View.VISIBLE);
                holder.tv_end_ts.setText("结束日期:"+ Global.getStrTime_ymd(medicalStructuringBean.getMax_time()));
            }
        }
        holder.tv_medical_name.setText(medicalStructuringBean.getMedical_name());
        holder.tv_hos_name.setText(medicalStructuringBean.getHosptial());
        // Any nonzero unread count shows the badge with that number; 0 hides it.
        if(medicalStructuringBean.getUnread_count()!= 0){
            holder.tv_unread_count.setVisibility(View.VISIBLE);
            holder.tv_unread_count.setText(""+medicalStructuringBean.getUnread_count());
        }else{
            holder.tv_unread_count.setVisibility(View.GONE);
        }
        return convertView;
    }

}
