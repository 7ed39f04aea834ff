package com.garneno.hol.android.jkda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.structing.MedicalStructuringItemBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.utils.db.Conv;

import java.util.ArrayList;
import java.util.List;

public class MedicalCaseLoginAdapter extends BaseAdapter {
    int            temp          = 0;
    Context        context;
    private boolean isShow;
    private List<MedicalStructuringItemBean> medicalStructuringItemBeans = new ArrayList<>();

    public interface setCheckListener {
        public abstract void getCheck(String check, int postion);
    }

    public MedicalCaseLoginAdapter(Context context,
                                   List<MedicalStructuringItemBean> medicalStructuringItemBeans,
                                   boolean isShow) {
        this.context = context;
        this.medicalStructuringItemBeans.clear();
        this.medicalStructuringItemBeans.addAll(medicalStructuringItemBeans);
        this.isShow = isShow;
    }

    public void setMedicalStuructringLists(List<MedicalStructuringItemBean> medicalStructuringItemBeans,
                                           boolean isShow) {
        this.medicalStructuringItemBeans.clear();
        this.medicalStructuringItemBeans.addAll(medicalStructuringItemBeans);
        this.isShow = isShow;
    }

    public int getCount() {
        return medicalStructuringItemBeans == null ? 0
                : medicalStructuringItemBeans.size();
    }

    public MedicalStructuringItemBean getItem(int position) {
        return medicalStructuringItemBeans.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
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
            holder.cb_mul_case_cbox = (CheckBox) convertView
                    .findViewById(R.id.cb_mul_case_cbox);
            holder.ll_left_box = (LinearLayout) convertView
                    .findViewById(R.id.ll_left_box);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MedicalStructuringItemBean medicalStructuringBean = getItem(position);
        long max_time = medicalStructuringBean.getCourseJzsjMaxLong();
        long min_time = medicalStructuringBean.getCourseJzsjMinLong();
        long jzsjLong = medicalStructuringBean.getJzsjLong();
        int billType = Conv.NI(medicalStructuringBean.getBillType());
        if (isShow) {
            holder.ll_left_box.setVisibility(View.VISIBLE);
            if (medicalStructuringBean.isCheckBox()) {
                holder.cb_mul_case_cbox.setChecked(true);
                medicalStructuringItemBeans.get(position).setIsCheckBox(true);
                holder.cb_mul_case_cbox.setButtonDrawable(context.getResources().getDrawable(R.drawable.xianzhong));
            } else {
                holder.cb_mul_case_cbox.setChecked(false);
                holder.cb_mul_case_cbox.setButtonDrawable(context.getResources().getDrawable(R.drawable.weixianzhong));
            }
        } else {
            temp = 0;
            holder.ll_left_box.setVisibility(View.GONE);
        }


        if (99 == billType) { // 病程
            holder.iv_name.setBackgroundResource(R.drawable.jkda__bingcheng);

            if (Conv.NL(max_time) == 0 || Conv.NL(min_time) == 0) {
                holder.tv_end_ts.setVisibility(View.GONE);
                holder.tv_start_ts.setText("就诊日期:暂无");
            } else {
                holder.tv_end_ts.setVisibility(View.VISIBLE);
                holder.tv_start_ts.setText("就诊日期:" + GlobalUtil.getStrTime_ymd(min_time));
                holder.tv_end_ts.setText("结束日期:" + GlobalUtil.getStrTime_ymd(max_time));
            }
        } else if (3 == billType) { // 体检
            holder.iv_name.setBackgroundResource(R.drawable.jkda_tijian);
            holder.tv_end_ts.setVisibility(View.GONE);
            if (Conv.NL(jzsjLong) == 0) {
                holder.tv_start_ts.setText("体检日期:暂无");
            } else {
                holder.tv_start_ts.setText("体检日期:"
                        + GlobalUtil.getStrTime_ymd(jzsjLong));
            }
        } else {
            if (2 == billType) { // 处方
                holder.iv_name.setBackgroundResource(R.drawable.jkda_chufang);
            } else if (4 == billType) {
                holder.iv_name.setBackgroundResource(R.drawable.jkda_huayandan);
            } else {
                holder.iv_name.setBackgroundResource(R.drawable.jkda_bingi);
            }
            if (Conv.NL(jzsjLong) == 0) {
                holder.tv_end_ts.setVisibility(View.GONE);
                holder.tv_start_ts.setText("就诊日期:暂无");
            } else {
                holder.tv_end_ts.setVisibility(View.VISIBLE);
                holder.tv_start_ts.setText("就诊日期:"
                        + GlobalUtil.getStrTime_ymd(jzsjLong));
                holder.tv_end_ts.setText("结束日期:"
                        + GlobalUtil.getStrTime_ymd(jzsjLong));

            }
        }
        holder.tv_medical_name
                .setText(StringUtils.isEmpty(medicalStructuringBean.getCourseName()) ? "未知"
                        : medicalStructuringBean.getCourseName());
        holder.tv_hos_name.setText(StringUtils
                .isEmpty(medicalStructuringBean.getHospital()) ? "未知"
                : medicalStructuringBean.getHospital());

        if (medicalStructuringBean.getIsReadCount() != 0) {
            holder.tv_unread_count.setVisibility(View.VISIBLE);
            holder.tv_unread_count.setText(""
                    + medicalStructuringBean.getIsReadCount());
        } else {
            holder.tv_unread_count.setVisibility(View.GONE);
        }

        holder.ll_left_box.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                ViewHolder holder = (ViewHolder) v.getTag();

                if (medicalStructuringBean.isCheckBox()) {
                    if (temp != 0) {
                        temp--;
                        checkListener.getCheck("", position);
                        medicalStructuringBean.setIsCheckBox(false);
                    }
                } else {
                    temp++;
                    medicalStructuringBean.setIsCheckBox(true);
                    checkListener.getCheck("", position);

                }
                MedicalCaseLoginAdapter.this.notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class ViewHolder {

        TextView iv_name, tv_medical_name, tv_hos_name, tv_start_ts, tv_end_ts,
                tv_unread_count;
        LinearLayout ll_times;
        private LinearLayout ll_left_box;
        private CheckBox cb_mul_case_cbox;
    }

    public setCheckListener checkListener;

    public void setItemCheck(setCheckListener check) {
        this.checkListener = check;
    }

    public int getCheckCount() {
        return temp;
    }

}
