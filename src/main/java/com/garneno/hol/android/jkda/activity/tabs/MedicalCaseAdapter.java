package com.garneno.hol.android.jkda.activity.tabs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.bean.MedicalStructuringBean;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.db.Conv;

import java.util.List;

/**
 * Adapter with one row per MedicalStructuringBean. The icon and date lines depend on the course id
 * and the bill type.
 */
public class MedicalCaseAdapter extends AbstractBaseAdapter<MedicalStructuringBean> {

    List<MedicalStructuringBean> medicalStuructringLists;
    Context context;

    public MedicalCaseAdapter(Context context, List<MedicalStructuringBean> medicalStuructringLists) {
        this.context = context;
        this.medicalStuructringLists = medicalStuructringLists;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list shows empty instead of throwing.
        return medicalStuructringLists == null ? 0 : medicalStuructringLists.size();
    }

    @Override
    public void setList(List<MedicalStructuringBean> list, boolean isFamily, boolean showCamera) {
        // Only the list is replaced; both flags are ignored. The caller must call
        // notifyDataSetChanged itself.
        medicalStuructringLists = list;
    }

    @Override
    public MedicalStructuringBean getItem(int i) {
        return medicalStuructringLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // The holder lives in the view tag, so recycled rows skip the findViewById lookups.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.medical_case_items, null);
            holder.iv_name = (TextView) view.findViewById(R.id.iv_name);
            holder.tv_medical_name = (TextView) view.findViewById(R.id.tv_medical_name);
            holder.tv_hos_name = (TextView) view.findViewById(R.id.tv_hos_name);
            holder.tv_start_ts = (TextView) view.findViewById(R.id.tv_start_ts);
            holder.tv_end_ts = (TextView) view.findViewById(R.id.tv_end_ts);
            holder.tv_unread_count = (TextView) view.findViewById(R.id.tv_unread_count);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        MedicalStructuringBean msb = getItem(position);

        long max_time = msb.getMax_time();
        long min_time = msb.getMin_time();
        // A non-zero course id takes the last branch, which can show a start and an end date.
        if (msb.getCourse_id() == 0) {
            if (3 == msb.getBilltype()) {
                holder.iv_name.setBackgroundResource(R.drawable.jkda_tijian);
                // The end line is hidden on every bind because a recycled row may still show it
                // from the course branch.
                holder.tv_end_ts.setVisibility(View.GONE);
                if (Conv.NL(max_time) == 0) {
                    holder.tv_start_ts.setText("体检日期:" + msb.getJzsjString());
                } else {
                    holder.tv_start_ts.setText("体检日期:" + Global.getStrTime_ymd(msb.getMax_time()));
                }

            } else {
                if (2 == msb.getBilltype()) {
                    holder.iv_name.setBackgroundResource(R.drawable.jkda_chufang);
                } else if (4 == msb.getBilltype()) {
                    holder.iv_name.setBackgroundResource(R.drawable.jkda_huayandan);
                } else {
                    holder.iv_name.setBackgroundResource(R.drawable.jkda_bingi);
                }
                holder.tv_end_ts.setVisibility(View.GONE);
                // Precedence: both times 0 uses the jzsj string, only min 0 uses max, otherwise
                // min. For example, min=0 and max=T shows T.
                if (Conv.NL(max_time) == 0 && Conv.NL(min_time) == 0) {
                    holder.tv_start_ts.setText("就诊日期:" + msb.getJzsjString());
                } else if (Conv.NL(min_time) == 0) {
                    holder.tv_start_ts.setText("就诊日期:" + Global.getStrTime_ymd(msb.getMax_time()));
                } else {
                    holder.tv_start_ts.setText("就诊日期:" + Global.getStrTime_ymd(msb.getMin_time()));
                }
            }
        } else {
            holder.iv_name.setBackgroundResource(R.drawable.jkda__bingcheng);
            // The end line appears unless both times are 0.
            if (Conv.NL(max_time) == 0 && Conv.NL(min_time) == 0) {
                holder.tv_end_ts.setVisibility(View.GONE);
                holder.tv_start_ts.setText("就诊日期:" + msb.getJzsjString());
            } else {
                holder.tv_end_ts.setVisibility(View.VISIBLE);
                holder.tv_start_ts.setText("就诊日期:" + Global.getStrTime_ymd(msb.getMin_time()));
                holder.tv_end_ts.setText("结束日期:" + Global.getStrTime_ymd(msb.getMax_time()));
            }
        }
        holder.tv_medical_name.setText(msb.getMedical_name());
        holder.tv_hos_name.setText(msb.getHosptial());
        // Both branches set visibility because recycled rows keep the badge state. Appending ""
        // avoids setText(int), which would treat the count as a resource id.
        if (msb.getUnread_count() != 0) {
            holder.tv_unread_count.setVisibility(View.VISIBLE);
            holder.tv_unread_count.setText(msb.getUnread_count() + "");
        } else {
            holder.tv_unread_count.setVisibility(View.GONE);
        }
        return view;
    }
}
